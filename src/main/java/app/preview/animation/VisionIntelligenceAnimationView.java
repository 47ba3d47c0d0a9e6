/*
 * SurfaceView drawn on top that animates a preview bitmap between two rects on its own
 * HandlerThread, with frames paced by that thread's Choreographer. The main thread hands work over
 * by posting SurfaceTask, MatrixUpdateTask and ByteArrayTask runnables to renderHandler. A
 * MatrixUpdateTask makes the view ready and schedules a frame only while its surface generation is
 * still current. Setting the volatile cancelled or finished flag stops further work; cancel()
 * implies finish(), and finish() posts the teardown that recycles the bitmap and quits the thread.
 * The preview can also be saved as a PNG and shared through a FileProvider URI.
 */
package app.preview.animation;

import android.animation.RectEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.view.Choreographer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewParent;

import androidx.core.content.FileProvider;

import app.camera.zoom.EffectFrameCallback;
import app.camera2.CameraSettingsManager;
import app.interpolator.PresetPathInterpolator;

import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;
import com.sec.android.app.camera.receiver.ConfigFileFilter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class VisionIntelligenceAnimationView extends SurfaceView implements SurfaceHolder.Callback {
    public Choreographer choreographer;
    public volatile boolean cancelled;
    public volatile boolean finished;
    public long durationNanos;
    public Rect startRect;
    public final HandlerThread renderThread;
    public final Handler renderHandler;
    public final CameraSettingsManager layerManager;
    public final PreviewAnimationLayerView layerView;
    public Rect endRect;
    /**
     * Bumped on each surface create and destroy, so a MatrixUpdateTask holding an older value is
     * ignored.
     */
    public volatile int generation;
    public final Object lock;
    public Bitmap previewBitmap;
    /**
     * Set on the render thread after the bitmap is recycled; cancel() reads it under lock to
     * decide whether it must delete the file itself.
     */
    public boolean recycled;
    /**
     * True only after the current surface's matrix has been applied; scheduleFrame posts nothing
     * before then.
     */
    public volatile boolean ready;
    /**
     * Keeps scheduleFrame from posting frameCallback a second time while one is pending.
     */
    public boolean frameScheduled;
    public long startFrameTime;
    public final Handler mainHandler;
    public volatile File previewFile;
    public final PresetPathInterpolator interpolator;
    public volatile Uri previewUri;
    public final Matrix matrix;
    public final Matrix transformMatrix;
    public final Paint paint;
    public float rotation;
    /**
     * Sum of the rotations of the layer view and its ancestors when the animation was prepared;
     * rotation becomes this minus the current sum.
     */
    public float baseRotation;
    public final EffectFrameCallback frameCallback;
    public final RectEvaluator rectEvaluator;
    public boolean hidden;

    public VisionIntelligenceAnimationView(Context context, CameraSettingsManager layerManager, PreviewAnimationLayerView layerView) {
        super(context);
        this.lock = new Object();
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.matrix = new Matrix();
        this.paint = new Paint(2);
        this.transformMatrix = new Matrix();
        this.rectEvaluator = new RectEvaluator(new Rect());
        this.interpolator = new PresetPathInterpolator(0.22f, 0.25f, 0.0f, 1.0f);
        this.frameCallback = new EffectFrameCallback(this, 1);
        this.startFrameTime = -1L;
        this.layerManager = layerManager;
        this.layerView = layerView;
        this.setZOrderOnTop(true);
        this.getHolder().setFormat(-3);
        this.getHolder().addCallback(this);
        // Starts GONE; SurfaceTask action 3 is what makes it visible.
        this.setVisibility(8);
        (this.renderThread = new HandlerThread("VisionIntelligenceAnimation", -4)).start();
        this.renderHandler = new Handler(this.renderThread.getLooper());
        // The first task on the render thread fetches its Choreographer, so scheduleFrame has one
        // there.
        this.renderHandler.post(new SurfaceTask(this, 1));
    }

    /**
     * Sets transformMatrix to draw previewBitmap center-cropped into rect. It moves the bitmap's
     * center to the origin, rotates, scales by the larger of the two axis ratios so the rect is
     * covered, then moves to the rect's center. For example, a 100×200 bitmap at rotation 90 in a
     * 400×100 rect counts as 200×100, so the scale is max(2, 1) = 2. previewBitmap must not be
     * null.
     */
    public final void updateMatrix(final Rect rect) {
        // A rotation by an odd multiple of 90 degrees swaps the bitmap's width and height
        boolean rotated = Math.round(this.rotation / 90.0f) % 2 != 0;
        final Bitmap previewBitmap = this.previewBitmap;
        final int width = rotated ? previewBitmap.getHeight() : previewBitmap.getWidth();
        final Bitmap previewBitmap2 = this.previewBitmap;
        final float max = Math.max(rect.width() / (float) width, rect.height() / (float) (rotated ? previewBitmap2.getWidth() : previewBitmap2.getHeight()));
        final float offsetX = -this.previewBitmap.getWidth() / 2.0f;
        final float offsetY = -this.previewBitmap.getHeight() / 2.0f;
        final Matrix transformMatrix = this.transformMatrix;
        transformMatrix.setTranslate(offsetX, offsetY);
        transformMatrix.postRotate(this.rotation);
        transformMatrix.postScale(max, max);
        transformMatrix.postTranslate(rect.exactCenterX(), rect.exactCenterY());
    }

    public final void cancel() {
        // A second call returns here without doing anything.
        synchronized (this.lock) {
            if (this.cancelled) {
                return;
            }
            this.cancelled = true;
            // A null token removes every pending callback and message on mainHandler.
            this.mainHandler.removeCallbacksAndMessages(null);
            // If the teardown already ran, it saw cancelled as false and kept the file, so the
            // file is deleted here.
            if (this.recycled) {
                this.deletePreviewFile();
            }
        }
        // Runs outside the lock; finish() does nothing if the view is already finished.
        this.finish();
    }

    public final void deletePreviewFile() {
        this.previewUri = null;
        if (this.previewFile != null) {
            // Only a failed delete that leaves the file in place is logged.
            if (!this.previewFile.delete() && this.previewFile.exists()) {
                Log.w("VisionIntelligenceAnimationView", "Cannot remove Vision Intelligence preview file");
            }
            this.previewFile = null;
        }
    }

    public final void finish() {
        if (this.finished) {
            return;
        }
        this.finished = true;
        this.renderHandler.post(new SurfaceTask(this, 2));
    }

    @Override
    public final void onDetachedFromWindow() {
        // Cancelling here also finishes the view, which queues the render-thread teardown.
        this.cancel();
        super.onDetachedFromWindow();
    }

    /**
     * Writes the bitmap as a PNG in a cache subdirectory and returns a content URI under the
     * authority of the package name plus ".FileProvider". It throws IOException when the directory
     * can't be made, the temp file can't be created or encoding fails. previewFile is assigned
     * before encoding, so after a failed encode it still names the new file.
     */
    public final Uri savePreviewFile(Bitmap bitmap) throws IOException {
        final File file = new File(this.getContext().getCacheDir(), "vision_intelligence");
        if (!file.isDirectory() && !file.mkdirs()) {
            throw new IOException("Cannot create Vision Intelligence image directory");
        }
        // Files matched by the filter are deleted first; any that can't be removed are only
        // logged.
        final File[] listFiles = file.listFiles(new ConfigFileFilter(4));
        if (listFiles != null) {
            for (File staleFile : listFiles) {
                if (!staleFile.delete() && staleFile.exists()) {
                    Log.w("VisionIntelligenceAnimationView", "Cannot remove stale Vision Intelligence preview file");
                }
            }
        }
        this.previewFile = File.createTempFile("preview_", ".png", file);
        // try-with-resources closes the stream even when compress fails; the quality argument has
        // no effect for PNG.
        try (final FileOutputStream stream = new FileOutputStream(this.previewFile)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)) {
                throw new IOException("Cannot encode Vision Intelligence preview");
            }
        }
        return FileProvider.getUriForFile(this.getContext(), this.getContext().getPackageName() + ".FileProvider", this.previewFile);
    }

    /**
     * If the view is already cancelled or finished, the bitmap is recycled here because no task is
     * posted to take it. Otherwise, on the calling thread, it copies both rects, records
     * baseRotation, and builds a matrix from layerView's coordinates to this view's. It then hands
     * all of these to the render thread in a ByteArrayTask.
     */
    public final void prepareAnimation(final Bitmap bitmap, final Rect rect, final Rect rect2, final float value, final long duration) {
        if (!this.cancelled && !this.finished) {
            // The copies keep later changes to the caller's rects from reaching the render thread.
            final Rect rect3 = new Rect(rect);
            final Rect rect4 = new Rect(rect2);
            View view = this.layerView;
            float totalRotation = view.getRotation();
            // Adds getRotation up the parent chain and stops at the first parent that is not a
            // View.
            while (true) {
                final ViewParent parent = view.getParent();
                if (!(parent instanceof View)) {
                    break;
                }
                view = (View) parent;
                totalRotation += view.getRotation();
            }
            this.baseRotation = totalRotation;
            final Matrix matrix = new Matrix();
            // Mapping to global and then to local composes a transform from layerView's
            // coordinates into this view's.
            this.layerView.transformMatrixToGlobal(matrix);
            this.transformMatrixToLocal(matrix);
            this.renderHandler.post(new ByteArrayTask(this, bitmap, rect3, value, matrix, rect4, duration));
            return;
        }
        bitmap.recycle();
    }

    public final void scheduleFrame() {
        // Posts frameCallback only when the view is live, a surface matrix has been applied, a
        // bitmap exists and no frame is pending, so extra calls are harmless.
        if (!this.cancelled && !this.finished && this.ready && this.previewBitmap != null && !this.frameScheduled) {
            this.frameScheduled = true;
            this.choreographer.postFrameCallback(this.frameCallback);
        }
    }

    public final void start(Rect startRect, Rect endRect, long durationMillis) {
        this.startRect = startRect;
        this.endRect = endRect;
        this.startFrameTime = -1L;
        // Scales by the system animator duration scale: 300 ms at scale 1 gives 300,000,000 ns,
        // and scale 0 gives 0.
        this.durationNanos = (long) (ValueAnimator.getDurationScale() * durationMillis * 1000000.0f);
        this.scheduleFrame();
    }

    @Override
    public final void surfaceChanged(final SurfaceHolder surfaceHolder, final int format, final int width, final int height) {
        if (this.cancelled || this.finished) {
            return;
        }
        // Unlike surfaceCreated, this keeps the generation and the ready flag and only sends a
        // fresh rotation and matrix for the current surface.
        final int generation = this.generation;
        final float baseRotation = this.baseRotation;
        View view = this.layerView;
        float totalRotation = view.getRotation();
        while (true) {
            final ViewParent parent = view.getParent();
            if (!(parent instanceof View)) {
                break;
            }
            view = (View) parent;
            totalRotation += view.getRotation();
        }
        final Matrix matrix = new Matrix();
        this.layerView.transformMatrixToGlobal(matrix);
        this.transformMatrixToLocal(matrix);
        // The rotation sent is baseRotation minus the current sum: prepared at 90 and now at 0
        // gives 90.
        this.renderHandler.post(new MatrixUpdateTask(this, generation, baseRotation - totalRotation, matrix));
    }

    @Override
    public final void surfaceCreated(final SurfaceHolder surfaceHolder) {
        if (this.cancelled || this.finished) {
            return;
        }
        // ready is cleared and generation bumped before posting, so a task still queued for an
        // older surface is dropped and no frame is drawn until this surface's matrix arrives.
        this.ready = false;
        ++this.generation;
        final int generation = this.generation;
        final float baseRotation = this.baseRotation;
        View view = this.layerView;
        float totalRotation = view.getRotation();
        while (true) {
            final ViewParent parent = view.getParent();
            if (!(parent instanceof View)) {
                break;
            }
            view = (View) parent;
            totalRotation += view.getRotation();
        }
        final Matrix matrix = new Matrix();
        this.layerView.transformMatrixToGlobal(matrix);
        this.transformMatrixToLocal(matrix);
        this.renderHandler.post(new MatrixUpdateTask(this, generation, baseRotation - totalRotation, matrix));
    }

    @Override
    public final void surfaceDestroyed(final SurfaceHolder surfaceHolder) {
        // Runs even after cancel or finish, so queued MatrixUpdateTasks are rejected. Frame
        // stopping is posted only while the view is live, because the teardown stops frames
        // itself.
        this.ready = false;
        ++this.generation;
        if (!this.cancelled && !this.finished) {
            this.renderHandler.post(new SurfaceTask(this, 0));
        }
    }
}
