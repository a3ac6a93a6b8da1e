/*
 * Tracks whether the device is on Wi-Fi, on mobile data or disconnected, and reports the current
 * network generation. One instance created by init() holds the last state and a listener list;
 * NetMonitor drives netWorkConnected() and netWorkDisconnected(), which update the state and
 * notify listeners only when it changes. The static helpers and query methods read
 * ConnectivityManager, WifiManager and TelephonyManager directly and leave the stored state alone.
 * getNetworkClass() maps the active connection to a telephony type code, then to a 2G, 3G, 4G,
 * Wi-Fi, unavailable or unknown class.
 */
package com.quavelio.livestream.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.quavelio.livestream.app.AppContextHolder;

import java.util.ArrayList;
import java.util.Locale;

public class NetworkHelper {
    public static final int NETWORK_CLASS_UNAVAILABLE = -1;
    public static final int NETWORK_CLASS_UNKNOWN = 0;
    public static final int NETWORK_CLASS_2_G = 1;
    public static final int NETWORK_CLASS_3_G = 2;
    public static final int NETWORK_CLASS_4_G = 3;
    /**
     * The Wi-Fi class and type share -101 and the unavailable ones share -1, so
     * getNetworkClassByType() passes these two straight through.
     */
    public static final int NETWORK_CLASS_WIFI = -101;

    private static final int UNKNOWN = -1;
    private static final int DISCONNECT = 3;// 网络断开
    private static final int CONNECTED_WIFI = 1;// 网络畅通 wifi环境
    private static final int CONNECTED_MOBILE = 2;// 网络畅通 移动环境
    /**
     * Starts as UNKNOWN and changes only through netWorkConnected() and netWorkDisconnected().
     */
    private int currentState = UNKNOWN;

    public static final int NETWORK_TYPE_UNAVAILABLE = -1;
    public static final int NETWORK_TYPE_WIFI = -101;

    /**
     * These codes match the values TelephonyManager.getNetworkType() returns for the same names;
     * the negative sentinels above can't collide with them.
     */
    private static final int NETWORK_TYPE_UNKNOWN = 0;
    private static final int NETWORK_TYPE_GPRS = 1;
    private static final int NETWORK_TYPE_EDGE = 2;
    private static final int NETWORK_TYPE_UMTS = 3;
    private static final int NETWORK_TYPE_CDMA = 4;
    private static final int NETWORK_TYPE_EVDO_0 = 5;
    private static final int NETWORK_TYPE_EVDO_A = 6;
    private static final int NETWORK_TYPE_1xRTT = 7;
    private static final int NETWORK_TYPE_HSDPA = 8;
    private static final int NETWORK_TYPE_HSUPA = 9;
    private static final int NETWORK_TYPE_HSPA = 10;
    private static final int NETWORK_TYPE_IDEN = 11;
    private static final int NETWORK_TYPE_EVDO_B = 12;
    private static final int NETWORK_TYPE_LTE = 13;
    private static final int NETWORK_TYPE_EHRPD = 14;
    private static final int NETWORK_TYPE_HSPAP = 15;

    private static NetworkHelper sInstance = null;
    private Context mContext;

    /**
     * Each call replaces the instance, discarding its stored state and registered listeners.
     */
    public static void init(Context context) {
        sInstance = new NetworkHelper(context);
    }

    public static NetworkHelper getInstance() {
        // The assert only runs when assertions are enabled; otherwise this returns null until
        // init() has run.
        assert sInstance != null;
        return sInstance;
    }

    /**
     * 判断WIFI状况
     */
    public static boolean isWifiAvailable(Context context) {
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return info.isConnectedOrConnecting();

    }

