/*
 * Routes system and app broadcasts to the camera for the activity's lifetime, using three
 * receivers tied to lifecycle callbacks. The entire-lifetime receiver handles unlock (user
 * present) from onCreate until onDestroy. The foreground receiver is registered in onResume and
 * removed in onPause; it acts on shutdown, headset, location, ringer, key, zoom, media-scan, call
 * and package events only while the camera reports it is running. The shutdown receiver is
 * re-registered on every resume and ends secure sessions when the screen turns off. Every handler
 * reads and writes state through the shared Camera context.
 */
package com.sec.android.app.camera;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.util.Log;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import feature.FeatureChecker;
import app.camera.settings.CommandDispatcher;
import app.feature2.CameraFeature;

import logging.DebugLogger;

import com.sec.android.app.camera.engine.interfaces.RecordingManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import com.sec.android.app.camera.provider.CameraLocationManager;
import com.sec.android.app.camera.util.PackageUtil;

class CameraBroadcastReceiver implements DefaultLifecycleObserver {
    private static final String ACTION_BUTTON_DOUBLE_CLICK = "com.samsung.android.action.DOUBLE_CLICK";
    private static final String ACTION_CAMERA_ASSISTANT_REQUEST_NOTICE = "com.samsung.android.app.cameraassistant.REQUEST_NOTICE";
    private static final String ACTION_FILTER_PROVIDER_SHARE_RESPONSE = "com.samsung.android.provider.filterprovider.QUICKSHARE_SEND.RESPONSE";
    private static final String ACTION_INCOMINGCALL_DURING_RECORDING = "com.samsung.telecom.IncomingCallAnsweredDuringRecord";
    private static final String ACTION_POWER_OFF_ANIMATION_START = "POWER_OFF_ANIMATION_START";
    private static final String ACTION_SCREEN_MIRRORING_NOT_ALLOWED = "android.intent.action.NOT_ALLOWED_SCREEN_MIRRORING";
    private static final String ACTION_SKT_DCMO_SET = "com.sktelecom.dmc.intent.action.DCMO_SET";
    private static final String ACTION_START_CAMERA_WITH_CAMERA_CONTROLLER = "START_CAMERA_WITH_CAMERA_CONTROLLER";
    private static final String ACTION_USER_PRESENT = "android.intent.action.USER_PRESENT";
    private static final String ACTION_ZOOM_VALUE_CHANGE = "camera.action.ZOOM_VALUE_CHANGE";
    private static final int DM_CAMERA_OFF = 0;
    private static final int DM_CAMERA_ON = 1;
    private static final String TAG = "CameraBroadcastReceiver";
    /**
     * Stays registered from onCreate to onDestroy, so the unlock event is seen even while the
     * activity is paused.
     */
    private final BroadcastReceiver mEntireLifetimeReceiver = new BroadcastReceiver() {
        // Leaves secure mode once the user unlocks. Removing the "isSecure" extra keeps later
        // reads of the launch intent from treating the session as secure. SECURE_CAMERA is reset
        // and media and thumbnail are refreshed only if the camera was secure, but
        // show-when-locked is turned off in every case.
        private void handleUserPresentEvent() {
            CameraBroadcastReceiver.this.mCameraContext.getIntent().removeExtra("isSecure");
            if (CameraBroadcastReceiver.this.mCameraContext.getCameraSettings().isSecureCamera()) {
                CameraBroadcastReceiver.this.mCameraContext.getCameraSettings().set(CameraSettings.Key.SECURE_CAMERA, 0);
                CameraBroadcastReceiver.this.mCameraContext.updateLatestMedia();
                CameraBroadcastReceiver.this.mCameraContext.updateThumbnail();
            }
            CameraBroadcastReceiver.this.mCameraContext.setShowWhenLocked(false);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.i(CameraBroadcastReceiver.TAG, "onReceive [" + action + "]");
            // Only the user-present action is handled; any other action is logged and ignored.
            if (!action.equals(CameraBroadcastReceiver.ACTION_USER_PRESENT)) {
                return;
            }
            handleUserPresentEvent();
        }
    };
    private final BroadcastReceiver mForegroundLifetimeReceiver = new BroadcastReceiver() {
        // Turns the system headset intent into a local "camera.action.HEADSET_PLUG" intent.
        // microphone_plugged is true only when both state and microphone are 1, and missing extras
        // count as 0. For example, state 1 with microphone 0, as with a headset that has no mic,
        // gives false.
        private Intent getHeadsetPlugIntent(Intent headsetPlugIntent) {
            int microphonePlug = headsetPlugIntent.getIntExtra("microphone", 0);
            Intent cameraIntent = new Intent("camera.action.HEADSET_PLUG");
            if (headsetPlugIntent.getIntExtra("state", 0) == 1 && microphonePlug == 1) {
                Log.v(CameraBroadcastReceiver.TAG, "Headset with microphone is plugged");
                cameraIntent.putExtra("microphone_plugged", true);
            } else {
                cameraIntent.putExtra("microphone_plugged", false);
            }
            return cameraIntent;
        }

        // Reads the secure location_mode setting, defaulting to 0. Mode 0 stops location requests.
        // Mode 2 or 3 starts requests, passing the mode through, but only when the LOCATION_TAG
        // setting is 1. Mode 1, or mode 2 or 3 with tagging off, changes nothing.
        private void handleLocationModeChanged() {
            int locationMode = Settings.Secure.getInt(CameraBroadcastReceiver.this.mCameraContext.getContentResolver(), "location_mode", 0);
            if (locationMode != 0) {
                if ((locationMode == 2 || locationMode == 3) && CameraBroadcastReceiver.this.mCameraContext.getCameraSettings().get(CameraSettings.Key.LOCATION_TAG) == 1) {
                    CameraLocationManager.getInstance(CameraBroadcastReceiver.this.mCameraContext).startLocationRequest(locationMode);
                    return;
                }
                return;
            }
            CameraLocationManager.getInstance(CameraBroadcastReceiver.this.mCameraContext).stopLocationRequest();
        }

        // Prepares video recording again after a ringer change, but only in an active recording
        // mode that needs the media recorder and while the recorder is IDLE, PREPARING or
        // PREPARED. A recording already under way is left alone.
        private void handleRingerModeChanged() {
            boolean isConditionFulfilled = CameraBroadcastReceiver.this.mCameraContext.isShootingModeActivated() && CameraBroadcastReceiver.this.mCameraContext.getShootingModeFeature().isRecordingMode() && CameraBroadcastReceiver.this.mCameraContext.getShootingModeFeature().isMediaRecorderRequired();
            // The recording state is only queried once the shooting mode conditions hold
            boolean isRecordingState = isConditionFulfilled && (CameraBroadcastReceiver.this.mCameraContext.getEngine().getRecordingManager().getRecordingState() == RecordingManager.RecordingState.IDLE || CameraBroadcastReceiver.this.mCameraContext.getEngine().getRecordingManager().getRecordingState() == RecordingManager.RecordingState.PREPARING || CameraBroadcastReceiver.this.mCameraContext.getEngine().getRecordingManager().getRecordingState() == RecordingManager.RecordingState.PREPARED);
            if (isConditionFulfilled && isRecordingState) {
                CameraBroadcastReceiver.this.mCameraContext.getEngine().getRecordingManager().prepareVideoRecording();
            }
        }

        // Both branches dispatch the same SWITCH_CAMERA command with the double-click input type.
        // Key code 3 needs one of the global-menu, home-quick-launch or switch-camera features;
        // key code 26 needs one of the global-menu, power-quick-launch or switch-camera features.
        // Any other code, including the default 0 when KEYCODE is missing, does nothing.
        private void handlePhysicalKeyDoubleClicked(Intent intent) {
            int physicalKeyType = intent.getIntExtra("KEYCODE", 0);
            if ((FeatureChecker.isSupported(CameraFeature.SUPPORT_FUNCTION_KEY_MENU_AT_GLOBAL_SETTINGS) || FeatureChecker.isSupported(CameraFeature.SUPPORT_HOME_KEY_QUICK_LAUNCH) || FeatureChecker.isSupported(CameraFeature.SUPPORT_SWITCH_CAMERA_USING_POWER_KEY_OR_HOME_KEY)) && physicalKeyType == 3) {
                CommandDispatcher.dispatch(CommandId.SWITCH_CAMERA, CameraBroadcastReceiver.this.mCameraContext.getCommandReceiverManager(), CameraContext.InputType.FUNCTION_KEY_DOUBLE_CLICK).execute();
            } else if ((FeatureChecker.isSupported(CameraFeature.SUPPORT_FUNCTION_KEY_MENU_AT_GLOBAL_SETTINGS) || FeatureChecker.isSupported(CameraFeature.SUPPORT_POWER_KEY_QUICK_LAUNCH) || FeatureChecker.isSupported(CameraFeature.SUPPORT_SWITCH_CAMERA_USING_POWER_KEY_OR_HOME_KEY)) && physicalKeyType == 26) {
                CommandDispatcher.dispatch(CommandId.SWITCH_CAMERA, CameraBroadcastReceiver.this.mCameraContext.getCommandReceiverManager(), CameraContext.InputType.FUNCTION_KEY_DOUBLE_CLICK).execute();
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.i(CameraBroadcastReceiver.TAG, "onReceive [" + action + "]");
            // Every foreground event is dropped while the camera is not running, even though the
            // receiver can still be registered.
            if (!CameraBroadcastReceiver.this.mCameraContext.isRunning()) {
                Log.v(CameraBroadcastReceiver.TAG, "onReceive - returned. camera is inactive");
                return;
            }
            switch (action) {
                case CameraBroadcastReceiver.ACTION_POWER_OFF_ANIMATION_START:
                case "android.intent.action.ACTION_SHUTDOWN":
                    // A running shutter timer is cancelled before the device powers off, and the
                    // shutdown is then reported through DebugLogger.
                    if (CameraBroadcastReceiver.this.mCameraContext.getEngine().getShutterTimerManager().isTimerRunning()) {
                        CameraBroadcastReceiver.this.mCameraContext.getEngine().getShutterTimerManager().cancelShutterTimer();
                    }
                    DebugLogger.sendAction(context, "camera.action.SHUTDOWN");
                    return;
                case CameraBroadcastReceiver.ACTION_FILTER_PROVIDER_SHARE_RESPONSE:
                    CameraBroadcastReceiver.this.mCameraContext.getFilterManager().onFilterSharePrepared(intent);
                    return;
                case "android.intent.action.HEADSET_PLUG":
                    // The translated headset intent goes out as a local broadcast, not to the
                    // camera context directly.
                    CameraLocalBroadcastManager.send(context, getHeadsetPlugIntent(intent));
                    return;
                case CameraBroadcastReceiver.ACTION_ZOOM_VALUE_CHANGE:
                    // The zoom value defaults to 0 when the extra is absent.
                    CameraBroadcastReceiver.this.mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager().handleZoomValueChangeEvent(intent.getIntExtra("zoom_value", 0));
                    return;
                // Registered with a "file" data scheme filter, so only scans of file URIs reach
                // this case. The latest media and the thumbnail are refreshed in that order.
                case "android.intent.action.MEDIA_SCANNER_FINISHED":
                    CameraBroadcastReceiver.this.mCameraContext.updateLatestMedia();
                    CameraBroadcastReceiver.this.mCameraContext.updateThumbnail();
                    return;
                case CameraBroadcastReceiver.ACTION_CAMERA_ASSISTANT_REQUEST_NOTICE:
                    CameraBroadcastReceiver.this.launchCameraAssistantNoticeActivity();
                    return;
                case CameraBroadcastReceiver.ACTION_SKT_DCMO_SET:
                    // A missing CAMERA_ON extra defaults to camera-on, so only an explicit 0
                    // finishes the activity.
                    if (intent.getIntExtra("CAMERA_ON", CameraBroadcastReceiver.DM_CAMERA_ON) == CameraBroadcastReceiver.DM_CAMERA_OFF) {
                        CameraBroadcastReceiver.this.mCameraContext.finish();
                    }
                    break;
                case "android.location.MODE_CHANGED":
                    handleLocationModeChanged();
                    return;
                case CameraBroadcastReceiver.ACTION_START_CAMERA_WITH_CAMERA_CONTROLLER:
                    // Rewrites the received intent in place as a MAIN launch tagged
                    // isLaunchedFromWatchBroadcast, then feeds it through the normal onNewIntent
                    // path.
                    intent.setAction("android.intent.action.MAIN");
                    intent.putExtra("isLaunchedFromWatchBroadcast", true);
                    CameraBroadcastReceiver.this.mCameraContext.onNewIntent(intent);
                    return;
                case CameraBroadcastReceiver.ACTION_INCOMINGCALL_DURING_RECORDING:
                    // Records the call in the CALL_STATUS setting before telling local listeners
                    // the call went off-hook.
                    CameraBroadcastReceiver.this.mCameraContext.getCameraSettings().set(CameraSettings.Key.CALL_STATUS, 1);
                    CameraLocalBroadcastManager.send(context, new Intent("camera.action.CALL_STATE_OFFHOOK"));
                    return;
                // Package filters are limited to the camera assistant package, so clearing its
                // data or removing it shows the notice and removes customizable settings.
                case "android.intent.action.PACKAGE_DATA_CLEARED":
                case "android.intent.action.PACKAGE_REMOVED":
                    CameraBroadcastReceiver.this.launchCameraAssistantNoticeActivity();
                    CameraBroadcastReceiver.this.mCameraContext.getCameraSettings().removeCustomizableSettings(context);
                    return;
                case CameraBroadcastReceiver.ACTION_BUTTON_DOUBLE_CLICK:
                    handlePhysicalKeyDoubleClicked(intent);
                    return;
                case "android.media.RINGER_MODE_CHANGED":
                    handleRingerModeChanged();
                    return;
                default:
                    break;
            }
        }
    };
    /**
     * Its filter depends on the session type when it is registered. With neither secure nor
     * brief-widget mode, the filter has no actions and matches nothing.
     */
    private final BroadcastReceiver mShutdownReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.v(CameraBroadcastReceiver.TAG, "onReceive [" + action + "]");
            if ("android.intent.action.SCREEN_OFF".equals(action)) {
                Log.d(CameraBroadcastReceiver.TAG, "received screen off intent!!!");
                // A secure camera is fully closed when the screen turns off: show-when-locked is
                // cleared, the activity finishes, and the child activities started with request
                // codes 2022 and 2037 are finished. A brief widget camera only drops
                // show-when-locked and keeps running.
                if (CameraBroadcastReceiver.this.mCameraContext.getCameraSettings().isSecureCamera()) {
                    Log.d(CameraBroadcastReceiver.TAG, "finish secure camera when screen turns off");
                    CameraBroadcastReceiver.this.mCameraContext.setShowWhenLocked(false);
                    CameraBroadcastReceiver.this.mCameraContext.finish();
                    CameraBroadcastReceiver.this.mCameraContext.finishActivity(2022);
                    CameraBroadcastReceiver.this.mCameraContext.finishActivity(2037);
                } else if (CameraBroadcastReceiver.this.mCameraContext.getCameraSettings().get(CameraSettings.Key.BRIEF_WIDGET_CAMERA) == 1) {
                    CameraBroadcastReceiver.this.mCameraContext.setShowWhenLocked(false);
                }
            }
        }
    };
    private final Camera mCameraContext;

    /**
     * Adding itself as an observer makes the androidx lifecycle dispatch any callbacks up to the
     * current state. This means onCreate registration still happens if the lifecycle has already
     * passed CREATED.
     */
    public CameraBroadcastReceiver(Camera camera) {
        this.mCameraContext = camera;
        this.mCameraContext.getActivity().getLifecycle().addObserver(this);
    }

    /**
     * Starts the notice activity by explicit class name in this package, with a flag indicating
     * the notice was requested. ActivityNotFoundException is caught and logged, which covers the
     * component being disabled.
     */
    private void launchCameraAssistantNoticeActivity() {
        Log.d(TAG, "launchCameraAssistantNoticeActivity");
        Intent intent = new Intent();
        intent.setClassName("com.sec.android.app.camera", "com.sec.android.app.camera.CameraAssistantNoticeActivity");
        intent.setFlags(1677721600);
        intent.putExtra("is_camera_assistant_notice_requested", true);
        try {
            this.mCameraContext.getActivity().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "CameraAssistantNoticeActivity was disabled!!");
        }
    }

    private void registerEntireLifetimeReceiver() {
        Log.v(TAG, "registerEntireLifetimeReceiver");
        IntentFilter mEntireLifetimeFilter = new IntentFilter();
        mEntireLifetimeFilter.addAction(ACTION_USER_PRESENT);
        this.mCameraContext.registerReceiver(this.mEntireLifetimeReceiver, mEntireLifetimeFilter, 2);
    }

    /**
     * One receiver is registered with four separate filters: the main action set, media-scan with
     * a "file" scheme, assistant package changes with a "package" scheme, and the filter share
     * response. The data-scheme filters must stay separate so that the scheme does not restrict
     * the plain actions.
     */
    private void registerForegroundLifetimeReceiver() {
        Log.v(TAG, "registerForegroundLifetimeReceiver");
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.ACTION_SHUTDOWN");
        filter.addAction(ACTION_POWER_OFF_ANIMATION_START);
        filter.addAction("android.intent.action.HEADSET_PLUG");
        filter.addAction(ACTION_SCREEN_MIRRORING_NOT_ALLOWED);
        // DCMO, location-mode and double-click actions are added only under their conditions: the
        // MDM feature, location manager support, and not Knox. When one is absent, the matching
        // switch case is never reached.
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_SECURITY_MDM_SERVICE)) {
            filter.addAction(ACTION_SKT_DCMO_SET);
        }
        if (PackageUtil.isSemLocationManagerSupported(this.mCameraContext.getApplicationContext())) {
            filter.addAction("android.location.MODE_CHANGED");
        }
        filter.addAction(ACTION_INCOMINGCALL_DURING_RECORDING);
        filter.addAction(ACTION_CAMERA_ASSISTANT_REQUEST_NOTICE);
        if (!this.mCameraContext.getCameraSettings().isKnoxCamera()) {
            filter.addAction(ACTION_BUTTON_DOUBLE_CLICK);
        }
        filter.addAction("android.media.RINGER_MODE_CHANGED");
        filter.addAction(ACTION_START_CAMERA_WITH_CAMERA_CONTROLLER);
        filter.addAction(ACTION_ZOOM_VALUE_CHANGE);
        this.mCameraContext.registerReceiver(this.mForegroundLifetimeReceiver, filter, 2);
        IntentFilter mediaFilter = new IntentFilter();
        mediaFilter.addAction("android.intent.action.MEDIA_SCANNER_FINISHED");
        mediaFilter.addDataScheme("file");
        this.mCameraContext.registerReceiver(this.mForegroundLifetimeReceiver, mediaFilter, 2);
        IntentFilter packageChangeReceiver = new IntentFilter();
        packageChangeReceiver.addAction("android.intent.action.PACKAGE_DATA_CLEARED");
        packageChangeReceiver.addAction("android.intent.action.PACKAGE_REMOVED");
        packageChangeReceiver.addDataScheme("package");
        packageChangeReceiver.addDataSchemeSpecificPart("com.samsung.android.app.cameraassistant", 0);
        this.mCameraContext.registerReceiver(this.mForegroundLifetimeReceiver, packageChangeReceiver, 2);
        IntentFilter mSaveFilterProviderFilter = new IntentFilter();
        mSaveFilterProviderFilter.addAction(ACTION_FILTER_PROVIDER_SHARE_RESPONSE);
        this.mCameraContext.registerReceiver(this.mForegroundLifetimeReceiver, mSaveFilterProviderFilter, 2);
        Log.d(TAG, "registerReceivers done");
    }

    private void registerShutdownReceiver() {
        Log.v(TAG, "registerShutdownReceiver");
        IntentFilter filter = new IntentFilter();
        // Screen-off is listened for only in secure or brief-widget sessions. The filter is given
        // priority 999.
        if (this.mCameraContext.getCameraSettings().isSecureCamera() || this.mCameraContext.getCameraSettings().get(CameraSettings.Key.BRIEF_WIDGET_CAMERA) == 1) {
            filter.addAction("android.intent.action.SCREEN_OFF");
            filter.setPriority(999);
        }
        this.mCameraContext.registerReceiver(this.mShutdownReceiver, filter);
    }

    /**
     * Each unregister helper catches IllegalArgumentException, so calling it for a receiver that
     * is not registered only logs a warning. onResume and onDestroy depend on this.
     */
    private void unregisterEntireLifetimeReceiver() {
        Log.v(TAG, "unregisterEntireLifetimeReceiver");
        try {
            this.mCameraContext.unregisterReceiver(this.mEntireLifetimeReceiver);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "mEntireLifetimeReceiver isn't registered : " + e.getMessage());
        }
    }

    private void unregisterForegroundLifetimeReceiver() {
        Log.v(TAG, "unregisterForegroundLifetimeReceiver");
        try {
            this.mCameraContext.unregisterReceiver(this.mForegroundLifetimeReceiver);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "mForegroundLifetimeReceiver isn't registered : " + e.getMessage());
        }
    }

    private void unregisterShutdownReceiver() {
        Log.v(TAG, "unregisterShutdownReceiver");
        try {
            this.mCameraContext.unregisterReceiver(this.mShutdownReceiver);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "mShutdownReceiver isn't registered : " + e.getMessage());
        }
    }

    /**
     * Returns the same receiver instance that is registered and unregistered here, so callers see
     * the live object.
     */
    public BroadcastReceiver getEntireLifetimeReceiver() {
        return this.mEntireLifetimeReceiver;
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        registerEntireLifetimeReceiver();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        // The observer is removed first, so no further lifecycle callbacks reach this object. The
        // foreground receiver is not touched here because onPause has already removed it.
        this.mCameraContext.getActivity().getLifecycle().removeObserver(this);
        unregisterEntireLifetimeReceiver();
        unregisterShutdownReceiver();
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        unregisterForegroundLifetimeReceiver();
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        // The old registration is removed before registering again, so the screen-off filter
        // reflects the current secure or widget state and no duplicate registration piles up
        // across resumes.
        unregisterShutdownReceiver();
        registerShutdownReceiver();
        registerForegroundLifetimeReceiver();
    }
}
