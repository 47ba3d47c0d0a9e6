/*
 * Kind 0, for normal items, starts a drag on a move touch while the adapter is dragging and lets
 * the touch continue. Any other kind, for raw items, consumes every touch while dragging.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import app.ui.fade.FadeOutLayout;

import ui.moredrag.DragBoxShadowBuilder;

public final class TouchHandler implements View.OnTouchListener {
	public final int kind;

	public final ItemViewHolder holder;

	public TouchHandler(ItemViewHolder itemViewHolder, int kind) {
		this.kind = kind;
		this.holder = itemViewHolder;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent) {
		switch (this.kind) {
			case 0:
				ItemViewHolder holder = this.holder;
				GridListAdapter adapter = holder.adapter;
				if ((view instanceof FadeOutLayout) && motionEvent.getAction() == 2 && adapter.dragging) {
					// Hides the item the drag starts from.
					adapter.lastCommand = ((FadeOutLayout) view).getResourceIdSet().getImage();
					GridListAdapter.startDrag(adapter, new DragBoxShadowBuilder(holder.itemView), view);
				}
				return false;
			default:
				return this.holder.adapter.dragging;
		}
	}
}
