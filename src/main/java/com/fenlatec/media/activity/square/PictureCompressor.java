/*
 * Each path is decoded with a sample size that brings it near 720x1280, turned upright from its
 * EXIF orientation, and JPEG-encoded at falling quality until it fits in 100 KB. compressAll
 * chains these steps per path, and the static startTime only times that batch for the debug log.
 */
package com.fenlatec.media.activity.square;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Build;

import com.fenlatec.media.common.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class PictureCompressor {
    private static final String TAG = "MultiPictureCompress";
    private static long startTime = 0;

    //图片最大允许的字节数
    private static int MAX_BYTES = 100*1024;
    //图片的最大分辨率
    private static int MAX_WIDTH = 720;
    private static int MAX_HEIGHT = 1280;


    public static List<byte[]> compressAll(List<String> pathList) {
        if (pathList == null) return null;

        startTime = System.currentTimeMillis();
        List<byte[]> data = new ArrayList<>();
        // The output keeps one entry per path in the same order; an unreadable picture yields a
        // null entry rather than being dropped, because rotateBitmap and compressToBytes both pass
        // null through.
        for (String p : pathList) {
            Bitmap compressed = decodeSampled(p);
            final int rotation = readRotation(p);
            if (rotation != 0) compressed = rotateBitmap(compressed, rotation);
            data.add(compressToBytes(compressed));
        }
        Logger.logDebug(TAG, "全部压缩完成，共"+pathList.size()+"张图片，耗时:(millis)" + (System.currentTimeMillis() - startTime));
        return data;
    }

    public static Bitmap decodeSampled(String urlPath) {
        Bitmap bitmap = null;
        if (urlPath != null) {
            if(!urlPath.startsWith("http") && !urlPath.startsWith("file")) {
                urlPath = "file://" + urlPath;
            }

            try {
                URL url = new URL(urlPath);
                InputStream in;
                in = url.openStream();
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                // This pass only reads the dimensions but consumes the stream, which is why the
                // url is opened again for the real decode.
                BitmapFactory.decodeStream(in, null, options);
                if (options.outWidth > MAX_WIDTH || options.outHeight > MAX_HEIGHT) {
                    int scaleW = 1;
                    int scaleH = 1;
                    if (options.outWidth > MAX_WIDTH) {
                        // Adding 0.5 before rounding pushes the factor up: for 3000x4000, width
                        // gives round(4.17+0.5) = 5 and height gives round(3.13+0.5) = 4, and max
                        // takes 5.
                        scaleW = Math.round(1.0f * options.outWidth / MAX_WIDTH + 0.5f);
                    }
                    if (options.outHeight > MAX_HEIGHT) {
                        scaleH = Math.round(1.0f * options.outHeight / MAX_HEIGHT + 0.5f);
                    }
                    options.inSampleSize = Math.max(scaleW, scaleH);
                }

                Logger.logDebug(TAG, "压缩分辨率：rawW/rawH=" + options.outWidth + "/" + options.outHeight + " 最大分辨率：W/H="+MAX_WIDTH+"/"+MAX_HEIGHT+" 采样比例:" + options.inSampleSize);
                options.inJustDecodeBounds = false;
                if (in != null) in.close();
                in = url.openStream();
                bitmap = BitmapFactory.decodeStream(in, null, options);
                if (in != null) in.close();
            } catch (MalformedURLException e) {
                Logger.logVerbose(TAG, "压缩失败：MalformedURLException  path有错误");
            } catch (IOException io) {
                Logger.logVerbose(TAG, "压缩失败：" + urlPath + "下的图片尝试读取时错误");
            }
        }
        return bitmap;
    }

    public static byte[] compressToBytes(Bitmap bitmap) {
        if(bitmap == null) {
            Logger.logVerbose(TAG, "压缩失败：路径下的bitmap=null");
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        // Each retry lowers quality by 6 in all, the -= 5 plus the pre-decrement in the call, so
        // the tried qualities are 100, 94, 88 down to 4; then quality reaches -1 and the loop
        // stops, keeping the last, still oversized, encoding.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        while (out.size() > MAX_BYTES) {
            quality -= 5;
            if (quality < 0) {
                Logger.logDebug(TAG, "压缩失败： 图片质量quality<1  仍然未压缩到指定大小");
                break;
            }
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, --quality, out);
        }
        Logger.logDebug(TAG, "压缩成功：原始大小(kB)=" + (bitmap.getByteCount() / 1024) + "压缩后的大小(kB)" + (out.size() / 1024) +" path:");
        byte[] data = out.toByteArray();
        try {
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return data;
    }

    public static int readRotation(String path) {
        int rotation = 0;
        ExifInterface exif = null;
        try {
            // A file url is reduced to its path because the path constructor of ExifInterface
            // takes a file name, not a url.
            if (path.startsWith("file")) {
                exif = new ExifInterface(new URL(path).getPath());
            } else if (path.startsWith("http") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // ExifInterface reads a stream only from API 24; older systems leave such a picture unrotated.
                InputStream in = new URL(path).openStream();
                try {
                    exif = new ExifInterface(in);
                } finally {
                    in.close();
                }
            } else {
                // Plain paths, and http urls below API 24, reach the file-name constructor; for an
                // http url that fails with an IOException and the rotation stays 0.
                exif = new ExifInterface(path);
            }
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotations are mapped; mirrored or transposed orientations fall
            // through and give 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return rotation;
    }

    public static Bitmap rotateBitmap(Bitmap origin, int rotation) {
        if(origin == null ) return null;
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        // The filter flag smooths pixels while rotating; origin is not recycled here.
        return Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), matrix, true);
    }
}
