/*
 * Collects the settings of a new live, creates it on the server, then either opens it or closes.
 * onCreate reads the live type from the intent and wires the clicks and check boxes. The cover
 * goes from pick to crop to upload through onActivityResult and uploadCover, leaving its URL in
 * coverUrl. createLive checks the title and password, turns the audience choice into flags and
 * calls the API for the type. On success onLiveCreated shares to the checked platform. For a phone
 * live it marks the user as host and starts LiveActivity; for type 3 it shows a toast and
 * finishes.
 */
package com.fenlatec.media.activity.live;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.fenlatec.media.R;
import com.fenlatec.media.activity.CropImgActivity;
import com.fenlatec.media.base.BaseActivity;
import com.fenlatec.media.common.Logger;
import com.fenlatec.media.common.ToastUtils;
import com.fenlatec.media.data.bean.LiveDetailInfo;
import com.fenlatec.media.data.bean.UserInfoBean;
import com.fenlatec.media.data.http.Global;
import com.fenlatec.media.data.http.RespCallback;
import com.fenlatec.media.data.http.live.LiveApi;
import com.fenlatec.media.data.http.upload.UploadApi;
import com.fenlatec.media.data.http.upload.UploadImage;
import com.fenlatec.media.utils.ImagePicker;
import com.fenlatec.media.utils.SpUtils;
import com.fenlatec.media.utils.UmengUtils;
import com.fenlatec.media.utils.UserInfoUtils;
import com.fenlatec.media.views.CreateLivePrivateLivePasswordLayout;
import com.fenlatec.media.widget.AutoRadioGroup;

import java.util.List;
import java.util.UUID;

import okhttp3.Call;

/**
 * 创建直播：标题、封面、观看范围、私密密码与分享平台。手机直播（type 2）创建后主播进入直播间，
 * 录屏直播（type 3）只在服务端建好直播。
 */
