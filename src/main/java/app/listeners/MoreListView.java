/*
 * View contract taking a grid adapter and a decoration span count.
 */
package app.listeners;

import app.camera.settings.PresentableView;

public interface MoreListView extends PresentableView {
	void setAdapter(GridListAdapter gridListAdapter);

	void setItemDecoration(int spanCount);
}
