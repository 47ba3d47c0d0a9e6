/*
 * Builds the zoom lens list for the HYPER_LAPSE feature type and hands it to the shared handling
 * in ShootingModeZoomController. refreshZoomProperty ends in one of three ways. It can defer to
 * the superclass. It can publish a fixed lens list gated by feature flags and settings. Or, when
 * astrography is supported and the effective recording motion speed is 101, it publishes only the
 * lenses for which hasZoomLens reports support. hasZoomLens reads effective values from the
 * settings store and per-lens control capabilities from camera sessions reached through
 * zoomSource. The night-and-busy test through settings2 and isTaskBusy is shared by isX3Supported
 * and refreshZoomProperty.
 */
package app.calnelia;

import app.camera.settings.CameraCommand;
import app.camera.settings.CameraFeatureType;
import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.settings.ContextProvider;
import app.camera.settings.SettingKey;
import app.camera.settings.ZoomControlType;
import app.camera.settings2.CameraCore;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.store.SettingsStore;
import app.recording4.AbstractShootingModePresenter;
import app.camera.maker.CameraCapabilities;
import camera.lens.ZoomInfo;
import camera.zoom.ShootingModeZoomController;

import com.samsung.android.camera.core2.local.capability.ControlCapability;
import com.samsung.android.camera.core2.local.capability.ControlCapabilityType;
import com.sec.android.app.camera.Camera;

import java.util.EnumSet;

/**
 * Lens list for calnelia zoom. Which lenses are offered depends on seamless zoom support, the
 * night calnelia busy state, and whether the recording motion speed is 101.
 */
public final class CalneLiaZoomMode extends ShootingModeZoomController {
    /**
     * Typed view of the presenter passed to the constructor; here only isNightCalneLia is called
     * on it, by isX3Supported and refreshZoomProperty.
     */
    public final CalneLiaPresenter settings2;

    /**
     * The presenter is cast at once, so anything other than a CalneLiaPresenter fails here with
     * ClassCastException instead of at a later zoom call.
     */
    public CalneLiaZoomMode(ContextProvider contextProvider, AbstractShootingModePresenter abstractShootingModePresenter) {
        super(contextProvider, 12);
        settings2 = (CalneLiaPresenter) abstractShootingModePresenter;
    }

