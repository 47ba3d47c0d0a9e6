/*
 * Hosts the APV settings screen for camera settings passed in the "camera-parcel" bundle of the
 * launching intent. onCreate finishes the activity in multi-window mode or when the bundle or its
 * CameraSettings is missing. Otherwise it registers the back callback and a receiver for the
 * camera start and secure-camera finish actions, then calls setupLayout to build the views.
 * setupLayout inflates the layout, seeds the switch, fills the description and tip texts and
 * places the single ApvFragment; onConfigurationChanged runs it again. The settings object read in
 * onCreate is the state that setupLayout, onResume and setApvEnabled all share.
 */
package com.sec.android.app.camera.setting;

import app.animation.BroadcastDispatcher;

import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Binder;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.util.Pair;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SeslSwitchBar;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import animators.BackNavigationCallback;

import com.sec.android.app.camera.interfaces.CameraSettings;
import app.camera.settings.ScreenId;


import app.analytics.SaLogUtil;

import app.camera.device.ReceiverUtils;

import app.camera2.CameraSettingsManager;
import app.camera2.CameraUtil;


import keyscreen.CallbackDispatcher;

import app.settings.BaseSettingActivity;
import app.settings.ClickDispatcher;
import app.settings.ExternalStorageSpan;
import app.settings.SwitchChangeListener;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;
import com.sec.android.app.camera.R;

/**
 * Settings screen with one master switch for CameraSettings.Key.APV; the switch writes the value into the
 * parcelled CameraSettings and enables or disables the preferences in ApvFragment.
 */
public class ApvActivity extends BaseSettingActivity {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Read once in onCreate before setupLayout runs; setupLayout, onResume and setApvEnabled all
     * read from or write to this same object.
     */
    public CameraSettings settings;
    public SeslSwitchBar switchBar;
    public CollapsingToolbarLayout collapsingToolbar;
    public Toolbar toolbar;
    /**
     * Created by the first setupLayout call and reused by later calls, so configuration changes
     * keep the same fragment instance.
     */
    public ApvFragment fragment;
    public final BroadcastDispatcher receiver = new BroadcastDispatcher(this, 11);
    public final BackNavigationCallback backCallback = new BackNavigationCallback(this, 5);

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds every view for the new configuration. For example, turning to landscape picks a
        // different bottom padding for the low-quality tip text.
        setupLayout();
        // setupLayout replaced the content view, so the no-limits window flag and the insets
        // listener on R.id.layout are applied again to the new views.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.layout), new CallbackDispatcher(this, 20));
        // Detaching and re-attaching makes the fragment rebuild its view for the new
        // configuration. The detach is committed immediately so it is done before the attach is
        // queued. The state-loss variants avoid an exception if state has already been saved.
        if (this.fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().detach(this.fragment).commitNowAllowingStateLoss();
            getSupportFragmentManager().beginTransaction().attach(this.fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Bundle bundle;
        super.onCreate(savedInstanceState);
        Log.i("ApvActivity", "onCreate");
        // onMultiWindowModeChanged applies the same rule if the mode changes later.
        if (isInMultiWindowMode()) {
            finish();
        } else if ((bundle = getIntent().getBundleExtra("camera-parcel")) == null) {
            Log.w("ApvActivity", "onCreate finish, Bundle is null.");
            finish();
        } else {
            // Without the "setting" parcelable there is nothing to edit, so the activity finishes
            // below.
            this.settings = (CameraSettings) bundle.getParcelable("setting");
            if (this.settings == null) {
                Log.w("ApvActivity", "onCreate finish, CameraSettings is null.");
                finish();
                return;
            }
            getOnBackInvokedDispatcher().registerOnBackInvokedCallback(-2, this.backCallback);
            // The screen shows over the lock screen only when the settings mark the camera as a
            // secure camera.
            setShowWhenLocked(this.settings.isSecureCamera());
            IntentFilter filter = new IntentFilter();
            filter.addAction("camera.action.CAMERA_START");
            filter.addAction("camera.action.SECURE_CAMERA_FINISH");
            // Registered on the application context; onDestroy unregisters it from the same
            // context.
            ReceiverUtils.registerReceiver(getApplicationContext(), this.receiver, filter);
            setupLayout();
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.layout), new CallbackDispatcher(this, 20));
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Log.i("ApvActivity", "onDestroy");
        getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(this.backCallback);
        ReceiverUtils.unregisterReceiver(getApplicationContext(), this.receiver);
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
        // The up arrow enabled in setupLayout reports android.R.id.home here and closes the
        // screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        // Re-reads APV on each resume so the switch matches the settings object. A stored 1 checks
        // the switch and 0 clears it, and any non-zero value counts as on.
        super.onResume();
        CameraSettings cameraSettings = this.settings;
        CameraSettings cameraSettings2 = cameraSettings;
        int value = cameraSettings2.get(CameraSettings.Key.APV);
        Binder binder = CameraUtil.binder;
        this.switchBar.setChecked(value != 0);
    }

