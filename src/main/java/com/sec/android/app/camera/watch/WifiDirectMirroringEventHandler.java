/*
 * EventHandler adapter whose handle() runs a single preview layout update on its target.
 */
package com.sec.android.app.camera.watch;

/**
 * The target must be a PreviewDisplayManager, whose seamless-ratio preview layout is updated.
 */
public final class WifiDirectMirroringEventHandler implements RemoteController.EventHandler
{
    public final int type;
    public final Object target;

    public WifiDirectMirroringEventHandler(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void handle() {
        Object target1 = this.target;
        // The switch has only a default branch, so every type code, including 0, performs the same
        // update.
        switch(this.type)
        {
            default:
                ((PreviewDisplayManager)target1).updateSeamlessRatioPreviewLayout();
                break;
        }
    }
}
