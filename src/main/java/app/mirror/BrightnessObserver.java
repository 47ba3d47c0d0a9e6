/*
 * Watches a system setting and drops the brightness observer held by MirrorPresenter once the
 * system brightness mode no longer equals brightnessMode, or the watched setting no longer equals
 * expectedValue. Releasing the observer also restores the window brightness.
 */
package app.mirror;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

import java.util.Objects;

public final class BrightnessObserver extends ContentObserver {
    public final MirrorPresenter presenter;
    public final ContentResolver resolver;
    public final int brightnessMode;
    public final String expectedValue;
    public final String settingKey;

    public BrightnessObserver(MirrorPresenter p, Handler h, ContentResolver cr, int brightnessMode, String expectedValue, String settingKey) {
        super(h);
        presenter = p;
        resolver = cr;
        this.brightnessMode = brightnessMode;
        this.expectedValue = expectedValue;
        this.settingKey = settingKey;
    }

    @Override
    public final void onChange(boolean selfChange) {
        // Dead-observer guard: ignore callbacks from a previously replaced observer.
        if (this == presenter.brightnessObserver) {
            ContentResolver contentResolver = resolver;
            int mode = this.brightnessMode;
            // getInt falls back to mode when the setting is absent, so a missing brightness-mode
            // setting counts as unchanged.
            if (Settings.System.getInt(contentResolver, "screen_brightness_mode", mode) == mode) {
                String value = Settings.System.getString(contentResolver, settingKey);
                // Objects.equals treats two nulls as equal, so an unset setting matches a null
                // expectedValue and keeps the observer alive.
                if (Objects.equals(expectedValue, value)) {
                    return;
                }
            }
            presenter.releaseBrightnessObserver();
        }
    }
}
