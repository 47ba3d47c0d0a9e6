/*
 * Runs the crop-and-adjust screen for a single scan on top of ScanBaseActivity, which supplies
 * cropController and cropImageView. onCreate sets the layout and scanPager before the base
 * onCreate runs. Then, only when a crop mode is set, it creates a native VZMagnetEngine for the
 * crop view and wires the cancel, done and rotate buttons and the toolbar. The engine follows the
 * lifecycle: created in onCreate, initialized in onResume, released in onPause and destroyed in
 * onDestroy. onPause also stops the controller's scan.
 */
package com.sec.android.app.camera.scanner.multi;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.TooltipCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import animators.ScanBaseActivity;
import animators.ScanAdjustClickListener;
import animators.CallbackAdapter;

import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.ScreenId;

import com.sec.android.app.camera.R;

import app.analytics.SaLogUtil;

import app.camera2.PackageUtil;

import peltenor.atl.magnetengine.VZMagnetEngine;

public class SingleScanCropActivity extends ScanBaseActivity {
    public static final int DEFAULT_MODE = 0;
    public final CallbackAdapter backCallback2 = new CallbackAdapter(this, 0);
    public Button cancelButton;
    public Button doneButton;
    public VZMagnetEngine magnetEngine;
    public ImageButton rotateLeftButton;
    public ImageButton rotateRightButton;

    @Override
    public final void onCreate(Bundle bundle) {
        // Both are set before super.onCreate, so the base class's setup runs with the layout and
        // scanPager already in place.
        setContentView(R.layout.single_scan_crop);
        scanPager = backCallback2;
        super.onCreate(bundle);
        // A missing controller or mode -1 means no crop mode is set. In that case only a warning
        // is logged, and the engine and button fields stay null.
        if (cropController != null && cropController.mode != -1) {
            VZMagnetEngine vZMagnetEngine = new VZMagnetEngine();
            magnetEngine = vZMagnetEngine;
            vZMagnetEngine.createNativeInstance();
            cropImageView.setMagnetEngine(magnetEngine);
            // Orientation 4 is SCREEN_ORIENTATION_SENSOR, so the screen follows the device's
            // physical orientation.
            setRequestedOrientation(4);
            if (getDisplay() != null) {
                int rotation = getDisplay().getRotation();
                // Only sideways rotations move the toolbar. At rotation 1 the start margin is the
                // menu margin alone. At rotation 3 the navigation bar height is added: for
                // example, a 48px bar and a 24px margin give 72px instead of 24px.
                if (rotation != 0 && rotation != 2) {
                    int dimension = (int) getResources().getDimension(R.dimen.navigation_bar_height_in_android_fw);
                    int dimension2 = (int) getResources().getDimension(R.dimen.single_scan_top_menu_horizontal_margin);
                    Toolbar toolbar = findViewById(R.id.toolbar);
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) toolbar.getLayoutParams();
                    if (rotation == 1) {
                        layoutParams.setMarginStart(dimension2);
                    } else if (rotation == 3) {
                        layoutParams.setMarginStart(dimension + dimension2);
                    }
                    toolbar.setLayoutParams(layoutParams);
                }
            }
            Button button = (Button) findViewById(R.id.btn_cancel);
            cancelButton = button;
            button.semSetButtonShapeEnabled(true);
            // All four buttons share ScanAdjustClickListener and are told apart by index: 0
            // cancel, 1 done, 2 rotate left, 3 rotate right.
            cancelButton.setOnClickListener(new ScanAdjustClickListener(this, 0));
            cancelButton.setText(R.string.cancel);
            Button button2 = (Button) findViewById(R.id.btn_done);
            doneButton = button2;
            button2.semSetButtonShapeEnabled(true);
            doneButton.setOnClickListener(new ScanAdjustClickListener(this, 1));
            ImageButton imageButton = (ImageButton) findViewById(R.id.btn_rotate_left);
            rotateLeftButton = imageButton;
            imageButton.setOnClickListener(new ScanAdjustClickListener(this, 2));
            // Each rotate button uses one label as its content description, state description and
            // tooltip, and is made long-clickable so the tooltip can appear.
            rotateLeftButton.setContentDescription(getString(R.string.rotate_left));
            rotateLeftButton.setStateDescription(getString(R.string.rotate_left));
            rotateLeftButton.setLongClickable(true);
            rotateLeftButton.semSetHoverPopupType(0);
            TooltipCompat.setTooltipText(rotateLeftButton, getString(R.string.rotate_left));
            ImageButton imageButton2 = (ImageButton) findViewById(R.id.btn_rotate_right);
            rotateRightButton = imageButton2;
            imageButton2.setOnClickListener(new ScanAdjustClickListener(this, 3));
            rotateRightButton.setContentDescription(getString(R.string.rotate_right));
            rotateRightButton.setStateDescription(getString(R.string.rotate_right));
            rotateRightButton.setLongClickable(true);
            rotateRightButton.semSetHoverPopupType(0);
            TooltipCompat.setTooltipText(rotateRightButton, getString(R.string.rotate_right));
            setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
            // The adjust screen id is set only when setup succeeds.
            SaLogUtil.setScreenId(ScreenId.SCAN_ADJUST);
            return;
        }
        Log.w("SingleScanCropActivity", "onCreate : crop mode is not set. ignore.");
    }

    @Override
    public final void onDestroy() {
        if (magnetEngine != null) {
            magnetEngine.destroyNativeInstance();
        }
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the Up item is handled here. Cancel and done are made unclickable before startScan
        // begins.
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        // The Up item is consumed here by returning true instead of being passed to the base
        // class.
        SaLogUtil.sendEvent(SaLogEventId.SCAN_BACK_BUTTON);
        cancelButton.setClickable(false);
        doneButton.setClickable(false);
        cropController.startScan();
        return true;
    }

    /**
     * The engine is only released here, not destroyed, so onResume can initialize the same
     * instance again. The controller's scan is stopped on every pause.
     */
    @Override
    public final void onPause() {
        super.onPause();
        if (magnetEngine != null) {
            magnetEngine.release();
        }
        cropController.stopScan();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // This branch does not return after finish, so the engine is still initialized during the
        // same call.
        if (isInMultiWindowMode()) {
            Log.w("SingleScanCropActivity", "onResume : crop does not support on multi window environments.");
            Toast.makeText(this, getString(R.string.not_support_in_multiwindow, getString(PackageUtil.getScannerLabelResId())), Toast.LENGTH_SHORT).show();
            setResult(3300, null);
            finish();
        }
        if (magnetEngine != null) {
            magnetEngine.initialize();
        }
        cropController.getClass();
    }

    @Override
    public final void onStart() {
        super.onStart();
        Window window = getWindow();
        // 512 is SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION. It is ORed into the current flags, so the
        // layout extends behind the navigation bar without clearing other flags, and contrast
        // enforcement keeps the bar readable.
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | 512);
        window.setNavigationBarContrastEnforced(true);
    }
}
