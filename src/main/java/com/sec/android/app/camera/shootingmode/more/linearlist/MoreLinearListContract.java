/*
 * Pairs the linear mode-list view with its presenter, which builds the mode list and gives the
 * view either an adapter or replacement data.
 */
package com.sec.android.app.camera.shootingmode.more.linearlist;

import com.sec.android.app.camera.interfaces.BaseContract;
import com.sec.android.app.camera.interfaces.CommandId;

import java.util.ArrayList;

public interface MoreLinearListContract {
    interface View extends BaseContract.View<Presenter> {
        void resetAdapterData(ArrayList<CommandId> data);

        void setAdapter(MoreLinearListAdapter adapter);

    }

    interface Presenter extends BaseContract.Presenter {
        void onInitialize();
        void onResetDrag(String modeData);
    }
}
