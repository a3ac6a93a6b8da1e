/*
 * Shows a list of pictures full screen in a pager, zooming in from the thumbnail's on-screen spot
 * and shrinking back to it on tap before closing. Callers start it with the intent from newIntent;
 * onCreate reads the list and start index, and initPreview runs the enter animation on the overlay
 * PhotoView before wiring the pager. The overlay either scales an original bitmap or, failing
 * that, moves a downloaded thumbnail to the centre, while the adapter loads full images and
 * reports them through onBitmapLoaded. Every animation path shares the isAnimating flag, so no
 * enter or exit transition starts while one is running, and currentPosition picks which bean they
 * all use.
 */
package com.fenlatec.media.activity.square.pictureviewer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import butterknife.BindView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.fenlatec.media.R;
import com.fenlatec.media.base.BaseActivity;
import com.fenlatec.media.common.Logger;
import com.fenlatec.media.data.bean.PictureTransitionBean;
import com.fenlatec.media.image.ImageUtils;
import com.fenlatec.media.utils.DisplayUtils2;
import com.fenlatec.media.views.BigPhotoViewPager;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

/**
 * Acts both as the pager's page-change listener, to track the visible index, and as the adapter's
 * item listener, to receive loaded bitmaps and taps.
 */
public class PictureViewerActivity extends BaseActivity implements ViewPager.OnPageChangeListener,PreviewPagerAdapter.ItemListener<PictureTransitionBean> {
    private static final String TAG = "PictureViewerActivity";
    public static final String EXTRA_BEAN_LIST = "picture_bean_list";
    public static final String EXTRA_CURR_POSITION = "picture_curr_position";
    @BindView(R.id.layer_iv_anim)
    PhotoView mLayerIvAnim;


