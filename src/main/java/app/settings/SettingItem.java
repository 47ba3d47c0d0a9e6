/*
 * Holds a setting key together with its preference key string and its logging event id.
 */
package app.settings;

import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.SettingKey;

public final class SettingItem {
    public SettingKey key;
    public String prefKey;
    public SaLogEventId option;

    public SettingItem() {
    }
}
