/*
 * Declares the white-balance tint panel's presenter and view roles on top of the shared panel
 * contract. The presenter also listens for camera setting changes and receives the panel manager
 * once it exists. The view adds adapter and click-listener wiring, an item id order list, button
 * background setup and an animated show.
 */
package com.sec.android.app.camera.shootingmode.pro.manualsetting.whitebalancetintpanel;

import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.shootingmode.pro.manualsetting.PanelManager;
import com.sec.android.app.camera.shootingmode.pro.manualsetting.abstraction.AbstractPanelAdapter;
import com.sec.android.app.camera.shootingmode.pro.manualsetting.abstraction.AbstractPanelContract;

import java.util.List;

public interface WhiteBalanceTintPanelContract {
    interface Presenter extends AbstractPanelContract.Presenter, CameraSettings.CameraSettingChangedListener {
        void onProIndicatorManagerCreated(PanelManager panelManager);
    }

    interface View extends AbstractPanelContract.View<Presenter> {
        /**
         * The presenter passes the bottom edge of the preview layout rectangle.
         */
        void initButtonBackground(int i);

        void setAdapter(WhiteBalanceTintPanelAdapter adapter);

        void setItemClickListener(AbstractPanelAdapter.ItemClickListener itemClickListener);

        void setProItemIdsPositionList(List<Integer> list);

        void showWithAnimation(int i, int i2);
    }
}
