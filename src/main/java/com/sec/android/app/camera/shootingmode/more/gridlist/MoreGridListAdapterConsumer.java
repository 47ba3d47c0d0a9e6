/*
 * Wraps a MoreGridListView and a numeric selector as a Consumer. When it is given a
 * MoreGridListAdapter, it passes both the view and the adapter to one of two static
 * MoreGridListView routines.
 */
package com.sec.android.app.camera.shootingmode.more.gridlist;

import java.util.function.Consumer;

public final class MoreGridListAdapterConsumer implements Consumer {
    public final int type;
    public final MoreGridListView view;

    public MoreGridListAdapterConsumer(MoreGridListView moreGridListView, int type) {
        this.type = type;
        this.view = moreGridListView;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int type = this.type;
        MoreGridListView moreGridListView = this.view;
        // An argument that is not a MoreGridListAdapter throws ClassCastException here, before the
        // switch runs.
        MoreGridListAdapter moreGridListAdapter = (MoreGridListAdapter) obj;
        switch (type) {
            case 0:
                MoreGridListView.runRefreshList(moreGridListView, moreGridListAdapter);
                return;
            // Every type other than 0, for example 1 or -5, goes to the empty-listener routine.
            default:
                MoreGridListView.runSetListEmptyListener(moreGridListView, moreGridListAdapter);
                return;
        }
    }
}
