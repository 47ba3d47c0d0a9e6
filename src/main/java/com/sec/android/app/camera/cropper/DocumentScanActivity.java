/*
 * Runs the document scan screen on top of the shared crop activity base, handing it a TypedWrapper
 * built with 20 as the effect wrapper. onCreate sets the orientation, then wires four buttons to
 * DocumentScanClickListener and sets up the toolbar, but only when the base class produced a
 * controller with a mode set. The lifecycle drives the controller: onPause stops scanning and
 * onResume calls release. The Up item restarts the scan. The screen closes with result 100 in
 * multi-window mode.
 */
package com.sec.android.app.camera.cropper;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.airbnb.lottie.LottieAnimationView;
import com.sec.android.app.camera.cropper.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.R;

import app.cropper.CropActivityBase;
import app.cropper.DocumentScanClickListener;
import app.scan.crop.ScanBaseController;
import app.wrapper.TypedWrapper;

public class DocumentScanActivity extends CropActivityBase {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Created together with the activity, so it already exists when onCreate assigns it as
     * mEffectWrapper before super.onCreate.
     */
    public final TypedWrapper callback = new TypedWrapper(this, 20);
    public LottieAnimationView loadingView;
    public Button retakeButton;
    public Button saveButton;

    @Override
    public final void onCreate(Bundle bundle) {
        // The layout and the effect wrapper are set before super.onCreate, so both are in place
        // while the base class initializes.
        setContentView(R.layout.document_scan);
        this.mEffectWrapper = this.callback;
        super.onCreate(bundle);
        // The rest of setup needs a controller whose mode is not -1. Otherwise only a warning is
        // logged, and the loading view and button fields stay null.
        ScanBaseController scanBaseController = this.cropController;
        if (scanBaseController != null && scanBaseController.mode != -1) {
            // Callers from another package get orientation mode 2 and a Cancel label on the retake
            // button. Calls from this package switch to mode 4 unless it is already set.
            if (!getCallingPackage().equals(getPackageName())) {
                setRequestedOrientation(2);
                Log.i("DocumentScanActivity", "setRequestedOrientation : USER");
            } else if (getRequestedOrientation() != 4) {
                Log.i("DocumentScanActivity", "setRequestedOrientation : SENSOR");
                setRequestedOrientation(4);
            }
            this.loadingView = (LottieAnimationView) findViewById(R.id.loading_view);
            Button retakeBtn = (Button) findViewById(R.id.btn_retake);
            this.retakeButton = retakeBtn;
            retakeBtn.semSetButtonShapeEnabled(true);
            // The four buttons share DocumentScanClickListener, constructed with this activity and
            // indices 0 to 3 in the order retake, save, rotate left, rotate right.
            this.retakeButton.setOnClickListener(new DocumentScanClickListener(this, 0));
            if (!getCallingPackage().equals(getPackageName())) {
                this.retakeButton.setText(R.string.cancel);
            }
            Button saveBtn = (Button) findViewById(R.id.btn_save);
            this.saveButton = saveBtn;
            saveBtn.semSetButtonShapeEnabled(true);
            this.saveButton.setOnClickListener(new DocumentScanClickListener(this, 1));
            ((ImageButton) findViewById(R.id.btn_rotate_left)).setOnClickListener(new DocumentScanClickListener(this, 2));
            ((ImageButton) findViewById(R.id.btn_rotate_right)).setOnClickListener(new DocumentScanClickListener(this, 3));
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            // The Up arrow is shown and the title hidden only when an action bar is present after
            // setSupportActionBar.
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
            SamsungAnalyticsLogUtil.setSAScreenId("701");
            return;
        }
        Log.w("DocumentScanActivity", "onCreate : crop mode is not set. ignore.");
    }

    @Override // android.app.Activity
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Both buttons are made unclickable first so they cannot fire while the scan restarts.
        if (menuItem.getItemId() == android.R.id.home) {
            this.retakeButton.setClickable(false);
            this.saveButton.setClickable(false);
            // The home item restarts scanning through the controller instead of the default Up
            // navigation.
            this.cropController.startScan();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (this.cropController != null) {
            // The null check covers a base class that built no controller; the matching release
            // call is in onResume.
            this.cropController.stopScan();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // release() readies the rectifier again after onPause's stopScan. finish() returns, so it
        // still runs in multi-window.
        if (isInMultiWindowMode()) {
            Log.w("DocumentScanActivity", "onResume : crop does not support on multi window environments.");
            Toast.makeText(this, getString(R.string.not_support_in_multiwindow, getString(R.string.scan)), Toast.LENGTH_SHORT).show();
            // Result code 100 is the same one the filter and widget crop screens set when they
            // close in multi-window.
            setResult(100, null);
            finish();
        }
        if (this.cropController != null) {
            this.cropController.release();
        }
    }

    @Override // android.app.Activity
    public final void onStart() {
        super.onStart();
        Window window = getWindow();
        // Flag 512 is ORed into the current system UI flags, so the flags already set are kept.
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | 512);
        window.setNavigationBarContrastEnforced(true);
    }
}
