/*
 * Shows a list of ProCustomOptionItem entries in a RecyclerView, one inflated row per item, and
 * marks the row at selectedPosition as chosen. Each bind sets the icon, level and title from the
 * item, styles the row by whether it is selected, and attaches a fresh click listener carrying the
 * adapter, holder and item.
 */
package app.camera.mapping;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.camera2.TypefaceUtil;
import app.delegate.ViewClickListener;

import com.sec.android.app.camera.R;

import java.util.List;
import java.util.Objects;

public final class OptionAdapter extends RecyclerView.Adapter {
    public final List<ProCustomOptionItem> items;
    public final PresenterLifecycle listener;
    /**
     * -1 matches no adapter position, so no row is marked; a new value shows only on rows that are
     * bound again afterwards.
     */
    public int selectedPosition = -1;

    public OptionAdapter(List<ProCustomOptionItem> items, PresenterLifecycle lifecycle) {
        Objects.requireNonNull(items);
        this.items = items;
        this.listener = lifecycle;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        OptionViewHolder optionViewHolder = (OptionViewHolder) viewHolder;
        ProCustomOptionItem proCustomOptionItem = (ProCustomOptionItem) this.items.get(i);
        optionViewHolder.iconView.setImageResource(proCustomOptionItem.iconResId);
        optionViewHolder.iconView.setImageLevel(proCustomOptionItem.iconLevel);
        optionViewHolder.textView.setText(proCustomOptionItem.title);
        boolean selected = (i == this.selectedPosition);
        optionViewHolder.iconView.setSelected(selected);
        optionViewHolder.textView.setTextColor(ContextCompat.getColor(optionViewHolder.itemView.getContext(), selected ? R.color.pro_custom_option_text_selected_color : R.color.pro_custom_option_text_color));
        optionViewHolder.textView.setTypeface(selected ? TypefaceUtil.getSemiBoldTypeface() : TypefaceUtil.getRegularTypeface());
        // 0 is View.VISIBLE and 4 is View.INVISIBLE, so unselected rows keep the check's space and
        // the text lines up across rows.
        optionViewHolder.checkView.setVisibility(selected ? 0 : 4);
        optionViewHolder.itemView.setOnClickListener(new ViewClickListener(this, 1, optionViewHolder, proCustomOptionItem));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent still
        // supplies the layout params.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.shooting_mode_pro_custom_option_item, viewGroup, false);
        return new OptionViewHolder(inflate);
    }
}
