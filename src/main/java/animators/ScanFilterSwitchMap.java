/*
 * Builds two lookup tables indexed by enum ordinal. One turns three CommandId constants into case
 * numbers 1 to 3. The other turns four ScanFilterType constants, starting with FILTER_CLEAN, into
 * 1 to 4, so a switch on those numbers can branch on the enum.
 */
package animators;

import com.sec.android.app.camera.interfaces.CommandId;

import com.sec.android.app.camera.scanner.multi.interfaces.ScanFilterType;

public abstract class ScanFilterSwitchMap {
    /**
     * Sized from values().length, so every ordinal is in range; any constant not listed maps to 0,
     * for example a CommandId other than the three remove commands.
     */
    public static final int[] $SwitchMap$app$camera$settings$CommandId = new int[CommandId.values().length];
    public static final int[] $SwitchMap$com$sec$android$app$camera$scanner$multi$interfaces$ScanFilterType;

    static {
        try {
            // If a constant is absent from the enum at run time, the lookup throws
            // NoSuchFieldError and that slot simply stays 0.
            $SwitchMap$app$camera$settings$CommandId[CommandId.BACK_MULTI_SCAN_REMOVE_FINGER.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$app$camera$settings$CommandId[CommandId.BACK_MULTI_SCAN_REMOVE_CORNER_FOLD.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            $SwitchMap$app$camera$settings$CommandId[CommandId.BACK_MULTI_SCAN_REMOVE_MOIRE.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        $SwitchMap$com$sec$android$app$camera$scanner$multi$interfaces$ScanFilterType = new int[ScanFilterType.values().length];
        try {
            $SwitchMap$com$sec$android$app$camera$scanner$multi$interfaces$ScanFilterType[ScanFilterType.FILTER_CLEAN.ordinal()] = 1;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            $SwitchMap$com$sec$android$app$camera$scanner$multi$interfaces$ScanFilterType[ScanFilterType.FILTER_NATURAL.ordinal()] = 2;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            $SwitchMap$com$sec$android$app$camera$scanner$multi$interfaces$ScanFilterType[ScanFilterType.FILTER_GRAYSCALE.ordinal()] = 3;
        } catch (NoSuchFieldError unused6) {
        }
        try {
            $SwitchMap$com$sec$android$app$camera$scanner$multi$interfaces$ScanFilterType[ScanFilterType.FILTER_BLACK_AND_WHITE.ordinal()] = 4;
        } catch (NoSuchFieldError unused7) {
        }
    }
}
