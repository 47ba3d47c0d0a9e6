/*
 * Wraps an optional keyguard dismiss callback so the badge setting reacts to each dismiss outcome.
 * Cancel and error both run handleDismissFailure with the reopen mode first, then forward to the
 * wrapped callback if one was given. Success is posted to the badge setting's handler as a
 * SwitchRunnable carrying the reopen mode and the wrapped callback.
 */
package app.camera.events;

import android.app.KeyguardManager;
import android.os.Handler;

import app.animation.SwitchRunnable;
import app.camera.settings.ReopenMode;
import app.filter.BadgeSetting;

public final class KeyguardDismissWrapper extends KeyguardManager.KeyguardDismissCallback {
    public final BadgeSetting badgeSetting;
    public final ReopenMode reopenMode;
    public final KeyguardManager.KeyguardDismissCallback callback;

    public KeyguardDismissWrapper(BadgeSetting badgeSetting, ReopenMode reopenMode, KeyguardManager.KeyguardDismissCallback callback) {
        this.badgeSetting = badgeSetting;
        this.reopenMode = reopenMode;
        this.callback = callback;
    }

    @Override
    public final void onDismissCancelled() {
        BadgeSetting.handleDismissFailure(badgeSetting, reopenMode);
        KeyguardManager.KeyguardDismissCallback callback = this.callback;
        if (callback != null) {
            callback.onDismissCancelled();
        }
    }

    @Override
    public final void onDismissError() {
        BadgeSetting.handleDismissFailure(badgeSetting, reopenMode);
        KeyguardManager.KeyguardDismissCallback callback = this.callback;
        if (callback != null) {
            callback.onDismissError();
        }
    }

    @Override
    public final void onDismissSucceeded() {
        ((Handler) badgeSetting.handler).post(new SwitchRunnable(badgeSetting, 12, reopenMode, callback));
    }
}
