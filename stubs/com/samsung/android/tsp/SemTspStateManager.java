/*
 * Stand-in for the phone platform's com.samsung.android.tsp.SemTspStateManager (the touch panel
 * controller's face, which sets the edge "dead zone" where touches of a window are ignored). Not
 * served by any registry, and the host has no touch panel firmware: here the dead zone asked for
 * is kept with the window's view.
 */
package com.samsung.android.tsp;

import android.os.Bundle;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

public class SemTspStateManager {

    private static final Map<View, Bundle> sDeadZones = new WeakHashMap<>();

    public static void setDeadZone(View view, Bundle bundle) {
        synchronized (sDeadZones) {
            sDeadZones.put(view, bundle);
        }
    }
}
