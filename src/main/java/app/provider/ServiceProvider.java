/*
 * Builds one of three multi-frame capture controllers (agif, burst or stitching) for indices 0 to
 * 2, or an ElreVioManager for any other index. It creates a fresh object on each get from four
 * providers. AppComponent uses only indices 0 to 2, gives all three the same four dependencies
 * including the shared memoized PictureSaver, and caches each result with DoubleCheck.
 */
package app.provider;

import aeaf.AeAfManager;
import com.sec.android.app.camera.engine.CommonEngine;
import aeaf.ContentData;
import aeaf.ElreVioManager;

import app.camera.callback.CameraEventHub;
import app.capture.AgifCaptureController;
import app.capture.BurstCaptureController;
import app.capture.CaptureManager;
import app.capture.PictureSaver;
import app.capture.StitchingCaptureController;
import app.camera.control.ExposureHolder;
import app.camera.control.PreviewStateListener;
import app.recording2.RecordingManager;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ServiceProvider implements Factory {
    public final int caseIndex;
    /**
     * The types these four slots must yield depend on the case index, because the controller cases
     * and the default case reuse the same slots.
     */
    public final Provider providerOne;
    public final Provider providerTwo;
    public final Provider providerThree;
    public final Provider providerFour;

    // Builds the instance selected by the case index from the held providers.
    @Override
    public final Object get() {
        Object elreVioManager;
        // Cases 0 to 2 expect providers yielding PreviewStateListener, CaptureManager,
        // ExposureHolder and PictureSaver in that order. Cases 3 and up expect CommonEngine, then
        // AeAfManager or RecordingManager, then CameraEventHub and ContentData. A provider of the
        // wrong type fails here with ClassCastException.
        switch (this.caseIndex) {
            // The three controller cases differ only in the class they construct. Each passes the
            // exposure holder before the capture manager, the reverse of the order in which the
            // providers are read.
            case 0: {
                PreviewStateListener previewStateListener = (PreviewStateListener) this.providerOne.get();
                CaptureManager captureManager = (CaptureManager) this.providerTwo.get();
                ExposureHolder exposureHolder = (ExposureHolder) this.providerThree.get();
                PictureSaver pictureSaver = (PictureSaver) this.providerFour.get();
                elreVioManager = new AgifCaptureController(previewStateListener, exposureHolder, captureManager, pictureSaver);
                break;
            }
            case 1: {
                PreviewStateListener previewStateListener = (PreviewStateListener) this.providerOne.get();
                CaptureManager captureManager = (CaptureManager) this.providerTwo.get();
                ExposureHolder exposureHolder = (ExposureHolder) this.providerThree.get();
                PictureSaver pictureSaver = (PictureSaver) this.providerFour.get();
                elreVioManager = new BurstCaptureController(previewStateListener, exposureHolder, captureManager, pictureSaver);
                break;
            }
            case 2: {
                PreviewStateListener previewStateListener = (PreviewStateListener) this.providerOne.get();
                CaptureManager captureManager = (CaptureManager) this.providerTwo.get();
                ExposureHolder exposureHolder = (ExposureHolder) this.providerThree.get();
                PictureSaver pictureSaver = (PictureSaver) this.providerFour.get();
                elreVioManager = new StitchingCaptureController(previewStateListener, exposureHolder, captureManager, pictureSaver);
                break;
            }
            // Reached for every index except 0, 1 and 2. AppComponent creates no ServiceProvider
            // with such an index.
            default:
                elreVioManager = new ElreVioManager((CommonEngine) this.providerOne.get(), (RecordingManager) this.providerTwo.get(), (CameraEventHub) this.providerThree.get(), (ContentData) this.providerFour.get());
                break;
        }
        return elreVioManager;
    }

    /**
     * The first argument is not kept. The slots are stored in argument order, so swapping
     * arguments at a call site sends a provider into the wrong cast in get.
     */
    public ServiceProvider(Object obj, Factory first, Provider second, Provider third, Provider fourth, int i) {
        this.caseIndex = i;
        this.providerOne = first;
        this.providerTwo = second;
        this.providerThree = third;
        this.providerFour = fourth;
    }
}
