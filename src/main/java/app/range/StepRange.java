/*
 * Holds an integer range within -100..100 around a fixed default, with a step; adjust narrows it
 * in place and toJson serializes it.
 */
package app.range;

import org.json.JSONException;
import org.json.JSONObject;

public final class StepRange {
    public int min = -100;
    public int max = 100;
    public final int defaultValue;
    public int step = 1;

    public StepRange(int defaultValue) {
        this.defaultValue = defaultValue;
    }

    // Narrows the range around the default value: +/-50 with step 2 for kinds 0 and 4, else +/-25.
    public final void adjust(int resId) {
        int center = this.defaultValue;
        if (resId == 4 || resId == 0) {
            this.min = Math.max(this.min, center - 50);
            this.max = Math.min(this.max, center + 50);
            // A bound left at an outer limit snaps the other to 0: default -80 gives min -100 and
            // max -30, so max becomes 0.
            if (this.min == -100) {
                this.max = 0;
            }
            if (this.max == 100) {
                this.min = 0;
            }
            this.step = 2;
            return;
        }
        this.min = Math.max(this.min, center - 25);
        this.max = Math.min(this.max, center + 25);
        // The same snapping uses 50 here: default 80 gives min 55 and max 100, so min becomes 50;
        // step keeps whatever an earlier call set.
        if (this.min == -100) {
            this.max = -50;
        }
        if (this.max == 100) {
            this.min = 50;
        }
    }

    /**
     * Writes the bounds as they stand, so it shows any narrowing done by earlier adjust calls.
     */
    public final JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("min", this.min);
        json.put("max", this.max);
        json.put("default", this.defaultValue);
        json.put("step", this.step);
        return json;
    }
}
