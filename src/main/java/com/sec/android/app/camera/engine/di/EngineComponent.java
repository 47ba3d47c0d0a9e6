/*
 * Declares the injection entry point: a builder taking a CameraContext and a CommonEngine, and
 * inject, which fills that engine's fields.
 */
package com.sec.android.app.camera.engine.di;

import com.sec.android.app.camera.engine.CommonEngine;
import com.sec.android.app.camera.interfaces.CameraContext;

@EngineScope
public interface EngineComponent {
    void inject(CommonEngine commonEngine);

    interface Builder {
        EngineComponent build();

        Builder cameraContext(CameraContext cameraContext);

        Builder commonEngine(CommonEngine commonEngine);
    }
}
