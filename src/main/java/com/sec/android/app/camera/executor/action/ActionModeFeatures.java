/*
 * Builds the list of action state ids available for a shooting mode id under the current camera
 * settings. getModeFeatures checks the mode with CameraShootingMode.isSupported, looks up a
 * Builder in modeFeaturesMap and runs it. Each builder starts from a fixed base list and appends
 * ids according to the camera facing value, values read from CameraSettings and device feature
 * flags from ConfigHolder. Builders keep no state, so every call returns a new list that the
 * caller may change without affecting later calls. An unsupported or unmapped mode yields null,
 * not an empty list.
 */
package com.sec.android.app.camera.executor.action;

import androidx.collection.MutableObjectList;
import androidx.collection.ObjectListKt;

import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.CameraShootingMode;

import app.feature.ConfigHolder;
import app.feature2.CameraFeature;

import java.util.HashMap;
import java.util.Optional;

public class ActionModeFeatures {
    // Shooting mode id -> builder of the action features available in that mode
    private final HashMap<Integer, Builder> modeFeaturesMap = new HashMap<Integer, Builder>() {
        {
            put(0, ActionModeFeatures.this::getPhotoFeatures);
            put(3, ActionModeFeatures.this::getProFeatures);
            put(41, cameraSettings -> ActionModeFeatures.this.getSingleBokehPortraitFeatures());
            put(5, cameraSettings -> ActionModeFeatures.this.getPanoramaFeatures());
            put(13, ActionModeFeatures.this::getFoodFeatures);
            put(18, ActionModeFeatures.this::getNightFeatures);
            put(11, ActionModeFeatures.this::getSlowMotionFeatures);
            put(29, cameraSettings -> ActionModeFeatures.this.getSuperSlowMotionFeatures());
            put(32, ActionModeFeatures.this::getPortraitVideoFeatures);
            put(33, ActionModeFeatures.this::getMultiRecordingFeatures);
            put(43, cameraSettings -> ActionModeFeatures.this.getBraraTixFeatures());
            put(46, cameraSettings -> ActionModeFeatures.this.getBraraTixV2Features());
            put(36, ActionModeFeatures.this::getProVideoFeatures);
            put(1, ActionModeFeatures.this::getVideoFeatures);
            put(12, ActionModeFeatures.this::getCalneliaFeatures);
            put(28, ActionModeFeatures.this::getPortraitFeatures);
            put(37, ActionModeFeatures.this::getElreVioVideoFeatures);
            put(47, ActionModeFeatures.this::getElreVioVideoFeatures);
            put(39, cameraSettings -> ActionModeFeatures.this.getMacroFeatures());
            put(42, ActionModeFeatures.this::getFunFeatures);
            put(4, ActionModeFeatures.this::getProLiteFeatures);
            put(40, ActionModeFeatures.this::getProLiteVideoFeatures);
        }
    };

    /**
     * Callers must handle null. A mode that fails the support check and a supported mode with no
     * map entry both end in null.
     */
    public MutableObjectList<ActionStateIds> getModeFeatures(int mode, CameraSettings cameraSettings) {
        // The second argument to isSupported is true only when the facing value is 1. If the check
        // fails, ofNullable gets null and the chain falls to orElse(null). If it passes but the
        // map has no entry, for example mode 2, get returns null with the same result.
        return (MutableObjectList<ActionStateIds>) Optional.ofNullable(CameraShootingMode.isSupported(mode, cameraSettings.getCameraFacing() == 1)
                        ? modeFeaturesMap.get(mode) : null)
                .map(builder -> builder.build(cameraSettings))
                .orElse(null);
    }

