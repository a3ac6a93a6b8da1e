/*
 * Shows downloadable files for one info id together with the current user's local download
 * records. The info id travels through the argument bundle to onCreate. initViews builds the
 * RecyclerView and adapter, then requests the first page. onResume requests the local records. The
 * presenter answers through showDownloadList, showLocalFiles or showEmpty, and the adapter reports
 * missing local files through onFileMissing, which asks the presenter to delete that record.
 */
package com.fenlatec.media.activity.asset.potentialdisclosure;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.fenlatec.media.R;
import com.fenlatec.media.adapter.DocumentFileDownLoadAdapter;
import com.fenlatec.media.base.BaseFragment;
import com.fenlatec.media.data.bean.FileDownLoadBean;
import com.fenlatec.media.download.DownloadInfo;
import com.fenlatec.media.views.CommonEmptyView;
import com.fenlatec.media.views.DividerItemDecoration;

import java.util.List;

public class DisclosureFragment extends BaseFragment implements DisclosureContract.View2, DocumentFileDownLoadAdapter.FileMissingListener {
    private static final String TAG = "DisclosureFragment";
    private static final String INFO_ID_KEY = "info_id";

    @BindView(R.id.swipe_target)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_view)
    CommonEmptyView mEmptyView;

    private DisclosurePresenter presenter;
    private DocumentFileDownLoadAdapter adapter;
    private long infoId;

    /**
     * The id is boxed here and unboxed by putLong, so passing null throws a NullPointerException.
     */
    public static DisclosureFragment newInstance(Long infoId) {
        DisclosureFragment fragment = new DisclosureFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(INFO_ID_KEY, infoId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments infoId keeps its default of 0, and that 0 is what loadPotentialFiles
        // receives.
        if (getArguments() != null) {
            infoId = getArguments().getLong(INFO_ID_KEY);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_asset_announce;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration decoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_h_1px_color_e3e5ea));
        mRecyclerView.addItemDecoration(decoration);
        // The fragment registers itself as the FileMissingListener so the adapter can report
        // entries whose local file is gone.
        adapter = new DocumentFileDownLoadAdapter(getContext(), this);
        mRecyclerView.setAdapter(adapter);
        // The first page is requested only after the adapter exists, because the result callback
        // writes into it.
        loadData();
    }

    private void retry() {

    }

    /**
     * Index 0 tells the presenter to restart paging from its first page; with no presenter set,
     * nothing is requested.
     */
    private void loadData() {
        if (presenter != null) {
            presenter.loadPotentialFiles(infoId, 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Local records are reloaded on every resume, so downloads recorded while the fragment was
        // hidden appear when it returns.
        presenter.loadLocalFiles();
    }

    @Override
    public void showDownloadList(List<FileDownLoadBean.ListBean> beanList, int pageIndex) {
        if (mEmptyView.getVisibility() == View.VISIBLE) {
            mEmptyView.setVisibility(View.GONE);
        }
        if (pageIndex == 0) {
            adapter.setItems(beanList);
        }
    }

    @Override
    public void showLocalFiles(List<DownloadInfo> localDownloadInfo) {
        // Local records go to the adapter separately from the remote items; the presenter only
        // calls this with a non-empty list.
        adapter.setTasks(localDownloadInfo);
    }

    @Override
    public void showEmpty() {
        // The shared empty view has its toolbar hidden and its type set before showEmptyState, so
        // it shows the state for this screen.
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyView.hideToolbar();
        mEmptyView.setEmptyType(CommonEmptyView.TYPE_ASSET_POTENTIAL_DISCLOSURE);
        mEmptyView.showEmptyState();
    }

    @Override
    public void onFileMissing(int pos, String localPath) {
        presenter.deleteDownload(localPath);
    }

    @Override
    public void setPresenter(DisclosurePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    public void showError() {
        retry();
    }

}
