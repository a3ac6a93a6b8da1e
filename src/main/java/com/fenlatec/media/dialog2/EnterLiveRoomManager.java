/*
 * Decides whether the current user may enter a live room, then starts the screen that shows it. A
 * caller picks the room through enterLiveRoom or enterLiveRoomWithOptions, which cache the current
 * user and fetch the room details. The reply is stored in liveDetail and passed to checkAccess,
 * which runs the login, certification and private-password gates in that order. A gate that fails
 * shows a dialog and stops the chain. The password gate finishes asynchronously, opening the room
 * itself once the server accepts the password, and openLiveActivity picks the target activity from
 * the room's type and status.
 */
package com.fenlatec.media.dialog2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.fenlatec.media.R;
import com.fenlatec.media.activity.LoginActivity;
import com.fenlatec.media.activity.live.LiveActivity;
import com.fenlatec.media.activity.live.LiveEndActivity;
import com.fenlatec.media.activity.live.PlayActivity;
import com.fenlatec.media.activity.mine.CertifyActivity;
import com.fenlatec.media.common.Logger;
import com.fenlatec.media.common.ToastUtils;
import com.fenlatec.media.data.bean.LiveDetailInfo;
import com.fenlatec.media.data.bean.UserInfoBean;
import com.fenlatec.media.data.http.Constants;
import com.fenlatec.media.data.http.Global;
import com.fenlatec.media.data.http.Resp;
import com.fenlatec.media.data.http.RespCallback;
import com.fenlatec.media.data.http.live.LiveApi;
import com.fenlatec.media.dialog.PasswordDialog;
import com.fenlatec.media.utils.SpUtils;
import com.fenlatec.media.utils.UserInfoUtils;
import com.fenlatec.media.views.AuthingDialog;
import com.fenlatec.media.views.PrivateLivePasswordLayout;
import com.fenlatec.media.views.TipDialog;

import okhttp3.Call;

public class EnterLiveRoomManager {
    private static final String TAG = "EnterLiveRoomManager";
    private Activity activity;
    private long       liveId;
    private UserInfoBean userInfo;
    /**
     * Set by the detail callbacks before checkAccess runs; checkPrivatePassword and its verify
     * callback read it, so the password gate needs a loaded detail.
     */
    private LiveDetailInfo liveDetail;
    /**
     * Shared by checkLogin and checkAuth: checkLogin reuses an existing instance, while checkAuth
     * builds a new one in the not-certified case and sets the field back to null when that dialog
     * closes.
     */
    private TipDialog      tipDialog;
    private AuthingDialog authingDialog;

    public EnterLiveRoomManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Uses the standard detail request; userInfo is refreshed here because checkAuth reads it
     * later, when the response arrives.
     */
    public void enterLiveRoom(long liveId) {
        this.liveId = liveId;
        this.userInfo = UserInfoUtils.getInstance(activity).getCurrentUser();
        loadLiveDetailInfo();
    }
    /**
     * Same as enterLiveRoom but uses the download-app detail endpoint; with loadDownApp false it
     * only stores the room id and user and sends no request.
     */
    public void enterLiveRoomWithOptions(long liveId, boolean loadDownApp) {
        this.liveId = liveId;
        this.userInfo = UserInfoUtils.getInstance(activity).getCurrentUser();
        if(loadDownApp) {
            loadDownAppLiveInfo();
        }
    }

    // 判断登录
    private boolean checkLogin() {
        boolean isLogin = true;
        // A user id of zero or below counts as logged out; the dialog leads to LoginActivity, and
        // this check returns false without waiting for the login to finish.
        if (Global.getUserId() <= 0) {
            if (tipDialog == null) {
                tipDialog = TipDialog.newInstance(activity.getString(R.string.tip_not_login), "登录提示");
            }
            tipDialog.setListener(new TipDialog.TipDialogListener() {
                @Override public void onConfirm() {
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                }

                @Override public void onCancel() {
                    tipDialog.dismiss();
                }
            });
            tipDialog.show(activity.getFragmentManager(), "");
            isLogin = false;
        }
        return isLogin;
    }

