/*
 * Declares the view and presenter pair for the flex control panel in pro mode. The presenter adds
 * several things to the base lifecycle: item state and range callbacks, show and hide notices,
 * outside-touch and back-key handling, and passing a zoom rocker touch listener down to a detail
 * setting container.
 */
package com.sec.android.app.camera.shootingmode.pro.flexcontrolpanel;

import com.sec.android.app.camera.interfaces.BaseContract;
import com.sec.android.app.camera.interfaces.FoldBaseContract;
import com.sec.android.app.camera.shootingmode.pro.flexcontrolpanel.detailsetting.DetailSettingContainerContract;
import com.sec.android.app.camera.shootingmode.pro.interfaces.ItemRangeChangeListener;
import com.sec.android.app.camera.shootingmode.pro.interfaces.ItemStateListener;
import com.sec.android.app.camera.shootingmode.pro.zoomrocker.ZoomRockerContract;

public interface FlexControlPanelContract {

    interface View extends BaseContract.View<Presenter> {

    }

    interface Presenter extends BaseContract.Presenter, FoldBaseContract.Presenter, ItemStateListener, ItemRangeChangeListener {

        /**
         * Builds the container presenter or reuses an existing one, and binds it to the given
         * view.
         */
        void createDetailSettingContainerPresenter(DetailSettingContainerContract.View view);
        void onShow();
        void onHide();

        void onOutsideTouch();

        void setZoomRockerTouchEventListener(ZoomRockerContract.Presenter.ZoomRockerTouchEventListener listener);

        /**
         * Returns true when the back key was consumed.
         */
        boolean onBackKeyPressed();
    }
}
