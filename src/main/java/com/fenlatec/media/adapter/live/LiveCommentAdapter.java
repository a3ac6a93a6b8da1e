/*
 * Renders live-room comment messages in a ListView using one of two row layouts. Text, like,
 * announcement, gift, share and collect messages get a text row, and sound messages get a voice
 * row. getView picks the layout from getItemViewType, reuses the holder stored in a recycled
 * view's tag, and calls the holder's bind. bind renders the message and then applies the shared
 * itemAlpha to the row root. Text rows build their content from plain strings, spannables or HTML.
 * Some of them pass through wrapText, which inserts manual line breaks against a fixed dp width
 * chosen by the activity's requested orientation.
 */
package com.fenlatec.media.adapter.live;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zhy.autolayout.utils.AutoUtils;
import com.fenlatec.media.R;
import com.fenlatec.media.common.Logger;
import com.fenlatec.media.data.bean.CommentMsg;
import com.fenlatec.media.data.http.Constants;
import com.fenlatec.media.data.http.Constants.MsgType;
import com.fenlatec.media.utils.DisplayUtils2;
import com.fenlatec.media.utils.EmojiUtil;
import com.fenlatec.media.views.EmojiTextView;

import java.util.List;

public class LiveCommentAdapter extends BaseAdapter {

    private static final int TYPE_TEXT = 0;
    private static final int TYPE_VOICE = 1;
    /**
     * Inserted after a verified user's nickname. The renderers cover its {v} part with an
     * ImageSpan of R.mipmap.v, so its length of 5 feeds the span offsets.
     */
    private static final String VERIFIED_PLACEHOLDER = " {v} ";

    /**
     * Maximum line widths for wrapText, in dp. They are converted to pixels on every comparison.
     */
    private static int LANDSCAPE_WIDTH = 280;
    private static int PORTRAIT_WIDTH = 175;

    private Context context;
    private List<CommentMsg> comments;
    private View.OnClickListener clickListener;
    private LayoutInflater inflater;
    /**
     * Applied to every row's item_root on bind; the default of 1 leaves rows fully opaque.
     */
    private float itemAlpha = 1;

    public LiveCommentAdapter(Context context, List<CommentMsg> comments, View.OnClickListener clickListener) {
        this.context = context;
        this.comments = comments;
        inflater = LayoutInflater.from(context);
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return comments == null ? 0 : comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments == null ? null : comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the number of distinct values getItemViewType returns, so that ListView only
        // hands getView a recycled view inflated for the same type.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        CommentMsg commentMsg = comments.get(position);
        if (commentMsg.getType() == MsgType.COMMENT_TEXT ||
                commentMsg.getType() == MsgType.COMMENT_LIKE ||
                commentMsg.getType() == MsgType.COMMENT_ANNOUNCEMENT ||
                commentMsg.getType() == MsgType.COMMENT_GIFT ||
                commentMsg.getType() == MsgType.COMMENT_SHARE ||
                commentMsg.getType() == MsgType.COMMENT_COLLECT) {
            return TYPE_TEXT;
        } else if (commentMsg.getType() == MsgType.COMMENT_SOUND) {
            return TYPE_VOICE;
        }

        // unknown types are shown as text
        return TYPE_TEXT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        CommentTextHolder textHolder = null;
        VoiceHolder voiceHolder = null;
        // A new view gets its holder built and stored as the tag. A recycled one already carries
        // the holder for its type, because recycling is kept per view type.
        if (convertView == null){
            switch (getItemViewType(position)) {
                case TYPE_TEXT: {
                    convertView = inflater.inflate(R.layout.adapter_live_comment, null);
                    textHolder = new CommentTextHolder(convertView);
                    convertView.setTag(textHolder);
                    break;
                }
                case TYPE_VOICE: {
                    convertView = inflater.inflate(R.layout.adapter_live_comment_voice, null);
                    voiceHolder = new VoiceHolder(convertView);
                    convertView.setTag(voiceHolder);
                    break;
                }
            }
        }else {
            switch (getItemViewType(position)) {
                case TYPE_TEXT:
                    textHolder = (CommentTextHolder) convertView.getTag();
                    break;
                case TYPE_VOICE:
                    voiceHolder = (VoiceHolder) convertView.getTag();
                    break;
            }
        }

        switch (getItemViewType(position)) {
            case TYPE_TEXT:
                textHolder.bind(position);
                break;
            case TYPE_VOICE:
                voiceHolder.bind(position);
                break;
        }

        return convertView;
    }