    /**
     * Example: facing 0 on a device without motion photo, my filter or smart scan gives the six
     * base ids plus ZOOM, seven in all. Facing 1 gives only the six base ids.
     */
    private MutableObjectList<ActionStateIds> getPhotoFeatures(CameraSettings cameraSettings) {
        MutableObjectList<ActionStateIds> photoFeatures = ObjectListKt.mutableObjectListOf(
                ActionStateIds.STATE_ID_PICTURE,
                ActionStateIds.STATE_ID_FLASH,
                ActionStateIds.STATE_ID_TIMER,
                ActionStateIds.STATE_ID_RESOLUTION,
                ActionStateIds.STATE_ID_RESOLUTION_SIZE,
                ActionStateIds.STATE_ID_ANGLE
        );

        if (cameraSettings.getCameraFacing() != 1) {
            photoFeatures.add(ActionStateIds.STATE_ID_ZOOM);
        }
        if (ConfigHolder.isSupported(CameraFeature.SUPPORT_MOTION_PHOTO)) {
            photoFeatures.add(ActionStateIds.STATE_ID_MOTION_PHOTO);
        }
        if (ConfigHolder.isSupported(CameraFeature.SUPPORT_MY_FILTER)) {
            photoFeatures.addAll(ObjectListKt.mutableObjectListOf(
                    ActionStateIds.STATE_ID_CREATE_MY_FILTER,
                    ActionStateIds.STATE_ID_SELECT_MY_FILTER));
        }
        // Auto scan is added only when smart scan is present and multi scan is absent. A device
        // with both flags gets no DOCUMENT_AUTO_SCAN.
        if (ConfigHolder.isSupported(CameraFeature.SUPPORT_SMART_SCAN) && !ConfigHolder.isSupported(CameraFeature.SUPPORT_MULTI_SCAN)) {
            photoFeatures.add(ActionStateIds.STATE_ID_DOCUMENT_AUTO_SCAN);
        }
        return photoFeatures;
    }

    /**
     * Builds a fixed two-id list without reading settings or flags, so it is the same on every
     * facing and device.
     */
    private MutableObjectList<ActionStateIds> getPanoramaFeatures() {
        return ObjectListKt.mutableObjectListOf(
                ActionStateIds.STATE_ID_PICTURE,
                ActionStateIds.STATE_ID_ANGLE);
    }

    /**
     * FLASH and ANGLE are added together or not at all. Both need a facing value other than 1 and
     * single take multi camera support.
     */
    private MutableObjectList<ActionStateIds> getElreVioVideoFeatures(CameraSettings cameraSettings) {
        MutableObjectList<ActionStateIds> elreVioFeatures = ObjectListKt.mutableObjectListOf(
                ActionStateIds.STATE_ID_RECORD);
        if (cameraSettings.getCameraFacing() != 1 &&
                ConfigHolder.isSupported(CameraFeature.SUPPORT_SINGLE_TAKE_MULTI_CAMERA)) {
            elreVioFeatures.addAll(ObjectListKt.mutableObjectListOf(
                    ActionStateIds.STATE_ID_FLASH,
                    ActionStateIds.STATE_ID_ANGLE));
        }
        return elreVioFeatures;
    }

    private MutableObjectList<ActionStateIds> getVideoFeatures(CameraSettings cameraSettings) {
        MutableObjectList<ActionStateIds> videoFeatures = ObjectListKt.mutableObjectListOf(
                ActionStateIds.STATE_ID_RECORD,
                ActionStateIds.STATE_ID_RESOLUTION);
        // The dual recording setting is checked before facing. When it is non-zero, only ANGLE and
        // ZOOM are added, even for a facing value other than 1, so FLASH, SUPER_STEADY and auto
        // framing are skipped.
        if (cameraSettings.get(CameraSettings.Key.DUAL_RECORDING_IN_VIDEO_MODE) != 0) {
            videoFeatures.addAll(ObjectListKt.mutableObjectListOf(
                    ActionStateIds.STATE_ID_ANGLE,
                    ActionStateIds.STATE_ID_ZOOM
            ));
        } else if (cameraSettings.getCameraFacing() != 1) {
            videoFeatures.addAll(ObjectListKt.mutableObjectListOf(
                    ActionStateIds.STATE_ID_FLASH,
                    ActionStateIds.STATE_ID_ANGLE,
                    ActionStateIds.STATE_ID_ZOOM
            ));
            if (ConfigHolder.isSupported(CameraFeature.SUPPORT_BACK_WIDE_CAMERA)) {
                videoFeatures.add(ActionStateIds.STATE_ID_SUPER_STEADY);
            }
            // Auto framing needs the general flag plus the flag for the matching side: the back
            // flag here, the front flag in the branch below for facing 1.
            if (ConfigHolder.isSupported(CameraFeature.SUPPORT_VIDEO_AUTO_FRAMING) &&
                    ConfigHolder.isSupported(CameraFeature.SUPPORT_BACK_VIDEO_AUTO_FRAMING)) {
                videoFeatures.add(ActionStateIds.STATE_ID_VIDEO_AUTO_FRAMING);
            }
        } else if (ConfigHolder.isSupported(CameraFeature.SUPPORT_VIDEO_AUTO_FRAMING) &&
                ConfigHolder.isSupported(CameraFeature.SUPPORT_FRONT_VIDEO_AUTO_FRAMING)) {
            videoFeatures.add(ActionStateIds.STATE_ID_VIDEO_AUTO_FRAMING);
        }
        // Runs after the branches, so MULTI_RECORDING_TYPE depends only on the device flag, not on
        // facing or the current dual recording value.
        if (ConfigHolder.isSupported(CameraFeature.SUPPORT_DUAL_RECORDING_IN_VIDEO_MODE)) {
            videoFeatures.add(ActionStateIds.STATE_ID_MULTI_RECORDING_TYPE);
        }
        return videoFeatures;
    }

