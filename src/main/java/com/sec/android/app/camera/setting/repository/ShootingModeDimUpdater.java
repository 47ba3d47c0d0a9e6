/*
 * Callback that applies a dim value on behalf of a setting key.
 */
package com.sec.android.app.camera.setting.repository;

import com.sec.android.app.camera.interfaces.CameraSettings;

@FunctionalInterface
interface ShootingModeDimUpdater {
    void update(int value, CameraSettings.Key key);
}
