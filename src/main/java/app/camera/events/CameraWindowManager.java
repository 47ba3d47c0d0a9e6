/*
 * Manages the camera activity's window. It classifies the window mode, decides when the activity
 * must be recreated after a change in resizability, locks or releases orientation around capture,
 * registers system key and back callbacks, and picks a preferred display refresh rate.
 * onOrientationChanged registers a one-shot pre-draw listener when the window is square. onPreDraw
 * may hide the root view, debounces refreshTask by 50 ms and then unregisters itself, with
 * predrawRegistered tracking the registration. The constructor requests 60 Hz when that feature is
 * on and installs an insets listener in multi-window or resizable mode.
 */
package app.camera.events;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.r_2;
import androidx.core.view.ViewCompat;

import com.sec.android.app.camera.engine.interfaces.Engine;
import app.camera.control.RecordingState;
import app.camera.device.OrientationListener;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.util.LogHelper;
import app.camera.settings.ContextProvider;
import app.camera.settings.SettingKey;
import app.camera.touch.BackInvokedCallbackManagerImpl;
import app.camera.touch.EventConsumer;
import app.camera.ui.CameraBroadcastReceiver;
import app.camera2.CameraUtil;
import keyscreen.CallbackDispatcher;

import com.samsung.android.view.SemWindowManager;
import com.sec.android.app.camera.Camera;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class CameraWindowManager implements ViewTreeObserver.OnPreDrawListener, OrientationListener {
    /**
     * Only 120 and 60 are keys. Any other rate is rejected by setPreferredDisplayRefreshRate. Mode
     * 0 (120) sets preferredRefreshRate, while any other mode sets preferredDisplayModeId.
     */
    public static final Map refreshRateModes;

    public final Camera camera;

    public final ViewGroup rootView;
    public boolean inMultiWindow;
    public boolean pendingRelayout;
    /**
     * True between registerPreDrawListener and the next onPreDraw, so the listener is added at
     * most once.
     */
    public boolean predrawRegistered = false;
    public boolean rotationLocked = false;
    /**
     * Set when a recreate is asked for while the camera is not running, so isRecreateNeeded
     * reports it later.
     */
    public boolean recreateRequested = false;
    public Configuration lastConfiguration = null;

    /**
     * z true registers key code num for this activity's component; z false unregisters it.
     */
    public static void setSystemKeyEvent(CameraWindowManager cameraWindowManager, boolean z, Integer num) {
        Camera camera2 = cameraWindowManager.camera;
        if (z) {
            SemWindowManager.getInstance().registerSystemKeyEvent(num, camera2.getComponentName(), 15);
        } else {
            SemWindowManager.getInstance().unregisterSystemKeyEvent(num, camera2.getComponentName());
        }
    }

    // 3: private display, 1: freeform window, 2: other multi-window, 0: full screen
    public final int getWindowMode() {
        Camera camera2 = this.camera;
        // A private display counts only outside multi-window mode.
        if (CameraUtil.hasPrivateDisplay(camera2) && !camera2.isInMultiWindowMode()) {
            return 3;
        }
        if (camera2.isInMultiWindowMode()) {
            boolean isFreeform = false;
            // Freeform is detected by finding this task's id among at most 15 running tasks. If
            // the service is missing or the task is not found, the mode falls back to 2.
            ActivityManager activityManager = (ActivityManager) camera2.getSystemService("activity");
            if (activityManager != null) {
                List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(15);
                int taskId = camera2.getTaskId();
                for (ActivityManager.RunningTaskInfo next : runningTasks) {
                    if (next.taskId == taskId) {
                        isFreeform = next.semIsFreeform();
                        break;
                    }
                }
            }
            return isFreeform ? 1 : 2;
        }
        return 0;
    }

    public final boolean isRecreateNeeded(boolean z) {
        // Returns true when a recreate was deferred or when z differs from the current resizable
        // setting. For example, z true with isResizable false gives a true XOR, so a recreate is
        // needed.
        boolean z2 = this.camera.cameraSettings2.settingsStore.isResizable();
        if (!this.recreateRequested && !(z ^ z2)) {
            return false;
        }
        LogHelper.appendAndLog(new StringBuilder("isNeedRecreate : Camera should be recreated : "), this.recreateRequested, "CameraWindowManager");
        return true;
    }

    @Override
    public final boolean onPreDraw() {
        Camera camera2 = this.camera;
        // The root view is made INVISIBLE only in non-freeform multi-window mode while the preview
        // is running.
        if (!CameraUtil.hasPrivateDisplay(camera2) && getWindowMode() == 2 && camera2.cameraSession.isCurrentState(Engine.State.PREVIEWING)) {
            this.rootView.setVisibility(4);
        }
        Handler handler = camera2.mainHandler;
        r_2 refreshRunnable = this.refreshTask;
        // Removing and reposting the same task collapses repeated pre-draws into a single refresh
        // 50 ms after the last one.
        handler.removeCallbacks(refreshRunnable);
        camera2.mainHandler.postDelayed(refreshRunnable, 50);
        ViewTreeObserver viewTreeObserver = this.rootView.getViewTreeObserver();
        if (viewTreeObserver != null) {
            this.predrawRegistered = false;
            // The listener removes itself, so each registration yields one callback. Returning
            // true lets the current draw proceed.
            viewTreeObserver.removeOnPreDrawListener(this);
        }
        return true;
    }

    @Override
    public final void onOrientationChanged(int i) {
        Camera camera2 = this.camera;
        // Only a running, resizable camera with no private display and a square configuration
        // (screenWidthDp equal to screenHeightDp) schedules the pre-draw pass.
        if (camera2.isRunning && camera2.cameraSettings2.settingsStore.isResizable() && !CameraUtil.hasPrivateDisplay(camera2) && camera2.getResources().getConfiguration().screenWidthDp == camera2.getResources().getConfiguration().screenHeightDp) {
            registerPreDrawListener();
        }
    }

    static {
        refreshRateModes = Map.of(Integer.valueOf(120), new RefreshRateMode(0), Integer.valueOf(60), new RefreshRateMode(1));
    }

    /**
     * z true locks orientation, but only while capturing, recording or starting a recording, when
     * MULTI_WINDOW_MODE is not 3 and the requested orientation is SENSOR (4). z false releases the
     * lock.
     */
    public final void updateOrientation(boolean z) {
        Camera camera2 = this.camera;
        if (z) {
            if ((camera2.isCapturing() || camera2.isRecording() || camera2.cameraSession.recordingController.state == RecordingState.STARTING)
                    && camera2.cameraSettings2.getSettingValue(SettingKey.MULTI_WINDOW_MODE) != 3
                    && camera2.getRequestedOrientation() == 4) {
                // Lock the orientation to the current display rotation
                switch (camera2.getDisplayRotation()) {
                    // Display rotations 0, 1, 2 and 3 map to the ActivityInfo constants PORTRAIT
                    // (1), LANDSCAPE (0), REVERSE_PORTRAIT (9) and REVERSE_LANDSCAPE (8), which
                    // freezes the orientation currently shown.
                    case 0:
                        camera2.setRequestedOrientation(1);
                        break;
                    case 1:
                        camera2.setRequestedOrientation(0);
                        break;
                    case 2:
                        camera2.setRequestedOrientation(9);
                        break;
                    case 3:
                        camera2.setRequestedOrientation(8);
                        break;
                    default:
                        break;
                }
                Log.i("CameraWindowManager", "setRequestedOrientation : " + camera2.getDisplayRotation());
                return;
            }
        } else {
            // QR scanner mode forces the USER orientation instead of restoring SENSOR.
            if (camera2.cameraSettings2.getSettingValue(SettingKey.QR_SCANNER_MODE) == 1) {
                camera2.setRequestedOrientation(2);
                Log.i("CameraWindowManager", "setRequestedOrientation : USER");
                return;
            }
            if (camera2.getRequestedOrientation() != 4) {
                camera2.setRequestedOrientation(4);
                Log.i("CameraWindowManager", "setRequestedOrientation : SENSOR");
            }
        }
    }

    /**
     * Recreates at once while running. Otherwise the request is only recorded for
     * isRecreateNeeded.
     */
    public final void requestRecreate() {
        Camera camera2 = this.camera;
        if (camera2.isRunning) {
            camera2.recreate();
        } else {
            this.recreateRequested = true;
        }
    }

    public final void registerPreDrawListener() {
        if (this.predrawRegistered) {
            Log.w("CameraWindowManager", "registerPreDrawListener - returned because PreDrawListener have already registered");
            return;
        }
        ViewTreeObserver viewTreeObserver = this.rootView.getViewTreeObserver();
        if (viewTreeObserver != null) {
            this.predrawRegistered = true;
            // Removing before adding keeps the observer from holding this listener twice.
            viewTreeObserver.removeOnPreDrawListener(this);
            viewTreeObserver.addOnPreDrawListener(this);
        }
    }

    public CameraWindowManager(Camera camera2, ViewGroup viewGroup) {
        this.camera = camera2;
        this.rootView = viewGroup;
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_DISPLAY_FRAME_RATE_60HZ)) {
            setPreferredDisplayRefreshRate(60);
        }
        if (camera2.isInMultiWindowMode() || camera2.cameraSettings2.settingsStore.isResizable()) {
            ViewCompat.setOnApplyWindowInsetsListener(viewGroup, new CallbackDispatcher(this, 4));
        }
    }

    public final void requestSystemKeyEvents(boolean z) {
        // 3 and 187 are the Android KeyEvent codes for Home and App Switch. z is passed to the
        // EventConsumer built for each of them.
        List.of(Integer.valueOf(3), Integer.valueOf(187)).forEach(new EventConsumer(2, this, z));
        BackInvokedCallbackManagerImpl backInvokedEventManager = (BackInvokedCallbackManagerImpl) this.camera.getLayerManagerView().getBackInvokedEventManager();
        ContextProvider contextProvider = backInvokedEventManager.camera;
        Log.i("BackInvokedCallbackManagerImpl", "requestBackSystemKeyEvent " + z);
        // The back callback is registered or unregistered only when isOnlyListener(null) holds,
        // but backSystemKeyRequested records z either way. Priority 0 is OnBackInvokedDispatcher's
        // default priority.
        if (backInvokedEventManager.isOnlyListener(null)) {
            if (z) {
                Activity activity = (Camera) contextProvider;
                activity.getOnBackInvokedDispatcher().registerOnBackInvokedCallback(0, backInvokedEventManager);
            } else {
                Activity activity = (Camera) contextProvider;
                activity.getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(backInvokedEventManager);
            }
        }
        backInvokedEventManager.backSystemKeyRequested = z;
    }

    public final void setPreferredDisplayRefreshRate(int i) {
        int modeId;
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_DISPLAY_FRAME_RATE_60HZ)) {
            // The lookup and every step after it run only with the 60 Hz feature on, and only for
            // a rate present in refreshRateModes.
            RefreshRateMode refreshRateMode = (RefreshRateMode) refreshRateModes.get(Integer.valueOf(i));
            if (refreshRateMode == null) {
                androidx.compose.animation.b.logWarningWithInt(i, "setPreferredDisplayRefreshRate: unsupported rate=", "CameraWindowManager");
                return;
            }
            Camera camera2 = this.camera;
            Window window = camera2.getWindow();
            if (window.getAttributes() != null) {
                Display display = camera2.getDisplay();
                Display.Mode mode2 = display.getMode();
                Display.Mode[] supportedModes = display.getSupportedModes();
                ArrayList<Display.Mode> arrayList = new ArrayList<>();
                // Candidates are limited to modes with the same physical resolution as the current
                // mode, so only the refresh rate changes.
                for (Display.Mode mode3 : supportedModes) {
                    if (mode2.getPhysicalWidth() == mode3.getPhysicalWidth() && mode2.getPhysicalHeight() == mode3.getPhysicalHeight()) {
                        arrayList.add(mode3);
                    }
                }
                for (Display.Mode mode4 : arrayList) {
                    // The first candidate whose floored rate equals i wins. For example, 60.0
                    // matches a request of 60, but 59.94 floors to 59 and does not.
                    if (Math.floor(mode4.getRefreshRate()) == i) {
                        Log.i("CameraWindowManager", "setPreferredDisplayRefreshRate: preferredDisplayMode id: " + mode4.getModeId() + ", RefreshRate: " + mode4.getRefreshRate());
                        WindowManager.LayoutParams attributes = window.getAttributes();
                        // Mode 0 sets preferredRefreshRate and clears preferredDisplayModeId to 0.
                        // Other modes do the reverse, pinning the exact mode id and zeroing
                        // preferredRefreshRate.
                        switch (refreshRateMode.mode) {
                            case 0:
                                attributes.preferredRefreshRate = mode4.getRefreshRate();
                                modeId = 0;
                                break;
                            default:
                                attributes.preferredRefreshRate = 0.0f;
                                modeId = mode4.getModeId();
                                break;
                        }
                        attributes.preferredDisplayModeId = modeId;
                        window.setAttributes(attributes);
                        return;
                    }
                }
                // Reached when no mode of the same resolution has the requested rate; the window
                // is left unchanged.
                androidx.compose.remote.core.operations.a_2.logWarnIntBetween(i, "setPreferredDisplayRefreshRate: no matching mode for ", "Hz", "CameraWindowManager");
            }
        }
    }

    public final CameraBroadcastReceiver resizeTask = new CameraBroadcastReceiver(this, 5);

    /**
     * A single instance, so onPreDraw's removeCallbacks cancels the copy posted earlier.
     */
    public final r_2 refreshTask = new r_2(this, 11);
}
