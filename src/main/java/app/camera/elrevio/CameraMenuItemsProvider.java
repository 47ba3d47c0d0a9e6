/*
 * Builds the ordered lists of CameraCommand entries for the top and bottom menu layers of one
 * shooting mode, chosen by the kind value fixed at construction. The constructor casts the
 * presenter to the type that kind expects, and the presenter-backed branches cast owner back to
 * that type to read mode state such as capture state or enabled beauty and cinema-look options.
 * Each branch combines that state with FeatureChecker flags, effective and stored setting values,
 * the camera facing and engine capabilities reached through multiAfHandler. The helper methods at
 * the end each resolve one slot to a concrete command or to CameraCommand.EMPTY, and the layer
 * methods place those results in fixed positions.
 */
package app.camera.elrevio;

import app.camera.command2.MenuOptionRegistry;
import app.camera.control.CameraSession;
import com.sec.android.app.camera.engine.CommonEngine;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.maker.CameraCapabilities;
import app.camera.portrait.PortraitVideoPresenter;
import app.camera.settings.CameraCommand;
import app.camera.settings.CameraSettings;
import app.camera.settings.ContextProvider;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.SettingKey;
import app.camera2.AspectRatios;
import app.camera2.DeviceUtils;
import app.menu.MenuAvailabilityProvider;
import app.recording4.AbstractShootingModePresenter;
import camera.pro.ProPresenter;
import camera.pro.ProVideoPresenter;
import com.sec.android.app.camera.Camera;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * One instance serves a single shooting mode for its lifetime, since kind and owner are final, and
 * every list is rebuilt on each call rather than cached.
 */
public final class CameraMenuItemsProvider extends MenuAvailabilityProvider {
    /**
     * Holds the presenter that was passed in, already checked by a cast against the type kind
     * selects; the layer methods cast it again to that same type without further checks.
     */
    public final AbstractShootingModePresenter owner;
    // Selects the shooting mode: 1 single take video, 2 portrait video, 3 pro, 4 pro video, otherwise single take
    public final int kind;

    /**
     * The cast in each branch makes a presenter that does not match the kind's type fail here with
     * a ClassCastException, instead of later inside getTopLayers or getBottomLayers.
     */
    public CameraMenuItemsProvider(ContextProvider contextProvider, AbstractShootingModePresenter presenter, int kind) {
        super(contextProvider);
        this.kind = kind;
        // Any kind outside 1 to 4, 0 included, takes the default branch and must be given an
        // ElreVioPresenter.
        switch (kind) {
            case 1:
                this.owner = (ElreVioVideoPresenter) presenter;
                break;
            case 2:
                this.owner = (PortraitVideoPresenter) presenter;
                break;
            case 3:
                this.owner = (ProPresenter) presenter;
                break;
            case 4:
                this.owner = (ProVideoPresenter) presenter;
                break;
            default:
                this.owner = (ElreVioPresenter) presenter;
                break;
        }
    }

