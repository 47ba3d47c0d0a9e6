/*
 * Callbacks for one back gesture: a start, then progress events, then either an invoke on commit
 * or a cancel.
 */
package app.backnav;

import androidx.activity.BackEventCompat;

public interface BackAnimationListener {
    void onBackInvoked();

    void onBackCancelled();

    void onBackStarted(BackEventCompat backEvent);

    void onBackProgressed(BackEventCompat backEvent);
}
