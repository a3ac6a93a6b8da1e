/*
 * Shows a list of NewsFlashBean items as rows with a title, a time, expandable content and a share
 * button, and places a day header above the first row of each day. onBindViewHolder fills each row
 * and keeps the expanded flag in the bean, so a recycled holder shows the right state. It renders
 * the content either as plain text or followed by a clickable "原文链接" link. The header is decided
 * by comparing TimeUtils2.formatDayLabel of this item and of the previous one. The row tag records
 * the case, and the content description records the day label.
 */
package com.fenlatec.media.activity.news.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zhy.autolayout.utils.AutoUtils;
import com.fenlatec.media.R;
import com.fenlatec.media.data.bean.NewsFlashBean;
import com.fenlatec.media.utils.DisplayUtils2;
import com.fenlatec.media.utils.TimeUtils2;
import com.fenlatec.media.views.ExpandableTextView;

import java.util.List;

/**
 * @Desc Fragment RecyclerView适配器
 */
public class MessageFragmentVPAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Stored as the itemView tag: first row, first row of a new day, or a row that continues the
     * day above it.
     */
    public static final int TYPE_FIRST = 1;
    public static final int TYPE_NEW_DATE = 2;
    public static final int TYPE_SAME_DATE = 3;

    /**
     * Held by reference, so the share listener receives this same list. getItemCount treats null
     * as empty.
     */
    private List<NewsFlashBean> messages;
    /**
     * Captured in onCreateViewHolder. bindLinkText reads it for the link colour, and linkSpan uses
     * it to start the viewer.
     */
    private Context context;

    /**
     * Not null-checked on tap, so setShareListener has to be called before a share button can be
     * pressed.
     */
    private OnShareClickListener shareListener;

    public void setMessages(List<NewsFlashBean> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();

        View view = LayoutInflater.from(context).inflate(R.layout.layout_list_item, parent, false);
        return new RecyclerViewHolder(view);
    }

    private String tag = "MessageFragmentVPAdapter";

    @SuppressWarnings("ResourceAsColor")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final NewsFlashBean bean = messages.get(position);
        final RecyclerViewHolder viewHolder = (RecyclerViewHolder) holder;

        // The share button's parent layout is what onShareClick receives as its view.
        final View parent = (View) viewHolder.mTvShare.getParent();

        viewHolder.mExpandableTextView.setName("展开");

        //初始化状态，每一条是否展开状态根据数据决定
        viewHolder.mExpandableTextView.applyExpandState(!bean.isOpen(), "展开");

        viewHolder.mExpandableTextView.setText(bean.getContent());

        LinearLayout.LayoutParams params = new LinearLayout
                .LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 26dp converted to pixels for the top margin, reapplied with fresh params on every bind.
        params.setMargins(0, DisplayUtils2.dpToPxInt(26.0F), 0, 0);
        viewHolder.mExpandableTextView.setLayoutParams(params);

        // Writes the user's expand or collapse back into the bean, so the state survives scrolling
        // and rebinding.
        viewHolder.mExpandableTextView.setOnExpandStateChangeListener(new ExpandableTextView.OnExpandStateChangeListener() {
            @Override
            public void onExpandStateChanged(TextView textView, boolean isExpanded) {
                bean.setOpen(isExpanded);
            }
        });
        // A null or empty original URL means there is no link to append, so the content is shown
        // as it is.
        if (TextUtils.isEmpty(bean.getOriginalUrl())) {
            bindPlainText(bean, viewHolder);
        } else {
            bindLinkText(bean, viewHolder, "原文链接");
        }

        viewHolder.mTvTitle.setText(bean.getTitle());
        viewHolder.mTvTitle.getPaint().setFakeBoldText(true);
        viewHolder.mTvTime.setText(bean.getHourMinute());
        viewHolder.mTvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position and messages are captured at bind time, so the listener gets the index
                // this row had when it was last bound.
                shareListener.onShareClick(parent, position, messages);
            }
        });
        viewHolder.mTvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A title tap flips the bean flag and forwards the click to the
                // ExpandableTextView, so the title acts like its toggle.
                bean.setOpen(!bean.isOpen());
                viewHolder.mExpandableTextView.onClick(view);
            }
        });

        // Example: three items at 09:00 and 08:00 on one day and 23:00 on the day before give
        // TYPE_FIRST, TYPE_SAME_DATE and TYPE_NEW_DATE, so headers appear above rows 0 and 2.
        if (position == 0) {
            //第一条没有上一条可比较，直接显示头部
            viewHolder.mHeadTitle.setText(TimeUtils2.formatDayLabel(bean.getCreateTime()));
            viewHolder.itemView.setTag(TYPE_FIRST);
            viewHolder.mTvStickyHeaderView.setVisibility(View.VISIBLE);
            viewHolder.mHeadLine.setVisibility(View.VISIBLE);

        } else if (!TextUtils.equals(
                TimeUtils2.formatDayLabel(bean.getCreateTime()),
                TimeUtils2.formatDayLabel(messages.get(position - 1).getCreateTime()))
                ) {
            //当前日期与上一个日期不同, 头部为显示，即与上一个日期不同
            viewHolder.mTvStickyHeaderView.setVisibility(View.VISIBLE);
            viewHolder.mHeadTitle.setText(TimeUtils2.formatDayLabel(bean.getCreateTime()));
            viewHolder.itemView.setTag(TYPE_NEW_DATE);
            viewHolder.mHeadLine.setVisibility(View.VISIBLE);

        } else {
            // Both header views are hidden explicitly, because a recycled holder may still have
            // them visible from an earlier row.
            viewHolder.mTvStickyHeaderView.setVisibility(View.GONE);
            viewHolder.mHeadLine.setVisibility(View.GONE);
            viewHolder.itemView.setTag(TYPE_SAME_DATE);
        }

        // The day label is kept on the row for every case, including rows without a visible
        // header.
        viewHolder.itemView.setContentDescription(TimeUtils2.formatDayLabel(bean.getCreateTime()));
    }

    private void bindPlainText(NewsFlashBean bean, RecyclerViewHolder holder) {
        String content = bean.getContent();
        SpannableString spannableString = new SpannableString(content);
        // AbsoluteSizeSpan with dip set to true sizes the whole content at 15dp.
        spannableString.setSpan(new AbsoluteSizeSpan(15, true),
                0,
                bean.getContent().length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.mExpandableText.setText(spannableString);
    }

    private void bindLinkText(NewsFlashBean bean, RecyclerViewHolder holder, String link) {
        // Example: the content "ABC" becomes "ABC原文链接", with a length of 7.
        String content = bean.getContent() + link;
        // The click span below covers the last four characters, which is exactly the
        // four-character link text passed in. In the "ABC" example that is indices 3 to 7. The
        // colour and size spans use link.length() instead.
        SpannableString spannableString = new SpannableString(content);
        //link点击事件
        spannableString.setSpan(linkSpan, content.length() - 4,
                content.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Colours only the appended link text. This needs the context field captured in
        // onCreateViewHolder.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_1b57ba)),
                content.length() - link.length(),
                content.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(15, true),
                content.length() - link.length(),
                content.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Sizes the body part, from 0 up to the original content length, at 15dp like the
        // plain-text case.
        spannableString.setSpan(new AbsoluteSizeSpan(15, true),
                0,
                bean.getContent().length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // The URL travels on the view's tag, so the single shared linkSpan can open the right
        // address for whichever row was tapped.
        holder.mExpandableText.setTag(bean.getOriginalUrl());
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        holder.mExpandableText.setMovementMethod(LinkMovementMethod.getInstance());
        holder.mExpandableText.setText(spannableString);
    }

    /**
     * A single instance is shared by every row. It reads the target from the tapped view's tag,
     * which bindLinkText sets.
     */
    ClickableSpan linkSpan = new ClickableSpan() {
        @Override
        public void onClick(View view) {
            String url = (String) view.getTag();
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // The tag string is parsed as a Uri and sent with ACTION_VIEW, so any app that handles
            // that URI may open it.
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            context.startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);                 //去除超链接的下划线
        }
    };

    @Override
    public int getItemCount() {
        // A null list shows as an empty list rather than failing.
        return messages == null ? 0 : messages.size();
    }

    /**
     * The fields are filled by ButterKnife.bind in the constructor, which must run before any bind
     * uses them.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_sticky_header_view)
        RelativeLayout mTvStickyHeaderView;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.expandable_text)
        TextView mExpandableText;

        @BindView(R.id.expand_collapse)
        TextView mExpandCollapse;

        @BindView(R.id.expandable_textView)
        ExpandableTextView mExpandableTextView;

        @BindView(R.id.rl_content_wrapper)
        RelativeLayout mRlContentWrapper;

        @BindView(R.id.tv_share)
        TextView mTvShare;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.ll_title)
        LinearLayout mLayoutW;

        @BindView(R.id.head_line)
        View mHeadLine;

        @BindView(R.id.head_title)
        TextView mHeadTitle;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            AutoUtils.autoSize(itemView);
        }
    }

    public void setShareListener(OnShareClickListener shareListener) {
        this.shareListener = shareListener;
    }

    public interface OnShareClickListener {
        /**
         * Receives the share button's parent layout, the row position and the adapter's whole
         * list.
         */
        void onShareClick(View layout, int position, List<NewsFlashBean> list);
    }


}
