/*
 * Supplies zoom properties for panorama mode. While capturing, or when the camera does not support
 * angle change, it defers to ShootingModeZoomController. Otherwise it offers a lens-switch UI
 * built from the wide and normal panorama lenses, each keyed by its minimum zoom level.
 */
package com.sec.android.app.camera.shootingmode.panorama;

import app.feature.CameraFeatures;
import app.feature2.CameraFeature;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.ZoomManager;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractShootingModeContract;
import com.sec.android.app.camera.shootingmode.common.zoom.ShootingModeZoomController;

import java.util.ArrayList;
import java.util.EnumSet;

public class PanoramaZoomController extends ShootingModeZoomController {
    private static final String TAG = "PanoramaZoomController";
    /**
     * Cast from the generic presenter, so the constructor throws ClassCastException for any other
     * presenter type.
     */
    private final PanoramaPresenter mPresenter;

    public PanoramaZoomController(CameraContext cameraContext, AbstractShootingModeContract.Presenter presenter) {
        super(cameraContext, true, 5);

        mPresenter = (PanoramaPresenter) presenter;
    }

    /**
     * Wide is valid only when the feature reports a back wide camera, normal is always valid, and
     * every other lens is rejected.
     */
    private boolean checkValidZoomLens(CommandId lens) {
        switch (lens) {
            case BACK_CAMERA_PANORAMA_LENS_TYPE_WIDE:
                return CameraFeatures.sInstance.isEnabled(CameraFeature.SUPPORT_BACK_WIDE_CAMERA);
            case BACK_CAMERA_PANORAMA_LENS_TYPE_NORMAL:
                return true;
        }
        return false;
    }

    private int getMinZoomValue(CommandId lens) {
        switch (lens) {
            case BACK_CAMERA_PANORAMA_LENS_TYPE_WIDE:
                return getMinZoomLevel(CommandId.BACK_CAMERA_PANORAMA_LENS_TYPE_WIDE);
            case BACK_CAMERA_PANORAMA_LENS_TYPE_NORMAL:
                return getMinZoomLevel(CommandId.BACK_CAMERA_PANORAMA_LENS_TYPE_NORMAL);
        }
        // The helper never reaches this fallback, since checkValidZoomLens admits only the two
        // lenses above.
        return 1000;
    }

    @Override
    public void refreshZoomProperty() {
        if (mPresenter.isCapturing()) {
            super.refreshZoomProperty();
        } else {
            CommandId angleChanger = null;
            if (mCameraContext.isAngleChangeSupported()) {
                angleChanger = CommandId.BACK_CAMERA_PANORAMA_LENS_TYPE_WIDE;
            }

            if (angleChanger != null) {
                refreshZoomProperty(ZoomManager.ZoomCategory.LENS, EnumSet.of(ZoomManager.ZoomSupportUi.LENS),
                        angleChanger, CommandId.BACK_CAMERA_PANORAMA_LENS_TYPE_NORMAL);
            } else {
                super.refreshZoomProperty();
            }
        }
    }

    /**
     * Collects each valid lens with its minimum zoom level, skipping nulls and any lens whose
     * level an earlier lens already claimed. Example: if wide and normal report the same level,
     * only wide, which is listed first, is added. The holder then goes to the base refresh with
     * the NORMAL position type.
     */
    private void refreshZoomProperty(ZoomManager.ZoomCategory category, EnumSet<ZoomManager.ZoomSupportUi> array, CommandId... lensList) {
        ZoomManager.ZoomLensDataHolder info = getZoomManager().createLensDataHolder();
        ArrayList<Integer> alreadyChecked = new ArrayList<>();
        for (CommandId lens : lensList) {
            if (lens != null && checkValidZoomLens(lens)) {
                int cur = getMinZoomValue(lens);
                if (!alreadyChecked.contains(cur)) {
                    info.add(lens, cur);
                    alreadyChecked.add(cur);
                }
            }
        }
        refreshZoomProperty(category, array, ZoomManager.ZoomPositionType.NORMAL, info, this);
    }
}
