/*
 * Maps Corner ordinals to cases 1 to 4 in the order left-top, right-top, right-bottom,
 * left-bottom, for switch statements on Corner; other ordinals stay 0. Each store has its own try,
 * so a constant missing at run time leaves only its own slot at 0.
 */
package app.scanner.geometry;

import com.sec.android.app.camera.scanner.single.util.Corner;

public abstract class ScanCornerSwitchMap {
    public static final int[] $SwitchMap$com$sec$android$app$camera$scanner$multi$interfaces$Corner = new int[Corner.values().length];

    static {
        try {
            $SwitchMap$com$sec$android$app$camera$scanner$multi$interfaces$Corner[Corner.LEFT_TOP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$sec$android$app$camera$scanner$multi$interfaces$Corner[Corner.RIGHT_TOP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$sec$android$app$camera$scanner$multi$interfaces$Corner[Corner.RIGHT_BOTTOM.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$sec$android$app$camera$scanner$multi$interfaces$Corner[Corner.LEFT_BOTTOM.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
