/*
 * Stretches a header at the top of a vertical scroll view when the user drags down past the top,
 * then animates it back on release. onMeasure finds the header, and an image inside it, once by
 * fixed child positions. onTouchEvent turns the finger's travel into a negative offset for setT,
 * which makes the header taller and pushes the image down. onScrollChanged records the scroll
 * position that onTouchEvent checks, and during normal scrolling it shifts the header at half
 * speed. The touch, scroll and animation code all share the pulling flag.
 */
package com.fenlatec.media.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

/**
 * Description:
 * <br>提供一个下拉时放大顶部View高度的滚动控件（该滚动控件的第一个子View必须是LinearLayout，其第一个子View是需要缩放的ViewGroup）。
 * <br>该控件的功能实现方法是：当用户向下滑动时，Y向偏移量的变化就代表了要增加的高度数值，
 * 松手后以动画还原到原有高度。
 * <p/>
 */
public class PullToZoomScrollView extends ScrollView {
    private ViewGroup zoomView;
    private LinearLayout contentLayout;
    private LinearLayout.LayoutParams zoomParams;
    private ImageView zoomImage;

    /**
     * Last vertical scroll offset, set by onScrollChanged; onTouchEvent only tracks a pull while
     * this is 0 or less.
     */
    private int scrollY = 0;

    //缩放View的默认高度，在构造方法中根据屏幕高度计算
    private int maxZoomHeight;
    private ObjectAnimator zoomAnimator;
    //是否初始化了各个需要的引用
    private boolean initialized;

    /**
     * downY is taken on the first move event seen at the top, not on ACTION_DOWN, so the pull is
     * measured from where the content reached the top; touchStarted keeps it fixed until the
     * finger lifts.
     */
    private float downY = 0;
    private boolean touchStarted;
    //是否开启了下拉
    private boolean pulling;
    private float pullDistance = 0;

    public PullToZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

        //设置掉离阴影
        setOverScrollMode(OVER_SCROLL_NEVER);
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        int screenHeight = outMetrics.heightPixels;
        // Header height is half the screen minus 90dp; for example, a 1920px screen at density 3
        // gives 960 - 270 = 690px.
        maxZoomHeight = screenHeight / 2 - ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, context.getResources().getDisplayMetrics()));
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs only once. The casts below throw ClassCastException unless the layout nests as
        // follows: child 0 is a LinearLayout, and its child 0 is a ViewGroup; inside that comes
        // child 1 LinearLayout, then RelativeLayout, then LinearLayout, then ImageView.
        if (!initialized) {
            //取得ScrollView的第一个ViewGroup，也就是这个ScrollView里唯一的ViewGroup
            contentLayout = (LinearLayout) getChildAt(0);
            //取得其中的第一个View，这个View是我们想要它可以缩放高度的View
            zoomView = (ViewGroup) contentLayout.getChildAt(0);
            //设置高度
            zoomView.getLayoutParams().height = maxZoomHeight;

            //取得zoomView中的第二个子View
            LinearLayout userInfoLayout = (LinearLayout) zoomView.getChildAt(1);
            LinearLayout userLeftLayout = (LinearLayout) ((RelativeLayout) userInfoLayout.getChildAt(0)).getChildAt(0);
            zoomImage = (ImageView) (userLeftLayout.getChildAt(0));
            zoomParams = (LinearLayout.LayoutParams) zoomImage.getLayoutParams();
            // Margins start at zero so that the top margin set in setT is the only thing pushing
            // the image down.
            zoomParams.setMargins(0,0,0,0);

            initialized = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (scrollY <= 0) {
                    if (!touchStarted) {
                        downY = ev.getY();
                        touchStarted = true;
                    }

                    pullDistance = ev.getY() - downY;
                    if (pullDistance > 0) {
                        pulling = true;
                        //四分之一,是为了做缓冲效果,视觉上让效果更好
                        int t = (int) -pullDistance / 4;
                        setT(t);
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // animateBack reads pullDistance before pulling is cleared; while pulling was
                // true, onScrollChanged kept the view pinned at the top.
                if (pulling) {
                    //还原到中间状态
                    animateBack();
                    pulling = false;
                }
                touchStarted = false;
                break;
        }

        return super.onTouchEvent(ev);
    }

    /**
     * Public because the ObjectAnimator in animateBack drives the property named t by calling setT
     * reflectively. An offset of -25 makes the header maxZoomHeight + 25 tall and gives the image
     * a 25px top margin; an offset of 0 or more only resets the scroll.
     */
    public void setT(int offset) {
        //回归到普通状态
        //额外专门加了这一句,是为了解决scrollView第一个ImageView向下滑动后,再向上滑动
        //导致全局的滚动条就没有停留在顶部,所以,先每次请求都滚动到零坐标点.
        scrollTo(0, 0);
        //这个判断是为了保证当图片大小不会比原图小.
        if (offset < 0) {
            //改变zoomView的高度
            zoomView.getLayoutParams().height = this.maxZoomHeight - offset;
            zoomView.requestLayout();
            zoomParams.setMargins(0, -offset, 0, 0);
            zoomImage.setLayoutParams(zoomParams);
        }
    }

    /**
     * 以动画将缩放View还原到原有高度
     */
    private void animateBack() {
        // A running animation is left alone, so a second release during it does not restart the
        // animation from a new distance.
        if (zoomAnimator == null || !zoomAnimator.isRunning()) {
            zoomAnimator = ObjectAnimator.ofInt(this, "t", (int) -pullDistance / 4, 0);
            zoomAnimator.setDuration(350);
            zoomAnimator.start();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Stored for onTouchEvent. The translation below uses integer division, so t = 101 shifts
        // the header by 50px.
        scrollY = t;
        //未下拉且滚动距离在缩放View高度以内时，让缩放View随滚动平移
        if (t <= maxZoomHeight && t >= 0 && !pulling) {
            //滚动时，平移距离为滚动距离的1/2
            zoomView.setTranslationY(t / 2);
        }
        // Pull moves also pass through super.onTouchEvent and may scroll the content; this undoes
        // that while the header is stretched.
        if (pulling) {
            //下拉时保持ScrollView停留在顶部
            scrollTo(0, 0);
        }
    }
}
