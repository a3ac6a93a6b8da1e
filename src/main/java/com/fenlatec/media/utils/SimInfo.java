/*
 * Reads the carrier name from TelephonyManager, preferring the SIM operator over the network
 * currently registered on.
 */
package com.fenlatec.media.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * SIM 卡运营商信息
 */
public class SimInfo {

    private final TelephonyManager telephonyManager;

    public SimInfo(Context context) {
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * The SIM operator's name, else the network operator's, else "未知".
     */
    public String getCarrierName() {
        if (telephonyManager == null) {
            return "未知";
        }
        // getSimOperatorName can be empty without a SIM; the registered network's name is then
        // used.
        String name = telephonyManager.getSimOperatorName();
        if (TextUtils.isEmpty(name)) {
            name = telephonyManager.getNetworkOperatorName();
        }
        return TextUtils.isEmpty(name) ? "未知" : name;
    }
}
