/*
 * Adapts the platform OnBackAnimationCallback to a BackAnimationListener, wrapping each platform
 * BackEvent in a BackEventCompat. Start, progress and cancel are forwarded only while the owning
 * registrar still holds a callback, so events that arrive after unregister clears it are dropped.
 * Invoke skips that check and always reaches the listener.
 */
package app.backnav;

import android.window.BackEvent;
import android.window.OnBackAnimationCallback;

import androidx.activity.BackEventCompat;

public final class BackCallbackAdapter implements OnBackAnimationCallback {
    public final PlatformBackRegistrar owner;
    public final BackAnimationListener listener;

    public BackCallbackAdapter(PlatformBackRegistrar owner, BackAnimationListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void onBackCancelled() {
        if (owner.callback != null) {
            listener.onBackCancelled();
        }
    }

    @Override
    public final void onBackInvoked() {
        listener.onBackInvoked();
    }

    @Override
    public final void onBackProgressed(BackEvent backEvent) {
        if (owner.callback != null) {
            BackEventCompat backEventCompat = new BackEventCompat(backEvent);
            listener.onBackProgressed(backEventCompat);
        }
    }

    @Override
    public final void onBackStarted(BackEvent backEvent) {
        if (owner.callback != null) {
            BackEventCompat backEventCompat = new BackEventCompat(backEvent);
            listener.onBackStarted(backEventCompat);
        }
    }
}
