// Stand-in for Umeng U-Share's com.umeng.socialize.media.WBShareCallBackActivity (not served by
// any registry): the Weibo share callback screen. No Weibo share happens, so it just closes.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
