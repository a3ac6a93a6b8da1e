package utils;

/**
 * Another name of com.fenlatec.media.utils.DisplayUtils.
 */
public class ScreenUtil extends com.fenlatec.media.utils.DisplayUtils {
}
