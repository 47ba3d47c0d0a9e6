/*
 * Parses one filter parameter string into a range, base, step and optional offset. The string
 * "n/a" yields all zeros.
 */
package app.camera.filter;

import android.util.Range;

public final class FilterParam {
    public final Range range;
    public final int base;
    public final int step;
    public final int offset;

    public FilterParam(String paramString) {
        if ("n/a".equals(paramString)) {
            this.base = 0;
            this.step = 0;
            Integer lower = 0;
            this.range = new Range(lower, lower);
            this.offset = 0;
        } else {
            // Every character other than digits, minus and comma is dropped before splitting. For
            // example, "[-10, 10, 0, 1]" gives range -10..10, base 0, step 1 and offset 0. Fewer
            // than four fields throws ArrayIndexOutOfBoundsException.
            String[] param = paramString.replaceAll("[^-0-9,]", "").split(",");
            this.base = Integer.parseInt(param[2]);
            this.step = Integer.parseInt(param[3]);
            Integer lower = Integer.parseInt(param[0]);
            this.range = new Range(lower, Integer.parseInt(param[1]));
            if (param.length > 4) {
                this.offset = Integer.parseInt(param[4]);
            } else {
                this.offset = 0;
            }
        }
    }

    /**
     * For example, base 2 with offset 3 gives 5.
     */
    public final int total() {
        return this.base + this.offset;
    }
}
