/*
 * Runnable that fades a view to transparent after a start delay shortened by the delay given at
 * construction.
 */
package app.animation.util;

import android.view.View;
import android.view.animation.LinearInterpolator;

public final class ViewFadeTask implements Runnable {
    public final int kind;
    public final Object target;
    public final long delay;

    public ViewFadeTask(Object target, int kind, long delay) {
        this.kind = kind;
        this.target = target;
        this.delay = delay;
    }

    @Override
    public final void run() {
        long delay = this.delay;
        Object target = this.target;
        switch (kind) {
            case 0:
                View view = (View)target;
                // The start delay is 700 ms minus the given delay, floored at zero: a delay of 200
                // waits 500 ms, and a delay of 900 starts at once. The fade then runs linearly for
                // 150 ms.
                view.animate().alpha(0f).setStartDelay(Math.max(0L, 700L - delay)).setDuration(150L).setInterpolator(new LinearInterpolator()).start();
                break;
        }
    }
}
