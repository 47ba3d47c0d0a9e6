/*
 * Builds a new SingleCaptureController on each get from five providers, read in slot order and
 * passed on in constructor order. AppComponent supplies the listener, capture manager and exposure
 * holder instances, the image style, and the memoized PictureSaver that it also shares with the
 * other capture controllers.
 */
package app.provider;

import aeaf.ContentData;

import app.capture.CaptureManager;
import app.capture.PictureSaver;
import app.capture.SingleCaptureController;
import app.camera.control.ExposureHolder;
import app.camera.control.PreviewStateListener;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ViewModelProvider2 implements Factory {
    public final int caseIndex;
    public final Provider providerOne;
    public final Provider providerTwo;
    public final Provider providerThree;
    public final Provider providerFour;
    public final Provider providerFive;

    // Builds the single capture controller from the held providers of PreviewStateListener,
    // CaptureManager, ExposureHolder, PictureSaver and ContentData. The constructor takes the
    // exposure holder before the capture manager.
    @Override
    public final Object get() {
        PreviewStateListener previewStateListener = (PreviewStateListener) this.providerOne.get();
        CaptureManager captureManager = (CaptureManager) this.providerTwo.get();
        ExposureHolder exposureHolder = (ExposureHolder) this.providerThree.get();
        PictureSaver pictureSaver = (PictureSaver) this.providerFour.get();
        ContentData imageStyle = (ContentData) this.providerFive.get();
        return new SingleCaptureController(previewStateListener, exposureHolder, captureManager, pictureSaver, imageStyle);
    }

    /**
     * Slots are stored in argument order and cast by position in get. A provider passed in the
     * wrong slot therefore fails only when get first runs, with ClassCastException.
     */
    public ViewModelProvider2(Object obj, Factory first, Provider second, Provider third, Provider fourth, Provider fifth, int i) {
        this.caseIndex = i;
        this.providerOne = first;
        this.providerTwo = second;
        this.providerThree = third;
        this.providerFour = fourth;
        this.providerFive = fifth;
    }
}
