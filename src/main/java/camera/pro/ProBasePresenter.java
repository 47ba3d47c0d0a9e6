/*
 * Runs the pro (manual) camera mode: it turns control panel taps and slider steps into
 * CameraSettings writes, keeps per-lens item lists and auto-exposure flags, builds the histogram
 * curve and indicator offsets, and checks whether saved presets fit the current camera. Most
 * methods read CameraSettings and the engine reached through `controller`, then push results to
 * `controlPanelPresenter`, `manualFocusPresenter` or the layer managers of the Camera activity.
 * Sub-presenters are created lazily by the set…View methods and kept for later rebinding. The code
 * needs an order of calls: setController and the set…View methods first, then initDefaultItemLists
 * and initItemLists, then start. Cached slider values (ISO, shutter index, kelvin and labels) are
 * shared between the click, slider and manual-focus paths.
 */
package camera.pro;

import android.graphics.Rect;
import android.util.Log;
import android.util.Range;
import android.widget.GridLayout;
import android.widget.ImageView;

import app.analytics.SaLogUtil;
import animators.CallbackAdapter;
import aperture.ApertureUpdater;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraConstants;
import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.settings.CameraSettingValue;
import app.camera.settings.ContextProvider;
import app.camera.settings.FaceLayerManager;
import app.camera.settings.PendingAction;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.SettingKey;
import app.camera.settings.ShutterSpeed;
import app.camera.settings.TipType;
import app.camera.maker.CameraCapabilities;
import quatavik.QuataVikView2;
import quatavik.ItemIdFilter;
import quatavik.PanelItemConsumer;
import quatavik.ProControlPanelPresenter;
import app.camera.mapping.CameraFeatureSource;
import app.camera.mapping.ProCustomButtonController;
import aeaf.AeAfController;
import aeaf.AeAfManager;
import com.sec.android.app.camera.engine.CommonEngine;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.feature2.CameraLayoutParam;
import app.animation.util.DefaultController;
import app.animation.util.Listener;
import app.animation.util.NoOpController;
import app.animation.util.Source;
import app.accessibility.delegate.CameraLensInfo;
import model.IndicatorLayoutParams;
import overlay.MultiAfViewUpdater;
import app.promode.ProModeConfig;
import app.promode.ProUtil;
import app.dralatia.DralaTiaContainerManager;
import app.dralatia.DralaTiaContainerPresenter;
import app.dralatia.DralaTiaView;
import app.provider.ExecutorHolder;
import app.camera.control.CameraSession;
import app.camera.control.RecordingState;
import app.camera.control.SaveDataListener;
import app.camera.settings2.CameraSettings;
import app.recording4.ShootingModeView;
import slider.SliderStateConsumer;
import app.camera2.CameraPresetHelper;
import app.camera2.CameraValues;
import app.camera2.DeviceUtils;
import app.camera.settings.ShootingMode2;
import app.camera2.ShutterSpeeds;

import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.local.vendorkey.SemCameraCharacteristics;
import com.samsung.android.camera.core2.util.ArrayUtils;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.popup.PopupLayerView;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;
import com.sec.android.app.camera.layer.previewoverlay.MultiAfView;
import com.sec.android.app.camera.layer.previewoverlay.PreviewOverlayLayerView;
import com.sec.android.app.camera.shootingmode.pro.manualsetting.quatavik.QuataVikView;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;

public final class ProBasePresenter {
    /**
     * Seven keys that initDefaultItemLists runs through a per-list consumer once for each lens
     * group (default, video, wide, tele, second tele).
     */
    public static final SettingKey[] basicItems;
    public static final SettingKey[] extendedItems;
    static {
        basicItems = new SettingKey[]{
                SettingKey.FOCUS_LENGTH,
                SettingKey.ISO,
                SettingKey.SHUTTER_SPEED,
                SettingKey.EXPOSURE_VALUE,
                SettingKey.WHITE_BALANCE,
                SettingKey.FOCUS_TYPE,
                SettingKey.COLOR_TINT
        };
        // The same keys as basicItems with KELVIN_VALUE added before COLOR_TINT, giving eight
        // entries; initItemLists runs them through consumer 4 for front facing and consumer 5
        // otherwise.
        extendedItems = new SettingKey[]{
                SettingKey.FOCUS_LENGTH,
                SettingKey.ISO,
                SettingKey.SHUTTER_SPEED,
                SettingKey.EXPOSURE_VALUE,
                SettingKey.WHITE_BALANCE,
                SettingKey.FOCUS_TYPE,
                SettingKey.KELVIN_VALUE,
                SettingKey.COLOR_TINT
        };
    }
    /**
     * The Camera's CameraSettings, taken in the constructor; every read and write in this class
     * goes through it as a CameraSettings cast.
     */
    public final CameraSettings settings;
    public final ShootingModeView view;
    public final ContextProvider activity;
    /**
     * Not set by the constructor: stays null until setController runs, and almost every method
     * casts it to CommonEngine or uses it to build sub-presenters, so it must be set before start,
     * setManualFocusView or initAeLock.
     */
    public CameraSession controller;
    /**
     * Selects the photo or video flavour: it picks the front ISO preference key, whether
     * resolution and audio items join itemList, the flag handed to the manual focus presenter and
     * whether the torch is cleared on a camera switch.
     */
    public final boolean photoMode;

    /**
     * Per-key checks that hasSupportedItem uses for the ten focus-type keys; any key not in this
     * map gets a fresh ItemCheckPredicate with argument 0 instead.
     */
    public final EnumMap<SettingKey, Predicate<SettingKey>> focusTypeChecks = new EnumMap<>(SettingKey.class);
    {
        // Instance initializers run before the constructor body, so each predicate gets this
        // presenter while `settings` and `view` are still null; they must not read them at
        // construction time.
        focusTypeChecks.put(SettingKey.BACK_NORMAL_PHOTO_FOCUS_TYPE, new ItemCheckPredicate(this, 1));
        focusTypeChecks.put(SettingKey.BACK_WIDE_PHOTO_FOCUS_TYPE, new ItemCheckPredicate(this, 1));
        focusTypeChecks.put(SettingKey.BACK_TELE_PHOTO_FOCUS_TYPE, new ItemCheckPredicate(this, 1));
        focusTypeChecks.put(SettingKey.BACK_SECOND_TELE_PHOTO_FOCUS_TYPE, new ItemCheckPredicate(this, 1));
        focusTypeChecks.put(SettingKey.FRONT_NORMAL_PHOTO_FOCUS_TYPE, new ItemCheckPredicate(this, 1));

        focusTypeChecks.put(SettingKey.BACK_NORMAL_VIDEO_FOCUS_TYPE, new ItemCheckPredicate(this, 1));
        focusTypeChecks.put(SettingKey.BACK_WIDE_VIDEO_FOCUS_TYPE, new ItemCheckPredicate(this, 1));
        focusTypeChecks.put(SettingKey.BACK_TELE_VIDEO_FOCUS_TYPE, new ItemCheckPredicate(this, 1));
        focusTypeChecks.put(SettingKey.BACK_SECOND_TELE_VIDEO_FOCUS_TYPE, new ItemCheckPredicate(this, 1));
        focusTypeChecks.put(SettingKey.FRONT_NORMAL_VIDEO_FOCUS_TYPE, new ItemCheckPredicate(this, 1));
    }

    /**
     * Touch listener installed on the engine's touch handler by setPreviewTouchEnabled(true) and
     * removed by passing false.
     */
    public final ProParamChangeListener listener = new ProParamChangeListener(this);

    // Histogram
    public DefaultController histogramPresenter;
    /**
     * Like histogramPresenter, created on the first call of its setter and reused when a new view
     * is bound later.
     */
    public NoOpController indicatorPresenter;

    // Magnifier & Custom UI
    public ProCustomButtonController magnifierPresenter;

    // Basic & Extended item control
    public ArrayList<SettingKey> itemList;
    /**
     * One auto-exposure flag per lens group, written by updateAutoExposureFlags; true means
     * shutter speed or ISO (or both) was 0 when it last ran. The video flag is the one written
     * when the camera faces front.
     */
    public boolean videoAutoExposure = true;    // flag for exposure
    public boolean defaultAutoExposure = true;    // flag for exposure
    public boolean wideAutoExposure = true;    // flag for exposure
    public boolean teleAutoExposure = true;    // flag for exposure
    public boolean secondTeleAutoExposure = true;    // flag for exposure
    /**
     * Per-lens item lists filled by initDefaultItemLists; wide, tele and second-tele stay null
     * unless their feature flag is on, and the lens selection in hasSupportedItem and resetPanel
     * checks the same flags before reading them.
     */
    public ArrayList<SettingKey> videoItems;
    public ArrayList<SettingKey> defaultItems;
    public ArrayList<SettingKey> wideItems;
    public ArrayList<SettingKey> teleItems;
    public ArrayList<SettingKey> secondTeleItems;


