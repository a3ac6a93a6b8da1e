/*
 * Shows text items that slide from right to left across the view in horizontal lanes. addBarrage
 * builds a styled EmojiTextView and measures its text width. It then asks findFreeLine for a lane,
 * and showBarrage adds the view and runs a linear TranslateAnimation lasting DURATION_MS. The
 * shared barrages list holds each item that has been shown and not yet finished; onAnimationEnd
 * removes the item, which frees its lane. Lane geometry (lineHeight, lineCount) comes from the
 * measured view height, computed on window focus change or lazily in addBarrage, so the view must
 * be measured before any item can get a lane.
 */
package com.fenlatec.media.views.barrage;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.fenlatec.media.R;
import com.fenlatec.media.utils.DisplayUtils;
import com.fenlatec.media.utils.DisplayUtils2;
import com.fenlatec.media.utils.EmojiUtil;
import com.fenlatec.media.views.EmojiTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Vector;

/**
 * 弹幕View
 */
public class BarrageView extends RelativeLayout {

    /**
     * Set only in the three-argument constructor; the other two constructors delegate to it, so it
     * is set on every path.
     */
    private Context context;
    /**
     * 随机数
     */
    private Random random = new Random(System.currentTimeMillis());
    /**
     * View高度
     */
    private int viewHeight = 0;
    /**
     * 行高
     */
    private int lineHeight = 0;
    /**
     * 行数
     */
    private int lineCount = 0;
    /**
     * 弹幕水平填充宽度
     */
    private int paddingX = 0;
    /**
     * 弹幕垂直填充宽度
     */
    private int paddingY = 0;
    /**
     * 行间距
     */
    private int lineGap = 0;
    /**
     * 字体大小
     */
    public static final int TEXT_SIZE = 14;
    /**
     * 字体背景图片
     */
    public static final int BACKGROUND_RES = R.drawable.round_corner_transparent_20_radius;

    /**
     * 动画持续时间，单位毫秒
     */
    public static final int DURATION_MS = 5500;


    /**
     * 弹幕对象集合
     */
    private List<BarrageItem> barrages = new Vector<>();

    private static final String TAG = "BarrageView";
    private static final String SAMPLE_TEXT = "弹幕";

