/*
 * A RecyclerView adapter base that holds a list of items of type T, with the context and a
 * LayoutInflater for subclasses that create holders of type VH. Each constructor starts from an
 * empty list, the given list (null becomes empty) or an array's contents, and the mutators change
 * items and then notify.
 */
package com.fenlatec.media.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

/**
 * BaseListAdapter.java: A adapter base class for lists
 * @param <T> Items 的数据类型
 * @param <VH> Item 的 ViewHolder
 */
public abstract class BaseListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected List<T> items;
    protected LayoutInflater inflater;
    protected Context context;

    public BaseListAdapter(Context context) {
        this.context = context;
        items=new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    public BaseListAdapter(Context context, List<T> listItems) {
        this.context = context;
        // Keeps the caller's list itself, so later outside edits affect the adapter.
        items = listItems == null ? new ArrayList<T>() : listItems;
        inflater = LayoutInflater.from(context);
    }

    public BaseListAdapter(Context context, T[] arrayItems) {
        this.context = context;
        items=new ArrayList<>();
        inflater = LayoutInflater.from(context);

        Collections.addAll(items, arrayItems);
    }

    @Override
    public int getItemCount() {
        // items can be null after setItems(null), which this count treats as zero.
        return items == null ? 0 : items.size();
    }

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void addFirst(T item) {
        items.add(0,item);
        notifyItemInserted(0);
    }

    public void insertItem(T item, int index) {
        // The index is clamped to the end, e.g. index 10 on three items inserts at 3.
        int pos = Math.min(index, items.size());
        items.add(pos, item);
        notifyItemInserted(pos);
    }

    public void addAll(List<T> list) {
        items.size();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void removeAt(int position) {
        // Positions past the last index are ignored without notifying.
        if (position > items.size() - 1) {
            return;
        }
        items.remove(position);
        notifyDataSetChanged();
        notifyItemRemoved(position);
        notifyItemRangeChanged(0, items.size());
    }

    /**
     * Rmove an item but DOESN't invoke notifyDataSetChanged.
     *
     * @param itemToRemove item to be deleted
     */
    public void remove(T itemToRemove) {
        int i = 0;
        ListIterator<T> it = items.listIterator();
        while (it.hasNext()) {
            // Matches by identity (==), not equals, and removes every occurrence. i is not
            // advanced after a removal because the next item slides into that index; [a, b, a]
            // removing a reports 0, then 1.
            if (it.next() == itemToRemove) {
                it.remove();
                notifyItemRemoved(i);
                continue;
            }
            i++;
        }
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public List<T> getItems(){
        // Both branches return the same reference, the live list.
        return items==null ? null : items;
    }
}
