package app.animation;

import android.graphics.Rect;


import com.sec.android.app.camera.interfaces.Resolution;

import java.util.Comparator;

/**
 * A single comparator type serves many element types. The kind chosen at construction picks the
 * ordering, and each branch casts both arguments, so pairing a kind with the wrong element type
 * throws ClassCastException.
 */
public final class ComparatorDispatch implements Comparator {

    public final int kind;

    public ComparatorDispatch(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (kind) {
            case 0:
                // Ascending by frame rate: the video size chooser sorts the resolutions of one
                // size group with it (reversed, so the highest rate comes first).
                return ((Resolution) a).getMaxFps() - ((Resolution) b).getMaxFps();
            case 7:
                // Strings that differ only in letter case compare as equal here.
                return ((String) a).compareToIgnoreCase((String) b);
            case 8:
                return Float.compare((Float) a, (Float) b);
            case 9: {
                // Larger area first
                Rect leftRect = (Rect) a;
                Rect rightRect = (Rect) b;
                // For a 10x20 rect (area 200) against a 5x5 rect (area 25), the result is 25 - 200
                // = -175, so the larger rect is placed first.
                int rightArea = rightRect.height() * rightRect.width();
                return rightArea - leftRect.height() * leftRect.width();
            }
            // Every kind not listed above falls here and unboxes both arguments as Integer, so a
            // null element throws NullPointerException.
            default:
                // Descending order
                return Integer.compare((Integer) b, (Integer) a);
        }
    }
}