    /**
     * Decides whether one back lens is offered in the speed-101 path of refreshZoomProperty. x2
     * needs CROP_ZOOM_X2 or ZOOM_X2 at 1. Tele and wide need their feature flag plus a 101 entry
     * in that lens's motion speed modes. Second tele needs its flag, SUPER_VIDEO_STABILIZATION at
     * 0 and a max zoom level reaching the second-tele level. Any other command,
     * BACK_CAMERA_ZOOM_NORMAL included, yields false.
     */
    public final boolean hasZoomLens(CameraCommand camera2) {
        switch (camera2) {
            case BACK_CAMERA_ZOOM_NORMAL_X2:
                // Unlike the fixed list in refreshZoomProperty, this x2 check does not require
                // SUPER_VIDEO_STABILIZATION to be 0, so the speed-101 path can offer x2 with
                // stabilization on.
                return ((SettingsStore) settings).getEffectiveValue(SettingKey.CROP_ZOOM_X2) == 1 || ((SettingsStore) settings).getEffectiveValue(SettingKey.ZOOM_X2) == 1;
            case BACK_CAMERA_ZOOM_TELE:
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_TELE_CAMERA)) {
                    // If zoomSource is not a CameraCore or the BACK_TELE session is not a
                    // CameraCapabilities, these casts throw ClassCastException at run time.
                    ControlCapability capability = ((CameraCapabilities) ((CameraCore) zoomSource).getCameraSession(CameraId.BACK_TELE)).capabilities.controlCapability;
                    int[] modes = capability.getIntArray(ControlCapabilityType.RECORDING_MOTION_SPEED_AVAILABLE_MODES);
                    // Only the first entry of each pair is checked
                    for (int i = 0; i < modes.length - 1; i += 2) {
                        // The bound modes.length - 1 means a trailing odd entry is never read:
                        // with {101} the body never runs and the result is false, while {5, 0,
                        // 101, 0} returns true at i = 2.
                        if (modes[i] == 101) {
                            return true;
                        }
                    }
                    // Also reached for an empty array, since the loop condition fails at once.
                    return false;
                }
                // Without the tele feature flag no session or capability is queried.
                return false;
            case BACK_CAMERA_ZOOM_SECOND_TELE:
                // A CameraCore whose max zoom level is below getSecondTeleZoomLevel() never gets
                // second tele, even with the feature flag set.
                return FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_SECOND_TELE_CAMERA)
                        && ((SettingsStore) settings).getEffectiveValue(SettingKey.SUPER_VIDEO_STABILIZATION) == 0
                        && ((CameraCore) zoomSource).getMaxZoomLevel() >= ShootingModeZoomController.getSecondTeleZoomLevel();
            case BACK_CAMERA_ZOOM_WIDE:
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_WIDE_CAMERA)) {
                    // Same pair scan as the tele case, but against the BACK_WIDE session's
                    // capability.
                    ControlCapability capability = ((CameraCapabilities) ((CameraCore) zoomSource).getCameraSession(CameraId.BACK_WIDE)).capabilities.controlCapability;
                    int[] modes = capability.getIntArray(ControlCapabilityType.RECORDING_MOTION_SPEED_AVAILABLE_MODES);
                    // Only the first entry of each pair is checked
                    for (int i = 0; i < modes.length - 1; i += 2) {
                        if (modes[i] == 101) {
                            return true;
                        }
                    }
                    return false;
                }
                return false;
            default:
                return false;
        }
    }

    /**
     * False whenever the seamless zoom flag is off; with it on, only a busy night mode turns it
     * off, e.g. flag on, night, busy gives true && (false || false) = false.
     */
    @Override
    public final boolean isX3Supported() {
        // Night calnelia loses x3 only while a task is busy. Other calnelia modes follow the
        // feature flag alone.
        return FeatureChecker.getBoolean(CameraFeature.SUPPORT_HYPER_LAPSE_SEAMLESS_ZOOM)
                && (!settings2.isNightCalneLia() || !isTaskBusy());
    }

    @Override
    public final void refreshZoomProperty() {
        // With seamless zoom unsupported the superclass decides everything and no lens list is
        // built here.
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_HYPER_LAPSE_SEAMLESS_ZOOM)) {
            super.refreshZoomProperty();
            return;
        }
        // Facing value 1 always goes to the superclass; the lens lists below are only built for
        // other facings.
        if (((Camera) camera).cameraSettings.getCameraFacing() == 1) {
            super.refreshZoomProperty();
        } else {
            // Checked before either lens list so a busy night mode keeps superclass behavior,
            // matching isX3Supported returning false in the same state.
            if (settings2.isNightCalneLia() && isTaskBusy()) {
                super.refreshZoomProperty();
                return;
            }
            // Taken unless both the astrography flag is on and the effective motion speed is
            // exactly 101; speed 100 with the flag on still lands here.
            if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_HYPER_LAPSE_ASTROGRAPHY)
                    || ((SettingsStore) settings).getEffectiveValue(SettingKey.RECORDING_MOTION_SPEED) != 101) {
                ZoomInfo zoomInfo = getZoomManager2().createZoomInfo();
                // Wide and normal are always added in this path, with no wide feature flag or
                // capability check.
                zoomInfo.add(getDefaultZoomValue(), CameraCommand.BACK_CAMERA_ZOOM_WIDE);
                zoomInfo.add(1000, CameraCommand.BACK_CAMERA_ZOOM_NORMAL);
                // Any stabilization value other than 0 leaves the list with only wide and normal.
                if (((SettingsStore) settings).getEffectiveValue(SettingKey.SUPER_VIDEO_STABILIZATION) == 0) {
                    if (((SettingsStore) settings).getEffectiveValue(SettingKey.CROP_ZOOM_X2) == 1 || ((SettingsStore) settings).getEffectiveValue(SettingKey.ZOOM_X2) == 1) {
                        zoomInfo.add(2000, CameraCommand.BACK_CAMERA_ZOOM_NORMAL_X2);
                    }
                    if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_TELE_CAMERA)) {
                        zoomInfo.add(ShootingModeZoomController.getTeleZoomLevel(), CameraCommand.BACK_CAMERA_ZOOM_TELE);
                    }
                    if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_SECOND_TELE_CAMERA) && ((CameraCore) zoomSource).getMaxZoomLevel() >= ShootingModeZoomController.getSecondTeleZoomLevel()) {
                        zoomInfo.add(ShootingModeZoomController.getSecondTeleZoomLevel(), CameraCommand.BACK_CAMERA_ZOOM_SECOND_TELE);
                    }
                }
                // Publishes the list with lens control only; the return keeps the speed-101 path
                // below from also running.
                handleRefreshZoomProperty(CameraFeatureType.HYPER_LAPSE, EnumSet.of(ZoomControlType.LENS), zoomInfo, this);
                return;
            }

            // Speed-101 path: hasZoomLens is asked once per lens, and the results serve both the
            // any-lens test and the list building.
            boolean hasWide = hasZoomLens(CameraCommand.BACK_CAMERA_ZOOM_WIDE);
            boolean hasNormalX2 = hasZoomLens(CameraCommand.BACK_CAMERA_ZOOM_NORMAL_X2);
            boolean hasTele = hasZoomLens(CameraCommand.BACK_CAMERA_ZOOM_TELE);
            boolean hasSecondTele = hasZoomLens(CameraCommand.BACK_CAMERA_ZOOM_SECOND_TELE);
            // isNormalX3Zoom alone is enough to build a list; then it holds only the normal entry
            // at 1000, since no x3 entry is added here.
            if (hasWide || hasTele || hasSecondTele || hasNormalX2 || isNormalX3Zoom()) {
                ZoomInfo zoomInfo = getZoomManager2().createZoomInfo();
                if (hasWide) {
                    // Here wide depends on the BACK_WIDE capability having a 101 entry, unlike the
                    // fixed list above.
                    zoomInfo.add(getDefaultZoomValue(), CameraCommand.BACK_CAMERA_ZOOM_WIDE);
                }
                zoomInfo.add(1000, CameraCommand.BACK_CAMERA_ZOOM_NORMAL);
                if (hasNormalX2) {
                    zoomInfo.add(2000, CameraCommand.BACK_CAMERA_ZOOM_NORMAL_X2);
                }
                if (hasTele) {
                    zoomInfo.add(ShootingModeZoomController.getTeleZoomLevel(), CameraCommand.BACK_CAMERA_ZOOM_TELE);
                }
                if (hasSecondTele) {
                    zoomInfo.add(ShootingModeZoomController.getSecondTeleZoomLevel(), CameraCommand.BACK_CAMERA_ZOOM_SECOND_TELE);
                }

                handleRefreshZoomProperty(CameraFeatureType.HYPER_LAPSE, EnumSet.of(ZoomControlType.LENS), zoomInfo, this);
                return;
            }
            // No lens qualified and the normal x3 check failed, so the superclass builds the zoom
            // property.
            super.refreshZoomProperty();
        }
    }
}
