package com.sec.android.app.camera.layer.menu.abstraction;

import android.util.Log;

import logging.DebugLogger;

import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.interfaces.BackInvokedEventManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.LayerManager;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.layer.dimscreen.BackInvokedRouter;

/**
 * @class AbstractMenuPresenter
 * @brief Abstract Presenter implementation for general menu screens.
 * <p>
 * This class provides the basic logic for menu management, such as
 * back navigation, touch handling for dismissal, and lifecycle management
 * within the MVP structure.
 * </p>
 */
public abstract class AbstractMenuPresenter<V extends AbstractMenuContract.View> implements AbstractMenuContract.Presenter {
    private static final String TAG = "AbstractMenuPresenter";

    protected final CameraContext mCameraContext;
    protected final CameraSettings mCameraSettings;
    protected final V mView;
    protected final MenuLayerManager.MenuId mMenuId;
    protected MenuLayerManager.MenuItem mMenuItem;

    /**
     * Created once per presenter. start registers it under MENU_LAYER and stop removes it.
     */
    private final BackInvokedEventManager.BackInvokedEventListener mBackInvokedEventListener = new BackInvokedRouter(this, 1);

    /**
     * @brief Constructor for AbstractMenuPresenter.
     * @param cameraContext The main camera context.
     * @param view The associated View component.
     * @param menuId The unique identifier of the menu.
     */
    public AbstractMenuPresenter(CameraContext cameraContext, V view, MenuLayerManager.MenuId menuId) {
        mCameraContext = cameraContext;
        mCameraSettings = mCameraContext.getCameraSettings();
        mView = view;
        mMenuId = menuId;
    }

    /**
     * Every back event is reported as consumed, so it never reaches anything below the menu layer.
     */
    public boolean handleBackInvoked() {
        Log.i(TAG, "handleBackInvoked");
        DebugLogger.dismissMenu(mCameraContext);
        return true;
    }

    /**
     * @brief Checks if the touch coordinates are within an available area for dismissal.
     * @param rawX Touched X coordinate.
     * @param rawY Touched Y coordinate.
     * @return true if the menu should be dismissed on touch at the given location.
     */
    public boolean isEmptyAreaTouchAvailable(int rawX, int rawY) {
        // Touches inside any of these visible key-screen regions, or the quick setting indicator
        // items, never count as empty-area touches. The event is then left for that control.
        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().getViewVisibleRect(1).contains(rawX, rawY)) {
            return false;
        }
        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().getViewVisibleRect(4).contains(rawX, rawY)) {
            return false;
        }
        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().getViewVisibleRect(2).contains(rawX, rawY)) {
            return false;
        }
        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().getQuickSettingIndicatorItemVisibleRegion().contains(rawX, rawY)) {
            return false;
        }
        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().getViewVisibleRect(8).contains(rawX, rawY)) {
            return false;
        }
        return true;
    }

    /**
     * @brief Handles the physical/soft back key release event.
     * @return true if the event was consumed and handled.
     */
    @Override
    public boolean onBackKeyUp() {
        Log.i(TAG, "onBackKeyUp");
        // Back key release takes the same path as handleBackInvoked, so it is always consumed.
        return handleBackInvoked();
    }

    /**
     * @brief Handles touch events dispatched to an empty area of the menu.
     * @param isTouchUp true if this is an ACTION_UP event, false if ACTION_DOWN.
     * @param rawX Touched X coordinate.
     * @param rawY Touched Y coordinate.
     * @return true if the event was handled and caught.
     */
    @Override
    public boolean onEmptyAreaTouch(boolean isTouchUp, int rawX, int rawY) {
        if (!isEmptyAreaTouchAvailable(rawX, rawY)) {
            return false;
        }
        // A press in an empty area is consumed without action, so the matching release is still
        // delivered to this view. Only the release dismisses and hides the quick setting list.
        if (isTouchUp) {
            DebugLogger.dismissMenu(mCameraContext);
            RequestHelper.hideQuickSettingList2(mCameraContext, false, true);
        }
        return true;
    }

    /**
     * @brief Requests the hiding of the menu via the LayerManager.
     */
    @Override
    public void onMenuHideRequested() {
        // Checking isActive first means a repeated request after the menu is already hidden does
        // nothing.
        if (mCameraContext.getLayerManager().getMenuLayerManager().isActive(mMenuId)) {
            mCameraContext.getLayerManager().getMenuLayerManager().hideMenu(this.mMenuId);
        }
    }

    /**
     * @brief Sets the current menu item associated with this presenter.
     * @param menuItem The configuration item.
     */
    @Override
    public void onSetMenuItem(MenuLayerManager.MenuItem menuItem) {
        mMenuItem = menuItem;
    }

    /**
     * @brief Handles volume key presses.
     * @return true if consumed.
     */
    @Override
    public boolean onVolumeKeyDown() {
        // By default volume keys are not consumed. Subclasses return true to capture them.
        return false;
    }

    /**
     * @brief Registers back-invoked event listener.
     */
    @Override
    public void start() {
        // stop unregisters by layer id alone. Calls to start and stop must pair, or another menu's
        // listener under MENU_LAYER could be removed.
        mCameraContext.getLayerManager().getBackInvokedEventManager()
                .registerListener(LayerManager.LayerId.MENU_LAYER, mBackInvokedEventListener);
    }

    /**
     * @brief Unregisters back-invoked event listener.
     */
    @Override
    public void stop() {
        mCameraContext.getLayerManager().getBackInvokedEventManager()
                .unregisterListener(LayerManager.LayerId.MENU_LAYER);
    }
}
