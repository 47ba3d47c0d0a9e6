/*
 * ShootingModeFeature plus a setter that selects which shooting mode the queries answer for.
 */
package com.sec.android.app.camera.interfaces;

public interface ShootingModeFeatureProvider extends ShootingModeFeature {
    void setShootingMode(int currentShootingMode);
}
