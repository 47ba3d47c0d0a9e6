/*
 * For each command it receives, updates that menu item with a fixed slot and its indicator state,
 * unless the presenter's command map already holds the command as a value. It then applies the
 * setting key to the dimmer handler whether or not the update ran.
 */
package quicksetting;

import common.Builder;
import app.camera.settings.CameraCommand;
import app.camera.settings.SettingKey;

import java.util.function.Consumer;

public final class MenuFilterConsumer implements Consumer {
    public final QuickSettingPresenter menu;
    public final int slot;
    public final SettingKey config;

    public MenuFilterConsumer(QuickSettingPresenter quickSettingPresenter, int i, SettingKey settingKey) {
        this.menu = quickSettingPresenter;
        this.slot = i;
        this.config = settingKey;
    }

    @Override
    public final void accept(Object obj) {
        CameraCommand cameraCommand = (CameraCommand) obj;
        QuickSettingPresenter quickSettingPresenter = this.menu;
        if (!quickSettingPresenter.settingsHelper.commandMap.containsValue(cameraCommand)) {
            int i = this.slot;
            // The indicator flag is computed per call from the key and slot, so it reflects state
            // at accept time.
            quickSettingPresenter.updateItem(cameraCommand, Integer.valueOf(i), quickSettingPresenter.isIndicatorActive(this.config, i), null);
        }
        // Runs even when the update above is skipped.
        Builder.apply(quickSettingPresenter.dimmerHandler, this.config);
    }
}
