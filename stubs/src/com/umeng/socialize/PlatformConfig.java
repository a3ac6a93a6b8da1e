// Stand-in for Umeng U-Share's com.umeng.socialize.PlatformConfig (not served by any registry).
// No platform is reached from here, so the keys are not kept.
package com.umeng.socialize;

public class PlatformConfig {
    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
