/*
 * Lets the user toggle tags from a list, holding up to maxSelect chosen TagBean objects in
 * selectedTags. bindHolder marks each label as selected when its tag is in selectedTags. A label
 * tap adds or removes that tag and updates the label directly instead of notifying the adapter. A
 * tap that would exceed the limit shows a toast and returns before the listener is called; every
 * other tap reports the tag to the listener.
 */
package com.fenlatec.media.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlatec.media.R;
import com.fenlatec.media.base.BaseListAdapter;
import com.fenlatec.media.callback.ItemActionListener;
import com.fenlatec.media.common.ToastUtils;
import com.fenlatec.media.data.bean.TagBean;

import java.util.ArrayList;

public class TagAdapter extends BaseListAdapter {
    /**
     * Membership is tested with contains and remove, so matching depends on TagBean's equals.
     * getTags returns this same list.
     */
    private ArrayList<TagBean> selectedTags = new ArrayList<>();
    private int maxSelect = 3;
    private ItemActionListener<TagBean> listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((TagHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public TagAdapter(Context context, int maxSelect) {
        super(context);
        this.maxSelect = maxSelect;
    }

    public TagAdapter(Context context, int maxSelect, ItemActionListener<TagBean> listener) {
        super(context);
        this.maxSelect = maxSelect;
        this.listener = listener;
    }

    /**
     * Copies newTags into the selection, and a null argument simply clears it. Rows are not
     * rebound here, so labels change only once the adapter is notified.
     */
    public void setTags(ArrayList<TagBean> newTags) {
        selectedTags.clear();
        if (newTags != null) {
            selectedTags.addAll(newTags);
        }
    }

    public ArrayList<TagBean> getTags() {
        return selectedTags;
    }

    public int getMaxSelect() {
        return maxSelect;
    }

    /**
     * Lowering the limit keeps any tags already selected beyond it and only blocks new additions.
     */
    public void setMaxSelect(int maxSelect) {
        this.maxSelect = maxSelect;
    }

    public TagHolder createHolder(ViewGroup parent, int viewType) {
        return new TagHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag_select, parent, false));
    }

    public void bindHolder(TagHolder holder, int position) {
        TagBean tagBean = (TagBean) items.get(position);
        holder.label.setText(tagBean.getTagName());
        if (selectedTags.contains(tagBean)) {
            holder.label.setSelected(true);
        } else {
            holder.label.setSelected(false);
        }
    }

    class TagHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView label;

        public TagHolder(View itemView) {
            super(itemView);
            com.zhy.autolayout.utils.AutoUtils.auto(itemView);
            label = (TextView) itemView.findViewById(R.id.label);
            label.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getLayoutPosition();
            TagBean tagBean = (TagBean) items.get(position);
            if (selectedTags.contains(tagBean)) {
                selectedTags.remove(tagBean);
                label.setSelected(false);
            } else {
                // Example: with maxSelect 3 and three tags already chosen, a fourth tap is
                // refused. Removing one of them frees a slot.
                if (selectedTags.size() < maxSelect) {
                    selectedTags.add(tagBean);
                    label.setSelected(true);
                } else {
                    ToastUtils.showShort(context, "标签最多选择" + maxSelect + "个");
                    return;
                }
            }
            // Both position arguments are -1. The listener gets the tag and the tapped label and
            // can read the new selection from getTags.
            if (listener != null) {
                listener.onItemAction(tagBean, v, -1, -1);
            }
        }
    }
}
