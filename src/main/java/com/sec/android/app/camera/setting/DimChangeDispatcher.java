/*
 * Forwards dim-state changes for a CameraSettings key to one of fifteen settings targets, chosen
 * by an integer mode set at construction, so a single listener class serves all of them. The
 * target is held as Object and cast on every callback, so it must be of the type that matches its
 * mode or the cast throws ClassCastException. Some targets receive the call through their own
 * DimChangedListener field, and others through an instance or static handler.
 */
package com.sec.android.app.camera.setting;

import com.sec.android.app.camera.interfaces.CameraSettings;

public final class DimChangeDispatcher implements CameraSettings.DimChangedListener {
    public final int mode;
    /**
     * Untyped so that one field can hold any of the fragments or activities listed in
     * onDimChanged, with its real type fixed by mode.
     */
    public final Object target;

    public DimChangeDispatcher(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // com.sec.android.app.camera.interfaces.CameraSettings.DimChangedListener
    public final void onDimChanged(CameraSettings.Key key, boolean isDim) {
        switch (this.mode) {
            // The target's mDimChangedListener field is read on each callback, not at
            // construction, so the event goes to whatever listener the target holds at that
            // moment.
            case 0:
                ((AdvancedIntelligentOptionsFragment) this.target).mDimChangedListener.onDimChanged(key, isDim);
                return;
            case 1:
                ((AdvancedRecordingOptionsFragment) this.target).mDimChangedListener.onDimChanged(key, isDim);
                return;
            case 2:
                ((ApvFragment) this.target).mDimChangedListener.onDimChanged(key, isDim);
                return;
            case 3:
                AudioFragment.applyDimChanged((AudioFragment) this.target, key, isDim);
                return;
            case 4:
                ((DocumentFragment) this.target).handleDimChanged(key, isDim);
                return;
            case 5:
                ((HighEfficiencyVideoActivity) this.target).dispatchDimChanged(key, isDim);
                return;
            case 6:
                ((LogFragment) this.target).handleDimChanged(key, isDim);
                return;
            case 7:
                ((PreferenceSettingFragment) this.target).mDimChangedListener.onDimChanged(key, isDim);
                return;
            case 8:
                ((SaveOptionsFragment) this.target).onDimChanged(key, isDim);
                return;
            case 9:
                SaveToExternalStorageActivity.handleDimChanged((SaveToExternalStorageActivity) this.target, key, isDim);
                return;
            case 10:
                ((ScanFragment) this.target).mDimChangedListener.onDimChanged(key, isDim);
                return;
            case 11:
                ((ScanResolutionOptionsFragment) this.target).onDimChanged(key, isDim);
                return;
            case 12:
                ((SceneDocumentScanActivity) this.target).mDimChangedListener.onDimChanged(key, isDim);
                return;
            case 13:
                ((SettingsToKeepFragment) this.target).applyDimChanged(key, isDim);
                return;
            // Every mode above 13, and any negative mode, ends up treating target as a
            // ShootingMethodFragment.
            default:
                ((ShootingMethodFragment) this.target).mDimChangedListener.onDimChanged(key, isDim);
                return;
        }
    }
}
