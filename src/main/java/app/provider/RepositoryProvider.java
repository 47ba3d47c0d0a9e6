package app.provider;

import aeaf.ContentData;

import app.camera.callback.CameraEventHub;
import app.capture.CaptureManager;
import app.capture.MotionPhotoManager2;
import app.capture.PictureSaver;
import app.camera.control.PreviewStateListener;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RepositoryProvider implements Factory {
    public final int caseIndex;
    public final Provider providerOne;
    public final Provider providerTwo;
    public final Factory contextProvider;

    // Builds the instance selected by the case index; the third dependency is read directly from its instance holder.
    @Override
    public final Object get() {
        Object pictureSaver;
        switch (this.caseIndex) {
            case 0:
                // Case 0 expects the third holder to contain a CameraEventHub, and the default
                // expects an ContentData. AppComponent passes the event hub for index 0 and the
                // image style for index 1.
                pictureSaver = new MotionPhotoManager2((PreviewStateListener) this.providerOne.get(), (CaptureManager) this.providerTwo.get(), (CameraEventHub) this.contextProvider.get());
                break;
            default:
                pictureSaver = new PictureSaver((PreviewStateListener) this.providerOne.get(), (CaptureManager) this.providerTwo.get(), (ContentData) this.contextProvider.get());
                break;
        }
        return pictureSaver;
    }

    public RepositoryProvider(ExecutorHolder executorHolder, Factory first, Factory second, Factory third, int i) {
        this.caseIndex = i;
        this.providerOne = first;
        this.providerTwo = second;
        this.contextProvider = third;
    }
}
