package com.sec.android.app.shootingmodemanager;

public interface DropTarget {
    /**
     * onDrop is called when an item is dropped onto this target.
     */
    public void onDrop(float x, float y);

    /**
     * Gets (-1, -1) when the drag leaves the view, meaning no position.
     */
    public void onDragOver(float x, float y);
}
