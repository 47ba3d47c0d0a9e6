package scanner.fileinfo;

import android.graphics.PointF;

import java.util.ArrayList;

/**
 * The contour a rectify step works on: the corner points to crop to and the points first detected
 * for the image (kept so that an edit can go back to them).
 */
public final class ContourData {
    public final ArrayList<PointF> cropCoords;
    public final ArrayList<PointF> initialCoords;

    public ContourData(ArrayList<PointF> cropCoords, ArrayList<PointF> initialCoords) {
        this.cropCoords = cropCoords;
        this.initialCoords = initialCoords;
    }
}
