/*
 * Declares what camera code can ask of its host activity: lifecycle state checks, system key event
 * requests, the activity and its contexts, display rotation, and Dvfs lock requests taking a
 * duration.
 */
package com.sec.android.app.camera.interfaces;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

public interface ActivityContext {
    boolean isRestarted();

    boolean isRecreating();

    boolean isRunning();

    boolean isDestroying();

    void requestSystemKeyEvents(boolean save);

    AppCompatActivity getActivity();

    Context getContext();

    /** @see Context#getApplicationContext() */
    Context getApplicationContext();

    int getDisplayRotation();

    void acquireDvfsLock(int duration);

    void acquireDVFSLockLPMDisable(int duration);
}
