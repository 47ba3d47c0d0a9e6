/*
 * Runnable that restores the floating button's parts after a hide. Type 0 sets the remove button
 * to GONE and its alpha back to 1. Any other type sets the shutter button's alpha back to 1.
 */
package app.camera.floatingshutter;

import com.sec.android.app.camera.layer.lanroria.floatingshutterbutton.FloatingShutterButtonView;

public final class FloatingShutterHideAction
    implements Runnable {

    public final int type;

    public final FloatingShutterButtonView view;

    public FloatingShutterHideAction(FloatingShutterButtonView view, int type) {
        this.type = type;
        this.view = view;
    }

    @Override
    public void run() {
        switch (this.type) {
            default:
                var _view = this.view;
                _view.binding.shutterButton.setAlpha(1.0f);
                return;
            case 0:
                _view = this.view;
                _view.binding.removeButton.setVisibility(8);
                _view.binding.removeButton.setAlpha(1.0f);
        }
    }
}
