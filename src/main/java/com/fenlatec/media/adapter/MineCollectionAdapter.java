/*
 * Shows the collected items held by the SelectCollectManager singleton as RecyclerView rows. Rows
 * switch between a swipe-to-delete normal mode and a checkbox edit mode. The adapter keeps no list
 * of its own: getItemCount and onBindViewHolder read collectManager.getItems() each time. It
 * registers as a SelectionListener in its constructor, so any change the manager reports redraws
 * the whole list. unregister is the only place it removes itself from the singleton.
 */
package com.fenlatec.media.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenlatec.media.R;
import com.fenlatec.media.data.bean.MyCollectList;
import com.fenlatec.media.dialog2.SelectCollectManager;
import com.fenlatec.media.image.ImageUtils;
import com.fenlatec.media.utils.DateUtils;
import com.fenlatec.media.views.SwipeMenuLayout;
import com.fenlatec.media.widget.FileLinearLayout;

public class MineCollectionAdapter extends RecyclerView.Adapter<MineCollectionAdapter.ViewHolder> implements SelectCollectManager.SelectionListener {
    private static final int MODE_NORMAL = 0;
    private static final int MODE_EDIT = 1;
    private static final String TAG = "MineCollectionAdapter";
    private CollectionActionListener listener;
    /**
     * onBindViewHolder treats any value other than MODE_NORMAL as edit mode.
     */
    int mode = MODE_NORMAL;

    private final SelectCollectManager collectManager = SelectCollectManager.getInstance();

    public MineCollectionAdapter() {
        collectManager.addListener(this);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_collection, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Holders bound here are not returned to RecyclerView's recycled pool, so rows scrolled
        // away are discarded and new ones inflated.
        holder.setIsRecyclable(false);
        final MyCollectList.MyCollect collect = collectManager.getItems().get(position);
        // Normal mode hides the checkbox and allows swiping to the delete area; edit mode shows
        // the checkbox and disables swiping.
        if (mode == MODE_NORMAL) {
            holder.checkBox.setVisibility(View.GONE);
            holder.swipe_layout.setSwipeEnable(true);
        } else {
            holder.swipe_layout.setSwipeEnable(false);
            holder.checkBox.setVisibility(View.VISIBLE);
        }
        // The check state comes from the item's isSelect flag on every bind, so the checkbox
        // mirrors the manager's model rather than its own last click.
        holder.checkBox.setChecked(collect.isSelect());
        holder.mineRadioTimecost.setText(collect.getCreateTime());
        holder.radioTitle.setText(collect.getTitle());
        holder.radioDate.setText(DateUtils.formatClock(collect.getPlaylen()));
        ImageUtils.displayWithDefault(holder.radioImg, collect.getScreenShot());

        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(position);
            }
        });
        holder.rlDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onDelete(position);
                }
            }
        });
    }

    public void setListener(CollectionActionListener listener) {
        this.listener = listener;
    }

    /**
     * Takes effect by redrawing every row, since each bind reads mode.
     */
    public void setMode(int mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no bind is attempted before the manager has items.
        return collectManager.getItems() == null ? 0 : collectManager.getItems().size();
    }

    @Override
    public void onItemsChanged(int type, int... positions) {
        notifyDataSetChanged();
    }

    public void unregister() {
        collectManager.removeListener(this);
    }

    public interface CollectionActionListener {
        void onItemClick(int position);

        void onDelete(int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.check_box)
        CheckBox checkBox;
        @BindView(R.id.radio_img)
        ImageView radioImg;
        @BindView(R.id.radio_date)
        TextView radioDate;
        @BindView(R.id.rl_radio_img)
        RelativeLayout rlRadioImg;
        @BindView(R.id.radio_title)
        TextView radioTitle;
        @BindView(R.id.mine_radio_timecost)
        TextView mineRadioTimecost;
        @BindView(R.id.item)
        FileLinearLayout item;
        @BindView(R.id.rl_delete)
        RelativeLayout rlDelete;
        @BindView(R.id.swipe_layout)
        SwipeMenuLayout swipe_layout;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            com.zhy.autolayout.utils.AutoUtils.autoSize(view);
        }
    }

}
