/*
 * Trampoline into the camera's multi-scan mode. Each resume outside multi-window starts the
 * MULTI_SCAN_MODE activity in this package for a result with request code 2050. That result is
 * handed back to this activity's caller before it finishes.
 */
package com.sec.android.app.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.room.coroutines.b;

public class ElreLiaActivity extends Activity {
    @Override // android.app.Activity
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        b.logInfoInt(requestCode, "onActivityResult : requestCode=", "ElreLiaActivity");
        // Only a result for 2050 is passed on. For any other code the activity finishes without
        // setting one, so its caller gets the default canceled result.
        if (requestCode == 2050) {
            setResult(resultCode, intent);
        }
        finish();
    }

    @Override // android.app.Activity
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Log.i("ElreLiaActivity", "onCreate");
        setContentView(R.layout.multi_scan_activity_layout);
    }

    @Override // android.app.Activity
    public final void onDestroy() {
        super.onDestroy();
        Log.i("ElreLiaActivity", "onDestroy");
    }

    @Override // android.app.Activity
    public final void onPause() {
        super.onPause();
        Log.i("ElreLiaActivity", "onPause");
    }

    @Override // android.app.Activity
    public final void onResume() {
        super.onResume();
        Log.i("ElreLiaActivity", "onResume");
        // Multi-window is refused: a toast is shown and the activity finishes, with no scan
        // started.
        if (isInMultiWindowMode()) {
            Toast.makeText(this, getResources().getString(R.string.not_supported_feature_in_multiwindow), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        Intent intent = new Intent("com.sec.android.app.camera.action.MULTI_SCAN_MODE");
        intent.setPackage("com.sec.android.app.camera");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.putExtra("camerafacing", "back");
        intent.putExtra("isSecure", getIntent().getBooleanExtra("isSecure", false));
        intent.putExtra("is_multi_scan_mode", true);
        intent.putExtra("from_multi_scan_activity", true);
        intent.putExtra("from_single_scan", getIntent().getBooleanExtra("from_single_scan", false));
        intent.putExtra("from-welnetix", getIntent().getBooleanExtra("from-welnetix", false));
        intent.putExtra("request_result", getIntent().getBooleanExtra("request_result", false));
        // All incoming extras are copied last, so any same-named extra from the caller overrides
        // the values set above. For example, a caller's camerafacing of front replaces back, and
        // the caller's other extras pass through as well.
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivityForResult(intent, 2050);
    }
}
