/*
 * Checks a server for a newer app version and, if one exists, walks the user from a prompt through
 * download to the system installer. checkUpdate sends the current version name; a reply with
 * status 1 is stored in versionBean and shown by showUpdateDialog, which must only run after that
 * field is set. Confirming downloads at once on Wi‑Fi, or after a mobile-data warning otherwise.
 * startDownload queues the file and registers a receiver keyed to that download's ID, which checks
 * the finished file's package name and signatures before opening it. The static flags are shared
 * by every instance and read through the static getters, while requesting guards each instance
 * against overlapping checks.
 */
package com.fenlatec.media.dialog2;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenlatec.media.R;
import com.fenlatec.media.common.ToastUtils;
import com.fenlatec.media.data.bean.VersionBean;
import com.fenlatec.media.data.http.HttpRequestManger;
import com.fenlatec.media.data.http.RespCallback;
import com.fenlatec.media.utils.AppUtil;
import com.fenlatec.media.utils.NetworkUtils;

import java.io.File;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import okhttp3.Call;

/**
 * 检测最新版本
 */

public class VersionUpdateManager {
    private static final String logTag = "VersionUpdateManager";
    /**
     * Set only after a non-null reply arrives; a failed request or a server error leaves it as it
     * was.
     */
    private static boolean versionChecked = false;
    /**
     * Set true when the server reports status 1, and cleared again only when the user declines the
     * optional prompt or the mobile-data download.
     */
    private static boolean updateAvailable = false;
    private Context context;
    private VersionBean versionBean;
    /**
     * Assigned in showUpdateDialog; the click listeners read it when clicked, which is after
     * create has filled it.
     */
    private AlertDialog dialog;
    /**
     * Kept in a field so the anonymous receiver can unregister itself once its download completes.
     */
    private BroadcastReceiver downloadReceiver;
    /**
     * Reset in every callback path (success, server error, network error), so a later check can
     * run after any outcome.
     */
    private boolean requesting = false;

    public VersionUpdateManager(Context context) {
        this.context = context;
    }

