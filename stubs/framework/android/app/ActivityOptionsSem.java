/*
 * Stand-in for the vendor member android.app.ActivityOptions#semSetPopOverOptions of the phone's
 * firmware: the activity opens as a pop-over, a window of the given size at the given place (one
 * entry per orientation, the first for portrait; rounded by the given radii). Here the pop-over is
 * the launch bounds of the activity for the orientation the device is in (the host draws no
 * rounded window). build/SemFramework.java adds it to ActivityOptions.
 */
package android.app;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;

public final class ActivityOptionsSem {

    private ActivityOptionsSem() {
    }

    public static void semSetPopOverOptions(ActivityOptions self, int[] widths, int[] heights, Point[] positions,
            int[] cornerRadii) {
        if (widths == null || heights == null || positions == null || widths.length == 0) {
            return;
        }
        int i = Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                && widths.length > 1 && heights.length > 1 && positions.length > 1 ? 1 : 0;
        Point p = positions[i] != null ? positions[i] : new Point();
        self.setLaunchBounds(new Rect(p.x, p.y, p.x + widths[i], p.y + heights[i]));
    }
}
