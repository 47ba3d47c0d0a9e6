/*
 * Scan result defaulting to the free-form crop shape, a capacity of 300 and an empty point list.
 */
package app.scanner.geometry;

import com.sec.android.app.camera.scanner.multi.interfaces.CropMode;

import java.util.ArrayList;

public final class FreeFormScanResult extends ScanResult2 {
    public static final CropMode DEFAULT_SHAPE = CropMode.FREE_FORM;

    public FreeFormScanResult() {
        this.capacity = 300;
        this.points = new ArrayList();
    }
}
