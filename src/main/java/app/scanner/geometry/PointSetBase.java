/*
 * Holds a working list of points and a distance threshold that subclasses set.
 */
package app.scanner.geometry;

import android.graphics.PointF;

import java.util.ArrayList;

public abstract class PointSetBase {
    public ArrayList points;
    public int threshold;

    /**
     * Checks every unordered pair and returns true at the first pair strictly closer than
     * threshold; lists with fewer than two points return false. With threshold 300, (0, 0) and
     * (180, 240) are exactly 300 apart and do not count.
     */
    public final boolean hasClosePoints(ArrayList pointsToCheck) {
        for (int i = 0; i < pointsToCheck.size(); i++) {
            for (int j = i + 1; j < pointsToCheck.size(); j++) {
                PointF p1 = (PointF) pointsToCheck.get(i);
                PointF p2 = (PointF) pointsToCheck.get(j);
                float deltaX = p1.x - p2.x;
                float deltaY = p1.y - p2.y;
                float distance = (float) Math.sqrt((deltaY * deltaY) + (deltaX * deltaX));
                if (distance < this.threshold) {
                    return true;
                }
            }
        }
        return false;
    }

    public final void setPoints(ArrayList sourcePoints) {
        this.points = com.samsung.context.sdk.samsunganalytics.internal.sender.b.w(sourcePoints);
    }
}
