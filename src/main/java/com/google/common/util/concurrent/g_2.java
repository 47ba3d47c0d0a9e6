/*
 * Wraps one of two static ServiceDelegate routines and its delegate as a Runnable: kind 0 runs b,
 * and every other kind runs c.
 */
package com.google.common.util.concurrent;

final public class g_2 implements Runnable {
    public final AbstractScheduledService.ServiceDelegate b;
    public final int a;

    /**
     * The kind is the second constructor argument although it is stored first, and since the two
     * types differ, a swapped call does not compile.
     */
    public g_2(AbstractScheduledService.ServiceDelegate serviceDelegate, int i) {
        this.a = i;
        this.b = serviceDelegate;
    }

    @Override
    public final void run() {
        int i = this.a;
        AbstractScheduledService.ServiceDelegate serviceDelegate = this.b;
        switch (i) {
            case 0:
                AbstractScheduledService.ServiceDelegate.b(serviceDelegate);
                return;
            default:
                AbstractScheduledService.ServiceDelegate.c(serviceDelegate);
                return;
        }
    }
}
