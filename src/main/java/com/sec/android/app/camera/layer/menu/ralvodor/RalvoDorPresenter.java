/*
 * Runs the exposure monitor menu. On start it takes the mode from the EXPOSURE_MONITOR setting, or
 * uses mode 2 when the launching intent names this menu. It sends the mode to the engine's AeAf
 * manager and the view, shows one of three toasts, and registers for preview size and layout
 * changes, which stop unregisters. Item clicks are ignored while the engine is capturing or
 * preparing; otherwise they store and reapply the mode. Slider moves store the zebra pattern index
 * and resend mode 1 with the level that index maps to in the exposure_monitor_zebra_pattern_value
 * string array.
 */
package com.sec.android.app.camera.layer.menu.ralvodor;

import android.graphics.Rect;
import android.util.Log;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager;
import com.sec.android.app.camera.interfaces.PreviewManager;
import com.sec.android.app.camera.interfaces.SaLogDetail;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuPresenter;
import com.sec.android.app.camera.logging.SaLogUtil;

import logging.DebugLogger;

import java.util.Locale;

public class RalvoDorPresenter extends AbstractMenuPresenter<RalvoDorContract.View> implements RalvoDorContract.Presenter, PreviewAnimationLayerManager.PreviewAnimationViewSizeChangeListener, PreviewManager.PreviewLayoutChangedListener {
    private static final String TAG = "RalvoDorPresenter";
    /**
     * Receives the mode and level calls and answers the capture-state checks that gate item
     * clicks.
     */
    private final Engine mEngine;

    public RalvoDorPresenter(CameraContext context, RalvoDorContract.View view, Engine engine, MenuLayerManager.MenuId menuId) {
        super(context, view, menuId);
        this.mEngine = engine;
    }

    @Override
    public void clear() {
    }

    @Override
    public boolean handleBackInvoked() {
        // Logs the back-navigation close reason before delegating, so the event is sent whether or
        // not the base class consumes back.
        SaLogUtil.sendSaLog(SaLogEventId.PRO_EXPOSURE_MONITOR_CLOSE, SaLogDetail.CLOSED_BY_NAVIGATION_BACK);
        return super.handleBackInvoked();
    }

    @Override
    public boolean isEmptyAreaTouchAvailable(int x, int y) {
        // Touch is refused only when it lands inside the pro tips view's visible rect and
        // PRO_TIPS_TYPE equals Integer.MIN_VALUE. For example, a tap inside that rect with any
        // other tips type still goes to the base class.
        if (!this.mView.getProTipsViewVisibleRect().contains(x, y) || this.mCameraSettings.get(CameraSettings.Key.PRO_TIPS_TYPE) != Integer.MIN_VALUE) {
            return super.isEmptyAreaTouchAvailable(x, y);
        }
        return false;
    }

    @Override
    public void onCloseButtonClicked() {
        this.mCameraContext.getLayerManager().getMenuLayerManager().hideMenu(MenuLayerManager.MenuId.EXPOSURE_MONITOR_MENU);
        // The menu is hidden first, then two analytics events are sent: one for the exposure
        // monitor close and one for the quick control close.
        SaLogUtil.sendSaLog(SaLogEventId.PRO_EXPOSURE_MONITOR_CLOSE, SaLogDetail.CLOSED_BY_CLOSE_BUTTON);
        SaLogUtil.sendSaLog(SaLogEventId.QUICK_CONTROL_CLOSE, SaLogDetail.QUICK_CONTROL_CLOSE_EXPOSURE_MONITOR);
    }

    @Override
    public boolean onEmptyAreaTouch(boolean upOrTap, int x, int y) {
        boolean result = super.onEmptyAreaTouch(upOrTap, x, y);
        // Logs the preview-tap close only when the base class handled the touch and the event was
        // an up or tap.
        if (result && upOrTap) {
            SaLogUtil.sendSaLog(SaLogEventId.PRO_EXPOSURE_MONITOR_CLOSE, SaLogDetail.CLOSED_BY_PREVIEW_TAP);
        }
        return result;
    }

