/*
 * Turns a list of asset values into rows for a ChildViewAdapter. createChildView inflates one row
 * per position and hands it to a new DetailsViewHolder, which fills it from that position's bean:
 * cover, title with live status, paid marker, source text or live icon, countdown and relative
 * time. getChildCount shows at most three rows unless a limit key was given. A tap on a row routes
 * by the bean's target, either into a live room or into a web screen that carries a ReportBean.
 */
package com.fenlatec.media.activity.asset.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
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
import com.fenlatec.media.activity.news.recommend.RecommendWebActivity;
import com.fenlatec.media.data.bean.AssetValueListBean;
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

public class AssetDetailAdapter extends ChildViewAdapter {
    public static final String TAG = "AssetDetailAdapter";
    private List<AssetValueListBean.AssetValueBean> assetValues;
    /**
     * Only whether it is empty matters: null or empty keeps the three-row cap, and any other value
     * shows every row.
     */
    private String limitKey;

    public AssetDetailAdapter(List<AssetValueListBean.AssetValueBean> assetValues) {
        this.assetValues = assetValues;
    }
    public AssetDetailAdapter(List<AssetValueListBean.AssetValueBean> assetValues, String limitKey) {
        this.limitKey = limitKey;
        this.assetValues = assetValues;
    }

    @Override
    public View createChildView(ViewGroup root, int position) {
        View view = LayoutInflater.from(root.getContext()).inflate(R.layout.item_asset_detail, root, false);
        DetailsViewHolder holder = new DetailsViewHolder(view, root.getContext());
        holder.bind(assetValues.get(position));
        return view;
    }

    @Override
    public int getChildCount() {
        // For example, six values give 3 rows without a limit key and 6 with one, while two values
        // give 2 either way, because lists of three or fewer are never capped.
        return assetValues.size()>3?getLimitedCount():assetValues.size();
    }

    private int getLimitedCount(){
       return TextUtils.isEmpty(limitKey) ? 3:assetValues.size();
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
         * Held weakly so a row does not keep its Activity alive; binding and clicks dereference it
         * directly, so the context must still be alive when they run.
         */
        private WeakReference<Context> contextRef;
        /**
         * Created on the first tap and reused on later taps, with every field written again from
         * the same bean each time.
         */
        private ReportBean report;

        DetailsViewHolder(View view, Context context) {
            this.contextRef = new WeakReference<>(context);
            AutoUtils.auto(view);
            ButterKnife.bind(this, view);
        }

        /**
         * The paid icon is shown for isPay 1. Otherwise it is hidden only if it is currently
         * visible, so an icon that is already gone or invisible stays as it is.
         */
        private void bind(final AssetValueListBean.AssetValueBean bean) {
            ImageUtils.displaySquare(mIvLogo, bean.getCoverImg());
            //文字
            mTvContent.setLiveStatus(mTvContent, bean.getTitle(), bean.getLiveState());

            //是否收费文章显示
            if (bean.getIsPay() == 1)
                mIvIsNeedMoney.setVisibility(View.VISIBLE);
            else if (mIvIsNeedMoney.getVisibility() == View.VISIBLE)
                mIvIsNeedMoney.setVisibility(View.GONE);

            //引用按目标区分
            if (bean.getTarget().startsWith("http://") || bean.getTarget().startsWith("https://")) {
                // Web targets hide the live icon and fill the source text with the analysis-record
                // string.
                mIvLiveIcon.setVisibility(View.GONE);
                mTvSource.setVisibility(View.VISIBLE);
                mTvSource.setText(this.contextRef.get().getString(R.string.asset_analysis_record));
            } else {
                mIvLiveIcon.setVisibility(View.VISIBLE);
                mTvSource.setVisibility(View.GONE);
            }

            //直播倒计时
            if (bean.getLiveState() == Constants.LiveStatus.LIVE_FORCAST) {
                // This runs after the target check, so for a forecast the countdown replaces the
                // source text and makes it visible even when the target is not a web address.
                mTvSource.setVisibility(View.VISIBLE);
                mTvSource.setText(TextFormatUtils.showLiveCountdown(this.contextRef.get(), mTvSource,
                        bean.getPlayTime()));
            }

            mTvTime.setText(TimeUtils2.formatRelativeTime(String.valueOf(bean.getCreateTime())));

            mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Repeated fast taps are dropped by ClickUtil before any navigation happens.
                    if (!ClickUtil.isFastClick()) {
                        if(report == null)
                            report = new ReportBean();
                        report.setTarget(bean.getTarget());
                        report.setFileName(bean.getFileName());
                        report.setFileUrl(bean.getFileUrl());
                        report.setFileType(bean.getFileType());
                        report.setViewAttribute(mRootView);
                        // Any target starting with http, https included, opens the web screen.
                        // Other targets are parsed as a Long room id and entered through
                        // EnterLiveRoomManager, which is given the context cast to an Activity.
                        if (!report.getTarget().startsWith("http")) {
                            EnterLiveRoomManager enterLiveRoomManager = new EnterLiveRoomManager((Activity) contextRef.get());
                            enterLiveRoomManager.enterLiveRoomWithOptions(Long.valueOf(report.getTarget()), true);
                        } else {
                            Intent intent = new Intent(contextRef.get(), RecommendWebActivity.class);
                            intent.putExtra("organ_bean", report);
                            contextRef.get().startActivity(intent);
                        }
                    }
                }
            });
        }
    }
}
