/*
 * Activity with no members of its own; WXCallbackActivity supplies all its behavior.
 */
package com.fenlatec.media.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
