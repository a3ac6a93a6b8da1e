// Stand-in for Umeng U-Share's com.umeng.socialize.Config (not served by any registry).
package com.umeng.socialize;

public class Config {
    public static boolean DEBUG = false;
}
