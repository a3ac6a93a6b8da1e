/*
 * Locates, measures and clears the app's cache directories, preferring external storage when it is
 * mounted and falling back to the internal cache. Sizes are summed recursively over the internal
 * and external cache trees and formatted in 1024-based units. Clearing deletes whole trees, and
 * clearWebCache separately removes WebView cookies and stored form data.
 */
package com.fenlatec.media.utils;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebViewDatabase;

import com.fenlatec.media.common.Logger;

import java.io.File;
import java.math.BigDecimal;

/**
 * Func：缓存工具类
 * 说明：获取缓存目录
 */
public class CacheUtil {

  /**
   * Get the external app cache directory.
   *
   * @param context The context to use
   * @return The external cache dir
   */
  public static File getAppCacheDir(Context context) {
    File appCacheDir = null;
    if (StorageUtils.isExternalStorageMounted()) {
      File externalCacheDir = context.getExternalCacheDir();
      // The external cache is used through a "zfqian" subfolder, which is created if missing; a
      // null external dir falls back to the internal cache.
      appCacheDir = externalCacheDir == null ? null : new File(externalCacheDir, "zfqian");
      if (appCacheDir == null) {
        appCacheDir = context.getCacheDir();
      } else {
        if (!appCacheDir.exists()) {
          appCacheDir.mkdirs();
        }
      }
    } else {
      appCacheDir = context.getCacheDir();
    }
    return appCacheDir;
  }

  /**
   * Get a usable cache directory (external if available, internal otherwise).
   *
   * @param context The context to use
   * @return The cache dir
   */
  public static File getDiskCacheDir(Context context) {
    File diskCacheDir = null;
    if (StorageUtils.isExternalStorageMounted()) {
      // Unlike getAppCacheDir, this returns the external cache root itself, with no subfolder.
      diskCacheDir = context.getExternalCacheDir();
      if (diskCacheDir == null) {
        diskCacheDir = context.getCacheDir();
      } else {
        if (!diskCacheDir.exists()) {
          diskCacheDir.mkdirs();
        }
      }
    } else {
      diskCacheDir = context.getCacheDir();
    }
    return diskCacheDir;
  }

  /**
   * 获取缓存大小
   */
  public static String getTotalCacheSize(Context context) {
    long cacheSize = getFileSize(context.getCacheDir());
    if (StorageUtils.isExternalStorageMounted()) {
      cacheSize += getFileSize(context.getExternalCacheDir());
    }
    return formatSize(cacheSize);
  }

  /**
   * 格式化单位
   */
  public static String formatSize(double size) {
    // Each step divides by 1024; e.g. 1536 gives 1.5KB, while 500 stays in bytes as 500.0B because
    // the double is concatenated directly.
    double kiloByte = size / 1024;
    if (kiloByte < 1) {
      return size + "B";
    }

    double megaByte = kiloByte / 1024;
    if (megaByte < 1) {
      BigDecimal result = new BigDecimal(Double.toString(kiloByte));
      // Going through Double.toString keeps the decimal value as printed before it is rounded
      // half-up to one place.
      return result.setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
    }

    double gigaByte = megaByte / 1024;
    if (gigaByte < 1) {
      BigDecimal result = new BigDecimal(Double.toString(megaByte));
      return result.setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
    }

    double teraBytes = gigaByte / 1024;
    if (teraBytes < 1) {
      BigDecimal result = new BigDecimal(Double.toString(gigaByte));
      return result.setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
    BigDecimal result = new BigDecimal(teraBytes);
    return result.setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
  }

  public static long getFileSize(File f) {

    long size = 0;
    try {

      // A plain file contributes its length; a directory adds up the sizes of its children
      // recursively.
      if (f.isFile()) {
        return f.length();
      }

      File flist[] = f.listFiles();
      for (File fl : flist) {
        size += getFileSize(fl);
      }
    } catch (Exception e) {
      // Any exception, such as one raised by a null listing, is printed, and the sum gathered so
      // far is returned.
      e.printStackTrace();

    }
    return size;
  }

  /**
   * 删除缓存目录下文件及目录
   */
  public static void clearCacheDirs(Context context) {
    // clear internal cache
    if (deleteTree(context.getCacheDir())) {
      // The whole tree is deleted, including the cache directory itself, and the log line runs
      // only when every entry was removed.
      Logger.logDebug("--------------", "cheng wai bu");
    }

    // clear external cache
    if (StorageUtils.isExternalStorageMounted()) {
      if (deleteTree(context.getExternalCacheDir())) {
        Logger.logDebug("--------------", "nei bu");
      }
    }
  }

  private static boolean deleteTree(File dir) {
    try {
      // Children are deleted depth-first and the first failure stops the walk, leaving the
      // remaining entries in place; a null dir returns false.
      if (dir != null && dir.isDirectory()) {
        String[] children = dir.list();
        for (int i = 0, l = children.length; i < l; i++) {
          boolean success = deleteTree(new File(dir, children[i]));
          if (!success) {
            return false;
          }
        }
      }
      return dir != null && dir.delete(); // The directory is now empty so delete it
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

  /** 递归方式 删除目录中的内容 无论是否为空 */
  public static void deleteAll(File file) {
    if (file == null || (!file.exists())) {
      return;
    }
    if (file.isFile()) {
      file.delete();
    } else if (file.isDirectory()) {
      // Only files are deleted; directories, including the top one, stay in place with their files
      // removed.
      File[] childFile = file.listFiles();
      for (File f : childFile) {
        deleteAll(f);
      }
    }
  }

  /**
   * Get the internal app cache directory.
   *
   * @param context The context to use
   * @return The app cache dir
   */
  public static File getInternalCacheDir(Context context) {
    return context.getCacheDir();
  }

  /**
   * 清除系统的cookies
   *
   * @param context
   */
  public static void clearWebCache(Context context) {
    // Any exception from the cookie or WebView database calls is ignored.
    try {
      CookieManager cookieManager = CookieManager.getInstance();
      cookieManager.removeAllCookie();
      cookieManager.removeSessionCookie();
      WebViewDatabase.getInstance(context).clearFormData();
    } catch (Exception e) {
    }
  }
}
