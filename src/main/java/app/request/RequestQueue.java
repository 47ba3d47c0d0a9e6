/*
 * Entry point that turns a CameraAction, plus optional data, into a Request2 through
 * RequestTaskRegistry.dispatch and hands it to the RequestExecutor. After the executor has shut
 * down, a request added on the main looper's thread runs synchronously through executeOnUiThread,
 * and one added from any other thread is dropped. interruptRequest, isWaiting and notifyRequest
 * work on the executor's running request under the executor's own lock, and act only when the
 * action id equals currentRequestId. Every public method returns early while executor is null.
 */
package app.request;

import android.content.Context;
import android.util.Log;

import com.sec.android.app.camera.engine.CommonEngine;
import app.camera.control.CameraAction;
import app.camera.control.FeatureFlag;
import app.camera.control.PreviewStateListener;
import app.camera.maker.MakerHolder;
import app.camera.modes.CameraFrameSource;
import app.capture.CaptureManager;
import app.recording2.RecordingManager;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.locks.ReentrantLock;
import com.sec.android.app.camera.Camera;

/**
 * Abstraction of Camera Requests wrapper over {@link RequestExecutor}.
 * This allows the decision to be made on whether the request has to be queued or not.
 */
public final class RequestQueue {

    public final PreviewStateListener camera;
    public final CaptureManager controller;
    public final FeatureFlag settings;
    public final CameraFrameSource notifier;
    public final MakerHolder makerProvider;
    /**
     * Fair lock, since true grants it in arrival order. It is a separate lock from executor.lock,
     * which the coordination methods below use.
     */
    public final ReentrantLock lock = new ReentrantLock(true);
    /**
     * A null executor means the queue is not running, and each public method checks for that
     * first.
     */
    public RequestExecutor executor;
    /**
     * Starts with a count of 0, so await on it returns immediately.
     */
    public CountDownLatch latch = new CountDownLatch(0);
    public CommonEngine cameraSession;

    /**
     * The RecordingManager is kept as the FeatureFlag settings and the CommonEngine as a
     * PreviewStateListener. Both are handed to dispatch unchanged, and the engine is cast back to
     * reach the Camera context.
     */
    public RequestQueue(CommonEngine camera, CaptureManager controller, RecordingManager settings, CameraFrameSource notifier, MakerHolder makerProvider) {
        this.camera = camera;
        this.controller = controller;
        this.settings = settings;
        this.notifier = notifier;
        this.makerProvider = makerProvider;
    }

    /**
     * Every task must be a Request2, because each one is cast to read its action id. Two queued
     * tasks give output like "Queue size = 2 [a b ]", with a trailing space before the bracket.
     */
    public static String describeQueue(List<Runnable> tasks) {
        StringBuilder sb = new StringBuilder();

        sb.append("Queue size = ").append(tasks.size());
        sb.append(" [");
        for (Runnable r : tasks) {
            Request2 rr = (Request2) r;
            sb.append(rr.requestKey.getId()).append(" ");
        }
        sb.append("]");

        return sb.toString();
    }

    /**
     * Same flow as addRequestWithData, with null passed as the request data.
     */
    public final void addRequest(CameraAction key) {
        Log.i("RequestQueue", "addRequest : " + key.name());

        if (executor == null) {
            Log.w("RequestQueue", "addRequest : Queue is not running. Return.");

            return;
        }

        // A shut-down executor no longer accepts tasks, so the request can only run inline, and
        // only when the caller is the main looper's thread.
        if (executor.isShutdown()) {
            Context context = ((Camera) ((CommonEngine) camera).getCameraContext());
            Thread uiThread = context.getMainLooper().getThread();

            if (Thread.currentThread() == uiThread) {
                executeOnUiThread(RequestTaskRegistry.dispatch(controller, makerProvider, null, notifier, camera, settings, key));
            } else {
                Log.w("RequestQueue", "addRequest : Can't handle this request because it is NOT added on UiThread.");

                return;
            }
        } else {
            executor.execute(RequestTaskRegistry.dispatch(controller, makerProvider, null, notifier, camera, settings, key));
        }
    }

    public final void addRequestWithData(CameraAction key, Object data) {
        Log.i("RequestQueue", "addRequest : " + key.name() + ", " + data);

        if (executor == null) {
            Log.w("RequestQueue", "addRequest : Queue is not running. Return.");

            return;
        }

        if (executor.isShutdown()) {
            Context context = ((Camera) ((CommonEngine) camera).getCameraContext());
            Thread uiThread = context.getMainLooper().getThread();

            if (Thread.currentThread() == uiThread) {
                executeOnUiThread(RequestTaskRegistry.dispatch(controller, makerProvider, data, notifier, camera, settings, key));
            } else {
                Log.w("RequestQueue", "addRequest : Can't handle this request because it is NOT added on UiThread.");

                return;
            }
        } else {
            executor.execute(RequestTaskRegistry.dispatch(controller, makerProvider, data, notifier, camera, settings, key));
        }
    }

    /**
     * Runs the task inline on the calling thread, wrapped in the executor's beforeExecute and
     * afterExecute hooks as a pool thread would be. A currentRequestId other than -1 means a
     * request is already running, so this task is skipped.
     */
    public final void executeOnUiThread(Request2 task) {
        if (executor == null) {
            Log.w("RequestQueue", "executeOnUiThread : " + task.requestKey + " - Queue is not running. Return.");

            return;
        }

        if (executor.currentRequestId != -1) {
            Log.w("RequestQueue", "executeOnUiThread : ignored because another request is running on UiThread.");

            return;
        }

        Context context = ((Camera) ((CommonEngine) camera).getCameraContext());
        Thread uiThread = context.getMainLooper().getThread();

        executor.beforeExecute(uiThread, task);
        task.run();
        executor.afterExecute(task, null);
    }

    /**
     * Acts only if key is the running request. When the executor allows it, waiting is set and
     * every thread waiting on condition is woken, and interrupted is set for any match.
     */
    public final void interruptRequest(CameraAction key) {
        Log.i("RequestQueue", "interruptRequest : " + key.name());
        if (executor == null) {
            Log.w("RequestQueue", "interruptRequest : Queue is not running.");

            return;
        }

        ReentrantLock lock = executor.lock;

        lock.lock();

        try {
            if (key.getId() == executor.currentRequestId) {
                if (executor.allowed) {
                    executor.waiting = true;
                    executor.condition.signalAll();
                }
                executor.interrupted = true;
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * True only while key is the running request and its waiting flag is still false. Every other
     * case, including a stopped queue, gives false.
     */
    public final boolean isWaiting(CameraAction key) {
        if (executor == null) {
            Log.w("RequestQueue", "isWaiting : Queue is not running.");

            return false;
        }

        ReentrantLock lock = executor.lock;
        boolean ret;

        lock.lock();

        try {
            if (key.getId() != executor.currentRequestId) {
                ret = false;
            } else {
                ret = executor.waiting ? false : true;
            }

        } finally {
            lock.unlock();
        }

        return ret;
    }

    /**
     * For the running request, sets waiting and wakes all waiters on condition. Unlike
     * interruptRequest, this does not check allowed and does not set interrupted.
     */
    public final void notifyRequest(CameraAction key) {
        Log.i("RequestQueue", "notifyRequest : " + key.name());
        if (executor == null) {
            Log.w("RequestQueue", "notifyRequest : Queue is not running.");

            return;
        }

        ReentrantLock lock = executor.lock;

        lock.lock();

        try {
            if (key.getId() == executor.currentRequestId) {
                executor.waiting = true;
                executor.condition.signalAll();
            }

        } finally {
            lock.unlock();
        }
    }

}
