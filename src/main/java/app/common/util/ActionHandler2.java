/*
 * Runs the delayed long-press message for the center button on the looper it is given. In mode 0
 * the target is a LongPressHandler. A message with what 1 that arrives while that handler is still
 * PREPARED marks it FINISHED and asks the settings manager to release the other gesture handlers.
 * It then forwards a shutter long press to the settings manager reached through the center
 * button's controller. Other modes ignore every message.
 */
package app.common.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.camera.settings.InputEventType;

import com.sec.android.app.camera.layer.keyscreen.centerbutton.CenterButtonView;

/**
 * Handler on the given looper; mode 0 handles a LongPressHandler's messages, and any other mode
 * none.
 */
public final class ActionHandler2 extends Handler {
    public final int mode;
    public final Object target;

    public ActionHandler2(Object obj, Looper looper, int mode) {
        super(looper);
        this.mode = mode;
        this.target = obj;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message msg) {
        int what = msg.what;
        Object obj = this.target;

        switch (mode) {
            case 0:
                LongPressHandler longPressHandler = (LongPressHandler) obj;

                // The PREPARED check drops a message that fires after the handler has already left
                // that state, for example after a reset or an earlier finish.
                if (what == 1 && longPressHandler.state == TouchState.PREPARED) {
                    longPressHandler.state = TouchState.FINISHED;
                    longPressHandler.presenter.releaseOtherHandles(longPressHandler);

                    CenterButtonView centerButtonView = (CenterButtonView) longPressHandler.centerButton;
                    ((CenterButtonController) centerButtonView.presenter).presenter
                            .onShutterLongPress(InputEventType.VIEW_CLICK);
                }
                break;
            default:
                return;
        }
    }
}
