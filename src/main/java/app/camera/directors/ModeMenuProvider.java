/*
 * Builds the ordered lists of menu commands that the camera shows in a top layer and a bottom
 * layer for one shooting mode. The integer id given at construction picks a branch of each switch,
 * and each branch reads device feature flags from FeatureChecker, current setting values from the
 * inherited config and appContext objects, and inherited state checks such as isSenderRunning and
 * isTiltaLensControllerOn. Optional entries are mostly filled with CameraCommand.EMPTY rather than
 * left out, so each branch keeps its slot count. Nothing is cached: every call rebuilds the list
 * from the state at that moment, and ids with no case fall through to the superclass.
 */
package app.camera.directors;

import com.sec.android.app.camera.interfaces.AspectRatio;
import app.camera.settings.CameraCommand;
import app.camera.settings.ContextProvider;
import app.camera.settings.SettingKey;
import app.camera.settings2.CameraSettings;
import app.camera.control.CameraSession;
import app.feature2.CameraConfigKey;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.maker.CameraCapabilities;
import app.camera2.DeviceUtils;
import app.menu.MenuAvailabilityProvider;

import com.samsung.android.camera.core2.local.capability.AvailableFeature;
import com.sec.android.app.camera.Camera;

import com.sec.android.app.camera.engine.CommonEngine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class ModeMenuProvider extends MenuAvailabilityProvider {

    /**
     * Chooses the switch branch in both getTopLayers and getBottomLayers; it is final, so one
     * instance always serves the same mode.
     */
    private final int id;

    /**
     * The int is stored unchecked; a value with no matching case (for example 3) makes both
     * getters return the superclass lists.
     */
    public ModeMenuProvider(ContextProvider contextProvider, int i) {
        super(contextProvider);
        this.id = i;
    }

    @Override // app.menu.MenuAvailabilityProvider
    public  List<CameraCommand> getTopLayers() {
        switch (this.id) {
            case 0:
                // While isSenderRunning is true this mode shows no top menu at all, not even the
                // settings entry.
                return isSenderRunning() ? Collections.emptyList() : Arrays.asList(CameraCommand.LAUNCH_SETTING_ACTIVITY, CameraCommand.EXPOSURE_VALUE_MENU, CameraCommand.DUAL_RECORDING_TYPE_TOGGLE_MENU);
            case 1:
                // List.of alone is immutable, so it is copied into an ArrayList to allow the
                // conditional appends below.
                List<CameraCommand> braraTixMenus = new ArrayList<>(List.of(CameraCommand.LAUNCH_SETTING_ACTIVITY));
                // The resolution entry appears only when more than one 16:9 resolution exists:
                // with one resolution the list is settings, exposure, save option, type toggle
                // (four entries); with two or more it has five, with the resolution menu second.
                if (DeviceUtils.getBraraTixResolutions(AspectRatio.RATIO_16x9).length > 1) {
                    braraTixMenus.add(CameraCommand.DUAL_RECORDING_V2_RESOLUTION_MENU);
                }
                braraTixMenus.add(CameraCommand.EXPOSURE_VALUE_MENU);
                braraTixMenus.add(CameraCommand.DUAL_RECORDING_V2_SAVE_OPTION_MENU);
                braraTixMenus.add(CameraCommand.DUAL_RECORDING_V2_TYPE_TOGGLE_MENU);
                return braraTixMenus;
            case 2:
                return Arrays.asList(CameraCommand.LAUNCH_SETTING_ACTIVITY, CameraCommand.BACK_CAMERA_PICTURE_RATIO_MENU, CameraCommand.EXPOSURE_VALUE_MENU, CameraCommand.FOOD_BLUR_EFFECT_MENU, CameraCommand.FOOD_COLOR_TUNE_MENU);
            case 4:
                return Collections.emptyList();
            case 5:
                // When two-page scanning is unsupported the slot holds EMPTY, so the returned list
                // always has five entries.
                CameraCommand pageModeMenu = FeatureChecker.getBoolean(app.camera.feature.CameraFeature.SUPPORT_MULTI_SCAN_TWO_PAGE) ? CameraCommand.BACK_MULTI_SCAN_PAGE_MODE_TOGGLE_MENU : CameraCommand.EMPTY;
                return Arrays.asList(CameraCommand.LAUNCH_SETTING_ACTIVITY, CameraCommand.BACK_MULTI_SCAN_FLASH_MENU, pageModeMenu, CameraCommand.BACK_MULTI_SCAN_FILTER_MENU, CameraCommand.BACK_MULTI_SCAN_REMOVE_MENU);
            case 6:
                // Facing is read from the Camera's cameraSettings2; facing 1 takes the front
                // branch and any other value the back branch.
                Camera camera = (Camera) this.appContext;
                if (camera.cameraSettings2.getFacing() == 1) {
                    if (DeviceUtils.getFrontSlowMotionResolutions(AspectRatio.RATIO_16x9).length > 1) {
                        // The front resolution entry has the same more-than-one rule as the back
                        // one below; the front lists never carry a torch entry.
                        return Arrays.asList(CameraCommand.LAUNCH_SETTING_ACTIVITY, CameraCommand.FRONT_SLOW_MOTION_RESOLUTION_MENU, CameraCommand.EXPOSURE_VALUE_MENU);
                    }
                    return Arrays.asList(CameraCommand.LAUNCH_SETTING_ACTIVITY, CameraCommand.EXPOSURE_VALUE_MENU);
                } else if (DeviceUtils.getBackSlowMotionResolutions(AspectRatio.RATIO_16x9).length > 1) {
                    return Arrays.asList(CameraCommand.LAUNCH_SETTING_ACTIVITY, CameraCommand.BACK_TORCH_MENU, CameraCommand.BACK_SLOW_MOTION_RESOLUTION_MENU, CameraCommand.EXPOSURE_VALUE_MENU);
                } else {
                    return Arrays.asList(CameraCommand.LAUNCH_SETTING_ACTIVITY, CameraCommand.BACK_TORCH_MENU, CameraCommand.EXPOSURE_VALUE_MENU);
                }
            case 7:
                // With the save-option feature, an effective MULTI_RECORDING_SAVE_OPTION of 1
                // swaps the type select entry for the type toggle; any other value keeps the
                // select entry.
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_DIRECTORS_VIEW_SAVE_OPTION)) {
                    return ((CameraSettings) this.config).getEffectiveValue(SettingKey.MULTI_RECORDING_SAVE_OPTION) == 1 ? 
                            Arrays.asList(CameraCommand.LAUNCH_SETTING_ACTIVITY, CameraCommand.EXPOSURE_VALUE_MENU, CameraCommand.MULTI_RECORDING_SAVE_OPTION_MENU, CameraCommand.MULTI_RECORDING_TYPE_TOGGLE_MENU) : 
                            Arrays.asList(CameraCommand.LAUNCH_SETTING_ACTIVITY, CameraCommand.EXPOSURE_VALUE_MENU, CameraCommand.MULTI_RECORDING_SAVE_OPTION_MENU, CameraCommand.MULTI_RECORDING_TYPE_SELECT_MENU);
                }
                // Without the save-option feature the save-option entry is left out entirely
                // instead of being replaced by EMPTY, so this list has three entries.
                return Arrays.asList(CameraCommand.LAUNCH_SETTING_ACTIVITY, CameraCommand.EXPOSURE_VALUE_MENU, CameraCommand.MULTI_RECORDING_TYPE_SELECT_MENU);
            case 8:
                // If wide super slow motion is supported, the torch shows only when
                // FLASH_IN_WIDE_LENS is effectively 1 and is EMPTY otherwise; if that feature is
                // unsupported the torch is always shown.
                CameraCommand torchMenu = FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_WIDE_SUPER_SLOW_MOTION) ? 
                        (((CameraSettings) this.config).getEffectiveValue(SettingKey.FLASH_IN_WIDE_LENS) == 1) ? CameraCommand.BACK_MANUAL_TORCH_MENU : CameraCommand.EMPTY :
                        CameraCommand.BACK_MANUAL_TORCH_MENU;

                CameraCommand tiltaMenu = isTiltaLensControllerOn() ? CameraCommand.TILTA_WIRELESS_CONTROLLER_INDICATOR_MENU : CameraCommand.EMPTY;
                // The capability check runs only when multiAfHandler is non-null; it is cast to
                // CommonEngine and its current session to CameraCapabilities, so a differently
                // typed object would fail with ClassCastException here.
                CameraSession cs = this.multiAfHandler;
                if (cs != null && ((CameraCapabilities) ((CommonEngine) cs).getCurrentCameraSession()).capability.availableFeatures.isAvailable(AvailableFeature.SSM).booleanValue()) {
                    // The FRC mode entry is added only when all three hold: FRC auto change
                    // unsupported, a nonzero SUPER_SLOW_MOTION_MAX_FRC_TIME, and FRC fixed
                    // unsupported. For example a max time of 0 skips it even with SSM available.
                    if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_SUPER_SLOW_MOTION_FRC_AUTO_CHANGE) && FeatureChecker.getInteger(CameraConfigKey.SUPER_SLOW_MOTION_MAX_FRC_TIME) != 0 && !FeatureChecker.getBoolean(CameraFeature.SUPPORT_SUPER_SLOW_MOTION_FRC_FIXED)) {
                        return Arrays.asList(CameraCommand.LAUNCH_SETTING_ACTIVITY, torchMenu, CameraCommand.EXPOSURE_VALUE_MENU, CameraCommand.SUPER_SLOW_MOTION_DETECTION_MENU, CameraCommand.SUPER_SLOW_MOTION_FRC_MODE, tiltaMenu);
                    }
                    // This list matches the one returned when SSM is unavailable, so SSM
                    // availability only affects whether the FRC entry can appear.
                    return Arrays.asList(CameraCommand.LAUNCH_SETTING_ACTIVITY, torchMenu, CameraCommand.EXPOSURE_VALUE_MENU, CameraCommand.SUPER_SLOW_MOTION_DETECTION_MENU, tiltaMenu);
                }
                return Arrays.asList(CameraCommand.LAUNCH_SETTING_ACTIVITY, torchMenu, CameraCommand.EXPOSURE_VALUE_MENU, CameraCommand.SUPER_SLOW_MOTION_DETECTION_MENU, tiltaMenu);
            case 9:
                // Facing 0 selects the back timer and ratio entries; every other facing value gets
                // the front ones.
                return ((Camera) this.appContext).cameraSettings2.getFacing() == 0 ? 
                        Arrays.asList(CameraCommand.LAUNCH_SETTING_ACTIVITY, CameraCommand.BACK_TIMER_MENU, CameraCommand.BACK_CAMERA_PICTURE_RATIO_MENU, CameraCommand.EXPOSURE_VALUE_MENU) : 
                        Arrays.asList(CameraCommand.LAUNCH_SETTING_ACTIVITY, CameraCommand.FRONT_TIMER_MENU, CameraCommand.FRONT_CAMERA_PICTURE_RATIO_MENU, CameraCommand.EXPOSURE_VALUE_MENU);
            case 10:
                // The panorama type entry needs both the dual-panorama feature flag and an
                // effective DUAL_PANORAMA_MENU of 1; otherwise the third slot is EMPTY.
                CameraCommand panoramaMenu = FeatureChecker.getBoolean(app.camera.feature.CameraFeature.SUPPORT_CAMERA_ASSISTANT_DUAL_PANORAMA) ? 
                        (((CameraSettings) this.config).getEffectiveValue(SettingKey.DUAL_PANORAMA_MENU) == 1) ? CameraCommand.PANORAMA_TYPE_MENU : CameraCommand.EMPTY :
                        CameraCommand.EMPTY;
                return Arrays.asList(CameraCommand.LAUNCH_SETTING_ACTIVITY, CameraCommand.EXPOSURE_VALUE_MENU, panoramaMenu);
            case 11:
                List<CameraCommand> contents;
                CameraSettings cameraSettings = (CameraSettings) this.config;
                // In attach mode motion photo is always hidden here; outside it, the auto-trim
                // feature picks the select menu over the toggle.
                CameraCommand motionPhotoMenu = cameraSettings.isAttachMode() ? CameraCommand.EMPTY : FeatureChecker.getBoolean(CameraFeature.SUPPORT_MOTION_PHOTO_AUTO_TRIM_MODE) ? CameraCommand.MOTION_PHOTO_SELECT_MENU : CameraCommand.MOTION_PHOTO_TOGGLE_MENU;
                // The picture size entry is computed before the facing check but is used only in
                // the back, non-resizable list.
                CameraCommand mPictureSizeMenuItem = resolvePictureSizeMenu();
                // The front size and tone entries are likewise computed up front and used only by
                // the front, non-resizable list.
                CameraCommand frontSizeMenu = FeatureChecker.getBoolean(CameraFeature.SUPPORT_FRONT_HIGH_RESOLUTION) ? CameraCommand.FRONT_CAMERA_PICTURE_SIZE_TOGGLE_MENU : CameraCommand.EMPTY;
                CameraCommand frontToneMenu = FeatureChecker.getBoolean(CameraFeature.SUPPORT_SELFIE_TONE_MODE) ? CameraCommand.FRONT_PHOTO_COLOR_TONE_MENU : CameraCommand.EMPTY;
                // isFlashlightOn decides between the flashlight and normal variants for both the
                // regular and the resizable back flash entries.
                CameraCommand backFlashMenu = isFlashlightOn() ? CameraCommand.BACK_FLASH_FLASHLIGHT_MENU : CameraCommand.BACK_FLASH_MENU;
                CameraCommand resizableBackFlashMenu = isFlashlightOn() ? CameraCommand.RESIZABLE_BACK_FLASH_FLASHLIGHT_MENU : CameraCommand.RESIZABLE_BACK_FLASH_MENU;
                if (((Camera) this.appContext).cameraSettings2.getFacing() == 0) {
                    // A resizable back layout reduces the top layer to the single resizable flash
                    // entry, dropping even the settings entry.
                    if (cameraSettings.settingsStore.isResizable()) {
                        contents = Collections.singletonList(resizableBackFlashMenu);
                    } else {
                        // The white balance entry needs the auto exposure limit feature and an
                        // effective CUSTOMIZE_INDICATORS_PHOTO_WHITE_BALANCE of 1; either failing
                        // leaves EMPTY.
                        CameraCommand whiteBalanceMenu = FeatureChecker.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_AUTO_EXPOSURE_LIMIT) ? (((CameraSettings) this.config).getEffectiveValue(SettingKey.CUSTOMIZE_INDICATORS_PHOTO_WHITE_BALANCE) == 1) ? CameraCommand.BACK_PHOTO_WHITE_BALANCE_MENU : CameraCommand.EMPTY : CameraCommand.EMPTY;
                        contents = Arrays.asList(CameraCommand.LAUNCH_SETTING_ACTIVITY, backFlashMenu, CameraCommand.BACK_TIMER_MENU, CameraCommand.BACK_CAMERA_PICTURE_RATIO_MENU, mPictureSizeMenuItem, CameraCommand.EXPOSURE_VALUE_MENU, motionPhotoMenu, CameraCommand.BACK_PHOTO_FILTERS_MENU, CameraCommand.BACK_PHOTO_BEAUTY_MENU, whiteBalanceMenu);
                    }
                } else if (cameraSettings.settingsStore.isResizable()) {
                    // A resizable front layout shows no top menu.
                    contents = Collections.emptyList();
                } else {
                    // The front list mirrors the back one slot for slot, with front flash, timer,
                    // ratio, size, filters and beauty in the same positions and the tone entry
                    // last.
                    contents =  Arrays.asList(CameraCommand.LAUNCH_SETTING_ACTIVITY, CameraCommand.FRONT_FLASH_MENU, CameraCommand.FRONT_TIMER_MENU, CameraCommand.FRONT_CAMERA_PICTURE_RATIO_MENU, frontSizeMenu, CameraCommand.EXPOSURE_VALUE_MENU, motionPhotoMenu, CameraCommand.FRONT_PHOTO_FILTERS_MENU, CameraCommand.FRONT_PHOTO_BEAUTY_MENU, frontToneMenu);
                }
                return contents;
            case 12:
                // Without bokeh torch support the flash slot is EMPTY; with it, isFlashlightOn
                // picks the flashlight variant.
                CameraCommand portraitTorchMenu = FeatureChecker.getBoolean(CameraFeature.SUPPORT_BOKEH_TORCH_FLASH) ? 
                        isFlashlightOn() ? CameraCommand.BACK_FLASH_FLASHLIGHT_MENU : CameraCommand.BACK_FLASH_MENU : CameraCommand.EMPTY;
                CameraCommand backFilterMenu = FeatureChecker.getBoolean(CameraFeature.SUPPORT_PORTRAIT_FILTER) ? CameraCommand.BACK_BOKEH_FILTERS_MENU : CameraCommand.EMPTY;
                // Lighting needs both dual bokeh effect and bokeh lighting; either flag false
                // leaves EMPTY.
                CameraCommand lightingMenu = (FeatureChecker.getBoolean(CameraFeature.SUPPORT_DUAL_BOKEH_EFFECT) && FeatureChecker.getBoolean(CameraFeature.SUPPORT_BOKEH_LIGHTING)) ? CameraCommand.BOKEH_LIGHTING_MENU : CameraCommand.EMPTY;
                return Arrays.asList(CameraCommand.LAUNCH_SETTING_ACTIVITY, portraitTorchMenu, CameraCommand.BACK_TIMER_MENU, CameraCommand.BACK_CAMERA_PICTURE_RATIO_MENU, CameraCommand.EXPOSURE_VALUE_MENU, backFilterMenu, CameraCommand.BACK_BOKEH_BEAUTY_MENU, lightingMenu);
            case 13:
                // Case 13 uses the single bokeh filter and beauty entries and always includes the
                // front flash, unlike case 12, whose flash slot can be EMPTY.
                CameraCommand frontFilterMenu = FeatureChecker.getBoolean(CameraFeature.SUPPORT_PORTRAIT_FILTER) ? CameraCommand.SINGLE_BOKEH_FILTERS_MENU : CameraCommand.EMPTY;
                CameraCommand lightingMenu2 = (FeatureChecker.getBoolean(CameraFeature.SUPPORT_DUAL_BOKEH_EFFECT) && FeatureChecker.getBoolean(CameraFeature.SUPPORT_BOKEH_LIGHTING)) ? CameraCommand.BOKEH_LIGHTING_MENU : CameraCommand.EMPTY;
                return Arrays.asList(CameraCommand.LAUNCH_SETTING_ACTIVITY, CameraCommand.FRONT_FLASH_MENU, CameraCommand.FRONT_TIMER_MENU, CameraCommand.FRONT_CAMERA_PICTURE_RATIO_MENU, CameraCommand.EXPOSURE_VALUE_MENU, frontFilterMenu, CameraCommand.SINGLE_BOKEH_BEAUTY_MENU, lightingMenu2);
            default:
                return super.getTopLayers();
        }
    }

    @Override // app.menu.MenuAvailabilityProvider
    public List getBottomLayers() {
        switch (this.id) {
            case 0:
                // A running sender empties the bottom layer of this mode as well.
                if (isSenderRunning()) {
                    return Collections.emptyList();
                }
                CameraCommand tiltaMenu = isTiltaLensControllerOn() ? CameraCommand.TILTA_WIRELESS_CONTROLLER_INDICATOR_MENU : CameraCommand.EMPTY;
                return Arrays.asList(CameraCommand.EXPOSURE_VALUE_MENU, tiltaMenu);
            case 1:
                // The mic entry is worked out before the sender check because the sender branch
                // still returns it, as a one-entry list that may hold only EMPTY.
                CameraCommand braraTixBtMicMenu = isRecording360BtMic() ? CameraCommand.RECORDING_360_BT_MIC_INDICATOR_MENU : CameraCommand.EMPTY;
                if (isSenderRunning()) {
                    return Collections.singletonList(braraTixBtMicMenu);
                }
                // Order is resolution (only if there is more than one 16:9 resolution), exposure,
                // save option, mic, HLG, Tilta; with one resolution the list has five entries,
                // with more it has six.
                List<CameraCommand> braraTixMenus = new ArrayList<>();
                if (DeviceUtils.getBraraTixResolutions(AspectRatio.RATIO_16x9).length > 1) {
                    braraTixMenus.add(CameraCommand.DUAL_RECORDING_V2_RESOLUTION_MENU);
                }
                braraTixMenus.add(CameraCommand.EXPOSURE_VALUE_MENU);
                braraTixMenus.add(CameraCommand.DUAL_RECORDING_V2_SAVE_OPTION_MENU);
                braraTixMenus.add(braraTixBtMicMenu);
                braraTixMenus.add(getHlgMenuItem());
                braraTixMenus.add(isTiltaLensControllerOn() ? CameraCommand.TILTA_WIRELESS_CONTROLLER_INDICATOR_MENU : CameraCommand.EMPTY);
                return braraTixMenus;
            case 2:
                // getWatermarkMenuItem is used as returned here; case 10 below adds its own
                // conditions first.
                CameraCommand watermarkMenu = getWatermarkMenuItem();
                CameraCommand tiltaMenu2 = isTiltaLensControllerOn() ? CameraCommand.TILTA_WIRELESS_CONTROLLER_INDICATOR_MENU : CameraCommand.EMPTY;
                return Arrays.asList(CameraCommand.BACK_CAMERA_PICTURE_RATIO_MENU, CameraCommand.EXPOSURE_VALUE_MENU, CameraCommand.FOOD_BLUR_EFFECT_MENU, CameraCommand.FOOD_COLOR_TUNE_MENU, watermarkMenu, tiltaMenu2);
            case 4:
                return Collections.emptyList();
            case 5:
                // Same five-slot scan layout as the top layer minus the settings entry, so it has
                // four slots.
                CameraCommand pageModeMenu = FeatureChecker.getBoolean(app.camera.feature.CameraFeature.SUPPORT_MULTI_SCAN_TWO_PAGE) ? CameraCommand.BACK_MULTI_SCAN_PAGE_MODE_TOGGLE_MENU : CameraCommand.EMPTY;
                return Arrays.asList(CameraCommand.BACK_MULTI_SCAN_FLASH_MENU, pageModeMenu, CameraCommand.BACK_MULTI_SCAN_FILTER_MENU, CameraCommand.BACK_MULTI_SCAN_REMOVE_MENU);
            case 6:
                // Unlike the top layer, facing here is read from the config's CameraSettings
                // rather than from the Camera's cameraSettings2.
                if (((CameraSettings) this.config).getFacing() == 1) {
                    CameraCommand tiltaMenu3 = isTiltaLensControllerOn() ? CameraCommand.TILTA_WIRELESS_CONTROLLER_INDICATOR_MENU : CameraCommand.EMPTY;
                    // For front facing a running sender gives an empty list; otherwise the
                    // resolution entry appears only with more than one front 16:9 slow-motion
                    // resolution.
                    return isSenderRunning() ? Collections.emptyList() : DeviceUtils.getFrontSlowMotionResolutions(AspectRatio.RATIO_16x9).length > 1 ?
                            Arrays.asList(CameraCommand.FRONT_SLOW_MOTION_RESOLUTION_MENU, CameraCommand.EXPOSURE_VALUE_MENU, getHlgMenuItem(), tiltaMenu3) :
                            Arrays.asList(CameraCommand.EXPOSURE_VALUE_MENU, getHlgMenuItem(), tiltaMenu3);
                }
                CameraCommand tiltaMenu4 = isTiltaLensControllerOn() ? CameraCommand.TILTA_WIRELESS_CONTROLLER_INDICATOR_MENU : CameraCommand.EMPTY;
                // For back facing a running sender still leaves the manual torch as the only
                // entry, while the normal lists use BACK_TORCH_MENU instead.
                return isSenderRunning() ? Collections.singletonList(CameraCommand.BACK_MANUAL_TORCH_MENU) :
                        DeviceUtils.getBackSlowMotionResolutions(AspectRatio.RATIO_16x9).length > 1 ? 
                                Arrays.asList(CameraCommand.BACK_TORCH_MENU, CameraCommand.BACK_SLOW_MOTION_RESOLUTION_MENU, CameraCommand.EXPOSURE_VALUE_MENU, getHlgMenuItem(), tiltaMenu4) :
                                Arrays.asList(CameraCommand.BACK_TORCH_MENU, CameraCommand.EXPOSURE_VALUE_MENU, getHlgMenuItem(), tiltaMenu4);
            case 7:
                // List.of makes these results immutable; the mic and Tilta slots hold EMPTY when
                // their state checks are false.
                CameraCommand recording360Menu = isRecording360BtMic() ? CameraCommand.RECORDING_360_BT_MIC_INDICATOR_MENU : CameraCommand.EMPTY;
                CameraCommand tiltaMenu5 = isTiltaLensControllerOn() ? CameraCommand.TILTA_WIRELESS_CONTROLLER_INDICATOR_MENU : CameraCommand.EMPTY;
                return isSenderRunning() ? Collections.singletonList(recording360Menu) :
                        !FeatureChecker.getBoolean(CameraFeature.SUPPORT_DIRECTORS_VIEW_SAVE_OPTION) ? 
                                List.of(CameraCommand.EXPOSURE_VALUE_MENU, recording360Menu, tiltaMenu5) :
                                List.of(CameraCommand.EXPOSURE_VALUE_MENU, CameraCommand.MULTI_RECORDING_SAVE_OPTION_MENU, recording360Menu, tiltaMenu5);
            case 8:
                // Same torch rule as the top layer: with wide super slow motion supported, the
                // torch shows only when FLASH_IN_WIDE_LENS is effectively 1.
                CameraCommand torchMenu = FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_WIDE_SUPER_SLOW_MOTION) ?
                        (((CameraSettings) this.config).getEffectiveValue(SettingKey.FLASH_IN_WIDE_LENS) == 1) ? CameraCommand.BACK_MANUAL_TORCH_MENU : CameraCommand.EMPTY :
                        CameraCommand.BACK_MANUAL_TORCH_MENU;

                // This bottom list always has exactly three slots and has no Tilta or FRC entries.
                return List.of(torchMenu, CameraCommand.EXPOSURE_VALUE_MENU, CameraCommand.SUPER_SLOW_MOTION_DETECTION_MENU);
            case 9:
                CameraCommand watermarkMenu2 = getWatermarkMenuItem();
                CameraCommand tiltaMenu6 = isTiltaLensControllerOn() ? CameraCommand.TILTA_WIRELESS_CONTROLLER_INDICATOR_MENU : CameraCommand.EMPTY;
                return ((Camera) this.appContext).cameraSettings2.getFacing() == 0 ? 
                        Arrays.asList(CameraCommand.BACK_TIMER_MENU, CameraCommand.BACK_CAMERA_PICTURE_RATIO_MENU, CameraCommand.EXPOSURE_VALUE_MENU, watermarkMenu2, tiltaMenu6) :
                        Arrays.asList(CameraCommand.FRONT_TIMER_MENU, CameraCommand.FRONT_CAMERA_PICTURE_RATIO_MENU, CameraCommand.EXPOSURE_VALUE_MENU, watermarkMenu2, tiltaMenu6);
            case 10:
                // The watermark is hidden when the stored WATERMARK value is 0 or the effective
                // WATERMARK_TYPE is 1; for example stored 1 with type 0 shows
                // getWatermarkMenuItem. The first check reads settingsStore directly, not the
                // effective value.
                CameraCommand watermarkMenu3 = (((CameraSettings) this.config).settingsStore.getValue(SettingKey.WATERMARK) == 0 || ((CameraSettings) this.config).getEffectiveValue(SettingKey.WATERMARK_TYPE) == 1) ? CameraCommand.EMPTY : getWatermarkMenuItem();
                CameraCommand tiltaMenu7 = isTiltaLensControllerOn() ? CameraCommand.TILTA_WIRELESS_CONTROLLER_INDICATOR_MENU : CameraCommand.EMPTY;
                CameraCommand panoramaMenu = FeatureChecker.getBoolean(app.camera.feature.CameraFeature.SUPPORT_CAMERA_ASSISTANT_DUAL_PANORAMA) ?
                        (((CameraSettings) this.config).getEffectiveValue(SettingKey.DUAL_PANORAMA_MENU) == 1) ? CameraCommand.PANORAMA_TYPE_MENU : CameraCommand.EMPTY :
                        CameraCommand.EMPTY;

                return Arrays.asList(CameraCommand.EXPOSURE_VALUE_MENU, panoramaMenu, watermarkMenu3, tiltaMenu7);
            case 11:
                List<CameraCommand> contents;
                Camera camera = (Camera) this.appContext;
                CameraCommand watermarkMenu4 = getWatermarkMenuItem();
                CameraSettings cameraSettings = (CameraSettings) this.config;
                // Unlike the top layer, attach mode hides motion photo only when
                // attachFragmentHolder.motionPhotoAllowed is false; otherwise auto-trim support
                // picks select over toggle.
                CameraCommand motionPhotoMenu = (!cameraSettings.isAttachMode() || camera.attachFragmentHolder.motionPhotoAllowed) ? FeatureChecker.getBoolean(CameraFeature.SUPPORT_MOTION_PHOTO_AUTO_TRIM_MODE) ? CameraCommand.MOTION_PHOTO_SELECT_MENU : CameraCommand.MOTION_PHOTO_TOGGLE_MENU : CameraCommand.EMPTY;
                CameraCommand mPictureSizeMenuItem = resolvePictureSizeMenu();
                CameraCommand frontSizeMenu = FeatureChecker.getBoolean(CameraFeature.SUPPORT_FRONT_HIGH_RESOLUTION) ? CameraCommand.FRONT_CAMERA_PICTURE_SIZE_TOGGLE_MENU : CameraCommand.EMPTY;
                // Mirror and portrait entries depend on effective setting values of exactly 1; any
                // other value leaves EMPTY.
                CameraCommand shootingModeMirror = cameraSettings.getEffectiveValue(SettingKey.MIRROR_VIEW) == 1 ? CameraCommand.SHOOTING_MODE_MIRROR : CameraCommand.EMPTY;
                CameraCommand tiltaMenu8 = isTiltaLensControllerOn() ? CameraCommand.TILTA_WIRELESS_CONTROLLER_INDICATOR_MENU : CameraCommand.EMPTY;
                CameraCommand portraitMenu = cameraSettings.getEffectiveValue(SettingKey.PORTRAIT_EFFECT_IN_PHOTO) == 1 ? CameraCommand.PHOTO_AUTO_PORTRAIT_MENU : CameraCommand.EMPTY;
                CameraCommand backFlashMenu = isFlashlightOn() ? CameraCommand.BACK_FLASH_FLASHLIGHT_MENU : CameraCommand.BACK_FLASH_MENU;
                CameraCommand resizableBackFlashMenu = isFlashlightOn() ? CameraCommand.RESIZABLE_BACK_FLASH_FLASHLIGHT_MENU : CameraCommand.RESIZABLE_BACK_FLASH_MENU;
                // The branch uses cameraSettings2 facing, while the stereo check below also tests
                // the config facing, so the stereo entry needs the back branch and a config facing
                // other than 1.
                if (camera.cameraSettings2.getFacing() == 0) {
                    // The stereo indicator is shown only with stereo capture supported, config
                    // facing not 1, and an effective STEREO_CAPTURE other than 0.
                    CameraCommand stereoMenu = (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_STEREO_CAPTURE) || cameraSettings.getFacing() == 1 || cameraSettings.getEffectiveValue(SettingKey.STEREO_CAPTURE) == 0) ? CameraCommand.EMPTY : CameraCommand.STEREO_PHOTO_INDICATOR_MENU;
                    CameraCommand whiteBalanceMenu = FeatureChecker.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_AUTO_EXPOSURE_LIMIT) ? (((CameraSettings) this.config).getEffectiveValue(SettingKey.CUSTOMIZE_INDICATORS_PHOTO_WHITE_BALANCE) == 1) ? CameraCommand.BACK_PHOTO_WHITE_BALANCE_MENU : CameraCommand.EMPTY : CameraCommand.EMPTY;
                    // The shot suggestion indicator follows the stored COMPOSITION_GUIDE value of
                    // 1, read from settingsStore and not the effective value.
                    CameraCommand photoSuggestionMenu = (cameraSettings.settingsStore.getValue(SettingKey.COMPOSITION_GUIDE) == 1) ? CameraCommand.SHOT_SUGGESTION_INDICATOR : CameraCommand.EMPTY;
                    // A resizable back layout again shrinks the list to the resizable flash entry,
                    // dropping all indicators.
                    if (cameraSettings.settingsStore.isResizable()) {
                        contents = Collections.singletonList(resizableBackFlashMenu);
                    } else {
                        // Fifteen slots in fixed order, from flash through portrait; disabled
                        // optional ones hold EMPTY.
                        contents = Arrays.asList(backFlashMenu, CameraCommand.BACK_TIMER_MENU, CameraCommand.BACK_CAMERA_PICTURE_RATIO_MENU, mPictureSizeMenuItem, CameraCommand.EXPOSURE_VALUE_MENU, 
                                motionPhotoMenu, CameraCommand.BACK_PHOTO_FILTERS_MENU, CameraCommand.BACK_PHOTO_BEAUTY_MENU, whiteBalanceMenu, photoSuggestionMenu, watermarkMenu4,
                                stereoMenu, shootingModeMirror, tiltaMenu8, portraitMenu);
                    }
                } else if (cameraSettings.settingsStore.isResizable()) {
                    // A resizable front layout shows nothing in the bottom layer either.
                    contents = Collections.emptyList();
                } else {
                    // The front list has twelve slots: no white balance, shot suggestion or stereo
                    // entries, but it keeps watermark, mirror, Tilta and portrait.
                    contents = Arrays.asList(CameraCommand.FRONT_FLASH_MENU, CameraCommand.FRONT_TIMER_MENU, CameraCommand.FRONT_CAMERA_PICTURE_RATIO_MENU, frontSizeMenu, CameraCommand.EXPOSURE_VALUE_MENU,
                            motionPhotoMenu, CameraCommand.FRONT_PHOTO_FILTERS_MENU, CameraCommand.FRONT_PHOTO_BEAUTY_MENU, watermarkMenu4, shootingModeMirror, tiltaMenu8, portraitMenu);
                }
                return contents;
            case 12:
                CameraCommand watermarkMenu5 = getWatermarkMenuItem();
                // Same flash rule as the top layer of case 12; without bokeh torch support the
                // first slot is EMPTY.
                CameraCommand portraitTorchMenu = FeatureChecker.getBoolean(CameraFeature.SUPPORT_BOKEH_TORCH_FLASH) ?
                        isFlashlightOn() ? CameraCommand.BACK_FLASH_FLASHLIGHT_MENU : CameraCommand.BACK_FLASH_MENU : CameraCommand.EMPTY;
                CameraCommand backFilterMenu = FeatureChecker.getBoolean(CameraFeature.SUPPORT_PORTRAIT_FILTER) ? CameraCommand.BACK_BOKEH_FILTERS_MENU : CameraCommand.EMPTY;
                CameraCommand lightingMenu = (FeatureChecker.getBoolean(CameraFeature.SUPPORT_DUAL_BOKEH_EFFECT) && FeatureChecker.getBoolean(CameraFeature.SUPPORT_BOKEH_LIGHTING)) ? CameraCommand.BOKEH_LIGHTING_MENU : CameraCommand.EMPTY;
                CameraCommand tiltaMenu9 = isTiltaLensControllerOn() ? CameraCommand.TILTA_WIRELESS_CONTROLLER_INDICATOR_MENU : CameraCommand.EMPTY;

                // Nine slots: the top-layer portrait set without the settings entry, plus
                // watermark and Tilta at the end.
                return Arrays.asList(portraitTorchMenu, CameraCommand.BACK_TIMER_MENU, CameraCommand.BACK_CAMERA_PICTURE_RATIO_MENU, CameraCommand.EXPOSURE_VALUE_MENU,
                        backFilterMenu, CameraCommand.BACK_BOKEH_BEAUTY_MENU, lightingMenu, watermarkMenu5, tiltaMenu9);
            case 13:
                CameraCommand watermarkMenu6 = getWatermarkMenuItem();
                CameraCommand frontFilterMenu = FeatureChecker.getBoolean(CameraFeature.SUPPORT_PORTRAIT_FILTER) ? CameraCommand.SINGLE_BOKEH_FILTERS_MENU : CameraCommand.EMPTY;
                CameraCommand lightingMenu2 = (FeatureChecker.getBoolean(CameraFeature.SUPPORT_DUAL_BOKEH_EFFECT) && FeatureChecker.getBoolean(CameraFeature.SUPPORT_BOKEH_LIGHTING)) ? CameraCommand.BOKEH_LIGHTING_MENU : CameraCommand.EMPTY;
                CameraCommand tiltaMenu10 = isTiltaLensControllerOn() ? CameraCommand.TILTA_WIRELESS_CONTROLLER_INDICATOR_MENU : CameraCommand.EMPTY;

                // The front bokeh bottom list also has nine slots, with the front flash always
                // shown.
                return Arrays.asList(CameraCommand.FRONT_FLASH_MENU, CameraCommand.FRONT_TIMER_MENU, CameraCommand.FRONT_CAMERA_PICTURE_RATIO_MENU, CameraCommand.EXPOSURE_VALUE_MENU,
                        frontFilterMenu, CameraCommand.SINGLE_BOKEH_BEAUTY_MENU, lightingMenu2, watermarkMenu6, tiltaMenu10);
            default:
                // Ids without a case here get the superclass bottom list.
                return super.getBottomLayers();
        }
    }

    /**
     * Picks the back picture size entry from two feature flags, the effective
     * PICTURE_RESOLUTION_24MP value and the camera state. If isCameraStateNotNormal is true, only
     * medium-resolution support plus 24MP equal to 1 gives the medium toggle, and every other
     * combination gives EMPTY. In the normal state, 24MP equal to 1 with medium support gives the
     * with-medium menu; otherwise multi high resolution picks the full size menu and its absence
     * picks the size toggle. For example normal state, multi high off, medium on, 24MP 0 yields
     * BACK_CAMERA_PICTURE_SIZE_TOGGLE_MENU.
     */
    public CameraCommand resolvePictureSizeMenu() {
        return ((Camera) this.appContext).isCameraStateNotNormal() ?
                FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_MEDIUM_RESOLUTION) ?
                        ((CameraSettings) this.config).getEffectiveValue(SettingKey.PICTURE_RESOLUTION_24MP) == 1 ? CameraCommand.BACK_CAMERA_MEDIUM_PICTURE_SIZE_TOGGLE_MENU : CameraCommand.EMPTY :
                        CameraCommand.EMPTY :
                FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_MULTI_HIGH_RESOLUTION) ?
                        FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_MEDIUM_RESOLUTION) ? 
                                (((CameraSettings) this.config).getEffectiveValue(SettingKey.PICTURE_RESOLUTION_24MP) == 1) ? CameraCommand.BACK_CAMERA_PICTURE_SIZE_WITH_MEDIUM_MENU : CameraCommand.BACK_CAMERA_PICTURE_SIZE_MENU :
                                CameraCommand.BACK_CAMERA_PICTURE_SIZE_MENU :
                        FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_MEDIUM_RESOLUTION) ?
                                ((CameraSettings) this.config).getEffectiveValue(SettingKey.PICTURE_RESOLUTION_24MP) == 1 ? CameraCommand.BACK_CAMERA_PICTURE_SIZE_WITH_MEDIUM_MENU : CameraCommand.BACK_CAMERA_PICTURE_SIZE_TOGGLE_MENU :
                                CameraCommand.BACK_CAMERA_PICTURE_SIZE_TOGGLE_MENU;
                                
    }
}
