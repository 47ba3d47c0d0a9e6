package app.provider;

import com.sec.android.app.camera.engine.CommonEngine;
import aeaf.ContentData;

import app.capture.CaptureManager;
import app.capture.PictureSaver;
import app.capture.SingleCaptureController;
import app.camera.control.ExposureHolder;
import app.camera.control.PreviewStateListener;
import app.camera.maker.MakerHolder;
import app.camera.modes.CameraFrameSource;
import app.recording2.RecordingManager;
import app.request.RequestQueue;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ViewModelProvider2 implements Factory {
    public final int caseIndex;
    public final Provider providerOne;
    public final Provider providerTwo;
    public final Provider providerThree;
    public final Provider providerFour;
    public final Provider providerFive;

    // Builds the instance selected by the case index from the held providers.
    @Override
    public final Object get() {
        Object requestQueue;
        // Index 0 needs providers of PreviewStateListener, CaptureManager, ExposureHolder,
        // PictureSaver and ContentData. The constructor takes the exposure holder before the
        // capture manager.
        switch (this.caseIndex) {
            case 0: {
                PreviewStateListener previewStateListener = (PreviewStateListener) this.providerOne.get();
                CaptureManager captureManager = (CaptureManager) this.providerTwo.get();
                ExposureHolder exposureHolder = (ExposureHolder) this.providerThree.get();
                PictureSaver pictureSaver = (PictureSaver) this.providerFour.get();
                ContentData imageStyle = (ContentData) this.providerFive.get();
                requestQueue = new SingleCaptureController(previewStateListener, exposureHolder, captureManager, pictureSaver, imageStyle);
                break;
            }
            // Every other index builds a RequestQueue from CommonEngine, CaptureManager,
            // RecordingManager, CameraFrameSource and MakerHolder, so its providers must be wired
            // differently.
            default:
                requestQueue = new RequestQueue((CommonEngine) this.providerOne.get(), (CaptureManager) this.providerTwo.get(), (RecordingManager) this.providerThree.get(), (CameraFrameSource) this.providerFour.get(), (MakerHolder) this.providerFive.get());
                break;
        }
        return requestQueue;
    }

    public ViewModelProvider2(Object obj, Factory first, Provider second, Provider third, Provider fourth, Provider fifth, int i) {
        this.caseIndex = i;
        this.providerOne = first;
        this.providerTwo = second;
        this.providerThree = third;
        this.providerFour = fourth;
        this.providerFive = fifth;
    }
}
