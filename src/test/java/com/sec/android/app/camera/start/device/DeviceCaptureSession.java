/*
 * Stand-in for a camera capture session of the camera service (what
 * android.hardware.camera2.impl.CameraCaptureSessionImpl drives on a phone): it takes the outputs
 * the session was configured with, and runs the sensor: single captures and bursts first, else the
 * repeating request (or burst), one frame per frame duration of the request (an MF HDR burst bracketed). Each frame is started
 * (onCaptureStarted), written to every target of its request at that target's size and format
 * (FrameTargets), a still capture's readout reported (onCaptureProgressed: the next capture may
 * start), and completed with its result (onCaptureCompleted); sequences complete or abort
 * as the framework reports them, and the session reports active, ready and closed.
 */
package com.sec.android.app.camera.start.device;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.impl.CameraMetadataNative;
import android.hardware.camera2.impl.PhysicalCaptureResultInfo;
import android.hardware.camera2.params.OutputConfiguration;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Size;
import android.view.Surface;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * The session's monitor guards the queue, the repeating sequence, the flags and the 3A state. The
 * sensor thread waits on that monitor, and submit, stopRepeating, abortCaptures and close wake it
 * with notifyAll. Callbacks are gathered while the lock is held and run only after it is released.
 */
public final class DeviceCaptureSession extends CameraCaptureSession {

    /** One sequence of requests (a capture, a burst, or a repeating request or burst). */
    private static final class Sequence {
        /**
         * Taken from device.nextSequenceId(); it is returned to the caller and reported in every
         * sequence callback.
         */
        final int id;
        /**
         * This is a copy of the caller's list made in submit, so later changes to the caller's
         * list do not alter the frames.
         */
        final List<CaptureRequest> requests;
        final CaptureCallback callback;
        final Executor executor;
        final boolean repeating;
        /**
         * Index of the request the sensor takes next, wrapping modulo the list size. In a burst of
         * three, the third frame sets next to (2 + 1) % 3 = 0, which marks that frame as the
         * sequence's last.
         */
        int next;
        /**
         * Stays at -1 until a frame is exposed. endRepeating reads it to choose between completed
         * and aborted, and expose reads it to tell a burst's later frames from its first.
         */
        long lastFrameNumber = -1;

        Sequence(int id, List<CaptureRequest> requests, CaptureCallback callback, Executor executor, boolean repeating) {
            this.id = id;
            this.requests = requests;
            this.callback = callback;
            this.executor = executor;
            this.repeating = repeating;
        }
    }

    private final DeviceCameraShadow device;
    private final CameraDevice cameraDevice;
    private final StateCallback stateCallback;
    private final Executor stateExecutor;
    /**
     * Keyed by Surface identity rather than equals, and mapped to the configured size. It is read
     * both under the session lock and from the sensor thread without it, so the map carries its
     * own lock.
     */
    private final Map<Surface, Size> outputs = Collections.synchronizedMap(new IdentityHashMap<>());
    /**
     * Capture sequences in submission order; the head runs frame by frame, and the repeating
     * sequence gets no frame while any capture is queued.
     */
    private final ArrayDeque<Sequence> captures = new ArrayDeque<>();
    /**
     * Advanced once per frame under the session lock; expose works on a copy so the result it
     * builds outside the lock is a snapshot.
     */
    private final DeviceRequests.ThreeA threeA = new DeviceRequests.ThreeA();
    private Sequence repeating;
    private final List<CaptureRequest> captured = new ArrayList<>();
    /**
     * Counts frames from every repeating sequence this session has run, so it keeps counting after
     * a repeating request is replaced.
     */
    private long repeatingFrames;
    private boolean closed;
    /**
     * Whether the sensor is producing frames; its changes drive onActive and onReady.
     */
    private boolean active;
    /**
     * Created on the first submit and never replaced; the thread returns once closed is seen or it
     * is interrupted.
     */
    private Thread sensor;

    /**
     * Only registers the configured surfaces; the device then reports the outcome through
     * configured() or refused().
     */
    DeviceCaptureSession(DeviceCameraShadow device, CameraDevice cameraDevice, List<OutputConfiguration> configurations,
            StateCallback stateCallback, Executor stateExecutor) {
        this.device = device;
        this.cameraDevice = cameraDevice;
        this.stateCallback = stateCallback;
        this.stateExecutor = stateExecutor;
        for (OutputConfiguration configuration : configurations) {
            addOutputs(configuration);
        }
    }

