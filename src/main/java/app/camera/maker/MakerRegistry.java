/*
 * Chooses and builds the maker for a shooting mode. A static table maps each supported mode ID to
 * a MakerSelector. getMakerClass switches on the selector's id and, for several selectors, reads
 * the current camera settings or feature flags to pick among maker classes. createMaker then looks
 * up the camera's capability and passes the class, application context, handler and capability to
 * MakerFactory. MakerInitTask calls these two methods in that order for each camera.
 */
package app.camera.maker;

import android.content.Context;
import android.os.Handler;

import com.sec.android.app.camera.engine.CommonEngine;

import app.camera.control.PreviewStateListener;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.modes.CameraFrameSource;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.SettingKey;
import app.camera.settings2.CameraSettings;
import app.camera2.DeviceUtils;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.maker.MakerFactory;

import java.util.HashMap;
import com.sec.android.app.camera.Camera;

/**
 * Maps a shooting mode ID to its maker class and creates makers through MakerFactory.
 */
public abstract class MakerRegistry {

    /**
     * The casts require that the session is a CommonEngine whose camera context is a Camera, and
     * that the frame source is a CamDeviceManager. Any other implementation throws
     * ClassCastException.
     */
    public static MakerInterface createMaker(Class makerClass, CameraFrameSource camDeviceManager, PreviewStateListener cameraSession, Handler handler, CameraId cameraId) {
        Context applicationContext = ((Camera) ((CommonEngine) cameraSession).getCameraContext()).getApplicationContext();
        CamCapability camCapability;
        CamDeviceManager safeManager = (CamDeviceManager) camDeviceManager;
        // The capability store is read while holding the device manager's monitor. Capabilities
        // are looked up by the device ID written as a decimal string.
        synchronized (safeManager) {
            camCapability = safeManager.capabilityStore.getCapability(String.valueOf(CameraId.getDeviceId(cameraId)));
        }
        MakerInterface maker = MakerFactory.create(
                makerClass,
                new MakerFactory.Configuration(
                        applicationContext, handler,
                        camCapability));
        // A null result from the factory becomes IllegalArgumentException, so callers always
        // receive a non-null maker.
        if (maker != null) {
            return maker;
        }
        throw new IllegalArgumentException("Invalid shootingMode ID : ");
    }