    // 是否认证
    private boolean checkAuth() {
        // Only an isauth value of 2 passes. On failure the current user is read again to choose
        // the dialog: 0 offers certification, 1 shows the in-progress dialog, and any other value
        // shows nothing but still returns false.
        boolean isAuthed = this.userInfo.getIsauth() == 2;
        if (!isAuthed) {
            Logger.logVerbose(TAG, "checkAuth: id=:" + this.userInfo.getIsauth());
            UserInfoBean currentUser = UserInfoUtils.getInstance(activity).getCurrentUser();
            if (currentUser.getIsauth() == 0) {
                tipDialog = TipDialog.newInstance(activity.getString(R.string.tip_not_auth), "认证提示");
                tipDialog.setConfirmText(activity.getString(R.string.video_auth_ok));
                tipDialog.setCancelText(activity.getString(R.string.cancel_text));
                tipDialog.setListener(new TipDialog.TipDialogListener() {
                    @Override public void onConfirm() {
                        activity.startActivity(new Intent(activity, CertifyActivity.class));
                        tipDialog.dismiss();
                        tipDialog = null;
                    }

                    @Override public void onCancel() {
                        tipDialog.dismiss();
                        tipDialog = null;
                    }
                });
                tipDialog.show(activity.getFragmentManager(), "");
            } else if (currentUser.getIsauth() == 1) {
                authingDialog = AuthingDialog.newInstance(activity.getString(R.string.tip_authing), activity.getString(R.string.tip_not_auth));
                authingDialog.setListener(new AuthingDialog.AuthingDialogListener() {
                    @Override public void onDismiss() {
                        authingDialog.dismiss();
                        authingDialog = null;
                    }
                });
                authingDialog.show(activity.getFragmentManager(), "");
            }
        }
        return isAuthed;
    }

    /**
     * The order matters because of short-circuiting: login is checked first, so a logged-out user
     * never sees the certification or password prompts. Each flag must equal its NO or YES
     * constant, and any other value makes the whole check false. Example: needReg YES, needAuth NO
     * and needPass YES, with a logged-in user and a saved password, passes login, skips auth,
     * reads the stored password and returns true.
     */
    private boolean checkAccess(int needLogin, int needAuth, int needPassword) {
        return (needLogin == Constants.NeedReg.NO || (needLogin == Constants.NeedReg.YES && checkLogin())) && (needAuth == Constants.NeedAuth.NO || (needAuth == Constants.NeedAuth.YES && checkAuth())) && (needPassword == Constants.NeedPass.NO || (needPassword == Constants.NeedPass.YES && checkPrivatePassword()));
    }

    // 获取房间信息
    private void loadLiveDetailInfo() {
        LiveApi.getLiveDetailInfo(liveId, new RespCallback<LiveDetailInfo>() {
            @Override public void onServerError(int code, String message, LiveDetailInfo response, int id) {
                handleServerError(code, message, response, id);
            }

            @Override public void onSuccess(LiveDetailInfo response) {
                handleDetail(response);
            }

            @Override public void onError(Call call, Exception e, int id) {
                Logger.logDebug(TAG, "getLiveDetailInfo-->error: " + e.getMessage());
                ToastUtils.showShort(activity, "网络错误，请稍后重试");
            }

            public void handleDetail(LiveDetailInfo response) {
                // A null response is dropped without any message.
                if (response != null) {
                    Logger.logDebug(TAG, "getLiveDetailInfo-->success!");
                    liveDetail = response;
                    // When a gate fails, the room is not opened here and the dialog that gate
                    // showed is the only outcome. The exception is the password gate, whose
                    // callback opens the room later.
                    if (checkAccess(response.getNeedReg(), response.getNeedAuth(), response.getNeedPass())) {
                        openLiveActivity(liveDetail.getLiveType(), liveDetail.getStatus(), liveId,
                                liveDetail.getCreateUser().getUserId(), liveDetail.getScreenshot());
                    }
                }
            }

            // Only the private-room and not-exist codes show the server's message; every other
            // code is just logged.
            public void handleServerError(int code, String message, LiveDetailInfo response, int id) {
                if (code == Resp.LIVE_IS_SECRET) {
                    ToastUtils.showShort(activity, message);
                }
                Logger.logDebug(TAG, "getLiveDetailInfo-->server error code: " + code + " message: " + message);
                if (code == Resp.LIVE_NOT_EXIST) {
                    ToastUtils.showShort(activity, message);
                }
            }
        });
    }

