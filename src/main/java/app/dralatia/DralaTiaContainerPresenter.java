/*
 * Drives the pro-mode slider container. It reads and writes shutter speed, ISO, EV, focus, white
 * balance and tint through CameraSettings, formats their labels, and pushes values, text and dim
 * state to the DralaTiaContainerView that `view` must be. start() hooks the helper manager into
 * the AE/AF manager's focus callbacks, fills the shutter list and ISO range, and listens for
 * preview-area rectangle changes; stop() undoes each of these. Setting-key region changes come in
 * through onRegionChanged and are routed through controlUpdaters. Slider item ids are 1 shutter, 2
 * ISO, 3 EV, 4 focus, 5 white balance and 6 tint. `helper` must be assigned before start() or any
 * method that touches helper.engine.
 */
package app.dralatia;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.Range;

import androidx.appcompat.app.AppCompatActivity;
import androidx.compose.remote.core.operations.a_2;

import app.analytics.SaLogUtil;
import app.camera.control.FocusLockState;
import device.DeviceInfo;
import aeaf.AeAfManager;
import com.sec.android.app.camera.engine.CommonEngine;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import app.camera.settings.CameraSettingValue;
import app.camera.settings2.CameraSettings;
import app.camera.settings.ContextProvider;
import app.camera.settings.FocusAreaListener;
import app.camera.settings.RegionListener;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.SettingKey;
import app.camera.settings.ShutterSpeed;
import app.promode.ProModeConfig;
import app.promode.ProUtil;
import app.camera2.CaptureMode;
import app.camera2.ShutterSpeeds;
import whitebalance.Kelvin;

import com.samsung.android.camera.core2.local.vendorkey.SemCameraCharacteristics;
import com.samsung.android.camera.core2.util.ArrayUtils;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;
import com.sec.android.app.camera.shootingmode.pro.proslidercontainer.DralaTiaContainerView;
import com.sec.android.app.camera.widget.FloatingContainerWidget;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

public final class DralaTiaContainerPresenter implements DralaTiaCallback, FocusAreaListener {
  /**
   * Taken from the Camera activity in the constructor. Every read below uses getEffectiveValue
   * rather than a stored copy.
   */
  public final CameraSettings cameraSettings;
  /**
   * Most methods cast this to DralaTiaContainerView, so the notifier passed to the constructor
   * must be that view.
   */
  public final CaptureResultNotifier view;
  /**
   * Runs on the main looper. Message 1 is the delayed signal posted when the manual focus slider
   * is pressed.
   */
  public final Handler handler;
  public final ContextProvider camera;
  /**
   * Holds one dispatcher per setting key. onRegionChanged ignores keys that have no entry here.
   */
  public final EnumMap<SettingKey, RegionListener> controlUpdaters = new EnumMap<>(SettingKey.class);
  /**
   * Not set by the constructor. It must be assigned before start(), applyAutoMode,
   * disableFocusPeaking or updateSliderState, because all of them dereference helper.engine.
   */
  public DralaTiaContainerManager helper;
  /**
   * The three labels start as the localized auto string. setSliderValue replaces them when it gets
   * text, and updateSliderState shows them while a control is in auto.
   */
  public String shutterSpeedLabel;
  public String isoLabel;
  public String whiteBalanceLabel;
  /**
   * Chooses the PRO_VIDEO or PRO shutter table, and only in this mode can the shutter be shown as
   * an angle.
   */
  public final boolean recordingMode;
  /**
   * The highest slider step index, which is the resource step count minus one. For example, 21
   * steps gives 20, and start() then centres the slider at step 10.
   */
  public final int focusSliderSteps;
  /**
   * Written by start() and updateFocusSliderPosition, and read by applyAutoMode when focus is
   * switched to manual.
   */
  public int focusSliderStep;
  public int manualFocusPosition;
  /**
   * Last manual values picked on the sliders. onSliderPressed writes them back when a control
   * leaves auto.
   */
  public int isoValue = 0;
  public int kelvinValue = 0;
  public int shutterSpeedIndex = 0;
  /**
   * Set when the focus slider is pressed and cleared by disableFocusPeaking. Handler message 1
   * acts only while this is true.
   */
  public boolean manualFocusPressed = false;
  /**
   * Guards start() and stop() so that a repeated call only logs a warning.
   */
  public boolean started = false;

