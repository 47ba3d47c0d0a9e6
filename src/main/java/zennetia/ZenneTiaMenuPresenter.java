/*
 * Runs the scan-remove menu. start shows the menu's view and the top menu, removes the
 * quick-setting tip, subscribes to visibility events and the camera session, and announces
 * MENU_SCAN_REMOVE as visible. stop shows the preview overlay again, removes those same
 * subscriptions and announces the menu as hidden, so the two calls must be paired. While the menu
 * runs, three screen elements hide it, a shutter press hides the preview overlay, and preview
 * touches or the back key close it.
 */
package zennetia;

import android.util.Log;

import app.accessibility.delegate.CameraTaskHandler;

import app.analytics.SaLogUtil;

import animators.MenuItemMap;

import app.camera.control.AvatarScanner;
import app.camera.control.ShutterListener;

import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraCommand;
import app.camera.settings.CameraSettingValue;
import app.camera.settings.ContextProvider;
import app.camera.settings.MenuItemType;
import app.camera.settings.ScreenElement;
import app.camera.settings.ShootingStateListener;
import app.camera.settings.TipType;

import app.camera.touch.ViewVisibilityManager;

import app.camera2.BlurHelper;

import app.camera.control.CameraSession;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.layer.menu.MenuLayerView;
import com.sec.android.app.camera.layer.popup.PopupLayerView;

import java.util.EnumSet;
import java.util.List;

import menu.AbstractMenuPresenter;

public final class ZenneTiaMenuPresenter extends AbstractMenuPresenter implements ShutterListener, ZenneTiaMenuContract, ShootingStateListener {
    public final AvatarScanner eventSource;
    public final MenuItemMap helper;

    /**
     * Immutable list of the three scan-remove commands.
     */
    public static final List removeTypes = List.of(CameraCommand.BACK_MULTI_SCAN_REMOVE_FINGER, CameraCommand.BACK_MULTI_SCAN_REMOVE_CORNER_FOLD, CameraCommand.BACK_MULTI_SCAN_REMOVE_MOIRE);
    /**
     * Subscribed in start and unsubscribed in stop; KEY_SCREEN_QUICK_SETTING_LIST_MENU is
     * subscribed but falls to the default branch of onStateChanged, where it is ignored.
     */
    public final EnumSet visibilityEvents = EnumSet.of(ScreenElement.POPUP_ZOOM_RESTRICTION, ScreenElement.MENU_EFFECT, ScreenElement.POPUP_QUICK_SETTING, ScreenElement.KEY_SCREEN_QUICK_SETTING_LIST_MENU);

    public ZenneTiaMenuPresenter(ContextProvider contextProvider, AvatarScanner eventSource2, ZenneTiaMenuView2 zenneTiaMenuView2, MenuItemType menuItemType) {
        super(contextProvider, zenneTiaMenuView2, menuItemType);
        this.helper = new MenuItemMap(22);
        this.eventSource = eventSource2;
    }

    @Override
    public final void clear() {
    }

    // Touches on the preview outside the key screen controls close the menu
    @Override
    public final boolean handleTouch(int i, int i2, boolean z) {
        // Only touches outside the key screens are considered, and all others return false.
        if (isTouchOutsideKeyScreens(i, i2)) {
            Camera camera = (Camera) this.camera;
            // Touches on the quick-setting items, the quick-setting entry button, the lens button
            // or the menu button return false without closing the menu, so those controls still
            // get the touch.
            if (camera.getLayerManagerView().getKeyScreenLayerManager().getQuickSettingItemVisibleRegion().contains(i, i2) || camera.getLayerManagerView().getKeyScreenLayerManager().getQuickSettingEntryButtonVisibleRect().contains(i, i2) || camera.getLayerManagerView().getKeyScreenLayerManager().getZoomManager().getLensButtonVisibleRect().contains(i, i2) || camera.getLayerManagerView().getKeyScreenLayerManager().getMenuButtonVisibleRect(32).contains(i, i2)) {
                return false;
            }
            // The menu closes only when z is true and the touch misses the current item's command
            // button, or there is no command; for example, a touch on that button with z true is
            // consumed but leaves the menu open.
            if (((CameraCommand) ((CameraTaskHandler) this.currentMenuItem).command == null || !camera.getLayerManagerView().getKeyScreenLayerManager().getCommandButtonVisibleRect((CameraCommand) ((CameraTaskHandler) this.currentMenuItem).command).contains(i, i2)) && z) {
                ((ZenneTiaMenuView2) ((ZenneTiaMenuView) this.view)).animateHide();
                camera.getLayerManagerView().getKeyScreenLayerManager().setTopMenuVisible(false, true);
                SaLogUtil.sendDetail(SaLogEventId.SCAN_REMOVE_POPUP_CLOSE, CameraSettingValue.ACTION_TOUCH_PREVIEW_AREA);
            }
            // Any outside touch that reaches this point is consumed, whether or not the menu
            // closed.
            return true;
        }
        return false;
    }

