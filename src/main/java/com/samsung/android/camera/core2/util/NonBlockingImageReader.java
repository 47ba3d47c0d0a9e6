package com.samsung.android.camera.core2.util;

import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.view.Surface;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.container.ImageReaderType;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

/**
 * Wraps an ImageReader so that calls made after close() are logged and skipped instead of reaching
 * the closed reader. close() is idempotent, and hasListener() reports whether a listener
 * registration has succeeded since the last close.
 */
public class NonBlockingImageReader {
    private static final String TAG = "NonBlockingImageReader";

    private final ImageReader imageReader;
    private final ImageReaderType imageReaderType;

    private final AtomicBoolean isClosed = new AtomicBoolean(false);
    private final AtomicBoolean hasListener = new AtomicBoolean(false);

    public NonBlockingImageReader(@NonNull ImageReaderType imageReaderType, @NonNull ImageReader imageReader) {
        this.imageReaderType = imageReaderType;
        this.imageReader = imageReader;

        CLog.i(TAG, "NonBlockingImageReader(%s) created: format(%s), size(%dx%d), maxImages(%d)", getIdentity(),
                SemImageFormat.valueOf(imageReader.getImageFormat()), imageReader.getWidth(), imageReader.getHeight(),
                imageReader.getMaxImages());
    }

    @NonNull
    private String getIdentity() {
        // hashCode() tells apart several readers of the same type in the log.
        return imageReaderType + "<" + hashCode() + ">";
    }

    /**
     * Get the latest Image captured.
     * - [NOTE] The image is closed right after the callback returns. SHOULD Not hold the {@link Image}.
     *
     * @param imageAvailable The callback method to use this {@link Image}.
     */
    public void acquireLatestImage(@NonNull Consumer<Image> imageAvailable) {
        if (isClosed()) {
            CLog.w(TAG, "NonBlockingImageReader(%s) acquireLatestImage skip, already closed", getIdentity());
            return;
        }

        // Any RuntimeException from acquiring, from the callback or from closing the image is
        // logged and swallowed, so the caller gets no failure signal.
        try {
            // try-with-resources closes the image as soon as the callback returns, even if the
            // callback throws, so the consumer must not keep the Image or its planes.
            try (Image image = imageReader.acquireLatestImage()) {
                if (image != null) {
                    imageAvailable.accept(image);
                } else {
                    CLog.w(TAG, "NonBlockingImageReader(%s) acquireLatestImage - no new image is available",
                            getIdentity());
                }
            }
        } catch (RuntimeException e) {
            CLog.e(TAG, "NonBlockingImageReader(%s) acquireLatestImage is failed, %s", getIdentity(), e);
        }
    }

    public void close() {
        // getAndSet lets only the first caller, even among concurrent ones, close the reader.
        // Later calls return at once.
        if (isClosed.getAndSet(true)) {
            return;
        }

        imageReader.close();
        hasListener.set(false);
    }

    /**
     * Get the surface associated with this ImageReader object. The surface can be passed to the related
     * camera API, such as Camera2 #CameraDevice2 #createCaptureSession to create a capture session
     * to fill this ImageReader container with images, or an ImageWriter to generating input images.
     *
     * @return The surface for this ImageReader object.
     */
    @NonNull
    public Surface getSurface() {
        return imageReader.getSurface();
    }

    @NonNull
    public ImageReaderType getType() {
        return imageReaderType;
    }

    public boolean hasListener() {
        return hasListener.get();
    }

    public boolean isClosed() {
        return isClosed.get();
    }

    /**
     * Listener to be invoked when a new image is available from the ImageReader.
     *
     * @param listener The listener that will be run.
     * @param handler  The handler on which the listener should be invoked.
     */
    public void setOnImageAvailableListener(@NonNull ImageReader.OnImageAvailableListener listener,
            @NonNull Handler handler) {
        if (isClosed()) {
            CLog.w(TAG, "NonBlockingImageReader(%s) setOnImageAvailableListener skip, already closed", getIdentity());
            return;
        }

        try {
            imageReader.setOnImageAvailableListener(listener, handler);
            // Set only after the platform call returns without throwing, so a failed registration
            // leaves the flag as it was.
            hasListener.set(true);
        } catch (IllegalArgumentException e) {
            CLog.w(TAG, "NonBlockingImageReader(%s) setOnImageAvailableListener is failed, %s", getIdentity(), e);
        }
    }
}
