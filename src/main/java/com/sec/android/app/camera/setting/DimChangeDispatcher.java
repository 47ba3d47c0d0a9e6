package com.sec.android.app.camera.setting;

import com.sec.android.app.camera.interfaces.CameraSettings;

/**
 * A single listener class for many settings screens: mode picks which screen's handler receives
 * the change. The target must be an instance of the class that mode names, or the cast throws
 * ClassCastException.
 */
public final class DimChangeDispatcher implements CameraSettings.DimChangedListener {
    public final int mode;
    public final Object target;

    public DimChangeDispatcher(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings.DimChangedListener
    public final void onDimChanged(CameraSettings.Key key, boolean z) {
        switch (this.mode) {
            case 0:
                AdvancedIntelligentOptionsFragment.handleDimChanged((AdvancedIntelligentOptionsFragment) this.target, key, z);
                return;
            case 1:
                AdvancedRecordingOptionsFragment.handleDimChanged((AdvancedRecordingOptionsFragment) this.target, key, z);
                return;
            case 2:
                ApvFragment.handleDimChanged((ApvFragment) this.target, key, z);
                return;
            case 3:
                AudioFragment.handleDimChanged((AudioFragment) this.target, key, z);
                return;
            case 4:
                DocumentFragment.handleDimChanged((DocumentFragment) this.target, key, z);
                return;
            case 5:
                HighEfficiencyVideoActivity.dispatchDimChanged((HighEfficiencyVideoActivity) this.target, key, z);
                return;
            case 6:
                LogFragment.handleDimChanged((LogFragment) this.target, key, z);
                return;
            case 7:
                PreferenceSettingFragment.dispatchDimChanged((PreferenceSettingFragment) this.target, key, z);
                return;
            case 8:
                SaveOptionsFragment.onDimChanged((SaveOptionsFragment) this.target, key, z);
                return;
            case 9:
                SaveToExternalStorageActivity.handleDimChanged((SaveToExternalStorageActivity) this.target, key, z);
                return;
            case 10:
                ScanFragment.handleDimChanged((ScanFragment) this.target, key, z);
                return;
            case 11:
                ScanResolutionOptionsFragment.onDimChanged((ScanResolutionOptionsFragment) this.target, key, z);
                return;
            case 12:
                SceneDocumentScanActivity.onDimChanged((SceneDocumentScanActivity) this.target, key, z);
                return;
            case 13:
                SettingsToKeepFragment.handleDimChanged((SettingsToKeepFragment) this.target, key, z);
                return;
            // Any mode outside 0 to 13, including negative values, lands here and treats the
            // target as a ShootingMethodFragment.
            default:
                ShootingMethodFragment.handleDimChanged((ShootingMethodFragment) this.target, key, z);
                return;
        }
    }
}