    // Internal state values
    public int isoValue = 1;
    /**
     * Cached slider values that survive view rebinding: onItemClicked writes `isoValue`,
     * `shutterIndex` and `kelvinValue` back to settings when an item is re-selected, and
     * setManualFocusView pushes them with their labels into the manual focus sliders. `isoValue`
     * starts at 1, and updateIsoAutoState also writes it as the manual ISO.
     */
    public int shutterIndex;
    /**
     * Display text built by setApertureValue, for example "F1.8".
     */
    public String apertureText = "";
    /**
     * Kelvin slider value written to KELVIN_VALUE, with WHITE_BALANCE set to 1, when white balance
     * (item 5) is clicked without a reset.
     */
    public int kelvinValue;
    public int pendingValue;

    /**
     * Labels shown beside the cached slider values; setManualFocusView sends them to the sliders
     * together with their values.
     */
    public String shutterLabel;
    public String isoLabel;
    public String fNumberLabel;
    public String kelvinLabel;
    public int fNumberIndex;
    /**
     * Passed to the manual focus presenter as `manualFocusPosition` in setManualFocusView.
     */
    public int focusMode;

    // Panels
    public ProControlPanelPresenter controlPanelPresenter;

    /**
     * Created once by initAeLock around the engine session and shared with the control panel as
     * its `session`.
     */
    public CallbackAdapter aeLockPresenter;

    /**
     * Created with `!photoMode` on the first setManualFocusView call; start, stop, initItemLists
     * and releaseItems all guard it with Optional because it may never be created.
     */
    public DralaTiaContainerPresenter manualFocusPresenter;
    /**
     * Built once from `activity` and `controller` and attached to manualFocusPresenter as its
     * helper, so `controller` has to be set before the first setManualFocusView call.
     */
    public DralaTiaContainerManager focusPeakingHelper;
    /**
     * The `controller` parameter is the view, not the session: it is stored in `view` as a
     * ShootingModeView, and the CameraSession field is filled later by setController. `activity`
     * must be a Camera, or the cast throws ClassCastException.
     */
    public ProBasePresenter(ContextProvider activity, DisplayPlusView controller, boolean photoMode) {
        this.activity = activity;
        this.settings = ((Camera) activity).cameraSettings;
        this.view = (ShootingModeView) controller;
        this.photoMode = photoMode;
    }

    /**
     * A preset is rejected when ExecutorHolder does not support its lens index, for example a
     * preset saved on a lens this device lacks; a warning with that index is logged.
     */
    public static boolean isPresetLensSupported(CameraLensInfo lensInfo) {
        int lensIndex = lensInfo.lensType;
        if (!ExecutorHolder.supportsMode(lensIndex)) {
            androidx.compose.animation.b.logWarningWithInt(lensIndex, "isPresetLensSupported: this camera does not supports lens index ",
                    "ProBasePresenter");
            return false;
        }
        return true;
    }

    /**
     * Restores the default value of the specified setting.
     *
     * <p>Focus type settings fall back to 0 instead of their default when the
     * current camera is {@code CameraId.BACK_HIGH_RESOLUTION}.</p>
     *
     * @param key The {@link SettingKey} to reset.
     */
    public static void applyDefaultValue(ProBasePresenter presenter, SettingKey key) {
        CameraSettings cameraSettings = (CameraSettings) presenter.settings;
        // Starts from the store's default value; only focus-type keys on BACK_HIGH_RESOLUTION
        // replace it.
        int result = cameraSettings.settingsStore.getDefaultValue(key);
        switch (key) {
            case BACK_NORMAL_PHOTO_FOCUS_TYPE:
            case BACK_WIDE_PHOTO_FOCUS_TYPE:
            case BACK_TELE_PHOTO_FOCUS_TYPE:
            case BACK_SECOND_TELE_PHOTO_FOCUS_TYPE:
            case FRONT_NORMAL_PHOTO_FOCUS_TYPE:
            case BACK_NORMAL_VIDEO_FOCUS_TYPE:
            case BACK_WIDE_VIDEO_FOCUS_TYPE:
            case BACK_TELE_VIDEO_FOCUS_TYPE:
            case BACK_SECOND_TELE_VIDEO_FOCUS_TYPE:
            case FRONT_NORMAL_VIDEO_FOCUS_TYPE:
                if (cameraSettings
                        .getCameraId() == CameraId.BACK_HIGH_RESOLUTION) {
                    result = 0;
                }
                break;
            default:
                break;
        }
        cameraSettings.setSettingValue(key, result);
    }

    /**
     * Checks whether a specific setting currently has a non-zero value.
     *
     * @param key The {@link SettingKey} to check.
     * @return {@code true} if the effective value is non-zero, {@code false} otherwise.
     */
    public static boolean isItemSet(ProBasePresenter presenter, SettingKey key) {
        return ((CameraSettings) presenter.settings).getEffectiveValue(key) != 0;
    }

    /**
     * Only logs; no presenter state is released here.
     */
    public static void clear() {
        Log.d("ProBasePresenter", "clear");
    }

