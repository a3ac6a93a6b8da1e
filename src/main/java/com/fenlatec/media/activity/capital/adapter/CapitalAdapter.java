/*
 * Shows a list of organizations in a RecyclerView, one row per inherited item, with its name, type
 * label, recent investment and icon. Position 0 gets its own header layout. Every row, including
 * the header, uses the same ViewHolder class and is filled from items.get(position). Clicks go to
 * an optional listener that is set after construction. Each listener call receives the bean and
 * the position captured when the row was last bound.
 */
package com.fenlatec.media.activity.capital.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zhy.autolayout.utils.AutoUtils;
import com.fenlatec.media.R;
import com.fenlatec.media.base.BaseListAdapter;
import com.fenlatec.media.data.bean.OrganizationListBean;
import com.fenlatec.media.image.ImageUtils;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 资金方
 */

public class CapitalAdapter extends BaseListAdapter<OrganizationListBean.OrganListBean
        , RecyclerView.ViewHolder> {

    /**
     * This is the view type given to position 0 only. onCreateViewHolder checks for it to pick the
     * header layout.
     */
    public static final int TYPE_HEADER = 0x01;

    public CapitalAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first row is a header, and it still shows items.get(0). No separate header data
        // is shown.
        if (position == 0) {
            return TYPE_HEADER;
        }
        // Positions from 1 upward keep the base class's type and get the normal organization
        // layout.
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header layout is bound by the same ViewHolder, so it must contain all five bound
        // ids. Otherwise the required-view lookup fails.
        if (viewType == TYPE_HEADER) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.adapter_organization_header, parent, false);
            return new ViewHolder(itemView);
        }
        View itemView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.adapter_organization, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final OrganizationListBean.OrganListBean bean = items.get(position);
        // A null entry leaves the recycled holder showing whatever it held before.
        if (bean != null) {
            ((ViewHolder) holder).bind(bean, position, holder);
        }
    }

    /**
     * This holder is an inner class, so bind can read the adapter's inherited context and its
     * current itemClickListener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_organ_name)
        TextView mOrganName;     //机构名称
        @BindView(R.id.tv_organ_nature)
        TextView mOrganNature; //机构性质
        @BindView(R.id.tv_recent_invest)
        TextView mOrganRecentInvest;  //最近投资
        @BindView(R.id.root_view)
        LinearLayout mTootView;
        @BindView(R.id.iv_header)
        CircleImageView mIvHeader;

        public ViewHolder(View itemView) {
            super(itemView);
            AutoUtils.auto(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final OrganizationListBean.OrganListBean bean, final int position, final RecyclerView.ViewHolder holder) {

            /*机构名称*/
            mOrganName.setText(bean.getOrganName());

            /*机构性质*/
            String type = null;
            // Type codes 0 to 5 each pick one filter label string. Any other code matches no case,
            // and type stays null when it is formatted below.
            switch (bean.getOrganType()) {
                case 0:
                    type = context.getString(R.string.organ_filter_all);
                    break;
                case 1:
                    type = context.getString(R.string.organ_filter_bond);
                    break;
                case 2:
                    type = context.getString(R.string.organ_filter_fund);
                    break;
                case 3:
                    type = context.getString(R.string.organ_filter_bank);
                    break;
                case 4:
                    type = context.getString(R.string.organ_filter_asset_management);
                    break;
                case 5:
                    type = context.getString(R.string.organ_filter_other);
                    break;
                default:
                    break;
            }
            // The chosen label is inserted into the organ_nature format string rather than shown
            // on its own.
            mOrganNature.setText(context.getString(R.string.organ_nature, type));

          /*最近投资*/
            mOrganRecentInvest.setText(context.getString(R.string.organ_recent_invest
                    , bean.getRecentInvestment()));

            /*图标*/
            ImageUtils.displayWithDefault(mIvHeader, bean.getOrganIcon());

            // The listener is replaced on every bind, so the bean and position it reports are
            // those of the latest bind of this holder.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is read at click time. A listener set after binding still takes
                    // effect, and while it is null clicks do nothing.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(bean, position);
                    }
                }
            });

        }
    }

    /**
     * This field is null until setItemClickListener is called.
     */
    private OnItemClickListener itemClickListener;

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;

    }

    public interface OnItemClickListener {
        void onItemClick(OrganizationListBean.OrganListBean bean, int position);
    }
}
