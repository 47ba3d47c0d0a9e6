/*
 * Consumer that registers a fresh AeAfStateListener in a caller-supplied EnumMap for each setting
 * key it is handed. The listener's event type is fixed by variant when the mapper is built.
 * Because the map is the one passed to the constructor, every registration is visible to whoever
 * holds that map. A key that is already present has its old listener replaced.
 */
package aeaf2;

import app.camera.settings.RegionListener;
import app.camera.settings.SettingKey;

import java.util.EnumMap;
import java.util.function.Consumer;

public final class AeAfEventMapper implements Consumer {
    /**
     * Selects the listener event type: 0→9, 1→10, 2→6, 3→12, 4→13, 5→8, 6→15, 7→11, 8→7, and any
     * other value →14.
     */
    public final int variant;
    public final AeAfPresenter owner;
    /**
     * Shared with the caller, not copied; accept writes straight into it.
     */
    public final EnumMap<SettingKey, RegionListener> stateListeners;

    public AeAfEventMapper(final AeAfPresenter owner, final EnumMap<SettingKey, RegionListener> listeners, final int variant) {
        this.variant = variant;
        this.owner = owner;
        this.stateListeners = listeners;
    }

    @Override
    public final void accept(final Object settingKey) {
        // The argument must be a SettingKey, or the cast throws ClassCastException; EnumMap also
        // rejects a null key. Example: variant 2 creates a type-6 listener, which refreshes the
        // presenter's indicator whenever the new value is non-zero.
        switch (variant) {
            case 0:
                this.stateListeners.put((SettingKey) settingKey, new AeAfStateListener(owner, 9));
                break;
            case 1:
                this.stateListeners.put((SettingKey) settingKey, new AeAfStateListener(owner, 10));
                break;
            case 2:
                this.stateListeners.put((SettingKey) settingKey, new AeAfStateListener(owner, 6));
                break;
            case 3:
                this.stateListeners.put((SettingKey) settingKey, new AeAfStateListener(owner, 12));
                break;
            case 4:
                this.stateListeners.put((SettingKey) settingKey, new AeAfStateListener(owner, 13));
                break;
            case 5:
                this.stateListeners.put((SettingKey) settingKey, new AeAfStateListener(owner, 8));
                break;
            case 6:
                this.stateListeners.put((SettingKey) settingKey, new AeAfStateListener(owner, 15));
                break;
            case 7:
                this.stateListeners.put((SettingKey) settingKey, new AeAfStateListener(owner, 11));
                break;
            case 8:
                this.stateListeners.put((SettingKey) settingKey, new AeAfStateListener(owner, 7));
                break;
            // Covers negative values and anything above 8, all mapped to event type 14
            // (white-balance handling).
            default:
                this.stateListeners.put((SettingKey) settingKey, new AeAfStateListener(owner, 14));
                break;
        }
    }
}
