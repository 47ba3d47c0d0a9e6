/*
 * Refreshes the latest media and the thumbnail as a one-state action derived directly from
 * AbstractAction. It has no parameters to parse and no ModeAction steps before it.
 */
package com.sec.android.app.camera.executor.action.workspace;

import android.util.Log;

import androidx.collection.MutableObjectList;
import androidx.collection.ObjectListKt;

import com.sec.android.app.camera.executor.action.ActionIds;
import app.camera3.NlgError;
import app.camera3.NlgId;
import app.camera3.NlgParam;
import com.sec.android.app.camera.executor.action.ActionStateIds;

class UpdateThumbnailAction extends AbstractAction {
    private static final String TAG = UpdateThumbnailAction.class.getSimpleName();

    public UpdateThumbnailAction(ActionIds actionId) {
        super(actionId);
    }

    @Override
    public void onExecute() {
        switch (mStateId) {
            case STATE_ID_UPDATE_THUMBNAIL:
                updateThumbnail();
                break;
            default:
                // An unexpected state only logs a warning, and no result is made.
                Log.w(TAG, "onExecute : unknown state id!");
                break;
        }
    }

    @Override
    public MutableObjectList<ActionStateIds> onSequence() {
        return ObjectListKt.mutableObjectListOf(
                ActionStateIds.STATE_ID_UPDATE_THUMBNAIL
        );
    }

    @Override
    public void onNlgError(int errorCode) {
        switch (errorCode) {
            // Code 4 is the code updateThumbnail produces on failure. Here it reports the current
            // mode with the NLG_ID_VALID_NO attribute instead of using the base class handling.
            case 4:
                nlgParam = NlgParam.NLG_PARAM_CURRENT_MODE.getId();
                nlgParamAttr = NlgError.getParamAttr(NlgId.NLG_ID_VALID_NO);
                break;
            default:
                super.onNlgError(errorCode);
                break;
        }
    }

    private void updateThumbnail() {
        // Works only while the camera context is running and not in attach mode. Latest media is
        // updated before the thumbnail is refreshed.
        if (cameraContext.isRunning() && !cameraSettings.isAttachMode()) {
            cameraContext.updateLatestMedia();
            cameraContext.updateThumbnail();
            makeResult(Boolean.TRUE);
        } else {
            makeResult(Boolean.FALSE, 4);
        }
    }
}
