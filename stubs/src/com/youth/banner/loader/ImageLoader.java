// Stand-in for Banner (com.youth.banner:banner, not served): the app's loader that shows an
// image (url or other path) in a banner page's view.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, View imageView);
}