    public BarrageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initDimensions();
    }

    public BarrageView(Context context) {
        this(context, null);
        initDimensions();
    }

    public BarrageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initDimensions();
    }

    /**
     * Converts dp to px. paddingX pads each item on both sides and is added back as paddingX * 2
     * in the speed and animation formulas; lineGap is added above and below the sample text in
     * getLineHeight.
     */
    private void initDimensions() {
        this.paddingX = DisplayUtils2.dpToPxInt(5);// 5dp
        this.paddingY = DisplayUtils2.dpToPxInt(1);// 1dp
        this.lineGap = DisplayUtils2.dpToPxInt(10);// 10dp

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Recomputes lane geometry from the measured height. Example: height 600 px and lineHeight
        // 60 px give 10 lanes; integer division drops any partial lane.
        this.viewHeight = getMeasuredHeight();
        this.lineHeight = getLineHeight();
        this.lineCount = this.viewHeight / this.lineHeight;
    }

    /**
     * 添加弹幕到View中
     */
    public void addBarrage(CharSequence text, int colorRes) {
        BarrageItem item = new BarrageItem();
        // A startTime of 0 marks the item as not yet animating; findFreeLine treats a lane whose
        // last item is in this state as busy until onAnimationStart stamps the clock.
        item.startTime = 0;
        item.textView = new EmojiTextView(this.context);

        item.textView.setText(text);
        RelativeLayout.LayoutParams lpBarrage = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        item.textView.setLayoutParams(lpBarrage);

        //这里的单位是sp
        item.textView.setTextSize(TEXT_SIZE);
        int colorInt = getContext().getResources().getColor(colorRes);
        item.textView.setTextColor(colorInt);
        item.textView.setSingleLine();
        Drawable background = getContext().getResources().getDrawable(
                R.drawable.round_corner_transparent_20_radius);
        item.textView.setBackgroundDrawable(background);

        item.textView.setPadding(paddingX, paddingY, paddingX, paddingY);
        // Text width only, without padding. Measuring relies on setTextSize having been called
        // above, because measureTextWidth reads the text view's own paint.
        item.width = (int) this
                .measureTextWidth(item, text, TEXT_SIZE);

        item.duration = DURATION_MS;

         /*
         * 初始化成员变量
         */
        if (lineCount == 0) {//尚未计算行数时先计算
            // Covers items added before any focus change. If the view is still unmeasured, height
            // 0 gives 0 lanes and findFreeLine returns -1.
            viewHeight = getMeasuredHeight();
            lineHeight = getLineHeight();
            lineCount = viewHeight / lineHeight;
        }



        // 找出该弹幕所在行数
        item.line = this.findFreeLine(item);
        // 根据行数计算该弹幕的顶部距离
        item.topMargin = item.line * this.lineHeight;

        // An item with line -1 is dropped: it never enters barrages and no view is added.
        // Otherwise, for example, lane 3 with lineHeight 60 gives topMargin 180.
        if (-1 != item.line) {
            barrages.add(item);
            this.showBarrage(item);
        }
    }

    /**
     * 根据弹幕宽度和行宽，找到能显示该弹幕的一行
     *
     * @param item 弹幕
     * @return -1 没有行可用
     */
    private int findFreeLine(BarrageItem item) {
        // 分配随机行
        if (this.barrages.size() == 0) {
            if (this.lineCount <= 0) {
                return -1;
            }
            // With nothing on screen, the first item goes to a random lane in [0, lineCount).
            return this.random.nextInt(this.lineCount);
        }
        int barragesSize = barrages.size();
        // While there are fewer items than lanes, at least one lane holds no item, and the lowest
        // such lane is taken.
        if(barragesSize < lineCount){
            for(int line = 0;line < lineCount;++line){
                boolean hasBarrageOnLine = false;
                for(int i = 0;i < barragesSize;i++){
                    if(line == barrages.get(i).line ){
                        hasBarrageOnLine = true;
                        break;
                    }
                }
                if(!hasBarrageOnLine){
                    return line;
                }
            }
            return 0;
        }else{
            // Once every lane may hold an item, lanes are tried in order. The new item's speed is
            // its total path over its duration. Example: screen 1080, width 200, paddingX 15 gives
            // 1310 / 5500 ≈ 0.238 px/ms.
            int maxScreenWidth = DisplayUtils.getScreenWidth(this.getContext());
            float speedOrder = (maxScreenWidth + item.width + this.paddingX * 2) / (float) item.duration;
            for (int line = 0; line < lineCount; ++line) {
                BarrageItem lastItem = this.getLastItemOnLine(line);
                if (null == lastItem) {
                    return line;
                }

                // The lane is accepted only if its most recent item has started moving; an
                // unstarted last item keeps the lane busy.
                if (lastItem.startTime > 0) {
                    float speedCurrent = (maxScreenWidth + lastItem.width + this.paddingX * 2) / (float) lastItem.duration;
                    float currentLeft = (System.currentTimeMillis() - lastItem.startTime) * speedCurrent;

                    // 上一个弹幕已完全显示，判断新加的是否追尾
                    if (currentLeft > (lastItem.width + this.paddingX * 2)) {
                        // Remaining time before the last item leaves the screen. needTime is how
                        // far the new item travels in that time; under the screen width, it cannot
                        // reach the last item. Example: elapsed 2000 ms at 0.238 px/ms gives
                        // currentLeft 476 > 230, a remaining (1080 - 476 + 230) / 0.238 ≈ 3504 ms,
                        // and needTime ≈ 834 < 1080, so the lane is used.
                        float currentTimeLeft = (maxScreenWidth - currentLeft + lastItem.width + this.paddingX * 2) / speedCurrent;
                        float needTime = speedOrder * currentTimeLeft;

                        if (needTime < maxScreenWidth) {
                            return line;
                        }
                    }
                }
            }
            // No lane passed the checks, so addBarrage drops the item.
            return -1;
        }
    }

    /**
     * 弹幕显示
     *
     * @param item 弹幕内容
     */
    private void showBarrage(final BarrageItem item) {
        // Screen width, not view width, sets the start point, which matches the width findFreeLine
        // uses for speeds.
        int maxScreenWidth = DisplayUtils.getScreenWidth(this.getContext());
        /**
         * 放置弹幕的容器， LayoutParams设置相关属性
         */
        RelativeLayout.LayoutParams lpContainer = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Places the item in its lane.
        lpContainer.topMargin = item.topMargin;
        RelativeLayout.LayoutParams lpBarrage = (LayoutParams) item.textView.getLayoutParams();
        // 弹幕开始位置
        lpBarrage.leftMargin = Math.abs(this.getLeft()) + maxScreenWidth;
        item.textView.setLayoutParams(lpBarrage);
        this.addView(item.textView, lpContainer);
        Animation animation = this.createSlideAnimation(item,
                maxScreenWidth);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Stamps the real start time, so findFreeLine can estimate how far this item has
                // moved.
                item.startTime = System.currentTimeMillis();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                item.textView.clearAnimation();// 防止位置回正
                // Removing the item from barrages frees its lane for getLastItemOnLine and lowers
                // the count that picks findFreeLine's branch.
                BarrageView.this.removeView(item.textView);
                if (barrages.contains(item)) {
                    barrages.remove(item);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        item.textView.startAnimation(animation);
        Log.e("TAG","textView="+item.textView.getText()+"长度="+item.textView.getMeasuredWidth()+"自己长度="+this.getMeasuredWidth());
    }

    /**
     * 移动的动画
     *
     * @param item 弹幕
     * @return 从右向左平移的动画
     */
    private TranslateAnimation createSlideAnimation(BarrageItem item, int maxScreenWidth) {
        // Moves from maxScreenWidth to -(width + both side paddings) in x. With a linear interpolator the speed is
        // constant, which is what findFreeLine's speed formula assumes.
        TranslateAnimation animation = new TranslateAnimation(maxScreenWidth, -(item.width + this.paddingX * 2), 0, 0);
        // Uses the same duration findFreeLine reads, so the estimated speed matches the actual
        // motion.
        animation.setDuration(item.duration);
        animation.setInterpolator(new LinearInterpolator());
        animation.setFillAfter(true);
        return animation;
    }

    /**
     * 测量字样宽度
     *
     * @param text 要测量的字符串
     * @param size 字号
     * @return 字像素宽度
     */
    public float measureTextWidth(BarrageItem item, CharSequence text, float size) {
        // Each emoji tag is replaced by "x" before measuring, so an emoji is sized as one such
        // character.
        CharSequence tempText = EmojiUtil
                .replaceEmojiTags(text, "x");
        Rect bounds = new Rect();
        TextPaint paint = item.textView.getPaint();
        paint.getTextBounds(tempText.toString(), 0, tempText.length(), bounds);
        // getTextBounds gives the tight glyph bounding box, so the result is the ink width of the
        // replaced text.
        return bounds.width();
    }

    /**
     * 获取弹幕的高度
     *
     * @return 行高
     */
    private int getLineHeight() {
        // A throwaway text view at TEXT_SIZE is measured on the sample text. The lane height is
        // the glyph bounds height plus lineGap above and below, for example 30 + 30 * 2 = 90 px at
        // density 3.
        BarrageItem item = new BarrageItem();
        item.textView = new EmojiTextView(this.context);
        item.textView.setText(BarrageView.SAMPLE_TEXT);
        item.textView.setTextSize(BarrageView.TEXT_SIZE);
        Rect bounds = new Rect();
        item.textView.getPaint().getTextBounds(BarrageView.SAMPLE_TEXT, 0,
                BarrageView.SAMPLE_TEXT.length(), bounds);
        return bounds.height() + lineGap*2;
    }

    /**
     * 获取某一行的最后的弹幕
     *
     * @param line 行数(0...N)
     * @return 该行最后的弹幕
     */
    public BarrageItem getLastItemOnLine(int line) {
    	// Collects the lane's items in list order; items are appended as they are added, so the
    	// last one is the newest item still in the lane. Returns null for an empty lane.
    	int size = this.barrages.size();
        List<BarrageItem> items = new ArrayList<BarrageItem>();
        for (int i = 0; i < size; ++i) {
            if (line == this.barrages.get(i).line) {
                items.add(this.barrages.get(i));
            }
        }
        if (0 == items.size()) {
            return null;
        }
        return items.get(items.size() - 1);
    }
}
