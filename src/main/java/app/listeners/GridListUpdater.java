/*
 * Refreshes a grid list adapter and tells the owning view's empty listener whether the list has
 * any items.
 */
package app.listeners;

import com.sec.android.app.camera.shootingmode.more.gridlist.MoreGridListView;

import java.util.function.Consumer;

// Mode 0 only shows the help text for an empty list; other modes refresh the list and toggle the help text.
public final class GridListUpdater implements Consumer {
    /**
     * Supplies the listEmptyListener checked on each accept. That listener may be null, in which
     * case no callback fires.
     */
    public final MoreGridListView gridListView;
    public final int mode;

    public GridListUpdater(final MoreGridListView gridListView, final int n) {
        this.mode = n;
        this.gridListView = gridListView;
    }

    @Override
    public final void accept(final Object o) {
        // The default branch is written first, but Java still matches case 0 before falling back
        // to it.
        switch (mode) {
            default: {
                final GridListAdapter gridListAdapter = (GridListAdapter) o;
                final MoreGridListView listView = this.gridListView;
                final int n = MoreGridListView.initialValue;
                // After the refresh, an adapter with zero items calls onListEmpty, and any other
                // size calls onNotListEmpty.
                gridListAdapter.notifyDataSetChanged();
                if (listView.listEmptyListener != null) {
                    if (gridListAdapter.items.size() == 0) {
                        listView.listEmptyListener.onListEmpty();
                    } else {
                        listView.listEmptyListener.onNotListEmpty();
                    }
                }
                break;
            }
            case 0: {
                final GridListAdapter gridListAdapter2 = (GridListAdapter) o;
                final MoreGridListView listView = this.gridListView;
                final int n2 = MoreGridListView.initialValue;
                // Mode 0 neither notifies the adapter nor reports a non-empty list, so a listener
                // already told the list is empty is not told otherwise here.
                if (gridListAdapter2.items.size() == 0 && listView.listEmptyListener != null) {
                    listView.listEmptyListener.onListEmpty();
                }
            }
        }
    }
}
