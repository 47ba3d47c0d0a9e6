package app.ble;

import android.content.Context;
import android.util.Log;

import com.sec.android.app.camera.R;

public abstract class BleValueConverter {
    // Scales a BLE value in the range 0..9999 to the range 0..steps.
    public static int convertBleValue(int value, int steps) {
        // Out-of-range input is clamped and logged rather than rejected, so callers always get a
        // value within 0..steps.
        if (value < 0) {
            Log.w("BleUtils", "BLE value below minimum range: " + value +
                    ", clamping to 0");
            value = 0;
        } else if (value > 9999) {
            Log.w("BleUtils", "BLE value above maximum range: " + value +
                    ", clamping to 9999");
            value = 9999;
        }
        if (steps <= 0) {
            Log.w("BleUtils", "Invalid steps value: " + steps + ", using default 500");
            steps = 500;
        }
        // Rounds to the nearest step, not down. Example: value 5000, steps 500 gives 5000*500/9999
        // = 250.03, so 250.
        int result = Math.round((float) value * ((float) steps) / 9999.0f);
        if (result > steps) {
            result = steps;
        }
        Log.v("BleUtils", "BLE Value conversion: " + value + " -> " + result + " (steps: " + steps + ")");
        return result;
    }

    // The reverse of convertBleValue for a manual focus step: scales 0..steps, with steps taken
    // from the pro focus slider as the focus command does, back to the device's 0..9999.
    public static int toBleFocusValue(int value, Context context) {
        int steps = context.getResources().getInteger(R.integer.pro_manual_focus_slider_num_of_steps) - 1;
        if (steps <= 0) {
            steps = 500;
        }
        int clamped = Math.max(0, Math.min(value, steps));
        return Math.round((float) clamped * 9999.0f / (float) steps);
    }

    // The reverse of the zoom command's mapping (CreateMyFilterController): the device's 0..9999
    // runs from the maximum zoom level down to the minimum, so minZoom gives 9999 and maxZoom 0.
    public static int toBleZoomValue(int zoomLevel, int minZoom, int maxZoom) {
        if (minZoom == maxZoom) {
            return 9999;
        }
        int clamped = Math.max(Math.min(minZoom, maxZoom), Math.min(zoomLevel, Math.max(minZoom, maxZoom)));
        int result = (int) Math.round((double) (clamped - maxZoom) / (double) (minZoom - maxZoom) * 9999.0);
        return Math.max(0, Math.min(result, 9999));
    }
}
