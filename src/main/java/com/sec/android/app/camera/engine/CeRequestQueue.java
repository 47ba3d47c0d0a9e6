/*
 * Keeps a first-in, first-out queue of CeRequest objects and hands them one at a time to the
 * engine's current state handler on its own HandlerThread. addRequest enqueues a request and, when
 * it is the only one queued, posts START_FIRST_REQUEST. The handler thread then passes the head to
 * getCurrentStateHandler().handleRequest without removing it. The head stays queued until
 * completeRequest or removeRequest takes it out, and those calls schedule the next dispatch, so
 * the queue advances only through them. While getLandscapeActive() returns false, dispatch is put
 * off in 200 ms steps, and observers learn of an empty queue on a separate thread.
 */
package com.sec.android.app.camera.engine;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Queue;

public class CeRequestQueue {
    private static final String TAG = "CeRequestQueue";
    /**
     * Delay in milliseconds before dispatch is tried again while getLandscapeActive() returns
     * false; completeRequest and RequestHandler both use it.
     */
    private static final int ORIENTATION_CHANGE_DURATION = 200;
    /**
     * The only message id RequestHandler acts on; pending copies are removed before each dispatch,
     * so several posts collapse into one.
     */
    private static final int START_FIRST_REQUEST = 1;
    /**
     * The head is the request currently being processed.
     */
    private Queue<CeRequest> mRequestQueue = new LinkedList<CeRequest>();
    private CommonEngine mCommonEngine = null;
    /**
     * Reused buffer for dumpQueue, which is synchronized so that concurrent callers cannot
     * interleave their output.
     */
    private StringBuilder mLogBuilder = new StringBuilder();
    private HandlerThread mHandlerThread = null;
    private Handler mRequestQueueHandler;
    /**
     * Counter kept beside the queue and returned by getSize; it changes with each add, remove and
     * clear inside synchronized(mRequestQueue), while the other methods read mRequestQueue.size()
     * directly.
     */
    private int mRequestQueueSize = 0;
    /**
     * Set while quitSafely quits the thread and waits for it to end, so addRequest drops requests
     * during that time.
     */
    private boolean mbIsJoining = false;

    /**
     * onEmptyRequestQueue is called from broadcastThread, not from the caller's thread or the
     * handler thread.
     */
    public static interface EmptyRequestQueueObserver {
        public void onEmptyRequestQueue();
    }

    /**
     * Guarded by its own monitor; the broadcast holds it while calling every observer, so register
     * or unregister calls from other threads wait until the broadcast ends.
     */
    protected List<EmptyRequestQueueObserver> mEmptyRequestQueueObservers = new ArrayList<EmptyRequestQueueObserver>();

    public void registerEmptyRequestQueueObserver(EmptyRequestQueueObserver observer) {
        synchronized (mEmptyRequestQueueObservers) {
            mEmptyRequestQueueObservers.add(observer);
        }
    }

    public void unregisterEmptyRequestQueueObserver(EmptyRequestQueueObserver observer) {
        synchronized (mEmptyRequestQueueObservers) {
            mEmptyRequestQueueObservers.remove(observer);
        }
    }

    /**
     * The thread starts at once, so addRequest accepts requests right after construction.
     */
    public CeRequestQueue(CommonEngine commonEngine) {
        mCommonEngine = commonEngine;
        mHandlerThread = new HandlerThread("CeRequestQueueThread");
        mHandlerThread.start();
        mbIsJoining = false;
        mRequestQueueHandler = new RequestHandler(mHandlerThread.getLooper());
    }

