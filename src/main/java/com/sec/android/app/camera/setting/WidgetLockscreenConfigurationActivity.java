/*
 * Runs the lock screen variant of the widget configuration step. Once runtime permissions pass,
 * onResume forwards only the widget id to WidgetCustomActivity and always marks it as a brief
 * widget. onActivityResult relays success or cancellation to the caller, returning the launching
 * intent as the result data.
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
 * Opens {@link WidgetCustomActivity} for the lock screen widget and passes its result back.
 */
public class WidgetLockscreenConfigurationActivity extends AppCompatActivity {
    /**
     * Links the launch in onResume to its result in onActivityResult.
     */
    private static final int SHORTCUT_REQUEST = 2044;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        b.logInfoTwoInts("onActivityResult requestCode : ", requestCode, ", resultCode : ", resultCode, "WidgetLockscreenConfigurationActivity");

        // A non-OK result cancels, whatever the request code, and returns the original intent with
        // its widget extras.
        if (resultCode != RESULT_OK) {
            setResult(RESULT_CANCELED, getIntent());
            finish();
            return;
        }

        // An OK result carrying any other request code leaves the activity open.
        switch (requestCode) {
            case SHORTCUT_REQUEST:
                setResult(RESULT_OK, getIntent());
                finish();
                break;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.i("WidgetLockscreenConfigurationActivity", "onResume");
        WidgetLockscreenConfigurationActivity context = this;
        // When the check fails, nothing is launched; the check repeats on the next onResume.
        if (!PermissionUtils.checkAllRuntimePermissions(context, false)) {
            return;
        }

        BaseBundle extras = getIntent().getExtras();
        // No extras means no widget id, so the configuration is cancelled.
        if (extras == null) {
            setResult(RESULT_CANCELED, getIntent());
            finish();
        } else {
            Intent intent = new Intent(getApplicationContext(), WidgetCustomActivity.class);
            intent.putExtra("appWidgetId", extras.getInt("appWidgetId", AppWidgetManager.INVALID_APPWIDGET_ID));
            // Always true here: any is_brief_widget extra on the incoming intent is ignored.
            intent.putExtra("is_brief_widget", true);
            startActivityForResult(intent, SHORTCUT_REQUEST);
        }
    }

}
