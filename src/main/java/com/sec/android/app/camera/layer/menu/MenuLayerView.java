package com.sec.android.app.camera.layer.menu;

import app.databinding.MenuLayerBaseBinding;
import app.accessibility.delegate.CameraTaskHandler;
import com.sec.android.app.camera.layer.listener.LayerKeyEventListener;
import app.menu2.MenuLayerPresenter;
import app.menu2.MenuScreenContract;
import app.menu2.ScreenFactory;
import app.menu2.ViewPresenterPair;
import app.popup.ActionConsumer;
import app.popup.DispatchConsumer;
import app.popup.KeyListenerAdapter;
import app.camera.settings.CameraCommand;
import app.camera.settings.IndexListener;
import app.camera.settings.MenuItem2;
import app.camera.settings.MenuItemType;
import app.camera.settings.MenuLayer;
import app.camera.settings.PresentableView;
import app.camera.settings.Startable;
import app.camera.ui.StateConsumer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.samsung.android.camera.core2.FilterPredicate;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.concurrent.CopyOnWriteArrayList;

import menu.MenuLayout;

/**
 * Shows at most one menu at a time in binding.menuLayer, except that the rename menu can sit over
 * an attached but invisible base menu. Menu views are created on first use and kept in menuViews.
 */
public class MenuLayerView extends FrameLayout implements MenuLayer, PresentableView, IndexListener, DefaultLifecycleObserver {
    public static final int DEFAULT_VALUE = 0;
    private static final String TAG = "MenuLayerView";

    public MenuLayerBaseBinding binding;
    public MenuItemType currentMenu = MenuItemType.EMPTY;
    public MenuItemType pendingMenu = MenuItemType.EMPTY;
    public MenuItemType overlayBaseMenu = MenuItemType.EMPTY;
    public final EnumMap<MenuItemType, MenuLayout> menuViews = new EnumMap<>(MenuItemType.class);
    public final EnumMap<MenuItemType, MenuLayout> menuViewsCache = new EnumMap<>(MenuItemType.class);
    public final CopyOnWriteArrayList stateListeners = new CopyOnWriteArrayList();
    public boolean stateActive;
    public MenuScreenContract presenter;

    public int orientation;
    /**
     * Volatile so a write from one thread is seen by readers on another.
     */
    public volatile boolean captureAvailable = true;
    public volatile boolean recordingAvailable = true;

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

    public LayerKeyEventListener getKeyEventListener() {
        return new KeyListenerAdapter(this, 5);
    }

