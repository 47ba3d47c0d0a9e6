/*
 * Tells DiffUtil how the lens list changed by comparing IndexedEntry values with state read from
 * the live list view and its ZoomLensListAdapter. Identity needs a matching index and total, plus
 * a level flag that agrees with the view's pendingFlag; a flag mismatch turns every item into a
 * removal and an insertion. Content equality further needs an unchanged item count, a bound button
 * that is not being dragged, and a shown selection that still matches the adapter.
 */
package zoom;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.camera.settings.CameraFeatureType;
import app.keyframes.IndexedEntry;

import com.sec.android.app.camera.layer.keyscreen.zoom.lenslist.ZoomLensListView;

import java.util.List;

import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomLensButton;

public final class LensItemDiffCallback extends DiffUtil.ItemCallback<IndexedEntry> {
    public final ZoomLensListView listView;

    public LensItemDiffCallback(ZoomLensListView zoomLensListView) {
        super();
        this.listView = zoomLensListView;
    }

    @Override
    public boolean areContentsTheSame(IndexedEntry entry, IndexedEntry entry2) {
        if (entry.item != entry2.item || entry.counter != entry2.counter || listView.getAdapter() == null) {
            return false;
        }
        ZoomLensListAdapter adapter = (ZoomLensListAdapter) listView.getAdapter();
        // A change in item count makes every item's contents differ, since each button is
        // initialized with its position and the item count.
        if (adapter.previousItemCount != adapter.currentItemCount) {
            return false;
        }
        List<IndexedEntry> currentList = adapter.getCurrentList();
        // Finds the first position in the current list whose index matches the new entry; with no
        // match, i becomes -1.
        int i = 0;
        while (true) {
            if (i >= currentList.size()) {
                i = -1;
                break;
            } else if (currentList.get(i).index == entry2.index) {
                break;
            } else {
                i++;
            }
        }
        if (i == -1) {
            return false;
        }
        RecyclerView.ViewHolder findViewHolderForAdapterPosition = listView.findViewHolderForAdapterPosition(i);
        if (findViewHolderForAdapterPosition == null) {
            return false;
        }
        ZoomLensButton baseZoomButton = (ZoomLensButton) findViewHolderForAdapterPosition.itemView;
        if (baseZoomButton.isDragging()) {
            return false;
        }
        // The shown selection must still match what the adapter would select now
        boolean isSelected = baseZoomButton.isSelected();
        int indexOf = adapter.lensItems.indexOf(entry2);
        boolean expectedSelected;
        if (indexOf != -1) {
            expectedSelected = adapter.isItemSelected(indexOf, adapter.lensItems);
        } else {
            expectedSelected = false;
        }
        return isSelected == expectedSelected;
    }

    @Override
    public boolean areItemsTheSame(IndexedEntry entry, IndexedEntry entry2) {
        if (entry.index != entry2.index || entry.total != entry2.total || listView.getAdapter() == null) {
            return false;
        }
        ZoomLensListAdapter adapter = (ZoomLensListAdapter) listView.getAdapter();
        // For example, with category LEVEL this is true, so while pendingFlag is false no pair of
        // items counts as the same.
        boolean isLevelEnabled = listView.zoomCategory == CameraFeatureType.LEVEL || ((adapter.currentItemCount >= 2) && listView.zoomCategory.isLevelEnabled());
        if (listView.pendingFlag == isLevelEnabled) {
            return true;
        }
        return false;
    }
}
