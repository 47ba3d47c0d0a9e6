/*
 * Opens the gallery on the latest capture from the key screen thumbnail, as a single-step action.
 * It fails without launching when there is nothing to show or a gallery launch is already under
 * way.
 */
package com.sec.android.app.camera.executor.action.workspace;

import android.util.Log;

import androidx.collection.MutableObjectList;
import androidx.collection.ObjectListKt;

import com.sec.android.app.camera.executor.action.ActionIds;
import com.sec.android.app.camera.executor.action.ActionStateIds;
import com.sec.android.app.camera.interfaces.CameraContext;

class QuickViewAction extends AbstractAction {
    private static final String TAG = QuickViewAction.class.getSimpleName();

    public QuickViewAction(ActionIds path) {
        super(path);
    }

    @Override
    public MutableObjectList<ActionStateIds> onSequence() {
        return ObjectListKt.mutableObjectListOf(ActionStateIds.STATE_ID_QUICK_VIEW);
    }

    @Override
    public void onExecute() {
        // Any other state only logs a warning and makes no result.
        switch (mStateId) {
            case STATE_ID_QUICK_VIEW:
                showQuickView();
                break;
            default:
                Log.w(TAG, "onExecute : unknown state id!");
                break;
        }
    }

    private void showQuickView() {
        // An empty thumbnail means there is no capture to view, reported as 6 before the launch
        // check.
        if(cameraContext.getLayerManager().getKeyScreenLayerManager().isThumbnailEmpty()) {
            makeResult(false, 6);
        } else if (cameraContext.isGalleryActivityLaunching()) {
            makeResult(false, 2);
        } else {
            CameraContext cameraContext = this.cameraContext;
            // The thumbnail view is passed to the gallery launch along with the call.
            cameraContext.launchGallery(cameraContext.getLayerManager().getKeyScreenLayerManager().getImageThumbnailView());
            makeResult(true);
        }
    }
}
