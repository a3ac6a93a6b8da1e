/*
 * Lists users who can be followed and lets the current user follow or unfollow each one, using one
 * of two row layouts picked by the mode passed to the constructor. Binding wires each row's
 * avatar, nickname, follow and send-card views to click handlers. A follow tap either confirms
 * through a dialog or goes straight to requestFollowAction, which calls MineApi.focusAction and,
 * on success, updates the item, the follow button and that row's send-card button. Tapping the
 * avatar or nickname opens a UserPop whose result writes the follow flag back and rebinds the row.
 */
package com.fenlatec.media.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenlatec.media.R;
import com.fenlatec.media.base.BaseListAdapter;
import com.fenlatec.media.common.ToastUtils;
import com.fenlatec.media.data.bean.MyFocusList;
import com.fenlatec.media.data.bean.UserInfoBean;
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

public class FollowRecycleAdapter extends BaseListAdapter<MyFocusList.MyFocus, RecyclerView.ViewHolder> {

    /**
     * Values shared by mode and view type; getItemViewType hands the mode straight to
     * onCreateViewHolder.
     */
    public static final int TYPE_FOLLOW = 0; //推荐关注页面
    public static final int TYPE_MINE_FOLLOWED = 1; //我的关注人列表
    /**
     * Called without a null check from both row kinds, so it must be set before any send-card
     * button can be tapped.
     */
    SendCardListener sendCardListener;
    /**
     * Chooses the row layout through getItemViewType and how updateFollowButton styles the button;
     * the constructor overwrites this default.
     */
    int mode = TYPE_FOLLOW;
    /**
     * Send-card button of the row whose follow button was tapped last. Each follow request takes
     * this button when it starts, and its callback changes that button's visibility.
     */
    private Button sendCardButton;
    /**
     * Read once at construction, so a later login or logout only shows up in a new adapter.
     */
    private UserInfoBean currentUser = null;
    /**
     * Set by the latest follow-button tap, true when it came from a mine-followed row;
     * requestFollowAction reads it when the reply arrives, and a successful unfollow then removes
     * the row instead of restyling it.
     */
    private boolean fromMineList = false;

    public FollowRecycleAdapter(Context context, List<MyFocusList.MyFocus> items, int mode) {
        super(context, items);
        this.mode = mode;
        currentUser = UserInfoUtils.getInstance(context).getCurrentUser();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any viewType other than TYPE_FOLLOW, TYPE_MINE_FOLLOWED included, builds a
        // MineFollowedHolder with the item_mine_followed layout.
        return viewType == TYPE_FOLLOW ? new ViewHolder(inflater.inflate(R.layout.item_follow, parent, false)) : new MineFollowedHolder(inflater.inflate(R.layout.item_mine_followed, parent, false));
    }

    public void setSendCardListener(SendCardListener sendCardListener) {
        this.sendCardListener = sendCardListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch goes by holder class; both branches look the item up by position again on every
        // bind.
        if (holder instanceof ViewHolder) {
            bindFollowHolder(position, (ViewHolder) holder);
        } else if (holder instanceof MineFollowedHolder) {
            bindMineFollowedHolder(position, (MineFollowedHolder) holder);
        }
    }

