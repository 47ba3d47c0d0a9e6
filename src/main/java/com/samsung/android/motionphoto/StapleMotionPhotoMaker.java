/*
 * Drives motion photo capture through a SumClient: start and stop send option requests,
 * storeVideo, composeImage and cancelVideo send capture requests, and onEvent turns the replies
 * into capture-done callbacks or binds a new surface to the buffer channel. The params map
 * collects values from the start and stop replies and from setIsAutoTrimMode, and storeVideo reads
 * them. startOption is non-null only between start and stop. isActive is cleared by close or when
 * the future handler cancels a compose that ran too long. dup and close share a reference count,
 * and only the last close releases the client and notifies observers.
 */
package com.samsung.android.motionphoto;

import static com.samsung.vcore.sum.core.Def.check;
import static com.samsung.vcore.sum.core.Def.fmtstr;
import static com.samsung.vcore.sum.core.Def.tagOf;

import android.os.SemSystemProperties;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.vcore.platform.SLog;
import com.samsung.vcore.sum.core.controller.MediaController;
import com.samsung.vcore.sum.core.controller.SumClient;
import com.samsung.vcore.sum.core.graph.Graph;
import com.samsung.vcore.sum.core.lifecycle.LifecycleEvent;
import com.samsung.vcore.sum.core.lifecycle.LifecycleObserver;
import com.samsung.vcore.sum.core.message.Event;
import com.samsung.vcore.sum.core.message.FutureHandler;
import com.samsung.vcore.sum.core.message.Request;
import com.samsung.vcore.sum.core.message.Response;
import com.samsung.vcore.sum.core.types.OptionBase;
import com.samsung.vcore.sum.core.types.Usage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BiConsumer;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

class StapleMotionPhotoMaker implements MotionPhotoMaker, MediaController.OnEventListener {
    private static final String TAG = tagOf(StapleMotionPhotoMaker.class);
    /**
     * Read from a system property, 5000 ms by default; a value of zero or less means the
     * constructor creates no future handler, so compose requests never time out.
     */
    private static final long MAX_COMPOSE_TIMEOUT_MILLIS = SemSystemProperties.getLong("secmm.motionphoto.compose-timeout", 5000);

    private final SumClient sumClient;
    private final Graph.Option option;
    private final Map<String, Object> params = new HashMap<>();
    /**
     * Set by start and cleared by stop; isSeamlessRatio and setBufferChannel treat non-null as
     * "started".
     */
    private MPOption startOption;

    private MPBufferChannel bufferChannel;
    private BiConsumer<Boolean, List<CaptureEvent>> onCaptureDoneListener;
    /**
     * Volatile so isLastStorePending sees the future most recently stored by storeVideo.
     */
    private volatile Future<Response> lastStoreFuture;

    /**
     * Raised by dup and lowered by close. It starts at 0, so a close with no earlier dup goes from
     * 0 to -1 and still performs the full release.
     */
    private final AtomicInteger refCount = new AtomicInteger(0);
    private final Set<LifecycleObserver> lifecycleObservers = new HashSet<>();
    private FutureHandler<Response> futureHandler;
    /**
     * Capture ids passed to cancelVideo; onEvent removes an id again once an event naming it has
     * been filtered out.
     */
    private final Set<Long> cancelIDs = ConcurrentHashMap.newKeySet();

    /**
     * True from construction until close or deactivate; composeImage and storeVideo return code -6
     * at once while it is false.
     */
    private final AtomicBoolean isActive = new AtomicBoolean(false);


    public StapleMotionPhotoMaker(@NonNull SumClient client) {
        SLog.i(TAG, "construct " + StapleMotionPhotoMaker.class.getSimpleName());

        sumClient = client;
        sumClient.setOnEventListener(this);
        option = sumClient.getGraph().getOption();
        isActive.set(true);
        if (MAX_COMPOSE_TIMEOUT_MILLIS > 0) {
            SLog.i(TAG, "apply compose-timeout: " + MAX_COMPOSE_TIMEOUT_MILLIS + " ms");
            futureHandler = new FutureHandler<>();
            // A cancel by the handler marks the maker inactive, so after one compose times out
            // every later compose or store is refused.
            futureHandler.setOnCancelListener(this::deactivate);
        }
    }

    private boolean isLastStorePending() {
        // The field is read once so the null check and isDone test the same future.
        final Future<Response> future = lastStoreFuture;
        if (future != null && !future.isDone()) {
            SLog.w(TAG, "last store is not replied yet, service may be unavailable");
            return true;
        }
        return false;
    }

