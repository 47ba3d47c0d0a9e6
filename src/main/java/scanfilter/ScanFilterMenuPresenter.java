/*
 * Runs the scan filter popup shown by ScanFilterMenuView. start prepares the view's margins,
 * rotation constraints and blurred background, drops the quick-setting tip, listens to the
 * elements in screenElements and to the camera session, and announces MENU_SCAN_FILTER as visible.
 * stop releases the blur, removes both listener registrations and announces the menu hidden. While
 * the menu is open, changes to some of those elements hide it. Touches outside the key screens
 * close it unless they land on one of several key-screen controls.
 */
package scanfilter;

import android.util.Log;

import app.analytics.SaLogUtil;

import app.camera.control.CameraSession;
import app.camera.control.ShutterListener;

import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraCommand;
import app.camera.settings.CameraSettingValue;
import app.camera.settings.ContextProvider;
import app.camera.settings.MenuItemType;
import app.camera.settings.ScreenElement;
import app.camera.settings.ShootingStateListener;
import app.camera.settings.TipType;

import app.camera2.BlurHelper;

import app.camera.touch.ViewVisibilityManager;

import com.sec.android.app.camera.engine.CommonEngine;

import app.accessibility.delegate.CameraTaskHandler;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.layer.menu.MenuLayerView;
import com.sec.android.app.camera.layer.popup.PopupLayerView;

import menu.AbstractMenuPresenter;

import java.util.EnumSet;
import java.util.List;

public final class ScanFilterMenuPresenter extends AbstractMenuPresenter implements ShutterListener, ScanFilterPresenterContract, ShootingStateListener {
    /**
     * Filter ids in the order the list shows them; ScanFilterMenuView.initialize builds one item
     * per entry, and List.of makes the list immutable.
     */
    public static final List<Integer> filterIds = List.of(0, 1, 2, 3, 4);
    public final CameraSession session;
    /**
     * Shared by start and stop, so the same elements are added and later removed as listeners.
     */
    public final EnumSet screenElements = EnumSet.of(ScreenElement.POPUP_ZOOM_RESTRICTION, ScreenElement.MENU_EFFECT, ScreenElement.POPUP_QUICK_SETTING, ScreenElement.KEY_SCREEN_QUICK_SETTING_LIST_MENU);

    public ScanFilterMenuPresenter(ContextProvider contextProvider, CameraSession engine, ScanFilterMenuView view, MenuItemType menuItemType) {
        super(contextProvider, view, menuItemType);
        this.session = engine;
    }

    @Override
    public final boolean handleBackInvoked() {
        SaLogUtil.sendDetail(SaLogEventId.SCAN_FILTER_POPUP_CLOSE, CameraSettingValue.ACTION_BACK_KEY);
        ((Camera) this.camera).getLayerManagerView().getKeyScreenLayerManager().setScanFilterMenuVisible(false, true);
        super.handleBackInvoked();
        // Returning true reports the back event as handled once the base class has run.
        return true;
    }

    /**
     * Shutter callbacks are accepted and have no effect here.
     */
    @Override
    public final void onShutterPressed() {
    }

    @Override
    public final void onShutterReleased() {
    }

