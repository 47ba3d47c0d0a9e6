/*
 * Lets a client store motion-photo data through a remote composer that it finds by a string tag or
 * an integer token. The composer is looked up in the process-wide Manager, which holds composers
 * only by weak reference. A holder binds lazily: store and prepareStore take the holder's lock
 * and, if nothing is bound, call waitAndBind, which can block in Manager.getComposer until
 * register opens composerReady or the wait times out. When binding fails or the manager is flagged
 * as in error, cancel info goes to the manager's info listener at once. After a delay on a shared
 * handler thread, it goes to the holder's info listener as type 10011.
 */
package com.samsung.android.apex.motionphoto.composer;

import android.location.Location;
import android.os.Bundle;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.util.Pair;
import android.util.SparseArray;

import com.samsung.android.motionphoto.core.MPClientEventHandler;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Optional;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Consumer;

public class SemMotionPhotoComposerHolder implements SemMotionPhotoComposer.OnInfoListener,
                                                     SemMotionPhotoComposer.OnErrorListener
{
    /**
     * Registry shared by every holder through sManager. tags maps a tag to its latest token, and
     * composers maps a token to a weak reference, so registration never keeps a composer alive.
     * Only the cancel-thread methods are synchronized.
     */
    public static class Manager {
        HashMap<String, Integer> tags = new HashMap<>();
        SparseArray<WeakReference<RemoteComposer>> composers = new SparseArray<>();
        ConditionVariable composerReady = new ConditionVariable();
        private static final int WAIT_TIMEOUT_MS = 2000;
        private HandlerThread cancelThread;
        private Handler cancelHandler;
        private Consumer<Object> cancelListener;
        /**
         * Set by cancelByError and unregisterByError and cleared by the next register, so one new
         * registration ends the error state for every holder.
         */
        private final AtomicBoolean error = new AtomicBoolean(false);
        /**
         * Assigned only on the error paths, so until one of them runs, notifyInfo does nothing.
         */
        private MPClientEventHandler.OnInfoListener onInfoListener;

        public Manager() {
        }

        /**
         * Resolves the tag to a token and then to the live composer. It can still return null when
         * the tag is known but its composer has been collected.
         */
        public RemoteComposer getComposer(String tag) throws TimeoutException {
            Log.d(TAG, String.format("# of composers=%d, key exist=%b",
                    composers.size(), tags.containsKey(tag)));
            // The loop ends as soon as the tag is known. Each pass waits up to WAIT_TIMEOUT_MS
            // (2000 ms), and a wait that runs out throws TimeoutException. register opens
            // composerReady; each pass closes it before waiting, as does unregistering the last
            // composer.
            while (!tags.containsKey(tag)) {
                Log.w(TAG, String.format("no available composer, wait for %d ms...", WAIT_TIMEOUT_MS));
                composerReady.close();
                // Re-checking the tag after close covers a register that ran between the loop test
                // and close; without it that composer's open signal would be lost and the call
                // would time out.
                if (!tags.containsKey(tag) && !composerReady.block(WAIT_TIMEOUT_MS)) {
                    throw new TimeoutException("time out, fail to get composer");
                }
            }

            Log.d(TAG, "get composer of "+tag);
            int token = tags.get(tag);
            return getComposer(token);
        }

        /**
         * Returns null both for an unknown token and for a collected referent.
         */
        public RemoteComposer getComposer(int token) {
            WeakReference<RemoteComposer> composerRef = composers.get(token);
            return composerRef != null? composerRef.get(): null;
        }

        /**
         * True only when the tag maps to a token whose weak reference still has a live composer; a
         * stale tag gives false.
         */
        public boolean hasComposer(String tag) {
            return Optional.ofNullable(tags.get(tag))
                    .flatMap(key -> Optional.ofNullable(composers.get(key)))
                    .map(ref -> ref.get())
                    .map(c -> true)
                    .orElse(false);
        }

        public void setOnCancelListener(Consumer<Object> ccl) {
            cancelListener = ccl;
        }

        /**
         * Idempotent: the thread and handler are each created once. A failure is only logged and
         * can leave cancelHandler null, in which case notifyCancel skips the delayed callback.
         */
        public synchronized void prepareCancelThread() {
            try {
                if (cancelThread == null) {
                    cancelThread = new HandlerThread("motionphoto-composer-holder-cancel-thread");
                    cancelThread.start();
                }

                if (cancelHandler == null) {
                    cancelHandler = new Handler(cancelThread.getLooper());
                }
            } catch (Exception e) {
                Log.w(TAG, "fail to prepare cancel-thread: "+e.getMessage());
            }
        }

        /**
         * Removing callbacks first drops any delayed cancel deliveries still pending. The finally
         * block nulls both fields so the next notifyCancel builds a fresh thread.
         */
        public synchronized void releaseCancelThread() {
            try {
                if (cancelHandler != null) {
                    cancelHandler.removeCallbacksAndMessages(null);
                }

                if (cancelThread != null) {
                    cancelThread.quit();
                }
            } catch (Exception e) {
                Log.w(TAG, "fail to quit cancel-thread: "+e.getMessage());
            } finally {
                cancelThread = null;
                cancelHandler = null;
            }
        }

        /**
         * Sends info group 3001, event 10019, with cancel as ext synchronously to the info
         * listener. It then posts the data to the cancel listener after delayMillis, for example
         * 500 ms from store and 0 ms from the error paths.
         */
        public void notifyCancel(int cancel, Bundle data, long delayMillis) {
            try {
                if (cancelThread == null) {
                    prepareCancelThread();
                }

                getManager().notifyInfo(3001,
                        10019,
                        cancel,
                        data);

                if (cancelHandler != null) {
                    cancelHandler.postDelayed(() -> {
                        if (cancelListener != null) {
                            cancelListener.accept(data);
                        }
                    }, delayMillis);
                }
            } catch (Exception e) {
                Log.w(TAG, "fail to notify cancel: "+e.getMessage());
            }
        }

        /**
         * Only flags the error and keeps the listener; id is not used.
         */
        public void cancelByError(int id, MPClientEventHandler.OnInfoListener oil) {
            error.set(true);
            onInfoListener = oil;
        }

        public void unregisterByError(int token, MPClientEventHandler.OnInfoListener oil) {
            error.set(true);
            onInfoListener = oil;

            if (composers.contains(token) && composers.get(token) != null) {
                RemoteComposer composer = composers.get(token).get();
                if (composer != null) {
                    Pair<Long, Long> range = composer.getCaptureIdRange();
                    long from = range.first;
                    long to = range.second;
                    Log.i(TAG, "cancel by error: id from " + from + " to " + to);

                    // The group notice goes out only when the range spans at least three ids, for
                    // example from 4 to 6, but not from 4 to 5.
                    if (to - from > 1L) {
                        getManager().notifyInfo(3001,
                                10019,
                                0,
                                null);
                    }
                    // cancel every id in the range
                    if (from < 0) from = 0;
                    // A range of (-1, 2) becomes ids 0, 1 and 2, each cancelled separately with
                    // ext 1 and no delay. When to is less than from, nothing is cancelled.
                    for (long id = from; id <= to; ++id) {
                        Bundle data = new Bundle();
                        data.putLong("id", id);
                        notifyCancel(1, data, 0L);
                    }
                }
            }

            // Runs whether or not the token was registered.
            unregister(token);
        }

        /**
         * Catching Throwable keeps a failing listener from breaking the store or cancel path that
         * called it.
         */
        public void notifyInfo(int group, int event, int ext, Object data) {
            try {
                if (onInfoListener != null) {
                    onInfoListener.onInfo(group, event, ext, data);
                }
            } catch (Throwable th) {
                Log.w(TAG, "fail to notify event: "+th.getMessage());
            }
        }

        public boolean isError() {
            return error.get();
        }

        /**
         * A null tag registers the composer by token only, so only token lookups can reach it.
         */
        public void register(int token, String tag, RemoteComposer composer) {
            Log.d(TAG, String.format("register with key=%d, tag=%s", token, tag != null? tag: "n/a"));

            if (tag != null) {
                if (tags.containsKey(tag)) {
                    // send info "token changed"
                    int prevToken = tags.get(tag);
                    RemoteComposer prevComposer = Optional.ofNullable(composers.get(prevToken))
                            .map(Reference::get)
                            .orElse(null);

                    if (prevComposer != null) {
                        Log.d(TAG, "prev token="+prevToken+", new token="+prevComposer.getToken());
                        // The previous composer is told the new token through event 10018 before
                        // the tag is pointed at the new token.
                        prevComposer.onEvent(3001, 10018, token, null);
                    }
                }
                tags.put(tag, token);
            }
            WeakReference<RemoteComposer> ref = new WeakReference<>(composer);
            // SparseArray.append also replaces the value when the token already has an entry.
            composers.append(token, ref);

            error.set(false);

            // Wakes any thread blocked in getComposer(String).
            composerReady.open();
        }

        /**
         * The tag is removed only if its composer is still reachable. If it was collected, the tag
         * keeps its old token, so hasComposer gives false while getComposer(tag) returns null
         * without waiting.
         */
        public void unregister(int token) {
            WeakReference<RemoteComposer> ref = composers.get(token);
            if (ref != null) {
                RemoteComposer composer = ref.get();
                if (composer != null && composer.mReferenceTag != null) {
                    tags.remove(composer.mReferenceTag);
                }
            }

            composers.remove(token);

            if (composers.size() == 0) {
                Log.d(TAG, "all composer released!!!");
                // Closing here makes later tag lookups wait again instead of passing a stale open
                // signal.
                composerReady.close();
            }
        }

        @Override
        public void finalize() throws Throwable {
            try {
                tags.clear();
                composers.clear();
            } finally {
                super.finalize();
            }
        }
    }

    private static final String TAG = SemMotionPhotoComposerHolder.class.getSimpleName();
    /**
     * Serializes store, prepareStore and release on this holder, so a rebind cannot race a
     * release.
     */
    private final ReentrantLock mLock = new ReentrantLock();
    /**
     * Holds either the String tag or the Integer token, and waitAndBind picks the lookup by its
     * type.
     */
    private Object mCookie;
    private RemoteComposer mComposer;
    private SemMotionPhotoComposer.OnInfoListener mOnInfoListener;
    private SemMotionPhotoComposer.OnErrorListener mOnErrorListener;
    private static final Manager sManager = new Manager();

    @Deprecated
    public long prepareStore(int motion, long timeStamp) {
        Log.d(TAG, String.format("prepareStore: rot=%d, ts=%d", motion, timeStamp)+"["+mComposer+"]");
        long ret = -1;
        mLock.lock();
        try {
            // The error flag is checked before any bind, so this path never waits in error state.
            // On failure it reports 3001/10019 with ext 0 and returns -1, as it does when store
            // throws.
            if (getManager().isError() || (mComposer == null && !waitAndBind())) {
                Log.w(TAG, "composer in error state");
                getManager().notifyInfo(3001,
                        10019,
                        0,
                        null);
                return ret;
            }

            ret = mComposer.store(motion, timeStamp);
        } catch (Exception e) {
            Log.w(TAG, "fail to get composer: "+ e.getMessage());
            e.printStackTrace();
        } finally {
            mLock.unlock();
        }
        return ret;
    }

    public long prepareStore(int motion, long timeStamp, Location location) {
        Log.d(TAG, String.format("prepareStore: rot=%d, ts=%d ", motion, timeStamp)+"[composer: "+mComposer+"]");
        long ret = -1;
        mLock.lock();
        try {
            // Unlike the older overload, binding is tried first, so a call can wait for a composer
            // even when the error flag is already set.
            if ((mComposer == null && !waitAndBind()) || getManager().isError()) {
                Log.e(TAG, "composer in error state");
                Bundle data = new Bundle();
                // Id -1 marks that no capture id exists. The cancel carries ext 0 and no delay.
                data.putLong("id", -1); // invalid id
                getManager().notifyCancel(0, data, 0L);
                return ret;
            }

            ret = mComposer.store(motion, timeStamp, location);
        } catch (Exception e) {
            Log.w(TAG, "fail to get composer: "+ e.getMessage());
        } finally {
            mLock.unlock();
        }
        return ret;
    }

    /**
     * The manager holds a single cancel listener, so each new holder replaces it and only the
     * newest holder's info listener gets type 10011 cancels.
     */
    public SemMotionPhotoComposerHolder() {
        getManager().setOnCancelListener(obj -> {
            if (mOnInfoListener != null) {
                mOnInfoListener.onInfo(10011,
                        0,
                        0,
                        obj);
            }
        });
    }

    /**
     * Binds at once only if a live composer is already registered for the tag. Otherwise the
     * holder is returned unbound and binds later through waitAndBind, since mCookie is set first.
     */
    public static SemMotionPhotoComposerHolder bindComposerWithTag(String key) {
        SemMotionPhotoComposerHolder holder = new SemMotionPhotoComposerHolder();
        holder.mCookie = key;
        if (getManager().hasComposer(key)) {
            try {
                holder.mComposer = getManager().getComposer(key);
                if (holder.mComposer != null) {
                    holder.mComposer.bindHolder(holder);
                }
            } catch (Exception e) {
                Log.w(TAG, "fail to get composer: "+e.getMessage());
            }
        }
        return holder;
    }

    /**
     * No waiting happens here, and mComposer stays null when the token is unknown or its composer
     * was collected.
     */
    public static SemMotionPhotoComposerHolder bindComposerWithToken(int token) {
        SemMotionPhotoComposerHolder holder = new SemMotionPhotoComposerHolder();
        holder.mComposer = getManager().getComposer(token);
        holder.mCookie = token;
        if (holder.mComposer != null) {
            holder.mComposer.bindHolder(holder);
        }
        return holder;
    }

    public static Manager getManager() {
        return sManager;
    }

    /**
     * The tag path may block in getComposer(String); the token path never waits. Any exception,
     * including TimeoutException or a null cookie failing as an Integer, yields false.
     */
    private boolean waitAndBind() {
        try {
            if (mCookie instanceof String) {
                mComposer = getManager().getComposer((String)mCookie);
            } else {
                mComposer = getManager().getComposer(((Integer)mCookie).intValue());
            }
            if (mComposer != null) {
                mComposer.bindHolder(this);
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void finalize () throws Throwable {
        try {
            release();
        } finally {
            super.finalize();
        }
    }

    @Override
    public void onError(int type, int event, int extra, Object obj) {
        if (mOnErrorListener != null) {
            mOnErrorListener.onError(type, event, extra, obj);
        }
    }

    @Override
    public void onInfo(int type, int event, int extra, Object obj) {
        Log.d(TAG, String.format("onInfo: %d %d %d", type, event, extra));
        // Type 10018 drops this holder's composer and is not forwarded. The next store binds again
        // through mCookie.
        if (type == 10018) {
            // token changed
            release();
        } else {
            if (mOnInfoListener != null) {
                mOnInfoListener.onInfo(type, event, extra, obj);
            }
        }
    }

    /**
     * Unbinding comes before release so the composer stops calling back into this holder.
     * Releasing the cancel thread is manager-wide and runs even with nothing bound, dropping other
     * holders' pending delayed cancels.
     */
    public  void release() {
        mLock.lock();
        try {
            if (mComposer != null) {
                mComposer.unbindHolder(this);
                mComposer.release();
                mComposer = null;

                Log.d(TAG, "composer released");
            }
            getManager().releaseCancelThread();
        } finally {
            mLock.unlock();
        }
    }

    public void setOnErrorListener(SemMotionPhotoComposer.OnErrorListener oel) {
        mOnErrorListener = oel;
    }

    public void setOnInforListener(SemMotionPhotoComposer.OnInfoListener oil) {
        mOnInfoListener = oil;
    }

    /**
     * Both failure paths cancel with ext 1 and a 500 ms delay before the holder's listener sees
     * type 10011, and the caller gets no return value.
     */
    public void store(Bundle data) {
        Log.d(TAG, "store["+mComposer+"]: data="+data);

        mLock.lock();
        try {
            if ((mComposer == null && !waitAndBind()) || getManager().isError()) {
                Log.w(TAG, "composer in error state");
                getManager().notifyCancel(1,
                        data,
                        500L);
                return;
            }

            mComposer.setStoreData(data);
        } catch (Exception e) {
            Log.w(TAG, "fail to store: "+e.getMessage());
            getManager().notifyCancel(1,
                    data,
                    500L);
        } finally {
            mLock.unlock();
        }
    }
}