    private MutableObjectList<ActionStateIds> getSlowMotionFeatures(CameraSettings cameraSettings) {
        MutableObjectList<ActionStateIds> slowMotionFeatures = ObjectListKt.mutableObjectListOf(
                ActionStateIds.STATE_ID_RECORD);
        if (cameraSettings.getCameraFacing() != 1) {
            slowMotionFeatures.add(ActionStateIds.STATE_ID_FLASH);
            // RESOLUTION is offered only when there is a real choice. A 16:9 back list of length 1
            // or 0 adds nothing, and length 2 adds it.
            if (CameraResolution.getSelectableBackSlowMotionResolutionList(AspectRatio.RATIO_16x9).length > 1) {
                slowMotionFeatures.add(ActionStateIds.STATE_ID_RESOLUTION);
            }
        }
        return slowMotionFeatures;
    }

    private MutableObjectList<ActionStateIds> getSuperSlowMotionFeatures() {
        MutableObjectList<ActionStateIds> superSlowMotionFeatures = ObjectListKt.mutableObjectListOf(
                ActionStateIds.STATE_ID_RECORD);
        // When the back wide super slow motion flag is on and the wide lens has no flash, the list
        // stays RECORD alone. Every other flag combination, including both flags off, adds FLASH.
        if (ConfigHolder.isSupported(CameraFeature.SUPPORT_BACK_WIDE_SUPER_SLOW_MOTION) &&
                !ConfigHolder.isSupported(CameraFeature.SUPPORT_FLASH_IN_WIDE_LENS)) {
            return superSlowMotionFeatures;
        } else {
            superSlowMotionFeatures.add(ActionStateIds.STATE_ID_FLASH);
        }
        return superSlowMotionFeatures;
    }

    private MutableObjectList<ActionStateIds> getCalneliaFeatures(CameraSettings cameraSettings) {
        MutableObjectList<ActionStateIds> calneliaFeatures = ObjectListKt.mutableObjectListOf(
                ActionStateIds.STATE_ID_RECORD);

        if (cameraSettings.getCameraFacing() != 1) {
            calneliaFeatures.add(ActionStateIds.STATE_ID_FLASH);
        }
        // This check ignores facing, so SUPER_STEADY can appear with facing 1 when both flags are
        // set. ANGLE below does require a facing value other than 1.
        if (ConfigHolder.isSupported(CameraFeature.SUPPORT_BACK_WIDE_CAMERA)
                && ConfigHolder.isSupported(CameraFeature.SUPPORT_HYPER_LAPSE_SUPER_STEADY)) {
            calneliaFeatures.add(ActionStateIds.STATE_ID_SUPER_STEADY);
        }
        if (cameraSettings.getCameraFacing() != 1 &&
                ConfigHolder.isSupported(CameraFeature.SUPPORT_HYPER_LAPSE_SEAMLESS_ZOOM)) {
            calneliaFeatures.add(ActionStateIds.STATE_ID_ANGLE);
        }
        // Resolution is offered only with UHD calnelia support. The base list has record alone.
        if (ConfigHolder.isSupported(CameraFeature.SUPPORT_HYPER_LAPSE_UHD)) {
            calneliaFeatures.add(ActionStateIds.STATE_ID_RESOLUTION);
        }
        return calneliaFeatures;
    }

