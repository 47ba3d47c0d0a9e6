/*
 * Orders PointF objects by their polar angle around a fixed centre, measured with Math.atan2 and
 * sorted ascending from minus pi to pi. All three mode branches compute the same result.
 */
package app.scanner.geometry;

import android.graphics.PointF;

import java.util.Comparator;

public final class AngleComparator implements Comparator {
    public final int mode;
    public final float centerY;
    public final float centerX;

    /**
     * The constructor takes the centre's y before its x.
     */
    public AngleComparator(float centerY, float centerX, int mode) {
        this.mode = mode;
        this.centerY = centerY;
        this.centerX = centerX;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.mode) {
            case 0: {
                PointF a = (PointF) obj;
                PointF b = (PointF) obj2;
                // With the centre at (0, 0), (1, 0) has angle 0 and (0, 1) has pi/2, so (1, 0)
                // sorts first. A point with y below the centre gets a negative angle and sorts
                // before both. (1, 1) and (2, 2) share pi/4 and compare equal.
                double angleA = Math.atan2(a.y - this.centerY, a.x - this.centerX);
                double angleB = Math.atan2(b.y - this.centerY, b.x - this.centerX);
                if (angleA < angleB) {
                    return -1;
                }
                return angleA > angleB ? 1 : 0;
            }
            case 1: {
                PointF a = (PointF) obj;
                PointF b = (PointF) obj2;
                double angleA = Math.atan2(a.y - this.centerY, a.x - this.centerX);
                double angleB = Math.atan2(b.y - this.centerY, b.x - this.centerX);
                if (angleA < angleB) {
                    return -1;
                }
                return angleA > angleB ? 1 : 0;
            }
            default: {
                PointF a = (PointF) obj;
                PointF b = (PointF) obj2;
                double angleA = Math.atan2(a.y - this.centerY, a.x - this.centerX);
                double angleB = Math.atan2(b.y - this.centerY, b.x - this.centerX);
                if (angleA < angleB) {
                    return -1;
                }
                return angleA > angleB ? 1 : 0;
            }
        }
    }
}
