package app.provider;

import aeaf.ImageStyle;

import app.camera.callback.CameraEventHub;
import app.capture.CaptureManager;
import app.capture.MotionPhotoManager2;
import app.capture.PictureSaver;
import app.camera.control.PreviewStateListener;

public final class RepositoryProvider implements ei.b {
    public final int caseIndex;
    public final ei.c_2 providerOne;
    public final ei.c_2 providerTwo;
    public final na.b contextProvider;

    // Builds the instance selected by the case index; the third dependency is read directly from its instance holder.
    @Override
    public final Object get() {
        Object pictureSaver;
        switch (this.caseIndex) {
            case 0:
                // Case 0 expects the third holder to contain a CameraEventHub, and the default
                // expects an ImageStyle. AppComponent passes the event hub for index 0 and the
                // image style for index 1.
                pictureSaver = new MotionPhotoManager2((PreviewStateListener) this.providerOne.get(), (CaptureManager) this.providerTwo.get(), (CameraEventHub) this.contextProvider.b);
                break;
            default:
                pictureSaver = new PictureSaver((PreviewStateListener) this.providerOne.get(), (CaptureManager) this.providerTwo.get(), (ImageStyle) this.contextProvider.b);
                break;
        }
        return pictureSaver;
    }

    public RepositoryProvider(ExecutorHolder executorHolder, na.b first, na.b second, na.b third, int i) {
        this.caseIndex = i;
        this.providerOne = first;
        this.providerTwo = second;
        this.contextProvider = third;
    }
}
