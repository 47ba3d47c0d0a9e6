/*
 * Hosts the open-gate settings screen and shares its layout file with the log-video screen.
 * Startup is refused in multi-window mode or when the "camera-parcel" bundle or its CameraSettings
 * parcelable is missing. The OPEN_GATE value is read and written through
 * CameraPreferenceFragment.viewOf(cameraSettings) rather than through CameraSettings directly.
 * initViews builds the screen and hosts a single OpenGateFragment, and it runs in onCreate and
 * after every configuration change. setSettingEnabled stores the switch state and enables or
 * disables the fragment's preferences to match.
 */
package com.sec.android.app.camera.setting;

import app.analytics.SaLogUtil;
import app.camera.device.ReceiverUtils;
import animators.BackNavigationCallback;
import app.camera.settings.ScreenId;
import app.camera.settings.SettingKey;
import keyscreen.CallbackDispatcher;
import app.animation.BroadcastDispatcher;
import app.settings.BaseSettingActivity;
import app.settings.CameraPreferenceFragment;
import app.settings.ClickDispatcher;
import app.settings.OpenGateFragment;
import app.settings.SwitchChangeListener;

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
import android.window.OnBackInvokedDispatcher;

import androidx.appcompat.widget.SeslSwitchBar;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraSettings;

public class OpenGateActivity extends BaseSettingActivity {

    private static final String TAG = "OpenGateActivity";
    public CollapsingToolbarLayout collapsingToolbar;
    public Toolbar toolbar;
    /**
     * Created once, on the first initViews call, and kept across layout rebuilds so its arguments
     * are set only that one time.
     */
    public OpenGateFragment openGateFragment;
    /**
     * Set in onCreate from the bundle. Every OPEN_GATE access wraps it with
     * CameraPreferenceFragment.viewOf, so the later methods assume it is non-null.
     */
    public CameraSettings cameraSettings;
    /**
     * Replaced whenever initViews inflates a new layout, so it always refers to the switch that is
     * currently shown.
     */
    public SeslSwitchBar mainSwitchBar;


    /**
     * Registered with the application context in onCreate for the camera start and secure-camera
     * finish actions, and removed again in onDestroy.
     */
    public final BroadcastDispatcher cameraStateReceiver = new BroadcastDispatcher(this, 15);
    /**
     * Added in onCreate at system-navigation-observer priority and unregistered in onDestroy.
     */
    public final BackNavigationCallback backCallback = new BackNavigationCallback(this, 10);


