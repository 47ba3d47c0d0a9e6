/*
 * Forwards a launch from the app's settings entry to the Camera activity, marked with
 * fromApplicationSettings and carrying the settings fragment key and search-deeplink flag, then
 * finishes at once.
 */
package com.sec.android.app.camera;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class SettingReceiverActivity extends Activity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = new Intent();
        intent.setClassName(this, "com.sec.android.app.camera.Camera");
        intent.putExtra("fromApplicationSettings", true);
        // CLEAR_TOP brings an existing Camera instance forward by clearing what is above it; this
        // screen finishes even if the launch fails.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(":settings:fragment_args_key", getIntent().getStringExtra(":settings:fragment_args_key"));
        intent.putExtra("preferenceKey_search_deeplink", getIntent().getBooleanExtra("preferenceKey_search_deeplink", false));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e("SettingReceiverActivity", "Activity is not found");
        }
        finish();
    }
}
