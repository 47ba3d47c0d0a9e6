package camera.preset;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.sec.android.app.camera.Camera;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import app.settings.ListenerResetConsumer;
import app.settings.WatermarkSettingsFragment;
import app.settings.WidgetCustomFragment;
import app.settings.WidgetWatermarkFragment;

import app.evnefen.CameraPresenterAdapter;
import camera.pro.ProModeView;
import camera.pro.ProPresenter;
import camera.pro.ProVideoPresenter;
import camera.pro.ProVideoView;
import app.camera.settings2.CameraSettings;
import app.camera2.CameraPresetHelper;
import app.camera2.CameraUtil;
import app.camera2.DeviceUtils;

/**
 * Handles dialog button clicks.
 *
 * <p>Each {@code kind} value maps to a specific dialog:
 * <ul>
 *   <li>0 - Preset delete confirmation dialog. Deletes the preset, clears the applied preset if
 *       it was the deleted one, refreshes the view and collapses the preset menu.</li>
 *   <li>1 - Watermark subtext dialog. Restores the field to the saved subtext or the default
 *       display brand name.</li>
 *   <li>2 - Widget custom title dialog. Restores the field to the current custom title and
 *       clears its error.</li>
 *   <li>Any other value - Widget watermark custom text dialog. Restores the field to the saved
 *       text or the default display brand name.</li>
 * </ul>
 */
public final class ProPresetDialogListener implements DialogInterface.OnClickListener {

    /**
     * The actual types of owner and value depend on kind. A mismatch throws ClassCastException in
     * onClick.
     */
    public final int kind;
    public final Object owner;
    public final Object value;

    public ProPresetDialogListener(int action, Object pref, Object presenter) {
        this.kind = action;
        this.owner = pref;
        this.value = presenter;
    }

    @Override
    public void onClick(DialogInterface dialog, int pref) {
        int button = kind;
        Object state = value;
        Object editText = owner;
        switch (button) {
            case 0: {
                PresetBarController barPresenter = (PresetBarController) editText;
                String presetId = (String) state;
                // The dialog is dismissed before anything is deleted or refreshed.
                dialog.dismiss();
                CameraPresenterAdapter mode = barPresenter.cameraState;
                switch (mode.mode) {
                    default: {
                        ProPresenter callback = (ProPresenter) ((ProModeView) mode.view).presenter;
                        List<String> goalIds = Collections.singletonList(presetId);
                        CameraSettings filter = callback.settings;
                        Camera source = (Camera) callback.activity;
                        String prefKey = "applied_preset_id";
                        String noneId = "";
                        // The applied id is read before the presets are deleted. An empty value
                        // never counts as a match.
                        String hit = DeviceUtils.getPreferenceString(source, prefKey, noneId);
                        for (String item : goalIds) {
                            // This deletes every id in the list; here the list always holds
                            // exactly one.
                            CameraPresetHelper.deletePreset(source, item);
                        }
                        boolean appliedFound = false;
                        if (!hit.isEmpty()) {
                            appliedFound = goalIds.contains(hit);
                        }
                        // The applied preset is cleared and the preview refreshed only when it was
                        // among the deleted ones.
                        if (appliedFound) {
                            ((CameraSettings) filter).clearPreset(false);
                            callback.refreshPreviewAnimation();
                        }
                        ProModeView presetApplier = (ProModeView) callback.host;
                        int minDistance = ((CameraSettings) filter).getFacing();
                        // The view is refreshed whether or not the applied preset changed.
                        presetApplier.touchHandler.refresh(minDistance);
                        break;
                    }
                    case 4: {
                        ProVideoPresenter callback = (ProVideoPresenter) ((ProVideoView) mode.view).presenter;
                        List<String> goalIds = Collections.singletonList(presetId);
                        CameraSettings filter = callback.settings;
                        Camera source = (Camera) callback.activity;
                        String prefKey = "applied_preset_id";
                        String noneId = "";
                        String hit = DeviceUtils.getPreferenceString(source, prefKey, noneId);
                        for (String item : goalIds) {
                            CameraPresetHelper.deletePreset(source, item);
                        }
                        boolean appliedFound = false;
                        if (!hit.isEmpty()) {
                            appliedFound = goalIds.contains(hit);
                        }
                        if (appliedFound) {
                            ((CameraSettings) filter).clearPreset(false);
                            callback.applyPresetPreviewAnimation();
                        }
                        ProVideoView presetApplier = (ProVideoView) callback.host;
                        int minDistance = ((CameraSettings) filter).getFacing();
                        presetApplier.overlayController.refresh(minDistance);
                        break;
                    }
                }
                // This runs after either mode branch, so the bar collapses in every mode.
                barPresenter.collapseAndReset();
                break;
            }
            case 1: {
                WatermarkSettingsFragment keyHost = (WatermarkSettingsFragment) editText;
                EditText input = (EditText) state;
                int i = WatermarkSettingsFragment.DEFAULT_VALUE;
                Context self = keyHost.getContext();
                String preferenceKey = "watermark_subtext";
                String noDefault = null;
                String hit = DeviceUtils.getPreferenceString(self, preferenceKey, noDefault);
                boolean missing = TextUtils.isEmpty(hit);
                // A null or empty saved subtext falls back to the display brand name.
                String text = missing ? CameraUtil.getDisplayBrandName() : hit;
                input.setText(text);
                Object ref = keyHost.inputLayout;
                Consumer c = new ListenerResetConsumer(18);
                // The input layout may be null; the consumer only runs when it is set.
                Optional.ofNullable(ref).ifPresent(c);
                break;
            }
            case 2: {
                WidgetCustomFragment fragmentRef = (WidgetCustomFragment) editText;
                EditText hostField = (EditText) state;
                HashMap l = WidgetCustomFragment.PREF_KEY_TITLES;
                // The field is reset to the current custom title. The error is cleared only when
                // the layout exists.
                String source = fragmentRef.getCustomTitle();
                hostField.setText(source);
                TextInputLayout wrapper = fragmentRef.titleInputLayout;
                if (wrapper == null) break;
                wrapper.setErrorEnabled(false);
                break;
            }
            default: {
                WidgetWatermarkFragment keyHost = (WidgetWatermarkFragment) editText;
                EditText input = (EditText) state;
                int i = WidgetWatermarkFragment.DEFAULT_STATE;
                String key = "widget_watermark_custom_text";
                String hit = keyHost.settings.getString(key);
                boolean missing = TextUtils.isEmpty(hit);
                // A missing or empty saved text falls back to the display brand name.
                String text = missing ? CameraUtil.getDisplayBrandName() : hit;
                input.setText(text);
                Object ref = keyHost.inputLayout;
                Consumer c = new ListenerResetConsumer(22);
                Optional.ofNullable(ref).ifPresent(c);
                break;
            }
        }
    }
}
