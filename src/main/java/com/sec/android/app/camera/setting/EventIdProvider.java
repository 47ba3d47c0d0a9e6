/*
 * Supplies the logging event id that CameraPreferenceFragment uses for a setting value. Mode 0
 * picks the HDR10+ lookup and any other mode the HLG lookup, and the int argument is passed
 * through unchanged.
 */
package com.sec.android.app.camera.setting;

import com.sec.android.app.camera.interfaces.SaLogEventId;

public final class EventIdProvider implements CameraPreferenceFragment.EventIdLogic {
    public final int mode;

    public EventIdProvider(int mode) {
        this.mode = mode;
    }

    @Override // com.sec.android.app.camera.setting.CameraPreferenceFragment.EventIdLogic
    public final SaLogEventId get(int value) {
        switch (this.mode) {
            case 0:
                return CameraPreferenceFragment.getHdr10PlusEventId(value);
            default:
                return CameraPreferenceFragment.getHlgEventId(value);
        }
    }
}
