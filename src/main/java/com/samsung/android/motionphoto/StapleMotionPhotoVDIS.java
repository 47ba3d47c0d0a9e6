/*
 * Runs VDIS processing through a SumClient and returns futures for the results. Each run overload
 * first returns a completed response when VDIS is unsupported (-3) or the instance is inactive
 * (-6). The MPComposeInfo and two-buffer overloads then send a one-way request for VDIS metadata
 * before running the buffers. Each run arms a timeout that cancels a slow future and deactivates
 * the instance. dup and close share a reference count, and isClosed ensures the release happens
 * once; a RELEASE lifecycle event also closes it.
 */
package com.samsung.android.motionphoto;

import static com.samsung.vcore.sum.core.Def.check;
import static com.samsung.vcore.sum.core.Def.tagOf;

import android.os.SemSystemProperties;

import androidx.annotation.NonNull;

import com.samsung.vcore.platform.SLog;
import com.samsung.vcore.sum.core.buffer.MediaBuffer;
import com.samsung.vcore.sum.core.buffer.MutableMediaBuffer;
import com.samsung.vcore.sum.core.controller.MediaController;
import com.samsung.vcore.sum.core.controller.SumClient;
import com.samsung.vcore.sum.core.graph.Graph;
import com.samsung.vcore.sum.core.lifecycle.LifecycleEvent;
import com.samsung.vcore.sum.core.lifecycle.LifecycleOwner;
import com.samsung.vcore.sum.core.message.FutureHandler;
import com.samsung.vcore.sum.core.message.Request;
import com.samsung.vcore.sum.core.message.Response;
import com.samsung.vcore.sum.core.types.OptionBase;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

public class StapleMotionPhotoVDIS implements MotionPhotoVDIS, AutoCloseable {
    private static final String TAG = tagOf(StapleMotionPhotoVDIS.class);

    /**
     * Both statics are read once when the class loads; the timeout defaults to 4000 ms.
     */
    static boolean sIsSupported = MotionPhotoFeature.isVDISSupported();
    static long MAX_VDIS_TIMEOUT_MILLIS = SemSystemProperties.getLong("secmm.motionphoto.vdis-timeout", 4000);

    private final SumClient sumClient;
    private final Graph.Option option;
    private FutureHandler<Response> futureHandler;
    /**
     * For example, 4000 becomes 5000. A property of 0 gives 0, and no future handler is created,
     * so runs never time out.
     */
    private final long responseTimeout;

    private final AtomicBoolean isActive = new AtomicBoolean(false);
    private final AtomicBoolean isClosed = new AtomicBoolean(false);

    public StapleMotionPhotoVDIS(@NonNull final SumClient client) {
        sumClient = client;
        option = sumClient.getGraph().getOption();
        isActive.set(true);

        // One extra second on top of the VDIS timeout before a pending run is cancelled.
        responseTimeout = MAX_VDIS_TIMEOUT_MILLIS != 0 ? MAX_VDIS_TIMEOUT_MILLIS + 1000 : 0;
        if (responseTimeout > 0) {
            futureHandler = new FutureHandler<>();
            futureHandler.setOnCancelListener(this::deactivate);
        }
    }

    private void deactivate() {
        isActive.set(false);
    }

    @Override
    public void close() {
        SLog.i(TAG, "close...E");
        // Only the first close that brings the count to 0 or below releases anything.
        if (refCount.decrementAndGet() > 0) {
            SLog.i(TAG, "ignore close, now ref-count is " + refCount.get());
            return;
        }
        // This guards repeated closes after the count has dropped: a close with no dup goes from 0
        // to -1 and releases, and a second close goes to -2 and stops here.
        if (!isClosed.compareAndSet(false, true)) {
            SLog.i(TAG, "ignore close, already closed");
            return;
        }

        isActive.set(false);
        final OptionBase option = sumClient.getGraph().getOption();
        if (option.contains(MPOption.SHARABLE_OBJECT)) {
            final String uuid = (String) option.get(MPOption.SHARABLE_OBJECT);
            MotionPhotoShareManager.getInstance().unRegisterVDIS(uuid);
        }

        if (futureHandler != null) {
            futureHandler.close();
        }
        futureHandler = null;
        sumClient.release();
        SLog.i(TAG, "close...X");
    }

    private final AtomicInteger refCount = new AtomicInteger(0);

    public StapleMotionPhotoVDIS dup() {
        int curr = refCount.incrementAndGet();
        SLog.i(TAG, "dup, now ref-count is " + curr);
        check(curr < 5);
        return this;
    }

