/*
 * A point set for free-form cropping that starts empty and treats points closer than 300 as too
 * close.
 */
package app.scanner.geometry;

import com.sec.android.app.camera.scanner.multi.interfaces.CropShape;

import java.util.ArrayList;

public final class PointCollector extends PointSetBase {
    public static final CropShape scanMode;

    public PointCollector() {
        this.threshold = 300;
        this.points = new ArrayList();
    }

    static {
        scanMode = CropShape.FREE_FORM;
    }
}