    private boolean isSeamlessRatio() {
        // Seamless if either the graph option or the current start option says so, e.g. graph
        // false and start option true gives true.
        boolean result = option.get(MPOption.IS_SEAMLESS_RATIO, false);
        final MPOption startOption = this.startOption;
        if (startOption != null) {
            result |= startOption.isSeamlessRatio();
        }
        return result;
    }

    private void releaseObserver(final LifecycleObserver observer) {
        observer.onStateChanged(this, LifecycleEvent.RELEASE);
    }

    private void deactivate() {
        isActive.set(false);
    }

    @Override
    public void setIsAutoTrimMode(final boolean isAutoTrimMode) {
        params.put("is-auto-trim-mode", isAutoTrimMode);
    }

    private void sendVdisMeta(final List<MPVdisMeta> vdisMetas) {
        try {
            Request req = Request.of(REQ_SEND_VDIS_META).asOneWay();
            req.put("run-on-meta-thread", true);
            // If converting a meta to a bundle or sending the request throws a RuntimeException,
            // the batch is dropped and only a warning is logged.
            req.put("vdis-meta", vdisMetas.stream().map(MPVdisMeta::toBundle).collect(Collectors.toList()));
            sumClient.request(req);
        } catch (RuntimeException e) {
            SLog.w(TAG, "fail to convert json");
        }
    }

    private void applyStartParams(final Runnable onStarted, final Map param) {
        params.putAll(param);
        if (onStarted != null) {
            onStarted.run();
        }
    }

    private void applyStopParams(final Runnable onStopped, final Map param) {
        params.putAll(param);
        onStopped.run();
    }

    /**
     * Called by the buffer channel when its store shape changes. It asks the client for a new
     * surface, sized to the preview by default or to the store size when VDIS crop is off. The
     * surface comes back through onEvent.
     */
    private void triggerRequestSurface(final boolean isReStart) {
        int width = bufferChannel.getWidth();
        int height = bufferChannel.getHeight();
        // The property defaults to true; setting it false replaces the preview size with the store
        // size in the request.
        final boolean isVdisCropOn = SemSystemProperties.getBoolean("secmm.motionphoto-vdis-crop", true);
        if (!isVdisCropOn) {
            width = bufferChannel.getStoreWidth();
            height = bufferChannel.getStoreHeight();
            SLog.i(TAG, fmtstr("preview crop on origin[%d/%d] -> [%d/%d]",
                    bufferChannel.getWidth(), bufferChannel.getHeight(),
                    width, height));
        }
        SLog.i(TAG, fmtstr("request surface: w/h/fmt/usg=%d/%d/0x%x/0x%x",
                width, height, bufferChannel.getStoreFormat(), Usage.MOTIONPHOTO_POOL.getValue()));
        try {
            MPOption backupOption = null;
            if (isReStart) {
                // stop clears startOption, so the start option is copied first and the copy is
                // used to start again afterwards.
                backupOption = new MPOption();
                startOption.copyTo(backupOption);
                stop();
            }
            Request req = Request.of(REQ_GET_SURFACE);
            req.put("run-on-main-thread", true);
            req.put("width", width);
            req.put("height", height);
            req.put("format", bufferChannel.getStoreFormat());
            req.put("usage", (long) Usage.MOTIONPHOTO_POOL.getValue());
            req.put("store-width", bufferChannel.getStoreWidth());
            req.put("store-height", bufferChannel.getStoreHeight());
            req.put("vdis-crop", isVdisCropOn);
            // The request is one-way and marked as an event notification, so the surface arrives
            // as a REQ_GET_SURFACE event in onEvent, not as a reply.
            req.asOneWay().asEventNoti();
            sumClient.request(req);

            if (isReStart) {
                start(backupOption, null);
            }
        } catch (Exception e) {
            SLog.w(TAG, "fail to get surface: " + e.getMessage());
        }
    }

    @Override
    public void addObserver(@NonNull LifecycleObserver observer) {
        lifecycleObservers.add(observer);
    }

    @Override
    public Future<Response> cancelVideo(final long captureId) {
        SLog.i(TAG, "cancelVideo");
        Request cancelReq = Request.of(REQ_CANCEL_VIDEO).asOneWay();
        cancelReq.put("cancel-video-id", captureId);

        // The id is recorded so that onEvent can drop this capture from a later capture-done
        // report.
        cancelIDs.add(captureId);
        return sumClient.request(cancelReq);
    }

