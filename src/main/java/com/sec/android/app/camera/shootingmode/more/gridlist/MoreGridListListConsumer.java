/*
 * Sends each accepted value to one of three static routines, chosen by type. The type also decides
 * how the stored target and the accepted argument are cast.
 */
package com.sec.android.app.camera.shootingmode.more.gridlist;

import java.util.ArrayList;
import java.util.function.Consumer;

public final class MoreGridListListConsumer implements Consumer {
    public final int type;
    /**
     * Holds a MoreGridListPresenter when type is 0 or 1, and an ArrayList for any other type.
     */
    public final Object target;

    public MoreGridListListConsumer(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int type = this.type;
        Object target = this.target;
        // Types 0 and 1 expect a String[] argument, and other types expect a MoreGridListAdapter,
        // so a mismatched argument throws ClassCastException.
        switch (type) {
            case 0:
                MoreGridListPresenter.addGridShootingMode((MoreGridListPresenter) target, (String[]) obj);
                return;
            case 1:
                MoreGridListPresenter.loadLaunchCount((MoreGridListPresenter) target, (String[]) obj);
                return;
            default:
                MoreGridListView.runResetAdapterData((ArrayList) target, (MoreGridListAdapter) obj);
                return;
        }
    }
}
