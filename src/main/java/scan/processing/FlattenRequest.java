package scan.processing;

import java.util.ArrayList;

/**
 * What a rectify (flatten) step of a page is handed. The scan manager builds it from a page's
 * corner points, the corners first detected for the page, whether the page is ready and the
 * callback that gets the result; the scan task rebuilds it for the processor with the page's
 * rotation and orientation, the two-page reference size (width, height; 0 when unset) and the
 * camera intrinsics.
 */
public final class FlattenRequest {
    public final ArrayList polygonPointList;
    public final ArrayList initPolygonPointList;
    public final boolean isReady;
    public final Object callback;
    public final int rotation;
    public final int orientation;
    public final int width;
    public final int height;
    public final float[] cameraIntrinsics;

    public FlattenRequest(ArrayList polygonPointList, ArrayList initPolygonPointList, boolean isReady, Object callback) {
        this.polygonPointList = polygonPointList;
        this.initPolygonPointList = initPolygonPointList;
        this.isReady = isReady;
        this.callback = callback;
        this.rotation = 0;
        this.orientation = 0;
        this.width = 0;
        this.height = 0;
        this.cameraIntrinsics = null;
    }

    public FlattenRequest(ArrayList polygonPointList, ArrayList initPolygonPointList, int rotation, int orientation,
            int width, int height, float[] cameraIntrinsics) {
        this.polygonPointList = polygonPointList;
        this.initPolygonPointList = initPolygonPointList;
        this.isReady = false;
        this.callback = null;
        this.rotation = rotation;
        this.orientation = orientation;
        this.width = width;
        this.height = height;
        this.cameraIntrinsics = cameraIntrinsics;
    }
}
