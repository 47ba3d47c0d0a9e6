package app.listeners;

import android.os.SystemClock;
import android.view.DragEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.camera.settings.CameraCommand;
import app.camera2.VoiceAssistantManager;
import app.ui.fade.FadeOutLayout;
import morelist.MoreListAdapter;

import com.sec.android.app.camera.R;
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
								Optional.ofNullable(moreLinearListView.getAdapter()).ifPresent(listAdapter -> moveCommand(moreLinearListView, targetCommand, draggedCommand, listAdapter));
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

	/**
	 * Moves the dragged command to the target command's place in the list's adapter, or inserts it
	 * there when the list does not hold it yet (was core2.node.DispatchConsumer opcode 26, built
	 * only here).
	 */
	static void moveCommand(MoreLinearListView moreLinearListView, CameraCommand cameraCommand3, CameraCommand cameraCommand4, Object obj) {
		MoreListAdapter moreListAdapter = (MoreListAdapter) obj;
		int indexOf3 = moreListAdapter.items.indexOf(cameraCommand3);
		// If the anchor command is not in this adapter, nothing changes and nothing is
		// announced.
		if (indexOf3 != -1) {
			MoreListAdapter moreListAdapter2 = moreLinearListView.getAdapter();
			// A command not yet in the list view's adapter is inserted at the anchor
			// position, and only if this adapter does not already hold it.
			if (moreListAdapter2 == null || !moreListAdapter2.items.contains(cameraCommand4)) {
				if (!moreListAdapter.items.contains(cameraCommand4)) {
					moreListAdapter.items.add(indexOf3, cameraCommand4);
					moreListAdapter.selectedPosition = indexOf3;
					moreListAdapter.notifyItemInserted(indexOf3);
				}
			} else {
				int indexOf4 = moreListAdapter.items.indexOf(cameraCommand4);
				// The dragged command takes the target's place. For example, moving from 2
				// to anchor 5 lands at 5.
				if (indexOf4 != indexOf3) {
					long uptimeMillis = SystemClock.uptimeMillis();
					// Ignore moves that come too quickly after the last one
					if (uptimeMillis - moreLinearListView.timestamp >= 150) {
						moreLinearListView.timestamp = uptimeMillis;
						if (indexOf4 != indexOf3) {
							moreListAdapter.items.add(indexOf3, (CameraCommand) moreListAdapter.items.remove(indexOf4));
							moreListAdapter.selectedPosition = indexOf3;
						}
						moreListAdapter.notifyItemMoved(indexOf4, indexOf3);
					} else {
						return;
					}
				}
			}
			// The spoken position is one-based, so a command at index 4 is announced as
			// position 5.
			VoiceAssistantManager.speakNow(moreLinearListView.getContext(), moreLinearListView.getResources().getString(R.string.more_moved_to_mode_list_position, new Object[]{Integer.valueOf(indexOf3 + 1)}));
		}
	}
}
