package app.scanner.geometry;

import app.util.PointListUtils;

import java.util.ArrayList;

public abstract class ScanResult2 {
    public int capacity;
    public ArrayList points;

    /**
     * Keeps whatever PointListUtils.normalize returns in place of the passed list.
     */
    public final void setPoints(ArrayList points) {
        this.points = PointListUtils.normalize(points);
    }
}
