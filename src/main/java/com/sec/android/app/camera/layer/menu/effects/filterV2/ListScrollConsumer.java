/*
 * Adapts two ListScrollListener actions on an InvisibleEndViewHolder to a Consumer. The stored
 * action id picks the static method that gets the listener and the holder.
 */
package com.sec.android.app.camera.layer.menu.effects.filterV2;

import java.util.function.Consumer;

public final class ListScrollConsumer implements Consumer {
    // Selects which ListScrollListener action accept() performs
    public final int actionId;
    public final FilterMenuV2View.ListScrollListener listener;

    public ListScrollConsumer(FilterMenuV2View.ListScrollListener listScrollListener, int i) {
        this.actionId = i;
        this.listener = listScrollListener;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int i = this.actionId;
        FilterMenuV2View.ListScrollListener listScrollListener = this.listener;
        // The cast runs before the switch, so every id needs an InvisibleEndViewHolder. Any other
        // argument throws ClassCastException, even for an unused branch.
        FilterListV2Adapter.InvisibleEndViewHolder holder = (FilterListV2Adapter.InvisibleEndViewHolder) obj;
        switch (i) {
            case 0:
                // Id 0 shows the download button check; every other id hides it.
                FilterMenuV2View.ListScrollListener.invokeShowDownloadButtonCheck(listScrollListener, holder);
                return;
            default:
                FilterMenuV2View.ListScrollListener.invokeHideDownloadButtonCheck(listScrollListener, holder);
                return;
        }
    }
}
