/*
 * Runnable that drives a ShutterEffectController by kind code: 0 calls playShutterAnimation, 1
 * calls startShutterAnimationSecond, and any other value calls startShutterAnimationFirst.
 */
package com.sec.android.app.camera.engine.capture;

public final /* synthetic */
class ShutterEffectTask implements Runnable {

    /**
     * Fixed at construction, so an instance performs the same call each time it is run.
     */
    public final /* synthetic */ int kind;
    public final /* synthetic */ ShutterEffectController controller;

    public /* synthetic */ ShutterEffectTask(
            ShutterEffectController controller,
            int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        ShutterEffectController controller = this.controller;
        switch (kind) {
            case 0:
                ShutterEffectController.playShutterAnimation(controller);
                return;
            case 1:
                ShutterEffectController.startShutterAnimationSecond(controller);
                return;
            // Every code except 0 and 1 reaches startShutterAnimationFirst.
            default:
                ShutterEffectController.startShutterAnimationFirst(controller);
                return;
        }
    }

}
