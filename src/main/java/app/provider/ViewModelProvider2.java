package app.provider;

import com.sec.android.app.camera.engine.CommonEngine;
import aeaf.ImageStyle;

import app.capture.CaptureManager;
import app.capture.PictureSaver;
import app.capture.SingleCaptureController;
import app.camera.control.ExposureHolder;
import app.camera.control.PreviewStateListener;
import app.camera.maker.MakerHolder;
import app.camera.modes.CameraFrameSource;
import app.recording2.RecordingManager;
import app.request.RequestQueue;

public final class ViewModelProvider2 implements ei.b {
    public final int caseIndex;
    public final ei.c_2 providerOne;
    public final ei.c_2 providerTwo;
    public final ei.c_2 providerThree;
    public final ei.c_2 providerFour;
    public final ei.c_2 providerFive;

    // Builds the instance selected by the case index from the held providers.
    @Override
    public final Object get() {
        Object requestQueue;
        // Index 0 needs providers of PreviewStateListener, CaptureManager, ExposureHolder,
        // PictureSaver and ImageStyle. The constructor takes the exposure holder before the
        // capture manager.
        switch (this.caseIndex) {
            case 0: {
                PreviewStateListener previewStateListener = (PreviewStateListener) this.providerOne.get();
                CaptureManager captureManager = (CaptureManager) this.providerTwo.get();
                ExposureHolder exposureHolder = (ExposureHolder) this.providerThree.get();
                PictureSaver pictureSaver = (PictureSaver) this.providerFour.get();
                ImageStyle imageStyle = (ImageStyle) this.providerFive.get();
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

    public ViewModelProvider2(Object obj, na.b first, ei.c_2 second, ei.c_2 third, ei.c_2 fourth, ei.c_2 fifth, int i) {
        this.caseIndex = i;
        this.providerOne = first;
        this.providerTwo = second;
        this.providerThree = third;
        this.providerFour = fourth;
        this.providerFive = fifth;
    }
}
