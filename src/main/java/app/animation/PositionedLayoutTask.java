/*
 * Holds a menu view, two float offsets and a command fixed at construction; each run passes those
 * same four values to the static animateDropToLinear, so running it twice repeats the identical
 * call.
 */
package app.animation;

import app.camera.settings.CameraCommand;

/**
 * Deferred call to {@link ShootingModeChooserMenuView#animateDropToLinear} with the captured offsets.
 */
public final class PositionedLayoutTask implements Runnable {
    public final ShootingModeChooserMenuView host;
    public final float offsetX;
    public final float offsetY;
    public final CameraCommand target;

    public PositionedLayoutTask(ShootingModeChooserMenuView host, float offsetX, float offsetY,
            CameraCommand target) {
        this.host = host;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.target = target;
    }
    @Override
    public final void run() {
        ShootingModeChooserMenuView.animateDropToLinear(host, offsetX, offsetY, target);
    }
}
