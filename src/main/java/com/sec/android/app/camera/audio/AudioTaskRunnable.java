/*
 * Packs three no-argument tasks into one Runnable. The target and a selector are captured, and
 * run() casts the target and calls a static method on CameraAudioManagerImpl or AudioMonitor.
 */
package com.sec.android.app.camera.audio;

// Runs a posted task on the target; kind selects which one.
public final class AudioTaskRunnable implements Runnable {
    public final int kind;
    public final Object target; //CameraAudioManagerImpl, AudioMonitor

    public AudioTaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object target = this.target;
        // Kinds 0 and 1 cast the target to CameraAudioManagerImpl, and any other value casts it to
        // AudioMonitor, so the target's type must match the kind or the cast throws.
        switch (kind) {
            case 0:
                CameraAudioManagerImpl.runBackgroundTask((CameraAudioManagerImpl) target);
                return;
            case 1:
                CameraAudioManagerImpl.runDeferredTask((CameraAudioManagerImpl) target);
                return;
            default:
                AudioMonitor.runStopInternal((AudioMonitor) target);
                return;
        }
    }
}
