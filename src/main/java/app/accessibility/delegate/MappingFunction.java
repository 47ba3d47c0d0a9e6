/*
 * Puts many small conversions behind one Function type, chosen by the mode given when it is built.
 * They turn map entries into "key=value" text, split strings on colons, read fields of mapping
 * entries and scan items, turn char sequences into strings, take absolute values, snapshot
 * statistics and read capability arrays. Filter parameters and rectangles become comma-separated
 * parameter strings. Mode 6 runs mode 7 on each element.
 */
package app.accessibility.delegate;

import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;

import app.camera.mapping.MappingEntry;
import app.scanfile.ScanFileInfo;
import com.google.common.math.StatsAccumulator;
import com.samsung.android.camera.core2.container.FilterParameter;

import solverex.ScanImageItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * mode picks one conversion in apply, and the input must have the type that case casts to, or
 * ClassCastException is thrown. Modes without a case fall to the last branch (kind 26).
 */
public final class MappingFunction implements Function {
    public final int mode;

    public MappingFunction(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object apply(Object input) {
        switch (mode) {
            case 0:
                Map.Entry entry = (Map.Entry) input;
                // A key that isn't a String throws ClassCastException; the value goes through
                // string concatenation, so the entry ("iso", 100) gives "iso=100" and a null value
                // prints "null".
                return ((String) entry.getKey()) + "=" + entry.getValue();
            case 1:
                // ':' has no special meaning in the regex, so "a:b" gives [a, b]; trailing empty
                // strings are dropped.
                return ((String) input).split(":");
            case 2:
                return ((MappingEntry) input).name;
            case 3:
                return ((MappingEntry) input).value;
            case 4:
                return ((ScanFileInfo) input).getOriginalPath();
            case 5:
                return ((ScanImageItem) input).id;
            case 6:
                // Elements are converted in array order into a List of Strings; a null array or
                // element throws NullPointerException.
                return (List) Stream.of((CharSequence[]) input).map(new MappingFunction(7)).collect(Collectors.toList());
            case 7:
                return ((CharSequence) input).toString();
            case 8:
                // -5 gives 5, but Math.abs(Integer.MIN_VALUE) stays negative, so -2147483648 maps
                // to itself.
                return Math.abs(((Integer) input).intValue());
            case 9:
                return ((StatsAccumulator) input).snapshot();
            case 10:
                // Null when the characteristics don't report this key.
                return (int[]) ((CameraCharacteristics) input).get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
            case 11:
                Class cls = (Class) input;
                return new ArrayList();
            case 22:
                FilterParameter filterParameter = (FilterParameter) input;
                // TE is always written as 0, and the other values follow in the fixed order tint,
                // contrast, saturation, highlight, shadows.
                return "customcolor,TE=0,TI=" + filterParameter.tint() + ",CO=" + filterParameter.contrast() + ",SA=" + filterParameter.saturation() + ",HL=" + filterParameter.highlight() + ",SL=" + filterParameter.shadows();
            case 24:
                FilterParameter filterParameter2 = (FilterParameter) input;
                return "intensity=" + filterParameter2.intensity() + ",contrast=" + filterParameter2.contrast() + ",saturation=" + filterParameter2.saturation() + ",temperature=" + filterParameter2.temperature() + ",grain_power=" + filterParameter2.grainPower();
            default:
                // Kind 26. The other default (SecLocaltmNode.a(ExtraBundle), the camera core's
                // shrunken internals, declared nowhere) was cut: nothing builds it.
                Rect rect = (Rect) input;
                // Any mode without its own case ends here, for example 12 to 21, 23 and 25 onward;
                // Rect(1, 2, 3, 4) gives "FOOD=1,LE=1,TO=2,RI=3,BO=4".
                return "FOOD=1,LE=" + rect.left + ",TO=" + rect.top + ",RI=" + rect.right + ",BO=" + rect.bottom;
        }
    }
}
