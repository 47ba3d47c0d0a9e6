/*
 * Runs the filter crop screen on the shared crop base, using a TypedWrapper built with 21 and an
 * analytics screen id set before super.onCreate. After the base setup, crop_main gets a
 * window-insets listener. applyQuickSettingGuideline wires either a bottom button group (portrait)
 * or a toolbar menu (other orientations). handleButtonClick locks the controls of both layouts and
 * then drives the controller. The screen finishes with result 100 whenever it is or becomes
 * multi-window.
 */
package com.sec.android.app.camera.cropper;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import com.sec.android.app.camera.cropper.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.R;

import app.cropper.CropActivityBase;
import app.cropper.MyFilterClickListener;
import app.cropper.MyFilterWindowListener;
import app.wrapper.TypedWrapper;

public class MyFilterActivity extends CropActivityBase {
    public static final int DEFAULT_VALUE = 0;
    public final TypedWrapper callback = new TypedWrapper(this, 21);

    @Override
    public final void onCreate(Bundle bundle) {
        // Corners are reset and the layout and the effect wrapper are set before super.onCreate
        // runs.
        getWindow().getDecorView().semSetRoundedCorners(0);
        setContentView(R.layout.my_filter);
        this.mEffectWrapper = this.callback;
        SamsungAnalyticsLogUtil.setSAScreenId("314");
        super.onCreate(bundle);
        // The base class can finish the activity during its onCreate; the inset setup is then
        // skipped.
        if (isFinishing()) {
            return;
        }
        View cropMain = findViewById(R.id.crop_main);
        // The same listener class also handles toolbar menu clicks below. requestApplyInsets asks
        // for a fresh inset dispatch so the listener sees the current insets.
        ViewCompat.setOnApplyWindowInsetsListener(cropMain, new MyFilterWindowListener(this));
        ViewCompat.requestApplyInsets(cropMain);
    }

    @Override // android.app.Activity
    public final void onMultiWindowModeChanged(boolean inMultiWindow) {
        super.onMultiWindowModeChanged(inMultiWindow);
        // This catches a switch into multi-window while running; onResume repeats the check for a
        // screen that starts in that mode.
        if (inMultiWindow) {
            Log.w("MyFilterActivity", "onMultiWindowModeChanged : crop does not support on multi window environments.");
            setResult(100, null);
            finish();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (isInMultiWindowMode()) {
            Log.w("MyFilterActivity", "onResume : crop does not support on multi window environments.");
            setResult(100, null);
            finish();
        }
    }

    @Override
    public final void applyQuickSettingGuideline(Intent intent) {
        Log.v("MyFilterActivity", "initChildCropLayout");
        super.applyQuickSettingGuideline(intent);
        // Orientation 1 is portrait. There the button group gets MyFilterClickListener with
        // indices 0 and 1 for cancel and done. Otherwise the divider menu is inflated into the
        // toolbar.
        if (getResources().getConfiguration().orientation == 1) {
            View buttonGroup = findViewById(R.id.button_group);
            if (buttonGroup != null) {
                buttonGroup.findViewById(R.id.btn_cancel).setOnClickListener(new MyFilterClickListener(this, 0));
                buttonGroup.findViewById(R.id.btn_done).setOnClickListener(new MyFilterClickListener(this, 1));
                return;
            }
            return;
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.inflateMenu(R.menu.my_filter_divider_menu);
            toolbar.setOnMenuItemClickListener(new MyFilterWindowListener(this));
        }
    }

    /**
     * For btn_cancel the scan restarts, and for btn_done the controller's onCancel is called. Each
     * first locks the controls and sends its own analytics event. Any other id returns false and
     * does nothing.
     */
    public final boolean handleButtonClick(int viewId) {
        if (viewId == R.id.btn_cancel) {
            disableButtons(false);
            SamsungAnalyticsLogUtil.sendSALog("3030");
            this.cropController.startScan();
            return true;
        }
        if (viewId == R.id.btn_done) {
            disableButtons(false);
            SamsungAnalyticsLogUtil.sendSALog("3031");
            this.cropController.onCancel();
            return true;
        }
        return false;
    }

    /**
     * Locks the controls of whichever layout is present: both buttons become unclickable, and the
     * toolbar and each of its menu items are disabled.
     */
    public final void disableButtons(boolean enabled) {
        View buttonGroup = findViewById(R.id.button_group);
        if (buttonGroup != null) {
            buttonGroup.findViewById(R.id.btn_cancel).setClickable(false);
            buttonGroup.findViewById(R.id.btn_done).setClickable(false);
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setEnabled(false);
            for (int i = 0; i < toolbar.getMenu().size(); i++) {
                toolbar.getMenu().getItem(i).setEnabled(false);
            }
        }
    }
}