    public final boolean isPresetSettingSupported(CameraLensInfo lensInfo) {
        LinkedHashMap proSettings = lensInfo.extras;

        HashMap<SettingKey, Integer> config = new HashMap<>();
        // Copies the preset's extras into `config` keyed by SettingKey, so the loop below checks
        // typed entries; an empty extras map leaves `config` empty and the method returns true.
        proSettings.forEach(new com.samsung.android.sdk.routines.v3.data.a_2(config, 2));

        // Every preset value has to fit the ranges of the current camera
        for (Map.Entry<SettingKey, Integer> entry : config.entrySet()) {
            SettingKey key = entry.getKey();
            Integer value = entry.getValue();
            int targetValue = value;

            // Inside this switch, `continue` accepts the entry and moves to the next one, while
            // `break` leaves the switch and falls through to the warning and `return false`, so
            // one value out of range rejects the whole preset.
            switch (key) {
                case PRESET_ISO:
                    // A stored ISO of 0 is not range-checked and is always accepted; any other
                    // value is an index into CameraValues.isoValues, and the real ISO found there
                    // is checked against the sensor range.
                    if (targetValue != 0) {
                        int isoValue = CameraValues.isoValues[targetValue];
                        Range<Integer> isoRange = ArrayUtils.convertArrayToRange(SemCameraCharacteristics.a(((CameraCapabilities) ((CommonEngine) controller)
                                .getCurrentCameraSession()).cameraInfo.sensorInfo.characteristics.getValue(), SemCameraCharacteristics.S0), Integer.class);
                        // A null range (the characteristic was not reported) counts as
                        // unsupported, the same as a value outside it.
                        if (isoRange != null && isoRange.contains(isoValue)) {
                            continue;
                        }
                        break;
                    }
                    continue;

                case PRESET_SHUTTER_SPEED:
                    if (targetValue != 0) {
                        // The stored shutter value is turned into nanoseconds first, because the
                        // sensor range read below is compared as Long nanoseconds.
                        long nanoseconds = ShutterSpeeds.shutterNanos(targetValue);
                        Range<Long> shutterRange = ArrayUtils.convertArrayToRange(SemCameraCharacteristics.a(((CameraCapabilities) ((CommonEngine) controller)
                                .getCurrentCameraSession()).cameraInfo.sensorInfo.characteristics.getValue(), SemCameraCharacteristics.P0), Long.class);
                        if (shutterRange != null && shutterRange.contains(nanoseconds)) {
                            continue;
                        }
                        break;
                    }
                    continue;

                // Exposure has no zero shortcut: the raw stored value, including 0, must lie
                // inside the control range or the preset is rejected.
                case PRESET_EXPOSURE_VALUE: {
                    Range<Integer> evRange = ArrayUtils.convertArrayToRange(SemCameraCharacteristics.a(((CameraCapabilities) ((CommonEngine) controller)
                            .getCurrentCameraSession()).cameraInfo.controlInfo.characteristics.getValue(), SemCameraCharacteristics.b), Integer.class);
                    if (evRange != null && evRange.contains(value)) {
                        continue;
                    }
                    break;
                }

                case PRESET_FOCUS_TYPE:
                    // Focus type 2 is refused only when the device lacks multi AF; every other
                    // focus-type value is accepted.
                    if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_MULTI_AF) && targetValue == 2) {
                        break;
                    }
                    continue;

                default:
                    continue;
            }
            // Reached only through a `break` above, so the log names the first entry that failed.
            Log.w("ProBasePresenter", "isPresetSettingSupported: the value " + entry.getValue() + " of " + entry.getKey()
                    + " does not supported");
            return false;
        }
        return true;
    }

    public final boolean hasSupportedItem() {
        ArrayList<SettingKey> items;
        CameraSettings cameraSettings = (CameraSettings) settings;
        // Facing 1 picks videoItems. On the back camera, lens type 3, 2 or 1 picks its own list
        // only when the matching feature is on; everything else falls back to defaultItems.
        if (cameraSettings.getFacing() == 1) {
            items = videoItems;
        } else if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_SECOND_TELE_PRO)
                && cameraSettings.getEffectiveValue(SettingKey.BACK_CAMERA_PRO_LENS_TYPE) == 3) {
            items = secondTeleItems;
        } else if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_TELE_PRO) && cameraSettings
                .getEffectiveValue(SettingKey.BACK_CAMERA_PRO_LENS_TYPE) == 2) {
            items = teleItems;
        } else if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_WIDE_PRO) && cameraSettings
                .getEffectiveValue(SettingKey.BACK_CAMERA_PRO_LENS_TYPE) == 1) {
            items = wideItems;
        } else {
            items = defaultItems;
        }
        for (SettingKey item : items) {
            // Returns true on the first item whose check passes and false when none pass; the
            // default predicate is allocated anew for each key that has no entry in
            // focusTypeChecks.
            Predicate<SettingKey> check = focusTypeChecks.getOrDefault(item, new ItemCheckPredicate(this, 0));
            if (check.test(item)) {
                return true;
            }
        }
        return false;
    }

    // Hides the controls around the preview or brings them back
    public final void setPanelExpanded(boolean expanded) {
        // Expanding hides the controls through resetControlsLayout, which also shows the key
        // screen, and turns the histogram off in the engine.
        if (expanded) {
            resetControlsLayout();
            ((CommonEngine) controller).cameraStateManager.setHistogramEnabled(false);
            SaLogUtil.sendDetail(SaLogEventId.HIDE_CONTROLS_BUTTON, CameraSettingValue.HIDE_CONTROLS_BUTTON_ON);
        } else {
            Camera camera = (Camera) activity;
            if (camera.isRecordingOrSwitching()) {
                // While recording or switching, a different code goes to the camera than in the
                // idle case, and a second code follows only when snapshots are available.
                androidx.room.coroutines.b.p(camera, 88);
                if (((CommonEngine) controller).getRecordingManager().isSnapshotAvailable()) {
                    androidx.room.coroutines.b.p(camera, 4);
                }
            } else {
                androidx.room.coroutines.b.p(camera, 254);
            }

            ((DisplayPlusView) view).resetDisplayPlus();

            // The video histogram key is used in recording mode, the same choice as isHistogramOn.
            var histKey = SettingKey.PRO_HISTOGRAM;
            if (camera.captureCapability.isRecordingMode()) {
                histKey = SettingKey.PRO_VIDEO_HISTOGRAM;
            }
            CameraSettings cameraSettings = (CameraSettings) settings;
            // The histogram view is stopped when the setting is on, and shown again after it only
            // when not recording; the engine's histogram flag then follows the setting.
            if (cameraSettings.getEffectiveValue(histKey) == 1) {
                ((DisplayPlusView) view).stopDisplayPlus();
            }
            if (!camera.isRecordingOrSwitching()) {
                ((DisplayPlusView) view).showDisplayPlus();
                ((DisplayPlusView) view).onDisplayPlusDismissed();
            }
            ((CommonEngine) controller).cameraStateManager.setHistogramEnabled(cameraSettings.getEffectiveValue(histKey) == 1);
            SaLogUtil.sendDetail(SaLogEventId.HIDE_CONTROLS_BUTTON, CameraSettingValue.HIDE_CONTROLS_BUTTON_OFF);
        }
    }


    /**
     * Displays a Toast notification to inform the user that the current Pro preset
     * is not compatible with the device.
     *
     * <p>This method delegates the message display to the {@code PopupLayerView}
     * of the camera activity.</p>
     */
    public final void showPresetIncompatibleToast() {
        ((PopupLayerView) ((Camera) activity)
                .getLayerManagers()
                .getPopupLayerManager())
                .showToast(R.string.pro_preset_not_compatible_with_device,
                        TipType.PRO_PRESET_INCOMPATIBLE_TOAST);
    }

    // Entry updater
    public final void updateItemVisibility(int itemId, boolean visible) {
        // Needs controlPanelPresenter set by setControlPanelView; the method returns early for
        // item ids outside ProModeConfig.audioOptions.
        ProControlPanelPresenter presenter = controlPanelPresenter;
        QuataVikView2 cp = presenter.panel;
        if (!ProModeConfig.audioOptions.contains(itemId)) return;
        if (visible) {
            // When becoming visible, only the panel entries whose id equals `itemId` are passed to
            // the panel consumer.
            presenter.lensIndexes.stream()
                    .filter(new ItemIdFilter(itemId, 0)).forEach(new PanelItemConsumer(presenter, 3));
        }
        // The checked state comes from the panel presenter, while the highlight simply follows
        // `visible`.
        boolean enabled = presenter.isItemEnabled(itemId);
        ((QuataVikView) cp).setItemChecked(itemId, enabled);
        ((QuataVikView) cp).setItemHighlight(itemId, visible);
    }

    public final void setApertureValue(float aperture) {
        // Locale.US keeps the decimal point a dot, for example 1.8f gives "F1.8" and 2f gives
        // "F2.0", whatever the device locale is.
        apertureText = String.format(Locale.US, "F%.1f", aperture);
        Optional.ofNullable(controlPanelPresenter)
                .ifPresent(new ApertureUpdater(aperture, 2));
    }

    public final void showTintDimmedToast() {
        ((PopupLayerView) ((Camera) activity).getLayerManagers()
                .getPopupLayerManager())
                .showToast(R.string.tint_dimmed_reason, TipType.PRO_PANEL_DIMMED_REASON_TOAST);
    }

    public final void onItemClicked(int itemId, boolean isReset) {
        CameraSettings cameraSettings = (CameraSettings) settings;
        var cameraPresetKey = SettingKey.USE_CAMERA_PRESET;
        // An active camera preset is cleared before any handling, even for ids that are ignored
        // later or for a reset.
        var eff = cameraSettings.getEffectiveValue(cameraPresetKey);
        if (eff == 1) {
            cameraSettings.clearPreset(true);
        }
        // Item ids: 1 shutter, 2 ISO, 4 focus, 5 white balance; other ids do nothing. With
        // `isReset` each goes to resetItem; otherwise the cached value is written back.
        if (itemId != 1) {
            if (itemId != 2) {
                if (itemId != 4) {
                    if (itemId != 5) {
                        return;
                    }
                    if (isReset) {
                        resetItem(itemId);
                        return;
                    } else {
                        // WHITE_BALANCE is set to 1 before KELVIN_VALUE here; onSliderValueChanged
                        // writes them in the opposite order.
                        cameraSettings.setSettingValue(SettingKey.WHITE_BALANCE, 1);
                        cameraSettings.setSettingValue(SettingKey.KELVIN_VALUE, kelvinValue);
                    }
                } else if (isReset) {
                    resetItem(itemId);
                    return;
                } else {
                    // Re-selecting focus turns focus peaking back on only when the always-on
                    // option is set.
                    if (cameraSettings.getEffectiveValue(SettingKey.FOCUS_PEAKING_ALWAYS_ON) == 1) {
                        ((CommonEngine) controller).aeAfManager.enableFocusPeaking(true, false);
                    }
                }
            } else if (isReset) {
                resetItem(itemId);
                return;
            } else {
                cameraSettings.setSettingValue(SettingKey.ISO, isoValue);
            }
        } else if (isReset) {
            resetItem(itemId);
            return;
        } else {
            ShootingMode2 caps;
            if (((Camera) activity).captureCapability.isRecordingMode()) {
                caps = ShootingMode2.PRO_VIDEO;
            } else {
                caps = ShootingMode2.PRO;
            }
            // `shutterIndex` is used as is to index the speed list for the current mode, whereas
            // onSliderValueChanged adds one to the slider step.
            ShutterSpeed selectedShutter = (ShutterSpeed) ShutterSpeeds.shutterSpeeds(caps).get(shutterIndex);
            cameraSettings.setSettingValue(SettingKey.SHUTTER_SPEED, selectedShutter.getValue());
        }
    }

    /**
     * Applies the value of a moved Pro slider to the camera settings.
     *
     * @param proItemId      The ID of the Pro slider being changed (e.g., ISO, Shutter, Focus).
     * @param sliderValue    The step of the slider.
     * @param isDiscreteStep {@code true} if an active camera preset should be cleared first.
     */
    public final void onSliderValueChanged(int proItemId, int sliderValue, boolean isDiscreteStep) {
        Log.i("ProBasePresenter", "onSliderValueChanged() called with: proItemId = [" + proItemId + "], step = [" + sliderValue + "]");

        CameraSettings cameraSettings = (CameraSettings) settings;
        // Only discrete steps clear an active preset; continuous drag updates leave it in place.
        if (isDiscreteStep) {
            var cameraPresetKey = SettingKey.USE_CAMERA_PRESET;
            var eff = cameraSettings.getEffectiveValue(cameraPresetKey);
            if (eff == 1) {
                cameraSettings.clearPreset(true);
            }
        }

        switch (proItemId) {
            case 5:
                // The step indexes ProModeConfig.isoOptions, and the entry found there is stored
                // as KELVIN_VALUE before white balance is switched to manual (1).
                cameraSettings.setSettingValue(SettingKey.KELVIN_VALUE, (Integer) ProModeConfig.isoOptions.get(sliderValue));
                cameraSettings.setSettingValue(SettingKey.WHITE_BALANCE, 1);
                break;

            case 2:
                // The preference key depends on facing, lens type and photo or video mode;
                // resetItem and updateIsoAutoState build it the same way so all three share one
                // per-lens marker.
                String storagePrefKey = null;
                if (cameraSettings.getFacing() == 1) {
                    if (photoMode) {
                        storagePrefKey = "pref_pro_previous_front_iso_value_key";
                    } else {
                        storagePrefKey = "pref_pro_video_previous_front_iso_value_key";
                    }
                } else {
                    storagePrefKey = ProUtil.getPreviousIsoPrefKey(cameraSettings.getEffectiveValue(SettingKey.BACK_CAMERA_PRO_LENS_TYPE), !photoMode);
                }

                Camera camera = (Camera) activity;
                int prevAutoIso = DeviceUtils.getPreferenceInt(camera, storagePrefKey, 0);

                // A marker of 1 is set by resetItem or updateIsoAutoState when ISO went auto;
                // moving the ISO slider clears it, so a later shutter change will not switch ISO
                // back to auto.
                if (prevAutoIso == 1) {
                    DeviceUtils.setPreferenceInt(camera, storagePrefKey, 0);
                }

                cameraSettings.setSettingValue(SettingKey.ISO, (Integer) ProModeConfig.zoomPresets.get(sliderValue));
                break;

            case 1:
                ShootingMode2 caps;
                if (((Camera) activity).captureCapability.isRecordingMode()) {
                    caps = ShootingMode2.PRO_VIDEO;
                } else {
                    caps = ShootingMode2.PRO;
                }
                // Slider step 0 reads list entry 1, step n reads entry n+1, so entry 0 of the list
                // is never chosen from the slider.
                ShutterSpeed selectedShutter = (ShutterSpeed) ShutterSpeeds
                        .shutterSpeeds(caps)
                        .get(sliderValue + 1);
                cameraSettings.setSettingValue(SettingKey.SHUTTER_SPEED, selectedShutter.getValue());
                break;

            case 4:
                cameraSettings.setSettingValue(SettingKey.FOCUS_LENGTH, sliderValue);
                break;

            case 3:
                cameraSettings.setSettingValue(SettingKey.EXPOSURE_VALUE, (Integer) ProModeConfig.exposureOptions.get(sliderValue));
                break;
            case 6:
                // The tint slider stores its step minus a resource offset, so the slider can start
                // at 0 while tint stays signed: with an offset of 10, step 0 stores -10 and step
                // 10 stores 0.
                cameraSettings.setSettingValue(SettingKey.COLOR_TINT, sliderValue - ((Camera) activity)
                        .getResources()
                        .getInteger(R.integer.proslidemenu_tint_value_offset));
                break;
            default:
                break;
        }
    }


    /**
     * Builds the histogram curve, remapping the incoming data through the manual color tune values when they are enabled.
     *
     * @param isFullScreen Whether only the middle part of the histogram is drawn.
     * @param rawHistogram Raw histogram data containing 256 intensity values.
     * @return A {@link HistogramCurve} object containing the curve points and the maximum count.
     */
    public final HistogramCurve buildHistogramCurve(boolean isFullScreen, int[] rawHistogram) {
        // When no remapping happens, `histogram` is the caller's array itself, so the smoothing
        // below writes into `rawHistogram`.
        int[] histogram = rawHistogram;

        SettingKey manualTuneKey = SettingKey.MANUAL_COLOR_TUNE;
        int ebt = ((CameraSettings) settings).getEffectiveValue(manualTuneKey);

        // Remapping runs only when manual color tune is on; the tint, highlight and shadow values
        // are read from positions 1, 3 and 4 of getHistogramValues, and the last two are scaled by
        // 10.
        if (ebt != 0) {
            int[] vals = getHistogramValues();

            int tint = vals[1];
            int cct = vals[3] * 10;
            int ev = vals[4] * 10;

            // Validate histogram size and value ranges
            if (rawHistogram.length == 256 && tint >= -100 && tint <= 100
                    && cct >= -100 && cct <= 100
                    && ev >= -100 && ev <= 100) {
                // Tint of 50 gives t = 0.25 and contrast 1.25; tint of -100 gives t = -0.5, which
                // is halved to -0.25, giving contrast 0.75, so negative tint flattens half as
                // strongly as positive tint steepens.
                float t = tint == 0 ? 0f : (tint / 200.0f);

                float contrastValue = ((t > 0f) ? t : (t * 0.5f)) + 1.0f;

                // The value at position 3, scaled to ±100, moves the highlight anchor: 40 gives
                // cUp 0.05 and output 0.55 for input 0.5; -40 keeps output 0.5 but raises the
                // input to 0.55; 0 leaves the point at (0.5, 0.5).
                float cUp = (cct == 0) ? 0f : (cct / 200f) * 0.25f;
                float inputHigh = 0.5f;
                float outputHigh;
                if (cUp > 0f) {
                    outputHigh = cUp + 0.5f;
                } else {
                    inputHigh = cUp * -1.0f + 0.5f;
                    outputHigh = 0.5f;
                }

                // The value at position 4 moves the shadow anchor the same way: 40 raises input
                // low to 0.05 with output 0; -40 lifts output low to 0.05 with input 0.
                float inputLow = (ev == 0) ? 0f : (ev / 200f) * 0.25f;
                float outputLow;
                if (inputLow > 0f) {
                    outputLow = 0f;
                } else {
                    outputLow = inputLow * -1.0f;
                    inputLow = 0f;
                }

                // The two anchors define one straight line, so the map is linear: with all values
                // 0 both scales are 0.5 and bin i maps to bin i unchanged.
                float bScale = inputHigh - inputLow;
                float cScale = outputHigh - outputLow;

                int[] mapped = new int[256];
                for (int i = 0; i < 256; i++) {
                    // Each source bin is stretched around the middle by the contrast and then
                    // pushed through the anchor line. The result is clamped to [0, 1] and rounded
                    // to a bin: with contrast 1.25, bin 255 gives v = 1.125, which clamps to bin
                    // 255.
                    float v = (float) ((float) (i / 255.0f - 0.5) * contrastValue + 0.5);
                    int idx = Math.round(Math.max(0f, Math.min(1f, (v - inputLow) / bScale * cScale + outputLow)) * 255.0f);
                    // Counts are added, not assigned, because several source bins can land in the
                    // same target bin when contrast or clamping squeezes the range.
                    mapped[idx] += rawHistogram[i];
                }
                histogram = mapped;
            }
        }

        // Smooth histogram using local averaging
        for (int i = 2; i < 254; i++) {
            // Bins 2 to 253 are raised to the mean of their neighbours when that is larger, never
            // lowered. The left neighbour has already been updated in place, and the sum is done
            // in long so two large counts cannot overflow int. Bins 0, 1, 254 and 255 are left as
            // they are.
            int center = Math.max(histogram[i], (int) (((long) histogram[i - 1] + histogram[i + 1]) / 2L));
            histogram[i] = center;
        }

        // The maximum is taken over all 256 bins, even when full-screen mode draws only a middle
        // slice.
        int maxValue = Arrays.stream(histogram).max().getAsInt();
        int len = isFullScreen ? 220 : 256;
        int pathLen = isFullScreen ? 440 : 512;
        // Full screen draws bins 16 to 235 (220 bins, copied) into 440 points; otherwise all 256
        // bins are drawn into 512 points.
        int[] source = isFullScreen ? Arrays.copyOfRange(histogram, 16, 16 + len) : histogram;

        int[] lineData = new int[pathLen];
        // Points 0, 1 and 2 are set by hand so that the loop can start at 4; point 3 is filled by
        // the loop's first midpoint.
        lineData[0] = source[0];
        lineData[2] = lineData[1] = source[1];

        // Each even point i takes source bin i/2, and the odd point before it is the mean of its
        // two even neighbours, which doubles the resolution with linear midpoints.
        for (int i = 4, m = pathLen - 4; i <= m; i += 2) {
            lineData[i] = source[i/2];
            lineData[i-1] = (int) (((long) lineData[i-2] + lineData[i]) / 2L);
        }
        // For 512 points the loop stops at 508 (bin 254): 509 and 510 repeat bin 254, and 511
        // takes bin 255. For 440 points 436 holds bin 218, 437 and 438 repeat it, and 439 takes
        // bin 219.
        lineData[pathLen - 3] = lineData[pathLen - 2] = source[(pathLen - 4) / 2];
        lineData[pathLen - 1] = source[len - 1];

        return new HistogramCurve(maxValue, lineData);
    }

    public final void onFocusTypeChanged(int value) {
        CameraSettings cameraSettings = (CameraSettings) settings;
        // `value` is ignored when focus type is manual (1): multi AF is turned off, and peaking
        // turns on only when every feature and setting test below passes.
        if (cameraSettings.getEffectiveValue(SettingKey.FOCUS_TYPE) == 1) {
            setMultiAfEnabled(false);

            if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_PRO_VIDEO_FOCUS_PEAKING)
                    && cameraSettings.getEffectiveValue(SettingKey.FOCUS_PEAKING_ALWAYS_ON) == 1
                    && FeatureChecker.getBoolean(CameraFeature.SUPPORT_FOCUS_PEAKING)
                    && cameraSettings.getEffectiveValue(SettingKey.FOCUS_TYPE) == 1
                    && !DeviceUtils.isRestrictedResolution(Resolution.getResolution(cameraSettings
                    .getEffectiveValue(SettingKey.CAMCORDER_RESOLUTION)))
                    && (((CommonEngine) controller).recordingManager.recordingState != RecordingState.STARTING
                    && !((CommonEngine) controller).getRecordingManager().isRecordingInProgress()
                    || FeatureChecker.getBoolean(CameraFeature.SUPPORT_PRO_VIDEO_FOCUS_PEAKING)
                    && cameraSettings.getEffectiveValue(SettingKey.MANUAL_COLOR_TUNE) == 0)) {
                ((CommonEngine) controller).aeAfManager.enableFocusPeaking(true, false);
            }
        } else {
            // In AF, a value of 1 turns multi AF on, both in settings and in the engine and
            // overlay; any other value turns it off.
            cameraSettings.setSettingValue(SettingKey.MULTI_AF_MODE, value == 1 ? 1 : 0);
            setMultiAfEnabled(value == 1);
        }
    }

    // Initialization helpers
    public final void initItemLists() {
        // Replaces the previous itemList, so releaseItems should run on the old list before this
        // is called again.
        itemList = new ArrayList<>();
        itemList.add(SettingKey.ZOOM_VALUE);
        itemList.add(SettingKey.BLE_FOCUS_CONTROLLER_STEP);
        // Video mode adds the back resolution item and, when the feature allows it, the audio
        // level and input type items; the Bluetooth mix level needs its own feature as well.
        if (!photoMode) {
            itemList.add(SettingKey.BACK_CAMCORDER_PRO_RESOLUTION);
            ArrayList<SettingKey> audioItems = new ArrayList<>();
            if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_PRO_VIDEO_AUDIO_INPUT_CONTROL)) {
                audioItems.add(SettingKey.AUDIO_INTERNAL_MIC_INPUT_LEVEL);
                audioItems.add(SettingKey.AUDIO_WIRED_INPUT_LEVEL);
                audioItems.add(SettingKey.AUDIO_BLUETOOTH_INPUT_LEVEL);
                audioItems.add(SettingKey.AUDIO_INPUT_TYPE);
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_PRO_VIDEO_AUDIO_BLUETOOTH_MIX_MIC)) {
                    audioItems.add(SettingKey.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL);
                }
            }
            itemList.addAll(audioItems);
        }
        // Front and back cameras pass the extended keys to different consumers; front video also
        // appends the front resolution key to itemList.
        if (((CameraSettings) settings).getFacing() == 1) {
            Arrays.stream(extendedItems).forEach(new PresenterConsumer(this, 4));
            if (!photoMode) {
                itemList.add(SettingKey.FRONT_CAMCORDER_PRO_RESOLUTION);
            }
        } else {
            Arrays.stream(extendedItems).forEach(new PresenterConsumer(this, 5));
        }
        // Every itemList entry goes through consumer 0, and the manual focus presenter, if it
        // exists, through consumer 6; setManualFocusView later walks the same itemList with
        // consumer 8.
        itemList.forEach(new PresenterConsumer(this, 0));
        Optional.ofNullable(manualFocusPresenter).ifPresent(new PresenterConsumer(this, 6));
    }

    public final void resetPanel() {
        CameraSettings cameraSettings = (CameraSettings) settings;
        // Lens choice follows the same facing and feature rules as hasSupportedItem, so the reset
        // runs on the list currently on screen.
        if (cameraSettings.getFacing() == 1) {
            videoItems.forEach(new PresenterConsumer(this, 7));
        } else if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_SECOND_TELE_PRO)
                && cameraSettings.getEffectiveValue(SettingKey.BACK_CAMERA_PRO_LENS_TYPE) == 3) {
            secondTeleItems.forEach(new PresenterConsumer(this, 7));
        } else if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_TELE_PRO)
                && cameraSettings.getEffectiveValue(SettingKey.BACK_CAMERA_PRO_LENS_TYPE) == 2) {
            teleItems.forEach(new PresenterConsumer(this, 7));
        } else if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_WIDE_PRO)
                && cameraSettings.getEffectiveValue(SettingKey.BACK_CAMERA_PRO_LENS_TYPE) == 1) {
            wideItems.forEach(new PresenterConsumer(this, 7));
        } else {
            defaultItems.forEach(new PresenterConsumer(this, 7));
        }

        ((CommonEngine) controller).getAeAfManager().resetAeAfAwb();
        ((CommonEngine) controller).aeAfManager.enableFocusPeaking(false, false);
        ProControlPanelPresenter presenter = controlPanelPresenter;
        // The control panel's reset cue count preference is set to 3 whenever the panel is reset.
        DeviceUtils.setPreferenceInt(
                (Camera) presenter.activity,
                "pref_key_pro_control_panel_reset_cue_count",
                3);
        List items = presenter.lensIndexes;
        items.forEach(new PanelItemConsumer(presenter, 0));
        presenter.updateWhiteBalance(
                ((CameraSettings) presenter.settings).getEffectiveValue(SettingKey.KELVIN_VALUE));
        // White balance is refreshed from the stored kelvin value before the filtered entries get
        // their second pass.
        items.stream().filter(new com.samsung.vcore.sum.core.plugin.i(12)).forEach(new PanelItemConsumer(presenter, 1));
    }

    public final void resetItem(int proItemId) {
        CameraSettings cameraSettings = (CameraSettings) settings;
        // Resets are written as 0 for shutter, ISO and white balance and as -2 for focus length;
        // ids other than 1, 2, 4 and 5 are ignored.
        if (proItemId != 1) {
            if (proItemId != 2) {
                if (proItemId != 4) {
                    if (proItemId != 5) {
                        return;
                    } else {
                        cameraSettings.setSettingValue(SettingKey.WHITE_BALANCE, 0);
                        return;
                    }
                } else {
                    cameraSettings.setSettingValue(SettingKey.FOCUS_LENGTH, -2);
                    return;
                }
            } else {
                String storagePrefKey = null;
                if (cameraSettings.getFacing() == 1) {
                    if (photoMode) {
                        storagePrefKey = "pref_pro_previous_front_iso_value_key";
                    } else {
                        storagePrefKey = "pref_pro_video_previous_front_iso_value_key";
                    }
                } else {
                    storagePrefKey = ProUtil.getPreviousIsoPrefKey(cameraSettings.getEffectiveValue(SettingKey.BACK_CAMERA_PRO_LENS_TYPE), !photoMode);
                }

                // Marks this lens and mode's ISO as reset to auto, so updateIsoAutoState and the
                // ISO slider can tell an auto ISO from a manual one.
                DeviceUtils.setPreferenceInt((Camera) activity, storagePrefKey, 1);
                cameraSettings.setSettingValue(SettingKey.ISO, 0);
                return;
            }
        } else {
            cameraSettings.setSettingValue(SettingKey.SHUTTER_SPEED, 0);
            return;
        }
    }

    /**
     * Must be called before start and the set…View methods, which cast or hand on this session.
     */
    public final void setController(CameraSession controller) {
        this.controller = controller;
    }

    public final void start() {
        // The histogram is prepared and the indicators are moved to clear it only on devices that
        // support histograms.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_HISTOGRAM)) {
            ((DisplayPlusView) view).prepareHistogram();
            updateKeyScreenLayout(isHistogramOn());
        }
        // The current item list must be chosen before the panel is refreshed and started, because
        // refreshPanelItems and controlPanelPresenter.start read the panel's `currentItems`.
        applyCurrentItemList();
        refreshPanelItems();
        controlPanelPresenter.start();
        // controlPanelPresenter and magnifierPresenter are used without a null check, so
        // setControlPanelView and setMagnifierView must run first; the manual focus presenter is
        // optional.
        Optional.ofNullable(manualFocusPresenter).ifPresent(new SliderStateConsumer(4));
        magnifierPresenter.start();
    }

    public final void stop() {
        // Stops the same presenters that start started; the manual focus presenter gets a
        // different slider-state argument than in start.
        Optional.ofNullable(manualFocusPresenter).ifPresent(new SliderStateConsumer(3));
        controlPanelPresenter.stop();
        magnifierPresenter.stop();
    }

    /**
     * Walks the itemList that initItemLists built, so it must run after it; a null itemList throws
     * here.
     */
    public final void releaseItems() {
        itemList.forEach(new PresenterConsumer(this, 1));
        Optional.ofNullable(manualFocusPresenter).ifPresent(new PresenterConsumer(this, 2));
    }

    // Remembers per lens whether shutter speed or ISO is on auto
    public final void updateAutoExposureFlags() {
        CameraSettings cameraSettings = (CameraSettings) settings;
        int shutterSpeed = cameraSettings.getEffectiveValue(SettingKey.SHUTTER_SPEED);
        int iso = cameraSettings.getEffectiveValue(SettingKey.ISO);
        boolean isAuto;
        // Auto when either value is 0: shutter 0 with ISO 400 gives true, and only both manual
        // gives false.
        if (shutterSpeed != 0 && iso != 0) {
            isAuto = false;
        } else {
            isAuto = true;
        }
        // Unlike list selection, the back lens types 3, 2 and 1 are chosen here without checking
        // their feature flags.
        if (cameraSettings.getFacing() == 1) {
            videoAutoExposure = isAuto;
            return;
        }
        SettingKey lensTypeKey = SettingKey.BACK_CAMERA_PRO_LENS_TYPE;
        if (cameraSettings.getEffectiveValue(lensTypeKey) == 3) {
            secondTeleAutoExposure = isAuto;
            return;
        }
        if (cameraSettings.getEffectiveValue(lensTypeKey) == 2) {
            teleAutoExposure = isAuto;
            return;
        }
        if (cameraSettings.getEffectiveValue(lensTypeKey) == 1) {
            wideAutoExposure = isAuto;
            return;
        }
        defaultAutoExposure = isAuto;
    }

    /**
     * Rebuilds the indicator offsets from getIndicatorLayout and applies them to the key screen at
     * once.
     */
    public final void updateKeyScreenLayout(boolean histogramShown) {
        ((Camera) activity).getLayerManagers().getKeyScreenLayerManager().setIndicatorLayout(getIndicatorLayout(histogramShown).build());
    }

    // Keeps the auto ISO state in step with the shutter speed when AE priority mode is not supported
    public final void updateIsoAutoState() {
        // With AE priority mode the method does nothing, so shutter and ISO stay independent.
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_PRO_AE_PRIORITY_MODE)) {
            CameraSettings cameraSettings = (CameraSettings) settings;
            int shutterSpeed = cameraSettings.getEffectiveValue(SettingKey.SHUTTER_SPEED);
            // Starts from the front photo key; front video and back lenses replace it in both
            // branches below.
            String storagePrefKey = "pref_pro_previous_front_iso_value_key";
            if (shutterSpeed == 0) {
                if (cameraSettings.getFacing() == 1) {
                    if (!photoMode) {
                        storagePrefKey = "pref_pro_video_previous_front_iso_value_key";
                    }
                } else {
                    storagePrefKey = ProUtil.getPreviousIsoPrefKey(cameraSettings.getEffectiveValue(SettingKey.BACK_CAMERA_PRO_LENS_TYPE), !photoMode);
                }
                Camera camera = (Camera) activity;
                // Shutter back on auto: ISO returns to auto only if the marker shows that it was
                // auto before the shutter went manual, and the marker is cleared.
                if (DeviceUtils.getPreferenceInt(camera, storagePrefKey, 0) == 1) {
                    DeviceUtils.setPreferenceInt(camera, storagePrefKey, 0);
                    cameraSettings.setSettingValue(SettingKey.ISO, 0);
                }
            } else if (cameraSettings.getEffectiveValue(SettingKey.ISO) == 0) {
                if (cameraSettings.getFacing() == 1) {
                    if (!photoMode) {
                        storagePrefKey = "pref_pro_video_previous_front_iso_value_key";
                    }
                } else {
                    storagePrefKey = ProUtil.getPreviousIsoPrefKey(cameraSettings.getEffectiveValue(SettingKey.BACK_CAMERA_PRO_LENS_TYPE), !photoMode);
                }
                Camera camera = (Camera) activity;
                // Shutter went manual while ISO was auto: the marker is set and ISO takes the
                // cached `isoValue`, so turning the shutter back to auto can restore auto ISO.
                DeviceUtils.setPreferenceInt(camera, storagePrefKey, 1);
                cameraSettings.setSettingValue(SettingKey.ISO, isoValue);
            }
        }
    }

    public final void refreshPanelItems() {
        ((DisplayPlusView) view).updatePanelItem(4, false);
        ProControlPanelPresenter panelPresenter = controlPanelPresenter;
        ((CameraSettings) settings).getEffectiveValue(SettingKey.SHUTTER_SPEED);
        panelPresenter.updateShutterItem();
        // While exposure is locked, the shown exposure value is left as it is instead of being
        // overwritten by the stored one.
        if (!panelPresenter.exposureLocked) {
            panelPresenter.updateExposureValue(((CameraSettings) panelPresenter.settings).getEffectiveValue(SettingKey.EXPOSURE_VALUE));
        }
        ProControlPanelPresenter focusPresenter = controlPanelPresenter;
        boolean afSupported = ((CameraCapabilities) ((CommonEngine) controller).getCurrentCameraSession()).afSupported;
        QuataVikView2 panel = focusPresenter.panel;
        CameraSettings panelSettings = (CameraSettings) focusPresenter.settings;
        // On lens type 1 without AF, the focus item is dimmed and its label update is skipped; any
        // other lens type undims it first.
        if (panelSettings.getEffectiveValue(SettingKey.BACK_CAMERA_PRO_LENS_TYPE) == 1) {
            if (!afSupported) {
                ((QuataVikView) panel).setItemDimmed(4);
                controlPanelPresenter.refreshItems();
                return;
            }
        } else {
            ((QuataVikView) panel).setItemUndimmed(4);
        }
        int focusType = panelSettings.getEffectiveValue(SettingKey.FOCUS_TYPE);
        // The focus label is "MF" for focus type 1 and "AF" for any other value.
        String focusLabel = focusType == 1 ? "MF" : "AF";
        ((QuataVikView) panel).setItemText(4, focusLabel);
        controlPanelPresenter.refreshItems();
    }

    public final void applyCurrentItemList() {
        CameraSettings cameraSettings = (CameraSettings) settings;
        // Unlike hasSupportedItem, lens type 0 picks defaultItems and any value reaching the last
        // line picks wideItems, without checking the wide feature flag.
        if (cameraSettings.getFacing() == 1) {
            controlPanelPresenter.currentItems = videoItems;
            return;
        }
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_SECOND_TELE_PRO)
                && cameraSettings.getEffectiveValue(SettingKey.BACK_CAMERA_PRO_LENS_TYPE) == 3) {
            controlPanelPresenter.currentItems = secondTeleItems;
            return;
        }
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_TELE_PRO)
                && cameraSettings.getEffectiveValue(SettingKey.BACK_CAMERA_PRO_LENS_TYPE) == 2) {
            controlPanelPresenter.currentItems = teleItems;
            return;
        }
        if (cameraSettings.getEffectiveValue(SettingKey.BACK_CAMERA_PRO_LENS_TYPE) == 0) {
            controlPanelPresenter.currentItems = defaultItems;
            return;
        }
        controlPanelPresenter.currentItems = wideItems;
    }

    public final void setItemLabel(String label, boolean highlighted) {
        ProControlPanelPresenter panelPresenter = controlPanelPresenter;
        // The highlight flag is stored before refreshItem so that the redraw of item 0 uses it
        // together with the new text.
        panelPresenter.labelHighlighted = highlighted;
        ((QuataVikView) panelPresenter.panel).setItemText(0, label);
        panelPresenter.refreshItem(0);
    }

    public final void addWhiteBalanceInfo(SaveDataListener saveData) {
        CameraSettings cameraSettings = (CameraSettings) settings;
        // Added only when white balance is manual (non-zero); the stored kelvin value is
        // multiplied by 100, so 55 is written as "5500K".
        if (cameraSettings.getEffectiveValue(SettingKey.WHITE_BALANCE) != 0) {
            saveData.addData("Pro_White_Balance_Info",
                    String.valueOf(cameraSettings.getEffectiveValue(SettingKey.KELVIN_VALUE) * 100).concat("K")
                            .getBytes(Charset.defaultCharset()), 3185);
        }
    }

    // Offsets of the indicators so that they stay clear of the histogram
    public final IndicatorLayoutParams getIndicatorLayout(boolean histogramShown) {
        int portraitOffset;
        int landscapeOffset;
        int topInset;
        // With the histogram shown, the indicators move down (portrait) or sideways (landscape) by
        // the histogram's bottom edge minus the indicator group margin plus a gap.
        if (histogramShown) {
            Camera camera = (Camera) activity;
            int belowGap = (int) camera.getResources().getDimension(R.dimen.pro_histogram_indicator_below_gap);
            float histogramHeight = camera.getResources().getDimension(R.dimen.pro_histogram_layout_height);
            int histogramBottom = (int) (camera.getResources().getDimension(R.dimen.pro_histogram_top_margin) + histogramHeight);
            portraitOffset = histogramBottom - (int) camera.getResources().getDimension(R.dimen.indicator_group_top_margin) + belowGap;
            landscapeOffset = histogramBottom - (int) camera.getResources().getDimension(R.dimen.indicator_group_right_margin) + belowGap;
            int screenSize = Math.max(camera.getScreenWidth(), camera.getScreenHeight());
            // The guide line is a fraction of the longer screen side: with 0.1 on a 2400-pixel
            // screen it is 240, so a preview top at 300 gives an inset of 60, and a preview above
            // the line gives 0.
            int guideLine = Math.round(FeatureChecker.getFloat(CameraLayoutParam.TOP_GUIDE_LINE) * screenSize);
            topInset = Math.max(0, camera.previewManager.getPreviewLayoutRect().top - guideLine);
        } else {
            topInset = 0;
            landscapeOffset = 0;
            portraitOffset = 0;
        }
        IndicatorLayoutParams params = new IndicatorLayoutParams();
        params.animated = false;
        params.portraitX = 0;
        params.portraitY = portraitOffset - topInset;
        // Both landscape directions share the same Y shift of `-topInset`; their X shifts have
        // opposite signs so that the indicators move away from the histogram in either
        // orientation.
        int landscapeY = -topInset;
        params.landscapeX = -landscapeOffset;
        params.landscapeY = landscapeY;
        params.reverseLandscapeX = landscapeOffset;
        params.reverseLandscapeY = landscapeY;
        return params;
    }

    public final void checkValidZoomLevel() {
        CameraSettings cameraSettings = (CameraSettings) settings;
        // Checked only on the back camera (facing other than 1); front zoom is left as it is.
        if (cameraSettings.getFacing() != 1) {
            SettingKey zoomKey = SettingKey.ZOOM_VALUE;
            int zoomValue = cameraSettings.getEffectiveValue(zoomKey);
            SettingKey resolutionKey = ((Camera) activity).captureCapability.isRecordingMode()
                    ? SettingKey.CAMCORDER_RESOLUTION : SettingKey.CAMERA_RESOLUTION;
            Resolution resolution = Resolution.getResolution(cameraSettings.getEffectiveValue(resolutionKey));
            CommonEngine engine = (CommonEngine) controller;
            // Zoom is kept in thousandths of the ratio, so 0.5x becomes 500 and 10x becomes 10000;
            // the int cast drops any fraction below one thousandth.
            int minZoom = (int) (((CameraCapabilities) engine.getCurrentCameraSession())
                    .getMinZoomRatio(engine.modeManager.getCurrentMode(), resolution) * 1000);
            int maxZoom = (int) (((CameraCapabilities) engine.getCurrentCameraSession())
                    .getMaxZoomRatio(engine.modeManager.getCurrentMode(), resolution) * 1000);
            // A value below the minimum is raised to it and the method returns; only otherwise is
            // it lowered to the maximum.
            if (zoomValue < minZoom) {
                Log.d("ProBasePresenter", "checkValidZoomLevel - set zoom to min value");
                cameraSettings.setSettingValue(zoomKey, minZoom);
                return;
            }
            if (zoomValue > maxZoom) {
                Log.d("ProBasePresenter", "checkValidZoomLevel - set zoom to max value");
                cameraSettings.setSettingValue(zoomKey, maxZoom);
            }
        }
    }

    public final void setHistogramLayout(Source view) {
        // Created once; later calls only bind the new view to the existing presenter.
        if (histogramPresenter == null) {
            histogramPresenter = new DefaultController(activity, view);
        }
        view.setPresenter(histogramPresenter);
    }

    public final void setIndicatorView(Listener view) {
        if (indicatorPresenter == null) {
            indicatorPresenter = new NoOpController();
        }
        view.setPresenter(indicatorPresenter);
    }

    public final void setMagnifierView(CameraFeatureSource view, SettingKey[][] shiftLevels, Runnable px, AeLockHelper onTimerConfirm) {
        // Built only on the first call, so the shift levels and callbacks passed later are
        // ignored; the AE lock helper and both flag suppliers get this presenter.
        if (magnifierPresenter == null) {
            AeLockHelper lockHelper = new AeLockHelper(this, 0);
            ControllerFlagSupplier firstSupplier = new ControllerFlagSupplier(this, 0);
            ControllerFlagSupplier secondSupplier = new ControllerFlagSupplier(this, 1);
            magnifierPresenter = new ProCustomButtonController(
                    activity,
                    view,
                    shiftLevels,
                    px,
                    onTimerConfirm,
                    lockHelper,
                    firstSupplier,
                    secondSupplier);
        }
        view.setPresenter(magnifierPresenter);
    }

    public final void setControlPanelView(QuataVikView2 view) {
        // The panel presenter is created once with ProModeConfig.audioOptions and reused for every
        // later view.
        if (controlPanelPresenter == null) {
            controlPanelPresenter = new ProControlPanelPresenter(activity, view, ProModeConfig.audioOptions);
        }
        view.setPresenter(controlPanelPresenter);
    }

    public final void setManualFocusView(DralaTiaView view) {
        if (manualFocusPresenter == null) {
            // The video flag is fixed when the presenter is first created.
            manualFocusPresenter = new DralaTiaContainerPresenter(activity, view, !photoMode);
        }
        view.setPresenter(manualFocusPresenter);
        // The helper is attached only when it is first built; a reused manualFocusPresenter keeps
        // the helper it already has.
        if (focusPeakingHelper == null) {
            focusPeakingHelper = new DralaTiaContainerManager(activity, controller);
            manualFocusPresenter.helper = focusPeakingHelper;
        }
        // Slider ids: 5 kelvin, 1 shutter, 3 f-number, 2 ISO; the cached values and labels are
        // pushed before start so that the sliders show the last state.
        manualFocusPresenter.setSliderValue(5, kelvinValue, kelvinLabel);
        manualFocusPresenter.setSliderValue(1, shutterIndex, shutterLabel);
        manualFocusPresenter.setSliderValue(3, fNumberIndex, fNumberLabel);
        manualFocusPresenter.setSliderValue(2, isoValue, isoLabel);
        manualFocusPresenter.manualFocusPosition = focusMode;
        manualFocusPresenter.start();
        // Walks itemList, so initItemLists must have run before the first call.
        itemList.forEach(new PresenterConsumer(this, 8));
    }

    /**
     * Passing false removes any touch listener from the handler, not only this one.
     */
    public final void setPreviewTouchEnabled(boolean enable) {
        ((CommonEngine) controller)
                .cameraStateManager
                .touchHandler
                .setListener(enable ? listener : null);
    }

    public final void setMultiAfEnabled(boolean enable) {
        AeAfManager cap = ((CommonEngine) controller).aeAfManager;
        // The engine flag and the maker key are set only when multi AF is supported, but the
        // overlay below is updated in every case.
        if (cap.isMultiAfSupported()) {
            cap.multiAfEnabled = enable;
            AeAfController aeAfController = cap.aeAfController;
            Log.i("AeAfController", "enableMultiAfMode : enable=" + enable);
            aeAfController.makerInterface.c(MakerPublicKey.a0, enable ? 1 : 0);
        }
        Camera camera = (Camera) activity;
        FaceLayerManager manager = camera.getLayerManagers().getPreviewOverlayLayerManager();
        Rect previewRect = camera.previewManager.getPreviewLayoutRect();
        PreviewOverlayLayerView overlayView = (PreviewOverlayLayerView) manager;
        Log.d("PreviewOverlayLayerView", "enableMultiAfView enable : " + enable);
        // The grid view is inflated from its stub only on the first enable; later calls reuse it,
        // and disabling before any inflation leaves the overlay untouched.
        if (enable && overlayView.multiAfView == null) {
            MultiAfView multiAfView = (MultiAfView) overlayView.binding.multiAfViewStub.getViewStub().inflate();
            overlayView.multiAfView = multiAfView;
            Log.i("MulTiAfView", "inflate : MultiAfView[" + System.currentTimeMillis() + "]");
            multiAfView.boxViews = new ArrayList<>();
            // One focus box per grid cell
            for (int i = 0; i < multiAfView.columnCount * multiAfView.rowCount; i++) {
                // One box per grid cell, for example 9 for a 3 by 3 grid, each sized to the view's
                // box size.
                ImageView box = new ImageView(multiAfView.getContext());
                box.setImageResource(R.drawable.multi_af_box_ic);
                GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                params.width = params.height = multiAfView.boxSize;
                box.setLayoutParams(params);
                multiAfView.boxViews.add(box);
                multiAfView.addView(box);
            }
        }
        // Sends the preview rectangle and the new state to the overlay, if it exists, so the boxes
        // line up with the preview.
        Optional.ofNullable(overlayView.multiAfView).ifPresent(new MultiAfViewUpdater(2, previewRect, enable));
    }

    public final String getItemValueText(int proItemId, int sliderValue) {
        String result;
        // Ids: 1 shutter, 2 ISO, 3 exposure, 4 focus, 5 kelvin; any other id gives an empty
        // string.
        if (proItemId != 1) {
            if (proItemId != 2) {
                if (proItemId != 3) {
                    if (proItemId != 4) {
                        if (proItemId != 5) {
                            result = "";
                        } else {
                            result = ProUtil.formatKelvin(sliderValue, (Camera) activity);
                        }
                    } else {
                        // Focus text uses the same rule as refreshPanelItems: 1 is "MF", anything
                        // else "AF".
                        result = sliderValue == 1 ? "MF" : "AF";
                    }
                } else {
                    result = ProUtil.formatExposureValue(sliderValue);
                }
            } else {
                result = ProUtil.formatIsoValue(sliderValue, (Camera) activity);
            }
        } else {
            ShootingMode2 caps;
            if (((Camera) activity).captureCapability.isRecordingMode()) {
                caps = ShootingMode2.PRO_VIDEO;
            } else {
                caps = ShootingMode2.PRO;
            }
            // The slider value is turned into an index in the current mode's speed list before it
            // is formatted.
            int shutterIdx = ShutterSpeeds.findShutterIndex(caps, sliderValue);

            result = getShutterSpeedText(shutterIdx);
        }
        return result;
    }

    public final ArrayList<SettingKey> getItemList() {
        return itemList;
    }

    public final int[] getHistogramValues() {
        // The row of the manual color tune table is chosen by the preset lens index, and values
        // come back in the row's key order; buildHistogramCurve reads positions 1, 3 and 4, so a
        // row needs at least five keys.
        List<SettingKey> keys = Arrays.asList(CameraConstants.MANUAL_COLOR_TUNE_TABLE[((CameraSettings) this.settings).getPresetLensIndex()]);
        int[] items = new int[keys.size()];
        for (int i = 0; i < keys.size(); i++) {
            SettingKey key = keys.get(i);
            items[i] = ((CameraSettings) settings).getEffectiveValue(key);
        }
        return items;
    }

    /**
     * Returns the field created at construction; it is never null.
     */
    public final CaptureModeProvider getPanelListener() {
        return panelListener;
    }

    public final String getShutterSpeedText(int shutterIndex) {
        String selectedShutter;
        Camera camera = (Camera) activity;
        // In video with the shutter unit setting at 1, the text is a shutter angle in degrees from
        // the resolution's fps and the entry's exposure time; otherwise a label is formatted from
        // the index.
        if (camera
                .captureCapability.isRecordingMode()
                && ((CameraSettings) settings)
                .getEffectiveValue(SettingKey.SHUTTER_UNIT_IN_PRO_VIDEO_MODE) == 1) {
            var res = Resolution.getResolution(((CameraSettings) settings)
                    .getEffectiveValue(SettingKey.CAMCORDER_RESOLUTION));
            selectedShutter = ShutterSpeeds.shutterAngle(
                    res.getFps(),
                    ((ShutterSpeed) ShutterSpeeds
                            .shutterSpeeds(ShootingMode2.PRO_VIDEO)
                            .get(shutterIndex)).getExposureTime()) + "\u00b0";
        } else {
            selectedShutter = ProUtil.getIsoLabel(activity.getApplicationContext(),
                    shutterIndex,
                    camera
                            .captureCapability.isRecordingMode());
        }
        return selectedShutter;
    }

    public final void setFocusPeaking(int arg) {
        var focusKey = SettingKey.FOCUS_TYPE;
        var focusMode = ((CameraSettings) settings).getEffectiveValue(focusKey);
        // Peaking is changed only in manual focus (type 1); in AF the request is ignored, and an
        // `arg` of 1 turns it on while anything else turns it off.
        if (focusMode == 1) {
            ((CommonEngine) controller).aeAfManager.enableFocusPeaking(arg == 1,
                    false);
        }
    }

    public final void onCameraSwitched(int egg, int v) {
        // Equal arguments mean nothing changed, and the method returns without work.
        if (egg != v) {
            CommonEngine engine = (CommonEngine) controller;
            CameraSettings cameraSettings = (CameraSettings) settings;
            CameraId nextId = engine.getNextCameraId(false);
            if (nextId != cameraSettings.getCameraId()) {
                // When the target session has no AF, FOCUS_MODE is set to 0 before switching so
                // the new camera does not start in a mode it cannot run.
                if (!((CameraCapabilities) engine.getCameraSession(nextId)).afSupported) {
                    cameraSettings.setSettingValue(SettingKey.FOCUS_MODE, 0);
                }

                Camera camera = (Camera) activity;
                // In an abnormal camera state the switch happens at once; otherwise a
                // preview-change animation starts, AE/AF/AWB is reset and the switch waits for any
                // capture in progress.
                if (camera.isCameraStateNotNormal()) {
                    camera.cameraSwitcher.switchCamera(nextId);
                } else {
                    ((PreviewAnimationLayerView) camera.getLayerManagers().getPreviewAnimationLayerManager())
                            .startAnimation(PendingAction.PREVIEW_CHANGE, null, camera.previewManager.getPreviewLayoutRect());
                    engine.getAeAfManager().resetAeAfAwb();
                    engine.switchCameraAfterCapture(nextId);
                }
            }
            // Runs even when no camera switch was needed: in video mode, with `v` equal to 1 and
            // flash in wide lens not set to 1, the torch is turned off.
            if (!photoMode &&
                    cameraSettings.getEffectiveValue(SettingKey.FLASH_IN_WIDE_LENS) != 1 &&
                    v == 1) {
                cameraSettings.setSettingValue(SettingKey.BACK_TORCH, 0);
            }
        }
    }

    /**
     * The display steps run in this order, and the key screen is made visible last.
     */
    public final void resetControlsLayout() {
        ((DisplayPlusView) view).startDisplayPlus();
        ((DisplayPlusView) view).hideDisplayPlus();
        ((DisplayPlusView) view).refreshDisplayPlus();
        ((DisplayPlusView) view).updateDisplayPlus();
        setKeyScreenVisible(true);
    }

    public final void setKeyScreenVisible(boolean visible) {
        Camera camera = (Camera) activity;
        // Recording or switching uses a different key set than the idle case; keys are refreshed
        // after either so that the change shows.
        if (camera.isRecordingOrSwitching()) {
            camera.getLayerManagers().getKeyScreenLayerManager().updateKeyVisibility(250, visible);
        } else {
            camera.getLayerManagers().getKeyScreenLayerManager().updateKeyVisibility(222, visible);
        }
        camera.getLayerManagers().getKeyScreenLayerManager().refreshKeys();
    }

    // AE Lock presenter initializer
    public final void initAeLock() {
        // Created once; controlPanelPresenter must already exist, because it receives the adapter
        // as its session.
        if (aeLockPresenter == null) {
            aeLockPresenter = new CallbackAdapter(controller, 3);
            controlPanelPresenter.session = aeLockPresenter;
        }
    }

    // Default items initialization
    public final void initDefaultItemLists() {
        // Default and video lists are always built; the lens lists exist only when their feature
        // is on, and each list has its own consumer id.
        defaultItems = new ArrayList<>();
        Arrays.stream(basicItems).forEach(new PresenterConsumer(this, 10));
        videoItems = new ArrayList<>();
        Arrays.stream(basicItems).forEach(new PresenterConsumer(this, 11));
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_WIDE_PRO)) {
            wideItems = new ArrayList<>();
            Arrays.stream(basicItems).forEach(new PresenterConsumer(this, 9));
        }
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_TELE_PRO)) {
            teleItems = new ArrayList<>();
            Arrays.stream(basicItems).forEach(new PresenterConsumer(this, 12));
        }
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_SECOND_TELE_PRO)) {
            secondTeleItems = new ArrayList<>();
            Arrays.stream(basicItems).forEach(new PresenterConsumer(this, 3));
        }
    }

    // Histogram checker
    public final boolean isHistogramOn() {
        // Reads the photo or video histogram key depending on recording mode; only a value of 1
        // counts as on.
        var histKey = SettingKey.PRO_HISTOGRAM;
        if (((Camera) activity)
                .captureCapability.isRecordingMode()) {
            histKey = SettingKey.PRO_VIDEO_HISTOGRAM;
        }
        var eff = ((CameraSettings) settings).getEffectiveValue(histKey);

        return eff == 1;
    }

    // Preset settings validator
    public final boolean isPresetSupported(String presetName) {
        // Load preset and check lens + settings
        var lensInfo = CameraPresetHelper
                .loadPreset((Camera) activity,
                        presetName);
        // A preset that fails to load counts as unsupported; the lens check runs before the value
        // check, so a wrong lens never reaches the sensor range lookups.
        return lensInfo != null && isPresetLensSupported(lensInfo) && isPresetSettingSupported(lensInfo);
    }

    /**
     * Although it is the last field, it is initialized with the other field initializers before
     * the constructor body, so CaptureModeProvider gets this presenter while `settings` and `view`
     * are still unset.
     */
    public final CaptureModeProvider panelListener = new CaptureModeProvider(this);
}
