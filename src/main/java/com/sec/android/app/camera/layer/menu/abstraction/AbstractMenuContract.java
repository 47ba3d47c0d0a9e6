package com.sec.android.app.camera.layer.menu.abstraction;

import com.sec.android.app.camera.interfaces.BaseContract;
import com.sec.android.app.camera.interfaces.LayerManager;
import com.sec.android.app.camera.interfaces.MenuLayerManager;

/**
 * @interface AbstractMenuContract
 * @brief Shared MVP contract for menu views and presenters.
 * <p>
 * The <b>View</b> receives orientation events; the <b>Presenter</b> handles
 * menu items, empty-area touches, back and volume keys, and hide requests.
 * </p>
 * @see BaseContract
 * @see LayerManager.ViewOrientationEventListener
 */
public interface AbstractMenuContract {
    interface View<P extends Presenter> extends BaseContract.View<P>, LayerManager.ViewOrientationEventListener {
    }

    interface Presenter extends BaseContract.Presenter {
        void onSetMenuItem(MenuLayerManager.MenuItem menuItem);

        /**
         * AbstractMenuView passes raw screen coordinates and sets isTouchUp only for ACTION_UP.
         * Returning false on a press leaves the touch to whatever lies beneath.
         */
        boolean onEmptyAreaTouch(boolean isTouchUp, int x, int y);

        boolean onBackKeyUp();

        void onMenuHideRequested();

        /**
         * AbstractMenuView returns this result directly, so false leaves the volume key
         * unconsumed.
         */
        boolean onVolumeKeyDown();
    }
}
