package app.scanner.geometry;

import com.sec.android.app.camera.scanner.single.util.ScanGeometryUtils;

import java.util.ArrayList;

public abstract class ScanResult2 {
    public int capacity;
    public ArrayList points;

    /**
     * Keeps a copy of the passed points (each PointF copied), not the caller's list.
     */
    public final void setPoints(ArrayList points) {
        this.points = ScanGeometryUtils.copyPoints(points);
    }
}
