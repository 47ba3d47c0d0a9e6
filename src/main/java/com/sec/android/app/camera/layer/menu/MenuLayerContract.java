/*
 * Defines the two sides of the menu layer. The view shows a menu for an id with a command id and a
 * sub-command id, and hides the visible menu. The presenter creates menu views, reacts to show,
 * launch and hide-completed events, reports launch results as a boolean, and clears menus by id.
 */
package com.sec.android.app.camera.layer.menu;

import androidx.annotation.NonNull;

import com.sec.android.app.camera.interfaces.BaseContract;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.LayerManager;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuView;

public interface MenuLayerContract {

    interface View extends BaseContract.View<MenuLayerContract.Presenter>, LayerManager.ViewOrientationEventListener {
        void showMenu(@NonNull MenuLayerManager.MenuId showMenuId, CommandId commandId, CommandId subCommandId);
        void hideVisibleMenu();
    }

    interface Presenter extends BaseContract.Presenter {
        AbstractMenuView createMenuView(MenuLayerManager.MenuId menuId);

        void onShowMenu(@NonNull MenuLayerManager.MenuId showMenuId);
        boolean onLaunchMenu(@NonNull CommandId commandId, CommandId subCommandId);
        void onHideMenuCompleted(@NonNull MenuLayerManager.MenuId hideMenuId);

        void clearMenu(@NonNull MenuLayerManager.MenuId menuId);
    }
}
