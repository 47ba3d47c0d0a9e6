/*
 * Builds the zoom levels and lens shortcuts offered in photo mode and hands them to the base zoom
 * controller. refreshZoomProperty picks a path: the front camera goes to applyFrontCameraZoom, a
 * locked zoom or missing lens zoom support falls back to the base behavior, and a resizable
 * settings store gets only a text level control. Otherwise it chooses CameraCommands from
 * resolution, feature flags, settings and engine limits, and applyZoomLevels turns them into
 * levels, drops unsupported and repeated ones and calls handleRefreshZoomProperty. The zoom lock
 * on the shared presenter also decides isAvailable and isX3Supported.
 */
package app.camera.assist;

import android.util.Log;

import app.camera.control.CameraSession;
import app.camera.control.VideoRecordMode;
import com.sec.android.app.camera.engine.CommonEngine;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.session.DefaultCameraSession;
import app.camera.settings.CameraCommand;
import app.camera.settings.CameraFeatureType;
import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.settings.ContextProvider;
import app.camera.settings.SettingKey;
import app.camera.settings.ZoomControlType;
import app.camera.settings2.CameraSettings;
import app.camera2.DeviceUtils;
import app.recording4.AbstractShootingModePresenter;
import app.zoom.ZoomInfo;
import camera.zoom.ShootingModeZoomController;

