/*
 * Turns the custom item animator's per-holder steps into Consumers that can be passed to forEach
 * over holders. Selector 0 starts the hide animation, 1 starts the move animation, and any other
 * value starts the show animation, each on the animator given here. Every argument must be a
 * RecyclerView.ViewHolder.
 */
package com.sec.android.app.camera.layer.keyscreen.zoom.lenslist;

import androidx.recyclerview.widget.RecyclerView;

import java.util.function.Consumer;

public final class ViewHolderConsumer implements Consumer {

    public final ZoomLensListView.CustomAnimator animator;
    public final int selector;

    public ViewHolderConsumer(ZoomLensListView.CustomAnimator customAnimator, int i) {
        this.selector = i;
        this.animator = customAnimator;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.selector) {
            case 0:
                ZoomLensListView.CustomAnimator.startHideAnimationFor(this.animator, (RecyclerView.ViewHolder) obj);
                return;
            case 1:
                ZoomLensListView.CustomAnimator.startMoveAnimationFor(this.animator, (RecyclerView.ViewHolder) obj);
                return;
            default:
                ZoomLensListView.CustomAnimator.startShowAnimationFor(this.animator, (RecyclerView.ViewHolder) obj);
                return;
        }
    }
}
