/*
 * Shows a ShareDialog and passes the chosen platform to UmengUtils.shareTo. The callback is one
 * static field shared by every sheet and is read when a platform is tapped, so the callback set at
 * that moment receives the result, even if it was set after the sheet opened. clearCallback also
 * clears the pending callback in UmengUtils.
 */
package com.fenlatec.media.utils;

import android.app.Activity;
import android.view.View;

import com.fenlatec.media.R;
import com.fenlatec.media.views.ShareDialog;

/**
 * 分享面板：选中的平台交给 UmengUtils.shareTo，结果报给 setCallback 设置的回调
 */
public class DialogUtils {

    private static UmengUtils.ShareCallback callback;

    public static void setCallback(UmengUtils.ShareCallback shareCallback) {
        callback = shareCallback;
    }

    public static void clearCallback() {
        callback = null;
        UmengUtils.clearPendingCallback();
    }

    /**
     * showStart keeps the sheet's start button; shareId and userId go with the share report.
     */
    public static ShareDialog showDialog(final Activity activity, final String title, final String content,
                                         final String imageUrl, final String url, boolean showStart,
                                         final long shareId, final long userId, final String shareType) {
        // A one-element array lets the anonymous listener reach the dialog created in the same
        // statement.
        final ShareDialog[] holder = new ShareDialog[1];
        holder[0] = new ShareDialog(activity, new ShareDialog.OnShareListener() {
            @Override
            public void onShare(int type) {
                holder[0].dismiss();
                // A negative type picks no platform and only closes the sheet.
                if (type >= 0) {
                    UmengUtils.shareTo(activity, type, title, content, imageUrl, url, callback, shareId, userId, shareType);
                }
            }
        });
        if (!showStart) {
            holder[0].findViewById(R.id.button_start).setVisibility(View.GONE);
        }
        holder[0].show();
        return holder[0];
    }

    public static ShareDialog showSimpleDialog(Activity activity, String title, String content, String imageUrl,
                                               String url, boolean showStart, long shareId, long userId) {
        // Same as showDialog with no shareType.
        return showDialog(activity, title, content, imageUrl, url, showStart, shareId, userId, null);
    }
}
