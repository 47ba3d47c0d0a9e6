/*
 * Names the slow-motion presenter and view types; both add nothing to the recording-mode contract
 * they extend.
 */
package com.sec.android.app.camera.shootingmode.slowmotion;

import com.sec.android.app.camera.shootingmode.abstraction.AbstractRecordingModeContract;

public interface SlowMotionContract {

    interface Presenter extends AbstractRecordingModeContract.Presenter {

    }

    interface View extends AbstractRecordingModeContract.View<Presenter> {

    }
}
