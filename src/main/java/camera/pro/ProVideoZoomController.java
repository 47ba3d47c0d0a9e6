/*
 * Builds the zoom control options for pro video: for the back camera it picks which lens-type
 * commands to offer from feature flags and the current camcorder resolution, and for the front
 * camera it offers full and crop angles. refreshZoomProperty decides, from the recording state and
 * suppressUpdate, whether the full control or a reduced one showing only the current lens or angle
 * is built, then dispatches by facing. Back-camera options pass through applyLensOptions, which
 * maps each command to a zoom value before handing the result to handleRefreshZoomProperty; front
 * options go there directly. Lens checks read CAMCORDER_RESOLUTION on every call, so they follow
 * resolution changes.
 */
package camera.pro;

import app.camera.command2.MenuOptionRegistry;
import app.camera.control.RecordingState;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.settings.AspectRatio;
import app.camera.settings.CameraCommand;
import app.camera.settings.CameraFeatureType;
import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.settings.ContextProvider;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.SettingKey;
import app.camera.settings.ZoomControlType;
import app.camera.settings2.CameraSettings;
import app.camera2.DeviceUtils;
import camera.zoom.ShootingModeZoomController;
import com.sec.android.app.camera.engine.CommonEngine;

import com.sec.android.app.camera.Camera;

import java.util.ArrayList;
import java.util.EnumSet;

/**
 * Pro 동영상 모드용 줌 컨트롤러.
 *
 * <p>{@link ShootingModeZoomController}에 후면 lens type / 전면 화각 처리를 추가한다.
 */
public final class ProVideoZoomController extends ShootingModeZoomController {

  /** true이면 녹화 중이어도 축소된 줌 UI를 적용하지 않는다. */
  public boolean suppressUpdate;

