/*
 * Callback for a keyguard dismiss request: when the lock screen is dismissed it starts the
 * Bluetooth permission activity with the stored activity, request code and intent, and on cancel
 * or error it passes the stored runnable to a NodeReleaser action.
 */
package app.camera2;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Intent;

import com.samsung.android.camera.core2.maker.NodeReleaser;

import java.util.Optional;

public final class KeyguardDismissAction extends KeyguardManager.KeyguardDismissCallback {
    public final Activity activity;
    public final Intent intent;
    public final Runnable onSuccess;
    public final int requestCode;

    public KeyguardDismissAction(Runnable runnable, Activity activity, int i, Intent intent) {
        this.onSuccess = runnable;
        this.activity = activity;
        this.requestCode = i;
        this.intent = intent;
    }

    @Override
    public final void onDismissCancelled() {
        // Optional.ofNullable skips the action when no runnable was given.
        Optional.ofNullable(this.onSuccess).ifPresent(new NodeReleaser(20));
    }

    @Override
    public final void onDismissError() {
        Optional.ofNullable(this.onSuccess).ifPresent(new NodeReleaser(20));
    }

    @Override
    public final void onDismissSucceeded() {
        PermissionUtils.startBluetoothPermissionActivity(this.activity, this.requestCode, this.intent);
    }
}
