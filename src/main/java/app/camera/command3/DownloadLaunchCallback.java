/*
 * Waits for the keyguard to be dismissed, then starts the stored intent from the camera activity
 * and waits for a result. If no installed activity can handle the intent, it shows a short toast
 * and logs an error naming the command instead of throwing.
 */
package app.camera.command3;

import android.app.KeyguardManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import app.camera.settings.CameraCommand;

import com.sec.android.app.camera.R;

public final class DownloadLaunchCallback extends KeyguardManager.KeyguardDismissCallback {
    public final CameraCommandContext dispatcher;
    public final Intent intent;
    public final CameraCommand item;

    public DownloadLaunchCallback(CameraCommandContext context, Intent intent, CameraCommand item) {
        this.dispatcher = context;
        this.intent = intent;
        this.item = item;
    }

    @Override
    public final void onDismissSucceeded() {
        CameraCommandContext context = this.dispatcher;

        Log.d("EffectCommandReceiver", "onLaunchDownload : onDismissSucceeded");

        Intent intent = this.intent;
        try {
            // The activity's result callback receives 2042 as the request code for this launch.
            // The intent is passed exactly as it was given to the constructor.
            context.camera.startActivityForResult(intent, 2042);
        } catch (ActivityNotFoundException e) {
            // Catching ActivityNotFoundException means a missing target app produces a message for
            // the user rather than an exception inside the dismiss callback.
            Toast.makeText(context.camera, R.string.activity_not_found_exception, Toast.LENGTH_SHORT).show();
            Log.e("EffectCommandReceiver", "onLaunchDownload : " + this.item + " - Activity is not installed");
        }
    }
}
