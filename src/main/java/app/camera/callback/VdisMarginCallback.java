/*
 * Watches the VDIS preview margin; when it is exactly 0, it dispatches a lambda that treats the
 * target as a RecordingManager and removes the STOP_VIDEO_RECORDING and CANCEL_VIDEO_RECORDING
 * requests from its engine.
 */
package app.camera.callback;

import android.util.Log;

import com.sec.android.app.camera.engine.CommonEngine;
import app.camera.maker.MakerHolder;
import app.recording2.RecordingManager;
import com.sec.android.app.camera.engine.interfaces.RequestId;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.VdisPreviewMarginCallback;

public final class VdisMarginCallback extends ListenerBase implements VdisPreviewMarginCallback {
    public VdisMarginCallback(CommonEngine previewStateListener, MakerHolder makerHolder) {
        super(previewStateListener, makerHolder);
    }

    @Override // com.samsung.android.camera.core2.callback.VdisPreviewMarginCallback
    public void onVdisPreviewMargin(Long l, Integer margin, CamDevice camDevice) {
        Log.i("VdisPreviewMarginCallback", "onVdisPreviewMarginChanged: vdisPreviewMargin=" + margin);
        // Every margin is logged first; null or any non-zero value ends here, so a margin of 3
        // removes nothing.
        if (margin == null || margin.intValue() != 0) {
            return;
        }
        dispatch(target -> {
            ((CommonEngine) ((RecordingManager) target).engine).removeRequest(
                    RequestId.STOP_VIDEO_RECORDING);
            ((CommonEngine) ((RecordingManager) target).engine).removeRequest(
                    RequestId.CANCEL_VIDEO_RECORDING);
        });
    }
}
