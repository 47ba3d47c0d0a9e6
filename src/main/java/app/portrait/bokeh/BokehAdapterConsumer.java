/*
 * Pushes the bokeh effect list's state into its item adapter and rebinds the currently selected
 * item, with the kind fixed at construction choosing the steps. Rebinding goes through the list's
 * view holder for the selected position, so only an attached holder is redrawn.
 */
package app.portrait.bokeh;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.shootingmode.portrait.widget.BokehEffectList;

import java.util.Optional;
import java.util.function.Consumer;

public final class BokehAdapterConsumer implements Consumer {

    /**
     * Kind 0 copies the enabled flag and then rebinds, kind 1 only copies the selected position,
     * and any other value only rebinds.
     */
    public final int kind;

    public final BokehEffectList bokehEffectList;

    public BokehAdapterConsumer(BokehEffectList bokehEffectList, int kind) {
        this.kind = kind;
        this.bokehEffectList = bokehEffectList;
    }

    @Override
    public final void accept(Object obj) {
        int kind = this.kind;
        BokehEffectList bokehEffectList = this.bokehEffectList;
        switch (kind) {
            case 0:
                final BokehItemAdapter bokehItemAdapter = (BokehItemAdapter) ((RecyclerView.Adapter) obj);
                int value = BokehEffectList.DEFAULT_POSITION;
                // Set before the rebind, because bind reads selectionActive to decide whether the
                // item shows as selected.
                bokehItemAdapter.selectionActive = bokehEffectList.bokehEnabled;
                // Gives null when no holder is attached at that position, and the Optional then
                // skips the rebind.
                BokehItemViewHolder viewHolder = (BokehItemViewHolder) bokehEffectList.findViewHolderForAdapterPosition(bokehEffectList.selectedPosition);
                final int position = bokehEffectList.selectedPosition;
                Optional.ofNullable(viewHolder).ifPresent(holder -> holder.bind(bokehItemAdapter.items.get(position)));
                break;
            case 1:
                ((BokehItemAdapter) ((RecyclerView.Adapter) obj)).selectedPosition = bokehEffectList.selectedPosition;
                break;
            default:
                final BokehItemAdapter itemAdapter = (BokehItemAdapter) ((RecyclerView.Adapter) obj);
                int value2 = BokehEffectList.DEFAULT_POSITION;
                BokehItemViewHolder selectedHolder = (BokehItemViewHolder) bokehEffectList.findViewHolderForAdapterPosition(bokehEffectList.selectedPosition);
                final int selectedPosition = bokehEffectList.selectedPosition;
                Optional.ofNullable(selectedHolder).ifPresent(holder -> holder.bind(itemAdapter.items.get(selectedPosition)));
                break;
        }
    }
}
