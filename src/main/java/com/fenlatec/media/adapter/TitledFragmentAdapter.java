/*
 * Serves a list of fragments as ViewPager pages, with optional tab titles. Both lists may be null:
 * with no fragments there are no pages, and with no titles every page title is null. A titles
 * list, when given, needs an entry for each page position.
 */
package com.fenlatec.media.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class TitledFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private final List<String> titles;

    public TitledFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
        this.titles = null;
    }

    public TitledFragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments == null ? null : fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles == null ? null : titles.get(position);
    }

}
