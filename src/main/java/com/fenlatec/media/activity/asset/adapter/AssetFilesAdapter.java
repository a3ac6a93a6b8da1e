/*
 * Lists downloadable asset files, one row per file, and drives each row's download button and
 * circular progress from a numeric status stored on the file bean. setFiles stores the list and
 * reattaches the rows. Stored download records only take effect if setDownloadInfos runs before
 * the rows are created, because createChildView restores status from them before drawing the row
 * and wiring its clicks. Clicks start, pause or resume downloads through UploadUtil and
 * DownloadManager2. Listener callbacks write the bean's status and then post a redraw to the main
 * looper; the statuses drawn are -1, 0, 2, 3, 4 and 5.
 */
package com.fenlatec.media.activity.asset.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zhy.autolayout.utils.AutoUtils;
import com.fenlatec.media.R;
import com.fenlatec.media.activity.LoginActivity;
import com.fenlatec.media.data.bean.AssetFilesListBean;
import com.fenlatec.media.data.http.Global;
import com.fenlatec.media.data.http.upload.UploadUtil;
import com.fenlatec.media.download.DownloadInfo;
import com.fenlatec.media.download.DownloadListener;
import com.fenlatec.media.download.DownloadManager2;
import com.fenlatec.media.download.DownloadTask;
import com.fenlatec.media.utils.FileOpenUtil;
import com.fenlatec.media.utils.FileUtils;
import com.fenlatec.media.views.ButtonCircleProgressBar;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.util.List;

public class AssetFilesAdapter extends ChildViewAdapter {
    private final static String TAG = "AssetFilesAdapter";
    private List<AssetFilesListBean.FilesBean> files;
    /**
     * The task most recently started by any row; the pause path for status 2 cancels only while
     * this is set.
     */
    private DownloadTask currentDownload; // 当前正在下载的任务
    /**
     * Built once per adapter and ends in a slash, so file names are appended to it directly.
     */
    private String downloadDir = FileUtils.getDownloadDir() + "/"; //手机中下载文件缓存目录
    /**
     * Keyed by row position, so a later start at the same position replaces the earlier task, and
     * a pause always acts on the newest one.
     */
    private SparseArray<DownloadTask> tasksByPosition = new SparseArray<>();
    /**
     * A static main-looper handler shared by every adapter instance; all download callbacks post
     * their view updates through it.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Static, so a single flag is shared by every row of every adapter. While it is set it
     * swallows exactly one status-2 redraw, and updateProgressView then clears it.
     */
    private static boolean skipNextProgress = false;
    private List<DownloadInfo> downloadInfos;
    private FileMissingListener listener;

    /**
     * Called for a stored download record whose local file is empty or absent. It receives that
     * record's index in the download list and the file name.
     */
    public interface FileMissingListener {
        void onFileMissing(int position, String fileName);
    }

    public AssetFilesAdapter(FileMissingListener listener) {
        this.listener = listener;
    }

    public void setFiles(List<AssetFilesListBean.FilesBean> files) {
        this.files = files;
        attachChildViews();
    }

    /**
     * Read only while rows are being created, so setting it after setFiles changes nothing until
     * the rows are created again.
     */
    public void setDownloadInfos(List<DownloadInfo> downloadInfos) {
        this.downloadInfos = downloadInfos;
    }

    @Override
    public View createChildView(ViewGroup root, int position) {
        View view = LayoutInflater.from(root.getContext()).inflate(R.layout.adapter_document_download, root, false);
        FilesViewHolder filesViewHolder = new FilesViewHolder(view, root.getContext(), files.get(position), position);
        filesViewHolder.mLien.setVisibility(View.VISIBLE);
        //同步下载状态
        filesViewHolder.syncDownloadStatus();
        // The status sync runs first so that bindFileInfo draws the restored status.
        filesViewHolder.bindFileInfo();
        filesViewHolder.bindClickListeners();
        return view;
    }

    @Override
    public int getChildCount() {
        // A null list, as before setFiles, gives no rows.
        return files == null ? 0 : files.size();
    }

    class FilesViewHolder {
        @BindView(R.id.iv_file_image)
        ImageView mIvFileImage;
        @BindView(R.id.tv_file_name)
        TextView mTvFileName;
        @BindView(R.id.button_download)
        TextView mButtonDownload;
        @BindView(R.id.progress)
        ButtonCircleProgressBar mProgress;
        @BindView(R.id.file_download_line)
        View mLien;
        /**
         * This is the list's own bean, so the status and percent written onto it carry over when a
         * row for the same position is built again.
         */
        private AssetFilesListBean.FilesBean file;
        private int position;
        private WeakReference<Context> contextRef;

