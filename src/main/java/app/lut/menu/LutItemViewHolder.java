/*
 * Holds one row of the LUT list and turns a tap on it into a selection. It scrolls the menu's list
 * toward the tapped row, clears every item's loaded flag, marks the tapped one as loaded and
 * redraws the whole adapter.
 */
package app.lut.menu;

import app.accessibility.delegate.ImageInfo2;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ConstraintTextBinding;

import java.util.List;

import app.settings.MultiConsumer;

public final class LutItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final LutListAdapter adapter;

    public final ConstraintTextBinding binding;

    public LutItemViewHolder(LutListAdapter adapter, ConstraintTextBinding binding) {
        super(binding.getRoot());
        this.adapter = adapter;
        this.binding = binding;
        // The listener sits on the root layout, so a tap anywhere on the row counts.
        binding.rootLayout.setOnClickListener(this);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        LutListAdapter lutListAdapter = this.adapter;
        List<ImageInfo2> list = lutListAdapter.items;
        // With no menu attached, a tap is ignored entirely, including the scroll.
        if (lutListAdapter.menuView == null) {
            return;
        }
        int bindingAdapterPosition = getBindingAdapterPosition();
        PreviewLutMenu menuView = lutListAdapter.menuView;
        Log.i("LutMenuView", "onItemClicked : " + bindingAdapterPosition);
        menuView.binding.lutList.smoothScrollToPosition(bindingAdapterPosition);
        // getBindingAdapterPosition returns -1 (NO_POSITION) for a holder that is not bound; this
        // check stops such values and stale indexes from reaching list.get.
        if (-1 >= bindingAdapterPosition || bindingAdapterPosition >= list.size()) {
            return;
        }
        // Clearing every flag before setting one leaves exactly one loaded item.
        list.forEach(new ActionConsumer(1));
        list.get(bindingAdapterPosition).loaded = true;
        lutListAdapter.items.forEach(new MultiConsumer(this, 9));
        lutListAdapter.notifyDataSetChanged();
    }
}
