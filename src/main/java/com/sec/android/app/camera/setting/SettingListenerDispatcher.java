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
        // Only mode 6 has an insets handler (side margins from the system bars, for the document
        // scan and about pages); other modes pass the insets on unchanged. (Mode 0's
        // and the default's two-argument CameraSettingActivity / SubCameraSettingActivity
        // handlers were declared nowhere and nothing builds those modes: those screens take their
        // insets through their own listeners.)
        switch (this.mode) {
            case 6:
                return SceneDocumentScanActivity.applyInsetsPadding(v, insets);
            default:
                return insets;
        }
    }

    @Override
    public void onBindEditText(EditText editText) {
        // Modes 1 to 4 each choose a specific input setup. (The default's
        // MapFeatureFragment.setNumericInputType was declared nowhere and no other mode binds an
        // edit text: the map fragment sets its own input type.)
        switch (this.mode) {
            case 1:
                FeaturesSettingFragment.applyNumericInputMode(editText);
                return;
            case 2:
                FeaturesSettingFragment.applyAssistantNumericInputMode(editText);
                return;
            case 3:
                FeaturesSettingFragment.applyTextInputMode(editText);
                return;
            case 4:
                FeaturesSettingFragment.applyAssistantTextInputMode(editText);
                return;
            default:
                return;
        }
    }
}