    /**
     * Reads the parcel again from the intent rather than returning the settings field. Returns
     * null when the bundle is missing, and the result can also be null when the bundle has no
     * "setting" entry.
     */
    public final CameraSettings getCameraSettings() {
        Bundle bundle = getIntent().getBundleExtra("camera-parcel");
        if (bundle == null) {
            Log.w("ApvActivity", "Finish. Bundle is null.");
            return null;
        }
        CameraSettings setting = (CameraSettings) bundle.getParcelable("setting");
        Log.d("ApvActivity", "CameraSettings[Parcel] given by " + setting);
        return setting;
    }

    public final void setupLayout() {
        // Checked again here because onConfigurationChanged also calls this method. The same
        // bundle later becomes the fragment's arguments.
        Bundle bundle = getIntent().getBundleExtra("camera-parcel");
        if (bundle == null) {
            Log.w("ApvActivity", "onCreate finish, Bundle is null.");
            finish();
            return;
        }
        setTitle(getString(R.string.Title_Apv));
        setContentView(R.layout.apv_layout);
        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        Toolbar setToolbar = (Toolbar) findViewById(R.id.toolbar);
        collapsingToolbarLayout.setTitle(getString(R.string.Title_Apv));
        setToolbar.setTitle(R.string.Title_Apv);
        setSupportActionBar(setToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        NestedScrollView nestedScrollView = (NestedScrollView) findViewById(R.id.nestedScrollView);
        if (nestedScrollView != null) {
            nestedScrollView.seslSetFadingEdgeEnabled(true);
            nestedScrollView.seslSetFadingEdgeColor(getColor(R.color.status_bar_color));
            FloatingToolbarLayout floatingToolbarLayout = (FloatingToolbarLayout) findViewById(R.id.sesl_floating_toolbar_layout);
            if (floatingToolbarLayout != null) {
                floatingToolbarLayout.setNestedScrollView(nestedScrollView);
            }
            setScrollable(nestedScrollView);
        }
        TypedValue value = new TypedValue();
        getTheme().resolveAttribute(androidx.appcompat.R.attr.roundedCornerColor, value, true);
        View getview = findViewById(R.id.main_switch_layout);
        getview.setOnClickListener(new ClickDispatcher(this, 0));
        this.switchBar = (SeslSwitchBar) getview.findViewById(R.id.mater_switch_widget);
        CameraSettings cameraSettings = this.settings;
        CameraSettings cameraSettings2 = cameraSettings;
        int apvValue = cameraSettings2.get(CameraSettings.Key.APV);
        Binder binder = CameraUtil.binder;
        // The switch is checked before its change listener is added, so seeding it from the stored
        // value does not fire that listener.
        this.switchBar.setChecked(apvValue != 0);
        this.switchBar.addOnSwitchChangeListener(new SwitchChangeListener(this, 0));
        // The same pixel size fills both values of each corner pair, for the coordinator layout
        // and for the scroll view, each painted in the theme background color.
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.setting_list_rounded_corner_offset);
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) findViewById(R.id.layout);
        int i = dimensionPixelSize;
        Pair<Integer, Integer> pair = new Pair<>(Integer.valueOf(i), Integer.valueOf(i));
        coordinatorLayout.semSetRoundedCorners(15, pair);
        coordinatorLayout.semSetRoundedCornerColor(15, getResources().getColor(R.color.theme_bg_color, null));
        NestedScrollView nestedScrollView2 = (NestedScrollView) findViewById(R.id.nestedScrollView);
        int i2 = dimensionPixelSize;
        Pair<Integer, Integer> pair3 = new Pair<>(Integer.valueOf(i2), Integer.valueOf(i2));
        nestedScrollView2.semSetRoundedCorners(15, pair3);
        nestedScrollView2.semSetRoundedCornerColor(15, getResources().getColor(R.color.theme_bg_color, null));
        // The two description strings are joined with a blank line between them.
        LinearLayout layout = (LinearLayout) findViewById(R.id.sub_description_layout);
        layout.setVisibility(View.VISIBLE);
        ((TextView) layout.findViewById(R.id.description)).setText(getResources().getString(R.string.apv_description) + "\n\n" + getResources().getString(R.string.apv_mode_description));
        TextView textView5 = (TextView) findViewById(R.id.apv_tip_description);
        // The tip text has the link text embedded in it; the link text is located below so it can
        // be styled.
        String str = CameraSettingsManager.getFormattedString(R.string.apv_tip_description, CameraSettingsManager.getResourceString(R.string.apv_tip_link_text));
        if (textView5 != null) {
            String spanString = getResources().getString(R.string.apv_tip_link_text);
            // indexOf finds the first match. For example, a link text 10 characters long starting
            // at index 24 gets three spans over indices 24 to 34, with the end excluded. If no
            // match is found, the view keeps its text from the layout.
            int startSpan = str.indexOf(spanString);
            if (startSpan != -1) {
                SpannableString linkSpan = new SpannableString(str);
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps each span from growing over text inserted at
                // either end.
                linkSpan.setSpan(new ExternalStorageSpan(this), startSpan, startSpan + spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                linkSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.apv_setting_link_text_color)), startSpan, startSpan + spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                linkSpan.setSpan(new StyleSpan(Typeface.BOLD), startSpan, startSpan + spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView5.setText(linkSpan);
                // LinkMovementMethod routes taps on the text to any clickable span in it.
                textView5.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
        setTipSubDescription(R.id.apv_tip_sub_description_hq, R.string.apv_tip_sub_description_hq);
        setTipSubDescription(R.id.apv_tip_sub_description_lq, R.string.apv_tip_sub_description_lq);
        TextView textView7 = (TextView) findViewById(R.id.apv_tip_sub_description_lq);
        if (textView7 != null) {
            int paddingBottom;
            // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE, which uses the tip's own
            // bottom padding. Other orientations pad by the navigation bar height.
            if (getResources().getConfiguration().orientation == 2) {
                paddingBottom = getResources().getDimensionPixelSize(R.dimen.apv_setting_tip_sub_description_bottom_padding);
            } else {
                paddingBottom = getResources().getDimensionPixelSize(R.dimen.navigation_bar_height_in_android_fw);
            }
            textView7.setPadding(textView7.getPaddingLeft(), textView7.getPaddingTop(), textView7.getPaddingRight(), paddingBottom);
        }
        // Only the first call creates the fragment and gives it the bundle as its arguments.
        if (this.fragment == null) {
            this.fragment = new ApvFragment();
            this.fragment.setArguments(bundle);
        }
        if (this.fragment != null) {
            // The tag comes from the bundle's "fragment_name" entry and is null if that entry is
            // absent.
            String tag = bundle.getString("fragment_name");
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container_layout, this.fragment, tag);
            transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
            // commitAllowingStateLoss does not throw when the activity's state has already been
            // saved, but the transaction can then be lost on restore.
            transaction.commitAllowingStateLoss();
        }
        SaLogUtil.setScreenId(ScreenId.SETTING_APV);
    }

