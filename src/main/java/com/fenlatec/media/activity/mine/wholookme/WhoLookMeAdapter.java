/*
 * Renders the flat visitor list as rows of one layout, each with its own date header that is shown
 * only where a new date group begins. Each row is compared with the previous row by formatted
 * visit date. The result is recorded in the row's tag and content description, so the activity's
 * scroll listener can drive the sticky header. Row clicks go to the listener set by
 * setOnItemClickListener.
 */
package com.fenlatec.media.activity.mine.wholookme;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenlatec.media.R;
import com.fenlatec.media.data.bean.EnterpriseVisitorBean;
import com.fenlatec.media.image.ImageUtils;
import com.fenlatec.media.utils.TimeUtils2;
import com.fenlatec.media.widget.VipTextView;

import java.util.List;

public class WhoLookMeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	
	/**
	 * These are stored as view tags in onBindViewHolder, not returned as view types, so every row
	 * is created from item_visitor.
	 */
	public static final int TYPE_FIRST_HEADER = 1;
	public static final int TYPE_HEADER = 2;
	public static final int TYPE_NORMAL = 3;
	
	private static final String TAG = "WhoLookMeAdapter";

    private Context mContext;
	private List<EnterpriseVisitorBean.ListBean.VisitorListBean> mVisitors;
	private OnItemClickListener mOnItemClickListener;

	interface OnItemClickListener {
		 void onItemClick(View v, EnterpriseVisitorBean.ListBean.VisitorListBean  visitorBean,int position);
	}

	/**
	 * Keeps the caller's list object itself, so later changes to that list show up after the next
	 * notify.
	 */
	public void setData(List<EnterpriseVisitorBean.ListBean.VisitorListBean> visitors) {
		mVisitors = visitors;
		notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Saved here for the color lookups in onBindViewHolder, which RecyclerView calls only on
		// holders that this method created.
		mContext = parent.getContext();
		View sourceView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_visitor,parent,false);
		return new RecyclerViewHolder(sourceView);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (mVisitors == null) {
			return;
		}
		final EnterpriseVisitorBean.ListBean.VisitorListBean visitor = mVisitors.get(position);


		RecyclerViewHolder viewHolder = (RecyclerViewHolder) holder;
        // An isauth value of 2 marks the name as VIP; any other value clears VIP and also sets the
        // name color.
        if(visitor.getIsauth()==2){
            viewHolder.mVisitorName.setVip(true);
        } else {
            viewHolder.mVisitorName.setTextColor(ContextCompat.getColor(mContext,R.color.color_44506d));
            viewHolder.mVisitorName.setVip(false);
        }
		viewHolder.mVisitorName.setText(visitor.getNickname());
		viewHolder.mVisitorJob.setText(visitor.getCompany()+" "+visitor.getPosition());
		ImageUtils.displayWithDefault(viewHolder.mVisitorImage,visitor.getAvatar());
		viewHolder.mHeadTitle.setTextColor(ContextCompat.getColor(mContext,R.color.color_44506d));

		// Example: formatted dates A, A, B at positions 0, 1 and 2 tag the rows FIRST_HEADER,
		// NORMAL and HEADER, and only rows 0 and 2 show their date header.
		if(position==0){
			viewHolder.mHeadTitle.setText(TimeUtils2.formatDate(visitor.getVisitTime()));
			viewHolder.itemView.setTag(TYPE_FIRST_HEADER);
			viewHolder.mTvStickyHeaderView.setVisibility(View.VISIBLE);
			viewHolder.mHeadLine.setVisibility(View.VISIBLE);
		}  else if(!TextUtils.equals(TimeUtils2.formatDate(visitor.getVisitTime()),TimeUtils2.formatDate(mVisitors.get(position-1).getVisitTime()))) {
			viewHolder.mTvStickyHeaderView.setVisibility(View.VISIBLE);
			viewHolder.mHeadTitle.setText(TimeUtils2.formatDate(visitor.getVisitTime()));
			viewHolder.itemView.setTag(TYPE_HEADER);
			viewHolder.mHeadLine.setVisibility(View.VISIBLE);
		} else {
			viewHolder.mTvStickyHeaderView.setVisibility(View.GONE);
			viewHolder.mHeadLine.setVisibility(View.GONE);
			viewHolder.itemView.setTag(TYPE_NORMAL);
		}
		// Every row carries its formatted date here, and the activity copies it into the sticky
		// title for the row at the top.
		viewHolder.itemView.setContentDescription(TimeUtils2.formatDate(visitor.getVisitTime()));

		// The listener must be set before the first click; the captured position is the one from
		// this bind.
		viewHolder.mRootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mOnItemClickListener.onItemClick(viewHolder.mRootView, visitor,position);
			}
		});
	}

	@Override
	public int getItemCount() {
		return mVisitors == null ? 0 : mVisitors.size();
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.mOnItemClickListener = listener;
	}

	public class RecyclerViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.tv_sticky_header_view)
		RelativeLayout mTvStickyHeaderView;
		@BindView(R.id.iv_visitor_img)
		ImageView mVisitorImage;
		@BindView(R.id.tv_visitor_name)
		VipTextView mVisitorName;
		@BindView(R.id.tv_visitor_job)
		TextView mVisitorJob;
		@BindView(R.id.root_view)
		View mRootView;
		@BindView(R.id.head_line)
		View mHeadLine;
		@BindView(R.id.head_title)
		TextView mHeadTitle;

		public RecyclerViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this,itemView);
			com.zhy.autolayout.utils.AutoUtils.autoSize(itemView);
		}
	}
}
