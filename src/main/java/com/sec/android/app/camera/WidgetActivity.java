/*
 * Bridges a widget launch to the camera. onResume rejects multi-window mode and missing extras,
 * then starts the widget-mode camera action inside the camera package with the widget's extras
 * under request code 2047. onActivityResult copies that launch's result back to this activity's
 * caller and finishes.
 */
package com.sec.android.app.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.room.coroutines.b;

import app.camera2.CameraSettingsManager;

public class WidgetActivity extends Activity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("WidgetActivity", "onCreate");
        setContentView(R.layout.widget_activity_layout);
    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.i("WidgetActivity", "onResume");

        // In multi-window mode the launch is refused with a toast, and the screen finishes without
        // a result.
        if (isInMultiWindowMode()) {
            Toast.makeText(this, CameraSettingsManager.getString(R.string.not_supported_feature_in_multiwindow), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            finish();
            return;
        }
        Intent intent = new Intent("com.sec.android.app.camera.action.WIDGET_MODE_CAMERA_LAUNCH");
        intent.setPackage("com.sec.android.app.camera");
        intent.addCategory("android.intent.category.DEFAULT");
        // SINGLE_TOP with CLEAR_TOP reuses an existing instance of the target rather than starting
        // another on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Missing keys are forwarded as null, false or 0.
        intent.putExtra("activity_name", extras.getString("activity_name"));
        intent.putExtra("camerafacing", extras.getString("camerafacing"));
        intent.putExtra("is_brief_widget", extras.getBoolean("is_brief_widget"));
        intent.putExtra("appWidgetId", extras.getInt("appWidgetId"));
        startActivityForResult(intent, 2047);
    }

    @Override
    public final void onPause() {
        super.onPause();
        Log.i("WidgetActivity", "onPause");
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        b.logInfoInt(requestCode, "onActivityResult : requestCode=", "WidgetActivity");
        // Results under other codes are not passed on, but the screen finishes in every case.
        if (requestCode == 2047) {
            setResult(resultCode, data);
        }
        finish();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Log.i("WidgetActivity", "onDestroy");
    }
}
