/*
 * On cancel, puts the stored text back so that edits typed into the dialog are dropped. The index
 * says which fragment created the dialog: 0 a watermark subtext, 1 a widget custom title, and any
 * other value a widget watermark text. Cases 0 and 2 fall back to the display brand name when
 * nothing is stored, and pass the fragment's input layout, if present, to a ListenerResetConsumer.
 * Case 1 turns off the title field's error state instead.
 */
package app.settings;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.preference.PreferenceFragmentCompat;

import app.camera2.CameraUtil;
import app.camera2.DeviceUtils;

import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;
import java.util.Optional;

/**
 * Restores the text field content when a text input dialog is cancelled.
 */
public final class WatermarkTextCancelListener implements DialogInterface.OnCancelListener {
    /**
     * The fragment passed must match the index, since each branch casts it to its own fragment
     * class.
     */
    public WatermarkTextCancelListener(PreferenceFragmentCompat preferenceFragment, EditText editText, int index) {
        this.index = index;
        this.preferenceFragment = preferenceFragment;
        this.editText = editText;
    }

    public final EditText editText;

    public final PreferenceFragmentCompat preferenceFragment;

    /** Selects which fragment type handles the cancel */
    public final int index;

    public void onCancel(DialogInterface dialogInterface) {
        switch (this.index) {
            case 0: // Watermark subtext cancel
                WatermarkSettingsFragment watermarkFragment = (WatermarkSettingsFragment) this.preferenceFragment;

                EditText editText1 = this.editText;
                int i = WatermarkSettingsFragment.DEFAULT_VALUE;
                String modelName = DeviceUtils.getSettingString(watermarkFragment.getContext(), "watermark_subtext", null);
                // TextUtils.isEmpty is true for both null and "", so a missing subtext and a blank
                // one both show the brand name.
                editText1.setText(TextUtils.isEmpty(modelName) ? CameraUtil.getDisplayBrandName() : modelName);
                // Optional.ofNullable skips the consumer when the fragment has no input layout.
                Optional.ofNullable(watermarkFragment.inputLayout).ifPresent(new ListenerResetConsumer(18));
                break;
            case 1: // Widget custom text cancel
                WidgetCustomFragment customFragment = (WidgetCustomFragment) this.preferenceFragment;

                EditText outerEditText2 = this.editText;
                HashMap hashMap = WidgetCustomFragment.Companion.getPREF_KEY_TITLES();
                outerEditText2.setText(customFragment.getCustomTitle());
                TextInputLayout textInputLayout = customFragment.getTitleInputLayout();
                // Turning error display off clears any error message left over from the cancelled
                // input; a null layout is skipped.
                if (textInputLayout != null) {
                    textInputLayout.setErrorEnabled(false);
                }
                break;
            default: // Widget watermark text cancel
                WidgetWatermarkFragment widgetFragment = (WidgetWatermarkFragment) this.preferenceFragment;

                EditText outerEditText = this.editText;
                int n = WidgetWatermarkFragment.DEFAULT_STATE;
                String watermarkText = widgetFragment.settings.getString("widget_watermark_custom_text");
                outerEditText.setText(TextUtils.isEmpty(watermarkText) ? CameraUtil.getDisplayBrandName() : watermarkText);
                Optional.ofNullable(widgetFragment.inputLayout).ifPresent(new ListenerResetConsumer(22));
                break;
        }
    }
}