    /**
     * Returns the top-layer commands for the current mode and device state. Kind 0 goes to single
     * take, 1 to single take video, 2 to portrait video, 3 to pro, and any other kind, 4 included,
     * to the pro video branch. Most branches return lists from List.of or Arrays.asList that
     * cannot grow, while portrait video and pro photo return an ArrayList, so callers should not
     * rely on adding to the result.
     */
    @Override
    public final List getTopLayers() {
        int autoShutter;
        boolean peakingAlways;
        switch (this.kind) {
            case 0:
                ElreVioPresenter presenter = (ElreVioPresenter) this.owner;
                // The torch entry is offered only when isMultiCameraSupportedAndNotFront is true;
                // otherwise the same four other entries follow in the same order.
                return presenter.isMultiCameraSupportedAndNotFront() ? List.of(CameraCommand.LAUNCH_SETTING_ACTIVITY, CameraCommand.BACK_TORCH_MENU, CameraCommand.EXPOSURE_VALUE_MENU, CameraCommand.SINGLE_TAKE_PRE_RECORDING_MENU, CameraCommand.SINGLE_TAKE_CUSTOMIZED_OPTION) : List.of(CameraCommand.LAUNCH_SETTING_ACTIVITY, CameraCommand.EXPOSURE_VALUE_MENU, CameraCommand.SINGLE_TAKE_PRE_RECORDING_MENU, CameraCommand.SINGLE_TAKE_CUSTOMIZED_OPTION);
            case 1:
                ElreVioVideoPresenter presenter2 = (ElreVioVideoPresenter) this.owner;
                // Same shape as single take without the pre-recording entry; the torch appears
                // only when isMultiCameraElreVioAvailable is true.
                return presenter2.isMultiCameraElreVioAvailable() ? List.of(CameraCommand.LAUNCH_SETTING_ACTIVITY, CameraCommand.BACK_TORCH_MENU, CameraCommand.EXPOSURE_VALUE_MENU, CameraCommand.SINGLE_TAKE_CUSTOMIZED_OPTION) : List.of(CameraCommand.LAUNCH_SETTING_ACTIVITY, CameraCommand.EXPOSURE_VALUE_MENU, CameraCommand.SINGLE_TAKE_CUSTOMIZED_OPTION);
            case 2:
                PortraitVideoPresenter presenter3 = (PortraitVideoPresenter) this.owner;
                // Facing 0 is treated as the back camera here, while the pro branches compare
                // against 1 for the front.
                boolean isBack = ((Camera) ((ContextProvider) this.appContext)).cameraSettings2.getFacing() == 0;
                // Wrapped in an ArrayList because the steps below append a variable number of
                // entries, which a List.of result cannot take.
                ArrayList items = new ArrayList(List.of(CameraCommand.LAUNCH_SETTING_ACTIVITY));
                if (isBack) {
                    items.add(CameraCommand.BACK_TORCH_MENU);
                }
                // With the UHD bokeh feature the resolution entry follows facing; without it no
                // resolution slot is added at all, so the list is one entry shorter.
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_BOKEH_UHD)) {
                    items.add(isBack ? CameraCommand.BACK_PORTRAIT_VIDEO_RESOLUTION_MENU : CameraCommand.FRONT_PORTRAIT_VIDEO_RESOLUTION_MENU);
                }
                items.add(CameraCommand.EXPOSURE_VALUE_MENU);
                // Back beauty takes priority: if both checks would be true only the back beauty
                // menu is added, and if neither is, no beauty slot is added.
                if (presenter3.isBackZaltaVoEnabled()) {
                    items.add(CameraCommand.BACK_VIDEO_BOKEH_BEAUTY_MENU);
                } else if (presenter3.isFrontZaltaVoEnabled()) {
                    items.add(CameraCommand.FRONT_VIDEO_BOKEH_BEAUTY_MENU);
                }
                // Unlike the optional entries above, the cinema-look slot is always present,
                // holding EMPTY when the look is off. Example: front camera, UHD off, no beauty
                // and no cinema look gives LAUNCH_SETTING_ACTIVITY, EXPOSURE_VALUE_MENU, EMPTY.
                items.add(presenter3.isCinemaLookEnabled() ? CameraCommand.PORTRAIT_VIDEO_CINEMA_LOOK_LUT_MENU : CameraCommand.EMPTY);
                return items;
            case 3:
                // Pro photo reads facing and photo format from config, but shutter speed and the
                // high-resolution restriction from the Camera behind appContext.
                CameraSettings cameraSettings = (CameraSettings) this.config;
                ArrayList items2 = new ArrayList();
                items2.add(CameraCommand.LAUNCH_SETTING_ACTIVITY);
                // A shutter-speed effective value of 0 selects the non-manual flash entries below;
                // any other value selects the manual ones.
                if (((Camera) (ContextProvider) this.appContext).cameraSettings2.getEffectiveValue(SettingKey.SHUTTER_SPEED) == 0) {
                    autoShutter = 1;
                } else {
                    autoShutter = 0;
                }
                CameraCommand ralvoDorMenuItem = getRalvoDorMenu();
                CameraCommand histogramMenu = CameraCommand.EMPTY;
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_HISTOGRAM)) {
                    histogramMenu = CameraCommand.PRO_HISTOGRAM_MENU;
                }
                // A photo-format effective value of 0 picks the HEIF format entry and every other
                // value the general one; it is appended last, after the focus slots.
                CameraCommand hLayer = ((app.camera.settings2.CameraSettings) cameraSettings).getEffectiveValue(SettingKey.PHOTO_FORMAT) == 0 ? CameraCommand.PRO_PICTURE_FORMAT_HEIF_MENU : CameraCommand.PRO_PICTURE_FORMAT_MENU;
                // Facing 1 is the front camera; any other value, not only 0, takes the back path.
                if (((app.camera.settings2.CameraSettings) cameraSettings).getFacing() == 1) {
                    if (autoShutter != 0) {
                        items2.add(CameraCommand.FRONT_FLASH_MENU);
                    } else {
                        items2.add(CameraCommand.FRONT_MANUAL_FLASH_MENU);
                    }
                    items2.add(CameraCommand.FRONT_TIMER_MENU);
                    items2.add(CameraCommand.FRONT_CAMERA_PICTURE_RATIO_MENU);
                    items2.add(CameraCommand.FRONT_PHOTO_MANUAL_COLOR_TUNE_MENU);
                } else {
                    if (autoShutter != 0) {
                        CameraCommand flashMenu = CameraCommand.BACK_FLASH_MENU;
                        // With the flashlight on, the flashlight variant replaces the plain entry,
                        // in both the auto and manual shutter paths.
                        if (isFlashlightOn()) {
                            flashMenu = CameraCommand.BACK_FLASH_FLASHLIGHT_MENU;
                        }
                        items2.add(flashMenu);
                    } else {
                        CameraCommand manualFlashMenu = CameraCommand.BACK_MANUAL_FLASH_MENU;
                        if (isFlashlightOn()) {
                            manualFlashMenu = CameraCommand.BACK_MANUAL_FLASH_FLASHLIGHT_MENU;
                        }
                        items2.add(manualFlashMenu);
                    }
                    items2.add(CameraCommand.BACK_TIMER_MENU);
                    items2.add(CameraCommand.BACK_CAMERA_PICTURE_RATIO_MENU);
                    // The pro picture size toggle needs both the feature flag and no
                    // high-resolution restriction, and only the back path offers it, so back lists
                    // can be one entry longer.
                    if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_PRO_HIGH_RESOLUTION) && !((Camera) ((ContextProvider) this.appContext)).isHighResolutionRestricted()) {
                        items2.add(CameraCommand.BACK_CAMERA_PRO_PICTURE_SIZE_TOGGLE_MENU);
                    }
                    items2.add(CameraCommand.BACK_PHOTO_MANUAL_COLOR_TUNE_MENU);
                }
                // From here entries are added in every case, with EMPTY for absent features, so
                // the tail keeps a fixed order. Example: back camera, shutter 0, flashlight off,
                // no high resolution, histogram supported, no RalvoDor modes, no multi AF, no
                // peaking and format 0 give 11 entries: LAUNCH_SETTING_ACTIVITY, BACK_FLASH_MENU,
                // BACK_TIMER_MENU, BACK_CAMERA_PICTURE_RATIO_MENU,
                // BACK_PHOTO_MANUAL_COLOR_TUNE_MENU, EXPOSURE_METERING_MENU, EMPTY,
                // PRO_HISTOGRAM_MENU, EMPTY, EMPTY, PRO_PICTURE_FORMAT_HEIF_MENU.
                items2.add(CameraCommand.EXPOSURE_METERING_MENU);
                items2.add(ralvoDorMenuItem);
                items2.add(histogramMenu);
                if (((app.camera.settings2.CameraSettings) cameraSettings).getFacing() == 1) {
                    if (isMultiAfSupported()) {
                        items2.add(CameraCommand.FRONT_PRO_AUTO_FOCUS_TYPE_MENU);
                    } else {
                        items2.add(CameraCommand.EMPTY);
                    }
                } else if (isMultiAfSupported()) {
                    items2.add(CameraCommand.BACK_PRO_AUTO_FOCUS_TYPE_MENU);
                } else {
                    items2.add(CameraCommand.EMPTY);
                }
                // With no session in multiAfHandler peaking counts as unsupported; otherwise the
                // engine capabilities decide, so this entry follows the live camera rather than a
                // feature flag.
                if (((CameraSession) this.multiAfHandler) != null) {
                    peakingAlways = ((CameraCapabilities) ((CommonEngine) this.multiAfHandler).getCapabilities()).focusPeakingSupported;
                } else {
                    peakingAlways = false;
                }
                if (peakingAlways) {
                    items2.add(CameraCommand.FOCUS_PEAKING_ALWAYS_MENU);
                } else {
                    items2.add(CameraCommand.EMPTY);
                }
                items2.add(hLayer);
                return items2;
            default:
                // Pro video resolves every optional slot first, then returns one of three
                // fixed-size lists chosen by facing and shutter speed.
                CameraCommand videoRalvoDorMenu = getVideoRalvoDorMenu();
                CameraCommand videoHistogramMenu = CameraCommand.EMPTY;
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_HISTOGRAM)) {
                    videoHistogramMenu = CameraCommand.PRO_VIDEO_HISTOGRAM_MENU;
                }
                CameraCommand frameMenu = getFrameGuideMenu();
                CameraCommand peakingMenu = CameraCommand.EMPTY;
                if (((CameraSession) this.multiAfHandler) != null) {
                    peakingAlways = ((CameraCapabilities) ((CommonEngine) this.multiAfHandler).getCapabilities()).focusPeakingSupported;
                } else {
                    peakingAlways = false;
                }
                if (peakingAlways) {
                    peakingMenu = CameraCommand.FOCUS_PEAKING_ALWAYS_MENU;
                }
                CameraCommand previewLutMenu = CameraCommand.EMPTY;
                // The preview LUT entry needs both the feature flag and isPreviewLutEnabled, which
                // reads the log and APV state.
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_PREVIEW_LUT) && isPreviewLutEnabled()) {
                    previewLutMenu = CameraCommand.PREVIEW_LUT_MENU;
                }
                // Front pro video returns 10 entries with no torch slot; the back lists below have
                // 11, with a torch in second place.
                if (((app.camera.settings2.CameraSettings) (CameraSettings) this.config).getFacing() == 1) {
                    CameraCommand frontCamCorderRatioMenu = CameraCommand.FRONT_PRO_CAMCORDER_RATIO_MENU;
                    // When no sub-options are registered for the ratio menu, its toggle form is
                    // used instead.
                    if (!MenuOptionRegistry.subOptions.containsKey(frontCamCorderRatioMenu)) {
                        frontCamCorderRatioMenu = CameraCommand.FRONT_PRO_CAMCORDER_RATIO_TOGGLE_MENU;
                    }
                    CameraCommand autoFocusTypeMenu = CameraCommand.EMPTY;
                    if (isMultiAfSupported()) {
                        autoFocusTypeMenu = CameraCommand.FRONT_PRO_VIDEO_AUTO_FOCUS_TYPE_MENU;
                    }
                    return Arrays.asList(CameraCommand.LAUNCH_SETTING_ACTIVITY, frontCamCorderRatioMenu, CameraCommand.FRONT_PRO_CAMCORDER_RESOLUTION_MENU, CameraCommand.FRONT_VIDEO_MANUAL_COLOR_TUNE_MENU, videoRalvoDorMenu, videoHistogramMenu, frameMenu, previewLutMenu, autoFocusTypeMenu, peakingMenu);
                }
                CameraCommand autoFocusTypeMenu2 = CameraCommand.EMPTY;
                if (isMultiAfSupported()) {
                    autoFocusTypeMenu2 = CameraCommand.BACK_PRO_VIDEO_AUTO_FOCUS_TYPE_MENU;
                }
                CameraCommand backCamCorderRatioMenu = CameraCommand.BACK_PRO_CAMCORDER_RATIO_MENU;
                // A shutter-speed value of 0 offers the plain torch and any other value the manual
                // torch; the rest of the back list is identical in both.
                if (((Camera) ((ContextProvider) this.appContext)).cameraSettings2.getEffectiveValue(SettingKey.SHUTTER_SPEED) == 0) {
                    return Arrays.asList(CameraCommand.LAUNCH_SETTING_ACTIVITY, CameraCommand.BACK_TORCH_MENU, backCamCorderRatioMenu, CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_MENU, CameraCommand.BACK_VIDEO_MANUAL_COLOR_TUNE_MENU, videoRalvoDorMenu, videoHistogramMenu, frameMenu, previewLutMenu, autoFocusTypeMenu2, peakingMenu);
                }
                return Arrays.asList(CameraCommand.LAUNCH_SETTING_ACTIVITY, CameraCommand.BACK_MANUAL_TORCH_MENU, backCamCorderRatioMenu, CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_MENU, CameraCommand.BACK_VIDEO_MANUAL_COLOR_TUNE_MENU, videoRalvoDorMenu, videoHistogramMenu, frameMenu, previewLutMenu, autoFocusTypeMenu2, peakingMenu);
        }
    }

    /**
     * Returns the bottom-layer commands, using the same kind mapping as getTopLayers. Several
     * branches swap in reduced lists while a capture is in progress or while isSenderRunning is
     * true, and indicator slots such as the 360 Bluetooth mic and the Tilta controller hold EMPTY
     * when inactive.
     */
    @Override
    public final List getBottomLayers() {
        boolean autoShutter;
        switch (this.kind) {
            case 0:
                ElreVioPresenter presenter = (ElreVioPresenter) this.owner;
                CameraCommand msioIndicator = isRecording360BtMic() ? CameraCommand.RECORDING_360_BT_MIC_INDICATOR_MENU : CameraCommand.EMPTY;
                CameraCommand tiltaIndicator = isTiltaLensControllerOn() ? CameraCommand.TILTA_WIRELESS_CONTROLLER_INDICATOR_MENU : CameraCommand.EMPTY;
                // During STARTING, CAPTURING, CANCELING and STOPPING the list shrinks to the mic
                // indicator, led by the manual torch only when isMultiCameraSupportedAndNotFront
                // is true; every other state gets the full list.
                switch (presenter.state) {
                    case STARTING:
                    case CAPTURING:
                    case CANCELING:
                    case STOPPING:
                        boolean isFront = presenter.isMultiCameraSupportedAndNotFront();
                        if (!isFront) {
                            // Collections.singletonList keeps the mic slot even when it holds
                            // EMPTY, so the reduced list always has exactly one entry here.
                            return Collections.singletonList(msioIndicator);
                        }
                        return List.of(CameraCommand.BACK_MANUAL_TORCH_MENU, msioIndicator);
                    default:
                        boolean isFront2 = presenter.isMultiCameraSupportedAndNotFront();
                        if (!isFront2) {
                            // The Tilta indicator appears only outside capture, the mic indicator
                            // in every state.
                            return List.of(CameraCommand.EXPOSURE_VALUE_MENU, CameraCommand.SINGLE_TAKE_PRE_RECORDING_MENU, msioIndicator, tiltaIndicator);
                        }
                        return List.of(CameraCommand.BACK_TORCH_MENU, CameraCommand.EXPOSURE_VALUE_MENU, CameraCommand.SINGLE_TAKE_PRE_RECORDING_MENU, msioIndicator, tiltaIndicator);
                }
            case 1:
                ElreVioVideoPresenter presenter2 = (ElreVioVideoPresenter) this.owner;
                CameraCommand msioIndicator2 = isRecording360BtMic() ? CameraCommand.RECORDING_360_BT_MIC_INDICATOR_MENU : CameraCommand.EMPTY;
                CameraCommand tiltaIndicator2 = isTiltaLensControllerOn() ? CameraCommand.TILTA_WIRELESS_CONTROLLER_INDICATOR_MENU : CameraCommand.EMPTY;
                // Same reduction as single take, keyed on isMultiCameraElreVioAvailable()
                // instead.
                switch (presenter2.state) {
                    case STARTING:
                    case CAPTURING:
                    case CANCELING:
                    case STOPPING:
                        boolean isFront3 = presenter2.isMultiCameraElreVioAvailable();
                        if (!isFront3) {
                            return Collections.singletonList(msioIndicator2);
                        }
                        return List.of(CameraCommand.BACK_MANUAL_TORCH_MENU, msioIndicator2);
                    default:
                        boolean isFront4 = presenter2.isMultiCameraElreVioAvailable();
                        if (!isFront4) {
                            // Without multi camera the list is EXPOSURE_VALUE_MENU and the two
                            // indicators, three entries; with it the torch leads for four.
                            return List.of(CameraCommand.EXPOSURE_VALUE_MENU, msioIndicator2, tiltaIndicator2);
                        }
                        return List.of(CameraCommand.BACK_TORCH_MENU, CameraCommand.EXPOSURE_VALUE_MENU, msioIndicator2, tiltaIndicator2);
                }
            case 2:
                PortraitVideoPresenter presenter3 = (PortraitVideoPresenter) this.owner;
                CameraCommand cinemaLookIndicator = CameraCommand.EMPTY;
                boolean isBack = ((Camera) ((ContextProvider) this.appContext)).cameraSettings2.getFacing() == 0;
                boolean isSenderRunning = isSenderRunning();
                // While the sender runs, portrait video shows only three slots: the manual torch
                // on the back camera, the cinema-look entry when the look is on and its LUT
                // effective value is non-zero, and the mic indicator.
                if (isSenderRunning) {
                    return Arrays.asList(isBack ? CameraCommand.BACK_MANUAL_TORCH_MENU : CameraCommand.EMPTY, (!presenter3.isCinemaLookEnabled() || ((Camera) presenter3.activity).cameraSettings2.getEffectiveValue(SettingKey.PORTRAIT_VIDEO_CINEMA_LOOK_LUT) == 0) ? CameraCommand.EMPTY : CameraCommand.PORTRAIT_VIDEO_CINEMA_LOOK_LUT_MENU, isRecording360BtMic() ? CameraCommand.RECORDING_360_BT_MIC_INDICATOR_MENU : CameraCommand.EMPTY);
                }
                CameraCommand torchMenuItem = isBack ? CameraCommand.BACK_TORCH_MENU : CameraCommand.EMPTY;
                CameraCommand galbeFenItem = CameraCommand.EMPTY;
                // This reads galbeFenItem while it still holds EMPTY, so without the UHD feature
                // the resolution slot is EMPTY; moving the next line above this one would put the
                // beauty menu into the resolution slot as well.
                CameraCommand resolutionMenuItem = FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_BOKEH_UHD) ? isBack ? CameraCommand.BACK_PORTRAIT_VIDEO_RESOLUTION_MENU : CameraCommand.FRONT_PORTRAIT_VIDEO_RESOLUTION_MENU : galbeFenItem;
                // As in getTopLayers, back beauty wins over front beauty; if neither is enabled
                // the slot stays EMPTY.
                galbeFenItem = presenter3.isBackZaltaVoEnabled() ? CameraCommand.BACK_VIDEO_BOKEH_BEAUTY_MENU : presenter3.isFrontZaltaVoEnabled() ? CameraCommand.FRONT_VIDEO_BOKEH_BEAUTY_MENU : galbeFenItem;
                if (presenter3.isCinemaLookEnabled()) {
                    cinemaLookIndicator = CameraCommand.PORTRAIT_VIDEO_CINEMA_LOOK_LUT_MENU;
                }
                CameraCommand hlgIndicatorMenu = getHlgMenuItem();
                CameraCommand msioIndicationMenu = isRecording360BtMic() ? CameraCommand.RECORDING_360_BT_MIC_INDICATOR_MENU : CameraCommand.EMPTY;
                CameraCommand tiltaLensControllerMenu = isTiltaLensControllerOn() ? CameraCommand.TILTA_WIRELESS_CONTROLLER_INDICATOR_MENU : CameraCommand.EMPTY;
                // Always eight entries in this order, absent features holding EMPTY. Example: back
                // camera, UHD on, nothing else enabled gives BACK_TORCH_MENU,
                // BACK_PORTRAIT_VIDEO_RESOLUTION_MENU, EXPOSURE_VALUE_MENU, EMPTY, EMPTY, the
                // getHlgMenuItem result, EMPTY, EMPTY.
                return Arrays.asList(torchMenuItem, resolutionMenuItem, CameraCommand.EXPOSURE_VALUE_MENU, galbeFenItem, cinemaLookIndicator, hlgIndicatorMenu, msioIndicationMenu, tiltaLensControllerMenu);
            case 3:
                // Pro photo bottom repeats the flash, timer, ratio, size toggle and color-tune
                // choices of the top layer, but starts without the settings launcher and has no
                // histogram, autofocus or peaking slots.
                CameraSettings cameraSettings = (CameraSettings) this.config;
                ArrayList items = new ArrayList();

                // Same rule as the top layer: 0 selects the non-manual flash entries.
                if (((Camera) ((ContextProvider) this.appContext)).cameraSettings2.getEffectiveValue(SettingKey.SHUTTER_SPEED) == 0) {
                    autoShutter = true;
                } else {
                    autoShutter = false;
                }
                CameraCommand ralvoDorMenuItem = getRalvoDorMenu();
                CameraCommand hLayer = ((app.camera.settings2.CameraSettings) cameraSettings).getEffectiveValue(SettingKey.PHOTO_FORMAT) == 0 ? CameraCommand.PRO_PICTURE_FORMAT_HEIF_MENU : CameraCommand.PRO_PICTURE_FORMAT_MENU;
                if (((app.camera.settings2.CameraSettings) cameraSettings).getFacing() == 1) {
                    if (autoShutter) {
                        items.add(CameraCommand.FRONT_FLASH_MENU);
                    } else {
                        items.add(CameraCommand.FRONT_MANUAL_FLASH_MENU);
                    }
                    items.add(CameraCommand.FRONT_TIMER_MENU);
                    items.add(CameraCommand.FRONT_CAMERA_PICTURE_RATIO_MENU);
                    items.add(CameraCommand.FRONT_PHOTO_MANUAL_COLOR_TUNE_MENU);
                } else {
                    if (autoShutter) {
                        CameraCommand flashMenu = CameraCommand.BACK_FLASH_MENU;
                        if (isFlashlightOn()) {
                            flashMenu = CameraCommand.BACK_FLASH_FLASHLIGHT_MENU;
                        }
                        items.add(flashMenu);
                    } else {
                        CameraCommand manualFlashMenu = CameraCommand.BACK_MANUAL_FLASH_MENU;
                        if (isFlashlightOn()) {
                            manualFlashMenu = CameraCommand.BACK_MANUAL_FLASH_FLASHLIGHT_MENU;
                        }
                        items.add(manualFlashMenu);
                    }
                    items.add(CameraCommand.BACK_TIMER_MENU);
                    items.add(CameraCommand.BACK_CAMERA_PICTURE_RATIO_MENU);
                    if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_PRO_HIGH_RESOLUTION) && !((Camera) ((ContextProvider) this.appContext)).isHighResolutionRestricted()) {
                        items.add(CameraCommand.BACK_CAMERA_PRO_PICTURE_SIZE_TOGGLE_MENU);
                    }
                    items.add(CameraCommand.BACK_PHOTO_MANUAL_COLOR_TUNE_MENU);
                }
                items.add(CameraCommand.EXPOSURE_METERING_MENU);
                items.add(ralvoDorMenuItem);
                // Unlike the top layer, the picture-format entry comes right after the RalvoDor
                // slot here.
                items.add(hLayer);
                CameraCommand watermarkMenuItem = getWatermarkMenuItem();
                // The watermark entry is added only when present, so this list's length varies,
                // while the Tilta slot after it is always added, possibly as EMPTY.
                if (watermarkMenuItem != CameraCommand.EMPTY) {
                    items.add(watermarkMenuItem);
                }

                CameraCommand proTiltaIndicator = isTiltaLensControllerOn() ? CameraCommand.TILTA_WIRELESS_CONTROLLER_INDICATOR_MENU : CameraCommand.EMPTY;
                items.add(proTiltaIndicator);
                // Example: front camera, shutter 0, no RalvoDor modes, format 1, no watermark and
                // Tilta off give FRONT_FLASH_MENU, FRONT_TIMER_MENU,
                // FRONT_CAMERA_PICTURE_RATIO_MENU, FRONT_PHOTO_MANUAL_COLOR_TUNE_MENU,
                // EXPOSURE_METERING_MENU, EMPTY, PRO_PICTURE_FORMAT_MENU, EMPTY.
                return items;
            default:
                CameraSettings videoSettings = (CameraSettings) this.config;
                // Facing 1 marks the front camera for all the choices below.
                boolean isFront5 = ((app.camera.settings2.CameraSettings) videoSettings).getFacing() == 1;
                CameraCommand hlgIndicator = getHlgMenuItem();
                // The HDR10+ indicator is hidden on the front camera unless the device supports it there
                if (CameraCommand.HDR10_PLUS_INDICATOR_MENU.equals(hlgIndicator) && ((app.camera.settings2.CameraSettings) videoSettings).getFacing() == 1 && !DeviceUtils.isFrontHdr10PlusSupported()) {
                    hlgIndicator = CameraCommand.EMPTY;
                }
                CameraCommand ralvoDorMenu = getVideoRalvoDorMenu();
                CameraCommand frameMenu = getFrameGuideMenu();
                CameraCommand previewLutMenu = CameraCommand.EMPTY;
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_PREVIEW_LUT) && isPreviewLutEnabled()) {
                    previewLutMenu = CameraCommand.PREVIEW_LUT_MENU;
                }
                boolean isSenderRunning2 = isSenderRunning();
                // While the sender runs, pro video drops to the RalvoDor, frame guide and LUT
                // slots, led by the manual torch on the back camera; the LUT here needs a non-zero
                // PREVIEW_LUT effective value instead of the feature flag.
                if (isSenderRunning2) {
                    CameraCommand senderLutMenu = CameraCommand.EMPTY;
                    if (isPreviewLutEnabled() && ((app.camera.settings2.CameraSettings) videoSettings).getEffectiveValue(SettingKey.PREVIEW_LUT) != 0) {
                        senderLutMenu = CameraCommand.PREVIEW_LUT_MENU;
                    }
                    if (isFront5) {
                        // List.of gives an immutable three-entry list; the back branch uses
                        // Arrays.asList for four.
                        return List.of(ralvoDorMenu, frameMenu, senderLutMenu);
                    }
                    return Arrays.asList(CameraCommand.BACK_MANUAL_TORCH_MENU, ralvoDorMenu, frameMenu, senderLutMenu);
                }
                // All three slots start as EMPTY; the front path never sets the torch slot, so it
                // stays EMPTY there.
                CameraCommand beautyModeCamCorderRatioMenuItem = CameraCommand.EMPTY;
                CameraCommand beautyModeColorTuneMenuItem = beautyModeCamCorderRatioMenuItem;
                CameraCommand videoTorchMenuItem = beautyModeCamCorderRatioMenuItem;
                if (isFront5) {
                    beautyModeCamCorderRatioMenuItem = CameraCommand.FRONT_PRO_CAMCORDER_RATIO_MENU;
                    // Same toggle fallback as in getTopLayers when the ratio menu has no
                    // registered sub-options.
                    if (!MenuOptionRegistry.subOptions.containsKey(beautyModeCamCorderRatioMenuItem)) {
                        beautyModeCamCorderRatioMenuItem = CameraCommand.FRONT_PRO_CAMCORDER_RATIO_TOGGLE_MENU;
                    }
                    beautyModeColorTuneMenuItem = CameraCommand.FRONT_VIDEO_MANUAL_COLOR_TUNE_MENU;
                } else {
                    beautyModeCamCorderRatioMenuItem = CameraCommand.BACK_PRO_CAMCORDER_RATIO_MENU;
                    if (((Camera) ((ContextProvider) this.appContext)).cameraSettings2.getEffectiveValue(SettingKey.SHUTTER_SPEED) == 0) {
                        videoTorchMenuItem = CameraCommand.BACK_TORCH_MENU;
                    } else {
                        videoTorchMenuItem = CameraCommand.BACK_MANUAL_TORCH_MENU;
                    }
                    beautyModeColorTuneMenuItem = CameraCommand.BACK_VIDEO_MANUAL_COLOR_TUNE_MENU;
                }
                CameraCommand videoResolutionMenuItem = isFront5 ? CameraCommand.FRONT_PRO_CAMCORDER_RESOLUTION_MENU : CameraCommand.BACK_PRO_CAMCORDER_RESOLUTION_MENU;
                CameraCommand logIndicatorMenu = CameraCommand.EMPTY;
                // The log indicator reads the stored LOG_VIDEO value, not the effective one, and
                // shows only when it is 1 and getSettingOptions returns null for that key.
                if (((app.camera.settings2.CameraSettings) videoSettings).settingsStore.getValue(SettingKey.LOG_VIDEO) == 1 && ((app.camera.settings2.CameraSettings) videoSettings).getSettingOptions(SettingKey.LOG_VIDEO) == null) {
                    logIndicatorMenu = CameraCommand.LOG_PRO_VIDEO_INDICATOR_MENU;
                }
                CameraCommand openGateIndicatorMenu = CameraCommand.EMPTY;
                // Open gate also uses the stored value and needs the feature flag as well.
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_OPEN_GATE) && ((app.camera.settings2.CameraSettings) videoSettings).settingsStore.getValue(SettingKey.OPEN_GATE) == 1) {
                    openGateIndicatorMenu = CameraCommand.OPEN_GATE_PRO_VIDEO_INDICATOR_MENU;
                }
                CameraCommand apvIndicatorMenu = getApvMenuItem();
                CameraCommand videoTiltaIndicator = isTiltaLensControllerOn() ? CameraCommand.TILTA_WIRELESS_CONTROLLER_INDICATOR_MENU : CameraCommand.EMPTY;
                // Always twelve entries in this order, whatever the facing.
                return Arrays.asList(videoTorchMenuItem, beautyModeCamCorderRatioMenuItem, videoResolutionMenuItem, beautyModeColorTuneMenuItem, ralvoDorMenu, frameMenu, previewLutMenu, openGateIndicatorMenu, hlgIndicator, logIndicatorMenu, apvIndicatorMenu, videoTiltaIndicator);
        }
    }

    /**
     * Returns the photo exposure-monitor entry for the current facing when the engine reports at
     * least one RalvoDor mode, and EMPTY when it reports none or when multiAfHandler holds no
     * session.
     */
    public CameraCommand getRalvoDorMenu() {
        CommonEngine engine;
        boolean hasRalvoDor;
        CameraSession session = (CameraSession) multiAfHandler;
        // A null session short-circuits, so getCapabilities is never called on it.
        if (session == null) {
            hasRalvoDor = false;
        } else {
            engine = (CommonEngine) session;
            hasRalvoDor = !((CameraCapabilities) engine.getCapabilities()).getRalvoDorModes().isEmpty();
        }
        CameraSettings settings = (CameraSettings) config;
        if (hasRalvoDor) {
            // Facing 1 picks the front entry; every other value the back one.
            if (((app.camera.settings2.CameraSettings) settings).getFacing() == 1) {
                return CameraCommand.FRONT_PRO_EXPOSURE_MONITOR_MENU;
            }
            return CameraCommand.BACK_PRO_EXPOSURE_MONITOR_MENU;
        }
        return CameraCommand.EMPTY;
    }

    /**
     * Video counterpart of getRalvoDorMenu, with the same rules.
     */
    public CameraCommand getVideoRalvoDorMenu() {
        CommonEngine engine;
        boolean hasRalvoDor;
        CameraSession session = (CameraSession) multiAfHandler;
        if (session == null) {
            hasRalvoDor = false;
        } else {
            engine = (CommonEngine) session;
            hasRalvoDor = !((CameraCapabilities) engine.getCapabilities()).getRalvoDorModes().isEmpty();
        }
        CameraSettings settings = (CameraSettings) config;
        if (hasRalvoDor) {
            if (((app.camera.settings2.CameraSettings) settings).getFacing() == 1) {
                // Only the returned constants differ from getRalvoDorMenu: these are the video
                // exposure-monitor entries.
                return CameraCommand.FRONT_PRO_VIDEO_EXPOSURE_MONITOR_MENU;
            }
            return CameraCommand.BACK_PRO_VIDEO_EXPOSURE_MONITOR_MENU;
        }
        return CameraCommand.EMPTY;
    }

    /**
     * Gives FRAME_GUIDE_MENU when the current camcorder resolution supports open gate and EMPTY
     * otherwise; while the sender runs it also returns EMPTY unless at least one frame guide has
     * an effective value of 1. Example: sender running with first guide 0 and second guide 1 goes
     * on to the resolution check, while both at 0 give EMPTY without reading the resolution.
     */
    public CameraCommand getFrameGuideMenu() {
        CameraSettings settings = (CameraSettings) config;
        if (isSenderRunning() &&
                ((app.camera.settings2.CameraSettings) settings).getEffectiveValue(SettingKey.FRAME_GUIDE_FIRST_ENABLED) != 1 &&
                ((app.camera.settings2.CameraSettings) settings).getEffectiveValue(SettingKey.FRAME_GUIDE_SECOND_ENABLED) != 1) {
            return CameraCommand.EMPTY;
        }
        // The effective resolution value is turned into a Resolution by Resolution.getResolution
        // before AspectRatios.supportsOpenGate judges it.
        int resolution = ((app.camera.settings2.CameraSettings) settings).getEffectiveValue(SettingKey.CAMCORDER_RESOLUTION);
        if (AspectRatios.supportsOpenGate(Resolution.getResolution(resolution))) {
            return CameraCommand.FRAME_GUIDE_MENU;
        } else {
            return CameraCommand.EMPTY;
        }
    }

    // Enabled for the APV log indicator, or for a non-overridden log video with its pro indicator when no APV HDR indicator is shown
    public boolean isPreviewLutEnabled() {
        CameraSettings settings = (CameraSettings) config;
        // The APV log check runs first; isApvHdrIndicatorOn and the settings are consulted only
        // when it is false. Example: APV log off, APV HDR off, stored LOG_VIDEO 1, no setting
        // options and LOG_PRO_VIDEO_INDICATOR 1 give true, and a change to any one of those gives
        // false.
        return isApvLogIndicatorOn() || (!isApvHdrIndicatorOn() && ((app.camera.settings2.CameraSettings) settings).settingsStore.getValue(SettingKey.LOG_VIDEO) == 1 && ((app.camera.settings2.CameraSettings) settings).getSettingOptions(SettingKey.LOG_VIDEO) == null && ((app.camera.settings2.CameraSettings) settings).settingsStore.getValue(SettingKey.LOG_PRO_VIDEO_INDICATOR) == 1);
    }

}
