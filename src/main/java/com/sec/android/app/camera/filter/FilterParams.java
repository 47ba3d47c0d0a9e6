/*
 * Copies the five filter parameter columns of the cursor's current row into a caller's array,
 * index for index with PARAM_NAMES, writing "n/a" for a missing column or a null value.
 */
package com.sec.android.app.camera.filter;

import android.database.Cursor;

public abstract class FilterParams {
    public static final String[] PARAM_NAMES = {"param_intensity", "param_filter_temperature", "param_filter_contrast", "param_filter_saturation", "param_grain_power"};

    /**
     * The cursor must already sit on a row, and params needs at least PARAM_NAMES.length slots.
     */
    public static void readParams(Cursor cursor, String[] params) {
        for (int i = 0; i < PARAM_NAMES.length; ++i) {
            int index = cursor.getColumnIndex(PARAM_NAMES[i]);
            String param = "n/a";
            if (index != -1) {
                String found = cursor.getString(index);
                if (found != null) {
                    param = found;
                }
            }

            params[i] = param;
        }
    }
}
