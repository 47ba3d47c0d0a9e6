/*
 * Routes a click to the view holder: type 0 goes to handleItemClick, and any other type goes to
 * handleDeleteClick, passing the clicked view.
 */
package com.sec.android.app.camera.layer.menu.effects.abstraction;

import android.view.View;

public final class ViewHolderClickListener implements View.OnClickListener {
    public final int type;
    public final AbstractFilterListAdapter.ViewHolder holder;

    /**
     * The type is chosen once here, so each listener instance serves only one of the two actions.
     */
    public ViewHolderClickListener(AbstractFilterListAdapter.ViewHolder viewHolder, int type) {
        this.type = type;
        this.holder = viewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int type = this.type;
        AbstractFilterListAdapter.ViewHolder viewHolder = this.holder;
        switch (type) {
            case 0:
                viewHolder.handleItemClick(view);
                return;
            default:
                viewHolder.handleDeleteClick(view);
                return;
        }
    }
}
