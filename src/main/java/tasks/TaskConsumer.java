package tasks;

import android.graphics.Bitmap;
import android.util.Log;

import androidx.core.util.Pair;

import app.camera2.ImageUtils2;

import camera.widget.WidgetThumbnailUpdater;

import java.util.function.Consumer;

/**
 * A consumer whose steps are chosen by its mode, run on the value an Optional holds.
 * Mode 1 runs the value as a Runnable (AeAfManager's reset callback after a touch focus).
 * Mode 11 delivers a widget thumbnail that waited while thumbnails were switched off: the value is
 * the updater's sizeInfo, the pair of the unrotated bitmap and its rotation, and the bitmap goes to
 * the widgets rotated, as CameraGenericEventHandler.onThumbnailChanged delivers it when they are on.
 */
public final class TaskConsumer implements Consumer {
    public final int mode;
    public final Object target;

    public TaskConsumer(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    public TaskConsumer(int mode, byte unused) {
        this(null, mode);
    }

    @Override
    public final void accept(Object obj) {
        switch (this.mode) {
            case 1:
                ((Runnable) obj).run();
                return;
            case 11: {
                WidgetThumbnailUpdater updater = (WidgetThumbnailUpdater) this.target;
                Pair pair = (Pair) obj;
                Bitmap bitmap = (Bitmap) pair.first;
                int rotation = ((Integer) pair.second).intValue();
                if (bitmap != null) {
                    bitmap = ImageUtils2.rotateBitmap(bitmap, rotation);
                }
                updater.updateThumbnail(bitmap);
                return;
            }
            default:
                // No caller shows another mode.
                Log.w("TaskConsumer", "accept: no step for mode " + this.mode);
        }
    }
}