    // 获取房间详情
    private void loadDownAppLiveInfo() {
        Logger.logVerbose(TAG,"getDownAppLiveInfo -- liveId: " + liveId);
        // Same handling as loadLiveDetailInfo, but against the download-app endpoint.
        LiveApi.getDownAppLiveDetailInfo(liveId, new RespCallback<LiveDetailInfo>() {
            @Override public void onServerError(int code, String message, LiveDetailInfo response, int id) {
                handleServerError(code, message, response, id);
            }

            @Override public void onSuccess(LiveDetailInfo response) {
                handleDetail(response);
            }

            @Override public void onError(Call call, Exception e, int id) {
                Logger.logDebug(TAG, "getLiveDetailInfo-->error: " + e.getMessage());
                ToastUtils.showShort(activity, "网络错误，请稍后重试");
            }

            public void handleDetail(LiveDetailInfo response) {
                if (response != null) {
                    Logger.logDebug(TAG, "getLiveDetailInfo-->success!");
                    liveDetail = response;
                    if (checkAccess(response.getNeedReg(), response.getNeedAuth(), response.getNeedPass())) {
                        openLiveActivity(liveDetail.getLiveType(), liveDetail.getStatus(), liveId,
                                liveDetail.getCreateUser().getUserId(), liveDetail.getScreenshot());
                    }
                }
            }

            public void handleServerError(int code, String message, LiveDetailInfo response, int id) {
                if (code == Resp.LIVE_IS_SECRET) {
                    ToastUtils.showShort(activity, message);
                }
                Logger.logDebug(TAG, "getLiveDetailInfo-->server error code: " + code + " message: " + message);
                if (code == Resp.LIVE_NOT_EXIST) {
                    ToastUtils.showShort(activity, message);
                }
            }
        });
    }

