/*
 * Reports each picker cell to accessibility services as a grid item. The row and column come from
 * the holder's current adapter position and the adapter's spanCount, and the selected flag is set
 * when the item's URI equals selectedUri.
 */
package filterpicker;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class ItemAccessibilityDelegate extends AccessibilityDelegateCompat {
    public final FilterImagePickerAdapter adapter;
    public final PickerViewHolder holder;

    public ItemAccessibilityDelegate(FilterImagePickerAdapter adapter, PickerViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override // androidx.core.view.AccessibilityDelegateCompat
    public void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat);
        int bindingAdapterPosition = this.holder.getBindingAdapterPosition();
        // Unbound holders (-1) and positions past the end of the list report no collection info.
        if (bindingAdapterPosition == -1 || bindingAdapterPosition >= this.adapter.items.size()) {
            return;
        }
        int spanCount = this.adapter.spanCount;
        // Example: with spanCount 3, position 7 is row 2, column 1. Every cell spans one row and
        // one column and is never a heading.
        int row = bindingAdapterPosition / spanCount;
        int column = bindingAdapterPosition % spanCount;
        MediaItem item = this.adapter.items.get(bindingAdapterPosition);
        accessibilityNodeInfoCompat.setCollectionItemInfo(AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(row, 1, column, 1, false, item != null ? item.uri.toString().equals(this.adapter.selectedUri) : false));
    }
}
