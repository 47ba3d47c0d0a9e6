/*
 * Wraps an ordered int array of resource IDs read by position: slot 3 is the command ID, 4 the
 * title, 5 the abbreviated title and 6 an optional content description.
 */
package com.sec.android.app.camera.resourcedata;

public class MenuResourceBundle {
    private int[] resourceIds;
    
    public MenuResourceBundle(int... resourceIdSet) {
        resourceIds = new int[resourceIdSet.length];
        // The bundle keeps the array passed in, so an explicit int[] argument is shared with the
        // caller.
        resourceIds = resourceIdSet;
    }

    public int getItem(int index) {
        // Indexes past the end give -1, but negative indexes still throw.
        return (index < resourceIds.length) ? resourceIds[index] : -1;
    }

    public int getBundleSize() {
        return resourceIds.length;
    }
    public int getCommandId()
    {
        return resourceIds[3];
    }
    public int getTitleId()
    {
        return resourceIds[4];
    }
    // Falls back to the title when no abbreviated title is set
    public int getAbbTitleId()
    {
        return (resourceIds[5] == 0)?resourceIds[4]:resourceIds[5];
    }
    public int getContentDescriptionId()
    {
        return (resourceIds.length<7)?0:resourceIds[6];
    }
}
