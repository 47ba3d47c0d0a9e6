/*
 * Maps an object to an int key chosen by the id fixed at construction. applyAsInt switches on that
 * id, casts the argument to the type its case expects, and returns a field, a getter result, a
 * length or a parsed number. Any id outside 0 to 12 falls to the default case, which returns a
 * Resolution's width.
 */
package app.animation;

import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.SettingKey;
import app.camera4.CropBounds;
import app.keyframes.IndexedEntry;
import com.samsung.android.ellaza.model.NudgeEntityInfo;
import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;
import quicksetting.DimmedReasonMap;

import java.nio.ByteBuffer;
import java.util.function.ToIntFunction;

/**
 * Int key extractors, one per id, used for sorting and comparing.
 */
public final class IntExtractor implements ToIntFunction {
    /**
     * Picks the case in applyAsInt; it is set once in the constructor and never changed.
     */
    public final int $r8$classId;

    public IntExtractor(int i) {
        this.$r8$classId = i;
    }

    @Override // java.util.function.ToIntFunction
    public final int applyAsInt(Object item) {
        int parseInt;
        // The argument must be of the type the chosen case casts to, or a ClassCastException is
        // thrown.
        switch (this.$r8$classId) {
            case 0:
                // Reads the second element, so a shorter array or a non-numeric value throws
                // rather than yielding a key.
                return Integer.parseInt(((String[]) item)[1]);
            case 1:
                return ((IndexedEntry) item).index;
            case 2:
                return ((Integer) item).intValue();
            case 3:
                return Integer.parseInt((String) item);
            case 4:
                return ((ByteBuffer) item).limit();
            case 5:
                return ((ProcessStep) item).getPriority();
            case 6:
                return ((String) item).length();
            case 7:
                return ((CropBounds) item).totalWidth();
            case 8:
                return ((CropBounds) item).totalWidth();
            case 9:
                // A SettingKey with no entry in sortWeights gets weight 0, so it sorts with keys
                // mapped to 0.
                Integer num = (Integer) DimmedReasonMap.sortWeights.get((SettingKey) item);
                if (num != null) {
                    return num.intValue();
                }
                return 0;
            case 10:
                return ((NudgeEntityInfo) item).getPriority();
            case 11:
                return ((Resolution) item).getHeight();
            case 12:
                String value = ((String[]) item)[5];
                try {
                    // Unlike case 0, a parse failure yields 0 instead of throwing; for example
                    // "abc" in the sixth element gives 0.
                    parseInt = Integer.parseInt(value);
                } catch (NumberFormatException unused) {
                    parseInt = 0;
                }
                return parseInt;
            default:
                return ((Resolution) item).getWidth();
        }
    }
}
