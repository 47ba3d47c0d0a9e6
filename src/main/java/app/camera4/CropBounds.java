/*
 * Parses text into an immutable range, width, height and optional offset; the exact string "n/a"
 * gives zeros and a 0..0 range.
 */
package app.camera4;

import android.util.Range;

public final class CropBounds
{

    public final int offset;
    public final Range bounds;
    public final int width;
    public final int height;

    public CropBounds(String args)
    {
        Integer zero = 0;
        if ("n/a".equals(args))
        {
            this.bounds = new Range<>(zero, zero);
            this.width = 0;
            this.height = 0;
            this.offset = 0;
        }
        else
        {
            // Expected form after stripping: min,max,width,height[,offset]
            String[] parts = args.replaceAll("[^-0-9,]", "").split(",");
            // Every character except digits, minus and comma is dropped first, so "(-5, 5), 640,
            // 480, 16" gives range -5..5, width 640, height 480 and offset 16, while "640x480"
            // collapses to 640480. Fewer than four numbers, an empty field or null input throws.
            this.width = Integer.parseInt(parts[2]);
            this.height = Integer.parseInt(parts[3]);
            this.bounds = new Range<>(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
            if(parts.length > 4) {
                this.offset = Integer.parseInt(parts[4]);
            } else {
                this.offset = 0;
            }
        }
    }

    /**
     * In the example above this is 640 + 16 = 656; with no fifth number it equals width.
     */
    public final int totalWidth() {

        return width + offset;
    }
}
