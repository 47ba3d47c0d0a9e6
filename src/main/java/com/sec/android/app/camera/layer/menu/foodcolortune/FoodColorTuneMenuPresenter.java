/*
 * Presenter of the food color tune menu. It writes slider values into the camera setting, plays a
 * haptic when the view reports crossing the default, and logs close clicks and drag ends. It hides
 * the menu on close, on the volume key or when the quick-setting popup appears. start() shows the
 * slider from the stored setting and registers for POPUP_QUICK_SETTING visibility events, and
 * stop() unregisters, so the two calls must stay paired. The view id it broadcasts depends on
 * whether the menu was opened from the quick setting indicator.
 */
package com.sec.android.app.camera.layer.menu.foodcolortune;

import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.interfaces.SaLogDetail;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuPresenter;
import com.sec.android.app.camera.logging.SaLogUtil;

import java.util.EnumSet;

public class FoodColorTuneMenuPresenter extends AbstractMenuPresenter<FoodColorTuneMenuContract.View> implements FoodColorTuneMenuContract.Presenter, ViewVisibilityEventManager.VisibilityChangeListener {
    public FoodColorTuneMenuPresenter(CameraContext cameraContext, FoodColorTuneMenuContract.View view, MenuLayerManager.MenuId menuId) {
        super(cameraContext, view, menuId);
    }

    private ViewVisibilityEventManager.ViewId getViewId() {
        // The indicator id is chosen when the menu item's sub command is
        // INDICATOR_QUICK_SETTING_MENU. The same id decides which close paths apply in
        // onVisibilityChanged and onVolumeKeyDown.
        return CommandId.INDICATOR_QUICK_SETTING_MENU.equals(this.mMenuItem.getSubCommandId()) ? ViewVisibilityEventManager.ViewId.MENU_FOOD_COLOR_TUNE_INDICATOR : ViewVisibilityEventManager.ViewId.MENU_FOOD_COLOR_TUNE;
    }

    @Override
    public void clear() {
    }

    @Override
    public void onCloseButtonClicked() {
        this.mCameraContext.getLayerManager().getMenuLayerManager().hideMenu(MenuLayerManager.MenuId.FOOD_COLOR_TUNE);
        SaLogUtil.sendSaLog(SaLogEventId.QUICK_CONTROL_CLOSE, SaLogDetail.QUICK_CONTROL_CLOSE_FOOD_TEMPERATURE);
    }

    @Override
    public void onCrossDefaultValue() {
        this.mCameraContext.playHaptic(CameraContext.HapticPattern.FOOD_COLOR_TUNE_DEFAULT_VALUE);
    }

    @Override
    public void onSliderValueChange(int value) {
        // Writes only on change. For example, a drag that reports 5 twice sets the setting once.
        if (this.mCameraSettings.get(CameraSettings.Key.FOOD_COLOR_TUNE_VALUE) != value) {
            this.mCameraSettings.set(CameraSettings.Key.FOOD_COLOR_TUNE_VALUE, value);
        }
    }

    @Override
    public void onStopTrackingTouch() {
        SaLogUtil.sendSaLog(SaLogEventId.FOOD_CONTROL_COLOR_TUNE);
    }

    @Override
    public void onVisibilityChanged(ViewVisibilityEventManager.ViewId viewId, boolean visible) {
        // Only the indicator-opened menu closes when the quick setting popup becomes visible. The
        // regular menu stays open, and a popup hiding is ignored.
        if (viewId == ViewVisibilityEventManager.ViewId.POPUP_QUICK_SETTING && visible && getViewId() == ViewVisibilityEventManager.ViewId.MENU_FOOD_COLOR_TUNE_INDICATOR) {
            this.mCameraContext.getLayerManager().getMenuLayerManager().hideMenu(MenuLayerManager.MenuId.FOOD_COLOR_TUNE);
        }
    }

    @Override
    public boolean onVolumeKeyDown() {
        // The key is consumed only when VOLUME_KEY_TO is 1 and the menu is the non-indicator
        // variant. Returning false in every other case leaves the key to other handlers.
        if (this.mCameraContext.getCameraSettings().get(CameraSettings.Key.VOLUME_KEY_TO) != 1 || getViewId() != ViewVisibilityEventManager.ViewId.MENU_FOOD_COLOR_TUNE) {
            return false;
        }
        this.mCameraContext.getLayerManager().getMenuLayerManager().hideMenu(MenuLayerManager.MenuId.FOOD_COLOR_TUNE);
        return true;
    }

    @Override
    public void start() {
        super.start();
        RequestHelper.showKeyScreenView(this.mCameraContext, -65);
        // Starts at the stored FOOD_COLOR_TUNE_VALUE, so reopening shows the last value written by
        // onSliderValueChange.
        this.mView.showSlider(this.mCameraContext.getPreviewManager().getPreviewLayoutRect(), this.mCameraSettings.get(CameraSettings.Key.FOOD_COLOR_TUNE_VALUE));
        this.mView.updateDarkMode(this.mCameraContext.getCurrentWindowHeight());
        this.mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(getViewId(), true);
        // This EnumSet must match the one in stop() so that the same registration is removed
        // there.
        this.mCameraContext.getLayerManager().getViewVisibilityEventManager().registerListener(EnumSet.of(ViewVisibilityEventManager.ViewId.POPUP_QUICK_SETTING), this);
    }

    @Override
    public void stop() {
        super.stop();
        // getViewId() is computed again from the menu item, so the hidden event matches the shown
        // one only if the sub command has not changed while the menu was open.
        this.mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(getViewId(), false);
        this.mCameraContext.getLayerManager().getViewVisibilityEventManager().unregisterListener(EnumSet.of(ViewVisibilityEventManager.ViewId.POPUP_QUICK_SETTING), this);
    }
}
