/*
 * Click handler for the rename menu's buttons, with behaviour chosen by mode. Mode 0 hides the
 * keyboard and closes the visible menu. Any other mode also saves the preset under the typed name
 * when the presenter accepts the name, then closes the menu. Renaming loads the preset by the
 * presenter's id and saves a new record that carries over every field except the name.
 */
package app.preset.menu;

import app.accessibility.delegate.CameraLensInfo;

import android.view.View;

import app.camera.settings.ContextProvider;

import app.camera2.CameraPresetHelper;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.layer.menu.MenuLayerView;

public final class PresetMenuClickListener2 implements View.OnClickListener {
    public final int mode;
    public final PresetRenameMenu owner;

    public PresetMenuClickListener2(PresetRenameMenu presetRenameMenu, int mode) {
        this.mode = mode;
        this.owner = presetRenameMenu;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                PresetRenameMenu menu = this.owner;
                menu.hideKeyboard();
                ((MenuLayerView)((Camera)((RenamePresetPresenter)menu.presenter).camera).getLayerManagerView().getMenuLayerManager()).hideVisibleMenu();
                break;
            }
            default: {
                PresetRenameMenu menu = owner;
                menu.hideKeyboard();
                RenamePresetPresenter presenter = (RenamePresetPresenter)menu.presenter;
                String newName = menu.binding.nameInput.getText().toString();
                ContextProvider contextProvider = presenter.camera;
                // Unchanged, empty or already stored names are not saved, but the menu still
                // closes.
                if (presenter.isNameAvailable(newName)) {
                    Camera camera = (Camera)contextProvider;
                    camera.getClass();
                    String presetId = presenter.presetId;
                    CameraLensInfo preset = CameraPresetHelper.loadPreset(camera, presetId);
                    // When no preset is found for the id, the missing preset is only reported and
                    // nothing is saved.
                    if (preset == null) {
                        androidx.appcompat.app.g_2.logWarnConcat("renamePreset: preset not found with ID: ", presetId, "CameraPresetHelper");
                    } else {
                        CameraLensInfo renamed = new CameraLensInfo(preset.id, preset.version.copy(), newName, preset.thumbnail, preset.lensType, preset.extras, preset.extraFlags, preset.sensorName, preset.cameraIndex);
                        CameraPresetHelper.savePreset(camera, renamed);
                    }
                }
                ((MenuLayerView)((Camera)contextProvider).getLayerManagerView().getMenuLayerManager()).hideVisibleMenu();
                break;
            }
        }
    }
}
