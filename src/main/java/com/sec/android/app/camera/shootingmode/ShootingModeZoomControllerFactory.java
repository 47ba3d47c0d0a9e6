/*
 * Creates the zoom controller for a shooting mode by looking up its builder in a static table and
 * calling it with the camera context, presenter and view. A mode id without an entry fails instead
 * of getting a fallback controller.
 */
package com.sec.android.app.camera.shootingmode;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractShootingModeContract;
import com.sec.android.app.camera.shootingmode.common.zoom.ShootingModeZoomController;

import java.util.HashMap;
import java.util.Objects;

public class ShootingModeZoomControllerFactory {

    @FunctionalInterface
    public interface Builder {
        ShootingModeZoomController build(CameraContext cameraContext, AbstractShootingModeContract.Presenter shootingModePresenter,
                                         AbstractShootingModeContract.View<AbstractShootingModeContract.Presenter> shootingModeView);
    }

    /**
     * Built once when this class initializes; every lookup shares this one instance.
     */
    private static final HashMap<Integer, Builder> mShootingModeZoomControllerBuilderMap = new ShootingModeZoomControllerFactory$1();

    public static ShootingModeZoomController createShootingModeZoomController(CameraContext cameraContext, int shootingMode,
                                                                             AbstractShootingModeContract.Presenter shootingModePresenter,
                                                                             AbstractShootingModeContract.View<AbstractShootingModeContract.Presenter> shootingModeView) {
        Builder builder = mShootingModeZoomControllerBuilderMap.get(shootingMode);
        // Example: mode 2 has no entry, so get returns null and this throws NullPointerException
        // before any builder runs.
        Objects.requireNonNull(builder);
        return builder.build(cameraContext, shootingModePresenter, shootingModeView);
    }
}
