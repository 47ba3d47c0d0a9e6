package app.listeners;

import android.view.DragEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.camera.settings.CameraCommand;
import app.ui.fade.FadeOutLayout;
import morelist.MoreListAdapter;

import com.samsung.android.camera.core2.node.DispatchConsumer;
import com.sec.android.app.camera.shootingmode.more.linearlist.MoreLinearListView;

import java.util.Optional;

/**
 * Drives the linear list adapter (the grid items' drag handling stands in app.listeners'
 * ItemViewHolder, the only builder of the old mode 0). The actions checked are the DragEvent
 * constants 1 (started), 4 (ended) and 5 (entered); every other action returns false.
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
							CameraCommand targetCommand = ((FadeOutLayout) view).getResourceIdSet().getImage();
							CameraCommand draggedCommand = ((FadeOutLayout) dragEvent.getLocalState()).getResourceIdSet().getImage();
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
