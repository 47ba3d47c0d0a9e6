/*
 * Holds one scan filter cell's binding, its adapter and the LabelInfo that onBindViewHolder last
 * stored.
 */
package scanfilter;

import app.accessibility.delegate.LabelInfo;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.StrokedTextBinding;

import app.settings.ClickDispatcher;

public final class ScanFilterViewHolder extends RecyclerView.ViewHolder {
    public final ScanFilterAdapter adapter;
    public final StrokedTextBinding binding;
    public LabelInfo item;

    public ScanFilterViewHolder(ScanFilterAdapter scanFilterAdapter, StrokedTextBinding strokedTextBinding) {
        super(strokedTextBinding.getRoot());
        this.adapter = scanFilterAdapter;
        this.binding = strokedTextBinding;
        // The click listener is attached once per holder, so it stays in place when the holder is
        // rebound to other items.
        strokedTextBinding.container.setOnClickListener(new ClickDispatcher(this, 24));
    }
}
