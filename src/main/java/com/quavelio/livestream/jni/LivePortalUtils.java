/*
 * Exposes two native calls from the liveportal library, which the static block loads once when the
 * class initializes.
 */
package com.quavelio.livestream.jni;

public class LivePortalUtils {

    static {
        System.loadLibrary("liveportal");
    }

    public static native void requestCDN(String[] liveSteams);

    public static native void netChanged();
}
