/*
 * Settings screen that shows the custom filter layout. It opens only when it has a "camera-parcel"
 * bundle carrying CameraSettings, and it closes when either is missing or when the window is in
 * multi-window mode. onCreate registers a back callback and a receiver for two camera actions, and
 * onDestroy unregisters both. setupLayout inflates the content and sets up the toolbar and scroll
 * view; a configuration change runs it again and reapplies the window flags and the inset
 * listener.
 */
package com.sec.android.app.camera.setting;

import app.animation.BroadcastDispatcher;

import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;

import com.sec.android.app.camera.interfaces.CameraSettings;
import app.camera.settings.ScreenId;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;
import com.sec.android.app.camera.R;

import keyscreen.CallbackDispatcher;

import app.settings.BaseSettingActivity;

import app.camera.device.ReceiverUtils;

import animators.BackNavigationCallback;

import app.analytics.SaLogUtil;


public class CustomFilterActivity extends BaseSettingActivity {
    private static final String TAG = "CustomFilterActivity";

    public CameraSettings settings;
    /**
     * The receiver and back callback are created with the activity so that the same objects are
     * registered and later unregistered.
     */
    public final BroadcastDispatcher cameraStateReceiver = new BroadcastDispatcher(this, 12);
    public final BackNavigationCallback backCallback = new BackNavigationCallback(this, 7);

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Because the layout is inflated again, the window flags and the inset listener are
        // reapplied to the new root view.
        this.setupLayout();
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        ViewCompat.setOnApplyWindowInsetsListener(this.findViewById(R.id.layout), new CallbackDispatcher(this, 22));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate");

        // The activity closes before anything is registered when it is already in multi-window
        // mode.
        if (this.isInMultiWindowMode()) {
            this.finish();
            return;
        }

        Bundle bundle = getIntent().getBundleExtra("camera-parcel");

        if (bundle == null) {
            Log.w(TAG, "onCreate finish, Bundle is null.");
            this.finish();
            return;
        }

        this.settings = (CameraSettings) bundle.getParcelable("setting");

        if (this.settings == null) {
            Log.w(TAG, "onCreate finish, CameraSettings is null.");
            this.finish();
            return;
        }

        // Registered here and removed in onDestroy with the same callback object.
        this.getOnBackInvokedDispatcher().registerOnBackInvokedCallback(-2, backCallback);
        // The screen is shown over the lock screen only for a secure camera session.
        this.setShowWhenLocked(settings.isSecureCamera());

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("camera.action.CAMERA_START");
        intentFilter.addAction("camera.action.SECURE_CAMERA_FINISH");
        // The application context is used both here and in onDestroy, so registration and
        // unregistration match.
        ReceiverUtils.registerReceiver(this.getApplicationContext(), this.cameraStateReceiver, intentFilter);
        this.setupLayout();

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        ViewCompat.setOnApplyWindowInsetsListener(this.findViewById(R.id.layout), new CallbackDispatcher(this, 22));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy");
        this.getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(backCallback);
        ReceiverUtils.unregisterReceiver(this.getApplicationContext(), this.cameraStateReceiver);
    }

    @Override
    public final void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        // Entering multi-window mode closes the screen; leaving it does nothing.
        if (isInMultiWindowMode) {
            this.finish();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) button closes the screen, and other items go to the base class.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    public final void setupLayout() {
        // The bundle is checked again because this also runs after configuration changes; if it is
        // missing the activity closes before inflating anything.
        Bundle bundle = getIntent().getBundleExtra("camera-parcel");

        if (bundle == null) {
            Log.w(TAG, "onCreate finish, Bundle is null.");
            this.finish();
            return;
        }

        this.setTitle(this.getString(R.string.Title_Custom_Filter));
        this.setContentView(R.layout.custom_filter_layout);

        CollapsingToolbarLayout collapsingToolbarLayout = this.findViewById(R.id.collapsing_toolbar);
        Toolbar toolbar = this.findViewById(R.id.toolbar);

        collapsingToolbarLayout.setTitle(this.getString(R.string.Title_Custom_Filter));
        toolbar.setTitle(R.string.Title_Custom_Filter);
        this.setSupportActionBar(toolbar);

        // Shows the up arrow, which onOptionsItemSelected handles as home.
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        CollapsingToolbarLayout rootLayout = (CollapsingToolbarLayout) this.findViewById(R.id.collapsing_toolbar);
        Toolbar toolbarActionBar = (Toolbar) this.findViewById(R.id.toolbar);

        NestedScrollView scrollView = this.findViewById(R.id.nestedScrollView);
        // The scroll view is optional; the fading edge, the floating toolbar link and
        // setScrollable apply only when it exists, and the floating toolbar only when it is also
        // present.
        if (scrollView != null) {
            scrollView.seslSetFadingEdgeEnabled(true);
            scrollView.seslSetFadingEdgeColor(getColor(R.color.status_bar_color));
            FloatingToolbarLayout floatingToolbarLayout = (FloatingToolbarLayout) this.findViewById(R.id.sesl_floating_toolbar_layout);
            if (floatingToolbarLayout != null) {
                floatingToolbarLayout.setNestedScrollView(scrollView);
            }
            this.setScrollable(scrollView);
        }

        // The analytics screen id is set each time the layout is built.
        SaLogUtil.setScreenId(ScreenId.SETTING_CUSTOM_FILTER);
    }
}