  /**
   * Builds the key-to-dispatcher table, the main-thread handler and the auto labels. It casts
   * `camera` to Camera, so a ContextProvider of any other type fails here.
   */
  public DralaTiaContainerPresenter(ContextProvider camera, CaptureResultNotifier view, boolean recordingMode) {
    // Each key gets its own dispatcher instance built with this presenter and an integer chosen
    // for that key. An EnumMap keeps one value per key, so putting a key a second time would
    // replace the earlier dispatcher.
    controlUpdaters.put(SettingKey.FRONT_NORMAL_PHOTO_EXPOSURE_VALUE, new DralaTiaValueDispatcher(this, 0));
    controlUpdaters.put(SettingKey.BACK_NORMAL_PHOTO_EXPOSURE_VALUE, new DralaTiaValueDispatcher(this, 2));
    controlUpdaters.put(SettingKey.BACK_WIDE_PHOTO_EXPOSURE_VALUE, new DralaTiaValueDispatcher(this, 14));
    controlUpdaters.put(SettingKey.BACK_TELE_PHOTO_EXPOSURE_VALUE, new DralaTiaValueDispatcher(this, 26));
    controlUpdaters.put(SettingKey.BACK_SECOND_TELE_PHOTO_EXPOSURE_VALUE, new DralaTiaRangeDispatcher(this, 8));
    controlUpdaters.put(SettingKey.FRONT_NORMAL_VIDEO_EXPOSURE_VALUE, new DralaTiaRangeDispatcher(this, 20));
    controlUpdaters.put(SettingKey.BACK_NORMAL_VIDEO_EXPOSURE_VALUE, new DralaTiaEventDispatcher(this, 2));
    controlUpdaters.put(SettingKey.BACK_WIDE_VIDEO_EXPOSURE_VALUE, new DralaTiaEventDispatcher(this, 14));
    controlUpdaters.put(SettingKey.BACK_TELE_VIDEO_EXPOSURE_VALUE, new DralaTiaEventDispatcher(this, 15));
    controlUpdaters.put(SettingKey.BACK_SECOND_TELE_VIDEO_EXPOSURE_VALUE, new DralaTiaEventDispatcher(this, 16));
    controlUpdaters.put(SettingKey.PRESET_EXPOSURE_VALUE, new DralaTiaValueDispatcher(this, 11));
    controlUpdaters.put(SettingKey.FRONT_NORMAL_PHOTO_ISO, new DralaTiaValueDispatcher(this, 22));
    controlUpdaters.put(SettingKey.BACK_NORMAL_PHOTO_ISO, new DralaTiaRangeDispatcher(this, 3));
    controlUpdaters.put(SettingKey.BACK_WIDE_PHOTO_ISO, new DralaTiaRangeDispatcher(this, 14));
    controlUpdaters.put(SettingKey.BACK_TELE_PHOTO_ISO, new DralaTiaRangeDispatcher(this, 25));
    controlUpdaters.put(SettingKey.BACK_SECOND_TELE_PHOTO_ISO, new DralaTiaEventDispatcher(this, 6));
    controlUpdaters.put(SettingKey.FRONT_NORMAL_VIDEO_ISO, new DralaTiaEventDispatcher(this, 17));
    controlUpdaters.put(SettingKey.BACK_NORMAL_VIDEO_ISO, new DralaTiaEventDispatcher(this, 18));
    controlUpdaters.put(SettingKey.BACK_WIDE_VIDEO_ISO, new DralaTiaEventDispatcher(this, 19));
    controlUpdaters.put(SettingKey.BACK_TELE_VIDEO_ISO, new DralaTiaValueDispatcher(this, 1));
    controlUpdaters.put(SettingKey.BACK_SECOND_TELE_VIDEO_ISO, new DralaTiaValueDispatcher(this, 3));
    controlUpdaters.put(SettingKey.PRESET_ISO, new DralaTiaValueDispatcher(this, 4));
    controlUpdaters.put(SettingKey.FRONT_NORMAL_PRO_SHUTTER_SPEED, new DralaTiaValueDispatcher(this, 5));
    controlUpdaters.put(SettingKey.BACK_NORMAL_PRO_SHUTTER_SPEED, new DralaTiaValueDispatcher(this, 6));
    controlUpdaters.put(SettingKey.BACK_WIDE_PRO_SHUTTER_SPEED, new DralaTiaValueDispatcher(this, 7));
    controlUpdaters.put(SettingKey.BACK_TELE_PRO_SHUTTER_SPEED, new DralaTiaValueDispatcher(this, 8));
    controlUpdaters.put(SettingKey.BACK_SECOND_TELE_PRO_SHUTTER_SPEED, new DralaTiaValueDispatcher(this, 9));
    controlUpdaters.put(SettingKey.FRONT_NORMAL_PRO_VIDEO_SHUTTER_SPEED, new DralaTiaValueDispatcher(this, 10));
    controlUpdaters.put(SettingKey.BACK_NORMAL_PRO_VIDEO_SHUTTER_SPEED, new DralaTiaValueDispatcher(this, 12));
    controlUpdaters.put(SettingKey.BACK_WIDE_PRO_VIDEO_SHUTTER_SPEED, new DralaTiaValueDispatcher(this, 13));
    controlUpdaters.put(SettingKey.BACK_TELE_PRO_VIDEO_SHUTTER_SPEED, new DralaTiaValueDispatcher(this, 15));
    controlUpdaters.put(SettingKey.BACK_SECOND_TELE_PRO_VIDEO_SHUTTER_SPEED, new DralaTiaValueDispatcher(this, 16));
    controlUpdaters.put(SettingKey.PRESET_SHUTTER_SPEED, new DralaTiaValueDispatcher(this, 17));
    controlUpdaters.put(SettingKey.FRONT_NORMAL_PHOTO_KELVIN_VALUE, new DralaTiaValueDispatcher(this, 18));
    controlUpdaters.put(SettingKey.BACK_NORMAL_PHOTO_KELVIN_VALUE, new DralaTiaValueDispatcher(this, 19));
    controlUpdaters.put(SettingKey.BACK_WIDE_PHOTO_KELVIN_VALUE, new DralaTiaValueDispatcher(this, 20));
    controlUpdaters.put(SettingKey.BACK_TELE_PHOTO_KELVIN_VALUE, new DralaTiaValueDispatcher(this, 21));
    controlUpdaters.put(SettingKey.BACK_SECOND_TELE_PHOTO_KELVIN_VALUE, new DralaTiaValueDispatcher(this, 23));
    controlUpdaters.put(SettingKey.FRONT_NORMAL_VIDEO_KELVIN_VALUE, new DralaTiaValueDispatcher(this, 24));
    controlUpdaters.put(SettingKey.BACK_NORMAL_VIDEO_KELVIN_VALUE, new DralaTiaValueDispatcher(this, 25));
    controlUpdaters.put(SettingKey.BACK_WIDE_VIDEO_KELVIN_VALUE, new DralaTiaValueDispatcher(this, 27));
    controlUpdaters.put(SettingKey.BACK_TELE_VIDEO_KELVIN_VALUE, new DralaTiaValueDispatcher(this, 28));
    controlUpdaters.put(SettingKey.BACK_SECOND_TELE_VIDEO_KELVIN_VALUE, new DralaTiaValueDispatcher(this, 29));
    controlUpdaters.put(SettingKey.PRESET_KELVIN_VALUE, new DralaTiaRangeDispatcher(this, 0));
    controlUpdaters.put(SettingKey.FRONT_NORMAL_PHOTO_FOCUS_LENGTH, new DralaTiaRangeDispatcher(this, 1));
    controlUpdaters.put(SettingKey.BACK_NORMAL_PHOTO_FOCUS_LENGTH, new DralaTiaRangeDispatcher(this, 2));
    controlUpdaters.put(SettingKey.BACK_WIDE_PHOTO_FOCUS_LENGTH, new DralaTiaRangeDispatcher(this, 4));
    controlUpdaters.put(SettingKey.BACK_TELE_PHOTO_FOCUS_LENGTH, new DralaTiaRangeDispatcher(this, 5));
    controlUpdaters.put(SettingKey.BACK_SECOND_TELE_PHOTO_FOCUS_LENGTH, new DralaTiaRangeDispatcher(this, 6));
    controlUpdaters.put(SettingKey.FRONT_NORMAL_VIDEO_FOCUS_LENGTH, new DralaTiaRangeDispatcher(this, 7));
    controlUpdaters.put(SettingKey.BACK_NORMAL_VIDEO_FOCUS_LENGTH, new DralaTiaRangeDispatcher(this, 9));
    controlUpdaters.put(SettingKey.BACK_WIDE_VIDEO_FOCUS_LENGTH, new DralaTiaRangeDispatcher(this, 10));
    controlUpdaters.put(SettingKey.BACK_TELE_VIDEO_FOCUS_LENGTH, new DralaTiaRangeDispatcher(this, 11));
    controlUpdaters.put(SettingKey.BACK_SECOND_TELE_VIDEO_FOCUS_LENGTH, new DralaTiaRangeDispatcher(this, 12));
    controlUpdaters.put(SettingKey.PRESET_FOCUS_LENGTH, new DralaTiaRangeDispatcher(this, 13));
    controlUpdaters.put(SettingKey.FRONT_NORMAL_PHOTO_FOCUS_TYPE, new DralaTiaRangeDispatcher(this, 15));
    controlUpdaters.put(SettingKey.BACK_NORMAL_PHOTO_FOCUS_TYPE, new DralaTiaRangeDispatcher(this, 16));
    controlUpdaters.put(SettingKey.BACK_WIDE_PHOTO_FOCUS_TYPE, new DralaTiaRangeDispatcher(this, 17));
    controlUpdaters.put(SettingKey.BACK_TELE_PHOTO_FOCUS_TYPE, new DralaTiaRangeDispatcher(this, 18));
    controlUpdaters.put(SettingKey.BACK_SECOND_TELE_PHOTO_FOCUS_TYPE, new DralaTiaRangeDispatcher(this, 19));
    controlUpdaters.put(SettingKey.FRONT_NORMAL_VIDEO_FOCUS_TYPE, new DralaTiaRangeDispatcher(this, 21));
    controlUpdaters.put(SettingKey.BACK_NORMAL_VIDEO_FOCUS_TYPE, new DralaTiaRangeDispatcher(this, 22));
    controlUpdaters.put(SettingKey.BACK_WIDE_VIDEO_FOCUS_TYPE, new DralaTiaRangeDispatcher(this, 23));
    controlUpdaters.put(SettingKey.BACK_TELE_VIDEO_FOCUS_TYPE, new DralaTiaRangeDispatcher(this, 24));
    controlUpdaters.put(SettingKey.BACK_SECOND_TELE_VIDEO_FOCUS_TYPE, new DralaTiaRangeDispatcher(this, 26));
    controlUpdaters.put(SettingKey.PRESET_FOCUS_TYPE, new DralaTiaRangeDispatcher(this, 27));
    controlUpdaters.put(SettingKey.FRONT_NORMAL_PHOTO_COLOR_TINT, new DralaTiaRangeDispatcher(this, 28));
    controlUpdaters.put(SettingKey.BACK_NORMAL_PHOTO_COLOR_TINT, new DralaTiaRangeDispatcher(this, 29));
    controlUpdaters.put(SettingKey.BACK_WIDE_PHOTO_COLOR_TINT, new DralaTiaEventDispatcher(this, 0));
    controlUpdaters.put(SettingKey.BACK_TELE_PHOTO_COLOR_TINT, new DralaTiaEventDispatcher(this, 1));
    controlUpdaters.put(SettingKey.BACK_SECOND_TELE_PHOTO_COLOR_TINT, new DralaTiaEventDispatcher(this, 3));
    controlUpdaters.put(SettingKey.FRONT_NORMAL_VIDEO_COLOR_TINT, new DralaTiaEventDispatcher(this, 4));
    controlUpdaters.put(SettingKey.BACK_NORMAL_VIDEO_COLOR_TINT, new DralaTiaEventDispatcher(this, 5));
    controlUpdaters.put(SettingKey.BACK_WIDE_VIDEO_COLOR_TINT, new DralaTiaEventDispatcher(this, 7));
    controlUpdaters.put(SettingKey.BACK_TELE_VIDEO_COLOR_TINT, new DralaTiaEventDispatcher(this, 8));
    controlUpdaters.put(SettingKey.BACK_SECOND_TELE_VIDEO_COLOR_TINT, new DralaTiaEventDispatcher(this, 9));
    controlUpdaters.put(SettingKey.PRESET_COLOR_TINT, new DralaTiaEventDispatcher(this, 10));
    controlUpdaters.put(SettingKey.BLE_FOCUS_CONTROLLER_STEP, new DralaTiaEventDispatcher(this, 11));
    controlUpdaters.put(SettingKey.BACK_CAMCORDER_PRO_RESOLUTION, new DralaTiaEventDispatcher(this, 12));
    controlUpdaters.put(SettingKey.FRONT_CAMCORDER_PRO_RESOLUTION, new DralaTiaEventDispatcher(this, 13));
    // (This handler's body stood as app/dispatch/MessageHandler type 1, built only here.)
    this.handler = new Handler(Looper.getMainLooper()) {
      @Override
      public void handleMessage(Message msg) {
        // Message 1 counts only while the focus slider is still marked pressed and the capture
        // state holder is enabled. It then updates the holder and drops any further queued copies.
        // If disableFocusPeaking runs within the 200 ms delay, it clears the flag and removes the
        // message, so the update never happens.
        DralaTiaContainerPresenter dralaTiaContainerPresenter = DralaTiaContainerPresenter.this;
        a_2.appendIntAndLogVerbose(new StringBuilder("handleMessage : msg.what = "), msg.what, "DralaTiaContainerPresenter");
        if (msg.what != 1 || !dralaTiaContainerPresenter.manualFocusPressed || !((CommonEngine) dralaTiaContainerPresenter.helper.engine).captureStateHolder.isEnabled()) {
          return;
        }
        ((CommonEngine) dralaTiaContainerPresenter.helper.engine).captureStateHolder.update(true, false);
        dralaTiaContainerPresenter.handler.removeMessages(1);
      }
    };
    this.view = view;
    this.camera = camera;
    this.cameraSettings = ((Camera) camera).cameraSettings;
    this.recordingMode = recordingMode;
    this.isoLabel = camera.getApplicationContext().getString(R.string.Abb_AUTO);
    this.shutterSpeedLabel = camera.getApplicationContext().getString(R.string.Abb_AUTO);
    this.whiteBalanceLabel = camera.getApplicationContext().getString(R.string.Abb_AUTO);
    // One is subtracted so the value is a zero-based top step index rather than a count.
    this.focusSliderSteps = camera.getApplicationContext().getResources().getInteger(R.integer.pro_manual_focus_slider_num_of_steps) - 1;
  }

