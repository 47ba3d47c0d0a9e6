/*
 * Per-key action over CameraSettings.Key values for ScanResolutionOptionsFragment: kind 0 calls
 * unregisterDimListener, and any other kind calls registerDimListener. Both are static helpers
 * that take the fragment explicitly.
 */
package com.sec.android.app.camera.setting;

import com.sec.android.app.camera.interfaces.CameraSettings;

import java.util.function.Consumer;

public final class ScanResolutionKeyConsumer implements Consumer {
    /**
     * Selects the action; only 0 differs from the rest.
     */
    public final int kind;
    public final ScanResolutionOptionsFragment fragment;

    public ScanResolutionKeyConsumer(ScanResolutionOptionsFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    public final void accept(Object obj) {
        int i = this.kind;
        ScanResolutionOptionsFragment scanResolutionOptionsFragment = this.fragment;
        // An element that is not a CameraSettings.Key fails this cast with ClassCastException.
        CameraSettings.Key key = (CameraSettings.Key) obj;
        switch (i) {
            case 0:
                ScanResolutionOptionsFragment.unregisterDimListener(scanResolutionOptionsFragment, key);
                return;
            default:
                ScanResolutionOptionsFragment.registerDimListener(scanResolutionOptionsFragment, key);
                return;
        }
    }
}
