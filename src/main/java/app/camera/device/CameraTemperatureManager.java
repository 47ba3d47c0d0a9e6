/*
 * Decides whether the camera flash may be used from battery level, temperature, flash thermistor
 * overheating and OTG state, and applies that through the FLASH_RESTRICTION_MODE setting. start
 * registers a broadcast receiver for battery and SIOP level changes and, when a flash thermistor
 * exists, queues message 0 on the CameraEventHandler. checkFlashTemperature refreshes
 * flashOverheated and calls updateFlashRestriction only when that flag flips. On entering
 * restriction, updateFlashRestriction switches the flash and torch settings off and calls
 * showRestrictionPopup to tell the user why. getInstance keeps one manager per ContextProvider.
 */
package app.camera.device;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.util.Log;
import android.widget.Toast;

import androidx.compose.remote.core.operations.a_2;

import app.analytics.SaLogUtil;

import com.samsung.android.os.SemTemperatureManager;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.filter.CameraEventHandler;

import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.ContextProvider;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.interfaces.ShootingModeFeature;
import app.camera.settings.SettingKey;

import app.feature2.CameraConfigKey;
import app.feature2.CameraFeature;
import feature.FeatureChecker;

import app.camera.ui.CameraBroadcastReceiver;

import app.camera.settings2.CameraSettings;

import java.util.HashMap;

public final class CameraTemperatureManager {
    public static final Object LOCK = new Object();
    /**
     * Keyed by ContextProvider with no removal in this class; instance is overwritten with
     * whichever manager getInstance returned last.
     */
    public static final HashMap instances = new HashMap<>();
    public static CameraTemperatureManager instance;
    public final CameraEventHandler handler;
    public final CameraBroadcastReceiver receiver;
    public ContextProvider camera;
    /**
     * Defaults of 0 degrees and 100 percent pass every check in updateFlashRestriction as long as
     * lowBatteryLevel is below 100.
     */
    public int temperature = 0;
    public int batteryLevel = 100;
    public final int lowBatteryLevel;
    public boolean otgConnected = false;
    public boolean restricted = false;
    public int siopLevel = 0;
    public boolean flashOverheated = false;

    {
        // Instance initializers run before the constructor body, so handler and receiver exist
        // before camera is assigned.
        this.handler = new CameraEventHandler(this);
        this.receiver = new CameraBroadcastReceiver(this, 17);
    }

    public CameraTemperatureManager(ContextProvider contextProvider) {
        this.camera = contextProvider;
        // Reads the platform config_lowBatteryWarningLevel integer, looked up by name in the
        // android package; a battery level at or below it restricts the flash.
        this.lowBatteryLevel = ((Camera) contextProvider).getBaseContext().getResources().getInteger(Resources.getSystem().getIdentifier("config_lowBatteryWarningLevel", "integer", "android"));
    }

    public static CameraTemperatureManager getInstance(ContextProvider contextProvider) {
        CameraTemperatureManager result;
        synchronized (LOCK) {
            CameraTemperatureManager existing = (CameraTemperatureManager) instances.get(contextProvider);
            instance = existing;
            if (existing == null) {
                CameraTemperatureManager temperatureManager = new CameraTemperatureManager(contextProvider);
                instance = temperatureManager;
                instances.put(contextProvider, temperatureManager);
            }
            result = instance;
        }
        return result;
    }

    public final void checkFlashTemperature() {
        SemTemperatureManager.Thermistor thermistor = SemTemperatureManager.getThermistor(7);
        if (thermistor != null) {
            int temperature = thermistor.getTemperature();
            a_2.logDebugInt(temperature, "checkFlashTemperature : flashTemperature = ", "CameraTemperatureManager");
            // At or above the configured limit counts as overheated: with a limit of 60, a reading
            // of 60 sets the flag and 59 clears it. Only a change of the flag triggers
            // updateFlashRestriction, so steady readings do no work.
            boolean overheated = temperature >= FeatureChecker.getInteger(CameraConfigKey.FLASH_OVERHEAT_LIMITATION_TEMP);
            if (this.flashOverheated != overheated) {
                this.flashOverheated = overheated;
                updateFlashRestriction();
            }
        }
    }