    @Override
    public void onInitialize() {
    }

    @Override
    public void onItemClicked(int itemId) {
        // Clicks are dropped while capturing or preparing, so the mode never changes mid-capture.
        if (this.mEngine.isCurrentCaptureState(Engine.CaptureState.CAPTURING) || this.mEngine.isCurrentCaptureState(Engine.CaptureState.PREPARING)) {
            Log.w(TAG, "onItemClicked: " + itemId + " returned because not supported capture state");
            return;
        }
        DebugLogger.logValue(itemId, "onItemClicked: ", TAG);
        this.mView.setItemSelected(itemId);
        // Dark mode is refreshed from the current preview bottom and window height before the item
        // is shown.
        this.mView.updateDarkMode(this.mCameraContext.getPreviewManager().getPreviewLayoutRect().bottom, this.mCameraContext.getCurrentWindowHeight());
        this.mView.showItem(itemId, false);
        this.mView.setSliderValue(this.mCameraSettings.get(CameraSettings.Key.EXPOSURE_MONITOR_ZEBRA_PATTERN));
        // Picking an item dismisses whichever of the three toasts start may have shown.
        this.mCameraContext.getLayerManager().getPopupLayerManager().hideVisiblePopup(PopupLayerManager.PopupId.PRO_EXPOSURE_MONITOR_SLIDER_TOAST, PopupLayerManager.PopupId.PRO_EXPOSURE_MONITOR_TOAST, PopupLayerManager.PopupId.PRO_EXPOSURE_MONITOR_RECORDING_LANDSCAPE_TOAST);
        // Storing first is not needed for the engine call, since setRalvoDorMode reads only
        // the zebra pattern setting.
        this.mCameraSettings.set(CameraSettings.Key.EXPOSURE_MONITOR, itemId);
        setRalvoDorMode(itemId);
    }

    @Override
    public void onPreviewAnimationViewSizeChanged(Rect previewRect, boolean isPreviewLayoutRectChanged, boolean showAnimation) {
        this.mView.updateDarkMode(previewRect.bottom, this.mCameraContext.getCurrentWindowHeight());
    }

    @Override
    public void onPreviewLayoutChanged() {
        this.mView.updateDarkMode(this.mCameraContext.getPreviewManager().getPreviewLayoutRect().bottom, this.mCameraContext.getCurrentWindowHeight());
    }

    @Override
    public void onScrollTickReached() {
        this.mCameraContext.playHaptic(CameraContext.HapticPattern.SLIDER);
    }

    @Override
    public void onSliderChanged(int progress) {
        // The progress is stored as the zebra pattern index and also used to index the value
        // array. It must be within the array's range, or the lookup throws.
        this.mCameraSettings.set(CameraSettings.Key.EXPOSURE_MONITOR_ZEBRA_PATTERN, progress);
        String[] zebraValues = this.mCameraContext.getApplicationContext().getResources().getStringArray(AppResources.array.exposure_monitor_zebra_pattern_value);
        int zebraMode = Integer.parseInt(zebraValues[progress]);
        // Mode 1 is sent directly with the parsed level, without rewriting the EXPOSURE_MONITOR
        // setting.
        this.mEngine.getAeAfManager().setRalvoDorMode(1, zebraMode);
        SaLogUtil.sendSaLog(SaLogEventId.EXPOSURE_MONITOR_IRE_VALUE, progress);
    }

    @Override
    public boolean onVolumeKeyDown() {
        this.mCameraContext.getLayerManager().getMenuLayerManager().hideMenu(MenuLayerManager.MenuId.EXPOSURE_MONITOR_MENU);
        // Returns true so the volume key counts as consumed. Unlike the other close paths, no
        // close event is logged.
        return true;
    }

