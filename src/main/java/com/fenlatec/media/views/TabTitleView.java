/*
 * Sets the title's normal and selected colours from the app's resources and shows it in the normal
 * colour. The base class changes the colour on selection, and these overrides change the typeface
 * to bold and back.
 */
package com.fenlatec.media.views;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;

import com.fenlatec.media.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * A tab title in the app's tab colours: grey, gold and bold when its page is selected.
 */
public class TabTitleView extends SimplePagerTitleView {

    public TabTitleView(Context context) {
        super(context);
        setNormalColor(ContextCompat.getColor(context, R.color.color_868d9e));
        setSelectedColor(ContextCompat.getColor(context, R.color.color_be9a39));
        // The title shows the unselected colour until the first onSelected call.
        setTextColor(mNormalColor);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setTypeface(Typeface.DEFAULT);
    }
}
