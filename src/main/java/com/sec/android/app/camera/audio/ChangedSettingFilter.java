/*
 * Adapts two static CameraAudioManagerImpl handlers to java.util.function.Consumer so a sequence
 * of setting keys can be fed to them. The raw Consumer receives Object, and each element is cast
 * to CameraSettings.Key before dispatch.
 */
package com.sec.android.app.camera.audio;

import com.sec.android.app.camera.interfaces.CameraSettings;

import java.util.function.Consumer;

// Passes each setting key to the manager; kind selects the handler.
public final class ChangedSettingFilter implements Consumer {
    public final int kind;
    public final CameraAudioManagerImpl impl;

    public ChangedSettingFilter(CameraAudioManagerImpl impl, int kind) {
        this.kind = kind;
        this.impl = impl;
    }

    @Override
    public final void accept(Object value) {
        int kind = this.kind;
        CameraAudioManagerImpl impl = this.impl;
        CameraSettings.Key key = (CameraSettings.Key) value;
        // 0 selects processSettingKey and any other kind selects applySettingKey; elements that
        // are not CameraSettings.Key fail at the cast above.
        switch (kind) {
            case 0:
                CameraAudioManagerImpl.processSettingKey(impl, key);
                return;

            default:
                CameraAudioManagerImpl.applySettingKey(impl, key);
        }
    }
}
