/*
 * Declares the capture-scoped dependency graph. A Builder receives five engine-side collaborators
 * as bound instances, build() creates the component, and inject() fills the dependencies of an
 * existing CaptureManagerImpl. The providers in CaptureModule draw their constructor arguments
 * from these instances.
 */
package com.sec.android.app.camera.engine.capture.di;

import com.sec.android.app.camera.engine.capture.CaptureManagerImpl;
import com.sec.android.app.camera.engine.core.interfaces.MotionPhotoCallbackManager;
import com.sec.android.app.camera.engine.interfaces.ContentDataUpdater;
import com.sec.android.app.camera.engine.interfaces.InternalAeAfManager;
import com.sec.android.app.camera.engine.interfaces.InternalCaptureManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

@CaptureScope
public interface CaptureComponent {

    /**
     * Each setter returns the Builder, so the five bindings can be chained before a final build().
     */
    public interface Builder {
        Builder aeAfManager(InternalAeAfManager internalAeAfManager);

        CaptureComponent build();

        Builder captureManager(InternalCaptureManager internalCaptureManager);

        Builder contentDataUpdater(ContentDataUpdater contentDataUpdater);

        Builder engine(InternalEngine internalEngine);

        Builder motionPhotoCallbackManager(MotionPhotoCallbackManager motionPhotoCallbackManager);
    }

    /**
     * Populates the injected members of a CaptureManagerImpl that already exists; it does not
     * construct one.
     */
    void inject(CaptureManagerImpl captureManagerImpl);
}
