/*
 * Presenter for renaming a stored preset. start loads the preset selected in CameraPresetHelper,
 * remembers its id and current name, and fills the menu's field. It also turns off blur clamping
 * on the preview overlay and announces the menu as visible. stop clears the selection, restores
 * clamping and announces the menu as hidden. isNameAvailable gates the save done by the rename
 * menu's done button.
 */
package app.preset.menu;

import app.accessibility.delegate.CameraLensInfo;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;

import app.camera.settings.ContextProvider;
import app.camera.settings.MenuItemType;


import app.camera2.CameraPresetHelper;

import com.sec.android.app.camera.Camera;

import java.util.ArrayList;
import java.util.HashMap;

import menu.AbstractMenuPresenter;

public final class RenamePresetPresenter extends AbstractMenuPresenter {
    /**
     * Set in start from CameraPresetHelper.selectedPresetName and used as the id for loading and
     * saving.
     */
    public String presetId = "";
    /**
     * Name the preset had at start, so submitting it unchanged counts as unavailable.
     */
    public String presetName = "";

    public RenamePresetPresenter(ContextProvider contextProvider, PresetRenameMenu menuView, MenuItemType menuItemType) {
        super(contextProvider, menuView, menuItemType);
    }

    @Override
    public final void clear() {
    }

    /**
     * Accepts only a non-empty name that differs from the current one and is not among the stored
     * values for the preset type. Example: renaming to the same name, to an empty string or to an
     * existing name returns false.
     */
    public final boolean isNameAvailable(String name) {
        if (name != null && !name.isEmpty() && !name.equals(this.presetName)) {
            Camera camera = (Camera)this.camera;
            camera.getClass();
            // The video rename menu checks preset store type 1; every other menu type checks type
            // 0.
            int presetType = this.menuType == MenuItemType.CAMERA_PRO_VIDEO_PRESET_RENAME_MENU ? 1 : 0;
            return !new ArrayList<>(CameraPresetHelper.loadPresetsMap(presetType, camera).values()).contains(name);
        }
        return false;
    }

    @Override
    public final void start() {
        this.registerBackInvoked();
        this.presetId = CameraPresetHelper.selectedPresetName;
        ContextProvider contextProvider = this.camera;
        Camera camera = (Camera)contextProvider;
        camera.getClass();
        CameraLensInfo preset = CameraPresetHelper.loadPreset(camera, this.presetId);
        // A missing preset yields an empty name instead of failing.
        String presetName = preset == null ? "" : preset.name;
        this.presetName = presetName;
        ((PresetRenameMenu)((PresetMenuCallbacks)this.view)).setPresetName(presetName);
        camera.getLayerManagerView().getPreviewOverlayLayerManager().setBlurClamp(false);
        camera.getLayerManagerView().getViewVisibilityEventManager().sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.MENU_RENAME_PRESET, true);
    }

    @Override
    public final void stop() {
        super.stop();
        // The selection is cleared so it does not carry over to the next opening.
        CameraPresetHelper.selectedPresetName = "";
        Camera camera = (Camera)this.camera;
        camera.getLayerManagerView().getPreviewOverlayLayerManager().setBlurClamp(true);
        camera.getLayerManagerView().getViewVisibilityEventManager().sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.MENU_RENAME_PRESET, false);
    }
}
