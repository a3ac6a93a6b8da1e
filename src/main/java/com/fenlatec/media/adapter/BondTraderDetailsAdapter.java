/*
 * Lists a trader's live entries below a header view in a RecyclerView, built on BaseHeaderAdapter.
 * The constructor hands the header view and the data list to the base class. createItemViewHolder
 * inflates a details row for view type 1, and bindItem fills that row with an entry's title,
 * creation time and screenshot. A click on a row reports the clicked view and the item position to
 * the ChildClickListener given at construction.
 */
package com.fenlatec.media.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenlatec.media.R;
import com.fenlatec.media.base.BaseHeaderAdapter;
import com.fenlatec.media.callback.ChildClickListener;
import com.fenlatec.media.data.bean.BondTraderLiveListBean;
import com.fenlatec.media.image.ImageUtils;
import com.fenlatec.media.views.EmojiTextView;

import java.util.List;

public class BondTraderDetailsAdapter extends BaseHeaderAdapter<BondTraderLiveListBean.BondTraderLiveBean> {
    private Context context;
    /**
     * May be null, in which case row clicks are ignored.
     */
    private ChildClickListener listener;

    /**
     * @param context       上下文对象
     * @param headView      Header头
     * @param datas         数据集
     * @param childListener 条目点击事件
     */
    public BondTraderDetailsAdapter(Context context, View headView, List<BondTraderLiveListBean.BondTraderLiveBean> datas, ChildClickListener childListener) {
        this.context = context;
        setHeaderView(headView);
        setData(datas);
        listener = childListener;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = null;
        // Only view type 1 gets a holder; any other type returns null, which bindItem below skips.
        if (viewType == 1) {
            final View view = LayoutInflater.from(context).inflate(R.layout.adapter_bond_trader_details, parent, false);
            viewHolder = new ViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, int itemPostion, BondTraderLiveListBean.BondTraderLiveBean data) {
        if (viewHolder == null) return;
        // Holders of any other class are left untouched.
        if (viewHolder instanceof ViewHolder) {
            ((ViewHolder) viewHolder).bind(data, itemPostion);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.radio_img)
        ImageView radioImg;
        @BindView(R.id.tv_content)
        EmojiTextView tvContent;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.root_view)
        RelativeLayout mRootView;


        public ViewHolder(View itemView) {
            super(itemView);
            com.zhy.autolayout.utils.AutoUtils.auto(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * pos is final so the click listener below can capture it; the row reports the position it
         * had at its latest bind.
         */
        public void bind(BondTraderLiveListBean.BondTraderLiveBean listBean, final int pos) {
            // A null entry skips all setters and the click listener, so a recycled row keeps its
            // earlier content and click target.
            if (listBean != null) {
                tvContent.setText(listBean.getTitle());
                tvTime.setText(listBean.getCreateTime());

                ImageUtils.displayWithDefault(radioImg, listBean.getScreenshot());

                // Every bind installs a new listener, replacing the one from the row's previous
                // use.
                mRootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != listener) listener.onChildClick(view, pos);
                    }
                });
            }
        }
    }
}
