/*
 * Counts remaining timer shots as the TIMER_SHOT_COUNT setting minus baseShotCount.
 */
package app.camera.scene;

import app.camera.accessory.LedBackCallback;

import app.camera.settings2.CameraSettings;
import app.camera.settings.SettingKey;


import app.recording4.AbstractShootingModePresenter;

public final class TimerShotCounter {
    public final CameraSettings settings;
    public AbstractShootingModePresenter listener;
    public final LedBackCallback handler;
    public boolean timerShotsCounted;
    public int baseShotCount;

    public TimerShotCounter(CameraSettings settings) {
        this.settings = settings;
        this.handler = new LedBackCallback(this, 1);
    }

    public final int getRemainingTimerShots() {
        SettingKey key = SettingKey.TIMER_SHOT_COUNT;
        // Example: a count of 5 with baseShotCount 2 gives 3; nothing clamps the result, so a
        // larger base gives a negative number.
        return ((CameraSettings) this.settings).getEffectiveValue(key) - this.baseShotCount;
    }
}
