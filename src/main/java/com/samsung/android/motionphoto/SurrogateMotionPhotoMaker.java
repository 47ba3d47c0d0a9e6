/*
 * Stands in for a MotionPhotoMaker that arrives later through put, and forwards the maker calls to
 * it once it is set. Each forwarded call takes the lock and, if no delegate is present, waits once
 * for up to two seconds on syncer, which put signals; await releases the lock so put can run. If
 * the wait ends with no delegate, future-returning calls complete with Response code -1 (or -8
 * when interrupted), getParameter returns null and the void calls throw IllegalStateException.
 * close releases the delegate and sends RELEASE to registered observers, while reset hands the
 * delegate back without closing it.
 */
package com.samsung.android.motionphoto;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.vcore.platform.SLog;
import com.samsung.vcore.sum.core.Def;
import com.samsung.vcore.sum.core.functional.PlaceHolder;
import com.samsung.vcore.sum.core.lifecycle.LifecycleEvent;
import com.samsung.vcore.sum.core.lifecycle.LifecycleObserver;
import com.samsung.vcore.sum.core.message.Response;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.BiConsumer;

class SurrogateMotionPhotoMaker
        implements MotionPhotoMaker, PlaceHolder<MotionPhotoMaker> {

    /**
     * Each call waits at most this many seconds, because there is a single await and not a retry
     * loop.
     */
    private static final int REF_WAIT_TIMEOUT_SEC = 2;

    private static final String TAG = Def.tagOf(SurrogateMotionPhotoMaker.class);

    /**
     * Guards motionPhotoMaker and is held during each forwarded delegate call, so a slow delegate
     * call blocks other callers and put until it returns.
     */
    private final ReentrantLock lock = new ReentrantLock();

    /**
     * Signalled by put. Waiters check the field again afterwards, because await can also return
     * true on a spurious wakeup.
     */
    private final Condition syncer = lock.newCondition();

    /**
     * Observers that receive RELEASE when close releases a delegate. Because this is a HashSet,
     * adding the same observer twice keeps a single entry.
     */
    private final Set<LifecycleObserver> lifecycleObservers = new HashSet<>();

    /**
     * Null until put, and null again after close or reset.
     */
    private MotionPhotoMaker motionPhotoMaker;

    public SurrogateMotionPhotoMaker() {
    }

    private void notifyObserver(@NonNull LifecycleObserver observer) {
        // Reports this surrogate, not the delegate, as the source of the event.
        observer.onStateChanged(this, LifecycleEvent.RELEASE);
    }

    @Override
    public void addObserver(@NonNull LifecycleObserver observer) {
        lifecycleObservers.add(observer);
    }

    @Override
    public Future<Response> cancelVideo(long timestampUs) {
        Future<Response> future;
        lock.lock();
        try {
            SLog.d(TAG, "cancelVideo: motionPhotoMaker=" + motionPhotoMaker);
            // Short-circuit: if a delegate is present, no wait happens. Otherwise await returns
            // false on timeout; after a true return the field is checked again, because a wakeup
            // does not prove a delegate exists.
            if ((motionPhotoMaker != null)
                    || (syncer.await(REF_WAIT_TIMEOUT_SEC, TimeUnit.SECONDS) && motionPhotoMaker != null)) {
                future = motionPhotoMaker.cancelVideo(timestampUs);
            } else {
                // Timed out, or woke with no delegate: returns an already completed future with
                // code -1 instead of throwing.
                future = CompletableFuture.completedFuture(Response.of(-1));
            }
        } catch (InterruptedException e) {
            // Interrupted while waiting: returns a completed future with code -8, and the
            // interrupt is not rethrown.
            future = CompletableFuture.completedFuture(Response.of(-8));
        } finally {
            lock.unlock();
        }

        return future;
    }

    @Override
    public void close() {
        lock.lock();
        try {
            SLog.d(TAG, "close: motionPhotoMaker=" + motionPhotoMaker);
            // With a delegate: close it, notify the observers, then drop it. If the delegate's
            // close throws, the catch logs it and the observers are not told.
            if (motionPhotoMaker != null) {
                motionPhotoMaker.close();

                // Observers are kept after notification, so a later put followed by close notifies
                // them again.
                lifecycleObservers.forEach(this::notifyObserver);

                motionPhotoMaker = null;
            } else if (MotionPhotoShareManager.getInstance().removeEmptySurrogateMakerIfExist(this)) {
                SLog.i(TAG, "remove dangling empty maker surrogate for " + this);
            }
        } catch (Exception e) {
            SLog.w(TAG, "fail to close: " + e);
        } finally {
            // A delegate is still present here only when its close threw. It is dropped anyway if
            // it is a StapleMotionPhotoMaker that reports itself released, so later calls see an
            // empty surrogate.
            if (motionPhotoMaker != null
                    && motionPhotoMaker instanceof StapleMotionPhotoMaker
                    && ((StapleMotionPhotoMaker) motionPhotoMaker).isReleased()) {
                motionPhotoMaker = null;
            }
            lock.unlock();
        }
    }

    @Override
    public Future<Response> composeImage(@NonNull MPComposeInfo composeInfo) {
        Future<Response> future;
        lock.lock();
        try {
            SLog.d(TAG, "composeImage: motionPhotoMaker=" + motionPhotoMaker);
            if ((motionPhotoMaker != null)
                    || (syncer.await(REF_WAIT_TIMEOUT_SEC, TimeUnit.SECONDS) && motionPhotoMaker != null)) {
                future = motionPhotoMaker.composeImage(composeInfo);
            } else {
                future = CompletableFuture.completedFuture(Response.of(-1));
            }
        } catch (InterruptedException e) {
            future = CompletableFuture.completedFuture(Response.of(-8));
        } finally {
            lock.unlock();
        }

        return future;
    }

    @Override
    public void finalize() throws Throwable {
        try {
            // close runs first so the observers still get RELEASE, and only then is the set
            // emptied.
            close();
            lifecycleObservers.clear();
        } finally {
            super.finalize();
        }
    }

    @Override
    public <R> R getParameter(@NonNull String name) {
        lock.lock();
        try {
            SLog.d(TAG, "getParameter: motionPhotoMaker=" + motionPhotoMaker);
            // Uses the same wait as the other calls, but both failure and interrupt give null, so
            // a null result cannot tell a missing maker apart from a parameter whose value is
            // null.
            return ((motionPhotoMaker != null) || (syncer.await(REF_WAIT_TIMEOUT_SEC, TimeUnit.SECONDS) && motionPhotoMaker != null))
                    ? motionPhotoMaker.<R>getParameter(name)
                    : null;
        } catch (InterruptedException e) {
            return null;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public boolean isEmpty() {
        lock.lock();
        try {
            // No wait here: this is true right up to put, and again after close or reset.
            return (motionPhotoMaker == null);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void setBufferChannel(@NonNull MPBufferChannel channel) {
        lock.lock();
        try {
            SLog.d(TAG, "setBufferChannel: motionPhotoMaker=" + motionPhotoMaker);
            if ((motionPhotoMaker != null)
                    || (syncer.await(REF_WAIT_TIMEOUT_SEC, TimeUnit.SECONDS) && motionPhotoMaker != null)) {
                motionPhotoMaker.setBufferChannel(channel);
            } else {
                // The void methods cannot return a failure code, so they throw instead; the
                // message gives the wait in seconds.
                throw new IllegalStateException("timeout for " + REF_WAIT_TIMEOUT_SEC + " to wait instance");
            }
        } catch (InterruptedException e) {
            // The interrupt is wrapped in an unchecked exception rather than rethrown as
            // InterruptedException.
            throw new IllegalStateException(e);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void setIsAutoTrimMode(boolean autoTrimMode) {
        lock.lock();
        try {
            SLog.d(TAG, "setIsAutoTrimMode: motionPhotoMaker=" + motionPhotoMaker + ", isAutoTrimMode=" + autoTrimMode);
            if ((motionPhotoMaker != null)
                    || (syncer.await(REF_WAIT_TIMEOUT_SEC, TimeUnit.SECONDS) && motionPhotoMaker != null)) {
                motionPhotoMaker.setIsAutoTrimMode(autoTrimMode);
            } else {
                throw new IllegalStateException("timeout for " + REF_WAIT_TIMEOUT_SEC + " to wait instance");
            }
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void setOnCaptureDoneListener(@Nullable BiConsumer<Boolean, List<CaptureEvent>> callback) {
        lock.lock();
        try {
            SLog.d(TAG, "setOnCaptureDoneListener: motionPhotoMaker=" + motionPhotoMaker);
            if ((motionPhotoMaker != null)
                    || (syncer.await(REF_WAIT_TIMEOUT_SEC, TimeUnit.SECONDS) && motionPhotoMaker != null)) {
                motionPhotoMaker.setOnCaptureDoneListener(callback);
            } else {
                throw new IllegalStateException("timeout for " + REF_WAIT_TIMEOUT_SEC + " to wait instance");
            }
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void start(@NonNull MPOption option,
                      @Nullable Runnable startRepeatingListener) {
        lock.lock();
        try {
            SLog.d(TAG, "start: motionPhotoMaker=" + motionPhotoMaker);
            if ((motionPhotoMaker != null)
                    || (syncer.await(REF_WAIT_TIMEOUT_SEC, TimeUnit.SECONDS) && motionPhotoMaker != null)) {
                // The delegate runs while the lock is held, so start cannot overlap another
                // forwarded call on this surrogate.
                motionPhotoMaker.start(option, startRepeatingListener);
            } else {
                throw new IllegalStateException("timeout for " + REF_WAIT_TIMEOUT_SEC + " to wait instance");
            }
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void stop(@Nullable Runnable stopRepeatingListener) {
        lock.lock();
        try {
            SLog.d(TAG, "stop: motionPhotoMaker=" + motionPhotoMaker);
            if ((motionPhotoMaker != null)
                    || (syncer.await(REF_WAIT_TIMEOUT_SEC, TimeUnit.SECONDS) && motionPhotoMaker != null)) {
                motionPhotoMaker.stop(stopRepeatingListener);
            } else {
                throw new IllegalStateException("timeout for " + REF_WAIT_TIMEOUT_SEC + " to wait instance");
            }
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public Future<Response> storeVideo(@NonNull MPStoreInfo storeInfo) {
        Future<Response> future;
        lock.lock();
        try {
            SLog.d(TAG, "storeVideo: motionPhotoMaker=" + motionPhotoMaker);
            if ((motionPhotoMaker != null)
                    || (syncer.await(REF_WAIT_TIMEOUT_SEC, TimeUnit.SECONDS) && motionPhotoMaker != null)) {
                future = motionPhotoMaker.storeVideo(storeInfo);
            } else {
                future = CompletableFuture.completedFuture(Response.of(-1));
            }
        } catch (InterruptedException e) {
            future = CompletableFuture.completedFuture(Response.of(-8));
        } finally {
            lock.unlock();
        }

        return future;
    }

    public void updateOption(@NonNull MPOption option) {
        lock.lock();
        try {
            SLog.d(TAG, "update: motionPhotoMaker=" + motionPhotoMaker);
            // This is the inverted form of the usual test: it returns early only when there is no
            // delegate and the wait either timed out or ended with none.
            if ((motionPhotoMaker == null)
                    && (!syncer.await(REF_WAIT_TIMEOUT_SEC, TimeUnit.SECONDS) || motionPhotoMaker == null)) {
                SLog.w(TAG, "fail to update option: timeout " + REF_WAIT_TIMEOUT_SEC + "s");
                return;
            }
            ((StapleMotionPhotoMaker)motionPhotoMaker).updateOption(option);
        } catch (InterruptedException e) {
            // An interrupt is logged with the same timeout message and then swallowed.
            SLog.w(TAG, "fail to update option: timeout " + REF_WAIT_TIMEOUT_SEC + "s");
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void put(@NonNull MotionPhotoMaker maker) {
        lock.lock();
        try {
            // Replaces any earlier delegate without closing it.
            motionPhotoMaker = maker;
            // Wakes every caller blocked in await; each one still has to reacquire the lock before
            // it reads the field.
            syncer.signalAll();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public MotionPhotoMaker reset() {
        MotionPhotoMaker prev;
        lock.lock();
        try {
            prev = motionPhotoMaker;
            // Clears the field without closing the delegate, notifying observers or signalling
            // waiters. The caller owns the returned maker, which may be null.
            motionPhotoMaker = null;
        } finally {
            lock.unlock();
        }

        return prev;
    }
}
