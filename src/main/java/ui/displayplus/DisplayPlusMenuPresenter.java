/*
 * Presenter for the display-plus menu's two switches, clean view and focus view. start() loads
 * their saved values into the view and announces that the menu is visible. stop() hides it again
 * and restores the preview blur clamp. Photo and video modes keep separate keys, chosen by whether
 * the camera is in recording mode when start() runs.
 */
package ui.displayplus;

import androidx.room.coroutines.b;

import app.camera.settings.ContextProvider;
import app.camera.settings.MenuItemType;
import app.camera.settings.ScreenElement;
import app.camera.settings.SettingKey;
import app.camera.settings2.CameraSettings;
import app.camera.touch.ViewVisibilityManager;

import com.sec.android.app.camera.Camera;

import menu.AbstractMenuPresenter;

public final class DisplayPlusMenuPresenter extends AbstractMenuPresenter {
    public DisplayPlusMenuPresenter(ContextProvider contextProvider, DisplayPlusMenuView displayplusMenuView, MenuItemType displayplusMenuType) {
        super(contextProvider, displayplusMenuView, displayplusMenuType);
    }

    @Override
    public final void clear() {
    }

    /**
     * The back callback is registered first, so back presses reach this menu while it is open.
     */
    @Override
    public final void start() {
        registerBackInvoked();
        Camera camera = (Camera) this.camera;
        b.q(camera, false);
        DisplayPlusMenuView displayPlusMenuView = (DisplayPlusMenuView) this.view;
        SettingKey settingKeyCleanView = camera.captureCapability.isRecordingMode() ? SettingKey.PRO_VIDEO_DISPLAY_PLUS_CLEAN_VIEW : SettingKey.PRO_DISPLAY_PLUS_CLEAN_VIEW;
        CameraSettings cameraSettings = (CameraSettings) this.settings;
        // A switch is on only when its stored value equals 1. Any other value shows it off.
        boolean cleanViewOn = 1 == cameraSettings.getEffectiveValue(settingKeyCleanView);
        SettingKey settingKeyFocusView = camera.captureCapability.isRecordingMode() ? SettingKey.PRO_VIDEO_DISPLAY_PLUS_FOCUS_VIEW : SettingKey.PRO_DISPLAY_PLUS_FOCUS_VIEW;
        boolean focusViewStatus = 1 == cameraSettings.getEffectiveValue(settingKeyFocusView);
        // Listeners are detached before setChecked. Otherwise syncing the switches would fire
        // DisplayPlusToggleListener, which would write the same values back and log edit events.
        displayPlusMenuView.binding.firstSwitch.setOnCheckedChangeListener(null);
        displayPlusMenuView.binding.secondSwitch.setOnCheckedChangeListener(null);
        displayPlusMenuView.binding.firstSwitch.setChecked(cleanViewOn);
        displayPlusMenuView.binding.secondSwitch.setChecked(focusViewStatus);
        // Mode 0 drives clean view and mode 1 drives focus view, matching the first and second
        // switches.
        DisplayPlusToggleListener displayPlusCleanViewListener = new DisplayPlusToggleListener(displayPlusMenuView, 0);
        displayPlusMenuView.binding.firstSwitch.setOnCheckedChangeListener(displayPlusCleanViewListener);
        DisplayPlusToggleListener displayPlusFocusViewListener = new DisplayPlusToggleListener(displayPlusMenuView, 1);
        displayPlusMenuView.binding.secondSwitch.setOnCheckedChangeListener(displayPlusFocusViewListener);
        ((ViewVisibilityManager) camera.getLayerManagerView().getViewVisibilityEventManager()).sendVisibilityEvent(ScreenElement.MENU_DISPLAY_PLUS, true);
    }

    @Override
    public final void stop() {
        super.stop();
        Camera camera = (Camera) this.camera;
        // Blur clamping is switched back on when the menu closes.
        camera.getLayerManagerView().getPreviewOverlayLayerManager().setBlurClamp(true);
        ((ViewVisibilityManager) camera.getLayerManagerView().getViewVisibilityEventManager()).sendVisibilityEvent(ScreenElement.MENU_DISPLAY_PLUS, false);
    }
}
