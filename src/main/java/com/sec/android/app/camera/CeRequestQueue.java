/*
 * Serializes camera engine requests in a FIFO. Callers add CeRequest objects, the head is handed
 * to the engine's current state handler, and it stays at the head until completeRequest removes it
 * and schedules the next one. Dispatch normally runs through MainHandler messages carrying
 * START_FIRST_REQUEST, which are deferred in 200 ms steps while getLandscapeActive() is false.
 * Requests 0 and 6 added to an empty queue instead start at once on the caller's thread. Most
 * mutators lock this object, and because Java monitors are reentrant, a state handler may call
 * completeRequest from inside the dispatch that addRequest starts.
 */
package com.sec.android.app.camera;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.NoSuchElementException;
import java.util.Queue;

public class CeRequestQueue {
    private static final String TAG = "CeRequestQueue";
    /**
     * Message code that MainHandler treats as "dispatch the current head"; removeMessages with
     * this code collapses several pending dispatches into one.
     */
    private static final int START_FIRST_REQUEST = 1;
    /**
     * Delay in milliseconds before dispatch is retried while getLandscapeActive() is false; the
     * retry is posted again every 200 ms until it becomes true.
     */
    private static final int ORIENTATION_CHANGE_DURATION = 200; // ms
    private Queue<CeRequest> mRequestQueue = new LinkedList<CeRequest>();
    private CommonEngine mCommonEngine = null;
    /**
     * Reused by dumpQueue under this object's lock and reset to length 0 on each call.
     */
    private StringBuilder mLogBuilder = new StringBuilder();
    /**
     * Built with Handler's no-argument constructor, so it runs on the Looper of the thread that
     * constructs this queue, and that thread must have one.
     */
    private MainHandler mMainHandler = new MainHandler();

    public CeRequestQueue(CommonEngine commonEngine) {
        mCommonEngine = commonEngine;
    }

    /**
     * Returns the head without removing it, or null when the queue is empty.
     */
    public CeRequest firstElement() {
        try {
            return mRequestQueue.element();
        } catch (NoSuchElementException ex) {
            return null;
        }
    }

    /**
     * Builds a log string of request codes, each followed by a space: a queue holding 5 then 7
     * gives "[5 7 ]", and an empty queue gives "[]".
     */
    public synchronized String dumpQueue() {
        mLogBuilder.setLength(0);
        mLogBuilder.append("[");
        for (Iterator<CeRequest> iterator = mRequestQueue.iterator(); iterator
                .hasNext();) {
            CeRequest request = iterator.next();
            mLogBuilder.append(request.getRequest());
            mLogBuilder.append(' ');
        }
        mLogBuilder.append("]");
        return mLogBuilder.toString();
    }

    public synchronized void addRequest(CeRequest ceRequest) {
        Log.secV(TAG, "addRequest");
        mRequestQueue.add(ceRequest);
        Log.secD(TAG, dumpQueue());
        // Only the add that turns an empty queue into one entry starts processing; later adds wait
        // until completeRequest reaches them.
        if (mRequestQueue.size() == 1) {
            Log.secV(TAG, "sending START_FIRST_REQUEST");
            // Requests 6 and 0 are dispatched synchronously, still inside this lock, while any
            // other code is posted and runs later on the handler's thread.
            if (ceRequest.getRequest() == 6) {
                startFirstRequest();
            } else if (ceRequest.getRequest() == 0) {
                startFirstRequest();
            } else {
                mMainHandler.sendEmptyMessage(START_FIRST_REQUEST);
            }
        }
    }

    private void startFirstRequest() {
        Log.secV(TAG, "startFirstRequest");
        // Drops any pending dispatch so the same head is not handed to the state handler a second
        // time right after this call.
        mMainHandler.removeMessages(START_FIRST_REQUEST);
        // On an empty queue element() throws and the exception is ignored, so a dispatch that
        // arrives after clear or after the last completion does nothing.
        try {
            // The head is not removed here; the state handler must call completeRequest, either
            // directly or after a later engine message.
            if (mCommonEngine.getCurrentStateHandler() != null) {
                mCommonEngine.getCurrentStateHandler().handleRequest(
                        mRequestQueue.element());
            }
        } catch (NoSuchElementException ex) {
        } catch (StackOverflowError e) {
        }
    }

