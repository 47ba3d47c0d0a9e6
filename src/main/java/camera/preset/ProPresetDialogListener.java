package camera.preset;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;
import java.util.Optional;
import java.util.function.Consumer;

import app.settings.ListenerResetConsumer;
import app.settings.WatermarkSettingsFragment;
import app.settings.WidgetCustomFragment;
import app.settings.WidgetWatermarkFragment;

import app.camera2.CameraUtil;
import app.camera2.DeviceUtils;

/**
 * Handles dialog button clicks.
 *
 * <p>Each {@code kind} value maps to a specific dialog:
 * <ul>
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
                HashMap l = WidgetCustomFragment.Companion.getPREF_KEY_TITLES();
                // The field is reset to the current custom title. The error is cleared only when
                // the layout exists.
                String source = fragmentRef.getCustomTitle();
                hostField.setText(source);
                TextInputLayout wrapper = fragmentRef.getTitleInputLayout();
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
