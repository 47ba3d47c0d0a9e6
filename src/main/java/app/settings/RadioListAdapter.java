/*
 * Shows each string of items as a radio row, checked only at selectedPosition, with the row,
 * button and title enabled or disabled together from enabled. Each bound holder is kept once in
 * holders. The hosting activity sets itemClickListener and selectedPosition after constructing it.
 */
package app.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;

import java.util.ArrayList;

public final class RadioListAdapter extends RecyclerView.Adapter {

    public final BaseSettingActivity context;

    public OnItemClickListener itemClickListener;

    /**
     * A holder is added only if not already present, so a recycled holder that is bound again is
     * not listed twice.
     */
    public final ArrayList holders;

    public final int layoutResId;

    public boolean enabled = true;

    public String[] items;

    /**
     * An index outside items, such as -1, leaves every row unchecked.
     */
    public int selectedPosition;

    public RadioListAdapter(BaseSettingActivity context, String[] items) {
        this.context = context;
        this.holders = new ArrayList();
        this.layoutResId = R.layout.radio_list_item;
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        return items.length;
    }

    @Override
    public final long getItemId(int position) {
        // Stable ids come from the entry text's hash, so two identical entries get the same id.
        return items[position].hashCode();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RadioItemViewHolder radioHolder = (RadioItemViewHolder) holder;
        if (this.selectedPosition == position) {
            radioHolder.radioButton.setChecked(true);
        } else {
            radioHolder.radioButton.setChecked(false);
        }
        radioHolder.titleView.setText(this.items[position]);
        // The enabled flag is applied on every bind, so changing it takes effect only for rows
        // bound afterwards.
        radioHolder.itemView.setEnabled(this.enabled);
        radioHolder.radioButton.setEnabled(this.enabled);
        radioHolder.titleView.setEnabled(this.enabled);
        if (!this.holders.contains(radioHolder)) {
            this.holders.add(radioHolder);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        View view = inflater.inflate(this.layoutResId, parent, false);
        return new RadioItemViewHolder(this, view);
    }
}
