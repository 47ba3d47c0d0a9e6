/*
 * Declares the dim-screen layer's presenter, with onShow and onHide hooks, and its view, whose
 * resetView the presenter calls on stop.
 */
package com.sec.android.app.camera.layer.dimscreen;

import com.sec.android.app.camera.interfaces.BaseContract;

public interface DimScreenLayerContract {

    interface Presenter extends BaseContract.Presenter {

        void onHide();

        void onShow();

    }

    interface View extends BaseContract.View<Presenter> {

        void resetView();

    }

}
