/*
 * Shows the user's recorded lives in a RecyclerView, one swipeable row each, with an edit mode
 * that swaps swiping for a selection checkbox. Callers fill the list through updateRadios and
 * switch modes with setEditMode, and both redraw every row. Binding a row copies the item's secret
 * flag and title into the shared secret and title fields before applyPrivacyState reads them.
 * Tapping the privacy action sends the flipped state to MineApi, and the item and row are restyled
 * only on success. Delete and row taps go to an OnRadioActionListener with the position and the
 * whole list.
 */
package com.fenlatec.media.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenlatec.media.R;
import com.fenlatec.media.common.ToastUtils;
import com.fenlatec.media.data.bean.MyLiveList;
import com.fenlatec.media.data.http.RespCallback;
import com.fenlatec.media.data.http.mycenter.MineApi;
import com.fenlatec.media.image.ImageUtils;
import com.fenlatec.media.utils.DateUtils;
import com.fenlatec.media.views.SwipeMenuLayout;
import com.fenlatec.media.widget.FileLinearLayout;
import com.fenlatec.media.widget.SecretLiveTextView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MineRadioAdapter extends RecyclerView.Adapter {
    private static final int TYPE_NORMAL = 0;
    private Context context;
    private List<MyLiveList.MyLive> radios;
    private OnRadioActionListener listener;

    /**
     * These hold the secret flag and title of the most recently bound or toggled row.
     * applyPrivacyState and the two state setters read title from here instead of taking it as an
     * argument.
     */
    private int secret = 0;
    private String title = "";
    /**
     * 0 means normal mode with swipe menus. Any other value shows the checkbox and turns swiping
     * off.
     */
    int editMode = 0;

    public MineRadioAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRadioHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRadioHolder(parent, viewType);
    }

    /**
     * With append false, the given list replaces the held one as is. With append true, its items
     * are added to the held list, so a list must already have been set.
     */
    public void updateRadios(List<MyLiveList.MyLive> lives, boolean append) {
        if (!append)
            this.radios = lives;
        else
            this.radios.addAll(lives);
        notifyDataSetChanged();
    }

    public void setEditMode(int editMode){
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    /**
     * Creates and keeps an empty list the first time it is asked while none is set, so callers
     * always get a list they can read and change.
     */
    public List<MyLiveList.MyLive> getRadios(){
        if(radios == null)
            radios = new ArrayList<>();
        return radios;
    }


    public void reset() {
    }

    /**
     * Every view type gets the same row layout, and the holder binds its views while it is
     * constructed.
     */
    public ViewHolder createRadioHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_my_live, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public int getItemCount() {
        return radios == null ? 0 : radios.size();
    }


    public void bindRadioHolder(final ViewHolder holder, final int position) {
        // Marks the holder as not recyclable, so each bound row keeps its own views and click
        // listeners instead of being reused for another position.
        holder.setIsRecyclable(false);
        final MyLiveList.MyLive live = radios.get(position);

        // In normal mode the checkbox is hidden and the row can be swiped open. In edit mode the
        // checkbox shows whether the item is selected, and swiping is turned off.
        if(editMode == 0){
            holder.mCheckBox.setVisibility(View.GONE);
            holder.swipeMenuLayout.setSwipeEnable(true);
        }else {
            holder.mCheckBox.setVisibility(View.VISIBLE);
            if(live.isSelect()){
                holder.mCheckBox.setImageResource(R.mipmap.ic_checked);
            }else {
                holder.mCheckBox.setImageResource(R.mipmap.ic_uncheck);
            }
            holder.swipeMenuLayout.setSwipeEnable(false);
        }

        holder.radioTitle.setText(live.getTitle());
        // Both fields must be set before applyPrivacyState runs, because it reads the title from
        // the field rather than from the item.
        secret = live.getSecret();
        title = live.getTitle();

        applyPrivacyState(holder, secret);

        ImageUtils.displayWithDefault(holder.radioImg, live.getScreenShot());
        holder.radioDate.setText(live.getCreateTime());
        holder.radioLen.setText(DateUtils.formatClock(live.getPlaylen()));
        // Reads the flag from the item at click time rather than from the shared field, so it
        // reflects any earlier successful toggle. The swipe menu is closed before the request is
        // sent.
        holder.tvPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int isPrivacy = live.getSecret();
                holder.swipeMenuLayout.closeMenu();
                togglePrivacy(holder, position, isPrivacy);
            }
        });
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The listener gets the position captured when this row was bound, together
                    // with the adapter's own list rather than a copy.
                    listener.onDelete(position, radios);
                }
            }
        });
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(position, radios);
            }
        });
    }

    /**
     * For a flag of 1, the title is drawn in its secret style and the action button offers to turn
     * privacy off, with the no-privacy icon. For any other value, the button offers to make the
     * row private, with the privacy icon.
     */
    private void applyPrivacyState(ViewHolder holder, int isPrivacy) {
        if (isPrivacy == 1) {
            holder.radioTitle.setText(title);
            holder.radioTitle.setSecret(true);
            holder.tvPrivacy.setText("取消私密");
            setNoPrivacyIcon(holder);
        } else {
            holder.radioTitle.setText(title);
            holder.tvPrivacy.setText("设为私密");
            setPrivacyIcon(holder);
        }
    }

    private void togglePrivacy(final ViewHolder holder, final int position, int isPrivacy) {
        // Flips the flag: 0 becomes 1, and any other value, for example 1, becomes 0.
        final int newState = isPrivacy == 0 ? 1 : 0;
        MineApi.setLivePrivilege(radios.get(position).getLiveId(), newState, new RespCallback<Object>() {
            // The item and the row change only here, so a request that does not succeed leaves
            // both as they were. The title is reread from this item because the shared field may
            // by now hold another row's title.
            @Override
            public void onSuccess(@Nullable Object response) {
                radios.get(position).setSecret(newState);
                title = radios.get(position).getTitle();
                if (newState == 1) {
                    setPrivateState(holder);
                } else {
                    setPublicState(holder);
                }
            }

            @Override
            public void onServerError(int code, String message, Object errorData, int id) {

            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * Shows the same styling as the non-private branch of applyPrivacyState, and also clears the
     * title's secret style. A short toast then reports the action just done.
     */
    private void setPublicState(ViewHolder holder) {
        holder.radioTitle.setText(title);
        holder.radioTitle.setSecret(false);
        holder.tvPrivacy.setText("设为私密");
        setPrivacyIcon(holder);
        ToastUtils.showShort(context, "取消私密");
    }

    private void setPrivacyIcon(final ViewHolder holder) {
        // Bounds must be set because setCompoundDrawables uses the drawable's existing bounds.
        // Here they are the drawable's minimum size, and the icon sits above the text.
        Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.icon_privacy);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        holder.tvPrivacy.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * Shows the same styling as the flag-1 branch of applyPrivacyState, plus a short toast
     * reporting the action just done.
     */
    private void setPrivateState(ViewHolder holder) {
        holder.radioTitle.setText(title);
        holder.radioTitle.setSecret(true);
        holder.tvPrivacy.setText("取消私密");
        setNoPrivacyIcon(holder);
        ToastUtils.showShort(context, "设为私密");
    }

    private void setNoPrivacyIcon(final ViewHolder holder) {
        Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.icon_no_privacy);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        holder.tvPrivacy.setCompoundDrawables(null, drawable, null, null);
    }


    /**
     * ButterKnife.bind fills these fields in the constructor and needs every listed id in
     * item_my_live. AutoUtils then scales the row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.radio_date)
        TextView radioDate;
        @BindView(R.id.radio_img)
        ImageView radioImg;
        @BindView(R.id.item)
        FileLinearLayout item;
        @BindView(R.id.radio_timecost)
        TextView radioLen;
        @BindView(R.id.radio_title)
        SecretLiveTextView radioTitle;
        @BindView(R.id.tv_privacy)
        TextView tvPrivacy;
        @BindView(R.id.tv_delete)
        TextView tvDelete;
        @BindView(R.id.swipe_menu)
        SwipeMenuLayout swipeMenuLayout;
        @BindView(R.id.check_box)
        ImageView mCheckBox;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            com.zhy.autolayout.utils.AutoUtils.autoSize(v);
        }
    }


    /**
     * Both callbacks receive the position captured at bind time and the adapter's live list.
     */
    public interface OnRadioActionListener {
        void onDelete(int position, List<MyLiveList.MyLive> lives);
        void onItemClick(int position, List<MyLiveList.MyLive> lives);
    }

    public void setListener(OnRadioActionListener listener) {
        this.listener = listener;
    }



    public interface OnPositionCallback {
        void onPosition(int position);
    }
}
