/*
 * Processes a delivered picture only when its id is still in handler.pendingRequests.
 * CaptureActionRunnable adds ids there on the confirm path, and only for SINGLE or
 * PROCESSING_INSTANT modes. After processing, the id is removed, so a later picture with the same
 * id is logged as cancelled unless the id was added again.
 */
package app.capture;

import android.util.Log;

import com.samsung.android.camera.core2.container.PictureDataInfo;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import app.camera.control.CaptureAction;

public final class PictureProcessorRunnable implements Runnable {

    public final CaptureActionHandler handler;
    public final ByteBuffer buffer;
    public final PictureDataInfo info;
    public final CaptureAction action;

    public PictureProcessorRunnable(CaptureActionHandler handler, ByteBuffer buffer, PictureDataInfo info, CaptureAction action) {
        this.handler = handler;
        this.buffer = buffer;
        this.info = info;
        this.action = action;
    }

    @Override
    public final void run() {
        Log.i("CaptureActionHandler", "PictureProcessorRunnable : run - E");

        CaptureActionHandler handler = this.handler;
        ArrayList pendingList = handler.pendingRequests;
        PictureDataInfo data = this.info;
        int pictureId = data.d;
        // The int is boxed, so contains compares it with the listed Integer values by equality.
        boolean contains = pendingList.contains(pictureId);

        if (contains) {
            handler.settings.processPicture(this.buffer, data, this.action);
            // Integer.valueOf selects remove(Object); a bare int would remove by index. Only the
            // first matching occurrence is removed.
            handler.pendingRequests.remove(Integer.valueOf(data.d));
        } else {
            Log.i("CaptureActionHandler", "PictureProcessorRunnable : capture action is canceled.");
        }

        Log.i("CaptureActionHandler", "PictureProcessorRunnable : run - X");
    }
}