    /**
     * Returns the maker class for the given shooting mode. Where a mode has several
     * makers, the current camera settings decide which one is used.
     *
     * @param shootingModeId The identifier of the shooting mode.
     * @return The maker class for the mode.
     * @throws IllegalArgumentException If no entry exists for the provided mode.
     */
    public static Class getMakerClass(int shootingModeId, PreviewStateListener cameraSession) {
        Class makerClass;

        // Mode IDs are sparse, for example 0, 1, 3 and 5. Any ID not in the table throws before
        // settings are read.
        MakerSelector entry = (MakerSelector) makerByMode.get(shootingModeId);
        if (entry == null) throw new IllegalArgumentException("Invalid shootingMode ID : " + shootingModeId);

        // The selector id, not the mode ID, drives the switch. For example, mode 3 maps to
        // selector 2 and so to MAKER_PRO_PHOTO.
        switch (entry.id) {
            // Checks run in order: facing, stereo photo, detail enhancer, then resolution and
            // portrait effect. The first match wins. For example, a rear camera with STEREO_PHOTO
            // 0, DETAIL_ENHANCER_MODE 0, a resolution that is not mid-high and
            // PORTRAIT_EFFECT_IN_PHOTO 1 gets MAKER_REAR_AUTO_PORTRAIT_PHOTO.
            case 0 -> {
                CameraSettings session = ((Camera) ((CommonEngine) cameraSession).getCameraContext()).cameraSettings2;
                int facingDirection = session.getFacing();
                // Facing value 1 takes the front branch. Any other value takes the rear branch.
                if (facingDirection == 1) {
                    int frontAutoPortrait = session.getEffectiveValue(SettingKey.PORTRAIT_EFFECT_IN_PHOTO);
                    makerClass = frontAutoPortrait == 1 ? MakerFactory.MAKER_FRONT_AUTO_PORTRAIT_PHOTO : MakerFactory.MAKER_BEAUTY_PHOTO;
                } else {
                    int stereoPhoto = session.getEffectiveValue(SettingKey.STEREO_PHOTO);
                    if (stereoPhoto == 1) {
                        makerClass = MakerFactory.MAKER_STEREO_PHOTO;
                    } else {
                        int photoAiHighres = session.getEffectiveValue(SettingKey.DETAIL_ENHANCER_MODE);
                        if (photoAiHighres == 1) {
                            makerClass = MakerFactory.MAKER_AI_HIGHRES_PHOTO;
                        } else {
                            int cameraResolution = session.getEffectiveValue(SettingKey.CAMERA_RESOLUTION);
                            // Mid-high resolution swaps in the MID_HIGHRES variants. The portrait
                            // effect setting still chooses between the portrait and non-portrait
                            // maker.
                            if (DeviceUtils.isMidHighResolution(cameraResolution)) {
                                int autoPortrait = session.getEffectiveValue(SettingKey.PORTRAIT_EFFECT_IN_PHOTO);
                                makerClass = autoPortrait == 1 ? MakerFactory.MAKER_MID_HIGHRES_AUTO_PORTRAIT_PHOTO : MakerFactory.MAKER_MID_HIGHRES_PHOTO;
                            } else {
                                int autoPortrait = session.getEffectiveValue(SettingKey.PORTRAIT_EFFECT_IN_PHOTO);
                                makerClass = autoPortrait == 1 ? MakerFactory.MAKER_REAR_AUTO_PORTRAIT_PHOTO : MakerFactory.MAKER_AUTO_BEAUTY_PHOTO;
                            }
                        }
                    }
                }
            }
            // Selector 1 (mode 39) and selector 20 (mode 33) both give MAKER_MULTI_VIEW_VIDEO.
            case 1 -> makerClass = MakerFactory.MAKER_MULTI_VIEW_VIDEO;
            case 2 -> makerClass = MakerFactory.MAKER_PRO_PHOTO;
            case 3 -> makerClass = MakerFactory.MAKER_DUAL_RECORDING_VIDEO;
            // Selector 4 (mode 45) depends only on facing: facing 1 gives the beauty maker, any
            // other facing gives auto beauty.
            case 4 -> {
                int frontFacing = ((Camera) ((CommonEngine) cameraSession).getCameraContext()).cameraSettings2.getFacing();
                makerClass = frontFacing == 1 ? MakerFactory.MAKER_BEAUTY_PHOTO : MakerFactory.MAKER_AUTO_BEAUTY_PHOTO;
            }
            // Only PANORAMA_TYPE 1 selects the dual panorama maker. Every other value selects the
            // plain panorama maker.
            case 5 -> {
                int panoramaType = ((Camera) ((CommonEngine) cameraSession).getCameraContext()).cameraSettings2.getEffectiveValue(
                        SettingKey.PANORAMA_TYPE);
                makerClass = panoramaType == 1 ? MakerFactory.MAKER_DUAL_PANORAMA_PHOTO : MakerFactory.MAKER_PANORAMA_PHOTO;
            }
            case 6 -> makerClass = MakerFactory.MAKER_SALIENCY_FOOD_PHOTO;
            case 7 -> {
                // Without the portrait seamless zoom feature, mode 28 always uses the dual bokeh
                // maker, whatever the resolution.
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_PORTRAIT_SEAMLESS_ZOOM)) {
                    int cameraResolution = ((Camera) ((CommonEngine) cameraSession).getCameraContext()).cameraSettings2.getEffectiveValue(SettingKey.CAMERA_RESOLUTION);
                    makerClass = DeviceUtils.isMidHighResolution(cameraResolution)
                            ? MakerFactory.MAKER_MID_HIGHRES_PORTRAIT_ZOOM_PHOTO
                            : MakerFactory.MAKER_PORTRAIT_ZOOM_PHOTO;
                } else {
                    makerClass = MakerFactory.MAKER_DUAL_BOKEH_PHOTO;
                }
            }
            case 8 -> makerClass = MakerFactory.MAKER_SINGLE_BOKEH_PHOTO;
            case 9 -> makerClass = MakerFactory.MAKER_SUPER_NIGHT_PHOTO;
            // Selectors 10 and 12 (modes 43 and 37) share MAKER_ST_VIDEO.
            case 10, 12 ->
                    makerClass = MakerFactory.MAKER_ST_VIDEO;
            case 11 -> makerClass = MakerFactory.MAKER_MIRROR_PHOTO;
            case 13 -> makerClass = MakerFactory.MAKER_QR_PHOTO;
            case 14 ->
                    makerClass = MakerFactory.MAKER_VISION_AI_PHOTO;
            // For mode 1 the order is: dual recording setting, then video setting override, then
            // stereo capture support with STEREO_VIDEO. For example, DUAL_RECORDING_IN_VIDEO_MODE
            // 0, no override and STEREO_VIDEO 1 on a device with stereo capture gives
            // MAKER_STEREO_VIDEO.
            case 15 -> {
                int braraTix = ((Camera) ((CommonEngine) cameraSession).getCameraContext()).cameraSettings2.getEffectiveValue(SettingKey.DUAL_RECORDING_IN_VIDEO_MODE);
                // Any non-zero dual recording value selects the dual recording maker, so only 0
                // goes on to the later checks.
                if (braraTix != 0) {
                    makerClass = MakerFactory.MAKER_DUAL_RECORDING_VIDEO;
                } else if (((Camera) ((CommonEngine) cameraSession).getCameraContext()).cameraSettings2.isVideoSettingOverridden()) {
                    makerClass = MakerFactory.MAKER_QUICK_TAKE_VIDEO;
                } else {
                    if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_STEREO_CAPTURE)) {
                        int stereoVideo = ((Camera) ((CommonEngine) cameraSession).getCameraContext()).cameraSettings2.getEffectiveValue(SettingKey.STEREO_VIDEO);
                        makerClass = (stereoVideo == 1) ? MakerFactory.MAKER_STEREO_VIDEO : MakerFactory.MAKER_VIDEO;
                    } else
                        makerClass = MakerFactory.MAKER_VIDEO;
                }
            }
            case 16 ->
                    makerClass = MakerFactory.MAKER_SLOW_MOTION_VIDEO;
            case 17 ->
                    makerClass = MakerFactory.MAKER_HYPER_MOTION_VIDEO;
            case 18 -> makerClass = MakerFactory.MAKER_SUPER_SLOW_MOTION_VIDEO;
            case 19 -> makerClass = MakerFactory.MAKER_BOKEH_VIDEO;
            case 20 -> makerClass = MakerFactory.MAKER_MULTI_VIEW_VIDEO;
            // Reached by selector 21 (mode 36). The camcorder resolution setting is turned into a
            // Resolution, and a slow motion resolution selects the pro slow motion maker.
            default -> {
                Resolution videoResolution = Resolution.getResolution(((Camera) ((CommonEngine) cameraSession).getCameraContext()).cameraSettings2.getEffectiveValue(SettingKey.CAMCORDER_RESOLUTION));
                makerClass = DeviceUtils.isSlowMotionResolution(videoResolution)
                        ? MakerFactory.MAKER_PRO_SLOW_MOTION_VIDEO : MakerFactory.MAKER_PRO_VIDEO;
            }
        }

        return makerClass;
    }

    /**
     * Keys are Integer mode IDs and values are MakerSelector objects, which getMakerClass casts
     * back. The table is filled once in the static block when the class loads and holds 22 modes.
     */
    public static final HashMap makerByMode;            // shooting mode ID to maker selector mapping

    static {
        makerByMode = new HashMap<>();

        // Each put pairs a shooting mode ID with a selector id. Selectors 0 to 21 each appear once
        // here.
        makerByMode.put(0, new MakerSelector(0));
        makerByMode.put(3, new MakerSelector(2));
        makerByMode.put(5, new MakerSelector(5));
        makerByMode.put(13, new MakerSelector(6));
        makerByMode.put(28, new MakerSelector(7));
        makerByMode.put(30, new MakerSelector(8));
        makerByMode.put(18, new MakerSelector(9));
        makerByMode.put(43, new MakerSelector(10));
        makerByMode.put(37, new MakerSelector(12));
        makerByMode.put(40, new MakerSelector(13));
        makerByMode.put(46, new MakerSelector(11));
        makerByMode.put(47, new MakerSelector(14));
        makerByMode.put(1, new MakerSelector(15));
        makerByMode.put(11, new MakerSelector(16));
        makerByMode.put(12, new MakerSelector(17));
        makerByMode.put(29, new MakerSelector(18));
        makerByMode.put(32, new MakerSelector(19));
        makerByMode.put(33, new MakerSelector(20));
        makerByMode.put(36, new MakerSelector(21));
        makerByMode.put(39, new MakerSelector(1));
        makerByMode.put(42, new MakerSelector(3));
        makerByMode.put(45, new MakerSelector(4));
    }
}
