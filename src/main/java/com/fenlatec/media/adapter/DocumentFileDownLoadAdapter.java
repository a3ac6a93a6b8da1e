/*
 * Shows downloadable documents, one row each with a type icon, a name, a button and a circular
 * progress control, and drives every row through an integer status kept on its list bean. Binding
 * a row first matches it against the download records from setTasks, then updateButtonState
 * redraws it from the bean's status. Clicks start, pause or resume downloads through startDownload
 * and DownloadManager2, or open a finished file. Download callbacks post to the main looper,
 * update the bean and redraw the holder found by position in holders.
 */
package com.fenlatec.media.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenlatec.media.R;
import com.fenlatec.media.activity.LoginActivity;
import com.fenlatec.media.app.BaseApplication;
import com.fenlatec.media.data.bean.FileDownLoadBean;
import com.fenlatec.media.data.http.Global;
import com.fenlatec.media.data.http.upload.UploadUtil;
import com.fenlatec.media.download.DownloadInfo;
import com.fenlatec.media.download.DownloadListener;
import com.fenlatec.media.download.DownloadManager2;
import com.fenlatec.media.download.DownloadTask;
import com.fenlatec.media.utils.FileUtils;
import com.fenlatec.media.utils.FileOpenUtil;
import com.fenlatec.media.views.ButtonCircleProgressBar;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DocumentFileDownLoadAdapter extends RecyclerView.Adapter<DocumentFileDownLoadAdapter.ViewHolder> {

    private static final String TAG = "DocumentFileDownLoadAdapter";

    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_EXTRA = 1;
    /**
     * Rows to show, null until set. Each bean's status and percent are rewritten in place as
     * downloads move on.
     */
    private List<FileDownLoadBean.ListBean> items;
    private Context context;
    /**
     * Download records matched to rows by URL during binding; while null, no matching is done.
     */
    private List<DownloadInfo> tasks;
    /**
     * Held only while onBindViewHolder checks a file's length, and closed and nulled in its
     * finally block.
     */
    private RandomAccessFile tempFile;
    int index = 0;
    /**
     * Position of the previous bind. A row bound below it, e.g. row 4 right after row 5, skips
     * matching against tasks.
     */
    private int lastPosition = -1;
    /**
     * Set when a running download is stopped, together with that row's holder. The next status 2
     * refresh of that row is then skipped once and the flag cleared, so a late progress callback
     * does not redraw the row as running.
     */
    private boolean paused = false;
    private ViewHolder pausedHolder;

    /**
     * Most recent holder bound at each position; download callbacks redraw through this map rather
     * than the holder they captured.
     */
    Map<Integer, ViewHolder> holders = new HashMap<>();
    private String downloadDir = FileUtils.getDownloadDir() + "/";

    /**
     * Called when a matching download record has no data on disk, with the record's index in tasks
     * and the file name.
     */
    public interface FileMissingListener {
        void onFileMissing(int index, String fileName);
    }

    /**
     * Shared by all instances; callbacks post here so bean changes and redraws run on the main
     * thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Task started for each adapter position, used to pause that row and by cancelAllDownloads.
     * Starting again at a position replaces its entry.
     */
    private Map<Integer, DownloadTask> tasksByPosition = new HashMap<>();
    /**
     * Last task started by this adapter; pausing a row at status 2 only happens while it is
     * non-null.
     */
    private DownloadTask currentTask;
    private FileMissingListener listener;

    /**
     * Leaves items null, so the list stays empty until setItems is called.
     */
    public DocumentFileDownLoadAdapter(Context context, FileMissingListener fileMissingListener) {
        this.context = context;
        this.listener = fileMissingListener;
    }

    public DocumentFileDownLoadAdapter(Context context, List<FileDownLoadBean.ListBean> items, FileMissingListener fileMissingListener) {
        this.items = items;
        this.context = context;
        this.listener = fileMissingListener;
    }


    public void setItems(List<FileDownLoadBean.ListBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Redrawing all rows makes each bind rematch against the new records.
     */
    public void setTasks(List<DownloadInfo> tasks) {
        this.tasks = tasks;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.adapter_document_download, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final FileDownLoadBean.ListBean bean = items.get(position);
        // With recycling off, a holder stored in holders or captured by a callback stays tied to
        // its one row.
        holder.setIsRecyclable(false);//不复用
        //保存当前下载动图的holder
        holders.put(position, holder);
        // Matching runs only for rows bound in forward order, while tasks is set and the row's
        // status is not 0, 2, 3 or 5, for example -1 or 4. Records are scanned from the end of the
        // list toward the start.
        if (position >= 0 && position >= lastPosition && tasks != null && (items.get(position).getStatus() != 2) && (items.get(position).getStatus() != 0) && (items.get(position).getStatus() != 3) && (items.get(position).getStatus() != 5))
            for (int i = tasks.size() - 1; i >= 0; i--) {
                if (TextUtils.equals(tasks.get(i).getUrl(), items.get(position).getUploadUrl())) {
                    // A record at status 0 marks the row 3 with empty progress and ends the scan.
                    if (tasks.get(i).getStatus() == 0) {
                        items.get(holder.getAdapterPosition()).setStatus(3);
                        holder.mProgress.setProgress(0);
                        break;
                    } else {
                        try {
                            // Mode "rwd" creates an absent file, so a missing download shows here
                            // as length 0. A name resolving outside the download directory throws,
                            // is only logged, and the status checks below still run.
                            tempFile = new RandomAccessFile(resolveDownloadPath(bean.getUploadName()), "rwd");
                            if (tempFile.length() <= 0) {
                                // Passes the index into tasks, not the row position, and draws the
                                // -1 controls; the bean's status is left as it was.
                                listener.onFileMissing(i, bean.getUploadName());
                                updateButtonState(-1, holder);
                                break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (tempFile != null) {
                                try {
                                    tempFile.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                tempFile = null;
                            }
                        }
                        // A finished record marks the row 5; a record with some bytes done that is
                        // not at status 2 marks it 3 and copies its percent. Any other record lets
                        // the scan move on to earlier records.
                        if (i < tasks.size())
                            if (tasks.get(i).getStatus() == 5) {
                                items.get(holder.getAdapterPosition()).setStatus(5);
                                break;
                            } else if (tasks.get(i).getCompletedSize() != null && tasks.get(i).getCompletedSize() > 0 && tasks.get(i).getStatus() != 2) {
                                items.get(holder.getAdapterPosition()).setStatus(3);
                                holder.mProgress.setProgress((int) tasks.get(i).getPercent());//当前item根据下载百分比显示动图进度
                                items.get(holder.getAdapterPosition()).setPrecent(tasks.get(i).getPercent());
                                break;
                            }
                    }
                }
            }
        lastPosition = position;
        // Redraws from the bean's status, including any change made by the matching above.
        updateButtonState(items.get(holder.getAdapterPosition()).getStatus(), holder);
        holder.mFileName.setText(bean.getUploadName());
        //文档资料类型：PDF、Word、PPT、Excel,其他
        if (bean.getUploadType().equals("PDF")) {
            holder.mFileImage.setImageResource(R.mipmap.icon_pdf);
        } else if (bean.getUploadType().equals("Word")) {
            holder.mFileImage.setImageResource(R.mipmap.icon_word);
        } else if (bean.getUploadType().equals("PPT")) {
            holder.mFileImage.setImageResource(R.mipmap.icon_ppt);
        } else if (bean.getUploadType().equals("Excel")) {
            holder.mFileImage.setImageResource(R.mipmap.icon_excel);
        } else {
            holder.mFileImage.setImageResource(R.mipmap.icon_unrecognized);
        }

        holder.mBtnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a logged-in user the click opens login when the context is an Activity
                // and does nothing otherwise. With a user, status -1 or 3 starts the download and
                // 5 opens the file; other statuses ignore the click.
                if (Global.getUser() == null) {
                    if (context instanceof Activity) LoginActivity.start((Activity) context);
                } else {
                    if (items.get(holder.getAdapterPosition()).getStatus() == -1) {
                        startDownload(bean.getUploadUrl(), bean.getUploadName(), holder);
                    } else if (items.get(holder.getAdapterPosition()).getStatus() == 3) {
                        holder.mProgress.setStatus(ButtonCircleProgressBar.ProgressState.Starting);
                        startDownload(bean.getUploadUrl(), bean.getUploadName(), holder);
                    } else if (items.get(holder.getAdapterPosition()).getStatus() == 5) {
                        openFile(bean);
                    }
                }
            }
        });
        holder.mProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status 0 cancels by download id and status 2 cancels the task object, both
                // leaving the row at 3. Status 3 or 4 starts again and sets 2. Other statuses
                // ignore the click.
                if (items.get(holder.getAdapterPosition()).getStatus() == 0) {
                    paused = true;
                    pausedHolder = holder;
                    DownloadManager2.getInstance(context).cancelTask(tasksByPosition.get(holder.getAdapterPosition()).getDownloadId());
                    items.get(holder.getAdapterPosition()).setStatus(3);
                    updateButtonState(items.get(holder.getAdapterPosition()).getStatus(), holder);
                } else if (items.get(holder.getAdapterPosition()).getStatus() == 2) {
                    if (currentTask != null) {
                        paused = true;
                        pausedHolder = holder;
                        DownloadManager2.getInstance(context).cancel(tasksByPosition.get(holder.getAdapterPosition()));
                        items.get(holder.getAdapterPosition()).setStatus(3);
                        updateButtonState(items.get(holder.getAdapterPosition()).getStatus(), holder);
                    }
                } else if (items.get(holder.getAdapterPosition()).getStatus() == 3) {
                    // Clearing paused lets the restarted row draw as running at once.
                    paused = false;
                    startDownload(bean.getUploadUrl(), bean.getUploadName(), holder);
                    items.get(holder.getAdapterPosition()).setStatus(2);
                    updateButtonState(items.get(holder.getAdapterPosition()).getStatus(), holder);
                } else if (items.get(holder.getAdapterPosition()).getStatus() == 4) {
                    paused = false;
                    startDownload(bean.getUploadUrl(), bean.getUploadName(), holder);
                    items.get(holder.getAdapterPosition()).setStatus(2);
                    updateButtonState(items.get(holder.getAdapterPosition()).getStatus(), holder);
                }
            }

        });
    }

    /**
     * Builds an intent for the four known types and starts it; other types do nothing. Any
     * exception, such as a rejected path or no app to handle the intent, shows the failure dialog.
     */
    private void openFile(FileDownLoadBean.ListBean bean) {
        try {
            if (bean.getUploadType().equals("PDF")) {
                Intent openFileIntent = FileOpenUtil.getPdfIntent(resolveDownloadPath(bean.getUploadName()));
                context.startActivity(openFileIntent);
            } else if (bean.getUploadType().equals("Word")) {
                Intent openFileIntent = FileOpenUtil.getWordIntent(resolveDownloadPath(bean.getUploadName()));
                context.startActivity(openFileIntent);
            } else if (bean.getUploadType().equals("PPT")) {
                Intent openFileIntent = FileOpenUtil.getPptIntent(resolveDownloadPath(bean.getUploadName()));
                context.startActivity(openFileIntent);
            } else if (bean.getUploadType().equals("Excel")) {
                Intent openFileIntent = FileOpenUtil.getExcelIntent(resolveDownloadPath(bean.getUploadName()));
                context.startActivity(openFileIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showOpenFailDialog();
        }

    }

    /**
     * Returns the download directory plus "/" plus name unchanged, but only after checking that
     * its canonical form lies inside the canonical download directory. For example "../a.pdf"
     * canonicalizes to that directory's parent and is rejected with IOException.
     */
    private String resolveDownloadPath(String name) throws IOException {
        String path = FileUtils.getDownloadDir() + "/" + name;
        String basePath = new File(FileUtils.getDownloadDir()).getCanonicalPath();
        // The trailing separator keeps a sibling directory whose name merely starts with the same
        // text from passing the prefix check.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!new File(path).getCanonicalPath().startsWith(prefix)) {
            throw new IOException("File name outside download directory: " + name);
        }
        return path;
    }

    /**
     * Shows a one-button dialog with the pop_file_no_open layout, and nothing at all if the dialog
     * has no window.
     */
    private void showOpenFailDialog() {
        final android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(context).create();
        if (dialog.getWindow() != null) {
            dialog.show();//show对话框后才能通过findViewById获得元素
            dialog.getWindow().setContentView(R.layout.pop_file_no_open);
            Button btn_sure = (Button) dialog.findViewById(R.id.btn_sure);
            if (btn_sure != null) {
                btn_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // Zero while items is null, as with the two-argument constructor before setItems.
        return items == null ? 0 : items.size();
    }

    /**
     * Maps a status to the row's controls: -1 shows only the button, 0 and 2 show progress in
     * Starting state, 3 and 4 show it in End state, and 5 shows the button relabelled in the
     * finished style. Other values change nothing.
     */
    private void updateButtonState(int status, ViewHolder holder) {
        switch (status) {
            case -1:
                holder.mBtnDownload.setVisibility(View.VISIBLE);
                holder.mProgress.setVisibility(View.GONE);
                break;
            case 0:
                holder.mBtnDownload.setVisibility(View.GONE);
                holder.mProgress.setVisibility(View.VISIBLE);
                holder.mProgress.setStatus(ButtonCircleProgressBar.ProgressState.Starting);
                break;
            case 2://下载中
                // Compares holder identity, so only the row that was paused skips this redraw.
                if (!paused || pausedHolder != holder) {
                    holder.mBtnDownload.setVisibility(View.GONE);
                    holder.mProgress.setVisibility(View.VISIBLE);
                    holder.mProgress.setMax(100);
                    holder.mProgress.setStatus(ButtonCircleProgressBar.ProgressState.Starting);
                    holder.mProgress.setProgress((int) items.get(holder.getAdapterPosition()).getPrecent());
                } else {
                    paused = false;
                }
                break;
            case 3:
                holder.mBtnDownload.setVisibility(View.GONE);
                holder.mProgress.setVisibility(View.VISIBLE);
                holder.mProgress.setStatus(ButtonCircleProgressBar.ProgressState.End);
                // A percent of 0 leaves whatever progress the control already shows.
                if (items.get(holder.getAdapterPosition()).getPrecent() > 0)
                    holder.mProgress.setProgress((int) items.get(holder.getAdapterPosition()).getPrecent());
                break;
            case 4:
                holder.mBtnDownload.setVisibility(View.GONE);
                holder.mProgress.setVisibility(View.VISIBLE);
                holder.mProgress.setStatus(ButtonCircleProgressBar.ProgressState.End);
                break;
            case 5://下载完成
                holder.mProgress.setVisibility(View.GONE);
                holder.mBtnDownload.setVisibility(View.VISIBLE);
                holder.mBtnDownload.setText("查看");
                holder.mBtnDownload.setBackgroundResource(R.drawable.bg_lookfile);
                holder.mBtnDownload.setTextColor(ContextCompat.getColor(context, R.color.file_lookfile));
                break;
        }
    }

    /**
     * Rejects names outside the download directory before any task exists, marking the row 4.
     * Otherwise the new task becomes currentTask, is stored under the row position, and is handed
     * to UploadUtil with callbacks that post their changes to the main looper.
     */
    private void startDownload(String url, String name, final ViewHolder holder) {
        try {
            resolveDownloadPath(name);
        } catch (IOException e) {
            e.printStackTrace();
            items.get(holder.getAdapterPosition()).setStatus(4);
            updateButtonState(4, holder);
            return;
        }
        currentTask = new DownloadTask();
        tasksByPosition.put(holder.getAdapterPosition(), currentTask);
        UploadUtil.downloadFile(url, name, currentTask, new DownloadListener() {
            @Override
            public void onAdded(final DownloadTask task) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Sets the bean to 0 but draws from the task's own status.
                        items.get(holder.getAdapterPosition()).setStatus(0);
                        updateButtonState(task.getStatus(), holders.get(holder.getAdapterPosition()));
                    }
                });
            }

            @Override
            public void onStart(DownloadTask task) {
            }

            @Override
            public void onProgress(final DownloadTask task) {
                // Bean fields and the redraw are both handled on the main looper.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        int position = holder.getAdapterPosition();
                        // A holder no longer in the adapter is ignored.
                        if (position == RecyclerView.NO_POSITION) return;
                        FileDownLoadBean.ListBean bean = items.get(position);
                        // A row already paused at 3 stays at 3, so late progress only updates its
                        // stored percent.
                        if (bean.getStatus() != 3)
                            bean.setStatus(2);
                        bean.setPrecent(task.getPercent());
                        // Uses the holder last bound at this position, not the captured one.
                        ViewHolder currentHolder = holders.get(position);
                        updateButtonState(bean.getStatus(), currentHolder);
                    }
                });
            }

            @Override
            public void onCancel(DownloadTask task) {
            }

            @Override
            public void onComplete(DownloadTask task) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        int position = holder.getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) return;
                        items.get(position).setStatus(5);
                        updateButtonState(items.get(position).getStatus(), holders.get(position));
                    }
                });
            }

            @Override
            public void onError(DownloadTask task, int retry) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        int position = holder.getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) return;
                        // Errors mark the row 4, from which a click on the progress control starts
                        // it again.
                        items.get(position).setStatus(4);
                        updateButtonState(items.get(position).getStatus(), holders.get(position));
                    }
                });
            }
        });
    }

    /**
     * Shuts the manager down, then cancels each task recorded by position; tasksByPosition keeps
     * its entries.
     */
    public void cancelAllDownloads() {
        DownloadManager2.getInstance(BaseApplication.getAppContext()).shutdown();
        for (Integer position : tasksByPosition.keySet())
            DownloadManager2.getInstance(context).cancel(tasksByPosition.get(position));
    }

    /**
     * Binds its four view fields by id, then passes the row view to AutoUtils.autoSize.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_file_image)
        ImageView mFileImage;
        @BindView(R.id.progress)
        ButtonCircleProgressBar mProgress;
        @BindView(R.id.tv_file_name)
        TextView mFileName;
        @BindView(R.id.button_download)
        TextView mBtnDownload;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            com.zhy.autolayout.utils.AutoUtils.autoSize(view);
        }
    }
}
