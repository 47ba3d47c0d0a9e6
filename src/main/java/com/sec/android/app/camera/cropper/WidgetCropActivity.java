/*
 * Runs the widget crop screen on the shared crop base. Before super.onCreate, onCreate resets the
 * window corners, sets the layout, installs a TypedWrapper built with 22 and sets an analytics
 * screen id. After the base class handles the intent, applyQuickSettingGuideline wires cancel and
 * done to WidgetCropClickListener with indices 0 and 1. The screen finishes with result 100
 * whenever it is or becomes multi-window.
 */
package com.sec.android.app.camera.cropper;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.sec.android.app.camera.cropper.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.R;

import app.cropper.CropActivityBase;
import app.cropper.WidgetCropClickListener;
import app.wrapper.TypedWrapper;

public class WidgetCropActivity extends CropActivityBase {
    public static final int DEFAULT_VALUE = 0;
    public final TypedWrapper callback = new TypedWrapper(this, 22);

    @Override
    public final void onCreate(Bundle bundle) {
        // Same ordering as the other crop screens: corners, layout and the effect wrapper before
        // super.onCreate.
        getWindow().getDecorView().semSetRoundedCorners(0);
        setContentView(R.layout.widget);
        this.mEffectWrapper = this.callback;
        SamsungAnalyticsLogUtil.setSAScreenId("838");
        super.onCreate(bundle);
    }

    @Override // android.app.Activity
    public final void onMultiWindowModeChanged(boolean inMultiWindow) {
        super.onMultiWindowModeChanged(inMultiWindow);
        // This handles a switch while running; onResume covers a screen that starts in
        // multi-window mode.
        if (inMultiWindow) {
            Log.w("WidgetCropActivity", "onMultiWindowModeChanged : crop does not support on multi window environments.");
            setResult(100, null);
            finish();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (isInMultiWindowMode()) {
            Log.w("WidgetCropActivity", "onResume : crop does not support on multi window environments.");
            setResult(100, null);
            finish();
        }
    }

    @Override
    public final void applyQuickSettingGuideline(Intent intent) {
        Log.v("WidgetCropActivity", "initChildCropLayout");
        super.applyQuickSettingGuideline(intent);
        // Unlike MyFilterActivity there is no null check here, so both ids must exist in the
        // layout when this runs.
        findViewById(R.id.btn_cancel).setOnClickListener(new WidgetCropClickListener(this, 0));
        findViewById(R.id.btn_done).setOnClickListener(new WidgetCropClickListener(this, 1));
    }
}
