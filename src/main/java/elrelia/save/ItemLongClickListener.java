/*
 * Handles a long press on a page item. It first starts a drag of that holder when the position is
 * in range and is not the add-page entry, then marks the item selected. In selection mode it also
 * rebuilds the presenter's selected-item map; otherwise it switches the view into selection mode.
 * The position is the one captured at bind time, so every lookup into the presenter's image list
 * is range-checked.
 */
package elrelia.save;

import android.util.ArrayMap;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import logging.DebugLogger;
import scanner.fileinfo.ScanItem;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final PageAdapter adapter;
    public final PageViewHolder viewHolder;
    public final int position;

    public ItemLongClickListener(PageAdapter adapter, PageViewHolder pageViewHolder2, int i) {
        this.adapter = adapter;
        this.viewHolder = pageViewHolder2;
        this.position = i;
    }

    @Override
    public final boolean onLongClick(View view) {
        ElreLiaImageSavePresenter presenter = (ElreLiaImageSavePresenter) adapter.presenter;
        ArrayMap selectedItemArrangedMap = presenter.selectedItems;
        ElreLiaImageSaveView view2 = presenter.view;
        int intValue = position;
        StringBuilder sb2 = new StringBuilder();
        sb2.append("startDragAndDrop position : ");
        sb2.append(intValue);
        sb2.append(", size : ");
        ArrayList arrayList = presenter.imageList;
        sb2.append(arrayList.size());
        Log.i("ElreLiaImageSavePresenter", sb2.toString());
        // A drag needs a position inside the list. The entry flagged editing is the add-page item
        // and is never dragged.
        if (intValue >= 0 && intValue < arrayList.size()) {
            if (((ScanItem) arrayList.get(intValue)).editing) {
                Log.i("ElreLiaImageSavePresenter", "startDragAndDrop - skip Add Page item");
            } else {
                DragAndDropCallback dragAndDropHelper = view2.touchCallback;
                if (dragAndDropHelper != null) {
                    // Drag is enabled on the touch callback here, before the posted startDrag
                    // runs.
                    dragAndDropHelper.isDragEnabled = true;
                }
                DebugLogger.logInt(intValue, "startDragForViewHolder called with position: ", "ElreLiaImageSaveView");
                if (intValue < 0) {
                    androidx.compose.ui.text.input.a_2.logWarningWithInt(intValue, "Invalid position provided: ", "ElreLiaImageSaveView");
                } else {
                    DebugLogger.logInt(intValue, "Starting drag for Grid mode at position: ", "ElreLiaImageSaveView");
                    // The drag start is posted to the recycler view, so it runs from the UI queue
                    // after this long-click callback has returned.
                    view2.binding.recyclerView.post(() -> startDrag(view2, this.viewHolder));
                }
            }
        } else {
            Log.i("ElreLiaImageSavePresenter", "startDragAndDrop - invalid position");
        }
        // The same range check as above guards the lookup, so a stale position is skipped.
        if (SelectionMode.SELECT.equals(presenter.selectMode)) {
            if (intValue >= 0 && intValue < arrayList.size() && !((ScanItem) arrayList.get(intValue)).selected && !((ScanItem) arrayList.get(intValue)).editing) {
                ((ScanItem) arrayList.get(intValue)).selected = true;
                view2.showItemSelection(intValue);
                presenter.updateSelectedCount();
            }
            // The map is rebuilt from the presenter's current selection even when no item changed
            // state above.
            selectedItemArrangedMap.clear();
            selectedItemArrangedMap.putAll(presenter.getSelectedItemMap());
            return true;
        }
        // Outside selection mode the pressed item is marked selected, unless it is the add-page
        // item, and the view then enters selection mode.
        if (intValue >= 0 && intValue < arrayList.size()) {
            ScanItem scanItem = (ScanItem) arrayList.get(intValue);
            if (!scanItem.editing) {
                scanItem.selected = true;
            }
        }
        view2.setSelectionMode(true);
        presenter.updateSelectedCount();
        // Returning true consumes the long press, so no click is delivered for the same gesture.
        return true;
    }

    /** Kind 7 of app.callback.ScanDispatchRunnable, which only this listener built: the drag. */
    private static void startDrag(Object target, Object argument) {
                ElreLiaImageSaveView view2 = (ElreLiaImageSaveView) target;
                RecyclerView.ViewHolder holder2 = (RecyclerView.ViewHolder) argument;
                // getAdapterPosition returns -1 when the holder no longer maps to an adapter
                // position, for example if it was detached while the post was pending.
                if (holder2.getAdapterPosition() != -1) {
                    // The holder is stored on the touch callback before the drag is started on it.
                    view2.touchCallback.targetHolder = holder2;
                    view2.itemTouchHelper.startDrag(holder2);
                } else {
                    Log.w("ElreLiaImageSaveView", "ViewHolder detached, cannot start drag");
                }
    }
}
