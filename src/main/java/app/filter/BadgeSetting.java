package app.filter;

import android.app.Activity;
import android.app.KeyguardManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.camera.events.KeyguardDismissWrapper;
import app.camera.settings.ReopenMode;

/**
 * Camera's keyguard controller (its captureController2): runs a step that needs the device
 * unlocked. On a locked device it asks the system to dismiss the keyguard and hands the result to
 * the caller's callback through KeyguardDismissWrapper (success is posted to this handler); on an
 * unlocked device the callback succeeds at once.
 */
public final class BadgeSetting {
    private static final String TAG = "KeyguardController";

    public final Activity activity;
    /** Camera's back-press handler: it runs the pending action once the keyguard is gone. */
    public final Object actionHandler;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public BadgeSetting(Activity activity, Object actionHandler) {
        this.activity = activity;
        this.actionHandler = actionHandler;
    }

    /**
     * The callback may be null (Camera's launch from the assistant only wants the keyguard gone).
     */
    public final void runAfterUnlock(KeyguardManager.KeyguardDismissCallback callback, ReopenMode reopenMode) {
        KeyguardManager keyguardManager = this.activity.getSystemService(KeyguardManager.class);
        if (keyguardManager == null || !keyguardManager.isKeyguardLocked()) {
            Log.i(TAG, "runAfterUnlock : not locked");
            if (callback != null) {
                callback.onDismissSucceeded();
            }
            return;
        }
        Log.i(TAG, "runAfterUnlock : reopenMode = " + reopenMode);
        keyguardManager.requestDismissKeyguard(this.activity, new KeyguardDismissWrapper(this, reopenMode, callback));
    }

    /**
     * A cancelled or failed dismissal leaves the camera as it is; no caller shows a reopen step.
     */
    public static void handleDismissFailure(BadgeSetting badgeSetting, ReopenMode reopenMode) {
        Log.w(TAG, "dismissKeyguard failed : reopenMode = " + reopenMode);
    }

    public final void release() {
        this.handler.removeCallbacksAndMessages(null);
    }
}
