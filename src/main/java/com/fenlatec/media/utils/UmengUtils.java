/*
 * Drives social sharing through the share SDK. initShareSdk and initAnalytics configure the SDK at
 * startup, and shareTo picks a share path by TYPE_ constant. The host activity must forward
 * onActivityResult here so that platform results reach the SDK. Every outcome goes to one static
 * pendingCallback, which shareTo sets and which is cleared after the first success, error or
 * cancel, so only the most recent share is reported. shareStatus and qqResultCode are static
 * flags, written by the share listener and by onActivityResult, that decide how a returning SINA
 * or QQ result is read.
 */
package com.fenlatec.media.utils;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.fenlatec.media.R;
import com.fenlatec.media.app.BaseApplication;
import com.fenlatec.media.data.http.RespCallback;
import com.fenlatec.media.data.http.SquareApi;

import java.util.Map;

import okhttp3.Call;

public class UmengUtils {

    /**
     * These are the values for shareTo's type argument. TYPE_UNKNOWN, or any value not listed,
     * matches no case, so nothing is shared and the new callback just stays stored.
     */
    public static final int TYPE_UNKNOWN = -1;
    public static final int TYPE_WEIBO = 0;
    public static final int TYPE_WEIXIN = 1;
    public static final int TYPE_WEIXIN_CIRCLE = 2;
    public static final int TYPE_QQ = 3;
    public static final int TYPE_QZONE = 4;
    public static final int TYPE_COPY_LINK = 5;
    public static final int TYPE_MORE = 6;

    /**
     * Compared with requestCode in onActivityResult to recognise results coming back from the SINA
     * and QQ flows.
     */
    public final static int REQUEST_CODE_SINA = 765;
    public final static int REQUEST_CODE_QQ = 10103;

    public static final String KEY_VIDEO = "UMENG_VEDIO";
    public static final String KEY_TARGET = "UMENG_TARGET";

    private static final String TAG = "UmengUtils";

    /**
     * Starts at 500, is set to 200 by a successful share and goes back to 500 on a cancel. While
     * it is 500, a SINA result in onActivityResult is treated as a cancel.
     */
    private static int shareStatus = 500;
    /**
     * Set to 0 when QQ returns result code 0, so the listener's onCancel does not report a cancel
     * over the success already sent. It is reset to -1 on every other result that is not a SINA
     * cancel.
     */
    private static int qqResultCode = -1;

    /**
     * Handles results before the SDK sees them. A SINA return while shareStatus is 500 is reported
     * as cancelled, and a QQ return with code 0 is reported as success; neither is passed to the
     * SDK. Everything else goes to UMShareAPI, which then fires the listener made by
     * shareListener; any exception there is printed and dropped.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (activity == null) return;
        if (requestCode == REQUEST_CODE_SINA && shareStatus == 500) {
            com.fenlatec.media.common.ToastUtils.showShort(activity, platformName(SHARE_MEDIA.SINA) + "取消分享");
            if (pendingCallback != null) {
                pendingCallback.onShareCancel(SHARE_MEDIA.SINA);
                pendingCallback = null;
            }
        } else {
            qqResultCode = -1;
            if (requestCode == REQUEST_CODE_QQ && resultCode == 0) {
                qqResultCode = 0;
                if (pendingCallback != null) {
                    pendingCallback.onShareSuccess(SHARE_MEDIA.QQ);
                    pendingCallback = null;
                }
            } else {
                try {
                    UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Turns off SDK debug mode and logging and registers the app credentials for each platform.
     * UMShareAPI.get creates the SDK instance for this context, and this must run before any
     * share.
     */
    public static void initShareSdk(Context context) {
        Config.DEBUG = false;
        //微信
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        //微博
        PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET", "http://sns.whalecloud.com/sina2/callback");
        //QQ
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        UMShareAPI.get(context);
        com.umeng.socialize.utils.Log.LOG = false;
    }

    /**
     * Starts analytics with the distribution channel read by ChannelUtils.
     */
    public static void initAnalytics(Context context) {
        com.umeng.analytics.MobclickAgent.startWithConfigure(
                new com.umeng.analytics.MobclickAgent.UMAnalyticsConfig(context
                        , "YOUR_UMENG_APP_KEY"
                        , ChannelUtils.getChannel(context)));
    }

    /**
     * Receives the outcome of a share started by shareTo. At most one of success, error or cancel
     * arrives per share, because pendingCallback is cleared after the first.
     */
    public interface ShareCallback {
        void onShareStart(SHARE_MEDIA platform);

        void onShareSuccess(SHARE_MEDIA platform);

        void onShareError(SHARE_MEDIA platform);

