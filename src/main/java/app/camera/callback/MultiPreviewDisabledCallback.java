/*
 * Adapter that forwards each preview frame to MultiPreviewCapture.onFrame with the flag false,
 * together with the frame size taken from the data info. It reports its owner's enabled state as
 * its own, and it has the same format name as the enabled-side adapter.
 */
package app.camera.callback;

import android.util.Size;

import app.camera.control.PreviewDataListener;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.PreviewCallback;

import java.nio.ByteBuffer;

public final class MultiPreviewDisabledCallback implements PreviewDataListener {
    public final MultiPreviewCapture owner;

    public MultiPreviewDisabledCallback(MultiPreviewCapture multiPreviewCapture) {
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
        // The false argument is the only thing that sets this adapter apart from
        // MultiPreviewEnabledCallback.
        MultiPreviewCapture.onFrame(owner, false, byteBuffer, size);
    }
}
