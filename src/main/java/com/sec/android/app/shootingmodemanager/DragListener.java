/*
 * Turns the drag events for one view into calls on a DragSource and a DropTarget. A drag start
 * resets the dropped flag and prepares the source. Position updates go to onDragOver, and leaving
 * the view sends (-1, -1) so the target hides its preview. A drag that ends without a drop still
 * gives the target onDrop(-1, -1) before the source's onDragEnded.
 */
package com.sec.android.app.shootingmodemanager;

import android.view.DragEvent;
import android.view.View;

public class DragListener implements View.OnDragListener {
    private final DragSource mDragSource;
    private final DropTarget mDropTarget;
    /**
     * Set by ACTION_DROP and cleared at drag start and on exit. ACTION_DRAG_ENDED reads it to
     * decide whether to send a (-1, -1) drop.
     */
    private boolean mDropped = false;

    public DragListener(DragSource dragSource, DropTarget dropTarget) {
        this.mDragSource = dragSource;
        this.mDropTarget = dropTarget;
    }

    @Override
    public boolean onDrag(View view, DragEvent event) {
        switch(event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                mDropped = false;
                mDragSource.initializeViewsForDrag();
                mDragSource.onDragStart();
                break;
            case DragEvent.ACTION_DRAG_ENTERED:
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                mDropped = false;
                // ACTION_DRAG_EXITED. notify the last position not to show the preview
                mDropTarget.onDragOver(-1, -1);
                break;
           case DragEvent.ACTION_DRAG_LOCATION:
                mDropTarget.onDragOver(event.getX(), event.getY());
                break;
            case DragEvent.ACTION_DROP:
                mDropped = true;
                mDropTarget.onDrop(event.getX(), event.getY());
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                if (!mDropped) {
                    // If there is no drop after ACTION_DRAG_ENDED. send ACTION_DROP action with wrong value.
                    mDropTarget.onDrop(-1, -1);
                }
                mDragSource.onDragEnded();
                break;
        }
        // Returning true for every action, including ACTION_DRAG_STARTED, keeps this view
        // receiving the rest of the drag's events.
        return true;
    }
}
