/*
 * Declares the recording graph. The builder takes a camera context and an engine, and inject fills
 * a RecordingManagerImpl's dependencies from the built component.
 */
package com.sec.android.app.camera.engine.recording.di;

import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.recording.RecordingManagerImpl;
import com.sec.android.app.camera.interfaces.CameraContext;

@RecordingScope
public interface RecordingComponent {

    public interface Builder {

        RecordingComponent build();

        Builder cameraContext(CameraContext cameraContext);

        Builder commonEngine(InternalEngine internalEngine);
    }

    void inject(RecordingManagerImpl recordingManagerImpl);
}
