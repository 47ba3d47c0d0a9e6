/*
 * Satisfies the shooting mode layer presenter contract with no behavior: the constructor ignores
 * its context, engine and view, and start, stop and clear do nothing.
 */
package com.sec.android.app.camera.layer.shootingmode;

import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.CameraContext;

public class ShootingModeLayerPresenter implements ShootingModeLayerContract.Presenter {
    public ShootingModeLayerPresenter(CameraContext cameraContext, Engine engine, ShootingModeLayerContract.View view) {

    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void clear() {

    }
}
