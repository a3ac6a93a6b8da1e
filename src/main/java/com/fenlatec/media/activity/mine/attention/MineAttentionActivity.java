/*
 * Shows the items the user follows in two swipeable tabs, one page of debt entries and one of
 * organizations, with a MagicIndicator tab strip above the pager. onCreate sets the layout, then
 * initPager builds the two fragments, pairs each with its presenter and gives them to the
 * ViewPager through a SimpleFragmentAdapter. initIndicator then builds one styled title per entry
 * in titles plus a line indicator, and binds the strip to the pager so taps and swipes stay in
 * step. Titles and fragments are matched purely by list position, and the back button only
 * finishes the activity.
 */
package com.fenlatec.media.activity.mine.attention;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;

import butterknife.BindView;

import com.fenlatec.media.R;
import com.fenlatec.media.activity.mine.attention.debt.MineAttentionDebtFragment;
import com.fenlatec.media.activity.mine.attention.debt.MineAttentionDebtPresenter;
import com.fenlatec.media.activity.mine.attention.organization.MineAttentionOrganFragment;
import com.fenlatec.media.activity.mine.attention.organization.MineAttentionOrganPresenter;
import com.fenlatec.media.adapter.SimpleFragmentAdapter;
import com.fenlatec.media.base.BaseActivity;
import com.fenlatec.media.utils.DisplayUtils2;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class MineAttentionActivity extends BaseActivity {
    /**
     * The three view fields are filled by MineAttentionActivity_ViewBinding and cleared by its
     * unbind, so they hold null outside that window.
     */
    @BindView(R.id.ib_back)
    ImageButton mIbBack;
    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    /**
     * These indexes match both the order the fragments are added in initPager and the order of
     * TAB_TITLES. Changing one order means changing the others.
     */
    private static final int TAB_DEBT = 0;
    private static final int TAB_ORGAN = 1;

    private static final String[] TAB_TITLES = {"债", "机构"};
    /**
     * Fixed-size list backed by TAB_TITLES; the navigator adapter reads both its size and its
     * entries, so each title must have a fragment at the same index in initPager.
     */
    private List<String> titles = Arrays.asList(TAB_TITLES);
    /**
     * Assigned only in initPager, so it stays null until onCreate has run that step.
     */
    private List<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarDarkFont();
        setContentView(R.layout.activity_mine_attention);

        setStatusBarDarkFont();
        // Order matters here. The pager gets its adapter before initIndicator binds the indicator to
        // it and selects TAB_DEBT.
        initPager();
        initIndicator();
        initBackButton();
    }

    /**
     * Fragment order in the list sets the page index, which is TAB_DEBT for the debt fragment and
     * TAB_ORGAN for the organization fragment.
     */
    private void initPager() {
        MineAttentionDebtFragment mineAttentionDebtFragment = new MineAttentionDebtFragment();
        MineAttentionOrganFragment mineAttentionOrganFragment = new MineAttentionOrganFragment();
        fragments = new ArrayList<>();
        fragments.add(mineAttentionDebtFragment);
        fragments.add(mineAttentionOrganFragment);
        SimpleFragmentAdapter psAdapter = new SimpleFragmentAdapter(getSupportFragmentManager(), fragments);
        // the presenters attach themselves to their fragments when constructed
        new MineAttentionDebtPresenter(mineAttentionDebtFragment);
        new MineAttentionOrganPresenter(mineAttentionOrganFragment);
        // Until this adapter is set the pager has no pages, so initIndicator's setCurrentItem call
        // depends on this line having run.
        mViewPager.setAdapter(psAdapter);
    }

    private void initBackButton() {
        mIbBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    /**
     * Builds the tab strip from titles and ties it to mViewPager; it needs the pager adapter
     * already in place and mMagicIndicator already bound.
     */
    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // One tab per title; a null list would give a strip with no tabs.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // A colour-transition title blends from the normal to the selected colour as the
                // pager scrolls, but all three colours set below are the same, so the text keeps
                // one colour and only the indicator line marks the selected tab.
                SimplePagerTitleView clipPagerTitleView = new ColorTransitionPagerTitleView(context);
                clipPagerTitleView.setText(titles.get(index));
                // getDimension already returns pixels, so the size is set in COMPLEX_UNIT_PX to
                // stop it being scaled a second time as sp.
                clipPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_18));
                clipPagerTitleView.setTextColor(ContextCompat.getColor(MineAttentionActivity.this, R.color.color_17181a));
                clipPagerTitleView.setNormalColor(ContextCompat.getColor(MineAttentionActivity.this, R.color.color_17181a));
                clipPagerTitleView.setSelectedColor(ContextCompat.getColor(MineAttentionActivity.this, R.color.color_17181a));
                clipPagerTitleView.setGravity(Gravity.CENTER);
                // 37 dp of padding on the left and right, converted to pixels, sets each tab's
                // width around its text.
                clipPagerTitleView.setPadding(DisplayUtils2.dpToPxInt(37), 0, DisplayUtils2.dpToPxInt(37), 0);
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The captured index doubles as the page index, which holds because titles
                        // and fragments share their order.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 25 dp width set below rather than
                // stretching it to the title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3.5));
                indicator.setLineWidth(UIUtil.dip2px(context, 25));
                // Different interpolators move the line's two ends at different speeds during a
                // swipe, so the line stretches and then shrinks as it travels.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ContextCompat.getColor(MineAttentionActivity.this, R.color.color_17181a));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);

        // Forwards the pager's scroll and page-selection events to the strip; the navigator has to
        // be set before this so there is something to move.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
        // Starts on the debt tab, the first page.
        mViewPager.setCurrentItem(TAB_DEBT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
