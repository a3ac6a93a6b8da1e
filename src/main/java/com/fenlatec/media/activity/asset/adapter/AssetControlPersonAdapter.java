/*
 * Supplies one child view per control person to a ChildViewAdapter host. It inflates
 * item_asset_control and fills the avatar, name, position and intro through a short-lived
 * ViewHolder. Clicking a row shows a popup with that person's details; the popup is created on the
 * first click and then reused by every row of this adapter.
 */
package com.fenlatec.media.activity.asset.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenlatec.media.R;
import com.fenlatec.media.data.bean.AssetControlPersonListBean;
import com.fenlatec.media.image.ImageUtils;
import com.fenlatec.media.widget.pop.AssetControlPop;

import java.lang.ref.WeakReference;
import java.util.List;

public class AssetControlPersonAdapter extends ChildViewAdapter {

    private List<AssetControlPersonListBean.AssetControlPersonBean> persons;

    /**
     * Created lazily from the context of the first clicked row and shared by all rows, so later
     * clicks only change which person it shows.
     */
    private AssetControlPop pop;

    public AssetControlPersonAdapter(List<AssetControlPersonListBean.AssetControlPersonBean> persons) {
        this.persons = persons;
    }

    @Override
    public int getChildCount() {
        return persons == null ? 0 : persons.size();
    }

    @Override
    public View createChildView(ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_asset_control, parent, false);
        // No reference to the holder is kept here; the click listener it installs captures it, so
        // it lives as long as the row view.
        new ViewHolder(view, parent.getContext()).bindData(persons.get(position));
        return view;
    }

    class ViewHolder {

        @BindView(R.id.iv_picture)
        ImageView mIvPicture;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_professor)
        TextView mTvProfessor;
        @BindView(R.id.tv_degree)
        TextView mTvDegree;
        @BindView(R.id.root_view)
        View mRootView;

        /**
         * Held weakly, and the click handler casts it to Activity, so the parent's context must be
         * an Activity.
         */
        private WeakReference<Context> contextRef;

        ViewHolder(View itemView, Context context) {
            contextRef = new WeakReference<>(context);
            com.zhy.autolayout.utils.AutoUtils.auto(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void bindData(final AssetControlPersonListBean.AssetControlPersonBean person) {
            ImageUtils.displaySquare(mIvPicture, person.getAvatar());
            mTvName.setText(person.getName());
            mTvProfessor.setText(person.getPosition());
            mTvDegree.setText(person.getIntro());
            mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pop == null) {
                        pop = new AssetControlPop((Activity) contextRef.get());
                    }
                    pop.showPerson(person);
                    pop.setDismissWhenTouchOuside(true);
                    pop.showPopupWindow();
                }
            });
        }
    }
}
