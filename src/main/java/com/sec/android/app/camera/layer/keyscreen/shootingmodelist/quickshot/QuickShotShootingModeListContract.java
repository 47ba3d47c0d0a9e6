/*
 * Pairs the quick-shot shooting mode list view with its presenter: the presenter hands the view an
 * adapter and an initial mode, and the view sends mode change requests back, getting
 * retryChangeShootingMode when a change fails.
 */
package com.sec.android.app.camera.layer.keyscreen.shootingmodelist.quickshot;

import com.sec.android.app.camera.interfaces.BaseContract;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.ShootingModeShortcut;

public class QuickShotShootingModeListContract {
    public interface View extends BaseContract.View<Presenter>, ShootingModeShortcut {
        void setAdapter(QuickShotShootingModeListAdapter adapter);

        void setInitialShootingMode(CommandId commandId);

        void startChangeShootingModeRunnable();

        void stopChangeShootingModeRunnable();

        void retryChangeShootingMode(CommandId commandId);

        void hideList();
    }

    public interface Presenter extends BaseContract.Presenter {
        void onChangeShootingModeRequested(CommandId commandId);

        void onInitialize();
    }
}
