/*
 * Lists NewsBean items below a header view, relying on BaseHeaderAdapter to place the header and
 * to call createItemViewHolder and bindItem for the other rows. getItemViewType turns every
 * non-header type into TYPE_NORMAL, so only one row layout is needed. bindItem fills the title,
 * source, relative publish time and cover image of each row, and forwards taps to the listener.
 */
package com.fenlatec.media.activity.news.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zhy.autolayout.utils.AutoUtils;
import com.fenlatec.media.R;
import com.fenlatec.media.base.BaseHeaderAdapter;
import com.fenlatec.media.data.bean.NewsBean;
import com.fenlatec.media.image.ImageUtils;
import com.fenlatec.media.utils.TimeUtils2;

public class NewsRecommendAdapter extends BaseHeaderAdapter<NewsBean> {
    private OnNewsClickListener listener;

    /**
     * The header view is handed to the base adapter before any rows are created.
     */
    public NewsRecommendAdapter(View view, OnNewsClickListener listener) {
        setHeaderView(view);

        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        int type = super.getItemViewType(position);
        // The header type passes through unchanged, and every other value from the base becomes
        // TYPE_NORMAL.
        return type != TYPE_HEADER ? TYPE_NORMAL : type;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any type other than TYPE_NORMAL.
        RecyclerView.ViewHolder holder = null;

        if (viewType == TYPE_NORMAL) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news, parent, false);

            holder = new NewsHoler(view);
        }

        return holder;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, final NewsBean bean) {
        if (holder instanceof NewsHoler) {
            ((NewsHoler) holder).mTvTitle.setText(bean.getTitle());
            ((NewsHoler) holder).mTvSource.setText(bean.getFrom());
            ((NewsHoler) holder).mTvReadNumber.setText(TimeUtils2.formatRelativeTime(String.valueOf(bean.getPtime())));

            ImageUtils.displayWithDefault(((NewsHoler) holder).mIvPicture, bean.getCoverImg());

            final View itemView = holder.itemView;

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A null listener simply makes the tap do nothing.
                    if (listener != null) {
                        listener.onItemClick(bean, itemView);
                    }
                }
            });
        }
    }

    /**
     * Maps 1 to "推荐 · " and 2 to "热文 · ". 0 and any other value give an empty prefix.
     */
    private String getPrefix(int wordType) {
        String prefix;
        switch (wordType) {
            case 0:
                prefix = "";
                break;
            case 1:
                prefix = "推荐 · ";
                break;
            case 2:
                prefix = "热文 · ";
                break;
            default:
                prefix = "";
                break;
        }
        return prefix;
    }


    class NewsHoler extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_picture)
        ImageView mIvPicture;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_read_number)
        TextView mTvReadNumber;
        @BindView(R.id.tv_source)
        TextView mTvSource;

        NewsHoler(View view) {
            super(view);
            // The row is scaled before its views are bound into the fields.
            AutoUtils.auto(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnNewsClickListener {
        public void onItemClick(@NonNull NewsBean bean, View view);
    }
}
