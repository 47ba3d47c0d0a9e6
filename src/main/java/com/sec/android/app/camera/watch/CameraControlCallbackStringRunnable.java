/*
 * Runnable that passes a stored string to a CameraControlAidlCallback: code 0 sets the timer state
 * from the text, and any other code sets the flash state.
 */
package com.sec.android.app.camera.watch;

public final class CameraControlCallbackStringRunnable implements Runnable
{
    public final int type;
    public final CameraControlAidlCallback callback;
    public final String text;

    public CameraControlCallbackStringRunnable(CameraControlAidlCallback callback, String text, int type) {
        this.type = type;
        this.callback = callback;
        this.text = text;
    }

    @Override
    public final void run() {
        // The text is captured at construction, so the state sent is the value held when the
        // runnable was built, not when it runs.
        switch(this.type)
        {
            case 0:
                CameraControlAidlCallback.invokeSetTimerState((CameraControlAidlCallback)this.callback, (String)this.text);
                break;
            default:
                CameraControlAidlCallback.invokeSetFlashState((CameraControlAidlCallback)this.callback, (String)this.text);
                break;
        }
    }
}
