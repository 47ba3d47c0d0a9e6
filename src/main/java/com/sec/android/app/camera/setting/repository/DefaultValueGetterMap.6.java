package com.sec.android.app.camera.setting.repository;

import app.feature.ConfigHolder;

import app.feature2.CameraConfigKey;
import app.feature2.CameraFeature;
import app.feature2.CameraFeature2;
import app.feature2.CameraFeatureKey;

import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.CameraShootingMode;

/**
 * Default values for settings, one static getter each. Most return fixed numbers. The rest read
 * ConfigHolder on every call with nothing cached, so their result follows the device configuration
 * at the time of the call. Flag-based getters map true to 1 and false to 0 unless noted otherwise.
 */
public class DefaultValueGetterMap {

    private static int defaultValue3() {
        return 1;
    }

    private static int defaultValue4() {
        return 0;
    }

    private static int defaultValue27() {
        return 1;
    }

    private static int defaultValue28() {
        return 0;
    }

    private static int defaultValue29() {
        return 0;
    }

    /**
     * defaultValue325 reads the same DEFAULT_BEAUTY_LEVEL key, so both defaults always match. The
     * range is whatever the configuration holds, since no clamping happens here.
     */
    private static int defaultValue30() {
        return ConfigHolder.getIntValue(CameraConfigKey.DEFAULT_BEAUTY_LEVEL);
    }

    private static int defaultValue31() {
        return 7;
    }

    private static int defaultValue32() {
        return 4;
    }

    private static int defaultValue33() {
        return 5;
    }

    private static int defaultValue34() {
        return 5;
    }

    private static int defaultValue35() {
        return 4;
    }

    private static int defaultValue36() {
        return 0;
    }

    private static int defaultValue37() {
        return 7;
    }

    private static int defaultValue38() {
        return 4;
    }

    private static int defaultValue39() {
        return 5;
    }

    private static int defaultValue40() {
        return 7;
    }

    private static int defaultValue41() {
        return 4;
    }

    private static int defaultValue42() {
        return 1;
    }

    private static int defaultValue43() {
        return 5;
    }

    private static int defaultValue265() {
        return 0;
    }

    private static int defaultValue266() {
        return 1;
    }

    private static int defaultValue267() {
        return 1;
    }

    private static int defaultValue268() {
        return 0;
    }

    private static int defaultValue269() {
        return 1;
    }

    private static int defaultValue270() {
        return 0;
    }

    private static int defaultValue271() {
        return 0;
    }

    private static int defaultValue272() {
        return 1;
    }

    private static int defaultValue273() {
        return 1;
    }

    private static int defaultValue274() {
        return 0;
    }

    private static int defaultValue275() {
        return 1;
    }

    private static int defaultValue276() {
        return 0;
    }

    private static int defaultValue277() {
        return 0;
    }

    private static int defaultValue278() {
        return 0;
    }

    private static int defaultValue279() {
        return 0;
    }

    /**
     * A negative default is returned as is. Nothing here restricts defaults to non-negative
     * values.
     */
    private static int defaultValue280() {
        return -1;
    }

    /**
     * Example: with DEFAULT_DIGITAL_ZOOM_UPSCALE set the default is 1, otherwise 0.
     */
    private static int defaultValue281() {
        return ConfigHolder.getBooleanValue(CameraFeature.DEFAULT_DIGITAL_ZOOM_UPSCALE) ? 1 : 0;
    }

    private static int defaultValue282() {
        return 0;
    }

    private static int defaultValue283() {
        return 1;
    }

    private static int defaultValue284() {
        return 0;
    }

