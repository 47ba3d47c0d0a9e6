/*
 * Adapts one of three fragment actions to a Consumer, chosen by kind. Kind 0 passes a SettingKey
 * and the fragment's refreshTask to addDimListenerAndRefresh, and kind 1 removes that listener.
 * Any other kind updates a Preference's attributes. The argument must have the type its kind
 * expects, or the cast throws ClassCastException.
 */
package app.settings;

import androidx.preference.Preference;

import app.camera.settings.SettingKey;

import java.util.function.Consumer;

public final class SettingActionConsumer2 implements Consumer {
    public final int kind;
    public final ShootingMethodFragment owner;

    public SettingActionConsumer2(ShootingMethodFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void accept(Object obj) {
        int kind = this.kind;
        ShootingMethodFragment owner = this.owner;
        switch (kind) {
            case 0 -> {
                SettingKey key = (SettingKey) obj;

                owner.cameraState.addDimListenerAndRefresh(key, owner.refreshTask);
            }
            case 1 -> {
                SettingKey key = (SettingKey) obj;

                owner.cameraState.removeDimListener(key, owner.refreshTask);
            }
            default -> {
                Preference preference = (Preference) obj;
                owner.updatePreferenceAttr(preference);
            }
        }
    }
}
