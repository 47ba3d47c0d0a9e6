/*
 * A stateless Consumer whose selector picks the action. Selectors 0 to 2 each cancel one kind of
 * the list animator's view animations for the given holder. Selector 3 clears an adapter. Any
 * other value cancels a ViewPropertyAnimator. The argument's type must match the selector, because
 * a mismatch only throws a ClassCastException when accept runs.
 */
package com.sec.android.app.camera.layer.keyscreen.zoom.lenslist;

import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.function.Consumer;

public final class ViewHolderActionConsumer implements Consumer {
    public final int selector;

    public ViewHolderActionConsumer(int i) {
        this.selector = i;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.selector) {
            case 0:
                ZoomLensListView.CustomAnimator.cancelViewAnimations((RecyclerView.ViewHolder) obj);
                return;
            case 1:
                ZoomLensListView.CustomAnimator.cancelPendingViewAnimations((RecyclerView.ViewHolder) obj);
                return;
            case 2:
                ZoomLensListView.CustomAnimator.cancelRemoveViewAnimations((RecyclerView.ViewHolder) obj);
                return;
            case 3:
                ZoomLensListView.clearAdapter((ZoomLensListAdapter) obj);
                return;
            default:
                ((ViewPropertyAnimator) obj).cancel();
                return;
        }
    }
}
