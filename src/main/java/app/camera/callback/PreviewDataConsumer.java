/*
 * Packages one preview frame (device, frame info and buffer) as a Consumer for iterating over
 * listeners. Each listener it accepts must be a PreviewDataListener and gets the frame only while
 * its isEnabled returns true.
 */
package app.camera.callback;

import app.camera.control.PreviewDataListener;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.PreviewCallback;

import java.nio.ByteBuffer;
import java.util.function.Consumer;

public final class PreviewDataConsumer implements Consumer {
    /**
     * Selects the branch in accept. PreviewCallbackHandler passes 0.
     */
    public final int mode;
    public final ByteBuffer buffer;
    public final CamDevice device;
    public final PreviewCallback.DataInfo info;

    public PreviewDataConsumer(CamDevice device, ByteBuffer buffer, PreviewCallback.DataInfo info, int mode) {
        this.mode = mode;
        this.device = device;
        this.buffer = buffer;
        this.info = info;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object listener) {
        // The mode 0 branch and the branch for any other mode deliver in the same way, so the mode
        // value does not change which listeners are called.
        switch (this.mode) {
            case 0:
                if (((PreviewDataListener) listener).isEnabled()) {
                    ((PreviewDataListener) listener).onPreviewData(this.device, this.info, this.buffer);
                    return;
                }
                return;
            default:
                if (((PreviewDataListener) listener).isEnabled()) {
                    ((PreviewDataListener) listener).onPreviewData(this.device, this.info, this.buffer);
                    return;
                }
                return;
        }
    }
}
