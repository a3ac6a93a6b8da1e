// Stand-in for MagicIndicator (com.github.hackware1993:MagicIndicator, not served): the indicator of a CommonNavigator
// (a View drawn over the titles, which it is given).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

public interface IPagerIndicator {
    void setTitleViews(List<View> titleViews);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
