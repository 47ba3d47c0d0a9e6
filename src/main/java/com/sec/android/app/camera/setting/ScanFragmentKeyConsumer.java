/*
 * Wraps one of two static ScanFragment key handlers as a Consumer of CameraSettings.Key. classId 0
 * selects the onCreatePreferences handler, and any other id selects the onPause handler.
 */
package com.sec.android.app.camera.setting;

import com.sec.android.app.camera.interfaces.CameraSettings;

import java.util.function.Consumer;

public final class ScanFragmentKeyConsumer implements Consumer {
    public final int classId;
    public final ScanFragment fragment;

    public ScanFragmentKeyConsumer(ScanFragment scanFragment, int id) {
        this.classId = id;
        this.fragment = scanFragment;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // An object that is not a CameraSettings.Key throws ClassCastException here.
        CameraSettings.Key key = (CameraSettings.Key) obj;
        switch (this.classId) {
            case 0:
                ScanFragment.handleKeyOnCreatePreferences(this.fragment, key);
                return;
            default:
                ScanFragment.handleKeyOnPause(this.fragment, key);
                return;
        }
    }
}
