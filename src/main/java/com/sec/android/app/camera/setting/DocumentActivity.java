/*
 * Shows the document-scan settings screen, where a main switch writes the scan-documents setting
 * and enables or disables the preferences in the hosted DocumentFragment. onCreate finishes early
 * in multi-window mode or when the "camera-parcel" bundle or its CameraSettings parcelable is
 * missing; otherwise it registers a back callback and a camera broadcast receiver, both
 * unregistered in onDestroy. setupViews rebuilds the whole layout, toolbar, switch and rounded
 * corners and places the fragment; it runs in onCreate and again on each configuration change.
 * onResume syncs the switch with the stored value and hands the search highlight key to the
 * fragment once.
 */
package com.sec.android.app.camera.setting;

import app.animation.BroadcastDispatcher;
import animators.BackNavigationCallback;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SeslSwitchBar;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import com.sec.android.app.camera.interfaces.CameraSettings;
import app.camera.settings.ScreenId;


import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;
import com.sec.android.app.camera.R;

import app.settings.BaseSettingActivity;

import app.camera2.PackageUtil;

import app.camera.device.ReceiverUtils;

import app.analytics.SaLogUtil;

public class DocumentActivity extends BaseSettingActivity {

    private static final String TAG = "DocumentActivity";
    /**
     * Reassigned on each setupViews call, since setContentView replaces the view tree.
     */
    public CollapsingToolbarLayout collapsingToolbar;
    public Toolbar toolbar;

    /**
     * Set only in onCreate; setupViews, onResume and setFeatureEnabled all read it, so none of
     * them may run before it is assigned.
     */
    public CameraSettings settings;
    /**
     * Created on the first setupViews call and reused afterwards, so later calls place the same
     * instance again.
     */
    public DocumentFragment fragment;

    /**
     * Consumed by the first onResume and then cleared, so the highlight shows only once.
     */
    public String highlightKey;

