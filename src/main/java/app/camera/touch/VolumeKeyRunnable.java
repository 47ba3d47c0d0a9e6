/*
 * Runs one volume-key query on the key manager's settings handler, chosen by action: 0 calls
 * isCapabilityActive, 1 calls hasCapability, and any other value calls checkShootingModeFeature.
 */
package app.camera.touch;

import app.camera.settings.InputEventType;

public final class VolumeKeyRunnable implements Runnable {
    public final int action;
    public final LayerKeyEventManager manager;

    public VolumeKeyRunnable(LayerKeyEventManager uiHandler, int action) {
        this.action = action;
        this.manager = uiHandler;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                manager.keyHandler.isCapabilityActive(InputEventType.VOLUME_KEY);
                break;
            case 1:
                manager.keyHandler.hasCapability(InputEventType.VOLUME_KEY);
                break;
            default:
                manager.keyHandler.checkShootingModeFeature(InputEventType.VOLUME_KEY);
                break;
        }
    }
}
