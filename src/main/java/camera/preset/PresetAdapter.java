/*
 * Binds a RecyclerView with an add entry at adapter position 0, and each later position p shows
 * items.get(p - 1), so every lookup and rebind shifts indices by one. onCreateViewHolder picks one
 * of two layouts by view type, and onBindViewHolder either binds the add entry (label, background,
 * enabled state, click dispatch) or a preset row (title, selection styling, click and long-press
 * listeners). Row styling is derived from selectedKey, highlightedKey, expanded and each item's
 * active flag. setExpanded rebinds everything, while refreshItemAt restyles one visible row after
 * those fields change.
 */
package camera.preset;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;

import java.util.Iterator;
import java.util.List;

import app.animation.ClickDispatcher;
import app.camera2.DeviceUtils;

/** Preset bar list: row 0 is the add entry, rows 1..N are the presets. */
public final class PresetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final PresenterHolder callbacks;
    /**
     * Id of the preset that is styled as selected whether or not the bar is expanded; compared
     * against PresetItem.id in bindItem.
     */
    public String selectedKey;
    // Highlighted only while expanded; cleared on collapse.
    public String highlightedKey;
    // Expanded state; the highlighted key is only shown as selected while true.
    public boolean expanded;
    // Uses the display-plus backgrounds.
    public boolean displayPlus;
    // False selects the light background variants.
    public boolean useDefaultBg = true;
    // With an empty list, keeps the add label (left-aligned) instead of the empty message.
    public boolean showEmptyHint;
    // A disabled add entry is not clickable and dimmed to pro_preset_dim_alpha.
    public boolean enabled = true;
    /**
     * Raw list holding PresetItem elements; every read casts, and index i here is adapter position
     * i + 1.
     */
    public final List items;

    public PresetAdapter(List items, PresenterHolder callbacks) {
        this.items = items;
        this.callbacks = callbacks;
    }

    // Disabled: the add entry and its children are inert and dimmed.
    public final void applyAddItemState(AddPresetViewHolder holder) {
        holder.itemView.setEnabled(this.enabled);
        holder.icon.setEnabled(this.enabled);
        holder.text.setEnabled(this.enabled);
        holder.itemView.setClickable(this.enabled);
        final Resources res = holder.itemView.getResources();
        // The dim alpha is read on every call but only applied when the entry is disabled.
        float dimAlpha = ResourcesCompat.getFloat(res, R.integer.pro_preset_dim_alpha);
        holder.itemView.setAlpha(this.enabled ? 1.0f : dimAlpha);
    }

    // Empty state shows the empty message; otherwise the add label.
    public final void bindAddItemText(AddPresetViewHolder holder) {
        // The two empty cases differ by showEmptyHint: empty with the hint off shows the empty
        // message centered, and empty with the hint on shows the add label aligned to the start.
        final int labelRes =
                isEmptyState() ? R.string.pro_preset_empty_message : R.string.add;
        final boolean showHint = this.items.isEmpty() && this.showEmptyHint;
        ((LinearLayout) holder.itemView).setGravity(
                showHint ? (Gravity.CENTER_VERTICAL | Gravity.START) : Gravity.CENTER);
        holder.text.setText(labelRes);
        // The content description is set to the same string as the visible label, so accessibility
        // announces the text actually shown.
        holder.itemView.setContentDescription(holder.itemView.getContext().getString(labelRes));
    }

    public final void bindItem(PresetViewHolder holder, PresetItem item) {
        // Selected when it is the selected key, or the highlighted key while expanded and active.
        final boolean isHeader = item.id.equals(this.selectedKey);
        final boolean isHighlighted = item.id.equals(this.highlightedKey);
        // Example: selectedKey "a", highlightedKey "b"; while collapsed only "a" is selected, and
        // while expanded "b" is also selected, but only if it is active.
        final boolean isSelected = isHeader || (this.expanded && isHighlighted && item.active);
        final Context context = holder.itemView.getContext();
        int bgRes;
        int textColor;
        if (isSelected) {
            bgRes = R.drawable.pro_preset_item_selected_bg;
            textColor = context.getColor(R.color.pro_preset_text_select_color);
        } else {
            // The background is chosen in a fixed order of precedence: high contrast first, then
            // display plus, then default, then light.
            bgRes = DeviceUtils.isHighContrastEnabled(context)
                    ? R.drawable.pro_preset_item_bg_high_contrast
                    : this.displayPlus ? R.drawable.pro_preset_item_bg_display_plus
                    : this.useDefaultBg ? R.drawable.pro_preset_item_bg : R.drawable.pro_preset_item_bg_light;
            textColor = context.getColor(R.color.pro_preset_text_color);
        }
        holder.name.setTextColor(textColor);
        holder.itemView.setBackground(context.getDrawable(bgRes));
        // Inactive items are dimmed.
        final float dimAlpha = ResourcesCompat.getFloat(holder.itemView.getResources(),
                R.integer.pro_preset_dim_alpha);
        // Alpha is set on every bind so that a recycled holder does not keep the dimming of the
        // item it showed before.
        holder.itemView.setAlpha(item.active ? 1.0f : dimAlpha);
    }

    public final void setExpanded(boolean expanded) {
        // An unchanged state returns early, which avoids a full rebind of every row.
        if (this.expanded == expanded) return;
        this.expanded = expanded;
        // Collapsing forgets the highlight, so a later expand does not show a stale highlighted
        // row as selected.
        if (!expanded) this.highlightedKey = null;
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        // Add entry plus one row per item.
        return this.items.size() + 1;
    }

    @Override
    public final int getItemViewType(int position) {
        // Type 0 is the add entry and type 1 a preset row; onCreateViewHolder and onBindViewHolder
        // depend on exactly these two values.
        return position == 0 ? 0 : 1;
    }

    public final void refreshItemAt(int position, RecyclerView recycler) {
        // Position 0 is the add entry and negative positions name no row, so only preset rows are
        // restyled.
        if (position < 0 || position == 0) return;
        final RecyclerView.ViewHolder raw = recycler.findViewHolderForAdapterPosition(position);
        // Rows that are not currently laid out yield no holder and are skipped; they get styled
        // when they are next bound.
        if (!(raw instanceof PresetViewHolder)) return;
        bindItem((PresetViewHolder) raw, (PresetItem) this.items.get(position - 1));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 0) {
            // The view is inflated without attaching it, because RecyclerView attaches holder
            // views itself.
            View view = inflater.inflate(R.layout.pro_preset_add_item_layout, parent, false);
            return new AddPresetViewHolder(view);
        }
        View view = inflater.inflate(R.layout.pro_preset_item_layout, parent, false);
        return new PresetViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AddPresetViewHolder) {
            AddPresetViewHolder addHolder = (AddPresetViewHolder) holder;
            Context context = addHolder.itemView.getContext();
            bindAddItemText(addHolder);
            int bgRes = DeviceUtils.isHighContrastEnabled(context)
                    ? R.drawable.pro_preset_item_bg_high_contrast
                    : this.displayPlus ? R.drawable.pro_preset_item_add_bg_display_plus
                    : this.useDefaultBg ? R.drawable.pro_preset_item_add_bg
                    : R.drawable.pro_preset_item_add_bg_light;
            addHolder.itemView.setBackground(context.getDrawable(bgRes));
            applyAddItemState(addHolder);
            addHolder.itemView.setOnClickListener(
                    new ClickDispatcher(PresetAdapter.this, 9));
            // Long press is cleared explicitly, so the add entry never reacts to a long press.
            addHolder.itemView.setOnLongClickListener(null);
            addHolder.itemView.setLongClickable(false);
        } else {
            PresetViewHolder presetHolder = (PresetViewHolder) holder;
            // Adapter position minus one gives the index into items, because position 0 is the add
            // entry.
            PresetItem item = (PresetItem) items.get(position - 1);
            presetHolder.name.setText(item.title);
            bindItem(presetHolder, item);
            // Both listeners are created again on every bind, so they capture the item that is
            // currently bound to this recycled holder.
            presetHolder.itemView.setOnClickListener(new androidx.compose.remote.player.view.platform.b(4, PresetAdapter.this, item));
            presetHolder.itemView.setOnLongClickListener(new PresetLongPressListener(PresetAdapter.this, item, presetHolder));
        }
    }

    public final PresetItem findItem(String id) {
        // Linear scan that returns the first item with a matching id, or null when none matches.
        for (Iterator items = this.items.iterator(); items.hasNext();) {
            PresetItem item = (PresetItem) items.next();
            if (item.id.equals(id)) return item;
        }
        return null;
    }

    // Adapter position of the item (offset by the add entry), or -1.
    public final int indexOfItem(String id) {
        for (int i = 0; i < this.items.size(); i++) {
            // Example: an id at list index 0 returns position 1, because the add entry takes
            // position 0.
            if (((PresetItem) this.items.get(i)).id.equals(id)) return i + 1;
        }
        return -1;
    }

    public final boolean isEmptyState() {
        // True only for an empty list with the hint off; this state makes the add entry show the
        // empty message and be measured specially in PresetChipAnimator.
        return this.items.isEmpty() && !this.showEmptyHint;
    }
}
