/*
 * Hosts one camera-settings sub-page, chosen by the fragment_name inside the camera-parcel bundle
 * extra, and passes that bundle to the page as its arguments. onCreate finishes at once in
 * multi-window mode, or when the bundle or its CameraSettings parcelable is missing. Otherwise it
 * sets up rounded corners, drawing outside window limits with an insets listener, a back callback,
 * and a broadcast receiver for three camera actions; the callback and receiver are released in
 * onDestroy. When Welnetix is supported, its executor runs only between onResume and onPause.
 * Pages call setSubCameraSettingTitle and setupFloatingToolbar, and updatePreferences reloads a
 * page by its tag.
 */
package com.sec.android.app.camera.setting;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.NavUtils;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.coroutines.b;

import app.animation.BroadcastDispatcher;
import app.camera.device.ReceiverUtils;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.settings.BaseSettingActivity;
import app.settings.FeaturesFragment;


import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.executor.WelnetixExecutor;
import com.sec.android.app.camera.executor.WelnetixExecutor.ExecutorCommandListener;
import com.sec.android.app.camera.interfaces.CameraSettings;

import keyscreen.CallbackDispatcher;

import animators.BackNavigationCallback;

public class SubCameraSettingActivity extends BaseSettingActivity {

    private static final String TAG = "SubCameraSettingActivity";
    public static final String FRAGMENT_NAME = "fragment_name";
    public static final String SETTING = "setting";
    public static final String CAMERA_PARCEL = "camera-parcel";
    private static final String ACTION_CAMERA_START = "camera.action.CAMERA_START";
    private static final String ACTION_SECURE_CAMERA_FINISH = "camera.action.SECURE_CAMERA_FINISH";
    private static final String ACTION_CAMERA_SETTING_CHANGED_EXTERNALLY =
            "camera.action.CAMERA_SETTING_CHANGED_EXTERNALLY";
    public static final int REQUEST_CODE_NONE = 0;
    public CameraSettings cameraSettings = null;
    /**
     * True only when the launching intent carried fromApplicationSettings=true.
     */
    public boolean mIsFromApplicationSettings = false;
    /**
     * Registered in onCreate as the receiver for the three actions below, and unregistered in
     * onDestroy.
     */
    public final BroadcastDispatcher insetsListener =
            new BroadcastDispatcher(this, 18);
    public final BackNavigationCallback backCallback =
            new BackNavigationCallback(this, 13);
    /**
     * Chosen once in onCreate from the page name; it stays null for an unknown name, and then no
     * page is added.
     */
    public PreferenceFragmentCompat settingFragment;
    /** The shown page's name (the fragment_name extra), which is also its fragment tag. */
    public String settingKey;
    public CollapsingToolbarLayout collapsingToolbar;
    public Toolbar toolbar;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        b.logInfoTwoInts("onActivityResult requestCode: ", requestCode, ", resultCode: ", resultCode, TAG);
        // Any result other than RESULT_OK for request 2049, including cancel, turns the 360
        // Bluetooth mic option off on the audio page.
        if (requestCode == 2049 && resultCode != RESULT_OK
                && (settingFragment instanceof AudioFragment)) {
            ((AudioFragment) settingFragment).setRecording360BtMic(false);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Log.i(TAG, "onCreate");
        // The multi-window check comes before the intent is read, so cameraSettings stays null and
        // onResume finishes as well.
        if (isInMultiWindowMode()) {
            finish();
            return;
        }
        Intent i = getIntent();
        mIsFromApplicationSettings = i.getBooleanExtra("fromApplicationSettings", false);
        // This one bundle carries both the CameraSettings and the page name, and it becomes the
        // page fragment's arguments.
        Bundle b = i.getBundleExtra(CAMERA_PARCEL);

        if (b == null) {
            Log.w(TAG, "onCreate finish, Bundle is null.");
            finish();
            return;
        }
        this.cameraSettings = b.getParcelable(SETTING);
        if (cameraSettings == null) {
            Log.w(TAG, "Finish. CameraSettings is null.");
            finish();
            return;
        }
        // The back callback is registered only after the settings have been validated; onDestroy
        // removes it.
        getOnBackInvokedDispatcher().registerOnBackInvokedCallback(-2, backCallback);
        String fragName = b.getString(FRAGMENT_NAME);
        // The page name doubles as the fragment tag in the replace below, which lets
        // updatePreferences(settingKey) find the page.
        settingKey = fragName;
        setContentView(R.layout.sub_camera_setting);

        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        CoordinatorLayout layout = findViewById(R.id.layout);
        final int radius = getResources().getDimensionPixelSize(R.dimen.setting_list_rounded_corner_offset);
        // 15: all four corners
        layout.semSetRoundedCorners(15, new Pair<>(radius, radius));
        layout.semSetRoundedCornerColor(15,
                getResources().getColor(R.color.theme_bg_color, null));
        // FLAG_LAYOUT_NO_LIMITS lets the window draw under the system bars, so the insets listener
        // must push content clear of them.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.layout),
                new CallbackDispatcher(this, 29));

