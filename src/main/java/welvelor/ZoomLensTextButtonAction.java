/*
 * Runnable that performs one of two actions on a lens text button, chosen by the code given at
 * construction. Code 0 hides the binding's view, and any other code calls translateText.
 */
package welvelor;

import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomLensTextButton;

public final class ZoomLensTextButtonAction implements Runnable {
    public final int action;
    public final ZoomLensTextButton button;

    public ZoomLensTextButtonAction(ZoomLensTextButton button,
                                    int action) {
        this.action = action;
        this.button = button;
    }

    @Override
    public void run() {
        switch (action) {
            case 0:
                ZoomLensTextButton button = this.button;
                // 4 is View.INVISIBLE, so the view stops drawing but still takes its layout space.
                button.binding.view.setVisibility(4);
                return;
            default:
                this.button.translateText();
        }
    }
}
