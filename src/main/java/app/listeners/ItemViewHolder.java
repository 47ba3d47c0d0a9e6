/*
 * Holds one grid item view and wires its input by view type. Normal items can be long-clicked to
 * drag and react to drag events, while raw items only get a touch handler that swallows touches
 * while dragging. Drag start records each item's center and half-width in the adapter. Drag enter
 * reorders through the grid's adapter unless the entered item is still far from its recorded
 * center, and drag end clears the hidden command.
 */
package app.listeners;

import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;
import android.view.DragEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.animation.ClickDispatcher;
import app.camera.settings.CameraCommand;
import app.camera2.DeviceUtils;
import app.ui.fade.FadeOutLayout;

import com.samsung.android.camera.core2.node.DispatchConsumer;
import com.sec.android.app.camera.shootingmode.more.gridlist.MoreGridListView;

import java.util.HashMap;
import java.util.Optional;

import ui.moredrag.DragBoxShadowBuilder;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
	public final GridListAdapter adapter;

	public ItemViewHolder(GridListAdapter gridListAdapter, View view, int viewType) {
		super(view);
		this.adapter = gridListAdapter;
		if (viewType == gridListAdapter.viewTypeNormal) {
			this.itemView.setOnLongClickListener(this::onItemLongClick);
			this.itemView.setOnDragListener(this::onItemDrag);
			this.itemView.setOnTouchListener(new TouchHandler(this, 0));
		} else if (viewType == gridListAdapter.viewTypeRaw) {
			this.itemView.setOnTouchListener(new TouchHandler(this, 1));
		}
		// Every item gets this click dispatcher, whatever its type.
		this.itemView.setOnClickListener(new ClickDispatcher(this, 23));
	}

	public final void applyRotation(int rotation, boolean animate) {
		if (animate) {
			DeviceUtils.animateRotation(this.itemView, rotation, null);
		} else {
			this.itemView.setRotation(rotation);
		}
	}

	/**
	 * Starts dragging a normal grid item (moved here from LongClickHandler's kind 0, which only
	 * this holder built).
	 */
	private boolean onItemLongClick(View view) {
		ItemViewHolder holder = this;
		GridListAdapter adapter = holder.adapter;
		// Marks the pressed item's command as lastCommand, so binding hides it while its shadow is
		// dragged.
		adapter.lastCommand = ((FadeOutLayout) view).getResourceIdSet().getCommand();
		GridListAdapter.startDrag(adapter, new DragBoxShadowBuilder(holder.itemView), view);
		// Returning false leaves the long click unconsumed.
		return false;
	}

	/**
	 * The grid's drag events (moved here from DragHandler's mode 0, which only this holder built).
	 * The actions checked are the DragEvent constants 1 (started), 4 (ended) and 5 (entered);
	 * every other action returns false.
	 */
	private boolean onItemDrag(View view, DragEvent dragEvent) {
		GridListAdapter adapter2 = this.adapter;
		HashMap hashMap = adapter2.positionMap;
		int action2 = dragEvent.getAction();
		if (action2 != 1) {
			if (action2 != 4) {
				if (action2 != 5) {
					return false;
				}
				Log.i("MoreGridListAdapter", "ACTION_DRAG_ENTERED");
				if ((view instanceof FadeOutLayout) && (dragEvent.getLocalState() instanceof FadeOutLayout)) {
					Rect rect = new Rect();
					((FadeOutLayout) dragEvent.getLocalState()).getGlobalVisibleRect(rect);
					Rect rect2 = new Rect();
					view.getGlobalVisibleRect(rect2);
					FadeOutLayout fadeOutLayout = (FadeOutLayout) view;
					CameraCommand mode = fadeOutLayout.getResourceIdSet().getCommand();
					// get autoboxes the index to Integer, matching the keys put at drag start; an
					// index never recorded gives null and the move goes ahead.
					Point point = (Point) hashMap.get(adapter2.items.indexOf(mode));
					if (point != null) {
						Log.i("MoreGridListAdapter", "isPositionChanging : " + fadeOutLayout.getResourceIdSet().getCommand() + ", target x " + rect2.centerX() + ", EntryThreshold " + adapter2.entryThreshold);
						// With items 200 wide the threshold is 100. A recorded center at x 300 and
						// a current center at 450 differ by 150, so the enter is ignored because
						// the item is still sliding after an earlier move.
						if (Math.abs(rect2.centerX() - point.x) > adapter2.entryThreshold) {
							Log.i("MoreGridListAdapter", "return isPositionChanging");
							return false;
						}
					}
					MoreGridListView moreGridListView = adapter2.gridView;
					CameraCommand command = fadeOutLayout.getResourceIdSet().getCommand();
					CameraCommand command2 = ((FadeOutLayout) dragEvent.getLocalState()).getResourceIdSet().getCommand();
					// Entering the dragged item's own view does nothing.
					if (command != command2) {
						Optional.ofNullable(moreGridListView.getAdapter()).ifPresent(new DispatchConsumer(moreGridListView, 24, command, command2));
					} else {
						moreGridListView.getClass();
					}
				}
			} else {
				Log.i("MoreGridListAdapter", "ACTION_DRAG_ENDED");
				// Clears the hidden command so items bound after this are shown again.
				adapter2.lastCommand = CameraCommand.EMPTY;
			}
		} else {
			// Every item with this listener gets the start event, so each records its own center
			// under its current index; all of them share one entryThreshold, the last one written.
			Log.i("MoreGridListAdapter", "ACTION_DRAG_STARTED");
			Rect rect3 = new Rect();
			view.getGlobalVisibleRect(rect3);
			FadeOutLayout fadeOutLayout2 = (FadeOutLayout) view;
			CameraCommand mode2 = fadeOutLayout2.getResourceIdSet().getCommand();
			int indexOf = adapter2.items.indexOf(mode2);
			adapter2.entryThreshold = rect3.width() / 2;
			hashMap.put(Integer.valueOf(indexOf), new Point(rect3.centerX(), rect3.centerY()));
		}
		return true;
	}
}
