/*
 * Builds the lens list shown on the zoom control for three shooting modes, chosen by the mode
 * passed to the constructor. Mode 2 uses a panorama-lens list, while mode 1 and any other value
 * use a video-lens list. The constructor casts the presenter to the type its mode expects.
 * refreshZoomProperty then reads that presenter's state and either builds a ZoomInfo for
 * handleRefreshZoomProperty or defers to the inherited refreshZoomProperty. The mode field ties
 * the constructor and the method together, so their two switches must keep matching cases.
 */
package app.camera.elrevio;

import app.camera.settings.CameraCommand;
import app.camera.settings.CameraFeatureType;
import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.settings.ContextProvider;
import app.camera.settings.SettingKey;
import app.camera.settings.ZoomControlType;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import lens.ZoomInfo;
import com.sec.android.app.camera.shootingmode.panorama.PanoramaManager;
import app.panorama.PanoramaPresenter2;
import app.recording4.AbstractShootingModePresenter;
import app.camera.settings2.CameraSettings;
import camera.zoom.ShootingModeZoomController;

import com.sec.android.app.camera.Camera;

import java.util.ArrayList;
import java.util.EnumSet;

public final class CameraLensConfigurator extends ShootingModeZoomController {
    /**
     * Holds the presenter after the constructor's cast, so each branch of refreshZoomProperty can
     * cast it back to the same class without failing.
     */
    public final AbstractShootingModePresenter target;
    /**
     * Fixed at construction; it selects both the superclass argument and the branch taken in
     * refreshZoomProperty.
     */
    public final int mode;

    /**
     * Passes 43 for mode 1, 5 for mode 2 and 37 otherwise to the superclass. A presenter of the
     * wrong class for the mode throws ClassCastException here, before refreshZoomProperty can run.
     */
    public CameraLensConfigurator(ContextProvider contextProvider, AbstractShootingModePresenter target, int mode) {
        super(contextProvider, mode == 1 ? 43 : mode == 2 ? 5 : 37);
        this.mode = mode;
        switch (mode) {
            case 2: {
                this.target = (PanoramaPresenter2) target;
                break;
            }
            case 1: {
                this.target = (ElreVioPresenter) target;
                break;
            }
            default: {
                this.target = (ElreVioVideoPresenter) target;
                break;
            }
        }
    }

