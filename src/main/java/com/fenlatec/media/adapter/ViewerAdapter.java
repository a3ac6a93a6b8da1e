/*
 * Lists viewers, each row showing an avatar, a nickname with a VIP mark, a position line and a
 * send-card button. Tapping the avatar or nickname opens the login screen for a signed-out user
 * and a user card popup otherwise. The popup is built on first use and then reused. The send-card
 * button goes to the listener passed in, with the button's tag holding the row position. focusUser
 * sends a follow action and marks the row followed once the server confirms.
 */
package com.fenlatec.media.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenlatec.media.R;
import com.fenlatec.media.activity.live.PlayActivity;
import com.fenlatec.media.base.BaseListAdapter;
import com.fenlatec.media.data.bean.ViewerListBean;
import com.fenlatec.media.data.http.Constants;
import com.fenlatec.media.data.http.RespCallback;
import com.fenlatec.media.data.http.mycenter.MineApi;
import com.fenlatec.media.image.ImageUtils;
import com.fenlatec.media.utils.UserInfoUtils;
import com.fenlatec.media.widget.VipTextView;
import com.fenlatec.media.widget.pop.UserPop;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import okhttp3.Call;

public class ViewerAdapter extends BaseListAdapter {
    /**
     * Shared by the send-card button of every row. When it is null, those buttons get no listener
     * or tag here.
     */
    private View.OnClickListener cardClickListener;

    public ViewerAdapter(Context context, List<ViewerListBean.ViewerBean> items, View.OnClickListener listener) {
        super(context, items);
        cardClickListener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ViewerHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ViewerHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_item_viewer, parent, false);
        return new ViewerHolder(view);
    }

    public void bindHolder(final ViewerHolder holder, final int position) {
        holder.bind(position);
    }

    public class ViewerHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.head_img)
        CircleImageView headImg;
        @BindView(R.id.tv_nick)
        VipTextView tvNick;
        @BindView(R.id.tv_msg)
        TextView tvMsg;
        @BindView(R.id.btn_send_card)
        Button btnSendCard;

        public ViewerHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final int position) {
            // The listeners below capture this position, so they stay correct only until rows
            // shift and the holder is rebound.
            final ViewerListBean.ViewerBean data = (ViewerListBean.ViewerBean) items.get(position);
            if (data != null) {
                ImageUtils.displayAvatarFallback(headImg, data.getAvatar());
                tvNick.setText(data.getUserNickname());
                tvMsg.setText(data.getPosition());
                // Only an isauth value of exactly 2 turns the VIP mark on.
                tvNick.setVip(data.getIsauth() == 2);

                headImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showUserCard(v, position);
                    }
                });
                tvNick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showUserCard(v, position);
                    }
                });

                if (cardClickListener != null) {
                    btnSendCard.setOnClickListener(cardClickListener);
                    // The tag carries the row position so the single shared listener can tell the
                    // rows apart.
                    btnSendCard.setTag(position);
                }
            }
        }

        /**
         * A uid of 0 makes no request. On success with the follow action, the entry at position is
         * marked followed and every row is rebound. Other actions, server errors and network
         * errors change nothing.
         */
        private void focusUser(final long uid, final int action, final int position) {
            if (uid == 0) {
                return;
            }

            MineApi.focusAction(uid + "", action, new RespCallback<Object>() {

                @Override
                public void onSuccess(Object data) {
                    if (action == Constants.FollowOptType.TYPE_FOLLOW) {
                        ViewerListBean.ViewerBean focusSuccessItem = (ViewerListBean.ViewerBean) items.get(position);
                        focusSuccessItem.setIsFollowed(1);
                        ViewerAdapter.this.notifyDataSetChanged();
                    }
                }

                @Override
                public void onServerError(int code, String msg, Object data, int id) {
                }

                @Override
                public void onError(Call call, Exception e, int id) {

                }
            });
        }

    }

    /**
     * context is cast to Activity on both paths, so the adapter must be built with an Activity.
     */
    private void showUserCard(View v, int position) {
        if (!UserInfoUtils.getInstance(context).isLoggedIn()) {
            Context c = context;
            // When the host is a PlayActivity, its resetAutoHide is called before the login screen
            // opens.
            if (c instanceof PlayActivity) {
                ((PlayActivity) c).resetAutoHide();
            }
            UserInfoUtils.openLogin((Activity) context);
        } else {
            // One popup per adapter, created on the first card request from a signed-in user and
            // reused afterwards.
            if (userPop == null) {
                userPop = new UserPop((Activity) context);
            }
            userPop.show(v, ((ViewerListBean.ViewerBean) items.get(position)).getUserid(), false);
        }
    }

    /**
     * Stays null until showUserCard first needs it.
     */
    UserPop userPop;
}
