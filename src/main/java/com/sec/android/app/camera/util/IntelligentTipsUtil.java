/*
 * Decides from the device's current local hour whether a scene-detection icon should show for a
 * few scene indexes, and whether the time counts as sunrise (hours 3 to 9). Both methods read the
 * hour as a two-digit 00 to 23 string from getCurrentHour and parse it.
 */
package com.sec.android.app.camera.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 *
 * IntelligentTipsUtil Class
 *
 */

public class IntelligentTipsUtil {

    private IntelligentTipsUtil() {

    }

    public static boolean checkSceneDetectIconDisplayByTime(final int index) {
        boolean display = true;

        int hour = Integer.parseInt(getCurrentHour());

        if (index == 10) {
            // Example: at hour 12, index 10 is hidden because 12 falls in 9 to 16, while index 12
            // is shown; any index other than 10, 12, 14 or 41 is always shown.
            if ((hour >= 0 && hour <= 3) || (hour >= 22 && hour <= 24) || (hour >= 9 && hour <= 16)) {
                display = false;
            }
        } else if (index == 12) {
            if ((hour >= 0 && hour <= 3) || (hour >= 22 && hour <= 24)) {
                display = false;
            }
        } else if (index == 14 || index == 41) {
            if (hour >= 9 && hour < 18) {
                display = false;
            }
        }

        return display;
    }

    public static boolean distinguishSunriseFromSunsetSunriseByTime() {
        boolean sunrise = false;

        int hour = Integer.parseInt(getCurrentHour());

        if (hour >= 3 && hour <= 9) {
            sunrise = true;
        }

        return sunrise;
    }

    private static String getCurrentHour() {
        SimpleDateFormat sdf = new SimpleDateFormat("HH", Locale.US);
        Date currentTime = new Date(System.currentTimeMillis());

        return sdf.format(currentTime);
    }

}
