/*
 * Adapter for the device list. Each row shows one BitrateLevel's text, and only the row at
 * selectedPosition shows its icon and uses the selected text colour. setSelected moves that marker
 * by refreshing just the old and the new row. Clicks on a row go to a listener built from this
 * adapter and that row's holder.
 */
package camera.tilta;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.settings.MultiCallback;

import com.sec.android.app.camera.R;

import java.util.List;

public final class TiltaListAdapter extends RecyclerView.Adapter<TiltaItemViewHolder> {
    public final MultiCallback itemClickListener;
    public final List items;
    /**
     * Starts at -1, so no row is marked until setSelected is called.
     */
    public int selectedPosition = -1;

    public TiltaListAdapter(List<BitrateLevel> items, MultiCallback itemClickListener) {
        this.items = items;
        this.itemClickListener = itemClickListener;
    }

    public final void setSelected(int position) {
        int previousSelectedPosition = selectedPosition;
        selectedPosition = position;
        // Both rows are refreshed so the old one loses its marker; moving from 0 to 2, for
        // example, rebinds rows 0 and 2 only.
        notifyItemChanged(previousSelectedPosition);
        notifyItemChanged(this.selectedPosition);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public TiltaItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.menu_tilta_controller_list_item, parent, false);
        return new TiltaItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(TiltaItemViewHolder holder, int position) {
        // Items are stored raw and cast back to BitrateLevel here, so the list must hold only
        // BitrateLevel entries.
        BitrateLevel item = (BitrateLevel) items.get(position);
        holder.titleText.setText(item.text);
        final boolean isSelected = position == selectedPosition;
        // INVISIBLE rather than GONE keeps the icon's space, so titles stay aligned whether
        // selected or not.
        holder.iconView.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        holder.titleText.setTextColor(ContextCompat.getColor(holder.itemView.getContext(),
                isSelected
                        ? R.color.tilta_wireless_controller_selected_list_text_color
                        : R.color.tilta_wireless_controller_unselected_list_text_color));

        holder.itemView.setOnClickListener(new androidx.compose.remote.player.view.platform.b(17, this, holder));
    }
}
