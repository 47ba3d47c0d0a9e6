/*
 * Stand-in for a vendor member of android.hardware.display.VirtualDisplay in the phone's firmware
 * (an older name): setFixedOrientation(int) (an ActivityInfo.SCREEN_ORIENTATION_* it keeps whatever the device's
 * rotation). The host's virtual displays rotate nothing of the kind: each keeps what it
 * was given. build/SemFramework.java adds it to VirtualDisplay.
 */
package android.hardware.display;

import java.util.Map;
import java.util.WeakHashMap;

public final class VirtualDisplaySem {

    private VirtualDisplaySem() {
    }

    private static final Map<VirtualDisplay, int[]> SETTINGS = new WeakHashMap<>();

    private static int[] settings(VirtualDisplay display) {
        return SETTINGS.computeIfAbsent(display, d -> new int[] {-1, -1});
    }

    public static void setFixedOrientation(VirtualDisplay self, int orientation) {
        synchronized (SETTINGS) {
            settings(self)[1] = orientation;
        }
    }
}
