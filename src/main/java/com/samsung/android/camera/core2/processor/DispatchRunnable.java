/*
 * Runnable whose kind selects the action. Kind 0 calls
 * PostProcessThread.logEndThreadAlreadyCalled, and any other kind only reads
 * Camera.cameraIdLiveData, so it has no effect beyond loading that class.
 */
package com.samsung.android.camera.core2.processor;

import androidx.lifecycle.MutableLiveData;

import com.sec.android.app.camera.Camera;

    public final class DispatchRunnable implements Runnable {
        public final int kind;

        public DispatchRunnable(int kind) {
            this.kind = kind;
        }

        @Override
        public final void run() {
            // Because only 0 is matched, any kind other than 0 runs the read-only branch rather
            // than failing.
            switch(kind) {
                case 0:
                    PostProcessThread.logEndThreadAlreadyCalled();
                    return;
                default:
                    {
                        // Only reads the static field; nothing else is done here
                        MutableLiveData liveData = Camera.cameraIdLiveData;
                        return;
                    }
            }
        }
    }
