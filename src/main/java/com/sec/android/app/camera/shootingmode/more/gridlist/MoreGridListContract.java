/*
 * Declares the MVP pair for the grid list: the view shows the adapter and item decoration, and the
 * presenter handles setup, clicks, drag reset and span changes.
 */
package com.sec.android.app.camera.shootingmode.more.gridlist;

import com.sec.android.app.camera.interfaces.BaseContract;
import com.sec.android.app.camera.interfaces.CommandId;

import java.util.ArrayList;

public interface MoreGridListContract {

    interface View extends BaseContract.View<Presenter> {
        void setAdapter(MoreGridListAdapter GridListAdapter);

        void setItemDecoration(int spanCount);

        void refreshItemDecoration(int itemMinMargin, int itemCount);

        void refreshList();

        void resetAdapterData(ArrayList<CommandId> arrayList);
    }

    /**
     * The presenter hears span-count changes, and the view rebuilds decoration through
     * setItemDecoration and refreshItemDecoration.
     */
    interface Presenter extends BaseContract.Presenter {
        void onInitialize();

        void onItemClick(CommandId commandId);

        void onResetDrag(String name);

        void onRefreshList();

        void onSpanCountChanged(int spanCount);
    }
}
