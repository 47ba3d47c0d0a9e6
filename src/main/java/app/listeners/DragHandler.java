package app.listeners;

import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;
import android.view.DragEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.camera.settings.CameraCommand;
import app.ui.fade.FadeOutLayout;
import morelist.MoreListAdapter;

import com.samsung.android.camera.core2.node.DispatchConsumer;
import com.sec.android.app.camera.shootingmode.more.gridlist.MoreGridListView;
import com.sec.android.app.camera.shootingmode.more.linearlist.MoreLinearListView;

import java.util.HashMap;
import java.util.Optional;

/**
 * One listener type serves two lists. Mode 0 drives the grid adapter and any other mode drives the
 * linear list adapter. The actions checked are the DragEvent constants 1 (started), 4 (ended) and
 * 5 (entered); every other action returns false.
 */
public final class DragHandler implements View.OnDragListener {
	public final int mode;

	public final RecyclerView.Adapter adapter;

	public DragHandler(int mode, RecyclerView.Adapter adapter) {
		this.mode = mode;
		this.adapter = adapter;
	}

	@Override
	public final boolean onDrag(View view, DragEvent dragEvent) {
		switch (this.mode) {
			case 0:
				GridListAdapter adapter2 = (GridListAdapter) this.adapter;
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
							// positionMap is keyed by the item's index in items and holds the cell
							// center recorded when the drag started.
							Point point = (Point) hashMap.get(adapter2.items.indexOf(mode));
							if (point != null) {
								Log.i("MoreGridListAdapter", "isPositionChanging : " + fadeOutLayout.getResourceIdSet().getCommand() + ", target x " + rect2.centerX() + ", EntryThreshold " + adapter2.entryThreshold);
								// A hovered cell whose center is more than entryThreshold away
								// horizontally from its recorded center is still moving, so the
								// entry is ignored. For example, a 200 px cell gives a threshold
								// of 100, and a center shifted by 150 px is skipped.
								if (Math.abs(rect2.centerX() - point.x) > adapter2.entryThreshold) {
									Log.i("MoreGridListAdapter", "return isPositionChanging");
									return false;
								}
							}
							MoreGridListView moreGridListView = adapter2.gridView;
							CameraCommand command = fadeOutLayout.getResourceIdSet().getCommand();
							CameraCommand command2 = ((FadeOutLayout) dragEvent.getLocalState()).getResourceIdSet().getCommand();
							// A move is only dispatched when the hovered item differs from the
							// dragged one.
							if (command != command2) {
								Optional.ofNullable(moreGridListView.getAdapter()).ifPresent(new DispatchConsumer(moreGridListView, 24, command, command2));
							} else {
								moreGridListView.getClass();
							}
						}
					} else {
						Log.i("MoreGridListAdapter", "ACTION_DRAG_ENDED");
						// Clearing lastCommand lets bindItem show the dragged item's cell again.
						adapter2.lastCommand = CameraCommand.EMPTY;
					}
				} else {
					Log.i("MoreGridListAdapter", "ACTION_DRAG_STARTED");
					Rect rect3 = new Rect();
					view.getGlobalVisibleRect(rect3);
					FadeOutLayout fadeOutLayout2 = (FadeOutLayout) view;
					CameraCommand mode2 = fadeOutLayout2.getResourceIdSet().getCommand();
					int indexOf = adapter2.items.indexOf(mode2);
					// ACTION_DRAG_STARTED reaches every item with this listener, so each item
					// records its own center. Each one also overwrites the shared threshold with
					// half its own width.
					adapter2.entryThreshold = rect3.width() / 2;
					hashMap.put(Integer.valueOf(indexOf), new Point(rect3.centerX(), rect3.centerY()));
				}
				return true;
			default:
				MoreListAdapter adapter = (MoreListAdapter) this.adapter;
				int action = dragEvent.getAction();
				if (action != 1) {
					if (action != 4) {
						if (action != 5) {
							return false;
						}
						if ((view instanceof FadeOutLayout) && (dragEvent.getLocalState() instanceof FadeOutLayout)) {
							MoreLinearListView moreLinearListView = adapter.listView;
							CameraCommand targetCommand = ((FadeOutLayout) view).getResourceIdSet().getCommand();
							CameraCommand draggedCommand = ((FadeOutLayout) dragEvent.getLocalState()).getResourceIdSet().getCommand();
							if (targetCommand != draggedCommand) {
								Optional.ofNullable(moreLinearListView.getAdapter()).ifPresent(new DispatchConsumer(moreLinearListView, 26, targetCommand, draggedCommand));
							} else {
								moreLinearListView.getClass();
							}
						}
					} else {
						// The linear list drops its selection when any drag ends.
						adapter.selectedPosition = -1;
					}
				}
				return true;
		}
	}
}
