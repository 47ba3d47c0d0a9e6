/*
 * Stand-in for the phone platform's com.samsung.android.view.SemWindowManager (the vendor window
 * manager that hands system keys to an app's component and reports the fold state). Not served by
 * any registry: here it keeps, per component, the system key codes registered with their flags,
 * and the device it stands for does not fold.
 */
package com.samsung.android.view;

import android.content.ComponentName;

import java.util.HashMap;
import java.util.Map;

public class SemWindowManager {
    private static final SemWindowManager INSTANCE = new SemWindowManager();

    private final Map<ComponentName, Map<Integer, Integer>> mSystemKeyEvents = new HashMap<>();

    public static SemWindowManager getInstance() {
        return INSTANCE;
    }

    public synchronized boolean registerSystemKeyEvent(int keyCode, ComponentName componentName, int flags) {
        mSystemKeyEvents.computeIfAbsent(componentName, name -> new HashMap<>()).put(keyCode, flags);
        return true;
    }

    public synchronized void unregisterSystemKeyEvent(int keyCode, ComponentName componentName) {
        Map<Integer, Integer> keys = mSystemKeyEvents.get(componentName);
        if (keys != null) {
            keys.remove(keyCode);
        }
    }

    public boolean isFolded() {
        return false;
    }
}
