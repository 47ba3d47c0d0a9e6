/*
 * Defines the lens list's view and presenter pair, tied together through BaseContract. The
 * presenter answers shooting-mode checks, sends usage logs for lens presses and builds a
 * diagnostic dump. LensListEventListener carries button clicks and list touches out to whoever
 * owns the list. Each listener method returns a boolean result to its caller.
 */
package com.sec.android.app.camera.layer.keyscreen.zoom.lenslist;

import android.view.MotionEvent;

import com.sec.android.app.camera.interfaces.BaseContract;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.ZoomManager;
import com.sec.android.app.camera.layer.keyscreen.zoom.data.ZoomDefaultValue;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomLensButton;

import java.util.List;

public interface ZoomLensListContract {

    interface View extends BaseContract.View<Presenter> {
    }

    interface Presenter extends BaseContract.Presenter {

        boolean isCurrentShootingModeId(int requestedShootingModeId);

        void onSALogLensTypeRequested(CommandId commandId, CameraContext.InputType inputType);

        /**
         * Receives both the data list and the buttons currently shown, so the dump can set
         * expected data beside what the views hold.
         */
        String onZoomLensErrorDumpRequested(ZoomManager.ZoomCategory zoomCategory, List<ZoomManager.LensData> lensList,
                                            ZoomDefaultValue defaultValue, List<ZoomLensButton> viewList);
    }

    interface LensListEventListener {
        boolean onZoomButtonClick(int lensType, CommandId commandId, boolean isNeedToSetLensCommand);

        boolean onListTouchEventIntercepted();

        boolean onLensListTouch(android.view.View view, MotionEvent event);
    }
}
