/*
 * Runs an inactivity timer for the camera settings screen on tablets when it is not launched from
 * application settings, finishing the activity's task affinity once the timeout passes with no
 * user interaction. getInstance hands out one shared instance tied to the current activity and
 * reads the timeout in seconds from the launching intent. Each interaction replaces the pending
 * expiry message on a main-looper handler. The handler acts only while the static running flag is
 * true.
 */
package com.sec.android.app.camera.setting;

import app.feature2.CameraFeature;
import feature.FeatureChecker;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.sec.android.app.camera.interfaces.CameraSettings;

import java.lang.ref.WeakReference;

public class CameraSettingIdlingManager {
    private static final String TAG = "CameraSettingIdlingManager";
    private static final int INACTIVITY_TIMER_EXPIRED_MSG = 1;

    private static CameraSettingIdlingManager mInstance;

    private final static Object mInstanceLock = new Object();
    /**
     * Static, so it is shared by every instance; a new instance rebinds it, and an older
     * instance's destroyed checks then see the newer activity.
     */
    private static Activity mCurrentActivity;
    public static class MainHandler extends Handler {
        /**
         * Held weakly so queued delayed messages do not keep the activity from being garbage
         * collected.
         */
        private final WeakReference<Activity> mActivity;

        public MainHandler(Activity activity, int test) {
            this(activity);
        }

        private MainHandler(Activity a) {
            super(Looper.getMainLooper());
            mActivity = new WeakReference<>(a);
        }

        @Override
        public void handleMessage(Message msg) {
            Log.w(TAG, "handleMessage :: msg.what = " + msg.what);
            Activity activity = mActivity.get();
            // This drops expiry after onDestroy clears the running flag, which is how the current
            // instance discards messages it leaves queued.
            if (activity == null || !getIsRunning()) {
                Log.w(TAG, "activity == "+(activity==null)+
                    " mIsRunning = "+getIsRunning());
                Log.w(TAG, "handleMessage :: activity is not running, return.");
                return;
            }
            if (msg.what == INACTIVITY_TIMER_EXPIRED_MSG) {
                Log.i(TAG, "Inactivity timer is expired. finish.");
                // Finishes this activity and those below it in the task that share its affinity.
                activity.finishAffinity();
            }
            Log.w(TAG, "handleMessage done :: msg.what = " + msg.what);
        }
    }

    private final int mInactivityTimerValue;
    /**
     * Holds null until setIsRunning is first called.
     */
    private static Boolean mIsRunning;

    private boolean mIsFromApplicationSettings;
    private MainHandler mMainHandler;

    public static Boolean getIsRunning() {
        return mIsRunning;
    }

    private CameraSettingIdlingManager(Activity activity) {
        mCurrentActivity = activity;
        mInactivityTimerValue = getInactivityTimerValue();
        mMainHandler = new MainHandler(mCurrentActivity, 0);
    }

    /**
     * Without a camera-parcel bundle it uses the inactivityTimerValue int extra and leaves
     * mIsFromApplicationSettings false. With one, it reads that flag and takes INACTIVITY_TIMER
     * from the parcelled CameraSettings, or 120 when that is absent.
     */
    private int getInactivityTimerValue() {
        final int DEFAULT_INACTIVITY_TIMER_VALUE_MEDIUM = 120;
        int inactivityTimerValue;

        Intent intent = mCurrentActivity.getIntent();
        Bundle bundle = intent.getBundleExtra("camera-parcel");
        if (bundle == null) {
            Log.w(TAG, "Bundle is null, returning inactivity timer value from intent");
            return intent.getIntExtra("inactivityTimerValue", DEFAULT_INACTIVITY_TIMER_VALUE_MEDIUM);
        }
        mIsFromApplicationSettings = intent.getBooleanExtra("fromApplicationSettings", false);
        CameraSettings cameraSettings = (CameraSettings) bundle.getParcelable("setting");
        if (cameraSettings != null) {
            inactivityTimerValue = cameraSettings.get(CameraSettings.Key.INACTIVITY_TIMER);
        } else {
            inactivityTimerValue = DEFAULT_INACTIVITY_TIMER_VALUE_MEDIUM;
        }

        return inactivityTimerValue;
    }