    /**
     * The facing value 1 always gets FLASH and ANGLE. Other facings get them only through the
     * torch flash and lens type change flags. ZOOM goes the other way and needs a facing other
     * than 1.
     */
    private MutableObjectList<ActionStateIds> getPortraitFeatures(CameraSettings cameraSettings) {
        MutableObjectList<ActionStateIds> portraitFeatures = ObjectListKt.mutableObjectListOf(
                ActionStateIds.STATE_ID_PICTURE,
                ActionStateIds.STATE_ID_TIMER,
                ActionStateIds.STATE_ID_RESOLUTION);

        if (cameraSettings.getCameraFacing() == 1 ||
                ConfigHolder.isSupported(CameraFeature.SUPPORT_BOKEH_TORCH_FLASH)) {
            portraitFeatures.add(ActionStateIds.STATE_ID_FLASH);
        }

        if (cameraSettings.getCameraFacing() == 1 ||
                ConfigHolder.isSupported(CameraFeature.SUPPORT_BOKEH_LENS_TYPE_CHANGE)) {
            portraitFeatures.add(ActionStateIds.STATE_ID_ANGLE);
        }
        // The filter ids depend on the portrait filter flag, not the my filter flag used by photo
        // and macro.
        if (ConfigHolder.isSupported(CameraFeature.SUPPORT_PORTRAIT_FILTER)) {
            portraitFeatures.addAll(ObjectListKt.mutableObjectListOf(
                    ActionStateIds.STATE_ID_CREATE_MY_FILTER,
                    ActionStateIds.STATE_ID_SELECT_MY_FILTER));
        }
        if (cameraSettings.getCameraFacing() != 1 &&
                ConfigHolder.isSupported(CameraFeature.SUPPORT_PORTRAIT_SEAMLESS_ZOOM)) {
            portraitFeatures.add(ActionStateIds.STATE_ID_ZOOM);
        }
        return portraitFeatures;
    }

    private MutableObjectList<ActionStateIds> getPortraitVideoFeatures(CameraSettings cameraSettings) {
        MutableObjectList<ActionStateIds> portraitFeatures = ObjectListKt.mutableObjectListOf(ActionStateIds.STATE_ID_RECORD);

        if (cameraSettings.getCameraFacing() != 1) {
            portraitFeatures.add(ActionStateIds.STATE_ID_FLASH);
            // Seamless zoom takes precedence. With it, ANGLE and ZOOM are both added. Without it,
            // the lens type change flag can add ANGLE alone. Neither is offered for facing 1.
            if (ConfigHolder.isSupported(CameraFeature.SUPPORT_BACK_PORTRAIT_VIDEO_SEAMLESS_ZOOM)) {
                portraitFeatures.addAll(ObjectListKt.mutableObjectListOf(
                        ActionStateIds.STATE_ID_ANGLE,
                        ActionStateIds.STATE_ID_ZOOM));
            } else if (ConfigHolder.isSupported(CameraFeature.SUPPORT_VIDEO_BOKEH_LENS_TYPE_CHANGE)) {
                portraitFeatures.add(ActionStateIds.STATE_ID_ANGLE);
            }
        }
        // Checked outside the facing block, so RESOLUTION depends only on the UHD flag.
        if (ConfigHolder.isSupported(CameraFeature.SUPPORT_VIDEO_BOKEH_UHD)) {
            portraitFeatures.add(ActionStateIds.STATE_ID_RESOLUTION);
        }
        return portraitFeatures;
    }

    /**
     * Uses the same six base ids as photo and the same facing rule for ZOOM, with none of the
     * feature-flag extras.
     */
    private MutableObjectList<ActionStateIds> getProFeatures(CameraSettings cameraSettings) {
        MutableObjectList<ActionStateIds> proFeatures = ObjectListKt.mutableObjectListOf(
                ActionStateIds.STATE_ID_PICTURE,
                ActionStateIds.STATE_ID_FLASH,
                ActionStateIds.STATE_ID_TIMER,
                ActionStateIds.STATE_ID_RESOLUTION,
                ActionStateIds.STATE_ID_RESOLUTION_SIZE,
                ActionStateIds.STATE_ID_ANGLE
        );
        if (cameraSettings.getCameraFacing() != 1) {
            proFeatures.add(ActionStateIds.STATE_ID_ZOOM);
        }
        return proFeatures;
    }

