package com.sec.android.app.camera.layer.menu;

import app.databinding.MenuLayerBaseBinding;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.LayerManager;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.layer.listener.LayerKeyEventListener;
import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuView;
import app.camera.ui.StateConsumer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Shows at most one menu at a time in binding.menuLayer. Menu views are made by the presenter on
 * first use and kept in menuViews.
 */
public class MenuLayerView extends FrameLayout implements MenuLayerManager, MenuLayerContract.View, DefaultLifecycleObserver {
    public static final int DEFAULT_VALUE = 0;
    private static final String TAG = "MenuLayerView";

    public MenuLayerBaseBinding binding;
    public MenuId currentMenu = MenuId.EMPTY;
    public MenuId pendingMenu = MenuId.EMPTY;
    public final EnumMap<MenuId, AbstractMenuView> menuViews = new EnumMap<>(MenuId.class);
    /**
     * Menus that may not be launched until enableMenu takes them back.
     */
    public final EnumSet<MenuId> disabledMenus = EnumSet.noneOf(MenuId.class);
    public final CopyOnWriteArrayList stateListeners = new CopyOnWriteArrayList();
    public boolean stateActive;
    public MenuLayerContract.Presenter presenter;

    public int orientation;
    /**
     * Volatile so a write from one thread is seen by readers on another.
     */
    public volatile boolean captureAvailable = true;
    public volatile boolean recordingAvailable = true;

    /**
     * What a shown menu was launched for: its id and the command (and sub command) that asked
     * for it.
     */
    public static final class LaunchedMenuItem implements MenuItem {
        private final MenuId mMenuId;
        private final CommandId mCommandId;
        private final CommandId mSubCommandId;

        public LaunchedMenuItem(MenuId menuId, CommandId commandId, CommandId subCommandId) {
            mMenuId = menuId;
            mCommandId = commandId;
            mSubCommandId = subCommandId;
        }

        @Override
        public MenuId getMenuId() {
            return mMenuId;
        }

        @Override
        public CommandId getCommandId() {
            return mCommandId;
        }

        @Override
        public CommandId getSubCommandId() {
            return mSubCommandId;
        }
    }

