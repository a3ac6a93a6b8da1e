package com.fenlatec.media.views.banner;

import android.os.Handler;
import android.support.v4.view.ViewPager;

import com.fenlatec.media.views.BannerViewPager;

/**
 * Turns a banner to its next page every few seconds, and posts itself again. While a finger is on
 * the banner, or within the interval after it was lifted, the banner stays where it is.
 */
public class BannerAutoPlayTask implements Runnable {
    public static final long INTERVAL = 3000L;

    private final BannerViewPager<?> banner;
    private final Handler handler;

    public BannerAutoPlayTask(BannerViewPager<?> banner, Handler handler) {
        this.banner = banner;
        this.handler = handler;
    }

    @Override
    public void run() {
        ViewPager pager = banner.getViewPager();
        boolean touchedLately = System.currentTimeMillis() - banner.getTouchEventTime() < INTERVAL;
        if (banner.isScrollEnabled() && !touchedLately && pager.getAdapter() != null && pager.getAdapter().getCount() > 1) {
            pager.setCurrentItem(pager.getCurrentItem() + 1, true);
        }
        handler.postDelayed(this, INTERVAL);
    }
}
