/*
 * Runs one of two haptic jobs for a Haptics owner: type 0 looks up the system vibrator through the
 * host's application context and stores it on the owner, and any other type plays one vibration
 * through Haptics.vibrate.
 */
package scan.editor;

import android.content.Context;
import android.os.Vibrator;

/**
 * Runnable class to handle haptic-related tasks in Haptics class.
 */
public final class HapticRunnable implements Runnable {
  public final int type;
  public final Haptics owner;

  public HapticRunnable(Haptics owner, int type) {
    this.type = type;
    this.owner = owner;
  }

  @Override
  public final void run() {
    switch (type) {
      case 0:
        owner.vibrator =
            (Vibrator)
                owner.host.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        break;
      default:
        Haptics.vibrate(owner);
        break;
    }
  }
}
