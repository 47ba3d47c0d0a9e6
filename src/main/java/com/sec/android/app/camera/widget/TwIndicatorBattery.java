/*
 * Shows a battery level icon by selecting one of six drawables, indexed 0 to 5, in a
 * TwGroupImageView. Each constructor reads the drawable ids from XML attributes, with built-in
 * drawables as fallbacks, and setLevel then selects the image for a level.
 */
package com.sec.android.app.camera.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.sec.android.app.camera.R;

public class TwIndicatorBattery extends TwGroupImageView {
    public static final int LEVEL_0 = 0;
    public static final int LEVEL_1 = 1;
    public static final int LEVEL_2 = 2;
    public static final int LEVEL_3 = 3;
    public static final int LEVEL_4 = 4;
    public static final int LEVEL_5 = 5;
    public static final int LEVEL_6 = 6;
    public static final int LEVEL_CHARGING = 7;
    /**
     * Upper bound accepted by setLevel, equal to LEVEL_CHARGING.
     */
    public static final int LEVEL_SCALE = 7;

    public TwIndicatorBattery(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public TwIndicatorBattery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    /**
     * Registers images for indices 0 to 5; an attribute missing from the XML falls back to the
     * matching built-in drawable.
     */
    protected void init(AttributeSet attrs) {
        TypedArray attr = getContext().obtainStyledAttributes(attrs, R.styleable.TwIndicatorBattery);
        addImageId(0, attr.getResourceId(0, R.drawable.camera_indicator_battery_00));
        addImageId(1, attr.getResourceId(1, R.drawable.camera_indicator_battery_01));
        addImageId(2, attr.getResourceId(2, R.drawable.camera_indicator_battery_02));
        addImageId(3, attr.getResourceId(3, R.drawable.camera_indicator_battery_03));
        addImageId(4, attr.getResourceId(4, R.drawable.camera_indicator_battery_04));
        addImageId(5, attr.getResourceId(5, R.drawable.camera_indicator_battery_05));
        attr.recycle();
    }

    /**
     * Levels above LEVEL_SCALE are ignored and keep the current image. Negative levels are
     * clamped, so -3 shows image 0 and 4 shows image 4.
     */
    public void setLevel(int level) {
        if (level <= LEVEL_SCALE) {
            replaceBackground(level < LEVEL_0 ? LEVEL_0 : level);
        }
    }
}
