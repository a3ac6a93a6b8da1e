/*
 * Shows the signed-in user's profile and lets them change nickname and avatar or start
 * certification. initViews loads the stored user into userInfo and fills the views through
 * refreshUserInfoView, or opens login when no user is stored. onResume fetches the server's
 * certification state into authResult, copies it into the saved user and refreshes again. The
 * nickname path runs through ModifyNickActivity (request 3) and modifyNickname. The avatar path
 * runs from the popup to the camera or gallery, then CropImgActivity, request 200, uploadAvatar
 * and finally modifyAvatar. userInfo, authResult, nickname and lastAvatarUrl are shared by these
 * callbacks, and each successful server change is saved through UserInfoUtils.
 */
package com.fenlatec.media.activity.mine;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fenlatec.media.R;
import com.fenlatec.media.activity.CropImgActivity;
import com.fenlatec.media.activity.LoginActivity;
import com.fenlatec.media.base.BaseActivity;
import com.fenlatec.media.data.bean.AuthResult;
import com.fenlatec.media.data.bean.UserInfoBean;
import com.fenlatec.media.data.http.RespCallback;
import com.fenlatec.media.data.http.login.LoginApi;
import com.fenlatec.media.data.http.mycenter.MineApi;
import com.fenlatec.media.data.http.upload.UploadApi;
import com.fenlatec.media.data.http.upload.UploadImage;
import com.fenlatec.media.dialog.CommomDialog;
import com.fenlatec.media.image.ImageUtils;
import com.fenlatec.media.utils.FileUtils;
import com.fenlatec.media.utils.ImagePicker;
import com.fenlatec.media.utils.UserInfoUtils;
import com.fenlatec.media.views.TakePhotoPopup;
import com.fenlatec.media.web.WebActivity;
import com.fenlatec.media.widget.AutoToolbar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.List;

import okhttp3.Call;

