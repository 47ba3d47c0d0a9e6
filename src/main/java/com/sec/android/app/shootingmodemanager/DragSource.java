package com.sec.android.app.shootingmodemanager;

/**
 * Callbacks from DragListener, in this order: initializeViewsForDrag, onDragStart, then
 * onDragEnded once per drag.
 */
public interface DragSource {

    /**
     * onDragStart is called when the drag actually starts.
     */
    public void onDragStart();

    /**
     * onDragEnded is called whenever the drag ends whether or not there was a 
     * successful drop.
     */
    public void onDragEnded();

    /**
     * Initialize view state in preparation to drag an item.
     */
    void initializeViewsForDrag();
}
