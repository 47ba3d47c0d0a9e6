/*
 * Builds the same two ordinal-indexed tables as ScanFilterSwitchMap, except that FILTER_ORIGINAL,
 * not FILTER_CLEAN, gets case 1 in the filter table. FILTER_NATURAL, FILTER_GRAYSCALE and
 * FILTER_BLACK_AND_WHITE get 2 to 4.
 */
package animators;

import com.sec.android.app.camera.interfaces.CommandId;

import com.sec.android.app.camera.scanner.multi.interfaces.ScanFilterType;

public abstract class ScanFilterSwitchMapOriginal {
    /**
     * Each array is as long as its enum, so no ordinal is out of range. Unlisted constants read 0,
     * which matches none of the listed cases.
     */
    public static final int[] $SwitchMap$app$camera$settings$CommandId = new int[CommandId.values().length];
    public static final int[] $SwitchMap$com$sec$android$app$camera$scanner$multi$interfaces$ScanFilterType;

    static {
        try {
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
        // The filter table is created inside the static block after the CommandId entries. Each
        // filled slot is wrapped so that a NoSuchFieldError for an absent constant leaves it 0
        // instead of failing class setup.
        $SwitchMap$com$sec$android$app$camera$scanner$multi$interfaces$ScanFilterType = new int[ScanFilterType.values().length];
        try {
            $SwitchMap$com$sec$android$app$camera$scanner$multi$interfaces$ScanFilterType[ScanFilterType.FILTER_ORIGINAL.ordinal()] = 1;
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
