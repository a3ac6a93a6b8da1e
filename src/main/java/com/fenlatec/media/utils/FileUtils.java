package com.fenlatec.media.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.fenlatec.media.app.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 应用文件目录（下载、图片、临时）与文件读写
 */
public class FileUtils {

    /**
     * The app's own folder on external storage, or its internal files folder when there is none.
     */
    static File baseDir() {
        Context context = BaseApplication.getAppContext();
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir : context.getFilesDir();
    }

    /**
     * The named folder under the app's folder, created when missing.
     */
    public static String getDir(String name) {
        File dir = new File(baseDir(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static String getDownloadDir() {
        return getDir("download");
    }

    public static String getDownloadPath() {
        return getDownloadDir();
    }

    public static String getImageDir() {
        return getDir("image");
    }

    public static String getTempDir() {
        return getDir("temp");
    }

    /**
     * The content URI under which another app reaches a file of the app's folders, through the
     * file provider that the manifest declares.
     */
    public static Uri providerUri(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    public static boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(path.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
