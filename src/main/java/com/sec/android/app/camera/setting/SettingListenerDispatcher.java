package com.sec.android.app.camera.setting;

import android.view.View;
import android.widget.EditText;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.preference.EditTextPreference;

// Forwards insets and edit text binding callbacks to the handler selected by mode.
public final class SettingListenerDispatcher implements OnApplyWindowInsetsListener, EditTextPreference.OnBindEditTextListener {
    public final int mode;

    public SettingListenerDispatcher(int mode) {
        this.mode = mode;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        // Only mode 0 and mode 6 have their own insets handler. Any other value, including a newly
        // added mode, falls through to the sub-setting activity's handler.
        switch (this.mode) {
            case 0:
                return CameraSettingActivity.applyWindowInsets(v, insets);
            case 6:
                return SceneDocumentScanActivity.applyInsetsPadding(v, insets);
            default:
                return SubCameraSettingActivity.applyWindowInsets(v, insets);
        }
    }

    @Override
    public void onBindEditText(EditText editText) {
        // Modes 1 to 4 each choose a specific input setup. Every other value gets the map
        // fragment's numeric input type, including 0 and 6, which are used for insets.
        switch (this.mode) {
            case 1:
                FeaturesSettingFragment.setNumericInputMode(editText);
                return;
            case 2:
                FeaturesSettingFragment.setAssistantNumericInputMode(editText);
                return;
            case 3:
                FeaturesSettingFragment.setTextInputMode(editText);
                return;
            case 4:
                FeaturesSettingFragment.setAssistantTextInputMode(editText);
                return;
            default:
                MapFeatureFragment.setNumericInputType(editText);
                return;
        }
    }
}
