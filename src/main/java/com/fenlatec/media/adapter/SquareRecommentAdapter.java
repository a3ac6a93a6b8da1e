/*
 * Lists recommended users, each showing an avatar, a live badge, a live-status text and a name
 * that gets a VIP mark when isauth is 2. onCreateViewHolder inflates a row, and the view holder
 * binds its views and takes the row at onBindViewHolder's position from the base adapter's mList.
 * A tap passes the bound bean to the OnItemClickListener with -1 for both index arguments.
 */
package com.fenlatec.media.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenlatec.media.R;
import com.fenlatec.media.activity.square.DynamicViews;
import com.fenlatec.media.app.BaseApplication;
import com.fenlatec.media.base.BaseRecyclerAdapter;
import com.fenlatec.media.data.bean.RecommendListBean;
import com.fenlatec.media.listener.OnItemClickListener;
import com.fenlatec.media.widget.VipTextView;

public class SquareRecommentAdapter extends BaseRecyclerAdapter<RecommendListBean.RecommendBean, SquareRecommentAdapter.VH> {
    /**
     * May be null; taps are then ignored.
     */
    private OnItemClickListener<RecommendListBean.RecommendBean> listener;

    public SquareRecommentAdapter(Context context, OnItemClickListener<RecommendListBean.RecommendBean> listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the application context, not the parent's context.
        View itemView = LayoutInflater.from(BaseApplication.applicationContext)
                .inflate(R.layout.item_square_header, parent, false);
        return new VH(itemView);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.bind(position);
    }

    class VH extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.iv_header) ImageView iv_header;
        @BindView(R.id.iv_Living) ImageView iv_living;
        @BindView(R.id.tv_content) TextView tv_desc;
        @BindView(R.id.tv_name) VipTextView tv_name;

        /**
         * Set in bind, so a tap reports the bean last bound to this holder.
         */
        private RecommendListBean.RecommendBean recommend;

        VH(View itemView) {
            super(itemView);

            // AutoUtils.auto runs on the row before the view fields are bound.
            com.zhy.autolayout.utils.AutoUtils.auto(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(this);
        }

        /**
         * Needs recommend to be set, so it is only called from bind.
         */
        void loadAvatar() {
            // Shows R.mipmap.default_icon when the avatar fails to load.
            Glide.with(iv_header.getContext())
                    .load(recommend.getAvatar())
                    .error(R.mipmap.default_icon)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(iv_header);
        }

        void bind(int position) {
            recommend = mList.get(position);
            loadAvatar();
            // Live users get the "live now" text; others get a text that counts their lives, e.g.
            // 3 gives "共有3个直播".
            if (recommend.isIsLive()){
                tv_desc.setText("正在直播");
                iv_living.setVisibility(View.VISIBLE);
            }else {
                tv_desc.setText("共有"+recommend.getLiveCount()+"个直播");
                iv_living.setVisibility(View.GONE);
            }
            String name=recommend.getNickname();
            // Only isauth == 2 gets the VIP styling; any other value shows a plain name.
            if (recommend.getIsauth()==2){
                DynamicViews.setVipName(tv_name, name,true);
            }else{
                DynamicViews.setVipName(tv_name, name,false);
            }
            // This check decides the badge's final state, so a user who is not live ends with the
            // badge INVISIBLE, keeping its space, not GONE.
            if (recommend.isIsLive()){
                iv_living.setVisibility(View.VISIBLE);
            }else {
                iv_living.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onClick(View view) {
            if (listener!=null){
                listener.onItemClick(recommend,view,-1,-1);
            }
        }
    }
}
