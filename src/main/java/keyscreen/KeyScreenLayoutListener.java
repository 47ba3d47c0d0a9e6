/*
 * Runs a one-off setup on a KeyScreenLayerView2 after layout and then unregisters itself. Kind 0
 * sets the initial button backgrounds from value, and any other kind asks the view to show its
 * center button with value.
 */
package keyscreen;

import android.view.ViewTreeObserver;

import com.sec.android.app.camera.layer.keyscreen.KeyScreenLayerView2;

public final class KeyScreenLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final int kind;
    public final KeyScreenLayerView2 view;
    public final int value;

    public KeyScreenLayoutListener(KeyScreenLayerView2 view, int value, int kind) {
        this.kind = kind;
        this.view = view;
        this.value = value;
    }

    @Override
    public final void onGlobalLayout() {
        switch (kind) {
            case 0:
                KeyScreenLayerView2 view = this.view;
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                view.setInitialButtonsBackground(value);
                break;
            default:
                KeyScreenLayerView2 view2 = this.view;
                // Removal goes through the center button's observer, so for kinds other than 0 the
                // listener must be registered there to be dropped after one call.
                view2.getCenterButton().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                view2.tryShowCenterButton(value);
                break;
        }
    }
}
