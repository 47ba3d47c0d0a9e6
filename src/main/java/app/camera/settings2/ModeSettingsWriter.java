/*
 * Pins a fixed set of setting values for one shooting mode, chosen by the mode number given to the
 * constructor. apply switches on that number and issues a sequence of setDim and
 * setDimWithOverride calls on the given Dimmer. Many steps are gated by FeatureChecker flags, and
 * some depend on whether cameraId is 1 or 0. Most values are literal 0 or 1. Others are a
 * Resolution id derived from a shooting mode's capture size map, a ratio derived from that id, or
 * a value read from holder.target (cast to CameraSettings) or holder.owner (cast to Camera). Mode
 * 18 is the only mode that delegates, calling applyBraraTix, and both fields are final and set
 * once in the constructor.
 */
package app.camera.settings2;

import app.accessibility.delegate.CameraTaskHandler;
import app.feature2.CameraFeature2;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.SettingKey;
import app.camera2.DeviceUtils;
import app.camera2.ShootingModeUtil;

import com.sec.android.app.camera.Camera;

/**
 * Writes the fixed setting values that a shooting mode requires for the given camera facing.
 */
public final class ModeSettingsWriter {

    /**
     * Selects the branch of apply's switch. The field is final, so one writer serves one mode for
     * its whole life, and a different mode needs a different writer instance.
     */
    public final int mode;
    /**
     * Supplies two objects to apply: target, cast to CameraSettings for stored and effective
     * values, and owner, cast to Camera in modes 0 and 1 only. Modes 3, 4, 6, 7, 8, 9, 16, 17, 19
     * and default call getClass on it before writing anything, so a null holder throws
     * NullPointerException there with nothing written. Mode 15 never reads it.
     */
    public final CameraTaskHandler holder;

    /**
     * Stores both arguments as given, with no validation. A null holder surfaces only when apply
     * dereferences it, and any int is accepted as a mode, with unmatched values taking the default
     * branch.
     */
    public ModeSettingsWriter(int mode, CameraTaskHandler holder) {
        this.mode = mode;
        this.holder = holder;
    }