    @Override
    public final boolean handleBackInvoked() {
        // Logs the close with the back key as its action and hides the top menu before the base
        // handling runs, and the method always returns true.
        SaLogUtil.sendDetail(SaLogEventId.SCAN_REMOVE_POPUP_CLOSE, CameraSettingValue.ACTION_BACK_KEY);
        ((Camera) ((ContextProvider) this.camera)).getLayerManagerView().getKeyScreenLayerManager().setTopMenuVisible(false, true);
        super.handleBackInvoked();
        return true;
    }

    /**
     * A press hides the preview overlay and a release does nothing, so the overlay stays hidden
     * until stop shows it again.
     */
    @Override
    public final void onShutterPressed() {
        ((ZenneTiaMenuView2) ((ZenneTiaMenuView) this.view)).hidePreviewOverlay();
    }

    @Override
    public final void onShutterReleased() {
    }

    @Override
    public final void onStateChanged(ScreenElement screenElement, boolean z) {
        // These three elements hide this menu on any state change, whether z is true or false.
        switch (screenElement) {
            case MENU_EFFECT:
            case POPUP_QUICK_SETTING:
            case POPUP_ZOOM_RESTRICTION:
                ((MenuLayerView) ((Camera) ((ContextProvider) this.camera)).getLayerManagerView().getMenuLayerManager()).hideMenu(MenuItemType.BACK_SCAN_REMOVE_MENU);
                return;
            default:
                return;
        }
    }

    @Override
    public final void start() {
        // Registers for back-key dispatch, which handleBackInvoked then serves.
        registerBackInvoked();
        Log.i("ZenneTiaMenuPresenter", "start");
        ZenneTiaMenuView2 zenneTiaMenuView2 = (ZenneTiaMenuView2) ((ZenneTiaMenuView) this.view);
        zenneTiaMenuView2.updateMargins();
        zenneTiaMenuView2.updateConstraints();
        zenneTiaMenuView2.hidePreviewOverlay();
        // 4 is View.INVISIBLE, so the background root is hidden but keeps its layout space while
        // the title blur fades in.
        zenneTiaMenuView2.binding.backgroundView.rootLayout.setVisibility(4);
        BlurHelper.animateBlurFadeIn(zenneTiaMenuView2.binding.backgroundView.titleText);
        Camera camera = (Camera) ((ContextProvider) this.camera);
        // Shows the top menu, then removes the quick-setting tip, subscribes to visibility events
        // and the session, and reports MENU_SCAN_REMOVE as visible.
        camera.getLayerManagerView().getKeyScreenLayerManager().setTopMenuVisible(true, true);
        ((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager()).removePopup(TipType.QUICK_SETTING);
        ((ViewVisibilityManager) camera.getLayerManagerView().getViewVisibilityEventManager()).addListeners(this.visibilityEvents, this);
        ((ViewVisibilityManager) camera.getLayerManagerView().getViewVisibilityEventManager()).sendVisibilityEvent(ScreenElement.MENU_SCAN_REMOVE, true);
        ((CameraSession) this.eventSource).addListener(this);
    }

    @Override
    public final void stop() {
        super.stop();
        Log.i("ZenneTiaMenuPresenter", "stop");
        ((ZenneTiaMenuView2) ((ZenneTiaMenuView) this.view)).showPreviewOverlay();
        // Removes the same visibility-event set and session listener that start added, and reports
        // MENU_SCAN_REMOVE as hidden.
        Camera camera = (Camera) ((ContextProvider) this.camera);
        ((ViewVisibilityManager) camera.getLayerManagerView().getViewVisibilityEventManager()).removeListeners(this.visibilityEvents, this);
        ((ViewVisibilityManager) camera.getLayerManagerView().getViewVisibilityEventManager()).sendVisibilityEvent(ScreenElement.MENU_SCAN_REMOVE, false);
        ((CameraSession) this.eventSource).removeListener(this);
    }
}
