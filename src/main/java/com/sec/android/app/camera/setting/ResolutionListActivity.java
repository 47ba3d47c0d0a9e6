/*
 * Shows a settings screen where the user picks a picture or video resolution for one of five list
 * types (back or front picture, back or front video, back pro video), launched with a bundle
 * carrying the list type and a parcelled settings object. onCreate checks that bundle, registers
 * receivers that close the screen, and calls initListScreen. initListScreen calls
 * makeResolutionList, which groups the selectable resolutions by aspect ratio into ResolutionItem
 * rows; a ratio with several sizes becomes a row with a drop-down spinner. ListAdapter binds the
 * rows, and row clicks and spinner picks go through setResolution to write the choice into the
 * shared CameraSettingsImpl, while updateDescriptionView refreshes the feature-limit text under
 * the list. Each ratio's spinner choice is stored in the settings under the key mResolutionKeyMap
 * gives for the list type, and choices also send analytics events.
 */
package com.sec.android.app.camera.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.util.SeslRoundedCorner;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraSettingsBase;
import com.sec.android.app.camera.interfaces.CameraSettingsBase.Key;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class ResolutionListActivity extends AppCompatActivity {
    private static final String TAG = "ResolutionListActivity";
    /**
     * Alpha applied to the spinner of every row that is not the selected row, so only the chosen
     * ratio's spinner looks active.
     */
    private static final float DIM_ALPHA_VALUE = 0.37f;
    /**
     * Maps back-picture resolutions to the detail value sent with a spinner change event for list
     * type 1; getSpinnerDetailString falls back to an empty string for resolutions not listed
     * here, and several resolutions share one value.
     */
    private static final Map<Resolution, String> mCameraRearSpinnerDetailString = new HashMap<Resolution, String>() {
        {
            put(Resolution.RESOLUTION_4032X3024, "0");
            put(Resolution.RESOLUTION_4032X2268, "0");
            put(Resolution.RESOLUTION_3024X3024, "0");
            put(Resolution.RESOLUTION_2880X2160, "1");
            put(Resolution.RESOLUTION_2560X1440, "1");
            put(Resolution.RESOLUTION_2160X2160, "1");
        }
    };
    /**
     * Detail values for spinner change events on the back video list (type 3); the 8K entries at
     * normal and 24fps share one value.
     */
    private static final Map<Resolution, String> mCamcorderRearSpinnerDetailString = new HashMap<Resolution, String>() {
        {
            put(Resolution.RESOLUTION_7680X4320, "0");
            put(Resolution.RESOLUTION_7680X4320_24FPS, "0");
            put(Resolution.RESOLUTION_3840X2160_60FPS, "1");
            put(Resolution.RESOLUTION_3840X2160, "2");
            put(Resolution.RESOLUTION_1920X1080_60FPS, "3");
            put(Resolution.RESOLUTION_1920X1080, "4");
            put(Resolution.RESOLUTION_1280X720, "5");
        }
    };

    /**
     * Detail values for the front video list (type 4); this table has its own numbering, so the
     * same resolution maps to a different value than in the back video table, e.g. 3840x2160 is
     * "0" here and "2" there.
     */
    private static final Map<Resolution, String> mCamcorderFrontSpinnerDetailString = new HashMap<Resolution, String>() {
        {
            put(Resolution.RESOLUTION_3840X2160, "0");
            put(Resolution.RESOLUTION_1920X1080, "1");
            put(Resolution.RESOLUTION_1280X720, "2");
            put(Resolution.RESOLUTION_3840X2160_60FPS, "3");
            put(Resolution.RESOLUTION_1920X1080_60FPS, "4");
        }
    };

    /**
     * Detail values for the back pro video list (type 5); both 7680x4320 variants share "0" and
     * both 7680x3296 variants share "8".
     */
    private static final Map<Resolution, String> mCamcorderProRearSpinnerDetailString = new HashMap<Resolution, String>() {
        {
            put(Resolution.RESOLUTION_7680X4320, "0");
            put(Resolution.RESOLUTION_7680X4320_24FPS, "0");
            put(Resolution.RESOLUTION_3840X2160_60FPS, "1");
            put(Resolution.RESOLUTION_3840X2160, "2");
            put(Resolution.RESOLUTION_3840X2160_24FPS, "3");
            put(Resolution.RESOLUTION_1920X1080_120FPS, "4");
            put(Resolution.RESOLUTION_1920X1080_60FPS, "5");
            put(Resolution.RESOLUTION_1920X1080, "6");
            put(Resolution.RESOLUTION_1920X1080_24FPS, "7");
            put(Resolution.RESOLUTION_7680X3296, "8");
            put(Resolution.RESOLUTION_7680X3296_24FPS, "8");
            put(Resolution.RESOLUTION_1280X720, "9");
        }
    };
    /**
     * List type to the settings key under which ResolutionItem stores and reads the
     * per-aspect-ratio spinner choice; types 1 to 5 are the only entries, so any other type yields
     * a null key.
     */
    private static SparseArray<Key> mResolutionKeyMap = new SparseArray<>();

    static {
        mResolutionKeyMap.put(1, Key.BACK_CAMERA_RESOLUTION);
        mResolutionKeyMap.put(2, Key.FRONT_CAMERA_RESOLUTION);
        mResolutionKeyMap.put(3, Key.BACK_CAMCORDER_RESOLUTION);
        mResolutionKeyMap.put(4, Key.FRONT_CAMCORDER_RESOLUTION);
        mResolutionKeyMap.put(5, Key.BACK_CAMCORDER_PRO_RESOLUTION);
    }

    CollapsingToolbarLayout mCollapsingToolbarLayout;
    Toolbar mToolbar;
    /**
     * Holds the theme's roundedCornerColor attribute, resolved once in initListScreen;
     * updateDescriptionView only uses it when it resolved to a resource id.
     */
    TypedValue mOutValue;
    private CameraSettingsImpl mCameraSettings;
    private RecyclerView mRecyclerView;
    private ListAdapter mListAdapter;
    /**
     * Rounded-corner helper for the list itself; updateDescriptionView switches it between all
     * four corners and only the top two, and RoundedDecoration draws it.
     */
    private SeslRoundedCorner mSeslListRoundedCorner;
    private RoundedDecoration mRoundedDecoration = new RoundedDecoration();

    /**
     * Selectable resolutions for the current list type, filled by initializeResolutionList; stays
     * null if the type is outside 1 to 5.
     */
    private Resolution[] mResolutionList;
    /**
     * List type from the launching bundle: 1 back picture, 2 front picture, 3 back video, 4 front
     * video, 5 back pro video, matching the keys in mResolutionKeyMap. Almost every method
     * switches on this value.
     */
    private int mListType;

    /**
     * When set, drop-down entries that needToDim flags are disabled and cannot be picked.
     */
    private boolean mIsRecordingMode = false;
    private boolean mIsBackSuperResolutionSupported = true;

    /**
     * Registered only for a secure camera session, the same case in which the screen may show over
     * the lock screen; turning the screen off then closes it.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.v(TAG, "onReceive [" + action + "]");
            switch (action) {
                case Intent.ACTION_SCREEN_OFF:
                    finish();
                    break;
            }
        }
    };

    /**
     * Closes this screen whenever the camera-start action arrives through the app-local broadcast
     * manager.
     */
    private BroadcastReceiver mLocalBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.v(TAG, "onReceive [" + action + "]");
            switch (action) {
                case "camera.action.CAMERA_START":
                    finish();
                    break;
            }
        }
    };

    /**
     * Shared handler for taps on a row and on an unselected row's spinner area. It marks the row
     * selected, refreshes the description, writes the row's resolution to the settings, logs the
     * row's event with its ratio label, and rebinds all rows so radio buttons, spinner alpha and
     * the touch routing captured in setSpinnerListener follow the new selection.
     */
    private ItemClickListener mItemClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(int position) {
            if ((mListAdapter.getItemCount() >= 0) && (position >= 0) && (position <= mListAdapter.getItemCount())) {
                Log.i(TAG, "onItemClick: position=" + position + ", getResolutionId=" + mListAdapter.getResolutionId());
                // setSelectedIndex must run before the next two calls, because getResolutionId
                // reads the selected row: a spinner row gives its stored per-ratio choice, other
                // rows their single resolution.
                mListAdapter.setSelectedIndex(position);
                updateDescriptionView(mListAdapter.getResolutionId());
                setResolution(mListAdapter.getResolutionId());

                ResolutionItem item = mListAdapter.getItem(position);
                SamsungAnalyticsLogUtil.sendSALog(item.getEventId(), getRatioString(item.getAspectRatio()));

                mListAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Hides the status bar in landscape and restores it otherwise by toggling the fullscreen
        // window flag; the changed attributes must be set back on the window to take effect.
        WindowManager.LayoutParams attrs = getWindow().getAttributes();

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        getWindow().setAttributes(attrs);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.i(TAG, "onCreate");

        // The screen does not run in multi-window mode; it closes at once here, and
        // onMultiWindowModeChanged closes it if that mode starts later.
        if (isInMultiWindowMode()) {
            finish();
            return;
        }

        Intent intent = getIntent();
        // All launch data arrives in the "camera-parcel" bundle; without it, or without the
        // parcelled settings, there is nothing to show or write to, so the screen closes.
        Bundle bundle = intent.getBundleExtra("camera-parcel");
        if (bundle == null) {
            Log.w(TAG, "Finish. Bundle is null.");
            finish();
            return;
        }

        mListType = bundle.getInt("listType");
        mIsRecordingMode = bundle.getBoolean("isRecordingMode");
        mCameraSettings = bundle.getParcelable("setting");
        if (mCameraSettings == null) {
            Log.w(TAG, "Finish. CameraSettings is null.");
            finish();
            return;
        }
        mIsBackSuperResolutionSupported = bundle.getBoolean("isBackSuperResolutionSupported");

        // For a secure camera the screen is allowed over the lock screen and a high-priority
        // screen-off receiver closes it; otherwise it is kept off the lock screen and the
        // screen-off receiver is never registered, which onDestroy tolerates.
        if (mCameraSettings.isSecureCamera()) {
            IntentFilter screenOffFilter = new IntentFilter();
            screenOffFilter.addAction(Intent.ACTION_SCREEN_OFF);
            screenOffFilter.setPriority(999);
            registerReceiver(mBroadcastReceiver, screenOffFilter);
            setShowWhenLocked(true);
        } else {
            setShowWhenLocked(false);
        }

        IntentFilter localFilter = new IntentFilter();
        localFilter.addAction("camera.action.CAMERA_START");
        // Unlike the screen-off receiver, this one is registered for every session that gets this
        // far; onDestroy unregisters it.
        CameraLocalBroadcastManager.register(getApplicationContext(), mLocalBroadcastReceiver, localFilter);

        setContentView(R.layout.resolution_list);

        // initListScreen needs the layout set above, since it looks up the toolbar and list views.
        initListScreen();

    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);

        if (isInMultiWindowMode) {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up button only closes the screen; every choice has already been passed to
        // setResolution when it was made.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        Log.i(TAG, "onDestroy");
        // Detaching the adapter lets the list release its rows; mRecyclerView is still null when
        // onCreate finished early.
        Optional.ofNullable(mRecyclerView).ifPresent(recyclerView -> recyclerView.setAdapter(null));
        CameraLocalBroadcastManager.unregister(getApplicationContext(), mLocalBroadcastReceiver);

        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered, as in non-secure sessions and early finishes, so the exception is only
        // logged.
        try {
            unregisterReceiver(mBroadcastReceiver);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "mBroadcastReceiver isn't registered : " + e);
        }
    }

    /**
     * Default resolution id for the current list type from the settings, or -1 for a type outside
     * 1 to 5.
     */
    private int getDefaultResolution() {
        switch (mListType) {
            case 1:
                return mCameraSettings.getDefaultValue(Key.BACK_CAMERA_RESOLUTION);
            case 2:
                return mCameraSettings.getDefaultValue(Key.FRONT_CAMERA_RESOLUTION);
            case 3:
                return mCameraSettings.getDefaultValue(Key.BACK_CAMCORDER_RESOLUTION);
            case 4:
                return mCameraSettings.getDefaultValue(Key.FRONT_CAMCORDER_RESOLUTION);
            case 5:
                return mCameraSettings.getDefaultValue(Key.BACK_CAMCORDER_PRO_RESOLUTION);
        }
        return -1;
    }

    /**
     * Label for a row's ratio, shown as the row category and sent with click events. The four wide
     * full-screen ratios share one label; a ratio not listed returns an empty string.
     */
    private String getRatioString(Resolution.ASPECT_RATIO aspectRatio) {
        switch (aspectRatio) {
            case RATIO_4x3:
                return getApplicationContext().getString(R.string.toast_ratio_4_3);
            case RATIO_16x9_8K:
                return getApplicationContext().getString(R.string.toast_ratio_16_9_8K);
            case RATIO_16x9:
                return getApplicationContext().getString(R.string.toast_ratio_16_9);
            case RATIO_19x9:
            case RATIO_20x9:
            case RATIO_18DOT5x9:
            case RATIO_19DOT3x9:
                return getApplicationContext().getString(R.string.toast_ratio_full);
            case RATIO_1x1:
                return getApplicationContext().getString(R.string.toast_ratio_1_1);
            case RATIO_CIF:
                return getApplicationContext().getString(R.string.toast_ratio_cif);
            case RATIO_21x9:
                return getApplicationContext().getString(R.string.toast_ratio_21_9);
            case RATIO_21x9_8K:
                return getApplicationContext().getString(R.string.toast_ratio_21_9_8K);
        }
        return "";
    }

    /**
     * Current resolution id for the list type, read from the settings; -1 for an unknown type,
     * which matches no row, so makeResolutionList leaves nothing selected.
     */
    private int getResolution() {
        switch (mListType) {
            case 1:
                return mCameraSettings.getBackCameraResolution();
            case 2:
                return mCameraSettings.getFrontCameraResolution();
            case 3:
                return mCameraSettings.getBackVideoResolution();
            case 4:
                return mCameraSettings.getFrontVideoResolution();
            case 5:
                return mCameraSettings.getBackProVideoResolution();
        }
        return -1;
    }

    /**
     * Writes a chosen resolution id into the settings field for the list type; unknown types are
     * ignored.
     */
    private void setResolution(int resolution) {
        Log.v(TAG, "setResolution resolution : " + resolution + " listType : " + mListType);
        switch (mListType) {
            case 1:
                mCameraSettings.setBackCameraResolution(resolution);
                break;
            case 2:
                // With sensor crop on (value 1) the front list shows crop-angle sizes, so the
                // chosen id is mapped to its normal-angle counterpart before saving.
                if (mCameraSettings.getSensorCrop() == 1) {
                    resolution = CameraResolution.getNormalAngleResolutionBySensorCropAngle(Resolution.getResolution(resolution)).getId();
                }
                mCameraSettings.setFrontCameraResolution(resolution);
                break;
            case 3:
                mCameraSettings.setBackCamcorderResolution(resolution);
                break;
            case 4:
                // A wide front video resolution is also saved in its own field, in addition to the
                // general front video resolution.
                if (CameraResolution.isWideResolution(Resolution.getResolution(resolution))) {
                    mCameraSettings.setFrontCamcorderWideResolution(resolution);
                }
                mCameraSettings.setFrontVideoResolution(resolution);
                break;
            case 5:
                mCameraSettings.setBackProVideoResolution(resolution);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a readable list of the video sizes in mResolutionList that lack video stabilization,
     * for back video (type 3, camera type 1) or front video (type 4, camera type 0); other types
     * give an empty string. Short names are computed first, then joined with the comma resource
     * and a space.
     */
    private String getResolutionLimitingVDIS() {
        String result = "";
        String resultTemp = "";
        String singleResolution[] = new String[mResolutionList.length];

        if (mListType == 3) {
            for (int i = 0; i < mResolutionList.length; i++) {
                singleResolution[i] = CameraResolution.getVideoSizeShortString(getApplicationContext(), Resolution.getResolution(mResolutionList[i].getId()));
            }

            for (int i = 0; i < mResolutionList.length; i++) {
                if ((CameraResolution.getCamcorderVideoStabilizationAvailableFeature(1, Resolution.getResolution(mResolutionList[i].getId())) == false)) {
                    // The first match is added without a separator.
                    if (resultTemp.toString().equals("")) {
                        resultTemp = resultTemp + singleResolution[i];
                    } else {
                        resultTemp = resultTemp + getString(R.string.video_size_option_comma)
                                + " " + singleResolution[i];
                    }
                }
            }
            result = resultTemp;

        } else if (mListType == 4) {
            for (int i = 0; i < mResolutionList.length; i++) {
                singleResolution[i] = CameraResolution.getVideoSizeShortString(getApplicationContext(), Resolution.getResolution(mResolutionList[i].getId()));
            }
            for (int i = 0; i < mResolutionList.length; i++) {
                if ((CameraResolution.getCamcorderVideoStabilizationAvailableFeature(0, Resolution.getResolution(mResolutionList[i].getId())) == false)) {
                    if (resultTemp.toString().equals("")) {
                        resultTemp = resultTemp + singleResolution[i];
                    } else {
                        resultTemp = resultTemp + getString(R.string.video_size_option_comma)
                                + " " + singleResolution[i];
                    }
                }
            }
            result = resultTemp;
        }

        // Replaces the last separator with the and-word. Example with a one-character comma
        // string: "UHD, FHD, HD" becomes "UHD, FHD" + " " + and-word + " HD"; the +1 skips that
        // character and keeps the space after it. A single entry has no separator and is returned
        // as is.
        if (result.contains(getString(R.string.video_size_option_comma))) {
            result = result.substring(0, result.lastIndexOf(getString(R.string.video_size_option_comma))) + " " +
                    getString(R.string.video_size_option_and) +
                    result.substring(result.lastIndexOf(getString(R.string.video_size_option_comma)) + 1);
        }

        return result;
    }

    /**
     * Lists, in a fixed order (3840x2160 60fps, 3840x2160, 2560x1440, 1920x1080 60fps), the short
     * names of the sizes the current video list supports, joined like getResolutionLimitingVDIS
     * with the last separator turned into the and-word. For picture list types
     * isSupportedCamcorderResolution is false, so the result is empty.
     */
    private String getRestrictedVideoResolution() {
        String result = "";

        if (isSupportedCamcorderResolution(Resolution.RESOLUTION_3840X2160_60FPS)) {
            result = result + CameraResolution.getVideoSizeShortString(getApplicationContext(), Resolution.RESOLUTION_3840X2160_60FPS);
        }
        if (isSupportedCamcorderResolution(Resolution.RESOLUTION_3840X2160)) {
            if (result.equals("")) {
                result = CameraResolution.getVideoSizeShortString(getApplicationContext(), Resolution.RESOLUTION_3840X2160);
            } else {
                result = result + getString(R.string.video_size_option_comma) + " " + CameraResolution.getVideoSizeShortString(getApplicationContext(), Resolution.RESOLUTION_3840X2160);
            }
        }
        if (isSupportedCamcorderResolution(Resolution.RESOLUTION_2560X1440)) {
            if (result.equals("")) {
                result = CameraResolution.getVideoSizeShortString(getApplicationContext(), Resolution.RESOLUTION_2560X1440);
            } else {
                result = result + getString(R.string.video_size_option_comma) + " " + CameraResolution.getVideoSizeShortString(getApplicationContext(), Resolution.RESOLUTION_2560X1440);
            }
        }
        if (isSupportedCamcorderResolution(Resolution.RESOLUTION_1920X1080_60FPS)) {
            if (result.equals("")) {
                result = CameraResolution.getVideoSizeShortString(getApplicationContext(), Resolution.RESOLUTION_1920X1080_60FPS);
            } else {
                result = result + getString(R.string.video_size_option_comma) + " " + CameraResolution.getVideoSizeShortString(getApplicationContext(), Resolution.RESOLUTION_1920X1080_60FPS);
            }
        }

        if (result.contains(getString(R.string.video_size_option_comma))) {
            result = result.substring(0, result.lastIndexOf(getString(R.string.video_size_option_comma))) + " " +
                    getString(R.string.video_size_option_and) +
                    result.substring(result.lastIndexOf(getString(R.string.video_size_option_comma)) + 1);
        }

        return result;
    }

    /**
     * Resolves the rounded corner color, sets the toolbar title for the list type and builds the
     * list. Titles are indexed by list type minus one, e.g. type 3 uses the third entry of
     * resolution_title_list, so that array must follow the list type numbering.
     */
    private void initListScreen() {
        mOutValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.roundedCornerColor, mOutValue, true);

        String[] title = getResources().getStringArray(R.array.resolution_title_list);

        mCollapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);
        mToolbar = findViewById(R.id.toolbar);
        mCollapsingToolbarLayout.setTitle(title[mListType - 1]);
        mToolbar.setTitle(title[mListType - 1]);
        // The toolbar becomes the action bar before getSupportActionBar is used, so the up arrow
        // shows and its clicks reach onOptionsItemSelected.
        setSupportActionBar(mToolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        makeResolutionList();

    }

    /**
     * Fetches the selectable resolutions for the list type and, for video lists, sets the
     * analytics screen id. An unknown type only logs, leaving mResolutionList unset.
     */
    private void initializeResolutionList() {
        switch (mListType) {
            case 1:
                mResolutionList = CameraResolution.getSelectableBackPictureResolutionList();
                break;
            case 2:
                // The front picture list depends on sensor crop: value 1 uses the crop-angle list,
                // whose ids setResolution maps back to normal-angle ids.
                if (mCameraSettings.getSensorCrop() == 1) {
                    mResolutionList = CameraResolution.getSelectableFrontSensorCropResolutionList();
                } else {
                    mResolutionList = CameraResolution.getSelectableFrontPictureResolutionList();
                }
                break;
            case 3:
                mResolutionList = CameraResolution.getSelectableBackVideoResolutionList();
                SamsungAnalyticsLogUtil.setSAScreenId("503");
                break;
            case 4:
                mResolutionList = CameraResolution.getSelectableFrontVideoResolutionList();
                SamsungAnalyticsLogUtil.setSAScreenId("504");
                break;
            case 5:
                mResolutionList = CameraResolution.getSelectableBackProVideoResolutionList();
                SamsungAnalyticsLogUtil.setSAScreenId("518");
                break;
            default:
                Log.e(TAG, "initializeResolutionList: error to parsing the resolution list with " + mListType);
                break;

        }
    }

    /**
     * Asks the feature tables whether a video resolution is supported on the side the list covers;
     * the pro list queries the back camera with the "pro_video" variant, and picture lists always
     * get false.
     */
    private boolean isSupportedCamcorderResolution(Resolution resolution) {
        if (mListType == 3) {
            return CameraResolution.isSupportedBackCamcorderResolutionFeature(resolution);
        } else if (mListType == 4) {
            return CameraResolution.isSupportedFrontCamcorderResolutionFeature(resolution);
        } else if (mListType == 5) {
            return CameraResolution.isSupportedBackCamcorderResolutionFeature("pro_video", resolution);
        }

        return false;
    }

    /**
     * Builds the text shown under a video list for a resolution id. Camera type is 1 for back
     * lists (3 and 5) and 0 otherwise. For the pro list, a resolution with HDR10 available returns
     * only the support message. Otherwise it names up to two unavailable features, object tracking
     * first and stabilization second, and may add a torch temperature warning; an empty result
     * means the panel is hidden.
     */
    private String makeDescription(int resolution) {
        String result = "";
        String[] summary = {"", "", "", ""};
        int index = 0;
        int cameraType = 0;

        if ((mListType == 3) || (mListType == 5)) {
            cameraType = 1;
        }

        if (mListType == 5) {
            if (CameraResolution.getCamcorderHdr10AvailableFeature(1, Resolution.getResolution(resolution))) {
                return getString(R.string.support_resolution);
            }
        }

        if (CameraResolution.getCamcorderObjectTrackingAvailableFeature(cameraType, Resolution.getResolution(resolution)) == false) {
            summary[index++] = getString(R.string.Title_PriveZa);
        }
        if (CameraResolution.getCamcorderVideoStabilizationAvailableFeature(cameraType, Resolution.getResolution(resolution)) == false) {
            summary[index++] = getString(R.string.Title_Stabilization);
        }

        // The feature count picks the message form: one name uses the singular string, two use the
        // plural string with both names, and zero leaves the text empty.
        switch (index) {
            case 1:
                result = getString(R.string.do_not_support_resolution, summary[0]);
                break;
            case 2:
                result = getString(R.string.do_not_support_resolutions, summary[0], summary[1]);
                break;
            default:
                result = "";
        }

        // The torch warning applies only to back lists, only to resolutions flagged for high
        // temperature, and only while the stored back torch preference is non-zero (a missing
        // value counts as 0). It is appended on a new line after any feature message, and the same
        // number picks the plural form and fills the message.
        if (cameraType == 1 && CameraResolution.isTorchHighTemperatureWarningResolution(Resolution.getResolution(resolution)) &&
                0 != SharedPreferencesHelper.loadPreferences(getApplicationContext(),
                        Key.BACK_TORCH.getPreferenceKey(), 0)) {
            if ("".equals(result)) {
                result = getResources().getQuantityString(R.plurals.torch_high_temperature_warning_description,
                        10,
                        10);
            } else {
                result = result + "\n" + getResources().getQuantityString(R.plurals.torch_high_temperature_warning_description,
                        10,
                        10);
            }
        }
        return result;
    }

    /**
     * Builds the rows and wires up the list. Resolutions are grouped by aspect ratio in the order
     * first seen: [4:3 A, 16:9 B, 4:3 C] gives two rows, 4:3 holding A and C and 16:9 holding B,
     * so the 4:3 row becomes a spinner row. The current resolution picks the selected row, and the
     * description is refreshed at the end.
     */
    private void makeResolutionList() {
        ArrayList<ResolutionItem> items = new ArrayList<>();

        initializeResolutionList();

        for (Resolution resolution : mResolutionList) {
            if (items.size() != 0) {
                boolean foundRatio = false;
                // Linear scan of existing rows; the first row with a matching ratio takes the
                // resolution and the scan stops.
                for (ResolutionItem item : items) {
                    if (item.getAspectRatio().equals(resolution.getAspectRatio())) {
                        foundRatio = true;
                        item.getResolutions().add(resolution);
                        break;
                    }
                }

                if (foundRatio == false) {
                    ArrayList<Resolution> resolutions = new ArrayList<>();
                    resolutions.add(resolution);
                    // A new ratio starts its own row seeded with this resolution, which also fixes
                    // that row's analytics ids.
                    items.add(new ResolutionItem(resolution));
                }
            } else {
                ArrayList<Resolution> resolutions = new ArrayList<>();
                resolutions.add(resolution);
                items.add(new ResolutionItem(resolution));
            }
        }

        mListAdapter = new ListAdapter(this, items);
        // Stable ids come from getItemId, one per aspect ratio, so rows keep their identity across
        // notifyDataSetChanged.
        mListAdapter.setHasStableIds(true);
        int resolution = getResolution();

        // Stays -1 when the current resolution is in no row; then no radio is checked, and
        // getResolutionId must not be reached until a row is tapped.
        int selectedPosition = -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isContain(resolution)) {
                selectedPosition = i;
            }
            // For spinner rows, the stored per-ratio choice is set to the current resolution when
            // this row holds it; otherwise the stored choice is read and written back unchanged,
            // so the spinner opens on the last choice made for that ratio.
            if (items.get(i).isSpinnerType()) {
                if (items.get(i).isContain(resolution)) {
                    items.get(i).setSelectedSpinnerId(resolution);
                } else {
                    items.get(i).setSelectedSpinnerId(items.get(i).getSelectedSpinnerId());
                }
            }
        }
        mListAdapter.setSelectedIndex(selectedPosition);

        // Dividers go between rows with no side margins; the rounded-corner helper starts with all
        // four corners, and updateDescriptionView may reduce it to the top two.
        RecyclerView.ItemDecoration decoration = new ListDivider(this, DividerItemDecoration.VERTICAL, 0, 0);
        mSeslListRoundedCorner = new SeslRoundedCorner(this);
        mSeslListRoundedCorner.setRoundedCorners(SeslRoundedCorner.ROUNDED_CORNER_TOP_LEFT | SeslRoundedCorner.ROUNDED_CORNER_TOP_RIGHT | SeslRoundedCorner.ROUNDED_CORNER_BOTTOM_LEFT | SeslRoundedCorner.ROUNDED_CORNER_BOTTOM_RIGHT);
        mRecyclerView = findViewById(R.id.dragList);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.seslSetFillBottomEnabled(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(decoration);
        // RoundedDecoration reads mListAdapter and mSeslListRoundedCorner, both assigned above, so
        // they exist before the decoration first draws.
        mRecyclerView.addItemDecoration(mRoundedDecoration);
        mRecyclerView.setAdapter(mListAdapter);

        // Uses the stored current resolution, which may belong to no row.
        updateDescriptionView(resolution);
    }

    /**
     * Shows or hides the description panel under the list. Only video lists (3, 4, 5) use it;
     * picture lists always hide it. With text, the list keeps only its top corners rounded and the
     * panel takes the bottom ones, so list and panel read as one block; with no text the panel is
     * hidden and the list gets all four corners back.
     */
    private void updateDescriptionView(int resolution) {
        if (mListType == 3 || mListType == 5 || mListType == 4) {
            View vdis_spinner_description = findViewById(R.id.description_vdis_spinner);
            vdis_spinner_description.setVisibility(View.VISIBLE);
            TextView description = (TextView) vdis_spinner_description.findViewById(R.id.description);
            TextView vdisTitle = (TextView) vdis_spinner_description.findViewById(R.id.description_restrict_vdis);
            // The stabilization limit title inside the panel is always hidden here.
            vdisTitle.setVisibility(View.GONE);

            String descriptionString = makeDescription(resolution);
            if ("".equals(descriptionString)) {
                vdis_spinner_description.setVisibility(View.GONE);
                // The helper is created in makeResolutionList before its first call here, so this
                // check only matters for calls made before that.
                if (mSeslListRoundedCorner != null) {
                    mSeslListRoundedCorner.setRoundedCorners(SeslRoundedCorner.ROUNDED_CORNER_TOP_LEFT | SeslRoundedCorner.ROUNDED_CORNER_TOP_RIGHT
                            | SeslRoundedCorner.ROUNDED_CORNER_BOTTOM_LEFT | SeslRoundedCorner.ROUNDED_CORNER_BOTTOM_RIGHT);
                }
            } else {
                description.setText(descriptionString);
                description.setContentDescription(descriptionString);

                if (mSeslListRoundedCorner != null) {
                    mSeslListRoundedCorner.setRoundedCorners(SeslRoundedCorner.ROUNDED_CORNER_TOP_LEFT | SeslRoundedCorner.ROUNDED_CORNER_TOP_RIGHT);
                }

                // Bottom-left and bottom-right corners
                if (mOutValue.resourceId > 0) {
                    // The corner color is applied only when the theme attribute resolved to a
                    // resource id.
                    vdis_spinner_description.semSetRoundedCornerColor(
                            12,
                            getResources().getColor(mOutValue.resourceId));
                }
                vdis_spinner_description.semSetRoundedCorners(12);
            }
            // Relayout so the list redraws its corners to match the new panel state.
            mRecyclerView = findViewById(R.id.dragList);
            mRecyclerView.requestLayout();
        } else {
            View description_vdis_spinner = findViewById(R.id.description_vdis_spinner);
            description_vdis_spinner.setVisibility(View.GONE);
        }
    }

    /**
     * Adapter with one row per aspect ratio. It tracks the checked row in selectedIndex, which the
     * activity sets through setSelectedIndex; single-size rows show a summary, multi-size rows
     * show a spinner bound by handleSpinnerViewHolder.
     */
    private class ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context mContext;
        private int selectedIndex;
        private ArrayList<ResolutionItem> mItemList = new ArrayList<>();

        ListAdapter(Context context, ArrayList<ResolutionItem> items) {
            this.mContext = context;
            // Rows are copied into the adapter's own list, so later changes to the caller's list
            // are not seen here.
            mItemList.addAll(items);
        }

        @Override
        public int getItemCount() {
            return mItemList.size();
        }

        @Override
        public long getItemId(int position) {
            // Id derived from the hash of the ratio's name; each row has a distinct ratio, so ids
            // differ as long as those hashes do.
            return mItemList.get(position).getAspectRatio().toString().hashCode();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            ResolutionListActivity.ListAdapter.ItemHolder itemHolder = (ResolutionListActivity.ListAdapter.ItemHolder) viewHolder;
            ResolutionItem item = mItemList.get(position);
            // Each bind reapplies the checked state, since rebinding after notifyDataSetChanged is
            // how selection changes appear.
            boolean isSelected = selectedIndex == position;

            itemHolder.radioButton.setChecked(isSelected);
            itemHolder.category.setText(getRatioString(item.getAspectRatio()));
            if (item.isSpinnerType() == true) {
                handleSpinnerViewHolder(viewHolder, position);
            } else {

                // Single-size row: spinner parts are hidden and the summary names its one
                // resolution, as a picture size for types 1 and 2 and as a video size otherwise.
                itemHolder.itemView.findViewById(R.id.divider).setVisibility(View.GONE);
                itemHolder.spinner_title.setVisibility(View.GONE);
                itemHolder.spinner.setVisibility(View.GONE);
                itemHolder.itemView.findViewById(R.id.spinner_arrow).setVisibility(View.GONE);
                if (mListType == 2 || mListType == 1) {
                    itemHolder.summary.setText(CameraResolution.getPictureSizeSummaryString(mContext, item.getResolutions().get(0)));
                } else {
                    itemHolder.summary.setText(CameraResolution.getVideoSizeSummaryString(mContext, item.getResolutions().get(0)));
                }

                // A row whose only size is flagged by needToDim is disabled along with its radio,
                // summary and label.
                if (needToDim(item.getResolutions().get(0))) {
                    itemHolder.itemView.setEnabled(false);
                    itemHolder.itemView.findViewById(R.id.radio).setEnabled(false);
                    itemHolder.itemView.findViewById(R.id.summary).setEnabled(false);
                    itemHolder.itemView.findViewById(R.id.category).setEnabled(false);
                }
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.resolution_list_item, viewGroup, false);
            ResolutionListActivity.ListAdapter.ItemHolder itemHolder = new ResolutionListActivity.ListAdapter.ItemHolder(view);
            return itemHolder;
        }


        ResolutionItem getItem(int position) {
            return mItemList.get(position);
        }

        /**
         * Resolution id for the selected row: a spinner row returns the stored per-ratio choice
         * from the settings, a single-size row its only resolution. Requires selectedIndex to be a
         * valid row.
         */
        int getResolutionId() {
            ResolutionItem item = mItemList.get(selectedIndex);
            if (item.isSpinnerType() == true) {
                return item.getSelectedSpinnerId();
            }
            return item.getResolutions().get(0).getId();
        }

        /**
         * Binds a spinner row: builds one title per size, attaches a spinner adapter, positions
         * the spinner on the stored per-ratio choice, dims it when the row is not selected,
         * installs listeners, and offsets the drop-down after layout.
         */
        void handleSpinnerViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            ItemHolder holder = (ItemHolder) viewHolder;
            ResolutionItem currentItem = mItemList.get(position);
            boolean isSelectedRatio = (selectedIndex == position);
            int initialPosition = 0;

            holder.summary.setVisibility(View.GONE);

            String[] createTitle = new String[currentItem.getResolutions().size()];
            for (int i = 0; i < currentItem.getResolutions().size(); i++) {
                if (mListType == 2 || mListType == 1) {
                    createTitle[i] = CameraResolution.getPictureSizeSummaryString(mContext, currentItem.getResolutions().get(i));
                } else {
                    createTitle[i] = CameraResolution.getVideoSizeSummaryString(mContext, currentItem.getResolutions().get(i));
                }
            }

            // Drop-down entries are disabled only in recording mode when needToDim flags their
            // size, and the entry at the spinner's current position is marked selected.
            final ArrayAdapter<String> mPortraitAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_list_item, createTitle) {
                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    View mView = super.getDropDownView(position, convertView, parent);

                    if (mIsRecordingMode && needToDim(currentItem.getResolutions().get(position))) {
                        mView.setEnabled(false);
                    } else {
                        mView.setEnabled(true);
                    }

                    if (holder.spinner.getSelectedItemPosition() == position) {
                        mView.setSelected(true);
                    } else {
                        mView.setSelected(false);
                    }
                    return mView;
                }

                @Override
                public Resources.Theme getDropDownViewTheme() {
                    super.setDropDownViewResource(R.layout.spinner_dropdown_item);

                    return super.getDropDownViewTheme();
                }

                @Override
                public boolean isEnabled(int position) {
                    // Keeps disabled entries unpickable, matching the disabled look set in
                    // getDropDownView.
                    if (mIsRecordingMode && needToDim(currentItem.getResolutions().get(position))) {
                        return false;
                    }
                    return true;
                }
            };

            // The row remembers its spinner so onItemSelected can tell which row a pick came from
            // by comparing spinners.
            currentItem.setSpinner(holder.spinner);
            holder.spinner.setAdapter(mPortraitAdapter);

            // Falls back to the first entry when the stored per-ratio choice is not among this
            // row's sizes.
            if (currentItem.isContain(currentItem.getSelectedSpinnerId())) {
                initialPosition = currentItem.findIndexOfValue(currentItem.getSelectedSpinnerId());
            } else {
                Log.w(TAG, "onBindViewHolder: no matched item " + currentItem.getSelectedSpinnerId());
            }

            // The row's position is set before the spinner's, so a selection callback for this
            // same index is not treated as a move and is not logged.
            currentItem.setSelectedPosition(initialPosition);
            holder.spinner.setSelection(initialPosition);

            if (isSelectedRatio) {
                holder.spinner.setAlpha(1.0f);
            } else {
                holder.spinner.setAlpha(DIM_ALPHA_VALUE);
            }

            setSpinnerListener(viewHolder, position);

            // Posted so the offset applies after the spinner is laid out; the negative margin
            // dimension moves the drop-down up.
            holder.spinner.post(() -> holder.spinner.setDropDownVerticalOffset(-(int) getResources().getDimension(R.dimen.setting_menu_resolution_spinner_margin)));
        }

        /**
         * Decides whether a size is greyed out. It returns true only when the settings' facing
         * matches the list (facing 1 with list 3, facing 0 with list 4), super video stabilization
         * is on (value 1), and the size lacks that stabilization on the list's camera type; every
         * other case, list 5 included, returns false.
         */
        boolean needToDim(Resolution resolution) {
            // Camera type is 0 for front lists (2 and 4) and 1 for the rest.
            int cameraType = (mListType != 2 && mListType != 4) ? 1 : 0;

            if (((mCameraSettings.getCameraFacing() == 1) && (mListType == 3))
                    || ((mCameraSettings.getCameraFacing() == 0) && (mListType == 4))) {
                if (mCameraSettings.getSuperVideoStabilization() == 1) {
                    return !CameraResolution.getCamcorderSuperVideoStabilizationAvailableFeature(cameraType, resolution);
                }
            }
            return false;
        }

        void setSelectedIndex(int index) {
            this.selectedIndex = index;
        }

        /**
         * Routes touches and clicks on a spinner row. isSelectedRatio is captured at bind time, so
         * these listeners follow a new selection only after the row is rebound, which onItemClick
         * triggers with notifyDataSetChanged.
         */
        void setSpinnerListener(RecyclerView.ViewHolder viewHolder, int position) {
            ItemHolder holder = (ItemHolder) viewHolder;
            boolean isSelectedRatio = (selectedIndex == position);

            // On the selected row, spinner touches go to the spinner area so both act as one
            // control; on any other row they go to the row, so tapping its spinner selects the row
            // instead of opening the drop-down.
            holder.spinner.setOnTouchListener((v, event) -> {
                if (isSelectedRatio) {
                    return holder.itemView.findViewById(R.id.spinner_layout).onTouchEvent(event);
                } else {
                    return holder.itemView.onTouchEvent(event);
                }
            });

            // Returning false on the selected row leaves the touch to normal handling, so the
            // click listener below runs.
            holder.itemView.findViewById(R.id.spinner_layout).setOnTouchListener((v, event) -> {
                if (isSelectedRatio) {
                    return false;
                } else {
                    return holder.itemView.onTouchEvent(event);
                }
            });

            // A click on the selected row's spinner area opens the drop-down and logs a video-list
            // event; on another row it selects that row, like a row tap.
            holder.itemView.findViewById(R.id.spinner_layout).setOnClickListener((v -> {
                if (isSelectedRatio) {
                    holder.spinner.performClick();

                    if (mListType == 3) {
                        SamsungAnalyticsLogUtil.sendSALog("5143");
                    } else if (mListType == 4) {
                        SamsungAnalyticsLogUtil.sendSALog("5145");
                    } else if (mListType == 5) {
                        SamsungAnalyticsLogUtil.sendSALog("5319");
                    }
                } else {
                    mItemClickListener.onItemClick(position);
                }
            }));
            // Handles a spinner pick. It finds the row that owns this spinner, stores the picked
            // size as that ratio's choice, logs only when the position really changed, and writes
            // the resolution and description only when that row is the selected one; a pick in an
            // unselected row's spinner is just remembered for later.
            holder.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    for (int i = 0; i < mItemList.size(); i++) {
                        ResolutionItem item = mItemList.get(i);
                        if (item.isSpinnerType() == true && item.getSpinner().equals(parent)) {
                            item.setSelectedSpinnerId(item.findValueOfIndex(pos));
                            if (item.getSelectedPosition() != pos) {
                                Log.v(TAG, "onItemSelected: [" + i + "][" + item.getAspectRatio() + "] position move to " + item.getSelectedPosition() + " to " + pos);
                                item.setSelectedPosition(pos);
                                SamsungAnalyticsLogUtil.sendSALog(item.getSpinnerSubEventId(), item.getSpinnerDetailString(item.getResolutions().get(pos)));
                            }
                            if (selectedIndex == i) {
                                updateDescriptionView(item.findValueOfIndex(pos));
                                setResolution(item.findValueOfIndex(pos));
                            }
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }

        /**
         * Holds the row views and forwards a tap on the row to the shared click handler with the
         * holder's current adapter position.
         */
        private class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            AppCompatRadioButton radioButton;
            TextView category;
            TextView summary;
            TextView spinner_title;
            AppCompatSpinner spinner;

            ItemHolder(View itemView) {
                super(itemView);

                radioButton = itemView.findViewById(R.id.radio);
                category = itemView.findViewById(R.id.category);
                summary = itemView.findViewById(R.id.summary);
                spinner_title = itemView.findViewById(R.id.spinner_title);
                spinner = itemView.findViewById(R.id.spinner);
                itemView.setOnClickListener(this);
            }


            @Override
            public void onClick(View v) {
                mItemClickListener.onItemClick(getAdapterPosition());
            }
        }

    }

    /**
     * One aspect-ratio row: the resolutions sharing that ratio in list order, its analytics ids,
     * the spinner currently bound to it and that spinner's last known position. The spinner choice
     * itself is not held here but read from and written to the settings per ratio.
     */
    private class ResolutionItem {
        ArrayList<Resolution> mResolutionLists;
        Resolution.ASPECT_RATIO mAspectRatio;
        String mEventId;
        String mSpinnerSubEventId;
        String mSpinnerEventId;

        int mSelectedPosition;
        AppCompatSpinner mSpinner;

        /**
         * The first resolution fixes the row's ratio and analytics ids; later sizes of the same
         * ratio are appended by makeResolutionList through getResolutions.
         */
        ResolutionItem(Resolution resolution) {
            mResolutionLists = new ArrayList<>();
            mAspectRatio = resolution.getAspectRatio();
            mResolutionLists.add(resolution);

            initSaLoggingId(resolution);
        }

        Resolution.ASPECT_RATIO getAspectRatio() {
            return mAspectRatio;
        }

        String getEventId() {
            return mEventId;
        }

        ArrayList<Resolution> getResolutions() {
            return mResolutionLists;
        }

        int getSelectedPosition() {
            return mSelectedPosition;
        }

        void setSelectedPosition(int position) {
            mSelectedPosition = position;
        }

        AppCompatSpinner getSpinner() {
            return mSpinner;
        }

        void setSpinner(AppCompatSpinner spinner) {
            mSpinner = spinner;
        }

        String getSpinnerEventId() {
            return mSpinnerEventId;
        }

        String getSpinnerSubEventId() {
            return mSpinnerSubEventId;
        }

        /**
         * True if any resolution in the row has this id; used to find the selected row and to
         * check stored spinner choices.
         */
        boolean isContain(int resolution) {
            for (Resolution r : mResolutionLists) {
                if (r.getId() == resolution) {
                    return true;
                }
            }
            return false;
        }

        /**
         * A row with more than one size gets a spinner; a single size gets a summary line.
         */
        boolean isSpinnerType() {
            return mResolutionLists.size() > 1;
        }

        /**
         * Spinner index of a resolution id, or -1 if absent; handleSpinnerViewHolder checks
         * isContain first.
         */
        private int findIndexOfValue(int resolution) {
            for (int i = 0; i < mResolutionLists.size(); i++) {
                if (mResolutionLists.get(i).getId() == resolution) {
                    return i;
                }
            }

            return -1;
        }

        /**
         * Resolution id at a spinner index; the index must be within the row's sizes.
         */
        private int findValueOfIndex(int index) {
            return mResolutionLists.get(index).getId();
        }

        /**
         * Stored choice for this ratio, under the key mapped from the list type.
         */
        private int getSelectedSpinnerId() {
            return mCameraSettings.getResolutionByAspectRatio(mResolutionKeyMap.get(mListType), mAspectRatio);
        }

        private void setSelectedSpinnerId(int resolution) {
            mCameraSettings.setResolutionByAspectRatio(mResolutionKeyMap.get(mListType), mAspectRatio, resolution);
        }

        /**
         * Detail value for a spinner event, from the table for the list type; list type 2 has no
         * table, and sizes missing from a table give an empty string.
         */
        private String getSpinnerDetailString(Resolution resolution) {
            String detail = "";
            switch (mListType) {
                case 1:
                    detail = mCameraRearSpinnerDetailString.getOrDefault(resolution, "");
                    break;
                case 3:
                    detail = mCamcorderRearSpinnerDetailString.getOrDefault(resolution, "");
                    break;
                case 4:
                    detail = mCamcorderFrontSpinnerDetailString.getOrDefault(resolution, "");
                    break;
                case 5:
                    detail = mCamcorderProRearSpinnerDetailString.getOrDefault(resolution, "");
                    break;
            }

            return detail;
        }

        /**
         * Sets the analytics ids sent when this row is clicked (mEventId) and when its spinner
         * changes (mSpinnerSubEventId). Back pictures pick spinner ids by ratio, with the wide
         * full-screen ratios sharing one pair; back pro video picks a sub id for 16:9 versus any
         * other ratio; front pictures set no spinner ids, leaving them null.
         */
        private void initSaLoggingId(Resolution resolution) {
            switch (mListType) {
                case 1:
                    mEventId = "5136";

                    // Set the spinner's eventId
                    switch (resolution.getAspectRatio()) {
                        case RATIO_16x9_8K:
                        case RATIO_16x9:
                            mSpinnerEventId = "5138";
                            mSpinnerSubEventId = "5141";
                            break;
                        case RATIO_4x3:
                            mSpinnerEventId = "5137";
                            mSpinnerSubEventId = "5140";
                            break;
                        case RATIO_1x1:
                            mSpinnerEventId = "5139";
                            mSpinnerSubEventId = "5142";
                            break;
                        case RATIO_18DOT5x9:
                        case RATIO_19DOT3x9:
                        case RATIO_19x9:
                        case RATIO_20x9:
                            mSpinnerEventId = "5140";
                            mSpinnerSubEventId = "5143";
                            break;
                    }
                    break;
                case 2:
                    mEventId = "5148";
                    break;
                case 3:
                    mEventId = "5317";
                    mSpinnerEventId = "5061";
                    mSpinnerSubEventId = "5144";
                    break;
                case 5:
                    mEventId = "5318";
                    switch (resolution.getAspectRatio()) {
                        case RATIO_16x9:
                            mSpinnerSubEventId = "5149";
                            break;
                        default:
                            mSpinnerSubEventId = "5150";
                            break;
                    }
                    break;
                case 4:
                    mEventId = "5320";
                    mSpinnerEventId = "5058";
                    mSpinnerSubEventId = "5146";
                    break;
            }
        }
    }

    /**
     * Draws the list's rounded corners over the list after its children, skipping frames where the
     * layout state's item count differs from the adapter's.
     */
    private class RoundedDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void seslOnDispatchDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            super.seslOnDispatchDraw(canvas, parent, state);

            if (state.getItemCount() == mListAdapter.getItemCount()) {
                mSeslListRoundedCorner.drawRoundedCorner(canvas);
            }
        }
    }

    /**
     * Callback through which rows and spinner areas report a selected row position.
     */
    interface ItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Divider decoration that draws the theme's list divider under each visible row except the
     * last, with optional side margins.
     */
    private static class ListDivider extends DividerItemDecoration {
        private final Rect mBounds = new Rect();
        private Drawable mDivider;
        private int mLeftMargin, mRightMargin;

        /**
         * Creates a divider {@link RecyclerView.ItemDecoration} drawn between the items of the list,
         * using the theme's list divider drawable.
         *
         * @param context     Current context, it will be used to access resources.
         * @param orientation Divider orientation. Should be {@link DividerItemDecoration#HORIZONTAL}
         *                    or {@link DividerItemDecoration#VERTICAL}.
         */
        private ListDivider(Context context, int orientation, int leftMargin, int rightMargin) {
            super(context, orientation);

            // Reads the theme's listDivider drawable; the typed array is recycled right after.
            final int[] attrs = {android.R.attr.listDivider};
            final TypedArray a = context.obtainStyledAttributes(attrs);
            mDivider = a.getDrawable(0);
            a.recycle();

            mLeftMargin = leftMargin;
            mRightMargin = rightMargin;
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            int childCount = parent.getChildCount();

            // Stops one short of the child count so no divider follows the last visible row.
            for (int i = 0; i < childCount - 1; i++) {
                View child = parent.getChildAt(i);
                parent.getDecoratedBoundsWithMargins(child, mBounds);
                // Adds the child's translation so dividers move with rows during animations; the
                // divider sits against the bottom of the decorated bounds at its own intrinsic
                // height.
                final int bottom = mBounds.bottom + Math.round(child.getTranslationY());
                final int top = bottom - mDivider.getIntrinsicHeight();
                mDivider.setBounds(left + mLeftMargin, top, right + mRightMargin, bottom);
                mDivider.draw(c);
            }
        }
    }
}