  /**
   * Picks the value to display for the slider and hands it to updateSliderState together with the
   * auto flag. Ids 3, 6 and unknown ids return without any update. Focus (4) is the only case that
   * also writes settings. Manual sets FOCUS_TYPE 1 and FOCUS_LENGTH to the current slider step.
   * Auto sets FOCUS_TYPE 0, sets FOCUS_LENGTH to -2, and shows -2.
   */
  public final void applyAutoMode(int id, boolean isAuto) {
    // A placeholder; every case that reaches updateSliderState overwrites it.
    int value = Integer.MIN_VALUE;
    switch (id) {
      case 1:
        value = shutterSpeedIndex;
        break;
      case 2:
        value = isoValue;
        break;
      case 4: {
        CommonEngine engine = (CommonEngine) helper.engine;
        // A pending or finished touch AE/AF is cancelled before switching focus mode
        switch (engine.aeAfManager.focusState) {
          case TOUCH_AE_AF_FOCUSED:
          case TOUCH_AF_FOCUSED:
          case TOUCH_AE_AF_REQUESTED:
          case TOUCH_AE_REQUESTED:
          case TOUCH_AE_DONE:
          case TOUCH_AF_REQUESTED:
            engine.aeAfManager.cancelTouchAeAf();
            break;
          default:
            break;
        }
        // Next, any AF or AE/AF lock, whether only requested or already held, is released before
        // the focus type changes.
        AeAfManager aeAfManager = engine.aeAfManager;
        FocusLockState focusState = aeAfManager.focusState;
        if (focusState == FocusLockState.AF_LOCKED || focusState == FocusLockState.AF_LOCK_REQUESTED
                || focusState == FocusLockState.AE_AF_LOCK_REQUESTED || focusState == FocusLockState.AE_AF_LOCKED) {
          aeAfManager.cancelAfLock();
        }
        // The manual branch breaks straight away, so the -2 assignment below applies only to auto.
        if (!isAuto) {
          cameraSettings.setSettingValue(SettingKey.FOCUS_TYPE, 1);
          value = focusSliderStep;
          cameraSettings.setSettingValue(SettingKey.FOCUS_LENGTH, value);
          break;
        } else {
          cameraSettings.setSettingValue(SettingKey.FOCUS_TYPE, 0);
          cameraSettings.setSettingValue(SettingKey.FOCUS_LENGTH, -2);
        }
        value = -2;
        break;
      }
      case 5:
        value = kelvinValue;
        break;
      default:
        return;
    }

    updateSliderState(id, value, isAuto);
  }

