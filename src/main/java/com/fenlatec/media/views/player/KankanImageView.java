/*
 * Cover layer for the player: it inflates a layout with a background image and loads a remote
 * picture into it through ImageUtils, either as-is or blurred. show and hide switch between
 * VISIBLE and GONE, changing visibility only when it differs.
 */
package com.fenlatec.media.views.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlatec.media.R;
import com.fenlatec.media.image.BlurTransformation;
import com.fenlatec.media.image.ImageUtils;

public class KankanImageView extends RelativeLayout{
    //背景图片
    private ImageView bgImage;
    //背景模糊图片
    private TextView bgBlurView;
    public KankanImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public KankanImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public KankanImageView(Context context) {
        super(context);
        initView();
    }

    /**
     * 初始化图片
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.kankan_player_image_view,this);
        // Both lookups run after inflate has added the layout to this view; a missing id leaves
        // the field null.
        bgImage = (ImageView)findViewById(R.id.bgImg);
        bgBlurView= (TextView) findViewById(R.id.bgBlur);
    }

    public void show() {
        if(getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if(getVisibility() != View.GONE) {
            setVisibility(View.GONE);
        }
    }

    /**
     * 模糊图片背景
     */
    public void setCoverUrlWithBlur(String url){
        // The blur is applied as a transformation while loading into the same bgImage that
        // setCoverUrl uses.
        ImageUtils.displayBlurWithOptions(bgImage,url,new BlurTransformation());
    }

    /**
     * 设置图片路径
     */
    public void setCoverUrl(String url){
        ImageUtils.displayWithDefault(bgImage,url);
    }
}
