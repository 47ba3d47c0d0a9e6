/*
 * Shows the composition guide settings screen: a main switch bound to COMPOSITION_GUIDE in the
 * CameraSettings parcel from the launching intent, a description line, and a
 * ShotSuggestionsFragment holding the individual options. onCreate checks the parcel, registers
 * the back callback and broadcast receiver, and calls setupViews, which inflates the layout and
 * places the fragment. onConfigurationChanged calls setupViews again and reattaches the fragment.
 * setMainSwitchChecked writes the setting and passes the new state to the fragment's entries, but
 * may refuse to turn it on and show a dialog, held in ellaZaDialog until onDestroy dismisses it.
 */
package com.sec.android.app.camera.setting;

import app.animation.BroadcastDispatcher;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SeslSwitchBar;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentTransaction;

import animators.DismissDispatcher;

import app.analytics.SaLogUtil;
import app.camera.device.ReceiverUtils;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.settings.ScreenId;
import app.camera2.EllaZaHelper;
import app.settings.BaseSettingActivity;
import app.settings.ClickDispatcher;
import app.settings.PreferenceEnabler;
import app.settings.ShotSuggestionsFragment;
import app.settings.SwitchChangeListener;
import keyscreen.CallbackDispatcher;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraSettings;

import animators.BackNavigationCallback;

