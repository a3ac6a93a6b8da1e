/*
 * A RecyclerView adapter base that shows an optional header view at adapter position 0, ahead of a
 * list of items of type T. When headerView is set, every adapter position is one greater than its
 * data index: getItemCount adds one, getItemViewType returns TYPE_HEADER for position 0, and
 * getDataPosition subtracts one. Subclasses supply createItemViewHolder and bindItem, and
 * onBindViewHolder calls bindItem for every position except the header and any position
 * isSpecialItem reports. On grid and staggered-grid layout managers the header is made to span the
 * whole row. The shared data list is changed through the set/add/remove methods, which notify the
 * adapter afterwards, except clear.
 */
package com.fenlatec.media.base;

import android.animation.AnimatorSet;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseHeaderAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Also returned as the span size of ordinary items in the grid span lookup, so its value of 1
     * is their column width.
     */
    public static final int TYPE_NORMAL = 1; //一般的 item 布局样式
    public static final int TYPE_HEADER = 0; //头布局 item 样式
    private static final String TAG = "BaseHeaderRecyclerAdapt";
    /**
     * Public and replaced by setData with the caller's own list, so outside changes to that list
     * show up here.
     */
    public List<T> data = new ArrayList<>();       //数据
    /**
     * Null means no header; every position calculation checks this field at call time.
     */
    public View headerView;      //布局
    private int animationDuration = 0;      //动画执行时间
    private boolean animationEnabled = true;         //是否开启动画
    private AccelerateInterpolator interpolator = new AccelerateInterpolator();  //加速器
    private OnItemClickListener clickListener;    //item 点击监听器
    private RecyclerView.OnScrollListener scrollListener;       //RecyclerView 滚动监听器

    /**
     * 设置 Item 的点击监听器
     *
     * @param onItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        clickListener = onItemClickListener;
    }

    /**
     * 设置头布局
     *
     * @param headerView
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        // An insertion at position 0 is reported on every call, whether the header is new,
        // replaced or set to null.
        notifyItemInserted(0);
    }

    /**
     * 返回头布局
     */
    public View getHeaderView() {
        return headerView;
    }

    /**
     * 设置数据
     *
     * @param data 一组 T 类型的数据
     */
    public void setData(List<T> data) {
        // A null argument empties the current list instead of storing null, so data stays non-null
        // through this path.
        if (data != null)
            this.data = data;
        else
            this.data.clear();
        notifyDataSetChanged();
    }

    /**
     * 返回数据
     *
     * @return
     */
    public List<T> getData() {
        // Both branches yield the same reference, so callers get the live list, not a copy.
        return data == null ? null : data;
    }

    /**
     * 添加一个数据
     *
     * @param t
     */
    public void addItem(T t) {
        // Null items are ignored; the list is created lazily if a subclass has nulled it.
        if (t != null) {
            if (data == null) data = new ArrayList<>();
            data.add(t);
            notifyDataSetChanged();
        }
    }

    /**
     * 添加一组数据
     *
     * @param data item 组
     */
    public void addAll(List<T> data) {
        if (data != null) {
            // Appends after existing items; a null argument changes nothing and sends no
            // notification.
            this.data.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * 往数据的首部添加一个
     *
     * @param data item
     */
    public void addFirst(T data) {
        if (data != null) {
            if (this.data == null)
                this.data = new ArrayList<>();

            // Existing items each shift one index later, e.g. [b, c] becomes [a, b, c].
            this.data.add(0, data);
            notifyDataSetChanged();
        }
    }

    /**
     * 往数据的首部添加一组
     *
     * @param data item 组
     */
    public void addAllFirst(List<T> data) {
        if (data != null) {
            if (this.data == null)
                this.data = new ArrayList<>();

            // The given list keeps its order ahead of the old items, e.g. [x, y] + [a] gives [x,
            // y, a].
            this.data.addAll(0, data);
            notifyDataSetChanged();
        }
    }

    /**
     * 移除指定 item
     *
     * @param position item 的位置
     */
    public void removeItem(int position) {
        // The position is an adapter position, so with a header it is reduced by one, e.g.
        // position 3 removes data index 2.
        if (headerView != null)
            data.remove(position - 1);
        else
            data.remove(position);

        notifyItemRemoved(position);
        notifyDataSetChanged();
    }

    /**
     * 清除数据
     */
    public void clear() {
        // Empties the list without notifying; the view changes only after a later notification.
        data.clear();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0, and only while a header exists, is the header type.
        if (headerView != null && position == 0)
            return TYPE_HEADER;
        return TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every header holder wraps the one headerView instance rather than inflating a new view.
        if (headerView != null && viewType == TYPE_HEADER)
            return new HeaderViewHolder(headerView);
        return createItemViewHolder(parent, viewType);
    }

    /**
     * 检查是不是特殊 Item
     *
     * @param position
     * @return
     */
    public boolean isSpecialItem(int position) {
        // Hook for subclasses: positions returning true are skipped by onBindViewHolder and left
        // to the subclass.
        return false;
    }

    /**
     * 绑定数据
     *
     * @param holder   视图持有者
     * @param position 位置
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_HEADER && !isSpecialItem(position)) {
            // Uses the holder's layout position, not the position argument, to find the data
            // index.
            final int dataPosition = getDataPosition(holder);
            final T item = data.get(dataPosition);
            //绑定数据
            bindItem(holder, dataPosition, item);
            //是否绑定点击事件
            if (clickListener != null) {
                // The listener is set again on each bind and captures dataPosition and item as
                // they were at bind time.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onItemClick(dataPosition, item);
                    }
                });
            }
        }

    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        //处理头布局占据整个 item 的大小
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Runs only when the adapter is attached, so the layout manager must already be set on the
        // RecyclerView for the lookup to be installed.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The header uses gridLayoutManager.getSpanCount() as its span size. Every other item
                    // uses TYPE_NORMAL, which is 1.
                    return getItemViewType(position) == TYPE_HEADER ? gridLayoutManager.getSpanCount() : TYPE_NORMAL;
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        //holder 添加到一个 item 里时，处理头布局占据整个 item 的大小
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Only staggered-grid layout params carry a full-span flag; other layouts are left
        // unchanged.
        if (lp != null
                && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            // Set only for the header at position 0 and cleared otherwise, so a reused holder does
            // not keep a stale full span.
            p.setFullSpan(headerView != null && holder.getLayoutPosition() == 0);
        }
    }

    /**
     * 获取数据的位置
     *
     * @param holder
     * @return
     */
    public int getDataPosition(RecyclerView.ViewHolder holder) {
        // With a header the result is one less than holder.getLayoutPosition(), e.g. 1 gives data index 0.
        int position = holder.getLayoutPosition();
        if (hasNoHeader()) {
            return position;
        } else {
            return position - 1;
        }
    }

    @Override
    public int getItemCount() {
        // With a header, five data items give a count of six.
        return hasNoHeader() ? data.size() : data.size() + 1;
    }

    public int getDataCount() {
        // Counts data items only, excluding the header, and gives 0 for a null list.
        return data == null ? 0 : data.size();
    }


    public void attachScrollListener(final RecyclerView recyclerView) {
        // Each call adds another wrapper. The wrapper reads scrollListener when an event arrives,
        // so setOnScrollListener works before or after this call.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // onScrolled is forwarded only for LinearLayoutManager and its subclasses such as
                // GridLayoutManager, not for staggered grids; state changes are always forwarded.
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager
                        && scrollListener != null)
                    scrollListener.onScrolled(view, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                super.onScrollStateChanged(view, newState);
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(view, newState);
                }
            }
        });
    }

    public void setOnScrollListener(RecyclerView.OnScrollListener onScrollListener) {
        scrollListener = onScrollListener;
    }

    public void onPostBind(RecyclerView.ViewHolder holder, int position, int postion2) {

    }

    /**
     * 设置加速器
     *
     * @param interpolator
     */
    public void setInterpolator(AccelerateInterpolator interpolator) {
        this.interpolator = interpolator;
    }

    /**
     * 设置是否开启动画
     *
     * @param animationEnabled
     */
    public void setAnimationEnabled(boolean animationEnabled) {
        this.animationEnabled = animationEnabled;
    }

    /**
     * 设置动画执行的时间
     *
     * @param animationDuration
     */
    public void setAnimationDuration(int animationDuration) {
        this.animationDuration = animationDuration;
    }

    @Nullable
    protected AnimatorSet getAnimator(View view, int position) {
        return null;
    }


    public boolean hasNoHeader() {
        return headerView == null;
    }

    /**
     * 创建实体 ViewHolder
     *
     * @param parent   布局父容器
     * @param viewType 布局样式
     * @return
     */
    public abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    /**
     * 绑定数据
     *
     * @param holder   视图持有者
     * @param position 位置
     * @param item     数据項
     */
    public abstract void bindItem(RecyclerView.ViewHolder holder, int position, T item);

    /**
     * item的点击监听器
     *
     * @param <T>
     */
    public interface OnItemClickListener<T> {
        /**
         * Receives the data index, which excludes the header, and the item bound at that index.
         */
        void onItemClick(int position, T item);
    }

    /**
     * 滚动监听器
     */
    public interface ScrollListener {
        void onScrolled(RecyclerView view, int dx, int dy);
    }

    /**
     * header 的 ViewHold
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
            // Scales the header view with AutoUtils once, when the header holder is created.
            AutoUtils.autoSize(itemView);
        }
    }

}