    /**
     * Example: facing 0 with only the back tele pro flag gives PICTURE, FLASH, TIMER, RESOLUTION,
     * ZOOM, ANGLE. Facing 1 stops at the four base ids, because ANGLE is checked only inside the
     * facing block.
     */
    private MutableObjectList<ActionStateIds> getProLiteFeatures(CameraSettings cameraSettings) {
        MutableObjectList<ActionStateIds> proLiteFeatures = ObjectListKt.mutableObjectListOf(
                ActionStateIds.STATE_ID_PICTURE,
                ActionStateIds.STATE_ID_FLASH,
                ActionStateIds.STATE_ID_TIMER,
                ActionStateIds.STATE_ID_RESOLUTION
        );
        if (cameraSettings.getCameraFacing() != 1) {
            proLiteFeatures.add(ActionStateIds.STATE_ID_ZOOM);
            if (ConfigHolder.isSupported(CameraFeature.SUPPORT_BACK_WIDE_PRO)
                    || ConfigHolder.isSupported(CameraFeature.SUPPORT_BACK_TELE_PRO)) {
                proLiteFeatures.add(ActionStateIds.STATE_ID_ANGLE);
            }
        }
        return proLiteFeatures;
    }

    /**
     * For a facing value other than 1 this adds FLASH, ANGLE and ZOOM as one group. The lite video
     * builder below adds only FLASH and ZOOM.
     */
    private MutableObjectList<ActionStateIds> getProVideoFeatures(CameraSettings cameraSettings) {
        MutableObjectList<ActionStateIds> proVideoFeatures = ObjectListKt.mutableObjectListOf(
                ActionStateIds.STATE_ID_RECORD,
                ActionStateIds.STATE_ID_RESOLUTION
        );
        if (cameraSettings.getCameraFacing() != 1) {
            proVideoFeatures.addAll(ObjectListKt.mutableObjectListOf(
                    ActionStateIds.STATE_ID_FLASH,
                    ActionStateIds.STATE_ID_ANGLE,
                    ActionStateIds.STATE_ID_ZOOM
            ));
        }
        return proVideoFeatures;
    }

    private MutableObjectList<ActionStateIds> getProLiteVideoFeatures(CameraSettings cameraSettings) {
        MutableObjectList<ActionStateIds> proLiteVideoFeatures = ObjectListKt.mutableObjectListOf(
                ActionStateIds.STATE_ID_RECORD,
                ActionStateIds.STATE_ID_RESOLUTION
        );
        if (cameraSettings.getCameraFacing() != 1) {
            proLiteVideoFeatures.addAll(ObjectListKt.mutableObjectListOf(
                    ActionStateIds.STATE_ID_FLASH,
                    ActionStateIds.STATE_ID_ZOOM));
        }
        return proLiteVideoFeatures;
    }

    /**
     * Takes no settings, so facing never changes the result. Only the my filter flag can extend
     * the three base ids.
     */
    private MutableObjectList<ActionStateIds> getMacroFeatures() {
        MutableObjectList<ActionStateIds> macroFeatures = ObjectListKt.mutableObjectListOf(
                ActionStateIds.STATE_ID_PICTURE,
                ActionStateIds.STATE_ID_FLASH,
                ActionStateIds.STATE_ID_RESOLUTION);

        if (ConfigHolder.isSupported(CameraFeature.SUPPORT_MY_FILTER)) {
            macroFeatures.addAll(ObjectListKt.mutableObjectListOf(
                    ActionStateIds.STATE_ID_CREATE_MY_FILTER,
                    ActionStateIds.STATE_ID_SELECT_MY_FILTER));
        }
        return macroFeatures;
    }

    /**
     * ANGLE is in the base list for every facing. Only ZOOM depends on a facing value other than
     * 1.
     */
    private MutableObjectList<ActionStateIds> getNightFeatures(CameraSettings cameraSettings) {
        MutableObjectList<ActionStateIds> nightFeatures = ObjectListKt.mutableObjectListOf(
                ActionStateIds.STATE_ID_PICTURE,
                ActionStateIds.STATE_ID_TIMER,
                ActionStateIds.STATE_ID_RESOLUTION,
                ActionStateIds.STATE_ID_ANGLE);

        if (cameraSettings.getCameraFacing() != 1) {
            nightFeatures.add(ActionStateIds.STATE_ID_ZOOM);
        }
        return nightFeatures;
    }

    /**
     * Fixed two-id list. The V2 builder extends a fresh copy of it.
     */
    private MutableObjectList<ActionStateIds> getBraraTixFeatures() {
        return ObjectListKt.mutableObjectListOf(
                ActionStateIds.STATE_ID_RECORD,
                ActionStateIds.STATE_ID_MULTI_RECORDING_TYPE);
    }

