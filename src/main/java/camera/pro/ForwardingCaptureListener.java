/*
 * Passes region changes on to a delegate only when the value actually changes, so repeated reports
 * of the same value are dropped.
 */
package camera.pro;

import app.camera.settings.RegionListener;
import app.camera.settings.SettingKey;

public final class ForwardingCaptureListener implements RegionListener {
    public final RegionListener delegate;
    public final int mode;

    public ForwardingCaptureListener(RegionListener regionListener, int i) {
        this.mode = i;
        this.delegate = regionListener;
    }

    @Override
    public final void onRegionChanged(int previousValue, int currentValue, SettingKey key) {
        // Both modes run the same check; for example, a change from 1 to 2 reaches the delegate
        // with the same key, while 2 to 2 does not.
        switch (this.mode) {
            case 0:
                if (previousValue != currentValue) {
                    this.delegate.onRegionChanged(previousValue, currentValue, key);
                    return;
                }
                return;
            default:
                if (previousValue != currentValue) {
                    this.delegate.onRegionChanged(previousValue, currentValue, key);
                    return;
                }
                return;
        }
    }
}