        if (settingFragment == null) {
            // Names are compared ignoring case; each name maps to one page class.
            if (CameraSettingActivity.v.equalsIgnoreCase(fragName)) {
                settingFragment = new AdvancedRecordingOptionsFragment();
            } else if (CameraSettingActivity.r.equalsIgnoreCase(fragName)) {
                settingFragment = new AdvancedIntelligentOptionsFragment();
            } else if ("settings_to_keep".equalsIgnoreCase(fragName)) {
                settingFragment = new SettingsToKeepFragment();
            } else if ("shooting_method".equalsIgnoreCase(fragName)) {
                settingFragment = new ShootingMethodFragment();
            } else if ("how_to_use".equalsIgnoreCase(fragName)) {
                settingFragment = new HowtoUseFragment();
            } else if ("features".equalsIgnoreCase(fragName)) {
                settingFragment = new FeaturesFragment();
            } else if ("scan".equalsIgnoreCase(fragName)) {
                settingFragment = new ScanFragment();
            } else if ("save_options".equalsIgnoreCase(fragName)) {
                settingFragment = new SaveOptionsFragment();
            } else if ("audio".equalsIgnoreCase(fragName)) {
                settingFragment = new AudioFragment();
            } else if ("motion_photos".equalsIgnoreCase(fragName)) {
                settingFragment = new MotionPhotoFragment();
            }

            if (settingFragment != null) {
                settingFragment.setArguments(b);
            }
        }
        PreferenceFragmentCompat f = settingFragment;

