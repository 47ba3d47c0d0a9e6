/*
 * Hands a thumbnail buffer to the engine only when its id is in handler.actionQueue, which
 * CaptureActionRunnable fills only on its confirm path. Otherwise it logs the thumbnail as
 * cancelled.
 */
package app.capture;

import android.util.Log;

import com.samsung.android.camera.core2.callback.ThumbnailCallback;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import com.sec.android.app.camera.engine.CommonEngine;

import app.camera.control.PreviewStateListener;

public final class ThumbnailProcessorRunnable implements Runnable {

    public final CaptureActionHandler handler;
    public final ByteBuffer buffer;
    public final ThumbnailCallback.DataInfo info;

    public ThumbnailProcessorRunnable(CaptureActionHandler handler, ByteBuffer buffer, ThumbnailCallback.DataInfo info) {
        this.handler = handler;
        this.buffer = buffer;
        this.info = info;
    }

    @Override
    public final void run() {
        Log.i("CaptureActionHandler", "ThumbnailProcessorRunnable : run - E");

        CaptureActionHandler handler = this.handler;
        ArrayList actionList = handler.actionQueue;
        ThumbnailCallback.DataInfo info = this.info;
        int metadataValue = info.c;
        // The int is boxed, so contains matches listed Integer values by equality.
        boolean contains = actionList.contains(metadataValue);

        if (contains) {
            PreviewStateListener context = handler.context;
            ByteBuffer data = this.buffer;
            ((CommonEngine) context).processThumbnail(data, info);
            // Integer.valueOf selects remove(Object) instead of removal by index; one matching
            // occurrence is removed.
            actionList.remove(Integer.valueOf(metadataValue));
        } else {
            Log.i("CaptureActionHandler", "ThumbnailProcessorRunnable : capture action is canceled.");
        }

        Log.i("CaptureActionHandler", "ThumbnailProcessorRunnable : run - X");
    }
}
