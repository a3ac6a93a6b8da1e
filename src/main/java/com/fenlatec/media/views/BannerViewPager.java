/*
 * Shows a row of images, one per item, in a ViewPager with a circle indicator, and reports taps
 * with the item of the current page. setDataWithColors builds one ImageView per item, plus two
 * more when there are exactly two items. It then attaches the shared adapter and starts on the
 * middle copy. The adapter, the page listener and the click handler all map a page to its item by
 * position modulo the item count. Touches toggle scrollEnabled and record a lift time for callers
 * to read; the class itself only stores these values.
 */
package com.fenlatec.media.views;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.cyvolio.kankan.player.util.image.ImageLoader;
import com.fenlatec.media.R;
import com.fenlatec.media.common.Logger;
import com.fenlatec.media.utils.CollectionUtils;
import com.fenlatec.media.views.indicator.CircleNavigator;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Banner that appears endless: with two or more items the pager holds three copies of the items, every page maps back to
 * an item by position % size, and settling near either end jumps one copy inward without
 * animation.
 */
public class BannerViewPager<T> extends RelativeLayout implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private static final String TAG = "BannerViewPager";
    private final ViewPager viewPager;
    private MagicIndicator magicIndicator;
    private CircleNavigator circleNavigator;
    private List<T> items;
    private ImageView firstImage;
    private ImageView secondImage;
    /**
     * Views built by the last setDataWithColors call, in the same order as items; the adapter
     * reuses them instead of creating new pages.
     */
    private List<ImageView> imageViews = new ArrayList<>();

    /**
     * Wall-clock milliseconds of the last finger lift or cancel; stays 0 until the first one.
     */
    private long touchEventTime;
    private boolean scrollEnabled = true;
    private final Context context;

    /**
     * Delegates so that banners created in code also run the inflation in the two-argument
     * constructor.
     */
    public BannerViewPager(Context context) {
        this(context, null);
    }

    /**
     * 是否可以轮播
     */
    public boolean isScrollEnabled() {
        return scrollEnabled;
    }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            // A finger down sets scrollEnabled to false. Lifting it, or a cancelled gesture, sets it to true again and
            // records the time returned by getTouchEventTime().
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    scrollEnabled = false;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    scrollEnabled = true;
                    touchEventTime = System.currentTimeMillis();
                    break;
            }
            return super.dispatchTouchEvent(ev);
        }

    /**
     * 继续轮播
     */
    public void resumeScroll() {
        scrollEnabled = true;
    }

    /**
     * 暂停轮播
     */
    public void pauseScroll() {
        scrollEnabled = false;
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflating into this attaches the layout's children directly, so the pager and indicator
        // can be found by id right afterwards.
        inflate(context, R.layout.view_banner_vp, this);
        viewPager = (ViewPager) findViewById(R.id.view_banner_vp);
        magicIndicator = (MagicIndicator) findViewById(R.id.view_banner_indicator);
    }

    public void setData(List<T> items, BannerImageUrlProvider<T> provider) {
        // The selected circle is opaque white; the others are white at alpha 179 of 255, about 70
        // percent.
        setDataWithColors(Color.WHITE, Color.argb(179, 255, 255, 255), items, provider);
    }

    public void setOnBannerPageClickListener(OnBannerPageClickListener<T> listener) {
        this.clickListener = listener;
    }

    public void setDataWithColors(int selectedColor, int normalColor, List<T> items, BannerImageUrlProvider<T> provider) {
        // A null or empty list returns early and leaves any earlier items, views and adapter in
        // place.
        if (CollectionUtils.isEmpty(items)) {
            return;
        }
        int count = items.size();
        circleNavigator = new CircleNavigator(context);
        circleNavigator.setCircleCount(count);
        circleNavigator.setSelectedCircleColor(selectedColor);
        circleNavigator.setNormalCircleColor(normalColor);
        magicIndicator.setNavigator(circleNavigator);
        // The copy means later changes to the caller's list do not alter the pages or the items
        // passed to clicks.
        this.items = new ArrayList<>(items);
        // Clearing before rebuilding keeps imageViews aligned index for index with this.items.
        imageViews.clear();
        for (int i = 0; i < this.items.size(); i++) {
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            image.setOnClickListener(this);
            T item = this.items.get(i);
            String url = null;
            // A null item or a missing provider passes a null url to loadImage.
            if (item != null && provider != null) {
                url = provider.getImageUrl(item);
            }
            loadImage(url, image);
            imageViews.add(image);
        }
        // With two items there are six pages. These extra views serve pages 0 and 1, and again 4
        // and 5, while imageViews serve pages 2 and 3.
        if(this.items.size() == 2){
            firstImage = new ImageView(context);
            firstImage.setScaleType(ImageView.ScaleType.FIT_XY);
            firstImage.setOnClickListener(this);
            String firstUrl= null;
            T firstItem = this.items.get(0);
            if (firstItem!= null && provider != null){
                firstUrl = provider.getImageUrl(firstItem);
            }
            if(!TextUtils.isEmpty(firstUrl)){
                ImageLoader.load(firstImage,firstUrl);
            }else {
                ImageLoader.load(firstImage,R.mipmap.banner_default);
            }
            loadImage(firstUrl, firstImage);
            secondImage = new ImageView(context);
            secondImage.setScaleType(ImageView.ScaleType.FIT_XY);
            secondImage.setOnClickListener(this);
            String secondUrl= null;
            T secondItem = this.items.get(1);
            if (secondItem!= null && provider != null){
                secondUrl = provider.getImageUrl(secondItem);
            }
            loadImage(secondUrl, secondImage);
        }

        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        // Starting at page items.size(), the first page of the middle copy, shows item 0 with a
        // full copy on each side; for example, 3 items start at page 3 of 9.
        viewPager.setCurrentItem(this.items.size(), false);
    }

    public void loadImage(String uri, ImageView target){
        // banner_default shows while loading and replaces a failed load; IMMEDIATE priority asks
        // Glide to load banners ahead of lower-priority requests.
        Glide.with(context).load(uri).placeholder(R.mipmap.banner_default).error(R.mipmap.banner_default).priority(Priority.IMMEDIATE).into(target);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    private PagerAdapter adapter = new PagerAdapter() {

        @Override
        public int getCount() {
            // Three pages per item, e.g. 3 items give 9 pages; a single item gets one page. items is
            // non-null here because the adapter is only attached after a non-empty setDataWithColors call.
            return items.size() == 1 ? 1 : items.size() * 3;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // For example, with 3 items page 7 gives index 1.
            int index = position % items.size();
            ImageView image = null;
            if (items.size()==2) {
                // For example, the start page 2 and its neighbours 1 and 3 get imageViews[0],
                // secondImage and imageViews[1], three distinct views.
                if (position == 0 || position == 4) {
                    image = firstImage;
                } else if (position == 1 || position == 5) {
                    image = secondImage;
                } else {
                    image = imageViews.get(index);
                }
            } else{
                image = imageViews.get(index);
            }

            // Overrides the FIT_XY set when the view was built, so pages are cropped to fill the
            // pager.
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // A reused view may still be attached from another page; ViewGroup throws when adding
            // a child that already has a parent, so it is detached first.
            if (image.getParent() != null) {
                container.removeView(image);
            }
            container.addView(image);
            return image;
        }

        // Pages are never removed here; cached views stay in the container until instantiateItem
        // detaches them for reuse.
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    };

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The indicator has only items.size() circles, so pager positions are reduced to item
        // indexes before forwarding.
        magicIndicator.onPageScrolled((position) % items.size(), positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        magicIndicator.onPageSelected((position) % items.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        magicIndicator.onPageScrollStateChanged(state);
        // Jumps only after the scroll has settled, so the switch is not animated; a single item
        // has one page and nothing to wrap.
        if (state == ViewPager.SCROLL_STATE_IDLE && items.size() > 1) {
            int currentItem = viewPager.getCurrentItem();
            // With 3 items (9 pages), settling on page 1 jumps to 4, and settling on page 7 (9 -
            // 2) jumps to 4; each shows item 1 from the middle copy. With 2 items, page 1 goes to
            // 3 and page 4 goes to 2.
            if (currentItem <= 1) {
                viewPager.setCurrentItem(currentItem + items.size(), false);
            } else if (currentItem >= items.size() * 3 - 2) {
                viewPager.setCurrentItem(currentItem - items.size(), false);
            }
        }
    }

    public interface BannerImageUrlProvider<T> {
        String getImageUrl(T item);
    }

    @Override
    public void onClick(View v) {
        // The clicked view is ignored; the item comes from the pager's current page, which is the
        // visible one when a page is tapped.
        if (clickListener != null) {
            Logger.logInfo("BannerViewPager", "haha");
            int currentPosition = viewPager.getCurrentItem();
            currentPosition = currentPosition % items.size();
            clickListener.onPageClick(items.get(currentPosition));
        }
    }

    public interface OnBannerPageClickListener<T> {
        void onPageClick(T item);
    }

    /**
     * Null until set; taps are ignored until then.
     */
    private OnBannerPageClickListener<T> clickListener;

    /**
     * Returns 0 if no finger has been lifted since creation.
     */
    public long getTouchEventTime() {
        return touchEventTime;
    }
}
