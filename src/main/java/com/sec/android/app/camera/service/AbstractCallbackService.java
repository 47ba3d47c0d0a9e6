/*
 * Provides the base for services that bind to something, do one task and report back through a
 * listener. bind stores the listener and marks the service running, subclasses call
 * notifyCompletion when their work ends, and unbind clears both.
 */
package com.sec.android.app.camera.service;

import android.content.Context;

import java.util.Optional;

public abstract class AbstractCallbackService {

    public interface CompleteListener {
        void onCompleted();
    }

    private CompleteListener mCompleteListener = null;
    protected final Context mContext;

    private boolean mIsRunning;

    public AbstractCallbackService(Context context) {
        mContext = context;
    }

    abstract public String getTag();

    public void bind(CompleteListener listener) {
        mCompleteListener = listener;
        mIsRunning = true;
    }

    public final boolean isRunning() {
        return mIsRunning;
    }

    /**
     * Does nothing once unbind has cleared the listener, so a late result after unbind reaches no
     * caller.
     */
    public final void notifyCompletion() {
        Optional.ofNullable(mCompleteListener)
                .ifPresent(CompleteListener::onCompleted);
    }

    abstract public boolean isNeedToBind(Context context);

    public void unbind() {
        mCompleteListener = null;
        mIsRunning = false;
    }
}
