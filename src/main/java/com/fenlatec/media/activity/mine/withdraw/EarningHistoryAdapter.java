/*
 * Feeds withdrawal records to a RecyclerView, one row per OrderHistoryBean.LsBean entry. setData
 * replaces the list and appendData extends it, and both redraw every row. bindHolder fills in a
 * row's amount, date and status, and HistoryHolder.bindStatus picks the status text, colour and
 * arrow visibility from the status code. Only status 2 makes the arrow visible, and
 * updateArrowState uses that visibility to decide whether the row container is enabled and whether
 * the expandable view switches the arrow icon.
 */
package com.fenlatec.media.activity.mine.withdraw;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenlatec.media.R;
import com.fenlatec.media.data.bean.OrderHistoryBean;
import com.fenlatec.media.views.ExpandableView;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class EarningHistoryAdapter extends RecyclerView.Adapter<EarningHistoryAdapter.HistoryHolder> {

    private static final String TAG = "EarningHistoryAdapter";
    /**
     * Rows in arrival order; later pages are added at the end.
     */
    private List<OrderHistoryBean.LsBean> items = new ArrayList<>();
    /**
     * One Date reused for formatting; each bind resets it from that record's withdrawTime.
     */
    private Date date = new Date();
    /**
     * Formats withdrawal times as year-month-day with a fixed locale.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CANADA);

    void setData(OrderHistoryBean data) {
        items.clear();
        items.addAll(data.getLs());
        notifyDataSetChanged();
    }

    void appendData(OrderHistoryBean data) {
        items.addAll(data.getLs());
        notifyDataSetChanged();
    }

    @Override
    public HistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(HistoryHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // items is set at construction and never reassigned, so this returns the list size.
        return items != null ? items.size() : 0;
    }


    public HistoryHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_earing_history, parent, false);
        return new HistoryHolder(view, parent.getContext());
    }

    public void bindHolder(HistoryHolder holder, int position) {
        // Holders are marked non-recyclable, so state set on one holder here, such as the hidden
        // divider or the expand listener, is not reused for another row.
        holder.setIsRecyclable(false);
        // The first row hides its divider; other rows keep the layout's setting.
        if (position == 0) {
            holder.mViewLine.setVisibility(View.GONE);
        }
        OrderHistoryBean.LsBean bean = items.get(position);
        // The amount goes into the text as returned; for example, money "50" shows 提现50元.
        holder.mTvEarningNum.setText(String.format("提现%s元", bean.getMoney()));
        // Date.setTime reads withdrawTime as milliseconds since the epoch.
        date.setTime(bean.getWithdrawTime());
        holder.mTvEarningDate.setText(String.valueOf(dateFormat.format(date)));
        holder.bindStatus(bean.getStatus(), bean.getFailReason());

    }


    static class HistoryHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_arrow)
        ImageView mImgArrow;
        @BindView(R.id.tv_earning_num)
        TextView mTvEarningNum;
        @BindView(R.id.tv_earning_date)
        TextView mTvEarningDate;
        @BindView(R.id.tv_withdraw_status)
        TextView mTvWithdrawStatus;
        @BindView(R.id.rel_view)
        RelativeLayout mRelView;
        @BindView(R.id.tv_reason)
        TextView mTvReason;
        @BindView(R.id.view_line)
        View mViewLine;
        @BindView(R.id.expand_collapse)
        ExpandableView mExpandCollapse;

        /**
         * Weak reference to the parent's context, used for the colour lookups in bindStatus.
         */
        private WeakReference<Context> contextRef;

        HistoryHolder(View itemView, Context context) {
            super(itemView);
            com.zhy.autolayout.utils.AutoUtils.auto(itemView);
            ButterKnife.bind(this, itemView);

            contextRef = new WeakReference<>(context);
        }

        /**
         * Status 1 means under review, 2 failed and 3 succeeded; the failure reason is filled in
         * only for 2.
         */
        void bindStatus(int status, String failReason) {
            switch (status) {
                case 1://审核中
                    mTvWithdrawStatus.setText("审核中");
                    mImgArrow.setVisibility(View.INVISIBLE);
                    mTvWithdrawStatus.setTextColor(ContextCompat.getColor(contextRef.get(), R.color.color_a1a3a6));
                    break;
                case 2://失败
                    mTvWithdrawStatus.setText("提现失败");
                    mTvWithdrawStatus.setTextColor(ContextCompat.getColor(contextRef.get(), R.color.color_e54343));
                    mImgArrow.setVisibility(View.VISIBLE);
                    mTvReason.setText(failReason);
                    break;
                case 3:
                    mTvWithdrawStatus.setText("提现成功");
                    mImgArrow.setVisibility(View.INVISIBLE);
                    mTvWithdrawStatus.setTextColor(ContextCompat.getColor(contextRef.get(), R.color.color_08ae00));
                    break;
            }
            // Must run after the arrow visibility is set, because it reads that visibility.
            updateArrowState();
        }

        void updateArrowState() {
            // Disables the row container whenever the arrow is invisible or gone.
            if (mImgArrow.getVisibility() != View.VISIBLE) {
                mRelView.setEnabled(false);
            } else {
                mRelView.setEnabled(true);
                // Switches the arrow between the up and down icons as the expandable view changes
                // state.
                mExpandCollapse.setOnExpandStateListener(new ExpandableView.OnExpandStateListener() {
                    @Override
                    public void onExpandStateChanged(View view, boolean isExpanded) {
                        if (isExpanded) {
                            mImgArrow.setImageResource(R.mipmap.ic_up);
                        } else {
                            mImgArrow.setImageResource(R.mipmap.ic_down);

                        }
                    }
                });
            }
        }
    }

}
