/*
 * Handles the create preset menu's buttons, chosen by mode; both first hide the soft keyboard.
 * Mode 0 logs a cancel event and hides the menu. Any other mode builds a preset from the current
 * default, using a random UUID and the typed or generated name. It then saves the preset, logs a
 * six-digit manual flag string and a lens type id, applies the preset by id and hides the menu.
 * Finally it may show the creation tip popup.
 */
package app.preset.menu;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.accessibility.delegate.CameraLensInfo;
import app.analytics.CameraOptionMapper;
import app.analytics.SaLogUtil;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraSettingValue;
import app.camera.settings.CameraSettings;
import app.camera.settings.MenuItemType;
import app.camera.settings.SettingConstants;
import app.camera.settings.TipType;
import app.camera2.CameraPresetHelper;
import app.camera2.DeviceUtils;
import app.camera2.MapEntryConsumer;
import animators.MenuItemMap;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.layer.menu.MenuLayerView;
import com.sec.android.app.camera.layer.popup.PopupLayerView;

import java.util.LinkedHashMap;
import java.util.UUID;

public final class PresetMenuClickListener implements View.OnClickListener {

    public final int mode;
    public final CreatePresetMenuView host;


    public PresetMenuClickListener(CreatePresetMenuView createPresetMenuView, int i) {
        super();

        this.mode = i;
        this.host = createPresetMenuView;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        CreatePresetMenuView menuView = this.host;


        switch (i) {
            case 0:

                // "input_method" is Context.INPUT_METHOD_SERVICE. A null manager skips hiding the
                // keyboard.
                InputMethodManager inputMethodManager = (InputMethodManager) menuView.getContext().getSystemService("input_method");
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(menuView.binding.nameEditText.getWindowToken(), 0);
                }

                PresetCreatePresenter presetCreatePresenter = (PresetCreatePresenter) menuView.presenter;

                SaLogUtil.sendEvent(SaLogEventId.PRO_PRESET_CREATE_MENU_CANCEL);
                Camera camera = (Camera) presetCreatePresenter.camera;

                ((MenuLayerView) camera.getLayerManagerView().getMenuLayerManager()).hideVisibleMenu();

                return;
            default:

                InputMethodManager inputMethodManager2 = (InputMethodManager) menuView.getContext().getSystemService("input_method");
                if (inputMethodManager2 != null) {
                    inputMethodManager2.hideSoftInputFromWindow(menuView.binding.nameEditText.getWindowToken(), 0);
                }

                PresetCreatePresenter presetCreatePresenter2 = (PresetCreatePresenter) menuView.presenter;

                String name = menuView.binding.nameEditText.getText().toString();

                Camera camera2 = (Camera) presetCreatePresenter2.camera;

                int i2 = presetCreatePresenter2.menuType == MenuItemType.CAMERA_PRO_VIDEO_PRESET_MENU ? 1 : 0;

                // An empty field gets the same generated name that start put in the menu as the
                // default.
                String generatedName = (name == null || name.isEmpty()) ? PresetCreatePresenter.generatePresetName(camera2, presetCreatePresenter2.formatFocusDistance(), i2) : name;

                CameraLensInfo defaultPreset;
                if (i2 == 1) {
                    defaultPreset = CameraPresetHelper.createCameraDefaultPreset(camera2);
                } else {
                    defaultPreset = CameraPresetHelper.createDefaultPreset(camera2);
                }

                // The random UUID gives each saved preset a distinct id even when names repeat.
                // Lens type, extras, sensor name and camera index come from the default preset.
                CameraLensInfo preset = new CameraLensInfo(
                        UUID.randomUUID().toString(),
                        defaultPreset.version.getValue(),
                        generatedName,
                        null,
                        defaultPreset.lensType,
                        defaultPreset.extras,
                        0,
                        defaultPreset.sensorName,
                        defaultPreset.cameraIndex
                );
                CameraPresetHelper.savePreset(camera2, preset);

                LinkedHashMap linkedHashMap = new LinkedHashMap();
                // The linkedHashMap is filled from preset.extras by MapEntryConsumer. The loop
                // below reads it with Integer keys and casts each value to Integer.
                MapEntryConsumer mapEntryConsumer = new MapEntryConsumer(linkedHashMap, 0);
                preset.extras.forEach(mapEntryConsumer);
                // Keys are checked in this order, giving one digit per key. Key 3 counts as manual
                // only when its value is 1, every other key when nonzero, and a missing key reads
                // as 0. Example: {1:5, 3:2} gives "100000".
                int[] keysToCheck = new int[]{1, 0, 2, 3, 5, 7};
                StringBuilder manualBuilder = new StringBuilder();
                for (int k = 0; k < 6; k++) {
                    int key = keysToCheck[k];
                    int value = (Integer) linkedHashMap.getOrDefault(key, 0);
                    boolean isManual;
                    if (key == 0) {
                        isManual = value != 0;
                    } else if (key == 1) {
                        isManual = value != 0;
                    } else if (key == 3) {
                        isManual = value == 1;
                    } else if (key == 5) {
                        isManual = value != 0;
                    } else {
                        isManual = value != 0;
                    }
                    manualBuilder.append(isManual ? 1 : 0);
                }
                String manualString = manualBuilder.toString();

                SaLogUtil.sendDetailString(SaLogEventId.PRO_PRESET_CREATE_MENU_CREATE, manualString);
                DeviceUtils.setStatusLog(camera2, "preset_manual", manualString);

                MenuItemMap map = CameraOptionMapper.SHOOTING_MODE_OPTIONS;
                int lensType = preset.lensType;

                String str;
                // Lens type 0 maps to front, 2 to wide, 3 to tele and 4 to second tele; any other
                // value, such as 1 or 5, logs the normal lens id.
                if (lensType == 0) {
                    str = CameraSettingValue.PRESET_LENS_TYPE_FRONT.getId();
                } else {
                    if (lensType == 2) {
                        str = CameraSettingValue.PRESET_LENS_TYPE_WIDE.getId();
                    } else if (lensType == 3) {
                        str = CameraSettingValue.PRESET_LENS_TYPE_TELE.getId();
                    } else if (lensType == 4) {
                        str = CameraSettingValue.PRESET_LENS_TYPE_SECOND_TELE.getId();
                    } else {
                        str = CameraSettingValue.PRESET_LENS_TYPE_NORMAL.getId();
                    }
                }
                DeviceUtils.setStatusLog(camera2, "preset_lens", str);

                CameraSettings cameraSettings = presetCreatePresenter2.settings;
                String id = preset.id;
                ((app.camera.settings2.CameraSettingsManager) cameraSettings).applyPreset(id);

                ((MenuLayerView) camera2.getLayerManagerView().getMenuLayerManager()).hideVisibleMenu();

                SettingConstants settingConstants = camera2.getLayerManagerView().getPopupLayerManager();

                TipType tipType = TipType.PRESET_CREATION_TIPS;
                PopupLayerView popupLayerView = (PopupLayerView) settingConstants;
                // && skips showPopup when canShowPopup is false. The style is set to one above the
                // current priority only after a successful show.
                if (popupLayerView.canShowPopup(tipType) && popupLayerView.showPopup(tipType)) {
                    int priority = popupLayerView.getPopupPriority(tipType) + 1;
                    popupLayerView.setPopupStyle(priority, tipType);
                }

                return;
        }
    }
}
