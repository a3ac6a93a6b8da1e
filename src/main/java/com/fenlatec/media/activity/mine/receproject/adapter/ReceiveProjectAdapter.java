/*
 * Shows received projects in a RecyclerView, one row per project, grouped under date headers.
 * setProjectList swaps the list and redraws. onBindViewHolder fills each row through the holder's
 * bind, then decides whether the row starts a new date group by comparing its formatted creation
 * date with the row above. Tapping a row builds an asset summary from the project and opens the
 * asset details screen with it. The Context is taken from the parent in onCreateViewHolder and
 * shared with the holders, so binding relies on a holder having been created first.
 */
package com.fenlatec.media.activity.mine.receproject.adapter;

import android.content.Context;
import android.content.Intent;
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

import com.zhy.autolayout.utils.AutoUtils;
import com.fenlatec.media.R;
import com.fenlatec.media.activity.asset.details.AssetsDetailsActivity;
import com.fenlatec.media.data.bean.AssetsListBean;
import com.fenlatec.media.data.bean.ReceiveProjectBean;
import com.fenlatec.media.image.ImageUtils;
import com.fenlatec.media.utils.TimeUtils2;
import com.fenlatec.media.utils.UserInfoUtils;
import com.fenlatec.media.widget.VipTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ReceiveProjectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row tags for the first row, for a row whose date differs from the previous row, and for a
     * row that continues the previous row's date.
     */
    public static final int TYPE_FIRST = 1;
    public static final int TYPE_NEW_DATE = 2;
    public static final int TYPE_SAME_DATE = 3;
    public static final String RECEIVE_PROJECT_DETAILS = "receiveProjectDetails";
    private static final String TAG = "ReceiveProjectAdapter";
    private List<ReceiveProjectBean.ListBean.ProjectListBean> projectList;
    private Context context;
    /**
     * Shared by every row's click handler; each click replaces it with a fresh object before
     * sending it.
     */
    private AssetsListBean.AssetsBean assetsBean;

    public void setProjectList(List<ReceiveProjectBean.ListBean.ProjectListBean> projectList) {
        this.projectList = projectList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_receive_project, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ReceiveProjectBean.ListBean.ProjectListBean bean = projectList.get(position);
        if (projectList != null) {
            ((RecyclerViewHolder)viewHolder).bind(bean);
            ((RecyclerViewHolder)viewHolder).mHeadTitle.setTextColor(ContextCompat.getColor(context,R.color.color_44506d));
            // Header visibility, divider and tag are set in every branch because recycled holders
            // would otherwise keep a previous row's header state. Example: dates formatting to D1,
            // D1, D2 give tags TYPE_FIRST, TYPE_SAME_DATE, TYPE_NEW_DATE, with headers shown on
            // rows 0 and 2 only.
            if (position == 0) {
                ((RecyclerViewHolder)viewHolder).mHeadTitle.setText(TimeUtils2.formatDate(bean.getCreateTime()));
                ((RecyclerViewHolder) viewHolder).itemView.setTag(TYPE_FIRST);
                ((RecyclerViewHolder) viewHolder).mTvStickyHeaderView.setVisibility(View.VISIBLE);
                ((RecyclerViewHolder) viewHolder).mHeadLine.setVisibility(View.VISIBLE);
            } else {
                // TextUtils.equals treats two null strings as equal, so consecutive rows whose
                // formatted dates are both null share one group.
                if (!TextUtils.equals(TimeUtils2.formatDate(bean.getCreateTime()), (TimeUtils2.formatDate(projectList.get(position - 1).getCreateTime())))) {
                    ((RecyclerViewHolder) viewHolder).mTvStickyHeaderView.setVisibility(View.VISIBLE);
                    ((RecyclerViewHolder) viewHolder).mHeadTitle.setText(TimeUtils2.formatDate(bean.getCreateTime()));
                    ((RecyclerViewHolder) viewHolder).itemView.setTag(TYPE_NEW_DATE);
                    ((RecyclerViewHolder) viewHolder).mHeadLine.setVisibility(View.VISIBLE);
                } else {
                    ((RecyclerViewHolder) viewHolder).mTvStickyHeaderView.setVisibility(View.GONE);
                    ((RecyclerViewHolder) viewHolder).itemView.setTag(TYPE_SAME_DATE);
                    ((RecyclerViewHolder) viewHolder).mHeadLine.setVisibility(View.GONE);
                }
            }
            ((RecyclerViewHolder)viewHolder).itemView.setContentDescription(TimeUtils2.formatDate(bean.getCreateTime()));
        }
    }

    @Override
    public int getItemCount() {
        if (projectList == null) {
            return 0;
        }
        return projectList.size();
    }

    /**
     * Inner class, so it reads the adapter's context and writes the adapter's assetsBean.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_sticky_header_view)
        RelativeLayout mTvStickyHeaderView;
        @BindView(R.id.tv_asset_name)
        TextView mTvDebtName;
        @BindView(R.id.tv_asset_level)
        TextView mTvDebtLevel;
        @BindView(R.id.tv_asset_info)
        TextView mTvDebtInfo;
        @BindView(R.id.rel_detail)
        RelativeLayout mRelDetail;
        @BindView(R.id.iv_company)
        CircleImageView mIvCompanyIcon;
        @BindView(R.id.iv_asset_read)
        ImageView mIvProjectRead;
        @BindView(R.id.tv_company_position)
        TextView mTvCompanyPosition;
        @BindView(R.id.tv_person_name)
        VipTextView mPersonName;
        @BindView(R.id.head_title)
        TextView mHeadTitle;
        @BindView(R.id.head_line)
        View mHeadLine;


        public RecyclerViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            AutoUtils.autoSize(view);
        }

        public void bind(ReceiveProjectBean.ListBean.ProjectListBean project) {
            if (project != null) {


                // VIP styling depends on the signed-in user's auth value, not on the project, and
                // this code only switches it on, never off.
                if (UserInfoUtils.getInstance(context).getCurrentUser().getIsauth() == 2) {
                    mPersonName.setVip(true);
                }
                //是否被读
                if (project.getIsAnalysis() == 1){
                    // The read marker shows only when isAnalysis is exactly 1; any other value
                    // hides it.
                    mIvProjectRead.setVisibility(View.VISIBLE);
                } else {
                    mIvProjectRead.setVisibility(View.GONE);
                }
                ImageUtils.displayWithDefault(mIvCompanyIcon, project.getImgurl());
                mTvDebtName.setText(project.getDebtName());
                mTvCompanyPosition.setText(String.valueOf(project.getCompany() + " " + project.getPosition()));
                // Joins deadline, the literal 年/, scale and coupon rate with slashes, so 5, 10 and
                // 4.5 give "5年/10/4.5", and passes that as the single argument of the asset_info
                // string.
                mTvDebtInfo.setText(context.getString(R.string.asset_info, project.getDeadline() + "年/" + project.getIssuingScale() + "/" + project.getCouponRate()));
                mPersonName.setVisibility(View.VISIBLE);
                mPersonName.setText(project.getNickName());
                mTvDebtLevel.setText(project.getBondRating());

                // The listener is replaced on every bind, so a recycled row opens the project it
                // currently shows.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, AssetsDetailsActivity.class);
                        assetsBean = new AssetsListBean.AssetsBean();
                        assetsBean.setCompanyName(project.getCompanyName());
                        assetsBean.setCompanyId(project.getCompanyId());
                        assetsBean.setDebtId(project.getDebtId());
                        assetsBean.setCompanyIcon(project.getCompanyIcon());
                        assetsBean.setDebtShort(project.getDebtName());
                        assetsBean.setIndustryName(project.getIndustryName());
                        assetsBean.setCompanyEmploy(project.getCompanyEmploy());
                        assetsBean.setRegistrationCapital(project.getRegistrationCapital());
                        assetsBean.setCompanyWebsite(project.getCompanyWebsite());
                        assetsBean.setBondRating(project.getBondRating());
                        // AssetsBean must be Serializable or Parcelable for this putExtra call to
                        // compile; the details screen receives it under "assetsDetails".
                        intent.putExtra("assetsDetails", assetsBean);
                        context.startActivity(intent);
                    }

                });
            }
        }


    }
}