        FilesViewHolder(View view, Context context, AssetFilesListBean.FilesBean file, int position) {
            this.file = file;
            this.position = position;
            this.contextRef = new WeakReference<>(context);
            AutoUtils.auto(view);
            ButterKnife.bind(this, view);
        }

        //按已有下载记录同步文件状态
        private void syncDownloadStatus() {
            //先判断是否有下载任务
            if (downloadInfos == null)
                return;
            //跳过等待、下载中、暂停及已完成的文件
            if (file.getStatus() == 2 || file.getStatus() == 0 || file.getStatus() == 3 || file.getStatus() == 5)
                return;
            // Searches the records from last to first for one whose URL matches the file. Bean
            // statuses 0, 2, 3 and 5 returned above. A matching record with status 0 marks the
            // file 3 with empty progress. An empty local file reports missing. Record status 5
            // marks the file 5. A record with bytes done and status other than 2 marks it 3 with
            // its percent. A match that fits none of these cases falls through, and the search
            // goes on to earlier records.
            for (int i = downloadInfos.size() - 1; i >= 0; i--) {
                if (!TextUtils.equals(downloadInfos.get(i).getUrl(), file.getUploadUrl()))
                    continue;
                //如果等待下载
                if (downloadInfos.get(i).getStatus() == 0) {
                    file.setStatus(3);
                    mProgress.setProgress(0);
                    return;
                }
                //本地文件长度不大于0时按未下载处理
                try {
                    // Mode rwd creates the file when it is absent, so a file never written reads
                    // as length 0 and counts as missing. The finally below closes it. A name that
                    // escapes the download directory makes downloadPath throw, and that exception
                    // is only printed.
                    RandomAccessFile raf = new RandomAccessFile(downloadPath(file.getUploadName()), "rwd");
                    try {
                        if (raf.length() <= 0) {
                            // Drawing with -1 shows the download button; the bean's own status is
                            // not changed here.
                            listener.onFileMissing(i, file.getUploadName());
                            updateProgressView(file, -1);
                            return;
                        }
                    } finally {
                        raf.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //本地已下载过的进行处理
                if (i < downloadInfos.size()) {
                    //下载完成
                    if (downloadInfos.get(i).getStatus() == 5) {
                        file.setStatus(5);
                        return;
                    }
                    // 已下载部分
                    if (downloadInfos.get(i).getCompletedSize() != null && downloadInfos.get(i).getCompletedSize() > 0 && downloadInfos.get(i).getStatus() != 2) {
                        file.setStatus(3);
                        // The percent is cast to int for the ring, so 42.7 shows as 42, while the
                        // bean keeps the uncast value for later redraws.
                        mProgress.setProgress((int) downloadInfos.get(i).getPercent());
                        //同步状态
                        file.setPrecent(downloadInfos.get(i).getPercent());
                        return;
                    }
                }
            }
        }

        /**
         * The icon match is exact and case-sensitive, so an upload type of "pdf" gets the
         * unrecognized icon.
         */
        private void bindFileInfo() {
            updateProgressView(file, file.getStatus());
            mTvFileName.setText(file.getUploadName());
            String fileSuffix = file.getUploadType();
            switch (fileSuffix) {
                case "PDF":
                    mIvFileImage.setImageResource(R.mipmap.icon_pdf);
                    break;
                case "Word":
                    mIvFileImage.setImageResource(R.mipmap.icon_word);
                    break;
                case "PPT":
                    mIvFileImage.setImageResource(R.mipmap.icon_ppt);
                    break;
                case "Excel":
                    mIvFileImage.setImageResource(R.mipmap.icon_excel);
                    break;
                default:
                    mIvFileImage.setImageResource(R.mipmap.icon_unrecognized);
                    break;
            }
        }

        /**
         * The download button opens the login screen when no user is set, starts a download at
         * status -1 or 3, and opens the file at 5. The progress ring pauses at status 0 or 2 and
         * restarts at 3 or 4.
         */
        private void bindClickListeners() {
            mButtonDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a user, the login screen opens only when the context is an Activity;
                    // otherwise the tap does nothing.
                    if (Global.getUser() == null) {
                        if (contextRef.get() instanceof Activity) {
                            LoginActivity.start((Activity) contextRef.get());
                        }
                    } else if (file.getStatus() == -1) {
                        startDownload(file.getUploadUrl(), file.getUploadName());
                    } else if (file.getStatus() == 3) {
                        mProgress.setStatus(ButtonCircleProgressBar.ProgressState.Starting);
                        startDownload(file.getUploadUrl(), file.getUploadName());
                    } else if (file.getStatus() == 5) {
                        openFile(file);
                    }
                }
            });

