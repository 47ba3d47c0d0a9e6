/*
 * Reacts to a CameraCommand chosen in the quick-setting menu for one setting key. The handler
 * reads shared state from its presenter: the helper's command map, the camera settings and the
 * last command. Commands that are not values in the command map cause the matching item to be
 * redrawn with the key's current effective value and indicator state. If closeOnSelect is set and
 * the same command is chosen again, the preview layer is hidden while the view's state controller
 * is active.
 */
package quicksetting;

import app.camera.settings.CameraCommand;
import app.camera.settings.ContextProvider;
import app.camera.settings.SettingKey;
import app.camera.settings2.CameraSettings;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.layer.keyscreen.quicksetting.QuickSettingView;

import java.util.function.Consumer;

public final class QuickSettingSelectionHandler implements Consumer {
    public final QuickSettingPresenter host;
    public final SettingKey key;

    public final boolean closeOnSelect;

    public QuickSettingSelectionHandler(QuickSettingPresenter host, SettingKey key, boolean closeOnSelect) {
        this.host = host;
        this.key = key;
        this.closeOnSelect = closeOnSelect;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        CameraCommand cameraCommand = (CameraCommand) obj;
        QuickSettingPresenter quickSettingPresenter = this.host;
        QuickSettingControl quickSettingControl = quickSettingPresenter.view;
        ContextProvider contextProvider = quickSettingPresenter.cameraContext;
        // Commands already held as values in commandMap are skipped here, so only other commands
        // trigger a redraw.
        if (!quickSettingPresenter.settingsHelper.commandMap.containsValue(cameraCommand)) {
            CameraSettings settings = ((Camera) contextProvider).cameraSettings;
            SettingKey SettingKey = this.key;
            // The last argument is the inverse of closeOnSelect. The cast requires the context
            // provider to be a Camera, or a ClassCastException is thrown.
            quickSettingPresenter.updateItem(cameraCommand, settings.getEffectiveValue(SettingKey), quickSettingPresenter.isIndicatorActive(SettingKey, ((Camera) contextProvider).cameraSettings.getEffectiveValue(SettingKey)), !this.closeOnSelect);
        }
        // Equality with previousCommand means the user picked the entry that was already selected,
        // and only then is the menu closed.
        if (cameraCommand.equals(quickSettingPresenter.previousCommand) && this.closeOnSelect) {
            // The presenter's view is expected to be the concrete QuickSettingView here.
            QuickSettingView quickSettingView = (QuickSettingView) quickSettingControl;
            if (quickSettingView.stateController.isActive()) {
                quickSettingView.setPreviewLayerVisible(false);
            }
        }
    }
}