    /**
     * Supplies drawables to Html.fromHtml by treating each img src as a numeric resource id. Each
     * drawable is scaled to a fixed height of 1.5 times the text_size_28 dimension, keeping its
     * aspect ratio.
     */
    public Html.ImageGetter createImageGetter() {
        Html.ImageGetter imageGetter = new Html.ImageGetter() {

            @Override
            public Drawable getDrawable(String source) {

                int imageWidth = (int) (context.getResources().getDimension(R.dimen.text_size_28) * 1.5);
                // A src that is not a plain integer makes parseInt throw NumberFormatException.
                int id = Integer.parseInt(source);

                Drawable drawable = context.getResources().getDrawable (id);

                // The ratio is multiplied before the cast truncates. A 40×30 drawable with
                // imageWidth 42 gives 56; a result of 0 keeps its intrinsic width.
                int imgWidth = (int)(((float) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight()) * imageWidth);
                //设置大小
                drawable.setBounds(0, 0, imgWidth == 0 ? drawable.getIntrinsicWidth() : imgWidth, imageWidth);
                return drawable;
            }
        };
        return imageGetter;
    }

    /**
     * Does not refresh the list, so the new alpha shows on rows only as they are next bound.
     */
    public void setItemAlpha(float itemAlpha) {
        this.itemAlpha = itemAlpha;
    }

    /**
     * Base for both row holders. It binds item_root through ButterKnife, and its bind renders
     * through the subclass before setting alpha, so the alpha is reapplied on every reuse.
     */
    abstract class ParentHolder {
        @BindView(R.id.item_root)
        LinearLayout item_root;

        ParentHolder(View view) {
            ButterKnife.bind(this, view);
            AutoUtils.autoSize(view);
        }

        public void bind(int position) {
            renderItem(position);
            item_root.setAlpha(itemAlpha);
        }

        public abstract void renderItem(int position);
    }

    class CommentTextHolder extends ParentHolder {
        @BindView(R.id.tv_comment)
        EmojiTextView tv_comment;
        @BindView(R.id.ll_text)
        LinearLayout mLLText;

        CommentTextHolder(View view) {
            super(view);
        }

        @Override
        public void renderItem(int position) {
            // Dispatches on the message type. The chain covers the types that getItemViewType maps
            // to TYPE_TEXT, and any other type gets the not-supported string.
            CommentMsg item = comments.get(position);
            if (item.getType() == MsgType.COMMENT_TEXT) {
                renderText(item, position);
            } else if (item.getType() == MsgType.COMMENT_LIKE) {
                renderNicknamedText(item, context.getString(R.string.tip_like), position);
            } else if (item.getType() == MsgType.COMMENT_ANNOUNCEMENT) {
                renderHtmlText(item, item.getContent());
            } else if (item.getType() == MsgType.COMMENT_SHARE) {
                renderSystemText(item, context.getString(R.string.share_msg_tip));
            } else if (item.getType() == MsgType.COMMENT_GIFT) {
                renderStyledText(item, item.getContent(), position);
            } else if (item.getType() == MsgType.COMMENT_COLLECT) {
                renderSystemText(item, context.getString(R.string.collect_msg_tip));
            } else {
                tv_comment.setText(R.string.msg_not_support);
            }
        }

        /**
         * Each carriage return and line feed is stripped, so the comment reaches the renderer as a
         * single line.
         */
        private void renderText(CommentMsg item, int position) {
            if (!TextUtils.isEmpty(item.getContent())) {
                // Anonymous comments hide the nickname, show the anonymous label in white and drop
                // the click listener, so the row no longer reports clicks.
                if (item.getAnonymity() == Constants.Anonymous.YES){
                    String anonymousName = context.getResources().getString(R.string.anonymous);
                    tv_comment.setText(anonymousName + "：" + item.getContent().replaceAll("\r|\n", ""));
                    tv_comment.setTextColor(ContextCompat.getColor(context, R.color.white));
                    tv_comment.setOnClickListener(null);
                }else {
                    String nickname = item.getUserNickname();

                    setTextWithAuth(nickname, item.getContent().replaceAll("\r|\n", ""), item.getUserAuthStatus());

                    if (clickListener != null) {
                        tv_comment.setOnClickListener(clickListener);
                        // The shared listener receives the list position as the view's tag.
                        tv_comment.setTag(position);
                    }
                }

            }
        }

