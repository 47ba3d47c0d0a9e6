/*
 * Hosts the camera settings screen: it takes the caller's settings store and camera flags from a
 * "camera-parcel" bundle, shows the main preference list, and writes each choice back to the store
 * and to shared preferences. Timer, resolution list and quick launch sub-screens replace the list
 * in the framework fragment manager and close through back, up or the back callback. Other pages
 * open as separate activities, each handed a fresh parcel of the same store. Commands from the
 * executor, started in onResume and stopped in onPause, drive the same navigation through
 * onExecutorCommand and can end the screen with a result for the camera. Location prompts, storage
 * broadcasts and reset also feed back into the list or the activity result.
 */
package com.sec.android.app.camera.setting;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.TwoStatePreference;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;
import com.samsung.android.util.SemLog;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.executor.WelnetixExecutor;
import com.sec.android.app.camera.feature.Feature;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CameraSettings.Key;
import com.sec.android.app.camera.interfaces.CameraSettings.SettingDialogId;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.setting.aboutpage.AboutCameraActivity;
import com.sec.android.app.camera.setting.aboutpage.PermissionsActivity;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.ContextProviderUtils;
import com.sec.android.app.camera.util.PermissionUtils;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.StorageProvider;
import com.sec.android.app.camera.util.Util;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;

public class CameraSettingActivity extends BaseSystemUiActivity implements ListSettingFragment.ResolutionSelectListener, TimerSettingFragment.TimerSelectListener {

    public static final String TAG = "CameraSettingActivity";
    /**
     * Result code that resetSetting sets just before finishing, so the caller can tell a reset
     * apart from a plain close.
     */
    public static final int RESULT_RESET = 3100;
    /**
     * Result code set by returnToCamera, whose intent carries the isNeedToSwitchCamera extra.
     */
    public static final int RESULT_RETURN_TO_CAMERA_FROM_WELNETIX = 200;
    /**
     * Names of the second-depth pages that SubCameraSettingActivity hosts, as its fragment_name.
     */
    public static final String v = CameraSettings.PREF_KEY_ADVANCED_RECORDING_OPTIONS;
    public static final String r = "advanced_intelligent_options";
    /**
     * Intent extra naming a preference row to scroll to; onCreate copies it into the main
     * fragment's arguments under the same name.
     */
    private static final String KEY_PREFERENCE_TO_SCROLL = "preferenceKeyToScroll";
    /**
     * Name of the row to highlight after a search: read from the parcel bundle first, else from
     * the intent, and written by startSubSettingActivity for the screens it starts.
     */
    private static final String KEY_SEARCH_HIGHLIGHT = "preferenceKey_search_highlight";
    /**
     * Intent extra flag for a search deep link, copied into the main fragment's arguments; false
     * when the extra is absent.
     */
    private static final String KEY_SEARCH_DEEPLINK = "preferenceKey_search_deeplink";
    /**
     * Obtained near the end of onCreate and set to null in onDestroy; it stays null when onCreate
     * stops at one of its early checks.
     */
    WelnetixExecutor mCameraExecutorManager = null;

    /**
     * Switch bar above the list: the quick launch sub-screen makes it visible, and every back or
     * up path that pops a sub-screen hides it again.
     */
    private RelativeLayout mSwitchHeader;
    /**
     * Main list fragment, null until onCreate passes its permission and bundle checks, which is
     * why several methods test it for null before use.
     */
    private PreferenceSettingFragment mPreferenceFragment = null;
    /**
     * Created on first use by initializeLocationManager and kept for the life of the activity.
     */
    private LocationManager mLocationManager = null;

    /**
     * Raised by requestHighAccuracyLocationMode and read and cleared once by the next onResume.
     */
    private boolean mIsFromSecureLocationSetting = false;
    /**
     * Raised when the location dialog result names a GPS agreement dialog; onResume shows the
     * agreement dialog and clears it.
     */
    private boolean mNeedToShowLocationDialog = false;
    /**
     * Taken from the fromApplicationSettings extra, only ever set to true, and passed on to every
     * screen that startSubSettingActivity starts.
     */
    private boolean mIsFromApplicationSettings = false;
    /**
     * These flags, ids and dual modes down to mFrontDualCameraMode are read once from the parcel
     * bundle in onCreate, each with its own default, and are only read afterwards.
     */
    private boolean mIsSecureMode = false;
    private boolean mIsKeyboardCoverCamera = false;
    private boolean mIsBackCamera = false;
    private boolean mIsFrontCamera = false;
    private boolean mIsDualBackCamera = false;
    private boolean mIsDualFrontCamera = false;
    private boolean mIsAttachImageMode = false;
    private boolean mIsAttachVideoMode = false;
    private int mBackCameraId;
    private int mFrontCameraId;
    /**
     * isIntervalAvailable rejects the rear timer interval when this is 1 on devices with the dual
     * camera feature.
     */
    private int mDualCameraMode;
    /**
     * isFrontSubCamera is true for 5, which also picks the sub-resolution branch of
     * onResolutionSelect; isIntervalAvailable rejects the front interval when this is 4.
     */
    private int mFrontDualCameraMode;

    /**
     * Settings store unparcelled from the launching bundle; every read and write of this screen
     * goes through this one instance, and startSubSettingActivity parcels it again for child
     * screens.
     */
    private CameraSettings mCameraSettings = null;
    /**
     * List given by setupFloatingToolbar; while it is null updateScrollbarPadding does nothing.
     */
    private RecyclerView mScrollTarget;
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private final ActivityBackCallback mBackCallback = new ActivityBackCallback(this, 2);
    private Toolbar mToolbar;
    /**
     * Looked up in onCreate; findViewById leaves it null in a layout without a collapsing toolbar.
     */
    private CollapsingToolbarLayout mCollapsingToolbar;
    /**
     * The second-depth page that holds each key shown on one, for search highlights.
     */
    private static final EnumMap<Key, String> SUB_PAGE_OF_KEY = new EnumMap<>(Key.class);

    static {
        // Each key maps to one page; a key listed twice would keep only its last page, because put
        // replaces an existing entry.
        for (Key key : new Key[]{Key.AUDIO_PLAYBACK, Key.RECORDING_360_BT_MIC, Key.ZOOM_IN_MIC_V2}) {
            SUB_PAGE_OF_KEY.put(key, CameraSettings.PREF_KEY_AUDIO);
        }
        for (Key key : new Key[]{Key.HEIF, Key.PICTURE_FORMAT}) {
            SUB_PAGE_OF_KEY.put(key, CameraSettings.PREF_KEY_SAVE_OPTIONS);
        }
        for (Key key : new Key[]{Key.KEEP_CAMERA_MODE, Key.KEEP_EXPOSURE_VALUE, Key.KEEP_FILTERS,
                Key.KEEP_HIGH_PICTURE_RESOLUTION, Key.KEEP_PORTRAIT_ZOOM, Key.KEEP_SELFIE_ANGLE, Key.KEEP_SUPER_STEADY}) {
            SUB_PAGE_OF_KEY.put(key, CameraSettings.PREF_KEY_SETTINGS_TO_KEEP);
        }
        for (Key key : new Key[]{Key.FLOATING_CAMERA_BUTTON, Key.PALM_DETECTION, Key.VOICE_CONTROL, Key.VOLUME_KEY_TO}) {
            SUB_PAGE_OF_KEY.put(key, CameraSettings.PREF_KEY_SHOOTING_METHOD);
        }
        for (Key key : new Key[]{Key.HEVC, Key.HIGH_BITRATE_VIDEO, Key.HDR10_RECORDING, Key.HLG, Key.LOG_VIDEO,
                Key.APV, Key.VIDEO_FORMAT}) {
            // Uses the page name held in v, the same name SubCameraSettingActivity receives as its
            // fragment_name.
            SUB_PAGE_OF_KEY.put(key, v);
        }
        for (Key key : new Key[]{Key.QR_CODE_DETECTION, Key.SCAN_DOCUMENTS, Key.SCAN_TEXT}) {
            SUB_PAGE_OF_KEY.put(key, CameraSettings.PREF_KEY_SCAN);
        }
        SUB_PAGE_OF_KEY.put(Key.QUALITY_OPTIMIZATION, r);
    }

    /**
     * The settings screens of their own that hold each key shown on one, for search highlights.
     */
    private static final EnumMap<Key, Class<?>> SUB_ACTIVITY_OF_KEY = new EnumMap<>(Key.class);