    public MenuLayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        Log.i(TAG, "inflate : Start[" + System.currentTimeMillis() + "]");
    }

    public void setViewBinding(@NonNull ViewDataBinding vb) {
        Log.i(TAG, "inflate : End[" + System.currentTimeMillis() + "]");
        this.binding = (MenuLayerBaseBinding) vb;
    }

    @Override
    public final void initialize() {
    }

    /**
     * Keys go to the menu shown now. With no current menu, or no view stored for it, the key is
     * not consumed.
     */
    public LayerKeyEventListener getKeyEventListener() {
        return new LayerKeyEventListener() {
            @Override
            public boolean onKeyDown(int keyCode, KeyEvent event) {
                AbstractMenuView menuView = currentMenu != MenuId.EMPTY ? menuViews.get(currentMenu) : null;
                return menuView != null && menuView.onKeyDown(keyCode, event);
            }

            @Override
            public boolean onKeyUp(int keyCode, KeyEvent event) {
                AbstractMenuView menuView = currentMenu != MenuId.EMPTY ? menuViews.get(currentMenu) : null;
                return menuView != null && menuView.onKeyUp(keyCode, event);
            }
        };
    }

    /**
     * Every menu but the create-my-filter one is hidden, if shown, and dropped with its presenter,
     * so the next launch builds it again.
     */
    @Override
    public final void onStop(@NonNull LifecycleOwner owner) {
        menuViews.forEach((menuId, menuView) -> {
            if (menuId == MenuId.CREATE_MY_FILTER) {
                return;
            }
            if (isShowing(menuId)) {
                hideMenu(menuId);
            }
            presenter.clearMenu(menuId);
            menuViews.remove(menuId);
        });
    }

    /**
     * Listeners hear only real flips of the active flag. A menu that is shown or still pending
     * both count as active.
     */
    public final void notifyStateChanged() {
        boolean active = isMenuActive();
        if (stateActive == active) return;
        stateActive = active;
        stateListeners.forEach(new StateConsumer(stateActive, 14));
    }

    @Override
    public final void showMenu(@NonNull MenuId menuId, CommandId command, CommandId fromCommand) {
        if (currentMenu == menuId) {
            Log.v(TAG, "Already showing.");
            return;
        }
        // Set before the current menu is hidden, so the layer stays active through the switch and
        // listeners never see a false then true pair.
        pendingMenu = menuId;
        notifyStateChanged();
        if (currentMenu != MenuId.EMPTY) {
            hideMenu(currentMenu);
        }

        LaunchedMenuItem menuItem = new LaunchedMenuItem(menuId, command, fromCommand);

        Log.i(TAG, "handleShowMenu : " + menuId);
        AbstractMenuView menuView = menuViews.get(menuId);
        if (menuView == null) {
            // The presenter makes each view and presenter pair once per id and then reuses it.
            // After onStop drops a menu, its view is made, initialized and registered again.
            menuView = presenter.createMenuView(menuId);
            menuView.setMenuItem(menuItem);
            menuView.initialize();
            menuViews.put(menuId, menuView);
        }
        menuView.setMenuItem(menuItem);
        // Only a detached view is added. It gets the current orientation first, because
        // onOrientationChanged reaches only views already in menuLayer.
        if (menuView.getParent() == null) {
            menuView.onOrientationChanged(orientation);
            binding.menuLayer.addView(menuView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        currentMenu = menuId;
        // Cleared only after currentMenu is set, so isMenuActive stays true throughout.
        pendingMenu = MenuId.EMPTY;
        notifyStateChanged();
        presenter.onShowMenu(menuId);
    }

    @Override
    public void showMenu(MenuId menuId) {
        showMenu(menuId, CommandId.EMPTY, CommandId.EMPTY);
    }

    @Override
    public final void hideMenu(@NonNull MenuId menuId) {
        Log.i(TAG, "handleHideMenu : " + menuId);
        AbstractMenuView menuView = menuViews.get(menuId);
        if (menuView == null) {
            Log.i(TAG, "handleHideMenu : menuView is null.");
            return;
        }

        // A registered but detached view only resets the state. The view is not removed and the
        // presenter is not stopped.
        if (menuView.getParent() == null) {
            Log.i(TAG, "handleHideMenu : " + menuId + " is already hided.");
            if (menuId == currentMenu) {
                currentMenu = MenuId.EMPTY;
            }
            notifyStateChanged();
            return;
        }
        binding.menuLayer.removeView(menuView);
        currentMenu = MenuId.EMPTY;
        notifyStateChanged();

        presenter.onHideMenuCompleted(menuId);
    }

    /**
     * Also drops any pending request, so a menu asked for but never shown stops counting as
     * active.
     */
    @Override
    public final void hideVisibleMenu() {
        hideMenu(currentMenu);
        pendingMenu = MenuId.EMPTY;
        notifyStateChanged();
    }

    @Override
    public void collapseMenu() {
        hideVisibleMenu();
    }

    /**
     * Returns null when nothing is shown or the shown id has no registered view.
     */
    @Override
    @Nullable
    public MenuItem getCurrentMenuItem() {
        if (currentMenu != MenuId.EMPTY) {
            AbstractMenuView menuView = menuViews.get(currentMenu);
            if (menuView != null) {
                return menuView.getMenuItem();
            }
        }
        return null;
    }

    public MenuId getCurrentShowingId() {
        return currentMenu;
    }

    public final boolean isMenuActive() {
        return currentMenu != MenuId.EMPTY
                || pendingMenu != MenuId.EMPTY;
    }

    /**
     * The current menu always counts. Any other menu counts only if its view exists and is
     * attached to a parent.
     */
    private boolean isShowing(MenuId menuId) {
        if (menuId != currentMenu) {
            AbstractMenuView menuView = menuViews.get(menuId);
            return menuView != null && menuView.getParent() != null;
        }
        return true;
    }

    @Override
    public final boolean isActive(@NonNull MenuId... menuIds) {
        return Arrays.stream(menuIds).anyMatch(this::isShowing);
    }

    /**
     * True while one of the effects (filter) menus is shown.
     */
    @Override
    public boolean isEffectMenuActive() {
        return isActive(MenuId.BACK_PHOTO_EFFECTS, MenuId.BACK_VIDEO_EFFECTS, MenuId.MACRO_EFFECTS, MenuId.FRONT_PHOTO_EFFECTS,
                MenuId.FRONT_VIDEO_EFFECTS, MenuId.BACK_BOKEH_EFFECTS, MenuId.SINGLE_BOKEH_EFFECTS);
    }

    @Override
    public boolean isShowRequested(MenuId menuId) {
        return pendingMenu == menuId;
    }

    @Override
    public boolean isEnable(MenuId menuId) {
        return !disabledMenus.contains(menuId);
    }

    @Override
    public void disableMenu(List<MenuId> menuIdList) {
        disabledMenus.addAll(menuIdList);
    }

    @Override
    public void enableMenu(List<MenuId> menuIdList) {
        menuIdList.forEach(disabledMenus::remove);
    }

    @Override
    public boolean onLaunchMenu(CommandId commandId) {
        return presenter.onLaunchMenu(commandId, CommandId.EMPTY);
    }

    @Override
    public boolean onLaunchMenu(CommandId commandId, CommandId subCommandId) {
        return presenter.onLaunchMenu(commandId, subCommandId);
    }

    @Override
    public final void clear() {
        // Runs at destroy after the presenter is cleared, so the shown view is detached here
        // rather than through hideMenu, which would call the cleared presenter.
        AbstractMenuView shownView = menuViews.get(currentMenu);
        if (shownView != null) {
            binding.menuLayer.removeView(shownView);
        }
        currentMenu = MenuId.EMPTY;
        notifyStateChanged();
        menuViews.forEach((menuId, menuView) -> menuView.clear());
        // Only the views are dropped here. The presenter keeps its menus, so showMenu can
        // register their views again later.
        menuViews.clear();
    }

    @Override
    public void setPresenter(MenuLayerContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setCaptureAvailable(boolean available) {
        this.captureAvailable = available;
    }

    @Override
    public boolean isCaptureAvailable() {
        return this.captureAvailable;
    }

    public void setRecordingAvailable(boolean available) {
        this.recordingAvailable = available;
    }

    @Override
    public final void onOrientationChanged(int index) {
        // Stored so menus attached later start at this orientation. Only attached children that
        // listen for it are told now.
        orientation = index;
        for (int i = 0; i < binding.menuLayer.getChildCount(); i++) {
            View view = binding.menuLayer.getChildAt(i);
            if (view instanceof LayerManager.ViewOrientationEventListener) {
                ((LayerManager.ViewOrientationEventListener) view).onOrientationChanged(index);
            }
        }
    }
}
