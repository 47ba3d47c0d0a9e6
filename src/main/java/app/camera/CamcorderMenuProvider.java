/*
 * Builds the ordered lists of video-mode menu commands for the top and bottom layers, choosing
 * each entry from the camera facing, the current settings, device capabilities from DeviceUtils
 * and feature flags from FeatureChecker. getTopLayers and getBottomLayers first split on facing
 * value 1, whose branch assembles the FRONT_* commands. They then return short fixed lists early
 * for a restricted attached launch, a resizable settings store, overridden video settings or a
 * running sender, and otherwise build a full list. Within a full list, ratio and resolution slots
 * come from a priority chain over the settings. The helper methods below supply single slots or
 * conditions, and CameraCommand.EMPTY fills any slot that should show nothing.
 */
package app.camera;

import app.camera.command2.MenuOptionRegistry;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import com.sec.android.app.camera.interfaces.AspectRatio;
import app.camera.settings.CameraCommand;
import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.settings.ContextProvider;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.SettingKey;
import app.camera2.AspectRatios;
import app.camera2.DeviceUtils;
import app.camera.settings2.CameraSettings;
import app.menu.MenuAvailabilityProvider;
import app.recording4.AbstractShootingModePresenter;

import com.sec.android.app.camera.Camera;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Relies on the inherited contextProvider being a Camera and the inherited config being a
 * CameraSettings, since every method casts them to those types.
 */
public final class CamcorderMenuProvider extends MenuAvailabilityProvider {

    /**
     * Presenter narrowed to VideoPresenter once at construction. It is queried for stereo capture
     * and auto-framing state while the menu lists are built.
     */
    public final VideoPresenter videoPresenter;
    /**
     * Shared, class-level prefix for the full back top list, filled once by the static block below
     * in a fixed order: settings launcher, back torch, then an optional back stabilization entry.
     * getTopLayers copies it before appending, so the shared list is not grown on each call.
     */
    public static final ArrayList defaultMenus = new ArrayList();

