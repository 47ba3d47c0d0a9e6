/*
 * Runnable whose action code picks one of three static calls on the stored target. The target is
 * kept as Object and cast only when run, so it must be a NightView for codes 0 and 1 and a
 * NightPresenter$1 for any other code, or a ClassCastException follows.
 */
package com.sec.android.app.camera.shootingmode.night;

public final class NightViewRunnable implements Runnable {
    public final int action;
    public final Object target;

    public NightViewRunnable(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.action;
        Object obj = this.target;
        switch (i) {
            case 0:
                NightView.applyAllConstraints((NightView) obj);
                return;
            case 1:
                NightView.hideSelectTimeIndicatorIfExpanded((NightView) obj);
                return;
            default:
                NightPresenter$1.invokeTimerTick((NightPresenter$1) obj);
                return;
        }
    }
}
