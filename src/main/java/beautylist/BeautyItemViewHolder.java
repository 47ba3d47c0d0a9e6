package beautylist;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.DynamicBackgroundBinding2;

import app.settings.ClickDispatcher;

public final class BeautyItemViewHolder extends RecyclerView.ViewHolder {
    public final BeautyListAdapter adapter;
    public final DynamicBackgroundBinding2 binding;

    public BeautyItemViewHolder(BeautyListAdapter beautyListAdapter, DynamicBackgroundBinding2 dynamicBackgroundBinding2) {
        super(dynamicBackgroundBinding2.getRoot());
        this.adapter = beautyListAdapter;
        this.binding = dynamicBackgroundBinding2;
        // Set once per holder at creation, not per bind, so a recycled holder keeps the same
        // listener.
        dynamicBackgroundBinding2.closeButton.setOnClickListener(new ClickDispatcher(this, 26));
    }
}
