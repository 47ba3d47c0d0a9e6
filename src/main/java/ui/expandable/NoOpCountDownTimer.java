/*
 * A CountDownTimer whose tick and finish callbacks are both empty.
 */
package ui.expandable;

import android.os.CountDownTimer;

public final class NoOpCountDownTimer extends CountDownTimer {
    public final void onFinish() {
    }

    public final void onTick(long j) {
    }

    public NoOpCountDownTimer(long j, long j2) {
        super(j, j2);
    }
}
