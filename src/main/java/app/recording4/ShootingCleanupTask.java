/*
 * Runnable that applies one of two resets to a shooting mode presenter, chosen by the type fixed
 * at construction.
 */
package app.recording4;

import com.sec.android.app.camera.Camera;

public final class ShootingCleanupTask implements Runnable {
    public final int type;
    public final AbstractShootingModePresenter target;

    public ShootingCleanupTask(AbstractShootingModePresenter target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        int input = this.type;
        AbstractShootingModePresenter presenter = this.target;
        // Type 0 clears the presenter's pending input type. Any other value, not just 1, disables
        // the key screen through the layer manager, which requires the presenter's activity to be
        // a Camera.
        switch (input) {
            case 0:
                presenter.pendingInputType = null;
                return;
            default:
                ((Camera) presenter.activity).getLayerManagerView().getKeyScreenLayerManager().setKeyScreenEnabled(false);
                return;
        }
    }
}
