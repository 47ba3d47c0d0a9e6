/*
 * Shows a battery state as four stacked icon images at child indexes 0–3 (three level icons and a
 * charging icon) plus a percentage text at index 4. setLevel keeps at most one icon visible by
 * hiding the index stored in mLevel before showing the new one. setBatteryStr shows the text only
 * for readings below 29. The level constants double as child indexes, so the order of the addView
 * calls in the constructor must match them.
 */
package com.sec.android.app.camera.glwidget;

import com.sec.android.app.camera.R;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLText;
import com.sec.android.glview.TwGLViewGroup;

public class TwGLBatteryIndicator extends TwGLViewGroup {

    public static final int LEVEL_0_TO_4 = 0;
    public static final int LEVEL_5_TO_15 = 1;
    public static final int LEVEL_16_TO_28 = 2;
    public static final int CHARGING = 3;
    /**
     * MAX_LEVEL equals CHARGING, so setLevel accepts the charging icon as a valid level;
     * LEVEL_INVISIBLE (4) is never used as an index there but as a hide-all request, since index 4
     * holds the text view.
     */
    public static final int MAX_LEVEL = 3;
    public static final int LEVEL_INVISIBLE = 4;

    private static final int BATTERY_INDICATOR_HEIGHT = (int) TwGLContext
            .getDimension(R.dimen.batteryindicator_battery_height);
    private static final int BATTERY_INDICATOR_ICON_POS_X = (int) TwGLContext
            .getDimension(R.dimen.baseindicator_battery_icon_pos_x);
    private static final int BATTERY_INDICATOR_TEXT_POS_X = (int) TwGLContext
            .getDimension(R.dimen.baseindicator_battery_text_pos_x);
    private static final int BATTERY_INDICATOR_TEXT_HEIGHT = (int) TwGLContext
            .getDimension(R.dimen.batteryindicator_battery_text_height);
    private static final int BATTERY_INDICATOR_TEXT_WIDTH = (int) TwGLContext
            .getDimension(R.dimen.batteryindicator_battery_text_width);
    private static final int BATTERY_INDICATOR_TEXT_SIZE = TwGLContext
            .getInteger(R.integer.batteryindicator_font_size);
    private static final float BATTERY_INDICATOR_TEXT_STROKE_WIDTH = TwGLContext
            .getInteger(R.integer.default_stroke_width);
    private static final int BATTERY_INDICATOR_TEXT_STROKE_COLOR = TwGLContext
            .getColor(R.color.default_text_stroke_color);

    private static final int BATTERY_INDICATOR_TEXT_SHADOW_OFFSET_FOR_TFT_LCD = TwGLContext
            .getInteger(R.integer.indicator_shootingmode_text_shadow_offset_for_tft_lcd);
    private static final int BATTERY_INDICATOR_TEXT_SHADOW_RADIUS_FOR_TFT_LCD = TwGLContext
            .getInteger(R.integer.indicator_shootingmode_text_shadow_radius_for_tft_lcd);

    private TwGLText mBatteryStr;
    /**
     * Index of the icon last shown; it starts at 0 even though all icons start hidden, so the
     * first setLevel just hides an already hidden icon.
     */
    private int mLevel = 0;


    public TwGLBatteryIndicator(TwGLContext glContext, float left, float top) {
        super(glContext, left, top);

        boolean textUseShadow = false;
        // A resource value of exactly 1 turns on the text shadow; any other value leaves it off.
        int baseIndicatorMode = TwGLContext.getInteger(R.integer.baseindicator_mode_text_use_shadow);
        if(baseIndicatorMode == 1){
            textUseShadow = true;
        }
        mBatteryStr = new TwGLText(glContext, BATTERY_INDICATOR_TEXT_POS_X, BATTERY_INDICATOR_HEIGHT,
                BATTERY_INDICATOR_TEXT_WIDTH, BATTERY_INDICATOR_TEXT_HEIGHT,
                "", BATTERY_INDICATOR_TEXT_SIZE, TwGLContext.getColor(R.color.indicator_text_color), 
                textUseShadow);

        mBatteryStr.setAlign(3, 2);
        mBatteryStr.setStroke(true, BATTERY_INDICATOR_TEXT_STROKE_WIDTH, BATTERY_INDICATOR_TEXT_STROKE_COLOR);
        // Child order fixes the indexes: 0 to 3 match LEVEL_0_TO_4 through CHARGING, and the text
        // goes last at index 4 so that loops ending at CHARGING never touch it.
        addView(new TwGLImage(glContext, BATTERY_INDICATOR_ICON_POS_X, 0, R.drawable.stat_sys_battery_0));
        addView(new TwGLImage(glContext, BATTERY_INDICATOR_ICON_POS_X, 0, R.drawable.stat_sys_battery_9));
        addView(new TwGLImage(glContext, BATTERY_INDICATOR_ICON_POS_X, 0, R.drawable.stat_sys_battery_18));
        addView(new TwGLImage(glContext, BATTERY_INDICATOR_ICON_POS_X, 0, R.drawable.stat_sys_battery_charge));
        addView(mBatteryStr);

        for (int i = LEVEL_0_TO_4; i <= CHARGING; i++) {
            getView(i).setVisibility(INVISIBLE, false);
        }
    }

    public void setLevel(int level) {
        if ((level >= LEVEL_0_TO_4) && (level <= MAX_LEVEL)) {
            try {
                // Hiding the old index before showing the new one keeps a single icon visible; if
                // level equals mLevel, the same icon is hidden then shown again. A missing child
                // is swallowed and leaves mLevel unchanged.
                getView(mLevel).setVisibility(INVISIBLE, false);
                getView(level).setVisibility(VISIBLE);
                mLevel = level;
            } catch (IndexOutOfBoundsException ex) {
            }
        } else if (level == LEVEL_INVISIBLE) {
            // mLevel is not reset here; the next setLevel hides that already hidden icon, which is
            // harmless. Values other than 0–4 are ignored.
            for (int i = LEVEL_0_TO_4; i <= CHARGING; i++) {
                getView(i).setVisibility(INVISIBLE, false);
            }
        }
    }

    public void setBatteryStr(int level, boolean isDisplay) {

        if (isDisplay == false) {
            mBatteryStr.setVisibility(INVISIBLE);
        } else {
            // Text shows only below 29, the top of the LEVEL_16_TO_28 range: 15 gives "15%", while
            // 29 or more hides it.
            if (level < 29) {
                mBatteryStr.setText(Integer.toString(level) + "%");
                mBatteryStr.setVisibility(VISIBLE);
            } else {
                mBatteryStr.setVisibility(INVISIBLE);
            }
        }
    }

}