    @Override
    public final boolean handleTouch(int x, int y, boolean shouldClose) {
        // Returning false leaves the touch unhandled by this menu, and a touch inside the key
        // screens always returns false.
        if (!isTouchOutsideKeyScreens(x, y)) {
            return false;
        }
        // Touches on the quick-setting items or entry button, the lens button or key-screen button
        // 32 are also left unhandled, and the menu stays open.
        if (((Camera) this.camera).getLayerManagerView().getKeyScreenLayerManager().getQuickSettingItemVisibleRegion().contains(x, y) || ((Camera) this.camera).getLayerManagerView().getKeyScreenLayerManager().getQuickSettingEntryButtonVisibleRect().contains(x, y) || ((Camera) this.camera).getLayerManagerView().getKeyScreenLayerManager().getZoomManager().getLensButtonVisibleRect().contains(x, y) || ((Camera) this.camera).getLayerManagerView().getKeyScreenLayerManager().getButtonVisibleRect(32).contains(x, y)) {
            return false;
        }
        // Touches on the button that opened this menu are consumed without closing it
        if (((CameraTaskHandler) this.currentMenuItem).command != null && ((Camera) this.camera).getLayerManagerView().getKeyScreenLayerManager().getCommandButtonVisibleRect((CameraCommand) ((CameraTaskHandler) this.currentMenuItem).command).contains(x, y)) {
            return true;
        }
        // Every other touch is consumed. Only with shouldClose set does it fade the menu out, mark
        // it hidden and log a preview-area close, so a touch with shouldClose false is swallowed
        // and the menu stays.
        if (shouldClose) {
            ((ScanFilterMenuView) ((ScanFilterViewContract) this.view)).hideWithAnimation();
            ((Camera) this.camera).getLayerManagerView().getKeyScreenLayerManager().setScanFilterMenuVisible(false, true);
            SaLogUtil.sendDetail(SaLogEventId.SCAN_FILTER_POPUP_CLOSE, CameraSettingValue.ACTION_TOUCH_PREVIEW_AREA);
        }
        return true;
    }

    @Override
    public final void clear() {
    }

    @Override
    public final void onStateChanged(ScreenElement screenElement, boolean visible) {
        // Only these three elements hide the menu, and they do so whether they became visible or
        // hidden. KEY_SCREEN_QUICK_SETTING_LIST_MENU and every other element fall to the default
        // and change nothing.
        switch (screenElement) {
            case MENU_EFFECT:
            case POPUP_QUICK_SETTING:
            case POPUP_ZOOM_RESTRICTION:
                ((MenuLayerView) ((Camera) this.camera).getLayerManagerView().getMenuLayerManager()).hideMenu(MenuItemType.BACK_SCAN_FILTER_MENU);
                return;
            default:
                return;
        }
    }

    @Override
    public final void start() {
        registerBackInvoked();
        Log.i("ScanFilterMenuPresenter", "start");
        ScanFilterMenuView scanFilterMenuView = (ScanFilterMenuView) ((ScanFilterViewContract) this.view);
        scanFilterMenuView.updateMargins();
        scanFilterMenuView.updateRotationConstraints();
        scanFilterMenuView.applyBackground();
        // The fade-in runs on the container that applyBackground has just blurred, and stop's
        // releaseBlur clears that blur again.
        BlurHelper.animateBlurFadeIn(scanFilterMenuView.binding.scanFilterList.container);
        ((PopupLayerView) ((Camera) this.camera).getLayerManagerView().getPopupLayerManager()).removePopup(TipType.QUICK_SETTING);
        ((ViewVisibilityManager) ((Camera) this.camera).getLayerManagerView().getViewVisibilityEventManager()).addListeners(this.screenElements, this);
        ((ViewVisibilityManager) ((Camera) this.camera).getLayerManagerView().getViewVisibilityEventManager()).sendVisibilityEvent(ScreenElement.MENU_SCAN_FILTER, true);
        ((CommonEngine) this.session).addListener(this);
    }

    @Override
    public final void stop() {
        // The base class stops first. Then the blur is released, start's registrations are removed
        // using the same screenElements set, and MENU_SCAN_FILTER is announced hidden.
        super.stop();
        Log.i("ScanFilterMenuPresenter", "stop");
        ((ScanFilterMenuView) ((ScanFilterViewContract) this.view)).releaseBlur();
        ((ViewVisibilityManager) ((Camera) this.camera).getLayerManagerView().getViewVisibilityEventManager()).removeListeners(this.screenElements, this);
        ((ViewVisibilityManager) ((Camera) this.camera).getLayerManagerView().getViewVisibilityEventManager()).sendVisibilityEvent(ScreenElement.MENU_SCAN_FILTER, false);
        ((CommonEngine) this.session).removeListener(this);
    }
}