    @Override
    public void start() {
        Log.i(TAG, "start");
        super.start();
        // The intent override below changes only what the view and engine get; the stored setting
        // keeps its previous value.
        int selectedMode = this.mCameraSettings.get(CameraSettings.Key.EXPOSURE_MONITOR);
        String menuName = RequestHelper.getIntentStringExtra(this.mCameraContext, "menu_name");
        // Opened directly for this menu: select mode 2
        if (MenuLayerManager.MenuId.EXPOSURE_MONITOR_MENU.name().toLowerCase(Locale.US).equals(menuName)) {
            selectedMode = 2;
        }
        // Dark mode is set before the panel and item become visible.
        this.mView.updateDarkMode(this.mCameraContext.getPreviewManager().getPreviewLayoutRect().bottom, this.mCameraContext.getCurrentWindowHeight());
        this.mView.setItemSelected(selectedMode);
        setRalvoDorMode(selectedMode);
        this.mView.showPanel();
        this.mView.showItem(selectedMode, true);
        this.mView.setSliderValue(this.mCameraSettings.get(CameraSettings.Key.EXPOSURE_MONITOR_ZEBRA_PATTERN));
        this.mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.MENU_EXPOSURE_MONITOR, true);
        // These two registrations feed onPreviewAnimationViewSizeChanged and
        // onPreviewLayoutChanged, and stop removes both.
        this.mCameraContext.getLayerManager().getPreviewAnimationLayerManager().registerPreviewAnimationViewSizeChangeListener(this);
        this.mCameraContext.getPreviewManager().registerPreviewLayoutChangedListener(this);
        // Recording in orientation 90 or -90 takes precedence over the mode. For example,
        // recording at orientation 0 in mode 1 shows the slider toast, while recording at 90 in
        // mode 1 shows the landscape recording toast.
        if (this.mCameraContext.isRecording() && (this.mView.getOrientation() == 90 || this.mView.getOrientation() == -90)) {
            this.mCameraContext.getLayerManager().getPopupLayerManager().showPopup(PopupLayerManager.PopupId.PRO_EXPOSURE_MONITOR_RECORDING_LANDSCAPE_TOAST, AppResources.string.Title_Exposure_monitor);
        } else if (selectedMode == 1) {
            this.mCameraContext.getLayerManager().getPopupLayerManager().showPopup(PopupLayerManager.PopupId.PRO_EXPOSURE_MONITOR_SLIDER_TOAST, AppResources.string.Title_Exposure_monitor);
        } else {
            this.mCameraContext.getLayerManager().getPopupLayerManager().showPopup(PopupLayerManager.PopupId.PRO_EXPOSURE_MONITOR_TOAST, AppResources.string.Title_Exposure_monitor);
        }
    }

    @Override
    public void stop() {
        Log.i(TAG, "stop");
        super.stop();
        // Undoes the view state that start and the slider changed, then reports the menu hidden.
        this.mView.hideActiveSlider();
        this.mView.resetPanelAlpha();
        DebugLogger.onMenuStopped(this.mCameraContext);
        this.mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.MENU_EXPOSURE_MONITOR, false);
        this.mCameraContext.getLayerManager().getPreviewAnimationLayerManager().unregisterPreviewAnimationViewSizeChangeListener(this);
        this.mCameraContext.getPreviewManager().unregisterPreviewLayoutChangedListener(this);
    }

    private void setRalvoDorMode(int mode) {
        int level = 0;
        // Only the zebra pattern mode carries a level
        if (mode == 1) {
            int zebraLevel = this.mCameraSettings.get(CameraSettings.Key.EXPOSURE_MONITOR_ZEBRA_PATTERN);
            // The stored setting is an index into the string array, and the entry at that index is
            // parsed as the level. For example, a setting of 3 sends the fourth string's number.
            level = Integer.valueOf(this.mCameraContext.getApplicationContext().getResources().getStringArray(AppResources.array.exposure_monitor_zebra_pattern_value)[zebraLevel]).intValue();
        }
        DebugLogger.logTwoValues(mode, level, "setRalvoDorMode position : ", ", level : ", TAG);
        // Every mode other than 1 reaches the engine with level 0.
        this.mEngine.getAeAfManager().setRalvoDorMode(mode, level);
    }
}
