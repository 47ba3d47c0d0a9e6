/*
 * Runs one piece of haptic work for a Haptics owner on whatever thread posts it. Kind 0 looks up
 * the system vibrator and stores it on the owner. Any other kind plays the feedback, which does
 * nothing until a kind-0 task has stored a vibrator.
 */
package app.scan.crop;

import android.content.Context;
import android.os.Vibrator;

public final class HapticTask implements Runnable {
    public final int kind;
    public final Haptics owner;

    public HapticTask(Haptics owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Haptics haptics = this.owner;
                // The application context is used so the stored service does not hold a reference
                // to the activity.
                haptics.vibrator = (Vibrator) haptics.host.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
                return;
            default:
                Haptics.vibrateFeedback(this.owner);
                return;
        }
    }
}