    private static int defaultValue285() {
        return ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_DOCUMENT_SCAN_OBJECT_REMOVAL) ? 1 : 0;
    }

    private static int defaultValue286() {
        return 0;
    }

    private static int defaultValue287() {
        return 0;
    }

    private static int defaultValue288() {
        return ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_DIRECTORS_VIEW_PIP_SIZE_CONTROL) ? 1 : 0;
    }

    private static int defaultValue289() {
        return 0;
    }

    private static int defaultValue290() {
        return 0;
    }

    private static int defaultValue291() {
        return 0;
    }

    private static int defaultValue292() {
        return 1;
    }

    /**
     * Unlike the other flag-based defaults, the clear case is 2 rather than 0. A set flag gives 1
     * and a clear flag gives 2.
     */
    private static int defaultValue293() {
        return ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_DUAL_RECORDING_LENS_SELECTION_MENU) ? 1 : 2;
    }

    private static int defaultValue294() {
        return 0;
    }

    private static int defaultValue295() {
        return 0;
    }

    private static int defaultValue296() {
        return 0;
    }

    private static int defaultValue297() {
        return 0;
    }

    private static int defaultValue298() {
        return 0;
    }

    private static int defaultValue299() {
        return 0;
    }

    private static int defaultValue300() {
        return 0;
    }

    private static int defaultValue301() {
        return 0;
    }

    private static int defaultValue302() {
        return 0;
    }

    private static int defaultValue303() {
        return 0;
    }

    private static int defaultValue304() {
        return 1;
    }

    private static int defaultValue305() {
        return 0;
    }

    private static int defaultValue306() {
        return 100;
    }

    private static int defaultValue307() {
        return 0;
    }

    private static int defaultValue308() {
        return 0;
    }

    /**
     * FLASH has no fixed default here. The result comes from throwUnsupportedOperationException,
     * so callers cannot treat this getter like the constant ones.
     */
    private static int defaultValue309() {
        return throwUnsupportedOperationException(CameraSettings.Key.FLASH);
    }

    private static int defaultValue310() {
        return ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_FLASH_IN_WIDE_LENS) ? 1 : 0;
    }

    private static int defaultValue311() {
        return 0;
    }

    private static int defaultValue312() {
        return 0;
    }

    private static int defaultValue313() {
        return 0;
    }

    /**
     * FOCUS_ENHANCER_MODE gets the same treatment as FLASH: no fixed default, and the result comes
     * from throwUnsupportedOperationException.
     */
    private static int defaultValue314() {
        return throwUnsupportedOperationException(CameraSettings.Key.FOCUS_ENHANCER_MODE);
    }

    /**
     * Returns -2, the same value as defaultValue351 and defaultValue366.
     */
    private static int defaultValue315() {
        return -2;
    }

    private static int defaultValue316() {
        return 4;
    }

    private static int defaultValue317() {
        return 0;
    }

    private static int defaultValue318() {
        return 0;
    }

    private static int defaultValue319() {
        return 1;
    }

    private static int defaultValue320() {
        return 0;
    }

    private static int defaultValue321() {
        return 0;
    }

    private static int defaultValue322() {
        return 1;
    }

    private static int defaultValue323() {
        return 4;
    }

    private static int defaultValue324() {
        return 0;
    }

    private static int defaultValue325() {
        return ConfigHolder.getIntValue(CameraConfigKey.DEFAULT_BEAUTY_LEVEL);
    }

    /**
     * Converts the front-camera fun-recording resolution string to an id, then to a camcorder
     * ratio. defaultValue327 returns the id itself from the same key.
     */
    private static int defaultValue326() {
        return CameraResolution.getCamcorderRatio(Resolution.getId(ConfigHolder.getStringValue(CameraFeatureKey.FRONT_CAMERA_FUN_RECORDING_DEFAULT_RESOLUTION)));
    }

    private static int defaultValue327() {
        return Resolution.getId(ConfigHolder.getStringValue(CameraFeatureKey.FRONT_CAMERA_FUN_RECORDING_DEFAULT_RESOLUTION));
    }

    /**
     * Keeps the configured front fun-recording resolution only when its aspect ratio is
     * RATIO_16x9. Any other ratio switches the lookup to
     * REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_16_9_RATIO. The configured string is resolved twice,
     * once for the ratio test and once for the returned id, so both lookups must name the same
     * key.
     */
    private static int defaultValue328() {
        return Resolution.getId(ConfigHolder.getStringValue((Resolution.getResolution(Resolution.getId(ConfigHolder.getStringValue(CameraFeatureKey.FRONT_CAMERA_FUN_RECORDING_DEFAULT_RESOLUTION))).getAspectRatio() != AspectRatio.RATIO_16x9) ? CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_16_9_RATIO : CameraFeatureKey.FRONT_CAMERA_FUN_RECORDING_DEFAULT_RESOLUTION));
    }

    /**
     * Takes the capture size from the hyper-lapse shooting-mode map in ConfigHolder and converts
     * it to a resolution id.
     */
    private static int defaultValue329() {
        return Resolution.getId(CameraShootingMode.getCaptureSize(ConfigHolder.getMapValue(CameraFeature2.SHOOTING_MODE_HYPER_LAPSE)));
    }

    private static int defaultValue330() {
        return 0;
    }

    /**
     * Reads the 21:9 representative camcorder resolution, while defaultValue334 reads the 16:9
     * one.
     */
    private static int defaultValue331() {
        return Resolution.getId(ConfigHolder.getStringValue(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_21_9_RATIO));
    }

    /**
     * defaultValue335 computes exactly the same value, and defaultValue333 and defaultValue336
     * return the matching resolution id. Changing the key in one of them without the others makes
     * them disagree.
     */
    private static int defaultValue332() {
        return CameraResolution.getCamcorderRatio(Resolution.getId(ConfigHolder.getStringValue(CameraFeatureKey.FRONT_CAMERA_RECORDING_DEFAULT_RESOLUTION)));
    }

    private static int defaultValue333() {
        return Resolution.getId(ConfigHolder.getStringValue(CameraFeatureKey.FRONT_CAMERA_RECORDING_DEFAULT_RESOLUTION));
    }

    private static int defaultValue334() {
        return Resolution.getId(ConfigHolder.getStringValue(CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_16_9_RATIO));
    }

    private static int defaultValue335() {
        return CameraResolution.getCamcorderRatio(Resolution.getId(ConfigHolder.getStringValue(CameraFeatureKey.FRONT_CAMERA_RECORDING_DEFAULT_RESOLUTION)));
    }

    private static int defaultValue336() {
        return Resolution.getId(ConfigHolder.getStringValue(CameraFeatureKey.FRONT_CAMERA_RECORDING_DEFAULT_RESOLUTION));
    }

    /**
     * Same rule as defaultValue328, applied to FRONT_CAMERA_RECORDING_DEFAULT_RESOLUTION. Keep the
     * two in step when changing either.
     */
    private static int defaultValue337() {
        return Resolution.getId(ConfigHolder.getStringValue((Resolution.getResolution(Resolution.getId(ConfigHolder.getStringValue(CameraFeatureKey.FRONT_CAMERA_RECORDING_DEFAULT_RESOLUTION))).getAspectRatio() != AspectRatio.RATIO_16x9) ? CameraFeatureKey.REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_16_9_RATIO : CameraFeatureKey.FRONT_CAMERA_RECORDING_DEFAULT_RESOLUTION));
    }

    private static int defaultValue338() {
        return 0;
    }

    /**
     * A picture ratio derived from the front recording resolution, not from
     * FRONT_CAMERA_PICTURE_DEFAULT_RESOLUTION. defaultValue341 is the one that reads the picture
     * key.
     */
    private static int defaultValue339() {
        return CameraResolution.getPictureRatio(Resolution.getId(ConfigHolder.getStringValue(CameraFeatureKey.FRONT_CAMERA_RECORDING_DEFAULT_RESOLUTION)));
    }

    /**
     * getFrontPictureSize is given the front recording resolution id, so this default changes
     * whenever that recording key's configured string changes.
     */
    private static int defaultValue340() {
        return CameraResolution.getFrontPictureSize(Resolution.getId(ConfigHolder.getStringValue(CameraFeatureKey.FRONT_CAMERA_RECORDING_DEFAULT_RESOLUTION)));
    }

    private static int defaultValue341() {
        return Resolution.getId(ConfigHolder.getStringValue(CameraFeatureKey.FRONT_CAMERA_PICTURE_DEFAULT_RESOLUTION));
    }

    private static int defaultValue342() {
        return 0;
    }

    private static int defaultValue343() {
        return 0;
    }

    private static int defaultValue344() {
        return 0;
    }

    private static int defaultValue345() {
        return 0;
    }

    private static int defaultValue346() {
        return 0;
    }

    private static int defaultValue347() {
        return 8;
    }

    private static int defaultValue348() {
        return 0;
    }

    private static int defaultValue349() {
        return 0;
    }

    private static int defaultValue350() {
        return 0;
    }

    private static int defaultValue351() {
        return -2;
    }

    private static int defaultValue352() {
        return 0;
    }

    private static int defaultValue353() {
        return 0;
    }

    private static int defaultValue354() {
        return 55;
    }

    private static int defaultValue355() {
        return 0;
    }

    private static int defaultValue356() {
        return 0;
    }

    private static int defaultValue357() {
        return 0;
    }

    private static int defaultValue358() {
        return 0;
    }

    private static int defaultValue359() {
        return 0;
    }

    private static int defaultValue360() {
        return 0;
    }

    private static int defaultValue361() {
        return 0;
    }

    private static int defaultValue362() {
        return 0;
    }

    private static int defaultValue363() {
        return 0;
    }

    private static int defaultValue364() {
        return 0;
    }

    private static int defaultValue365() {
        return 0;
    }

    private static int defaultValue366() {
        return -2;
    }

    private static int defaultValue367() {
        return 0;
    }

    private static int defaultValue368() {
        return 0;
    }

    private static int defaultValue369() {
        return 55;
    }

    private static int defaultValue370() {
        return 0;
    }

    private static int defaultValue371() {
        return 0;
    }

    private static int defaultValue372() {
        return 0;
    }

    private static int defaultValue373() {
        return 0;
    }

    private static int defaultValue374() {
        return 0;
    }

    private static int defaultValue375() {
        return 0;
    }

    private static int defaultValue376() {
        return 0;
    }

    private static int defaultValue377() {
        return 0;
    }

    private static int defaultValue378() {
        return 0;
    }

    private static int defaultValue379() {
        return 0;
    }

    private static int defaultValue380() {
        return 0;
    }

    private static int defaultValue381() {
        return 0;
    }

    private static int defaultValue382() {
        return 10;
    }

    private static int defaultValue383() {
        return 0;
    }

    /**
     * Returns 1 when either SUPPORT_PHOTO_NIGHT or SUPPORT_FRONT_PHOTO_NIGHT is set, and 0 only
     * when both are clear.
     */
    private static int defaultValue384() {
        return (ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_PHOTO_NIGHT) || ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_FRONT_PHOTO_NIGHT)) ? 1 : 0;
    }

    private static int defaultValue385() {
        return 0;
    }

    private static int defaultValue386() {
        return 0;
    }

    private static int defaultValue387() {
        return 0;
    }

    private static int defaultValue388() {
        return 10;
    }

    private static int defaultValue389() {
        return 0;
    }

    private static int defaultValue390() {
        return 0;
    }

    private static int defaultValue391() {
        return 0;
    }

    private static int defaultValue392() {
        return 0;
    }

    private static int defaultValue393() {
        return 0;
    }

    private static int defaultValue394() {
        return 0;
    }

    private static int defaultValue395() {
        return 0;
    }

    private static int defaultValue396() {
        return 0;
    }

    private static int defaultValue397() {
        return 0;
    }

    /**
     * Reads DEFAULT_SMART_BEAUTY_LEVEL, which is a different key from the DEFAULT_BEAUTY_LEVEL
     * used by defaultValue30 and defaultValue325.
     */
    private static int defaultValue398() {
        return ConfigHolder.getIntValue(CameraConfigKey.DEFAULT_SMART_BEAUTY_LEVEL);
    }

    private static int defaultValue399() {
        return 0;
    }

    private static int defaultValue400() {
        return 0;
    }

    private static int defaultValue401() {
        return 0;
    }

    private static int defaultValue402() {
        return 5;
    }

    private static int defaultValue403() {
        return 5;
    }

    private static int defaultValue404() {
        return 0;
    }

    private static int defaultValue405() {
        return 5;
    }

    private static int defaultValue406() {
        return 5;
    }

    private static int defaultValue407() {
        return 0;
    }

    private static int defaultValue408() {
        return 0;
    }

    private static int defaultValue409() {
        return 0;
    }

    private static int defaultValue410() {
        return 10;
    }

    private static int defaultValue411() {
        return 0;
    }

    private static int defaultValue412() {
        return 0;
    }

    private static int defaultValue413() {
        return 0;
    }

    private static int defaultValue414() {
        return 0;
    }

    private static int defaultValue415() {
        return 0;
    }

    private static int defaultValue416() {
        return 0;
    }

    private static int defaultValue417() {
        return 0;
    }

    private static int defaultValue418() {
        return 1;
    }

    private static int defaultValue419() {
        return 0;
    }

    private static int defaultValue420() {
        return ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_DEFAULT_HEVC) ? 1 : 0;
    }

    private static int defaultValue421() {
        return 0;
    }

    /**
     * defaultValue423 reads the same SUPPORT_HDR_VIDEOS_MENU flag, so both defaults are always
     * equal.
     */
    private static int defaultValue422() {
        return ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_HDR_VIDEOS_MENU) ? 1 : 0;
    }

    private static int defaultValue423() {
        return ConfigHolder.getBooleanValue(CameraFeature.SUPPORT_HDR_VIDEOS_MENU) ? 1 : 0;
    }

    private static int defaultValue424() {
        return 0;
    }

    /**
     * HYPER_LAPSE_NIGHT_AUTO_MODE is routed through throwUnsupportedOperationException instead of
     * returning a number.
     */
    private static int defaultValue425() {
        return throwUnsupportedOperationException(CameraSettings.Key.HYPER_LAPSE_NIGHT_AUTO_MODE);
    }

    /**
     * CALNELIA_DURATION is routed through throwUnsupportedOperationException instead of
     * returning a number.
     */
    private static int defaultValue426() {
        return throwUnsupportedOperationException(CameraSettings.Key.CALNELIA_DURATION);
    }

    private static int defaultValue427() {
        return 120;
    }

    private static int defaultValue428() {
        return 0;
    }

    private static int defaultValue429() {
        return 0;
    }

    private static int defaultValue430() {
        return 0;
    }

    private static int defaultValue431() {
        return 0;
    }

    private static int defaultValue432() {
        return 0;
    }

    private static int defaultValue433() {
        return 1;
    }

    private static int defaultValue434() {
        return 0;
    }

    private static int defaultValue435() {
        return 0;
    }
}
