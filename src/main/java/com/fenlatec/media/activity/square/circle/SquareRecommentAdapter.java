/*
 * Adapts RecommendListBean.RecommendBean entries to rows showing an avatar, a name with a VIP flag
 * and a live status line. Entries come from BaseListAdapter's items list. onCreateViewHolder and
 * onBindViewHolder delegate to createHolder and bindHolder, and each holder reads its bean at bind
 * time. Row taps go to the ItemActionListener given to the constructor.
 */
package com.fenlatec.media.activity.square.circle;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenlatec.media.R;
import com.fenlatec.media.activity.square.DynamicViews;
import com.fenlatec.media.app.BaseApplication;
import com.fenlatec.media.base.BaseListAdapter;
import com.fenlatec.media.callback.ItemActionListener;
import com.fenlatec.media.data.bean.RecommendListBean;
import com.fenlatec.media.image.ImageUtils;
import com.fenlatec.media.widget.VipTextView;

public class SquareRecommentAdapter extends BaseListAdapter {
    private ItemActionListener<RecommendListBean.RecommendBean> listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder builds only VH instances.
        bindHolder((VH) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
        private RecommendListBean.RecommendBean bean;
        @BindView(R.id.iv_header) ImageView iv_header;
        @BindView(R.id.iv_Living) ImageView iv_living;
        @BindView(R.id.tv_content) TextView tv_desc;
        @BindView(R.id.tv_name)
        VipTextView tv_name;

        VH(View itemView) {
            super(itemView);
            // Passes the row to AutoUtils before ButterKnife binds the fields, then makes the
            // whole row clickable.
            com.zhy.autolayout.utils.AutoUtils.auto(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        void loadAvatar() {
            ImageUtils.displayAvatar(iv_header, bean.getAvatar());
        }

        void bindData(int position) {
            // The bean is cached, so onClick reports the item this row last showed.
            bean = (RecommendListBean.RecommendBean) items.get(position);

            loadAvatar();
            // Live entries get a fixed text; other entries get a text built around getLiveCount().
            if (bean.isIsLive()) {
                tv_desc.setText("正在直播");
                iv_living.setVisibility(View.VISIBLE);
            } else {
                tv_desc.setText("共有" + (bean.getLiveCount()) + "个直播");
                iv_living.setVisibility(View.GONE);
            }
            String nickname = bean.getNickname();
            // An getIsauth() value of 2 shows the name in VIP style; any other value shows it
            // plain.
            if(bean.getIsauth() == 2){
                DynamicViews.setVipName(tv_name,nickname,true);
            }else{
                DynamicViews.setVipName(tv_name,nickname, false);
            }

            // This second check sets the final visibility. A non-live row ends INVISIBLE and keeps
            // its space, overriding the GONE set above.
            if (bean.isIsLive()) {
                iv_living.setVisibility(View.VISIBLE);
            } else {
                iv_living.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // Passes -1 for both event code and position, so the listener gets only the bean
                // and the clicked view.
                listener.onItemAction(bean, v, -1, -1);
            }
        }
    }

    public SquareRecommentAdapter(Context context, ItemActionListener<RecommendListBean.RecommendBean> listener) {
        super(context);
        this.listener = listener;
    }

    public VH createHolder(ViewGroup parent, int viewType) {
        // Inflates with the application context and ignores viewType, so every row uses
        // item_square_header.
        View view = LayoutInflater.from(BaseApplication.appContext).inflate(R.layout.item_square_header, parent, false);
        return new VH(view);
    }

    public void bindHolder(VH holder, int position) {
        holder.bindData(position);
    }
}
