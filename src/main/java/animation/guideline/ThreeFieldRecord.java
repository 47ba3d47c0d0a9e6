package animation.guideline;

import android.util.Range;

/**
 * One level of the inclinometer's tilt bar: the tilt angles it covers, the arrow's offset and the
 * bar's width at that level.
 */
public final class ThreeFieldRecord {
    public final Range<Integer> range;
    public final float offset;
    public final int width;

    public ThreeFieldRecord(Range<Integer> range, float offset, int width) {
        this.range = range;
        this.offset = offset;
        this.width = width;
    }
}
