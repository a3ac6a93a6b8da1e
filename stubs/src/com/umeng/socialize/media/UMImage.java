// Stand-in for Umeng U-Share's com.umeng.socialize.media.UMImage (not served by any registry).
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage extends BaseMediaObject {
    public UMImage(Context context, String imageUrl) {
        this.url = imageUrl;
    }
}