    @Override
    public void close() {
        SLog.i(TAG, "close...E");
        if (refCount.decrementAndGet() > 0) {
            SLog.i(TAG, "ignore close, now ref-count is " + refCount.get());
            return;
        }

        // Inactive first, so compose and store calls made during teardown are refused.
        isActive.set(false);
        if (futureHandler != null) {
            futureHandler.close();
        }
        futureHandler = null;
        lastStoreFuture = null;
        final OptionBase option = sumClient.getGraph().getOption();
        if (option.contains(MPOption.SHARABLE_OBJECT)) {
            final String uuid = (String) option.get(MPOption.SHARABLE_OBJECT);
            MotionPhotoShareManager.getInstance().unRegisterMaker(uuid);
        }

        sumClient.release();
        // Observers get RELEASE only after the client is released.
        lifecycleObservers.forEach(this::releaseObserver);
        SLog.i(TAG, "close...X");
    }

    @Override
    public Future<Response> composeImage(@NonNull final MPComposeInfo composeInfo) {
        // An inactive maker returns a completed response with code -6 and sends nothing.
        if (!isActive.get()) {
            return CompletableFuture.completedFuture(Response.of(-6));
        }
        SLog.i(TAG, "composeImage: compose-info=" + composeInfo);
        Request request = Request.of(REQ_COMPOSE_IMAGE);
        request.put("compose-info", composeInfo.asBundle());
        Future<Response> future = sumClient.request(request);
        final FutureHandler<Response> futureHandler = this.futureHandler;
        if (futureHandler != null) {
            // If the reply is not done within the compose timeout, the handler cancels the future,
            // and its cancel listener deactivates this maker.
            futureHandler.cancelIfDelayed(future, MAX_COMPOSE_TIMEOUT_MILLIS);
        }
        return future;
    }

    public StapleMotionPhotoMaker dup() {
        int curr = refCount.incrementAndGet();
        SLog.i(TAG, "dup, now ref-count is " + curr);
        // Returns the same instance; the check fails on the fifth outstanding dup, when the count
        // reaches 5.
        check(curr < 5);
        return this;
    }

    @Override
    public void finalize() throws Throwable {
        try {
            if (refCount.get() > 0) {
                // The count is forced to 0 so that close lowers it to -1 and runs the full
                // release.
                refCount.set(0);
                close();
            }
            lifecycleObservers.clear();
        } finally {
            super.finalize();
        }
    }

    @Override
    public <R> R getParameter(@NonNull final String key) {
        return (R) params.get(key);
    }

    public boolean isReleased() {
        return refCount.get() == 0;
    }

    @Override
    public void onEvent(@NonNull final Event event) {
        SLog.i(TAG, "onEvent: " + event);
        // Errors, compose replies and shutter-sound events go to the capture-done listener;
        // surface events are handled in the last branch; other events are only logged.
        if (event.isError()
                || IntStream.of(REQ_COMPOSE_IMAGE, RES_SHUTTER_SOUND).anyMatch(code -> code == event.getCode())) {
            synchronized (this) {
                if (onCaptureDoneListener != null) {
                    final Set<Long> captureIDs = event.get("capture-ids", new HashSet<>());
                    SLog.v(TAG, "captureIDs(" + captureIDs.size() + ")=" + captureIDs + ", cancelIDs(" + cancelIDs.size() + ")=" + cancelIDs);
                    // Drop captures that were cancelled; nothing to report if none remain.
                    if (!captureIDs.isEmpty()) {
                        // Example: capture-ids {1,2} and cancelIDs {2,3} give removeIDs {2}, so
                        // {1} is reported and {3} stays pending. With capture-ids {2} alone,
                        // nothing is left and the listener is not called.
                        final Set<Long> removeIDs = new HashSet<>(captureIDs);
                        removeIDs.retainAll(cancelIDs);
                        captureIDs.removeAll(removeIDs);
                        cancelIDs.removeAll(removeIDs);
                        if (captureIDs.isEmpty()) {
                            SLog.v(TAG, "skip shutter sound : remained cancelIDS=" + cancelIDs + ",captureIDs=" + captureIDs);
                            return;
                        }
                    }
                    if (event.isError()) {
                        final List<CaptureEvent> events = event.get("events", new ArrayList<>());
                        // On an error the listener is called with false only when the events
                        // include LAST_SHOT.
                        if (events.contains(CaptureEvent.LAST_SHOT)) {
                            onCaptureDoneListener.accept(false, events);
                        }
                    } else {
                        onCaptureDoneListener.accept(event.isOk(), event.get("events", new ArrayList<>()));
                    }
                }
            }
        } else if (event.getCode() == REQ_GET_SURFACE) {
            final Surface surface = (Surface) event.get("surface");
            if (surface != null) {
                // bufferChannel must be set before this event arrives; the bound channel sends its
                // VDIS metadata through sendVdisMeta.
                bufferChannel.bind(surface, this::sendVdisMeta);
            } else {
                SLog.w(TAG, "fail to get surface");
            }
        }
    }