    @Override
    public final void onStop(@NonNull LifecycleOwner owner) {
        menuViews.forEach(new DispatchConsumer(this, 26));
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

    public final void showMenu(@NonNull MenuItemType menuId, @Nullable CameraCommand command, @Nullable CameraCommand fromCommand) {
        if (currentMenu == menuId) {
            Log.v(TAG, "Already showing.");
            return;
        }
        // Set before the current menu is hidden, so the layer stays active through the switch and
        // listeners never see a false then true pair.
        pendingMenu = menuId;
        notifyStateChanged();
        // The rename menu opens on top of the current menu, which stays attached but hidden
        if (menuId == MenuItemType.RENAME_MY_FILTER
                && currentMenu != MenuItemType.EMPTY && currentMenu != menuId) {
            // The base menu is remembered but not removed, so closing the rename menu can just
            // make it visible again.
            overlayBaseMenu = currentMenu;
            setOverlayBaseMenuVisibility(INVISIBLE);
        } else if (currentMenu != MenuItemType.EMPTY) {
            hideMenu(currentMenu);
        }

        CameraTaskHandler menuItem = new CameraTaskHandler(menuId, command, fromCommand);

        Log.i(TAG, "handleShowMenu : " + menuId);
        MenuLayout menuView = menuViews.get(menuId);
        if (menuView == null) {
            if (menuViews.get(menuId) == null) {
                MenuLayerPresenter layerPresenter = (MenuLayerPresenter) presenter;
                // Each view and presenter pair is created once per id and then reused. After
                // clear() empties menuViews, the stored pair's view is initialized and registered
                // again.
                if (!layerPresenter.menuPairs.containsKey(menuId)) {
                    ViewPresenterPair pair = ((ScreenFactory) layerPresenter.menuFactories.get(menuId))
                            .create(layerPresenter.cameraContext, layerPresenter.menuManager, menuId);
                    layerPresenter.menuPairs.put(menuId, pair);
                }
                menuView = ((ViewPresenterPair) layerPresenter.menuPairs.get(menuId)).view;
                menuView.setMenuItem(menuItem);
                menuView.initialize();
                // Keep an already registered view and discard the new one
                if (menuViews.get(menuId) == null) {
                    menuViews.put(menuId, menuView);
                } else {
                    menuView.clear();
                }
            }
            menuView = menuViews.get(menuId);
        }
        if (menuView != null) {
            menuView.setMenuItem(menuItem);
            // Only a detached view is added. It gets the current orientation first, because
            // onIndexChanged reaches only views already in menuLayer.
            if (menuView.getParent() == null) {
                menuView.dispatchItemSelected(orientation);
                binding.menuLayer.addView(menuView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            }
            currentMenu = menuId;
            // Cleared only after currentMenu is set, so isMenuActive stays true throughout.
            pendingMenu = MenuItemType.EMPTY;
            notifyStateChanged();
            ((ViewPresenterPair) ((MenuLayerPresenter) presenter).menuPairs.get(menuId)).presenter.start();
        }
    }

    public final void hideMenu(@NonNull MenuItemType menuId) {
        Log.i(TAG, "handleHideMenu : " + menuId);
        MenuLayout menuLayout = menuViews.get(menuId);
        if (menuLayout == null) {
            Log.i(TAG, "handleHideMenu : menuView is null.");
            return;
        }

        // A registered but detached view only resets the state. The view is not removed and the
        // presenter is not switched.
        if (menuLayout.getParent() == null) {
            Log.i(TAG, "handleHideMenu : " + menuId + " is already hided.");
            currentMenu = MenuItemType.EMPTY;
            notifyStateChanged();
            return;
        }
        binding.menuLayer.removeView(menuLayout);

        // If the base menu itself is closed, forget it, so a later rename close does not restore a
        // removed view.
        if (menuId == overlayBaseMenu) {
            overlayBaseMenu = MenuItemType.EMPTY;
        }

        // Closing the rename menu brings back the menu it was opened over
        if (menuId == MenuItemType.RENAME_MY_FILTER && overlayBaseMenu != MenuItemType.EMPTY) {
            setOverlayBaseMenuVisibility(VISIBLE);
            currentMenu = overlayBaseMenu;
            overlayBaseMenu = MenuItemType.EMPTY;
            notifyStateChanged();
        } else {
            currentMenu = MenuItemType.EMPTY;
            notifyStateChanged();
        }

        ((MenuLayerPresenter) this.presenter).switchMenu(menuId);
    }

    /**
     * Also drops any pending request, so a menu asked for but never shown stops counting as
     * active.
     */
    public final void hideCurrentMenu() {
        MenuItemType menuId = currentMenu;
        // Hiding the rename menu may restore the menu beneath it, which is then hidden too
        if (menuId == MenuItemType.RENAME_MY_FILTER) {
            hideMenu(menuId);
        }
        hideMenu(currentMenu);
        pendingMenu = MenuItemType.EMPTY;
        notifyStateChanged();
    }

    private void setOverlayBaseMenuVisibility(int visibility) {
        MenuLayout menuLayout = menuViews.get(overlayBaseMenu);
        if (menuLayout != null) {
            menuLayout.setVisibility(visibility);
        }
    }

    /**
     * Returns null when nothing is shown or the shown id has no registered view.
     */
    @Override
    @Nullable
    public MenuItem2 getCurrentMenuItem() {
        if (currentMenu != MenuItemType.EMPTY) {
            MenuLayout menuLayout = menuViews.get(currentMenu);
            if (menuLayout != null) {
                return menuLayout.getMenuItem();
            }
        }
        return null;
    }

    public MenuItemType getCurrentShowingId() {
        return currentMenu;
    }

    public final boolean isMenuActive() {
        return currentMenu != MenuItemType.EMPTY
                || pendingMenu != MenuItemType.EMPTY;
    }

    @Override
    public final void clear() {
        menuViews.forEach(new ActionConsumer(10));
        // Only the views are dropped here. The presenter's pairs stay, so showMenu can register
        // their views again later.
        menuViews.clear();
        menuViewsCache.clear();
    }

    public final boolean hasAnyMenu(@NonNull MenuItemType... menuItemTypes) {
        return Arrays.stream(menuItemTypes).anyMatch(new FilterPredicate(this, 3));
    }

    @Override
    public void setPresenter(Startable presenter) {
        setPresenter((MenuScreenContract) presenter);
    }

    public void setPresenter(MenuScreenContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setCaptureAvailable(boolean available) {
        this.captureAvailable = available;
    }

    @Override
    public void setRecordingAvailable(boolean available) {
        this.recordingAvailable = available;
    }

    @Override
    public final void onIndexChanged(int index) {
        // Stored so menus attached later start at this index. Only attached children that
        // implement IndexListener are told now.
        orientation = index;
        for (int i = 0; i < binding.menuLayer.getChildCount(); i++) {
            View view = binding.menuLayer.getChildAt(i);
            if (view instanceof IndexListener) {
                ((IndexListener) view).onIndexChanged(index);
            }
        }
    }
}
