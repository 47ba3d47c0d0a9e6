/*
 * Stand-in for the vendor platform's android.util.GeneralUtil (device-type helper of the phone's
 * firmware). Only the member the app calls: isTablet(), answered from the running configuration.
 */
package android.util;

import android.content.res.Configuration;
import android.content.res.Resources;

public final class GeneralUtil {
    private GeneralUtil() {
    }

    /**
     * True when the screen belongs to the large or xlarge size class, or its smallest width is at
     * least 600dp, the usual tablet threshold.
     */
    public static boolean isTablet() {
        Configuration configuration = Resources.getSystem().getConfiguration();
        int size = configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE || configuration.smallestScreenWidthDp >= 600;
    }
}
