/*
 * Receives draft and final thumbnails for a single capture and hands each buffer to the capture
 * action handler's thread. Both callbacks drop the data unless the camera is running and the
 * engine is active. They post nothing when the action handler does not exist.
 */
package app.capture;

import android.util.Log;

import com.sec.android.app.camera.engine.CommonEngine;
import app.util.LogUtil;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.ThumbnailCallback;
import com.samsung.android.camera.core2.node.DispatchConsumer;

import java.nio.ByteBuffer;
import java.util.Optional;
import com.sec.android.app.camera.Camera;

public final class ThumbnailHandler implements ThumbnailCallback {
    public final SingleCaptureController controller;


    public ThumbnailHandler(SingleCaptureController controller) {

        this.controller = controller;
    }

    @Override
    public final void onThumbnailData(ByteBuffer buffer, DataInfo info, CamDevice camDevice) {

        LogUtil.appendAndLog(new StringBuilder("onDraftThumbnailTaken - sequenceId : "), info.metadataValue, "SingleCaptureController");

        CommonEngine engine = (CommonEngine) this.controller.controller;
        if (!((Camera) engine.getCameraContext()).running || !engine.active) {
            Log.w("SingleCaptureController", "onDraftThumbnailTaken : Camera is not running, return.");
            return;
        }

        // Only the draft thumbnail marks the controller as taking a picture, and only after the
        // running check has passed.
        this.controller.takingPicture = true;
        CaptureActionHandler captureAction = this.controller.captureAction;

        // When mActionHandler is null, the Optional skips the post and this thumbnail is not
        // dispatched.
        Optional.ofNullable(captureAction.mActionHandler).ifPresent(new DispatchConsumer(captureAction, 9, buffer, info));
    }

    @Override
    public final void onThumbnailImage(ByteBuffer buffer, DataInfo dataInfo, CamDevice camDevice) {

        LogUtil.appendAndLog(new StringBuilder("onThumbnailTaken - sequenceId : "), dataInfo.metadataValue, "SingleCaptureController");

        CommonEngine engine = (CommonEngine) this.controller.controller;
        if (!((Camera) engine.getCameraContext()).running || !engine.active) {
            Log.w("SingleCaptureController", "onDraftThumbnailTaken : Camera is not running, return.");
            return;
        }

        CaptureActionHandler captureAction = this.controller.captureAction;

        // Uses the same dispatch kind 9 as the draft path, so both thumbnails reach the same
        // consumer on the action handler.
        Optional.ofNullable(captureAction.mActionHandler).ifPresent(new DispatchConsumer(captureAction, 9, buffer, dataInfo));
    }
}
