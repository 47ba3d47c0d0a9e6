/*
 * Stores menu resource ids passed as varargs, returns single ids by index, and treats every id
 * after the first four as a button id.
 */
package com.sec.android.app.camera;

import java.util.ArrayList;

public class SideMenuResourceBundle {
    private int[] menuIds;

    public SideMenuResourceBundle(int... ids) {
        menuIds = new int[ids.length];
        menuIds = ids;
    }
    
    public int getResourceId(int i) {
        return menuIds[i];
    }

    /**
     * Returns null when there are four ids or fewer. Six ids give a list of the last two.
     */
    public ArrayList<Integer> getButtons() {
        ArrayList<Integer> buttonIds = null;
        // Button ids follow the first four resource ids
        int i = 4;
        if (i < menuIds.length) {
            buttonIds = new ArrayList<Integer>();
        }
        for (; i < menuIds.length; ++i) {
            buttonIds.add(menuIds[i]);
        }
        return buttonIds;
    }

}
