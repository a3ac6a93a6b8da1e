// Stand-in for Umeng U-Share's com.umeng.socialize.media.UMVideo (not served by any registry).
package com.umeng.socialize.media;

public class UMVideo extends BaseMediaObject {
    public UMVideo(String url) {
        this.url = url;
    }
}
