package utils;

import android.content.Context;
import android.content.res.Resources;

import com.fenlatec.media.app.BaseApplication;

/**
 * The application context and the screen's size and density, for the views in utils.ui.
 */
public class AppEnv {

    public static final float density = Resources.getSystem().getDisplayMetrics().density;

    public static Context getContext() {
        return BaseApplication.getAppContext();
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int screenWidth() {
        return getScreenWidth();
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
