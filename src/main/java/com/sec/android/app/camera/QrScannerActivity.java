/*
 * Trampoline into the camera's QR scanner mode. On resume, when not in multi-window and no
 * external display is connected, it starts the QR_SCANNER_MODE activity in this package for a
 * result with request code 2041. That result is passed to its own caller before it finishes.
 */
package com.sec.android.app.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.room.coroutines.b;

import app.camera2.CameraUtil;

public class QrScannerActivity extends Activity {
    @Override // android.app.Activity
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        b.logInfoInt(requestCode, "onActivityResult : requestCode=", "QrScannerActivity");
        // Only a 2041 result is forwarded. Any other code ends the activity with no result set,
        // leaving the caller the default canceled result.
        if (requestCode == 2041) {
            setResult(resultCode, intent);
        }
        finish();
    }

    @Override // android.app.Activity
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Log.i("QrScannerActivity", "onCreate");
        setContentView(R.layout.qr_activity_layout);
    }

    @Override // android.app.Activity
    public final void onDestroy() {
        super.onDestroy();
        Log.i("QrScannerActivity", "onDestroy");
    }

    @Override // android.app.Activity
    public final void onPause() {
        super.onPause();
        Log.i("QrScannerActivity", "onPause");
    }

    @Override // android.app.Activity
    public final void onResume() {
        super.onResume();
        Log.i("QrScannerActivity", "onResume");
        if (!isInMultiWindowMode() && !CameraUtil.isExternalDisplayConnected(getApplicationContext())) {
            Intent intent = new Intent("com.sec.android.app.camera.action.QR_SCANNER_MODE");
            intent.setPackage("com.sec.android.app.camera");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.putExtra("camerafacing", "back");
            intent.putExtra("isSecure", getIntent().getBooleanExtra("isSecure", false));
            intent.putExtra("is_qr_mode", true);
            // Unlike the multi-scan trampoline, only the listed extras are forwarded.
            // request_qr_scan_type is null when the caller left it out.
            intent.putExtra("request_qr_scan_type", getIntent().getStringExtra("request_qr_scan_type"));
            intent.putExtra("from-welnetix", getIntent().getBooleanExtra("from-welnetix", false));
            intent.putExtra("request_result", getIntent().getBooleanExtra("request_result", false));
            startActivityForResult(intent, 2041);
            return;
        }
        // Reached in multi-window or with an external display connected. Both cases show the same
        // toast and finish without starting the scanner.
        Toast.makeText(this, getResources().getString(R.string.not_supported_feature_in_multiwindow), Toast.LENGTH_SHORT).show();
        finish();
    }
}
