/*
 * Supplies one child view per in-depth reading item to a ChildViewAdapter host. A throwaway
 * DetailsViewHolder fills in the cover, the title with its live status, a source label or
 * countdown, a paid badge and a relative time. Each item's target decides both the display and the
 * click: a web address opens RecommendWebActivity with a ReportBean, and any other target is
 * parsed as a room id to enter a live room. ClickUtil filters out fast repeated taps.
 */
package com.fenlatec.media.activity.asset.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenlatec.media.R;
import com.fenlatec.media.activity.news.recommend.RecommendWebActivity;
import com.fenlatec.media.data.bean.AssetDepthReadListBean;
import com.fenlatec.media.data.bean.ReportBean;
import com.fenlatec.media.data.http.Constants;
import com.fenlatec.media.dialog2.EnterLiveRoomManager;
import com.fenlatec.media.image.ImageUtils;
import com.fenlatec.media.utils.ClickUtil;
import com.fenlatec.media.utils.TextFormatUtils;
import com.fenlatec.media.utils.TimeUtils2;
import com.fenlatec.media.widget.LiveStatusTextView;

import java.lang.ref.WeakReference;
import java.util.List;

public class AssetDepthReadAdapter extends ChildViewAdapter {

    private List<AssetDepthReadListBean.DepthReadListBean.DepthReadBean> items;

    public AssetDepthReadAdapter(List<AssetDepthReadListBean.DepthReadListBean.DepthReadBean> items) {
        this.items = items;
    }

    @Override
    public int getChildCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public View createChildView(ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_asset_read, parent, false);
        new DetailsViewHolder(view, parent.getContext()).bindData(items.get(position));
        return view;
    }

    static class DetailsViewHolder {

        @BindView(R.id.iv_logo)
        ImageView mIvLogo;
        @BindView(R.id.iv_live_icon)
        ImageView mIvLiveIcon;
        @BindView(R.id.iv_read_need_money)
        ImageView mIvIsNeedMoney;
        @BindView(R.id.tv_content)
        LiveStatusTextView mTvContent;
        @BindView(R.id.tv_source)
        TextView mTvSource;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.root_view)
        RelativeLayout mRootView;

        /**
         * The click paths cast this context to Activity or start activities with it.
         */
        private WeakReference<Context> contextRef;
        private ReportBean report;

        DetailsViewHolder(View itemView, Context context) {
            contextRef = new WeakReference<>(context);
            com.zhy.autolayout.utils.AutoUtils.auto(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void bindData(final AssetDepthReadListBean.DepthReadListBean.DepthReadBean item) {
            ImageUtils.displaySquare(mIvLogo, item.getCoverImg());
            mTvContent.setLiveStatus(mTvContent, item.getTitle(), item.getLiveState());
            if (item.getTarget().startsWith("http://") || item.getTarget().startsWith("https://")) {
                mIvLiveIcon.setVisibility(View.GONE);
                mTvSource.setVisibility(View.VISIBLE);
                mTvSource.setText(contextRef.get().getString(R.string.asset_analysis_record));
            } else {
                mIvLiveIcon.setVisibility(View.VISIBLE);
                mTvSource.setVisibility(View.GONE);
            }
            // For a forecast item with a play time, the source line is reused for the countdown
            // text, which replaces the label set above even for web targets.
            if (item.getLiveState() == Constants.LiveStatus.LIVE_FORCAST && item.getPlayTime() != null) {
                mTvSource.setVisibility(View.VISIBLE);
                String showText = TextFormatUtils.showLiveCountdown(contextRef.get(),
                        mTvSource,
                        item.getPlayTime());
                mTvSource.setText(showText);
            }
            // isPay 1 shows the paid badge and any other value hides it; the visibility check only
            // skips setting GONE when it is already not visible.
            if (item.getIsPay() == 1) {
                mIvIsNeedMoney.setVisibility(View.VISIBLE);
            } else if (mIvIsNeedMoney.getVisibility() == View.VISIBLE) {
                mIvIsNeedMoney.setVisibility(View.GONE);
            }
            // createTime is passed to formatRelativeTime in its String.valueOf form.
            mTvTime.setText(TimeUtils2.formatRelativeTime(String.valueOf(item.getCreateTime())));
            mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickUtil.isFastClick()) {
                        // One ReportBean per holder, created on the first tap and refilled from
                        // the item on every tap.
                        if (report == null) {
                            report = new ReportBean();
                        }
                        report.setTarget(item.getTarget());
                        report.setFileName(item.getFileName());
                        report.setFileUrl(item.getFileUrl());
                        report.setFileType(item.getFileType());
                        report.setViewAttribute(mRootView);

                        // Any target beginning with http opens as a web page; otherwise
                        // Long.valueOf parses the target as the room id and throws
                        // NumberFormatException if it is not numeric.
                        if (!report.getTarget().startsWith("http")) {
                            // 当target是房间id的时候进入直播间
                            EnterLiveRoomManager manager = new EnterLiveRoomManager((Activity) contextRef.get());
                            manager.enterLiveRoomWithOptions(Long.valueOf(report.getTarget()), true);
                        } else {
                            // 点击是网址直接打开网页
                            Intent intent = new Intent(contextRef.get(), RecommendWebActivity.class);
                            // The report is sent as the organ_bean extra, so ReportBean must be
                            // Serializable or Parcelable for putExtra to accept it.
                            intent.putExtra("organ_bean", report);
                            contextRef.get().startActivity(intent);
                        }
                    }
                }
            });
        }
    }
}
