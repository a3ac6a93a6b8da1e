/*
 * RecyclerView adapter for the followed-organization list, with a single row layout for every
 * item. onBindViewHolder passes each bean to its holder, which shows the icon and name, turns the
 * numeric organization type into a label and fills the recent-investment line. Taps on a row go to
 * an optional OnOrganClickListener set through setOnOrganClickListener.
 */
package com.fenlatec.media.activity.mine.attention.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zhy.autolayout.utils.AutoUtils;
import com.fenlatec.media.R;
import com.fenlatec.media.base.BaseListAdapter;
import com.fenlatec.media.data.bean.OrganizationListBean;
import com.fenlatec.media.image.ImageUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineAttentionOrganAdapter extends BaseListAdapter<OrganizationListBean.OrganListBean, RecyclerView.ViewHolder> {

    /**
     * May be null; rows read it at click time, so a listener set after binding still gets clicks
     * from rows already on screen.
     */
    private OnOrganClickListener clickListener;

    public interface OnOrganClickListener {
        /**
         * 点击
         */
        void onOrganClick(OrganizationListBean.OrganListBean bean);
    }

    public MineAttentionOrganAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same layout, so the cast in onBindViewHolder always holds.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_organization, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With a null list nothing is bound and the row keeps its inflated content.
        if (items != null) {
            OrganizationListBean.OrganListBean bean = items.get(position);
            ((ViewHolder) holder).bind(bean, position, holder);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_header)
        CircleImageView mOrganImage;
        @BindView(R.id.tv_organ_name)
        TextView mOrganName;
        @BindView(R.id.tv_organ_nature)
        TextView mOrganNature;
        @BindView(R.id.tv_recent_invest)
        TextView mOrganPreferences;


        /**
         * ButterKnife fills the four fields from the row, then AutoLayout rescales it.
         */
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            AutoUtils.autoSize(view);
        }

        public void bind(final OrganizationListBean.OrganListBean bean, int position, RecyclerView.ViewHolder holder) {
            ImageUtils.displayWithDefault(mOrganImage, bean.getOrganIcon());
            mOrganName.setText(bean.getOrganName());
            String organtype = null;
            // Types 0 to 5 each pick a filter label, so type 2 gives organ_filter_fund. Any other
            // value leaves organtype null, and the format below then prints it as "null".
            switch (bean.getOrganType()) {
                case 0:
                    organtype = context.getString(R.string.organ_filter_all);
                    break;
                case 1:
                    organtype = context.getString(R.string.organ_filter_bond);
                    break;
                case 2:
                    organtype = context.getString(R.string.organ_filter_fund);
                    break;
                case 3:
                    organtype = context.getString(R.string.organ_filter_bank);
                    break;
                case 4:
                    organtype = context.getString(R.string.organ_filter_asset_management);
                    break;
                case 5:
                    organtype = context.getString(R.string.organ_filter_other);
                    break;
                default:
                    break;
            }
            mOrganNature.setText(context.getString(R.string.organ_nature, organtype));
            // The recent-investment value is shown through the mine_organ_preferences format
            // string in the view bound as mOrganPreferences.
            mOrganPreferences.setText(context.getString(R.string.mine_organ_preferences, bean.getRecentInvestment()));


            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener the tap is ignored, and the bean passed on is the one
                    // captured for this row at bind time.
                    if (clickListener != null) {
                        clickListener.onOrganClick(bean);
                    }
                }
            });
        }
    }

    public void setOnOrganClickListener(OnOrganClickListener listener) {
        clickListener = listener;
    }
}
