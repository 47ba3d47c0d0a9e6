package app.scan.save;

import android.util.SparseIntArray;

/**
 * 음수 회전 각도를 0~360 범위의 양수 각도로 변환
 */
public final class OrientationMap extends SparseIntArray {
    /**
     * Maps -90 to 270 and -270 to 90; 0 and -180 keep their values.
     */
    public OrientationMap() {
        append(0, 0);
        append(-90, 270);
        append(-180, 180);
        append(-270, 90);
    }
}
