/*
 * Turns a camera hardware key event into a launch of the camera activity, as if it had been
 * started from the launcher.
 */
package com.sec.android.app.camera.receiver;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;

public class CameraButtonIntentReceiver extends BroadcastReceiver {
    private static final String LOG_TAG = "CameraButtonIntentReceiver";

    @Override
    public final void onReceive(Context context, Intent intent) {
        KeyEvent event = (KeyEvent) intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        // Only the key code is checked, and a broadcast with no key event extra is ignored.
        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_CAMERA) {
            Intent mediaButtonIntent = new Intent(Intent.ACTION_MAIN);
            mediaButtonIntent.setClassName(context, "com.sec.android.app.camera.Camera");
            mediaButtonIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            // A receiver's context is not an activity, so the launch needs a new task; an existing
            // camera task is brought forward and reset if needed.
            mediaButtonIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            try {
                context.startActivity(mediaButtonIntent);
            } catch (ActivityNotFoundException e) {
                Log.e(LOG_TAG, "Activity is not found");
            }
        }
    }
}
