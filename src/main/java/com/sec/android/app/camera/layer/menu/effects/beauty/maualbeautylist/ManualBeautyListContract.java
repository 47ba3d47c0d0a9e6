/*
 * Declares the presenter and view roles of the manual beauty list and the outer listener. That
 * listener is told which command was chosen after a click has been accepted.
 */
package com.sec.android.app.camera.layer.menu.effects.beauty.maualbeautylist;

import com.sec.android.app.camera.interfaces.BaseContract;
import com.sec.android.app.camera.interfaces.CommandId;

public interface ManualBeautyListContract {
    interface Presenter extends BaseContract.Presenter {
        boolean onItemClicked(int position);

        void onInitialize();

        int getBlackAreaBottomPosition();
    }

    interface View extends BaseContract.View<Presenter> {
        void updateChildBackground(int position);

        void setAdapter(ManualBeautyListAdapter adapter);

        void setItemClickListener(ManualBeautyListContract.ItemClickListener itemClickListener);
    }

    interface ItemClickListener {
        void onManualBeautyListItemClicked(CommandId cmd);
    }
}
