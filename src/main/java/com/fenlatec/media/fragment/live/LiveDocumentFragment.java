/*
 * Shows the files attached to a live room as a list, and hands the current user's download records
 * to the list adapter. When the view is built, setupViews reads the live id from the arguments and
 * starts the file-list request. It then builds the adapter over the shared files list, which the
 * request callback later refills while it toggles the empty view. Each onResume queries the
 * download table for the logged-in user and passes the records to the adapter. The adapter reports
 * files missing on disk through onFileMissing, which deletes the matching download record, and
 * cancelAllDownloads forwards to the adapter.
 */
package com.fenlatec.media.fragment.live;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenlatec.media.R;
import com.fenlatec.media.adapter.DocumentFileDownLoadAdapter;
import com.fenlatec.media.app.BaseApplication;
import com.fenlatec.media.data.bean.FileDownLoadBean;
import com.fenlatec.media.data.http.Global;
import com.fenlatec.media.data.http.RespCallback;
import com.fenlatec.media.data.http.mycenter.MineApi;
import com.fenlatec.media.db.DownloadDao;
import com.fenlatec.media.download.DownloadInfo;
import com.fenlatec.media.download.DownloadManager2;
import com.fenlatec.media.views.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 描述：直播间 资料
 */
public class LiveDocumentFragment extends Fragment implements View.OnClickListener, DocumentFileDownLoadAdapter.FileMissingListener {

    private static final String TAG = "LiveInfoFragment";
    public static final String EXTRA_URL = "EXTRA_URL";

    private RecyclerView recyclerView;
    private LinearLayout emptyView;

    private DocumentFileDownLoadAdapter adapter;
    /**
     * The adapter is built over this same list instance, so handleFileList refills it in place
     * rather than replacing it.
     */
    private List<FileDownLoadBean.ListBean> files = new ArrayList<>();
    /**
     * Stays 0 when the fragment was created without arguments.
     */
    private long liveId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_document, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.rec_view);
        emptyView = (LinearLayout) view.findViewById(R.id.ll_file_empty);
        setupViews();
        return view;
    }

    private void setupViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing "live_id" key also yields 0, and that 0 is sent to the server as the live
            // id.
            liveId = bundle.getLong("live_id");
        }
        requestFileList();

        // The adapter and the request callback share the files list, so the clear and addAll in
        // handleFileList are shown through notifyDataSetChanged without a new adapter.
        adapter = new DocumentFileDownLoadAdapter(getContext(), files, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_h_1px_color_e3e5ea));
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so download records written while the fragment was away reach the
        // adapter when it returns.
        loadDownloadedFiles();
    }

    private void loadDownloadedFiles() {
        // A user id of 0 is treated as not logged in, and no records are queried.
        if (Global.getUserId() != 0) {
            DownloadManager2 downloadManager = DownloadManager2.getInstance(getContext().getApplicationContext());
            DownloadDao downloadDao = downloadManager.getDownloadDao();
            List<DownloadInfo> downloadInfos = downloadDao.queryBuilder().where(DownloadDao.Properties.UserId.eq(Global.getUserId())).list();
            // An empty result does not call setTasks, so the adapter keeps whatever tasks it was
            // given before.
            if (downloadInfos != null && downloadInfos.size() > 0) {
                adapter.setTasks(downloadInfos);
            }
        }
    }

    private void requestFileList() {
        MineApi.getLiveFileList(liveId, new RespCallback<FileDownLoadBean>() {
            @Override
            public void onSuccess(@Nullable FileDownLoadBean response) {
                handleFileList(response);
            }

            @Override
            public void onServerError(int code, String msg, FileDownLoadBean errorData, int id) {
                showEmpty();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                showEmpty();
            }

            // A non-null response replaces the current list, and its list is assumed non-null.
            public void handleFileList(@Nullable FileDownLoadBean response) {
                if (response != null) {
                    files.clear();
                    files.addAll(response.getList());
                    adapter.notifyDataSetChanged();
                    emptyView.setVisibility(View.GONE);
                }
                // With a non-null response whose list is empty, the block above first hides the
                // empty view, and this branch shows it again.
                if (response == null || response.getList().size() == 0) {
                    showEmpty();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    private void showEmpty() {
        emptyView.setVisibility(View.VISIBLE);
    }


    /**
     * 从下载记录中删除
     */
    @Override
    public void onFileMissing(int position, String filePath) {
        DownloadManager2 downloadManager = DownloadManager2.getInstance(BaseApplication.getAppContext());
        DownloadDao downloadDao = downloadManager.getDownloadDao();

        // The match uses the FileName column against the path the adapter reported, and unique
        // expects at most one such record.
        DownloadInfo downloadInfo = downloadDao.queryBuilder()
                .where(DownloadDao.Properties.FileName.eq(filePath))
                .build()
                .unique();
        if (downloadInfo != null) {
            // Nothing is deleted when no record matches.
            downloadDao.deleteByKey(downloadInfo.getDownloadId());
        }
    }

    /**
     * Does nothing until onCreateView has created the adapter.
     */
    public void cancelAllDownloads() {
        if(adapter != null){
            adapter.cancelAllDownloads();
        }
    }
}
