/*
 * Base settings page that shows one camera setting as a single-choice radio list. Each subclass
 * sets the key, texts, entry arrays and log ids in initContents, which onCreate runs before
 * initScreen builds the toolbar and adapter from them. Tapping a row stores the row's integer
 * value in CameraSettings, sends a log event and tells an optional ItemEventListener. The page
 * closes itself on a camera-start local broadcast, on screen off for a secure camera, and when it
 * enters multi-window without being embedded. The idle timer restarts on create and resume, and
 * onResume refreshes the dark-mode flag before calling the updateContents hook.
 */
package com.sec.android.app.camera.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.window.OnBackInvokedCallback;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.widget.NestedScrollView;

import feature.FeatureChecker;
import app.feature2.CameraFeature;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;
import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.SaLogScreenId;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import com.sec.android.app.camera.util.Util;

import java.util.Arrays;
import java.util.Optional;

abstract class SubPageRadioListActivity extends BaseSystemUiActivity {
    private static final String TAG = "SubPageRadioListActivity";
    /**
     * Null until setInactivityTimer runs, and set back to null in onDestroy, so every use checks
     * for null first.
     */
    private CameraSettingIdlingManager mCameraSettingIdlingManager;
    /**
     * Taken from the "setting" parcelable in onCreate; the page finishes at once if it is null or
     * its current setting is unavailable.
     */
    protected CameraSettings mCameraSettings;
    protected String mDescription;
    /**
     * Parallel to mEntryValues: the label at index i belongs to the value string at index i.
     */
    protected String[] mEntries;
    /**
     * Each value must be an integer string, because row clicks parse it with Integer.parseInt and
     * findIndexOfValue matches it against Integer.toString.
     */
    protected String[] mEntryValues;
    protected SaLogEventId mEventId;
    private ItemEventListener mItemEventListener;
    protected CameraSettings.Key mKey;
    protected RadioListAdapter mListAdapter;
    private SettingListView mRecyclerView;
    protected SaLogScreenId mScreenId;
    protected String mTitle;
    /**
     * Captured in onResume and compared in onConfigurationChanged to decide whether to recreate;
     * subclasses also read it to pick themed resources.
     */
    protected boolean mIsDarkMode = false;
    /**
     * Read from the "fromApplicationSettings" intent extra; on tablets it decides whether content
     * is narrowed to the scroll view or list width.
     */
    protected boolean mIsFromApplicationSettings = false;
    private RadioListAdapter.ItemClickListener mItemClickListener;
    /**
     * Registered only for a secure camera, so this page never stays open once the screen turns
     * off.
     */
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.v(TAG, "onReceive [" + action + "]");
            if ("android.intent.action.SCREEN_OFF".equals(action)) {
                SubPageRadioListActivity.this.finish();
            }
        }
    };
    /**
     * Registered for every page, so a camera start closes any open settings page.
     */
    private final BroadcastReceiver mLocalBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.v(TAG, "onReceive [" + action + "]");
            if ("camera.action.CAMERA_START".equals(action)) {
                SubPageRadioListActivity.this.finish();
            }
        }
    };
    /**
     * Kept in a field so the same instance can be unregistered in onDestroy.
     */
    private final OnBackInvokedCallback mOnBackInvokedCallback = this::handleBackPress;

    public interface ItemEventListener {
        void onItemClick(int i);
    }

    /**
     * May return null; each caller checks for that.
     */
    private Bundle getCameraParcelBundle() {
        return getIntent().getBundleExtra("camera-parcel");
    }

    private void initDescription() {
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.sub_description_layout);
        linearLayout.setVisibility(View.VISIBLE);
        ((TextView) linearLayout.findViewById(AppResources.id.description)).setText(this.mDescription);
    }

    /**
     * On phones only the root layout gets rounded corners. On tablets the scroll view is rounded,
     * and a second full-size CoordinatorLayout (-1 is MATCH_PARENT) is added on top with the same
     * rounding and centered horizontally (gravity 1 is CENTER_HORIZONTAL).
     */
    private void initRoundedCorners() {
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) findViewById(R.id.layout);
        int offset = getResources().getDimensionPixelSize(AppResources.dimen.setting_list_rounded_corner_offset);
        if (!FeatureChecker.isFeatureEnabled(CameraFeature.DEVICE_TABLET)) {
            coordinatorLayout.semSetRoundedCorners(15, new Pair<>(offset, offset));
            coordinatorLayout.semSetRoundedCornerColor(15, getResources().getColor(AppResources.color.theme_bg_color, null));
            return;
        }
        NestedScrollView nestedScrollView = (NestedScrollView) findViewById(R.id.nestedScrollView);
        nestedScrollView.semSetRoundedCorners(15, new Pair<>(offset, offset));
        nestedScrollView.semSetRoundedCornerColor(15, getResources().getColor(AppResources.color.theme_bg_color, null));
        CoordinatorLayout coordinatorLayout2 = new CoordinatorLayout(this);
        coordinatorLayout.addView(coordinatorLayout2, new CoordinatorLayout.LayoutParams(-1, -1));
        coordinatorLayout2.semSetRoundedCorners(15, new Pair<>(offset, offset));
        coordinatorLayout2.semSetRoundedCornerColor(15, getResources().getColor(AppResources.color.theme_bg_color, null));
        // These are the params passed to addView, so editing them and calling setLayoutParams
        // applies the new width and gravity.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) coordinatorLayout2.getLayoutParams();
        if (this.mIsFromApplicationSettings) {
            layoutParams.width = nestedScrollView.getLayoutParams().width;
        }
        layoutParams.gravity = 1;
        coordinatorLayout2.setLayoutParams(layoutParams);
    }

    /**
     * setSupportActionBar must come before getSupportActionBar, which returns the toolbar's action
     * bar only after that call. The adapter's initial selection is the stored value's index, or -1
     * when the value is not among mEntryValues.
     */
    private void initScreen() {
        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(AppResources.id.collapsing_toolbar);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        collapsingToolbarLayout.setTitle(this.mTitle);
        toolbar.setTitle(this.mTitle);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setupFloatingToolbar();
        initDescription();
        RadioListAdapter radioListAdapter = new RadioListAdapter(this, R.layout.radio_list_item, this.mEntries);
        this.mListAdapter = radioListAdapter;
        RadioListAdapter.ItemClickListener itemClickListener = this::onListItemClick;
        this.mItemClickListener = itemClickListener;
        radioListAdapter.setItemClickListener(itemClickListener);
        this.mListAdapter.setHasStableIds(true);
        this.mListAdapter.setSelectedIndex(findIndexOfValue(getValue()));
        this.mListAdapter.notifyDataSetChanged();
        SettingListView settingListView = (SettingListView) findViewById(R.id.dragList);
        this.mRecyclerView = settingListView;
        settingListView.setAdapter(this.mListAdapter);
        SaLogUtil.setSaScreenId(this.mScreenId);
    }

    /**
     * True only when the launch bundle carries a non-null "preferenceKey_search_highlight" string;
     * handleBackPress uses this to decide how much to close.
     */
    private boolean isHighlightKeyEnabled() {
        Bundle cameraParcelBundle = getCameraParcelBundle();
        if (cameraParcelBundle == null) {
            return false;
        }
        return cameraParcelBundle.getString("preferenceKey_search_highlight") != null;
    }

    /**
     * Ignored when settings are missing, the list is empty or the position is negative. Otherwise
     * it marks the row, stores the parsed value, and logs and forwards it. Example: with
     * mEntryValues {"0","1"}, tapping position 1 stores 1 under mKey, logs "1" and calls the
     * listener with 1.
     */
    private void onListItemClick(int position) {
        if (this.mCameraSettings == null) {
            Log.w(TAG, "onItemClick return, CameraSettings is null.");
            return;
        }
        Log.i(TAG, "onItemClick called with: position = [" + position + "]");
        if (this.mListAdapter.getItemCount() != 0 && position >= 0 && position <= this.mListAdapter.getItemCount()) {
            this.mListAdapter.setSelectedIndex(position);
            this.mListAdapter.notifyDataSetChanged();
            this.mCameraSettings.set(this.mKey, Integer.valueOf(Integer.parseInt(this.mEntryValues[position])));
            SaLogUtil.sendSaLog(this.mEventId, this.mEntryValues[position]);
            ItemEventListener itemEventListener = this.mItemEventListener;
            if (itemEventListener != null) {
                itemEventListener.onItemClick(Integer.parseInt(this.mEntryValues[position]));
            }
        }
    }

    /**
     * Left and right system-bar and cutout insets become side margins of the root, and top and
     * bottom margins are zeroed. The top inset is added to the app bar's collapsed height (toolbar
     * 56px plus inset 24px gives 80px), and to its status-bar inset and the floating toolbar's top
     * padding. The insets are returned unconsumed so child views still receive them.
     */
    private WindowInsetsCompat applyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        Insets insets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        marginLayoutParams.leftMargin = insets.left;
        marginLayoutParams.bottomMargin = 0;
        marginLayoutParams.rightMargin = insets.right;
        marginLayoutParams.topMargin = 0;
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(AppResources.id.app_bar);
        appBarLayout.seslSetCustomCollapsedHeight(appBarLayout.seslGetToolbarHeight() + insets.top, true);
        // Orientation 2 is ORIENTATION_LANDSCAPE, where the app bar gets no expanded area; other
        // orientations use the resource proportion.
        appBarLayout.seslSetExpandedHeightProportion(getResources().getConfiguration().orientation != 2 ? getResources().getFloat(R.dimen.floating_app_bar_expand_proportion) : 0.0f);
        appBarLayout.seslSetStatusBarInset(insets.top);
        View findViewById = findViewById(R.id.sesl_floating_toolbar_layout);
        if (findViewById != null) {
            findViewById.setPadding(0, insets.top, 0, 0);
        }
        return windowInsetsCompat;
    }

    /**
     * A page opened from a settings search closes its whole task affinity with finishAffinity;
     * otherwise only this page closes.
     */
    private void handleBackPress() {
        if (isHighlightKeyEnabled()) {
            finishAffinity();
        } else {
            finish();
        }
    }

    static void finishOnBack(SubPageRadioListActivity activity) {
        activity.handleBackPress();
    }

    /**
     * Detaches the adapter; onDestroy calls it through a method reference.
     */
    static void clearRecyclerAdapter(SettingListView settingListView) {
        settingListView.setAdapter(null);
    }

    /**
     * Runs in both onCreate and onResume, so returning to the page restarts the countdown.
     * getInstance may return null, and then no timer runs.
     */
    private void setInactivityTimer() {
        CameraSettingIdlingManager cameraSettingIdlingManager = CameraSettingIdlingManager.getInstance(this);
        this.mCameraSettingIdlingManager = cameraSettingIdlingManager;
        if (cameraSettingIdlingManager != null) {
            cameraSettingIdlingManager.setIsRunning(true);
            this.mCameraSettingIdlingManager.restartInactivityTimer();
        }
    }

    /**
     * Links the scroll view to the floating toolbar only when both views exist in the inflated
     * layout.
     */
    private void setupFloatingToolbar() {
        NestedScrollView nestedScrollView = (NestedScrollView) findViewById(R.id.nestedScrollView);
        if (nestedScrollView != null) {
            nestedScrollView.seslSetFadingEdgeEnabled(true);
            nestedScrollView.seslSetFadingEdgeColor(getColor(AppResources.color.status_bar_color));
            FloatingToolbarLayout floatingToolbarLayout = (FloatingToolbarLayout) findViewById(R.id.sesl_floating_toolbar_layout);
            if (floatingToolbarLayout != null) {
                floatingToolbarLayout.setNestedScrollView(nestedScrollView);
            }
        }
    }

    private void updateLayout() {
        // The window draws under the system bars, so the insets listener below supplies the
        // spacing.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // Requires the content view to be set, which is why onCreate calls updateLayout last.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.layout), this::applyWindowInsets);
    }

    /**
     * Must call setContentView and fill mKey, mTitle, mDescription, mEntries, mEntryValues,
     * mEventId and mScreenId, since initScreen reads them right afterwards.
     */
    public abstract void initContents();

    /**
     * Looks up the decimal string of i in mEntryValues; with values {"0","2"}, 2 gives 1 and 5
     * gives -1.
     */
    public int findIndexOfValue(int i) {
        return Arrays.asList(this.mEntryValues).indexOf(Integer.toString(i));
    }

    /**
     * Valid only after onCreate has confirmed mCameraSettings is non-null.
     */
    public int getValue() {
        return this.mCameraSettings.get(this.mKey);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Only a flip in dark mode since the last onResume rebuilds the page; other configuration
        // changes are handled in place.
        if (this.mIsDarkMode != Util.isDarkMode(configuration)) {
            Log.i(TAG, "onConfigurationChanged: will be recreated because DarkMode is changed.");
            recreate();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Log.i(TAG, "onCreate");
        // A page that is not embedded is not shown in multi-window; onMultiWindowModeChanged
        // applies the same rule later.
        if (isInMultiWindowMode() && !Util.isActivityEmbedded(this)) {
            finish();
            return;
        }
        Bundle cameraParcelBundle = getCameraParcelBundle();
        if (cameraParcelBundle == null) {
            Log.w(TAG, "onCreate finish, Bundle is null.");
            finish();
            return;
        }
        CameraSettings cameraSettings = (CameraSettings) cameraParcelBundle.getParcelable("setting");
        this.mCameraSettings = cameraSettings;
        // The early returns skip all registrations; onDestroy's Optional check and caught
        // IllegalArgumentException cover the parts never set up.
        if (cameraSettings == null || !cameraSettings.isCurrentSettingAvailable()) {
            Log.w(TAG, "onCreate finish, CameraSettings is null.");
            finish();
            return;
        }
        this.mIsFromApplicationSettings = getIntent().getBooleanExtra("fromApplicationSettings", false);
        getOnBackInvokedDispatcher().registerOnBackInvokedCallback(-2, this.mOnBackInvokedCallback);
        // Secure-camera pages show over the lock screen and close on screen off; the receiver
        // filter's priority is 999.
        if (this.mCameraSettings.isSecureCamera()) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.intent.action.SCREEN_OFF");
            intentFilter.setPriority(999);
            registerReceiver(this.mBroadcastReceiver, intentFilter);
            setShowWhenLocked(true);
        } else {
            setShowWhenLocked(false);
        }
        // Registered and later unregistered on the application context, so both calls use the same
        // context.
        CameraLocalBroadcastManager.register(getApplicationContext(), this.mLocalBroadcastReceiver, new IntentFilter("camera.action.CAMERA_START"));
        // Order matters: initScreen reads the fields initContents sets, and the later steps look
        // up views from the content view it inflates.
        initContents();
        initScreen();
        initRoundedCorners();
        setInactivityTimer();
        updateLayout();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy");
        // mRecyclerView is still null if onCreate returned early.
        Optional.ofNullable(this.mRecyclerView).ifPresent(SubPageRadioListActivity::clearRecyclerAdapter);
        getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(this.mOnBackInvokedCallback);
        CameraLocalBroadcastManager.unregister(getApplicationContext(), this.mLocalBroadcastReceiver);
        // The system receiver exists only for a secure camera, so unregistering it can throw for
        // other pages.
        try {
            unregisterReceiver(this.mBroadcastReceiver);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "onDestroy BroadcastReceiver isn't registered : " + e);
        }
        // Stops later onUserInteraction calls from reaching the idle manager.
        this.mCameraSettingIdlingManager = null;
    }

    @Override
    public void onMultiWindowModeChanged(boolean z) {
        super.onMultiWindowModeChanged(z);
        if (z && !Util.isActivityEmbedded(this)) {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The Up button always calls plain finish, without the finishAffinity path that
        // handleBackPress takes.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set before updateContents, so subclasses see the current theme when they choose
        // resources.
        this.mIsDarkMode = Util.isDarkMode(getResources().getConfiguration());
        updateContents();
        setInactivityTimer();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onUserInteraction() {
        CameraSettingIdlingManager cameraSettingIdlingManager = this.mCameraSettingIdlingManager;
        if (cameraSettingIdlingManager != null) {
            Log.i(TAG, "onUserInteraction");
            cameraSettingIdlingManager.onUserInteraction();
        }
    }

    /**
     * The listener receives the parsed entry value, not the row position.
     */
    public void setItemEventListener(ItemEventListener itemEventListener) {
        this.mItemEventListener = itemEventListener;
    }

    /**
     * Called on every onResume; it does nothing by default.
     */
    public void updateContents() {
    }
}