    /**
     * Requires the fragment's preference screen to exist, because the screen is walked right after
     * the switch and the setting are updated.
     */
    public final void setApvEnabled(boolean status) {
        this.switchBar.setChecked(status);
        CameraSettings cameraSettings = this.settings;
        CameraSettings cameraSettings2 = cameraSettings;
        Binder binder = CameraUtil.binder;
        // Stored as 1 for on and 0 for off, which matches the non-zero test in onResume and
        // setupLayout.
        cameraSettings2.set(CameraSettings.Key.APV, status ? 1 : 0);
        ApvFragment prefFragment = this.fragment;
        // The walk goes one level into categories. A category's direct children are toggled while
        // the category itself is left as it is, and any other top-level preference is toggled
        // directly.
        for (int i = 0; i < prefFragment.getPreferenceScreen().getPreferenceCount(); i++) {
            Preference pref = prefFragment.getPreferenceScreen().getPreference(i);
            if (pref instanceof PreferenceCategory) {
                PreferenceCategory category = (PreferenceCategory) pref;
                for (int j = 0; j < category.getPreferenceCount(); j++) {
                    category.getPreference(j).setEnabled(status);
                }
            } else {
                pref.setEnabled(status);
            }
        }
    }

    /**
     * Prefixes a bullet and a space; the call does nothing when the view is not in the layout.
     */
    public final void setTipSubDescription(int resTextview, int resString) {
        int i = resTextview;
        TextView textView = (TextView) findViewById(i);
        if (textView != null) {
            textView.setText("\u2022 " + getResources().getString(resString));
        }
    }
}