    @Override
    public void setBufferChannel(@NonNull final MPBufferChannel bufferChannel) {
        SLog.i(TAG, "setBufferChannel: old=" + this.bufferChannel + ", new=" + bufferChannel);
        if (this.bufferChannel != null && this.bufferChannel != bufferChannel) {
            this.bufferChannel.close();
        }
        this.bufferChannel = bufferChannel;
        if (startOption != null && !isSeamlessRatio()) {
            this.bufferChannel.setShapeToStore(bufferChannel.getWidth(), bufferChannel.getHeight());
        }
        this.bufferChannel.setOnStoreShapeChanged(this::triggerRequestSurface);
    }

    @Override
    public synchronized void setOnCaptureDoneListener(@Nullable final BiConsumer<Boolean, List<CaptureEvent>> onCaptureDoneListener) {
        this.onCaptureDoneListener = onCaptureDoneListener;
    }

    @Override
    public void start(@NonNull final MPOption option, @Nullable final Runnable onStarted) {
        SLog.i(TAG, "start: option=" + option);
        startOption = option;
        // The graph option is copied into the caller's option before it is sent, so the caller's
        // object also receives the graph's values.
        this.option.copyTo(option);

        Request req = Request.of(707);
        req.put("run-on-main-thread", true);
        req.put("option", option);
        // The reply map is merged into params before onStarted runs, so getParameter already sees
        // the start results inside the callback.
        req.setOnReplyListener(param -> applyStartParams(onStarted, param));
        sumClient.request(req);

        if (bufferChannel != null && !isSeamlessRatio()) {
            bufferChannel.setShapeToStore(bufferChannel.getWidth(), bufferChannel.getHeight());
        }
    }

    @Override
    public void stop(@Nullable final Runnable onStopped) {
        SLog.i(TAG, "stop");
        Request req = Request.of(708);
        req.put("run-on-main-thread", true);
        if (onStopped != null) {
            req.setOnReplyListener(param -> applyStopParams(onStopped, param));
        }
        // Cleared before the request is sent, so isSeamlessRatio falls back to the graph option at
        // once.
        startOption = null;
        sumClient.request(req);
    }

    @Override
    public Future<Response> storeVideo(@NonNull final MPStoreInfo storeInfo) {
        // A store is refused while inactive or while the previous store has no reply yet. A
        // listener that is set still gets a failed capture-done with LAST_SHOT, so the caller's
        // capture flow can end.
        if (!isActive.get() || isLastStorePending()) {
            final BiConsumer<Boolean, List<CaptureEvent>> listener;
            synchronized (this) {
                listener = onCaptureDoneListener;
            }
            if (listener != null) {
                SLog.i(TAG, "send capture-done by force");
                listener.accept(false, List.of(CaptureEvent.LAST_SHOT));
            }
            return CompletableFuture.completedFuture(Response.of(-6));
        }

        if (params.containsKey("is-auto-trim-mode")) {
            // The auto-trim flag from setIsAutoTrimMode or a reply map overrides the flag on the
            // given store info.
            storeInfo.setIsAutoTrimMode((boolean) params.get("is-auto-trim-mode"));
        }
        SLog.i(TAG, "storeVideo: store-info=" + storeInfo);
        Request req = Request.of(701);
        req.put("run-on-main-thread", true);
        if (storeInfo.getCaptureTimestampUs() <= 0) {
            // A missing or non-positive capture timestamp is replaced by the buffer channel's last
            // preview timestamp, so bufferChannel must already be set.
            final long pts = bufferChannel.getLastTimestampUs();
            SLog.w(TAG, "no capture-ts is given, use one of last preview: " + pts);
            storeInfo.setCaptureTimestampUs(pts);
        }
        req.put("store-info", storeInfo.asBundle());

        final FutureHandler<Response> futureHandler = this.futureHandler;
        if (futureHandler != null) {
            futureHandler.delayCancel();
        }

        lastStoreFuture = sumClient.request(req);
        return lastStoreFuture;
    }

    /**
     * Copies the given option into the graph option; passing the graph option itself is a no-op.
     */
    public void updateOption(@NonNull final MPOption option) {
        if (this.option == option) {
            return;
        }
        option.copyTo(this.option);
    }
}
