/*
 * Consumer applied to each ViewId of a set: with mode 0 it removes the stored listener from that
 * view's listener list in the manager, and with any other mode it adds the listener to that list.
 * Adding never checks for duplicates, so applying it twice to the same view stores the listener
 * twice.
 */
package com.sec.android.app.camera.layer;

import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;

import java.util.function.Consumer;

public final class ViewVisibilityConsumer implements Consumer {
    public final int mode;
    public final ViewVisibilityEventManagerImpl viewModel;
    public final ViewVisibilityEventManager.VisibilityChangeListener pellicle;

    /**
     * The manager comes first, the listener second and the mode last; mode 0 means unregister.
     */
    public ViewVisibilityConsumer(ViewVisibilityEventManagerImpl viewVisibilityEventManagerImpl, ViewVisibilityEventManager.VisibilityChangeListener visibilityChangeListener, int i) {
        this.mode = i;
        this.viewModel = viewVisibilityEventManagerImpl;
        this.pellicle = visibilityChangeListener;
    }

    @Override
    public final void accept(Object obj) {
        // The raw Consumer receives Object, so an element that is not a ViewId throws
        // ClassCastException at this cast.
        if (this.mode != 0) {
            ViewVisibilityEventManagerImpl.registerListenerLambda(this.viewModel, this.pellicle, (ViewVisibilityEventManager.ViewId) obj);
        } else {
            ViewVisibilityEventManagerImpl.unregisterListenerLambda(this.viewModel, this.pellicle, (ViewVisibilityEventManager.ViewId) obj);
        }
    }
}
