/*
 * Runs camera requests one at a time on a single worker thread and wraps each run with state
 * checks and transitions. beforeExecute takes the request queue's lock, cancels a request whose
 * acceptsState or canRunIn check fails, applies its error and start states, and resets the waiting
 * flags. afterExecute may block on the condition until signaled or timed out, then applies the
 * request's next engine and capture states. It also posts an idle notice when the queue is empty
 * and releases the queue lock. The waiting, interrupted, allowed and preferredPrecision fields are
 * guarded by lock.
 */
package app.request;

import android.util.Log;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import app.camera.control.CameraAction;
import app.camera.control.CameraState;
import app.camera.control.CameraStatus;

import com.sec.android.app.camera.engine.CommonEngine;
import aeaf.EngineTask;
import com.sec.android.app.camera.Camera;

public final class RequestExecutor extends ThreadPoolExecutor {
    public boolean interrupted;
    public boolean allowed;
    public boolean waiting;
    public final StringBuilder logBuilder;
    public final RequestQueue requestQueue;
    public int preferredPrecision;
    public final Condition condition;
    public final ReentrantLock lock;

    public RequestExecutor(RequestQueue requestQueue) {
        // A core and maximum size of 1 make requests strictly sequential; the queue is unbounded,
        // and the discard policy silently drops anything the pool rejects.
        super(1, 1, 10L, TimeUnit.MINUTES, new LinkedBlockingQueue<>());
        this.lock = new ReentrantLock();
        this.condition = this.lock.newCondition();
        this.logBuilder = new StringBuilder();
        this.waiting = true;
        this.interrupted = false;
        this.allowed = true;
        this.preferredPrecision = -1;
        this.requestQueue = requestQueue;
        setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardPolicy());
    }

    @Override
    public final void afterExecute(Runnable runnable, Throwable th) {
        super.afterExecute(runnable, th);
        Request2 request = (Request2) runnable;
        boolean cancelled = request.cancelled;
        CameraAction requestKey = request.requestKey;
        // A request cancelled in beforeExecute or by its own failure skips both the wait and the
        // interrupt handling, but its next states are still applied further down.
        if (!cancelled) {
            if (request.isPreviewRequest()) {
                // Blocking requests wait until they are signaled or time out.
                ReentrantLock reentrantLock = this.lock;
                reentrantLock.lock();
                try {
                    while (!this.waiting) {
                        Log.i("RequestQueue", "Waiting for a signal : " + requestKey.name());
                        // A timeout sets waiting back to true, which ends the loop and calls
                        // onFinish; a signal that leaves waiting false makes the loop wait again.
                        if (!this.condition.await(request.getTimeoutMs(), TimeUnit.MILLISECONDS)) {
                            this.waiting = true;
                            Log.e("RequestQueue", "Blocking request timeout! : " + requestKey.name());
                            request.onFinish();
                        } else {
                            Log.i("RequestQueue", "Signaled : " + requestKey.name());
                        }
                    }
                    if (this.interrupted) {
                        Log.w("RequestQueue", "Interrupted : " + requestKey.name());
                        // onPrepare runs before nextState is read, so a state it sets, such as the
                        // SHUTDOWN set by maker initialisation, takes effect in the same pass.
                        request.onPrepare();
                    }
                } catch (InterruptedException e) {
                    Log.e("RequestQueue", "InterruptedException : " + requestKey.name());
                    request.onPrepare();
                    Thread.currentThread().interrupt();
                } finally {
                    reentrantLock.unlock();
                }
            } else {
                ReentrantLock reentrantLock2 = this.lock;
                reentrantLock2.lock();
                try {
                    if (this.interrupted) {
                        Log.w("RequestQueue", "Interrupted : " + requestKey.name());
                        request.onPrepare();
                    }
                } finally {
                    reentrantLock2.unlock();
                }
            }
        }
        CameraStatus nextState = request.nextState;
        RequestQueue requestQueue = this.requestQueue;
        if (nextState != null) {
            ((CommonEngine) requestQueue.camera).changeEngineState(nextState);
        }
        CameraState nextCaptureState = request.nextCaptureState;
        if (nextCaptureState != null) {
            ((CommonEngine) requestQueue.camera).changeCaptureState(nextCaptureState);
        }
        // The idle notice is posted only when no other request is queued, an engine is present and
        // the camera context asks for it.
        if (getQueue().isEmpty()) {
            CommonEngine engine = requestQueue.engine;
            if (engine != null && ((Camera) ((CommonEngine) requestQueue.camera).getCameraContext()).notifyOnIdle) {
                engine.postToUiThread(new EngineTask(engine, 1));
            }
        }
        // Cleared here after beforeExecute set it to the running request's id.
        this.preferredPrecision = -1;
        Log.i("RequestQueue", "afterExecute : " + requestKey + "(" + requestKey.getId() + ")");
        dumpQueue(-1);
        // Releases the queue lock taken in beforeExecute; both hooks run on the same worker
        // thread, so the lock is held for the whole run of a request.
        requestQueue.lock.unlock();
        try {
            // Holds the worker for up to 5000 ms on the queue's latch before it can take the next
            // request; an interrupt here is only logged.
            requestQueue.latch.await(5000L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Log.w("RequestQueue", "afterExecute : interrupted while waiting stop latch.");
        }
    }

    /**
     * synchronized because logBuilder is one shared buffer that is reset on each call.
     */
    public final synchronized void dumpQueue(int i) {
        this.logBuilder.setLength(0);
        if (i == -1) {
            // For example, a running request with id 7 and queued ids 3 and 5 logs "[7] [3 5 ]";
            // passing -1 leaves the first slot blank.
            this.logBuilder.append("[  ] [");
        } else {
            this.logBuilder.append("[").append(i).append("] [");
        }
        for (Runnable runnable : getQueue()) {
            this.logBuilder.append(((Request2) runnable).requestKey.getId());
            this.logBuilder.append(' ');
        }
        this.logBuilder.append(']');
        Log.i("RequestQueue", this.logBuilder.toString());
    }

    @Override
    public final void beforeExecute(Thread thread, Runnable runnable) {
        RequestQueue requestQueue = this.requestQueue;
        requestQueue.lock.lock();
        Request2 request = (Request2) runnable;
        CameraAction requestKey = request.requestKey;
        Log.i("RequestQueue", "beforeExecute : " + String.valueOf(requestKey) + "(" + requestKey.getId() + ")");
        CommonEngine camera = (CommonEngine) requestQueue.camera;
        // The engine state is checked before the capture state; a failing check only marks the
        // request cancelled, and the queue lock stays held until afterExecute.
        if (!request.acceptsState(camera.engineState)) {
            Log.w("RequestQueue", "Invalid request for current state(" + camera.getCurrentState().name() + ")");
            request.cancelled = true;
        } else if (!request.canRunIn(camera.captureState)) {
            Log.w("RequestQueue", "Invalid request for current capture state(" + camera.getCurrentCaptureState().name() + ")");
            request.cancelled = true;
        } else {
            if (request.getErrorState() != null) {
                camera.changeEngineState(request.getErrorState());
            }
            if (request.getStartState() != null) {
                camera.changeCaptureState(request.getStartState());
            }
            ReentrantLock reentrantLock = this.lock;
            reentrantLock.lock();
            try {
                // Setting waiting to false arms the wait loop in afterExecute for preview
                // requests; requests cancelled above skip this reset and keep the previous flags.
                this.waiting = false;
                this.interrupted = false;
                this.allowed = request.isCancellable();
                this.preferredPrecision = requestKey.getId();
            } finally {
                reentrantLock.unlock();
            }
        }
        dumpQueue(requestKey.getId());
        super.beforeExecute(thread, runnable);
    }

    @Override
    public final void terminated() {
        super.terminated();
    }
}
