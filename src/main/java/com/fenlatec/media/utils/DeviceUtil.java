/*
 * Device and build information: the device id, Build fields, and pass-throughs to NetworkUtils and
 * AppUtil. Several pairs return the same value under two names.
 */
package com.fenlatec.media.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.fenlatec.media.app.BaseApplication;

import java.util.UUID;

/**
 * 设备信息
 */
public class DeviceUtil {

    /**
     * ANDROID_ID, or a random id kept in preferences when the system gives none.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Fallback: an id stored under "device_id", created once as a random UUID with its dashes
        // removed (32 hex characters), so later calls return the same id until preferences are
        // cleared.
        if (TextUtils.isEmpty(id)) {
            id = (String) SpUtils.get(context, "device_id", "");
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString().replace("-", "");
                SpUtils.put(context, "device_id", id);
            }
        }
        return id;
    }

    public static String getDeviceId() {
        // Uses the application context from BaseApplication.
        return getDeviceId(BaseApplication.getAppContext());
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getDeviceName() {
        return Build.DEVICE;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getProductName() {
        return Build.PRODUCT;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getNetworkType(Context context) {
        return NetworkUtils.getNetworkType(context);
    }

    public static String getAppVersion(Context context) {
        return AppUtil.getVersionName(context);
    }

    public static String getVersionName(Context context) {
        return AppUtil.getVersionName(context);
    }
}
