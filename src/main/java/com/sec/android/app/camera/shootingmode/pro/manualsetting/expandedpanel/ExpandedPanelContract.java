/*
 * Declares the view and presenter pair for the expanded panel, each extending the shared panel
 * contracts.
 */
package com.sec.android.app.camera.shootingmode.pro.manualsetting.expandedpanel;

import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.shootingmode.pro.manualsetting.PanelManager;
import com.sec.android.app.camera.shootingmode.pro.manualsetting.abstraction.AbstractPanelAdapter;
import com.sec.android.app.camera.shootingmode.pro.manualsetting.abstraction.AbstractPanelContract;

import java.util.List;

public interface ExpandedPanelContract {
    /**
     * Bound to this contract's Presenter; disableButton and enableButton are declared again over
     * the base view's versions.
     */
    interface View extends AbstractPanelContract.View<Presenter> {
        void cancelAnimation();
        void initButtonBackground(int itemId);
        @Override
        void disableButton(int itemId);
        @Override
        void enableButton(int itemId);
        void resetItems();
        void setAdapter(ExpandedPanelAdapter adapter);
        void setItemClickListener(AbstractPanelAdapter.ItemClickListener itemClickListener);
        void slideItemButtonText(int clickedItem);
        void setProItemIdsPositionList(List<Integer> proItemIdsPositionList);
        /**
         * Takes both the clicked item and the item clicked before it.
         */
        void showWithAnimation(int clickedItem, int previousItem);
        void updateResetButton();
    }

    /**
     * Also gets camera setting changes through CameraSettings.CameraSettingChangedListener.
     */
    interface Presenter extends AbstractPanelContract.Presenter, CameraSettings.CameraSettingChangedListener {
        void disableResetButton();
        void onControlPanelAnimationStarted(int clickedItem);
        /**
         * Gets the PanelManager once it has been created.
         */
        void onProControlPanelManagerCreated(PanelManager proControlPanelManager);
        void onItemReset(int itemId);
        void onUpdateResetButtonRequested();
    }
}