public class ShotSuggestionsActivity extends BaseSettingActivity {
    private static final String TAG = "ShotSuggestionsActivity";
    public static final int NO_VALUE = 0;
    public SeslSwitchBar mainSwitch;
    public CameraSettings cameraSettings;
    /**
     * Dialog shown when turning the switch on is refused. It is kept so a second tap does not open
     * another one, and so onDestroy can dismiss it.
     */
    public AlertDialog ellaZaDialog;
    public final BroadcastDispatcher settingsReceiver = new BroadcastDispatcher(this, 17);
    public Toolbar toolbar;
    public CollapsingToolbarLayout collapsingToolbar;
    /**
     * Created by the first setupViews and reused afterwards, so configuration changes keep the
     * same fragment instance.
     */
    public ShotSuggestionsFragment fragment;
    public final BackNavigationCallback backCallback = new BackNavigationCallback(this, 12);

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // setupViews calls setContentView again, so the window flags and insets listener below
        // must be reapplied to the new root layout.
        setupViews();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.layout), new CallbackDispatcher(this, 28));
        // The detach is committed synchronously before the attach is queued, so the fragment tears
        // down its view and builds it again for the new configuration. A fragment that is not yet
        // added is left alone.
        if (fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().detach(fragment).commitNowAllowingStateLoss();
            getSupportFragmentManager().beginTransaction().attach(fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate");
        // In multi-window mode the screen finishes at once and none of the setup runs;
        // onMultiWindowModeChanged closes it if it enters that mode later.
        if (isInMultiWindowMode()) {
            finish();
        } else {
            Intent intent = getIntent();
            Bundle extras = intent.getBundleExtra("camera-parcel");
            if (extras == null) {
                Log.w(TAG, "onCreate finish, Bundle is null.");
                finish();
                return;
            }
            cameraSettings = extras.getParcelable("setting");
            if (cameraSettings == null) {
                Log.w(TAG, "onCreate finish, CameraSettings is null.");
                finish();
                return;
            }
            getOnBackInvokedDispatcher().registerOnBackInvokedCallback(-2, backCallback);
            // Showing over the lock screen is allowed only when the screen was launched from a
            // secure camera.
            setShowWhenLocked(cameraSettings.isSecureCamera());

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("camera.action.CAMERA_START");
            intentFilter.addAction("camera.action.SECURE_CAMERA_FINISH");
            // Registered on the application context; onDestroy unregisters the same receiver
            // instance from it.
            ReceiverUtils.registerReceiver(getApplicationContext(), settingsReceiver, intentFilter);

            // setupViews reads cameraSettings, so it runs only after the null checks above.
            setupViews();
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.layout), new CallbackDispatcher(this, 28));

        }
    }

    public final void setupViews() {
        Intent intent = getIntent();
        // The bundle is read again from the intent because this also runs on configuration
        // changes. If it is missing, the screen closes before any view is inflated.
        Bundle arguments = intent.getBundleExtra("camera-parcel");
        if (arguments == null) {
            Log.w(TAG, "onCreate finish, Bundle is null.");
            finish();
            return;
        }
        setTitle(getString(R.string.Title_composition_guide));
        setContentView(R.layout.shot_suggestions_layout);

        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);
        Toolbar toolbar = findViewById(R.id.toolbar);
        collapsingToolbarLayout.setTitle(getString(R.string.Title_composition_guide));
        toolbar.setTitle(R.string.Title_composition_guide);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The toolbar views are kept in fields. Each setContentView replaces them, so the fields
        // are refreshed on every call.
        collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        this.toolbar = findViewById(R.id.toolbar);

        NestedScrollView nestedScrollView = findViewById(R.id.nestedScrollView);
        if (nestedScrollView != null) {
            nestedScrollView.seslSetFadingEdgeEnabled(true);
            nestedScrollView.seslSetFadingEdgeColor(getColor(R.color.status_bar_color));
            FloatingToolbarLayout floatingToolbarLayout = findViewById(R.id.sesl_floating_toolbar_layout);
            if (floatingToolbarLayout != null) {
                floatingToolbarLayout.setNestedScrollView(nestedScrollView);
            }
            setScrollable(nestedScrollView);
        }

        final TypedValue bgColor = new TypedValue();
        getTheme().resolveAttribute(androidx.appcompat.R.attr.roundedCornerColor, bgColor, true);
        View mainSwitchLayout = findViewById(R.id.main_switch_layout);
        mainSwitchLayout.setOnClickListener(new ClickDispatcher(this, 10));
        mainSwitch = mainSwitchLayout.findViewById(R.id.mater_switch_widget);
        // Any non-zero stored value shows the switch on; NO_VALUE (0) shows it off.
        mainSwitch.setChecked(cameraSettings.get(CameraSettings.Key.COMPOSITION_GUIDE) != NO_VALUE);
        mainSwitch.addOnSwitchChangeListener(new SwitchChangeListener(this, 6));
        int radius = getResources().getDimensionPixelSize(R.dimen.setting_list_rounded_corner_offset);
        CoordinatorLayout coordinatorlayout = findViewById(R.id.layout);
        coordinatorlayout.semSetRoundedCorners(3 | 12, new Pair<>(radius, radius));
        int colorBackground = getResources().getColor(R.color.theme_bg_color, null);
        coordinatorlayout.semSetRoundedCornerColor(3 | 12, colorBackground);
        NestedScrollView nestedScrollViewOneUI = findViewById(R.id.nestedScrollView);
        nestedScrollViewOneUI.semSetRoundedCorners(3 | 12, new Pair<>(radius, radius));
        nestedScrollViewOneUI.semSetRoundedCornerColor(3 | 12, colorBackground);

        LinearLayout subDescriptionLayout = findViewById(R.id.sub_description_layout);
        subDescriptionLayout.setVisibility(View.VISIBLE);
        TextView subDescriptionTextView = subDescriptionLayout.findViewById(R.id.description);
        subDescriptionTextView.setText(getString(R.string.shot_suggestions_activity_summary));
        // Only the first call creates the fragment and gives it the intent's bundle as arguments;
        // later calls reuse it with its arguments unchanged.
        if (fragment == null) {
            fragment = new ShotSuggestionsFragment();
            fragment.setArguments(arguments);
        }
        if (fragment != null) {
            // fragment_name becomes the transaction tag and may be null.
            String fragmentName = arguments.getString("fragment_name");
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(
                    R.id.fragment_container_layout,
                    fragment,
                    fragmentName
            );
            fragmentTransaction.setTransition(0);
            // commitAllowingStateLoss permits the replace even after the activity's state was
            // saved, at the cost of that transaction being lost if the state is later restored.
            fragmentTransaction.commitAllowingStateLoss();
        }
        SaLogUtil.setScreenId(ScreenId.SETTING_SHOT_SUGGESTIONS);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy");
        // Dismissed here so the dialog does not outlive the activity's window.
        if (ellaZaDialog != null) {
            ellaZaDialog.dismiss();
            ellaZaDialog = null;
        }
        getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(backCallback);
        ReceiverUtils.unregisterReceiver(getApplicationContext(), settingsReceiver);
    }

    @Override
    public final void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        if (isInMultiWindowMode) {
            finish();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        cameraSettings.applySettingsToPreferences(getApplicationContext());
        // Re-read after applySettingsToPreferences, so the switch reflects the value after that call,
        // including changes made while paused.
        mainSwitch.setChecked(cameraSettings.get(CameraSettings.Key.COMPOSITION_GUIDE) != 0);
    }

    public final void setMainSwitchChecked(boolean checked) {
        // Three conditions must all hold: the feature flag, a request to turn on, and the helper
        // reported as installed but disabled. Example: checked=true with the helper disabled
        // forces the switch off and shows the dialog. checked=false never takes this path and
        // stores 0.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_DYNAMIC_FRAME)
                && checked
                && EllaZaHelper.isEllaZaInstalledButDisabled(getApplicationContext())) {
            Log.i(TAG, "setMainSwitchButtonChecked : Visual Agent Service is disabled, keep off");

            // The switch is forced back off and COMPOSITION_GUIDE is not written, so the stored
            // value stays as it was.
            mainSwitch.setTextViewLabelAndBackground(false, true);
            mainSwitch.setChecked(false);

            // If the dialog from an earlier tap is still showing, no second one is created.
            if (ellaZaDialog != null && ellaZaDialog.isShowing()) return;
            ellaZaDialog = EllaZaHelper.createEllaZaDisabledDialog(this);
            ellaZaDialog.setOnDismissListener(new DismissDispatcher(this, 3));
            ellaZaDialog.show();
            return;
        }
        mainSwitch.setChecked(checked);
        // Stored as 1 or 0. Then each entry of the fragment's keyToSetting is passed to a
        // PreferenceEnabler built with the new state.
        cameraSettings.set(CameraSettings.Key.COMPOSITION_GUIDE, checked ? 1 : 0);
        fragment.keyToSetting.forEach(new PreferenceEnabler(fragment, checked));
    }
}