    @Override
    public void finalize() throws Throwable {
        try {
            if (refCount.get() > 0) {
                refCount.set(0);
                close();
            }
        } finally {
            super.finalize();
        }
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull LifecycleEvent event) {
        if (event == LifecycleEvent.RELEASE) {
            // A RELEASE from an owner counts as one close, so an instance with extra dups stays
            // open.
            close();
        }
    }

    @Override
    public void release() {
        try {
            // Any exception from close is rethrown unchecked, wrapped in a RuntimeException.
            close();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Held only by run(MPComposeInfo), so concurrent calls of that overload send their metadata
     * request and run in pairs; the other overloads do not take it.
     */
    private final ReentrantLock lock = new ReentrantLock();

    @Override
    public Future<Response> run(@NonNull MPComposeInfo composeInfo) {
        SLog.d(TAG, "run...E");
        if (!sIsSupported) {
            return CompletableFuture.completedFuture(Response.of(-3));
        }
        if (!isActive.get()) {
            return CompletableFuture.completedFuture(Response.of(-6));
        }

        lock.lock();
        try {
            final Request req = Request.of(MotionPhotoMaker.REQ_GET_VDIS_META);
            req.put("input-file", composeInfo.getWritablePath());
            req.asOneWay();
            // One-way, so the metadata request is only queued ahead of the run and its reply is
            // not awaited.
            sumClient.request(req);

            // The input wraps the compose file descriptor and carries the writable path as an
            // extra, and the output is an empty mutable buffer.
            MediaBuffer inBuffer = MediaBuffer.newImageAlloc()
                    .setExtra("input-file", composeInfo.getWritablePath())
                    .wrap(composeInfo.getParcelFileDescriptor());
            MutableMediaBuffer outBuffer = MediaBuffer.mutableOf();
            final Future<Response> future = (Future) sumClient.run(inBuffer, outBuffer);
            final FutureHandler<Response> futureHandler = this.futureHandler;
            if (futureHandler != null) {
                // A future still pending after responseTimeout is cancelled, and the cancel
                // listener makes every later run return -6.
                futureHandler.cancelIfDelayed(future, responseTimeout);
            }
            return future;
        } catch (Exception e) {
            SLog.i(TAG, "fail to run: " + e);
            // Any exception while building or sending is reported as a completed response with
            // code -1, and the lock is still released.
            return CompletableFuture.completedFuture(Response.of(-1));
        } finally {
            lock.unlock();
            SLog.d(TAG, "run...X");
        }
    }

    public void setOnEventListener(@NonNull MediaController.OnEventListener listener) {
        sumClient.setOnEventListener(listener);
    }

    public void updateOption(MPOption option) {
        if (this.option == option) {
            return;
        }
        option.copyTo(this.option);
    }

    @Override
    public Future<Response> run(@NonNull final MediaBuffer inBuffer, @NonNull final MediaBuffer outBuffer) {
        if (!sIsSupported) {
            return CompletableFuture.completedFuture(Response.of(-3));
        }
        if (!isActive.get()) {
            return CompletableFuture.completedFuture(Response.of(-6));
        }

        {
            final Request req = Request.of(MotionPhotoMaker.REQ_GET_VDIS_META);
            // The file path comes from the input buffer's extra, so callers are expected to set it
            // there.
            req.put("input-file", inBuffer.getExtra("input-file"));
            req.asOneWay();
            sumClient.request(req);
        }

        final Future<Response> future = (Future) sumClient.run(inBuffer, outBuffer);
        final FutureHandler<Response> futureHandler = this.futureHandler;
        if (futureHandler != null) {
            futureHandler.cancelIfDelayed(future, responseTimeout);
        }
        return future;
    }

    public Future<Response> run(@NonNull final List<MediaBuffer> inputs,
                                @NonNull final List<MediaBuffer> outputs) {
        if (!sIsSupported) {
            return CompletableFuture.completedFuture(Response.of(-3));
        }
        if (!isActive.get()) {
            return CompletableFuture.completedFuture(Response.of(-6));
        }

        // This overload sends no metadata request before running.
        final Future<Response> future = sumClient.run(inputs, outputs);
        final FutureHandler<Response> futureHandler = this.futureHandler;
        if (futureHandler != null) {
            futureHandler.cancelIfDelayed(future, responseTimeout);
        }
        return future;
    }

    public Future<Response> run(@NonNull MediaBuffer inputOutput) {
        if (!sIsSupported) {
            return CompletableFuture.completedFuture(Response.of(-3));
        }
        if (!isActive.get()) {
            return CompletableFuture.completedFuture(Response.of(-6));
        }

        // One buffer serves as both input and output.
        final Future<Response> future = (Future) sumClient.run(inputOutput);
        final FutureHandler<Response> futureHandler = this.futureHandler;
        if (futureHandler != null) {
            futureHandler.cancelIfDelayed(future, responseTimeout);
        }
        return future;
    }
}
