package com.sec.android.app.camera.util;

import android.animation.Animator;

/**
 * One Runnable class for unrelated posted actions: kind 0 deletes the file at the target path
 * (Util.deleteFileAsync), kind 6 resumes the target animator (the floating toolbar). A target of
 * the wrong type fails with ClassCastException only when the runnable runs.
 */
public final class DeferredActionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredActionRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                Util.deleteFileWithLog((String) this.target);
                return;
            case 6:
                ((Animator) this.target).resume();
                return;
            default:
                return;
        }
    }
}
