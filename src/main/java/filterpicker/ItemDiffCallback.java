/*
 * Compares the adapter's current items with a replacement list for DiffUtil. The same item means
 * the same URI, and unchanged contents means MediaItem.equals, which checks both URI and dateTime.
 * The old list is read live from adapter.items, so that list must stay unchanged until the diff
 * has been computed.
 */
package filterpicker;

import androidx.recyclerview.widget.DiffUtil;

import java.util.ArrayList;
import java.util.Objects;

public final class ItemDiffCallback extends DiffUtil.Callback {
    public final FilterImagePickerAdapter adapter;
    public final ArrayList<MediaItem> newItems;

    public ItemDiffCallback(FilterImagePickerAdapter adapter, ArrayList<MediaItem> newItems) {
        this.adapter = adapter;
        this.newItems = newItems;
    }

    @Override // androidx.recyclerview.widget.DiffUtil.Callback
    public int getOldListSize() {
        return this.adapter.items.size();
    }

    @Override // androidx.recyclerview.widget.DiffUtil.Callback
    public int getNewListSize() {
        return this.newItems.size();
    }

    @Override // androidx.recyclerview.widget.DiffUtil.Callback
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        MediaItem item = this.adapter.items.get(oldItemPosition);
        MediaItem item2 = this.newItems.get(newItemPosition);
        // Two null entries count as the same item; a null paired with a non-null item never does.
        if (item == null || item2 == null) {
            return Objects.equals(item, item2);
        }
        return Objects.equals(item.uri, item2.uri);
    }

    @Override // androidx.recyclerview.widget.DiffUtil.Callback
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return Objects.equals(this.adapter.items.get(oldItemPosition), this.newItems.get(newItemPosition));
    }
}
