/*
 * Stands in for a MotionPhotoVDIS that arrives later through put, and forwards run and
 * updateOption to it once it is set. Both run overloads wait once, for up to two seconds, on
 * syncer for put. They return a completed future with code -1 if no instance is present
 * afterwards, or -8 if interrupted. close, release, finalize and a RELEASE lifecycle event all
 * close the held instance; with none held, close asks the share manager to drop this surrogate if
 * it is registered as empty.
 */
package com.samsung.android.motionphoto;

import androidx.annotation.NonNull;

import com.samsung.vcore.platform.SLog;
import com.samsung.vcore.sum.core.buffer.MediaBuffer;
import com.samsung.vcore.sum.core.functional.PlaceHolder;
import com.samsung.vcore.sum.core.lifecycle.LifecycleEvent;
import com.samsung.vcore.sum.core.lifecycle.LifecycleOwner;
import com.samsung.vcore.sum.core.message.Response;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class SurrogateMotionPhotoVDIS
        implements MotionPhotoVDIS, PlaceHolder<MotionPhotoVDIS> {

    private static final int REF_WAIT_TIMEOUT_SEC = 2;

    private static final String TAG = SLog.tagOf(SurrogateMotionPhotoVDIS.class);

    private final ReentrantLock lock = new ReentrantLock();

    private final Condition syncer = lock.newCondition();

    /**
     * Null until put, and null again after close or reset.
     */
    private MotionPhotoVDIS motionPhotoVDIS;

    public SurrogateMotionPhotoVDIS() {
    }

    @Override
    public void close() {
        SLog.i(TAG, "close...E");
        lock.lock();
        try {
            // The instance's close runs under the lock, so it cannot overlap a run call on this
            // surrogate.
            if (motionPhotoVDIS != null) {
                SLog.i(TAG, "release motionphoto-vdis");
                motionPhotoVDIS.close();
                // Cleared only after close returns. If close throws, the catch logs it and the
                // instance stays held.
                motionPhotoVDIS = null;
            } else if (MotionPhotoShareManager.getInstance().removeEmptySurrogateVDISIfExist(this)) {
                SLog.i(TAG, "remove dangling empty vdis surrogate for " + this);
            }
        } catch (Exception e) {
            SLog.w(TAG, "fail to close: " + e);
        } finally {
            lock.unlock();
        }
        SLog.i(TAG, "close...X");
    }

    @Override
    public void finalize() throws Throwable {
        try {
            close();
        } finally {
            super.finalize();
        }
    }

    @Override
    public boolean isEmpty() {
        lock.lock();
        try {
            // No wait here: this reports empty right up to put.
            return (motionPhotoVDIS == null);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public boolean isNotEmpty() {
        return !isEmpty();
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source,
                               @NonNull LifecycleEvent event) {
        // Only RELEASE closes the instance; every other event is ignored.
        if (event == LifecycleEvent.RELEASE) {
            close();
        }
    }

    @Override
    public void release() {
        // Has the same effect as close.
        close();
    }

    @Override
    public Future<Response> run(@NonNull MPComposeInfo composeInfo) {
        Future<Response> future;
        SLog.i(TAG, "run...E");
        lock.lock();
        try {
            // A true return from await is enough to enter this branch. The null check inside then
            // gives code -1 for a wakeup with no instance, the same result as a timeout.
            if ((motionPhotoVDIS != null)
                    || syncer.await(REF_WAIT_TIMEOUT_SEC, TimeUnit.SECONDS)) {
                future = (motionPhotoVDIS != null) ? motionPhotoVDIS.run(composeInfo)
                        : CompletableFuture.completedFuture(Response.of(-1));
            } else {
                future = CompletableFuture.completedFuture(Response.of(-1));
            }
        } catch (InterruptedException e) {
            // Interrupted while waiting: returns code -8, and the interrupt is not rethrown.
            future = CompletableFuture.completedFuture(Response.of(-8));
        } finally {
            lock.unlock();
            // Runs in finally after unlocking, so the exit line is logged on every path, including
            // interrupt.
            SLog.i(TAG, "run...X");
        }
        return future;
    }

    @Override
    public Future<Response> run(@NonNull MediaBuffer input,
                                @NonNull MediaBuffer output) {
        Future<Response> future;
        SLog.i(TAG, "run...E");
        lock.lock();
        try {
            if ((motionPhotoVDIS != null)
                    || syncer.await(REF_WAIT_TIMEOUT_SEC, TimeUnit.SECONDS)) {
                // Follows the same waiting rules and result codes as the compose overload.
                future = (motionPhotoVDIS != null) ? motionPhotoVDIS.run(input, output)
                        : CompletableFuture.completedFuture(Response.of(-1));
            } else {
                future = CompletableFuture.completedFuture(Response.of(-1));
            }
        } catch (InterruptedException e) {
            future = CompletableFuture.completedFuture(Response.of(-8));
        } finally {
            lock.unlock();
            SLog.i(TAG, "run...X");
        }
        return future;
    }

    public void updateOption(MPOption option) {
        lock.lock();
        try {
            SLog.d(TAG, "update: motionPhotoVDIS=" + motionPhotoVDIS);
            // Returns early when no instance is held and the wait either timed out or ended with
            // none.
            if ((motionPhotoVDIS == null)
                    && (!syncer.await(REF_WAIT_TIMEOUT_SEC, TimeUnit.SECONDS) || motionPhotoVDIS == null)) {
                SLog.w(TAG, "fail to update option: timeout " + REF_WAIT_TIMEOUT_SEC + "s");
                return;
            }
            ((StapleMotionPhotoVDIS)motionPhotoVDIS).updateOption(option);
        } catch (InterruptedException e) {
            SLog.w(TAG, "fail to update option: timeout " + REF_WAIT_TIMEOUT_SEC + "s");
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void put(@NonNull MotionPhotoVDIS instance) {
        lock.lock();
        try {
            // Replaces any earlier instance without closing it, then wakes every waiter.
            motionPhotoVDIS = instance;
            syncer.signalAll();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public MotionPhotoVDIS reset() {
        MotionPhotoVDIS prev;
        lock.lock();
        try {
            prev = motionPhotoVDIS;
            // Hands the instance back without closing it or signalling waiters. The caller then
            // owns it, and it may be null.
            motionPhotoVDIS = null;
        } finally {
            lock.unlock();
        }
        return prev;
    }
}