    /**
     * Registered in onCreate for the camera-start and secure-camera-finish actions and
     * unregistered in onDestroy.
     */
    public final BroadcastDispatcher cameraReceiver = new BroadcastDispatcher(this, 13);

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // setupViews calls setContentView, so the window flag and the insets listener must be set
        // again on the new root view.
        setupViews();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // FLAG_LAYOUT_NO_LIMITS lets the window draw under the system bars, so the root is padded
        // by the bar and cutout insets and consumes them; children receive no insets.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.layout), (v, insets) -> {
            int typeMask = WindowInsetsCompat.Type.systemBars()
                    | WindowInsetsCompat.Type.displayCutout();
            Insets i = insets.getInsets(typeMask);
            v.setPadding(i.left, i.top, i.right, i.bottom);
            return WindowInsetsCompat.CONSUMED;
        });

        // Detach then attach recreates the fragment's view for the new configuration; the detach
        // commits now so the attach is queued after it has run.
        if(fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().detach(fragment).commitNowAllowingStateLoss();
            getSupportFragmentManager().beginTransaction().attach(fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate");
        // The screen closes in multi-window mode both here and later through
        // onMultiWindowModeChanged.
        if(isInMultiWindowMode()) {
            finish();
            return;
        }

        final Intent intent = getIntent();
        final Bundle b = intent.getBundleExtra("camera-parcel");
        if (b == null) {
            Log.w(TAG, "onCreate finish, Bundle is null.");
            finish();
            return;
        }

        settings = (CameraSettings) b.getParcelable("setting");
        // settings must be non-null before setupViews and onResume read it.
        if (settings == null) {
            Log.w(TAG, "onCreate finish, CameraSettings is null.");
            finish();
            return;
        }

        getOnBackInvokedDispatcher().registerOnBackInvokedCallback(-2, backPressCallback);

        highlightKey = b.getString("preferenceKey_search_highlight");

        // Lets the screen show above the lock screen when the camera runs in secure mode.
        setShowWhenLocked(settings.isSecureCamera());

        IntentFilter filter = new IntentFilter();
        filter.addAction("camera.action.CAMERA_START");
        filter.addAction("camera.action.SECURE_CAMERA_FINISH");
        // Registered on the application context, so onDestroy unregisters it from that same
        // context.
        ReceiverUtils.registerReceiver(getApplicationContext(), cameraReceiver, filter);

        setupViews();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.layout), (v, insets) -> {
            int typeMask = WindowInsetsCompat.Type.systemBars()
                    | WindowInsetsCompat.Type.displayCutout();
            Insets i = insets.getInsets(typeMask);
            v.setPadding(i.left, i.top, i.right, i.bottom);
            return WindowInsetsCompat.CONSUMED;
        });
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy");

        getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(backPressCallback);

        ReceiverUtils.unregisterReceiver(getApplicationContext(), cameraReceiver);
    }

    /**
     * Built in a field initializer, so it exists before onCreate registers it with the back
     * dispatcher.
     */
    public final BackNavigationCallback backPressCallback = new BackNavigationCallback(this, 8);

    /**
     * Runs the back callback directly, giving the same result as a system back gesture.
     */
    static void finishAndReturn(DocumentActivity activity) {
        activity.backPressCallback.onBackInvoked();
    }

    @Override
    public final void onMultiWindowModeChanged(boolean isMultiWindowMode) {
        super.onMultiWindowModeChanged(isMultiWindowMode);
        // Only entering multi-window mode closes the screen; leaving it does nothing.
        if(isMultiWindowMode) finish();
    }

    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Any nonzero stored value counts as on.
        switchBar.setChecked(settings.get(CameraSettings.Key.SCAN_DOCUMENTS) != 0);

        // After the first resume, later resumes pass null here.
        fragment.applyHighlight(highlightKey);
        highlightKey = null;
    }

    /**
     * Reads the same bundle keys as onCreate without storing anything; returns null when the
     * bundle is missing, and the parcelable itself may also be null.
     */
    public final CameraSettings getSettingsFromIntent() {
        final Intent intent = getIntent();
        final Bundle b = intent.getBundleExtra("camera-parcel");
        if (b == null) {
            Log.w(TAG, "Finish. Bundle is null.");
            return null;
        }

        CameraSettings settings = (CameraSettings) b.getParcelable("setting");
        Log.d(TAG, "CameraSettings[Parcel] given by " + settings);
        return settings;
    }

    public SeslSwitchBar switchBar;

    /**
     * Needs settings to be set already, since the switch reads it below.
     */
    public final void setupViews() {
        final Intent intent = getIntent();
        final Bundle b = intent.getBundleExtra("camera-parcel");
        if (b == null) {
            Log.w(TAG, "onCreate finish, Bundle is null.");
            finish();
            return;
        }

        final int scannerTitleResId = PackageUtil.getScannerTitleResId();
        setTitle(getString(scannerTitleResId));
        // setContentView discards the previous views, so every view reference and listener below
        // is recreated on each call.
        setContentView(R.layout.document_layout);
        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);
        Toolbar toolbar = findViewById(R.id.toolbar);
        collapsingToolbarLayout.setTitle(getString(scannerTitleResId));
        toolbar.setTitle(scannerTitleResId);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);

        NestedScrollView mainScrollList = (NestedScrollView) findViewById(R.id.nestedScrollView);
        if (mainScrollList != null) {
            mainScrollList.seslSetFadingEdgeEnabled(true);
            mainScrollList.seslSetFadingEdgeColor(getColor(R.color.status_bar_color));
            FloatingToolbarLayout floatingToolbarLayout = (FloatingToolbarLayout) findViewById(R.id.sesl_floating_toolbar_layout);
            if (floatingToolbarLayout != null) floatingToolbarLayout.setNestedScrollView(mainScrollList);
            setScrollable(mainScrollList);
        }

        TypedValue roundedCorner = new TypedValue();
        getTheme().resolveAttribute(androidx.appcompat.R.attr.roundedCornerColor, roundedCorner, true);

        View mainSwitchContainer = findViewById(R.id.main_switch_layout);
        // Tapping anywhere on the container flips the switch; both this and the switch listener go
        // through setFeatureEnabled.
        mainSwitchContainer.setOnClickListener(v -> setFeatureEnabled(!switchBar.isChecked()));
        switchBar = (SeslSwitchBar) mainSwitchContainer.findViewById(R.id.mater_switch_widget);
        switchBar.setChecked(settings.get(CameraSettings.Key.SCAN_DOCUMENTS) != 0);
        switchBar.addOnSwitchChangeListener((switchView, isChecked) -> setFeatureEnabled(isChecked));

        int radius = getResources().getDimensionPixelSize(R.dimen.setting_list_rounded_corner_offset);
        View rootView = findViewById(R.id.layout);
        // 15: round all four corners
        ((CoordinatorLayout)rootView).semSetRoundedCorners(15, new Pair<>(radius,radius));
        ((CoordinatorLayout)rootView).semSetRoundedCornerColor(15, getResources().getColor(R.color.theme_bg_color, null));
        ((NestedScrollView)mainScrollList).semSetRoundedCorners(15, new Pair<>(radius,radius));
        ((NestedScrollView)mainScrollList).semSetRoundedCornerColor(15, getResources().getColor(R.color.theme_bg_color, null));

        // The fragment gets the intent bundle as its arguments only when it is first created.
        if(fragment == null) {
            fragment = new DocumentFragment();
            fragment.setArguments(b);
        }
        if (fragment != null) {
            // The tag comes from the bundle; if absent, the fragment is added without a tag.
            String fragmentName = b.getString("fragment_name");
            final FragmentTransaction documentFragmentTransaction = getSupportFragmentManager().beginTransaction();
            documentFragmentTransaction.replace(R.id.fragment_container_layout, fragment, fragmentName);
            documentFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
            // Commits asynchronously and does not throw if state was already saved, which can
            // happen when this runs from onConfigurationChanged.
            documentFragmentTransaction.commitAllowingStateLoss();
        }

        SaLogUtil.setScreenId(ScreenId.SETTING_SCENE_DOCUMENT_SCAN);
    }

    /**
     * Walks one level deep: top-level preferences and the direct children of each category are
     * toggled, while the categories themselves stay enabled.
     */
    public final void setFeatureEnabled(boolean b) {
        switchBar.setChecked(b);
        // Stored as 1 for on and 0 for off, matching the nonzero check in onResume and setupViews.
        settings.set(CameraSettings.Key.SCAN_DOCUMENTS, b ? 1 : 0);
        DocumentFragment screen = fragment;
        for (int i = 0; i < screen.getPreferenceScreen().getPreferenceCount(); i++) {
            Preference preference = screen.getPreferenceScreen().getPreference(i);
            if (preference instanceof PreferenceCategory) {
                PreferenceCategory cat = (PreferenceCategory) preference;
                for(int j = 0; j < cat.getPreferenceCount(); j++) {
                    cat.getPreference(j).setEnabled(b);
                }
            } else {
                preference.setEnabled(b);
            }
        }
    }
}
