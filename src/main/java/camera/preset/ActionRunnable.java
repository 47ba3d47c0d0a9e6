/*
 * Runs one deferred hide on a CameraButtonAnimator: action 0 hides its rotated view, and any other
 * action value hides its primary view.
 */
package camera.preset;

public final class ActionRunnable implements Runnable {
    public final int action;
    public final CameraButtonAnimator target;

    public ActionRunnable(CameraButtonAnimator view, int action) {
        this.action = action;
        this.target = view;
    }

    @Override
    public final void run() {
        switch(this.action) {
            case 0:
                this.target.hideRotatedView();
                return;
            default:
                this.target.hidePrimaryView();
        }
    }
}
