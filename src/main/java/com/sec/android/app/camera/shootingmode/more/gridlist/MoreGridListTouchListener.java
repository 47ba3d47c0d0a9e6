/*
 * Lets one touch listener serve a grid item's ViewHolder in two roles. Each touch goes to the
 * holder's item-touch routine or its edit-mode-touch routine, according to type.
 */
package com.sec.android.app.camera.shootingmode.more.gridlist;

import android.view.MotionEvent;
import android.view.View;

public final class MoreGridListTouchListener implements View.OnTouchListener {
    public final int type;
    public final MoreGridListAdapter.ViewHolder viewHolder;

    public MoreGridListTouchListener(MoreGridListAdapter.ViewHolder viewHolder, int type) {
        this.type = type;
        this.viewHolder = viewHolder;
    }

    /**
     * The chosen routine's boolean is returned straight to Android, where true marks the touch
     * event as consumed.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int type = this.type;
        MoreGridListAdapter.ViewHolder viewHolder = this.viewHolder;
        switch (type) {
            case 0:
                return MoreGridListAdapter.ViewHolder.onItemTouch(viewHolder, view, motionEvent);
            // Any type other than 0 selects edit-mode handling.
            default:
                return MoreGridListAdapter.ViewHolder.onEditModeTouch(viewHolder, view, motionEvent);
        }
    }
}
