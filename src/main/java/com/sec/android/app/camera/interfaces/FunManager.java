/*
 * Declares fun mode: creating the mode and closing its camera-kit session, starting a processor on
 * a SurfaceTexture and destroying it, adding, applying and preloading lenses, taking a picture
 * from a JPEG buffer with its capture details, and setting the recording Surface.
 */
package com.sec.android.app.camera.interfaces;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.samsung.android.camera.core2.container.PictureDataInfo;
import com.sec.android.app.camera.engine.interfaces.CaptureInfo;
import com.belrorix.camerakit.lenses.LensesComponent;

import java.nio.ByteBuffer;
import java.util.List;

public interface FunManager {
    void createFunMode();

    void closeFunCameraKitSession();

    SurfaceTexture getSurfaceTexture();

    void startFunProcessor(SurfaceTexture surfaceTexture);

    void destroyFunProcessor();

    void addLens();

    void applyLens(LensesComponent.Lens lens);

    void takePicture(ByteBuffer jpeg, PictureDataInfo pictureDataInfo, CaptureInfo captureInfo);

    void preLoadLenses(List<LensesComponent.Lens> lenses);

    void setRecordingSurface(Surface surface);
}
