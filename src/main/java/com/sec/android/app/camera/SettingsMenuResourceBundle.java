/*
 * Keeps a varargs list of ints, gives indexed access to it and, from index 3 on, copies key and
 * value pairs into a caller's map.
 */
package com.sec.android.app.camera;

import java.util.Map;

public class SettingsMenuResourceBundle {

    private int[] resourceIds;

    public SettingsMenuResourceBundle(int... resources) {
        resourceIds = new int[resources.length];
        resourceIds = resources;
    }

    public int getResourceID(int location) {
        return resourceIds[location];
    }

    public void getStringResources(Map<Integer, Integer> ButtonTextString) {
        // Entries from index 3 on are pairs of key and string resource ids
        if (resourceIds.length > 3) {
            // For seven values, for example, the loop puts (r[3], r[4]) and (r[5], r[6]); a key
            // already in the map gets its value replaced.
            for (int i = 3; i < resourceIds.length; i = i + 2) {
                ButtonTextString.put(resourceIds[i], resourceIds[i + 1]);
            }
        }

    }

}