    static {
        defaultMenus.add(CameraCommand.LAUNCH_SETTING_ACTIVITY);
        defaultMenus.add(CameraCommand.BACK_TORCH_MENU);
        // The back stabilization entry exists only when the back wide camera is supported.
        // Horizontal-lock support then picks the SELECT command over the TOGGLE one, and the same
        // choice is repeated in the bottom back list.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_WIDE_CAMERA)) {
            if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SUPER_STEADY_HORIZONTAL_LOCK)) {
                defaultMenus.add(CameraCommand.BACK_SUPER_VIDEO_STABILIZATION_SELECT);
            } else {
                defaultMenus.add(CameraCommand.BACK_SUPER_VIDEO_STABILIZATION_TOGGLE);
            }
        }
    }

    /**
     * The cast throws ClassCastException at construction if the presenter passed in is not a
     * VideoPresenter, rather than failing later during menu building.
     */
    public CamcorderMenuProvider(ContextProvider contextProvider, AbstractShootingModePresenter abstractShootingModePresenter) {
        super(contextProvider);
        this.videoPresenter = (VideoPresenter) abstractShootingModePresenter;
    }

    /**
     * Returns the top-layer commands. Front facing yields nothing when video settings are
     * overridden, the sender runs or the store is resizable, and only the settings launcher for a
     * restricted attached launch. The back side yields only the resizable torch when resizable,
     * and the launcher plus torch when restricted. Otherwise both sides build a full list of
     * stabilization, ratio, resolution, exposure, frame guide and optional feature entries.
     */
    @Override // app.menu.MenuAvailabilityProvider
    public final List getTopLayers() {
        CameraCommand stabilizationMenu;
        Camera camera = (Camera) this.contextProvider;
        // Facing is read here from camera.cameraSettings, while most other checks read
        // this.config. Value 1 selects the branch that lists FRONT_* commands.
        if (camera.cameraSettings.getFacing() == 1) {
            // All three must be false for any front top menu to appear. If any one is true, the
            // method falls through to the empty list below.
            if (!((app.camera.settings2.CameraSettings) this.config).isVideoSettingOverridden() && !isSenderRunning() && !((app.camera.settings2.CameraSettings) this.config).settingsStore.isResizable()) {
                if (((app.camera.settings2.CameraSettings) this.config).isAttached() && camera.launchState.restricted) {
                    return Collections.singletonList(CameraCommand.LAUNCH_SETTING_ACTIVITY);
                }
                ArrayList arrayList = new ArrayList();
                arrayList.add(CameraCommand.LAUNCH_SETTING_ACTIVITY);
                // With no front camera ids the stabilization slot is still filled with EMPTY, so
                // the entries after it keep their positions.
                if (DeviceUtils.getFrontCameraIds().length > 0) {
                    if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SUPER_STEADY_HORIZONTAL_LOCK)) {
                        stabilizationMenu = CameraCommand.FRONT_SUPER_VIDEO_STABILIZATION_SELECT;
                    } else {
                        stabilizationMenu = CameraCommand.FRONT_SUPER_VIDEO_STABILIZATION_TOGGLE;
                    }
                    arrayList.add(stabilizationMenu);
                } else {
                    arrayList.add(CameraCommand.EMPTY);
                }
                CameraCommand ratioMenu = CameraCommand.FRONT_CAMCORDER_RATIO_MENU;
                // The full ratio menu is used only when MenuOptionRegistry.subOptions holds an
                // entry for it. Without one, the toggle variant takes its place.
                if (!MenuOptionRegistry.subOptions.containsKey(ratioMenu)) {
                    ratioMenu = CameraCommand.FRONT_CAMCORDER_RATIO_TOGGLE_MENU;
                }
                CameraCommand resolutionMenu = CameraCommand.FRONT_CAMCORDER_RESOLUTION_MENU;
                // Resolution priority chain: a non-zero dual-recording value wins, then auto
                // framing equal to 1, then non-zero super stabilization. For example, with dual
                // recording 0, auto framing 1 and stabilization 1, the result is
                // FRONT_AUTO_FRAMING_RESOLUTION_MENU and the ratio menu is left unchanged, because
                // the chain stops at auto framing.
                if (((app.camera.settings2.CameraSettings) this.config).getEffectiveValue(SettingKey.DUAL_RECORDING_IN_VIDEO_MODE) != 0) {
                    resolutionMenu = CameraCommand.DUAL_RECORDING_V2_RESOLUTION_MENU;
                } else if (((app.camera.settings2.CameraSettings) this.config).getEffectiveValue(SettingKey.VIDEO_AUTO_FRAMING) == 1) {
                    resolutionMenu = CameraCommand.FRONT_AUTO_FRAMING_RESOLUTION_MENU;
                } else if (camera.cameraSettings.getEffectiveValue(SettingKey.SUPER_VIDEO_STABILIZATION) != 0) {
                    if (DeviceUtils.isFrontSuperSteadyAvailable()) {
                        ratioMenu = CameraCommand.FRONT_CAMCORDER_SUPER_STEADY_RATIO_MENU;
                    }
                    // The super-steady resolution menu needs more than one front camera id. With
                    // exactly one, the default front resolution menu stays.
                    if (DeviceUtils.getFrontCameraIds().length > 1) {
                        resolutionMenu = CameraCommand.FRONT_CAMCORDER_SUPER_STEADY_RESOLUTION_MENU;
                    }
                }
                arrayList.add(ratioMenu);
                arrayList.add(resolutionMenu);
                arrayList.add(CameraCommand.EXPOSURE_VALUE_MENU);
                arrayList.add(frameGuideMenu());
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_DUAL_RECORDING_IN_VIDEO_MODE)) {
                    arrayList.add(CameraCommand.DUAL_RECORDING_IN_VIDEO_MODE_MENU);
                }
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_AUTO_FRAMING)) {
                    arrayList.add(CameraCommand.VIDEO_AUTO_FRAMING_MENU);
                }
                arrayList.add(CameraCommand.FRONT_VIDEO_BEAUTY_MENU);
                // Unlike the back list, no EMPTY placeholder is added here, so the front list is
                // one entry shorter when preview LUT is off.
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_PREVIEW_LUT) && isPreviewLutEnabled()) {
                    arrayList.add(CameraCommand.PREVIEW_LUT_MENU);
                }
                return arrayList;
            }
            return Collections.emptyList();
        }
        // The resizable check runs before the restricted-launch check, so a resizable store shows
        // only the resizable torch even during a restricted launch.
        if (((app.camera.settings2.CameraSettings) this.config).settingsStore.isResizable()) {
            return Collections.singletonList(CameraCommand.RESIZABLE_BACK_TORCH_MENU);
        }
        if (((app.camera.settings2.CameraSettings) this.config).isAttached() && camera.launchState.restricted) {
            return Arrays.asList(CameraCommand.LAUNCH_SETTING_ACTIVITY, CameraCommand.BACK_TORCH_MENU);
        }
        // Copies the static defaults so that the appends below do not change the shared list.
        ArrayList arrayList = new ArrayList(defaultMenus);
        CameraCommand ratioMenu = CameraCommand.BACK_CAMCORDER_RATIO_MENU;
        if (!MenuOptionRegistry.subOptions.containsKey(ratioMenu)) {
            ratioMenu = CameraCommand.BACK_CAMCORDER_RATIO_TOGGLE_MENU;
        }
        CameraCommand resolutionMenu = CameraCommand.BACK_CAMCORDER_RESOLUTION_MENU;
        // The back chain has two extra links beyond the front one: night video equal to 1 comes
        // after auto framing, and stereo capture is consulted last. A non-zero dual-recording
        // value always picks DUAL_RECORDING_V2_RESOLUTION_MENU here, with no camera-count check,
        // unlike the bottom layers.
        if (((app.camera.settings2.CameraSettings) this.config).getEffectiveValue(SettingKey.DUAL_RECORDING_IN_VIDEO_MODE) != 0) {
            resolutionMenu = CameraCommand.DUAL_RECORDING_V2_RESOLUTION_MENU;
        } else if (((app.camera.settings2.CameraSettings) this.config).getEffectiveValue(SettingKey.VIDEO_AUTO_FRAMING) == 1) {
            resolutionMenu = CameraCommand.BACK_AUTO_FRAMING_RESOLUTION_MENU;
        } else if (((app.camera.settings2.CameraSettings) this.config).getEffectiveValue(SettingKey.NIGHT_VIDEO) == 1) {
            resolutionMenu = CameraCommand.BACK_CAMCORDER_NIGHT_VIDEO_RESOLUTION_MENU;
        } else if (camera.cameraSettings.getEffectiveValue(SettingKey.SUPER_VIDEO_STABILIZATION) != 0) {
            if (DeviceUtils.isBackSuperSteadyAvailable()) {
                ratioMenu = CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RATIO_MENU;
            }
            if (DeviceUtils.getBackCameraIds().length > 1) {
                resolutionMenu = CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_MENU;
            }
        } else if (this.videoPresenter.isStereoCaptureEnabled()) {
            resolutionMenu = CameraCommand.BACK_CAMCORDER_STEREO_VIDEO_RESOLUTION_MENU;
        }
        arrayList.add(ratioMenu);
        arrayList.add(resolutionMenu);
        arrayList.add(CameraCommand.EXPOSURE_VALUE_MENU);
        arrayList.add(frameGuideMenu());
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_DUAL_RECORDING_IN_VIDEO_MODE)) {
            arrayList.add(CameraCommand.DUAL_RECORDING_IN_VIDEO_MODE_MENU);
        }
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_AUTO_FRAMING)) {
            arrayList.add(CameraCommand.VIDEO_AUTO_FRAMING_MENU);
        }
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_VIDEO_BEAUTY)) {
            arrayList.add(CameraCommand.BACK_VIDEO_BEAUTY_MENU);
        }
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_PREVIEW_LUT)) {
            // When the flag is on but the LUT is not enabled, EMPTY holds the slot, so the back
            // list length depends only on the feature flags.
            arrayList.add(isPreviewLutEnabled() ? CameraCommand.PREVIEW_LUT_MENU : CameraCommand.EMPTY);
        }
        return arrayList;
    }

    /**
     * Returns the bottom-layer commands. Front and back each have a short list for a running
     * sender and a full list otherwise. Back-facing overridden video settings reduce the result to
     * the 360 mic indicator, with an optional quick-take torch before it.
     */
    @Override // app.menu.MenuAvailabilityProvider
    public final List getBottomLayers() {
        CameraCommand braraTixMenu;
        CameraCommand openGateMenu;
        CameraCommand tiltaMenu;
        CameraCommand backAutoFramingMenu;
        CameraCommand backBtMicMenu;
        Camera camera = (Camera) this.contextProvider;
        if (camera.cameraSettings.getFacing() == 1) {
            // For front facing, a restricted attached launch empties the bottom layer before the
            // sender state is even considered.
            if (((app.camera.settings2.CameraSettings) this.config).isAttached() && camera.launchState.restricted) {
                return Collections.emptyList();
            }
            if (isSenderRunning()) {
                if (this.videoPresenter.isAutoFramingEnabled()) {
                    androidx.room.coroutines.b.p(camera, 8);
                }
                // While the sender runs, the front list has four fixed slots: auto framing, frame
                // guide, 360 mic indicator and preview LUT, each EMPTY when its condition fails.
                CameraCommand autoFramingMenu = this.videoPresenter.isAutoFramingEnabled() ? CameraCommand.VIDEO_AUTO_FRAMING_MENU : CameraCommand.EMPTY;
                CameraCommand btMicMenu;
                if (isRecording360BtMic()) {
                    btMicMenu = CameraCommand.RECORDING_360_BT_MIC_INDICATOR_MENU;
                } else {
                    btMicMenu = CameraCommand.EMPTY;
                }
                CameraCommand previewLutMenu = CameraCommand.EMPTY;
                // While the sender runs, the LUT slot needs four things at once: the feature flag,
                // settings that are not overridden, an enabled LUT and a non-zero effective
                // PREVIEW_LUT value.
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_PREVIEW_LUT) && !((app.camera.settings2.CameraSettings) this.config).isVideoSettingOverridden() && isPreviewLutEnabled() && ((app.camera.settings2.CameraSettings) this.config).getEffectiveValue(SettingKey.PREVIEW_LUT) != 0) {
                    previewLutMenu = CameraCommand.PREVIEW_LUT_MENU;
                }
                return Arrays.asList(autoFramingMenu, ((app.camera.settings2.CameraSettings) this.config).isVideoSettingOverridden() ? CameraCommand.EMPTY : frameGuideMenu(), btMicMenu, previewLutMenu);
            }
            // Overridden video settings or a resizable store leave the front bottom layer empty,
            // just as they do in the front top layer.
            if (((app.camera.settings2.CameraSettings) this.config).isVideoSettingOverridden() || isSenderRunning() || ((app.camera.settings2.CameraSettings) this.config).settingsStore.isResizable()) {
                return Collections.emptyList();
            }
            CameraCommand stabilizationMenu;
            if (DeviceUtils.getFrontCameraIds().length > 0) {
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SUPER_STEADY_HORIZONTAL_LOCK)) {
                    stabilizationMenu = CameraCommand.FRONT_SUPER_VIDEO_STABILIZATION_SELECT;
                } else {
                    stabilizationMenu = CameraCommand.FRONT_SUPER_VIDEO_STABILIZATION_TOGGLE;
                }
            } else {
                stabilizationMenu = CameraCommand.EMPTY;
            }
            CameraCommand autoFramingMenu = FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_AUTO_FRAMING) ? CameraCommand.VIDEO_AUTO_FRAMING_MENU : CameraCommand.EMPTY;
            CameraCommand hlgMenuItem = getHlgMenuItem();
            // On front facing, the HDR10+ indicator returned by getHlgMenuItem is blanked when the
            // device reports no HDR10+ support. Any other indicator returned passes through
            // unchanged.
            if (CameraCommand.HDR10_PLUS_INDICATOR_MENU.equals(hlgMenuItem) && ((app.camera.settings2.CameraSettings) this.config).getFacing() == 1 && !DeviceUtils.isHdr10PlusSupported()) {
                hlgMenuItem = CameraCommand.EMPTY;
            }
            CameraCommand btMicMenu = isRecording360BtMic() ? CameraCommand.RECORDING_360_BT_MIC_INDICATOR_MENU : CameraCommand.EMPTY;
            CameraCommand logVideoMenu = isLogVideoActive() ? CameraCommand.LOG_VIDEO_INDICATOR_MENU : CameraCommand.EMPTY;
            CameraCommand previewLutMenu = CameraCommand.EMPTY;
            if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_PREVIEW_LUT)) {
                previewLutMenu = isPreviewLutEnabled() ? CameraCommand.PREVIEW_LUT_MENU : CameraCommand.EMPTY;
            }
            CameraCommand ratioMenu = CameraCommand.FRONT_CAMCORDER_RATIO_MENU;
            if (!MenuOptionRegistry.subOptions.containsKey(ratioMenu)) {
                ratioMenu = CameraCommand.FRONT_CAMCORDER_RATIO_TOGGLE_MENU;
            }
            CameraCommand resolutionMenu = CameraCommand.FRONT_CAMCORDER_RESOLUTION_MENU;
            // With dual recording on, the resolution slot needs at least two camera ids that
            // support 16:9. For example, with only one such id, the slot becomes EMPTY instead of
            // falling back to the front resolution menu.
            if (((app.camera.settings2.CameraSettings) this.config).getEffectiveValue(SettingKey.DUAL_RECORDING_IN_VIDEO_MODE) != 0) {
                if (DeviceUtils.getCameraIdsForRatio(AspectRatio.RATIO_16x9).length >= 2) {
                    resolutionMenu = CameraCommand.DUAL_RECORDING_V2_RESOLUTION_MENU;
                } else {
                    resolutionMenu = CameraCommand.EMPTY;
                }
            } else if (((app.camera.settings2.CameraSettings) this.config).getEffectiveValue(SettingKey.VIDEO_AUTO_FRAMING) == 1) {
                resolutionMenu = CameraCommand.FRONT_AUTO_FRAMING_RESOLUTION_MENU;
            } else if (camera.cameraSettings.getEffectiveValue(SettingKey.SUPER_VIDEO_STABILIZATION) != 0) {
                if (DeviceUtils.isFrontSuperSteadyAvailable()) {
                    ratioMenu = CameraCommand.FRONT_CAMCORDER_SUPER_STEADY_RATIO_MENU;
                }
                if (DeviceUtils.getFrontCameraIds().length > 1) {
                    resolutionMenu = CameraCommand.FRONT_CAMCORDER_SUPER_STEADY_RESOLUTION_MENU;
                }
            }
            if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_DUAL_RECORDING_IN_VIDEO_MODE)) {
                braraTixMenu = CameraCommand.DUAL_RECORDING_IN_VIDEO_MODE_MENU;
            } else {
                braraTixMenu = CameraCommand.EMPTY;
            }
            if (isOpenGateActive()) {
                openGateMenu = CameraCommand.OPEN_GATE_VIDEO_INDICATOR_MENU;
            } else {
                openGateMenu = CameraCommand.EMPTY;
            }
            CameraCommand apvMenuItem = getApvMenuItem();
            if (isTiltaLensControllerOn()) {
                tiltaMenu = CameraCommand.TILTA_WIRELESS_CONTROLLER_INDICATOR_MENU;
            } else {
                tiltaMenu = CameraCommand.EMPTY;
            }
            // Always returns fifteen entries in this order, with EMPTY in every slot whose
            // condition failed.
            return Arrays.asList(stabilizationMenu, ratioMenu, resolutionMenu, CameraCommand.EXPOSURE_VALUE_MENU, frameGuideMenu(), braraTixMenu, autoFramingMenu, CameraCommand.FRONT_VIDEO_BEAUTY_MENU, previewLutMenu, openGateMenu, hlgMenuItem, logVideoMenu, btMicMenu, apvMenuItem, tiltaMenu);
        }
        // This branch and the overridden branch at the end cover the back camera only, since front
        // facing has already returned above.
        if (!((app.camera.settings2.CameraSettings) this.config).isVideoSettingOverridden()) {
            if (isSenderRunning()) {
                if (this.videoPresenter.isAutoFramingEnabled()) {
                    backAutoFramingMenu = CameraCommand.VIDEO_AUTO_FRAMING_MENU;
                } else {
                    backAutoFramingMenu = CameraCommand.EMPTY;
                }
                if (isRecording360BtMic()) {
                    backBtMicMenu = CameraCommand.RECORDING_360_BT_MIC_INDICATOR_MENU;
                } else {
                    backBtMicMenu = CameraCommand.EMPTY;
                }
                CameraCommand stereoVideoMenu;
                // The stereo indicator needs stereo capture to be active and an effective
                // STEREO_VIDEO value equal to 1.
                if (isStereoCaptureActive() && ((app.camera.settings2.CameraSettings) this.config).getEffectiveValue(SettingKey.STEREO_VIDEO) == 1) {
                    stereoVideoMenu = CameraCommand.STEREO_VIDEO_INDICATOR_MENU;
                } else {
                    stereoVideoMenu = CameraCommand.EMPTY;
                }
                CameraCommand previewLutMenu = CameraCommand.EMPTY;
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_PREVIEW_LUT)) {
                    previewLutMenu = isPreviewLutEnabled() && ((app.camera.settings2.CameraSettings) this.config).getEffectiveValue(SettingKey.PREVIEW_LUT) != 0 ? CameraCommand.PREVIEW_LUT_MENU : CameraCommand.EMPTY;
                }
                CameraCommand torchMenu = CameraCommand.EMPTY;
                // While the sender runs, a non-zero dual-recording value always leaves the torch
                // slot EMPTY.
                if (((app.camera.settings2.CameraSettings) this.config).getEffectiveValue(SettingKey.DUAL_RECORDING_IN_VIDEO_MODE) == 0) {
                    // FLASH_IN_WIDE_LENS equal to 1 shows the manual torch without consulting the
                    // torch's setting options.
                    if (((app.camera.settings2.CameraSettings) this.config).getEffectiveValue(SettingKey.FLASH_IN_WIDE_LENS) != 1) {
                        // The manual torch is hidden while the back torch is locked by one of these settings
                        ArrayList torchOptions = camera.cameraSettings.getSettingOptions(SettingKey.BACK_TORCH);
                        // Because && binds tighter than ||, null options always show the torch.
                        // Otherwise any listed locking key hides it, and ZOOM_VALUE hides it only
                        // on BACK_WIDE. For example, options holding only ZOOM_VALUE hide the
                        // torch when the camera id is BACK_WIDE and show it on any other id.
                        if (torchOptions == null || !torchOptions.contains(SettingKey.MODE_CUSTOM_SETTING)
                                && !torchOptions.contains(SettingKey.BACK_SUPER_VIDEO_STABILIZATION)
                                && !torchOptions.contains(SettingKey.FRONT_SUPER_VIDEO_STABILIZATION)
                                && !torchOptions.contains(SettingKey.VIDEO_AUTO_FRAMING)
                                && (!torchOptions.contains(SettingKey.ZOOM_VALUE) || ((app.camera.settings2.CameraSettings) this.config).getCameraId() != CameraId.BACK_WIDE)) {
                            // A resizable store swaps in the resizable variant of the manual torch
                            // command.
                            torchMenu = ((app.camera.settings2.CameraSettings) this.config).settingsStore.isResizable() ? CameraCommand.RESIZABLE_BACK_MANUAL_TORCH_MENU : CameraCommand.BACK_MANUAL_TORCH_MENU;
                        }
                    } else {
                        torchMenu = ((app.camera.settings2.CameraSettings) this.config).settingsStore.isResizable() ? CameraCommand.RESIZABLE_BACK_MANUAL_TORCH_MENU : CameraCommand.BACK_MANUAL_TORCH_MENU;
                    }
                }
                // Six fixed slots: torch, auto framing, frame guide, 360 mic, stereo indicator and
                // preview LUT.
                return Arrays.asList(torchMenu, backAutoFramingMenu, frameGuideMenu(), backBtMicMenu, stereoVideoMenu, previewLutMenu);
            }
            // When the sender is not running, a resizable store and then a restricted launch each
            // cut the back bottom layer down to a single torch entry.
            if (((app.camera.settings2.CameraSettings) this.config).settingsStore.isResizable()) {
                return Collections.singletonList(CameraCommand.RESIZABLE_BACK_TORCH_MENU);
            }
            if (((app.camera.settings2.CameraSettings) this.config).isAttached() && camera.launchState.restricted) {
                return Collections.singletonList(CameraCommand.BACK_TORCH_MENU);
            }
            ArrayList arrayList = new ArrayList();
            arrayList.add(CameraCommand.BACK_TORCH_MENU);
            if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_WIDE_CAMERA)) {
                CameraCommand stabilizationMenu;
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SUPER_STEADY_HORIZONTAL_LOCK)) {
                    stabilizationMenu = CameraCommand.BACK_SUPER_VIDEO_STABILIZATION_SELECT;
                } else {
                    stabilizationMenu = CameraCommand.BACK_SUPER_VIDEO_STABILIZATION_TOGGLE;
                }
                arrayList.add(stabilizationMenu);
            }
            CameraCommand ratioMenu = CameraCommand.BACK_CAMCORDER_RATIO_MENU;
            if (!MenuOptionRegistry.subOptions.containsKey(ratioMenu)) {
                ratioMenu = CameraCommand.BACK_CAMCORDER_RATIO_TOGGLE_MENU;
            }
            CameraCommand resolutionMenu = CameraCommand.BACK_CAMCORDER_RESOLUTION_MENU;
            // Same 16:9 camera-count rule as the front list. When the count is below two, the slot
            // is EMPTY.
            if (((app.camera.settings2.CameraSettings) this.config).getEffectiveValue(SettingKey.DUAL_RECORDING_IN_VIDEO_MODE) != 0) {
                if (DeviceUtils.getCameraIdsForRatio(AspectRatio.RATIO_16x9).length >= 2) {
                    resolutionMenu = CameraCommand.DUAL_RECORDING_V2_RESOLUTION_MENU;
                } else {
                    resolutionMenu = CameraCommand.EMPTY;
                }
            } else if (((app.camera.settings2.CameraSettings) this.config).getEffectiveValue(SettingKey.VIDEO_AUTO_FRAMING) == 1) {
                resolutionMenu = CameraCommand.BACK_AUTO_FRAMING_RESOLUTION_MENU;
            } else if (((app.camera.settings2.CameraSettings) this.config).getEffectiveValue(SettingKey.NIGHT_VIDEO) == 1) {
                resolutionMenu = CameraCommand.BACK_CAMCORDER_NIGHT_VIDEO_RESOLUTION_MENU;
            } else if (camera.cameraSettings.getEffectiveValue(SettingKey.SUPER_VIDEO_STABILIZATION) != 0) {
                if (DeviceUtils.isBackSuperSteadyAvailable()) {
                    ratioMenu = CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RATIO_MENU;
                }
                if (DeviceUtils.getBackCameraIds().length > 1) {
                    resolutionMenu = CameraCommand.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_MENU;
                }
            } else if (this.videoPresenter.isStereoCaptureEnabled()) {
                resolutionMenu = CameraCommand.BACK_CAMCORDER_STEREO_VIDEO_RESOLUTION_MENU;
            }
            arrayList.add(ratioMenu);
            arrayList.add(resolutionMenu);
            arrayList.add(CameraCommand.EXPOSURE_VALUE_MENU);
            arrayList.add(frameGuideMenu());
            if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_DUAL_RECORDING_IN_VIDEO_MODE)) {
                arrayList.add(CameraCommand.DUAL_RECORDING_IN_VIDEO_MODE_MENU);
            }
            if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_AUTO_FRAMING)) {
                arrayList.add(CameraCommand.VIDEO_AUTO_FRAMING_MENU);
            }
            if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_VIDEO_BEAUTY)) {
                arrayList.add(CameraCommand.BACK_VIDEO_BEAUTY_MENU);
            }
            if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_PREVIEW_LUT)) {
                arrayList.add(isPreviewLutEnabled() ? CameraCommand.PREVIEW_LUT_MENU : CameraCommand.EMPTY);
            }
            // The last seven slots are added unconditionally, as an indicator or EMPTY, after the
            // feature-flag-dependent entries above.
            arrayList.add(isOpenGateActive() ? CameraCommand.OPEN_GATE_VIDEO_INDICATOR_MENU : CameraCommand.EMPTY);
            arrayList.add(getHlgMenuItem());
            arrayList.add(isLogVideoActive() ? CameraCommand.LOG_VIDEO_INDICATOR_MENU : CameraCommand.EMPTY);
            arrayList.add(isRecording360BtMic() ? CameraCommand.RECORDING_360_BT_MIC_INDICATOR_MENU : CameraCommand.EMPTY);
            arrayList.add(getApvMenuItem());
            arrayList.add(isStereoCaptureActive() ? CameraCommand.STEREO_VIDEO_INDICATOR_MENU : CameraCommand.EMPTY);
            arrayList.add(isTiltaLensControllerOn() ? CameraCommand.TILTA_WIRELESS_CONTROLLER_INDICATOR_MENU : CameraCommand.EMPTY);
            return arrayList;
        }
        // Reached only on the back side with overridden video settings. The 360 mic slot is always
        // present, even when it is EMPTY.
        CameraCommand btMicMenu;
        if (isRecording360BtMic()) {
            btMicMenu = CameraCommand.RECORDING_360_BT_MIC_INDICATOR_MENU;
        } else {
            btMicMenu = CameraCommand.EMPTY;
        }
        // A quick-take recording status equal to 1 puts the quick-take torch before the mic slot.
        if (((app.camera.settings2.CameraSettings) this.config).getEffectiveValue(SettingKey.QUICK_TAKE_RECORDING_STATUS) == 1) {
            return Arrays.asList(CameraCommand.BACK_QUICK_TAKE_RECORDING_TORCH_MENU, btMicMenu);
        }
        return Collections.singletonList(btMicMenu);
    }

    /**
     * Returns EMPTY while the sender runs and neither frame guide setting equals 1. In every other
     * case, the frame guide appears only if the effective camcorder resolution supports open gate.
     * For example, with the sender running and the first guide at 1, the answer depends on the
     * resolution check alone.
     */
    public final CameraCommand frameGuideMenu() {
        if (isSenderRunning() && ((app.camera.settings2.CameraSettings) this.config).getEffectiveValue(SettingKey.FRAME_GUIDE_FIRST_ENABLED) != 1 && ((app.camera.settings2.CameraSettings) this.config).getEffectiveValue(SettingKey.FRAME_GUIDE_SECOND_ENABLED) != 1) {
            return CameraCommand.EMPTY;
        }
        if (AspectRatios.supportsOpenGate(Resolution.getResolution(((app.camera.settings2.CameraSettings) this.config).getEffectiveValue(SettingKey.CAMCORDER_RESOLUTION)))) {
            return CameraCommand.FRAME_GUIDE_MENU;
        }
        return CameraCommand.EMPTY;
    }

    /**
     * Reads raw stored values, not effective ones. Both LOG_VIDEO and LOG_VIDEO_MODE must equal 1,
     * and getSettingOptions for LOG_VIDEO must return null.
     */
    public final boolean isLogVideoActive() {
        if (((app.camera.settings2.CameraSettings) this.config).settingsStore.getValue(SettingKey.LOG_VIDEO) == 1 && ((app.camera.settings2.CameraSettings) this.config).settingsStore.getValue(SettingKey.LOG_VIDEO_MODE) == 1 && ((app.camera.settings2.CameraSettings) this.config).getSettingOptions(SettingKey.LOG_VIDEO) == null) {
            return true;
        }
        return false;
    }

    /**
     * Checks run in priority order. An APV log indicator returns true even when the APV HDR
     * indicator is also on, and the HDR indicator blocks the log-video path below it.
     */
    public final boolean isPreviewLutEnabled() {
        if (isApvLogIndicatorOn()) {
            return true;
        }
        if (isApvHdrIndicatorOn()) {
            return false;
        }
        // Without any APV indicator, the LUT is enabled only when log video is active and the
        // stored LOG_VIDEO_INDICATOR value equals 1.
        if (isLogVideoActive() && ((app.camera.settings2.CameraSettings) this.config).settingsStore.getValue(SettingKey.LOG_VIDEO_INDICATOR) == 1) {
            return true;
        }
        return false;
    }

    /**
     * Needs the open gate feature flag and the stored OPEN_GATE and OPEN_GATE_MODE values both
     * equal to 1.
     */
    public final boolean isOpenGateActive() {
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_OPEN_GATE) && ((app.camera.settings2.CameraSettings) this.config).settingsStore.getValue(SettingKey.OPEN_GATE) == 1 && ((app.camera.settings2.CameraSettings) this.config).settingsStore.getValue(SettingKey.OPEN_GATE_MODE) == 1) {
            return true;
        }
        return false;
    }

    public final boolean isStereoCaptureActive() {
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_STEREO_CAPTURE)) {
            return false;
        }
        // Facing here comes from this.config, and value 1 always yields false. Only the remaining
        // case reaches the effective STEREO_CAPTURE check.
        if (((app.camera.settings2.CameraSettings) this.config).getFacing() == 1) {
            return false;
        }
        return ((app.camera.settings2.CameraSettings) this.config).getEffectiveValue(SettingKey.STEREO_CAPTURE) != 0;
    }
}
