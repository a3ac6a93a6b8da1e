/*
 * Lists news items as single text rows. Data arrives through setNews, which loads or replaces the
 * list, or through addNews, which appends to it. Items of activity type 1 show a formatted summary
 * of debt name, deadline, issuing scale and coupon rate, and do nothing when tapped. Other items
 * show only the debt name and open their URL in WebActivity when tapped.
 */
package com.fenlatec.media.activity.asset.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zhy.autolayout.utils.AutoUtils;
import com.fenlatec.media.R;
import com.fenlatec.media.data.bean.AssetsNewsListBean;
import com.fenlatec.media.web.WebActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 精彩资讯Adapter
 */

public class AssetNewsAdapter extends RecyclerView.Adapter<AssetNewsAdapter.NewsViewHolder> {
    /**
     * Captured from the parent in onCreateViewHolder and used during binding to format strings and
     * start activities.
     */
    private Context context;
    private List<AssetsNewsListBean.AssetsNewsBean> news;

    public AssetNewsAdapter() {
    }

    public void addNews(List<AssetsNewsListBean.AssetsNewsBean> news) {
        // Creates the list on first use, so appending works before any setNews call.
        if (this.news == null) {
            this.news = new ArrayList<>();
        }
        this.news.addAll(news);
        notifyDataSetChanged();
    }

    public void setNews(List<AssetsNewsListBean.AssetsNewsBean> news) {
        // The first load copies the items into a new list and reports them as inserted from
        // position 0. Later calls keep the given list itself and redraw every row.
        if (this.news == null) {
            this.news = new ArrayList<>();
            this.news.addAll(news);
            notifyItemRangeInserted(0, this.news.size());
        } else {
            this.news = news;
            notifyDataSetChanged();
        }
    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adpter_asset_news, parent, false);

        return new NewsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(NewsViewHolder holder, int position) {
        final AssetsNewsListBean.AssetsNewsBean bean = news.get(position);
        String summary = context.getString(R.string.asset_news_item_info, bean.getDebtName(), bean
                .getDeadline(), bean.getIssuingScale(), bean.getCouponRate());
        if (bean.getActivityType() == 1) {
            holder.mTvNews.setText(summary);
        } else {
            holder.mTvNews.setText(bean.getDebtName());
        }
        // Each bind sets a new listener, replacing the one left from the holder's previous item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.getActivityType() != 1) {
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("EXTRA_URL", bean.getActivityUrl());
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return news == null ? 0 : news.size();
    }

    public class NewsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_news)
        TextView mTvNews;

        NewsViewHolder(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
