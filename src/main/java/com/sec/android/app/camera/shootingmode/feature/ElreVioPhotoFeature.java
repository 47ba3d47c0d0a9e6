/*
 * Answers shooting-mode capability queries for this photo mode, mostly with fixed true values.
 * Zoom and angle change are allowed only when the passed shooting mode is 1, and palm detection
 * only when the picture aspect ratio is 1. Single AF is required exactly when the continuous-AF
 * feature for single take is not supported.
 */
package com.sec.android.app.camera.shootingmode.feature;

import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.ShootingModeFeature;
import com.sec.android.app.camera.util.CameraShootingMode;

import feature.FeatureChecker;
import app.feature2.CameraFeature;

public class ElreVioPhotoFeature implements ShootingModeFeature {

  @Override
  public boolean isTakingPictureSupported() {
    return true;
  }

  @Override
  public boolean isTouchAeSupported(int pictureAspectRatio) {
    return true;
  }

  @Override
  public boolean isZoomSupported(int shootingMode) {
    return shootingMode == 1;
  }

  @Override
  public boolean isCleanHdmiSupported() {
    return true;
  }

  @Override
  public boolean isElreVioPictureSupported() {
    return true;
  }

  @Override
  public boolean isWatchSupported() {
    return true;
  }

  @Override
  public boolean isAngleChangeSupported(int shootingMode) {
    return shootingMode == 1;
  }

  @Override
  public boolean isPalmDetectionSupported(int pictureAspectRatio) {
    return pictureAspectRatio == 1;
  }

  @Override
  public boolean isLowLightDetectionSupported(int pictureAspectRatio) {
    return true;
  }

  @Override
  public boolean isSingleAfRequired(int shootingMode) {
    // Ignores the shooting mode argument; the result depends only on the device feature check.
    return !FeatureChecker.isSupported(CameraFeature.SUPPORT_SINGLE_TAKE_CONTINUOUS_AF);
  }

  @Override
  public int getCameraId(int currentCameraId, int actualShootingMode) {
    // The camera is chosen with the single take photo command id, passing the current camera id
    // and actual shooting mode through unchanged.
    return CameraShootingMode.getCameraId(CommandId.SHOOTING_MODE_SINGLE_TAKE_PHOTO, currentCameraId, actualShootingMode);
  }
}