public class PersonalInfomationActivity extends BaseActivity implements View.OnClickListener, PopupWindow.OnDismissListener {
    private static final String TAG = "PersonalInfomationActivity";
    @BindView(R.id.toolbar)
    AutoToolbar toolbar;
    @BindView(R.id.head_img)
    CircleImageView headImg;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.activity_personal_infomation)
    LinearLayout activityPersonalInfomation;
    @BindView(R.id.certify_desc)
    TextView certifyDesc;
    @BindView(R.id.certify_sub)
    TextView certifySub;
    @BindView(R.id.btn_certify)
    Button btnCertify;
    @BindView(R.id.ll_has_certify)
    LinearLayout llHasCertify;
    @BindView(R.id.ll_not_certify)
    LinearLayout llNotCertify;
    @BindView(R.id.rl_account)
    RelativeLayout rlAccount;
    @BindView(R.id.tv_position)
    TextView tvPosition;
    @BindView(R.id.ib_black_back)
    ImageButton mIbBack;
    @BindView(R.id.title_text)
    TextView mTitleText;
    @BindView(R.id.mine_card)
    RelativeLayout mMineCard;
    @BindView(R.id.tv_user_status)
    TextView mTvUserStatus;
    @BindView(R.id.account_arrow)
    ImageView mAccountArrow;

    /**
     * Stored current user; null until initViews reads it. The nickname, avatar and auth callbacks
     * update it in place and save it.
     */
    UserInfoBean userInfo = null;
    /**
     * Nickname sent to ModifyNickActivity and then to the server. It is reset from userInfo when
     * the update fails.
     */
    private String nickname = "";
    /**
     * Replaced by the original URL of the first uploaded image, which modifyAvatar sends to the
     * server.
     */
    private String avatarUrl = "123456";
    TakePhotoPopup avatarPopup = null;
    private UploadImage uploadedImage = null;
    private long userId;
    /**
     * Latest certification result from the server. An isauth of 1 overrides the stored state in
     * refreshUserInfoView, and a positive userid gates showCertifyingState.
     */
    private AuthResult authResult = new AuthResult();
    /**
     * Together with lastAvatarUrl this limits the refresh in modifyAvatar to one run, and only
     * when no avatar URL had been seen before.
     */
    private int avatarUpdateCount = 0;
    private String lastAvatarUrl = null;
    /**
     * File URI the camera writes into. The REQUEST_CAMERA result reads the image from here rather
     * than from the result intent.
     */
    private Uri photoUri;
    private InputMethodManager inputMethodManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_infomation);
        setStatusBarDarkFont();
        initViews();
    }

    public void initViews() {
        // On the first call userInfo is still null, so this does nothing. The view is filled once
        // the stored user is read below.
        refreshUserInfoView();
        initToolbarWithBack(toolbar, false, getString(R.string.mine_personal_data), false);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        mTitleText.setTextColor(ContextCompat.getColor(this, R.color.color_17181a));
        mIbBack.setVisibility(View.VISIBLE);
        mIbBack.setOnClickListener(this);
        mMineCard.setOnClickListener(this);
        // With no stored user the login screen opens and the views stay unfilled. A REQUEST_LOGIN
        // result later calls initViews again.
        userInfo = UserInfoUtils.getInstance(this).getCurrentUser();
        if (userInfo == null) {
            LoginActivity.start(this);
        } else {
            userId = userInfo.getUserid();
            // State 2 (certified) makes the account row unclickable and swaps the not-certified
            // block for the certified one. Other states leave the layout defaults.
            if (userInfo.getIsauth() == 2) {
                rlAccount.setClickable(false);
                llHasCertify.setVisibility(View.VISIBLE);
                llHasCertify.setClickable(true);
                llNotCertify.setVisibility(View.GONE);
            }
            refreshUserInfoView();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so a certification finished elsewhere shows up
        // here.
        fetchAuthStatus();
    }

    @Override
    public void onClick(View v) {
        // Each case opens another screen. Only the nickname editor (request 3) and certification
        // (request 11) are started for a result.
        switch (v.getId()) {
            case R.id.rl_head:
                showAvatarPopup();
                break;
            case R.id.rl_account:
                Intent intent = new Intent(PersonalInfomationActivity.this, ModifyNickActivity.class);
                intent.putExtra("nickname", nickname);
                startActivityForResult(intent, 3);
                break;
            case R.id.rl_has_certify:
                // An auth state of 1 opens certification with the current result attached. Any
                // other state opens MineNewCarteActivity.
                if (authResult.getIsauth() == 1) {
                    intent = new Intent(PersonalInfomationActivity.this, CertifyActivity.class);
                    intent.putExtra("fromRegist", true);
                    intent.putExtra("auth", authResult);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(PersonalInfomationActivity.this,MineNewCarteActivity.class));
                }
                break;
            case R.id.mine_card:
                // The card screen opens only for certified users; otherwise checkCertifiedOrPrompt
                // shows a dialog or opens login.
                if (checkCertifiedOrPrompt()) {
                    startActivity(new Intent(this, MineCardActivity.class));
                }
                break;
            case R.id.btn_certify:
                startActivityForResult(new Intent(PersonalInfomationActivity.this, CertifyActivity.class), 11);
                break;
            case R.id.btn_about:
                intent = new Intent(PersonalInfomationActivity.this, WebActivity.class);
                intent.putExtra("EXTRA_URL", "http://user.app.example/h5/auth.html");
                startActivity(intent);
                break;
            case R.id.ib_black_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 已认证就去卡包，没认证就弹窗
     */
    private boolean checkCertifiedOrPrompt() {
        // Codes: 0 and 3 are not certified, 1 is pending and 2 is certified. Any other value
        // returns false without a dialog. With no stored user it opens login and returns false.
        if (userInfo == null) {
            LoginActivity.start(this);
            return false;
        }
        if (userInfo.getIsauth() == 0 || userInfo.getIsauth() == 3) {// 未认证
            showCertifyDialog(getString(R.string.personal_info_dialog_content), 0, false);
            return false;
        } else if (userInfo.getIsauth() == 1) {// 认证中
            showCertifyDialog(getString(R.string.personal_info_dialog_authing), 1, true);
            return false;
        } else if (userInfo.getIsauth() == 2) {// 已认证
            return true;
        }
        return false;
    }

    /**
     * With type 0, confirming opens certification; every other case just closes the dialog.
     * authing sets the pending title and an acknowledge submit text. Otherwise the not-certified
     * title and the cancel and go-certify texts are set.
     */
    private void showCertifyDialog(String message, final int type, boolean authing) {
        CommomDialog commomDialog = new CommomDialog(this, R.style.dialog, message,
                new CommomDialog.OnDialogButtonListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm && type == 0) {// go to certify
                            startActivity(new Intent(PersonalInfomationActivity.this, CertifyActivity.class));
                            dialog.dismiss();
                        } else {// do nothing
                            dialog.dismiss();
                        }
                    }
                });

        if (authing) {
            commomDialog.setTitle(getString(R.string.personal_info_dialog_title_authing));
            commomDialog.setSubmitText(getString(R.string.organ_dialog_text_i_know));
        } else {
            commomDialog.setTitle(getString(R.string.personal_info_dialog_title));
            commomDialog.setCancelText(getString(R.string.organ_dialog_text_cancle));
            commomDialog.setSubmitText(getString(R.string.organ_dialog_text_go_certification));
        }

        commomDialog.show();
    }

    /**
     * 刷新用户信息界面
     */
    private void refreshUserInfoView() {
        // Does nothing while userInfo is null, which is the case on the first call from initViews.
        if (userInfo != null) {
            if (userInfo.getAvatar() != null) {
                ImageUtils.displayAvatarFallback(headImg, userInfo.getAvatar());
                // Remembered so that modifyAvatar can tell whether the user had an avatar before.
                lastAvatarUrl = userInfo.getAvatar();
            }
            tvAccount.setText(userInfo.getNickname());
            nickname = userInfo.getNickname();
            // Mapping: states 0 or 3 show a red not-certified label, and state 1 shows a grey
            // pending label. Any other state hides the label and shows the company followed by the
            // position.
            if (userInfo.getIsauth() == 0 || userInfo.getIsauth() == 3) {// 未认证
                mTvUserStatus.setText(getString(R.string.mine_no_cert));
                mTvUserStatus.setTextColor(ContextCompat.getColor(this, R.color.color_e54343));
            } else if (userInfo.getIsauth() == 1) {// 认证中
                mTvUserStatus.setText(getString(R.string.mine_certing));
                mTvUserStatus.setTextColor(ContextCompat.getColor(this, R.color.color_cbccd2));
            } else {// 已认证
                mTvUserStatus.setVisibility(View.GONE);
                tvPosition.setVisibility(View.VISIBLE);
                tvPosition.setText(userInfo.getCompany() + userInfo.getPosition() + "");
            }

            // 服务器返回正在认证中
            if (authResult.getIsauth()== 1) {
                // Example: with a stored state of 2 and a server result of 1, the position shown
                // above is hidden again and the pending label returns.
                mTvUserStatus.setVisibility(View.VISIBLE);
                tvPosition.setVisibility(View.GONE);
                mTvUserStatus.setText(getString(R.string.mine_certing));
                mTvUserStatus.setTextColor(ContextCompat.getColor(this, R.color.color_cbccd2));
            }
        }
    }

    /**
     * Builds a new popup on each call, dims the window to 0.4 and centres the popup over the root
     * layout. onDismiss restores full opacity.
     */
    public void showAvatarPopup() {
        avatarPopup = new TakePhotoPopup(this, popupClickListener);
        avatarPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        avatarPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        avatarPopup.setAnimationStyle(R.style.popBotoom);
        avatarPopup.setOnDismissListener(this);
        setWindowAlpha(0.4f);
        avatarPopup.showAtLocation(activityPersonalInfomation, Gravity.CENTER, 0, 0);
    }

    private void setWindowAlpha(Float alpha) {
        // Changes the alpha of the whole activity window through its layout params.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = alpha;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(layoutParams);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored, for example when ModifyNickActivity's back
        // button is used.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case ImagePicker.REQUEST_PICK:
                    if (data != null) {
                        // Gallery and camera images go to CropImgActivity with the same arguments;
                        // case 200 below reads the cropped image path from the
                        // "last_crop_img_path" extra.
                        CropImgActivity.start(this, CropImgActivity.TYPE_URI, data.getData().toString(), 1f, 200, 200);
                    }
                    break;
                case ImagePicker.REQUEST_CAMERA:
                    if (photoUri != null) {
                        CropImgActivity.start(this, CropImgActivity.TYPE_URI, photoUri.toString(), 1f, 200, 200);
                    }
                    break;
                case 3:// 修改昵称
                    nickname = data.getStringExtra("nickname");
                    modifyNickname();
                    break;
                case 200:
                    // decodeFile returns null for a path it cannot decode. In that case nothing is
                    // uploaded and the current image stays.
                    Bitmap bitmap1 = BitmapFactory.decodeFile(data.getStringExtra("last_crop_img_path"));
                    if (bitmap1 != null) {
                        uploadAvatar(bitmap1);
                        // The local bitmap is shown at once, before the upload and the profile
                        // update finish.
                        headImg.setImageBitmap(bitmap1);
                    }
                    break;
                case 11:// 开始认证
                    // A userid of 1 makes showCertifyingState's userid > 0 check pass, so the
                    // pending texts show right after certification is submitted.
                    authResult.setUserid(1L);
                    showCertifyingState();
                    break;
                case LoginActivity.REQUEST_LOGIN:
                    // Runs initViews again after login so the new user is loaded and shown.
                    initViews();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 修改昵称（和服务器同步）
     */
    private void modifyNickname() {
        // On success the label, the in-memory user and the saved user are all updated. On failure
        // the cached nickname is restored and a toast is shown.
        LoginApi.modNickName(nickname, new RespCallback<Object>() {
            @Override
            public void onSuccess(Object response) {
                tvAccount.setText(nickname);
                userInfo.setNickname(nickname);
                UserInfoUtils.getInstance(getBaseContext()).saveCurrentUser(userInfo);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                nickname = userInfo.getNickname();
                showToast("修改失败");
            }

            @Override
            public void onServerError(int respCode, String errorMsg, Object errorData, int id) {
                nickname = userInfo.getNickname();
                showToast("修改失败");
            }
        });
    }

    /**
     * 修改头像，和服务器同步
     */
    private void modifyAvatar(final String url) {
        // On success, userInfo takes url as its avatar and is saved. Loading is dismissed in all
        // three callbacks.
        LoginApi.modAvatar(avatarUrl, new RespCallback<Object>() {
            @Override
            public void onSuccess(Object response) {
                dismissLoading();
                userInfo.setAvatar(url);
                UserInfoUtils.getInstance(getApplicationContext()).saveCurrentUser(userInfo);
                // Example: the first upload for a user with no earlier avatar refreshes the view
                // and sets the count to 1, so later uploads skip the refresh. The bitmap set in
                // onActivityResult already shows the new image.
                if (TextUtils.isEmpty(lastAvatarUrl) && avatarUpdateCount == 0) {
                    refreshUserInfoView();
                    avatarUpdateCount++;
                }
                showToast("修改成功 ");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoading();
            }

            @Override
            public void onServerError(int respCode, String errorMsg, Object errorData, int id) {
                // On a server error the saved user keeps its previous avatar.
                dismissLoading();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 拍照、选图弹窗的点击响应
     */
    private View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_take_photo:
                    if (avatarPopup != null) {
                        avatarPopup.dismiss();
                    }
                    // Builds a file name from the current time in milliseconds followed by
                    // "_avatar.jpg", so each photo goes to a new file. photoUri keeps it for the
                    // camera result.
                    photoUri = Uri.fromFile(new File(FileUtils.getImageDir(), System.currentTimeMillis() + "_avatar.jpg"));
                    ImagePicker.getInstance().takePhoto(PersonalInfomationActivity.this, photoUri);
                    break;
                case R.id.btn_pick_photo:
                    if (avatarPopup != null) {
                        avatarPopup.dismiss();
                    }
                    ImagePicker.getInstance().pickPhoto(PersonalInfomationActivity.this);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onDismiss() {
        // Undoes the 0.4 dimming that showAvatarPopup applied.
        setWindowAlpha(1.0f);
    }

    public void rerunOnCreate() {
        // Runs onCreate again with no saved state, which sets the layout again and reruns
        // initViews.
        onCreate(null);
    }

    /**
     * 上传头像
     */
    private void uploadAvatar(Bitmap mBitmap) {
        showLoadingOnUi("头像上传中...");
        // Uploads for userId. The first returned image's original URL becomes avatarUrl and is
        // passed to modifyAvatar. A null or empty list skips the profile update, and loading is
        // dismissed in every callback.
        UploadApi.uploadBitmap(userId, mBitmap, new RespCallback<List<UploadImage>>() {
            @Override
            public void onSuccess(List<UploadImage> uploadImages) {
                if (uploadImages != null && uploadImages.size() > 0) {
                    uploadedImage = uploadImages.get(0);
                    avatarUrl = uploadedImage.getOriginalUrl();
                    modifyAvatar(avatarUrl);
                }
                showToast("上传成功");
                dismissLoading();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoading();
            }

            @Override
            public void onServerError(int respCode, String errorMsg, List<UploadImage> errorData, int id) {
                dismissLoading();
            }
        });
    }

    /**
     * 从服务器获取认证的状态
     */
    private void fetchAuthStatus() {
        MineApi.getAuthAgain(new RespCallback<AuthResult>() {
            @Override
            public void onSuccess(@NonNull AuthResult data) {
                // Keeps the previous authResult when the fetch fails. The stored user takes the
                // server's state, which the card check reads too.
                if (data != null) {
                    authResult = data;
                    if (userInfo != null) {
                        userInfo.setIsauth(data.getIsauth());
                        UserInfoUtils.getInstance(getApplicationContext()).saveCurrentUser(userInfo);
                    }
                    refreshUserInfoView();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onServerError(int respCode, String errorMsg, AuthResult errorData, int id) {
            }
        });
    }

    /**
     * 显示正在认证中
     */
    private void showCertifyingState() {
        // Changes the certify texts and disables the button only when authResult holds a positive
        // userid, as case 11 sets.
        if (authResult.getUserid() > 0) {
            certifyDesc.setText("您正在认证中");
            certifySub.setText("将于1-2个工作日通知您");
            btnCertify.setText("认证中");
            btnCertify.setEnabled(false);
        }
    }

}