        if (f != null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // Replace with the page name as tag; commitAllowingStateLoss commits even if the state
            // has already been saved.
            fragmentTransaction.replace(R.id.fragment_container_layout, f, fragName);
            // Transition 0 is FragmentTransaction.TRANSIT_NONE, so the page appears without
            // animation.
            fragmentTransaction.setTransition(0);
            fragmentTransaction.commitAllowingStateLoss();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_CAMERA_START);
        intentFilter.addAction(ACTION_SECURE_CAMERA_FINISH);
        intentFilter.addAction(ACTION_CAMERA_SETTING_CHANGED_EXTERNALLY);
        ReceiverUtils.registerReceiver(getApplicationContext(),
                insetsListener, intentFilter);
        // Only the secure camera keeps the ability to appear over the lock screen; any other
        // camera explicitly turns it off.
        if (!cameraSettings.isSecureCamera()) {
            setShowWhenLocked(false);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy");
        getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(backCallback);
        ReceiverUtils.unregisterReceiver(getApplicationContext(), insetsListener);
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
        switch (item.getItemId()) {
            case android.R.id.home:
                // With reverse_create set, the parent activity is started again with the same
                // camera-parcel before this page finishes; without it, Up simply finishes.
                if (getIntent().getBooleanExtra("reverse_create", false)) {
                    Intent upIntent = NavUtils.getParentActivityIntent(this);
                    if (upIntent != null) {
                        upIntent.putExtra("camera-parcel", getIntent().getBundleExtra("camera-parcel"));
                        startActivity(upIntent);
                    } else {
                        Log.w(TAG, "onOptionsItemSelected : the intent of parent activity is null");
                    }
                }

                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        Log.i(TAG, "onPause");
        // The Welnetix executor is stopped here and started in onResume, so it is active only while
        // this screen is resumed.
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_WELNETIX)) {
            WelnetixExecutor.getInstance().stop();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");
        // Reached when onCreate finished early. Returning here keeps the Welnetix executor from
        // starting with null settings.
        if (cameraSettings == null) {
            Log.w(TAG, "Finish. CameraSettings is null.");
            finish();
            return;
        }
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_WELNETIX)) {
            WelnetixExecutor executor = WelnetixExecutor.getInstance();
            // The command listener is installed again on each resume, before start, so commands
            // reach this activity.
            executor.setExecutorCommandListener(new ExecutorCommandAdapter(this, 1));
            executor.start(this, cameraSettings);
        }
    }
    /**
     * The title goes to the activity, the collapsing toolbar and the toolbar. The toolbar then
     * becomes the action bar with Up enabled, which produces the android.R.id.home item. It needs
     * the views found in onCreate.
     */
    public final void setToolbarTitle(String title) {
        setTitle(title);
        collapsingToolbar.setTitle(title);
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public final void applyRecyclerStyle(RecyclerView recyclerView) {
        recyclerView.seslSetFadingEdgeEnabled(true);
        recyclerView.seslSetFadingEdgeColor(getColor(R.color.status_bar_color));

        // The floating toolbar is optional in the layout; when it is absent, only the fading edge
        // and scrolling are applied.
        FloatingToolbarLayout floatingToolbarLayout = findViewById(R.id.sesl_floating_toolbar_layout);
        if (floatingToolbarLayout != null) {
            floatingToolbarLayout.setRecyclerView(recyclerView);
        }

        setScrollable(recyclerView);
    }

    /**
     * Reloads the page tagged key after its settings changed outside this screen: the page is
     * detached and attached again, so its views and preferences are bound anew from the settings.
     * Nothing happens when no such page is shown.
     */
    public final void updatePreferences(String key) {
        Fragment page = getSupportFragmentManager().findFragmentByTag(key);
        if (page == null) {
            Log.w(TAG, "updatePreferences : no page for " + key);
            return;
        }
        // Detach and attach are committed separately and immediately, so the page's views are torn
        // down before they are built again in the same call.
        getSupportFragmentManager().beginTransaction().detach(page).commitNowAllowingStateLoss();
        getSupportFragmentManager().beginTransaction().attach(page).commitNowAllowingStateLoss();
    }

    public final CameraSettings getCameraSettings() {
        return cameraSettings;
    }

    public final void setSubCameraSettingTitle(String title) {
        setToolbarTitle(title);
    }

    public final void setupFloatingToolbar(RecyclerView recyclerView) {
        applyRecyclerStyle(recyclerView);
    }

    /**
     * Back leaves the page the way Up does.
     */
    public static void handleBackInvoked(SubCameraSettingActivity activity) {
        Log.v(TAG, "onBackInvoked");
        activity.finish();
    }

    /**
     * The executor's return-to-camera command closes the page for the camera.
     */
    public static void handleExecutorCommand(SubCameraSettingActivity activity, int cmd) {
        Log.v(TAG, "onExecutorCommand : " + cmd);
        // Any other command is only logged.
        if (cmd == ExecutorCommandListener.SETTING_RETURN_TO_CAMERA) {
            activity.setResult(CameraSettingActivity.RESULT_RETURN_TO_CAMERA_FROM_WELNETIX);
            activity.finish();
        }
    }

    /**
     * The side insets of the bars and the cutout become margins of the root layout, the top inset
     * goes to the app bar and the floating toolbar; the insets are returned unconsumed.
     */
    public static WindowInsetsCompat applyWindowInsets(SubCameraSettingActivity activity, View view, WindowInsetsCompat windowInsets) {
        // System bars and cutout are combined. For example, in landscape with a cutout inset of 96
        // on the right and 0 on the left, the margins become 0 and 96.
        Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.leftMargin = insets.left;
        // The top and bottom margins are zeroed; the top inset is applied below as padding
        // instead, so the root layout still reaches under the status bar.
        params.bottomMargin = 0;
        params.rightMargin = insets.right;
        params.topMargin = 0;
        AppBarLayout appBarLayout = activity.findViewById(R.id.app_bar);
        if (appBarLayout != null) {
            // Only the top padding changes; the app bar keeps its other paddings.
            appBarLayout.setPadding(appBarLayout.getPaddingLeft(), insets.top, appBarLayout.getPaddingRight(),
                    appBarLayout.getPaddingBottom());
        }
        activity.updateScrollbarPadding();
        View toolbarView = activity.findViewById(R.id.sesl_floating_toolbar_layout);
        if (toolbarView != null) {
            toolbarView.setPadding(0, insets.top, 0, 0);
        }
        return windowInsets;
    }
}
