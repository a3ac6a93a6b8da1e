/*
 * Shows reading material for one company as a vertical stack of expandable groups. The company id
 * arrives through the argument bundle, and initViews starts a load only for a non-empty id. If no
 * presenter is set yet, it asks the hosting AssetsIntroduceActivity to initPresenters and then
 * calls the presenter; a DepthDeadPresenter built for this view fills that field from its
 * constructor. showDepthReads inflates one item per group, and each ExpandableViewHolder fills its
 * item and lets an AssetDepthReadAdapter attach the group's entries.
 */
package com.fenlatec.media.activity.asset.read;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenlatec.media.R;
import com.fenlatec.media.activity.asset.adapter.AssetDepthReadAdapter;
import com.fenlatec.media.activity.asset.overview.AssetsIntroduceActivity;
import com.fenlatec.media.base.BaseFragment;
import com.fenlatec.media.data.bean.AssetDepthReadListBean;
import com.fenlatec.media.widget.ExpandableLinearLayout;

import java.util.List;

public class DepthDeadFragment extends BaseFragment implements DepthDeadContract.View2 {
    private static final String TAG = "DepthDeadFragment";
    private static final String ARG_COMPANY_ID = "companyId";

    @BindView(R.id.ll_depth_read)
    LinearLayout    mLlDepthRead;

    /**
     * Defaults to an empty string so that initViews skips loading when no id was supplied;
     * TextUtils.isEmpty also catches the null that getString returns for a missing key.
     */
    private String companyId = "";
    private DepthDeadPresenter presenter;

    public static DepthDeadFragment newInstance(String companyId) {
        DepthDeadFragment fragment = new DepthDeadFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_COMPANY_ID, companyId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            companyId = getArguments().getString(ARG_COMPANY_ID);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_asset_depth_dead;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        if (!TextUtils.isEmpty(companyId)) {
            if (presenter == null) {
                ((AssetsIntroduceActivity) activity).initPresenters();
            }
            presenter.loadDepthReads(companyId);
        }
    }

    private void renderDepthReads(List<AssetDepthReadListBean.DepthReadListBean> list) {
        // Results that arrive after the binding has cleared the container are dropped.
        if (mLlDepthRead == null) {
            return;
        }
        int size = list.size();
        // Each call appends items and removes none, so a second delivery adds a second set of
        // groups below the first.
        for (int i = 0; i < size; i++) {
            View view =
                    LayoutInflater.from(activity).inflate(R.layout.layout_asset_read, mLlDepthRead, false);
            ExpandableViewHolder holder = new ExpandableViewHolder(view);
            holder.bind(list, i);
            mLlDepthRead.addView(view);
        }
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showDepthReads(List<AssetDepthReadListBean.DepthReadListBean> beanList) {
        renderDepthReads(beanList);
    }

    @Override
    public void setPresenter(DepthDeadPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Being static, the holder keeps no reference to the fragment, only the views of one inflated
     * item.
     */
    static class ExpandableViewHolder {
        @BindView(R.id.expand_ll)
        ExpandableLinearLayout mExpandLl;
        @BindView(R.id.tv_read_type)
        TextView mTvReadType;
        @BindView(R.id.view_line)
        View mViewLine;

        ExpandableViewHolder(View itemView) {
            // The item's dimensions are scaled with the AutoLayout helper before ButterKnife binds
            // the fields.
            com.zhy.autolayout.utils.AutoUtils.auto(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(List<AssetDepthReadListBean.DepthReadListBean> beanList, int pos) {
            // The first group hides its divider line; every later group keeps the line as
            // inflated.
            if (pos == 0) {
                mViewLine.setVisibility(View.GONE);
            }

            AssetDepthReadListBean.DepthReadListBean bean = beanList.get(pos);
            mTvReadType.setText(bean.getTypeName());
            // Each group gets its own adapter, which places that group's entries inside the
            // expandable container.
            AssetDepthReadAdapter adapter = new AssetDepthReadAdapter(bean.getList());
            adapter.setContainer(mExpandLl);
            adapter.attachChildViews();
        }
    }
}
