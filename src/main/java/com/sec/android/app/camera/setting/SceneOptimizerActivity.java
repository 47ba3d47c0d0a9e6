/*
 * A settings screen that lets the user turn the scene optimizer on or off and, where features
 * allow, toggle document scan and star burst rows beneath it. onCreate closes the screen unless
 * the launch intent carries a "camera-parcel" bundle with a "setting" parcel, then registers the
 * receivers that close it and builds the UI. The main switch writes the SCENE_OPTIMIZER setting
 * and enables or disables the list adapter to match. onResume registers dim-change listeners and
 * applies a one-time search highlight, and onPause unregisters the same listeners.
 */
package com.sec.android.app.camera.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.util.SeslRoundedCorner;
import androidx.appcompat.widget.SeslSwitchBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.SaLogScreenId;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.factory.RectFactory;

import java.util.ArrayList;
import java.util.List;

import feature.FeatureChecker;
import app.feature2.CameraFeature;

public class SceneOptimizerActivity extends SceneListActivity {
    private static final String TAG = "SceneOptimizerActivity";
    private SeslSwitchBar mSceneOptimizerSwitch;
    private View mSwitchLayout;
    private String mHighlightKey;
    TypedValue mOutValue;

    /**
     * Hands the log tag and the SCENE_OPTIMIZER key to the parent list activity.
     */
    public SceneOptimizerActivity() {
        super(TAG, CameraSettings.Key.SCENE_OPTIMIZER);
    }

    /**
     * Registered only for secure camera launches, so that such a screen, which may show over the
     * lock screen, closes as soon as the display turns off.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.v(TAG, "onReceive [" + action + "]");
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                finish();
            }
        }
    };

    /**
     * Registered through the camera's local broadcast manager for every launch that passes the
     * bundle checks, and closes the screen once the camera signals CAMERA_START.
     */
    private BroadcastReceiver mLocalBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.v(TAG, "onReceive [" + action + "]");
            if ("camera.action.CAMERA_START".equals(action)) {
                finish();
            }
        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Orientation is read from the current resources rather than from newConfig. Landscape
        // sets FLAG_FULLSCREEN to hide the status bar, and any other orientation clears it.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        getWindow().setAttributes(params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.v(TAG, "onCreate");

        // Each early finish returns before any receiver is registered or any UI is built. Android
        // then skips onResume and onPause and goes to onDestroy, so those methods can rely on
        // mCameraSettings being set.
        if (isInMultiWindowMode()) {
            finish();
            return;
        }

        Bundle bundle = getIntent().getBundleExtra("camera-parcel");
        if (bundle == null) {
            Log.w(TAG, "Finish. Bundle is null.");
            finish();
            return;
        }
        mCameraSettings = bundle.getParcelable("setting");
        if (mCameraSettings == null) {
            Log.w(TAG, "Finish. CameraSettings is null.");
            finish();
            return;
        }
        // May be null, and is consumed once in onResume.
        mHighlightKey = bundle.getString("preferenceKey_search_highlight");
        boolean isSecureCamera = mCameraSettings.isSecureCamera();

