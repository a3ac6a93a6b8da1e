/*
 * Shows a fixed single-choice list of six service options built from two parallel string arrays.
 * Each row has a title, a description and a check icon. Tapping an unselected row clears every
 * selection flag, marks that row, records its position and redraws the whole list.
 * getSelectedIndex lets the owning screen read the chosen option.
 */
package com.fenlatec.media.activity.asset.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenlatec.media.R;
import com.fenlatec.media.data.bean.AssetMoreInfoBean;

import java.util.ArrayList;
import java.util.List;

public class AssetApplyMoreInfoAdapter extends RecyclerView.Adapter<AssetApplyMoreInfoAdapter.InfoViewHolder> {

    private List<AssetMoreInfoBean> infoList = new ArrayList<>();

    /**
     * Parallel with contents: entry i of each array forms one row. The constructor loops over
     * titles.length, so contents must have at least as many entries.
     */
    private String[] titles = {
            "线上对话高管", "企业价值研究", "线上路演", "现场调研", "分析报告", "投后管理"
    };

    private String[] contents = {
            "通过平台线上直播，提问发债方高管", "解析财务数据，剖析发展现状，挖掘企业价值", "线上直播发债路演，节省参会成本",
            "针对您的需求，订制调研计划，视频呈现调研内容", "专业研究团队输出发债企业深度分析报告", "成功发债后，全方位跟踪企业，传递最新发展消息"
    };

    /**
     * Stays 0 until the first click. After that it holds holder.getAdapterPosition() plus one.
     */
    private int selectedIndex = 0;

    public AssetApplyMoreInfoAdapter() {
        for (int i = 0, length = titles.length; i < length; i++) {
            AssetMoreInfoBean info = new AssetMoreInfoBean();
            info.setInfoTitle(titles[i]);
            info.setInfoContent(contents[i]);
            infoList.add(info);
        }
    }

    @Override
    public InfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adpter_asset_more_info, parent, false);
        return new InfoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final InfoViewHolder holder, int position) {
        // The selection flag lives in the bean rather than the holder, so recycled holders show
        // the right icon when they are bound again.
        final AssetMoreInfoBean info = infoList.get(position);
        holder.mTvTitle.setText(info.getInfoTitle());
        holder.mTvContent.setText(info.getInfoContent());
        if (info.isSelect()) {
            holder.mIvCheck.setImageResource(R.mipmap.ic_asset_check);
        } else {
            holder.mIvCheck.setImageResource(R.mipmap.ic_asset_uncheck);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row that is already selected does nothing, so a choice can be
                // changed but not cleared.
                if (!info.isSelect()) {
                    for (int i = 0, size = infoList.size(); i < size; i++) {
                        infoList.get(i).setSelect(false);
                    }
                    info.setSelect(true);
                    // Example: tapping the third row gives 2 + 1 = 3, which keeps 0 free to mean
                    // that nothing is chosen yet.
                    selectedIndex = holder.getAdapterPosition() + 1;
                    // A full refresh is needed because the previously checked row, which may be
                    // anywhere in the list, must switch back to the unchecked icon.
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return infoList == null ? 0 : infoList.size();
    }

    static class InfoViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.iv_check)
        ImageView mIvCheck;

        InfoViewHolder(View itemView) {
            super(itemView);
            com.zhy.autolayout.utils.AutoUtils.auto(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }
}
