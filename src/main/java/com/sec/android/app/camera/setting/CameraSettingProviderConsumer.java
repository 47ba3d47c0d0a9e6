/*
 * Writes a single camera setting into a Bundle through CameraSettingProvider, one
 * CameraSettings.Key per accept call, with the same context and bundle used on every call. The
 * constructor used fixes the mode for the life of the instance.
 */
package com.sec.android.app.camera.setting;

import android.content.Context;
import android.os.Bundle;

import com.sec.android.app.camera.interfaces.CameraSettings;

import java.util.function.Consumer;

// The argument order of the constructor selects which provider value is written.
public final class CameraSettingProviderConsumer implements Consumer {
    public final int mode;
    public final Context context;
    public final Bundle bundle;

    /**
     * Putting the context first gives mode 1, which accept routes to putPreferenceValue.
     */
    public CameraSettingProviderConsumer(Context context, Bundle bundle) {
        this.mode = 1;
        this.context = context;
        this.bundle = bundle;
    }

    /**
     * Putting the bundle first gives mode 0, which accept routes to putUserConfigValue.
     */
    public CameraSettingProviderConsumer(Bundle bundle, Context context) {
        this.mode = 0;
        this.bundle = bundle;
        this.context = context;
    }

    @Override
    public final void accept(Object obj) {
        // An element that is not a CameraSettings.Key throws ClassCastException here, before any
        // value is written.
        CameraSettings.Key key = (CameraSettings.Key) obj;
        switch (this.mode) {
            case 0:
                CameraSettingProvider.putUserConfigValue(this.context, this.bundle, key);
                return;
            default:
                CameraSettingProvider.putPreferenceValue(this.context, this.bundle, key);
        }
    }
}
