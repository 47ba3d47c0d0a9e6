/*
 * Defines the scan animation pair: the view reports animation start, end and cancel to the
 * presenter, and the presenter can cancel the animation or switch ElreLia mode on the view.
 */
package com.sec.android.app.camera.layer.scananimation;

import com.sec.android.app.camera.interfaces.BaseContract;
import com.sec.android.app.camera.interfaces.LayerManager;

public interface ScanAnimationContract {

    public interface Presenter extends BaseContract.Presenter {
        void onAnimationStart();

        void onAnimationEnd();

        void onAnimationCancel();
    }

    public interface View extends BaseContract.View<Presenter>,
            LayerManager.ViewOrientationEventListener {
        void cancelAnimation();
        void setElreLiaMode(boolean isSwitchOn);
    }
}
