package app.whitebalance;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.camera4.BaseEntry;
import app.databinding.StrokedTextBinding2;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.widget.StrokedTextView;

import java.util.HashMap;
import java.util.List;

/**
 * Adapter for the tint panel rows. Value text and enabled state are kept per position in maps, not
 * in the items themselves.
 */
public final class TintPanelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final LayoutInflater inflater;

    public final List items;
    public ItemClickListener listener;
    /**
     * -1 means no row is selected.
     */
    public int selectedPosition = -1;
    public final HashMap texts = new HashMap();
    /**
     * Positions with no entry count as enabled.
     */
    public final HashMap enabled = new HashMap();

    public TintPanelAdapter(Camera camera, List items) {
        this.context = camera;
        this.items = items;
        this.inflater = LayoutInflater.from(camera);
    }

    public final boolean isItemEnabled(int i) {
        Boolean bool = Boolean.TRUE;
        return bool.equals(this.enabled.getOrDefault(Integer.valueOf(i), bool));
    }

    public final void setItemText(int i, String str) {
        // Positions outside the list are ignored, so no text is stored for a row that does not
        // exist.
        if (i < 0 || i >= this.items.size()) {
            return;
        }
        this.texts.put(Integer.valueOf(i), str);
        // The text goes in as a change payload. The payload overload is not overridden, so the row
        // is fully rebound.
        notifyItemChanged(i, str);
    }

    // Only the tint item at position 1 can be enabled or disabled
    public final void setTintEnabled(int i, boolean isEnabled) {
        // Does nothing when the list has no second item. The index argument is not used.
        if (1 < this.items.size()) {
            this.enabled.put(1, Boolean.valueOf(isEnabled));
            notifyItemChanged(1);
        }
    }

    public final void clearListener() {
        this.listener = null;
    }

    public final void setSelectedPosition(int i) {
        int previous = this.selectedPosition;
        this.selectedPosition = i;
        // Both the old and the new row are rebound so the old one loses its highlight. A -1 on
        // either side skips that refresh.
        if (previous != -1) {
            notifyItemChanged(previous);
        }
        if (i != -1) {
            notifyItemChanged(i);
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        int backgroundColor;
        TintItemViewHolder tintItemViewHolder = (TintItemViewHolder) viewHolder;
        StrokedTextBinding2 binding = tintItemViewHolder.binding;
        TintPanelAdapter adapter = tintItemViewHolder.adapter;
        int selected = adapter.selectedPosition;
        boolean isSelectedItem = i == selected;
        String str = (String) adapter.texts.get(i);
        StrokedTextView titleView = binding.firstText;
        View view = binding.rootLayout;
        StrokedTextView valueView = binding.secondText;
        titleView.setText(((BaseEntry) adapter.items.get(i)).getTitleRes());
        titleView.setVisibility(0);
        // Empty text or "0" hides the value line and leaves only the title.
        if (str == null || str.isEmpty() || str.equals("0")) {
            valueView.setVisibility(8);
        } else {
            valueView.setText(str);
            valueView.setVisibility(0);
        }
        view.setSelected(isSelectedItem);
        boolean isItemEnabled = adapter.isItemEnabled(i);
        float alpha = 1.0f;
        // Disabled rows draw title and value at 45% opacity.
        titleView.setAlpha(isItemEnabled ? 1.0f : 0.45f);
        if (!isItemEnabled) {
            alpha = 0.45f;
        }
        valueView.setAlpha(alpha);
        int adapterPosition = tintItemViewHolder.getBindingAdapterPosition();
        boolean isSelected = view.isSelected();
        String text = (String) adapter.texts.get(adapterPosition);
        boolean hasValue = text != null && !text.isEmpty() && !text.equals("0");
        // Selected rows use black text, and rows with a non-zero value use the active colour.
        // Otherwise the colour stays -1, which is opaque white.
        int color = -1;
        if (isSelected) {
            color = view.getContext().getResources().getColor(R.color.default_black_color, null);
        } else if (hasValue) {
            color = adapter.context.getApplicationContext().getResources().getColor(R.color.pro_button_text_active, null);
        }
        titleView.setTextColor(color);
        valueView.setTextColor(color);
        if (isSelected) {
            backgroundColor = view.getContext().getResources().getColor(R.color.white_balance_tint_panel_item_selected_background_color, null);
        } else {
            // 0 is fully transparent, so unselected rows have no visible background.
            backgroundColor = 0;
        }
        // A new drawable on each bind, so rows never share mutable background state.
        GradientDrawable gradientDrawable = new GradientDrawable();
        // The radius equals the button height, so rows of that height get fully rounded ends.
        gradientDrawable.setCornerRadius(view.getContext().getResources().getDimension(R.dimen.pro_wb_tint_panel_button_height));
        gradientDrawable.setColor(backgroundColor);
        view.setBackground(gradientDrawable);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater = this.inflater;
        int bindingId = StrokedTextBinding2.NO_BINDING_ID;
        // The view is not attached to the parent here; RecyclerView adds it itself.
        return new TintItemViewHolder(this, (StrokedTextBinding2) ViewDataBinding.inflateInternal(layoutInflater, R.layout.shooting_mode_pro_white_balance_tint_panel_item, viewGroup, false, DataBindingUtil.getDefaultComponent()));
    }
}
