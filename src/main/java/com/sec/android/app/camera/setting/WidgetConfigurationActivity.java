/*
 * Serves as a pass-through configuration step for a widget. Once the runtime permissions check
 * passes, onResume forwards the widget id and the brief-widget flag from its own extras to
 * WidgetCustomActivity. onActivityResult then relays success or cancellation to its own caller,
 * returning the launching intent as the result data.
 */
package com.sec.android.app.camera.setting;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.BaseBundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.room.coroutines.b;

import app.camera2.PermissionUtils;

/**
 * Opens {@link WidgetCustomActivity} for the widget and passes its result back.
 */
public class WidgetConfigurationActivity extends AppCompatActivity {
    /**
     * Links the launch in onResume to its result in onActivityResult.
     */
    private static final int REQUEST_CODE = 2044;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        b.logInfoTwoInts("onActivityResult requestCode : ", requestCode, ", resultCode : ", resultCode, "WidgetConfigurationActivity");

        // A non-OK result cancels the configuration, whatever the request code, and returns the
        // original intent with its widget extras.
        if (resultCode != RESULT_OK) {
            setResult(RESULT_CANCELED, getIntent());
            finish();
            return;
        }

        // An OK result carrying any other request code leaves the activity open.
        switch (requestCode) {
            case REQUEST_CODE:
                setResult(RESULT_OK, getIntent());
                finish();
                break;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.i("WidgetConfigurationActivity", "onResume");
        WidgetConfigurationActivity context = this;
        // When the check fails, nothing is launched on this resume; the next onResume checks
        // again.
        if (!PermissionUtils.checkAllRuntimePermissions(context, false)) {
            return;
        }

        BaseBundle extras = getIntent().getExtras();
        // Without extras there is no widget id to configure, so the configuration is cancelled.
        if (extras == null) {
            setResult(RESULT_CANCELED, getIntent());
            finish();
        } else {
            Intent intent = new Intent(getApplicationContext(), WidgetCustomActivity.class);
            // A missing id is passed on as INVALID_APPWIDGET_ID, and a missing flag as false.
            intent.putExtra("appWidgetId", extras.getInt("appWidgetId", AppWidgetManager.INVALID_APPWIDGET_ID));
            intent.putExtra("is_brief_widget", extras.getBoolean("is_brief_widget", false));
            startActivityForResult(intent, REQUEST_CODE);
        }
    }

}
