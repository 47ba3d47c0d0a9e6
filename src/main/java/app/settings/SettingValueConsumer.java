/*
 * Index 0 registers the fragment's updateTask for a SettingKey through addDimListenerAndRefresh,
 * and any other index unregisters it with removeDimListener. Both paths pass the same updateTask
 * reference, so a key added here is removed with the matching object. The argument must be a
 * SettingKey.
 */
package app.settings;

import app.camera.settings2.CameraSettings;
import app.camera.settings.SettingKey;

import java.util.function.Consumer;

/**
 * Adds or removes the fragment's update task as a listener for a setting key, selected by index.
 */
public final class SettingValueConsumer implements Consumer<Object> {

    public final PreferenceSettingFragment fragment;
    /**
     * Holds the constructor's index and only chooses between adding and removing.
     */
    public final int settingsType;

    public SettingValueConsumer(PreferenceSettingFragment fragment, int index) {
        this.settingsType = index;
        this.fragment = fragment;
    }

    @Override
    public void accept(Object obj) {
        switch (this.settingsType) {
            case 0: // Add listener and refresh
                SettingKey startObservingKey = (SettingKey) obj;
                int i = PreferenceSettingFragment.INITIAL_VALUE;
                ((CameraSettings) this.fragment.settings).addDimListenerAndRefresh(startObservingKey, this.fragment.updateTask);
                break;
            default: // Remove listener
                SettingKey stopObservingKey = (SettingKey) obj;
                int i2 = PreferenceSettingFragment.INITIAL_VALUE;
                ((CameraSettings) this.fragment.settings).removeDimListener(stopObservingKey, this.fragment.updateTask);
                break;
        }
    }
}
