/*
 * Table from each Corner ordinal to a switch case number, going clockwise from LEFT_TOP: LEFT_TOP
 * 1, RIGHT_TOP 2, RIGHT_BOTTOM 3, LEFT_BOTTOM 4, any other 0.
 */
package app.scanner.geometry;

import com.sec.android.app.camera.scanner.single.util.Corner;

public abstract class CornerOrdinalMap {
    /**
     * The field name cites a Corner in another package than the imported one, and the import
     * decides which enum is indexed.
     */
    public static final int[] $SwitchMap$com$sec$android$app$camera$scanner$multi$interfaces$Corner = new int[Corner.values().length];

    static {
        try {
            $SwitchMap$com$sec$android$app$camera$scanner$multi$interfaces$Corner[Corner.LEFT_TOP.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$sec$android$app$camera$scanner$multi$interfaces$Corner[Corner.RIGHT_TOP.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            $SwitchMap$com$sec$android$app$camera$scanner$multi$interfaces$Corner[Corner.RIGHT_BOTTOM.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            $SwitchMap$com$sec$android$app$camera$scanner$multi$interfaces$Corner[Corner.LEFT_BOTTOM.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
    }
}