    static {
        // Both showSecondDepthFragment overloads that take a key and
        // showSecondDepthFragmentWithHighlight check this map before SUB_PAGE_OF_KEY, so a key in
        // both maps opens its activity.
        for (Key key : new Key[]{Key.DOCUMENT_AUTO_SCAN, Key.DOCUMENT_OBJECT_REMOVAL, Key.SCAN_RESOLUTION,
                Key.SCAN_ADD_SCAN_DOCUMENTS_TO_APPS_SCREEN}) {
            SUB_ACTIVITY_OF_KEY.put(key, DocumentActivity.class);
        }
        for (Key key : new Key[]{Key.WATERMARK_MODEL_NAME, Key.WATERMARK_DATE, Key.WATERMARK_TIME,
                Key.WATERMARK_DATE_FORMAT, Key.WATERMARK_TIME_FORMAT, Key.WATERMARK_FONT, Key.WATERMARK_ALIGNMENT}) {
            SUB_ACTIVITY_OF_KEY.put(key, WatermarkActivity.class);
        }
        // Both external storage keys open one screen; getKeyByPreferenceKey folds the two row
        // forms of the second key into that key.
        SUB_ACTIVITY_OF_KEY.put(Key.SAFE_SAVE, SaveToExternalStorageActivity.class);
        SUB_ACTIVITY_OF_KEY.put(Key.SAVE_VIDEOS_TO_EXTERNAL_STORAGE, SaveToExternalStorageActivity.class);
        SUB_ACTIVITY_OF_KEY.put(Key.SWIPE_SHUTTER_BUTTON_TO, SwipeShutterButtonToActivity.class);
    }

    /**
     * Plain pass-through; returnToCamera, resetSetting, multi-window and every back path leave
     * through it.
     */
    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Reports the open sub-screen as the number of the executor command that opens it: 1 for timer
     * type 0, 2 for any other timer type, 3 to 6 for list types 1 to 4, 10 for quick launch, 7 for
     * the shooting method page, and -1 on the main list. The checks run timer first, then quick
     * launch, then list, so the first screen found wins.
     */
    public int getCurrentSubFragment() {
        TimerSettingFragment timerFragment = (TimerSettingFragment)
                this.getFragmentManager().findFragmentByTag("TIMER_FRAGMENT");
        int SubFragment = -1;
        if (timerFragment != null) {
            int timerType = timerFragment.getTimerType();
            if (timerType == 0) {
                SubFragment = 1;
            } else {
                SubFragment = 2;
            }
        } else {
            QuickLaunchSettingFragment quickLaunchSettingFragment = (QuickLaunchSettingFragment)
                    this.getFragmentManager().findFragmentByTag("QUICKLAUNCH_FRAGMENT");
            if (quickLaunchSettingFragment != null) {
                SubFragment = 10;
            } else {
                ListSettingFragment listFragment = (ListSettingFragment)
                        this.getFragmentManager().findFragmentByTag("LIST_FRAGMENT");
                // A list type outside 1 to 4 leaves the result at -1 here, so the shooting method
                // check below still runs.
                if (listFragment != null) {
                    int listType = listFragment.getListType();
                    switch (listType) {
                        case 1:
                            SubFragment = 3;
                            break;
                        case 2:
                            SubFragment = 4;
                            break;
                        case 3:
                            SubFragment = 5;
                            break;
                        case 4:
                            SubFragment = 6;
                            break;
                    }
                }
                // Unknown list types fall back to the shooting method check
                if (SubFragment == -1) {
                    // This lookup uses the support fragment manager, where the main list lives,
                    // unlike the framework manager used for the other sub-screens.
                    PreferenceSettingFragment preferenceFragment = (PreferenceSettingFragment)
                            this.getSupportFragmentManager().findFragmentByTag("SHOOTING_METHOD");
                    if (preferenceFragment != null) {
                        SubFragment = 7;
                    }
                }
            }
        }
        return SubFragment;
    }

    /**
     * Get Switch bar
     *
     * @return RelativeLayout
     */
    public RelativeLayout getSwitchBar() {
        return mSwitchHeader;
    }

