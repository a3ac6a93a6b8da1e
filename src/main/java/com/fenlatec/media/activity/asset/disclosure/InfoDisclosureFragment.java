/*
 * A fragment that shows a company's disclosure: its bond history rows and its attachment files
 * with their download state. onCreate reads the company bean from the arguments to get companyId.
 * initViews then builds the files adapter and asks the presenter for downloads, files and bonds,
 * and the results come back through the View2 show methods. The presenter is set through accept,
 * which InfoDisclosurePresenter's constructor calls. If none is set yet, initViews first calls
 * initPresenters on the host activity. Tapping a bond row opens AssetsDetailsActivity for that
 * bond.
 */
package com.fenlatec.media.activity.asset.disclosure;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenlatec.media.R;
import com.fenlatec.media.activity.asset.adapter.AssetFilesAdapter;
import com.fenlatec.media.activity.asset.details.AssetsDetailsActivity;
import com.fenlatec.media.activity.asset.overview.AssetsIntroduceActivity;
import com.fenlatec.media.base.BaseFragment;
import com.fenlatec.media.data.bean.AssetFilesListBean;
import com.fenlatec.media.data.bean.AssetPassBondsListBean;
import com.fenlatec.media.data.bean.AssetsListBean;
import com.fenlatec.media.download.DownloadInfo;
import com.fenlatec.media.widget.ExpandableLinearLayout;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 信息披露
 */
public class InfoDisclosureFragment extends BaseFragment implements AssetFilesAdapter.FileMissingListener, InfoDisclosureContract.View2 {

    /**
     * This is the Bundle key under which newInstance stores the company bean and onCreate reads it
     * back.
     */
    private static final String ARG_COMPANY_BEAN = "companyBean";
    @BindView(R.id.expand_ll)
    ExpandableLinearLayout mExpandLl;
    @BindView(R.id.ll_asset_bonds) LinearLayout mLlAssetBonds;
    @BindView(R.id.tv_no_files)
    TextView mTvNofiles;
    private AssetFilesAdapter filesAdapter;
    /**
     * Stays at its default when no arguments or no company bean were passed.
     */
    private String companyId = "";
    private AssetsListBean.AssetsBean company;
    private InfoDisclosurePresenter presenter;

    public static InfoDisclosureFragment newInstance(AssetsListBean.AssetsBean company) {
        InfoDisclosureFragment fragment = new InfoDisclosureFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_COMPANY_BEAN, company);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            company = getArguments().getParcelable(ARG_COMPANY_BEAN);
            if (company != null) {
                // The company id becomes its decimal text, which is the form the presenter's
                // requests take.
                companyId = String.valueOf(company.getCompanyId());
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_asset_info_disclosure;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The fragment registers itself as the adapter's FileMissingListener, and the adapter's
        // rows go into the expandable layout.
        filesAdapter = new AssetFilesAdapter(this);
        filesAdapter.setContainer(mExpandLl);

        // The cast needs the host to be an AssetsIntroduceActivity; any other host throws
        // ClassCastException.
        if (presenter == null) {
            ((AssetsIntroduceActivity) activity).initPresenters();
        }
        // Downloads are requested first and read synchronously from the local table, then files
        // and bonds go to the network.
        presenter.loadDownloads();
        presenter.loadFiles(companyId);
        presenter.loadBonds(companyId);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Each bond inflates one row without attaching it, binds it, then appends it. Existing rows
     * are never cleared, so a second call adds the rows again.
     */
    private void renderBondHistory(List<AssetPassBondsListBean.AssetHistoryBondsBean> bonds) {
        int size = bonds.size();
        for (int i = 0; i < size; i++) {
            View itemView = LayoutInflater.from(activity).inflate(R.layout.item_asset_bonds_info, mLlAssetBonds, false);
            RealViewHolder viewHolder = new RealViewHolder(itemView, activity, company);
            AssetPassBondsListBean.AssetHistoryBondsBean bond = bonds.get(i);
            viewHolder.bindBond(bond);
            mLlAssetBonds.addView(itemView);
        }
    }

    @Override
    public void showFiles(List<AssetFilesListBean.FilesBean> files) {
        if (filesAdapter != null) {
            // An empty list shows the "no files" label and leaves the adapter's earlier files in
            // place. A non-empty list hides the label and replaces them.
            if (files.size() == 0) {
                mTvNofiles.setVisibility(View.VISIBLE);
            } else {
                mTvNofiles.setVisibility(View.GONE);
                this.filesAdapter.setFiles(files);
            }
        }
    }

    @Override
    public void showDownloads(List<DownloadInfo> infos) {
        filesAdapter.setDownloadInfos(infos);
    }

    /**
     * When the adapter reports that a downloaded file is gone, its stored record is deleted by
     * file name.
     */
    @Override
    public void onFileMissing(int position, String fileName) {
        presenter.deleteDownload(fileName);
    }

    /**
     * Holds one bond row's views. It keeps the activity weakly so the click handler does not keep
     * it in memory.
     */
    static class RealViewHolder {
        @BindView(R.id.tv_bonds_name) TextView mTvBondsName;
        @BindView(R.id.tv_bonds_level) TextView mTvBondsLevel;
        @BindView(R.id.rel_view) RelativeLayout mView;

        private WeakReference<Activity> activityRef;
        private AssetsListBean.AssetsBean bean;

        RealViewHolder(View view, Activity activity, AssetsListBean.AssetsBean bean) {
            this.activityRef = new WeakReference<>(activity);
            this.bean = bean;
            com.zhy.autolayout.utils.AutoUtils.auto(view);
            // ButterKnife fills the three @BindView fields through the generated binding class.
            ButterKnife.bind(this, view);
        }

        private void bindBond(final AssetPassBondsListBean.AssetHistoryBondsBean bond) {
            mTvBondsName.setText(bond.getDebtShort());     //todo 未处理可能出现的 null
            mTvBondsLevel.setText(bond.getBondRating());

            // Every row shares the fragment's one company bean. A click writes that bond's id,
            // short name and rating into the bean, then sends it as the "assetsDetails" extra, so
            // the last click decides the bean's contents.
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activityRef.get(), AssetsDetailsActivity.class);
                    bean.setDebtId(bond.getDebtId());
                    bean.setDebtShort(bond.getDebtShort());
                    bean.setBondRating(bond.getBondRating());
                    intent.putExtra("assetsDetails", bean);
                    activityRef.get().startActivity(intent);
                }
            });
        }
    }

    @Override
    public void showBonds(List<AssetPassBondsListBean.AssetHistoryBondsBean> bonds) {
        renderBondHistory(bonds);
    }

    @Override
    public void hideLoading() {

    }

    /**
     * InfoDisclosurePresenter's constructor calls this, so creating the presenter is what sets
     * this field.
     */
    @Override
    public void accept(InfoDisclosurePresenter presenter) {
        this.presenter = presenter;
    }
}
