/*
 * One Runnable class does one of two jobs, chosen by the kind fixed at construction. Kind 0 hides
 * a View through AbstractKeyScreenView.setViewInvisible. Any other kind passes a
 * QuickSettingTipsAnimation to its hideTipsFromCallback.
 */
package com.sec.android.app.camera.layer.keyscreen;

import android.view.View;

public final class DispatchRunnable implements Runnable {

    /**
     * Only 0 is matched in run. Every other value, negatives included, takes the default branch.
     */
    public final int kind;

    /**
     * Must be a View when kind is 0 and a QuickSettingTipsAnimation otherwise, or the cast in run
     * throws ClassCastException.
     */
    public final Object target;

    public DispatchRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                AbstractKeyScreenView.setViewInvisible((View) obj);
                return;
            default:
                QuickSettingTipsAnimation.hideTipsFromCallback((QuickSettingTipsAnimation) obj);
                return;
        }
    }
}
