/*
 * Turns connectivity-change broadcasts into calls on NetworkHelper, which tracks the connection
 * state and notifies its listeners, and on LivePortalUtils.netChanged(). When a usable network is
 * present and the shared StateFlags hold both flags 32768 and 65536, it also asks
 * StreamReconnector to reconnect. Losing the active network only reports a disconnect; no
 * reconnect is tried.
 */
package com.quavelio.livestream.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.quavelio.livestream.jni.LivePortalUtils;
import com.quavelio.livestream.liveplay.stateManage.StateFlags;
import com.quavelio.livestream.log.AppLog;
import com.quavelio.livestream.reconnect.StreamReconnector;

public class NetMonitor extends BroadcastReceiver {

    private String wifiTypeName = "WIFI";
    private ConnectivityManager connectivityManager;

    private static final String TAG = "NetMonitor";

    private void reconnectIfNeeded() {

        // Both flags must be set; either one alone skips the reconnect.
        if (StateFlags.hasFlag(32768) && StateFlags.hasFlag(65536)) {
            StreamReconnector.getInstance().reconnect();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();//获取活动网络连接信息
            NetworkInfo oldNetInfo = (NetworkInfo) intent.getExtras().get(ConnectivityManager.EXTRA_NETWORK_INFO);

            if (activeNetInfo != null && activeNetInfo.isAvailable()) {

                if (wifiTypeName.equals(activeNetInfo.getTypeName())) {
                    // A Wi-Fi event is acted on only when the active network's state matches the
                    // one carried in the broadcast; otherwise the broadcast is ignored with no log
                    // or state change.
                    if (activeNetInfo.getState() == oldNetInfo.getState()) {
                        AppLog.debug(TAG, "WIFI");
                        AppLog.record(TAG, "WIFI");
                        reconnectIfNeeded();
                        NetworkHelper.getInstance().netWorkConnected(true);
                        LivePortalUtils.netChanged();
                    }
                } else {
                    // Any available non-Wi-Fi type, not only mobile, is reported as a mobile
                    // connection.
                    AppLog.debug(TAG, "移动");
                    AppLog.record(TAG, "移动");
                    reconnectIfNeeded();
                    NetworkHelper.getInstance().netWorkConnected(false);
                    LivePortalUtils.netChanged();
                }
            } else {
                AppLog.debug(TAG, "网络关闭");
                AppLog.record(TAG, "网络关闭");
                NetworkHelper.getInstance().netWorkDisconnected();
            }
        }
    }
}
