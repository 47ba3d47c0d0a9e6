/*
 * Base view for a filter-adjustment slider that stores one adjustment's range, default value,
 * current value, type and width, and turns them into a horizontal gradient shader on
 * mGradientPaint. The constructor prepares the fill, gradient and stroke paints. setGradientColor
 * then picks the gradient colors by mDetailType: type 1 samples the interpolated color table
 * across the range, types 2 and 3 choose a fixed contrast or saturation set from the range's upper
 * bound, and any other type uses the two-entry strength pair. It reads mRange and mWidth, so both
 * must be set before it is called.
 */
package com.sec.android.app.camera.layer.menu.effects.filterV2;

import com.sec.android.app.camera.R;
import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Range;
import android.view.View;

import com.sec.android.app.camera.AppResources;

public abstract class FilterDetailSliderView extends View {
    private static final int COLOR_MAX_VALUE = 100;
    private static final int COLOR_MIN_VALUE = -100;
    private static final int CONTRAST_GROUP1_MIN_VALUE = 40;
    private static final int CONTRAST_GROUP2_MIN_VALUE = 0;
    private static final int SATURATION_GROUP1_MIN_VALUE = 30;
    private static final int SATURATION_GROUP2_MIN_VALUE = 0;
    protected float mBarStep;
    protected Paint mDefaultPaint;
    protected int mDefaultValue;
    protected int mDetailType;
    protected String mFilterName;
    protected Paint mGradientPaint;
    protected Paint mStrokePaint;
    protected Range<Integer> mRange;
    protected int mStep;
    protected int mValue;
    protected float mWidth;
    protected final int[] STRENGTH_GRADIENT_COLORS = {-197380, -197380};
    /**
     * Fifty-one entries, so there are fifty equal segments between neighbouring colors across the
     * -100 to 100 value span used by getGradientColor.
     */
    protected final int[] COLOR_GRADIENT_COLORS = {-14286713, -14221149, -14221129, -13364793, -13364536, -13298744, -13298744, -13232951, -13232695, -13166902, -13166646, -13100853, -13100853, -13035061, -13034804, -12969012, -12045615, -12306739, -12690996, -11769913, -11234862, -10575142, -9061414, -5776430, -1055040, -1188437, -1255783, -1719157, -2115967, -1791621, -1794971, -1799094, -2394565, -2273751, -2016745, -2149102, -2281203, -2347510, -2478838, -2544374, -2741494, -2872821, -3135477, -3266805, -3398132, -3529460, -3595252, -3661044, -3857908, -4124666, -4456448};
    private final int[] SATURATION_GRADIENT_COLORS_GROUP1 = {-6255218, -3309950, -40607};
    private final int[] SATURATION_GRADIENT_COLORS_GROUP2 = {-3764851, -1020049, -48060};
    private final int[] SATURATION_GRADIENT_COLORS_GROUP3 = {-3110003, -440245, -65536};
    private final int[] CONTRAST_GRADIENT_COLORS_GROUP1 = {-6118750, -5131855, -4408132, -3026479, -2368549};
    private final int[] CONTRAST_GRADIENT_COLORS_GROUP2 = {-9408400, -7368817, -3158065, -1};
    private final int[] CONTRAST_GRADIENT_COLORS_GROUP3 = {-10987432, -9145228, -5000269, -2500135, -1};

    public FilterDetailSliderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.mDefaultPaint = new Paint();
        this.mDefaultPaint.setStyle(Paint.Style.FILL);
        this.mDefaultPaint.setColor(context.getColor(AppResources.color.filter_detail_slider_fill_color));

        this.mGradientPaint = new Paint();
        this.mGradientPaint.setStyle(Paint.Style.FILL);

