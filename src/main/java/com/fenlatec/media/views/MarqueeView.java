/*
 * Shows a list of short texts one at a time, flipping between them on a timer with in and out
 * animations. Styled attributes read at construction set the flip interval and, when present, the
 * animation duration, text size and text color. setNewsList, showNotices and showWhenLaidOut all
 * fill notices and then call rebuildViews, which inflates one child per text and starts flipping
 * when there is more than one. showWhenLaidOut first splits its string into width-sized segments.
 * Clicks report the child index together with the list last given to setNewsList.
 */
package com.fenlatec.media.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.fenlatec.media.R;
import com.fenlatec.media.data.bean.AssetsNewsListBean.AssetsNewsBean;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 文字轮播广告
 */

public class MarqueeView extends ViewFlipper {

    public final static int MODE_FIRST = 1;
    public final static int MODE_SECOND = 2;

    private Context context;
    /**
     * Each flag records whether its attribute was set explicitly; createItemView overrides the
     * item layout's text size and color only when the matching flag is true.
     */
    private boolean hasCustomDuration = false;
    private boolean hasCustomTextSize = false;
    private boolean hasCustomTextColor = false;
    private int flipInterval = 2000;
    private int animDuration = 300;
    private int textSize = 14;
    private int textColor = 0xFFFFFFFF;
    /**
     * Holds one entry per child view, in order. rebuildViews builds the children from it,
     * addSegmented appends to it and setNotices replaces it with the caller's list.
     */
    private List<String> notices;
    private boolean ellipsizeEnd = false;

    private OnItemClickListener onItemClickListener;
    /**
     * When filled by setNewsList this runs parallel to notices, so entry i is the bean whose name
     * is notice i; it stays null if setNewsList was never called.
     */
    private List<AssetsNewsBean> newsList;

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        this.context = context;

        if (notices == null) {
            notices = new ArrayList<String>();
        }

