package app.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.animation.ClickDispatcher;
import app.camera2.DeviceUtils;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
	public final GridListAdapter adapter;

	public ItemViewHolder(GridListAdapter gridListAdapter, View view, int viewType) {
		super(view);
		this.adapter = gridListAdapter;
		// Only normal items get long-click, drag and touch handling that can start a drag. The raw
		// item can never be dragged.
		if (viewType == gridListAdapter.viewTypeNormal) {
			this.itemView.setOnLongClickListener(new LongClickHandler(this, 0));
			this.itemView.setOnDragListener(new DragHandler(0, gridListAdapter));
			this.itemView.setOnTouchListener(new TouchHandler(this, 0));
		} else if (viewType == gridListAdapter.viewTypeRaw) {
			this.itemView.setOnTouchListener(new TouchHandler(this, 1));
		}
		// Every view type gets the click listener, whichever branch ran above.
		this.itemView.setOnClickListener(new ClickDispatcher(this, 23));
	}

	/**
	 * Either animates to the angle or sets it at once.
	 */
	public final void applyRotation(int rotation, boolean animate) {
		if (animate) {
			DeviceUtils.animateRotation(this.itemView, rotation, null);
		} else {
			this.itemView.setRotation(rotation);
		}
	}
}
