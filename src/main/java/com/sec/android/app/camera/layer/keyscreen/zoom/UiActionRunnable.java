package com.sec.android.app.camera.layer.keyscreen.zoom;


import com.sec.android.app.camera.layer.menu.effects.manager.LiveThumbnailPreviewManager;

/**
 * Runs one of several UI actions on a single target, chosen by actionId when constructed. Both
 * fields are final, so an instance always performs the same action on the same object.
 */
public final class UiActionRunnable implements Runnable {
    public final int actionId;
    public final Object target;

    /**
     * The object comes first and the id second. The target's type is not checked here. If it does
     * not match the type the chosen case casts to, ClassCastException is thrown only when run()
     * executes.
     */
    public UiActionRunnable(Object obj, int i) {
        this.actionId = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Id 7, the only one built (the live thumbnail manager, after new filter ids), sends the
        // last grid of effect thumbnails to the listener again. The other actions run in their
        // own classes; any other id does nothing.
        switch (this.actionId) {
            case 7:
                LiveThumbnailPreviewManager.invokeNotifyEffectThumbnailListener((LiveThumbnailPreviewManager) this.target);
                return;
            default:
                return;
        }
    }
}
