/*
 * Supplies the recording objects. Each method builds one dependency from the camera context, the
 * engine or both, and the matching factory calls it to produce what the component injects.
 */
package com.sec.android.app.camera.engine.recording.di;

import android.content.Context;
import android.os.storage.StorageManager;

import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.recording.HdrBrightnessChecker;
import com.sec.android.app.camera.engine.recording.SuperSlowMotionRecordingManager;
import com.sec.android.app.camera.engine.recording.VideoAutoFramingManager;
import com.sec.android.app.camera.engine.recording.interfaces.RecordingSessionManager;
import com.sec.android.app.camera.engine.recording.session.RecordingSessionManagerImpl;
import com.sec.android.app.camera.interfaces.CameraContext;

public class RecordingModule {
    @RecordingScope
    public HdrBrightnessChecker provideHdrBrightnessChecker(CameraContext cameraContext) {
        return new HdrBrightnessChecker(cameraContext);
    }

    @RecordingScope
    public RecordingSessionManager provideRecordingSessionManager(InternalEngine internalEngine, CameraContext cameraContext) {
        return new RecordingSessionManagerImpl(internalEngine, cameraContext);
    }

    @RecordingScope
    public StorageManager provideStorageManager(CameraContext cameraContext) {
        // The storage service is looked up through the application context, not the camera context
        // itself. The cast expects a StorageManager back, and the factory's null check rejects a
        // null result.
        return (StorageManager) cameraContext.getApplicationContext().getSystemService(Context.STORAGE_SERVICE);
    }

    @RecordingScope
    public SuperSlowMotionRecordingManager provideSuperSlowMotionRecordingManager(InternalEngine internalEngine) {
        return new SuperSlowMotionRecordingManager(internalEngine);
    }

    @RecordingScope
    public VideoAutoFramingManager provideVideoAutoFramingManager(InternalEngine internalEngine) {
        return new VideoAutoFramingManager(internalEngine);
    }
}
