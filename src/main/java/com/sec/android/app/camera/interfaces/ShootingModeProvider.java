/*
 * Lifecycle and switching contract for shooting modes: initialize with the launch Intent and a
 * secure-camera flag, build views, activate or inactivate, then set or change the current mode by
 * its int id. The feature provider it returns answers capability queries for the current mode.
 */
package com.sec.android.app.camera.interfaces;

import android.content.Intent;

public interface ShootingModeProvider {
    void initialize(Intent intent, boolean isSecureCamera);

    void initializeView();

    boolean isActivated();

    void onActivate();

    void onInactivate();

    void setShootingMode(int shootingMode, boolean bySavedValue);

    boolean changeShootingMode(int shootingMode, boolean fromQuickSetting);

    ShootingModeFeatureProvider getFeatureProvider();

    void clearShootingModeExtra();

    String getCurrentShootingModeName();

    String getCurrentShootingModeTitle();

    boolean isCurrentShootingModeId(int shootingMode);

    boolean isNextShootingModeId(int shootingMode);

    boolean isPreviousShootingModeId(int shootingMode);

    boolean isQuickLaunchActionAvailable(Intent intent);

    boolean isShootingAvailable();

    int getInitialShootingMode();
    void refreshQuickSetting();

    void changePresentationState();
    void validateCurrentShootingModes();
}
