/*
 * Packages one deferred FloatingShutterButtonView action as a Runnable, with kind choosing the
 * static helper that runs on the stored object.
 */
package com.sec.android.app.camera.layer.lanroria.floatingshutterbutton;

public final /* synthetic */ class ViewActionRunnable implements Runnable {
    public final /* synthetic */ int kind;
    public final /* synthetic */ Object view;

    public /* synthetic */ ViewActionRunnable(Object obj, int i) {
        this.kind = i;
        this.view = obj;
    }

    @Override
    public final void run() {
        // Kinds 0 to 3 need view to be a FloatingShutterButtonView, and any other kind needs a
        // GestureListener. A mismatched pair throws ClassCastException when run.
        switch (this.kind) {
            case 0:
                FloatingShutterButtonView.hideHideButton((FloatingShutterButtonView) this.view);
                return;
            case 1:
                FloatingShutterButtonView.resetButtonAlpha((FloatingShutterButtonView) this.view);
                return;
            case 2:
                FloatingShutterButtonView.hideHideButtonWithAnnouncement((FloatingShutterButtonView) this.view);
                return;
            case 3:
                FloatingShutterButtonView.resetFloatingButtonAfterRemoval((FloatingShutterButtonView) this.view);
                return;
            default:
                FloatingShutterButtonView.GestureListener.prepareLayoutOnLongPress((FloatingShutterButtonView.GestureListener) this.view);
                return;
        }
    }
}