    /**
     * Body of mode 18. It runs the same steps as mode 2, plus four writes near the top: one
     * resolution id taken from the dual recording capture size is pinned for both back and front
     * camcorder resolution, and the ratio derived from it for both camcorder ratios. Edits to the
     * shared items may need repeating in mode 2 and mode 14. Mode 14 uses the multi recording map
     * instead and omits SAVE_AS_FLIPPED.
     */
    private final void applyBraraTix(Dimmer dimmer, int cameraId) {
        // Only when the auto HDR menu is unsupported is the value stored under MODE_CUSTOM_SETTING
        // copied into HDR_ENABLED. Only on this path is holder.target cast and read, so with the
        // menu supported a null holder does not fail here.
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_AUTO_HDR_MENU)) {
            CameraSettings cameraState = (CameraSettings) holder.target;
            int hdrValue = cameraState.settingsStore.getCurrentValue(SettingKey.MODE_CUSTOM_SETTING);
            ((Dimmer) dimmer).setDim(hdrValue, SettingKey.HDR_ENABLED, true);
        }
        // The dual recording feature map is turned into a capture size and then into a Resolution
        // id. That single id is reused for both cameras, so front and back camcorder resolution
        // end up equal whatever cameraId is.
        int res = Resolution.getId(ShootingModeUtil.getCaptureSize(
                FeatureChecker.getMap(CameraFeature2.SHOOTING_MODE_DUAL_RECORDING)));
        Dimmer task = (Dimmer) dimmer;
        task.setDim(res, SettingKey.BACK_CAMCORDER_RESOLUTION, true);
        // The ratio is derived from res rather than read from settings, so each camcorder ratio
        // matches the resolution pinned just above it. getRatioForResolution is called twice with
        // the same argument, once per side.
        task.setDim(DeviceUtils.getRatioForResolution(res), SettingKey.BACK_CAMCORDER_RATIO, true);
        task.setDim(res, SettingKey.FRONT_CAMCORDER_RESOLUTION, true);
        task.setDim(DeviceUtils.getRatioForResolution(res), SettingKey.FRONT_CAMCORDER_RATIO, true);
        // From here to the end, the list matches mode 2 item for item, including the flag gates
        // and the cameraId 0 torch step.
        task.setDim(0, SettingKey.BACK_SUPER_VIDEO_STABILIZATION, true);
        task.setDim(0, SettingKey.FRONT_SUPER_VIDEO_STABILIZATION, true);
        task.setDim(0, SettingKey.PALM_DETECTION, true);
        // QR_CODE_DETECTION is dimmed only on devices without multi scan. The same guard precedes
        // this key in most modes.
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_MULTI_SCAN)) {
            task.setDim(0, SettingKey.QR_CODE_DETECTION, true);
        }
        task.setDim(0, SettingKey.SCENE_OPTIMIZER, true);
        task.setDim(0, SettingKey.COMPOSITION_GUIDE, true);
        task.setDim(0, SettingKey.SHOT_SUGGESTION_INDICATOR, true);
        // Unlike setDim, setDimWithOverride takes no value, only the key and two flags. Lens type
        // is passed false as the first flag in every mode that uses this call for it.
        task.setDimWithOverride(SettingKey.BACK_CAMERA_LENS_TYPE, false, true);
        task.setDim(0, SettingKey.ZOOM_IN_MIC_V2, true);
        if (cameraId == 0) {
            task.setDim(0, SettingKey.BACK_TORCH, true);
        }
        // All three timer keys are dimmed to 0 regardless of cameraId, so neither side keeps a
        // timer in this mode.
        task.setDim(0, SettingKey.BACK_TIMER, true);
        task.setDim(0, SettingKey.FRONT_TIMER, true);
        task.setDim(0, SettingKey.WATCH_TIMER, true);
        task.setDim(0, SettingKey.TRACKING_AF, true);
        task.setDim(0, SettingKey.HYPER_LAPSE_NIGHT, true);
        // VIDEO_STABILISATION is dimmed only when the directors view VDIS flag is off. Modes 2 and
        // 14 use the same flag for this key.
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_DIRECTORS_VIEW_VDIS)) {
            task.setDim(0, SettingKey.VIDEO_STABILISATION, true);
        }
        // SAVE_AS_FLIPPED is pinned to 1 here and in mode 2 only, not in mode 14.
        task.setDim(1, SettingKey.SAVE_AS_FLIPPED, true);
        // These writes pass false as the third argument instead of true. VIDEO_AUTO_FPS,
        // STEREO_PHOTO and STEREO_VIDEO are written that way in every mode that sets them.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_AUTO_FPS)) {
            task.setDim(0, SettingKey.VIDEO_AUTO_FPS, false);
        }
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_STEREO_CAPTURE)) {
            task.setDim(0, SettingKey.STEREO_PHOTO, false);
            task.setDim(0, SettingKey.STEREO_VIDEO, false);
        }
        // The video variants of the focus speed settings are used here. The photo variants appear
        // only in modes 5, 8, 9 and 16.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_FOCUS_SPEED_SETTINGS)) {
            task.setDimWithOverride(SettingKey.AF_TRANSITION_SPEED_VIDEO, true, true);
            task.setDimWithOverride(SettingKey.AF_SHIFT_SENSITIVITY_VIDEO, true, true);
        }
    }

    /**
     * Pins the settings that this.mode requires on cameraId. dimmer is cast to Dimmer
     * without a check, and holder.target to CameraSettings wherever it is read, so any
     * other type throws ClassCastException. Feature flags are read again on every call. In every
     * branch that tests it, cameraId 1 is the front camera. Any other value takes the back side of
     * a front/back split, but only 0 triggers the back torch steps. Mode 19 and every mode without
     * a case get only the guide line and 360 BT mic items.
     */
    public final void apply(Dimmer dimmer, int cameraId) {
        // Each case ends with return, so no case falls through into the next. No items are shared
        // between cases except through applyBraraTix, so a new case has to spell out its own full
        // list.
        switch (this.mode) {
            case 0: {
                // The flag is read before holder is touched. With the menu supported and cameraId
                // 1, this mode never dereferences holder at all.
                boolean supportAutoHdrMenu = FeatureChecker.getBoolean(CameraFeature.SUPPORT_AUTO_HDR_MENU);
                CameraTaskHandler cameraHolder = this.holder;
                if (!supportAutoHdrMenu) {
                    CameraSettings cameraState = (CameraSettings) cameraHolder.target;
                    int hdrValue = cameraState.settingsStore.getCurrentValue(SettingKey.MODE_CUSTOM_SETTING);
                    ((Dimmer) dimmer).setDim(hdrValue, SettingKey.HDR_ENABLED, true);
                }
                // The front camera dims lens type and the guide and optimizer items. Any other id
                // goes to the else branch. That branch reads QR_SCANNER_MODE from the activity's
                // settings rather than holder.target, and it locks back resolution only
                // when that value is 1 and back high resolution is supported.
                if (cameraId == 1) {
                    // On the front camera, QR_CODE_DETECTION is dimmed only without multi scan.
                    // For any other id, this mode leaves QR detection alone.
                    if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_MULTI_SCAN)) {
                        ((Dimmer) dimmer).setDim(0, SettingKey.QR_CODE_DETECTION, true);
                    }
                    Dimmer task = (Dimmer) dimmer;
                    task.setDimWithOverride(SettingKey.BACK_CAMERA_LENS_TYPE, false, true);
                    task.setDim(0, SettingKey.SCENE_OPTIMIZER, true);
                    task.setDim(0, SettingKey.COMPOSITION_GUIDE, true);
                    task.setDim(0, SettingKey.SHOT_SUGGESTION_INDICATOR, true);
                } else if (((Camera) cameraHolder.owner).cameraSettings
                        .getEffectiveValue(SettingKey.QR_SCANNER_MODE) == 1
                        && FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_HIGH_RESOLUTION)) {
                    ((Dimmer) dimmer).setDimWithOverride(SettingKey.BACK_CAMERA_RESOLUTION, true, true);
                }
                // The writes below run for every cameraId, after the front/back split above.
                // BACK_MULTI_SCAN_TYPE is the one item pinned to 1.
                Dimmer task = (Dimmer) dimmer;
                task.setDim(1, SettingKey.BACK_MULTI_SCAN_TYPE, true);
                task.setDim(0, SettingKey.BACK_SUPER_VIDEO_STABILIZATION, true);
                task.setDim(0, SettingKey.FRONT_SUPER_VIDEO_STABILIZATION, true);
                task.setDim(0, SettingKey.HYPER_LAPSE_NIGHT, true);
                // When stereo capture is supported, STEREO_VIDEO is dimmed for every id but
                // STEREO_PHOTO only for cameraId 1. Mode 1 does the reverse.
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_STEREO_CAPTURE)) {
                    task.setDim(0, SettingKey.STEREO_VIDEO, false);
                    if (cameraId == 1) {
                        task.setDim(0, SettingKey.STEREO_PHOTO, false);
                    }
                }
                return;
            }
            case 1: {
                CameraTaskHandler cameraHolder = this.holder;
                // The cast happens before any flag test, so holder.target must be a
                // CameraSettings even when the auto HDR menu is supported.
                CameraSettings cameraState = (CameraSettings) cameraHolder.target;
                // As in mode 0, HDR_ENABLED receives the stored MODE_CUSTOM_SETTING value only
                // when the auto HDR menu is unsupported. The cast above has already run regardless
                // of the flag.
                if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_AUTO_HDR_MENU)) {
                    int hdrValue = cameraState.settingsStore.getCurrentValue(SettingKey.MODE_CUSTOM_SETTING);
                    ((Dimmer) dimmer).setDim(hdrValue, SettingKey.HDR_ENABLED, true);
                }
                // Palm detection is dimmed only on devices without video palm detection support, a
                // gate shared with modes 6, 7, 13 and 17. Modes 2, 3, 12, 14 and 18 dim it
                // unconditionally.
                if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_PALM_DETECTION)) {
                    ((Dimmer) dimmer).setDim(0, SettingKey.PALM_DETECTION, true);
                }
                if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_MULTI_SCAN)) {
                    ((Dimmer) dimmer).setDim(0, SettingKey.QR_CODE_DETECTION, true);
                }
                Dimmer task = (Dimmer) dimmer;
                task.setDim(0, SettingKey.SCENE_OPTIMIZER, true);
                // PHOTO_FORMAT is pinned to 1 here and in mode 17 only.
                task.setDim(1, SettingKey.PHOTO_FORMAT, true);
                task.setDim(0, SettingKey.COMPOSITION_GUIDE, true);
                task.setDim(0, SettingKey.SHOT_SUGGESTION_INDICATOR, true);
                task.setDimWithOverride(SettingKey.BACK_CAMERA_LENS_TYPE, false, true);
                // The camcorder resolution step has three outcomes. If target reports isAttached
                // and the owner's attachFragmentHolder has a video resolution request, both sides
                // copy their effective ATTACH_*_VIDEO_FIXED_RESOLUTION values. Otherwise, a
                // resizable settings store gives both sides the 1920x1080 id. Failing both,
                // neither resolution is written. Because of &&, owner is cast to Camera only once
                // isAttached is true.
                if (cameraState.isAttached()
                        && ((Camera) cameraHolder.owner).attachFragmentHolder.isVideoResolutionRequested()) {
                    task.setDim(cameraState.getEffectiveValue(SettingKey.ATTACH_BACK_VIDEO_FIXED_RESOLUTION),
                            SettingKey.BACK_CAMCORDER_RESOLUTION, true);
                    task.setDim(cameraState.getEffectiveValue(SettingKey.ATTACH_FRONT_VIDEO_FIXED_RESOLUTION),
                            SettingKey.FRONT_CAMCORDER_RESOLUTION, true);
                } else if (cameraState.settingsStore.isResizable()) {
                    // One Resolution constant feeds both keys, so front and back end up with the
                    // same id on this path.
                    Resolution fullHd = Resolution.RESOLUTION_1920X1080;
                    task.setDim(fullHd.getId(), SettingKey.BACK_CAMCORDER_RESOLUTION, true);
                    task.setDim(fullHd.getId(), SettingKey.FRONT_CAMCORDER_RESOLUTION, true);
                }
                // isResizable is asked once more in each side's branch, so a store whose answer
                // changes between the two reads can yield the 1920x1080 resolutions without the
                // super stabilization dim, or the reverse.
                if (cameraId == 1) {
                    if (cameraState.settingsStore.isResizable()) {
                        task.setDim(0, SettingKey.FRONT_SUPER_VIDEO_STABILIZATION, true);
                    }
                    task.setDimWithOverride(SettingKey.FRONT_TIMER, true, true);
                    // When the device lacks front HDR10, the HDR videos menu flag picks the key:
                    // HDR10_PLUS with the menu, HDR10_RECORDING without. Exactly one of the two is
                    // written.
                    if (!DeviceUtils.isFrontHdr10Supported()) {
                        task.setDim(0, FeatureChecker.getBoolean(CameraFeature.SUPPORT_HDR_VIDEOS_MENU)
                                ? SettingKey.HDR10_PLUS : SettingKey.HDR10_RECORDING, false);
                    }
                } else {
                    if (cameraState.settingsStore.isResizable()) {
                        task.setDim(0, SettingKey.BACK_SUPER_VIDEO_STABILIZATION, true);
                    }
                    task.setDimWithOverride(SettingKey.BACK_TIMER, true, true);
                    // For the same log video flag, mode 17 dims LOG_VIDEO_INDICATOR rather than
                    // LOG_PRO_VIDEO_INDICATOR.
                    if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_LOG_VIDEO)) {
                        task.setDim(0, SettingKey.LOG_PRO_VIDEO_INDICATOR, false);
                    }
                }
                // WATCH_TIMER is dimmed for every id, while the side-specific timer above is
                // overridden rather than given a value.
                task.setDim(0, SettingKey.WATCH_TIMER, true);
                task.setDim(0, SettingKey.HYPER_LAPSE_NIGHT, true);
                // This stereo step is the mirror of mode 0's: STEREO_PHOTO is dimmed for every id
                // and STEREO_VIDEO only for cameraId 1.
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_STEREO_CAPTURE)) {
                    task.setDim(0, SettingKey.STEREO_PHOTO, false);
                    if (cameraId == 1) {
                        task.setDim(0, SettingKey.STEREO_VIDEO, false);
                    }
                }
                return;
            }
            // Mode 2 is the same list as applyBraraTix without its four camcorder resolution and
            // ratio writes, so those settings stay untouched here.
            case 2: {
                if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_AUTO_HDR_MENU)) {
                    CameraSettings cameraState = (CameraSettings) this.holder.target;
                    int hdrValue = cameraState.settingsStore.getCurrentValue(SettingKey.MODE_CUSTOM_SETTING);
                    ((Dimmer) dimmer).setDim(hdrValue, SettingKey.HDR_ENABLED, true);
                }
                Dimmer task = (Dimmer) dimmer;
                task.setDim(0, SettingKey.BACK_SUPER_VIDEO_STABILIZATION, true);
                task.setDim(0, SettingKey.FRONT_SUPER_VIDEO_STABILIZATION, true);
                task.setDim(0, SettingKey.PALM_DETECTION, true);
                if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_MULTI_SCAN)) {
                    task.setDim(0, SettingKey.QR_CODE_DETECTION, true);
                }
                task.setDim(0, SettingKey.SCENE_OPTIMIZER, true);
                task.setDim(0, SettingKey.COMPOSITION_GUIDE, true);
                task.setDim(0, SettingKey.SHOT_SUGGESTION_INDICATOR, true);
                task.setDimWithOverride(SettingKey.BACK_CAMERA_LENS_TYPE, false, true);
                task.setDim(0, SettingKey.ZOOM_IN_MIC_V2, true);
                if (cameraId == 0) {
                    task.setDim(0, SettingKey.BACK_TORCH, true);
                }
                task.setDim(0, SettingKey.BACK_TIMER, true);
                task.setDim(0, SettingKey.FRONT_TIMER, true);
                task.setDim(0, SettingKey.WATCH_TIMER, true);
                task.setDim(0, SettingKey.TRACKING_AF, true);
                task.setDim(0, SettingKey.HYPER_LAPSE_NIGHT, true);
                if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_DIRECTORS_VIEW_VDIS)) {
                    task.setDim(0, SettingKey.VIDEO_STABILISATION, true);
                }
                // Only modes 2 and 18 pin SAVE_AS_FLIPPED to 1.
                task.setDim(1, SettingKey.SAVE_AS_FLIPPED, true);
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_AUTO_FPS)) {
                    task.setDim(0, SettingKey.VIDEO_AUTO_FPS, false);
                }
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_STEREO_CAPTURE)) {
                    task.setDim(0, SettingKey.STEREO_PHOTO, false);
                    task.setDim(0, SettingKey.STEREO_VIDEO, false);
                }
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_FOCUS_SPEED_SETTINGS)) {
                    task.setDimWithOverride(SettingKey.AF_TRANSITION_SPEED_VIDEO, true, true);
                    task.setDimWithOverride(SettingKey.AF_SHIFT_SENSITIVITY_VIDEO, true, true);
                }
                return;
            }
            // Mode 3 has no cameraId branch and no HDR, timer or lens type step. Besides the
            // common dims, it pins SCAN_TEXT and SCAN_DOCUMENTS to 1 and DOCUMENT_AUTO_SCAN to 0.
            // It also overrides back picture resolution and dims the back picture ratio and photo
            // filter.
            case 3: {
                // A null holder throws NullPointerException here, before any write. holder is not
                // used again in this mode.
                this.holder.getClass(); // null check on holder
                Dimmer task = (Dimmer) dimmer;
                task.setDim(0, SettingKey.PALM_DETECTION, true);
                if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_MULTI_SCAN)) {
                    task.setDim(0, SettingKey.QR_CODE_DETECTION, true);
                }
                task.setDim(0, SettingKey.SCENE_OPTIMIZER, true);
                task.setDim(0, SettingKey.TRACKING_AF, true);
                task.setDim(0, SettingKey.HYPER_LAPSE_NIGHT, true);
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_STEREO_CAPTURE)) {
                    task.setDim(0, SettingKey.STEREO_PHOTO, false);
                    task.setDim(0, SettingKey.STEREO_VIDEO, false);
                }
                task.setDim(1, SettingKey.SCAN_TEXT, true);
                task.setDim(1, SettingKey.SCAN_DOCUMENTS, true);
                task.setDim(0, SettingKey.DOCUMENT_AUTO_SCAN, true);
                task.setDimWithOverride(SettingKey.BACK_CAMERA_RESOLUTION, true, true);
                task.setDim(0, SettingKey.BACK_CAMERA_PICTURE_RATIO, true);
                task.setDim(0, SettingKey.BACK_PHOTO_FILTER, true);
                return;
            }
            case 4: {
                this.holder.getClass(); // null check on holder
                // Modes 4 to 8, 12, 16 and 17 handle HDR this way. HDR_ENABLED is dimmed to 0 when
                // the auto HDR menu exists, and AUTO_HDR otherwise, so no stored value is read.
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_AUTO_HDR_MENU)) {
                    ((Dimmer) dimmer).setDim(0, SettingKey.HDR_ENABLED, true);
                } else {
                    ((Dimmer) dimmer).setDim(0, SettingKey.AUTO_HDR, true);
                }
                if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_MULTI_SCAN)) {
                    ((Dimmer) dimmer).setDim(0, SettingKey.QR_CODE_DETECTION, true);
                }
                Dimmer task = (Dimmer) dimmer;
                task.setDim(0, SettingKey.SCENE_OPTIMIZER, true);
                task.setDimWithOverride(SettingKey.BACK_CAMERA_LENS_TYPE, false, true);
                task.setDim(0, SettingKey.COMPOSITION_GUIDE, true);
                task.setDim(0, SettingKey.SHOT_SUGGESTION_INDICATOR, true);
                task.setDim(0, SettingKey.BACK_SUPER_VIDEO_STABILIZATION, true);
                task.setDim(0, SettingKey.FRONT_SUPER_VIDEO_STABILIZATION, true);
                task.setDim(0, SettingKey.HYPER_LAPSE_NIGHT, true);
                // WIDE_LENS_CORRECTION is dimmed in modes 4, 5 and 15 only.
                task.setDim(0, SettingKey.WIDE_LENS_CORRECTION, true);
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_AUTO_FPS)) {
                    task.setDim(0, SettingKey.VIDEO_AUTO_FPS, false);
                }
                // This pair appears in modes 4 to 12, 16, 19 and default, always with the
                // indicator passed false and the mic item passed true.
                task.setDim(0, SettingKey.RECORDING_360_BT_MIC_INDICATOR, false);
                task.setDim(0, SettingKey.RECORDING_360_BT_MIC, true);
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_STEREO_CAPTURE)) {
                    task.setDim(0, SettingKey.STEREO_PHOTO, false);
                    task.setDim(0, SettingKey.STEREO_VIDEO, false);
                }
                return;
            }
            // BACK_CAMERA_RESOLUTION receives the id derived from the SHOOTING_MODE_PANORAMA map
            // whatever cameraId is. BACK_TIMER and VIEW_MODE are overridden, and front settings
            // get no resolution or timer write.
            case 5: {
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_AUTO_HDR_MENU)) {
                    ((Dimmer) dimmer).setDim(0, SettingKey.HDR_ENABLED, true);
                } else {
                    ((Dimmer) dimmer).setDim(0, SettingKey.AUTO_HDR, true);
                }
                int res = Resolution.getId(ShootingModeUtil.getCaptureSize(
                        FeatureChecker.getMap(CameraFeature2.SHOOTING_MODE_PANORAMA)));
                Dimmer task = (Dimmer) dimmer;
                task.setDim(res, SettingKey.BACK_CAMERA_RESOLUTION, true);
                task.setDimWithOverride(SettingKey.BACK_TIMER, true, true);
                task.setDim(0, SettingKey.WATCH_TIMER, true);
                task.setDimWithOverride(SettingKey.VIEW_MODE, true, true);
                if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_MULTI_SCAN)) {
                    task.setDim(0, SettingKey.QR_CODE_DETECTION, true);
                }
                task.setDim(0, SettingKey.SCENE_OPTIMIZER, true);
                task.setDim(0, SettingKey.COMPOSITION_GUIDE, true);
                task.setDim(0, SettingKey.SHOT_SUGGESTION_INDICATOR, true);
                task.setDim(0, SettingKey.BACK_SUPER_VIDEO_STABILIZATION, true);
                task.setDim(0, SettingKey.FRONT_SUPER_VIDEO_STABILIZATION, true);
                task.setDim(0, SettingKey.HYPER_LAPSE_NIGHT, true);
                task.setDim(0, SettingKey.WIDE_LENS_CORRECTION, true);
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_AUTO_FPS)) {
                    task.setDim(0, SettingKey.VIDEO_AUTO_FPS, false);
                }
                task.setDim(0, SettingKey.RECORDING_360_BT_MIC_INDICATOR, false);
                task.setDim(0, SettingKey.RECORDING_360_BT_MIC, true);
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_STEREO_CAPTURE)) {
                    task.setDim(0, SettingKey.STEREO_PHOTO, false);
                    task.setDim(0, SettingKey.STEREO_VIDEO, false);
                }
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_FOCUS_SPEED_SETTINGS)) {
                    task.setDimWithOverride(SettingKey.AF_TRANSITION_SPEED_PHOTO, true, true);
                    task.setDimWithOverride(SettingKey.AF_SHIFT_SENSITIVITY_PHOTO, true, true);
                }
                // holder.target is read only here, after every other write of this mode. A null
                // holder or a target that is not a CameraSettings therefore fails with most items
                // already dimmed. The watermark indicator is dimmed only when WATERMARK_TYPE's
                // effective value is exactly 1, and any other value, 0 included, skips it.
                if (((CameraSettings) this.holder.target).getEffectiveValue(SettingKey.WATERMARK_TYPE) == 1) {
                    task.setDim(0, SettingKey.WATERMARK_INDICATOR, true);
                }
                return;
            }
            case 6: {
                this.holder.getClass(); // null check on holder
                // Only one side's timer is dimmed per call: cameraId 1 gives FRONT_TIMER, and any
                // other id, 2 included, gives BACK_TIMER.
                if (cameraId == 1) {
                    ((Dimmer) dimmer).setDim(0, SettingKey.FRONT_TIMER, true);
                } else {
                    ((Dimmer) dimmer).setDim(0, SettingKey.BACK_TIMER, true);
                }
                Dimmer task = (Dimmer) dimmer;
                task.setDim(0, SettingKey.WATCH_TIMER, true);
                task.setDim(0, SettingKey.BACK_SUPER_VIDEO_STABILIZATION, true);
                task.setDim(0, SettingKey.FRONT_SUPER_VIDEO_STABILIZATION, true);
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_AUTO_HDR_MENU)) {
                    task.setDim(0, SettingKey.HDR_ENABLED, true);
                } else {
                    task.setDim(0, SettingKey.AUTO_HDR, true);
                }
                if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_MULTI_SCAN)) {
                    task.setDim(0, SettingKey.QR_CODE_DETECTION, true);
                }
                task.setDim(0, SettingKey.SCENE_OPTIMIZER, true);
                if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_PALM_DETECTION)) {
                    task.setDim(0, SettingKey.PALM_DETECTION, true);
                }
                // HEVC is dimmed only when HEVC is not the device default, as in modes 7 and 15.
                // Mode 12 instead writes VIDEO_FORMAT when it is the default.
                if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_DEFAULT_HEVC)) {
                    task.setDim(0, SettingKey.HEVC, true);
                }
                task.setDimWithOverride(SettingKey.BACK_CAMERA_LENS_TYPE, false, true);
                task.setDim(0, SettingKey.ZOOM_IN_MIC_V2, true);
                task.setDim(0, SettingKey.COMPOSITION_GUIDE, true);
                task.setDim(0, SettingKey.SHOT_SUGGESTION_INDICATOR, true);
                task.setDim(0, SettingKey.HYPER_LAPSE_NIGHT, true);
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_AUTO_FPS)) {
                    task.setDim(0, SettingKey.VIDEO_AUTO_FPS, false);
                }
                task.setDim(0, SettingKey.RECORDING_360_BT_MIC_INDICATOR, false);
                task.setDim(0, SettingKey.RECORDING_360_BT_MIC, true);
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_STEREO_CAPTURE)) {
                    task.setDim(0, SettingKey.STEREO_PHOTO, false);
                    task.setDim(0, SettingKey.STEREO_VIDEO, false);
                }
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_FOCUS_SPEED_SETTINGS)) {
                    task.setDimWithOverride(SettingKey.AF_TRANSITION_SPEED_VIDEO, true, true);
                    task.setDimWithOverride(SettingKey.AF_SHIFT_SENSITIVITY_VIDEO, true, true);
                }
                return;
            }
            case 7: {
                this.holder.getClass(); // null check on holder
                // Both branches derive the same hyper lapse capture size id, but each writes it to
                // its own side's camcorder resolution and dims only its own timer and super
                // stabilization. The front path also dims HYPER_LAPSE_NIGHT, which the back path
                // does not.
                if (cameraId == 1) {
                    Dimmer frontTask = (Dimmer) dimmer;
                    frontTask.setDim(0, SettingKey.HYPER_LAPSE_NIGHT, true);
                    frontTask.setDim(Resolution.getId(ShootingModeUtil.getCaptureSize(
                                    FeatureChecker.getMap(CameraFeature2.SHOOTING_MODE_HYPER_LAPSE))),
                            SettingKey.FRONT_CAMCORDER_RESOLUTION, true);
                    frontTask.setDim(0, SettingKey.FRONT_TIMER, true);
                    frontTask.setDim(0, SettingKey.FRONT_SUPER_VIDEO_STABILIZATION, true);
                } else {
                    int res = Resolution.getId(ShootingModeUtil.getCaptureSize(
                            FeatureChecker.getMap(CameraFeature2.SHOOTING_MODE_HYPER_LAPSE)));
                    Dimmer backTask = (Dimmer) dimmer;
                    backTask.setDim(res, SettingKey.BACK_CAMCORDER_RESOLUTION, true);
                    backTask.setDim(0, SettingKey.BACK_TIMER, true);
                    backTask.setDim(0, SettingKey.BACK_SUPER_VIDEO_STABILIZATION, true);
                }
                Dimmer task = (Dimmer) dimmer;
                task.setDim(0, SettingKey.WATCH_TIMER, true);
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_AUTO_HDR_MENU)) {
                    task.setDim(0, SettingKey.HDR_ENABLED, true);
                } else {
                    task.setDim(0, SettingKey.AUTO_HDR, true);
                }
                // Here VIDEO_STABILISATION is gated by the hyper lapse VDIS flag. Modes 2, 14 and
                // 18 use the directors view flag, mode 13 the video bokeh flag and mode 15 the
                // single take flag, while mode 12 dims it with no gate.
                if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_HYPER_LAPSE_VDIS)) {
                    task.setDim(0, SettingKey.VIDEO_STABILISATION, true);
                }
                if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_MULTI_SCAN)) {
                    task.setDim(0, SettingKey.QR_CODE_DETECTION, true);
                }
                task.setDim(0, SettingKey.SCENE_OPTIMIZER, true);
                if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_PALM_DETECTION)) {
                    task.setDim(0, SettingKey.PALM_DETECTION, true);
                }
                if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_DEFAULT_HEVC)) {
                    task.setDim(0, SettingKey.HEVC, true);
                }
                task.setDim(0, SettingKey.ZOOM_IN_MIC_V2, true);
                task.setDim(0, SettingKey.COMPOSITION_GUIDE, true);
                task.setDim(0, SettingKey.SHOT_SUGGESTION_INDICATOR, true);
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_AUTO_FPS)) {
                    task.setDim(0, SettingKey.VIDEO_AUTO_FPS, false);
                }
                task.setDim(0, SettingKey.RECORDING_360_BT_MIC_INDICATOR, false);
                task.setDim(0, SettingKey.RECORDING_360_BT_MIC, true);
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_STEREO_CAPTURE)) {
                    task.setDim(0, SettingKey.STEREO_PHOTO, false);
                    task.setDim(0, SettingKey.STEREO_VIDEO, false);
                }
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_FOCUS_SPEED_SETTINGS)) {
                    task.setDimWithOverride(SettingKey.AF_TRANSITION_SPEED_VIDEO, true, true);
                    task.setDimWithOverride(SettingKey.AF_SHIFT_SENSITIVITY_VIDEO, true, true);
                }
                return;
            }
            case 8: {
                this.holder.getClass(); // null check on holder
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_AUTO_HDR_MENU)) {
                    ((Dimmer) dimmer).setDim(0, SettingKey.HDR_ENABLED, true);
                } else {
                    ((Dimmer) dimmer).setDim(0, SettingKey.AUTO_HDR, true);
                }
                Dimmer task = (Dimmer) dimmer;
                // BACK_TIMER is overridden for every cameraId and WATCH_TIMER is dimmed, but
                // FRONT_TIMER is never written in this mode.
                task.setDimWithOverride(SettingKey.BACK_TIMER, true, true);
                task.setDim(0, SettingKey.WATCH_TIMER, true);
                if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_MULTI_SCAN)) {
                    task.setDim(0, SettingKey.QR_CODE_DETECTION, true);
                }
                task.setDim(0, SettingKey.SCENE_OPTIMIZER, true);
                task.setDimWithOverride(SettingKey.BACK_CAMERA_LENS_TYPE, false, true);
                task.setDim(0, SettingKey.COMPOSITION_GUIDE, true);
                task.setDim(0, SettingKey.SHOT_SUGGESTION_INDICATOR, true);
                task.setDim(0, SettingKey.BACK_SUPER_VIDEO_STABILIZATION, true);
                task.setDim(0, SettingKey.FRONT_SUPER_VIDEO_STABILIZATION, true);
                task.setDim(0, SettingKey.HYPER_LAPSE_NIGHT, true);
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_AUTO_FPS)) {
                    task.setDim(0, SettingKey.VIDEO_AUTO_FPS, false);
                }
                task.setDim(0, SettingKey.RECORDING_360_BT_MIC_INDICATOR, false);
                task.setDim(0, SettingKey.RECORDING_360_BT_MIC, true);
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_STEREO_CAPTURE)) {
                    task.setDim(0, SettingKey.STEREO_PHOTO, false);
                    task.setDim(0, SettingKey.STEREO_VIDEO, false);
                }
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_FOCUS_SPEED_SETTINGS)) {
                    task.setDimWithOverride(SettingKey.AF_TRANSITION_SPEED_PHOTO, true, true);
                    task.setDimWithOverride(SettingKey.AF_SHIFT_SENSITIVITY_PHOTO, true, true);
                }
                return;
            }
            // Mode 9 is mode 8 minus the HDR, BACK_TIMER and WATCH_TIMER steps. Every other item
            // and flag gate matches.
            case 9: {
                this.holder.getClass(); // null check on holder
                if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_MULTI_SCAN)) {
                    ((Dimmer) dimmer).setDim(0, SettingKey.QR_CODE_DETECTION, true);
                }
                Dimmer task = (Dimmer) dimmer;
                task.setDim(0, SettingKey.SCENE_OPTIMIZER, true);
                task.setDimWithOverride(SettingKey.BACK_CAMERA_LENS_TYPE, false, true);
                task.setDim(0, SettingKey.COMPOSITION_GUIDE, true);
                task.setDim(0, SettingKey.SHOT_SUGGESTION_INDICATOR, true);
                task.setDim(0, SettingKey.BACK_SUPER_VIDEO_STABILIZATION, true);
                task.setDim(0, SettingKey.FRONT_SUPER_VIDEO_STABILIZATION, true);
                task.setDim(0, SettingKey.HYPER_LAPSE_NIGHT, true);
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_AUTO_FPS)) {
                    task.setDim(0, SettingKey.VIDEO_AUTO_FPS, false);
                }
                task.setDim(0, SettingKey.RECORDING_360_BT_MIC_INDICATOR, false);
                task.setDim(0, SettingKey.RECORDING_360_BT_MIC, true);
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_STEREO_CAPTURE)) {
                    task.setDim(0, SettingKey.STEREO_PHOTO, false);
                    task.setDim(0, SettingKey.STEREO_VIDEO, false);
                }
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_FOCUS_SPEED_SETTINGS)) {
                    task.setDimWithOverride(SettingKey.AF_TRANSITION_SPEED_PHOTO, true, true);
                    task.setDimWithOverride(SettingKey.AF_SHIFT_SENSITIVITY_PHOTO, true, true);
                }
                return;
            }
            // Mode 10 matches mode 11 except that it leaves SCENE_OPTIMIZER and
            // BACK_CAMERA_LENS_TYPE untouched. Both read holder only when the auto HDR menu is
            // unsupported.
            case 10: {
                if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_AUTO_HDR_MENU)) {
                    CameraSettings cameraState = (CameraSettings) this.holder.target;
                    int hdrValue = cameraState.settingsStore.getCurrentValue(SettingKey.MODE_CUSTOM_SETTING);
                    ((Dimmer) dimmer).setDim(hdrValue, SettingKey.HDR_ENABLED, true);
                }
                if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_MULTI_SCAN)) {
                    ((Dimmer) dimmer).setDim(0, SettingKey.QR_CODE_DETECTION, true);
                }
                Dimmer task = (Dimmer) dimmer;
                task.setDim(0, SettingKey.COMPOSITION_GUIDE, true);
                task.setDim(0, SettingKey.SHOT_SUGGESTION_INDICATOR, true);
                task.setDim(0, SettingKey.BACK_SUPER_VIDEO_STABILIZATION, true);
                task.setDim(0, SettingKey.FRONT_SUPER_VIDEO_STABILIZATION, true);
                task.setDim(0, SettingKey.HYPER_LAPSE_NIGHT, true);
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_AUTO_FPS)) {
                    task.setDim(0, SettingKey.VIDEO_AUTO_FPS, false);
                }
                task.setDim(0, SettingKey.RECORDING_360_BT_MIC_INDICATOR, false);
                task.setDim(0, SettingKey.RECORDING_360_BT_MIC, true);
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_STEREO_CAPTURE)) {
                    task.setDim(0, SettingKey.STEREO_PHOTO, false);
                    task.setDim(0, SettingKey.STEREO_VIDEO, false);
                }
                return;
            }
            // Mode 11 writes no timer and no focus speed item, so those keep whatever values they
            // had.
            case 11: {
                if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_AUTO_HDR_MENU)) {
                    CameraSettings cameraState = (CameraSettings) this.holder.target;
                    int hdrValue = cameraState.settingsStore.getCurrentValue(SettingKey.MODE_CUSTOM_SETTING);
                    ((Dimmer) dimmer).setDim(hdrValue, SettingKey.HDR_ENABLED, true);
                }
                if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_MULTI_SCAN)) {
                    ((Dimmer) dimmer).setDim(0, SettingKey.QR_CODE_DETECTION, true);
                }
                Dimmer task = (Dimmer) dimmer;
                task.setDim(0, SettingKey.SCENE_OPTIMIZER, true);
                task.setDimWithOverride(SettingKey.BACK_CAMERA_LENS_TYPE, false, true);
                task.setDim(0, SettingKey.COMPOSITION_GUIDE, true);
                task.setDim(0, SettingKey.SHOT_SUGGESTION_INDICATOR, true);
                task.setDim(0, SettingKey.BACK_SUPER_VIDEO_STABILIZATION, true);
                task.setDim(0, SettingKey.FRONT_SUPER_VIDEO_STABILIZATION, true);
                task.setDim(0, SettingKey.HYPER_LAPSE_NIGHT, true);
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_AUTO_FPS)) {
                    task.setDim(0, SettingKey.VIDEO_AUTO_FPS, false);
                }
                task.setDim(0, SettingKey.RECORDING_360_BT_MIC_INDICATOR, false);
                task.setDim(0, SettingKey.RECORDING_360_BT_MIC, true);
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_STEREO_CAPTURE)) {
                    task.setDim(0, SettingKey.STEREO_PHOTO, false);
                    task.setDim(0, SettingKey.STEREO_VIDEO, false);
                }
                return;
            }
            // Mode 12 has no up-front holder check, so when wide super slow motion is unsupported
            // it runs to the end even with a null holder.
            case 12: {
                Dimmer task = (Dimmer) dimmer;
                task.setDim(0, SettingKey.BACK_SUPER_VIDEO_STABILIZATION, true);
                task.setDim(0, SettingKey.FRONT_SUPER_VIDEO_STABILIZATION, true);
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_AUTO_HDR_MENU)) {
                    task.setDim(0, SettingKey.HDR_ENABLED, true);
                } else {
                    task.setDim(0, SettingKey.AUTO_HDR, true);
                }
                // VIDEO_STABILISATION is dimmed here with no feature gate, unlike the other modes
                // that write it.
                task.setDim(0, SettingKey.VIDEO_STABILISATION, true);
                if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_MULTI_SCAN)) {
                    task.setDim(0, SettingKey.QR_CODE_DETECTION, true);
                }
                task.setDim(0, SettingKey.SCENE_OPTIMIZER, true);
                task.setDim(0, SettingKey.PALM_DETECTION, true);
                // Exactly one of VIDEO_FORMAT (value 1) or HEVC (value 0) is written, chosen by
                // whether HEVC is the device default.
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_DEFAULT_HEVC)) {
                    task.setDim(1, SettingKey.VIDEO_FORMAT, true);
                } else {
                    task.setDim(0, SettingKey.HEVC, true);
                }
                CameraFeature wideSuperSlowMotion = CameraFeature.SUPPORT_BACK_WIDE_SUPER_SLOW_MOTION;
                // Lens type is written with setDim here, not setDimWithOverride as in other modes.
                // The value is 1 when wide super slow motion is supported and 0 otherwise, with
                // false as the third argument.
                task.setDim(FeatureChecker.getBoolean(wideSuperSlowMotion) ? 1 : 0,
                        SettingKey.BACK_CAMERA_LENS_TYPE, false);
                task.setDimWithOverride(SettingKey.BACK_TIMER, true, true);
                task.setDim(0, SettingKey.WATCH_TIMER, true);
                task.setDim(0, SettingKey.ZOOM_IN_MIC_V2, true);
                // Only the back camcorder resolution is pinned, to the super slow motion capture
                // size id. The front one is left as is, whatever cameraId is.
                task.setDim(Resolution.getId(ShootingModeUtil.getCaptureSize(
                                FeatureChecker.getMap(CameraFeature2.SHOOTING_MODE_SUPER_SLOW_MOTION))),
                        SettingKey.BACK_CAMCORDER_RESOLUTION, true);
                task.setDim(0, SettingKey.COMPOSITION_GUIDE, true);
                task.setDim(0, SettingKey.SHOT_SUGGESTION_INDICATOR, true);
                task.setDim(0, SettingKey.HYPER_LAPSE_NIGHT, true);
                // The torch is dimmed only when wide super slow motion is supported and
                // FLASH_IN_WIDE_LENS is not 1. Because && stops at the first false operand,
                // holder.target is read only on devices with that support.
                if (FeatureChecker.getBoolean(wideSuperSlowMotion)
                        && ((CameraSettings) this.holder.target)
                                .getEffectiveValue(SettingKey.FLASH_IN_WIDE_LENS) != 1) {
                    task.setDim(0, SettingKey.BACK_TORCH, true);
                }
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_AUTO_FPS)) {
                    task.setDim(0, SettingKey.VIDEO_AUTO_FPS, false);
                }
                task.setDim(0, SettingKey.RECORDING_360_BT_MIC_INDICATOR, false);
                task.setDim(0, SettingKey.RECORDING_360_BT_MIC, true);
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_STEREO_CAPTURE)) {
                    task.setDim(0, SettingKey.STEREO_PHOTO, false);
                    task.setDim(0, SettingKey.STEREO_VIDEO, false);
                }
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_FOCUS_SPEED_SETTINGS)) {
                    task.setDimWithOverride(SettingKey.AF_TRANSITION_SPEED_VIDEO, true, true);
                    task.setDimWithOverride(SettingKey.AF_SHIFT_SENSITIVITY_VIDEO, true, true);
                }
                return;
            }
            case 13: {
                if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_AUTO_HDR_MENU)) {
                    CameraSettings cameraState = (CameraSettings) this.holder.target;
                    int hdrValue = cameraState.settingsStore.getCurrentValue(SettingKey.MODE_CUSTOM_SETTING);
                    ((Dimmer) dimmer).setDim(hdrValue, SettingKey.HDR_ENABLED, true);
                }
                if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_PALM_DETECTION)) {
                    ((Dimmer) dimmer).setDim(0, SettingKey.PALM_DETECTION, true);
                }
                if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_MULTI_SCAN)) {
                    ((Dimmer) dimmer).setDim(0, SettingKey.QR_CODE_DETECTION, true);
                }
                Dimmer task = (Dimmer) dimmer;
                task.setDim(0, SettingKey.SCENE_OPTIMIZER, true);
                task.setDim(0, SettingKey.COMPOSITION_GUIDE, true);
                task.setDim(0, SettingKey.SHOT_SUGGESTION_INDICATOR, true);
                if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_BOKEH_VDIS)) {
                    task.setDim(0, SettingKey.VIDEO_STABILISATION, true);
                }
                task.setDim(0, SettingKey.BACK_SUPER_VIDEO_STABILIZATION, true);
                task.setDim(0, SettingKey.FRONT_SUPER_VIDEO_STABILIZATION, true);
                task.setDimWithOverride(SettingKey.BACK_CAMERA_LENS_TYPE, false, true);
                // Both sides override their own timer, camcorder ratio and wide resolution, and
                // then pin camcorder resolution to the same portrait video capture size id. Only
                // the chosen side's keys are written, so for cameraId 1 the BACK_ camcorder keys
                // keep their values.
                if (cameraId == 1) {
                    task.setDimWithOverride(SettingKey.FRONT_TIMER, true, true);
                    task.setDimWithOverride(SettingKey.FRONT_CAMCORDER_RATIO, true, true);
                    task.setDimWithOverride(SettingKey.FRONT_CAMCORDER_WIDE_RESOLUTION, true, true);
                    task.setDim(Resolution.getId(ShootingModeUtil.getCaptureSize(
                                    FeatureChecker.getMap(CameraFeature2.SHOOTING_MODE_PORTRAIT_VIDEO))),
                            SettingKey.FRONT_CAMCORDER_RESOLUTION, true);
                } else {
                    task.setDimWithOverride(SettingKey.BACK_TIMER, true, true);
                    task.setDimWithOverride(SettingKey.BACK_CAMCORDER_RATIO, true, true);
                    task.setDimWithOverride(SettingKey.BACK_CAMCORDER_WIDE_RESOLUTION, true, true);
                    task.setDim(Resolution.getId(ShootingModeUtil.getCaptureSize(
                                    FeatureChecker.getMap(CameraFeature2.SHOOTING_MODE_PORTRAIT_VIDEO))),
                            SettingKey.BACK_CAMCORDER_RESOLUTION, true);
                }
                task.setDim(0, SettingKey.WATCH_TIMER, true);
                task.setDim(0, SettingKey.HYPER_LAPSE_NIGHT, true);
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_AUTO_FPS)) {
                    task.setDim(0, SettingKey.VIDEO_AUTO_FPS, false);
                }
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_STEREO_CAPTURE)) {
                    task.setDim(0, SettingKey.STEREO_PHOTO, false);
                    task.setDim(0, SettingKey.STEREO_VIDEO, false);
                }
                return;
            }
            case 14: {
                if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_AUTO_HDR_MENU)) {
                    CameraSettings cameraState = (CameraSettings) this.holder.target;
                    int hdrValue = cameraState.settingsStore.getCurrentValue(SettingKey.MODE_CUSTOM_SETTING);
                    ((Dimmer) dimmer).setDim(hdrValue, SettingKey.HDR_ENABLED, true);
                }
                // As in mode 18, one id from the multi recording map and its derived ratio go to
                // both cameras. The SAVE_AS_FLIPPED step is absent here.
                int res = Resolution.getId(ShootingModeUtil.getCaptureSize(
                        FeatureChecker.getMap(CameraFeature2.SHOOTING_MODE_MULTI_RECORDING)));
                Dimmer task = (Dimmer) dimmer;
                task.setDim(res, SettingKey.BACK_CAMCORDER_RESOLUTION, true);
                task.setDim(DeviceUtils.getRatioForResolution(res), SettingKey.BACK_CAMCORDER_RATIO, true);
                task.setDim(res, SettingKey.FRONT_CAMCORDER_RESOLUTION, true);
                task.setDim(DeviceUtils.getRatioForResolution(res), SettingKey.FRONT_CAMCORDER_RATIO, true);
                task.setDim(0, SettingKey.BACK_SUPER_VIDEO_STABILIZATION, true);
                task.setDim(0, SettingKey.FRONT_SUPER_VIDEO_STABILIZATION, true);
                task.setDim(0, SettingKey.PALM_DETECTION, true);
                if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_MULTI_SCAN)) {
                    task.setDim(0, SettingKey.QR_CODE_DETECTION, true);
                }
                task.setDim(0, SettingKey.SCENE_OPTIMIZER, true);
                task.setDim(0, SettingKey.COMPOSITION_GUIDE, true);
                task.setDim(0, SettingKey.SHOT_SUGGESTION_INDICATOR, true);
                task.setDimWithOverride(SettingKey.BACK_CAMERA_LENS_TYPE, false, true);
                task.setDim(0, SettingKey.ZOOM_IN_MIC_V2, true);
                if (cameraId == 0) {
                    task.setDim(0, SettingKey.BACK_TORCH, true);
                }
                task.setDim(0, SettingKey.BACK_TIMER, true);
                task.setDim(0, SettingKey.FRONT_TIMER, true);
                task.setDim(0, SettingKey.WATCH_TIMER, true);
                task.setDim(0, SettingKey.TRACKING_AF, true);
                task.setDim(0, SettingKey.HYPER_LAPSE_NIGHT, true);
                if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_DIRECTORS_VIEW_VDIS)) {
                    task.setDim(0, SettingKey.VIDEO_STABILISATION, true);
                }
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_AUTO_FPS)) {
                    task.setDim(0, SettingKey.VIDEO_AUTO_FPS, false);
                }
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_STEREO_CAPTURE)) {
                    task.setDim(0, SettingKey.STEREO_PHOTO, false);
                    task.setDim(0, SettingKey.STEREO_VIDEO, false);
                }
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_FOCUS_SPEED_SETTINGS)) {
                    task.setDimWithOverride(SettingKey.AF_TRANSITION_SPEED_VIDEO, true, true);
                    task.setDimWithOverride(SettingKey.AF_SHIFT_SENSITIVITY_VIDEO, true, true);
                }
                return;
            }
            // Mode 15 never touches holder, so it completes even when holder is null.
            case 15: {
                Dimmer task = (Dimmer) dimmer;
                task.setDim(0, SettingKey.BACK_TIMER, true);
                task.setDim(0, SettingKey.FRONT_TIMER, true);
                task.setDim(0, SettingKey.WATCH_TIMER, true);
                // HDR has three outcomes here. The auto HDR menu gives HDR_ENABLED 0. Without it,
                // single take video snapshot support gives AUTO_HDR 0. With neither flag, no HDR
                // item is written, unlike the plain else in modes 4 to 8.
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_AUTO_HDR_MENU)) {
                    task.setDim(0, SettingKey.HDR_ENABLED, true);
                } else if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SINGLE_TAKE_VIDEO_SNAPSHOT)) {
                    task.setDim(0, SettingKey.AUTO_HDR, true);
                }
                if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_MULTI_SCAN)) {
                    task.setDim(0, SettingKey.QR_CODE_DETECTION, true);
                }
                if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_DEFAULT_HEVC)) {
                    task.setDim(0, SettingKey.HEVC, true);
                }
                task.setDim(0, SettingKey.ZOOM_IN_MIC_V2, true);
                task.setDimWithOverride(SettingKey.BACK_CAMERA_LENS_TYPE, false, true);
                task.setDim(0, SettingKey.COMPOSITION_GUIDE, true);
                task.setDim(0, SettingKey.SHOT_SUGGESTION_INDICATOR, true);
                task.setDim(0, SettingKey.WIDE_LENS_CORRECTION, true);
                if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_VDIS_IN_SINGLE_TAKE)) {
                    task.setDim(0, SettingKey.VIDEO_STABILISATION, true);
                }
                task.setDim(0, SettingKey.BACK_SUPER_VIDEO_STABILIZATION, true);
                task.setDim(0, SettingKey.FRONT_SUPER_VIDEO_STABILIZATION, true);
                // SCENE_OPTIMIZER is pinned to 1 here, while every other mode that writes it
                // passes 0.
                task.setDim(1, SettingKey.SCENE_OPTIMIZER, true);
                task.setDim(0, SettingKey.HYPER_LAPSE_NIGHT, true);
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_AUTO_FPS)) {
                    task.setDim(0, SettingKey.VIDEO_AUTO_FPS, false);
                }
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_STEREO_CAPTURE)) {
                    task.setDim(0, SettingKey.STEREO_PHOTO, false);
                    task.setDim(0, SettingKey.STEREO_VIDEO, false);
                }
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_FOCUS_SPEED_SETTINGS)) {
                    task.setDimWithOverride(SettingKey.AF_TRANSITION_SPEED_VIDEO, true, true);
                    task.setDimWithOverride(SettingKey.AF_SHIFT_SENSITIVITY_VIDEO, true, true);
                }
                return;
            }
            case 16: {
                this.holder.getClass(); // null check on holder
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_AUTO_HDR_MENU)) {
                    ((Dimmer) dimmer).setDim(0, SettingKey.HDR_ENABLED, true);
                } else {
                    ((Dimmer) dimmer).setDim(0, SettingKey.AUTO_HDR, true);
                }
                if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_MULTI_SCAN)) {
                    ((Dimmer) dimmer).setDim(0, SettingKey.QR_CODE_DETECTION, true);
                }
                Dimmer task = (Dimmer) dimmer;
                task.setDim(0, SettingKey.SCENE_OPTIMIZER, true);
                task.setDimWithOverride(SettingKey.BACK_CAMERA_LENS_TYPE, false, true);
                task.setDim(0, SettingKey.COMPOSITION_GUIDE, true);
                task.setDim(0, SettingKey.SHOT_SUGGESTION_INDICATOR, true);
                task.setDim(0, SettingKey.BACK_SUPER_VIDEO_STABILIZATION, true);
                task.setDim(0, SettingKey.FRONT_SUPER_VIDEO_STABILIZATION, true);
                // SMART_SELFIE_ANGLE and VOICE_CONTROL are written by this mode only. GUIDE_LINE
                // is otherwise written only by mode 19 and default.
                task.setDim(0, SettingKey.SMART_SELFIE_ANGLE, true);
                // cameraId 1 overrides the front picture resolution and every other id the back
                // one, so only one of the two is written per call.
                if (cameraId == 1) {
                    task.setDimWithOverride(SettingKey.FRONT_CAMERA_RESOLUTION, true, true);
                } else {
                    task.setDimWithOverride(SettingKey.BACK_CAMERA_RESOLUTION, true, true);
                }
                task.setDim(0, SettingKey.GUIDE_LINE, true);
                task.setDim(0, SettingKey.HYPER_LAPSE_NIGHT, true);
                task.setDim(0, SettingKey.VOICE_CONTROL, true);
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_AUTO_FPS)) {
                    task.setDim(0, SettingKey.VIDEO_AUTO_FPS, false);
                }
                task.setDim(0, SettingKey.RECORDING_360_BT_MIC_INDICATOR, false);
                task.setDim(0, SettingKey.RECORDING_360_BT_MIC, true);
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_STEREO_CAPTURE)) {
                    task.setDim(0, SettingKey.STEREO_PHOTO, false);
                    task.setDim(0, SettingKey.STEREO_VIDEO, false);
                }
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_FOCUS_SPEED_SETTINGS)) {
                    task.setDimWithOverride(SettingKey.AF_TRANSITION_SPEED_PHOTO, true, true);
                    task.setDimWithOverride(SettingKey.AF_SHIFT_SENSITIVITY_PHOTO, true, true);
                }
                return;
            }
            case 17: {
                this.holder.getClass(); // null check on holder
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_AUTO_HDR_MENU)) {
                    ((Dimmer) dimmer).setDim(0, SettingKey.HDR_ENABLED, true);
                } else {
                    ((Dimmer) dimmer).setDim(0, SettingKey.AUTO_HDR, true);
                }
                if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_PALM_DETECTION)) {
                    ((Dimmer) dimmer).setDim(0, SettingKey.PALM_DETECTION, true);
                }
                // On the front camera, an HDR10 key is dimmed when isFrontHdr10SupportedInVideo is
                // false, a different check from mode 1's isFrontHdr10Supported, and FRONT_TIMER is
                // dimmed. For any other id, the only step is LOG_VIDEO_INDICATOR when log video is
                // supported.
                if (cameraId == 1) {
                    if (!DeviceUtils.isFrontHdr10SupportedInVideo()) {
                        SettingKey key = FeatureChecker.getBoolean(CameraFeature.SUPPORT_HDR_VIDEOS_MENU)
                                ? SettingKey.HDR10_PLUS : SettingKey.HDR10_RECORDING;
                        ((Dimmer) dimmer).setDim(0, key, false);
                    }
                    ((Dimmer) dimmer).setDim(0, SettingKey.FRONT_TIMER, true);
                } else if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_LOG_VIDEO)) {
                    ((Dimmer) dimmer).setDim(0, SettingKey.LOG_VIDEO_INDICATOR, false);
                }
                if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_MULTI_SCAN)) {
                    ((Dimmer) dimmer).setDim(0, SettingKey.QR_CODE_DETECTION, true);
                }
                Dimmer task = (Dimmer) dimmer;
                task.setDim(0, SettingKey.SCENE_OPTIMIZER, true);
                task.setDim(1, SettingKey.PHOTO_FORMAT, true);
                task.setDimWithOverride(SettingKey.BACK_CAMERA_LENS_TYPE, false, true);
                task.setDim(0, SettingKey.COMPOSITION_GUIDE, true);
                task.setDim(0, SettingKey.SHOT_SUGGESTION_INDICATOR, true);
                task.setDim(0, SettingKey.BACK_SUPER_VIDEO_STABILIZATION, true);
                task.setDim(0, SettingKey.FRONT_SUPER_VIDEO_STABILIZATION, true);
                // BACK_TIMER is dimmed for every id, so on the front camera both side timers end
                // up written.
                task.setDim(0, SettingKey.BACK_TIMER, true);
                task.setDim(0, SettingKey.WATCH_TIMER, true);
                task.setDim(0, SettingKey.ZOOM_IN_MIC_V2, true);
                task.setDim(0, SettingKey.HYPER_LAPSE_NIGHT, true);
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_AUTO_FPS)) {
                    task.setDim(0, SettingKey.VIDEO_AUTO_FPS, false);
                }
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_STEREO_CAPTURE)) {
                    task.setDim(0, SettingKey.STEREO_PHOTO, false);
                    task.setDim(0, SettingKey.STEREO_VIDEO, false);
                }
                return;
            }
            // cameraId is passed through unchanged, so the back torch step inside applyBraraTix
            // still runs only for id 0.
            case 18:
                applyBraraTix(dimmer, cameraId);
                return;
            // The body is identical to default's, so editing one without the other makes mode 19
            // diverge from unmatched modes.
            case 19: {
                this.holder.getClass(); // null check on holder
                Dimmer task = (Dimmer) dimmer;
                task.setDim(0, SettingKey.GUIDE_LINE, true);
                task.setDim(0, SettingKey.RECORDING_360_BT_MIC_INDICATOR, false);
                task.setDim(0, SettingKey.RECORDING_360_BT_MIC, true);
                return;
            }
            // Any mode outside 0 to 19, negatives included, lands here. A null holder still throws
            // at the check below, even though holder is not used afterwards.
            default: {
                this.holder.getClass(); // null check on holder
                Dimmer task = (Dimmer) dimmer;
                task.setDim(0, SettingKey.GUIDE_LINE, true);
                task.setDim(0, SettingKey.RECORDING_360_BT_MIC_INDICATOR, false);
                task.setDim(0, SettingKey.RECORDING_360_BT_MIC, true);
                return;
            }
        }
    }
}
