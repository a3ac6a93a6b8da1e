/*
 * Lets the user crop one image to a set height-to-width ratio and returns the path of the saved
 * result. A caller uses start, which puts the source (a file path, a content URI or a URL) and the
 * output width into the intent and starts this screen for a result; onCreate then loads and
 * orients the bitmap and gives it to the clip view. Confirming clips, scales and writes the image
 * to the disk cache, returning its path with RESULT_OK, while cancel returns CODE_CANCEL. The
 * loaded bitmap is recycled only in onDestroy.
 */
package com.fenlatec.media.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.fenlatec.media.R;
import com.fenlatec.media.base.BaseActivity;
import com.fenlatec.media.common.ToastUtils;
import com.fenlatec.media.utils.BitmapHelper;
import com.fenlatec.media.utils.CacheUtil;
import com.fenlatec.media.views.crop.ClipImageLayout;

import java.io.File;

/**
 * @action 说明 : 裁剪图片 功能
 */

public class CropImgActivity extends BaseActivity {
    private static final String EXTRA_PATH = "target_img_path";
    private static final String EXTRA_URI = "target_img_uri";
    private static final String EXTRA_URL = "target_img_url";
    private static final String EXTRA_PATH_TYPE = "path_type_key";

    /**
     * Ratio of output height to width: outHeight is outWidth times this value.
     */
    public static final String EXTRA_TARGET_RATIO = "target_img_rotio";
    public static final String EXTRA_LAST_CROP_PATH = "last_crop_img_path";
    private static final String EXTRA_OUT_WIDTH = "out_img_width";
    public static final int DEFAULT_OUT_WIDTH = 600;
    public static final int TYPE_PATH = 1;
    public static final int TYPE_URI = 2;
    public static final int TYPE_URL = 3;
    /**
     * Result code for the cancel button, distinct from the platform's RESULT_CANCELED.
     */
    public static final int CODE_CANCEL = 100;

    @BindView(R.id.btn_crop_img_cancel)
    ImageView btnCropImgCancel;
    @BindView(R.id.btn_crop_img_ok)
    Button btnCropImgOk;
    @BindView(R.id.clip_img)
    ClipImageLayout clipImg;

    private float rotio;
    private Bitmap bitmap;

    private int outWidth;
    private int outHeight;
    private String imgPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupStatusBar();
        setContentView(R.layout.activity_crop_img);
        loadSourceImage();
    }

    private void loadSourceImage() {
        Intent intent = getIntent();
        int type = intent.getIntExtra(EXTRA_PATH_TYPE, 0);
        Log.d("-->intent", intent.toString());
        Log.d("-->", "" + type);
        // A type of 0 (extra missing) or any unknown value matches no case and leaves bitmap and
        // imgPath null; TYPE_URL reads the url but loads nothing. Both end in the no-image toast
        // below.
        switch (type) {
            case TYPE_PATH:
                imgPath = intent.getStringExtra(EXTRA_PATH);
                bitmap = BitmapHelper.loadCompressedBitmap(imgPath);
                break;

            case TYPE_URI:
                Uri uri = Uri.parse(intent.getStringExtra(EXTRA_URI));
                Log.d("----uri-->", uri.toString());
                imgPath = BitmapHelper.getPathFromUri(this, uri);
                bitmap = BitmapHelper.loadCompressedBitmap(imgPath);
                Log.d("--------->", "" + imgPath);
                Log.d("----uri-->", uri.toString());
                break;

            case TYPE_URL:
                String url = intent.getStringExtra(EXTRA_URL);

                bitmap = null;
                break;
        }

        rotio = intent.getFloatExtra(EXTRA_TARGET_RATIO, 1.0f);
        outWidth = intent.getIntExtra(EXTRA_OUT_WIDTH, DEFAULT_OUT_WIDTH);
        // Example: width 600 and ratio 1.5 give 900; the defaults give 600 by 600, and fractions
        // are dropped by the int cast.
        outHeight = (int) (outWidth * rotio);

        // Rotation is read only when a file path is known; a non-zero angle replaces the bitmap
        // with a rotated one before display.
        int degress = TextUtils.isEmpty(imgPath) ? 0 : BitmapHelper.readRotationDegrees(imgPath);
        if (degress != 0) {
            bitmap = BitmapHelper.rotateBitmap(degress, bitmap);
        }

        if (bitmap != null && clipImg != null) {
            clipImg.setImageBitmap(bitmap);
            // setRotate receives the crop ratio, not an angle.
            clipImg.setRotate(rotio);
        } else {
            ToastUtils.showShort(this, "没有可裁剪图片");
        }
    }

    /**
     * 启动裁切图片界面
     */
    public static void start(Activity context, int pathType, String path,
                             float rotio, int requestCode) {

        start(context, pathType, path, rotio, requestCode, DEFAULT_OUT_WIDTH);
    }

    public static void start(Activity context, int pathType, String path,
                             float rotio, int requestCode, int outWidth) {
        Intent intent = new Intent(context, CropImgActivity.class);
        intent.putExtra(EXTRA_PATH_TYPE, pathType);
        // An unknown pathType leaves key empty, so path is not stored and the opened screen finds
        // no image.
        String key = "";
        switch (pathType) {
            case TYPE_PATH:
                key = EXTRA_PATH;
                break;

            case TYPE_URI:
                key = EXTRA_URI;
                break;

            case TYPE_URL:
                key = EXTRA_URL;
                break;
        }
        if (!TextUtils.isEmpty(key)) {
            intent.putExtra(key, path);
        }

        intent.putExtra(EXTRA_TARGET_RATIO, rotio);
        intent.putExtra(EXTRA_OUT_WIDTH, outWidth);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Handles both buttons by view id; cancel finishes with CODE_CANCEL and no data intent.
     */
    public void handleClick(View view) {
        switch (view.getId()) {
            case R.id.btn_crop_img_cancel:
                setResult(CODE_CANCEL);
                finish();
                break;

            case R.id.btn_crop_img_ok:
                saveCropAndFinish();
                break;
        }
    }

    private void saveCropAndFinish() {
        // This local bitmap shadows the field, and onDestroy recycles only the field.
        Bitmap bitmap = clipImg.clip();
        String cacheDir = CacheUtil
                .getDiskCacheDir(getApplicationContext()).getAbsolutePath();
        if (!cacheDir.endsWith(File.separator)) {
            cacheDir += File.separator;
        }

        // The file name is fixed, e.g. CropImgActivity_last_crop_img.png in the cache dir, so each
        // crop overwrites the previous one.
        String path = cacheDir + getClass().getSimpleName() + "_last_crop_img.png";
        // The clipped bitmap is scaled to outWidth by outHeight as it is saved.
        BitmapHelper.saveScaledJpeg(bitmap, path, outWidth, outHeight);

        Intent data = new Intent();
        data.putExtra(EXTRA_LAST_CROP_PATH, path);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void finish() {
        // The view may still draw the field while the screen closes, so only onDestroy recycles it.
        super.finish();
    }

    @Override
    protected void onDestroy() {
        if (bitmap != null) bitmap.recycle();
        super.onDestroy();
    }

}
