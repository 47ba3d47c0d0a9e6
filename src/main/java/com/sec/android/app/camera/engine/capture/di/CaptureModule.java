/*
 * Supplies the capture controllers and managers. Each provider is marked @CaptureScope, so one
 * instance is shared per capture component. Providers draw on the engine, capture manager, AE/AF
 * manager, content data updater and motion photo callback manager bound in CaptureComponent.
 * Several also take the PictureProcessor from providePictureProcessor, so that processor is
 * resolved before them. Two providers return interfaces, which binds MotionPhotoManagerImpl and
 * WatermarkManagerImpl as their implementations.
 */
package com.sec.android.app.camera.engine.capture.di;

import com.sec.android.app.camera.engine.capture.AgifCaptureController;
import com.sec.android.app.camera.engine.capture.BurstCaptureController;
import com.sec.android.app.camera.engine.capture.CaptureLoggingController;
import com.sec.android.app.camera.engine.capture.MotionPhotoManagerImpl;
import com.sec.android.app.camera.engine.capture.PictureProcessor;
import com.sec.android.app.camera.engine.capture.ScreenFlashController;
import com.sec.android.app.camera.engine.capture.ShutterTimerManagerImpl;
import com.sec.android.app.camera.engine.capture.SingleCaptureController;
import com.sec.android.app.camera.engine.capture.StitchingCaptureController;
import com.sec.android.app.camera.engine.capture.TransientCaptureController;
import com.sec.android.app.camera.engine.capture.interfaces.MotionPhotoManager;
import com.sec.android.app.camera.engine.capture.interfaces.WatermarkManager;
import com.sec.android.app.camera.engine.capture.watermark.WatermarkManagerImpl;
import com.sec.android.app.camera.engine.core.interfaces.MotionPhotoCallbackManager;
import com.sec.android.app.camera.engine.interfaces.ContentDataUpdater;
import com.sec.android.app.camera.engine.interfaces.InternalAeAfManager;
import com.sec.android.app.camera.engine.interfaces.InternalCaptureManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

public class CaptureModule {
    /**
     * Parameters arrive as engine, capture manager, AE/AF manager, but the constructor takes the
     * AE/AF manager second and the capture manager third, so the arguments are reordered here.
     */
    @CaptureScope
    public AgifCaptureController provideAgifCaptureController(InternalEngine internalEngine, InternalCaptureManager internalCaptureManager, InternalAeAfManager internalAeAfManager, PictureProcessor pictureProcessor) {
        return new AgifCaptureController(internalEngine, internalAeAfManager, internalCaptureManager, pictureProcessor);
    }

    /**
     * The same reordering as the Agif provider: the AE/AF manager goes before the capture manager
     * in the constructor call.
     */
    @CaptureScope
    public BurstCaptureController provideBurstCaptureController(InternalEngine internalEngine, InternalCaptureManager internalCaptureManager, InternalAeAfManager internalAeAfManager, PictureProcessor pictureProcessor) {
        return new BurstCaptureController(internalEngine, internalAeAfManager, internalCaptureManager, pictureProcessor);
    }

    /**
     * Needs only the engine. This instance is the target that CaptureDispatcher uses for its
     * background logging-data update.
     */
    @CaptureScope
    public CaptureLoggingController provideCaptureLoggingController(InternalEngine internalEngine) {
        return new CaptureLoggingController(internalEngine);
    }

    /**
     * Returned as the MotionPhotoManager interface, so consumers depend on the interface while
     * MotionPhotoManagerImpl is the implementation bound here.
     */
    @CaptureScope
    public MotionPhotoManager provideMotionPhotoManager(InternalEngine internalEngine, InternalCaptureManager internalCaptureManager, MotionPhotoCallbackManager motionPhotoCallbackManager) {
        return new MotionPhotoManagerImpl(internalEngine, internalCaptureManager, motionPhotoCallbackManager);
    }

    /**
     * Its result feeds other providers: the Agif, burst, single and stitching providers each take
     * this PictureProcessor, and the scope lets them share one instance.
     */
    @CaptureScope
    public PictureProcessor providePictureProcessor(InternalEngine internalEngine, InternalCaptureManager internalCaptureManager, ContentDataUpdater contentDataUpdater) {
        return new PictureProcessor(internalEngine, internalCaptureManager, contentDataUpdater);
    }

    /**
     * Built from the engine alone, with no capture or AE/AF manager.
     */
    @CaptureScope
    public ScreenFlashController provideScreenFlashController(InternalEngine internalEngine) {
        return new ScreenFlashController(internalEngine);
    }

    /**
     * Again reorders arguments, so that the constructor receives engine, AE/AF manager, capture
     * manager.
     */
    @CaptureScope
    public ShutterTimerManagerImpl provideShutterTimerManagerImpl(InternalEngine internalEngine, InternalCaptureManager internalCaptureManager, InternalAeAfManager internalAeAfManager) {
        return new ShutterTimerManagerImpl(internalEngine, internalAeAfManager, internalCaptureManager);
    }

    /**
     * The only controller given both the PictureProcessor and the ContentDataUpdater. The
     * constructor order is engine, AE/AF manager, capture manager, processor, updater.
     */
    @CaptureScope
    public SingleCaptureController provideSingleCaptureController(InternalEngine internalEngine, InternalCaptureManager internalCaptureManager, InternalAeAfManager internalAeAfManager, PictureProcessor pictureProcessor, ContentDataUpdater contentDataUpdater) {
        return new SingleCaptureController(internalEngine, internalAeAfManager, internalCaptureManager, pictureProcessor, contentDataUpdater);
    }

    /**
     * Follows the same pattern and reordering as the Agif and burst providers.
     */
    @CaptureScope
    public StitchingCaptureController provideStitchingCaptureController(InternalEngine internalEngine, InternalCaptureManager internalCaptureManager, InternalAeAfManager internalAeAfManager, PictureProcessor pictureProcessor) {
        return new StitchingCaptureController(internalEngine, internalAeAfManager, internalCaptureManager, pictureProcessor);
    }

    /**
     * Takes only the engine and the capture manager, passed in the order received, with no AE/AF
     * manager or picture processor.
     */
    @CaptureScope
    public TransientCaptureController provideTransientCaptureController(InternalEngine internalEngine, InternalCaptureManager internalCaptureManager) {
        return new TransientCaptureController(internalEngine, internalCaptureManager);
    }

    /**
     * Reads the camera context from the engine when the manager is provided and hands only that
     * context to WatermarkManagerImpl.
     */
    @CaptureScope
    public WatermarkManager provideWatermarkManager(InternalEngine internalEngine) {
        return new WatermarkManagerImpl(internalEngine.getCameraContext());
    }
}