  @Override
  public final void onRegionChanged(int min, int max, SettingKey key) {
    // Routes the change to the key's own dispatcher; a key missing from the table is a silent
    // no-op.
    RegionListener dispatcher = controlUpdaters.get(key);
    Optional.ofNullable(dispatcher).ifPresent(d -> d.onRegionChanged(min, max, key));
  }

  @Override
  public final void clear() {

  }

  public final void disableFocusPeaking() {
    Log.i("DralaTiaContainerPresenter", "disableFocusPeaking");
    // With pro-video focus peaking supported, peaking set to always on and manual focus active,
    // the hint is left on. In that case the pending message and the pressed flag are also left
    // untouched.
    if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_PRO_VIDEO_FOCUS_PEAKING) && cameraSettings.getEffectiveValue(SettingKey.FOCUS_PEAKING_ALWAYS_ON) == 1 && cameraSettings.getEffectiveValue(SettingKey.FOCUS_TYPE) == 1) {
      return;
    }
    ((CommonEngine) helper.engine).aeAfManager.requestEnableFocusHint(false, false);
    handler.removeMessages(1);
    manualFocusPressed = false;
  }

  // Attaches the manager to, or detaches it from, the AE/AF manager's focus callbacks
  public final void registerListener(boolean register) {
    // Setting manager.container gives the manager its way back to this presenter while registered;
    // unregistering sets it to null.
    DralaTiaContainerManager manager = helper;
    manager.container = (register ? this : null);
    CommonEngine engine = (CommonEngine) manager.engine;
    if (register) {
      engine.aeAfManager.listeners.add(manager);
      engine.aeAfManager.focusListener = manager;
      return;
    }
    engine.aeAfManager.listeners.remove(manager);
    engine.aeAfManager.focusListener = null;
  }

  public final String formatShutterSpeed(int index) {
    // In recording mode with the shutter unit set to 1, the label is an angle. It is computed from
    // the current resolution's max fps and the duration of the PRO_VIDEO preset at `index`, then
    // followed by a degree sign. In every other case the index goes to ProUtil.getIsoLabel.
    if (recordingMode && cameraSettings.getEffectiveValue(SettingKey.SHUTTER_UNIT_IN_PRO_VIDEO_MODE) == 1) {
      return ShutterSpeeds.shutterAngle(Resolution.getResolution(cameraSettings.getEffectiveValue(SettingKey.CAMCORDER_RESOLUTION)).getMaxFps(), ((ShutterSpeed) ShutterSpeeds.shutterSpeeds(CaptureMode.PRO_VIDEO).get(index)).getNanoSeconds()) + "°";
    } else {
      return ProUtil.getIsoLabel(camera.getApplicationContext(), index, ((Camera) camera).cameraCapabilities.currentShootingMode.isRecordingMode());
    }
  }

  /**
   * Returns the effective value of the control with this id. Shutter speed (1) is converted from
   * the stored setting into an index in the current mode's shutter table, and unknown ids give
   * Integer.MIN_VALUE.
   */
  public final int getValue(int itemId) {
    switch (itemId) {
      case 1:
        final CaptureMode captureMode = recordingMode ? CaptureMode.PRO_VIDEO : CaptureMode.PRO;
        return ShutterSpeeds.findShutterIndex(captureMode, cameraSettings.getEffectiveValue(SettingKey.SHUTTER_SPEED));
      case 2:
        return cameraSettings.getEffectiveValue(SettingKey.ISO);
      case 3:
        return cameraSettings.getEffectiveValue(SettingKey.EXPOSURE_VALUE);
      case 4:
        return cameraSettings.getEffectiveValue(SettingKey.FOCUS_LENGTH);
      case 5:
        return cameraSettings.getEffectiveValue(SettingKey.WHITE_BALANCE);
      case 6:
        return cameraSettings.getEffectiveValue(SettingKey.COLOR_TINT);
      default:
        return Integer.MIN_VALUE;
    }
  }

  public final void updateExposureLabel(SettingKey key, int value) {
    // Only the key belonging to the active lens updates the text, so changes to other lenses' keys
    // are ignored.
    if (!ProUtil.isValidLens(cameraSettings, key)) {
      return;
    }
    // Positive values get an explicit sign: 3 becomes "+3", while 0 and -2 stay "0" and "-2".
    // Locale.US keeps ASCII digits. The text goes to slider 6, the tint slider.
    String label = String.format(Locale.US, value > 0 ? "+%d" : "%d", value);
    ((DralaTiaContainerView) view).setSliderText(6, label);
  }

  public final void updateEvLabel(SettingKey key, int value) {
    if (!ProUtil.isValidLens(cameraSettings, key)) {
      return;
    }
    // The EV text for slider 3 is formatted by ProUtil.
    String label = ProUtil.formatExposureValue(value);
    ((DralaTiaContainerView) view).setSliderText(3, label);
  }

  public final void updateFocusLabel(SettingKey key, int value) {
    // The focus position is shown only while the focus type is manual (1); in AF types,
    // updateSliderState supplies the text instead.
    if (ProUtil.isValidLens(cameraSettings, key) && cameraSettings.getEffectiveValue(SettingKey.FOCUS_TYPE) == 1) {
      String label = ProUtil.formatManualFocusPosition(value, camera.getApplicationContext());
      ((DralaTiaContainerView) view).setSliderText(4, label);
    }
  }

  public final void onFocusTypeChanged(SettingKey key, int value) {
    if (ProUtil.isValidLens(cameraSettings, key)) {
      // Any focus type other than manual turns off peaking and the hint through
      // disableFocusPeaking.
      if (value != 1) {
        disableFocusPeaking();
      }

    }
  }

  public final void updateIsoLabel(SettingKey key, int value) {
    // Non-positive values are skipped, such as the 0 that onSliderPressed treats as auto ISO.
    if (ProUtil.isValidLens(cameraSettings, key) && value > 0) {
      String label = ProUtil.formatIsoValue(value, camera.getApplicationContext());
      ((DralaTiaContainerView) view).setSliderText(2, label);
    }
  }

  public final void updateWhiteBalanceLabel(SettingKey key, int value) {
    // Updates only in Kelvin white balance (WHITE_BALANCE 1). Values below 23 are ignored.
    if (ProUtil.isValidLens(cameraSettings, key)
            && cameraSettings.getEffectiveValue(SettingKey.WHITE_BALANCE) == 1) {
      if (value < 23) {
        return;
      } else {
        String temp = ProUtil.formatKelvin(value, camera.getApplicationContext());
        DralaTiaContainerView dralaTia = (DralaTiaContainerView) view;
        dralaTia.setSliderText(5, temp);
        // The preset index picks the dialer level image, and the image is enabled only for a
        // nonzero preset.
        int preset = Kelvin.getPresetIndex(value);
        dralaTia.setDialerLevelImage(5, preset, preset != 0);
      }
    }
  }

  // Keeps the shutter angle when the video resolution (and thus fps) changes
  public final void setShutterSpeedForAngle(int oldMode, int newMode) {
    // Applies only in recording mode with the angle shutter unit. An auto shutter (0) is also left
    // alone, because it has no duration to convert.
    if (cameraSettings.getEffectiveValue(SettingKey.SHUTTER_UNIT_IN_PRO_VIDEO_MODE) != 1 || !recordingMode) {
      return;
    }
    if (cameraSettings.getEffectiveValue(SettingKey.SHUTTER_SPEED) == 0) {
      return;
    }

    int oldFps = Resolution.getResolution(oldMode).getMaxFps();
    int newFps = Resolution.getResolution(newMode).getMaxFps();
    ShutterSpeed oldShutterSpeed = ShutterSpeeds.findShutterSpeed(CaptureMode.PRO_VIDEO, cameraSettings.getEffectiveValue(SettingKey.SHUTTER_SPEED));
    // The old angle is computed at the old fps. It must exactly equal (Double.equals) an entry in
    // the new fps's angle list for the angle to be kept.
    double oldAngle = ShutterSpeeds.shutterAngle(oldFps, oldShutterSpeed.getNanoSeconds());
    List<Double> angles = (List<Double>) ShutterSpeeds.angleByFps.get(newFps);
    if (angles != null) {
      for (Double angle : angles) {
        if (angle.equals(oldAngle)) {
          // Checked before the division below, so a non-positive fps cannot produce a zero or
          // infinite frame time.
          if (newFps <= 0 || oldAngle < 0.0) {
            throw new InvalidParameterException("Invalid parameters: fps=" + newFps + ", angle=" + oldAngle);
          }
          // Example: 180° at 30 fps gives a frame of round(1e9/30) = 33,333,333 ns and a shutter
          // of round(0.5 × 33,333,333) = 16,666,667 ns. The nearest PRO_VIDEO preset to that
          // duration becomes the new setting.
          long frameTimeNs = Math.round(1e9 / newFps);
          long shutterTimeNs = Math.round(oldAngle / 360.0 * frameTimeNs);
          ShutterSpeed shutterSpeed = ShutterSpeeds.nearestShutterSpeed(CaptureMode.PRO_VIDEO, shutterTimeNs);
          cameraSettings.setSettingValue(SettingKey.SHUTTER_SPEED, shutterSpeed.getValue());
          return;
        }
      }
    }
    // If the angle has no match, the new fps's default shutter is used. If that fps has no default
    // either, the setting stays as it was.
    ShutterSpeed currShutterSpeed = (ShutterSpeed) ShutterSpeeds.shutterByFps.get(newFps);
    if (currShutterSpeed != null) {
      cameraSettings.setSettingValue(SettingKey.SHUTTER_SPEED, currShutterSpeed.getValue());
    }
  }

  public final void updateShutterLabel(SettingKey key, int value) {
    // Non-positive values (auto) are skipped. The raw setting is turned into a table index first,
    // because formatShutterSpeed works on indices.
    if (ProUtil.isValidLens(cameraSettings, key) && value > 0) {
      int index = ShutterSpeeds.findShutterIndex(recordingMode ? CaptureMode.PRO_VIDEO : CaptureMode.PRO, value);
      String shutverLabel = formatShutterSpeed(index);
      ((DralaTiaContainerView) view).setSliderText(1, shutverLabel);
    }
  }

  public final boolean isAutoControl(int id) {
    // Only EV (3) and tint (6) have a numeric auto state, and it is a value of zero. Every other
    // id reports false.
    if (id == 3) {
      return cameraSettings.getEffectiveValue(SettingKey.EXPOSURE_VALUE) == 0;
    } else if (id == 6) {
      return cameraSettings.getEffectiveValue(SettingKey.COLOR_TINT) == 0;
    }
    return false;
  }

  // Maps the manual focus position onto the slider steps; positions at or above the upper bound map to step 0
  public final void updateFocusSliderPosition() {
    int position = manualFocusPosition;
    AppCompatActivity activity = (Camera) helper.activity;
    int steps = activity.getResources().getInteger(R.integer.pro_manual_focus_slider_num_of_steps);
    CommonEngine engine = (CommonEngine) helper.engine;
    int maxPosition = ((DeviceInfo) engine.getDeviceInfo()).capability.getFocusRange().max;
    int minPosition = ((DeviceInfo) engine.getDeviceInfo()).capability.getFocusRange().min;
    // Higher positions give lower steps. Example: with 21 steps, a range of 0–100 and position 50,
    // the result is 0.5 × 20 + 1 = 11, so the step is 21 − 11 = 10. Position 1 gives round(1.2) =
    // 1, so the step is 20, which matches the at-or-below-minimum case.
    focusSliderStep = position >= maxPosition ? 0
            : position <= minPosition ? steps - 1
            : steps - (int) Math.round((position - minPosition) / ((double) maxPosition - minPosition) * (steps - 1.0) + 1.0);
  }

  public final void updateIsoRange() {
    // Reads the sensor sensitivity range. When it converts to null, a warning is logged and the
    // slider keeps its current range.
    Range<Integer> availableIso = ArrayUtils.convertArrayToRange(SemCameraCharacteristics.get(((DeviceInfo) ((CommonEngine) helper.engine).getDeviceInfo()).capability.characteristicsHolder.wrapper.getCharacteristics(), SemCameraCharacteristics.SENSITIVITY_RANGE), Integer.class);
    Range<Integer> range;
    if (availableIso == null) {
      Log.w("DralaTiaContainerManager", "getIsoScrollerRange : range is null. use default range");
      range = null;
    } else {
      // Each end is mapped to its closest index and then to its position in
      // ProModeConfig.zoomPresets. A missing lower value (indexOf -1) clamps to 0. The upper bound
      // is position + 1, capped at the list size.
      int min = ProUtil.findClosestIndex(availableIso.getLower());
      int max = ProUtil.findClosestIndex(availableIso.getUpper());
      min = Math.max(0, ProModeConfig.zoomPresets.indexOf(min));
      max = Math.min(ProModeConfig.zoomPresets.size(), ProModeConfig.zoomPresets.indexOf(max) + 1);
      range = new Range<>(min, max);
    }
    if (range != null) {
      view.setIsoSliderRange(range);
    }
  }

  @Override
  public final void start() {
    // The order matters: the focus step is centred, the recording flag reaches the view, the
    // listeners are registered, the shutter items and ISO range are filled, and then the preview
    // rectangle listener is added. started is set only after all of these succeed.
    if (started) {
      Log.w("DralaTiaContainerPresenter", "start ignored: already started");
      return;
    }
    Log.i("DralaTiaContainerPresenter", "start");
    focusSliderStep = focusSliderSteps / 2;
    Camera activity = (Camera) camera;
    boolean recording = activity.cameraCapabilities.currentShootingMode.isRecordingMode();
    view.setRecordingMode(recording);
    registerListener(true);
    updateSliderValues();
    updateIsoRange();
    ((PreviewAnimationLayerView) activity.getLayerManagerView().getPreviewAnimationLayerManager()).addRectListener(this);
    started = true;
  }

  @Override
  public final void stop() {
    if (!started) {
      Log.w("DralaTiaContainerPresenter", "stop ignored: already stopped");
      return;
    }
    Log.i("DralaTiaContainerPresenter", "stop");
    ((DralaTiaContainerView) view).animate().cancel();
    handler.removeCallbacksAndMessages(null);
    registerListener(false);
    Camera activity = (Camera) camera;
    ((PreviewAnimationLayerView) activity.getLayerManagerView().getPreviewAnimationLayerManager()).removeRectListener(this);
    activity.getLayerManagerView().getViewVisibilityEventManager().sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.SHOOTING_MODE_PRO_SLIDER, false);
    started = false;
  }

  /**
   * Rebuilds the shutter label list for the current mode and pushes it to the slider only when the
   * range or the labels differ from what the slider already holds.
   */
  public final void updateSliderValues() {
    ArrayList<String> items = new ArrayList<>();
    Range<Integer> shutterIndexRange;
    if (recordingMode) {
      // For video, one end comes from the preset with value 125. The other is the preset whose
      // duration equals exactly one frame at the current resolution's max fps.
      final ShutterSpeed maxShutterSpeed = ShutterSpeeds.nearestShutterSpeed(CaptureMode.PRO_VIDEO, ShutterSpeeds.findShutterSpeed(CaptureMode.PRO_VIDEO, 125).getNanoSeconds());
      final int fps = Resolution.getResolution(cameraSettings.getEffectiveValue(SettingKey.CAMCORDER_RESOLUTION)).getMaxFps();
      if (fps <= 0) {
        throw new InvalidParameterException("Invalid fps: " + fps);
      }
      // Example: 30 fps gives round(1e9/30) = 33,333,333 ns, and the loop below looks for a preset
      // of exactly that length.
      long minIntervalTimeNs = Math.round(1e9 / fps);
      // The preset shutter speed whose exposure equals one frame interval
      ShutterSpeed maxShutterSpeedPresetted = null;
      for (Object item : ShutterSpeeds.allShutterSpeeds) {
        ShutterSpeed candidate = (ShutterSpeed) item;
        if (candidate.getNanoSeconds() == minIntervalTimeNs) {
          maxShutterSpeedPresetted = candidate;
          break;
        }
      }
      final ShutterSpeed minShutterSpeed = ShutterSpeeds.nearestShutterSpeed(CaptureMode.PRO_VIDEO, maxShutterSpeedPresetted.getNanoSeconds());
      shutterIndexRange = helper.getShutterSpeedScrollerRange(maxShutterSpeed, minShutterSpeed, true);
    } else {
      // For photo, the ends come from the preset with value 83 and the preset nearest 30,000,000
      // ns.
      int maxShutterSpeedNs = 30_000_000;
      final ShutterSpeed maxShutterSpeed = ShutterSpeeds.nearestShutterSpeed(CaptureMode.PRO, ShutterSpeeds.findShutterSpeed(CaptureMode.PRO, 83).getNanoSeconds());
      final ShutterSpeed minShutterSpeed = ShutterSpeeds.nearestShutterSpeed(CaptureMode.PRO, maxShutterSpeedNs);
      shutterIndexRange = helper.getShutterSpeedScrollerRange(maxShutterSpeed, minShutterSpeed, false);
    }
    if (shutterIndexRange != null) {
      // Labels run from index 0 through the upper bound inclusive, even when the range starts
      // above 0, so a list position always equals its shutter-table index.
      for (int i = 0; i < shutterIndexRange.getUpper() + 1; i++) {
        items.add(formatShutterSpeed(i));
      }
      DralaTiaContainerView slider = (DralaTiaContainerView) view;
      Range currentRange = slider.shutterRange;
      if (currentRange != null && currentRange.equals(shutterIndexRange)) {
        ArrayList currentItems = slider.shutterItems;
        if (currentItems != null && currentItems.equals(items)) {
          return;
        }
      }
      slider.shutterRange = shutterIndexRange;
      slider.shutterItems = items;
      // Without a slider layout the new data is only stored, and the shutter dialer is refreshed
      // once the layout exists.
      if (slider.sliderLayout != null) {
        Optional.ofNullable(slider.getSliderView(1)).ifPresent(new SliderViewAction(slider, 0));
      }
    }
  }

  /**
   * Pressing a slider whose setting is in auto switches it to manual and writes back the last
   * value remembered for it. A slider already in manual keeps its setting.
   */
  public final void onSliderPressed(int itemId) {
    switch (itemId) {
      case 1:
        if (cameraSettings.getEffectiveValue(SettingKey.SHUTTER_SPEED) == 0) {
          applyAutoMode(itemId, false);
          final CaptureMode captureMode = ((Camera) camera).cameraCapabilities.currentShootingMode.isRecordingMode() ? CaptureMode.PRO_VIDEO : CaptureMode.PRO;
          // shutterSpeedIndex indexes the shutter table of the current shooting mode, as reported
          // by the activity's capabilities.
          cameraSettings.setSettingValue(SettingKey.SHUTTER_SPEED, ((ShutterSpeed) ShutterSpeeds.shutterSpeeds(captureMode).get(shutterSpeedIndex)).getValue());
        }
        break;
      case 2:
        if (cameraSettings.getEffectiveValue(SettingKey.ISO) == 0) {
          applyAutoMode(itemId, false);
          cameraSettings.setSettingValue(SettingKey.ISO, isoValue);
        }
        break;
      case 4:
        Log.i("DralaTiaContainerPresenter", "onManualFocusSliderPressed");
        // Message 1 fires after 200 ms and acts only if the press flag is still set then.
        handler.sendEmptyMessageDelayed(1, 200);
        manualFocusPressed = true;
        if (cameraSettings.getEffectiveValue(SettingKey.FOCUS_TYPE) != 1) {
          // applyAutoMode sets FOCUS_TYPE to manual and FOCUS_LENGTH itself, so there is nothing
          // more to write here.
          applyAutoMode(itemId, false);
          return;
        }
        break;
      case 5:
        if (cameraSettings.getEffectiveValue(SettingKey.WHITE_BALANCE) == 0) {
          applyAutoMode(itemId, false);
          // The Kelvin mode must be selected before the Kelvin value is written back.
          cameraSettings.setSettingValue(SettingKey.WHITE_BALANCE, 1);
          cameraSettings.setSettingValue(SettingKey.KELVIN_VALUE, kelvinValue);
        }
        break;
    }
  }

  /**
   * Remembers the picked value for shutter (1), ISO (2) and white balance (5). Any other id
   * returns before its text is stored or shown. A null valueText keeps the previous label and
   * leaves the slider text unchanged.
   */
  public final void setSliderValue(int selectedId, int value, String valueText) {
    switch (selectedId) {
      case 1:
        shutterSpeedIndex = value;
        break;
      case 2:
        isoValue = value;
        break;
      case 5:
        kelvinValue = value;
        break;
      default:
        return;
    }

    if (valueText != null) {
      switch (selectedId) {
        case 1:
          shutterSpeedLabel = valueText;
          break;
        case 2:
          isoLabel = valueText;
          break;
        default:
          // Only id 5 can reach this default, so it updates the white balance label.
          whiteBalanceLabel = valueText;
          break;
      }

      ((DralaTiaContainerView) view).setSliderText(selectedId, valueText);
    }
  }

  /**
   * Closing the focus control turns off peaking. Analytics then records which control was closed
   * and why: unknown ids log as the tint event, and unknown reasons as OTHERS.
   */
  public final void onControlClosed(int id, int reason) {
    if (id == 4) {
      disableFocusPeaking();
    }

    SaLogEventId buttonId;
    switch (id) {
      case 1:
        buttonId = SaLogEventId.PRO_SHUTTER_SPEED_CONTROL_CLOSE;
        break;
      case 2:
        buttonId = SaLogEventId.PRO_ISO_CONTROL_CLOSE;
        break;
      case 3:
        buttonId = SaLogEventId.PRO_EV_CONTROL_CLOSE;
        break;
      case 4:
        buttonId = SaLogEventId.PRO_FOCUS_CONTROL_CLOSE;
        break;
      case 5:
        buttonId = SaLogEventId.PRO_WHITE_BALANCE_CONTROL_CLOSE;
        break;
      case 6:
        buttonId = SaLogEventId.PRO_TINT_CONTROL_CLOSE;
        break;
      default:
        buttonId = SaLogEventId.PRO_TINT_CONTROL_CLOSE;
    }

    CameraSettingValue settingValue;
    switch (reason) {
      case 1:
        settingValue = CameraSettingValue.PRO_CONTROL_CLOSED_BY_CLOSE_BUTTON;
        break;
      case 2:
        settingValue = CameraSettingValue.PRO_CONTROL_CLOSED_BY_ANOTHER_TAB;
        break;
      case 3:
        settingValue = CameraSettingValue.PRO_CONTROL_CLOSED_BY_NAVIGATION_BACK;
        break;
      default:
        settingValue = CameraSettingValue.PRO_CONTROL_CLOSED_BY_OTHERS;
    }

    SaLogUtil.sendDetail(buttonId, settingValue);
    // Reason 2 (closed by another tab) keeps the slider container visible. Every other reason
    // sends a hide event.
    if (reason != 2) {
      ((Camera) camera).getLayerManagerView().getViewVisibilityEventManager().sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.SHOOTING_MODE_PRO_SLIDER, false);
    }
  }

  /**
   * Repositions the container below the preview, updates the dialer for the id, and then sets its
   * text, the multi-AF flag, the auto button and, for white balance, the level image.
   */
  public final void updateSliderState(int id, int value, boolean isAuto) {
    int topMargin = ((Camera) camera).previewController.getPreviewLayoutRect().bottom;
    String textValue = "";
    DralaTiaContainerView slider = (DralaTiaContainerView) view;
    if (slider.isLaidOut()) {
      slider.updateSliderLayout(topMargin);
    } else {
      // If the view has not been laid out yet, the layout update is deferred to a one-shot global
      // layout listener with the same margin.
      slider.getViewTreeObserver().addOnGlobalLayoutListener(new OneShotLayoutListener(slider, topMargin, 0));
    }
    // The dialer is changed directly only when this id is selected and visible; otherwise the
    // change is queued on the slider container as a DralaTiaTask.
    if (slider.selectedId == id && slider.isSliderVisible(id)) {
      final DralaTiaDialer sliderView = slider.getSliderView(id);
      if (sliderView == null) {
        Log.w("DralaTiaContainerView", "updateSliderModeOnly() proItemId = [" + id + "], isAutoMode = [" + isAuto + "], value = [" + value + "], returned because dialer null");
      } else {
        sliderView.setDimmed2(isAuto);
        // Auto centres the dialer, so a max of 40 shows 20. Manual shutter and ISO values are
        // shifted down by one, so ISO value 5 shows position 4.
        int sliderValue = isAuto ? slider.getMaxValue(id) / 2 : value;
        if (!isAuto && (id == 1 || id == 2)) {
          sliderValue -= 1;
        }

        sliderView.setValue(sliderValue);
        final FloatingContainerWidget widget = slider.getWidget(id);
        if (widget == null) {
          Log.w("DralaTiaContainerView", "updateButtonState: ProItem = " + id + " has no slider");
        } else {
          widget.getLeftButton().setSelected(isAuto);
          String description = slider.getResources().getString(isAuto ? R.string.Abb_AUTO : R.string.COLOR_TUNE_CUSTOM) + " " + slider.titleMap.get(id);
          widget.getLeftButton().setContentDescription(description);
        }

        // Only manual values update currentValue. EV and tint also refresh their reset buttons.
        if (!isAuto) {
          slider.currentValue = value;
          if (id == 3 || id == 6) {
            slider.updateResetButton(id);
          }
        }
      }
    } else {
      final DralaTiaDialer sliderView = slider.getSliderView(id);
      slider.binding.sliderContainer.enqueueUpdate(new DralaTiaTask(slider, sliderView, isAuto, id, value));
    }

    if (isAuto) {
      switch (id) {
        case 1:
          textValue = shutterSpeedLabel;
          break;
        case 2:
          textValue = isoLabel;
          break;
        case 3:
          textValue = ProUtil.formatExposureValue(value);
          break;
        case 4:
          // The auto focus text depends on the focus type: 0 shows AF, 1 shows the position, 2
          // shows multi AF and 3 shows center AF. Any other type leaves the text empty.
          int focusType = cameraSettings.getEffectiveValue(SettingKey.FOCUS_TYPE);
          switch (focusType) {
            case 0:
              textValue = camera.getApplicationContext().getResources().getString(R.string.focus_slider_title_af);
              break;
            case 1:
              textValue = ProUtil.formatManualFocusPosition(value, camera.getApplicationContext());
              break;
            case 2:
              textValue = camera.getApplicationContext().getResources().getString(R.string.focus_slider_title_multi_af);
              break;
            case 3:
              textValue = camera.getApplicationContext().getResources().getString(R.string.focus_slider_title_center_af);
              break;
          }
          break;
        case 5:
          textValue = whiteBalanceLabel;
          break;
      }
    } else {
      switch (id) {
        case 1:
          textValue = formatShutterSpeed(value);
          break;
        case 2:
          textValue = ProUtil.formatIsoValue(value, camera.getApplicationContext());
          break;
        case 3:
          textValue = ProUtil.formatExposureValue(value);
          break;
        case 4:
          textValue = ProUtil.formatManualFocusPosition(value, camera.getApplicationContext());
          break;
        case 5:
          textValue = ProUtil.formatKelvin(value, camera.getApplicationContext());
          break;
        case 6:
          textValue = String.format(Locale.US, value > 0 ? "+%d" : "%d", value);
          break;
      }
    }

    ((DralaTiaContainerView) view).setSliderText(id, textValue);
    view.setMultiAfSupported(((CommonEngine) helper.engine).getAeAfManager().isMultiAfSupported());
    // Without the AE-priority feature, the auto button for manual ISO is enabled only while the
    // shutter speed is in auto.
    if (!isAuto && !FeatureChecker.getBoolean(CameraFeature.SUPPORT_PRO_AE_PRIORITY_MODE) && id == 2) {
      view.setAutoButtonEnabled(cameraSettings.getEffectiveValue(SettingKey.SHUTTER_SPEED) == 0);
    }

    if (id == 5) {
      // In auto, the white balance level image is reset to preset 0 and disabled.
      if (isAuto) {
        ((DralaTiaContainerView) view).setDialerLevelImage(5, 0, false);
      } else {
        int preset = Kelvin.getPresetIndex(value);
        ((DralaTiaContainerView) view).setDialerLevelImage(5, preset, preset != 0);
      }
    }
  }

  @Override
  public final void onAreaChanged(Rect rect, boolean isCollapsing) {
    ((DralaTiaContainerView) view).updateSliderLayout(rect.bottom);
  }
}
