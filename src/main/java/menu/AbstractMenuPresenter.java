package menu;

import android.util.Log;

import app.camera.settings.BackHandler;
import app.camera.settings.ContextProvider;
import app.camera.settings.MenuItemType;
import app.camera.settings2.CameraSettings;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.interfaces.LayerManager;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.layer.menu.MenuLayerView;

/**
 * Base presenter for menu layers. The ContextProvider must be a Camera, because the constructor
 * and every helper cast it.
 */
public abstract class AbstractMenuPresenter implements MenuInputListener {
    /** The menu layer's back press: this presenter's handleBackInvoked. */
    public final BackHandler backInvokedListener = this::handleBackInvoked;
    public final ContextProvider camera;
    public MenuLayerManager.MenuItem currentMenuItem;
    public final MenuItemType menuType;
    public final CameraSettings settings;
    public final MenuView2 view;

    public AbstractMenuPresenter(ContextProvider contextProvider, MenuView2 menuView2, MenuItemType menuItemType) {
        this.camera = contextProvider;
        this.settings = ((Camera) contextProvider).cameraSettings2;
        this.view = menuView2;
        this.menuType = menuItemType;
    }

    /**
     * Closes whichever menu is current, not only this presenter's type, and always reports the
     * back event as handled.
     */
    public boolean handleBackInvoked() {
        String str = "AbstractMenuPresenter";
        Log.i(str, "handleBackInvoked");
        ((MenuLayerView) ((Camera) this.camera).getLayerManagerView().getMenuLayerManager()).hideVisibleMenu();
        return true;
    }

    @Override
    public boolean handleTouch(int i, int i2, boolean z) {
        if (!isTouchOutsideKeyScreens(i, i2)) {
            return false;
        }
        ContextProvider contextProvider = this.camera;
        if (z) {
            ((MenuLayerView) ((Camera) contextProvider).getLayerManagerView().getMenuLayerManager()).hideVisibleMenu();
            return true;
        }
        ((Camera) contextProvider).getLayerManagerView().getKeyScreenLayerManager().hideQuickSettingList(false, true);
        return true;
    }

    public boolean isTouchOutsideKeyScreens(int i, int i2) {
        Camera camera = (Camera) this.camera;
        return !camera.getLayerManagerView().getKeyScreenLayerManager().getViewVisibleRect(1).contains(i, i2) && !camera.getLayerManagerView().getKeyScreenLayerManager().getViewVisibleRect(4).contains(i, i2) && !camera.getLayerManagerView().getKeyScreenLayerManager().getViewVisibleRect(2).contains(i, i2) && !camera.getLayerManagerView().getKeyScreenLayerManager().getQuickSettingIndicatorItemVisibleRegion().contains(i, i2);
    }

    /**
     * Paired with stop(), which unregisters the MENU_LAYER listener. The layer's back manager takes
     * its own listener type, so the back callback is handed on as its onBackInvoked.
     */
    public final void registerBackInvoked() {
        ((Camera) this.camera).getLayerManagerView().getBackInvokedEventManager().registerListener(LayerManager.LayerId.MENU_LAYER, this.backInvokedListener::onBackInvoked);
    }

    /**
     * Hides the menu only when one of this type is present, so a repeated call does nothing. The
     * program's menu layer knows its menus by MenuLayerManager.MenuId, the same names as this
     * presenter's MenuItemType; a type it has no id for is never shown there.
     */
    public final void dismissMenu() {
        Camera camera = (Camera) this.camera;
        MenuLayerView menuLayerManager = (MenuLayerView) camera.getLayerManagerView().getMenuLayerManager();
        MenuLayerManager.MenuId menuId = menuIdOf(this.menuType);
        if (menuId != null && menuLayerManager.isActive(menuId)) {
            menuLayerManager.hideMenu(menuId);
        }
    }

    private static MenuLayerManager.MenuId menuIdOf(MenuItemType menuItemType) {
        for (MenuLayerManager.MenuId menuId : MenuLayerManager.MenuId.values()) {
            if (menuId.name().equals(menuItemType.name())) {
                return menuId;
            }
        }
        return null;
    }

    @Override
    public boolean onVolumeKeyDown() {
        return false;
    }

    @Override
    public void stop() {
        ((Camera) this.camera).getLayerManagerView().getBackInvokedEventManager().unregisterListener(LayerManager.LayerId.MENU_LAYER);
    }
}