            mProgress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // At status 0 the task is cancelled by its download id, while at status 2 the
                    // whole task is passed to cancel.
                    if (file.getStatus() == 0) {
                        skipNextProgress = true;
                        // skipNextProgress is set first, so one late progress refresh cannot redraw the
                        // running state over the pause.
                        DownloadManager2.getInstance(contextRef.get()).cancelTask(tasksByPosition.get(position).getDownloadId());
                        // The bean becomes 3 and is redrawn right away, without waiting for any
                        // callback.
                        file.setStatus(3);
                        updateProgressView(file, file.getStatus());
                    } else if (file.getStatus() == 2) {
                        if (currentDownload != null) {
                            skipNextProgress = true;
                            DownloadManager2.getInstance(contextRef.get()).cancel(tasksByPosition.get(position));
                            file.setStatus(3);
                            updateProgressView(file, file.getStatus());
                        }
                    } else if (file.getStatus() == 3) {
                        // A restart clears skipNextProgress, so progress refreshes are drawn again.
                        skipNextProgress = false;
                        startDownload(file.getUploadUrl(), file.getUploadName());
                        // A restart sets the bean to 2 at once and draws the downloading state
                        // with the last stored percent until the callbacks update it.
                        file.setStatus(2);
                        updateProgressView(file, file.getStatus());
                    } else if (file.getStatus() == 4) {
                        //状态为下载错误
                        skipNextProgress = false;
                        startDownload(file.getUploadUrl(), file.getUploadName());
                        file.setStatus(2);
                        updateProgressView(file, file.getStatus());
                    }
                }
            });
        }

        /**
         * Codes without a case change nothing.
         */
        private void updateProgressView(AssetFilesListBean.FilesBean file, int status) {
            // Only status 2 reads skipNextProgress. With the flag set, nothing is drawn and the
            // flag is cleared. For example, a pause sets the flag and draws 3, so the next posted
            // status-2 refresh is skipped.
            switch (status) { // 未开始
                case -1:
                    mButtonDownload.setVisibility(View.VISIBLE);
                    mProgress.setVisibility(View.GONE);
                    break;
                case 0: // wait
                    mButtonDownload.setVisibility(View.GONE);
                    mProgress.setVisibility(View.VISIBLE);
                    mProgress.setStatus(ButtonCircleProgressBar.ProgressState.Starting);
                    break;
                case 2: // 下载中
                    if (!skipNextProgress) {
                        mButtonDownload.setVisibility(View.GONE);
                        mProgress.setVisibility(View.VISIBLE);
                        mProgress.setMax(100);
                        mProgress.setStatus(ButtonCircleProgressBar.ProgressState.Starting);
                        mProgress.setProgress((int) file.getPrecent());
                    } else {
                        skipNextProgress = false;
                    }
                    break;
                case 3: //暂停
                    mButtonDownload.setVisibility(View.GONE);
                    mProgress.setVisibility(View.VISIBLE);
                    mProgress.setStatus(ButtonCircleProgressBar.ProgressState.End);
                    // A paused row keeps its last percent on the ring; a percent of 0 leaves
                    // whatever progress the ring already shows.
                    if (file.getPrecent() > 0)
                        mProgress.setProgress((int) file.getPrecent());
                    break;
                case 4: //下载失败
                    mButtonDownload.setVisibility(View.GONE);
                    mProgress.setVisibility(View.VISIBLE);
                    mProgress.setStatus(ButtonCircleProgressBar.ProgressState.End);
                    break;
                case 5: //下载完成
                    mProgress.setVisibility(View.GONE);
                    mButtonDownload.setVisibility(View.VISIBLE);
                    // A completed row turns the download button into the view button, which the
                    // status-5 branch of the click handler answers by calling openFile.
                    mButtonDownload.setText("查看");
                    mButtonDownload.setBackgroundResource(R.drawable.bg_lookfile);
                    mButtonDownload.setTextColor(ContextCompat.getColor(contextRef.get(), R.color.file_lookfile));
                    break;
            }
        }

        /**
         * Registers a new task both for this row's position and as the adapter's current download,
         * then hands it to UploadUtil with a listener. Each callback that changes state writes the
         * bean first and then posts the redraw through the main-looper handler.
         */
        private void startDownload(String uploadUrl, String uploadName) {
            DownloadTask task = new DownloadTask();
            currentDownload = task;
            tasksByPosition.put(position, task);
            UploadUtil.downloadFile(uploadUrl, uploadName, task, new DownloadListener() {
                @Override
                public void onAdded(final DownloadTask task) {
                    // Only onAdded draws from the task's own status rather than the bean's. The bean
                    // is written before posting, so a download that ends first keeps its status 5.
                    file.setStatus(0);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            updateProgressView(file, task.getStatus());
                        }
                    });
                }

                @Override
                public void onStart(DownloadTask task) {
                }

                @Override
                public void onProgress(DownloadTask task) {
                    // The bean is written before posting. The posted refresh reads whatever status
                    // the bean holds when it runs, which may be 3 after a pause. A paused bean is
                    // left as it is.
                    if (file.getStatus() == 3)
                        return;
                    file.setStatus(2);
                    file.setPrecent(task.getPercent());
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            updateProgressView(file, file.getStatus());
                        }
                    });
                }

                @Override
                public void onCancel(DownloadTask task) {
                }

                @Override
                public void onComplete(DownloadTask task) {
                    // Status 5 makes the download button open the file and makes
                    // syncDownloadStatus skip this file.
                    file.setStatus(5);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            updateProgressView(file, file.getStatus());
                        }
                    });

                }

                @Override
                public void onError(DownloadTask task, int errorCode) {
                    //出错状态
                    file.setStatus(4);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            updateProgressView(file, file.getStatus());
                        }
                    });
                }
            });
        }

        /**
         * Builds a viewer intent for the downloaded path that matches the upload type; any other
         * type does nothing. A failure, including a name outside the download directory or no app
         * able to take the intent, is printed and shows the cannot-open dialog.
         */
        private void openFile(AssetFilesListBean.FilesBean file) {
            try {
                switch (file.getUploadType()) {
                    case "PDF":
                        Intent pdfIntent = FileOpenUtil.createPdfIntent(downloadPath(file.getUploadName()));
                        contextRef.get().startActivity(pdfIntent);
                        break;
                    case "Excel":
                        Intent excelIntent = FileOpenUtil.createExcelIntent(downloadPath(file.getUploadName()));
                        contextRef.get().startActivity(excelIntent);
                        break;
                    case "PPT":
                        Intent pptIntent = FileOpenUtil.createPptIntent(downloadPath(file.getUploadName()));
                        contextRef.get().startActivity(pptIntent);
                        break;
                    case "Word":
                        Intent wordIntent = FileOpenUtil.createWordIntent(downloadPath(file.getUploadName()));
                        contextRef.get().startActivity(wordIntent);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                showOpenFailDialog();
            }
        }

        /**
         * Joins the directory and the name, then requires the canonical result to start with the
         * canonical directory plus a separator. With directory /d/ and name a.pdf it returns
         * /d/a.pdf, while ../a.pdf resolves to /a.pdf and throws. The joined path is returned as
         * built, not in canonical form.
         */
        private String downloadPath(String name) throws IOException {
            String path = downloadDir + name;
            String base = new File(downloadDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            // The separator is added so that a sibling directory such as /dl2 does not count as
            // inside /dl.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            if (!target.startsWith(prefix)) {
                throw new IOException("File name outside download directory: " + name);
            }
            return path;
        }

        /**
         * Shows the dialog first and only then swaps its window content for the custom layout. The
         * close button is looked up in that layout and dismisses the dialog when it is found.
         */
        private void showOpenFailDialog() {
            final AlertDialog dialog = new AlertDialog.Builder(contextRef.get()).create();
            if (null != dialog.getWindow()) {
                dialog.show();
                Window window = dialog.getWindow();
                window.setContentView(R.layout.pop_file_no_open);
                Button sure = (Button) dialog.findViewById(R.id.btn_sure);
                if (sure != null) {
                    sure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                }
            }
        }
    }
}
