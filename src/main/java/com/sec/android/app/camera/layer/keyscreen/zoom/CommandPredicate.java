/*
 * Tests an object against the command id captured at construction, with the action id picking
 * which static check receives the pair; it suits filtering streams of zoom values or list
 * adapters.
 */
package com.sec.android.app.camera.layer.keyscreen.zoom;

import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.shootingmode.more.linearlist.MoreLinearListAdapter;
import com.sec.android.app.camera.shootingmode.more.linearlist.MoreLinearListView;

import java.util.function.Predicate;

public final class CommandPredicate implements Predicate {
    public final int actionId;
    public final CommandId commandId;

    public CommandPredicate(CommandId commandId, int i) {
        this.actionId = i;
        this.commandId = commandId;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        // Id 0 expects an Integer, and every other id expects a MoreLinearListAdapter: id 1 goes
        // to containsForMove and the rest to containsForRemoval. An argument of any other type
        // throws ClassCastException at the cast.
        switch (this.actionId) {
            case 0:
                return ZoomPresenter.matchesZoomValue(this.commandId, (Integer) obj);
            case 1:
                return MoreLinearListView.containsForMove(this.commandId, (MoreLinearListAdapter) obj);
            default:
                return MoreLinearListView.containsForRemoval(this.commandId, (MoreLinearListAdapter) obj);
        }
    }
}
