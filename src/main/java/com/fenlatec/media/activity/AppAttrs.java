package com.fenlatec.media.activity;

import com.fenlatec.media.R;

/**
 * The app's styleables as the views read them, by index (res/values/attrs_views.xml).
 */
public final class AppAttrs {
    private AppAttrs() {
    }

    public static final class Styleable {
        public static final int[] SimpleViewBehavior = R.styleable.SimpleViewBehavior;
        public static final int[] MarqueeViewStyle = R.styleable.MarqueeViewStyle;
        public static final int[] EmojiColumn = R.styleable.EmojiColumn;
        public static final int[] ExpandableView = R.styleable.ExpandableView;
        public static final int[] screen_orientation = R.styleable.screen_orientation;
        public static final int[] ExpandableTextView = R.styleable.ExpandableTextView;
        public static final int[] PileLayout = R.styleable.PileLayout;
        public static final int[] RedTipTextView = R.styleable.RedTipTextView;
        public static final int[] VipTextView = R.styleable.VipTextView;
        public static final int[] FlowLayout = R.styleable.AppFlowLayout;

        private Styleable() {
        }
    }
}
