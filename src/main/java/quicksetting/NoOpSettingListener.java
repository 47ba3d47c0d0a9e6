/*
 * Implements ShootingStateListener with an onStateChanged that ignores its element and expanded
 * flag, so registering it has no effect.
 */
package quicksetting;

import app.camera.settings.ScreenElement;
import app.camera.settings.ShootingStateListener;

public final class NoOpSettingListener implements ShootingStateListener {

    @Override
    public final void onStateChanged(ScreenElement element, boolean expanded) {
        // no-op
    }
}