    public synchronized void completeRequest() {
        Log.secV(TAG, "completeRequest");
        Iterator<CeRequest> iterator = mRequestQueue.iterator();
        try {
            // The head is marked unreserved and then removed; on an empty queue nothing is
            // removed, but the scheduling below still runs.
            if (iterator.hasNext()) {
                CeRequest request = iterator.next();
                request.mReserved = false;
                mRequestQueue.remove();
            }
        } catch (NoSuchElementException ex) {
        }
        Log.secD(TAG, dumpQueue());
        /*
         * While the landscape state is not active, retry later instead of
         * starting the next request right away.
         */
        if (!mCommonEngine.getLandscapeActive()) {
            // This is posted even when the queue is now empty; the later dispatch then finds no
            // head and returns.
            mMainHandler.sendEmptyMessageDelayed(START_FIRST_REQUEST,
                    ORIENTATION_CHANGE_DURATION);
        } else if (mRequestQueue.size() > 0) {
            // With landscape active, the dispatch goes to the front of the handler's message queue
            // so the next request starts before other pending messages; with an empty queue
            // nothing is posted.
            Message msg = Message.obtain();
            msg.what = START_FIRST_REQUEST;
            mMainHandler.sendMessageAtFrontOfQueue(msg);
        }
    }

    public synchronized boolean searchRequest(int request) {
        Iterator<CeRequest> iterator = mRequestQueue.iterator();
        // Scans every entry, head included, and returns true on the first match; an empty queue
        // gives false.
        if (mRequestQueue.size() >= 1) {
            while (iterator.hasNext()) {
                CeRequest value = iterator.next();
                if (value.getRequest() == request) {
                    return true;
                }
            }
        }
        return false;
    }

    public synchronized boolean searchDuplicateRequest(int request) {
        Iterator<CeRequest> iterator = mRequestQueue.iterator();
        int mCount = 0;
        // Needs two entries with the same code: for request 5 and a queue of 5, 7, 5, mCount
        // reaches 2 at the third entry and the method returns true, while a single 5 never does.
        if (mRequestQueue.size() > 1) {
            while (iterator.hasNext()) {
                CeRequest value = iterator.next();
                if (value.getRequest() == request && ++mCount >= 2) {
                    return true;
                }
            }
        }
        return false;
    }

    public synchronized void clear() {
        // Clears mReserved on every entry before dropping them all; dispatch messages already
        // posted stay in place and later find an empty queue.
        Iterator<CeRequest> iterator = mRequestQueue.iterator();
        while (iterator.hasNext()) {
            CeRequest request = iterator.next();
            request.mReserved = false;
        }
        mRequestQueue.clear();
    }

    public void removeRequest(int request) {
        // Same as removeRequest(request, true), so a matching head is removed too.
        removeRequest(request, true);
    }

    /**
     * The head is removed only when deleteFirst is set and it matches. Matches are removed through
     * the iterator, so exactly the matched items go, even when another item is equal to one.
     */
    public synchronized void removeRequest(int request, boolean deleteFirst) {
        Log.secV(TAG, "removeRequest - deleteFirst:" + request + " deleteFirst:" + deleteFirst);
        if (mRequestQueue.size() < 1) {
            Log.secE(TAG, "removeRequest queue empty");
        } else {
            boolean removed = false;
            try {
                Iterator<CeRequest> iterator = mRequestQueue.iterator();
                if (iterator.hasNext()) {
                    CeRequest firstRequest = iterator.next();
                    if ((deleteFirst) && (firstRequest.getRequest() == request)) {
                        firstRequest.mReserved = false;
                        iterator.remove();
                        removed = true;
                    }
                }
                while (iterator.hasNext()) {
                    CeRequest rq = iterator.next();
                    /*
                     * Request 0 is never removed after the first item.
                     */
                    if (rq.getRequest() != 0) {
                        if (rq.getRequest() == request) {
                            rq.mReserved = false;
                            iterator.remove();
                        }
                    }
                }
            } catch (NoSuchElementException ex) {
            }
            // Only a removed head changes which request should run, so only then is a new dispatch
            // sent. For request 5 and a queue of 5, 0, 5, 7, the result is 0, 7 and request 0 is
            // dispatched next.
            if (removed) {
                mMainHandler.sendEmptyMessage(START_FIRST_REQUEST);
            }
        }
    }

    /**
     * Compares the head's code and returns false for an empty queue.
     */
    public boolean isFirstRequest(int request) {
        boolean ret = false;
        try {
            CeRequest req = mRequestQueue.element();
            ret = (req.getRequest() == request);
        } catch (NoSuchElementException ex) {
        }
        return ret;
    }

    public synchronized int getSize() {
        return mRequestQueue.size();
    }

    private class MainHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Pending duplicates are dropped first so several posts collapse into one start; while
            // landscape is inactive, the start is deferred by another 200 ms instead.
            if (msg.what == START_FIRST_REQUEST) {
                removeMessages(START_FIRST_REQUEST);
                if (!mCommonEngine.getLandscapeActive()) {
                    mMainHandler.sendEmptyMessageDelayed(START_FIRST_REQUEST,
                            ORIENTATION_CHANGE_DURATION);
                } else {
                    startFirstRequest();
                }
            }
        }
    }
}