        /**
         * Used for like messages. For status 2 with nickname "Ann" and job "Dr", it builds "Ann
         * {v} Dr " plus content. The name color covers [0,3), the icon replaces {v} at [4,7), and
         * the job color covers [8,10).
         */
        private void renderNicknamedText(CommentMsg item, String content, int position) {
            String nickname = item.getUserNickname();
            if (item.getUserAuthStatus() == 2) {
                SpannableStringBuilder builder = new SpannableStringBuilder(nickname + VERIFIED_PLACEHOLDER + item.getJob() + " " + content);
                builder.setSpan(createColorSpan(R.color.color_fed96f), 0, nickname.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.setSpan(createColorSpan(R.color.color_fed96f), (nickname + VERIFIED_PLACEHOLDER).length(), (nickname + VERIFIED_PLACEHOLDER + item.getJob()).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.setSpan(createVerifiedIcon(), nickname.length() + 1, nickname.length() + VERIFIED_PLACEHOLDER.length() - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                tv_comment.setText(builder);
            } else {
                tv_comment.setText(item.getUserNickname() + " " + content);
            }

            if (clickListener != null) {
                tv_comment.setOnClickListener(clickListener);
                tv_comment.setTag(position);
            }
        }

        /**
         * Announcement text. The nickname is HTML-escaped, and a null nickname prints as "null".
         * The content goes in as raw markup inside the font tag, so it may carry its own tags. The
         * markup is wrapped before parsing, which is why wrapText gives tags zero width.
         */
        private void renderHtmlText(CommentMsg item, String content) {
            String text = TextUtils.htmlEncode(String.valueOf(item.getUserNickname())) + "：<font color='#ffd665'>" + content + "</font>";
            Spanned s = Html.fromHtml(wrapText(text, tv_comment));
            tv_comment.setText(s);
            tv_comment.setOnClickListener(null);
        }

        /**
         * Gift text. For status 2 it uses the same layout as renderNicknamedText but in
         * color_ceb570. Other users get the nickname colored through an HTML font tag, and the
         * content is parsed as HTML too.
         */
        private void renderStyledText(CommentMsg item, String content, int position) {
            String nickname = item.getUserNickname();
            if (item.getUserAuthStatus() == 2) {
                SpannableStringBuilder builder = new SpannableStringBuilder(nickname + VERIFIED_PLACEHOLDER + item.getJob() + " " + content);
                builder.setSpan(createColorSpan(R.color.color_ceb570), 0, nickname.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.setSpan(createColorSpan(R.color.color_ceb570), (nickname + VERIFIED_PLACEHOLDER).length(), (nickname + VERIFIED_PLACEHOLDER + item.getJob()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(createVerifiedIcon(), nickname.length() + 1, nickname.length() + VERIFIED_PLACEHOLDER.length() - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                tv_comment.setText(builder);
            } else {
                String text = "<font color='#ceb570'>" + TextUtils.htmlEncode(String.valueOf(item.getUserNickname())) + "</font> " + content;
                Spanned s = Html.fromHtml(text);
                tv_comment.setText(s);
            }

            if (clickListener != null) {
                tv_comment.setOnClickListener(clickListener);
                tv_comment.setTag(position);
            }
        }

        /**
         * Builds a fresh drawable and span on each call, sized to the icon's intrinsic bounds and
         * aligned to the text baseline.
         */
        private ImageSpan createVerifiedIcon() {
            Drawable verifiedIcon = ContextCompat.getDrawable(context, R.mipmap.v);
            verifiedIcon.setBounds(0, 0, verifiedIcon.getIntrinsicWidth(), verifiedIcon.getIntrinsicHeight());
            return new ImageSpan(verifiedIcon, ImageSpan.ALIGN_BASELINE);
        }

        private int getColorOf(int resId) {
            return ContextCompat.getColor(context, resId);
        }

        private ForegroundColorSpan createColorSpan(int resId) {
            return new ForegroundColorSpan(getColorOf(resId));
        }

        /**
         * For status 2 it builds the name, the {v} placeholder, a colon and the content; otherwise
         * it builds just the name, a colon and the content. Wrapping happens before any spans are
         * set. When the content has emoji tags, EmojiUtil converts them on the result, and
         * wrapText leaves such text unchanged.
         */
        private void setTextWithAuth(String authorName, String content, int authStatus) {
            if (authStatus == 2) {
                String text = authorName + VERIFIED_PLACEHOLDER + "：" + content;
                text = wrapText(text, tv_comment);

                SpannableStringBuilder builder;
                if (EmojiUtil.hasEmojiTags(content)) {
                    builder = EmojiUtil.toEmojiSpannable(new SpannableStringBuilder().append(text), 1);
                } else {
                    builder = new SpannableStringBuilder(text);
                }
                // These offsets come from authorName alone. The name color covers [0, name
                // length), and the icon covers the {v} that starts one character after the name.
                builder.setSpan(createColorSpan(R.color.color_ceb570), 0, authorName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                Drawable verifiedIcon = ContextCompat.getDrawable(context, R.mipmap.v);
                verifiedIcon.setBounds(0, 0, verifiedIcon.getIntrinsicWidth(), verifiedIcon.getIntrinsicHeight());
                ImageSpan imageSpan = new ImageSpan(verifiedIcon, ImageSpan.ALIGN_BASELINE);
                builder.setSpan(imageSpan, authorName.length() + 1, authorName.length() + VERIFIED_PLACEHOLDER.length() - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                tv_comment.setText(builder);
            } else {
                String text = authorName + "：" + content;
                tv_comment.setText(wrapText(text, tv_comment));
            }

            // Logs the view's measured width minus its horizontal padding; nothing reads this
            // value.
            Logger.logDebug("LiveCommentAdapter", "setTextAndAuth: " + (tv_comment.getMeasuredWidth() - tv_comment.getPaddingLeft() - tv_comment.getPaddingRight()));
        }

        /**
         * Share and collect messages, prefixed with the interact_msg label and with the click
         * listener removed. For status 2, the nickname and everything after {v} are colored. The
         * icon span runs from the end of the nickname to one before the placeholder's end, so it
         * covers the space and {v}; with a 3-character header and nickname "Ann" that is [6,10).
         */
        private void renderSystemText(CommentMsg item, String content) {
            String header = context.getString(R.string.interact_msg) + "：";
            String nickname = item.getUserNickname();
            if (item.getUserAuthStatus() == 2) {
                String text = header + nickname + VERIFIED_PLACEHOLDER + item.getJob() + " " + content;
                SpannableStringBuilder builder = new SpannableStringBuilder(text);
                builder.setSpan(createColorSpan(R.color.color_fed96f), header.length(), (header + nickname).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(createColorSpan(R.color.color_fed96f), (header + nickname + VERIFIED_PLACEHOLDER).length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(createVerifiedIcon(), (header + nickname).length(), (header + nickname + VERIFIED_PLACEHOLDER).length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_comment.setText(builder);
            } else {
                tv_comment.setText(header + nickname + " " + content);
            }
            tv_comment.setOnClickListener(null);
        }

        // Inserts line breaks so that each line fits the comment width; html tags and the {v} icon are measured specially
        private String wrapText(String text, TextView view) {
            // The limit depends only on the requested orientation: 175 dp for portrait and 280 dp
            // for anything else. context must be an Activity or the cast throws
            // ClassCastException.
            int maxWidth;
            if (((Activity) context).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                maxWidth = PORTRAIT_WIDTH;
            } else {
                maxWidth = LANDSCAPE_WIDTH;
            }

            int width = view.getMeasuredWidth() - view.getPaddingLeft() - view.getPaddingRight();

            // Text with emoji tags skips wrapping entirely and is returned as given.
            if (!EmojiUtil.hasEmojiTags(text)) {
                Paint paint = view.getPaint();
                // Each \r is dropped and the text is split on \n. split discards trailing empty
                // pieces, so "ab\n" yields the single line "ab".
                String[] lines = text.replaceAll("\r", "").split("\n");
                StringBuilder sb = new StringBuilder();
                for (String line : lines) {
                    // A line that fits the limit as a whole is copied unchanged, tags included.
                    if (paint.measureText(line) <= DisplayUtils2.dpToPxInt((float) maxWidth)) {
                        sb.append(line);
                    } else {
                        float lineWidth = 0;
                        boolean tag = false;
                        boolean isVerifiedIcon = false;
                        // Otherwise characters are added one at a time. Those inside <...> and the
                        // closing > add no width. The { of a {v} adds a fixed 36 px, while the v
                        // and } after it are still measured.
                        for (int i = 0; i != line.length(); ++i) {
                            char c = line.charAt(i);
                            if (c == '<') {
                                tag = true;
                            } else if (c == '>') {
                                tag = false;
                            }

                            if (c == '{' && i + 2 < line.length() && line.charAt(i + 1) == 'v' && line.charAt(i + 2) == '}') {
                                isVerifiedIcon = true;
                            }

                            if (isVerifiedIcon) {
                                lineWidth += 36;
                                isVerifiedIcon = false;
                            }
                            else if (!tag && c != '>') {
                                lineWidth += paint.measureText(String.valueOf(c));
                            }
                            if (lineWidth <= DisplayUtils2.dpToPxInt((float) maxWidth)) {
                                sb.append(c);
                            } else {
                                // On overflow, a break is inserted and the width restarts at 0.
                                // Then --i makes the loop handle the same character again on the
                                // new line.
                                sb.append("\n");
                                lineWidth = 0;
                                --i;
                            }
                        }
                    }
                    // Every source line ends with a newline here, and the last one is removed
                    // below unless the input ended in \n. For example, "ab" becomes "ab\n" and
                    // then "ab", while "ab\n" stays "ab\n".
                    sb.append("\n");
                }
                if (!text.endsWith("\n")) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                text = sb.toString();
            }

            return text;
        }
    }

    /**
     * Voice row holder. renderItem draws only COMMENT_SOUND messages, which are the only ones
     * getItemViewType maps to this holder.
     */
    class VoiceHolder extends ParentHolder {
        @BindView(R.id.tv_nickname)
        TextView tv_nickname;
        @BindView(R.id.tv_length)
        TextView tv_length;
        @BindView(R.id.ll_length)
        LinearLayout ll_length;
        @BindView(R.id.tv_auth_flag)
        TextView tv_auth_flag;

        VoiceHolder(View view) {
            super(view);
        }

        @Override
        public void renderItem(int position) {
            CommentMsg item = comments.get(position);

            if (item.getType() == MsgType.COMMENT_SOUND) {
                renderVoice(item, position);
            }

        }

        private void renderVoice(CommentMsg item, int position) {
            // setTextSize with one argument uses sp, so the nickname is 14 sp.
            tv_nickname.setTextSize(14);
            // Anonymous voice comments show the anonymous label in white, hide tv_auth_flag and
            // drop the nickname's click listener.
            if (item.getAnonymity() == Constants.Anonymous.YES){
                String anonymousName = context.getResources().getString(R.string.anonymous);
                Spanned nickname = Html.fromHtml(anonymousName + "：");
                tv_nickname.setText(nickname);
                tv_nickname.setTextColor(ContextCompat.getColor(context, R.color.white));
                tv_nickname.setOnClickListener(null);
                tv_auth_flag.setVisibility(View.GONE);
            }else {
                String authorName = item.getUserNickname();
                tv_auth_flag.setVisibility(View.VISIBLE);
                tv_nickname.setText(authorName);
                // Status 2 shows R.mipmap.v on tv_auth_flag and colors the name. Any other status
                // clears the drawable and resets the color to white, which matters because rows
                // are recycled.
                if (item.getUserAuthStatus() == 2) {
                    tv_auth_flag.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.v, 0, 0, 0);
                    tv_nickname.setTextColor(ContextCompat.getColor(context, R.color.color_ceb570));
                } else {
                    tv_auth_flag.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    tv_nickname.setTextColor(ContextCompat.getColor(context, R.color.white));
                }

                if (clickListener != null) {
                    tv_nickname.setOnClickListener(clickListener);
                    tv_nickname.setTag(position);
                }
            }


            // The length area is tagged with the CommentMsg itself, while the nickname is tagged
            // with its position. The shared listener therefore receives an Integer from one and a
            // CommentMsg from the other.
            if (clickListener != null) {
                ll_length.setOnClickListener(clickListener);
                ll_length.setTag(item);
            }
            // click_to_listen serves as a String.format pattern, with the duration as its only
            // argument.
            tv_length.setText(String.format(context.getString(R.string.click_to_listen), item.getDuration()));
        }
    }
}