    /**
     * Phone rooms are routed by status: an ended room goes to LiveEndActivity with EXTRA_TYPE 1, a
     * playback room goes to PlayActivity, and any other status goes to LiveActivity. Every other
     * live type goes to PlayActivity without the anchor id or live type extras. It is public and
     * runs no access checks itself.
     */
    public void openLiveActivity(int liveType, int liveStatus, long liveId, long anchorId, String screenshot) {
        if (liveType == Constants.LiveType.LIVE_PHONE) {
            Intent intent = new Intent();
            if (liveStatus == Constants.LiveStatus.LIVE_END) {
                intent.setClass(activity, LiveEndActivity.class);
                intent.putExtra("EXTRA_TYPE", 1);
                intent.putExtra("live_id", liveId);
                intent.putExtra("anchor_id", anchorId);
                activity.startActivity(intent);
            } else if (liveStatus == Constants.LiveStatus.PLAYBACK) {
                intent.setClass(activity, PlayActivity.class);
                intent.putExtra("live_id", liveId);
                intent.putExtra("status", liveStatus);
                intent.putExtra("screen_shot", screenshot);
                intent.putExtra("live_type", liveType);
                intent.putExtra("anchor_id", anchorId);
                activity.startActivity(intent);
            } else {
                intent.setClass(activity, LiveActivity.class);
                intent.putExtra("live_id", liveId);
                intent.putExtra("anchor_id", anchorId);
                intent.putExtra("status", liveStatus);
                intent.putExtra("screen_shot", screenshot);
                activity.startActivity(intent);
            }
        } else {
            Intent intent = new Intent(activity, PlayActivity.class);
            intent.putExtra("live_id", liveId);
            intent.putExtra("status", liveStatus);
            intent.putExtra("screen_shot", screenshot);
            activity.startActivity(intent);
        }

    }
    /**
     * Created on first need and reused across password prompts, so its input and title are reset
     * each time it is shown.
     */
    PasswordDialog passwordDialog;
    // 验证私密直播密码
    private boolean checkPrivatePassword() {
        boolean isSuccess = true;
        // The saved password is keyed per room and per user, so room 42 and user 7 give
        // "pwd_42_7". Any non-empty stored value is accepted without asking the server again.
        final String pwdKey = "pwd_" + liveDetail.getLiveId() + "_" + Global.getUserId();
        String pwd = (String) SpUtils.get(activity, pwdKey, "");
        if (TextUtils.isEmpty(pwd)) {
            if (passwordDialog == null) {
                passwordDialog = new PasswordDialog(activity);
            }
            passwordDialog.show();
            passwordDialog.setEditFullListener(new PrivateLivePasswordLayout.OnEditFullListener() {
                @Override
                public void onPasswordFull(final String password) {
                    // 加载中，等待验证
                    passwordDialog.setTitleText(activity.getString(R.string.private_live_input_dialog_loading_room));
                    passwordDialog.setTitleColor(Color.BLACK);
                    // Verification is asynchronous, so this method has already returned false. On
                    // success the password is saved under pwdKey and the room is opened from this
                    // callback.
                    LiveApi.verifyLivePass(liveDetail.getLiveId(), password, new RespCallback<Object>() {
                        @Override public void onError(Call call, Exception e,
                                                      int id) {
                            Logger.logDebug(TAG, "verifyPassward-->error: " + e.getMessage());
                            ToastUtils.showShort(activity, "网络错误，请稍后重试");
                            // A network failure clears the entry and restores the normal title so
                            // the user can type the password again.
                            passwordDialog.clearInput();
                            passwordDialog.setTitleText(activity.getString(R.string.private_live_input_dialog_title));
                            passwordDialog.setTitleColor(activity.getResources().getColor(R.color.color_title));
                        }

                        @Override
                        public void onSuccess(@Nullable Object response) {
                            Logger.logDebug(TAG, "verifyPassward-->success");
                            SpUtils.put(activity, pwdKey, password);
                            passwordDialog.dismiss();
                            openLiveActivity(liveDetail.getLiveType(), liveDetail.getStatus(), liveId,
                                    liveDetail.getCreateUser().getUserId(), liveDetail.getScreenshot());
                        }

                        @Override
                        public void onServerError(int code, String message,
                                                  Object response, int id) {
                            Logger.logDebug(TAG, "verifyPassward-->server error code: " + code + " message: " + message);
                            // Codes 1001 and 1003 are shown as a wrong password with a red title.
                            // Other server codes are only logged, which leaves the loading title
                            // in place.
                            if (code == 1001 || code == 1003) {
                                ToastUtils.showShort(activity, "密码错误");
                                passwordDialog.setTitleColor(Color.RED);
                                passwordDialog.setTitleText(activity.getString(R.string.private_live_input_dialog_password_not_error));
                            }
                        }
                    });
                }
            });
            // Resets the reused dialog, which may still hold input or an error title from an
            // earlier prompt.
            passwordDialog.clearInput();
            passwordDialog.setTitleText(activity.getString(R.string.private_live_input_dialog_title));
            passwordDialog.setTitleColor(activity.getResources().getColor(R.color.color_title));
            isSuccess = false;
        } else {
            isSuccess = true;
        }
        return isSuccess;
    }
}
