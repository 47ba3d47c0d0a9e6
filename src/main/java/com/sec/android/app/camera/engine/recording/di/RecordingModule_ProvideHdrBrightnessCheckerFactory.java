/*
 * Wraps the module's HDR brightness checker method as a provider. get reads the camera context
 * from the provider given at creation and passes it, with the module, to the static helper. The
 * helper calls the module and rejects a null result.
 */
package com.sec.android.app.camera.engine.recording.di;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import com.sec.android.app.camera.engine.recording.HdrBrightnessChecker;
import com.sec.android.app.camera.interfaces.CameraContext;

import javax.inject.Provider;

public final class RecordingModule_ProvideHdrBrightnessCheckerFactory implements Factory {
    private final Provider cameraContextProvider;
    private final RecordingModule module;

    public RecordingModule_ProvideHdrBrightnessCheckerFactory(RecordingModule recordingModule, Provider provider) {
        this.module = recordingModule;
        this.cameraContextProvider = provider;
    }

    public static RecordingModule_ProvideHdrBrightnessCheckerFactory create(RecordingModule recordingModule, Provider provider) {
        return new RecordingModule_ProvideHdrBrightnessCheckerFactory(recordingModule, provider);
    }

    /**
     * The module's result goes through checkNotNull, so a null checker ends in a
     * NullPointerException with the message below instead of reaching the injected field.
     */
    public static HdrBrightnessChecker provideHdrBrightnessChecker(RecordingModule recordingModule, CameraContext cameraContext) {
        HdrBrightnessChecker hdrBrightnessChecker = recordingModule.provideHdrBrightnessChecker(cameraContext);
        Preconditions.checkNotNull(hdrBrightnessChecker, "Cannot return null from a non-@Nullable @Provides method");
        return hdrBrightnessChecker;
    }

    @Override
    public HdrBrightnessChecker get() {
        return provideHdrBrightnessChecker(this.module, (CameraContext) this.cameraContextProvider.get());
    }
}
