/*
 * Loading indicator that inflates an image and a text label and ties the image's frame animation
 * to its own visibility. show makes the view visible and starts the image background when it is an
 * AnimationDrawable; hide makes the view GONE and stops that animation. Any other background type
 * is shown or hidden without animation.
 */
package com.fenlatec.media.views.player;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlatec.media.R;

public class ZQFLoadingView  extends RelativeLayout{
    //加载视频的等待的图片
    private ImageView loadingImage;
    //加载的文字
    private TextView loadingText;

    public ZQFLoadingView(Context context) {
        super(context);
        initView(context);
    }

    public ZQFLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ZQFLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    /**
     * 初始化的加载图片
     */
    private void initView(Context context) {
        //将要控制的布局加载进去
        LayoutInflater.from(context).inflate(R.layout.zqf_loading_view,this);
        loadingImage = (ImageView)findViewById(R.id.anim_loading);
        loadingText = (TextView)findViewById(R.id.text_loading);
    }

    /**
     * 图片资源控制
     */
    public void show() {
        // Acts from either GONE or INVISIBLE, and does nothing when already visible, so repeated
        // shows do not restart the animation.
        if(getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
            Drawable bg = loadingImage.getBackground();
            if(bg instanceof AnimationDrawable) {
                AnimationDrawable ad = (AnimationDrawable) bg;
                ad.start();
            }
        }
    }

    public void hide() {
        // Stricter than show: a view that is INVISIBLE is left as is, and its animation is not
        // stopped.
        if(getVisibility() == View.VISIBLE) {
            setVisibility(View.GONE);
            Drawable bg = loadingImage.getBackground();
            if(bg instanceof AnimationDrawable) {
                AnimationDrawable ad = (AnimationDrawable) bg;
                ad.stop();
            }
        }
    }
}
