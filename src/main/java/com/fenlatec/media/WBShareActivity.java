/*
 * Receives share callbacks for a Weibo-style share flow, with all behaviour inherited.
 */
package com.fenlatec.media;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {

}