public class CreateLiveActivity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    private static final String TAG = "CreateLiveActivity";
    /**
     * Request code for the crop screen, kept apart from ImagePicker.REQUEST_PICK so
     * onActivityResult can tell the two results apart.
     */
    private static final int REQUEST_CROP = 200;

    @BindView(R.id.register_live)
    Button mRegisterLive;
    @BindView(R.id.live_title_et)
    EditText etLiveTitle;
    @BindView(R.id.private_live_password_layout)
    CreateLivePrivateLivePasswordLayout mPrivateLivePasswordLayout;
    @BindView(R.id.private_live_cb)
    CheckBox mPrivateLiveCB;
    @BindView(R.id.password_layout)
    LinearLayout mPasswordLayout;
    @BindView(R.id.cover_bg)
    ImageView mCoverBg;
    @BindView(R.id.rg_select_user)
    AutoRadioGroup rg_select_user;
    @BindView(R.id.share_square)
    CheckBox share_square;
    @BindView(R.id.share_weixin_circle)
    CheckBox share_weixin_circle;
    @BindView(R.id.share_weixin)
    CheckBox share_weixin;
    @BindView(R.id.share_qq)
    CheckBox share_qq;
    @BindView(R.id.share_qzone)
    CheckBox share_qzone;
    @BindView(R.id.share_sina)
    CheckBox share_sina;
    @BindView(R.id.share_layout)
    LinearLayout share_layout;
    @BindView(R.id.ll_main_view)
    LinearLayout ll_main_view;
    @BindView(R.id.add_live_cover_btn)
    RelativeLayout addLiveCoverBtn;

    /**
     * 2 for a phone live, 3 for a screen live; any value other than 3 takes the phone path.
     */
    private int liveType;
    /**
     * Null until a cover upload succeeds; createLive sends whatever value it holds at that moment.
     */
    private String coverUrl;
    /**
     * Order matters: share() matches each box by index to its types array.
     */
    private CheckBox[] shareBoxes;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupStatusBar();
        setContentView(R.layout.activity_create_live);
        // A missing extra falls back to 2, the phone live.
        liveType = getIntent().getIntExtra(SelectLiveTypeActivity.EXTRA_TYPE, 2);

        mRegisterLive.setOnClickListener(this);
        addLiveCoverBtn.setOnClickListener(this);
        mPrivateLiveCB.setOnCheckedChangeListener(this);
        // Hidden at start; onCheckedChanged shows it only while the private box is checked.
        mPasswordLayout.setVisibility(View.GONE);
        // One share target at most: checking a box clears the others.
        shareBoxes = new CheckBox[]{share_square, share_weixin_circle, share_weixin, share_qq, share_qzone, share_sina};
        for (CheckBox box : shareBoxes) {
            box.setOnCheckedChangeListener(this);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView == mPrivateLiveCB) {
            mPasswordLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            if (isChecked) {
                mPrivateLivePasswordLayout.requestPasswordFocus();
            } else {
                // Unchecking clears the digits, so checking again starts from an empty password.
                mPrivateLivePasswordLayout.clearPassword();
            }
        } else if (isChecked) {
            for (CheckBox box : shareBoxes) {
                if (box != buttonView) {
                    // Unchecking a box fires this listener again with isChecked false. That call
                    // falls through without action, so the loop does not recurse.
                    box.setChecked(false);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_live_cover_btn:
                ImagePicker.getInstance().pickPhoto(this);
                break;
            case R.id.register_live:
                createLive();
                break;
            default:
                break;
        }
    }

    private void createLive() {
        String title = etLiveTitle.getText().toString().trim();
        // The title is trimmed first, so a title made only of blanks counts as empty.
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showShort(this, getString(R.string.create_live_title_empty));
            return;
        }
        boolean needPass = mPrivateLiveCB.isChecked();
        // With the private box checked, every digit must be filled before anything is sent.
        if (needPass && !mPrivateLivePasswordLayout.isPasswordComplete()) {
            mPrivateLivePasswordLayout.shakeDigits();
            ToastUtils.showShort(this, getString(R.string.create_live_password_empty));
            return;
        }
        int checked = rg_select_user.getCheckedRadioButtonId();
        // Example: rb_auth_user gives needReg 1, needAuth 1, all 0. rb_register_user gives 1, 0,
        // 0. Any other choice, or none, gives 0, 0 and all 1.
        int needReg = checked == R.id.rb_register_user || checked == R.id.rb_auth_user ? 1 : 0;
        int needAuth = checked == R.id.rb_auth_user ? 1 : 0;
        int all = needReg == 0 && needAuth == 0 ? 1 : 0;
        String password = needPass ? mPrivateLivePasswordLayout.getPassword() : "";
        // The code lets the live be ended later without a login (see MainActivity and LiveActivity).
        String secretCode = UUID.randomUUID().toString().replace("-", "");
        // The button stays disabled until a callback re-enables it, so a second tap cannot send a
        // second create.
        mRegisterLive.setEnabled(false);
        showLoadingOnUi(getString(R.string.create_live_loading));
        RespCallback<LiveDetailInfo> callback = new RespCallback<LiveDetailInfo>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                onCreateFailed(getString(R.string.mine_net_err));
            }

            @Override
            public void onServerError(int code, String message, LiveDetailInfo data, int id) {
                onCreateFailed(message);
            }

            @Override
            public void onSuccess(@Nullable LiveDetailInfo live) {
                dismissLoading();
                mRegisterLive.setEnabled(true);
                // A successful answer without a live only ends the loading state; the screen stays
                // open with no message.
                if (live != null) {
                    // The code is stored under "secret_code" only once the server has returned the
                    // live.
                    SpUtils.put(CreateLiveActivity.this, "secret_code", secretCode);
                    onLiveCreated(live, title);
                }
            }
        };
        if (liveType == 3) {
            // The screen live call takes one more argument before the code; both calls share the
            // same callback.
            LiveApi.createScreenLive(0, title, all, needReg, needAuth, needPass ? 1 : 0, password, coverUrl,
                    "", secretCode, callback);
        } else {
            LiveApi.createLive(0, title, all, needReg, needAuth, needPass ? 1 : 0, password, coverUrl,
                    secretCode, callback);
        }
    }

    private void onCreateFailed(String message) {
        dismissLoading();
        mRegisterLive.setEnabled(true);
        Logger.logDebug(TAG, "createLive-->failed " + message);
        // An empty server message falls back to the generic failure text.
        ToastUtils.showShort(this, TextUtils.isEmpty(message) ? getString(R.string.create_live_failed) : message);
    }

    private void onLiveCreated(LiveDetailInfo live, String title) {
        // The server's title wins; the typed title is used only when the server's is empty.
        String liveTitle = TextUtils.isEmpty(live.getTitle()) ? title : live.getTitle();
        // Sharing happens before either path finishes the activity.
        share(live, liveTitle);
        if (liveType == 3) {
            ToastUtils.showShort(this, getString(R.string.create_live_success));
            finish();
            return;
        }
        // The host's room: LiveActivity opens it for the user who joins this way.
        UserInfoBean user = UserInfoUtils.getInstance().getCurrentUser();
        if (user != null) {
            // Skipped when there is no current user; the room still opens.
            user.setIdStatus(1);
            user.setJoinRoomWay(true);
        }
        Intent intent = new Intent(this, LiveActivity.class);
        intent.putExtra("live_id", live.getLiveId());
        intent.putExtra("live_title", liveTitle);
        intent.putExtra("share_title", live.getShareTitle());
        // Falls back to the uploaded cover, which may itself be null.
        intent.putExtra("screen_shot", TextUtils.isEmpty(live.getScreenshot()) ? coverUrl : live.getScreenshot());
        intent.putExtra("share_url", live.getShareUrl());
        // A creation time of 0 or less is replaced by the device clock.
        intent.putExtra("create_time", live.getCreateTime() > 0 ? live.getCreateTime() : System.currentTimeMillis());
        startActivity(intent);
        // Only the phone path sets RESULT_OK; the type 3 path finishes without setting a result.
        setResult(RESULT_OK);
        finish();
    }

    /** Shares the new live to the platform whose box is checked, if any. */
    private void share(LiveDetailInfo live, String title) {
        int[] types = {-1, UmengUtils.TYPE_WEIXIN_CIRCLE, UmengUtils.TYPE_WEIXIN, UmengUtils.TYPE_QQ,
                UmengUtils.TYPE_QZONE, UmengUtils.TYPE_WEIBO};
        // The loop starts at 1, so the square box (index 0, type -1) never shares from here. A
        // live without a share URL shares nowhere. Because onCheckedChanged keeps at most one box
        // checked, at most one share goes out.
        for (int i = 1; i < shareBoxes.length; i++) {
            if (shareBoxes[i].isChecked() && !TextUtils.isEmpty(live.getShareUrl())) {
                UmengUtils.share(this, types[i], live.getShareTitle(), title, coverUrl, live.getShareUrl(),
                        live.getLiveId(), Global.getUserId(), "live");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick that carries a URI goes on to the crop screen.
        if (requestCode == ImagePicker.REQUEST_PICK && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // The picked photo is cropped to the cover's 16:9 before it is uploaded.
            CropImgActivity.start(this, CropImgActivity.TYPE_URI, data.getData().toString(), 9f / 16f, REQUEST_CROP);
        } else if (requestCode == REQUEST_CROP && resultCode == RESULT_OK && data != null) {
            // The cropped file is read back from the path the crop screen returns; a file that
            // fails to decode leaves the cover unchanged.
            Bitmap bitmap = BitmapFactory.decodeFile(data.getStringExtra(CropImgActivity.EXTRA_LAST_CROP_PATH));
            if (bitmap != null) {
                // The preview changes at once. If the upload then fails, coverUrl keeps its
                // earlier value.
                mCoverBg.setImageBitmap(bitmap);
                uploadCover(bitmap);
            }
        }
    }

    private void uploadCover(Bitmap bitmap) {
        showLoadingOnUi(getString(R.string.create_live_cover_uploading));
        UploadApi.uploadBitmap(Global.getUserId(), bitmap, new RespCallback<List<UploadImage>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoading();
                ToastUtils.showShort(CreateLiveActivity.this, getString(R.string.mine_net_err));
            }

            @Override
            public void onServerError(int code, String message, List<UploadImage> data, int id) {
                dismissLoading();
                ToastUtils.showShort(CreateLiveActivity.this, message);
            }

            @Override
            public void onSuccess(@Nullable List<UploadImage> images) {
                dismissLoading();
                if (images != null && images.size() > 0) {
                    // Only the first uploaded image's original URL is kept; an empty list leaves
                    // coverUrl as it was.
                    coverUrl = images.get(0).getOriginalUrl();
                }
            }
        });
    }
}