    /**
     * HandlerThread.quitSafely delivers messages that are already due and drops delayed ones. With
     * join, this waits for the thread to end; an InterruptedException is printed and cleanup goes
     * on. The queue contents are kept, but addRequest drops requests until
     * startRequestHandlerThread runs.
     */
    public void quitSafely(boolean join) {
        Log.v(TAG, "quitSafely - start");
        if (mHandlerThread !=  null) {
            // Taking this lock means a synchronized addRequest cannot be halfway through
            // enqueueing when quitting begins.
            synchronized (this) {
                mbIsJoining = true;
                mHandlerThread.quitSafely();
            }
            // The join runs outside the lock because the handler thread may call synchronized
            // methods such as completeRequest while it finishes; holding the lock here could leave
            // both threads waiting.
            if(join) {
                try {
                    mHandlerThread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            synchronized (this) {
                mHandlerThread = null;
                mbIsJoining = false;
            }
            Log.v(TAG, "quitSafely - end");
        }
    }

    /**
     * Does nothing while a thread exists; otherwise it builds a new thread and handler. It posts
     * no message itself.
     */
    public void startRequestHandlerThread() {
        Log.v(TAG, "restartRequestHandler");
        if (mHandlerThread ==  null) {
            mHandlerThread = new HandlerThread("CeRequestQueueThread");
            mHandlerThread.start();
            mbIsJoining = false;
            mRequestQueueHandler = new RequestHandler(mHandlerThread.getLooper());
        }
    }

    /**
     * Returns the head without removing it, or null when the queue is empty.
     */
    public CeRequest firstElement() {
        CeRequest request;
        try {
            request = mRequestQueue.element();
            return request;
        } catch (NoSuchElementException e) {
            return null;
        }
    }

    /**
     * Lists queued request ids in order; ids 3 and 6 give "[3 6 ]".
     */
    public synchronized String dumpQueue() {
        Iterator<CeRequest> iter;

        mLogBuilder.setLength(0);
        mLogBuilder.append('[');
        iter = (Iterator<CeRequest>) mRequestQueue.iterator();
        while (iter.hasNext()) {
            mLogBuilder.append(iter.next().getRequest());
            mLogBuilder.append(' ');
        }
        mLogBuilder.append(']');
        return mLogBuilder.toString();
    }

    /**
     * The request is dropped silently when there is no thread or quitSafely is in progress.
     */
    public synchronized void addRequest(CeRequest request) {
        Log.v(TAG, "addRequest");
        if (mHandlerThread ==  null || mbIsJoining == true) {
            return;
        }

        synchronized (mRequestQueue) {
            mRequestQueue.add(request);
            mRequestQueueSize++;
        }
        Log.d(TAG, dumpQueue());
        // Dispatch is posted only when this request is the only one, because otherwise a head is
        // already in progress and its completion schedules the next. For example, adding 3 to an
        // empty queue posts the message, and then adding 6 does not.
        if (mRequestQueue.size() == 1) {
            Log.v(TAG, "sending START_FIRST_REQUEST");
            try {
                mRequestQueueHandler.sendEmptyMessage(START_FIRST_REQUEST);
            } catch (IllegalStateException e) {
                // Ignore Exception
            }
        }
    }

    /**
     * Runs on the handler thread and is not synchronized. On an empty queue the
     * NoSuchElementException is swallowed and nothing happens, and nothing happens either without
     * a current state handler. A StackOverflowError is also swallowed.
     */
    private void startFirstRequest() {
        Log.v(TAG, "startFirstRequest");
        mRequestQueueHandler.removeMessages(START_FIRST_REQUEST);
        try {
            if (mCommonEngine.getCurrentStateHandler() != null)
                mCommonEngine.getCurrentStateHandler().handleRequest((CeRequest) mRequestQueue.element());
        } catch (NoSuchElementException e) {
        } catch (StackOverflowError soe) {
        }
    }

    /**
     * Clears mReserved on the head and removes it; on an empty queue it only logs and schedules.
     */
    public synchronized void completeRequest() {
        Log.v(TAG, "completeRequest");
        Iterator<CeRequest> iterator = mRequestQueue.iterator();

        try {
            if (iterator.hasNext()) {
                iterator.next().mReserved = false;
                synchronized (mRequestQueue) {
                    mRequestQueue.remove();
                    mRequestQueueSize--;
                }
            }
        } catch (NoSuchElementException e) {
        }

        Log.d(TAG, dumpQueue());

        // In this branch observers are not notified, and the delayed message is posted even when
        // the queue is empty.
        if (mCommonEngine.getLandscapeActive() == false) {
            mRequestQueueHandler.sendEmptyMessageDelayed(START_FIRST_REQUEST, ORIENTATION_CHANGE_DURATION);
        } else {
            if (mRequestQueue.size() == 0) {
                // Observers run on a new thread, so they never run under this object's lock and
                // may call back into the queue.
                Thread broadcastThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (mEmptyRequestQueueObservers) {
                            Iterator<EmptyRequestQueueObserver> emptyRequestQueueIter = mEmptyRequestQueueObservers.iterator();
                            while (emptyRequestQueueIter.hasNext()) {
                                emptyRequestQueueIter.next().onEmptyRequestQueue();
                            }
                        }
                    }
                });
                broadcastThread.setName("broadcastThread");
                broadcastThread.start();
            }
            if (mRequestQueue.size() > 0) {
                Message msg = Message.obtain();
                msg.what = START_FIRST_REQUEST;
                // Posting at the front makes the next request run ahead of other messages already
                // waiting on the handler thread.
                mRequestQueueHandler.sendMessageAtFrontOfQueue(msg);
            }
        }
    }

    /**
     * Checks every queued request, head included; a queue [0 13] searched for 13 gives true.
     */
    public synchronized boolean searchRequest(int requestId) {
        Iterator<CeRequest> iter = mRequestQueue.iterator();

        if (mRequestQueue.size() >= 1) {
            do {
                if (!iter.hasNext())
                    return false;
            } while ((iter.next()).getRequest() != requestId);

            return true;
        } else {
            return false;
        }
    }

    /**
     * True only when the id occurs at least twice. For [7 3 7] with 7, the first 7 makes the count
     * 1, the 3 fails the first test so the count is not incremented, and the second 7 makes it 2,
     * which ends the loop with true. For [7 3] the result is false.
     */
    public synchronized boolean searchDuplicateRequest(int requestId) {
        Iterator<CeRequest> iter = mRequestQueue.iterator();
        int mCount = 0;

        if (mRequestQueue.size() > 1) {
            do {
                if (!iter.hasNext()) {
                    return false;
                }
            } while (((iter.next()).getRequest() != requestId)
                    || (++mCount) < 2);

            return true;
        }
        return false;
    }

    /**
     * True only when both the head and the second request have the id, so [8 8 3] with 8 gives
     * true and [8 3] gives false. A head that does not match is also logged as an error.
     */
    public synchronized boolean isSameAsNextRequest(int requestId) {
        Iterator<CeRequest> iter = mRequestQueue.iterator();
        boolean same;

        if (mRequestQueue.size() <= 1) {
            same = false;
        } else {
            CeRequest firstItem = (CeRequest) iter.next();
            if (firstItem.getRequest() != requestId) {
                Log.e(TAG, "First request is not same as requestId");
                same = false;
            } else {
                CeRequest nextItem = (CeRequest) iter.next();
                same = nextItem.getRequest() == requestId;
            }
        }
        return same;
    }

    /**
     * Pending handler messages are left alone; a START_FIRST_REQUEST that arrives afterwards finds
     * the queue empty and does nothing.
     */
    public synchronized void clear() {
        Iterator<CeRequest> iter = (Iterator<CeRequest>) mRequestQueue.iterator();
        CeRequest request;

        while (iter.hasNext()) {
            request = (CeRequest) iter.next();
            request.mReserved = false;
        }
        synchronized (mRequestQueue) {
            mRequestQueue.clear();
            mRequestQueueSize = 0;
        }
    }

    /**
     * Also removes the head when it matches.
     */
    public void removeRequest(int request) {
        removeRequest(request, true);
    }

    /**
     * Matches are gathered first and removed afterwards, so the queue is not changed while it is
     * being iterated. For example, [5 5 2 5] with removeRequest(5, false) becomes [5 2]; with true
     * it becomes [2], and dispatch is posted for the new head.
     */
    public synchronized void removeRequest(int request, boolean deleteFirst) {
        Log.v(TAG, "removeRequest - deleteFirst:" + request + " deleteFirst:" + deleteFirst);

        if (mRequestQueue.size() < 1) {
            Log.e(TAG, "removeRequest queue empty");
            return;
        }

        Iterator<CeRequest> iter;
        boolean firstItemRemoved = false;
        List<CeRequest> itemsToRemove = new ArrayList<CeRequest>();
        try {
            iter = (Iterator<CeRequest>) mRequestQueue.iterator();
            if (iter.hasNext()) {
                CeRequest firstItem = (CeRequest) iter.next();
                // For first request.
                if (deleteFirst && (firstItem.getRequest() == request)) {
                    firstItem.mReserved = false;
                    itemsToRemove.add(firstItem);
                    firstItemRemoved = true;
                }
            }

            // For search queue from second request.
            while (iter.hasNext()) {
                CeRequest item = (CeRequest) iter.next();
                // Requests with id 0 after the head are never removed here.
                if (item.getRequest() != 0 && (item.getRequest() == request)) {
                    item.mReserved = false;
                    itemsToRemove.add(item);
                }
            }
            iter = (Iterator<CeRequest>) itemsToRemove.iterator();
            while (iter.hasNext()) {
                synchronized (mRequestQueue) {
                    CeRequest item = iter.next();
                    // Matches by identity, so only this exact object is removed and not other
                    // requests with the same id.
                    mRequestQueue.removeIf(queued -> queued == item);
                    mRequestQueueSize--;
                }
            }

        } catch (NoSuchElementException e) {
        }

        // A new dispatch is needed only when the head was taken out, because a request in progress
        // still holds the head otherwise.
        if (firstItemRemoved == true)
            mRequestQueueHandler.sendEmptyMessage(START_FIRST_REQUEST);
    }

    /**
     * False on an empty queue; not synchronized.
     */
    public boolean isFirstRequest(int requestId) {
        try {
            CeRequest firstItem = mRequestQueue.element();
            return firstItem.getRequest() == requestId;
        } catch (NoSuchElementException e) {
            return false;
        }
    }

    /**
     * Returns the separate counter, not mRequestQueue.size().
     */
    public int getSize() {
        return mRequestQueueSize;
    }

    /**
     * Runs on the queue's HandlerThread. While getLandscapeActive() is false it keeps re-posting
     * itself every 200 ms, and once it turns true it dispatches the head. For example, if it is
     * false for 500 ms, checks happen at 0, 200 and 400 ms and dispatch happens at 600 ms.
     */
    @SuppressLint("HandlerLeak")
    private class RequestHandler extends Handler {
        RequestHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == START_FIRST_REQUEST) {
                removeMessages(START_FIRST_REQUEST);
                if (mCommonEngine.getLandscapeActive() == false) {
                    mRequestQueueHandler.sendEmptyMessageDelayed(START_FIRST_REQUEST, ORIENTATION_CHANGE_DURATION);
                } else {
                    startFirstRequest();
                }
            }
        }
    }
}
