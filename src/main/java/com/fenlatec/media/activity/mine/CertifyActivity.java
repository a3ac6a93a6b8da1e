/*
 * Lets the user upload a business-card image and submit it for verification. Tapping the upload
 * area or the image opens a camera/gallery popup. The chosen picture goes to the crop screen, and
 * the cropped bitmap is shown and uploaded at once. The returned URL is kept in imageUrl, and
 * submit sends it through MineApi.certifyUser. The flags fromRegist and isAuthing come from the
 * launching intent, and fromRegist is also set after a successful submit. Together they decide
 * whether submit and back close only this screen or every activity tracked by ActivityCollector.
 */
package com.fenlatec.media.activity.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenlatec.media.R;
import com.fenlatec.media.activity.CropImgActivity;
import com.fenlatec.media.common.Logger;
import com.fenlatec.media.base.BaseActivity;
import com.fenlatec.media.data.bean.AuthResult;
import com.fenlatec.media.data.bean.UserInfoBean;
import com.fenlatec.media.data.http.Global;
import com.fenlatec.media.data.http.RespCallback;
import com.fenlatec.media.data.http.mycenter.MineApi;
import com.fenlatec.media.data.http.upload.UploadApi;
import com.fenlatec.media.data.http.upload.UploadImage;
import com.fenlatec.media.image.ImageUtils;
import com.fenlatec.media.utils.ImagePicker;
import com.fenlatec.media.utils.UserInfoUtils;
import com.fenlatec.media.utils.ActivityCollector;
import com.fenlatec.media.utils.FileUtils;
import com.fenlatec.media.views.TakePhotoPopup;
import com.fenlatec.media.widget.AutoToolbar;

import java.io.File;
import java.util.List;

import okhttp3.Call;

/**
 * 名片认证--名片上传
 */
public class CertifyActivity extends BaseActivity implements View.OnClickListener, PopupWindow.OnDismissListener {

    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;
    @BindView(R.id.toolbar)
    AutoToolbar toolbar;
    @BindView(R.id.activity_certify)
    LinearLayout activityCertify;
    @BindView(R.id.ib_black_back)
    ImageButton mIbBack;
    @BindView(R.id.title_text)
    TextView mTitle;
    @BindView(R.id.view_line)
    View mToorBarLine;
    /**
     * 上传提示
     */
    @BindView(R.id.tv_btn_add_card)
    TextView mTvBtnAddCard;
    /**
     * 认证中
     */
    @BindView(R.id.tv_tip_auth)
    TextView mTvTipAuth;
    /**
     * 上传区域
     */
    @BindView(R.id.ll_add_imgs)
    LinearLayout mLlAddImg;

    public static final String TAG = "CertifyActivity";

    /**
     * Rebuilt on every showPickPopup call; the picker listener dismisses it before launching the
     * camera or gallery.
     */
    TakePhotoPopup pickPopup = null;

    private String phone = "";
    private String email = "";
    /**
     * Stays empty until an upload succeeds, and submit refuses to send while it is empty.
     */
    private String imageUrl = "";
    /**
     * Replaced by the "auth" extra when the intent carries one, which is why initView null-checks
     * it before reading the status.
     */
    private AuthResult authResult = new AuthResult();

    /**
     * Read once in initView; saveUserInfo writes this same object back after a successful submit.
     */
    private UserInfoBean userInfo = null;

    /**
     * When true, back and (if isAuthing is false) submit close every tracked activity through
     * ActivityCollector.finishAll instead of only this screen.
     */
    private boolean fromRegist = false;
    /**
     * Set only when the screen is opened with "fromRegist"; submit checks it first, so it wins
     * over fromRegist and submit just finishes this screen.
     */
    private boolean isAuthing = false;

