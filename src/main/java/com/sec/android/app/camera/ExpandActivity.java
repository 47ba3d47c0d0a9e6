/*
 * Hands the URI it was opened with to the video player's MoviePlayer activity, granting read
 * access to that URI and forwarding the child-mode flag when it is set. If the player cannot be
 * started, a toast is shown instead. On destroy it broadcasts a stop request tagged as coming from
 * Camera.
 */
package com.sec.android.app.camera;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

public class ExpandActivity extends Activity {

    private static final String TAG = "ExpandActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        Log.v(TAG, "onResume");
        super.onResume();

        // The intent is rebuilt on every onResume, so coming back to this activity launches the
        // player again.
        Intent expandVideoIntent = new Intent(Intent.ACTION_VIEW);
        expandVideoIntent.setClassName("com.samsung.android.video",
                "com.samsung.android.video.player.activity.MoviePlayer");
        expandVideoIntent.setData(getIntent().getData());
        // setFlags replaces any earlier flags. Read permission lets the player open the URI copied
        // from this activity's own intent.
        expandVideoIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // Missing extras count as false; the child-mode flag is forwarded only when
        // it is true.
        boolean bFromCameraChildMode = getIntent().getBooleanExtra("from_camera_child_mode", false);
        if(bFromCameraChildMode) {
            expandVideoIntent.putExtra("from_camera_child_mode", true);
        }

        try {
            startActivity(expandVideoIntent);
        } catch (ActivityNotFoundException exception) {
            Log.secE(TAG, "VideoPlayer was disabled!!");
            Toast.makeText(this, R.string.activity_not_found_exception, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onPause() {
        Log.v(TAG, "onPause");
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        Log.v(TAG, "onDestroy");
        super.onDestroy();
        Intent intent = new Intent("intent.stop.app-in-app");
        intent.putExtra("stopFrom", "Camera");
        sendBroadcast(intent);
    }
}