    /**
     * showToast affects only the success-without-update and network-error toasts; a call made
     * while a request is still in flight returns without doing anything.
     */
    public void checkUpdate(final boolean showToast) {
        if (requesting) return;
        requesting = true;
        HashMap<String, String> params = new HashMap<>();
        params.put("versionsType", String.valueOf(1));
        params.put("versionsName", AppUtil.getVersionName(context));
        HttpRequestManger.get("http://user.app.example/caibo-v3/message/VersionsUpdate", params,
                new RespCallback<VersionBean>() {
                    @Override
                    public void onSuccess(@Nullable VersionBean data) {
                        handleVersion(data);
                    }

                    @Override
                    public void onServerError(int code, String msg, VersionBean data, int id) {
                        handleServerError(code, msg, data, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (showToast) ToastUtils.showShort(context, "检查更新失败，请检查网络");
                        requesting = false;
                    }

                    public void handleVersion(@Nullable VersionBean bean) {
                        // A null reply changes neither static flag, shows no toast and only
                        // releases the request guard.
                        if (bean != null) {
                            if (bean.getStatus() == 1) {
                                updateAvailable = true;
                                // Stored before showUpdateDialog runs, because the dialog and the
                                // later download both read this field.
                                versionBean = bean;
                                showUpdateDialog();
                            } else {
                                updateAvailable = false;
                                if (showToast) ToastUtils.showShort(context, "已是最新版本");
                            }
                            versionChecked = true;
                        }
                        requesting = false;
                    }

                    // Server errors end the request silently, whatever showToast says, and leave
                    // both static flags unchanged.
                    public void handleServerError(int code, String msg, VersionBean data, int id) {
                        requesting = false;
                    }
                });
    }

    private void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.version_dialog, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView tvBody = (TextView) view.findViewById(R.id.tv_content);
        Button btnConfirm = (Button) view.findViewById(R.id.btn_confirm);
        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        View divider = view.findViewById(R.id.divider);

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Off Wi‑Fi the download waits for the warning dialog's answer; in both branches
                // the update dialog closes right away.
                if (!NetworkUtils.isWifiConnected(context)) showMobileDataWarning();
                else {
                    ToastUtils.showShort(context, "开始下载安装包！");
                    startDownload();
                }
                dialog.dismiss();
            }
        });
        // For a forced update, hiding cancel and disabling back and outside taps leaves confirm as
        // the only way to close the dialog.
        if (versionBean.getType() == VersionBean.TYPE_FORCED) {//强制更新
            btnCancel.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            builder.setCancelable(false);
        } else {
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Declining an optional update clears the flag so callers of isUpdateAvailable
                    // see no pending update.
                    updateAvailable = false;
                }
            });
        }

        // getPtime is read as milliseconds since the epoch; the pattern prints the four-digit
        // year, then the month padded to two digits and the day without padding.
        String dateText = String.format(Locale.CHINA, "%1$tY %<tm-%<te", new Date(versionBean.getPtime()));
        StringBuilder bodyText = new StringBuilder(dateText);
        bodyText.append('\n').append(versionBean.getContent()).append('\n')
                .append("大小：").append(Formatter.formatFileSize(context, (long) versionBean.getPackageSize()));
        tvTitle.setText("发现新版本");
        tvBody.setText(bodyText);

        com.zhy.autolayout.utils.AutoUtils.auto(view);
        builder.setView(view);

        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void showMobileDataWarning() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示");
        builder.setMessage("你当前不在WIFI环境，继续下载可能消耗流量，要继续吗？");
        builder.setPositiveButton("继续", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startDownload();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消下载", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                updateAvailable = false;
            }
        });
        // This local dialog shadows the field, so the field still refers to the update dialog.
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void startDownload() {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(versionBean.getVersionsUrl()));
        request.setMimeType("application/vnd.android.package-archive");
        request.setTitle("看看财播");
        request.setDescription("更新包下载");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "NewMedia.apk");
        // The returned ID is the only thing that ties later completion broadcasts to this
        // download.
        long id = downloadManager.enqueue(request);
        registerDownloadReceiver(id);
    }

    /**
     * downloadId is captured so completion broadcasts for other downloads pass through without
     * effect.
     */
    private void registerDownloadReceiver(final long downloadId) {
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE); //监听下载完成动作
        downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);//获取下载任务的id
                if (id == downloadId) {//判断任务id是否为当前下载任务
                    DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                    DownloadManager.Query query = new DownloadManager.Query();//检测下载完成文件
                    query.setFilterById(downloadId);      //筛选出当前下载任务
                    Cursor cursor = downloadManager.query(query); //根据筛选信息获取下载信息
                    // The conditions short-circuit: the signature check, which may show a failure
                    // toast, only runs when a row exists and its status is successful.
                    if (cursor.moveToFirst() && DownloadManager.STATUS_SUCCESSFUL == cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                            && isThisAppSigned(context, Uri.parse(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))).getPath())) {
                        // From Android N a content URI from DownloadManager is used, because
                        // passing a file URI to another app throws there; older versions open the
                        // local file URI directly.
                        Uri downloadUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                                ? downloadManager.getUriForDownloadedFile(downloadId)
                                : Uri.parse(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)));
                        Intent apkIntent = new Intent(Intent.ACTION_VIEW);
                        // NEW_TASK is needed because a receiver's context is not an activity; the
                        // read grant lets the installer open the content URI.
                        apkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        apkIntent.setDataAndType(downloadUri, "application/vnd.android.package-archive");
                        context.startActivity(apkIntent);
                    }
                    // The cursor is closed and the receiver unregistered for a matching download
                    // whether or not the installer was started, so a failed download also stops
                    // the listening.
                    cursor.close();
                    context.unregisterReceiver(downloadReceiver);
                }
            }
        };
        context.registerReceiver(downloadReceiver, filter);
    }

    /**
     * Whether the downloaded package is this app, signed with the same key; if not, it is not offered
     * for install and the user is told.
     */
    private static boolean isThisAppSigned(Context context, String apkPath) {
        PackageManager pm = context.getPackageManager();
        // Returns null when the file cannot be parsed as a package, which the check below treats
        // as a failure.
        PackageInfo apk = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
        try {
            // The package name must match this app's, and the signature arrays must be equal
            // element by element in the same order.
            if (apk != null && context.getPackageName().equals(apk.packageName) && Arrays.equals(apk.signatures,
                    pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures)) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // not installed: nothing to compare with
        }
        ToastUtils.showShort(context, "安装包校验失败");
        return false;
    }

    /**
     * True once any instance has received a non-null version reply.
     */
    public static boolean isVersionChecked() {
        return versionChecked;
    }

    public static boolean isUpdateAvailable() {
        return updateAvailable;
    }
}
