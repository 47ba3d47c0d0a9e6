/*
 * Decides when the selfie angle and selfie tone tip popups may appear and advances their popup
 * state. Both should-show checks read the Camera's menus, its popup layer and the effective
 * settings. shouldShowAngleTips with counting also advances angleCaptureCount, so its result
 * depends on how many counted calls came before. updateAngleTips and dismissToneTipsAfterCapture
 * change the popup layer's style or enabled flag for these tips.
 */
package app.camera.assist;

import com.sec.android.app.camera.engine.interfaces.Engine;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.settings.CameraSettings;
import app.camera.settings.ContextProvider;
import app.camera.settings.MenuItemType;
import app.camera.settings.SettingKey;
import app.camera.settings.TipType;
import app.camera2.DeviceUtils;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.layer.menu.MenuLayerView;
import com.sec.android.app.camera.layer.popup.PopupLayerView;

public final class SelfieTipsManager {
    /**
     * Advanced only by counted calls to shouldShowAngleTips; it starts at 0 and never goes past
     * 11.
     */
    public int angleCaptureCount;
    public final ContextProvider activity;
    public final Engine modeController;
    public final CameraSettings settings;
    public int tipCount;
    /**
     * Defaults to false, and shouldShowToneTips returns false until a caller sets it to true.
     */
    public boolean selfieToneAvailable;

    public SelfieTipsManager(ContextProvider contextProvider, Engine engine) {
        this.angleCaptureCount = 0;
        this.tipCount = 0;
        this.activity = contextProvider;
        this.settings = ((Camera) contextProvider).cameraSettings;
        this.modeController = engine;
    }

    /**
     * Uses the V3 tip when the V3 tone feature is supported, and the V2 tip otherwise.
     */
    public static TipType getSelfieToneTipType() {
        return FeatureChecker.getBoolean(CameraFeature.SUPPORT_SELFIE_TONE_V3_MODE) ? TipType.SELFIE_TONE_V3_TIPS : TipType.SELFIE_TONE_V2_TIPS;
    }

    /**
     * Returns false at once when the mode cannot be switched or the More menu is open.
     */
    public final boolean shouldShowAngleTips(boolean countCapture) {
        Camera camera = (Camera) this.activity;
        if (!camera.isModeSwitchable() || ((MenuLayerView) camera.getLayerManagerView().getMenuLayerManager()).hasAnyMenu(new MenuItemType[]{MenuItemType.MORE_MENU})) {
            return false;
        }
        CameraSettings cameraSettings = this.settings;
        // Keeping the front wide angle, sensor crop, a high resolution, or an open front-effects
        // or create-my-filter menu blocks the tip. This holds whatever countCapture is, and the
        // counter is not advanced.
        if (((app.camera.settings2.CameraSettings) cameraSettings).getEffectiveValue(SettingKey.KEEP_FRONT_PHOTO_WIDE_ANGLE) == 1 || ((app.camera.settings2.CameraSettings) cameraSettings).getEffectiveValue(SettingKey.SENSOR_CROP) == 1 || DeviceUtils.isHighResolution(((app.camera.settings2.CameraSettings) cameraSettings).getEffectiveValue(SettingKey.CAMERA_RESOLUTION)) || ((MenuLayerView) camera.getLayerManagerView().getMenuLayerManager()).hasAnyMenu(new MenuItemType[]{MenuItemType.FRONT_PHOTO_EFFECTS}) || ((MenuLayerView) camera.getLayerManagerView().getMenuLayerManager()).hasAnyMenu(new MenuItemType[]{MenuItemType.CREATE_MY_FILTER})) {
            return false;
        }
        // Without counting, only the popup layer decides and the counter stays untouched.
        if (!countCapture) {
            return ((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager()).canShowPopup(TipType.SELFIE_ANGLE_TIPS);
        }
        // Counted calls show the tip only on the 5th and 10th time.
        if (((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager()).canShowPopup(TipType.SELFIE_ANGLE_TIPS) && this.angleCaptureCount <= 10) {
            // The counter moves only while the popup is allowed and the count is 10 or less. At 10
            // it becomes 11 and returns false; after that the guard always fails, so counted calls
            // return true at most twice per object.
            int count = this.angleCaptureCount + 1;
            this.angleCaptureCount = count;
            if (count == 5 || count == 10) {
                return true;
            }
        }
        return false;
    }

    public final boolean shouldShowToneTips() {
        if (this.selfieToneAvailable && (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SELFIE_TONE_V2_MODE) || FeatureChecker.getBoolean(CameraFeature.SUPPORT_SELFIE_TONE_V3_MODE))) {
            // The V2 tip is suppressed at high resolution; the V3 tip skips this check.
            if (getSelfieToneTipType() == TipType.SELFIE_TONE_V2_TIPS && DeviceUtils.isHighResolution(((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(SettingKey.CAMERA_RESOLUTION))) {
                return false;
            }
            // It also requires a settings store that is not resizable and none of the four listed
            // menus open.
            if (!((app.camera.settings2.CameraSettings) this.settings).settingsStore.isResizable() && !((MenuLayerView) ((Camera) this.activity).getLayerManagerView().getMenuLayerManager()).hasAnyMenu(new MenuItemType[]{MenuItemType.FRONT_PHOTO_EFFECTS, MenuItemType.FRONT_PHOTO_BEAUTY, MenuItemType.FRONT_PHOTO_COLOR_TONE, MenuItemType.MORE_MENU})) {
                return true;
            }
        }
        return false;
    }

    public final void dismissToneTipsAfterCapture() {
        TipType selfieToneTipType = getSelfieToneTipType();
        Camera camera = (Camera) this.activity;
        // Disables the tone popup only when its priority is 2 or more and the after-capture
        // preference, read with a default of false, is set.
        if (((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager()).getPopupPriority(selfieToneTipType) >= 2 && DeviceUtils.getBooleanPreference(camera, "pref_key_selfie_tone_tips_after_capture", false)) {
            ((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager()).setPopupEnabled(selfieToneTipType, false);
        }
    }

    public final void updateAngleTips() {
        Camera camera = (Camera) this.activity;
        TipType tipType = TipType.SELFIE_ANGLE_TIPS;
        // Acts only if showPopup reports the tip shown. For example, priority 1 becomes style 2,
        // while priority 2 reaches 3 and disables the tip.
        if (((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager()).showPopup(tipType)) {
            int popupPriority = ((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager()).getPopupPriority(tipType) + 1;
            if (popupPriority == 3) {
                ((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager()).setPopupEnabled(tipType, false);
            } else {
                ((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager()).setPopupStyle(popupPriority, tipType);
            }
        }
    }
}
