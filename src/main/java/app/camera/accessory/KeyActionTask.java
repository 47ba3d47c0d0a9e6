/*
 * Runs one inputHandler call for an action on the thread it is posted to: kind 0 calls
 * isCapabilityActive, 1 calls hasCapability, and any other value calls checkShootingModeFeature,
 * with each call's result discarded.
 */
package app.camera.accessory;

import app.camera.settings.InputEventType;

public final class KeyActionTask implements Runnable {

    public final InputEventType action;
    public final AccessoryKeyHandler owner;
    public final int kind;

    public KeyActionTask(final AccessoryKeyHandler owner, final InputEventType action, final int i) {
        kind = i;
        this.owner = owner;
        this.action = action;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                this.owner.inputHandler.isCapabilityActive(this.action);
                break;
            case 1:
                this.owner.inputHandler.hasCapability(this.action);
                break;
            default:
                this.owner.inputHandler.checkShootingModeFeature(this.action);
                break;
        }
    }
}
