/*
 * Static helpers that fill the views of a feed item: avatars load through Glide with fixed images,
 * the body text is chosen from a DynamicBean by its repost flag and topic type, and names get VIP
 * styling. The two colors are resolved once when the class loads, so BaseApplication.appContext
 * must already be set before any helper here is first used.
 */
package com.fenlatec.media.activity.square;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenlatec.media.R;
import com.fenlatec.media.app.BaseApplication;
import com.fenlatec.media.data.bean.DynamicBean;
import com.fenlatec.media.views.EmojiTextView;
import com.fenlatec.media.widget.VipTextView;

public class DynamicViews {
    private static final int DEFAULT_AVATAR_RES = R.mipmap.default_avatar;
    private static final int ANON_AVATAR_RES = R.mipmap.anon;
    private static final int WHITE_TEXT_COLOR = ContextCompat.getColor(BaseApplication.appContext, R.color.white_bg_text);
    private static final int TITLE_COLOR = ContextCompat.getColor(BaseApplication.appContext, R.color.color_title);

    public static final String ANON_TAG = "A";

    /**
     * The default avatar is both the placeholder and the error image, so an empty or failing url
     * still leaves the default avatar showing; dontAnimate drops the transition when the image
     * arrives.
     */
    public static void loadAvatar(@NonNull ImageView iv, @NonNull Context context, String url) {
        Glide.with(context)
                .load(url)
                .placeholder(DEFAULT_AVATAR_RES)
                .error(DEFAULT_AVATAR_RES)
                .priority(Priority.IMMEDIATE)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate().into(iv);
        }

    /**
     * Anonymous posters get the bundled anon image instead of any url, so no placeholder or error
     * image is needed.
     */
    public static void loadAnonAvatar(@NonNull ImageView iv, @NonNull Context context) {
        Glide.with(context)
                .load(ANON_AVATAR_RES)
                .priority(Priority.IMMEDIATE)
                .dontAnimate()
                .into(iv);
    }

    public static boolean hasTarget(@NonNull DynamicBean bean) {
        return !TextUtils.isEmpty(bean.getTarget());
    }

    /**
     * A repost shows only its repost text; an original post shows its content unless its topic
     * type is 1. Empty text hides the view with GONE, and every branch sets visibility, so a view
     * hidden for one bean is shown again for the next.
     */
    public static void bindContent(@NonNull DynamicBean bean, @NonNull EmojiTextView tv) {
        if (bean.isIsRepost()) {
            final String repostContent = bean.getRepostContent();
            if (!TextUtils.isEmpty(repostContent)) {
                tv.setVisibility(View.VISIBLE);
                tv.setEText(repostContent);
            } else tv.setVisibility(View.GONE);
        } else {
            // topics of type 1 show no text content
            if (bean.getTopicType() == 1) tv.setVisibility(View.GONE);
            else {
                final String content = bean.getContent();
                if (!TextUtils.isEmpty(content)) {
                    tv.setVisibility(View.VISIBLE);
                    tv.setEText(content);
                } else tv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only a non-VIP name is recolored to the title color; for a VIP the color is left to whatever
     * setVip applied.
     */
    public static void setVipName(VipTextView tv, String name, boolean isVip) {
        tv.setVip(isVip);
        if (!isVip) tv.setTextColor(TITLE_COLOR);
        tv.setText(name);
    }

    public static void setDeletedNotice(TextView tv) {
        tv.setText("抱歉，该状态已被作者删除，如有问题，请联系客服000-00000000");
    }

}
