/*
 * Creates the quick setting controller for a shooting mode id by looking up its builder in a
 * static map that is filled once, when the class initializes.
 */
package com.sec.android.app.camera.shootingmode;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractShootingModeContract;
import com.sec.android.app.camera.shootingmode.common.quicksetting.QuickSettingController;

import java.util.HashMap;
import java.util.Objects;

public class ShootingModeQuickSettingControllerFactory {
    private static final HashMap<Integer, Builder> mShootingModeQuickSettingControllerBuilderMap = new ShootingModeQuickSettingControllerBuilderMap();

    @FunctionalInterface
    public interface Builder {
        /**
         * Receives the context and presenter passed on unchanged from the factory method.
         */
        QuickSettingController build(CameraContext cameraContext, AbstractShootingModeContract.Presenter presenter);
    }

    public static QuickSettingController createShootingModeQuickSettingController(CameraContext cameraContext, int shootingMode, AbstractShootingModeContract.Presenter presenter) {
        Builder builder = mShootingModeQuickSettingControllerBuilderMap.get(Integer.valueOf(shootingMode));
        // An id with no registered builder fails here with NullPointerException rather than
        // returning null.
        Objects.requireNonNull(builder);
        return builder.build(cameraContext, presenter);
    }
}
