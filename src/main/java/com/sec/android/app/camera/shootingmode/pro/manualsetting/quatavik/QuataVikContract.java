/*
 * Defines the contract between the QuataVik panel's presenter and its view. The presenter also
 * listens for camera-setting changes and receives the PanelManager once it exists. The view
 * accepts an adapter, a click listener, item positions and animation calls from the presenter.
 */
package com.sec.android.app.camera.shootingmode.pro.manualsetting.quatavik;

import androidx.annotation.Nullable;

import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.shootingmode.pro.manualsetting.PanelManager;
import com.sec.android.app.camera.shootingmode.pro.manualsetting.abstraction.AbstractPanelAdapter;
import com.sec.android.app.camera.shootingmode.pro.manualsetting.abstraction.AbstractPanelContract;

import java.util.List;

public interface QuataVikContract {
    interface Presenter extends AbstractPanelContract.Presenter, CameraSettings.CameraSettingChangedListener {
        void onProIndicatorManagerCreated(PanelManager manager);
    }

    interface View extends AbstractPanelContract.View<Presenter> {

        void setItemClickListener(@Nullable AbstractPanelAdapter.ItemClickListener listener);

        void setAdapter(@Nullable QuataVikAdapter adapter);

        void setProItemIdsPositionList(@Nullable List<Integer> itemList);

        /**
         * QuataVikPresenter.initProList passes the bottom coordinate of the preview layout rect
         * here.
         */
        void initButtonBackground(int blackAreaPosition);

        void showWithAnimation(int fromAnimation, int toAnimation);
    }
}
