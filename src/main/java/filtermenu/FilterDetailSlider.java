/*
 * Holds the state of a slider that paints a horizontal color gradient for a filter detail. It also
 * decides whether the slider's value differs from its default. The range and offset give the
 * current value, and detailType picks which color set setGradientColor turns into a LinearGradient
 * shader on gradientPaint. fillPaint and strokePaint get their resource color and stroke width at
 * construction. setGradientColor reads range for types 1 to 3, so range must be set before it is
 * called.
 */
package filtermenu;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Range;
import android.view.View;

import com.sec.android.app.camera.R;

public abstract class FilterDetailSlider extends View {
    /**
     * Fixed ARGB color stops; each array feeds one LinearGradient, spaced evenly because no
     * positions are passed.
     */
    public final int[] defaultColors;
    public final int[] rainbowColors;
    public final int[] upperColors;
    public final int[] middleColors;
    public final int[] lowerColors;
    public final int[] strongColors;
    public final int[] mediumColors;
    public final int[] weakColors;
    /**
     * Chooses the color set in setGradientColor: 1 samples the rainbow stops, 2 and 3 pick by the
     * range's upper bound, anything else uses the default pair.
     */
    public int detailType;
    public String filterName;
    public Range<Integer> range;
    public float gradientWidth;
    public float sliderHeight;
    /**
     * Distance of the current value above range's lower bound, as isChanged reads it.
     */
    public int offset;
    public int defaultValue;
    public final Paint fillPaint;
    public final Paint gradientPaint;
    public final Paint strokePaint;
    public int step;

    public FilterDetailSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.defaultColors = new int[]{-197380, -197380};
        // Fifty-one stops, so fifty intervals span the shifted value range 0 to 200.
        this.rainbowColors = new int[]{-14286713, -14221149, -14221129, -13364793, -13364536, -13298744, -13298744,
                -13232951, -13232695, -13166902, -13166646, -13100853, -13100853, -13035061, -13034804, -12969012,
                -12045615, -12306739, -12690996, -11769913, -11234862, -10575142, -9061414, -5776430, -1055040,
                -1188437, -1255783, -1719157, -2115967, -1791621, -1794971, -1799094, -2394565, -2273751, -2016745,
                -2149102, -2281203, -2347510, -2478838, -2544374, -2741494, -2872821, -3135477, -3266805, -3398132,
                -3529460, -3595252, -3661044, -3857908, -4124666, -4456448};
        this.upperColors = new int[]{-6255218, -3309950, -40607};
        this.middleColors = new int[]{-3764851, -1020049, -48060};
        this.lowerColors = new int[]{-3110003, -440245, -65536};
        this.strongColors = new int[]{-6118750, -5131855, -4408132, -3026479, -2368549};
        this.mediumColors = new int[]{-9408400, -7368817, -3158065, -1};
        this.weakColors = new int[]{-10987432, -9145228, -5000269, -2500135, -1};
        Paint fillPaint = new Paint();
        this.fillPaint = fillPaint;
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(getContext().getColor(R.color.filter_detail_slider_fill_color));
        Paint gradientPaint = new Paint();
        this.gradientPaint = gradientPaint;
        gradientPaint.setStyle(Paint.Style.FILL);
        Paint strokePaint = new Paint();
        this.strokePaint = strokePaint;
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(getContext().getResources().getDimension(R.dimen.filter_detail_slider_bar_stroke_width));
    }

    /**
     * The current value is offset above range's lower bound. With range [-100, 100] and offset 100
     * the value is 0, so any default other than 0 counts as changed. A null range reports no
     * change.
     */
    public final boolean isChanged() {
        if (this.range == null) {
            return false;
        }
        return this.defaultValue != this.offset + this.range.getLower();
    }

    public int getDefaultValue() {
        return this.defaultValue;
    }

    public int getDetailType() {
        return this.detailType;
    }

    public String getFilterName() {
        return this.filterName;
    }

    public Range<Integer> getRange() {
        return this.range;
    }

    public int getStep() {
        return this.step;
    }

    public void setDetailType(int detailType) {
        this.detailType = detailType;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    /**
     * Type 1 samples step evenly spaced values of range and colors each one from the rainbow
     * stops. Types 2 and 3 choose a fixed set by the range's upper bound, and other types use the
     * flat default pair. For type 1, step must be at least 2: the code divides by step - 1, and a
     * gradient needs two colors.
     */
    public void setGradientColor(int step) {
        int[] palette;
        Shader shader;
        switch (this.detailType) {
            case 1:
                palette = new int[step];
                // Range [-100, 100] with step 3 gives stepSize 100 and sample values -100, 0 and
                // 100.
                float stepSize = (this.range.getUpper() - this.range.getLower()) / (step - 1.0f);
                for (int i = 0; i < step; i++) {
                    int intValue = (int) ((this.range.getLower() + (i * stepSize)));
                    // Shifts the value by 100 so the span -100 to 100 becomes 0 to 200.
                    int offset = Math.abs(-100) + intValue;
                    int[] colors = this.rainbowColors;
                    // Integer division floors the stop index: offsets 0, 100 and 200 give indexes
                    // 0, 25 and 50.
                    int index = ((colors.length - 1) * offset) / (Math.abs(100) + Math.abs(-100));
                    int color;
                    // The final stop has no successor to blend with, so offset 200 takes it
                    // unchanged.
                    if (index < colors.length - 1) {
                        ArgbEvaluator argbEvaluator = new ArgbEvaluator();
                        float position = offset;
                        // Blends toward the next stop by the position between the two stops.
                        // Offset 105 gives index 26 and fraction 0.25.
                        float fraction = position * (colors.length - 1) / (Math.abs(100) + Math.abs(-100)) - index;
                        Integer valueOf = Integer.valueOf(colors[index]);
                        color = (Integer) argbEvaluator.evaluate(fraction, valueOf, Integer.valueOf(colors[index + 1]));
                    } else {
                        color = colors[colors.length - 1];
                    }
                    palette[i] = color;
                }
                // CLAMP repeats the end colors outside 0 to gradientWidth.
                shader = new LinearGradient(0.0f, 0.0f, this.gradientWidth, 0.0f, palette, null, Shader.TileMode.CLAMP);
                break;
            case 2:
                // An upper bound of 40 or more picks strongColors, 0 to 39 picks mediumColors, and
                // below 0 picks weakColors; an upper bound of 20 gives mediumColors.
                shader = new LinearGradient(0.0f, 0.0f, this.gradientWidth, 0.0f, this.range.getUpper() >= 40 ? this.strongColors : this.range.getUpper() >= 0 ? this.mediumColors : this.weakColors, null, Shader.TileMode.CLAMP);
                break;
            case 3:
                // Same choice with a threshold of 30: upperColors, then middleColors from 0, then
                // lowerColors below 0.
                shader = new LinearGradient(0.0f, 0.0f, this.gradientWidth, 0.0f, this.range.getUpper() >= 30 ? this.upperColors : this.range.getUpper() >= 0 ? this.middleColors : this.lowerColors, null, Shader.TileMode.CLAMP);
                break;
            default:
                shader = new LinearGradient(0.0f, 0.0f, this.gradientWidth, 0.0f, this.defaultColors, null, Shader.TileMode.CLAMP);
                break;
        }
        // The new shader replaces any earlier one on gradientPaint.
        this.gradientPaint.setShader(shader);
    }
}
