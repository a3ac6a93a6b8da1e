// Stand-in for Tencent LiteAV's com.tencent.rtmp.TXLivePlayConfig (not served by any registry): the
// player's settings; the app keeps the defaults.
package com.tencent.rtmp;

public class TXLivePlayConfig {
}
