/*
 * Declares the presenter and view pair for the shooting-mode list. The Presenter receives list
 * events such as initialization, focus changes, item moves, touch interception, refreshes and
 * removal of the selected mode. The View is told which data, adapter, position and selected mode
 * to show, and also takes on the ShootingModeShortcut methods.
 */
package com.sec.android.app.camera.layer.keyscreen.shootingmodelist;

import android.graphics.Rect;
import android.util.SparseArray;

import app.camera.filter.BaseItem;

import com.sec.android.app.camera.interfaces.BaseContract;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.ShootingModeShortcut;

public interface ShootingModeListContract {
    public interface Presenter extends BaseContract.Presenter {
        void onFocusPositionChanged();

        void onInitialize();

        boolean onItemMoved(CommandId commandId);

        boolean onListTouchEventIntercepted();

        void onRefreshList();

        /**
         * This overload also passes the command of the mode to refresh around.
         */
        void onRefreshList(CommandId commandId);

        void onSelectedShootingModeRemoved();
    }

    /**
     * Parameterizing BaseContract.View with this Presenter ties each view to the presenter type
     * declared above.
     */
    public interface View extends BaseContract.View<Presenter>, ShootingModeShortcut {
        void refreshListData(SparseArray<BaseItem> sparseArray);

        void refreshListPosition(CommandId commandId);

        void refreshOverlayViewVisibility(int i);

        void retryChangeShootingMode(CommandId commandId);

        /**
         * The View receives the concrete ShootingModeListAdapter rather than a general
         * RecyclerView adapter.
         */
        void setAdapter(ShootingModeListAdapter shootingModeListAdapter);

        void setGestureLock(boolean z);

        void setInitialShootingMode(CommandId commandId);

        void setSelectedShootingMode(CommandId commandId);

        void stopAnimator();

        void stopChangeShootingModeRunnable();

        void updateFontStyle(Rect rect);
    }
}
