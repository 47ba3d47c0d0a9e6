package quicksetting;

import android.graphics.Rect;
import android.graphics.Region;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.vcore.sum.core.channel.ChannelConsumer;

import java.util.Optional;
import java.util.function.IntSupplier;

public abstract class QuickSettingViewUtils {

    /**
     * Installs {@link RecyclerViewAccessibilityDelegate2} on the list.
     */
    public static void installAccessibility(RecyclerView recyclerView, IntSupplier hiddenIndexSupplier) {
        recyclerView.setAccessibilityDelegate(new RecyclerViewAccessibilityDelegate2(recyclerView, hiddenIndexSupplier));
    }

    /**
     * Applies the given position to all items in a RecyclerView.
     * For items with existing view holders, calls applyPosition directly.
     * For items without view holders, notifies the adapter to trigger rebind.
     */
    public static void notifyItemsChanged(QuickSettingAdapter adapter, RecyclerView recyclerView, int i) {
        // Holders that are bound get the position at once. Positions without a bound holder are
        // notified instead, so they are rebound rather than skipped.
        for (int i2 = 0; i2 < adapter.items.size(); i2++) {
            QuickSettingViewHolder holder = (QuickSettingViewHolder) recyclerView.findViewHolderForAdapterPosition(i2);
            if (holder == null) {
                adapter.notifyItemChanged(i2);
            } else {
                holder.applyPosition(i);
            }
        }
    }

    /**
     * Updates the region from the list's bound view holders.
     */
    public static void computeTouchRegion(Region region, RecyclerView recyclerView, QuickSettingAdapter quickSettingAdapter) {
        // One Rect is reused for every holder; positions with no bound holder add nothing to the
        // region.
        Rect rect = new Rect();
        for (int i = 0; i < quickSettingAdapter.items.size(); i++) {
            Optional<QuickSettingViewHolder> holder = Optional.ofNullable((QuickSettingViewHolder) recyclerView.findViewHolderForAdapterPosition(i));
            holder.ifPresent(new ChannelConsumer(18, rect, region));
        }
    }
}