  /** Second tele 렌즈를 현재 캠코더 해상도에서 사용할 수 있는지 판단한다. */
  public final boolean isSecondTeleLensAvailable() {
    // The feature flag is checked first. 8K resolutions then defer to the 4:3 aspect-group search.
    // Any other resolution must be supported by the lens outright, with no isLensCheckExempt test
    // as in the tele and wide checks.
    if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_SECOND_TELE_PRO)) {
      return false;
    }
    var settings = (CameraSettings) this.settings;
    var value = settings.getEffectiveValue(SettingKey.CAMCORDER_RESOLUTION);
    var res = Resolution.getResolution(value);
    if (DeviceUtils.isEightK(res)) return isLensAvailableForResolution(CameraId.BACK_SECOND_TELE);
    if (!isVideoResolutionSupported(value, CameraId.BACK_SECOND_TELE)) return false;
    var zoomValue = Resolution.getResolution(value);
    // High frame rates need their own flag: a 120fps resolution with the 120fps flag off returns
    // false here, and a 60fps one passes the last line only when the 60fps flag is on.
    if (DeviceUtils.is120Fps(zoomValue) && !FeatureChecker.getBoolean(CameraFeature.SUPPORT_PRO_VIDEO_SECOND_TELE_LENS_120FPS)) {
      return false;
    }
    zoomValue = Resolution.getResolution(value);
    return !DeviceUtils.is60Fps(zoomValue) || FeatureChecker.getBoolean(CameraFeature.SUPPORT_PRO_VIDEO_SECOND_TELE_LENS_60FPS);
  }

  /** Tele 렌즈를 현재 캠코더 해상도에서 사용할 수 있는지 판단한다. */
  public final boolean isTeleLensAvailable() {
    boolean teleEnabled = FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_TELE_PRO);
    if (!teleEnabled) return false;
    int value = ((CameraSettings) this.settings).getEffectiveValue(SettingKey.CAMCORDER_RESOLUTION);
    var res = Resolution.getResolution(value);
    if (DeviceUtils.isEightK(res)) return isLensAvailableForResolution(CameraId.BACK_TELE);
    // The direct support check runs only for resolutions that isLensCheckExempt reports; any other
    // non-8K resolution passes this step without it.
    if (DeviceUtils.isLensCheckExempt(value) && !isVideoResolutionSupported(value, CameraId.BACK_TELE)) {
      return false;
    }
    var zoomValue = Resolution.getResolution(value);
    if (DeviceUtils.is120Fps(zoomValue) && !FeatureChecker.getBoolean(CameraFeature.SUPPORT_PRO_VIDEO_TELE_LENS_120FPS)) {
      return false;
    }
    zoomValue = Resolution.getResolution(value);
    // Worked case: for a non-8K, non-120fps, 60fps resolution with
    // SUPPORT_PRO_VIDEO_TELE_LENS_60FPS off, this yields !true || false, so false; a resolution
    // for which is60Fps is false yields true whatever the flag.
    return !DeviceUtils.is60Fps(zoomValue) || FeatureChecker.getBoolean(CameraFeature.SUPPORT_PRO_VIDEO_TELE_LENS_60FPS);
  }

  /** Wide 렌즈를 현재 캠코더 해상도에서 사용할 수 있는지 판단한다. */
  public final boolean isWideLensAvailable() {
    boolean wideEnabled = FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_WIDE_PRO);
    if (!wideEnabled) return false;
    int value = ((CameraSettings) this.settings).getEffectiveValue(SettingKey.CAMCORDER_RESOLUTION);
    var res = Resolution.getResolution(value);
    // Same sequence as the tele check, using the wide feature flags and BACK_WIDE.
    if (DeviceUtils.isEightK(res)) return isLensAvailableForResolution(CameraId.BACK_WIDE);
    if (DeviceUtils.isLensCheckExempt(value) && !isVideoResolutionSupported(value, CameraId.BACK_WIDE)) {
      return false;
    }
    var zoomValue = Resolution.getResolution(value);
    if (DeviceUtils.is120Fps(zoomValue) && !FeatureChecker.getBoolean(CameraFeature.SUPPORT_PRO_VIDEO_WIDE_LENS_120FPS)) {
      return false;
    }
    zoomValue = Resolution.getResolution(value);
    return !DeviceUtils.is60Fps(zoomValue) || FeatureChecker.getBoolean(CameraFeature.SUPPORT_PRO_VIDEO_WIDE_LENS_60FPS);
  }

  public final void updateLensType(boolean applyCached) {
    var ctx = (Camera) this.camera;
    // When the camera state is not normal, the zoom value is restored and the stored lens type is
    // not checked; option building below still runs.
    boolean notNormal = ctx.isCameraStateNotNormal();
    if (notNormal) {
      restoreZoomValue();
    } else {
      SettingKey lensKey = SettingKey.BACK_CAMERA_PRO_LENS_TYPE;
      var settings = (CameraSettings) this.settings;
      int value = settings.getEffectiveValue(lensKey);
      int defaultValue = settings.settingsStore.getDefaultValue(lensKey);
      boolean unsupported = false;
      // The check is skipped for the default lens type and while recording or switching, so in
      // those cases options are built for the stored value as it is.
      if (value != defaultValue && !ctx.isRecordingOrSwitching()) {
        // 현재 해상도에서 제공되지 않는 lens type이면 기본값으로 되돌리도록 예약한다.
        unsupported = switch (value) {
          // Values 1, 2 and 3 are checked against wide, tele and second tele; any other value
          // counts as supported.
          case 1 -> !isWideLensAvailable();
          case 2 -> !isTeleLensAvailable();
          case 3 -> !isSecondTeleLensAvailable();
          default -> false;
        };
        if (unsupported) {
          androidx.compose.remote.core.operations.a_2.logWarnIntBetween(value, "resetLensTypeIfUnsupported : lens type ", " is not offered by the current resolution", "ProVideoZoomController");
          // The a_2 task, built from this controller, the stored and default values and 4, is
          // posted to the main handler, so it runs after this call returns; the method then
          // returns without applying options.
          ctx.mainHandler.post(new androidx.window.area.a_2(this, value, defaultValue, 4));
        }
      }
      if (unsupported) return;
    }
    if (!applyCached) {
      // Unavailable lenses become null entries, which applyLensOptions skips; the array order
      // wide, normal, tele, second tele is the order in which options are added.
      CameraCommand[] options = new CameraCommand[]{isWideLensAvailable() ? CameraCommand.BACK_CAMERA_PRO_LENS_TYPE_WIDE : null, CameraCommand.BACK_CAMERA_PRO_LENS_TYPE_NORMAL, isTeleLensAvailable() ? CameraCommand.BACK_CAMERA_PRO_LENS_TYPE_TELE : null, isSecondTeleLensAvailable() ? CameraCommand.BACK_CAMERA_PRO_LENS_TYPE_SECOND_TELE : null};
      var attributes = EnumSet.of(ZoomControlType.TEXT, ZoomControlType.LENS, ZoomControlType.SLIDER, ZoomControlType.SHORTCUT, ZoomControlType.DISPLAY_FOCAL_LENGTH);
      CameraFeatureType leftShoulder = CameraFeatureType.LENS_AND_LEVEL;
      this.applyLensOptions(leftShoulder, attributes, options);
      return;
    }
    // Reduced path: one option for the stored lens type, no TEXT or LENS controls, and default
    // index 0; a null from findCommand would be skipped like any null entry.
    CameraCommand[] options = new CameraCommand[1];
    SettingKey lensKey = SettingKey.BACK_CAMERA_PRO_LENS_TYPE;
    var lensStatus = ((CameraSettings) this.settings).getEffectiveValue(lensKey);
    options[0] = MenuOptionRegistry.findCommand(lensKey, lensStatus);
    this.getZoomManager2().setDefaultIndex(0);
    var zoomControlType = EnumSet.of(ZoomControlType.SLIDER, ZoomControlType.SHORTCUT, ZoomControlType.DISPLAY_FOCAL_LENGTH);
    var zoomPosCount = CameraFeatureType.LENS_AND_LEVEL;
    this.applyLensOptions(zoomPosCount, zoomControlType, options);
  }

  public final void updateFrontCameraAngle(boolean applyCached) {
    var engine = (CommonEngine) this.zoomSource;
    boolean supported = this.isFrontDigitalZoomSupported(engine.getCurrentCameraSession());
    if (!supported) {
      // super runs the base refresh; calling this class's override instead would dispatch a front
      // camera straight back into this method.
      super.refreshZoomProperty();
    } else {
      var attributes = EnumSet.of(ZoomControlType.TEXT, ZoomControlType.LENS, ZoomControlType.SLIDER, ZoomControlType.SHORTCUT, ZoomControlType.DISPLAY_FOCAL_LENGTH);
      var centerMapping = this.getZoomManager2().newZoomInfo();
      var activeAngle = (CommonEngine) this.zoomSource;
      int zoomPos = activeAngle.getMinZoomLevel();
      var fullMapping = CameraCommand.FRONT_CAMERA_ANGLE_FULL;
      // Full angle takes the minimum zoom level as its position, while crop always sits at 1000.
      centerMapping.addOption(zoomPos, fullMapping);
      var cropMapping = CameraCommand.FRONT_CAMERA_ANGLE_CROP;
      centerMapping.addOption(1000, cropMapping);
      // The reduced UI keeps only SLIDER, SHORTCUT and DISPLAY_FOCAL_LENGTH and resets the default
      // index, matching the back-camera reduced path.
      if (applyCached) {
        attributes.remove(ZoomControlType.LENS);
        attributes.remove(ZoomControlType.TEXT);
        this.getZoomManager2().setDefaultIndex(0);
      }
      var zoomType = CameraFeatureType.LEVEL;
      this.handleRefreshZoomProperty(zoomType, attributes, centerMapping, this);
    }
  }

  /**
   * Each non-null command whose lens feature flag is on is resolved to a zoom value; a later
   * command with an already used value is dropped. For example, if resolveZoomForLens gave 1000
   * for both normal and tele, only normal, which comes first, is added.
   */
  public final void applyLensOptions(CameraFeatureType category, EnumSet types, CameraCommand ... defaultMapping) {
    var zoomInfo = this.getZoomManager2().newZoomInfo();
    ArrayList<Object> mappedValues = new ArrayList<Object>();
    for (CameraCommand command : defaultMapping) {
      int teleZoomValue;
      boolean isAvailable;
      if (command == null) continue;
      switch (command) {
        case BACK_CAMERA_PRO_LENS_TYPE_WIDE: {
          isAvailable = FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_WIDE_PRO);
          break;
        }
        case BACK_CAMERA_PRO_LENS_TYPE_NORMAL: {
          isAvailable = true;
          break;
        }
        case BACK_CAMERA_PRO_LENS_TYPE_TELE: {
          isAvailable = FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_TELE_PRO);
          break;
        }
        case BACK_CAMERA_PRO_LENS_TYPE_SECOND_TELE: {
          isAvailable = FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_SECOND_TELE_PRO);
          break;
        }
        // Any command outside the four back lens types is never added.
        default: {
          isAvailable = false;
        }
      }
      if (!isAvailable) continue;
      int zoomValue = teleZoomValue = this.resolveZoomForLens(command);
      // mappedValues holds boxed Integers, so contains compares by value, not by reference.
      if (mappedValues.contains(zoomValue)) continue;
      zoomInfo.addOption(teleZoomValue, command);
      mappedValues.add(teleZoomValue);
    }
    // The zoom info is passed on even when every command was skipped.
    this.handleRefreshZoomProperty(category, types, zoomInfo, this);
  }

  /**
   * applyCached가 true이면 현재 lens/화각만 표시하는 줌 UI를 적용하고,
   * 아니면 {@link #refreshZoomProperty()}를 호출한다.
   */
  public final void onSetLensTypes(boolean applyCached) {
    // Unlike refreshZoomProperty, true here forces the reduced UI without looking at the recording
    // state or suppressUpdate.
    if (applyCached) {
      var ctx = (Camera) this.camera;
      var settings = ctx.cameraSettings2;
      int facing = settings.getFacing();
      if (facing == 1) {
        this.updateFrontCameraAngle(true);
      } else {
        this.updateLensType(true);
      }
    } else {
      this.refreshZoomProperty();
    }
  }

  /** 녹화 중이면 축소된 줌 UI를 적용한다. 전면(1)이면 화각, 아니면 lens type 기준으로 처리. */
  @Override
  public final void refreshZoomProperty() {
    var controller = this.zoomSource;
    var engine = (CommonEngine) controller;
    // The reduced UI applies only while recording and not suppressed; recording with
    // suppressUpdate true gives false, so the full control is built.
    boolean applyCached = !this.suppressUpdate && engine.recordingManager.state == RecordingState.RECORDING;
    var cameraSettings = ((Camera) this.camera).cameraSettings2;
    int facing = cameraSettings.getFacing();
    if (facing == 1) {
      this.updateFrontCameraAngle(applyCached);
    } else {
      this.updateLensType(applyCached);
    }
  }

  /** 현재 해상도와 같은 비율 그룹의 4:3 해상도 중 해당 카메라가 지원하는 것이 있는지 확인한다. */
  public final boolean isLensAvailableForResolution(CameraId cameraId) {
    var settings = (CameraSettings) this.settings;
    var keyRecording = SettingKey.CAMCORDER_RESOLUTION;
    var key = settings.getEffectiveValue(keyRecording);
    var res = Resolution.getResolution(key);
    var group = res.getAspectGroup();
    // Returns true at the first 4:3 resolution in the current resolution's aspect group that this
    // camera supports; no match, or an empty list, gives false.
    for (Resolution r : DeviceUtils.getResolutionsForRatio(AspectRatio.RATIO_4x3)) {
      if (r.getAspectGroup() != group || !this.isVideoResolutionSupported(r.getId(), cameraId)) continue;
      return true;
    }
    return false;
  }

  public ProVideoZoomController(ContextProvider context, int cameraId) {
    // Arguments go unchanged to the base controller; suppressUpdate starts false.
    super(context, cameraId);
  }
}