    /**
     * Target file for the camera; the camera result case reads this field, not the result intent,
     * so it must be set before takePhoto is called.
     */
    private Uri photoUri;
    /**
     * Taken from Global in initView and passed to every image upload.
     */
    private long userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarDarkFont();
        setContentView(R.layout.activity_certify);
        // Binding must happen after setContentView and before initView, because initView touches
        // every bound view.
        ButterKnife.bind(this);
        initView();
    }

    public void initView() {
        initToolbarWithBack(toolbar, false, "实名认证", false);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        mTitle.setTextColor(ContextCompat.getColor(this, R.color.black));
        mToorBarLine.setVisibility(View.VISIBLE);
        mIbBack.setVisibility(View.VISIBLE);
        mIbBack.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        mLlAddImg.setOnClickListener(this);
        imgHead.setOnClickListener(this);//头像上传

        userInfo = UserInfoUtils.getInstance(this).getCurrentUser();
        userId = Global.getUserId();
        // When present, the extra replaces the default AuthResult, so a null value from the intent
        // is possible and checked below.
        if (getIntent().hasExtra("auth")) {
            authResult = (AuthResult) getIntent().getSerializableExtra("auth");
        }
        // Opened from registration: picking is disabled, the submit button becomes a way out, and
        // with auth status 1 the earlier submitted image is shown full-size together with the
        // in-review texts.
        if (getIntent().hasExtra("fromRegist")) {
            btnSubmit.setBackgroundResource(R.drawable.bg_mine_card_btn);
            fromRegist = true;
            isAuthing = true;
            imgHead.setEnabled(false);
            mLlAddImg.setEnabled(false);
            btnSubmit.setClickable(true);
            if (authResult != null && authResult.getIsauth() == 1) {
                imgHead.setScaleType(ImageView.ScaleType.FIT_XY);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                imgHead.setLayoutParams(lp);
                ImageUtils.displayAvatarFallback(imgHead, authResult.getImgurl());//图片上传成功  显示用户提交图片
                showAuthing();
            }
        }

        // Registers this screen once so ActivityCollector.finishAll can close it; the contains
        // check keeps a repeated initView from adding a duplicate entry.
        if (!ActivityCollector.activities.contains(this))
            ActivityCollector.addActivity(this);
    }

    //点击后 弹出后选框
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The upload area falls through to the image case, so both open the same picker popup.
            case R.id.ll_add_imgs://展示框 上传按钮
            case R.id.img_head://头像上传
                showPickPopup();
                break;
            case R.id.btn_submit://提交
                submit();
                //上传名片图片和信息
                break;
            case R.id.ib_black_back:
                onBackPressed();
                break;
        }
    }

    /**
     * Dims the activity window to alpha 0.4 while the popup shows; onDismiss sets it back to 1.0.
     */
    public void showPickPopup() {
        pickPopup = new TakePhotoPopup(this, pickClickListener);
        pickPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        pickPopup.setBackgroundDrawable(new ColorDrawable(0));
        pickPopup.setAnimationStyle(R.style.popBotoom);
        pickPopup.setOnDismissListener(this);
        setWindowAlpha(0.4f);
        pickPopup.showAtLocation(activityCertify,
                Gravity.CENTER, 0, 0);
    }

    /**
     * Changes only the alpha of the activity window's attributes. FLAG_DIM_BEHIND is added on
     * every call and stays set when alpha returns to 1.0.
     */
    private void setWindowAlpha(Float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, so a cancelled pick, photo or crop leaves the shown
        // image and imageUrl as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ImagePicker.REQUEST_PICK://从相册选择
                    if (data != null) {
                        // Gallery and camera results both go to the crop screen as a URI string
                        // with the same arguments.
                        CropImgActivity.start(this, CropImgActivity.TYPE_URI,
                                data.getData().toString(), 1.0f, 200, 200);
                    }

                    break;
                case ImagePicker.REQUEST_CAMERA://拍照
                    if (photoUri != null) {
                        CropImgActivity.start(this, CropImgActivity.TYPE_URI,
                                photoUri.toString(), 1.0f, 200, 200);
                    }
                    break;
                // The crop result gives the file path under "last_crop_img_path". If decoding
                // fails, bitmap is null and nothing changes. Otherwise the image is stretched to
                // fill its parent, shown, and uploaded at once.
                case 200://截取图片
                    String path = data.getStringExtra("last_crop_img_path");
                    final Bitmap bitmap = BitmapFactory.decodeFile(path);
                    if (bitmap != null) {
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        imgHead.setLayoutParams(lp);
                        imgHead.setImageBitmap(bitmap);
                        uploadHead(bitmap);
                    }
                    break;
            }
        }
    }

    /**
     * Three branches in priority order: isAuthing finishes this screen, fromRegist closes all
     * tracked activities, and otherwise imageUrl is checked and sent. For example, after a first
     * successful submit on a normal launch fromRegist is true, so the next tap closes all tracked
     * activities instead of submitting again.
     */
    private void submit() {
        if (isAuthing) {
            finish();
        } else if (fromRegist) {
            ActivityCollector.finishAll();
        } else {
            if (TextUtils.isEmpty(imageUrl)) {
                showToast("图片不能为空");
                return;
            }

            // Only the image URL is sent, and the first two arguments are empty. On failure the
            // callbacks log and show a toast.
            MineApi.certifyUser("", "", imageUrl, new RespCallback<Object>() {
                @Override
                public void onServerError(int errorId, String errorTip, Object data, int id) {
                    Logger.logVerbose(TAG, "onServerError");
                    showToast(TextUtils.isEmpty(errorTip) ? "提交失败" : errorTip);
                }

                @Override
                public void onSuccess(Object response) {
                    showToast("提交成功！");
                    // From here on, back presses and submit taps close every tracked activity.
                    fromRegist = true;
                    saveUserInfo();
                    showAuthing();
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    Logger.logVerbose(TAG, "onError");
                    showToast("提交失败");
                }
            });
        }
    }

    /**
     * Swaps the upload hint, the tip and the button label to the in-review texts; enabled and
     * clickable states are left untouched.
     */
    private void showAuthing() {
        mTvBtnAddCard.setText(getString(R.string.mine_text_card_authing));
        mTvTipAuth.setText(getString(R.string.mine_text_add_card_authing));
        btnSubmit.setText(getString(R.string.i_know));
    }

    private void saveUserInfo() {
        UserInfoUtils.getInstance(this).saveCurrentUser(userInfo);
    }

    /**
     * Shows a loading dialog and uploads the bitmap for userId, and every callback path dismisses
     * the dialog. On success the first item's original URL becomes imageUrl and the submit button
     * is made clickable and restyled. A null or empty list only dismisses the dialog and keeps the
     * previous imageUrl.
     */
    private void uploadHead(Bitmap bitmap) {
        showLoadingOnUi("图片上传中...");
        UploadApi.uploadBitmap(userId, bitmap, new RespCallback<List<UploadImage>>() {
            @Override
            public void onServerError(int errorId, String errorTip, List<UploadImage> data, int id) {
                handleUploadFailure(errorId, errorTip, data, id);
            }

            @Override
            public void onSuccess(List<UploadImage> response) {
                handleUploadResult(response);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoading();
            }

            public void handleUploadResult(List<UploadImage> response) {
                dismissLoading();
                if (response != null && response.size() > 0) {
                    UploadImage head = response.get(0);
                    imageUrl = head.getOriginalUrl();
                    mTvBtnAddCard.setText(getString(R.string.mine_text_btn_add_card));
                    btnSubmit.setClickable(true);
                    btnSubmit.setBackgroundResource(R.drawable.bg_mine_card_btn);
                }
            }

            public void handleUploadFailure(int errorId, String errorTip, List<UploadImage> data, int id) {
                dismissLoading();
            }
        });
    }

    /**
     * Uses the same fromRegist rule as submit, without the isAuthing check.
     */
    @Override
    public void onBackPressed() {
        if (fromRegist) {
            ActivityCollector.finishAll();
        } else {
            finish();
        }
    }

    /**
     * Undoes the dimming set in showPickPopup, whichever way the popup was closed.
     */
    @Override
    public void onDismiss() {
        setWindowAlpha(1.0f);
    }

    private View.OnClickListener pickClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_take_photo:
                    if (pickPopup != null)
                        pickPopup.dismiss();
                    // The current time in milliseconds makes each capture a new file in the temp
                    // directory, and photoUri is stored before the camera starts so
                    // onActivityResult can find it.
                    photoUri = Uri.fromFile(new File(FileUtils.getTempDir(),
                            System.currentTimeMillis() + "_avatar.jpg"));
                    ImagePicker.getInstance().takePhoto(CertifyActivity.this, photoUri);
                    System.out.println("btn_take_photo");
                    break;
                case R.id.btn_pick_photo:
                    if (pickPopup != null)
                        pickPopup.dismiss();
                    ImagePicker.getInstance().pickPhoto(CertifyActivity.this);
                    System.out.println("btn_pick_photo");
                    break;
            }
        }
    };
}
