package app.camera.callback;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Size;

import com.sec.android.app.camera.engine.CommonEngine;
import app.camera.maker.MakerHolder;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.SettingKey;
import app.camera2.ImageUtils2;

import java.nio.ByteBuffer;
import com.sec.android.app.camera.Camera;

/**
 * Takes one frame from each of two preview sources, turns both into bitmaps and hands them to
 * listeners together.
 */
public final class MultiPreviewCapture extends ListenerBase
{
    public final PreviewCallbackHandler primarySource;
    public final SubPreviewCallback secondarySource;
    /**
     * Guards the frame fields, the sizes, generation, enabled and paired.
     */
    public final Object lock = new Object();
    public final MultiPreviewEnabledCallback primaryFrameListener = new MultiPreviewEnabledCallback(this);
    public final MultiPreviewDisabledCallback secondaryFrameListener = new MultiPreviewDisabledCallback(this);

    public byte[] primaryBytes;
    public byte[] secondaryBytes;
    /**
     * Bumped on every enable change, so bitmaps decoded in an earlier cycle can be recognized and
     * dropped.
     */
    public int generation;
    public Size primarySize;
    public Size secondarySize;
    public volatile boolean enabled;
    /**
     * Set once a pair is taken, so each enable cycle delivers at most one pair.
     */
    public boolean paired;

    public MultiPreviewCapture(CommonEngine context, MakerHolder config,
                        PreviewCallbackHandler primarySource, SubPreviewCallback secondarySource)
    {
        super(context, config);
        this.paired = false;
        this.primarySource = primarySource;
        this.secondarySource = secondarySource;
    }

    // Keeps the latest frame of each source; once both are present they are taken as a pair and delivered.
    public static void onFrame(MultiPreviewCapture capture, boolean isPrimary, ByteBuffer buffer, Size size)
    {
        int currentGeneration;
        byte[] primaryPixels;
        byte[] secondaryPixels;
        Size primarySize;
        Size secondarySize;
        synchronized (capture.lock)
        {
            if (!capture.enabled || capture.paired)
            {
                return;
            }
            // Reads capacity bytes from the current position, so the buffer must be at position
            // zero with all of its capacity remaining.
            byte[] bytes = new byte[buffer.capacity()];
            buffer.get(bytes);
            // A newer frame from the same source replaces the older unpaired one.
            if (isPrimary)
            {
                capture.primaryBytes = bytes;
                capture.primarySize = size;
            }
            else
            {
                capture.secondaryBytes = bytes;
                capture.secondarySize = size;
            }
            if (capture.primaryBytes == null || capture.secondaryBytes == null ||
                capture.primarySize == null || capture.secondarySize == null)
            {
                return;
            }
            // The fields are cleared under the lock and the copies are decoded outside it, so slow
            // NV21 decoding never holds the lock that setEnabled needs.
            capture.paired = true;
            // Taken together with the frames so deliverBitmaps can detect a disable or re-enable
            // that happened during decoding.
            currentGeneration = capture.generation;
            primaryPixels = capture.primaryBytes;
            secondaryPixels = capture.secondaryBytes;
            primarySize = capture.primarySize;
            secondarySize = capture.secondarySize;
            capture.primaryBytes = null;
            capture.secondaryBytes = null;
            capture.primarySize = null;
            capture.secondarySize = null;
        }
        CommonEngine sum = (CommonEngine) capture.context;
        // Outside the preview state, and for 4:3 pictures, both frames are decoded at full size
        // without cropping.
        if (!((Camera) sum.getCameraContext()).isInPreviewState())
        {
            capture.deliverBitmaps(currentGeneration,
                ImageUtils2.decodeNv21(primaryPixels, primarySize.getWidth(), primarySize.getHeight()),
                ImageUtils2.decodeNv21(secondaryPixels, secondarySize.getWidth(), secondarySize.getHeight()));
            return;
        }
        int pictureSize = ((Camera) sum.getCameraContext()).cameraSettings2.getSettingValue(SettingKey.CAMERA_RESOLUTION);
        Resolution resolution = Resolution.getResolution(pictureSize);
        if (resolution.getAspectRatio() == AspectRatio.RATIO_4x3)
        {
            capture.deliverBitmaps(currentGeneration,
                ImageUtils2.decodeNv21(primaryPixels, primarySize.getWidth(), primarySize.getHeight()),
                ImageUtils2.decodeNv21(secondaryPixels, secondarySize.getWidth(), secondarySize.getHeight()));
            return;
        }
        // For other ratios each frame is center-cropped to the picture's aspect ratio before
        // decoding, so both bitmaps match the photo framing.
        int primaryWidth = primarySize.getWidth();
        int primaryHeight = primarySize.getHeight();
        Rect primaryRegion = ImageUtils2.computeCenterCropRect(resolution.getAspectRatio().getRatio(), primaryWidth, primaryHeight);
        Bitmap primaryBitmap = ImageUtils2.decodeNv21(
            ImageUtils2.cropNv21(primaryPixels, primarySize.getWidth(), primarySize.getHeight(), primaryRegion),
            primaryRegion.width(), primaryRegion.height());
        int secondaryWidth = secondarySize.getWidth();
        int secondaryHeight = secondarySize.getHeight();
        Rect secondaryRegion = ImageUtils2.computeCenterCropRect(resolution.getAspectRatio().getRatio(), secondaryWidth, secondaryHeight);
        Bitmap secondaryBitmap = ImageUtils2.decodeNv21(
            ImageUtils2.cropNv21(secondaryPixels, secondarySize.getWidth(), secondarySize.getHeight(), secondaryRegion),
            secondaryRegion.width(), secondaryRegion.height());
        capture.deliverBitmaps(currentGeneration, primaryBitmap, secondaryBitmap);
    }