    private void bindFollowHolder(final int position, final ViewHolder holder) {
        holder.tvNick.setText(items.get(position).getNickname());
        holder.tvNick.setVip(items.get(position).isIsauth());
        updateFollowButton(items.get(position).isIsfocus(), holder.btnFollow);
        ImageUtils.displayAvatarFallback(holder.headImg, items.get(position).getAvatar());
        holder.tvMsg.setText(items.get(position).getCompany() + items.get(position).getPosition());

        //登录用户 且 已经关注他了
        if (items.get(position).isIsfocus() && UserInfoUtils.isAuthenticated(currentUser)) {
            holder.btnSendCard.setVisibility(View.VISIBLE);
        } else {
            holder.btnSendCard.setVisibility(View.GONE);
        }

        // Listeners are replaced on each bind; each captures the position it was bound with and
        // reads the item when clicked.
        holder.btnSendCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCardListener.sendCard(items.get(position).getUserid());
            }
        });

        holder.btnFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Record which row started the request; requestFollowAction copies sendCardButton
                // before sending, so a tap on another row while this request is pending does not
                // redirect its result.
                fromMineList = false;
                sendCardButton = holder.btnSendCard;
                // An already followed user is unfollowed only after the dialog confirms; an
                // unfollowed user is followed at once.
                if (items.get(position).isIsfocus()) {
                    showUnfollowDialog(items.get(position).getUserid(), position, holder.btnFollow);
                } else {
                    requestFollowAction(items.get(position).getUserid(), Constants.FollowOptType.TYPE_FOLLOW, position, (holder.btnFollow));
                }

            }
        });
        holder.headImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showUserPop(holder.itemView, items.get(position).getUserid(), position);
            }
        });

        holder.tvNick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showUserPop(holder.itemView, items.get(position).getUserid(), position);
            }
        });
    }

    /**
     * Mine-followed rows use getOuid rather than getUserid as the user id for follow requests,
     * popups and send-card.
     */
    private void bindMineFollowedHolder(final int position, final MineFollowedHolder holder) {
        updateFollowButton(items.get(position).isIsfocus(), holder.btnFollowCancel);
        holder.btnFollowCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fromMineList = true;
                sendCardButton = holder.btnSendCard;
                if (items.get(position).isIsfocus()) {//取消关注
                    showUnfollowDialog(items.get(position).getOuid(), position, holder.btnFollowCancel);
                } else {
                    requestFollowAction(items.get(position).getOuid(), Constants.FollowOptType.TYPE_FOLLOW, position, (holder.btnFollowCancel));
                }
            }
        });

        if (items.get(position).isIsfocus() && UserInfoUtils.isAuthenticated(currentUser)) {
            holder.btnSendCard.setVisibility(View.VISIBLE);
        } else {
            holder.btnSendCard.setVisibility(View.GONE);
        }

        holder.btnSendCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast makes the call select the long overload of SendCardListener.sendCard.
                sendCardListener.sendCard((long) items.get(position).getOuid());
            }
        });

        holder.tvNick.setText(items.get(position).getNickname());
        holder.tvNick.setVip(items.get(position).isIsauth());

        holder.tvMsg.setText(items.get(position).getCompany() + items.get(position).getPosition());

        ImageUtils.displayAvatarFallback(holder.headImg, items.get(position).getAvatar());

        holder.headImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showUserPop(holder.itemView, items.get(position).getOuid(), position);
            }
        });

        holder.tvNick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showUserPop(holder.itemView, items.get(position).getOuid(), position);
            }
        });

    }

    /**
     * Opens a popup for user ouid anchored on the row; when it reports a follow state, that state
     * is stored on the item at position and the row is rebound, which restyles its follow button
     * and send-card visibility.
     */
    private void showUserPop(View anchor, long ouid, final int position) {
        UserPop userPop = new UserPop((Activity) context);
        userPop.show(anchor, ouid);
        userPop.setListener(new UserPop.UserPopCallback() {
            @Override
            public void onResult(boolean isFocus) {
                items.get(position).setIsfocus(isFocus);
                notifyItemChanged(position);
            }
        });
    }

    /**
     * Only the positive button sends a TYPE_CANCEL request; the negative button has no listener
     * and just closes the dialog.
     */
    public void showUnfollowDialog(final long fri_uid, final int position, final Button button) {
        new AlertDialog.Builder(context)
                .setMessage("您确定取消关注？")
                .setPositiveButton(context.getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        requestFollowAction(fri_uid, Constants.FollowOptType.TYPE_CANCEL, position, button);
                    }
                })
                .setNegativeButton(context.getString(R.string.cancel), null)
                .show();
    }

    /**
     * In TYPE_FOLLOW mode the text, background and text colour all switch between followed and
     * follow styles; in any other mode only the text changes, and the background stays as the
     * layout set it.
     */
    private void updateFollowButton(boolean isfocus, Button btnFollow) {
        if (mode == TYPE_FOLLOW) {
            if (isfocus) {
                btnFollow.setText("已关注");
                btnFollow.setBackgroundResource(R.color.color_follow_btn_focused);
                btnFollow.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                btnFollow.setText("+关注");
                btnFollow.setBackgroundResource(R.drawable.bg_follow_me);
                btnFollow.setTextColor(context.getResources().getColor(R.color.color_follow_btn));
            }
        } else {

            btnFollow.setText(isfocus ? "取消关注" : "+关注");
        }
    }


    // action 2 follows, action 1 unfollows
    private void requestFollowAction(long approved_uid, final int action, final int position, final Button button) {
        // Copy the shared field now, because another tap may reassign sendCardButton before the
        // server replies. The uid is sent as its decimal string, so 10086 becomes "10086".
        final Button rowSendCardButton = sendCardButton;
        MineApi.focusAction("" + approved_uid, action, new RespCallback<Object>() {
            @Override
            public void onSuccess(Object response) {
                // The new follow flag comes from the requested action; the response object is not
                // read.
                if (action == Constants.FollowOptType.TYPE_FOLLOW) {
                    items.get(position).setIsfocus(true);
                    ToastUtils.showShort(context, "关注成功");
                } else {
                    items.get(position).setIsfocus(false);
                    ToastUtils.showShort(context, "取消关注成功");
                }
                // A successful unfollow from a mine-followed row removes the row at position and
                // returns before any button is touched.
                if (fromMineList && action == Constants.FollowOptType.TYPE_CANCEL) {
                    removeAt(position);
                    return;
                }
                updateFollowButton(items.get(position).isIsfocus(), button);

                // After a reply the send-card button shows only when the user is now followed, the
                // item is not marked isIscard and the current user is authenticated; following a
                // user whose isIscard is true leaves it hidden.
                if (items.get(position).isIsfocus() && !items.get(position).isIscard() && UserInfoUtils.isAuthenticated(currentUser)) {
                    rowSendCardButton.setVisibility(View.VISIBLE);
                } else {
                    rowSendCardButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onServerError(int code, String msg, Object t, int id) {

            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * The adapter-wide mode is returned for every position, so one adapter only ever creates one
     * holder kind.
     */
    @Override
    public int getItemViewType(int position) {
        return mode;
    }

    /**
     * Mine-followed rows always call the long overload; follow rows call whichever overload
     * matches getUserid's type.
     */
    public interface SendCardListener {
        void sendCard(int uid);

        void sendCard(long uid);
    }

    /**
     * Row for TYPE_FOLLOW mode; ButterKnife.bind fills the annotated fields by id before the row
     * is handed to AutoUtils.autoSize.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.head_img)
        CircleImageView headImg;
        @BindView(R.id.tv_nick)
        VipTextView tvNick;
        @BindView(R.id.tv_msg)
        TextView tvMsg;
        @BindView(R.id.btn_follow)
        Button btnFollow;
        @BindView(R.id.btn_send_card)
        Button btnSendCard;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            com.zhy.autolayout.utils.AutoUtils.autoSize(itemView);
        }
    }

    /**
     * Row for the mine-followed mode; btnFollowCancel plays the follow button's role and is styled
     * by text only.
     */
    public class MineFollowedHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.head_img)
        CircleImageView headImg;
        @BindView(R.id.tv_nick)
        VipTextView tvNick;
        @BindView(R.id.tv_msg)
        TextView tvMsg;
        @BindView(R.id.btn_send_card)
        Button btnSendCard;
        @BindView(R.id.btn_follow_cancel)
        Button btnFollowCancel;


        public MineFollowedHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            com.zhy.autolayout.utils.AutoUtils.autoSize(itemView);
        }
    }
}
