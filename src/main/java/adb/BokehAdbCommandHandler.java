package adb;

import java.util.HashMap;

/**
 * The bokeh effect names that the adb broadcast "camera.action.SET_BOKEH_SETTING" accepts as its
 * "value" extra (item "effect"), each with the effect type it sets: the numbers that
 * BokehSettings' effect level maps and BACK_BOKEH_EFFECT_TYPE / SINGLE_BOKEH_EFFECT_TYPE use.
 * An effect that the device's bokeh maps do not hold falls to their lens effect level key.
 */
public final class BokehAdbCommandHandler {
    public static final HashMap effectTypeMap = new HashMap();

    static {
        effectTypeMap.put("lens", 0);
        effectTypeMap.put("spin", 1);
        effectTypeMap.put("zoom", 2);
        effectTypeMap.put("color_pop", 6);
        effectTypeMap.put("big_bokeh", 7);
        effectTypeMap.put("high_key_mono", 8);
        effectTypeMap.put("low_key_mono", 9);
        effectTypeMap.put("backdrop", 10);
        effectTypeMap.put("studio", 11);
    }

    private BokehAdbCommandHandler() {
    }
}
