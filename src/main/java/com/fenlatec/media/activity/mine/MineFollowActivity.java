/*
 * Shows a user's follow relationships as pages in a ViewPager, with a MagicIndicator tab strip
 * above it. onCreate reads the launching Intent to pick the view mode, the tab titles and whose id
 * to show, builds a list of MineFollowFragment pages and hands it to FragmentListAdapter.
 * bindIndicator then builds the tab strip from that same list and tabTitles, and links it to the
 * pager. In mode 0 there are two pages (tab 0 and tab 1); when the Intent carries a "userid"
 * extra, only the tab-1 page is built and the strip is hidden.
 */
package com.fenlatec.media.activity.mine;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;

import com.fenlatec.media.R;
import com.fenlatec.media.adapter.FragmentListAdapter;
import com.fenlatec.media.base.BaseActivity;
import com.fenlatec.media.data.http.Global;
import com.fenlatec.media.fragment.MineFollowFragment;
import com.fenlatec.media.views.ScaleTransitionTitleView;
import com.fenlatec.media.widget.AutoToolbar;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class MineFollowActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "MineFollowActivity";

    @BindView(R.id.toolbar)
    AutoToolbar toolbar;
    @BindView(R.id.indicator)
    MagicIndicator indicator;
    @BindView(R.id.view_page)
    ViewPager viewPage;
    @BindView(R.id.ib_back)
    ImageButton mIbBack;

    /**
     * Indexed by page position in getTitleView. onCreate swaps in the other pair when the Intent
     * has an "other" extra, which has to happen before bindIndicator builds the titles.
     */
    public String[] tabTitles = {"关注我的", "我关注的"};
    List<Fragment> fragments;
    FragmentListAdapter pagerAdapter;


    /**
     * Tab index passed to MineFollowFragment for the first page; the second page is built with 1.
     */
    public static final int TAB_FOLLOWERS = 0;
    /**
     * Same text as the extra whose presence switches viewMode to 1 in onCreate.
     */
    public static final String KEY_USER_ID = "userid";

    /**
     * 0 when the Intent lacks a "userid" extra, 1 otherwise; forwarded to each page fragment, and
     * it decides whether the first page is built.
     */
    private int viewMode = 0;
    /**
     * Id whose lists are shown: the "userId" long extra when present (getLongExtra yields 0 if it
     * is not a long), otherwise Global.getUserId().
     */
    private long userId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_follow);

        toolbar.setBackgroundColor(ContextCompat.getColor(this,R.color.white));
        setStatusBarDarkFont();
        initToolbarWithBack(toolbar,false,"关注",false);
        mIbBack.setVisibility(View.VISIBLE);
        mIbBack.setOnClickListener(this);
        // Key case matters: "userid" here only selects the mode, while "userId" below carries the
        // id; they are separate extras.
        if (getIntent().hasExtra("userid")) {
            viewMode = 1;
        }
        if (getIntent().hasExtra("other")) {
            tabTitles = new String[]{"关注TA的人", "TA关注的人"};
        }
        if(getIntent().hasExtra("userId")){
            userId = getIntent().getLongExtra("userId", 0);
        }else {
            userId = Global.getUserId();
        }
        fragments = new ArrayList<>();
        // Example: with no "userid" extra, fragments becomes [tab 0, tab 1]; with it, fragments is
        // [tab 1] alone, so position 0 shows the second list.
        if (viewMode == 0) {
            //只有自己看自己时，显示indicator
            fragments.add(MineFollowFragment.newInstance(TAB_FOLLOWERS, viewMode, userId));
        } else {
            indicator.setVisibility(View.GONE);
        }

        fragments.add(MineFollowFragment.newInstance(1, viewMode, userId));
        pagerAdapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
        viewPage.setAdapter(pagerAdapter);

        // Must run after fragments is filled, because the navigator's count and the choice of
        // starting page both read it.
        bindIndicator();
    }

    public void bindIndicator() {
        initNavigator();
        ViewPagerHelper.bind(indicator, viewPage);
        // Jumping to page 1 needs two pages, so with a single page the "type" extra is ignored.
        if (fragments.size() > 1 && getIntent().hasExtra("type")) {
            viewPage.setCurrentItem(1);
        }
    }

    /**
     * CommonNavigatorAdapter asks for one title per fragment and a single line indicator; the
     * navigator must be set on the indicator before ViewPagerHelper.bind links it to the pager.
     */
    public void initNavigator() {
        indicator.setBackgroundResource(R.drawable.round_indicator_gray_bg);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionTitleView simplePagerTitleView = new ScaleTransitionTitleView(context);
                // index runs from 0 to fragments.size() - 1, so tabTitles needs at least that many
                // entries; both title arrays have two.
                simplePagerTitleView.setText(tabTitles[index]);
                simplePagerTitleView.setMinScale(1.0f);
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.color_description));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.white));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is captured final, so each title switches the pager to its own
                        // page.
                        viewPage.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                float height = context.getResources().getDimension(R.dimen.navigator_follow_height);
                indicator.setLineHeight(height);
                // A radius of half the line height makes the ends fully round; for example, a 30px
                // line gets 15px corners.
                indicator.setRoundRadius(height / 2);
                indicator.setColors(getResources().getColor(R.color.color_follow_tab));
                return indicator;
            }

        });
        indicator.setNavigator(commonNavigator);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
        }
    }
}
