package com.sec.android.app.camera;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Trace;
import android.util.Log;

import androidx.appcompat.widget.r_2;
import androidx.profileinstaller.c_2;
import androidx.room.coroutines.b;

import agreement.AgreementState;

import analytics.AnalyticsClient;
import analytics.AnalyticsConfiguration;

import com.sec.android.app.camera.executor.WelnetixExecutor;

import dradalia.ConfigurationType;
import dradalia.DiagConfiguration;
import dradalia.DiagMonitor;
import dradalia.UncaughtExceptionLogger;

import diagutil.DiagUtils;

import app.feature2.CameraFeature;
import app.feature2.FeatureLoader;
import app.camera.feature.ScanEventHandler;
import feature.FeatureChecker;

import injection.Hilt_CameraApplication;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;

import provider.ExecutorHolder;

import app.analytics.SaLogUtil;

import state.SenderState;

import support.SupportUtils;

import tracker.AnalyticsTracker;
import tracker.LifecycleTracker;

import app.camera2.CameraSettingsManager;
import app.feature2.FeatureLoader;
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
     * Runs in three steps whose order matters: analytics client, default diagnostic configuration,
     * then uncaught-exception logging. The last step needs the configuration set by the second.
     */
    private void initSamsungAnalytics() {
        String saLogTag = SaLogUtil.TAG;
        Log.d("SaLogUtil", "init: setSAConfiguration");
        AnalyticsConfiguration configuration = new AnalyticsConfiguration();
        configuration.level = -1;
        configuration.enabled = true;
        Trace.beginSection("SamsungAnalytics setConfiguration");
        // Checking, dropping and creating the singleton all happen under this lock, so another
        // thread locking the same class sees no half-replaced client.
        synchronized (AnalyticsClient.class) {
            AnalyticsClient client = AnalyticsClient.instance;
            // The ternary gives 0 only when a client with a tracker exists.
            if ((client != null && client.tracker != null ? 0 : 1) == 0) {
                Context context = getApplicationContext();
                AnalyticsConfiguration currentConfiguration =
                        (AnalyticsConfiguration) AnalyticsClient.instance.tracker.configuration;
                // Drop the existing client so it is created again with this configuration
                if (!SupportUtils.isRestricted(context) && currentConfiguration == null) {
                    AnalyticsTracker analyticsTracker = AnalyticsClient.instance.tracker;
                    Application application = (Application) analyticsTracker.application;
                    if (application != null) {
                        LifecycleTracker lifecycleCallbacks = (LifecycleTracker) analyticsTracker.lifecycleCallbacks;
                        if (lifecycleCallbacks != null) {
                            // The old tracker's callbacks are removed before the instance is
                            // dropped, so the application keeps no callbacks from a discarded
                            // client.
                            application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
                        }
                    }
                    Context trackerContext = analyticsTracker.context;
                    // Static sender state is reset together with the instance, so the client
                    // created below does not inherit it.
                    SenderState.mode = -1;
                    com.samsung.context.sdk.samsunganalytics.internal.sender.b.b_2 = null;
                    AnalyticsClient.instance = null;
                }
            }
            AnalyticsClient currentClient = AnalyticsClient.instance;
            // Creates a client when none existed or one was just dropped. An existing client that
            // already has a configuration is kept.
            if ((currentClient != null && currentClient.tracker != null ? 0 : 1) != 0) {
                AnalyticsClient.instance = new AnalyticsClient(this, configuration);
            }
        }
        Trace.endSection();
        AnalyticsClient analyticsClient = AnalyticsClient.getInstance();
        analyticsClient.getClass();
        // The getClass calls act as null checks. A missing tracker ends in the catch and is logged
        // instead of stopping startup.
        try {
            AnalyticsTracker analyticsTracker = analyticsClient.tracker;
            analyticsTracker.getClass();
            ExecutorHolder executorHolder = ExecutorHolder.getInstance();
            ScanEventHandler task = new ScanEventHandler(analyticsTracker);
            executorHolder.getClass();
            ExecutorHolder.post(task);
        } catch (NullPointerException e) {
            SupportUtils.logError(AnalyticsClient.class, e);
        }
        Context diagContext = getApplicationContext();
        DiagConfiguration previousConfiguration = DiagMonitor.configuration;
        com.samsung.context.sdk.samsunganalytics.internal.sender.b.P(diagContext, "YOUR_SERVICE_ID");
        // The default diagnostic configuration is set at most once and never over a custom one.
        // Both refusals only log.
        if (DiagMonitor.configurationType == ConfigurationType.CUSTOM) {
            com.samsung.context.sdk.samsunganalytics.internal.sender.b.q0("setDefaultConfiguration can't be used because CustomLogging is using");
        } else if (DiagMonitor.configuration != null) {
            com.samsung.context.sdk.samsunganalytics.internal.sender.b.q0("setDefaultConfiguration is already set");
        } else {
            int versionCode;
            try {
                versionCode = diagContext.getPackageManager().getPackageInfo("com.sec.android.diagmonagent", 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                com.samsung.context.sdk.samsunganalytics.internal.sender.b.x("DMA Client is not exist");
                versionCode = 0;
            }
            // Version code 0 means the agent package is absent. The configuration then stays null,
            // which also blocks exception logging below.
            if (versionCode == 0) {
                Log.w(DiagUtils.TAG, "It is not supported : NO_DMA");
            } else {
                DiagConfiguration diagConfiguration = new DiagConfiguration();
                diagConfiguration.serviceId = "";
                diagConfiguration.deviceId = "";
                diagConfiguration.agreement = "";
                diagConfiguration.context = diagContext;
                diagConfiguration.agreed = false;
                diagConfiguration.deviceId = SenderState.readId(diagContext);
                // Agent mode 1 records consent in an AgreementState with a validity flag. Other
                // modes use the agreed boolean.
                if (DiagUtils.getAgentMode(diagContext) == 1) {
                    AgreementState agreementState = new AgreementState();
                    agreementState.valid = false;
                    agreementState.value = "";
                    diagConfiguration.agreementState = agreementState;
                }
                diagConfiguration.serviceId = "YOUR_SERVICE_ID";
                diagConfiguration.agreement = "D";
                if (DiagUtils.getAgentMode(diagContext) == 1) {
                    AgreementState agreementState = diagConfiguration.agreementState;
                    String agreement = diagConfiguration.agreement;
                    agreementState.value = agreement;
                    // "S" is stored as "Y". Only "Y" and "D" are valid. Empty or other values are
                    // logged and marked invalid.
                    if ("S".equals(agreement)) {
                        agreementState.value = "Y";
                    }
                    if (!((String) agreementState.value).isEmpty()) {
                        if (!"Y".equals((String) agreementState.value) && !"D".equals((String) agreementState.value)) {
                            Log.w(DiagUtils.TAG, "Wrong agreement : ".concat(agreement));
                            agreementState.valid = false;
                        } else {
                            agreementState.valid = true;
                        }
                    } else {
                        Log.w(DiagUtils.TAG, "Empty agreement");
                        agreementState.valid = false;
                    }
                } else if (!"D".equals(diagConfiguration.agreement) && !"S".equals(diagConfiguration.agreement)) {
                    diagConfiguration.agreed = false;
                } else {
                    diagConfiguration.agreed = true;
                }
                // The type must leave NONE here, because the exception-logging step refuses to run
                // while it is NONE.
                DiagMonitor.configuration = diagConfiguration;
                DiagMonitor.configurationType = ConfigurationType.DEFAULT;
                com.samsung.context.sdk.samsunganalytics.internal.sender.b.v("setConfiguration type : " + DiagMonitor.configurationType);
                DiagMonitor.initialize();
            }
        }
        Context exceptionContext = getApplicationContext();
        try {
            DiagConfiguration currentConfiguration = DiagMonitor.configuration;
            if (currentConfiguration == null) {
                Log.w(DiagUtils.TAG, "UncaughtExceptionLogging can't be enabled because Configuration is null");
            } else {
                com.samsung.context.sdk.samsunganalytics.internal.sender.b.P(currentConfiguration.context, currentConfiguration.serviceId);
                if (DiagMonitor.configurationType == ConfigurationType.NONE) {
                    com.samsung.context.sdk.samsunganalytics.internal.sender.b.q0("You first have to call configuration method");
                } else if (DiagMonitor.exceptionLoggingEnabled) {
                    com.samsung.context.sdk.samsunganalytics.internal.sender.b.q0("UncaughtExceptionLogging is already enabled");
                } else {
                    DiagMonitor.exceptionLoggingEnabled = true;
                    // The previous default handler is kept and handed to the logger. The enabled
                    // flag stops a second wrap on repeated calls.
                    DiagMonitor.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
                    Thread.setDefaultUncaughtExceptionHandler(new UncaughtExceptionLogger(exceptionContext, DiagMonitor.previousHandler, DiagMonitor.configuration));
                }
            }
        } catch (Exception e) {
            // Any failure while enabling exception logging is only logged. Startup continues
            // without it.
            com.samsung.context.sdk.samsunganalytics.internal.sender.b.x("failed to enableUncaughtExceptionLogging" + e);
        }
    }

    @Override // android.app.Application
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        b.m(getBaseContext(), "camera.action.CONFIGURATION_CHANGED");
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
        DeviceUtils.traceSection("Launch - FeatureLoading", false);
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
        new Thread(new r_2(this, 10)).start();
        CameraFeature cameraFeature = CameraFeature.SUPPORT_MULTI_SCAN;
        // Without multi-scan support, all six multi-scan activities are disabled so they cannot be
        // launched.
        if (!FeatureChecker.getBoolean(cameraFeature)) {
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
        if (FeatureChecker.getBoolean(cameraFeature)) {
            ShortcutUtil.executor.execute(new c_2(ctx, 2));
            return;
        }
        return;
    }
}
