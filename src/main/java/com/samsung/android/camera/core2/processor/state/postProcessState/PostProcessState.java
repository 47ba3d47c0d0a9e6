package com.samsung.android.camera.core2.processor.state.postProcessState;

import androidx.annotation.CallSuper;
import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;

/**
 * This is the state of the post processor
 */
public abstract class PostProcessState {
    public static final String TAG = "PostProcessState";
    protected final PostProcessStateManager mPostProcessorStateManager;
    protected final PostProcessStateCallback mPostProcessStateCallback;
    /**
     * setState copies this flag to the next state, so an exit request survives transitions.
     */
    private boolean mIsExitRequested = false;

    public PostProcessState(@NonNull PostProcessStateManager postProcessStateManager, @NonNull PostProcessStateCallback postProcessStateCallback) {
        mPostProcessorStateManager = postProcessStateManager;
        mPostProcessStateCallback = postProcessStateCallback;
    }

    /**
     * Clears a pending exit request; EXIT overrides this to return false.
     */
    @GuardedBy("mPostProcessStateLock")
    public boolean cancelExit() {
        mIsExitRequested = false;
        return true;
    }

    @GuardedBy("mPostProcessStateLock")
    @CallSuper
    public void exit() {
        mIsExitRequested = true;
    }

    @GuardedBy("mPostProcessStateLock")
    @CallSuper
    public void reset() {
        mIsExitRequested = false;
    }

    @GuardedBy("mPostProcessStateLock")
    public void end() {}

    @NonNull
    public abstract PostProcessStateName getStateName();

    @Override
    @NonNull
    public String toString() {
        return getStateName().name();
    }

    /**
     * The default pause, resume and process do nothing; each subclass overrides only the calls it
     * reacts to.
     */
    @GuardedBy("mPostProcessStateLock")
    public void pause() {
    }

    @GuardedBy("mPostProcessStateLock")
    public void resume(long resumeDelay) {
    }

    @GuardedBy("mPostProcessStateLock")
    public boolean isExitRequested() {
        return mIsExitRequested;
    }

    @GuardedBy("mPostProcessStateLock")
    public void setIsExitRequested(boolean isExitRequested) {
        mIsExitRequested = isExitRequested;
    }

    @GuardedBy("mPostProcessStateLock")
    public void process() {
    }

    public enum PostProcessStateName {
        IDLE(0),        // This state indicates that the PostProcessor is ready for new jobs.
        PROCESSING(1),  // This state indicates that the PostProcessor is processing data.
        PAUSED(2),      // This state indicates that the camera device is in paused state.
        EXIT(3);        // This state indicates that the PostProcessor is exiting.

        PostProcessStateName(int id) {
            this.id = id;
        }

        public int getId() {
            return this.id;
        }

        private final int id;
    }
}
