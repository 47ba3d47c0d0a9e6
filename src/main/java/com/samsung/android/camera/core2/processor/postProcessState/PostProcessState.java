/*
 * Base for the states of the post-process state machine. Each subclass overrides only the event
 * hooks it reacts to (process, pause, resume, end, exit); the others do nothing. The manager calls
 * these hooks on the current state while it holds its lock. Every state keeps an exit-request
 * flag, which the manager copies into the next state on each transition and clears in the old one,
 * so a request stays pending until it is checked.
 */
package com.samsung.android.camera.core2.processor.postProcessState;

public abstract class PostProcessState {
    public static final String TAG = "PostProcessState";
    protected final PostProcessStateCallback mPostProcessStateCallback;
    protected final PostProcessStateManager mPostProcessorStateManager;
    private boolean mIsExitRequested = false;

    public PostProcessState(PostProcessStateManager postProcessStateManager, PostProcessStateCallback callback) {
        this.mPostProcessorStateManager = postProcessStateManager;
        this.mPostProcessStateCallback = callback;
    }

    /**
     * Withdraws a pending exit request and reports success; the EXIT state overrides this to
     * refuse.
     */
    public boolean cancelExit() {
        this.mIsExitRequested = false;
        return true;
    }

    public void end() {
    }

    public void exit() {
        this.mIsExitRequested = true;
    }

    public abstract PostProcessStateName getStateName();

    public boolean isExitRequested() {
        return this.mIsExitRequested;
    }

    public void pause() {
    }

    public void process() {
    }

    public void reset() {
        this.mIsExitRequested = false;
    }

    public void resume(long delay) {
    }

    public void setIsExitRequested(boolean isExitRequested) {
        this.mIsExitRequested = isExitRequested;
    }

    public String toString() {
        return getStateName().name();
    }

    public enum PostProcessStateName {
        IDLE(0),
        PROCESSING(1),
        PAUSED(2),
        EXIT(3);
        
        private final int id;

        private PostProcessStateName(int id) {
            this.id = id;
        }

        public int getId() {
            return this.id;
        }
    }
}