    /**
     * get event when configuration is changed.
     * @param newConfig new configuration.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Reinflating picks up resources for the new configuration and rebinds mainSwitchBar and
        // the toolbar fields to the new views.
        initViews();

        // Needed again after initViews because setContentView replaced the content view the insets
        // listener was attached to.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.layout),
                new CallbackDispatcher(this, 26));

        // The synchronous detach destroys the fragment's current view before the separate attach
        // transaction recreates it in the new container. Nothing happens if the fragment was never
        // added.
        if (openGateFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().detach(openGateFragment).commitNowAllowingStateLoss();
            getSupportFragmentManager().beginTransaction().attach(openGateFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.i(TAG, "onCreate");

        // Multi-window is rejected at start here and later in onMultiWindowModeChanged.
        if (isInMultiWindowMode()) {
            finish();
            return;
        }

        // These checks return before the back callback, the receiver or initViews run, so none of
        // those steps see a missing bundle or missing settings.
        Bundle bundle = getIntent().getBundleExtra("camera-parcel");
        if (bundle == null) {
            Log.w(TAG, "onCreate finish, Bundle is null.");
            finish();
            return;
        }

        cameraSettings = (CameraSettings) bundle.getParcelable("setting");
        if (cameraSettings == null) {
            Log.w(TAG, "onCreate finish, CameraSettings is null.");
            finish();
            return;
        }

        getOnBackInvokedDispatcher().registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_SYSTEM_NAVIGATION_OBSERVER, backCallback);

        // The screen can appear over the lock screen only during a secure camera session.
        setShowWhenLocked(cameraSettings.isSecureCamera());

        IntentFilter filter = new IntentFilter();
        filter.addAction("camera.action.CAMERA_START");
        filter.addAction("camera.action.SECURE_CAMERA_FINISH");
        ReceiverUtils.registerReceiver(getApplicationContext(), cameraStateReceiver, filter);

        initViews();

        // Follows initViews because the insets listener is attached to the root view that
        // initViews has just inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.layout),
                new CallbackDispatcher(this, 26));
    }



    /**
     * when remove action is occurred.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();

        Log.i(TAG, "onDestroy");

        // Releases the callback and the receiver that onCreate registered, using the same
        // application context.
        getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(backCallback);

        ReceiverUtils.unregisterReceiver(getApplicationContext(), cameraStateReceiver);
    }



    @Override
    public final void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);

        // Switching into multi-window closes the screen; switching out is ignored.
        if (isInMultiWindowMode) {
            finish();
        }
    }


    /**
     * Called whenever an item in your options menu is selected.
     * @param item The menu item that was selected.
     * @return bool value
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The home/up arrow enabled in initViews finishes this activity.
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public final void onResume() {
        super.onResume();

        // Resyncs the switch with the stored OPEN_GATE value each time the screen resumes; any
        // nonzero value means on.
        mainSwitchBar.setChecked(CameraPreferenceFragment.viewOf(cameraSettings).getValue(SettingKey.OPEN_GATE) != 0);
    }


    /**
     * Rebuilds every view and rebinds the switch and fragment, so it may run any number of times.
     * It depends on cameraSettings, which onCreate sets before calling it.
     */
    public final void initViews() {
        Bundle bundle = getIntent().getBundleExtra("camera-parcel");
        if (bundle == null) {
            Log.w(TAG, "onCreate finish, Bundle is null.");
            finish();
            return;
        }

        setTitle(getString(R.string.Title_open_gate));

        setContentView(R.layout.log_layout);

        // Both the collapsing header and the toolbar get the title, and the toolbar then serves as
        // the action bar that shows the up button.
        CollapsingToolbarLayout collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        Toolbar toolbar = findViewById(R.id.toolbar);
        collapsingToolbar.setTitle(getString(R.string.Title_open_gate));
        toolbar.setTitle(R.string.Title_open_gate);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        this.collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        this.toolbar = findViewById(R.id.toolbar);


        // Fading-edge styling and the floating-toolbar link run only when the scroll view exists,
        // and the link only when the floating toolbar exists.
        final NestedScrollView scrollView = findViewById(R.id.nestedScrollView);
        if (scrollView != null) {
            scrollView.seslSetFadingEdgeEnabled(true);
            scrollView.seslSetFadingEdgeColor(getColor(R.color.status_bar_color));
            FloatingToolbarLayout floatingToolbarLayout = findViewById(R.id.sesl_floating_toolbar_layout);
            if (floatingToolbarLayout != null) {
                floatingToolbarLayout.setNestedScrollView(scrollView);
            }
            setScrollable(scrollView);

        }

        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(androidx.appcompat.R.attr.roundedCornerColor, typedValue, true);

        // Row taps are handled by the click dispatcher; direct switch toggles go to the change
        // listener registered below.
        View mainSwitchBarLayout = findViewById(R.id.main_switch_layout);
        mainSwitchBarLayout.setOnClickListener(new ClickDispatcher(this, 6));


        mainSwitchBar = mainSwitchBarLayout.findViewById(R.id.mater_switch_widget);
        // Set before the listener is attached, so loading the stored state does not trigger a
        // change callback.
        mainSwitchBar.setChecked(CameraPreferenceFragment.viewOf(cameraSettings).getValue(SettingKey.OPEN_GATE) != 0);
        mainSwitchBar.addOnSwitchChangeListener(new SwitchChangeListener(this, 4));

        // One offset in pixels sizes the rounded corners of both the coordinator layout and the
        // scroll view, each colored with the theme background.
        int margin = getResources().getDimensionPixelSize(R.dimen.setting_list_rounded_corner_offset);

        final CoordinatorLayout coordinatorLayout = findViewById(R.id.layout);
        coordinatorLayout.semSetRoundedCorners(15, new Pair<>(margin, margin));
        coordinatorLayout.semSetRoundedCornerColor(15, getResources().getColor(R.color.theme_bg_color, null));


        final NestedScrollView nestedScrollView = findViewById(R.id.nestedScrollView);
        nestedScrollView.semSetRoundedCorners(15, new Pair<>(margin, margin));
        nestedScrollView.semSetRoundedCornerColor(15, getResources().getColor(R.color.theme_bg_color, null));


        final LinearLayout subDescriptionLayout = findViewById(R.id.sub_description_layout);
        subDescriptionLayout.setVisibility(View.VISIBLE);
        TextView subDescription = subDescriptionLayout.findViewById(R.id.description);
        // The summary is made of three strings, with a blank line between each pair.
        subDescription.setText(getString(R.string.open_gate_activity_summary)
                + "\n\n" +
                getString(R.string.open_gate_activity_summary_stabilization)
                + "\n\n" +
                getString(R.string.open_gate_activity_summary_mode));

        // Arguments are set only when the fragment is first created here; each rebuild after that
        // reuses the same instance.
        if (openGateFragment == null) {
            openGateFragment = new OpenGateFragment();
            openGateFragment.setArguments(bundle);
        }

        if (openGateFragment != null) {
            // The fragment is tagged with the bundle's "fragment_name" string and replaces any
            // current occupant of the container. The commit tolerates state loss, so it can run
            // after the state has been saved.
            String extraFragment = bundle.getString("fragment_name");
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container_layout, openGateFragment, extraFragment);
            transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
            transaction.commitAllowingStateLoss();
        }

        // Sets the analytics screen id on every rebuild of the views.
        SaLogUtil.setScreenId(ScreenId.SETTING_OPEN_GATE);
    }


    /**
     * Stores the switch state and enables or disables every preference of the fragment accordingly.
     */
    public final void setSettingEnabled(boolean enabled) {
        // Updates the switch and then writes 1 or 0 to OPEN_GATE, so the view and the stored value
        // agree whichever control changed.
        mainSwitchBar.setChecked(enabled);
        CameraPreferenceFragment.viewOf(cameraSettings).setSettingValue(SettingKey.OPEN_GATE, enabled ? 1 : 0);

        // Only goes one level deep. Categories at the top are not toggled themselves, but their
        // direct children are; every other top-level preference is toggled directly. A screen with
        // a two-item category and one loose item gets three updates.
        for (int i = 0; i < openGateFragment.getPreferenceScreen().getPreferenceCount(); i++) {
            Preference preference = openGateFragment.getPreferenceScreen().getPreference(i);
            if (preference instanceof PreferenceCategory) {
                PreferenceCategory preferenceCategory = (PreferenceCategory) preference;
                for (int j = 0; j < preferenceCategory.getPreferenceCount(); j++) {
                    Preference childPreference = preferenceCategory.getPreference(j);
                    childPreference.setEnabled(enabled);
                }
            } else  {
                preference.setEnabled(enabled);
            }
        }
    }
}
