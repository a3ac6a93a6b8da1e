/*
 * Builds the news screen. Three fragments, each paired with a new presenter, go into a view pager
 * through SimpleFragmentAdapter, and a MagicIndicator tab strip is bound to that pager. Tab taps
 * move the pager, and ViewPagerHelper makes pager swipes move the indicator. The starting page is
 * chosen only after the adapter is in place.
 */
package com.fenlatec.media.activity.news;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;

import com.fenlatec.media.R;
import com.fenlatec.media.activity.news.message.NewsFlashFragment;
import com.fenlatec.media.activity.news.message.NewsFlashPresenter;
import com.fenlatec.media.activity.news.recommend.RecommendFragment;
import com.fenlatec.media.activity.news.recommend.RecommendPresenter;
import com.fenlatec.media.activity.news.report.ReportFragment;
import com.fenlatec.media.activity.news.report.ReportPresenter;
import com.fenlatec.media.adapter.SimpleFragmentAdapter;
import com.fenlatec.media.base.BaseActivity;
import com.fenlatec.media.utils.DisplayUtils2;
import com.fenlatec.media.views.MessageViewPager;
import com.fenlatec.media.views.TabTitleView;

import java.util.ArrayList;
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

/**
 * 新闻: the news screen opened from the find tab's news rows. Its tabs are the recommended news, the
 * news flashes and the research reports, each created with its presenter. The "tag" extra picks
 * the first tab shown: "1" the news flashes, anything else the recommended news.
 */
public class NewActivity extends BaseActivity {
    /**
     * The order must match the fragments list in onCreate: 0 recommended, 1 flashes, 2 reports.
     * getCount takes its length from this array.
     */
    private static final String[] TAB_TITLES = {"推荐", "快讯", "研报"};
    /**
     * Page indexes in that same order.
     */
    private static final int TAB_RECOMMEND = 0;
    private static final int TAB_FLASH = 1;

    /**
     * ButterKnife fills these fields by id once the activity is bound. onCreate reads them right
     * after setContentView, so binding must have happened by then.
     */
    @BindView(R.id.ib_back)
    ImageButton mIbBack;
    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.view_pager)
    MessageViewPager mViewPager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarDarkFont();
        setContentView(R.layout.activity_new);

        // Each presenter hands itself to its fragment, which loads once its view is created.
        RecommendFragment recommendFragment = new RecommendFragment();
        new RecommendPresenter(recommendFragment);
        NewsFlashFragment flashFragment = new NewsFlashFragment();
        new NewsFlashPresenter(flashFragment);
        ReportFragment reportFragment = new ReportFragment();
        new ReportPresenter(reportFragment);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(recommendFragment);
        fragments.add(flashFragment);
        fragments.add(reportFragment);
        // The adapter goes in before setCurrentItem below, which needs pages to move to.
        mViewPager.setAdapter(new SimpleFragmentAdapter(getSupportFragmentManager(), fragments));
        initMagicIndicator();

        // A null intent or a missing extra gives null, which selects the recommended tab.
        String tag = getIntent() != null ? getIntent().getStringExtra("tag") : null;
        mViewPager.setCurrentItem("1".equals(tag) ? TAB_FLASH : TAB_RECOMMEND);

        mIbBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the three titles across the full width of the strip.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return TAB_TITLES.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new TabTitleView(context);
                titleView.setText(TAB_TITLES[index]);
                titleView.setTextSize(16);
                titleView.setGravity(Gravity.CENTER);
                // 12dp of horizontal padding, converted to pixels for setPadding.
                titleView.setPadding(DisplayUtils2.dpToPxInt(12.0F), 0, DisplayUtils2.dpToPxInt(12.0F), 0);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed 20dp width set below instead of
                // following each title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3.0));
                indicator.setLineWidth(UIUtil.dip2px(context, 20.0));
                indicator.setColors(ContextCompat.getColor(NewActivity.this, R.color.color_be9a39));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        // Binding connects the pager's scroll and page events to the indicator, so the underline
        // follows swipes.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }
}