    private static boolean isCameraSettingsPopupView(Activity activity) {
        return (FeatureChecker.checkFeature(CameraFeature.DEVICE_TABLET)
            && (!activity.getIntent().getBooleanExtra("fromApplicationSettings", false)));
    }

    private boolean isCameraSettingsPopupView() {
        return (FeatureChecker.checkFeature(CameraFeature.DEVICE_TABLET)
            && (!mIsFromApplicationSettings));
    }

    public static CameraSettingIdlingManager getInstance(Activity activity) {
        if (!isCameraSettingsPopupView(activity)) {
            Log.i(TAG, "Don't invoke CameraSettingIdlingManager for phone or when launched from app settings");
            return null;
        }

        synchronized (mInstanceLock) {
            // A different activity gets a fresh instance, handler and timeout, while the same
            // activity reuses the existing one.
            if (mInstance == null || (activity != mCurrentActivity)) {
                mInstance = new CameraSettingIdlingManager(activity);
            }
            return mInstance;
        }
    }

    public void restartInactivityTimer() {
        if(!isCameraSettingsPopupView()) {
            return;
        }
        // Removing first leaves at most one pending expiry message, so each restart pushes the
        // deadline a full period out instead of adding a second timer.
        stopInactivityTimer();
        startInactivityTimer();
    }

    private boolean isDestroyed() {
        if (mCurrentActivity == null) {
            return true;
        }
        return mCurrentActivity.isDestroyed();
    }
    private void startInactivityTimer() {
        // This returns early once onDestroy has cleared the activity, so the nulled handler is not
        // reached.
        if (isDestroyed()) {
            return;
        }
        Log.i(TAG, "startInactivityTimer : " + mInactivityTimerValue + "secs. "
           + Integer.toHexString(mInstance.hashCode()));
        // Seconds become milliseconds in long arithmetic, so the default 120 becomes 120000 ms.
        mMainHandler.sendEmptyMessageDelayed(INACTIVITY_TIMER_EXPIRED_MSG, mInactivityTimerValue * 1000L);
    }

    private void stopInactivityTimer() {
        if (isDestroyed()) {
            return;
        }
        Log.i(TAG, "stopInactivityTimer : remove inactivity message. "
            + Integer.toHexString(mInstance.hashCode()));
        mMainHandler.removeMessages(INACTIVITY_TIMER_EXPIRED_MSG);
    }

    /**
     * For the current instance, pending messages are not removed here; handleMessage drops them
     * because mIsRunning becomes false. A replaced instance removes its own pending messages.
     */
    public void onDestroy() {
        Log.i(TAG, "onDestroy");
        if (!isCameraSettingsPopupView()) {
            return;
        }
        synchronized (mInstanceLock) {
            // An instance already replaced by getInstance leaves the shared state to the newer
            // instance and only removes its own queued messages.
            if (mInstance != this) {
                removeHandlerCallbacksAndMessages();
                return;
            }
            mCurrentActivity = null;
            mInstance = null;
            mIsRunning = false;
        }
        mMainHandler = null;
    }

    public void onUserInteraction() {
        if (!isCameraSettingsPopupView()) {
            return;
        }
        restartInactivityTimer();
    }

    public void removeHandlerCallbacksAndMessages() {
        if (!isCameraSettingsPopupView()) {
            return;
        }
        if (mMainHandler != null) {
            mMainHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * This must be true for an expiry to finish the activity, and the value is shared by all
     * instances.
     */
    public void setIsRunning(Boolean isRunning) {
        if (!isCameraSettingsPopupView()) {
            return;
        }
        mIsRunning = isRunning;
    }
}
