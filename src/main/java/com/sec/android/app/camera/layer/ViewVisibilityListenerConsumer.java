package com.sec.android.app.camera.layer;

import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;

import java.util.function.Consumer;

/**
 * Forwards a view visibility change to the listener that its owner keeps for the view.
 */
public final class ViewVisibilityListenerConsumer implements Consumer {
    /**
     * The owner that built this consumer (10 is VideoPresenter, the one built); every owner hands
     * the event on the same way.
     */
    public final int targetType;
    public final boolean visible;
    public final ViewVisibilityEventManager.ViewId viewId;

    /**
     * The arguments are the view id, then the visibility flag, then the target type. The fields
     * are assigned in a different order, so follow the parameter names, not the field order.
     */
    public ViewVisibilityListenerConsumer(ViewVisibilityEventManager.ViewId viewId, boolean z, int i) {
        this.targetType = i;
        this.viewId = viewId;
        this.visible = z;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // The argument must be a VisibilityChangeListener. Any other type fails with
        // ClassCastException here, when the event is delivered, not when this object is built.
        ((ViewVisibilityEventManager.VisibilityChangeListener) obj).onVisibilityChanged(this.viewId, this.visible);
    }
}
