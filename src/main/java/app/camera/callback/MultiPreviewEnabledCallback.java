/*
 * Adapter that forwards each preview frame to MultiPreviewCapture.onFrame with the flag true,
 * together with the frame size taken from the data info. It reports its owner's enabled state as
 * its own, and it has the same format name as the disabled-side adapter.
 */
package app.camera.callback;

import android.util.Size;

import app.camera.control.PreviewDataListener;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.PreviewCallback;

import java.nio.ByteBuffer;

public final class MultiPreviewEnabledCallback implements PreviewDataListener {
    public final MultiPreviewCapture owner;

    public MultiPreviewEnabledCallback(MultiPreviewCapture multiPreviewCapture) {
        this.owner = multiPreviewCapture;
    }

    @Override
    public final boolean isEnabled() {
        // The state is read live from the owner, so changing the owner's flag changes both
        // adapters at once.
        return owner.enabled;
    }

    @Override
    public final String getFormatName() {
        return "MultiPreviewCaptureCallback";
    }

    @Override
    public final void onPreviewData(CamDevice camDevice, PreviewCallback.DataInfo dataInfo, ByteBuffer byteBuffer) {
        Size size = dataInfo.size;
        // The true argument is the only thing that sets this adapter apart from
        // MultiPreviewDisabledCallback.
        MultiPreviewCapture.onFrame(owner, true, byteBuffer, size);
    }
}
