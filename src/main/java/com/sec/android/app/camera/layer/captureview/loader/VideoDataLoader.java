/*
 * Shows a video item by decoding a thumbnail bitmap through a single-value asynchronous pipeline,
 * drawing it into the thumbnail ImageView with Glide, and handing the video URI to the
 * VideoSurfaceView. mDisposable holds the observer of the current run. isLoading reads it, cancel
 * disposes and clears it, and the base load therefore stops an active run before onLoad starts
 * another. The producer rechecks mDisposable after decoding, so a cancelled run only logs its
 * result. On success, showThumbnail draws the bitmap only if the view's context is a live
 * Activity.
 */
package com.sec.android.app.camera.layer.captureview.loader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.Size;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.sec.android.app.camera.interfaces.RecentMedia;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.layer.captureview.widget.VideoSurfaceView;
import com.sec.android.app.camera.util.ImageUtils;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.factory.SizeFactory;

import d0.q_2;

import g7.c_2;
import g7.d_2;

import h7.b;

import java.util.Objects;
import java.util.Optional;

import n7.a_2;

public class VideoDataLoader extends DataLoader {
    private static final String TAG = VideoDataLoader.class.getSimpleName();

    private final ImageView mThumbnailView;
    private final VideoSurfaceView mVideoSurfaceView;
    /**
     * Written by onLoad and cancel and read inside the producer, which may run on a scheduler
     * thread. Null means no run is tracked.
     */
    private volatile b mDisposable = null;

    public VideoDataLoader(ImageView thumbnailView, VideoSurfaceView videoSurfaceView) {
        mThumbnailView = thumbnailView;
        mVideoSurfaceView = videoSurfaceView;
    }

    @Override
    public void cancel() {
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }

    @Override
    public boolean isLoading() {
        // True only while an observer is stored and its a() reports false.
        return mDisposable != null && !mDisposable.a();
    }

    @Override
    public void onLoad(RecentMedia media) {
        d_2 single = createSingleObservable(media);
        c_2 schedulerIO = q7.e_2.a;
        Objects.requireNonNull(schedulerIO, "scheduler is null");
        // The producer is subscribed on one scheduler and its result observed on the other, so
        // decoding and delivery can run on different threads.
        n7.d_2 subscribedSingle = new n7.d_2(single, schedulerIO, 1);
        c_2 schedulerMain = f7.c_2.a;
        if (schedulerMain == null) {
            throw new NullPointerException("scheduler == null");
        }
        d_2 observedSingle = new n7.d_2(subscribedSingle, schedulerMain, 0);
        m7.a_2 observer = new m7.a_2((bitmap) -> showThumbnail(media, (Bitmap) bitmap), VideoDataLoader::logError);
        // Stored before subscribing so the producer's check of mDisposable finds this run's
        // observer rather than null.
        mDisposable = observer;
        observedSingle.a(observer);

        // The video source is set at once, whatever the thumbnail outcome.
        mVideoSurfaceView.setSource(media.getSourceInfo().getUri());
    }

    private d_2 createSingleObservable(RecentMedia media) {
        return new n7.b((emitter) -> {
            int imageWidth = media.getResourceInfo().getSize().getWidth();
            int imageHeight = media.getResourceInfo().getSize().getHeight();

            // The decode size is capped through getThumbnailSize; when that leaves the original
            // dimensions unchanged, (0,0) is passed instead.
            Size hdSize = getThumbnailSize(imageWidth, imageHeight);

            // ThumbWidthHeight is equal to original width/height.
            if (hdSize.equals(SizeFactory.create(imageWidth, imageHeight))) {
                hdSize = SizeFactory.create(0, 0);
            }

            Bitmap thumbnail = ImageUtils.getCaptureViewVideoThumbnail(
                    media.getSourceInfo().getFilePath(), hdSize.getWidth(),
                    hdSize.getHeight(), media.getResourceInfo().getOrientation());

            // Read once into a local so the null check and a() see the same object even if cancel
            // clears the field meanwhile.
            b disposable = mDisposable;
            if (disposable != null && !disposable.a()) {
                // A null thumbnail is reported to the observer as a NullPointerException, which
                // logError records.
                if (thumbnail != null) {
                    // Deliver once, unless the emitter has already been disposed
                    a_2 createEmitter = (a_2) emitter;
                    Object state = createEmitter.get();
                    k7.a_2 disposed = k7.a_2.DISPOSED;
                    if (state != disposed) {
                        // getAndSet makes the swap to DISPOSED atomic, so only one caller gets a
                        // non-disposed previous value and delivers. The finally block disposes
                        // that previous value even if onSuccess throws.
                        b previous = (b) createEmitter.getAndSet(disposed);
                        if (previous != disposed) {
                            try {
                                createEmitter.a.onSuccess(thumbnail);
                            } finally {
                                if (previous != null) {
                                    previous.dispose();
                                }
                            }
                        }
                    }
                } else {
                    ((a_2) emitter).b(new NullPointerException("thumbnail is null"));
                }
            } else {
                if (thumbnail != null) {
                    Log.e(TAG, "onSuccess, disposable has disposed.");
                } else {
                    Log.e(TAG, "onError, disposable has disposed.");
                }
            }
        });
    }