        this.mStrokePaint = new Paint();
        this.mStrokePaint.setStyle(Paint.Style.STROKE);
        this.mStrokePaint.setStrokeWidth(context.getResources().getDimension(R.dimen.filter_detail_slider_bar_stroke_width));
    }

    /**
     * The thresholds 40 and 0 match CONTRAST_GROUP1_MIN_VALUE and CONTRAST_GROUP2_MIN_VALUE. For
     * example, 40 selects group 1, 10 selects group 2 and -1 selects group 3.
     */
    public int[] getContrastColor(int value) {
        return value >= 40 ? this.CONTRAST_GRADIENT_COLORS_GROUP1 : value >= 0 ? this.CONTRAST_GRADIENT_COLORS_GROUP2 : this.CONTRAST_GRADIENT_COLORS_GROUP3;
    }

    public int getDefaultValue() {
        return this.mDefaultValue;
    }

    public int getDetailType() {
        return mDetailType;
    }

    public String getFilterName() {
        return this.mFilterName;
    }

    /**
     * Maps a value onto the fifty segments of COLOR_GRADIENT_COLORS and blends the two
     * neighbouring entries. For example, value 3 gives progress 103, scaledProgress 5150,
     * colorIndex 25, a remainder of 150 and a fraction of 0.75, so the result is 75% of the way
     * from entry 25 to entry 26.
     */
    public int getGradientColor(int value) {
        int progress = value - COLOR_MIN_VALUE;
        int scaledProgress = progress * (COLOR_GRADIENT_COLORS.length - 1);
        int range = Math.abs(COLOR_MAX_VALUE) + Math.abs(COLOR_MIN_VALUE);
        int colorIndex = scaledProgress / range;
        // Value 100 gives scaledProgress 10000 and index 50, which has no next entry, so the last
        // color is returned directly.
        if (colorIndex < COLOR_GRADIENT_COLORS.length - 1) {
            float fraction = (scaledProgress % range) / (float) range;
            return (Integer) new ArgbEvaluator().evaluate(fraction, COLOR_GRADIENT_COLORS[colorIndex], COLOR_GRADIENT_COLORS[colorIndex + 1]);
        }
        return COLOR_GRADIENT_COLORS[COLOR_GRADIENT_COLORS.length - 1];
    }

    public Range<Integer> getRange() {
        return mRange;
    }

    /**
     * The thresholds 30 and 0 match the SATURATION_GROUP constants. For example, 30 selects group
     * 1 and -5 selects group 3.
     */
    public int[] getSaturationColor(int value) {
        return value >= 30 ? this.SATURATION_GRADIENT_COLORS_GROUP1 : value >= 0 ? this.SATURATION_GRADIENT_COLORS_GROUP2 : this.SATURATION_GRADIENT_COLORS_GROUP3;
    }

    public int getStep() {
        return mStep;
    }

    /**
     * mValue is kept as an offset from the range's lower bound, so the lower bound is added back
     * before comparing. For example, with range -100..100 and mValue 100, the actual value is 0.
     * Returns false while no range is set.
     */
    public boolean isChanged() {
        if (mRange == null) {
            return false;
        }
        return mDefaultValue != mValue + mRange.getLower();
    }

    public void setDetailType(int detailType) {
        mDetailType = detailType;
    }

    public void setFilterName(String name) {
        this.mFilterName = name;
    }

    /**
     * Rebuilds the shader from x=0 to mWidth. Contrast and saturation choose their color set from
     * the range's upper bound, not from the current value.
     */
    public void setGradientColor(int step) {
        LinearGradient gradient;
        switch (mDetailType) {
            case 1:
                int[] colors = new int[step];
                // For example, with range -100..100 and step 5, stepColor is 50, so the colors are
                // sampled at -100, -50, 0, 50 and 100. The int cast truncates fractional samples
                // toward zero.
                float stepColor = (mRange.getUpper() - mRange.getLower()) / (step - 1.0f);
                for (int i = 0; i < step; i++) {
                    int temperature = (int) (mRange.getLower() + (stepColor * i));
                    colors[i] = getGradientColor(temperature);
                }
                gradient = new LinearGradient(0, 0, mWidth, 0, colors, null, Shader.TileMode.CLAMP);
                break;
            case 2:
                gradient = new LinearGradient(0, 0, mWidth, 0, getContrastColor(mRange.getUpper()), null, Shader.TileMode.CLAMP);
                break;
            case 3:
                gradient = new LinearGradient(0, 0, mWidth, 0, getSaturationColor(mRange.getUpper()), null, Shader.TileMode.CLAMP);
                break;
            default:
                gradient = new LinearGradient(0, 0, mWidth, 0, STRENGTH_GRADIENT_COLORS, null, Shader.TileMode.CLAMP);
                break;
        }
        // Replaces any earlier shader, so a change to the range, width or type takes effect only
        // after this method is called again.
        mGradientPaint.setShader(gradient);
    }
}
