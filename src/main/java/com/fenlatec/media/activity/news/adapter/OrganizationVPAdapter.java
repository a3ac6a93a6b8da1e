/*
 * Lists ReportBean entries through BaseHeaderAdapter, which calls createItemViewHolder and
 * bindItem for the item rows. createItemViewHolder inflates item_organization for every type it
 * receives. bindItem fills the title, organisation name, relative creation time and cover image,
 * then reports taps together with the bean and the row view. The listener is optional and is
 * supplied through setListener.
 */
package com.fenlatec.media.activity.news.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zhy.autolayout.utils.AutoUtils;
import com.fenlatec.media.R;
import com.fenlatec.media.base.BaseHeaderAdapter;
import com.fenlatec.media.data.bean.ReportBean;
import com.fenlatec.media.image.ImageUtils;
import com.fenlatec.media.utils.TimeUtils2;

/**
 * { 机构分析 适配器 }
 */
public class OrganizationVPAdapter extends BaseHeaderAdapter<ReportBean> {
    /**
     * May stay null, in which case taps are ignored.
     */
    private OnOrganizationClickListener listener;

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_organization, parent, false);
        return new OrganizationHolder(view);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, final ReportBean bean) {
        if (holder instanceof OrganizationHolder) {
            ((OrganizationHolder) holder).mTvOrganTitle.setText(bean.getTitle());
            ((OrganizationHolder) holder).mTvOrganName.setText(bean.getOrganName());
            ((OrganizationHolder) holder).mTvOrganTime.setText(TimeUtils2.formatRelativeTime(String.valueOf(bean.getCreateTime())));

            ImageUtils.displayWithDefault(((OrganizationHolder) holder).mIvOrganImage, bean.getCoverImg());
            final View itemView = holder.itemView;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked at tap time, so a listener set after binding is still used.
                    if (listener != null) {
                        listener.onOrganizationClick(bean, itemView);
                    }
                }
            });
        }

    }

    class OrganizationHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_organ_image)
        ImageView mIvOrganImage;
        @BindView(R.id.tv_organ_title)
        TextView mTvOrganTitle;
        @BindView(R.id.tv_organ_name)
        TextView mTvOrganName;
        @BindView(R.id.tv_organ_time)
        TextView mTvOrganTime;
        @BindView(R.id.rl_item)
        RelativeLayout mRlItem;

        /**
         * ButterKnife.bind fills the annotated fields before the row is sized.
         */
        OrganizationHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
            AutoUtils.autoSize(view);
        }
    }

    public interface OnOrganizationClickListener {
        void onOrganizationClick(@NonNull ReportBean bean, View view);
    }

    /**
     * Can be called at any time, because bindItem's click handler reads the field only when a tap
     * happens.
     */
    public void setListener(OnOrganizationClickListener listener) {
        this.listener = listener;
    }
}