        void onShareCancel(SHARE_MEDIA platform);
    }

    /**
     * A single slot shared by all shares. Starting a new share replaces any callback still
     * waiting, and the replaced callback is never told the outcome.
     */
    private static ShareCallback pendingCallback;

    /**
     * Reuses whatever callback is already pending, so a callback from an earlier shareTo that has
     * not fired yet carries over to this share. With none pending, the share runs unreported.
     */
    public static void share(Activity activity, int type, String title, String url, String iconUrl, String targetUrl,
                             long shareId, long userId, String shareType) {
        shareTo(activity, type, title, url, iconUrl, targetUrl, pendingCallback, shareId, userId, shareType);
    }

    public static void shareTo(Activity activity, int type, String title, String description,
                               String thumb, String targetUrl, ShareCallback callback, long shareId, long userId, String shareType) {
        // Stored before dispatch so that the SDK listener, the server report or onActivityResult
        // can reach it later.
        pendingCallback = callback;
        switch (type) {
            case TYPE_WEIBO:
                // Weibo follows the same rule as shareByPlatform, but when there is content it
                // sends text plus an image instead of a web card.
                if (!TextUtils.isEmpty(description) || !TextUtils.isEmpty(thumb)) {
                    shareToSina(activity, title, description, null, thumb, targetUrl);
                } else {
                    shareImage(activity, title, targetUrl, SHARE_MEDIA.SINA);
                }
                break;
            case TYPE_WEIXIN:
                shareByPlatform(activity, title, description, thumb, targetUrl, SHARE_MEDIA.WEIXIN);
                break;
            case TYPE_WEIXIN_CIRCLE:
                shareByPlatform(activity, title, description, thumb, targetUrl, SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case TYPE_QQ:
                shareByPlatform(activity, title, description, thumb, targetUrl, SHARE_MEDIA.QQ);
                break;
            case TYPE_QZONE:
                shareByPlatform(activity, title, description, thumb, targetUrl, SHARE_MEDIA.QZONE);
                break;
            case TYPE_COPY_LINK:
                // Copying finishes at once and clears the callback without calling it.
                copyToClipboard(activity, targetUrl);
                break;
            case TYPE_MORE:
                // MORE shares nothing to a platform. It posts a record to the server with thumb as
                // the image, and the server's reply decides which callback method runs.
                reportShare(shareType, shareId, thumb, userId, SHARE_MEDIA.MORE);
                break;
        }
    }


    /**
     * The post text is text when that is non-empty, otherwise title and description; targetUrl is
     * always appended after a space, and thumb becomes the attached image. shareTo always passes
     * null for text, so its Weibo shares use the title and description.
     */
    public static void shareToSina(Activity activity, String title, String description, String text, String thumb, String targetUrl) {
        ShareAction shareAction = new ShareAction(activity)
                .setPlatform(SHARE_MEDIA.SINA)
                .setCallback(shareListener());
        if (text != null && text.length() > 0) {
            shareAction = shareAction.withText(text + " " + targetUrl);
        } else {
            shareAction = shareAction.withText(title + " " + description + " " + targetUrl);
        }
        shareAction.withMedia(new UMImage(activity, thumb))
                .share();
    }

    /**
     * Sends a web-page card when description or thumb is non-empty. When both are empty, for
     * example description "" and thumb null, targetUrl itself is shared as an image.
     */
    private static void shareByPlatform(Activity activity, String title, String description, String thumb, String targetUrl, SHARE_MEDIA platform) {
        if (!TextUtils.isEmpty(description) || !TextUtils.isEmpty(thumb)) {
            shareWebPage(activity, title, description, thumb, targetUrl, platform);
        } else {
            shareImage(activity, title, targetUrl, platform);
        }
    }

    private static void shareWebPage(Activity activity, String title, String description, String thumb, String targetUrl, SHARE_MEDIA platform) {
        com.umeng.socialize.media.UMWeb umWeb = new com.umeng.socialize.media.UMWeb(targetUrl);
        umWeb.setTitle(title);
        umWeb.setThumb(new UMImage(activity, thumb));
        umWeb.setDescription(description);
        new ShareAction(activity)
                .setPlatform(platform)
                .setCallback(shareListener())
                .withMedia(umWeb)
                .share();
    }

    private static void shareImage(Activity activity, String title, String targetUrl, SHARE_MEDIA platform){
        // targetUrl is used here as the image source, not as a page link.
        UMImage image = new UMImage(activity, targetUrl);
        new ShareAction(activity)
                .setPlatform(platform)
                .setCallback(shareListener())
                .withMedia(image)
                .share();
    }

    /**
     * Shares videoUrl as a video with a title, thumbnail and description, and also sends the
     * description as the post text.
     */
    private static void shareVideo(Activity activity, String title, String description, String thumb, String videoUrl, SHARE_MEDIA platform) {
        com.umeng.socialize.media.UMVideo video = new com.umeng.socialize.media.UMVideo(videoUrl);
        video.setTitle(title);
        video.setThumb(new UMImage(activity, thumb));
        video.setDescription(description);

        new ShareAction(activity)
                .setPlatform(platform)
                .setCallback(shareListener())
                .withText(description)
                .withMedia(video)
                .share();
    }

    private static void copyToClipboard(Activity activity, String link) {
        // setText on ClipboardManager replaces the clipboard contents with the link as plain text.
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(link);
        com.fenlatec.media.common.ToastUtils.showCenter(activity, activity.getString(R.string.share_by_clipboard));
        if (pendingCallback != null) {
            pendingCallback = null;
        }
    }

    /**
     * Maps the server reply onto the pending callback: a network failure becomes onShareError,
     * success becomes onShareSuccess and a server-side error becomes onShareCancel.
     */
    private static void reportShare(String type, long targetId, String imageUrl, long userId, final SHARE_MEDIA platform) {
        SquareApi.postPublishDynamic(1, "" + targetId, userId, type, imageUrl, null,
                null, null, 0, new RespCallback<Object>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (pendingCallback != null) {
                            pendingCallback.onShareError(platform);
                            pendingCallback = null;
                        }
                    }

                    @Override
                    public void onSuccess(@android.support.annotation.Nullable Object response) {
                        if (pendingCallback != null) {
                            pendingCallback.onShareSuccess(platform);
                            pendingCallback = null;
                        }
                    }

                    @Override
                    public void onServerError(int code, String msg, Object response, int id) {
                        if (pendingCallback != null) {
                            pendingCallback.onShareCancel(platform);
                            pendingCallback = null;
                        }
                    }
                });
    }

    /**
     * A new listener is created for every share. Its toasts use the application context, so they
     * do not depend on the sharing activity still being shown.
     */
    private static UMShareListener shareListener() {
        return new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                com.fenlatec.media.common.ToastUtils.showShort(BaseApplication.getAppContext(), platformName(platform) + "分享成功啦");
                // Marks the last share as successful, so a later SINA activity result is passed on
                // to the SDK instead of being treated as a cancel.
                shareStatus = 200;
                if (pendingCallback != null) {
                    pendingCallback.onShareSuccess(platform);
                    pendingCallback = null;
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, @android.support.annotation.Nullable Throwable throwable) {
                com.fenlatec.media.common.ToastUtils.showShort(BaseApplication.getAppContext(), platformName(platform) + "分享失败啦");
                if (pendingCallback != null) {
                    pendingCallback.onShareError(platform);
                    pendingCallback = null;
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                // Resets the flag so the next SINA activity result is treated as a cancel unless a
                // success arrives first.
                shareStatus = 500;
                // When QQ returned result code 0, success was already reported in
                // onActivityResult, so no cancel is shown.
                if (qqResultCode == -1) {
                    com.fenlatec.media.common.ToastUtils.showShort(BaseApplication.getAppContext(), platformName(platform) + "取消分享");
                    if (pendingCallback != null) {
                        pendingCallback.onShareCancel(platform);
                        pendingCallback = null;
                    }
                }
            }
        };
    }

    /**
     * Only the five listed platforms get a display name; any other, such as MORE, yields null.
     */
    private static String platformName(SHARE_MEDIA shareMedia) {
        String shareName = null;
        switch (shareMedia) {
            case QQ:
                shareName = "QQ";
                break;
            case QZONE:
                shareName = "QQ空间";
                break;
            case WEIXIN:
                shareName = "微信";
                break;
            case WEIXIN_CIRCLE:
                shareName = "朋友圈";
                break;
            case SINA:
                shareName = "新浪微博";
                break;
        }
        return shareName;
    }

    /**
     * Drops the pending callback, so any later outcome only shows a toast and reaches no caller.
     */
    public static void clearPendingCallback() {
        if (pendingCallback != null) pendingCallback = null;
    }

    /**
     * Runs the SDK's OAuth verification for the platform. Each result only shows an English toast,
     * and the data map passed to onComplete is not stored.
     */
    public static void authorizeLogin(final Activity activity, SHARE_MEDIA platform) {
        UMShareAPI.get(activity).doOauthVerify(activity, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                Toast.makeText(activity, "Authorize succeed", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                Toast.makeText(activity, "Authorize fail", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                Toast.makeText(activity, "Authorize cancel", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