    @Override
    public final void refreshZoomProperty() {
        CameraCommand lens2Camera;
        // The default branch reads the target that the constructor cast in its default branch.
        // Case 2 reads the panorama target from the constructor's case 2.
        switch (this.mode) {
            default: {
                ElreVioVideoPresenter videoPresenter = (ElreVioVideoPresenter) this.target;
                CameraSettings cameraSettings;
                int camcorderResolution;
                ZoomInfo zoomInfo;
                // The custom list is used only when the multi-camera feature is on, the facing is
                // not 1 and the presenter is idle. Failing any of these falls through to the
                // inherited behaviour in the else.
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SINGLE_TAKE_MULTI_CAMERA) && ((CameraSettings)videoPresenter.settings).getFacing() != 1 && videoPresenter.state == ShutterState.IDLE) {
                    cameraSettings = (CameraSettings) this.settings;
                    // The resolution is read once and reused for both tele checks below.
                    camcorderResolution = cameraSettings.getEffectiveValue(SettingKey.CAMCORDER_RESOLUTION);
                    zoomInfo = this.getZoomManager2().createZoomInfo();
                    // Entries are added in the order wide, normal, normal x2, tele, second tele.
                    // Example: wide supported, ZOOM_X2 = 1, tele flag on but resolution
                    // unsupported gives wide, normal, and normal x2 at 2000.
                    if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_WIDE_CAMERA)) {
                        lens2Camera = CameraCommand.BACK_CAMERA_VIDEO_LENS_TYPE_WIDE;
                        zoomInfo.add(getZoomLevel(lens2Camera), lens2Camera);
                    }
                    // The normal lens is added without any condition, so this list always holds at
                    // least one entry.
                    lens2Camera = CameraCommand.BACK_CAMERA_VIDEO_LENS_TYPE_NORMAL;
                    zoomInfo.add(getZoomLevel(lens2Camera), lens2Camera);
                    // If either x2 setting equals 1, the normal x2 entry is added at the fixed
                    // level 2000.
                    if (cameraSettings.getEffectiveValue(SettingKey.CROP_ZOOM_X2) == 1 || cameraSettings.getEffectiveValue(SettingKey.ZOOM_X2) == 1) {
                        zoomInfo.add(2000, CameraCommand.BACK_CAMERA_VIDEO_LENS_TYPE_NORMAL_X2);
                    }
                    // A tele entry needs both its feature flag and isVideoResolutionSupported for
                    // the current camcorder resolution. Its level comes from the shared static
                    // getter rather than getZoomLevel.
                    if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_TELE_CAMERA) && this.isVideoResolutionSupported(camcorderResolution, CameraId.BACK_TELE)) {
                        zoomInfo.add(ShootingModeZoomController.getTeleZoomLevel(), CameraCommand.BACK_CAMERA_VIDEO_LENS_TYPE_TELE);
                    }
                    if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_SECOND_TELE_CAMERA) && this.isVideoResolutionSupported(camcorderResolution, CameraId.BACK_SECOND_TELE)) {
                        zoomInfo.add(ShootingModeZoomController.getSecondTeleZoomLevel(), CameraCommand.BACK_CAMERA_VIDEO_LENS_TYPE_SECOND_TELE);
                    }
                    // The controller passes itself as the last argument along with the assembled
                    // entries.
                    this.handleRefreshZoomProperty(CameraFeatureType.LENS, java.util.EnumSet.of(ZoomControlType.LENS), zoomInfo, this);
                } else {
                    super.refreshZoomProperty();
                }
                break;
            }
            case 1: {
                ElreVioPresenter elreVioPresenter = (ElreVioPresenter) this.target;
                CameraSettings cameraSettings2;
                int camcorderResolution2;
                ZoomInfo zoomInfo2;
                // Builds the same list as the default branch, but the idle test uses ElreVioState
                // instead of ShutterState. Keeping the two branches in step keeps both modes
                // showing the same lenses.
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SINGLE_TAKE_MULTI_CAMERA) && ((CameraSettings)elreVioPresenter.settings).getFacing() != 1 && elreVioPresenter.state == ElreVioState.IDLE) {
                    cameraSettings2 = (CameraSettings) this.settings;
                    camcorderResolution2 = cameraSettings2.getEffectiveValue(SettingKey.CAMCORDER_RESOLUTION);
                    zoomInfo2 = this.getZoomManager2().createZoomInfo();
                    if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_WIDE_CAMERA)) {
                        lens2Camera = CameraCommand.BACK_CAMERA_VIDEO_LENS_TYPE_WIDE;
                        zoomInfo2.add(getZoomLevel(lens2Camera), lens2Camera);
                    }
                    lens2Camera = CameraCommand.BACK_CAMERA_VIDEO_LENS_TYPE_NORMAL;
                    zoomInfo2.add(getZoomLevel(lens2Camera), lens2Camera);
                    if (cameraSettings2.getEffectiveValue(SettingKey.CROP_ZOOM_X2) == 1 || cameraSettings2.getEffectiveValue(SettingKey.ZOOM_X2) == 1) {
                        zoomInfo2.add(2000, CameraCommand.BACK_CAMERA_VIDEO_LENS_TYPE_NORMAL_X2);
                    }
                    if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_TELE_CAMERA) && this.isVideoResolutionSupported(camcorderResolution2, CameraId.BACK_TELE)) {
                        zoomInfo2.add(ShootingModeZoomController.getTeleZoomLevel(), CameraCommand.BACK_CAMERA_VIDEO_LENS_TYPE_TELE);
                    }
                    if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_SECOND_TELE_CAMERA) && this.isVideoResolutionSupported(camcorderResolution2, CameraId.BACK_SECOND_TELE)) {
                        zoomInfo2.add(ShootingModeZoomController.getSecondTeleZoomLevel(), CameraCommand.BACK_CAMERA_VIDEO_LENS_TYPE_SECOND_TELE);
                    }
                    this.handleRefreshZoomProperty(CameraFeatureType.LENS, java.util.EnumSet.of(ZoomControlType.LENS), zoomInfo2, this);
                } else {
                    super.refreshZoomProperty();
                }
                break;
            }
            case 2: {
                PanoramaPresenter2 panoramaPresenter = (PanoramaPresenter2) this.target;
                // captureState may be null, and null is treated the same as an inactive capture.
                PanoramaManager panoramaManager = panoramaPresenter.captureState;
                // An active capture, or a PANORAMA_TYPE of 1, defers to the superclass. The lens
                // list is rebuilt only while no capture is active and the type is not 1.
                if (panoramaManager != null && panoramaManager.isActive()) {
                    super.refreshZoomProperty();
                } else if (((Camera) this.contextProvider).cameraSettings.getEffectiveValue(SettingKey.PANORAMA_TYPE) == 1) {
                    super.refreshZoomProperty();
                } else {
                    // Without wide-camera support, lens2Camera stays null and the final else
                    // defers to the superclass. The custom panorama list is therefore built only
                    // on devices with a wide lens.
                    if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_WIDE_CAMERA)) {
                        lens2Camera = CameraCommand.BACK_CAMERA_PANORAMA_LENS_TYPE_WIDE;
                    } else {
                        lens2Camera = null;
                    }
                    if (lens2Camera != null) {
                        CameraFeatureType featureType = CameraFeatureType.LENS;
                        EnumSet<ZoomControlType> controlTypes = EnumSet.of(ZoomControlType.LENS);
                        // Wide comes first, so when both lenses share a zoom level the wide entry
                        // is the one kept by the duplicate check below.
                        CameraCommand[] lensTypes = {lens2Camera, CameraCommand.BACK_CAMERA_PANORAMA_LENS_TYPE_NORMAL};
                        ZoomInfo zoomInfo3 = this.getZoomManager2().createZoomInfo();
                        ArrayList<Integer> addedZoomLevels = new ArrayList<>();
                        // Add each supported panorama lens, skipping duplicate zoom levels
                        for (int i = 0; i < 2; i++) {
                            CameraCommand lensType = lensTypes[i];
                            if (lensType != null) {
                                boolean supported;
                                switch (lensType) {
                                    case BACK_CAMERA_PANORAMA_LENS_TYPE_WIDE:
                                        // Reaching this loop already required the wide feature, so
                                        // this check passes whenever it runs.
                                        supported = FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_WIDE_CAMERA);
                                        break;
                                    case BACK_CAMERA_PANORAMA_LENS_TYPE_NORMAL:
                                        supported = true;
                                        break;
                                    default:
                                        supported = false;
                                        break;
                                }
                                if (supported) {
                                    int zoomLevel;
                                    switch (lensType) {
                                        case BACK_CAMERA_PANORAMA_LENS_TYPE_WIDE:
                                            zoomLevel = getZoomLevel(CameraCommand.BACK_CAMERA_PANORAMA_LENS_TYPE_WIDE);
                                            break;
                                        case BACK_CAMERA_PANORAMA_LENS_TYPE_NORMAL:
                                            zoomLevel = getZoomLevel(CameraCommand.BACK_CAMERA_PANORAMA_LENS_TYPE_NORMAL);
                                            break;
                                        default:
                                            zoomLevel = 1000;
                                            break;
                                    }
                                    // Example: if both lenses report level 1000, wide is added,
                                    // normal is then skipped, and the list holds a single entry.
                                    if (!addedZoomLevels.contains(zoomLevel)) {
                                        zoomInfo3.add(zoomLevel, lensType);
                                        addedZoomLevels.add(Integer.valueOf(zoomLevel));
                                    }
                                }
                            }
                        }
                        this.handleRefreshZoomProperty(featureType, controlTypes, zoomInfo3, this);
                    } else {
                        super.refreshZoomProperty();
                    }
                }
                break;
            }
        }
    }
}
