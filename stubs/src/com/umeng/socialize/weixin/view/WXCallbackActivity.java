// Stand-in for Umeng U-Share's com.umeng.socialize.weixin.view.WXCallbackActivity (not served by
// any registry): the WeChat share/auth callback screen. No WeChat share happens, so it just closes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
