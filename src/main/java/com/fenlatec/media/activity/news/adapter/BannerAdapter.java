/*
 * Feeds a RecyclerView with banner slides from a BannerListBean and repeats the slide list thirty
 * times, so the user can scroll through the slides many times before reaching the end.
 * onCreateViewHolder hands off to createHolder, which also keeps the parent's Context for release.
 * onBindViewHolder hands off to bindBanner, which maps the adapter position back onto the real
 * list and reports taps to the listener. setBanner swaps the data and refreshes every row. release
 * clears the image memory cache through the stored Context and drops the listener.
 */
package com.fenlatec.media.activity.news.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhy.autolayout.utils.AutoUtils;
import com.fenlatec.media.R;
import com.fenlatec.media.data.bean.BannerListBean;
import com.fenlatec.media.image.ImageUtils;

public class BannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // banner bean
    private BannerListBean banner;
    /**
     * Checked at tap time, so after release sets it to null, taps on rows already bound no longer
     * call back.
     */
    private OnBannerClickListener listener;
    /**
     * Set only when createHolder runs, so release depends on at least one holder having been
     * created.
     */
    private Context context;

    public BannerAdapter(BannerListBean banner, OnBannerClickListener listener) {
        this.banner = banner;
        this.listener = listener;
    }

    public void setBanner(BannerListBean banner) {
        this.banner = banner;
        notifyDataSetChanged();
    }

    public BannerHolder createHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();

        View bannerLayout = LayoutInflater.from(context).inflate(R.layout.item_news_banner, parent, false);
        return new BannerHolder(bannerLayout);
    }

    public void bindBanner(BannerHolder holder, final int position) {
        // getItemCount is zero for a null or empty banner, so this guard also keeps the modulo
        // below from dividing by zero.
        if (getItemCount() != 0) {
            // With 5 slides the count is 150, and position 37 maps to 37 % 5 = 2, which is the
            // third slide.
            final int index = position % banner.getListSize();

            holder.titleText.setText(banner.getList().get(index).getTitle());

            //加载banner图片
            ImageUtils.displayBanner(holder.bannerImage, banner.getList().get(index).getImgsrc());
            // Captured so the listener receives the same row view that was bound here.
            final View itemView = holder.itemView;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onBannerClick(banner.getList().get(index), itemView);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The list is repeated thirty times, so 4 slides give 120 positions, and a null or empty
        // banner gives 0.
        return banner == null || banner.getListSize() == 0 ? 0 : banner.getListSize() * 30;
    }

    public interface OnBannerClickListener {
        void onBannerClick(BannerListBean.BannerBean bean, View view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindBanner((BannerHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    static class BannerHolder extends RecyclerView.ViewHolder {
        private ImageView bannerImage;
        private TextView titleText;

        public BannerHolder(View itemView) {
            super(itemView);
            // Applied to the whole row before the child views are looked up.
            AutoUtils.auto(itemView);
            bannerImage = (ImageView) itemView.findViewById(R.id.img_banner);
            titleText = (TextView) itemView.findViewById(R.id.tv_banner_title);
        }
    }

    public void release() {
        ImageUtils.clearMemoryCache(context);
        if (listener != null)
            listener = null;
    }
}
