package com.sec.android.app.camera;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import androidx.profileinstaller.c_2;
import androidx.room.coroutines.b;

import com.samsung.android.camera.core2.maker.MakerFactory;
import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.executor.WelnetixExecutor;

import app.feature2.CameraFeature;
import app.feature2.FeatureLoader;
import feature.FeatureChecker;

import injection.Hilt_CameraApplication;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;

import com.sec.android.app.camera.logging.SaLogUtil;

import app.camera2.CameraSettingsManager;
import app.camera2.DeviceUtils;
import app.camera2.PackageUtil;
import app.camera2.ShortcutUtil;

import values.IntValue;

/**
 * Application entry. onCreate sets the feature-loader context, Welnetix, analytics and settings, then
 * calls the superclass onCreate, then adjusts scanner components.
 */
public class CameraApplication extends Hilt_CameraApplication {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * The executor creates its action factory, queue and thread, initializes Sbixby and registers
     * its handler under every action id.
     */
    private void initWelnetix() {
        WelnetixExecutor.getInstance().init(this);
    }

    /**
     * Sets up the analytics logger (SaLogUtil.init).
     */
    private void initSamsungAnalytics() {
        SaLogUtil.init(this);
    }

    /**
     * Creates the auto beauty photo maker ahead of the first camera start (onCreate runs it on its
     * own thread; MultiTargetTask names it too), as the lazy boot receiver does after boot.
     */
    static void runPreloadDefaultMaker(CameraApplication application) {
        TraceWrapper.traceBegin("PreloadingDefaultMaker");
        MakerFactory.create(MakerFactory.MAKER_AUTO_BEAUTY_PHOTO, new MakerFactory.Configuration(application, null, null));
        TraceWrapper.traceEnd();
    }

    @Override // android.app.Application
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        b.sendLocalBroadcast(getBaseContext(), "camera.action.CONFIGURATION_CHANGED");
    }

    @Override // injection.Hilt_CameraApplication, android.app.Application
    public final void onCreate() {
        DeviceUtils.traceSection("Launch - FeatureLoading", true);
        Context applicationContext = getApplicationContext();
        if (applicationContext == null) {
            HashMap featureMap = FeatureLoader.features;
            Log.e("FeatureLoader", "setApplicationContext : context is null");
        }
        FeatureLoader.appContext = applicationContext;
        // Counts down even when the context is null, so threads waiting on the latch are not
        // blocked. They then read a null appContext.
        FeatureLoader.contextReady.countDown();
        // The camera feature library (Feature/DeviceFeature) reads its own copy of the feature file
        // and takes the application context from its loader: nothing else loads it.
        com.samsung.android.camera.feature.FeatureLoader.loadFeature(applicationContext);
        DeviceUtils.traceSection("Launch - FeatureLoading", false);
        // The app's resource helper (CameraResources' static getters) is made once, from the
        // application: nothing else makes it.
        com.sec.android.app.camera.util.CameraResources.init(this);
        initWelnetix();
        initSamsungAnalytics();
        // Creates the settings manager only once, even if onCreate logic runs again or another
        // thread races it.
        synchronized (CameraSettingsManager.class) {
            if (CameraSettingsManager.instance == null) {
                CameraSettingsManager.instance = new CameraSettingsManager(this);
            }
        }
        // Runs after Welnetix, analytics and settings setup. Nothing above may rely on work done in
        // the superclass onCreate.
        super.onCreate();
        IntValue.init();
        new Thread(() -> runPreloadDefaultMaker(this)).start();
        CameraFeature cameraFeature = CameraFeature.SUPPORT_MULTI_SCAN;
        // Without multi-scan support, all six multi-scan activities are disabled so they cannot be
        // launched.
        if (!FeatureChecker.isSupported(cameraFeature)) {
            PackageUtil.setComponentEnabled(getApplicationContext(), "com.sec.android.app.camera.ElreLiaActivity", false);
            PackageUtil.setComponentEnabled(getApplicationContext(), "com.sec.android.app.camera.ElreLia", false);
            PackageUtil.setComponentEnabled(getApplicationContext(), "com.sec.android.app.camera.scanner.multi.SingleScanImageEditActivity", false);
            PackageUtil.setComponentEnabled(getApplicationContext(), "com.sec.android.app.camera.scanner.multi.SingleScanCropActivity", false);
            PackageUtil.setComponentEnabled(getApplicationContext(), "com.sec.android.app.camera.scanner.multi.ElreLiaImageEditActivity", false);
            PackageUtil.setComponentEnabled(getApplicationContext(), "com.sec.android.app.camera.scanner.multi.ElreLiaImageSaveActivity", false);
        }
        String scannerClassName = PackageUtil.getScannerClassName();
        // Keeps exactly one of ProScanner and DocumentScanner on. If the other one is explicitly
        // enabled (state 1), it is disabled and the current one is enabled.
        String otherScannerClassName = "com.sec.android.app.camera.ProScanner".equals(scannerClassName) ? "com.sec.android.app.camera.DocumentScanner" : "com.sec.android.app.camera.ProScanner";
        if (PackageUtil.getComponentEnabledState(getApplicationContext(), otherScannerClassName) == 1) {
            PackageUtil.setComponentEnabled(getApplicationContext(), otherScannerClassName, false);
            PackageUtil.setComponentEnabled(getApplicationContext(), scannerClassName, true);
        }
        Context ctx = getApplicationContext();
        ExecutorService executorService = ShortcutUtil.executor;
        // Shortcut work is queued on the shared executor only when multi scan is supported.
        if (FeatureChecker.isSupported(cameraFeature)) {
            ShortcutUtil.executor.execute(new c_2(ctx, 2));
            return;
        }
        return;
    }
}
