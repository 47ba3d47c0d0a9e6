/*
 * Tracks battery level, battery temperature, a flash thermistor and system thermal broadcasts for
 * one camera context, and from them turns flash and torch settings off, shows restriction
 * messages, shows an overheat dialog and exposes overheat and seamless-zoom limits. getInstance
 * keeps one manager per CameraContext in a static map. start registers the broadcast receiver and,
 * when a flash thermistor exists, starts a main-looper poll every 7 seconds; stop undoes both.
 * Battery broadcasts, OTG-flag flips and thermistor-state flips each call handleFlashLimit, which
 * decides from the combined state. clear removes the manager from the map and drops its context.
 */
package com.sec.android.app.camera.provider;

import app.feature.ConfigHolder;

import app.feature2.CameraConfigKey;
import app.feature2.CameraFeature;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.BaseBundle;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import logging.DebugLogger;

import com.samsung.android.os.SemTemperatureManager;
import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraDialogManager;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.ShootingModeFeature;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.util.CameraResources;
import com.sec.android.app.camera.util.CameraShootingMode;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class CameraTemperatureManager {
    private static final String TAG = "CameraTemperatureManager";

    /**
     * Reasons flash may be restricted, checked in the order getFlashRestrictionType uses. Each
     * holds a message for the camera flash, one for the QR scanner flashlight, and an analytics
     * id; NONE carries -1 ids and a null log id and is filtered out before anything is shown.
     */
    public enum FlashRestrictionType {
        LOW_BATTERY(AppResources.string.flash_restriction_msg_by_low_battery,
                AppResources.string.flashlight_restriction_msg_by_low_battery,
                SaLogEventId.SETTING_DIM_REASON_BATTERY),
        OTG_CONNECTED(AppResources.string.flash_restriction_msg_by_otg,
                AppResources.string.flashlight_restriction_msg_by_otg,
                SaLogEventId.SETTING_DIM_REASON_OTG),
        TOO_HOT(AppResources.string.flash_restriction_msg_by_temperature_too_high,
                AppResources.string.flashlight_restriction_msg_by_temperature_too_high,
                SaLogEventId.SETTING_DIM_REASON_OVERHEATING),
        TOO_COLD(AppResources.string.flash_restriction_msg_by_temperature_too_low,
                AppResources.string.flashlight_restriction_msg_by_temperature_too_low,
                SaLogEventId.SETTING_DIM_REASON_LOW_TEMPERATURE),
        NONE(-1, -1, null);

        private final int mFlashStringId;
        private final int mFlashlightStringId;
        private final SaLogEventId mSaLoggingId;

        FlashRestrictionType(final int flashStringId, final int flashLightStringId,
                             final SaLogEventId id) {
            mFlashStringId = flashStringId;
            mFlashlightStringId = flashLightStringId;
            mSaLoggingId = id;
        }

        public SaLogEventId getSaLoggingId() {
            return mSaLoggingId;
        }

        /**
         * QR scanner mode gets the flashlight wording; every other mode gets the flash wording.
         */
        public int getStringId(final boolean isQrScanner) {
            if (isQrScanner) {
                return mFlashlightStringId;
            }
            return mFlashStringId;
        }
    }

    /**
     * Runs on the main looper and holds the manager only weakly, so a pending poll does not keep a
     * discarded manager alive; once the manager is collected, messages are dropped and the poll
     * stops rescheduling.
     */
    public static class TemperatureManagerHandler extends Handler {
        private final WeakReference<CameraTemperatureManager> mTemperatureManager;

        private TemperatureManagerHandler(final CameraTemperatureManager instance) {
            super(Looper.getMainLooper());
            mTemperatureManager = new WeakReference<>(instance);
        }

        @Override
        public void handleMessage(final Message msg) {
            final CameraTemperatureManager instance = mTemperatureManager.get();
            androidx.compose.ui.text.input.a_2.appendIntAndLogVerbose(new StringBuilder("handleMessage : msg.what = "),
                    TAG, msg.what);
            if (instance == null) {
                return;
            }
            switch (msg.what) {
                case MSG_FLASH_TEMPERATURE_CHECK:
                    instance.checkFlashTemperature();
                    // Reschedules itself, so a single MSG_FLASH_TEMPERATURE_CHECK keeps the poll
                    // running every TEMPERATURE_CHECK_INTERVAL ms until stopTemperatureCheckTimer
                    // removes it.
                    instance.mHandler.sendEmptyMessageDelayed(MSG_FLASH_TEMPERATURE_CHECK,
                            TEMPERATURE_CHECK_INTERVAL);
                    break;
            }
        }
    }

    /**
     * One manager per CameraContext, guarded by mInstanceLock; entries leave the map only through
     * clear().
     */
    private static HashMap<CameraContext, CameraTemperatureManager> mInstances = new HashMap<>();

    private CameraContext mCameraContext;
    private static final Object mInstanceLock = new Object();
    /**
     * Holds the instance most recently returned by getInstance; clear() removes and detaches the
     * instance it is called on.
     */
    private static CameraTemperatureManager mInstance;

    private static final int MSG_FLASH_TEMPERATURE_CHECK = 0;
    private final TemperatureManagerHandler mHandler = new TemperatureManagerHandler(this);
    /**
     * Poll period in milliseconds: 7000 means one flash thermistor read every 7 seconds while
     * started.
     */
    private static final int TEMPERATURE_CHECK_INTERVAL = 7000;
    /**
     * Percent at or below which flash is restricted, read once in the constructor from the
     * platform's config_lowBatteryWarningLevel integer.
     */
    private final int mLowBatteryWarningLevel;
    /**
     * Battery temperature from EXTRA_TEMPERATURE, in tenths of a degree Celsius; 0 until the first
     * battery broadcast arrives.
     */
    private int mBatteryTemperature = 0;
    /**
     * Charge in percent; starting at 100 means no low-battery restriction applies before the first
     * battery broadcast.
     */
    private int mBatteryLevel = 100;
    /**
     * Set from the SIOP broadcast's otg_flash_led_disable extra.
     */
    private boolean mIsFlashDisabledByOTG = false;
    /**
     * Set from the SIOP broadcast's dual_camera_disable extra and read through
     * isTemperatureHighToDualRecord.
     */
    private boolean mIsTemperatureHighToRecordSeamlessZoom = false;
    /**
     * Last recording overheat level, kept at 0 or above.
     */
    private int mOverheatLevel = 0;
    /**
     * Set by the thermistor poll when the flash temperature reaches the configured limit.
     */
    private boolean mIsFlashTemperatureHighToUse = false;

    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            final String action = intent.getAction();

            Log.i(TAG, "onReceive [" + action + "]");

            // Drops broadcasts that arrive after clear() has nulled the context or while the
            // camera is not running, so the handlers below can use mCameraContext without further
            // checks.
            if ((mCameraContext == null) || !mCameraContext.isRunning()) {
                Log.w(TAG, "onReceive - ignore case, camera is not running");
                return;
            }

            switch (action) {
                case Intent.ACTION_BATTERY_CHANGED:
                    handleBatteryChanged(intent);
                    break;
                case "com.samsung.intent.action.SIOP_LEVEL_CHANGED":
                    handleSIOPLevelChanged(intent);
                    break;
            }
        }
    };

    private CameraTemperatureManager(final CameraContext cameraContext) {
        mCameraContext = cameraContext;

        final Context appContext = mCameraContext.getActivity().getBaseContext();

        final Resources system = Resources.getSystem();
        // Looks up the framework resource id by name in the android package, then reads its value
        // through the app's resources.
        final int id = system.getIdentifier("config_lowBatteryWarningLevel",
                "integer", "android");
        mLowBatteryWarningLevel = appContext.getResources().getInteger(id);
    }

    private void clearContext() {
        mCameraContext = null;
    }

    /**
     * Returns the first reason that holds, so low battery wins over cold, cold over hot and hot
     * over OTG; for example at 10% battery with OTG also set, the result is LOW_BATTERY.
     */
    private FlashRestrictionType getFlashRestrictionType() {
        if (isLowBatteryStatus()) {
            return FlashRestrictionType.LOW_BATTERY;
        }
        if (isBatteryTemperatureLowToUseFlash()) {
            return FlashRestrictionType.TOO_COLD;
        }
        if (mIsFlashTemperatureHighToUse) {
            return FlashRestrictionType.TOO_HOT;
        }
        if (mIsFlashDisabledByOTG) {
            return FlashRestrictionType.OTG_CONNECTED;
        }
        return FlashRestrictionType.NONE;
    }

    /**
     * Also records the returned manager in mInstance; a context whose manager was cleared gets a
     * fresh manager on its next call.
     */
    public static CameraTemperatureManager getInstance(final CameraContext cameraContext) {
        synchronized (mInstanceLock) {
            mInstance = mInstances.get(cameraContext);
            if (mInstance == null) {
                mInstance = new CameraTemperatureManager(cameraContext);
                mInstances.put(cameraContext, mInstance);
            }
            return mInstance;
        }
    }

    /**
     * Shows the overheat dialog at most once by returning early while it is visible, then posts a
     * TaskRunnable2 built from the activity and 2 to the main handler, to run 5000 ms later.
     */
    private void handleCameraLimit() {
        final CameraDialogManager cameraDialogManager = mCameraContext.getCameraDialogManager();
        if (cameraDialogManager.isCameraDialogVisible(CameraDialogManager.DialogId.OVERHEAT)) {
            return;
        }

        final String title = mCameraContext.getApplicationContext().getString(
                AppResources.string.warning_msg);
        final String message = CameraResources.getString(
                AppResources.string.temperature_too_high_camera_off,
                mCameraContext.getApplicationContext().getResources()
                        .getString(AppResources.string.camera_label),
                mCameraContext.getApplicationContext().getResources()
                        .getString(AppResources.string.camera_label));
        mCameraContext.getCameraDialogManager().showCameraDialog(
                CameraDialogManager.DialogId.OVERHEAT,
                title, message);

        mCameraContext.getMainHandler().postDelayed(new TaskRunnable2(mCameraContext.getActivity(),
                2), 5000);
    }

    /**
     * Acts only on transitions: when a restriction is needed and FLASH_RESTRICTION_MODE is still
     * 0, it zeroes every flash and torch setting and sets the mode to 1; when none is needed it
     * resets the mode to 0. Repeated calls while restricted change nothing, so the message appears
     * once per restriction.
     */
    private void handleFlashLimit() {
        if (isFlashRestrictionRequired()) {
            if (mCameraContext.getCameraSettings().get(
                    CameraSettings.Key.FLASH_RESTRICTION_MODE)
                    == 0) {
                final CameraSettings.Key key;
                // Chooses which setting to sample as the user's previous flash state: the back
                // torch for modes whose flash type is VIDEO_TORCH, otherwise the FLASH key.
                if (mCameraContext.getShootingModeFeature().getSupportedFlashType(
                        mCameraContext.getCameraSettings().getCameraFacing()) ==
                        ShootingModeFeature.SupportedFlashType.VIDEO_TORCH) {
                    key = CameraSettings.Key.BACK_TORCH;
                } else {
                    key = CameraSettings.Key.FLASH;
                }

                // Read before the resets below, because afterwards it would always be 0.
                final int previous = mCameraContext.getCameraSettings().get(key);

                mCameraContext.getCameraSettings().set(CameraSettings.Key.BACK_TORCH,
                        0);
                mCameraContext.getCameraSettings().set(
                        CameraSettings.Key.QUICK_TAKE_RECORDING_TORCH, 0);
                mCameraContext.getCameraSettings().set(CameraSettings.Key.BACK_FLASH,
                        0);
                mCameraContext.getCameraSettings().set(CameraSettings.Key.FRONT_FLASH,
                        0);
                mCameraContext.getCameraSettings().set(
                        CameraSettings.Key.BACK_MULTI_SCAN_FLASH, 0);
                mCameraContext.getCameraSettings().set(
                        CameraSettings.Key.QR_SCANNER_TORCH, 0);

                // Marks the restriction as applied so later calls skip this block until the mode
                // is set back to 0.
                mCameraContext.getCameraSettings().set(
                        CameraSettings.Key.FLASH_RESTRICTION_MODE, 1);

                if (CameraShootingMode.isSupported(CommandId.SHOOTING_MODE_MACRO, false)
                        && mCameraContext.getCameraSettings().get(
                        CameraSettings.Key.MODE_CUSTOM_SETTING) == 39) {
                    mCameraContext.getCameraSettings()
                            .set(CameraSettings.Key.BACK_MACRO_TORCH, 0);
                }

                // The message is shown only if flash or torch was on; when it was already off the
                // restriction is applied silently.
                if (previous != 0) {
                    showFlashRestrictionToast();
                }
            }
        } else {
            mCameraContext.getCameraSettings().set(
                    CameraSettings.Key.FLASH_RESTRICTION_MODE, 0);
        }
    }

    private void handleOverheatLevel(final int overheatLevel) {
        if (mOverheatLevel != overheatLevel) {
            DebugLogger.sendAction(mCameraContext.getApplicationContext(),
                    "camera.action.OVERHEAT_LEVEL_CHANGED");
            // Negative levels are stored as 0. The debug action is sent whenever the incoming
            // value differs from the stored one, even if it maps to the same stored value: stored
            // 0 and incoming -1 sends the action and stores 0 again.
            mOverheatLevel = (overheatLevel >= 0) ? overheatLevel : 0;
        }
    }

    private void handleRecordingSeamlessZoomLimit(final boolean isHigh) {
        if (mIsTemperatureHighToRecordSeamlessZoom != isHigh) {
            DebugLogger.sendAction(
                    mCameraContext.getApplicationContext(),
                    "camera.action.LIMIT_RECORDING_SEAMLESS_ZOOM");
            mIsTemperatureHighToRecordSeamlessZoom = isHigh;
        }
    }

    /**
     * When camera_start_disable is set, only the overheat dialog path runs and the OTG, zoom and
     * overheat-level extras are ignored for that broadcast.
     */
    private void handleSIOPLevelChanged(final Intent intent) {
        final BaseBundle extra = intent.getExtras();
        final boolean isCameraStartDisable = extra.getBoolean(
                "camera_start_disable", false);
        final boolean disableFlashLed = extra.getBoolean("otg_flash_led_disable", false);
        final boolean disableSeamlessZoom = extra.getBoolean(
                "dual_camera_disable", false);

        int overheatLevel = extra.getInt(
                "camera_recording_overheat_level", 0);
        final boolean isUhdVideoLowPowerMode = extra.getBoolean(
                "camera_uhd_video_low_power_mode", false);
        // Low power mode replaces the extra's level: an incoming level of 3 with this flag set is
        // handled as 1.
        if (isUhdVideoLowPowerMode) {
            overheatLevel = 1;
        }

        Log.i(TAG, "handleSIOPLevelChanged : camera_start_disable=" + isCameraStartDisable
                + ",otg_flash_led_disable=" + disableFlashLed
                + ",seamlessZoomDisable=" + disableSeamlessZoom + ",overheatLevel = " + overheatLevel);

        if (isCameraStartDisable) {
            handleCameraLimit();
        } else {
            // handleFlashLimit runs only when the OTG flag flips, not on every broadcast.
            if (mIsFlashDisabledByOTG != disableFlashLed) {
                mIsFlashDisabledByOTG = disableFlashLed;
                handleFlashLimit();
            }

            handleRecordingSeamlessZoomLimit(disableSeamlessZoom);
            handleOverheatLevel(overheatLevel);
        }
    }

    private boolean isBatteryTemperatureLowToUseFlash() {
        // With EXTRA_TEMPERATURE in tenths of a degree, -50 is -5.0 °C; a reading at or below it
        // counts as too cold for flash.
        return mBatteryTemperature <= -50;
    }

    /**
     * Same four conditions as getFlashRestrictionType, so this is true exactly when that method
     * returns anything but NONE.
     */
    private boolean isFlashRestrictionRequired() {
        if (isLowBatteryStatus()) {
            return true;
        }
        if (isBatteryTemperatureLowToUseFlash()) {
            return true;
        }
        if (mIsFlashTemperatureHighToUse) {
            return true;
        }
        if (mIsFlashDisabledByOTG) {
            return true;
        }

        return false;
    }

    private boolean isLowBatteryStatus() {
        // Inclusive: with a warning level of 15, a battery at exactly 15% already counts as low.
        return mBatteryLevel <= mLowBatteryWarningLevel;
    }

    private void registerReceiver() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        intentFilter.addAction("com.samsung.intent.action.SIOP_LEVEL_CHANGED");
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the current battery state is delivered
        // right after registering and battery-based restrictions apply without waiting for a
        // change.
        mCameraContext.getApplicationContext().registerReceiver(mBroadcastReceiver, intentFilter,
                Context.RECEIVER_NOT_EXPORTED);
    }

    private void startTemperatureCheckTimer() {
        // Clearing any pending check first keeps repeated start() calls from stacking several poll
        // chains; the first check then runs at once on the main looper.
        mHandler.removeMessages(MSG_FLASH_TEMPERATURE_CHECK);
        mHandler.sendEmptyMessage(MSG_FLASH_TEMPERATURE_CHECK);
    }

    private void stopTemperatureCheckTimer() {
        mHandler.removeMessages(MSG_FLASH_TEMPERATURE_CHECK);
    }

    private void unregisterReceiver() {
        // Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so stop() without start(), or a second stop(), only logs a warning.
        try {
            mCameraContext.getApplicationContext().unregisterReceiver(mBroadcastReceiver);
        } catch (final IllegalArgumentException e) {
            Log.w(TAG, "unregisterReceiver : " + e.getMessage());
        }
    }

    public void checkFlashTemperature() {
        SemTemperatureManager.Thermistor flashThermistor = null;

        // Prefers thermistor 7 under SUPPORT_THERMISTOR_TEMPERATURE, then thermistor 9 under
        // SUPPORT_FLASH_LRP_TEMPERATURE; with neither available the method changes nothing.
        if (ConfigHolder.isSupported(CameraFeature.SUPPORT_THERMISTOR_TEMPERATURE)
                && (SemTemperatureManager.getThermistor(7)
                != null)) {
            flashThermistor = SemTemperatureManager
                    .getThermistor(7);
        } else if (ConfigHolder.isSupported(CameraFeature.SUPPORT_FLASH_LRP_TEMPERATURE)
                && (SemTemperatureManager.getThermistor(9)
                != null)) {
            flashThermistor = SemTemperatureManager
                    .getThermistor(9);
        }
        if (flashThermistor != null) {
            final int flashTemperature = flashThermistor.getTemperature();

            androidx.compose.ui.text.input.a_2.logVerboseWithInt(flashTemperature,
                    "checkFlashTemperature : flashTemperature = ", TAG);
            // The limit is inclusive: with a configured limit of 60, a reading of 60 already
            // counts as overheated. handleFlashLimit runs only when this state flips, in either
            // direction.
            final boolean isOverHeat = flashTemperature >= ConfigHolder.getIntValue(
                    CameraConfigKey.FLASH_OVERHEAT_LIMITATION_TEMP);
            if (mIsFlashTemperatureHighToUse != isOverHeat) {
                mIsFlashTemperatureHighToUse = isOverHeat;
                handleFlashLimit();
            }
        }
    }

    /**
     * Afterwards the receiver ignores broadcasts because the context is null, and a later
     * getInstance for the same context builds a new manager.
     */
    public void clear() {
        synchronized (mInstanceLock) {
            mInstances.values().remove(this);
            clearContext();
            if (mInstance == this) {
                mInstance = null;
            }
        }
    }

    public int getOverheatLevel() {
        return mOverheatLevel;
    }

    public void handleBatteryChanged(final Intent intent) {
        final int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS,
                BatteryManager.BATTERY_STATUS_UNKNOWN);
        final int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        final int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, scale);
        final int battPlugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        final boolean mIsCharging = battPlugged == BatteryManager.BATTERY_PLUGGED_AC
                || battPlugged == BatteryManager.BATTERY_PLUGGED_USB;

        mBatteryTemperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
        // Converts to a percent: level 50 with scale 200 gives 25. A scale of 0 or less keeps the
        // raw level, and because EXTRA_LEVEL defaults to the scale, a missing level reads as 100%.
        mBatteryLevel = (scale > 0) ? (level * 100) / scale : level;

        Log.v(TAG, "handleBatteryChanged : Level = " + level + "/" + scale +
                ", Status = " + status + ", battPlugged = " + battPlugged +
                ", batteryTemperature = " + mBatteryTemperature +
                ", batteryLevel = " + mBatteryLevel + ", isCharging = " + mIsCharging);

        // Runs on every battery broadcast, so restrictions are applied or lifted as soon as level
        // or temperature crosses a threshold.
        handleFlashLimit();
    }

    public boolean isTemperatureHighToDualRecord() {
        return mIsTemperatureHighToRecordSeamlessZoom;
    }

    /**
     * Closes the quick-setting and exposure popups, refreshes the flash state through DebugLogger,
     * then shows the message for the current reason. Nothing is shown when no reason holds, and
     * the analytics event is sent only for a non-null id.
     */
    public void showFlashRestrictionToast(final SaLogEventId id) {
        final PopupLayerManager popupLayerManager =
                mCameraContext.getLayerManager().getPopupLayerManager();
        popupLayerManager.hideVisiblePopup(PopupLayerManager.PopupId.QUICK_SETTING,
                PopupLayerManager.PopupId.QUICK_SETTING_INDICATOR,
                PopupLayerManager.PopupId.EXPOSURE_METERING_SETTING,
                PopupLayerManager.PopupId.EXPOSURE_METERING_SETTING_INDICATOR);

        DebugLogger.refreshFlashState(mCameraContext);

        final FlashRestrictionType type = getFlashRestrictionType();
        if (type != FlashRestrictionType.NONE) {
            // QR scanner mode shows a Toast with the flashlight text; other modes show the
            // FLASH_RESTRICTION popup with the flash text.
            final boolean isQrScanner = mCameraContext.getCameraSettings().get(
                    CameraSettings.Key.QR_SCANNER_MODE)
                    == 1;
            showFlashRestrictionToast(isQrScanner, type.getStringId(isQrScanner));
            if (id != null) {
                SaLogUtil.sendSaLog(type.getSaLoggingId(), id);
            }
        }
    }

    public void start() {
        Log.v(TAG, "start");

        registerReceiver();

        // The poll starts only when a flash thermistor is actually available, using the same two
        // checks as checkFlashTemperature.
        if ((ConfigHolder.isSupported(CameraFeature.SUPPORT_THERMISTOR_TEMPERATURE)
                && (SemTemperatureManager.getThermistor(7) != null))
                || (ConfigHolder.isSupported(CameraFeature.SUPPORT_FLASH_LRP_TEMPERATURE)
                && (SemTemperatureManager.getThermistor(9) != null))) {
            startTemperatureCheckTimer();
        }
    }

    public void stop() {
        Log.v(TAG, "stop");

        unregisterReceiver();

        // Checks only the features, not whether a thermistor exists; removing messages that were
        // never posted has no effect.
        if (ConfigHolder.isSupported(CameraFeature.SUPPORT_THERMISTOR_TEMPERATURE)
                || ConfigHolder.isSupported(CameraFeature.SUPPORT_FLASH_LRP_TEMPERATURE)) {
            stopTemperatureCheckTimer();
        }
    }

    /**
     * Shows the restriction message without sending an analytics event.
     */
    public void showFlashRestrictionToast() {
        showFlashRestrictionToast(null);
    }

    private void showFlashRestrictionToast(final boolean isQrScannerMode, final int strId) {
        if (isQrScannerMode) {
            Toast.makeText(mCameraContext.getActivity(), strId, Toast.LENGTH_SHORT).show();
        } else {
            final PopupLayerManager popupLayerManager =
                    mCameraContext.getLayerManager().getPopupLayerManager();
            popupLayerManager.showPopup(PopupLayerManager.PopupId.FLASH_RESTRICTION,
                    mCameraContext.getApplicationContext().getString(strId));
        }
    }
}