    /**
     * Null surfaces are skipped; a surface registered twice keeps the size of the later
     * configuration.
     */
    private void addOutputs(OutputConfiguration configuration) {
        for (Surface surface : configuration.getSurfaces()) {
            if (surface != null) {
                outputs.put(surface, configuration.getConfiguredSize());
            }
        }
    }

    /** The surfaces this session writes to. */
    public List<Surface> outputs() {
        // Copying the key set must hold the map's own lock, since iterating a synchronized map's
        // views is not guarded by the map itself.
        synchronized (outputs) {
            return new ArrayList<>(outputs.keySet());
        }
    }

    /**
     * With no handler, callbacks go to the calling thread's looper, and without one the call
     * throws. The returned executor posts each callback to the handler.
     */
    static Executor executorFor(Handler handler) {
        if (handler == null) {
            Looper looper = Looper.myLooper();
            if (looper == null) {
                throw new IllegalArgumentException("No handler given, and current thread has no looper!");
            }
            handler = new Handler(looper);
        }
        return handler::post;
    }

    /**
     * Both callbacks are queued in this order on the state executor; no sensor starts until the
     * first request is submitted.
     */
    void configured() {
        stateExecutor.execute(() -> stateCallback.onConfigured(this));
        stateExecutor.execute(() -> stateCallback.onReady(this));
    }

