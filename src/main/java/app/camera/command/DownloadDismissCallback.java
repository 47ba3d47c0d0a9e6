/*
 * Finishes a download launch that was held back by the secure lock. After the keyguard is
 * dismissed, it starts the stored intent with the same request code that onLaunchDownload uses, so
 * results come back the same way on either path.
 */
package app.camera.command;

import android.app.KeyguardManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.interfaces.ActivityContext;
import com.sec.android.app.camera.interfaces.CommandId;

public final class DownloadDismissCallback extends KeyguardManager.KeyguardDismissCallback {
    public final CommandId commandId;
    public final Intent intent;
    public final EffectCommandReceiver receiver;

    public DownloadDismissCallback(EffectCommandReceiver effectCommandReceiver, Intent intent, CommandId commandId) {
        this.receiver = effectCommandReceiver;
        this.intent = intent;
        this.commandId = commandId;
    }

    @Override
    public final void onDismissSucceeded() {
        ActivityContext activityContext;
        // The camera is read from the receiver when the dismiss happens, not when the callback is
        // built.
        activityContext = this.receiver.camera;
        Log.d("EffectCommandReceiver", "onLaunchDownload : onDismissSucceeded");
        try {
            // The target activity may be missing; the catch turns that into a short toast and an
            // error log naming the command instead of a crash.
            activityContext.getActivity().startActivityForResult(this.intent, 2042);
        } catch (ActivityNotFoundException unused) {
            Toast.makeText(activityContext.getContext(), AppResources.string.activity_not_found_exception, Toast.LENGTH_SHORT).show();
            Log.e("EffectCommandReceiver", "onLaunchDownload : " + this.commandId + " - Activity is not installed");
        }
    }
}