    /**
     * Both provider checks create the location manager on their first call, so either works before
     * any other location code has run.
     */
    public boolean isNetworkProviderEnabled() {
        initializeLocationManager();
        return mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Same lazy setup as isNetworkProviderEnabled, asking about the GPS provider instead.
     */
    public boolean isProviderEnabled() {
        initializeLocationManager();
        return mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public CameraSettings getCameraSettings() {
        return mCameraSettings;
    }

    /**
     * The setting key whose preference key is given, or null for rows that no key backs.
     */
    public Key getKeyByPreferenceKey(String preferenceKey) {
        if (preferenceKey == null) {
            return null;
        }
        // The external storage row's two forms (a switch, a switch list with APV) back one key.
        if (preferenceKey.equals(CameraSettings.PREF_KEY_SAVE_VIDEOS_TO_EXTERNAL_STORAGE_SWITCH)
                || preferenceKey.equals(CameraSettings.PREF_KEY_SAVE_VIDEOS_TO_EXTERNAL_STORAGE_SWITCH_LIST)) {
            return Key.SAVE_VIDEOS_TO_EXTERNAL_STORAGE;
        }
        // Linear scan over every key: the first key whose preference key equals the argument wins,
        // and a key whose preference key is null never matches, since equals with null is false.
        for (Key key : Key.values()) {
            if (preferenceKey.equals(key.getPreferenceKey())) {
                return key;
            }
        }
        return null;
    }

    /**
     * Opens the second-depth screen of a row that a setting key backs: its own settings screen
     * where the list has one, else the sub page that holds the key.
     */
    public void showSecondDepthFragment(Key key) {
        // The main fragment's own deep link screens win over both maps; before that fragment
        // exists only the maps decide. A key found nowhere gets a warning and nothing opens.
        if (mPreferenceFragment != null && mPreferenceFragment.isDeeplinkActivityKey(key)) {
            mPreferenceFragment.startDeeplinkActivity(key.getPreferenceKey());
        } else if (SUB_ACTIVITY_OF_KEY.containsKey(key)) {
            startSubSettingActivity(SUB_ACTIVITY_OF_KEY.get(key), null, null);
        } else if (SUB_PAGE_OF_KEY.containsKey(key)) {
            // Goes on to the String overload, which opens SubCameraSettingActivity with the page
            // name unless the name is one of the three keys it handles itself.
            showSecondDepthFragment(SUB_PAGE_OF_KEY.get(key));
        } else {
            Log.w(TAG, "showSecondDepthFragment : no screen for " + key);
        }
    }

    /**
     * Opens the second-depth screen of a row by its preference key: the sub pages that
     * SubCameraSettingActivity hosts by name, and the about and permission screens.
     */
    public void showSecondDepthFragment(String preferenceKey) {
        // A switch on a String throws NullPointerException for null, so callers must pass a key;
        // every name not listed goes to SubCameraSettingActivity as its page.
        switch (preferenceKey) {
            case CameraSettings.PREF_KEY_ABOUT_CAMERA:
                startSubSettingActivity(AboutCameraActivity.class, null, null);
                break;
            case CameraSettings.PREF_KEY_PERMISSIONS:
                startSubSettingActivity(PermissionsActivity.class, null, null);
                break;
            case CameraSettings.PREF_KEY_CAMERA_ASSISTANT:
                // The assistant is an outside app: the store's install popup while it is missing, else its main screen.
                if (!com.sec.android.app.camera.util.PackageUtil.isPkgExist(this, "com.samsung.android.app.cameraassistant")) {
                    // The installation popup and the launch intent name the same assistant
                    // package; the launch addresses its main activity directly by class name.
                    Util.showQuickInstallationPopup(this, "com.samsung.android.app.cameraassistant");
                } else {
                    startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(
                            "com.samsung.android.app.cameraassistant", "com.samsung.android.app.cameraassistant.MainActivity"));
                }
                break;
            default:
                startSubSettingActivity(SubCameraSettingActivity.class, preferenceKey, null);
                break;
        }
    }

    /**
     * Opens the screen that holds key and has it highlight the row of key.
     */
    public void showSecondDepthFragmentWithHighlight(Key key) {
        // Same lookup order as showSecondDepthFragment, but both maps pass the key's preference
        // key as the row to highlight; a key in neither map falls back to the plain open with no
        // highlight.
        if (SUB_ACTIVITY_OF_KEY.containsKey(key)) {
            startSubSettingActivity(SUB_ACTIVITY_OF_KEY.get(key), null, key.getPreferenceKey());
        } else if (SUB_PAGE_OF_KEY.containsKey(key)) {
            startSubSettingActivity(SubCameraSettingActivity.class, SUB_PAGE_OF_KEY.get(key), key.getPreferenceKey());
        } else {
            showSecondDepthFragment(key);
        }
    }

    /**
     * A search deep link opens the settings screen of key directly.
     */
    public void showDeepLinkFragment(Key key) {
        // Does nothing before the main fragment exists, and unlike showSecondDepthFragment it
        // never consults the two maps.
        if (mPreferenceFragment != null) {
            mPreferenceFragment.startDeeplinkActivity(key.getPreferenceKey());
        }
    }

    /**
     * Starts a settings screen with the current settings in its "camera-parcel" bundle, the page
     * name for SubCameraSettingActivity and the row to highlight, if any.
     */
    private void startSubSettingActivity(Class<?> activityClass, String fragmentName, String highlightKey) {
        // updateParcel runs before getParcelable, so the parcel is taken after the store's update
        // step. The child reads the same "camera-parcel" bundle and "setting" entry that onCreate
        // reads here.
        Intent intent = new Intent(this, activityClass);
        Bundle bundle = new Bundle();
        mCameraSettings.updateParcel();
        bundle.putParcelable("setting", mCameraSettings.getParcelable());
        if (fragmentName != null) {
            bundle.putString(SubCameraSettingActivity.FRAGMENT_NAME, fragmentName);
        }
        // Put even when null; Bundle.getString with a default, as onCreate reads it, returns the
        // default for a null value, so the intent extra is then used instead.
        bundle.putString(KEY_SEARCH_HIGHLIGHT, highlightKey);
        intent.putExtra("camera-parcel", bundle);
        // Hands on mIsFromApplicationSettings under the extra name that onCreate reads.
        intent.putExtra("fromApplicationSettings", mIsFromApplicationSettings);
        startActivity(intent);
    }

    public void setShowSnapchatLensesFunMode(boolean enabled) {
        if (mPreferenceFragment != null) {
            mPreferenceFragment.setShowSnapchatLensesFunMode(enabled);
        }
    }

    public void setElreVioMode(boolean enabled) {
        if (mPreferenceFragment != null) {
            mPreferenceFragment.setElreVioMode(enabled);
        }
    }

    /**
     * Fading edges and the floating toolbar follow the settings list, whose scroll bar keeps
     * clear of the app bar.
     */
    public void setupFloatingToolbar(RecyclerView recyclerView) {
        // The fading edges take the status bar colour, so the list fades into the bar above it.
        recyclerView.seslSetFadingEdgeEnabled(true);
        recyclerView.seslSetFadingEdgeColor(getColor(R.color.status_bar_color));
        FloatingToolbarLayout floatingToolbarLayout = findViewById(R.id.sesl_floating_toolbar_layout);
        if (floatingToolbarLayout != null) {
            floatingToolbarLayout.setRecyclerView(recyclerView);
        }
        // mScrollTarget must be set before updateScrollbarPadding runs, because that method
        // returns early while it is null.
        mScrollTarget = recyclerView;
        updateScrollbarPadding();
    }

    /**
     * The list's vertical scroll bar starts below the app bar and ends above the bottom system
     * bar. Does nothing before the list is set up or without an app bar.
     */
    public void updateScrollbarPadding() {
        AppBarLayout appBarLayout = findViewById(R.id.app_bar);
        if (mScrollTarget == null || appBarLayout == null) {
            return;
        }
        // Without root insets, for example before the view is attached, the bottom padding stays
        // 0.
        int bottom = 0;
        WindowInsets rootWindowInsets = appBarLayout.getRootWindowInsets();
        if (rootWindowInsets != null) {
            bottom = rootWindowInsets.getInsets(WindowInsets.Type.systemBars() | WindowInsets.Type.displayCutout()).bottom;
        }
        // Example: an app bar 420 px tall and a bottom bar inset of 63 px give the scroll bar 420
        // px of top padding and 63 px of bottom padding; the app bar height includes the top
        // padding that applyWindowInsets gave it once the bar is laid out.
        mScrollTarget.seslSetScrollbarVerticalPadding(appBarLayout.getHeight(), bottom);
    }

    /**
     * The side insets of the bars and the cutout become margins of the root layout, the top inset
     * goes to the app bar and the floating toolbar; the insets are returned unconsumed.
     */
    public static WindowInsetsCompat applyWindowInsets(CameraSettingActivity activity, View view, WindowInsetsCompat windowInsets) {
        // Bars and cutout are asked for together, so each side takes the larger of the two;
        // example: a 0 px left bar and an 80 px left cutout give a left margin of 80 px.
        Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        // The cast needs a parent whose layout params are margin params; any other kind throws
        // ClassCastException.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.leftMargin = insets.left;
        // Top and bottom margins are forced to 0: the top inset is applied as padding below, and
        // the bottom is left to updateScrollbarPadding.
        params.bottomMargin = 0;
        params.rightMargin = insets.right;
        params.topMargin = 0;
        AppBarLayout appBarLayout = activity.findViewById(R.id.app_bar);
        if (appBarLayout != null) {
            appBarLayout.setPadding(appBarLayout.getPaddingLeft(), insets.top, appBarLayout.getPaddingRight(),
                    appBarLayout.getPaddingBottom());
        }
        // Runs after the app bar padding changes, so the scroll bar padding follows the new top
        // inset.
        activity.updateScrollbarPadding();
        View toolbarView = activity.findViewById(R.id.sesl_floating_toolbar_layout);
        if (toolbarView != null) {
            toolbarView.setPadding(0, insets.top, 0, 0);
        }
        // Returned unconsumed, so child views still receive the same insets.
        return windowInsets;
    }

    /**
     * Back closes an open sub-screen of the list first, like the back key in onKeyUp.
     */
    public static void handleBackInvoked(CameraSettingActivity activity) {
        // Same steps as the back branch of onKeyUp without the key event checks: with a sub-screen
        // open it hides the switch bar, restores the screen id and title and pops; on the main
        // list it finishes.
        Log.d(TAG, "onBackInvoked");
        if (activity.getFragmentManager().getBackStackEntryCount() > 0) {
            activity.mSwitchHeader.setVisibility(View.GONE);
            SamsungAnalyticsLogUtil.setSAScreenId("601");
            activity.getSupportActionBar().setTitle(R.string.settings);
            activity.getFragmentManager().popBackStackImmediate();
        } else {
            activity.finish();
        }
    }

    /**
     * The executor's return-to-camera command leaves the settings for the camera as it faces now;
     * other commands go to the settings screens.
     */
    public static void notifyReturnToCamera(CameraSettingActivity activity, int cmd) {
        // Passing the current facing makes returnToCamera compare the store's facing with itself,
        // so isNeedToSwitchCamera is always false on this path.
        if (cmd == WelnetixExecutor.ExecutorCommandListener.SETTING_RETURN_TO_CAMERA) {
            activity.returnToCamera(activity.mCameraSettings.getCameraFacing());
        } else {
            activity.onExecutorCommand(cmd);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Padding and the landscape divider are reapplied from resources on every configuration
        // change; the list container must exist inside the root, since its background is set
        // without a null check.
        View rootView = findViewById(R.id.camera_setting_root);
        if (rootView != null) {
            int size = getResources().getDimensionPixelSize(
                    R.dimen.list_content_root_padding_horizontal);
            rootView.setPadding(size, 0, size, 0);
            View frameView = rootView.findViewById(R.id.listContainer);
            frameView.setBackground(getResources().getDrawable(
                    R.drawable.list_divider_for_settings_landscape));
        }

        // The screen stays tied to the keyboard cover state it was launched in: it finishes when a
        // cover is mounted (1) on a screen not launched for one, or removed (0) on one that was.
        // Any other value, or a matching state, keeps it open.
        if ((getResources().getConfiguration().semMobileKeyboardCovered == 1) && !mIsKeyboardCoverCamera) {
            Log.v(TAG, "onConfig Mobile Keyboard mounted, finish");
            finish();
        } else if ((getResources().getConfiguration().semMobileKeyboardCovered == 0) && mIsKeyboardCoverCamera) {
            Log.v(TAG, "onConfig Mobile Keyboard unmounted, finish");
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.v(TAG, "onCreate");

        // Without every runtime permission onCreate stops here, leaving the store, fragment and
        // executor null and registering no receiver or back callback.
        if (!PermissionUtils.checkAllRuntimePermissions(CameraSettingActivity.this, false)) {
            return;
        }

        Intent data = getIntent();
        Bundle bundle = data.getBundleExtra("camera-parcel");
        // finish only schedules the close, so the setup below is skipped by the if/else structure
        // rather than by a return.
        if (bundle == null) {
            Log.e(TAG, "Finish. Bundle is null.");
            finish();
        } else {
            mCameraSettings = bundle.getParcelable("setting");

            if (mCameraSettings == null) {
                finish();
            } else {
                // Defaults when a value is absent: back camera true, the other camera flags false,
                // back id 0, front id 1, both dual modes 0, and secure, keyboard cover and attach
                // modes false.
                mIsBackCamera = bundle.getBoolean("camera_back", true);
                mIsFrontCamera = bundle.getBoolean("camera_front", false);
                mIsDualBackCamera = bundle.getBoolean("camera_dualback", false);
                mIsDualFrontCamera = bundle.getBoolean("camera_dualfront", false);
                mBackCameraId = bundle.getInt("camera_back_id", 0);
                mFrontCameraId = bundle.getInt("camera_front_id", 1);
                mDualCameraMode = bundle.getInt("dual_camera_mode", 0);
                mFrontDualCameraMode = bundle.getInt("front_dual_camera_mode", 0);
                mIsSecureMode = bundle.getBoolean("secure", false);
                mIsKeyboardCoverCamera = bundle.getBoolean("keyboardCover", false);
                mIsAttachVideoMode = bundle.getBoolean("attachVideo", false);
                mIsAttachImageMode = bundle.getBoolean("attachImage", false);
                // Only raises the flag; an intent without the extra leaves it false.
                if (data.getBooleanExtra("fromApplicationSettings", false)) {
                    mIsFromApplicationSettings = true;
                }

                // Registered here and unregistered in onDestroy, both under the same micro SD
                // feature check.
                initIntentFilter();
                // The full-screen window flag is set before setContentView.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                setContentView(R.layout.camera_setting_root);
                // Container id for the list; every sub-screen launcher replaces what this
                // container holds, so it must be set before any of them can run.
                mLayoutRes = R.id.listContainer;
                mSwitchHeader = (RelativeLayout) findViewById(R.id.switch_container);
                // Layouts with a collapsing app bar carry their own toolbar, which becomes the
                // support action bar that the title calls below address.
                mCollapsingToolbar = findViewById(R.id.collapsing_toolbar);
                mToolbar = findViewById(R.id.toolbar);
                if (mToolbar != null) {
                    setSupportActionBar(mToolbar);
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                }
                // Paired with the unregister call in onDestroy.
                getOnBackInvokedDispatcher().registerOnBackInvokedCallback(-2, mBackCallback);
                View root = findViewById(R.id.layout);
                if (root != null) {
                    // Insets reach applyWindowInsets through this listener each time they are
                    // dispatched to the root.
                    ViewCompat.setOnApplyWindowInsetsListener(root, (view, insets) -> applyWindowInsets(this, view, insets));
                }
                // Pops every framework back stack entry, the first one included, so the screen
                // always starts on the main list.
                if (getFragmentManager().getBackStackEntryCount() > 0) {
                    getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }

                // The main fragment is neither tagged nor put on the back stack. Sub-screens
                // replace it and come back off the stack. Its arguments carry the scroll and
                // search requests of the launching intent.
                mPreferenceFragment = PreferenceSettingFragment.newInstance();
                Bundle arguments = new Bundle();
                arguments.putString(KEY_PREFERENCE_TO_SCROLL, data.getStringExtra(KEY_PREFERENCE_TO_SCROLL));
                // The highlight comes from the parcel bundle when it holds a non-null value, else
                // from the intent extra, because Bundle.getString returns its default for a
                // missing or null entry.
                arguments.putString(KEY_SEARCH_HIGHLIGHT, bundle.getString(KEY_SEARCH_HIGHLIGHT,
                        data.getStringExtra(KEY_SEARCH_HIGHLIGHT)));
                arguments.putBoolean(KEY_SEARCH_DEEPLINK, data.getBooleanExtra(KEY_SEARCH_DEEPLINK, false));
                mPreferenceFragment.setArguments(arguments);
                // The main list goes into the support fragment manager, while the sub-screens use
                // the framework manager, which is the one the back and up paths count and pop.
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(mLayoutRes, mPreferenceFragment)
                        .commit();
                // Fetched here, started in onResume and stopped in onPause.
                mCameraExecutorManager = WelnetixExecutor.getInstance();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.v(TAG, "onDestroy");
        // deinitIntentFilter catches the IllegalArgumentException of a receiver that was never
        // registered, as after an early return from onCreate.
        deinitIntentFilter();
        getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(mBackCallback);
        mCameraExecutorManager = null;
    }

    @Override
    public void onFrontTimerSelect(int timer) {
        Log.v(TAG, "onFrontTimerSelect : " + timer);
        // Stores first and then reads the stored value back as the index into timer_list, so the
        // summary shows what the store kept; the front_timer row must exist, as it is cast and
        // used without a null check.
        mCameraSettings.set(Key.FRONT_TIMER, timer);

        String key = "front_timer";
        List<String> timerListString = Arrays.asList(getResources().getStringArray(R.array.timer_list));
        // Example: a stored value of 2 picks the third entry of timer_list.
        String value = timerListString.get(mCameraSettings.get(Key.FRONT_TIMER));
        SettingPreference pref = (SettingPreference) mPreferenceFragment.findPreference(key);
        pref.setSummary(value);
        pref.setSummaryDescription(value);
        mPreferenceFragment.refreshMenu();

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean retValue = true;

        // Back is always consumed here: it either pops an open sub-screen or finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SemLog.secD(TAG, "BACK KEY PRESSED!");

            // Only an uncanceled key-up pops; a canceled one, or back on the main list, finishes
            // the screen.
            if (getFragmentManager().getBackStackEntryCount() > 0 && event != null && !event.isCanceled()) {
                mSwitchHeader.setVisibility(View.GONE);
                SamsungAnalyticsLogUtil.setSAScreenId("601");
                // Sub-screens change the title, so the settings title and screen id are restored
                // before the main list comes back.
                getSupportActionBar().setTitle(R.string.settings);
                getFragmentManager().popBackStackImmediate();
            } else {
                finish();
            }
        } else {
            retValue = super.onKeyUp(keyCode, event);
        }

        return retValue;
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);

        // Entering multi-window shows the toast and closes the screen; leaving multi-window does
        // nothing.
        if (isInMultiWindowMode) {
            Toast.makeText(this,
                    getResources().getString(R.string.not_support_shootingmode_in_multiwindow,
                            getResources().getString(R.string.settings)),
                    Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue = true;

        if (item.getItemId() == android.R.id.home) {
            // Logged before the choice between popping and finishing, so the up press is logged
            // either way.
            SamsungAnalyticsLogUtil.sendSALog("1251");
            if (getFragmentManager().getBackStackEntryCount() > 0) {
                mSwitchHeader.setVisibility(View.GONE);
                SamsungAnalyticsLogUtil.setSAScreenId("601");
                getSupportActionBar().setTitle(R.string.settings);
                getFragmentManager().popBackStackImmediate();
            } else {
                finish();
            }
        } else {
            retValue = super.onOptionsItemSelected(item);
        }

        return retValue;
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.v(TAG, "onPause");

        // The store keeps the dims of its values itself: they are brought up to date before the
        // camera reads the same store again.
        if (mCameraSettings != null) {
            // Guarded because onCreate can stop before the store is set.
            mCameraSettings.updateDim();
        }
        // Pairs with start() in onResume.
        if (mCameraExecutorManager != null && FeatureChecker.isSupported(CameraFeature.SUPPORT_WELNETIX)) {
            mCameraExecutorManager.stop();
        }
    }

    @Override
    public void onResolutionSelect(int resolution, int listType) {
        Log.v(TAG, "onResolutionSelect resolution : " + resolution + " listType : " + listType);

        String apiFeatureId = null;
        // The stored 18.5:9 entry of the camera resolution, compared with the new choice in both
        // photo cases.
        int backResolution = mCameraSettings.getResolutionByAspectRatio(Key.CAMERA_RESOLUTION, AspectRatio.RATIO_18DOT5x9);

        // Only reaches the log line at the end; for list types outside 1 to 4 it stays 99,
        // apiFeatureId stays null and nothing is logged.
        int menuId = 99;
        switch (listType) {
            case 1:
                // When the choice equals the stored 18.5:9 entry and the current camera resolution
                // differs, the 18.5:9 entry takes the current camera resolution. Example: 18.5:9
                // entry A, current B, choice A leaves the 18.5:9 entry B and the rear resolution
                // A.
                if (Feature.BACK_CAMERA_RESOLUTION_18DOT5BY9 != "" &&
                        backResolution == resolution && backResolution != mCameraSettings.get(Key.CAMERA_RESOLUTION)) {
                    mCameraSettings.setResolutionByAspectRatio(Key.CAMERA_RESOLUTION, AspectRatio.RATIO_18DOT5x9,
                            mCameraSettings.get(Key.CAMERA_RESOLUTION));
                }
                // save shared preference.
                mCameraSettings.set(Key.BACK_CAMERA_RESOLUTION, resolution);
                // The rear size goes both to the store and to the dual rear shared preference key.
                SharedPreferencesHelper.savePreferences(this, "pref_camera_dual_rear_resolution_key", resolution);

                // view
                SettingPreference pref = (SettingPreference)mPreferenceFragment.findPreference(
                        "camera_resolution_rear");
                // pref, captionString and captionStringForTTS are declared in this case and reused
                // by the later ones, since the switch body is one scope; each case assigns them
                // before reading them.
                String captionString = getSizeString(resolution);
                pref.setSummary(captionString);
                String captionStringForTTS = getSizeString(resolution);
                pref.setSummaryDescription(captionStringForTTS);

                // Both ids are used only by the log at the end: menu 4 and feature Z089 for the
                // rear photo list.
                menuId = getMenuIdByPreferenceKey("pref_camera_rear_resolution_key");
                apiFeatureId = getFeatureValueByPreferenceKeyForLogging("pref_camera_rear_resolution_key");
                // The sticker camcorder resolution is overridden only when the camera in use faces
                // the side this list configures. Facing is 0 here and 1 in the front case.
                // This logs the resolution read back from settings, not the raw argument.
                SamsungAnalyticsLogUtil.sendSALog("6041",
                        getSizeString(mCameraSettings.get(Key.CAMERA_RESOLUTION)));
                break;
            case 2:
                // Same 18.5:9 step as the rear case, compared against the same camera resolution
                // entry.
                if ((Feature.FRONT_CAMERA_RESOLUTION_18DOT5BY9 != ""
                        || Feature.FRONT_CAMERA_RESOLUTION_18DOT5BY9_MEDIUM != "") &&
                        backResolution == resolution &&
                        backResolution != mCameraSettings.get(Key.CAMERA_RESOLUTION)) {
                    mCameraSettings.setResolutionByAspectRatio(Key.CAMERA_RESOLUTION, AspectRatio.RATIO_18DOT5x9,
                            mCameraSettings.get(Key.CAMERA_RESOLUTION));
                }
                // save shared preference.
                if (isDualFrontCamera()) {
                    // Three ways to store the front size: a dual front camera writes only the dual
                    // front shared key; front dual mode 5 writes the sub key and sets the store's
                    // front size to the default of the same aspect ratio; otherwise the store
                    // takes the choice and the sub key takes that same-ratio default.
                    SharedPreferencesHelper.savePreferences(this, "pref_camera_dual_front_resolution_key", resolution);
                } else if (mFrontDualCameraMode == 5) {
                    SharedPreferencesHelper.savePreferences(this, "pref_camera_front_sub_resolution_key", resolution);
                    int mainResolution = getSameRatioResolution(Key.FRONT_CAMERA_RESOLUTION, resolution);
                    mCameraSettings.set(Key.FRONT_CAMERA_RESOLUTION, mainResolution);
                } else {
                    mCameraSettings.set(Key.FRONT_CAMERA_RESOLUTION, resolution);
                    int bokehResolution = getSameRatioResolution(Key.FRONT_CAMERA_RESOLUTION, resolution);
                    SharedPreferencesHelper.savePreferences(this, "pref_camera_front_sub_resolution_key", bokehResolution);
                    // In the plain case the dual front key is written with the chosen size as
                    // well.
                    SharedPreferencesHelper.savePreferences(this, "pref_camera_dual_front_resolution_key", resolution);
                }

                // view
                pref = (SettingPreference) mPreferenceFragment.findPreference(
                        "camera_resolution_front");
                captionString = getSizeString(resolution);
                pref.setSummary(captionString);
                captionStringForTTS = getSizeString(resolution);
                pref.setSummaryDescription(captionStringForTTS);
                menuId = getMenuIdByPreferenceKey("pref_camera_front_resolution_key");
                apiFeatureId = getFeatureValueByPreferenceKeyForLogging("pref_camera_front_resolution_key");
                // Logs the camera resolution read from the store, not the front choice.
                SamsungAnalyticsLogUtil.sendSALog("6043",
                        getSizeString(mCameraSettings.get(Key.CAMERA_RESOLUTION)));
                break;
            case 3:
                // save shared preference.
                if (isDualBackCamera()) {
                    // A dual back camera keeps its camcorder size only in the shared key, leaving
                    // the store's rear camcorder size as it was.
                    SharedPreferencesHelper.savePreferences(this, "pref_camcorder_dual_resolution_key", resolution);
                } else {
                    mCameraSettings.set(Key.BACK_CAMCORDER_RESOLUTION, resolution);
                }

                // view
                pref = (SettingPreference) mPreferenceFragment.findPreference(
                        "camcorder_resolution_rear");
                captionString = getSizeString(resolution);
                pref.setSummary(captionString);
                captionStringForTTS = getSizeString(resolution);
                pref.setSummaryDescription(captionStringForTTS);

                // 3001 is the camcorder resolution menu id from getMenuIdByPreferenceKey. Dims are
                // recomputed only while the row is enabled.
                if (pref.isEnabled()) {
                    setButtonDim(3001, resolution);
                    mPreferenceFragment.refreshMenu();
                }
                SamsungAnalyticsLogUtil.sendSALog("6051",
                        getSizeString(mCameraSettings.get(Key.CAMCORDER_RESOLUTION)));
                break;
            case 4:
                // save shared preference.
                if (isDualFrontCamera()) {
                    // Writes the same dual camcorder key that the rear case writes for a dual back
                    // camera, so the two share one stored value.
                    SharedPreferencesHelper.savePreferences(this, "pref_camcorder_dual_resolution_key", resolution);
                } else {
                    mCameraSettings.set(Key.FRONT_CAMCORDER_RESOLUTION, resolution);
                }

                // view
                pref = (SettingPreference) mPreferenceFragment.findPreference(
                        "camcorder_resolution_front");
                captionString = getSizeString(resolution);
                pref.setSummary(captionString);
                captionStringForTTS = getSizeString(resolution);
                pref.setSummaryDescription(captionStringForTTS);

                if (pref.isEnabled()) {
                    setButtonDim(3001, resolution);
                    mPreferenceFragment.refreshMenu();
                }

                // The logged size is read back from where it was stored, using the store's default
                // front camcorder size when the shared key holds nothing.
                int resolutionValue = 0;
                if (isDualFrontCamera()) {
                    resolutionValue = SharedPreferencesHelper.loadPreferences(this, "pref_camcorder_dual_resolution_key",
                            mCameraSettings.getDefaultValue(Key.FRONT_CAMCORDER_RESOLUTION));
                } else {
                    resolutionValue = mCameraSettings.get(Key.FRONT_CAMCORDER_RESOLUTION);
                }
                SamsungAnalyticsLogUtil.sendSALog("6061",
                        getSizeString(resolutionValue));
                break;
            default:
                break;
        }

        // The feature id and the chosen size of the menu of menuId make the general event's set
        // (ContextProviderUtils logs both ids).
        if (apiFeatureId != null) {
            // Only the photo lists set apiFeatureId, so for list types 3 and 4 no set is built or
            // logged.
            ContentValues settingSet = ContextProviderUtils.getSettingsSet(getPackageName(), apiFeatureId,
                    getSizeString(resolution));
            Log.v(TAG, "onResolutionSelect : menu " + menuId + ", " + settingSet);
        }
    }

    /**
     * The width x height text of a resolution id, as the summary, spoken text and logs show it.
     */
    private static String getSizeString(int resolution) {
        return Resolution.getResolution(resolution).getString();
    }

    /**
     * The default resolution of key in the aspect ratio of the given resolution.
     */
    private static int getSameRatioResolution(Key key, int resolution) {
        return CameraResolution.getDefaultResolution(key, Resolution.getResolution(resolution).getAspectRatio());
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.v(TAG, "onResume");

        // finish does not return, so the rest of onResume still runs after this close is
        // requested.
        if (mIsFromApplicationSettings && isInMultiWindowMode()) {
            Toast.makeText(this,
                    getResources().getString(R.string.not_support_shootingmode_in_multiwindow,
                            getResources().getString(R.string.settings)),
                    Toast.LENGTH_SHORT).show();
            finish();
        }
        // Screen id of the main list, set again on every resume.
        SamsungAnalyticsLogUtil.setSAScreenId("601");

        // The flag is set by requestHighAccuracyLocationMode. If the network provider is still off on
        // return, GPS tagging is switched off and the guide dialog is shown. The flag is cleared
        // so this happens only once.
        if (mIsFromSecureLocationSetting) {
            // Example: back from location settings with the network provider still off, GPS
            // tagging goes off and the improve-accuracy guide opens; with it on, only the flag is
            // cleared.
            if (!isNetworkProviderEnabled()) {
                setGPS(false);
                // We have to show dialog.
                if (mPreferenceFragment != null) {
                    mPreferenceFragment.showCameraSettingDialog(SettingDialogId.LOCATION_TAG_GUIDE_IMPROVE_ACCURACY_FROM_SETTING);
                }
            }
            mIsFromSecureLocationSetting = false;
        }

        if (mNeedToShowLocationDialog == true) {
            if (null != mPreferenceFragment){
                // The country feature flag picks the China variant of the agreement dialog.
                mPreferenceFragment.showCameraSettingDialog(Feature.COUNTRY_CHINA ? SettingDialogId.GPS_EULA_CHINA_FROM_SETTING : SettingDialogId.GPS_EULA_FROM_SETTING);
            }
            mNeedToShowLocationDialog = false;
        }

        if (isSecureCamera()) {
            // Newer platform levels use setShowWhenLocked and older ones the window flag; a
            // non-secure screen clears the setting only on the newer levels, through the same
            // call.
            if (Build.VERSION.SEM_INT >= 2601) {
                setShowWhenLocked(true);
            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            }
        } else {
            if (Build.VERSION.SEM_INT >= 2601) {
                setShowWhenLocked(false);
            }
        }

        if (mPreferenceFragment != null) {
            // The quick shot switch is resynced from the store on every resume, only when exactly
            // one of the power and home key features is on and the row is enabled. Power key: 2
            // unchecks and any other value checks. Home key: 0 unchecks and any other value
            // checks.
            int quickLaunchValue = mCameraSettings.get(Key.QUICK_LAUNCH);
            if (Feature.CAMERA_QUICK_LAUNCH_USING_POWER_KEY && !Feature.CAMERA_QUICK_LAUNCH_USING_HOME_KEY) {
                String statusKey = "pref_global_camera_quick_shot_using_power_key";
                TwoStatePreference pref = mPreferenceFragment.findPreference(statusKey);
                if (pref != null && pref.isEnabled()) {
                    if (quickLaunchValue == 2) {
                        pref.setChecked(false);
                    } else {
                        pref.setChecked(true);
                    }
                }
            } else if (!Feature.CAMERA_QUICK_LAUNCH_USING_POWER_KEY && Feature.CAMERA_QUICK_LAUNCH_USING_HOME_KEY) {
                String statusKey = "pref_global_camera_quick_shot";
                TwoStatePreference pref = mPreferenceFragment.findPreference(statusKey);
                if (pref != null && pref.isEnabled()) {
                    if (quickLaunchValue == 0) {
                        pref.setChecked(false);
                    } else {
                        pref.setChecked(true);
                    }
                }
            }
        }

        // The listener is replaced on every resume, before the executor starts. The executor
        // exists on devices that support it (CameraApplication initialises it there).
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_WELNETIX)) {
            mCameraExecutorManager.setExecutorCommandListener(new ExecutorCommandAdapter(this, 0));
            mCameraExecutorManager.start(this, mCameraSettings);
        }
    }

    /**
     * Commands of the executor that open, refresh or leave the settings screens.
     */
    private void onExecutorCommand(int cmd) {
        Log.v(TAG, "onExecutorCommand : " + cmd);
        // Most commands first pop an open framework sub-screen and restore the title, so the new
        // screen replaces the main list instead of stacking on another sub-screen.
        switch (cmd) {
            case 1:
                if (mPreferenceFragment != null && getFragmentManager().getBackStackEntryCount() > 0) {
                    getSupportActionBar().setTitle(R.string.settings);
                    getFragmentManager().popBackStackImmediate();
                }
                // Timer type 0 for command 1 and type 1 for command 2, the same mapping
                // getCurrentSubFragment reports back.
                onLaunchTimerFragment(0);
                break;
            case 2:
                if (mPreferenceFragment != null && getFragmentManager().getBackStackEntryCount() > 0) {
                    getSupportActionBar().setTitle(R.string.settings);
                    getFragmentManager().popBackStackImmediate();
                }
                onLaunchTimerFragment(1);
                break;
            case 3:
                if (mPreferenceFragment != null) {
                    if (getFragmentManager().getBackStackEntryCount() > 0) {
                        getSupportActionBar().setTitle(R.string.settings);
                        getFragmentManager().popBackStackImmediate();
                    }
                    String key = "pref_camera_rear_resolution_key";
                    // Resolution rows come in two forms: type 0 opens the list sub-screen, any
                    // other type opens the inline spinner and then refreshes the list.
                    int preferenceType = mPreferenceFragment.getResolutionMenuType(key);
                    if (preferenceType == 0) {
                        onLaunchListFragment(1);
                    } else {
                        key = "camera_resolution_rear_spinner";
                        mPreferenceFragment.launchResolutionSpinnerMenu(key);
                        mPreferenceFragment.refreshMenu();
                    }
                }
                break;
            case 4:
                if (mPreferenceFragment != null) {
                    if (getFragmentManager().getBackStackEntryCount() > 0) {
                        getSupportActionBar().setTitle(R.string.settings);
                        getFragmentManager().popBackStackImmediate();
                    }
                    String key = "pref_camera_front_resolution_key";
                    int preferenceType = mPreferenceFragment.getResolutionMenuType(key);
                    // The front sub camera always gets the spinner, even when the row type is 0.
                    if (preferenceType == 0 && !isFrontSubCamera()) {
                        onLaunchListFragment(2);
                    } else {
                        key = "camera_resolution_front_spinner";
                        mPreferenceFragment.launchResolutionSpinnerMenu(key);
                        mPreferenceFragment.refreshMenu();
                    }
                }
                break;
            case 5:
                if (mPreferenceFragment != null) {
                    if (getFragmentManager().getBackStackEntryCount() > 0) {
                        getSupportActionBar().setTitle(R.string.settings);
                        getFragmentManager().popBackStackImmediate();
                    }
                    String key = "pref_camcorder_rear_resolution_key";
                    int preferenceType = mPreferenceFragment.getResolutionMenuType(key);
                    if (preferenceType == 0) {
                        onLaunchListFragment(3);
                    } else {
                        key = "camcorder_rear_resolution_spinner";
                        mPreferenceFragment.launchResolutionSpinnerMenu(key);
                        mPreferenceFragment.refreshMenu();
                    }
                }
                break;
            case 6:
                if (mPreferenceFragment != null) {
                    if (getFragmentManager().getBackStackEntryCount() > 0) {
                        getSupportActionBar().setTitle(R.string.settings);
                        getFragmentManager().popBackStackImmediate();
                    }
                    String key = "pref_camcorder_front_resolution_key";
                    int preferenceType = mPreferenceFragment.getResolutionMenuType(key);
                    if (preferenceType == 0) {
                        onLaunchListFragment(4);
                    } else {
                        key = "camcorder_front_resolution_spinner";
                        mPreferenceFragment.launchResolutionSpinnerMenu(key);
                        mPreferenceFragment.refreshMenu();
                    }
                }
                break;
            case 103:
                // Commands 103 and 104 only refresh a timer or list sub-screen that is already
                // open; with none open they do nothing.
                TimerSettingFragment timerFragment = (TimerSettingFragment)
                        getFragmentManager().findFragmentByTag("TIMER_FRAGMENT");
                if (timerFragment != null) {
                    timerFragment.refreshMenu();
                }
                break;
            case 104:
                ListSettingFragment listFragment = (ListSettingFragment)
                        getFragmentManager().findFragmentByTag("LIST_FRAGMENT");
                if (listFragment != null) {
                    listFragment.refreshMenu();
                }
                break;
            case 7:
                if (mPreferenceFragment != null && getFragmentManager().getBackStackEntryCount() > 0) {
                    getSupportActionBar().setTitle(R.string.settings);
                    getFragmentManager().popBackStackImmediate();
                }
                // addPreferenceFragment opens this page as its own activity rather than a fragment
                // of this screen.
                addPreferenceFragment(R.xml.shooting_method, "SHOOTING_METHOD");
                // The page opens as a separate screen, so the main list keeps the settings title.
                getSupportActionBar().setTitle(R.string.settings);
                break;
            case 10:
                if (mPreferenceFragment != null && getFragmentManager().getBackStackEntryCount() > 0) {
                    getSupportActionBar().setTitle(R.string.settings);
                    getFragmentManager().popBackStackImmediate();
                }
                onLaunchQuickLaunchFragment();
                break;
            case 8:
                if (mPreferenceFragment != null) {
                    // Reset only opens the confirmation dialog here.
                    mPreferenceFragment.showCameraSettingDialog(SettingDialogId.CONFIRM_RESET);
                }
                break;
            case 9:
                startContactUsActivity();
                break;
            case 11:
                // Commands 11 and 12 ask for facing 0 and facing 1; returnToCamera raises the
                // switch flag when the store faces the other way.
                returnToCamera(0);
                break;
            case 12:
                returnToCamera(1);
                break;
            case 13:
                if (mPreferenceFragment != null) {
                    if (getFragmentManager().getBackStackEntryCount() > 0) {
                        getSupportActionBar().setTitle(R.string.settings);
                        getFragmentManager().popBackStackImmediate();
                    }
                    // The spinner opens last, after the scroll to the category and the refresh.
                    String category = "rear";
                    mPreferenceFragment.scrollToRequestedCategory(category);
                    mPreferenceFragment.refreshMenu();
                    String key = "pref_camera_rear_hdr_key";
                    mPreferenceFragment.launchSpinnerMenu(key);
                }
                break;
            case 14:
                if (mPreferenceFragment != null) {
                    if (getFragmentManager().getBackStackEntryCount() > 0) {
                        getSupportActionBar().setTitle(R.string.settings);
                        getFragmentManager().popBackStackImmediate();
                    }
                    String category = "front";
                    mPreferenceFragment.scrollToRequestedCategory(category);
                    mPreferenceFragment.refreshMenu();
                    String key = "pref_camera_front_hdr_key";
                    mPreferenceFragment.launchSpinnerMenu(key);
                }
                break;
            case 100:
                if (mPreferenceFragment != null) {
                    if (getFragmentManager().getBackStackEntryCount() > 0) {
                        getSupportActionBar().setTitle(R.string.settings);
                        getFragmentManager().popBackStackImmediate();
                    }
                    // Commands 100 to 102 refresh first and then scroll to the rear, front or
                    // common category, opening no spinner.
                    mPreferenceFragment.refreshMenu();
                    String category = "rear";
                    mPreferenceFragment.scrollToRequestedCategory(category);
                }
                break;
            case 101:
                if (mPreferenceFragment != null) {
                    if (getFragmentManager().getBackStackEntryCount() > 0) {
                        getSupportActionBar().setTitle(R.string.settings);
                        getFragmentManager().popBackStackImmediate();
                    }
                    mPreferenceFragment.refreshMenu();
                    String category = "front";
                    mPreferenceFragment.scrollToRequestedCategory(category);
                }
                break;
            case 102:
                if (mPreferenceFragment != null) {
                    if (getFragmentManager().getBackStackEntryCount() > 0) {
                        getSupportActionBar().setTitle(R.string.settings);
                        getFragmentManager().popBackStackImmediate();
                    }
                    mPreferenceFragment.refreshMenu();
                    String category = "common";
                    mPreferenceFragment.scrollToRequestedCategory(category);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The rear summary is indexed by the stored rear timer, so the stored value must lie within timer_list.
     */
    @Override
    public void onTimerSelect(int timer) {
        Log.v(TAG, "onTimerSelect : " + timer);
        // Stores first, then reads back, like onFrontTimerSelect; the rear_timer row must exist,
        // as it is cast and used without a null check.
        mCameraSettings.set(Key.BACK_TIMER, timer);

        String key = "rear_timer";
        List<String> timerListString = Arrays.asList(getResources().getStringArray(R.array.timer_list));
        String value = timerListString.get(mCameraSettings.get(Key.BACK_TIMER));
        SettingPreference pref = (SettingPreference) mPreferenceFragment.findPreference(key);
        pref.setSummary(value);
        pref.setSummaryDescription(value);
        mPreferenceFragment.refreshMenu();
    }

    /**
     * Reset All settings.
     *
     * @return void
     */
    public void resetSetting() {
        // All shared preferences of the app context are cleared first; the store itself is not
        // touched here, and the caller gets RESULT_RESET.
        SharedPreferencesHelper.clearPreferences(getApplicationContext());
        // System settings are written only for the owner user and only with a quick launch key;
        // the double tap entry gets the store's default quick launch value.
        if ((Feature.CAMERA_QUICK_LAUNCH_USING_HOME_KEY
                || Feature.CAMERA_QUICK_LAUNCH_USING_POWER_KEY) && Util.isOwner()) {
            SemLog.secD(TAG, "update setting db for double tab launch as default value");
            Settings.System.putInt(getContentResolver(),
                    "double_tab_launch", mCameraSettings.getDefaultValue(Key.QUICK_LAUNCH));
            // The power key variant also writes 0 to lcd_curtain.
            if (Feature.CAMERA_QUICK_LAUNCH_USING_POWER_KEY) {
                Settings.System.putInt(getContentResolver(),
                        "lcd_curtain", 0);
            }
        }
        // The result is set before finish so it goes back with the close.
        setResult(RESULT_RESET);
        finish();
    }

    public void setGPS(boolean set) {
        // Does nothing before the main fragment exists.
        if (mPreferenceFragment != null) {
            mPreferenceFragment.setLocationTag(set);
        }
    }

    /**
     * The location tag guides' accept: GPS tagging on and the location mode raised to high
     * accuracy. The guide dialog runs it at once when no permission request was needed.
     */
    public void onLocationPermissionGranted() {
        // Tagging is switched on first; the mode write then raises the flag that the next onResume
        // checks.
        setGPS(true);
        requestHighAccuracyLocationMode();
    }

    /**
     * change location mode to high accuracy mode for tag location
     *
     * @return void
     */
    public void requestHighAccuracyLocationMode() {
        SemLog.secV(TAG, "requestHighAccuracyLocationMode");
        // Writing a secure setting needs the platform's secure-settings write permission; without
        // it the call throws SecurityException and the flag below stays down.
        Settings.Secure.putInt(getContentResolver(), Settings.Secure.LOCATION_MODE,
                Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        mIsFromSecureLocationSetting = true;
    }

    /**
     * Start contact us activity
     *
     * @return void
     */
    public void startContactUsActivity() {
        String packageName = "com.sec.android.app.camera";
        String appId = "YOUR_APP_ID";
        String appName = "Camera";
        String vocApp = "voc://view/contactUs";
        // The extras name the app for the contact screen; resolveActivity avoids an
        // ActivityNotFoundException when nothing handles the scheme, in which case nothing
        // happens.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(vocApp));
        intent.putExtra("packageName", packageName);
        intent.putExtra("appId", appId);
        intent.putExtra("appName", appName);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    /**
     * Opens the second-depth page named by fragmentName in lower case, e.g. SHOOTING_METHOD.
     */
    protected void addPreferenceFragment(int xmlResId, String fragmentName) {
        // The page of xmlResId is one of the second-depth pages, named like fragmentName.
        showSecondDepthFragment(fragmentName.toLowerCase(Locale.US));
    }

    /**
     * Feature ids used only for logging: the quick shot id differs by launch source, and the list
     * and spinner forms of a resolution row share one id. Any other key returns null.
     */
    protected String getFeatureValueByPreferenceKeyForLogging(String key) {
        String value = null;
        if ("pref_global_camera_quick_shot_using_power_key".equals(key)
                || "pref_global_camera_quick_shot".equals(key)) {
            if (mIsFromApplicationSettings) {
                value = "Z041";
            } else {
                value = "Z117";
            }
        } else if ("pref_global_motion_photo_key".equals(key)) {
            value = "Z131";
        } else if ("pref_camera_rear_resolution_key".equals(key)
                || "camera_resolution_rear_spinner".equals(key)) {
            value = "Z089";
        } else if ("pref_camera_front_resolution_key".equals(key)
                || "camera_resolution_front_spinner".equals(key)) {
            value = "Z090";
        }
        return value;
    }

    /**
     * Menu ids by preference key, -1 for any key not listed. Several keys share an id: both photo
     * resolution rows and the front sub key give 4, both camcorder rows give 3001, and the three
     * quick shot keys give 26.
     */
    protected int getMenuIdByPreferenceKey(String key) {
        int menuId = -1;

        if ("pref_global_setup_storage_key".equals(key)) {
            menuId = 22;
        } else if ("pref_global_setup_voice_control_key".equals(key)) {
            menuId = 71;
        } else if ("pref_global_camera_detection_mode_key".equals(key)) {
            menuId = 125;
        } else if ("pref_global_camcorder_antishake_key".equals(key)) {
            menuId = 3007;
        } else if ("pref_global_rear_lens_distortion_correction_key".equals(key)) {
            menuId = 51;
        } else if ("pref_global_setup_self_flip_key".equals(key)) {
            menuId = 38;
        } else if ("pref_camera_guideline_key".equals(key)) {
            menuId = 19;
        } else if ("pref_global_setup_object_priveza_key".equals(key)) {
            menuId = 23;
        } else if ("pref_global_setup_gps_key".equals(key)) {
            menuId = 20;
        } else if ("pref_global_setup_review_key".equals(key)) {
            menuId = 17;
        } else if ("pref_global_motion_photo_key".equals(key)) {
            menuId = 42;
        } else if ("pref_global_camera_shutter_sound_key".equals(key)) {
            menuId = 21;
        } else if ("pref_global_camera_fullpreview_key".equals(key)) {
            menuId = 312;
        } else if ("pref_global_camera_picture_format".equals(key)) {
            menuId = 315;
        } else if ("pref_camera_qrcode_detection".equals(key)) {
            menuId = 316;
        } else if ("pref_camera_tap_to_take_pictures_key".equals(key)) {
            menuId = 115;
        } else if ("pref_camera_hrm_shutter_key".equals(key)) {
            menuId = 116;
        } else if ("pref_camera_focus_key".equals(key)) {
            menuId = 5;
        } else if ("pref_global_camera_volume_key_as".equals(key)
                || "camera_volume_key_spinner".equals(key)) {
            menuId = 73;
        } else if ("pref_camera_rear_resolution_key".equals(key)) {
            menuId = 4;
        } else if ("pref_camera_front_resolution_key".equals(key) ||
                "pref_camera_front_sub_resolution_key".equals(key)) {
            menuId = 4;
        } else if ("pref_camcorder_rear_resolution_key".equals(key)) {
            menuId = 3001;
        } else if ("pref_camcorder_front_resolution_key".equals(key)) {
            menuId = 3001;
        } else if ("pref_global_setup_floating_camera_button_key".equals(key)) {
            menuId = 181;
        } else if ("pref_global_camera_quick_shot_using_power_key".equals(key)
                || "pref_global_camera_quick_shot".equals(key)
                || "quick_shot".equals(key)) {
            menuId = 26;
        }

        return menuId;
    }

    protected boolean isAttachImageMode() {
        return mIsAttachImageMode;
    }

    protected boolean isAttachVideoMode() {
        return mIsAttachVideoMode;
    }

    protected boolean isBackCamera() {
        return mIsBackCamera;
    }

    protected boolean isDualBackCamera() {
        return mIsDualBackCamera;
    }

    protected boolean isDualFrontCamera() {
        return mIsDualFrontCamera;
    }

    protected boolean isFromApplicationSettings() {
        return mIsFromApplicationSettings;
    }

    protected boolean isFrontCamera() {
        return mIsFrontCamera;
    }

    protected boolean isFrontSubCamera() {
        // Mode 5 is the same value onResolutionSelect tests for its sub-resolution branch.
        return (mFrontDualCameraMode == 5);
    }

    /**
     * Type 0 is the rear timer list and 1 the front. Attach modes never allow the interval.
     * Example: with the dual camera feature and dual mode 1, type 0 gives false, while type 1 is
     * only refused with the front dual feature and front mode 4.
     */
    protected boolean isIntervalAvailable(int type) {
        boolean result = true;
        int REAR_TIMER_LIST = 0;
        int FRONT_TIMER_LIST = 1;

        if (isAttachVideoMode() || isAttachImageMode()) {
            result = false;
        } else if ((Feature.SUPPORT_DUAL_CAMERA_MODE
                && (mDualCameraMode == 1
                && type == REAR_TIMER_LIST))
                || (Feature.SUPPORT_FRONT_DUAL_CAMERA_MODE
                && (mFrontDualCameraMode == 4
                && type == FRONT_TIMER_LIST))) {
            result = false;
        }
        return result;
    }

    protected boolean isKeyboardCoverCamera() {
        return mIsKeyboardCoverCamera;
    }

    protected boolean isSecureCamera() {
        return mIsSecureMode;
    }

    /**
     * The dual back camera shoots every picture size but the high-resolution sensor modes.
     */
    protected boolean isSupportedCameraResolutionForDual(int resolution) {
        return !CameraResolution.isHighResolution(resolution);
    }

    /**
     * Request 2026 carries the dialog id as an ordinal into SettingDialogId.values(), so the extra must
     * be a valid index. A result that is not OK, or has no data, turns GPS tagging off.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.v(TAG, "onActivityResult requestCode: " + requestCode);

        switch (requestCode) {
            case 2026:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    SettingDialogId des = SettingDialogId.values()[data.getExtras().getInt("location_dialog_id")];
                    switch (des) {
                        // Both improve-accuracy guides take the grant path at once.
                        case LOCATION_TAG_GUIDE_IMPROVE_ACCURACY_FROM_SETTING:
                        case LOCATION_TAG_GUIDE_CHINA_IMPROVE_ACCURACY_FROM_SETTING:
                            onLocationPermissionGranted();
                            break;
                        // The agreement dialog is not shown from here but on the next onResume,
                        // through the flag.
                        case GPS_EULA:
                        case GPS_EULA_CHINA:
                            mNeedToShowLocationDialog = true;
                            break;
                        default:
                            break;
                    }
                } else {
                    setGPS(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * List, timer and quick launch sub-screens replace the main list in the framework fragment
     * manager under the tag getCurrentSubFragment looks for and go on the back stack, so back and
     * up pop them. commitAllowingStateLoss lets an executor command commit after state is saved,
     * at the price of losing the change if the activity is recreated.
     */
    protected void onLaunchListFragment(int listType) {
        Log.d(TAG, "onLaunchListFragment");
        ListSettingFragment listSettingFragment = (ListSettingFragment) ListSettingFragment.newInstance(listType);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(mLayoutRes, listSettingFragment, "LIST_FRAGMENT");
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    protected void onLaunchQuickLaunchFragment() {
        Log.d(TAG, "onLaunchQuickLaunchFragment");
        QuickLaunchSettingFragment quickLaunchFragment = (QuickLaunchSettingFragment) QuickLaunchSettingFragment.newInstance();
        // The header switch shows on for stored values 1 and 3 and off for any other value.
        int quickLaunchValue = mCameraSettings.get(Key.QUICK_LAUNCH);
        Switch mSwitchView = (Switch) findViewById(R.id.switch_button);
        mSwitchView.setChecked((quickLaunchValue == 0x01 || quickLaunchValue == 0x03) ? true : false);
        // Made visible here; each path that pops a sub-screen hides it again.
        mSwitchHeader.setVisibility(View.VISIBLE);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(mLayoutRes, quickLaunchFragment, "QUICKLAUNCH_FRAGMENT");
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    protected void onLaunchTimerFragment(int timerType) {
        Log.d(TAG, "onLaunchTimerFragment");
        TimerSettingFragment timerSettingFragment = (TimerSettingFragment) TimerSettingFragment.newInstance(timerType);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(mLayoutRes, timerSettingFragment, "TIMER_FRAGMENT");
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    protected void setButtonDim(int id, int value) {
        // The store recomputes the dims of every key from its values, the menu id's included.
        if (mCameraSettings != null) {
            mCameraSettings.updateDim();
        }
    }

    private void deinitIntentFilter() {
        // Same feature check as initIntentFilter, so it only tries to unregister where a register
        // was possible.
        if (Feature.MICRO_SD_SLOT) {
            try {
                this.unregisterReceiver(mBroadcastReceiver);
            } catch (java.lang.IllegalArgumentException e) {
                SemLog.secW(TAG, "mBroadcastReceiver isn't registered : " + e);
            }
        }
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            SemLog.secV(TAG, "onReceive [" + action + "]");

            // Broadcasts that arrive before onCreate has set the store and the fragment are
            // ignored.
            if (mCameraSettings != null && mPreferenceFragment != null) {
                if (Intent.ACTION_MEDIA_UNMOUNTED.equals(action)) {
                    // Unmount writes storage 0 to the store; mount only refreshes the known
                    // external volumes and leaves the stored value. Both then recompute dims and
                    // refresh the list.
                    mCameraSettings.set(Key.STORAGE, 0);
                    setButtonDim(22, 0);
                    mPreferenceFragment.refreshMenu();
                } else if (Intent.ACTION_MEDIA_MOUNTED.equals(action)) {
                    StorageProvider.updateExternalVolumes(context);
                    setButtonDim(22, 0);
                    mPreferenceFragment.refreshMenu();
                }
            }
        }
    };

    /**
     * -1 until onCreate sets it to the list container id.
     */
    private int mLayoutRes = -1;

    private void initIntentFilter() {
        if (Feature.MICRO_SD_SLOT) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
            intentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
            // Media broadcasts carry a file URI, so the filter needs the file scheme to match
            // them.
            intentFilter.addDataScheme("file");
            this.registerReceiver(mBroadcastReceiver, intentFilter);
        }
    }

    private void initializeLocationManager() {
        if (mLocationManager == null) {
            mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        }
    }

    private void returnToCamera(int cameraSettingsFacing) {
        Intent intent = new Intent();
        // Compares the store's facing now with the requested one, and isNeedToSwitchCamera is true
        // only when they differ. Example: store facing 1 and command 11 asking for 0 give true.
        if (mCameraSettings.getCameraFacing() != cameraSettingsFacing) {
            intent.putExtra("isNeedToSwitchCamera", true);
        } else {
            intent.putExtra("isNeedToSwitchCamera", false);
        }
        setResult(RESULT_RETURN_TO_CAMERA_FROM_WELNETIX, intent);
        finish();
    }
}
