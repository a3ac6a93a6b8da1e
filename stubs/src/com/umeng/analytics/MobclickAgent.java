// Stand-in for Umeng analytics' com.umeng.analytics.MobclickAgent (not served by any registry).
// Nothing is reported anywhere.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void startWithConfigure(UMAnalyticsConfig config) {
    }

    public static class UMAnalyticsConfig {
        public UMAnalyticsConfig(Context context, String appKey, String channelId) {
        }
    }
}