        // 属性下标: 0 翻页间隔, 1 动画时长, 2 文字大小, 3 文字颜色
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MarqueeViewStyle, defStyle, 0);
        this.flipInterval = a.getInteger(R.styleable.MarqueeViewStyle_mvInterval, flipInterval);
        // Only an explicit mvAnimDuration overrides the animation durations; otherwise the durations
        // in the anim resources stand.
        this.hasCustomDuration = a.hasValue(R.styleable.MarqueeViewStyle_mvAnimDuration);
        this.animDuration = a.getInteger(R.styleable.MarqueeViewStyle_mvAnimDuration, animDuration);
        // The default 14 is used as is. Only an explicit mvTextSize goes through getDimension and
        // then pxToSp, which divides by scaledDensity: 42px at scaledDensity 3 gives 14.
        if (a.hasValue(R.styleable.MarqueeViewStyle_mvTextSize)) {
            this.textSize = (int) a.getDimension(R.styleable.MarqueeViewStyle_mvTextSize, textSize);
            this.textSize = pxToSp(textSize);
            this.hasCustomTextSize = true;
        }
        this.hasCustomTextColor = a.hasValue(R.styleable.MarqueeViewStyle_mvTextColor);
        this.textColor = a.getColor(R.styleable.MarqueeViewStyle_mvTextColor, textColor);

        a.recycle();

        setFlipInterval(flipInterval);

        Animation animIn = AnimationUtils.loadAnimation(this.context, R.anim.anim_marquee_in);
        if (hasCustomDuration) {
            animIn.setDuration(animDuration);
        }
        setInAnimation(animIn);

        Animation animOut = AnimationUtils.loadAnimation(this.context, R.anim.anim_marquee_out);
        if (hasCustomDuration) {
            animOut.setDuration(animDuration);
        }
        setOutAnimation(animOut);
    }

    /**
     * 添加通知公告
     */
    public void showWhenLaidOut(final String str) {
        if (TextUtils.isEmpty(str)) return;
        final ViewTreeObserver ob = getViewTreeObserver();
        // Width is only known after layout, so the split waits for the next global layout. The
        // listener removes itself first, so each call segments its string once.
        ob.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
                addSegmented(str, getWidth());
            }
        });
    }

    /**
     * Replaces notices with the given list (stored as is, not copied) and rebuilds every child
     * with end ellipsizing.
     */
    public void showNotices(List<String> notices) {
        this.ellipsizeEnd = true;
        setNotices(notices);
        rebuildViews();
    }

    public void setNewsList(List<AssetsNewsBean> newsList) {
        this.newsList = newsList;
        List<String> strList = new ArrayList<String>();
        // Names are added in list order, so child index i maps back to newsList.get(i) in
        // createItemView and in the click callback.
        for (AssetsNewsBean bean : newsList) {
            strList.add(bean.getDebtName());
        }
        showNotices(strList);
    }

    /**
     * <p>
     * 将String分割成n段
     * <p>
     * 根据给定的宽度算出每行能摆下的字符
     */
    private void addSegmented(String str, int width) {
        int strLength = str.length();
        // pxToDp divides by density: a width of 1080px at density 3 gives 360, and with textSize
        // 14 that is 25 characters per segment.
        int dpWidth = pxToDp(width);
        int lineNum = dpWidth / textSize;

        // A width under half a dp rounds to 0 in pxToDp and aborts here with an exception.
        if (dpWidth == 0) {
            throw new RuntimeException("Please set MarqueeView width !");
        }

        if (strLength <= lineNum) {
            notices.add(str);
        } else {
            // Ceiling division: 60 characters at 25 per segment gives 60 / 25 = 2 with remainder
            // 10, so n is 3.
            int n = (strLength % lineNum == 0) ? (strLength / lineNum) : (strLength / lineNum + 1);
            for (int i = 0; i < n; i++) {
                int begin = i * lineNum;
                int end;
                // The last segment is cut at the end of the string: with 60 characters the third
                // segment is [50, 60).
                if ((i + 1) * lineNum >= strLength) {
                    end = strLength;
                } else {
                    end = (i + 1) * lineNum;
                }
                notices.add(str.substring(begin, end));
            }
        }
        // Segments are appended after any existing notices, so earlier texts stay in the rotation.
        rebuildViews();
    }

    public boolean rebuildViews() {
        // With null or empty notices nothing changes: the current children stay and the method
        // returns false.
        if (notices != null && notices.size() != 0) {
            // Old children are removed first, so a rebuild replaces the previous set instead of
            // adding to it.
            removeAllViews();
            for (int i = 0; i < notices.size(); i++) {
                final int index = i;
                final View itemView = createItemView(notices.get(i), i);
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(index, itemView, newsList);
                        }
                    }
                });
                addView(itemView);
            }
            if (notices.size() > 1) {
                startFlipping();
            }
            return true;
        }
        return false;
    }

    private View createItemView(String str, int index) {
        View view = View.inflate(getContext(), R.layout.item_marquee_view, null);

        TextView contentTv = (TextView) view.findViewById(R.id.tv_msg);
        contentTv.setText(str);
        if (hasCustomTextSize) {
            contentTv.setTextSize(textSize);
        }
        if (hasCustomTextColor) {
            contentTv.setTextColor(textColor);
        }
        if (ellipsizeEnd) {
            contentTv.setEllipsize(TextUtils.TruncateAt.END);
        }
        contentTv.setTag(index);

        // The status label is optional in the item layout. When present, it reads newsList at the
        // same index and shows its text only for activity type 1, clearing it otherwise.
        TextView tvSuccess = (TextView)view.findViewById(R.id.tv_success);
        if (tvSuccess != null) {
            if (newsList.get(index).getActivityType() == 1) {
                tvSuccess.setText("发债成功");
            } else {
                tvSuccess.setText("");
            }
        }

        return view;
    }

    public int getPosition() {
        return (Integer) getCurrentView().getTag();
    }

    public List<String> getNotices() {
        return notices;
    }

    public void setNotices(List<String> notices) {
        this.notices = notices;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public int pxToDp(float pValue) {
        // Adds 0.5 before truncating to round to the nearest dp: 1079px at density 3 is 359.67,
        // which gives 360.
        return (int) (pValue / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public int pxToSp(float pValue) {
        return (int) (pValue / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * position is the child index; newsList is the list from setNewsList, or null if none was set.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, View view,
                         List<AssetsNewsBean> newsList);
    }
}
