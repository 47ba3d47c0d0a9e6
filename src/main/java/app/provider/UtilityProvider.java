/*
 * Builds one of several small helpers from a single provider, chosen by the case index and created
 * anew on each get. The same source provider is cast to a different type per case: a
 * PreviewStateListener, a CommonEngine or a ContextProvider. The index given at construction
 * therefore decides what that provider must yield. AppComponent uses indices 0 to 2.
 */
package app.provider;

import android.os.storage.StorageManager;

import com.sec.android.app.camera.engine.CommonEngine;
import aeaf.QrScannerChecker;
import aeaf.SessionHolder;

import app.capture.ScreenFlashController;
import app.capture.ShotContext;
import app.camera.control.PreviewStateListener;
import app.recording2.CameraHolder;
import app.recording2.ConfigHolder;
import app.recording2.HdrBrightnessChecker;
import app.camera.settings.ContextProvider;
import app.watermark2.WatermarkManager;

import com.sec.android.app.camera.Camera;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UtilityProvider implements Factory {
    public final int caseIndex;
    public final Provider source;

    // Builds the instance selected by the case index from the held provider.
    @Override
    public final Object get() {
        Object configHolder;
        switch (this.caseIndex) {
            case 0:
                configHolder = new ShotContext((PreviewStateListener) this.source.get());
                break;
            case 1:
                configHolder = new ScreenFlashController((PreviewStateListener) this.source.get());
                break;
            case 2:
                // Case 2 needs the listener object to also be a CommonEngine whose camera context
                // is a Camera. The manager receives that camera and its cameraSettings2 as fields
                // rather than as constructor arguments.
                Camera camera = ((Camera) ((CommonEngine) ((PreviewStateListener) this.source.get())).getCameraContext());
                WatermarkManager watermarkManager = new WatermarkManager();
                watermarkManager.context = camera;
                watermarkManager.settings = camera.cameraSettings2;
                configHolder = watermarkManager;
                break;
            case 11:
                configHolder = new QrScannerChecker((CommonEngine) this.source.get());
                break;
            case 13:
                configHolder = new HdrBrightnessChecker((ContextProvider) this.source.get());
                break;
            case 14:
                // getSystemService may return null, and this provider may not return null, so that
                // case throws NullPointerException instead.
                StorageManager obj = (StorageManager) ((ContextProvider) this.source.get()).getApplicationContext().getSystemService("storage");
                if (obj != null) {
                    configHolder = obj;
                    break;
                } else {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
            case 15:
                configHolder = new CameraHolder((PreviewStateListener) this.source.get());
                break;
            // Every index not matched above, such as 3 to 10, 12 or 16, builds a ConfigHolder.
            default:
                configHolder = new ConfigHolder((PreviewStateListener) this.source.get());
                break;
        }
        return configHolder;
    }

    public UtilityProvider(Object obj, Provider provider, int i) {
        this.caseIndex = i;
        this.source = provider;
    }
}
