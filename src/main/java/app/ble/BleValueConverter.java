package app.ble;

import android.util.Log;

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
}
