/*
 * Routes touches on PiP views to the panel's handlers. Kinds 0 and 1 return the handler's result,
 * so they can consume the event. Other kinds call handlePipTouch but return false, leaving the
 * event to the view's own handling.
 */
package app.camera.pip;

import android.view.MotionEvent;
import android.view.View;

public final class PipTouchListener implements View.OnTouchListener {
    public final int kind;
    public final MultiRecordingView panel;

    public PipTouchListener(MultiRecordingView panel, int kind) {
        this.kind = kind;
        this.panel = panel;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (kind) {
            case 0:
                return panel.handlePipTouch(v, event);
            case 1:
                return MultiRecordingView.handleDrawerTouch(panel, v, event);
            case 2:
                panel.handlePipTouch(v, event);
                break;
            default:
                panel.handlePipTouch(v, event);
                break;
        }
        return false;
    }
}
