/*
 * Makes a RecyclerView report one row fewer to accessibility services than the default delegate
 * computes. The base delegate fills in the node first. The collection info is then swapped for a
 * copy with the row count reduced by one. Column count, hierarchy flag and selection mode are
 * carried over unchanged.
 */
package app.settings;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerViewAccessibilityDelegate;

public final class AccessibilityRowCountDelegate
        extends RecyclerViewAccessibilityDelegate
{
    @Override
    public final void onInitializeAccessibilityNodeInfo(
            View host,
            AccessibilityNodeInfoCompat info)
    {
        // The base call must run first, because it is what sets the collection info that is read
        // and rewritten below.
        super.onInitializeAccessibilityNodeInfo(
                host,
                info);

        AccessibilityNodeInfoCompat.CollectionInfoCompat collectionInfo = info.getCollectionInfo();
        if (collectionInfo != null)
        {
            int rowCount = collectionInfo.getRowCount();
            // Only a positive count is reduced, so an empty list stays at 0 rather than becoming
            // -1; for example, 5 reported rows are announced as 4.
            if (rowCount > 0)
            {
                info.setCollectionInfo(
                        AccessibilityNodeInfoCompat.CollectionInfoCompat.obtain(
                                rowCount - 1,
                                collectionInfo.getColumnCount(),
                                collectionInfo.isHierarchical(),
                                collectionInfo.getSelectionMode()));
            }
        }
    }

    public AccessibilityRowCountDelegate(RecyclerView mRecyclerView)
    {
        super(mRecyclerView);
    }
}
