/*
 * Mutable builder for TickStyle. createDefault marks seven size and range fields with -1.
 * Resources, typefaces, shadow, corner, tick interval and magnetic keep the Java defaults of null,
 * 0 or false. build hands the whole builder to the TickStyle constructor. Each setter assigns one
 * field and returns nothing, so calls cannot be chained. AbstractDialer sets only resources before
 * building.
 */
package camera.dialer;

import android.content.res.Resources;
import android.graphics.Typeface;

public final class DialerStyleBuilder 
{
    public int minValue;
    public int maxValue;
    public int stepSize;
    public int barWidth;
    public int padding;
    public float largeTextSize;
    public float smallTextSize;
    public Resources resources;
    public Typeface typeface;
    public Typeface labelTypeface;
    public int cornerRadius;
    public float shadowSize;
    public float shadowRadius;
    public boolean magnetic;
    public int tickInterval;

    public DialerStyleBuilder() {}

    public static DialerStyleBuilder createDefault() {
        DialerStyleBuilder builder = new DialerStyleBuilder();
        // -1 is the value left in every field that no setter overrides.
        builder.minValue = -1;
        builder.maxValue = -1;
        builder.stepSize = -1;
        builder.barWidth = -1;
        builder.padding = -1;
        builder.largeTextSize = -1;
        builder.smallTextSize = -1;
        return builder;
    }

    /**
     * Each call creates a new TickStyle from the builder's current fields.
     */
    public final TickStyle build() {
        TickStyle styleObj = new TickStyle(this);
        return styleObj;
    }

    public final void setTickInterval(int interval) {
        this.tickInterval = interval;
    }

    public final void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public final void setLargeTextSize(float textSize) {
        this.largeTextSize = textSize;
    }

    public final void setBarWidth(int barWidth) {
        this.barWidth = barWidth;
    }

    public final void setResources(Resources res) {
        this.resources = res;
    }

    public final void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }
}
