/*
 * Stand-in for the vendor member android.widget.HorizontalScrollView#semSetHoverScrollMode(boolean)
 * of the phone's firmware, which lets a pen hovering near an edge scroll the view. The host has no
 * hover scrolling: the view keeps the mode it was given.
 * build/SemFramework.java adds it to HorizontalScrollView.
 */
package android.widget;

import java.util.Map;
import java.util.WeakHashMap;

public final class HorizontalScrollViewSem {

    private HorizontalScrollViewSem() {
    }

    private static final Map<HorizontalScrollView, Boolean> MODES = new WeakHashMap<>();

    public static void semSetHoverScrollMode(HorizontalScrollView self, boolean enabled) {
        synchronized (MODES) {
            MODES.put(self, enabled);
        }
    }
}
