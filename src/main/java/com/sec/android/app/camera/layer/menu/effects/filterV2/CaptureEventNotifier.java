/*
 * Click listener bound to a list view holder that forwards each click either to a download
 * dispatch or to an image picker dispatch, depending on the case index.
 */
package com.sec.android.app.camera.layer.menu.effects.filterV2;

import android.view.View;

public final class CaptureEventNotifier implements View.OnClickListener {
    public final int caseIndex;
    public final FilterListV2Adapter.ViewHolder holder;

    public CaptureEventNotifier(FilterListV2Adapter.ViewHolder viewHolder, int i) {
        this.caseIndex = i;
        this.holder = viewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.caseIndex;
        FilterListV2Adapter.ViewHolder viewHolder = this.holder;
        switch (i) {
            // The stored holder is downcast to the subtype its case needs: index 0 requires an
            // InvisibleEndViewHolder, any other index an InvisibleStartViewHolder, otherwise
            // ClassCastException.
            case 0:
                ((FilterListV2Adapter.InvisibleEndViewHolder) viewHolder).dispatchDownloadClick(view);
                return;
            default:
                ((FilterListV2Adapter.InvisibleStartViewHolder) viewHolder).dispatchImagePickerClick(view);
                return;
        }
    }
}
