/*
 * Click listener that forwards a click and its view to the stored view holder, as either an item
 * click or a delete click.
 */
package com.sec.android.app.camera.layer.menu.effects.filterV2;

import android.view.View;

public final class ClientCallback implements View.OnClickListener {
    public final int caseIndex;
    public final FilterListV2Adapter.ViewHolder holder;

    public ClientCallback(FilterListV2Adapter.ViewHolder viewHolder, int i) {
        this.caseIndex = i;
        this.holder = viewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.caseIndex;
        FilterListV2Adapter.ViewHolder viewHolder = this.holder;
        switch (i) {
            case 0:
                viewHolder.dispatchItemClick(view);
                return;
            // Every index except 0 becomes a delete click, so only 0 selects the item click path.
            default:
                viewHolder.dispatchDeleteClick(view);
                return;
        }
    }
}
