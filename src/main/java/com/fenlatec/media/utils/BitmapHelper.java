/*
 * Helpers for preparing an image: resolving a Uri to a file path, loading the file sampled down,
 * reading its EXIF rotation, rotating it, and saving a scaled JPEG. Each step is a separate static
 * call; the caller chains them. Most failures give null, 0, false or the input bitmap rather than
 * an exception.
 */
package com.fenlatec.media.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 裁剪用图片的读取、旋转与保存
 */
public class BitmapHelper {

    /**
     * Longest side a loaded image keeps; larger images are sampled down by powers of two.
     */
    private static final int MAX_SIDE = 1280;

    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file Uri already holds the path; other Uris are looked up in the MediaStore DATA
        // column.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // The first row's path, or null when there is no row or the query throws.
                return cursor.getString(0);
            }
        } catch (Exception ignored) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    public static Bitmap loadCompressedBitmap(String path) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first decode reads only the size, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // For a 4000x3000 image: 4000 > 1280, then 2000 > 1280, then 1000 ≤ 1280, so sample is 4
        // and the bitmap loads at about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        // May still be null when the file cannot be decoded.
        return BitmapFactory.decodeFile(path, options);
    }

    public static int readRotationDegrees(String path) {
        try {
            // A missing tag reads as ORIENTATION_NORMAL; it and every other value, including the
            // flip values, give 0.
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    public static Bitmap rotateBitmap(int degrees, Bitmap bitmap) {
        // For 0, 360 or -360 degrees the same bitmap is returned, not a copy.
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // filter true smooths the rotated pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Writes bitmap scaled to width x height as a JPEG file at path.
     */
    public static boolean saveScaledJpeg(Bitmap bitmap, String path, int width, int height) {
        if (bitmap == null) {
            return false;
        }
        // The target size is used exactly, so the aspect ratio is kept only if the caller passes
        // matching sizes.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            // JPEG at quality 90; the result is whatever compress reports.
            return scaled.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        } finally {
            // The stream is closed on both the success and failure paths.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