    /** The device could not configure the outputs: as the framework's, the session is closed and reports onConfigureFailed. */
    void refused() {
        synchronized (this) {
            closed = true;
        }
        // The device is told before the failure callback is queued.
        device.sessionClosed(this);
        stateExecutor.execute(() -> stateCallback.onConfigureFailed(this));
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("Session has been closed; further changes are illegal.");
        }
    }

    /**
     * Every request must be non-null, have at least one target, and target only surfaces
     * registered in outputs; the first violation throws.
     */
    private void checkTargets(List<CaptureRequest> requests) {
        if (requests == null || requests.isEmpty()) {
            throw new IllegalArgumentException("Requests must not be null or empty");
        }
        for (CaptureRequest request : requests) {
            if (request == null) {
                throw new IllegalArgumentException("request must not be null");
            }
            if (request.getTargets().isEmpty()) {
                throw new IllegalArgumentException("Each request must have at least one Surface target");
            }
            for (Surface target : request.getTargets()) {
                if (!outputs.containsKey(target)) {
                    throw new IllegalArgumentException("Request targets Surface that is not part of current capture session");
                }
            }
        }
    }

    /**
     * Validation comes before device.nextSequenceId(), so a rejected request uses up no sequence
     * id. The method returns the new sequence's id.
     */
    private int submit(List<CaptureRequest> requests, CaptureCallback callback, Executor executor, boolean repeat) {
        List<Runnable> notices = new ArrayList<>();
        Sequence sequence;
        synchronized (this) {
            checkOpen();
            checkTargets(requests);
            sequence = new Sequence(device.nextSequenceId(), new ArrayList<>(requests), callback, executor, repeat);
            if (repeat) {
                // A new repeating request ends the old one, which is reported completed if it
                // produced a frame and aborted otherwise.
                endRepeating(notices);
                repeating = sequence;
            } else {
                captures.addLast(sequence);
                captured.addAll(requests);
                // Keeps only the last eight captured requests. With 10 held, max(0, 2) clears the
                // first two; with 5, max(0, -3) = 0 clears nothing.
                captured.subList(0, Math.max(0, captured.size() - 8)).clear();
            }
            // Called under the lock, so at most one sensor thread is created.
            startSensor();
            // Wakes the sensor if it is waiting idle in runSensor.
            notifyAll();
        }
        notify(notices);
        return sequence.id;
    }

    /** Callbacks are called with no lock of the session held, as the framework calls them. */
    private static void notify(List<Runnable> notices) {
        for (Runnable notice : notices) {
            notice.run();
        }
    }

    /** Ends the repeating sequence; its callback is told how it ended. */
    private void endRepeating(List<Runnable> notices) {
        // Callers hold the session lock; the notice is only queued here and runs after the lock is
        // released.
        Sequence old = repeating;
        repeating = null;
        if (old != null && old.callback != null) {
            if (old.lastFrameNumber >= 0) {
                long last = old.lastFrameNumber;
                notices.add(() -> old.executor.execute(() -> old.callback.onCaptureSequenceCompleted(this, old.id, last)));
            } else {
                notices.add(() -> old.executor.execute(() -> old.callback.onCaptureSequenceAborted(this, old.id)));
            }
        }
    }

    private void startSensor() {
        if (sensor == null) {
            // Daemon, so a running sensor does not keep the JVM alive; the thread name carries the
            // camera id.
            sensor = new Thread(this::runSensor, "camera" + device.spec.id + "-sensor");
            sensor.setDaemon(true);
            sensor.start();
        }
    }

    /**
     * Each pass picks one frame under the lock, exposes it without the lock, then sleeps for the
     * frame duration in milliseconds, as the divisions by 1_000_000 show.
     */
    private void runSensor() {
        try {
            // A sensor gives its first frame a frame duration after the request that starts it.
            Thread.sleep(DeviceCameras.FRAME_DURATION_30FPS / 1_000_000L);
        } catch (InterruptedException e) {
            return;
        }
        while (true) {
            Sequence sequence;
            CaptureRequest request;
            boolean last;
            boolean becameActive = false;
            boolean becameReady = false;
            synchronized (this) {
                if (closed) {
                    return;
                }
                if (captures.isEmpty() && repeating == null) {
                    // The first idle pass after frames reports onReady once; the next pass waits.
                    if (active) {
                        active = false;
                        becameReady = true;
                        sequence = null;
                        request = null;
                        last = false;
                    } else {
                        try {
                            // wait releases the lock until a notifyAll; closed is checked again at
                            // the top of the next pass.
                            wait();
                        } catch (InterruptedException e) {
                            return;
                        }
                        continue;
                    }
                } else {
                    if (!active) {
                        active = true;
                        becameActive = true;
                    }
                    // Queued captures come before the repeating sequence, which resumes once the
                    // queue empties.
                    sequence = captures.isEmpty() ? repeating : captures.peekFirst();
                    request = sequence.requests.get(sequence.next);
                    sequence.next = (sequence.next + 1) % sequence.requests.size();
                    // Only a non-repeating sequence ends, at the frame that wraps next back to 0.
                    last = !sequence.repeating && sequence.next == 0;
                    if (sequence.repeating) {
                        repeatingFrames++;
                    }
                    if (last) {
                        // The sequence leaves the queue before its last frame is exposed, so an
                        // abortCaptures during that frame does not report it aborted.
                        captures.pollFirst();
                    }
                }
            }
            // The session's callbacks are called with no lock held.
            if (becameReady) {
                // Continues without sleeping, so the next pass waits at once.
                stateExecutor.execute(() -> stateCallback.onReady(this));
                continue;
            }
            if (becameActive) {
                stateExecutor.execute(() -> stateCallback.onActive(this));
            }
            long frameDuration = expose(sequence, request, last);
            try {
                // Sleeps at least 1 ms. A frame duration of 33,333,333 ns gives 33 ms.
                Thread.sleep(Math.max(1, frameDuration / 1_000_000L));
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** One frame of the sensor for a request: started, written to the targets, completed. */
    private long expose(Sequence sequence, CaptureRequest request, boolean lastOfSequence) {
        DeviceCameras.Spec spec = device.spec;
        long frameNumber = device.nextFrameNumber();
        DeviceRequests.Exposure exposure = DeviceRequests.expose(spec, request);
        // The HAL brackets an MF HDR burst (dynamic shot hint MFHDR_MERGE_LZT): its frames at 0, -2 and +2 EV.
        if (DeviceRequests.get(request, new CaptureRequest.Key<>("samsung.android.control.dynamicShotHint", Integer.class), 0) >> 16 == 20) {
            // next has already advanced, so this recovers the frame's index. For a three-request
            // burst after its second frame, (2 + 3 - 1) % 3 = 1 gives the multiplier 4^-1, a
            // quarter of the exposure time.
            int index = (sequence.next + sequence.requests.size() - 1) % sequence.requests.size();
            exposure.exposureTime = (long) (exposure.exposureTime * Math.pow(4, new int[]{0, -1, 1}[index % 3]));
            // A longer exposure stretches the frame duration, which also paces the sensor loop.
            exposure.frameDuration = Math.max(exposure.frameDuration, exposure.exposureTime);
        }
        // A still burst's frames follow one another a frame duration apart on the sensor, however far the host's
        // clock ran on (animations played out at once) while the last one was made.
        boolean inBurst = !sequence.repeating && sequence.lastFrameNumber >= 0;
        long timestamp = device.nextTimestamp(inBurst ? 0 : SystemClock.elapsedRealtimeNanos(), exposure.frameDuration);
        DeviceRequests.ThreeA state;
        synchronized (this) {
            // The 3A state changes under the lock because all frames share it; the copy is what
            // this frame's result reports.
            DeviceRequests.advance(spec, threeA, request);
            state = copy(threeA);
        }
        // Set before any callback, so endRepeating and later frames see that this sequence
        // produced a frame.
        sequence.lastFrameNumber = frameNumber;
        CaptureCallback callback = sequence.callback;
        if (callback != null) {
            sequence.executor.execute(() -> callback.onCaptureStarted(this, request, timestamp, frameNumber));
        }
        int effect = DeviceRequests.get(request, CaptureRequest.CONTROL_EFFECT_MODE, 0);
        // 0 and 95 are the fallbacks passed to DeviceRequests.get.
        int quality = DeviceRequests.get(request, CaptureRequest.JPEG_QUALITY, (byte) 95);
        Frame frame = new Frame(spec, 1, 1, 0, frameNumber, timestamp, exposure.exposureTime, exposure.sensitivity,
                exposure.crop, effect, quality);
        frame.gpsLocation = request.get(CaptureRequest.JPEG_GPS_LOCATION);
        frame.jpegOrientation = DeviceRequests.get(request, CaptureRequest.JPEG_ORIENTATION, 0);
        frame.flip = DeviceRequests.get(request, new CaptureRequest.Key<>("samsung.android.scaler.flipMode", Integer.class), 0);
        // Each target gets the frame resized to the buffer FrameTargets derives from the surface
        // and its configured size.
        for (Surface target : request.getTargets()) {
            int[] buffer = FrameTargets.bufferOf(target, outputs.get(target));
            FrameTargets.deliver(target, frame.resized(buffer[0], buffer[1], buffer[2]));
        }
        // The partial result is sent only for still-capture intent and only when a callback
        // exists.
        if (callback != null && DeviceRequests.get(request, CaptureRequest.CONTROL_CAPTURE_INTENT, 0)
                == CameraMetadata.CONTROL_CAPTURE_INTENT_STILL_CAPTURE) {
            // A still capture's frame is read out of the sensor: the HAL tells at once, in a partial
            // result, that the next capture may start (its vendor key captureAvailableNotification).
            CameraMetadataNative partial = new CameraMetadataNative();
            partial.set(CaptureResult.SENSOR_TIMESTAMP, timestamp);
            partial.set(new CaptureResult.Key<>("samsung.android.control.captureAvailableNotification", Boolean.class),
                    true);
            CaptureResult progressed = new CaptureResult(spec.id, partial, request, sequence.id, frameNumber);
            sequence.executor.execute(() -> callback.onCaptureProgressed(this, request, progressed));
        }
        if (callback != null) {
            // Built from the 3A snapshot taken under the lock, not from the live state.
            CameraMetadataNative metadata = DeviceRequests.result(spec, request, state, exposure, timestamp, frame);
            TotalCaptureResult result = new TotalCaptureResult(spec.id, metadata, request, sequence.id, frameNumber,
                    new ArrayList<>(), -1, new PhysicalCaptureResultInfo[0]);
            sequence.executor.execute(() -> callback.onCaptureCompleted(this, request, result));
            if (lastOfSequence) {
                // Posted after this frame's onCaptureCompleted on the same executor, so the
                // sequence completes after its last result.
                sequence.executor.execute(() -> callback.onCaptureSequenceCompleted(this, sequence.id, frameNumber));
            }
        }
        return exposure.frameDuration;
    }

    /**
     * Only the AE, AF and AWB states are carried into the snapshot.
     */
    private static DeviceRequests.ThreeA copy(DeviceRequests.ThreeA s) {
        DeviceRequests.ThreeA c = new DeviceRequests.ThreeA();
        c.aeState = s.aeState;
        c.afState = s.afState;
        c.awbState = s.awbState;
        return c;
    }

    @Override
    public CameraDevice getDevice() {
        return cameraDevice;
    }

    @Override
    public void prepare(Surface surface) throws CameraAccessException {
        prepare(1, surface);
    }

    @Override
    public void prepare(int maxCount, Surface surface) throws CameraAccessException {
        // Reports the surface prepared at once; maxCount is not used.
        checkOpen();
        if (!outputs.containsKey(surface)) {
            throw new IllegalArgumentException("Surface is not part of this session");
        }
        stateExecutor.execute(() -> stateCallback.onSurfacePrepared(this, surface));
    }

    @Override
    public void tearDown(Surface surface) throws CameraAccessException {
        checkOpen();
    }

    @Override
    public void finalizeOutputConfigurations(List<OutputConfiguration> outputConfigs) throws CameraAccessException {
        // Deferred surfaces become valid targets from this point on.
        checkOpen();
        for (OutputConfiguration configuration : outputConfigs) {
            addOutputs(configuration);
        }
    }

    @Override
    public void updateOutputConfiguration(OutputConfiguration config) throws CameraAccessException {
        checkOpen();
        addOutputs(config);
    }

    @Override
    public int capture(CaptureRequest request, CaptureCallback listener, Handler handler) throws CameraAccessException {
        // executorFor runs before submit, so a missing looper throws before the request is
        // checked.
        return submit(Collections.singletonList(request), listener, executorFor(handler), false);
    }

    @Override
    public int captureSingleRequest(CaptureRequest request, Executor executor, CaptureCallback listener)
            throws CameraAccessException {
        return submit(Collections.singletonList(request), listener, executor, false);
    }

    @Override
    public int captureBurst(List<CaptureRequest> requests, CaptureCallback listener, Handler handler)
            throws CameraAccessException {
        return submit(requests, listener, executorFor(handler), false);
    }

    @Override
    public int captureBurstRequests(List<CaptureRequest> requests, Executor executor, CaptureCallback listener)
            throws CameraAccessException {
        return submit(requests, listener, executor, false);
    }

    @Override
    public int setRepeatingRequest(CaptureRequest request, CaptureCallback listener, Handler handler)
            throws CameraAccessException {
        return submit(Collections.singletonList(request), listener, executorFor(handler), true);
    }

    @Override
    public int setSingleRepeatingRequest(CaptureRequest request, Executor executor, CaptureCallback listener)
            throws CameraAccessException {
        return submit(Collections.singletonList(request), listener, executor, true);
    }

    @Override
    public int setRepeatingBurst(List<CaptureRequest> requests, CaptureCallback listener, Handler handler)
            throws CameraAccessException {
        return submit(requests, listener, executorFor(handler), true);
    }

    @Override
    public int setRepeatingBurstRequests(List<CaptureRequest> requests, Executor executor, CaptureCallback listener)
            throws CameraAccessException {
        return submit(requests, listener, executor, true);
    }

    @Override
    public void stopRepeating() throws CameraAccessException {
        // The sensor sees no repeating sequence on its next pass and, if the queue is empty,
        // reports onReady.
        List<Runnable> notices = new ArrayList<>();
        synchronized (this) {
            checkOpen();
            endRepeating(notices);
            notifyAll();
        }
        notify(notices);
    }

    @Override
    public void abortCaptures() throws CameraAccessException {
        List<Runnable> notices = new ArrayList<>();
        synchronized (this) {
            checkOpen();
            // Every queued capture sequence with a callback is reported aborted, including a head
            // that has already exposed frames; the repeating sequence then ends as in
            // stopRepeating.
            for (Sequence sequence : captures) {
                if (sequence.callback != null) {
                    notices.add(() -> sequence.executor.execute(
                            () -> sequence.callback.onCaptureSequenceAborted(this, sequence.id)));
                }
            }
            captures.clear();
            endRepeating(notices);
            notifyAll();
        }
        notify(notices);
    }

    @Override
    public boolean isReprocessable() {
        return false;
    }

    @Override
    public Surface getInputSurface() {
        return null;
    }

    @Override
    public boolean supportsOfflineProcessing(Surface surface) {
        return false;
    }

    /** Closes the session; a session replaced by a new one of its device closes the same way. */
    @Override
    public void close() {
        List<Runnable> notices = new ArrayList<>();
        synchronized (this) {
            // A second close does nothing and reports nothing.
            if (closed) {
                return;
            }
            endRepeating(notices);
            // Queued captures are dropped without abort callbacks; only the repeating sequence is
            // reported.
            captures.clear();
            closed = true;
            notifyAll();
        }
        notify(notices);
        // The device is told before onClosed is queued.
        device.sessionClosed(this);
        stateExecutor.execute(() -> stateCallback.onClosed(this));
    }

    /** Whether a repeating request (or burst) runs now. */
    public synchronized boolean isRepeating() {
        return repeating != null;
    }

    /** Frames the repeating requests of this session have given so far. */
    public synchronized long repeatingFrames() {
        // Counts across all repeating sequences of this session.
        return repeatingFrames;
    }

    /** The last eight requests captured (not repeating) in this session, as the app submitted them. */
    public synchronized List<CaptureRequest> capturedRequests() {
        // A copy, so the caller can keep it while the session keeps capturing.
        return new ArrayList<>(captured);
    }

    public synchronized boolean isClosed() {
        return closed;
    }
}