import com.sec.android.app.camera.Camera;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public final class PhotoZoomController extends ShootingModeZoomController {
  public final ShootingModePresenterImpl modeHolder;

  public PhotoZoomController(ContextProvider contextProvider, AbstractShootingModePresenter modeHolder) {
    super(contextProvider, 0);
    // The cast requires a ShootingModePresenterImpl; any other presenter type throws
    // ClassCastException here.
    this.modeHolder = (ShootingModePresenterImpl) modeHolder;
  }

  /**
   * Commands are handled in argument order and null ones are skipped, so callers pass null for a
   * command they want left out.
   */
  public final void applyZoomLevels(CameraFeatureType paramCameraFeatureType, EnumSet<ZoomControlType> paramEnumSet, CameraCommand... paramVarArgs) {
    ZoomInfo info = getZoomManager2().newZoomInfo();
    ArrayList<Integer> arrayList = new ArrayList<>();
    for (CameraCommand cameraCommand : paramVarArgs) {
      if (cameraCommand != null) {
        int[] switchMap = ZoomEnumSwitchMaps.$SwitchMap$app$camera$settings$CameraCommand;
        boolean isAdded;
        // First pass: wide, tele, second tele, X10 crop and X100 are added only when their feature
        // flag is on; normal, normal X2 and the two front angles always are; an unmapped command
        // reads 0 and is dropped.
        switch (switchMap[cameraCommand.ordinal()]) {
          case 1:
            isAdded = FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_WIDE_CAMERA);
            break;
          case 2:
            isAdded = FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_TELE_CAMERA);
            break;
          case 3:
            isAdded = FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_SECOND_TELE_CAMERA);
            break;
          case 4:
            isAdded = FeatureChecker.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_CROP_ZOOM_X10);
            break;
          case 5:
            isAdded = FeatureChecker.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_ZOOM_X100);
            break;
          case 6:
          case 7:
          case 8:
          case 9:
            isAdded = true;
            break;
          default:
            isAdded = false;
            break;
        }
        if (isAdded) {
          int zoomLevel;
          // Second pass picks the level: lens levels come from the base controller, X10 gives
          // 10000, X100 100000, normal X2 2000, and normal or either front angle 1000.
          switch (switchMap[cameraCommand.ordinal()]) {
            case 1:
              zoomLevel = getWideZoomLevel();
              break;
            case 2:
              zoomLevel = ShootingModeZoomController.getTeleZoomLevel();
              break;
            case 3:
              zoomLevel = ShootingModeZoomController.getSecondTeleZoomLevel();
              break;
            case 4:
              zoomLevel = 10000;
              break;
            case 5:
              zoomLevel = 100000;
              break;
            case 7:
              zoomLevel = 2000;
              break;
            default:
              zoomLevel = 1000;
              break;
          }
          // Each zoom level is offered only once.
          if (!arrayList.contains(zoomLevel)) {
            info.addZoomLevel(zoomLevel, cameraCommand);
            arrayList.add(Integer.valueOf(zoomLevel));
          }
        }
      }
    }
    handleRefreshZoomProperty(paramCameraFeatureType, paramEnumSet, info, this);
  }

  public final void applyFrontCameraZoom() {
    CameraSettings settings = (CameraSettings) this.settings;
    // High resolution or a locked zoom skips the front zoom options and uses the base behavior.
    if (!DeviceUtils.isHighResolution(settings.getEffectiveValue(SettingKey.CAMERA_RESOLUTION))
        && !modeHolder.isZoomLocked()) {
      if (isFrontDigitalZoomSupported(((CommonEngine) zoomSource).getCurrentCameraSession())) {
        // A resizable settings store shows only the text level control.
        if (settings.settingsStore.isResizable()) {
          refreshZoomCategory(CameraFeatureType.LEVEL, EnumSet.of(ZoomControlType.TEXT), this);
          return;
        }
        EnumSet<ZoomControlType> typeTextSet = EnumSet.of(ZoomControlType.TEXT, ZoomControlType.LENS
                                                     , ZoomControlType.SLIDER, ZoomControlType.SHORTCUT,
                                                     ZoomControlType.EXPANDED_SHORTCUT);
        ZoomInfo info = getZoomManager2().newZoomInfo();
        // With digital zoom, "full" is tied to the engine's minimum zoom level and "crop" to 1000.
        info.addZoomLevel(((CommonEngine) zoomSource).getMinZoomLevel(), CameraCommand.FRONT_CAMERA_ANGLE_FULL);
        info.addZoomLevel(1000, CameraCommand.FRONT_CAMERA_ANGLE_CROP);
        handleRefreshZoomProperty(CameraFeatureType.LEVEL, typeTextSet, info, this);
        return;
      }
      // Without digital zoom, a switchable mode offers the two angles as a field-of-view choice,
      // full at 1000 and crop at the engine's crop level, with only the lens control.
      if (((Camera) camera).isModeSwitchable()) {
        ZoomInfo zoomInfo = getZoomManager2().newZoomInfo();
        zoomInfo.addZoomLevel(1000, CameraCommand.FRONT_CAMERA_ANGLE_FULL);
        zoomInfo.addZoomLevel(((CommonEngine) zoomSource).zoomController.getCropZoomLevel(), CameraCommand.FRONT_CAMERA_ANGLE_CROP);
        handleRefreshZoomProperty(CameraFeatureType.FOV, EnumSet.of(ZoomControlType.LENS), zoomInfo, this);
        return;
      }
      super.refreshZoomProperty();
      return;
    }
    super.refreshZoomProperty();
  }

  @Override
  public final boolean isAvailable() {
    return (!this.modeHolder.isZoomLocked());
  }

  @Override
  public final boolean isX3Supported() {
    return (!this.modeHolder.isZoomLocked()
            && !DeviceUtils.isHighResolution(((CameraSettings) this.settings).getEffectiveValue(SettingKey.CAMERA_RESOLUTION)));
  }

  @Override
  public final void refreshZoomProperty() {
    // A facing value of 1 sends control to the front camera path; any other value takes the back
    // camera path below.
    if (((Camera) this.camera).cameraSettings2.getCameraFacing() == 1) {
      applyFrontCameraZoom();
      return;
    }
    if (!getZoomManager2().isLensZoomSupported() || this.modeHolder.isZoomLocked()) {
      super.refreshZoomProperty();
    } else {
      if (((Camera) camera).cameraSettings2.settingsStore.isResizable()) {
        refreshZoomCategory(CameraFeatureType.LEVEL, EnumSet.of(ZoomControlType.TEXT), this);
        return;
      }
      EnumSet<ZoomControlType> typeTextSet = EnumSet.of(ZoomControlType.TEXT, ZoomControlType.LENS
                                                     , ZoomControlType.SLIDER, ZoomControlType.SHORTCUT,
                                                     ZoomControlType.EXPANDED_SHORTCUT);
      CameraSettings settings = (CameraSettings) this.settings;
      CameraCommand wideCameraCmd, teleCameraCmd, secondTeleCameraCmd;
      // At high resolution each extra lens is kept only if its feature flag is on and that lens
      // can output the resolution, while the normal lens is always passed on.
      if (DeviceUtils.isHighResolution(settings.getEffectiveValue(SettingKey.CAMERA_RESOLUTION))) {
        // Offer only the lenses that support the selected resolution.
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_WIDE_CAMERA)
            || !isZoomLevelSupported(settings.getEffectiveValue(SettingKey.CAMERA_RESOLUTION), CameraId.BACK_WIDE)) {
          wideCameraCmd = null;
        } else {
          wideCameraCmd = CameraCommand.BACK_CAMERA_ZOOM_WIDE;
        }
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_TELE_CAMERA)
            || !isZoomLevelSupported(settings.getEffectiveValue(SettingKey.CAMERA_RESOLUTION), CameraId.BACK_TELE)) {
          teleCameraCmd = null;
        } else {
          teleCameraCmd = CameraCommand.BACK_CAMERA_ZOOM_TELE;
        }
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_SECOND_TELE_CAMERA)
            || !isZoomLevelSupported(settings.getEffectiveValue(SettingKey.CAMERA_RESOLUTION), CameraId.BACK_SECOND_TELE)) {
          secondTeleCameraCmd = null;
        } else {
          secondTeleCameraCmd = CameraCommand.BACK_CAMERA_ZOOM_SECOND_TELE;
        }
        applyZoomLevels(CameraFeatureType.LEVEL, typeTextSet, wideCameraCmd, CameraCommand.BACK_CAMERA_ZOOM_NORMAL,
            teleCameraCmd, secondTeleCameraCmd);
        return;
      }
      CameraSession cameraSession = ((CommonEngine) zoomSource).getCurrentCameraSession();
      // The list may be null; it is only checked for 2000 to allow the crop X2 option.
      List list = ((DefaultCameraSession) cameraSession).getStreamSizes(VideoRecordMode.NORMAL);
      Log.d("PhotoZoomController", "refreshBackZoomProperty : NORMAL SupportedRemosaicCropZoomLevel=" + list);
      CameraCommand normalX2Cmd, x10Cmd, x100Cmd;
      // Normal X2 is offered when crop X2 is on and the list holds 2000, or when ZOOM_X2 is on
      // whatever the list holds.
      if (settings.getEffectiveValue(SettingKey.CROP_ZOOM_X2) == 1
          && list != null && list.contains(Integer.valueOf(2000))) {
        normalX2Cmd = CameraCommand.BACK_CAMERA_ZOOM_NORMAL_X2;
      } else if (settings.getEffectiveValue(SettingKey.ZOOM_X2) == 1) {
        normalX2Cmd = CameraCommand.BACK_CAMERA_ZOOM_NORMAL_X2;
      } else {
        normalX2Cmd = null;
      }
      // X10 and X100 also need the engine's maximum zoom level to reach 10000 and 100000; a
      // maximum of 50000 keeps X10 but drops X100.
      if (settings.getEffectiveValue(SettingKey.CROP_ZOOM_X10) == 1
          && ((CommonEngine) zoomSource).getMaxZoomLevel() >= 10000) {
        x10Cmd = CameraCommand.BACK_CAMERA_ZOOM_X10;
      } else {
        x10Cmd = null;
      }
      if (settings.getEffectiveValue(SettingKey.ZOOM_X100) == 1
          && ((CommonEngine) zoomSource).getMaxZoomLevel() >= 100000) {
        x100Cmd = CameraCommand.BACK_CAMERA_ZOOM_X100;
      } else {
        x100Cmd = null;
      }
      // Tele and second tele are passed unconditionally; applyZoomLevels still drops them when
      // their feature flags are off.
      applyZoomLevels(CameraFeatureType.LEVEL, typeTextSet, CameraCommand.BACK_CAMERA_ZOOM_WIDE,
          CameraCommand.BACK_CAMERA_ZOOM_NORMAL, normalX2Cmd, CameraCommand.BACK_CAMERA_ZOOM_TELE,
          CameraCommand.BACK_CAMERA_ZOOM_SECOND_TELE, x10Cmd, x100Cmd);
    }
  }

  /**
   * True when the given camera's JPEG output sizes, chosen with the camera's sensor crop flag,
   * include the size for this resolution setting.
   */
  public final boolean isZoomLevelSupported(int cameraSettingValue, CameraId cameraId) {
    CameraSession cameraSession = ((CommonEngine) this.zoomSource).getCameraSession(cameraId);
    return ((DefaultCameraSession) cameraSession)
        .getJpegOutputSizes(((Camera) camera).isSensorCropSupported())
        .contains(DeviceUtils.getResolutionSize(cameraSettingValue));
  }
}