    /**
     * A zero dimension yields the RESOLUTION_1920X1080 size. Only the width is compared, so a
     * source no wider than that resolution is kept at its own size even if it is tall. A wider
     * source takes that width and a height of short side times width over long side, rounded down
     * to even.
     */
    private Size getThumbnailSize(int imageWidth, int imageHeight) {
        Resolution returnSize = Resolution.RESOLUTION_1920X1080;
        Size hdSize;

        if (imageWidth == 0 || imageHeight == 0) {
            hdSize = SizeFactory.create(returnSize.getWidth(), returnSize.getHeight());
        } else {
            if (imageWidth <= Resolution.RESOLUTION_1920X1080.getWidth()) {
                hdSize = SizeFactory.create(imageWidth, imageHeight);
            } else {
                int resultWidth = returnSize.getWidth();
                int resultHeight = Math.min(imageWidth, imageHeight) * resultWidth / Math.max(imageWidth, imageHeight);

                if (resultHeight % 2 != 0) {
                    resultHeight -= 1;
                }

                hdSize = SizeFactory.create(returnSize.getWidth(), resultHeight);
            }
        }
        return hdSize;
    }

    /**
     * A non-null bitmap sizes the request to its own dimensions. For null, the width from
     * Util.getScreenPixels is halved and scaled by 0.8 to form a square default, then reshaped by
     * getOverrideLayoutSize. For example, 1080 gives 432x432.
     */
    private void loadBitmapOnActivity(Bitmap bitmap, RecentMedia media, Activity activity) {
        Size thumbWidthHeight;

        if (bitmap != null) {
            thumbWidthHeight = SizeFactory.create(bitmap.getWidth(), bitmap.getHeight());
        } else {
            int defaultContentsSize = (int) (Util.getScreenPixels(mThumbnailView.getContext()).getWidth() / 2.0f * 0.8f);
            thumbWidthHeight = getOverrideLayoutSize(media, SizeFactory.create(defaultContentsSize, defaultContentsSize));
        }

        // The same bitmap is used as thumbnail while the main request loads
        RequestManager thumbnailRequestManager = Glide.c(activity).b(activity);
        RequestBuilder thumbnailLoadBuilder = new RequestBuilder(thumbnailRequestManager.a, thumbnailRequestManager,
                Drawable.class, thumbnailRequestManager.b);
        thumbnailLoadBuilder.F = bitmap;
        thumbnailLoadBuilder.I = true;
        RequestBuilder thumbnailRequestBuilder = thumbnailLoadBuilder.r((q0.d_2) new q0.d_2().d(q_2.a));

        RequestManager mainRequestManager = Glide.c(activity).b(activity);
        RequestBuilder mainLoadBuilder = new RequestBuilder(mainRequestManager.a, mainRequestManager,
                Drawable.class, mainRequestManager.b);
        mainLoadBuilder.F = bitmap;
        mainLoadBuilder.I = true;
        // The main request is sized to thumbWidthHeight, keeps the view's current bitmap as
        // placeholder and carries the thumbnail request in G before u binds it to the view.
        RequestBuilder mainRequestBuilder = (RequestBuilder) ((RequestBuilder) mainLoadBuilder
                .r((q0.d_2) new q0.d_2().d(q_2.a))
                .g(thumbWidthHeight.getWidth(), thumbWidthHeight.getHeight()))
                .h(getPlaceHolderDrawable(mThumbnailView));
        mainRequestBuilder.G = thumbnailRequestBuilder;
        mainRequestBuilder.u(mThumbnailView);
    }

    private static boolean checkActivityAlive(Activity activity) {
        return !activity.isDestroyed();
    }

    /**
     * Runs as the success callback. A thumbnail that arrives after the activity is destroyed, or
     * for a non-Activity context, is dropped.
     */
    private void showThumbnail(RecentMedia media, Bitmap thumbnail) {
        final Context context = mThumbnailView.getContext();
        Optional.of(context)
                .filter(Activity.class::isInstance)
                .map(Activity.class::cast)
                .filter(VideoDataLoader::checkActivityAlive)
                .ifPresent((activity) -> loadBitmapOnActivity(thumbnail, media, activity));
    }

    /**
     * Receives every failure of the pipeline, including the NullPointerException raised for a null
     * thumbnail.
     */
    private static void logError(Throwable e) {
        Log.e(TAG, "load failed. " + e.toString());
    }

}
