package elrevio.client;

import android.media.ImageReader;
import android.media.ImageWriter;
import android.os.HandlerThread;
import android.util.Log;
import android.view.Surface;

/**
 * The preview frames the client passes to the service: the engine sets up the reader (its size,
 * thread, handler and ImageReader) under this object's monitor, the service hands back the surface
 * the frames go to (setSurface), and ImageAvailableHandler queues each frame into that writer.
 * The callers cast the fields to their types.
 */
public final class PreviewFrameManager {
    static final String TAG = "STPPreviewFrameManager";
    public int width;
    public int height;
    public Object thread;
    public Object handler;
    public Object imageReader;
    public Object previewWriter;

    /**
     * A null surface leaves no writer, so frames are dropped until a surface is set. The writer
     * holds as many images as the reader keeps in flight.
     */
    public final synchronized void setSurface(Surface surface) {
        Log.i(TAG, "setSurface: previewSurface " + surface);
        if (previewWriter != null) {
            ((ImageWriter) previewWriter).close();
            previewWriter = null;
        }
        previewWriter = surface != null ? ImageWriter.newInstance(surface, ((ImageReader) imageReader).getMaxImages()) : null;
    }

    /**
     * Closes the writer and the reader and ends the reader's thread; safe to call more than once.
     */
    public final synchronized void release() {
        Log.i(TAG, "release");
        if (previewWriter != null) {
            ((ImageWriter) previewWriter).close();
            previewWriter = null;
        }
        if (imageReader != null) {
            ((ImageReader) imageReader).close();
            imageReader = null;
        }
        if (thread != null) {
            ((HandlerThread) thread).quitSafely();
            thread = null;
        }
        handler = null;
    }
}
