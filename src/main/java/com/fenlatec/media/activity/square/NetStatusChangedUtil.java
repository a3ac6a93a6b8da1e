/*
 * Tracks Wi-Fi and overall connectivity state in static fields by listening to system broadcasts,
 * and passes each change on to registered listeners. register adds the single shared receiver
 * instance for three actions: Wi-Fi radio state, Wi-Fi network state and connectivity. It does
 * this once, until unregister removes it and clears all listeners. onReceive updates netType,
 * wifiStatus and connectivityStatus from each broadcast and calls onWifiStatusChanged for Wi-Fi
 * network changes. It then calls onNetStatusChanged on every non-null listener for every broadcast
 * it handles, even when nothing changed.
 */
package com.fenlatec.media.activity.square;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.fenlatec.media.app.BaseApplication;
import com.fenlatec.media.common.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络状态监听
 *
 */

public class NetStatusChangedUtil extends BroadcastReceiver {

    public static final int NET_WIFI = 0;
    public static final int NET_MOBILE = 1;
    public static final int NET_NONE = 2;
    public static final int STATUS_CONNECTED = 11;
    public static final int STATUS_DISCONNECTED = 12;
    public static final int NET_UNKNOWN = 112;
    public static final int NET_UNAVAILABLE = 112;
    private static final String TAG = "NetStatusChangedUtil";
    /**
     * The cached state starts as no network and disconnected until the first broadcast arrives.
     */
    private static int netType = NET_NONE;
    private static int wifiStatus = STATUS_DISCONNECTED;
    private static int connectivityStatus = STATUS_DISCONNECTED;
    private static NetStatusChangedUtil INSTANCE = new NetStatusChangedUtil();
    /**
     * Static, so all callers share one listener list, which lasts until unregister clears it.
     */
    private static List<NetStatusListener> listeners = new ArrayList<>();
    /**
     * Guards register and unregister, so the receiver is added at most once and removed only after
     * it was added.
     */
    private static boolean registered = false;

    public static synchronized NetStatusChangedUtil getInstance() {
        return INSTANCE;
    }

    public static synchronized void register() {
        if (!registered) {
            registered = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // Registers with the application context from BaseApplication, so callers need no
            // context of their own.
            getContext().registerReceiver(INSTANCE, filter);
            log("NetStatusChangedUtil has init");
        }
    }

    private static void log(String message) {
        Logger.logDebug(TAG, message);
    }

    private static Context getContext() {
        return BaseApplication.appContext;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // Wi-Fi radio on or off. Only the disabled state changes the cache, and the enabled and
        // intermediate states are ignored.
        if (action.equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
            int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
            log("WIFI_OPEN_ACTION: state=" + state);

            switch (state) {
                case WifiManager.WIFI_STATE_DISABLED:
                    // Turning the Wi-Fi radio off clears the network type only when Wi-Fi was the
                    // current network, so a mobile connection stays marked as connected.
                    if (netType == NET_WIFI) {
                        netType = NET_NONE;
                        connectivityStatus = STATUS_DISCONNECTED;
                    }
                    wifiStatus = STATUS_DISCONNECTED;
                    break;
                case WifiManager.WIFI_STATE_ENABLED:
                    break;
                default:
                    break;
            }
        }

        // Set only when a Wi-Fi network has just connected; it then takes precedence over the
        // connectivity branch below.
        boolean isWifiChanged = false;
        if (action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
            NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (networkInfo != null) {
                NetworkInfo.State state = networkInfo.getState();
                boolean isConnected = state == NetworkInfo.State.CONNECTED;
                log("WIFI_STATE_CHANGED_ACTION: wifi isConnected=" + isConnected);
                if (isConnected) {
                    wifiStatus = STATUS_CONNECTED;
                    isWifiChanged = true;
                } else {
                    wifiStatus = STATUS_DISCONNECTED;
                }
                // Wi-Fi listeners hear every Wi-Fi network state broadcast whose network info is
                // not null, connected or not.
                for (NetStatusListener listener : listeners) {
                    listener.onWifiStatusChanged(wifiStatus);
                }
            }
        }

        // Example: a Wi-Fi connect broadcast sets NET_WIFI and STATUS_CONNECTED without querying
        // ConnectivityManager. A connectivity broadcast is examined only when this flag is false.
        if (isWifiChanged) {
            netType = NET_WIFI;
            connectivityStatus = STATUS_CONNECTED;
        } else {
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager manager = (ConnectivityManager) getContext().getSystemService(Context
                        .CONNECTIVITY_SERVICE);
                // The current active network decides the result, rather than the broadcast's
                // extras.
                NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
                if (activeNetworkInfo != null) {
                    boolean isConnected = activeNetworkInfo.isConnected();
                    if (isConnected) {
                        // A connected active network that is neither mobile nor Wi-Fi leaves
                        // netType and connectivityStatus unchanged.
                        if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                            netType = NET_MOBILE;
                            connectivityStatus = STATUS_CONNECTED;
                            log("CONNECTIVITY_ACTION:net isConnected=true");
                        } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                            netType = NET_WIFI;
                            connectivityStatus = STATUS_CONNECTED;
                            log("CONNECTIVITY_ACTION:net isConnected=true");
                        }
                    } else {
                        netType = NET_NONE;
                        connectivityStatus = STATUS_DISCONNECTED;
                        log("CONNECTIVITY_ACTION:net isConnected=false");
                    }
                } else {
                    // Having no active network at all counts as disconnected.
                    netType = NET_NONE;
                    connectivityStatus = STATUS_DISCONNECTED;
                    log("CONNECTIVITY_ACTION:net isConnected=false");
                }
            }
        }
        // Every handled broadcast ends here, so listeners may receive the same status and type
        // several times in a row.
        for (NetStatusListener listener : listeners) {
            if (listener != null) {
                listener.onNetStatusChanged(connectivityStatus, netType);
            }
        }
    }

    public void addListener(NetStatusListener listener) {
        // No duplicate check is made, so a listener added twice is called twice per broadcast.
        listeners.add(listener);
    }

    public void removeListener(NetStatusListener listener) {
        listeners.remove(listener);
    }

    /**
     * Listeners are cleared here, so after a later register they must be added again.
     */
    public static synchronized void unregister() {
        if (registered) {
            registered = false;
            log("destroy");
            listeners.clear();
            getContext().unregisterReceiver(INSTANCE);
        }
    }

    public interface NetStatusListener {
        void onWifiStatusChanged(int wifiStatus);

        void onNetStatusChanged(int status, int type);
    }

    /**
     * Lets a subclass implement only onNetStatusChanged; Wi-Fi changes are ignored by default.
     */
    public abstract class NetStatusListenerAdapter implements NetStatusListener {
        @Override
        public void onWifiStatusChanged(int wifiStatus) {
        }
    }

}