    /**
     * Does nothing without SUPPORT_CAMERA_FLASH. The flash is allowed only when battery is above
     * lowBatteryLevel, temperature is above -50, flash is not overheated and no OTG device is
     * connected; for example, battery 15 with lowBatteryLevel 15 fails. Restriction is entered
     * only while FLASH_RESTRICTION_MODE is still 0, so the resets and popup happen once per
     * transition. Leaving restriction sets only the mode back to 0, and flash and torch stay off.
     */
    public final void updateFlashRestriction() {
        CameraSettings settings;
        SettingKey settingKey;
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_CAMERA_FLASH)) {
            if (this.batteryLevel > this.lowBatteryLevel && this.temperature > -50 && !this.flashOverheated && !this.otgConnected) {
                ((Camera) this.camera).cameraSettings.setSettingValue(SettingKey.FLASH_RESTRICTION_MODE, 0);
            } else if (((Camera) this.camera).cameraSettings.getEffectiveValue(SettingKey.FLASH_RESTRICTION_MODE) == 0) {
                Camera camera = (Camera) this.camera;
                // The torch setting is checked for VIDEO_TORCH cameras and the flash setting
                // otherwise; it must be read before the resets below zero it.
                if (camera.captureCapability.getSupportedFlashType(camera.cameraSettings.getFacing()) == ShootingModeFeature.SupportedFlashType.VIDEO_TORCH) {
                    settings = ((Camera) this.camera).cameraSettings;
                    settingKey = SettingKey.BACK_TORCH;
                } else {
                    settings = ((Camera) this.camera).cameraSettings;
                    settingKey = SettingKey.FLASH;
                }
                int effectiveValue = settings.getEffectiveValue(settingKey);
                ((Camera) this.camera).cameraSettings.setSettingValue(SettingKey.BACK_TORCH, 0);
                ((Camera) this.camera).cameraSettings.setSettingValue(SettingKey.QUICK_TAKE_RECORDING_TORCH, 0);
                ((Camera) this.camera).cameraSettings.setSettingValue(SettingKey.BACK_FLASH, 0);
                ((Camera) this.camera).cameraSettings.setSettingValue(SettingKey.FRONT_FLASH, 0);
                ((Camera) this.camera).cameraSettings.setSettingValue(SettingKey.BACK_MULTI_SCAN_FLASH, 0);
                ((Camera) this.camera).cameraSettings.setSettingValue(SettingKey.QR_SCANNER_TORCH, 0);
                ((Camera) this.camera).cameraSettings.setSettingValue(SettingKey.VISION_AI_TORCH, 0);
                ((Camera) this.camera).cameraSettings.setSettingValue(SettingKey.FLASH_RESTRICTION_MODE, 1);
                // The popup appears only if the user had that flash or torch on; passing null
                // means no analytics event is sent.
                if (effectiveValue != 0) {
                    showRestrictionPopup(null);
                }
            }
        }
    }

    /**
     * Hides the quick setting and exposure popups and collapses the menu even when no reason is
     * found. Reasons are checked in order: low battery, cold at or below -50, flash overheating,
     * then OTG; the first match wins, and with none nothing is shown. In QR scanner mode, a short
     * toast shows the flashlight wording; otherwise the FLASH_RESTRICTION popup shows the flash
     * wording. An analytics event is sent only for a non-null cameraButtonId.
     */
    public final void showRestrictionPopup(SaLogEventId cameraButtonId) {
        PopupLayerManager popupLayerManager = ((Camera) this.camera).getLayerManager().getPopupLayerManager();
        popupLayerManager.hideVisiblePopup(PopupLayerManager.PopupId.QUICK_SETTING, PopupLayerManager.PopupId.QUICK_SETTING_INDICATOR,
                PopupLayerManager.PopupId.EXPOSURE_METERING_SETTING, PopupLayerManager.PopupId.EXPOSURE_METERING_SETTING_INDICATOR);
        ((Camera) this.camera).getLayerManager().getMenuLayerManager().collapseMenu();
        FlashRestrictionReason flashRestrictionReason = FlashRestrictionReason.NONE;
        int level = this.batteryLevel;
        if (level <= this.lowBatteryLevel) {
            flashRestrictionReason = FlashRestrictionReason.LOW_BATTERY;
        } else {
            int currentTemperature = this.temperature;
            if (currentTemperature <= -50) {
                flashRestrictionReason = FlashRestrictionReason.TOO_COLD;
            } else if (this.flashOverheated) {
                flashRestrictionReason = FlashRestrictionReason.TOO_HOT;
            } else if (this.otgConnected) {
                flashRestrictionReason = FlashRestrictionReason.OTG_CONNECTED;
            }
        }
        if (flashRestrictionReason != FlashRestrictionReason.NONE) {
            boolean isQrScanner = ((Camera) this.camera).cameraSettings.getEffectiveValue(SettingKey.QR_SCANNER_MODE) == 1;
            int messageId = flashRestrictionReason.getMessageId(isQrScanner);
            if (isQrScanner) {
                Toast.makeText((Camera) this.camera, messageId, Toast.LENGTH_SHORT).show();
            } else {
                PopupLayerManager currentPopupLayerManager = ((Camera) this.camera).getLayerManager().getPopupLayerManager();
                String text = this.camera.getApplicationContext().getString(messageId);
                currentPopupLayerManager.showPopup(PopupLayerManager.PopupId.FLASH_RESTRICTION, text);
            }
            if (cameraButtonId != null) {
                SaLogEventId saLoggingId = flashRestrictionReason.getSaLoggingId();
                String tag = SaLogUtil.TAG;
                SaLogUtil.sendHoverDetailString(saLoggingId, cameraButtonId.getId());
            }
        }
    }

    /**
     * Registers the receiver on the application context with RECEIVER_EXPORTED; removing message 0
     * before sending keeps repeated start calls from queuing more than one.
     */
    public final void start() {
        Log.v("CameraTemperatureManager", "start");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        intentFilter.addAction("com.samsung.intent.action.SIOP_LEVEL_CHANGED");
        this.camera.getApplicationContext().registerReceiver(this.receiver, intentFilter, Context.RECEIVER_EXPORTED);
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_THERMISTOR_TEMPERATURE)) {
            SemTemperatureManager.Thermistor thermistor = SemTemperatureManager.getThermistor(7);
            if (thermistor != null) {
                this.handler.removeMessages(0);
                this.handler.sendEmptyMessage(0);
            }
        }
    }
}
