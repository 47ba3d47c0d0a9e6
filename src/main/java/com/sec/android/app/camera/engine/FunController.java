/*
 * Loads an external lens plugin in the background and passes fun-mode camera work to a manager
 * built from it. The constructor schedules loadPlugin on a single-thread executor only when the
 * fun shooting mode is enabled in the feature config, either at once or after 2000 ms. On success,
 * loadPlugin builds the FunManager that most other methods delegate to. loadFunModePackage blocks
 * until that load finishes, so it must run before the delegating methods that use mFunManager
 * without a null check. stop destroys the processor and then closes the session.
 */
package com.sec.android.app.camera.engine;

import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.Surface;

import app.feature.ConfigHolder;
import app.feature2.CameraFeature2;

import com.samsung.android.camera.core2.container.PictureDataInfo;
import com.sec.android.app.camera.engine.interfaces.CaptureInfo;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.FunManager;
import com.belrorix.camerakit.lenses.LensesComponent;
import com.belrorix.camerakit.plugin.Plugin;

import java.nio.ByteBuffer;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class FunController {

    private static final String TAG = "FunController";
    private final CameraSettings mCameraSettings;
    private final CommonEngine mEngine;
    private Plugin mCameraKitFeature;
    private FunManager mFunManager;
    /**
     * Result of the scheduled plugin load; it stays null when fun mode is disabled, because
     * nothing is scheduled.
     */
    private ScheduledFuture<Boolean> mCameraKitLoaded;

    public FunController(CommonEngine engine) {
        Log.i(TAG, "FunController");
        mEngine = engine;
        mCameraSettings = engine.getCameraContext().getCameraSettings();

        ScheduledExecutorService cameraKitLoader = Executors.newSingleThreadScheduledExecutor();
        if (isFunModeEnabled()) {
            // load immediately when the camera is expected to open directly in fun mode, else delay
            boolean isWidgetSelected =
                (mCameraSettings.getInitialShootingMode() == 42 && mCameraSettings.get(CameraSettings.Key.KEEP_CAMERA_MODE) == 1)
                    || mCameraSettings.get(CameraSettings.Key.WIDGET_INITIAL_SHOOTING_ID) == 42;
            // The executor runs only this one task, and loadPlugin shuts it down once it gets
            // either a success or a failure result.
            mCameraKitLoaded = cameraKitLoader.schedule(() -> loadPlugin(cameraKitLoader),
                    isWidgetSelected ? 0L : 2000L, TimeUnit.MILLISECONDS);
        }
    }

    private boolean isFunModeEnabled() {
        Map idleCtrlMap = ConfigHolder.getMapValue(CameraFeature2.SHOOTING_MODE_FUN);
        // A missing map, or any value under "enable" other than the exact string "true", counts as
        // disabled.
        return idleCtrlMap != null && "true".equals(idleCtrlMap.get("enable"));
    }

    /**
     * Runs on the loader thread; checked exceptions thrown here are wrapped by the future and
     * reach loadFunModePackage as ExecutionException.
     */
    private Boolean loadPlugin(ScheduledExecutorService cameraKitLoader)
            throws PackageManager.NameNotFoundException, NoSuchAlgorithmException {
        final Plugin.Loader.Result loadResult =
                Plugin.Loader.from(mEngine.getCameraContext().getApplicationContext(), "com.belrorix.camerakit.plugin.v1").load();

        // Any result that is not Success is cast to Failure; its message is logged and mFunManager
        // stays null.
        if (loadResult instanceof Plugin.Loader.Result.Success) {
            Log.i(TAG, "CameraKit Plugin Load : Success");
            mCameraKitFeature = ((Plugin.Loader.Result.Success) loadResult).getPlugin();
            mFunManager = new FunManagerImpl(mEngine, mCameraSettings, mCameraKitFeature);
            cameraKitLoader.shutdown();
            return true;
        } else {
            Log.e(TAG, ((Plugin.Loader.Result.Failure)loadResult).getMessage());
            cameraKitLoader.shutdown();
            return false;
        }
    }

    public void loadFunModePackage() {
        try {
            // Blocks the caller until the scheduled load ends; errors are only logged, so
            // mFunManager may still be null afterwards.
            mCameraKitLoaded.get();
        } catch (ExecutionException | InterruptedException e) {
            Log.e(TAG, e.getMessage());
        }
    }

    public void createFunMode() {
        mFunManager.createFunMode();
    }

    public SurfaceTexture getSurfaceTexture() {
        return mFunManager.getSurfaceTexture();
    }

    public void startFunProcessor(SurfaceTexture texture) {
        mFunManager.startFunProcessor(texture);
    }

    public void closeFunCameraKitSession() {
        // in some cases CameraKit is not loaded but close is still called
        if (mFunManager != null) {
            mFunManager.closeFunCameraKitSession();
        }
    }

    public void destroyFunProcessor() {
        // in some cases CameraKit is not loaded but destroy is still called
        if (mFunManager != null) {
            mFunManager.destroyFunProcessor();
        }
    }

    public void applyLens(LensesComponent.Lens lens) {
        mFunManager.applyLens(lens);
    }

    public void addLens() {
        mFunManager.addLens();
    }

    public void takePicture(ByteBuffer funBuffer, PictureDataInfo info, CaptureInfo captureInfo) {
        mFunManager.takePicture(funBuffer, info, captureInfo);
    }

    public void setRecordingSurface(Surface recordingSurface) {
        mFunManager.setRecordingSurface(recordingSurface);
    }

    public void stop() {
        // Teardown runs only when the custom-mode setting equals 42 and fun mode is enabled. Both
        // calls tolerate a plugin that never loaded.
        if (mCameraSettings.get(CameraSettings.Key.MODE_CUSTOM_SETTING) == 42 && isFunModeEnabled()) {
            destroyFunProcessor();
            closeFunCameraKitSession();
        }
    }
}
