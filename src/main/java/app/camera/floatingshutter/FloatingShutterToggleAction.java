/*
 * Runnable for the floating button's remove flow. Type 0 hides the remove button, restores its
 * alpha, and speaks the button's title and the off text joined by a comma. Any other type resets
 * the saved position through the view's presenter, which must be a FloatingShutterController. It
 * then restores the shutter button's alpha and scale to 1.
 */
package app.camera.floatingshutter;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.lanroria.floatingshutterbutton.FloatingShutterButtonView;

import app.camera2.VoiceAssistantManager;

public final class FloatingShutterToggleAction
    implements Runnable {

    public final int type;

    public final FloatingShutterButtonView view;

    public FloatingShutterToggleAction(FloatingShutterButtonView view, int type) {
        this.type = type;
        this.view = view;
    }

    @Override
    public void run() {
        switch (this.type) {
            default:
                var _view = this.view;
                ((FloatingShutterController) _view.presenter).resetPosition();
                _view.binding.shutterButton.setAlpha(1.0f);
                _view.binding.shutterButton.setScaleX(1.0f);
                _view.binding.shutterButton.setScaleY(1.0f);
                return;
            // Case 0 only leaves the switch and falls through to the code after it.
            case 0:
        }

        var _view = this.view;
        _view.binding.removeButton.setVisibility(8);
        _view.binding.removeButton.setAlpha(1.0f);
        var _statusText = _view.getResources().getString(R.string.Title_FloatingShutterButton);
        var _value = _view.getResources().getString(R.string.toast_off);
        VoiceAssistantManager.speakDelayed(_view.getContext(), _statusText + ", " + _value);
    }
}
