/*
 * Shows a header view above a list of reports for one organization. The header, the report list
 * and the click callback are all given to the constructor and handed to BaseHeaderAdapter. For
 * normal rows, createItemViewHolder inflates a report layout. bindItem then fills the row from the
 * inherited data list with the title, formatted creation time and cover image. A live icon is
 * shown only when the report's target is not an http or https link. A tap on a row calls the
 * callback with the row view, its position and the report.
 */
package com.fenlatec.media.activity.capital.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zhy.autolayout.utils.AutoUtils;
import com.fenlatec.media.R;
import com.fenlatec.media.base.BaseHeaderAdapter;
import com.fenlatec.media.callback.ReportClickListener;
import com.fenlatec.media.data.bean.OrganDetailsListBean;
import com.fenlatec.media.image.ImageUtils;
import com.fenlatec.media.utils.TimeUtils2;
import com.fenlatec.media.views.EmojiTextView;

import java.util.List;

/**
 * 机构详细信息
 */

public class OrganizationDetailsAdapter extends BaseHeaderAdapter<OrganDetailsListBean.ReportList> {

    /**
     * The callback may be null, and in that case row taps are ignored.
     */
    private ReportClickListener clickListener;

    public OrganizationDetailsAdapter(View headerView,
                                      List<OrganDetailsListBean.ReportList> reportList, ReportClickListener clickListener) {
        setHeaderView(headerView);
        setData(reportList);
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int itemViewType) {
        RecyclerView.ViewHolder holder = null;
        // Only item view type TYPE_NORMAL gets a holder; any other type returns null from here.
        if (itemViewType == TYPE_NORMAL) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.adapter_bond_trader_details, parent, false);
            holder = new OrganizationDetailsAdapter.ViewHolder(itemView);
        }
        return holder;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position,
                                 OrganDetailsListBean.ReportList item) {
        // The instanceof test also rejects a null holder. The row is read from data at position,
        // and the item argument is not used.
        if (holder != null && holder instanceof ViewHolder) {
            ((ViewHolder) holder).bind(data.get(position), position, holder);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.root_view)
        RelativeLayout mRootView;
        @BindView(R.id.radio_img)
        ImageView radioImg;
        @BindView(R.id.tv_content)
        EmojiTextView tvContent;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.iv_live_icon)
        ImageView mLiveIcon;   //直播

        public ViewHolder(View itemView) {
            super(itemView);
            AutoUtils.auto(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final OrganDetailsListBean.ReportList report,
                         final int position, final RecyclerView.ViewHolder holder) {
            // A null report returns before anything is set, so the row keeps the values of
            // whatever it showed before.
            if (report == null) {
                return;
            }
            // 链接类型不显示直播图标
            if (report.getTarget().startsWith("http://") || report.getTarget().startsWith("https://")) {
                // INVISIBLE keeps the icon's space in the layout, so link rows stay aligned with
                // other rows.
                if (mLiveIcon.getVisibility() == View.VISIBLE) {
                    mLiveIcon.setVisibility(View.INVISIBLE);
                }
            } else {
                // Holders are recycled, so a non-link row must set the icon back to visible after
                // it was hidden for a link row.
                mLiveIcon.setVisibility(View.VISIBLE);
            }
            tvContent.setText(report.getTitle());
            // The creation time is turned into a string before TimeUtils2.formatDate formats it,
            // and the result is turned into a string again for the text view.
            tvTime.setText(String.valueOf(TimeUtils2.formatDate(String.valueOf(report.getCreateTime()))));
            ImageUtils.displayWithDefault(radioImg, report.getCoverImg());

            mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        // The root view is passed as the clicked view, together with the position
                        // and report captured at bind time.
                        clickListener.onReportClick(mRootView, position, report);
                    }
                }
            });
        }
    }
}
