/*
 * Wraps one of two static DelegateService routines and its delegate as a Runnable: kind 0 runs b,
 * and every other kind runs a.
 */
package com.google.common.util.concurrent;

final public class e implements Runnable {
    public final int a;
    public final AbstractIdleService.DelegateService b;

    /**
     * Both fields are final, so every run of one instance takes the same branch on the same
     * delegate.
     */
    public e(AbstractIdleService.DelegateService delegateService, int i) {
        this.a = i;
        this.b = delegateService;
    }

    @Override
    public final void run() {
        int i = this.a;
        AbstractIdleService.DelegateService delegateService = this.b;
        switch (i) {
            case 0:
                AbstractIdleService.DelegateService.b(delegateService);
                return;
            default:
                AbstractIdleService.DelegateService.a(delegateService);
                return;
        }
    }
}