    private MutableObjectList<ActionStateIds> getBraraTixV2Features() {
        // This relies on getBraraTixFeatures returning a new list on every call. Adding
        // resolution here then leaves the plain dual recording list unchanged.
        MutableObjectList<ActionStateIds> braraTixV2Features = getBraraTixFeatures();
        // Uses the same more-than-one rule as slow motion, applied to the back V2 resolution list
        // at 16:9.
        if (CameraResolution.getSelectableBackBraraTixV2ResolutionList(AspectRatio.RATIO_16x9).length > 1) {
            braraTixV2Features.add(ActionStateIds.STATE_ID_RESOLUTION);
        }
        return braraTixV2Features;
    }

    /**
     * Always includes MULTI_RECORDING_TYPE. ZOOM is added only for a facing value other than 1.
     */
    private MutableObjectList<ActionStateIds> getMultiRecordingFeatures(CameraSettings cameraSettings) {
        MutableObjectList<ActionStateIds> multiRecordingFeatures = ObjectListKt.mutableObjectListOf(
                ActionStateIds.STATE_ID_RECORD,
                ActionStateIds.STATE_ID_MULTI_RECORDING_TYPE);

        if (cameraSettings.getCameraFacing() != 1) {
            multiRecordingFeatures.add(ActionStateIds.STATE_ID_ZOOM);
        }
        return multiRecordingFeatures;
    }

    /**
     * Same ids and facing rule as the night builder.
     */
    private MutableObjectList<ActionStateIds> getFunFeatures(CameraSettings cameraSettings) {
        MutableObjectList<ActionStateIds> funFeatures = ObjectListKt.mutableObjectListOf(
                ActionStateIds.STATE_ID_PICTURE,
                ActionStateIds.STATE_ID_TIMER,
                ActionStateIds.STATE_ID_RESOLUTION,
                ActionStateIds.STATE_ID_ANGLE);
        if (cameraSettings.getCameraFacing() != 1) {
            funFeatures.add(ActionStateIds.STATE_ID_ZOOM);
        }
        return funFeatures;
    }

    /**
     * Returns five fixed ids. Unlike the portrait builder, it reads no facing or flags, so FLASH
     * and ANGLE are always present.
     */
    private MutableObjectList<ActionStateIds> getSingleBokehPortraitFeatures() {
        return ObjectListKt.mutableObjectListOf(
                ActionStateIds.STATE_ID_PICTURE,
                ActionStateIds.STATE_ID_FLASH,
                ActionStateIds.STATE_ID_TIMER,
                ActionStateIds.STATE_ID_RESOLUTION,
                ActionStateIds.STATE_ID_ANGLE);
    }

    /**
     * ZOOM is in the base list for every facing. Only ANGLE is conditional.
     */
    private MutableObjectList<ActionStateIds> getFoodFeatures(CameraSettings cameraSettings) {
        MutableObjectList<ActionStateIds> foodFeatures = ObjectListKt.mutableObjectListOf(
                ActionStateIds.STATE_ID_PICTURE,
                ActionStateIds.STATE_ID_RESOLUTION,
                ActionStateIds.STATE_ID_ZOOM
        );

        // Either zoom setting equal to exactly 1 adds ANGLE without the device flags. For example
        // CROP_ZOOM_X2 at 1 on a device without a back tele camera adds it, while a value of 2
        // does not.
        if ((ConfigHolder.isSupported(CameraFeature.SUPPORT_FOOD_SEAMLESS_ZOOM) &&
                ConfigHolder.isSupported(CameraFeature.SUPPORT_BACK_TELE_CAMERA)) ||
                cameraSettings.get(CameraSettings.Key.CROP_ZOOM_X2) == 1 ||
                cameraSettings.get(CameraSettings.Key.ZOOM_X2) == 1) {
            foodFeatures.add(ActionStateIds.STATE_ID_ANGLE);
        }
        return foodFeatures;
    }

    /**
     * A single-method interface, so the map fills it with method references and lambdas. Each
     * build call receives the settings given to getModeFeatures and returns that mode's list.
     */
    public interface Builder {
        MutableObjectList<ActionStateIds> build(CameraSettings cameraSettings);
    }
}
