/*
 * Keeps the camera activity's window in step with multi-window, DeX, density, dark-mode and inset
 * changes, and decides when the camera must be recreated. It registers for a local configuration
 * broadcast, orientation events and window insets in initialize and drops them in unregister. The
 * activity's configuration and multi-window callbacks feed onConfigurationChanged and
 * onMultiWindowModeChanged, which recreate the camera at once or set a deferred flag that
 * isNeedRecreate later reports. In split-screen it hides the main layout on the next pre-draw and
 * posts a delayed task. It also pins the orientation during capture, shows a last-frame overlay
 * window and sets the window's display mode and bars.
 */
package com.sec.android.app.camera;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Insets;
import android.graphics.Rect;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.feature.ConfigHolder;
import app.feature2.CameraFeature;
import logging.DebugLogger;

import com.samsung.android.view.SemWindowManager;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.RecordingManager;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.ShootingModeProvider;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import com.sec.android.app.camera.provider.CameraOrientationEventManager;
import com.sec.android.app.camera.util.CameraResources;
import com.sec.android.app.camera.util.CameraShootingMode;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.layout.PinEdgeObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class CameraWindowManager implements ViewTreeObserver.OnPreDrawListener,
        CameraOrientationEventManager.CameraOrientationEventListener {
    /**
     * Delay in milliseconds, the same value as the 50 passed to postDelayed in onPreDraw.
     */
    private static final int DELAY_TIME_TO_CHANGE_LAYOUT = 50;
    /**
     * Most running tasks isFreeform asks for; if the camera's task is not among them, it counts as
     * not freeform.
     */
    private static final int LOADING_TASK_LIMIT = 15;
    private Camera mCameraContext;
    private int mDeviceDisplayType;
    private boolean mIsCameraNotchHidden;
    private boolean mIsDarkMode;
    /**
     * Snapshot of the fit-to-active-display setting from initialize; if it is later turned off,
     * onConfigurationChanged recreates the camera.
     */
    private boolean mIsFitToActiveDisplay;
    /**
     * Set once onMultiWindowModeChanged passes its DeX check; while mConfiguration is null it
     * makes onConfigurationChanged return without taking a new baseline.
     */
    private boolean mIsMultiWindowModeChanged;
    /**
     * Records a recreate that was asked for while the engine was not running, so that
     * isNeedRecreate(boolean) reports it later.
     */
    private boolean mIsNeedRecreate;
    /**
     * Final, so initialize and unregister always pass the same receiver instance to the local
     * broadcast manager.
     */
    private final BroadcastReceiver mLocalBroadcastReceiver;
    /**
     * Overlay window reused across showLastFrame and hideLastFrame calls; it is attached only
     * while it has a window token.
     */
    private View mLastFrameView;
    /**
     * Baseline configuration whose densityDpi is compared with later configurations; clear resets
     * it to null so that the next initialize takes a fresh copy.
     */
    private Configuration mConfiguration;
    private MainLayout mMainLayout;
    private WindowManager mWindowManager;
    /**
     * Lazily cached navigation bar insets; on tablets the insets listener also refreshes them.
     */
    private Insets mNavigationBarInsets;
    /**
     * One shared instance, so removeCallbacks in onPreDraw can cancel a pending post before it
     * posts again.
     */
    private final Runnable mLayoutChangedRunnable;

    /**
     * Last pin-edge state passed to updatePinEdgeState; it is compared with the next one to detect
     * a change.
     */
    private boolean mIsPinEdgeModeEnabled;
    private static final String TAG = "CameraWindowManager";
    /**
     * Guards against registering the pre-draw listener twice; unregisterPreDrawListener clears it.
     */
    private boolean mIsPreDrawListenerRegistered = false;

    /**
     * Sets the preferred display mode at once and installs the system-bar inset listener only in
     * multi-window or resizable mode; the receiver and the other listeners are not registered
     * until initialize.
     */
    public CameraWindowManager(Camera cameraContext, MainLayout mainLayout) {
        this.mIsMultiWindowModeChanged = false;
        this.mIsNeedRecreate = false;
        this.mIsCameraNotchHidden = false;
        this.mConfiguration = null;
        this.mLocalBroadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // A null intent or a null action is ignored, so the comparison below never runs on
                // a missing action.
                if (intent == null || intent.getAction() == null) {
                    return;
                }
                Log.d(TAG, "onReceive action : " + intent.getAction());
                // Only in resizable mode does a configuration broadcast arm the pre-draw listener,
                // which then hides the layout and schedules the layout task on the next draw.
                if ("camera.action.CONFIGURATION_CHANGED".equals(intent
                        .getAction()) && getCameraContext(CameraWindowManager.this).getCameraSettings() != null
                        && getCameraContext(CameraWindowManager.this).getCameraSettings().isResizableMode()) {
                    registerPreDrawListener();
                }
            }
        };
        // Built once here, so every delayed post and cancel in onPreDraw uses this same runnable.
        this.mLayoutChangedRunnable = new WindowManagerTask(this, 1);
        this.mCameraContext = cameraContext;
        this.mMainLayout = mainLayout;
        updatePreferredDisplayMode();
        // In multi-window or resizable mode the main layout is padded by the system-bar insets
        // through the compat listener.
        if (this.mCameraContext.getActivity().isInMultiWindowMode() || this.mCameraContext.getCameraSettings().isResizableMode()) {
            setSystemBarInset();
        }
    }

    /**
     * Static bridge to the private handleSystemKeyEvent, always passing 15 as the event flags.
     */
    public static void applySystemKeyEvent(CameraWindowManager cameraWindowManager, boolean register, Integer keyCode) {
        cameraWindowManager.handleSystemKeyEvent(register, 15, keyCode);
    }

    public static void hideStatusBar(WindowInsetsController controller) {
        controller.hide(WindowInsets.Type.statusBars());
    }

    public static void showPausingView(CameraWindowManager cameraWindowManager) {
        cameraWindowManager.showPausingViewNow();
    }

    public static void showStatusBar(WindowInsetsController controller) {
        controller.show(WindowInsets.Type.statusBars());
    }

    public static void applyResizableLayout(CameraWindowManager cameraWindowManager) {
        cameraWindowManager.updateResizableLayout();
    }

    /**
     * Static bridge to applyBarInsets, so an outside listener can pad the main layout and consume
     * the insets.
     */
    public static WindowInsetsCompat applySystemBarInsets(CameraWindowManager cameraWindowManager, View view, WindowInsetsCompat insets) {
        return cameraWindowManager.applyBarInsets(view, insets);
    }

    /**
     * Keeps only the supported modes with the same physical size as the current mode, so the list
     * differs only in refresh rate. For example, with a current mode of 1080x2340, a 1080x2340
     * mode at 60 Hz is kept and a 1440x3120 mode is dropped.
     */
    private ArrayList<Display.Mode> getAvailableDisplayMode() {
        Display display = this.mCameraContext.getDisplay();
        Display.Mode supportedMode = display.getMode();
        Display.Mode[] supportedModes = display.getSupportedModes();
        ArrayList<Display.Mode> modes = new ArrayList<>();
        for (Display.Mode mode : supportedModes) {
            if (supportedMode.getPhysicalWidth() == mode.getPhysicalWidth() &&
                    supportedMode.getPhysicalHeight() == mode.getPhysicalHeight()) {
                modes.add(mode);
            }
        }
        // May be empty if no supported mode matches; updatePreferredDisplayMode then finds no
        // candidate and leaves the window unchanged.
        return modes;
    }

    public static Camera getCameraContext(CameraWindowManager cameraWindowManager) {
        return cameraWindowManager.mCameraContext;
    }

    /**
     * Finds this activity's task among the running tasks by task id and reports the platform's
     * freeform flag for it; it returns false if the service is missing or the task is not found.
     */
    private boolean isFreeform() {
        ActivityManager manager = (ActivityManager) this.mCameraContext.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            List<ActivityManager.RunningTaskInfo> runningTasks = manager.getRunningTasks(LOADING_TASK_LIMIT);
            int taskId = this.mCameraContext.getActivity().getTaskId();
            for (ActivityManager.RunningTaskInfo runningTaskInfo : runningTasks) {
                if (runningTaskInfo.taskId == taskId) {
                    return runningTaskInfo.semIsFreeform();
                }
            }
        }
        return false;
    }

    /**
     * Resizes the preview to the stored resolution and then undoes the split-screen hiding that
     * onPreDraw applied.
     */
    private void updateResizableLayout() {
        CameraSettings cameraSettings = this.mCameraContext.getCameraSettings();
        if (cameraSettings != null && cameraSettings.isResizableMode() && this.mCameraContext.getEngine() != null) {
            int resolution;
            // Recording mode reads the camcorder resolution key and any other mode reads the
            // still-camera key; Resolution.getResolution turns the stored int into the size passed
            // to the preview manager.
            if (this.mCameraContext.getShootingModeFeature().isRecordingMode()) {
                resolution = cameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION);
            } else {
                resolution = cameraSettings.get(CameraSettings.Key.CAMERA_RESOLUTION);
            }
            this.mCameraContext.getPreviewManager().updatePreviewLayoutSize(Resolution.getResolution(resolution));
        }
        // This is the same condition onPreDraw uses to hide the layout (non-DeX, split mode 2, not
        // showing the attach fragment), without the PREVIEWING check, so a hidden layout is shown
        // again.
        if (!Util.isDexDesktopMode(this.mCameraContext.getContext()) && getMultiWindowMode() == 2 && (this.mCameraContext.getCameraSettings() == null || !this.mCameraContext.getCameraSettings().isAttachMode() || !this.mCameraContext.isAttachFragmentVisible())) {
            this.mMainLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showPausingViewNow() {
        this.mCameraContext.showPausingView(true);
    }

    private void setSystemBarInset() {
        ViewCompat.setOnApplyWindowInsetsListener(this.mMainLayout, new CameraInsetsOrientationListener(this));
    }

    /**
     * Registers or unregisters one key code with the platform window manager for this activity's
     * component; the flags are passed only when registering.
     */
    private void handleSystemKeyEvent(boolean register, int eventFlags, Integer keyCode) {
        if (register) {
            SemWindowManager.getInstance().registerSystemKeyEvent(keyCode, this.mCameraContext.getComponentName(), eventFlags);
        } else {
            SemWindowManager.getInstance().unregisterSystemKeyEvent(keyCode, this.mCameraContext.getComponentName());
        }
    }

    /**
     * Pads the main layout by the system-bar insets on every side.
     */
    private WindowInsetsCompat applyBarInsets(View view, WindowInsetsCompat windowInsets) {
        androidx.core.graphics.Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
        this.mMainLayout.setPadding(insets.left, insets.top, insets.right, insets.bottom);
        // Returning CONSUMED keeps child views from applying the same system-bar insets again.
        return WindowInsetsCompat.CONSUMED;
    }

    /**
     * Recreates the activity now if the engine runs; otherwise it only sets mIsNeedRecreate, which
     * makes the next isNeedRecreate(boolean) call return true.
     */
    private void recreateCamera() {
        if (this.mCameraContext.getEngine().isRunning()) {
            this.mCameraContext.recreate();
        } else {
            this.mIsNeedRecreate = true;
        }
    }

    /**
     * Shows a toast only on entering multi-window when the current shooting mode is not in the
     * supported order string; leaving multi-window shows nothing.
     */
    private void showMultiWindowModeWarningToast(boolean isInMultiWindowMode) {
        if (isInMultiWindowMode) {
            ShootingModeProvider shootingModeProvider = this.mCameraContext.getShootingModeProvider();
            CameraSettings cameraSettings = this.mCameraContext.getCameraSettings();
            // Resolves the command id of the current shooting mode from its name, passing whether
            // the camera facing value equals 1.
            CommandId cmdId = CameraShootingMode.getShootingModeCommandIdByModeName(shootingModeProvider.getCurrentShootingModeName(), cameraSettings.getCameraFacing() == 1);
            String shootingOrder = CameraShootingMode.getSimpleOrderString(this.mCameraContext.getContext());
            if (!CameraShootingMode.isSupported(shootingOrder, cmdId)) {
                Log.w(TAG, "showMultiWindowModeWarningToast : Multi-window camera supports default shooting mode only.");
                Toast.makeText(this.mCameraContext.getContext(), CameraResources.getString(R.string.not_support_shootingmode_in_multiwindow, shootingModeProvider.getCurrentShootingModeTitle()), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The registered flag is cleared only when the observer exists, so a later
     * registerPreDrawListener can add the listener again.
     */
    private void unregisterPreDrawListener() {
        ViewTreeObserver observer = this.mMainLayout.getViewTreeObserver();
        if (observer != null) {
            mIsPreDrawListenerRegistered = false;
            observer.removeOnPreDrawListener(this);
        }
    }

    private void updateActiveDisplayFitState() {
        this.mIsFitToActiveDisplay = Util.isFitToActiveDisplay(this.mCameraContext.getContext());
    }

    private void updateDarkMode() {
        this.mIsDarkMode = Util.isDarkMode(this.mCameraContext.getResources().getConfiguration());
    }

    /**
     * Acts only when the 60 Hz feature flag is on. It chooses the first same-size mode whose
     * refresh rate floors to 60 and asks the window to prefer it.
     */
    private void updatePreferredDisplayMode() {
        if (ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_DISPLAY_FRAME_RATE_60HZ)) {
            Window window = this.mCameraContext.getWindow();
            Display.Mode obj = null;
            // Without window attributes there is nothing to set, so it returns before scanning the
            // modes.
            if (window.getAttributes() == null) {
                return;
            }
            for (Display.Mode mode : getAvailableDisplayMode()) {
                // Flooring accepts rates just above 60 but not just below: 60.0001 becomes 60 and
                // matches, while 59.94 becomes 59 and is skipped.
                if (Math.floor(mode.getRefreshRate()) == 60.) {
                    obj = mode;
                    break;
                }
            }
            if (obj != null) {
                Log.i(TAG, "updatePreferredDisplayMode: preferredDisplayMode id: " + obj.getModeId() + ", RefreshRate: " + obj.getRefreshRate());
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.preferredDisplayModeId = obj.getModeId();
                window.setAttributes(attributes);
            }
        }
    }

    /**
     * Removes the pre-draw listener and drops the baseline configuration, so that the next
     * initialize takes a new snapshot.
     */
    public void clear() {
        unregisterPreDrawListener();
        this.mConfiguration = null;
        Log.v(TAG, "clear");
    }

    /**
     * Returns 3 for DeX desktop outside multi-window, 1 for a freeform multi-window task, 2 for
     * any other multi-window state and 0 otherwise. This value is stored under MULTI_WINDOW_MODE.
     */
    public int getMultiWindowMode() {
        // DeX is checked first, but a DeX window that is in multi-window falls through and yields
        // 1 or 2.
        if (Util.isDexDesktopMode(this.mCameraContext.getContext()) && !this.mCameraContext.isInMultiWindowMode()) {
            return 3;
        }
        if (this.mCameraContext.isInMultiWindowMode()) {
            if (isFreeform()) {
                return 1;
            }
            return 2;
        }
        return 0;
    }

    /**
     * The first call reads the navigation bar insets from the decor view's root insets, ignoring
     * visibility, and caches them; later calls return the cached value.
     */
    public Insets getNavigationBarInsets() {
        if (this.mNavigationBarInsets == null) {
            this.mNavigationBarInsets = this.mCameraContext.getWindow().getDecorView().getRootWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.navigationBars());
        }
        return this.mNavigationBarInsets;
    }

    /**
     * The touch-focus area spans the preview's left, top and right, but its bottom stops above the
     * menu group and the mode shortcut. For example, with a layout height of 2000, a menu of 200
     * and a shortcut of 150, the bottom is 1650.
     */
    public Rect getTouchAutoFocusBoundary() {
        int quick_menu_group_height = (int) this.mCameraContext.getApplicationContext().getResources().getDimension(R.dimen.resizable_base_menu_group_height);
        int shooting_mode_shortcut_height = (int) this.mCameraContext.getApplicationContext().getResources().getDimension(R.dimen.shooting_mode_shortcut_height);
        Rect previewLayoutRect = this.mCameraContext.getPreviewManager().getPreviewLayoutRect();
        // The dimensions are truncated to int by the casts before they are subtracted.
        return new Rect(previewLayoutRect.left, previewLayoutRect.top, previewLayoutRect.right, (this.mMainLayout.getHeight() - quick_menu_group_height) - shooting_mode_shortcut_height);
    }

    /**
     * Removes the overlay only while it is attached; the view is kept, so showLastFrame can reuse
     * it.
     */
    public void hideLastFrame() {
        if (this.mLastFrameView != null && this.mWindowManager != null && this.mLastFrameView.getWindowToken() != null) {
            try {
                this.mWindowManager.removeView(this.mLastFrameView);
            } catch (Exception exception) {
                Log.e(TAG, "Error removing last frame window.", exception);
            }
        }
    }

    /**
     * Registers the configuration broadcast on every call. The first call snapshots the
     * configuration and the device display type; later calls check the snapshot for a density or
     * tablet screen change.
     */
    public void initialize() {
        IntentFilter intentFilter = new IntentFilter("camera.action.CONFIGURATION_CHANGED");
        CameraLocalBroadcastManager.register(this.mCameraContext, this.mLocalBroadcastReceiver, intentFilter);
        if (this.mConfiguration == null) {
            this.mConfiguration = new Configuration(this.mCameraContext.getApplicationContext().getResources().getConfiguration());
            Log.i(TAG, "initialize : initial configuration = [orientation=" + this.mConfiguration.orientation + ", sw" + this.mConfiguration.smallestScreenWidthDp + "dp, w" + this.mConfiguration.screenWidthDp + "dp, h" + this.mConfiguration.screenHeightDp + "dp]");
            this.mDeviceDisplayType = this.mConfiguration.semDisplayDeviceType;
        } else if (this.mConfiguration.densityDpi != this.mCameraContext.getResources().getConfiguration().densityDpi || (ConfigHolder.isFeatureEnabled(CameraFeature.DEVICE_TABLET) && !Util.isDexDesktopMode(this.mCameraContext.getApplicationContext()) && this.mConfiguration.smallestScreenWidthDp != this.mCameraContext.getResources().getConfiguration().smallestScreenWidthDp && Util.isSmartViewConnected(this.mCameraContext.getApplicationContext()))) {
            Log.w(TAG, "initialize : densityDpi is changed. Camera should be recreated!!");
            this.mMainLayout.setVisibility(View.INVISIBLE);
            this.mCameraContext.recreate();
            return;
        }
        // These snapshots are what onConfigurationChanged later compares against, so they must be
        // taken before the listeners below can fire.
        updateDarkMode();
        updateActiveDisplayFitState();
        // Not reached on the recreate path above, so a recreating activity never registers for
        // orientation or insets.
        CameraOrientationEventManager.getInstance().registerListener(this);
        registerWindowInsetsListener();
    }

    public boolean isCameraNotchHidden() {
        return this.mIsCameraNotchHidden;
    }

    /**
     * Returns true when a recreate was deferred or when the multi-window state disagrees with
     * resizable mode. For example, in multi-window but not resizable, true XOR false gives true.
     */
    public boolean isNeedRecreate(boolean isInMultiWindowMode) {
        boolean isResizableMode = this.mCameraContext.getCameraSettings().isResizableMode();
        if (this.mIsNeedRecreate || isInMultiWindowMode ^ isResizableMode) {
            DebugLogger.logWithBoolean(new StringBuilder("isNeedRecreate : Camera should be recreated : "), this.mIsNeedRecreate, TAG);
            // Marks the intent only when the current instance is resizable, so the recreated
            // activity can tell it came from a multi-window change.
            if (isResizableMode) {
                this.mCameraContext.getIntent().putExtra("isRecreatedFromMultiWindow", true);
            }
            return true;
        }
        return false;
    }

    /**
     * Locking pins the current rotation only during capture, recording or recording start, and
     * only when the requested orientation is 4 (sensor). Unlocking restores the user or sensor
     * orientation.
     */
    public void lockCurrentOrientation(boolean lock) {
        if (lock) {
            if (this.mCameraContext.isCapturing() || this.mCameraContext.isRecording() || this.mCameraContext.getEngine().getRecordingManager().getRecordingState() == RecordingManager.RecordingState.STARTING) {
                // Stored mode 3 is the DeX desktop value from getMultiWindowMode, so DeX desktop
                // windows are never pinned.
                if (this.mCameraContext.getCameraSettings().get(CameraSettings.Key.MULTI_WINDOW_MODE) != 3 && this.mCameraContext.getRequestedOrientation() == 4) {
                    // Each of the four display rotations maps to its own fixed requested
                    // orientation; any other rotation value leaves the orientation unchanged.
                    switch (this.mCameraContext.getDisplayRotation()) {
                        case 0:
                            this.mCameraContext.setRequestedOrientation(1);
                            break;
                        case 1:
                            this.mCameraContext.setRequestedOrientation(0);
                            break;
                        case 2:
                            this.mCameraContext.setRequestedOrientation(9);
                            break;
                        case 3:
                            this.mCameraContext.setRequestedOrientation(8);
                            break;
                        default:
                            break;
                    }
                    Log.i(TAG, "setRequestedOrientation : " + this.mCameraContext.getDisplayRotation());
                }
            }
        } else if (this.mCameraContext.getCameraSettings().get(CameraSettings.Key.QR_SCANNER_MODE) == 1) {
            this.mCameraContext.setRequestedOrientation(2);
            Log.i(TAG, "setRequestedOrientation : USER");
        } else if (!ConfigHolder.isFeatureEnabled(CameraFeature.DISABLE_SENSOR_BASED_SCREEN_ORIENTATION) && this.mCameraContext.getRequestedOrientation() != 4) {
            this.mCameraContext.setRequestedOrientation(4);
            Log.i(TAG, "setRequestedOrientation : SENSOR");
        }
    }

    /**
     * Acts only for a running, resizable, non-DeX camera. When the window is square in dp and in
     * freeform (1) or split (2) mode, an orientation event arms the pre-draw listener.
     */
    @Override
    public void onCameraOrientationChanged(int orientation) {
        if (!this.mCameraContext.isRunning() || !this.mCameraContext.getCameraSettings().isResizableMode() || Util.isDexDesktopMode(this.mCameraContext.getContext())) {
            return;
        }
        Configuration configuration = this.mCameraContext.getResources().getConfiguration();
        if (configuration.screenWidthDp == configuration.screenHeightDp) {
            int multiWindowMode = getMultiWindowMode();
            if (multiWindowMode == 1 || multiWindowMode == 2) {
                registerPreDrawListener();
            }
        }
    }

    /**
     * Checks run in order and the first match returns: density change, display type, resizable
     * mode switch, dark mode, then fit-to-active-display. If none recreates, the new orientation
     * is broadcast locally.
     */
    public void onConfigurationChanged(Configuration configuration) {
        int deviceDisplayType;
        CameraSettings cameraSettings;
        int multiWindowMode;
        Log.d(TAG, "onConfigurationChanged : orientation=" + configuration.orientation + ", sw" + configuration.smallestScreenWidthDp + "dp, w" + configuration.screenWidthDp + "dp, h" + configuration.screenHeightDp + "dp");
        // When no baseline exists after a multi-window change, nothing is compared; otherwise a
        // fresh copy is taken as the baseline.
        if (this.mConfiguration == null) {
            if (this.mIsMultiWindowModeChanged) {
                return;
            }
            this.mConfiguration = new Configuration(this.mCameraContext.getApplicationContext().getResources().getConfiguration());
            Log.i(TAG, "onConfigurationChanged: new configuration set");
        }
        // A density change hides the layout and recreates now, or defers the recreate if the
        // engine is stopped.
        if (this.mConfiguration.densityDpi != configuration.densityDpi) {
            Log.w(TAG, "onConfigurationChanged : Camera will be recreated because densityDpi is changed - " + this.mCameraContext.getActivity());
            this.mMainLayout.setVisibility(View.INVISIBLE);
            recreateCamera();
            return;
        }
        // The display device type is tracked on every change; moving to type 5 switches pin-edge
        // mode off.
        if (this.mDeviceDisplayType != (deviceDisplayType = configuration.semDisplayDeviceType)) {
            this.mDeviceDisplayType = deviceDisplayType;
            if (deviceDisplayType == 5) {
                updatePinEdgeState(false);
            }
        }
        // In resizable mode the layout is refreshed on the next draw, and the new multi-window
        // mode is compared with the stored one.
        if ((cameraSettings = this.mCameraContext.getCameraSettings()) != null && cameraSettings.isResizableMode()) {
            registerPreDrawListener();
            multiWindowMode = getMultiWindowMode();
            // Because multiWindowMode is an int, this calls the private isNeedRecreate(int)
            // overload, which only detects a switch between freeform (1) and split (2).
            if (isNeedRecreate(multiWindowMode)) {
                Log.w(TAG, DebugLogger.buildMessage(multiWindowMode, "onConfigurationChanged : Camera will be recreated because multi window mode is changed to ", " ").append(this.mCameraContext.getActivity()).toString());
                recreateCamera();
                return;
            } else {
                // The mode is stored only when no recreate is needed, so isNeedRecreate(int)
                // compares against the last mode that was applied.
                cameraSettings.set(CameraSettings.Key.MULTI_WINDOW_MODE, multiWindowMode);
            }
        }
        if (this.mIsDarkMode != Util.isDarkMode(configuration)) {
            Log.w(TAG, "onConfigurationChanged : Camera will be recreated because DarkMode is changed. " + this.mCameraContext.getActivity());
            recreateCamera();
            return;
        } else if (this.mIsFitToActiveDisplay && !Util.isFitToActiveDisplay(this.mCameraContext.getContext())) {
            recreateCamera();
            return;
        } else {
            // The new orientation is broadcast only when no recreate was triggered.
            Intent intent = new Intent("camera.action.CONFIGURATION_ORIENTATION").putExtra("orientation", configuration.orientation);
            CameraLocalBroadcastManager.send(this.mCameraContext, intent);
            return;
        }
    }

    /**
     * DeX is ignored entirely. Otherwise the guards below return early in order, and only a change
     * that needs a recreate and is not on the lockscreen reaches the recreate at the end.
     */
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration configuration) {
        if (Util.isDexDesktopMode(this.mCameraContext.getContext())) {
            Log.w(TAG, "onMultiWindowModeChanged: returned because dex desktop mode is not supported");
            return;
        }
        // Set before the remaining guards, so even a change that returns early stops
        // onConfigurationChanged from taking a new baseline.
        this.mIsMultiWindowModeChanged = true;
        if (!isInMultiWindowMode && !this.mCameraContext.isRunning()) {
            Log.w(TAG, "onMultiWindowModeChanged: returned because is not in multi window mode and camera is not running");
            return;
        } else if (this.mCameraContext.isFinishing()) {
            Log.w(TAG, "onMultiWindowModeChanged: returned because camera is finishing");
            return;
        } else if (this.mCameraContext.getCameraSettings() == null) {
            Log.w(TAG, "onMultiWindowModeChanged: returned because camera setting is null");
            return;
        } else if (isInMultiWindowMode && this.mCameraContext.getCameraSettings().get(CameraSettings.Key.QR_SCANNER_MODE) == 1) {
            Log.w(TAG, "onMultiWindowModeChanged : returned because QR Scanner mode is not supported");
            Toast.makeText(this.mCameraContext.getContext(), CameraResources.getString(R.string.not_supported_feature_in_multiwindow), Toast.LENGTH_SHORT).show();
            this.mCameraContext.getActivity().finish();
            return;
        } else if (!isNeedRecreate(isInMultiWindowMode)) {
            Log.w(TAG, "onMultiWindowModeChanged: returned because recreate is not need");
            return;
        } else if (this.mCameraContext.getCameraSettings().isResizableMode() && Util.isKeyguardLocked(this.mCameraContext.getApplicationContext())) {
            Log.w(TAG, "onMultiWindowModeChanged : returned because resizable camera cannot be shown on lockscreen");
            return;
        } else {
            Log.w(TAG, "onMultiWindowModeChanged : Camera will be recreated because multi window mode is changed - " + this.mCameraContext.getActivity());
            showMultiWindowModeWarningToast(isInMultiWindowMode);
            // The layout or pausing view is changed only while the engine runs; otherwise
            // recreateCamera just defers.
            if (this.mCameraContext.getEngine().isRunning()) {
                // On tablets, freeform (1) hides the layout, split (2) posts a task to the main
                // handler, and any other mode shows the pausing view.
                if (ConfigHolder.isFeatureEnabled(CameraFeature.DEVICE_TABLET)) {
                    int multiWindowMode = getMultiWindowMode();
                    if (multiWindowMode == 1) {
                        this.mMainLayout.setVisibility(View.INVISIBLE);
                    } else if (multiWindowMode != 2) {
                        this.mCameraContext.showPausingView(true);
                    } else {
                        this.mCameraContext.getMainHandler().post(new WindowManagerTask(this, 0));
                    }
                } else {
                    this.mCameraContext.showPausingView(true);
                }
            }
            // Recreates now, or sets mIsNeedRecreate if the engine has stopped in the meantime.
            recreateCamera();
            return;
        }
    }

    // Hides the split-screen layout while it resizes and refreshes it after a short delay.
    @Override // android.view.ViewTreeObserver$OnPreDrawListener
    public boolean onPreDraw() {
        // The layout is hidden only in non-DeX split mode (2) while previewing, and not while the
        // attach fragment is showing.
        if (!Util.isDexDesktopMode(this.mCameraContext.getContext()) && getMultiWindowMode() == 2 && (this.mCameraContext.getCameraSettings() == null || !this.mCameraContext.getCameraSettings().isAttachMode() || !this.mCameraContext.isAttachFragmentVisible()) && this.mCameraContext.getEngine().isCurrentState(Engine.State.PREVIEWING)) {
            this.mMainLayout.setVisibility(View.INVISIBLE);
        }
        // Removing before posting keeps a single pending layout task and restarts its 50 ms delay.
        this.mCameraContext.getMainHandler().removeCallbacks(this.mLayoutChangedRunnable);
        this.mCameraContext.getMainHandler().postDelayed(this.mLayoutChangedRunnable, 50);
        // The listener removes itself, so it runs once per registerPreDrawListener call.
        unregisterPreDrawListener();
        // Returning true lets the current frame draw.
        return true;
    }

    /**
     * The flag makes repeated calls before the next draw do nothing; a missing observer leaves the
     * flag false.
     */
    public void registerPreDrawListener() {
        if (this.mIsPreDrawListenerRegistered) {
            Log.w(TAG, "registerPreDrawListener - returned because PreDrawListener have already registered");
        } else {
            ViewTreeObserver observer = this.mMainLayout.getViewTreeObserver();
            if (observer != null) {
                this.mIsPreDrawListenerRegistered = true;
                // Removing first ensures the observer never holds this listener twice.
                observer.removeOnPreDrawListener(this);
                observer.addOnPreDrawListener(this);
            }
        }
    }

    /**
     * Installed only outside resizable mode, and on phones only for a non-Knox camera. Tablets and
     * phones take different paths inside the listener.
     */
    public void registerWindowInsetsListener() {
        if (!this.mCameraContext.getCameraSettings().isResizableMode() && (ConfigHolder.isFeatureEnabled(CameraFeature.DEVICE_TABLET) || !this.mCameraContext.getCameraSettings().isKnoxCamera())) {
            this.mCameraContext.getWindow().getDecorView().setOnApplyWindowInsetsListener((view, insets) -> {
                // On phones the notch-hidden state is recorded, and the preview is resized when
                // the notch is hidden outside multi-window.
                this.mIsCameraNotchHidden = Util.isHideCameraCutout(view, insets);
                if (!ConfigHolder.isFeatureEnabled(CameraFeature.DEVICE_TABLET)) {
                    if (this.mIsCameraNotchHidden && !this.mCameraContext.getActivity().isInMultiWindowMode()) {
                        this.mCameraContext.getPreviewManager().updatePreviewLayoutSize();
                    }
                    return view.onApplyWindowInsets(insets);
                }
                // On tablets the cached navigation bar insets are refreshed on every insets
                // dispatch.
                this.mNavigationBarInsets = insets.getInsetsIgnoringVisibility(WindowInsets.Type.navigationBars());
                Log.d(TAG, "navigationBarInsets : " + this.mNavigationBarInsets.toString());
                int navigationLeft = this.mNavigationBarInsets.left;
                int navigationTop = this.mNavigationBarInsets.top;
                int navigationRight = this.mNavigationBarInsets.right;
                int navigationBottom = this.mNavigationBarInsets.bottom;
                // All-zero insets are logged and left out, so pin-edge mode keeps its previous
                // state.
                if (navigationLeft == 0 && navigationTop == 0 && navigationRight == 0 && navigationBottom == 0) {
                    Log.w(TAG, "All inset values is zero. This is abnormally case.");
                    return view.onApplyWindowInsets(insets);
                }
                // A navigation bar on the left or right side turns pin-edge on. For example,
                // insets (0,0,48,0) give true, while (0,0,0,48) give false.
                updatePinEdgeState(navigationLeft > 0 || navigationRight > 0);
                return view.onApplyWindowInsets(insets);
            });
        }
    }

    /**
     * Registers or unregisters two system key codes through the consumer, then does the same for
     * the back key through the back-invoked event manager.
     */
    public void requestSystemKeyEvents(boolean z) {
        List.of(3, 187).forEach(new WindowFaceConsumer(0, this, z));
        this.mCameraContext.getLayerManager().getBackInvokedEventManager().requestBackSystemKeyEvent(z);
    }

    public void setupWindowAttributes() {
        Window window = this.mCameraContext.getWindow();
        if (this.mCameraContext.getCameraSettings().isResizableMode()) {
            // The insets controller can be null, so the consumer runs only when it exists.
            Optional.ofNullable(window.getInsetsController()).ifPresent(new CameraShutdownConsumer(0));
        } else {
            Optional.ofNullable(window.getInsetsController()).ifPresent(new CameraShutdownConsumer(1));
            // The navigation bar contrast scrim is turned off only outside resizable mode.
            window.setNavigationBarContrastEnforced(false);
        }
        // The rotation animation is written back through setAttributes, since changing the copy
        // alone does not update the window.
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.rotationAnimation = 3;
        window.setAttributes(attributes);
        // Clears the window background, and the recents screenshot is turned off next.
        window.setBackgroundDrawable(null);
        this.mCameraContext.getActivity().setRecentsScreenshotEnabled(false);
    }

    /**
     * Does nothing while the overlay is already attached. Otherwise it builds or reuses the frame
     * view, sizes its image to the rect and adds it as a full-screen window.
     */
    public void showLastFrame(Bitmap bitmap, Rect rect) {
        if (this.mLastFrameView == null || this.mLastFrameView.getWindowToken() == null) {
            // The frame and its ImageView are created lazily on first use and kept for later
            // calls.
            if (this.mLastFrameView == null) {
                FrameLayout frameLayout = new FrameLayout(this.mCameraContext.getApplicationContext());
                frameLayout.setBackgroundColor(-16777216);
                frameLayout.addView(new ImageView(this.mCameraContext.getApplicationContext()));
                this.mLastFrameView = frameLayout;
            }
            FrameLayout frameLayout2 = (FrameLayout) this.mLastFrameView;
            // Restores the ImageView if the frame has lost its child, so getChildAt(0) below never
            // returns null.
            if (frameLayout2.getChildCount() == 0) {
                frameLayout2.addView(new ImageView(this.mCameraContext.getApplicationContext()));
            }
            ImageView imageView = (ImageView) frameLayout2.getChildAt(0);
            imageView.setImageBitmap(bitmap);
            // A fresh params object is made when the image has none yet; width and height are
            // overwritten below.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new FrameLayout.LayoutParams(0, 0);
            }
            // The image takes the rect's size at its top-left corner. For example, a rect of
            // (0,200,1080,1640) gives a 1080x1440 image with a top margin of 200.
            layoutParams.width = rect.width();
            layoutParams.height = rect.height();
            layoutParams.setMarginStart(rect.left);
            layoutParams.topMargin = rect.top;
            imageView.setLayoutParams(layoutParams);
            if (this.mWindowManager == null) {
                this.mWindowManager = (WindowManager) this.mCameraContext.getSystemService(Context.WINDOW_SERVICE);
            }
            // The window fills the parent; the type, flags and format values are passed as they
            // stand.
            WindowManager.LayoutParams layoutParams2 = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, 1001, 536, -1);
            try {
                this.mWindowManager.addView(this.mLastFrameView, layoutParams2);
            } catch (Exception exception) {
                Log.e(TAG, "Failed to add window.", exception);
                // On failure the view is dropped, so the next call builds a new one.
                this.mLastFrameView = null;
            }
        }
    }

    /**
     * Undoes the registrations made in initialize, including the window insets listener.
     */
    public void unregister() {
        CameraLocalBroadcastManager.unregister(this.mCameraContext, this.mLocalBroadcastReceiver);
        CameraOrientationEventManager.getInstance().unregisterListener(this);
        unregisterWindowInsetsListener();
    }

    /**
     * Clearing the decor view listener removes either insets listener installed by
     * registerWindowInsetsListener.
     */
    public void unregisterWindowInsetsListener() {
        this.mCameraContext.getWindow().getDecorView().setOnApplyWindowInsetsListener(null);
    }

    /**
     * Sets the hide-navigation layout flag on both the decor view and the main layout. Pin-edge
     * mode clears it and any other mode sets it.
     */
    public void updatePinEdgeState(boolean isPinEdgeMode) {
        DebugLogger.logFlag("updatePinEdgeState :", TAG, isPinEdgeMode);
        Window window = this.mCameraContext.getWindow();
        if (isPinEdgeMode) {
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            window.setNavigationBarContrastEnforced(false);
            this.mMainLayout.setSystemUiVisibility(this.mMainLayout.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        } else {
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            window.setNavigationBarContrastEnforced(false);
            this.mMainLayout.setSystemUiVisibility(this.mMainLayout.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }
        // Observers hear only of an actual change while the camera runs.
        if (this.mIsPinEdgeModeEnabled ^ isPinEdgeMode && this.mCameraContext.isRunning()) {
            PinEdgeObserver.onPinEdgePanelModeChanged(isPinEdgeMode);
        }
        // The state is stored even when no one was notified, so a change made while the camera is
        // stopped is not reported later.
        this.mIsPinEdgeModeEnabled = isPinEdgeMode;
    }

    /**
     * Only a switch between freeform (1) and split (2) counts. For example, a stored 1 with a new
     * 2 gives true, while a stored 0 with a new 2 gives false.
     */
    private boolean isNeedRecreate(int newMode) {
        int multiWindowMode = this.mCameraContext.getCameraSettings().get(CameraSettings.Key.MULTI_WINDOW_MODE);
        if (multiWindowMode == 1 && newMode == 2) {
            return true;
        }
        return multiWindowMode == 2 && newMode == 1;
    }
}
