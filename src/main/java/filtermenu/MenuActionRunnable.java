/*
 * Runs one of two presenter actions later, chosen by the action code. Code 0 opens the
 * create-my-filter menu through the camera's menu layer, and any other value releases the image
 * picker.
 */
package filtermenu;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.layer.menu.MenuLayerView;

import app.camera.settings.MenuItemType;
import app.camera.settings.MenuLayer;

public final class MenuActionRunnable implements Runnable {
    public final int action;
    public final FilterMenuV2Presenter presenter;

    @Override
    public final void run() {
        int action = this.action;
        FilterMenuV2Presenter filterMenuV2Presenter = this.presenter;
        switch (action) {
            case 0:
                {
                    // The presenter's activity must be a Camera and its menu layer manager a
                    // MenuLayerView, or these casts throw ClassCastException.
                    MenuLayer menuLayerManager = ((Camera) filterMenuV2Presenter.activity).getLayerManagerView().getMenuLayerManager();
                    MenuItemType menuItemType = MenuItemType.CREATE_MY_FILTER;
                    ((MenuLayerView) menuLayerManager).showMenu(menuItemType, null, null);
                    return;
                }
            default:
                filterMenuV2Presenter.releaseImagePicker();
                return;
        }
    }

    public MenuActionRunnable(FilterMenuV2Presenter filterMenuV2Presenter, int action) {
        this.action = action;
        this.presenter = filterMenuV2Presenter;
    }
}
