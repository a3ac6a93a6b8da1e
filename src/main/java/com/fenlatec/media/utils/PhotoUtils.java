/*
 * Starts image capture or gallery picking from an action sheet, and saves bitmaps to storage. The
 * request codes let the calling activity's onActivityResult tell the flows apart. Both start
 * methods cast the context to Activity, so they need an Activity context. A capture records its
 * expected output in the static captureUri for reading when the result arrives.
 */
package com.fenlatec.media.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.fenlatec.media.common.StoragePaths;
import com.fenlatec.media.dialog.ActionSheetDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * desc : PhotoUtils
 */

public class PhotoUtils {
    /**
     * A file-scheme Uri of the latest capture target, overwritten by each startCapture call.
     */
    public static Uri captureUri;
    public static final int REQUEST_CAPTURE = 241;
    public static final int REQUEST_PICK = 242;
    public static final int REQUEST_EXTRA = 243;

    public static void showPickerDialog(final Context context) {
        showPickerDialog(context, null,null);
    }

    public static void showPickerDialog(final Context context, DialogInterface.OnDismissListener dismissListener,
                                        DialogInterface.OnCancelListener cancelListener) {
        // The first sheet item starts a gallery pick and the second a camera capture.
        new ActionSheetDialog(context,dismissListener,cancelListener)
                .build()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addItem("从本地相册选取", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which, String content) {
                        startPick(context);
                    }
                })
                .addItem("立即拍照", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which, String content) {
                        startCapture(context);
                    }
                }).show();
    }

    public static String startCapture(Context context) {
        Intent intentCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file name is the current time in milliseconds plus .jpg.
        String name = "" + System.currentTimeMillis() + "." + "jpg";
        File outPath = new File(getPhotoDir(context), name);
        captureUri = Uri.fromFile(outPath);
        // The camera reaches the file through the app's file provider; captureUri stays the file's.
        intentCapture.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.providerUri(context, outPath));
        intentCapture.putExtra("orientation", ExifInterface.ORIENTATION_UNDEFINED);
        // The grants let the camera app write through the provider Uri.
        intentCapture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        ((Activity) context).startActivityForResult(intentCapture, REQUEST_CAPTURE);
        return outPath.getPath();
    }

    public static void startPick(Context context) {
        Intent intentPick = new Intent(Intent.ACTION_PICK, null);
        // Picks from external media images, limited to image MIME types.
        intentPick.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        ((Activity) context).startActivityForResult(intentPick, REQUEST_PICK);

    }

    public static String getPhotoDir(Context context) {
        // Uses the public DCIM directory when external storage is mounted, and the app cache
        // directory otherwise.
        return StorageUtils.isExternalStorageMounted()
                ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() : context.getCacheDir().getPath();
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 under a timestamped name and returns the result
     * of compress. Any exception returns false.
     */
    public static boolean saveBitmap(Context context,Bitmap b){
        String photoName = System.currentTimeMillis() + ".jpg";
        FileOutputStream fout = null;
        File file = null;
        boolean isSuccess = false;
        try {
            File dir = new File(StoragePaths.getSaveDir());
            if (!dir.exists()) {
                // The mkdirs result is ignored; if it fails, opening the stream throws and the
                // method returns false.
                dir.mkdirs();
            }
            file = new File(dir, photoName);
            fout = new FileOutputStream(file);
            isSuccess = b.compress(Bitmap.CompressFormat.JPEG,100,fout);
            fout.flush();
            fout.close();
            return isSuccess;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (fout != null) {
                try {
                    fout.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // finally always runs, so a media-scan broadcast is sent whenever the File object was
            // built, including after a failed write.
            if (file != null){
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(file);
                intent.setData(uri);
                context.sendBroadcast(intent);
            }
        }
        return false;
    }
}
