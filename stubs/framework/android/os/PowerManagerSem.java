/*
 * Stand-in for the vendor members of android.os.PowerManager in the phone's firmware: going to
 * sleep (semGoToSleep), the display's brightness limits while the camera runs
 * (semSetAutoBrightnessLimit),
 * the front flash on the screen (semSetLcdFlashModeEnabled) and the camera's LED (semSetLedSmartGlowPattern,
 * semSetSmartGlowCameraMode). build/SemFramework.java adds them to PowerManager.
 *
 * The host's display and LED are no device the app can drive: each manager keeps what it was
 * asked for (the limits, the flash and LED requests with the token that holds them, released when
 * turned off). Going to sleep is AOSP's.
 */
package android.os;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public final class PowerManagerSem {

    private PowerManagerSem() {
    }

    private static final Map<PowerManager, Map<String, Object>> REQUESTS = new WeakHashMap<>();

    private static void keep(PowerManager pm, String name, Object value) {
        synchronized (REQUESTS) {
            Map<String, Object> m = REQUESTS.computeIfAbsent(pm, p -> new HashMap<>());
            if (value == null) {
                m.remove(name);
            } else {
                m.put(name, value);
            }
        }
    }

    public static void semGoToSleep(PowerManager self, long time) {
        self.goToSleep(time);
    }

    /** Limits automatic brightness to [min, max] (fractions of the range); -1 lifts a bound. */
    public static void semSetAutoBrightnessLimit(PowerManager self, float min, float max) {
        keep(self, "auto-brightness-limit", min < 0 && max < 0 ? null : new float[] {min, max});
    }

    public static void semSetLcdFlashModeEnabled(PowerManager self, boolean enabled, IBinder token) {
        keep(self, "lcd-flash", enabled ? token : null);
    }

    public static void semSetLedSmartGlowPattern(PowerManager self, int led, int[] colors, int[] onTimes,
            int[] offTimes) {
        keep(self, "led-pattern-" + led, new Object[] {colors, onTimes, offTimes});
    }

    public static void semSetSmartGlowCameraMode(PowerManager self, boolean enabled, IBinder token) {
        keep(self, "led-camera-mode", enabled ? token : null);
    }
}
