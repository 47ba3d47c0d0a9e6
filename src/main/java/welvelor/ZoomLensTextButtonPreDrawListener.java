/*
 * Pre-draw listener that refreshes the lens text button's stroke scale before each draw. It never
 * removes itself, so it runs on every pre-draw while registered.
 */
package welvelor;

import android.view.ViewTreeObserver;

import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomLensTextButton;

public final class ZoomLensTextButtonPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final ZoomLensTextButton button;

    public ZoomLensTextButtonPreDrawListener(ZoomLensTextButton button) {
        this.button = button;
    }

    @Override
    public boolean onPreDraw() {
        int i = ZoomLensTextButton.DEFAULT_ZOOM;
        button.updateStrokeScale();
        // Returning true lets the pending draw go ahead.
        return true;
    }
}
