/*
 * Defines the shooting-mode info screen: the presenter supplies the ordered list of modes, and the
 * view lets its owner register a callback for the title back button.
 */
package com.sec.android.app.camera.shootingmode.more.info;

import android.util.SparseArray;

import com.sec.android.app.camera.interfaces.BaseContract;
import com.sec.android.app.camera.interfaces.CommandId;

public interface MoreInfoContract extends BaseContract {

    interface View extends BaseContract.View<MoreInfoContract.Presenter> {
        void setInfoTitleBackButtonClickListener(MoreInfoContract.InfoTitleBackButtonClickListener listener);
    }

    interface Presenter extends BaseContract.Presenter {
        SparseArray<CommandId> getShootingModeInfoData();
    }

    interface InfoTitleBackButtonClickListener {
        void onInfoTitleBackButtonClicked();
    }

}