    @BindView(R.id.viewPager)
    BigPhotoViewPager mViewPager;
    /**
     * 缓存的PhotoView
     */
    private SparseArray<PhotoView> photoViews;
    private ArrayList<PictureTransitionBean> beans;
    /**
     * Index into beans for the page on screen. It is set from the intent and then by
     * onPageSelected, and every animation path reads it, so it must stay within the list's bounds.
     */
    private int currentPosition = 0;
    /**
     * Set while a transition runs. startEnterAnimation and finishPreview do nothing while it is
     * true, and onBitmapLoaded reveals the pager directly instead.
     */
    private boolean isAnimating = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_viewer);
        // Without the list extra, beans stays null and initPreview skips all setup; a missing
        // index defaults to the first picture.
        beans = getIntent().getParcelableArrayListExtra(EXTRA_BEAN_LIST);
        currentPosition = getIntent().getIntExtra(EXTRA_CURR_POSITION, 0);
        initPreview();
    }

    /**
     * 初始化预览：准备过渡动画并设置ViewPager
     */
    private void initPreview() {
        if(beans != null){
            // prepareEnterAnimation runs before the adapter is set, so the transition starts from
            // the bean at the requested position.
            prepareEnterAnimation();
            photoViews = new SparseArray<>(beans.size());
            final PreviewPagerAdapter adapter = new PreviewPagerAdapter<>(beans, this);
            mViewPager.setAdapter(adapter);
            mViewPager.addOnPageChangeListener(this);
            mViewPager.setCurrentItem(currentPosition, false);
        }
    }

    /**
     * 有原图时直接放大，否则先加载缩略图再移动到屏幕中央
     */
    private void prepareEnterAnimation() {
        PictureTransitionBean bean = beans.get(currentPosition);
        // Three cases. An original bitmap already held by the bean is scaled in at once. Otherwise
        // a thumbnail URL is loaded and then slid to the centre. With neither, nothing runs here,
        // and the pager is shown only when a page's bitmap arrives.
        if(bean.getOriginalBitmap() != null){
            startEnterAnimation();
        }else if(!TextUtils.isEmpty(bean.getThumbUrl())){
            ImageUtils.displayBitmap(mLayerIvAnim, bean.getThumbUrl(), new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                    beans.get(currentPosition).setThumbBitmap(bitmap);
                    mLayerIvAnim.setImageBitmap(bitmap);
                    animateThumbnailToCenter();
                }
            });
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        this.currentPosition = position;
    }


    @Override
    public void onPageScrollStateChanged(int state) {
        Logger.logVerbose(TAG, "onPageScrollStateChanged: ");
    }

    @Override
    public void onItemClick(PictureTransitionBean data, View ivShow, int position) {
        Logger.logVerbose(TAG, "onItemClick: ");
        // Any tap on a page closes the viewer through the exit animation; finishPreview ignores
        // taps that arrive while a transition runs.
        finishPreview();
    }

    @Override
    public void onBitmapLoaded(Bitmap resource, View view, int position) {
        // Every page load stores its bitmap as the bean's thumbnail, which finishPreview falls back
        // to. If no transition is running, one is attempted. Otherwise the pager is revealed at
        // once in place of the overlay.
        beans.get(position).setThumbBitmap(resource);
        if (!isAnimating) {
            startEnterAnimation();
        } else {
            if (mViewPager.getVisibility() != View.VISIBLE) {
                mViewPager.setVisibility(View.VISIBLE);
                mLayerIvAnim.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * @param context 上下文
     * @param position 当前选中的图片位置（viewpager中的位置）
     * @param beans PictureTransitionBean集合
     */
    public static Intent newIntent(Context context, int position, ArrayList<PictureTransitionBean> beans){
        // position must be a valid index into beans, since the activity calls beans.get on it
        // before any check.
        Intent intent = new Intent(context, PictureViewerActivity.class);
        intent.putExtra(EXTRA_CURR_POSITION, position);
        intent.putParcelableArrayListExtra(EXTRA_BEAN_LIST, beans);
        return intent;
    }

    /**
     * 开大图显示动画
     */
    private void startEnterAnimation() {
        if (!isAnimating) {
            //判断是否已经有动画了，防止多次触发
            isAnimating = true;
            PictureTransitionBean bean = beans.get(currentPosition);
            Bitmap bitmap = bean.getOriginalBitmap();
            Logger.logVerbose(TAG, "scalePreview: position: " + currentPosition);
            // Without an original bitmap there is nothing to scale, so the else branch below only
            // shows the pager and clears the flag.
            if (bitmap != null) {
                int bitmapWidth, bitmapHeight;
                float ratio = bitmap.getWidth() * 1.f / bitmap.getHeight();
                // Fits the bitmap to the screen keeping its ratio, checking height first. On a
                // 1080x1920 screen, a 2000x1000 bitmap is not too tall but is too wide, so it
                // becomes 1080 wide and 1080/2 = 540 high. A 500x4000 bitmap becomes 1920 high and
                // 1920*0.125 = 240 wide. Smaller bitmaps keep their size.
                if (bitmap.getHeight() > DisplayUtils2.getScreenHeight()) {
                    bitmapHeight = DisplayUtils2.getScreenHeight();
                    bitmapWidth = (int) (bitmapHeight * ratio);
                } else if (bitmap.getWidth() > DisplayUtils2.getScreenWidth()) {
                    bitmapWidth = DisplayUtils2.getScreenWidth();
                    bitmapHeight = Math.round(bitmapWidth / ratio);
                } else {
                    bitmapWidth = bitmap.getWidth();
                    bitmapHeight = bitmap.getHeight();
                }
                float beginWidth = bitmapWidth;
                float beginHeight = bitmapHeight;
                float originWidth = bean.getWidth();
                float originHeight = bean.getHeight();
                // With the pivot at the top-left corner, the view grows rightwards and downwards
                // from its own origin instead of from its centre.
                mLayerIvAnim.setPivotX(0);
                mLayerIvAnim.setPivotY(0);
                // Starts at the ratio of the bean's size to the fitted size and ends at full size;
                // a bean 270 wide with a 1080 fitted width starts scaleX at 0.25.
                PropertyValuesHolder scaleXProperty = PropertyValuesHolder.ofFloat("scaleX", originWidth / beginWidth, 1f);
                PropertyValuesHolder scaleYProperty = PropertyValuesHolder.ofFloat("scaleY", originHeight / beginHeight, 1f);
                final ValueAnimator animator = ObjectAnimator.ofPropertyValuesHolder(mLayerIvAnim, scaleXProperty, scaleYProperty);
                animator.setDuration(240);
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        isAnimating = true;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The flag is cleared only when the scale finishes, and only then is the
                        // overlay swapped for the pager.
                        isAnimating = false;
                        if (mViewPager.getVisibility() != View.VISIBLE) {
                            mViewPager.setVisibility(View.VISIBLE);
                            mLayerIvAnim.setVisibility(View.INVISIBLE);
                        }
                    }
                });
                animator.start();
            } else {
                isAnimating = false;
                if (mViewPager.getVisibility() != View.VISIBLE) {
                    mViewPager.setVisibility(View.VISIBLE);
                    mLayerIvAnim.setVisibility(View.INVISIBLE);
                }
            }

        }
    }

    private void animateThumbnailToCenter() {
        PictureTransitionBean bean = beans.get(currentPosition);
        Bitmap originalBitmap = beans.get(currentPosition).getThumbBitmap();
        if (originalBitmap != null) {

            int photoViewWidth, photoViewHeight;
            float ratio = originalBitmap.getWidth() * 1f / originalBitmap.getHeight();
            if (originalBitmap.getHeight() > DisplayUtils2.getScreenHeight()) {
                photoViewHeight = DisplayUtils2.getScreenHeight();
                photoViewWidth = (int) (photoViewHeight * ratio);
            } else if (originalBitmap.getWidth() > DisplayUtils2.getScreenWidth()) {
                photoViewWidth = DisplayUtils2.getScreenWidth();
                photoViewHeight = Math.round(photoViewWidth / ratio);
            } else {
                photoViewWidth = originalBitmap.getWidth();
                photoViewHeight = originalBitmap.getHeight();
            }


            PointF originPointF = bean.getPoint();
            float originLeft = originPointF.x;
            float originTop = originPointF.y;
            // Integer division happens before the float conversion, so odd differences lose half a
            // pixel: a 1080 screen and a 541-wide image give 539/2 = 269.
            float centerLeft = (DisplayUtils2.getScreenWidth() - photoViewWidth) / 2 * 1.f;
            float centerTop = (DisplayUtils2.getScreenHeight() - photoViewHeight) / 2 * 1.f;
            float originWidth = bean.getWidth();
            float originHeight = bean.getHeight();
            // Only translation is animated here, from the bean's recorded point to the centred
            // offsets; the thumbnail is not scaled. When this ends only the flag is cleared, so
            // the pager appears later through onBitmapLoaded or startEnterAnimation.
            PropertyValuesHolder translationXValue = PropertyValuesHolder.ofFloat("translationX", originLeft, centerLeft);
            PropertyValuesHolder translationYValue = PropertyValuesHolder.ofFloat("translationY", originTop, centerTop);
            final ValueAnimator animator = ObjectAnimator.ofPropertyValuesHolder(mLayerIvAnim, translationYValue, translationXValue);
            animator.setDuration(240);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    isAnimating = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    isAnimating = false;
                }
            });
            animator.start();
        }
    }

    /**
     * 点击图片后，大图缩回原位置并关闭页面
     */
    public void finishPreview() {
        if (!isAnimating) {
            isAnimating = true;
            Logger.logVerbose(TAG, "finishPreview: ");
            PictureTransitionBean bean = beans.get(currentPosition);
            Bitmap originalBitmap = bean.getOriginalBitmap();
            // Falls back to the thumbnail cached by a page load or by the enter path. With neither
            // bitmap, the activity finishes at once with no animation and isAnimating stays set,
            // so later taps do nothing.
            if (originalBitmap == null) {
                originalBitmap = bean.getThumbBitmap();
                if (originalBitmap == null) {
                    finish();
                }
            }
            if (originalBitmap != null) {
                mLayerIvAnim.setVisibility(View.VISIBLE);
                mLayerIvAnim.setImageBitmap(originalBitmap);
                int photoViewWidth, photoViewHeight;
                float ratio = originalBitmap.getWidth() * 1f / originalBitmap.getHeight();
                // Unlike the enter fit, any bitmap not taller than the screen is stretched to the
                // full screen width: on a 1080-wide screen, a 400x300 bitmap becomes 1080x810.
                if (originalBitmap.getHeight() > DisplayUtils2.getScreenHeight()) {
                    photoViewHeight = DisplayUtils2.getScreenHeight();
                    photoViewWidth = (int) (photoViewHeight * ratio);
                } else {
                    photoViewWidth = DisplayUtils2.getScreenWidth();
                    photoViewHeight = (int) (photoViewWidth / ratio);
                }
                Logger.logVerbose(TAG, "finishPreview: position: " + currentPosition);
                PointF originPointF = bean.getPoint();

                float centerLeft = (DisplayUtils2.getScreenWidth() - photoViewWidth) / 2 * 1.f;
                float centerTop = (DisplayUtils2.getScreenHeight() - photoViewHeight) / 2 * 1.f;

                float originLeft = originPointF.x;
                float originTop = originPointF.y;
                float originWidth = bean.getWidth();
                float originHeight = bean.getHeight();

                //动画
                PropertyValuesHolder translationXValue = PropertyValuesHolder.ofFloat("translationX", centerLeft, originLeft);
                PropertyValuesHolder translationYValue = PropertyValuesHolder.ofFloat("translationY", centerTop, originTop);
                mLayerIvAnim.setPivotX(0);
                mLayerIvAnim.setPivotY(0);
                // Scales from full size down to the bean's recorded size around the top-left
                // pivot, e.g. 270/1080 = 0.25 horizontally, so the overlay lands on the rectangle
                // given by the bean's point, width and height.
                PropertyValuesHolder scaleXProperty = PropertyValuesHolder.ofFloat("scaleX", 1f, originWidth / photoViewWidth);
                PropertyValuesHolder scaleYProperty = PropertyValuesHolder.ofFloat("scaleY", 1f, originHeight / photoViewHeight);
                final ValueAnimator animator = ObjectAnimator.ofPropertyValuesHolder(mLayerIvAnim, translationYValue, translationXValue, scaleXProperty, scaleYProperty);
                animator.setDuration(240);
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // The pager is hidden as the shrink begins, so only the overlay is seen
                        // moving back.
                        mViewPager.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        isAnimating = false;
                        finish();
                        // Zero enter and exit animations stop a system transition from running
                        // over the one just played.
                        overridePendingTransition(0, 0);
                    }
                });
                animator.start();
            }
        }
    }
}
