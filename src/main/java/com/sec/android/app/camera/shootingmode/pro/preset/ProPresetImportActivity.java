/*
 * Routes an incoming intent either to the camera or to a preset import. An intent with the
 * camerapreset scheme becomes a launch of the camera activity, with a previous_mode extra chosen
 * from the URI's mode query parameter, and this activity then finishes. Any other intent must
 * supply a content URI, from its data or from EXTRA_STREAM, which goes to a PresetTask on a
 * background thread together with a main-looper Handler. onDestroy sets the volatile destroyed
 * flag, so other threads see the new value.
 */
package com.sec.android.app.camera.shootingmode.pro.preset;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import camera.preset.PresetTask;

public class ProPresetImportActivity extends Activity {

    //
    // Constants
    //

    private static final String TAG = "ProPresetImportActivity";


    //
    // Fields
    //

    public volatile boolean destroyed;

    //
    // Override methods
    //

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        // Only the exact scheme camerapreset takes this branch; calling equals on the literal also
        // copes with a null scheme.
        if (intent != null && "camerapreset".equals(intent.getScheme())) {
            Uri contentUri = intent.getData();
            String cameraMode = contentUri != null
                    ? contentUri.getQueryParameter("mode") : null;
            // For example mode=provideo gives "Pro video"; any other mode, or no mode at all,
            // gives "Pro".
            String previousMode = "provideo".equals(cameraMode)
                    ? "Pro video" : "Pro";

            Log.i(TAG, "openCameraInPresetMode: mode=" + cameraMode + ", previousMode=" + previousMode);

            Intent cameraIntent = new Intent(Intent.ACTION_MAIN);
            cameraIntent.setClassName(getApplicationContext(), "com.sec.android.app.camera.Camera");
            cameraIntent.putExtra("previous_mode", previousMode);
            cameraIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(cameraIntent);
            // Finishing right after the launch leaves nothing of this activity on screen.
            finish();
        } else {
            Uri contentUri = null;
            if (intent != null) {
                // A data URI takes precedence over an EXTRA_STREAM extra when both are present.
                if (intent.getData() != null) {
                    contentUri = intent.getData();
                } else {
                    contentUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                }
            }
            // With no URI from either source, the activity finishes and no import thread is
            // started.
            if (contentUri == null) {
                Log.w(TAG, "onCreate: no content uri to import");
                finish();
                return;
            }
            Context context = getApplicationContext();
            // The Handler is bound to the main looper, so whatever the task posts through it runs
            // on the UI thread.
            Handler handler = new Handler(Looper.getMainLooper());
            // The import runs off the main thread, and this activity stays open on this path.
            Thread thread = new Thread(new PresetTask(this, context, contentUri, handler),
                    "PresetImport");
            thread.start();
        }
    }

    @Override
    public final void onDestroy() {
        // The flag is set before super.onDestroy runs.
        destroyed = true;
        super.onDestroy();
    }
}
