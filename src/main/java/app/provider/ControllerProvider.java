/*
 * Supplies either a ShutterTimerManager or a CaptureDependencies, chosen by the case index. Each
 * is built on every get call from a preview state listener, capture manager and exposure holder
 * taken from three providers. Any other index builds an AeAfManager from engine, event hub and
 * AE/AF controller providers instead. The class keeps no state beyond the index and providers, so
 * caching is left to the caller, as AppComponent does with DoubleCheck.
 */
package app.provider;

import aeaf.AeAfController;
import aeaf.AeAfManager;
import com.sec.android.app.camera.engine.CommonEngine;

import app.camera.callback.CameraEventHub;
import app.capture.CaptureDependencies;
import app.capture.CaptureManager;
import app.capture.ShutterTimerManager;
import app.camera.control.ExposureHolder;
import app.camera.control.PreviewStateListener;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ControllerProvider implements Factory {
    public final int caseIndex;
    public final Provider providerOne;
    public final Provider providerTwo;
    public final Provider providerThree;

    // Builds the instance selected by the case index from the held providers.
    @Override
    public final Object get() {
        Object aeAfManager;
        switch (this.caseIndex) {
            // Both numbered cases read the providers in the same order but pass them on as capture
            // manager, then exposure holder, then listener.
            case 0: {
                PreviewStateListener previewStateListener = (PreviewStateListener) this.providerOne.get();
                CaptureManager captureManager = (CaptureManager) this.providerTwo.get();
                ExposureHolder exposureHolder = (ExposureHolder) this.providerThree.get();
                aeAfManager = new ShutterTimerManager(captureManager, exposureHolder, previewStateListener);
                break;
            }
            case 1: {
                PreviewStateListener previewStateListener = (PreviewStateListener) this.providerOne.get();
                CaptureManager captureManager = (CaptureManager) this.providerTwo.get();
                ExposureHolder exposureHolder = (ExposureHolder) this.providerThree.get();
                aeAfManager = new CaptureDependencies(captureManager, exposureHolder, previewStateListener);
                break;
            }
            // Every index other than 0 or 1 lands here. The three providers must then yield a
            // CommonEngine, a CameraEventHub and an AeAfController, or the casts throw
            // ClassCastException.
            default:
                aeAfManager = new AeAfManager((CommonEngine) this.providerOne.get(), (CameraEventHub) this.providerTwo.get(), (AeAfController) this.providerThree.get());
                break;
        }
        return aeAfManager;
    }

    /**
     * The first argument is not stored. The index is final, so one instance builds the same kind
     * of object on every call.
     */
    public ControllerProvider(Object obj, Factory first, Provider second, Provider third, int i) {
        this.caseIndex = i;
        this.providerOne = first;
        this.providerTwo = second;
        this.providerThree = third;
    }
}