    public final void setEnabled(boolean enable)
    {
        androidx.room.coroutines.b.D("enable : ", "MultiPreviewCaptureCallback", enable);
        synchronized (this.lock)
        {
            // Repeated calls with the same value return without touching the pending frames or the
            // generation.
            if (this.enabled == enable)
            {
                return;
            }
            this.enabled = enable;
            ++this.generation;
            this.primaryBytes = null;
            this.secondaryBytes = null;
            this.primarySize = null;
            this.secondarySize = null;
            // paired is true while disabled and false right after enabling, so onFrame accepts
            // frames only in an enabled cycle that has no pair yet.
            this.paired = enable ^ true;
        }
        // Listeners are attached before the sources start and detached only after they stop, so
        // frames sent while a source is enabled reach the listener.
        if (enable)
        {
            this.primarySource.registerListener(this.primaryFrameListener);
            this.secondarySource.registerListener(this.secondaryFrameListener);
            this.primarySource.setEnabled(true);
            this.secondarySource.setEnabled(true);
        }
        else
        {
            this.primarySource.setEnabled(false);
            this.secondarySource.setEnabled(false);
            this.primarySource.unregisterListener(this.primaryFrameListener);
            this.secondarySource.unregisterListener(this.secondaryFrameListener);
        }
    }

    // Bitmaps from an earlier enable cycle are recycled instead of delivered.
    public final void deliverBitmaps(int requestedGeneration, Bitmap primaryBitmap, Bitmap secondaryBitmap)
    {
        boolean active;
        synchronized (this.lock)
        {
            active = this.enabled && requestedGeneration == this.generation;
        }
        // Stale bitmaps are recycled here because no listener will take ownership of them.
        if (!active)
        {
            primaryBitmap.recycle();
            secondaryBitmap.recycle();
            return;
        }
        this.forEachListener(new CallbackDispatcher(3, primaryBitmap,
            secondaryBitmap));
    }

    /**
     * Registration is supported, so registerListener and unregisterListener work here and
     * setListener throws.
     */
    @Override
    public final boolean supportsRegistration()
    {
        return true;
    }
}