        // Show-when-locked is set explicitly on both branches, so a secure launch can display over
        // the keyguard and a normal launch cannot.
        if (isSecureCamera) {
            IntentFilter localIntentFilter = new IntentFilter();
            localIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            localIntentFilter.setPriority(999);
            registerReceiver(mBroadcastReceiver, localIntentFilter);
            setShowWhenLocked(true);
        } else {
            setShowWhenLocked(false);
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("camera.action.CAMERA_START");
        CameraLocalBroadcastManager.register(getApplicationContext(), mLocalBroadcastReceiver, intentFilter);

        initScreen();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CameraLocalBroadcastManager.unregister(getApplicationContext(), mLocalBroadcastReceiver);
        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered, which happens on non-secure launches and on early finishes.
        try {
            unregisterReceiver(mBroadcastReceiver);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "mBroadcastReceiver isn't registered : " + e);
        }
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        // Closes on entering multi-window, matching the check in onCreate that refuses to open in
        // that mode.
        if (isInMultiWindowMode) {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow, enabled in initScreen, simply closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.v(TAG, "onPause");
        // Must mirror onResume: star burst is unregistered under the same feature check it was
        // registered with.
        mCameraSettings.unregisterDimChangedListener(CameraSettings.Key.ADDITIONAL_SCENE_DOCUMENT_SCAN, mDimChangedListener);
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_STAR_BURST)) {
            mCameraSettings.unregisterDimChangedListener(CameraSettings.Key.ADDITIONAL_SCENE_STAR_BURST, mDimChangedListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.v(TAG, "onResume");
        mCameraSettings.registerDimChangedListener(CameraSettings.Key.ADDITIONAL_SCENE_DOCUMENT_SCAN, mDimChangedListener);
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_STAR_BURST)) {
            mCameraSettings.registerDimChangedListener(CameraSettings.Key.ADDITIONAL_SCENE_STAR_BURST, mDimChangedListener);
        }
        // Clearing the key after use stops later resumes, such as returning from another app, from
        // highlighting again.
        applyHighlight(mHighlightKey);
        mHighlightKey = null;
    }

    private void initMainSwitchLayout() {
        TypedValue outValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.roundedCornerColor, outValue, true);

        mSwitchLayout = findViewById(R.id.main_switch_layout);

        // Tapping anywhere on the row sets the switch to the opposite of its current state, using
        // the same path that toggling the switch itself takes.
        mSwitchLayout.setOnClickListener(v -> {
            Log.d(TAG, "onClick switchLayout");

            setMainSwitchButtonChecked(!mSceneOptimizerSwitch.isChecked());
        });

        mSceneOptimizerSwitch = (SeslSwitchBar) mSwitchLayout.findViewById(R.id.mater_switch_widget);
        // The initial state comes from the stored setting, converted by Util.toBoolean.
        mSceneOptimizerSwitch.setChecked(
                Util.toBoolean(mCameraSettings.get(CameraSettings.Key.SCENE_OPTIMIZER)));
        // Each change the switch reports persists the setting and sends an analytics event
        // carrying the new state.
        mSceneOptimizerSwitch.addOnSwitchChangeListener((switchCompat, isChecked) -> {
            Log.d(TAG, "onCheckedChanged " + isChecked);

            setMainSwitchButtonChecked(isChecked);
            SaLogUtil.sendSaLog(SaLogEventId.SETTING_SCENE_OPTIMIZER_SCREEN_SWITCH, isChecked);
        });
    }

    private void setMainSwitchButtonChecked(boolean isChecked) {
        mSceneOptimizerSwitch.setChecked(isChecked);
        // The value is stored in int form through Util.toInt. The adapter exists only when
        // initScreen built the scene list, so it can be null here; when it exists, its rows are
        // enabled to match the main switch and then rebound.
        mCameraSettings.set(CameraSettings.Key.SCENE_OPTIMIZER, Util.toInt(isChecked));
        if (mListAdapter != null) {
            mListAdapter.setEnable(isChecked);
            mListAdapter.notifyDataSetChanged();
        }
    }

    private void initScreen() {
        // The content view must be set before any findViewById below, and initMainSwitchLayout
        // depends on it too.
        setContentView(R.layout.scene_optimizer_layout);
        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);
        Toolbar toolbar = findViewById(R.id.toolbar);

        // The title is set on both the collapsing layout, which shows the expanded header, and the
        // toolbar.
        collapsingToolbarLayout.setTitle(getString(R.string.Title_SceneOptimizer));
        toolbar.setTitle(R.string.Title_SceneOptimizer);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        initMainSwitchLayout();
        mOutValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.roundedCornerColor, mOutValue, true);

        // Without the additional-effects feature, no list, adapter or decorations are created. The
        // star burst row also needs its own feature flag, so it never appears without the document
        // scan row.
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_ADDITIONAL_EFFECTS_WITH_SCENE_DETECTION)) {
            mList.add(new SceneItem(CameraSettings.Key.ADDITIONAL_SCENE_DOCUMENT_SCAN,
                    getResources().getString(R.string.Title_document_scan),
                    getResources().getString(R.string.document_scan_summary),
                    SaLogEventId.SETTING_INTELLIGENT_SCENE_DOCUMENT_SCAN_SWITCH));
            if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_STAR_BURST)) {
                mList.add(new SceneItem(CameraSettings.Key.ADDITIONAL_SCENE_STAR_BURST,
                        getResources().getString(R.string.Title_starburst),
                        getResources().getString(R.string.starburst_summary),
                        SaLogEventId.SETTING_INTELLIGENT_SCENE_STAR_BURST_SWITCH));
            }

            // Built after mList is filled. Stable IDs let the RecyclerView keep each row's
            // identity across the notifyDataSetChanged calls made by the main switch.
            mListAdapter = new ListAdapter(this, R.layout.camera_switch_layout);
            mListAdapter.setHasStableIds(true);

            ListDivider divider = new ListDivider(this, DividerItemDecoration.VERTICAL, 0, 0);

            mSeslListRoundedCorner = new SeslRoundedCorner(this);
            mSeslListRoundedCorner.setRoundedCorners(15);

            // Decorations draw in the order they are added, so the dividers are drawn before the
            // rounded-corner decoration.
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.dragList);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setHasFixedSize(true);
            recyclerView.seslSetFillBottomEnabled(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.addItemDecoration(divider);
            recyclerView.addItemDecoration(mRoundedDecoration);
            recyclerView.setAdapter(mListAdapter);
        }
        // Set on every launch that reaches this point, whether or not the list was built.
        SaLogUtil.setSaScreenId(SaLogScreenId.SETTING_SCENE_OPTIMIZER);
    }
}
