/*
 * Drag-and-drop slot for the filter menu that pins the item whose command id is FILTER_NONE. When
 * such an item is added or dropped in, the slot becomes neither draggable nor droppable, while any
 * other filter item makes it draggable. Views that are not FilterItem pass through untouched to
 * the base class.
 */
package com.sec.android.app.camera.widget.gl;

import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.interfaces.CommandId;

public class FilterMenuDragDropBox extends DragDropBox {

    public FilterMenuDragDropBox(GLContext context, GLViewGroup dragInteractionView, FilterMenuDragDropBox dropBox) {
        super(context, dragInteractionView, dropBox);
    }

    @Override
    public void addView(GLView view) {
        // The "none" filter item is pinned: it can neither be dragged nor dropped onto
        if (view instanceof FilterItem) {
            if (((FilterItem) view).getCommandId() == CommandId.FILTER_NONE) {
                setDraggable(false);
                setDroppable(false);
            } else {
                // Only draggability is set for other items; droppability keeps whatever value it
                // already had.
                setDraggable(true);
            }
        }

        super.addView(view);
    }

    public FilterItem getFilterItem() {
        // Assumes the held item is a FilterItem; any other type fails the cast.
        return (FilterItem) getItem();
    }

    @Override
    protected void onDrop(GLView view, DragDropBox dragDropBox) {
        // Applies the same pin rule as addView, before the base class handles the drop.
        if (view instanceof FilterItem) {
            if (((FilterItem) view).getCommandId() == CommandId.FILTER_NONE) {
                setDraggable(false);
                setDroppable(false);
            } else {
                setDraggable(true);
            }
        }

        super.onDrop(view, dragDropBox);
    }
}