    /**
     * 获取WIFIIP地址
     *
     * @return IP地址，如“10.0.0.123"
     */
    public static String getWifiIpAddress(Context context) {
        String ipString = null;

        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Returns null when Wi-Fi is off or no connection info is available.
        if (wifiManager.isWifiEnabled()) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                int ipAddress = wifiInfo.getIpAddress();
                final int byteMask = 0xFF;
                ipString = String.format(Locale.US, "%d.%d.%d.%d", ipAddress & byteMask, ipAddress >> 8 & byteMask,
                        ipAddress >> 16 & byteMask, ipAddress >> 24 & byteMask);
            }
        }

        return ipString;
    }

    public boolean isNetworkAvailable() {
        boolean result;
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            result = false;
        } else {
            NetworkInfo info = cm.getActiveNetworkInfo();
            result = info != null && info.isAvailable();
        }
        return result;
    }

    public boolean isMobileNetwork() {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            // Counts a mobile link that is still connecting; newIsMobileNetwork() differs only by
            // requiring it to be fully connected.
            return activeNetInfo.isConnectedOrConnecting();
        } else {
            return false;
        }
    }

    public boolean newIsMobileNetwork() {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            return activeNetInfo.isConnected();
        } else {
            return false;
        }
    }

    public interface NetWorkChangeListener {
        void onNetWorkConnected(boolean isWifi);

        void onNetWorkDisconnected();
    }

    private ArrayList<NetWorkChangeListener> mListeners;

    private NetworkHelper(Context context) {
        mContext = context;
        mListeners = new ArrayList<NetWorkChangeListener>();
    }

    public int getCurrentState() {
        return currentState;
    }

    public String getCurrentStateString() {
        String stateString;
        // Any value other than the four defined states yields "error".
        switch (currentState) {
        case DISCONNECT:
            stateString = "DISCONNECT";
            break;
        case CONNECTED_MOBILE:
            stateString = "CONNECTED_MOBILE";
            break;
        case CONNECTED_WIFI:
            stateString = "CONNECTED_WIFI";
            break;
        case UNKNOWN:
            stateString = "UNKNOWN";
            break;
        default:
            stateString = "error";
            break;
        }
        return stateString;
    }

    public void netWorkConnected(boolean isWifi) {
        // Repeated reports of the same connection type return early, so listeners hear each change
        // once; from UNKNOWN, the sequence Wi-Fi, Wi-Fi, mobile notifies twice.
        if (isWifi && currentState == CONNECTED_WIFI) {
            return;
        }
        if (!isWifi && currentState == CONNECTED_MOBILE) {
            return;
        }
        if (isWifi) {
            currentState = CONNECTED_WIFI;
        } else {
            currentState = CONNECTED_MOBILE;
        }
        for (int i = 0; i < mListeners.size(); i++) {
            mListeners.get(i).onNetWorkConnected(isWifi);
        }
    }

    public void netWorkDisconnected() {
        // A second disconnect in a row is ignored; a disconnect after any connected or UNKNOWN
        // state notifies.
        if (currentState == DISCONNECT) {
            return;
        }
        currentState = DISCONNECT;
        for (int i = 0; i < mListeners.size(); i++) {
            mListeners.get(i).onNetWorkDisconnected();
        }
    }

    public void setNetWorkChangeListener(NetWorkChangeListener listener) {
        // Inserting at the front makes the most recently added listener hear events first; adding
        // the same listener twice registers it twice.
        mListeners.add(0, listener);
    }

    public void removeNetWorkChangeListener(NetWorkChangeListener listener) {
        // Matches by identity and removes only the first occurrence.
        for (int i = 0, size = mListeners.size(); i < size; i++) {
            if (mListeners.get(i) == listener) {
                mListeners.remove(i);
                break;
            }
        }
    }

    public void removeAllNetWorkChangeListeners() {
        mListeners.clear();
    }

    public int getCurrentNetworkType() {
        return getNetworkClass();
    }

    public String getCurrentNetworkTypeString() {
        switch (getNetworkClass()) {
        case NETWORK_CLASS_2_G:
            return "2G";
        case NETWORK_CLASS_3_G:
            return "3G";
        case NETWORK_CLASS_4_G:
            return "4G";
        case NETWORK_CLASS_UNAVAILABLE:
            return "无";
        case NETWORK_CLASS_UNKNOWN:
            return "未知";
        case NETWORK_CLASS_WIFI:
            return "Wi-Fi";
        default:
            return "未知";
        }
    }

    private int getNetworkClassByType(int networkType) {
        // Code 0 and any code not listed map to NETWORK_CLASS_UNKNOWN, because the default label
        // sits with case 0.
        switch (networkType) {
        case NETWORK_TYPE_UNAVAILABLE:
            return NETWORK_CLASS_UNAVAILABLE;
        case NETWORK_TYPE_WIFI:
            return NETWORK_CLASS_WIFI;
        case NETWORK_TYPE_UNKNOWN:
        default:
            return NETWORK_CLASS_UNKNOWN;
        case NETWORK_TYPE_GPRS:
        case NETWORK_TYPE_EDGE:
        case NETWORK_TYPE_CDMA:
        case NETWORK_TYPE_1xRTT:
        case NETWORK_TYPE_IDEN:
            return NETWORK_CLASS_2_G;
        case NETWORK_TYPE_UMTS:
        case NETWORK_TYPE_EVDO_0:
        case NETWORK_TYPE_EVDO_A:
        case NETWORK_TYPE_HSDPA:
        case NETWORK_TYPE_HSUPA:
        case NETWORK_TYPE_HSPA:
        case NETWORK_TYPE_EVDO_B:
        case NETWORK_TYPE_EHRPD:
        case NETWORK_TYPE_HSPAP:
            return NETWORK_CLASS_3_G;
        case NETWORK_TYPE_LTE:
            return NETWORK_CLASS_4_G;
        }
    }

    private int getNetworkClass() {
        int networkType = NETWORK_TYPE_UNKNOWN;
        try {
            final NetworkInfo network = ((ConnectivityManager) AppContextHolder.getContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();

            // A network that is present but not both available and connected counts as
            // unavailable; a connected type other than Wi-Fi or mobile keeps code 0 and so maps to
            // unknown.
            if (network != null && network.isAvailable() && network.isConnected()) {
                int type = network.getType();
                if (type == ConnectivityManager.TYPE_WIFI) {
                    networkType = NETWORK_TYPE_WIFI;
                } else if (type == ConnectivityManager.TYPE_MOBILE) {
                    TelephonyManager telephonyManager = (TelephonyManager) AppContextHolder.getContext()
                            .getSystemService(Context.TELEPHONY_SERVICE);
                    networkType = telephonyManager.getNetworkType();
                }
            } else {
                networkType = NETWORK_TYPE_UNAVAILABLE;
            }
        } catch (Exception e) {
            e.printStackTrace();
            networkType = NETWORK_TYPE_UNKNOWN;
        }
        return getNetworkClassByType(networkType);
    }
}
