/*
 * A callback that restores one camera setting key, given an Android Context.
 */
package com.sec.android.app.camera.setting.repository;

import android.content.Context;

import com.sec.android.app.camera.interfaces.CameraSettings;

@FunctionalInterface
interface RestoreSetting {

    void restore(CameraSettings.Key key, Context context);

}
