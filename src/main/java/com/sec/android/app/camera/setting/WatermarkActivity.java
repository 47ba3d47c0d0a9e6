/*
 * Hosts the watermark settings screen: onCreate takes the settings store from the intent's
 * "camera-parcel" bundle, then refreshSettings builds the master switch, an optional type
 * selector, a preview image fragment and a secondary fragment. The secondary fragment is a frame
 * list when WATERMARK_TYPE is 1 and a settings list otherwise. Between onStart and onStop the
 * activity listens on each key in watermarkKeys, and onRegionChanged swaps fragments or refreshes
 * the preview as values change. onPause turns the watermark off when model name, date and time are
 * all off, and sets model name back on. Fragments are created lazily and cached in fields, so
 * switching back and forth reuses the same instances.
 */
package com.sec.android.app.camera.setting;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceManager;

import animators.BackNavigationCallback;

import app.analytics.SaLogUtil;
import app.camera.device.ReceiverUtils;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.settings.CameraSettings;
import app.camera.settings.RegionListener;
import app.camera.settings.ScreenId;
import app.camera.settings.SettingKey;
import app.camera2.DeviceUtils;
import app.util.ArrayResources;
import app.settings.BaseAlphaFragment;
import app.settings.ClickDispatcher;
import app.settings.SwitchChangeListener;
import app.settings.WatermarkFrameCenterFragment;
import app.settings.WatermarkFrameFragment;
import app.settings.WatermarkImageFrameLeftFragment;
import app.settings.WatermarkImageType1Fragment;
import app.settings.WatermarkSettingActivity;
import app.settings.WatermarkSettingsFragment;

import com.sec.android.app.camera.R;

public class WatermarkActivity extends WatermarkSettingActivity implements RegionListener, SharedPreferences.OnSharedPreferenceChangeListener {
    private static final String TAG = "WatermarkActivity";
    private static final int DEFAULT_FLAG = 0;
    /**
     * Keys registered in onStart and removed in onStop. SettingKey.WATERMARK is not listed, so
     * master-switch changes never reach onRegionChanged; setWatermarkEnabled handles them
     * directly.
     */
    public final SettingKey[] watermarkKeys = {
            SettingKey.WATERMARK_MODEL_NAME,
            SettingKey.WATERMARK_DATE,
            SettingKey.WATERMARK_TIME,
            SettingKey.WATERMARK_DATE_FORMAT,
            SettingKey.WATERMARK_TIME_FORMAT,
            SettingKey.WATERMARK_FONT,
            SettingKey.WATERMARK_ALIGNMENT,
            SettingKey.WATERMARK_TYPE,
            SettingKey.WATERMARK_FRAME_STYLE,
            SettingKey.WATERMARK_FRAME_COLOR,
    };
    public CameraSettings cameraSettings;
    public String searchHighlightKey;
    public WatermarkSettingsFragment detailFragment;

    /**
     * Registered with the back dispatcher in onCreate and unregistered in onDestroy.
     */
    public final BackNavigationCallback backCallback = new BackNavigationCallback(this, 15);

    /**
     * Static entry point that forwards to the shared callback instance.
     */
    static void handleBackInvoked(WatermarkActivity activity) {
        activity.backCallback.onBackInvoked();
    }

    /**
     * Type 1 selects the frame fragment and any other value selects the settings fragment.
     * cameraParcel must be non-null, and its "fragment_name" entry becomes the fragment tag (null
     * if absent).
     */
    public final void showFragment(int type, Bundle cameraParcel) {
        if (type == 1) {
            // Reuse watermarkFragment (frame fragment)
            if (watermarkFragment == null) {
                watermarkFragment = new WatermarkFrameFragment();
            }
            secondaryFragment = watermarkFragment;
        } else {
            // Lazy initialize and reuse detailFragment (settings fragment)
            if (detailFragment == null) {
                detailFragment = new WatermarkSettingsFragment();
            }
            secondaryFragment = detailFragment;
        }
        String title = cameraParcel.getString("fragment_name");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container_layout, secondaryFragment, title);
        // A transition of 0 is FragmentTransaction.TRANSIT_NONE, so the swap is not animated.
        transaction.setTransition(DEFAULT_FLAG);
        // commitAllowingStateLoss lets this run from setting callbacks that arrive after the
        // activity's state is saved, without throwing.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Stores 1 or 0 for the master setting, dims the fragments, then enables or disables the
     * secondary fragment's preferences to match.
     */
    public final void setWatermarkEnabled(boolean enabled) {
        switchBar.setChecked(enabled);
        cameraSettings.setSettingValue(SettingKey.WATERMARK, enabled ? 1 : 0);
        updateFragmentAlpha(enabled);
        if (secondaryFragment instanceof WatermarkSettingsFragment) {
            WatermarkSettingsFragment settingsFragment = (WatermarkSettingsFragment) secondaryFragment;
            // Walks only one level: a category stays enabled itself while each of its direct
            // children is toggled; preferences nested deeper are not visited.
            for (int i = 0; i < settingsFragment.getPreferenceScreen().getPreferenceCount(); i++) {
                Preference preference = settingsFragment.getPreferenceScreen().getPreference(i);
                if (preference instanceof PreferenceCategory) {
                    PreferenceCategory category = (PreferenceCategory) preference;
                    for (int j = 0; j < category.getPreferenceCount(); j++) {
                        category.getPreference(j).setEnabled(enabled);
                    }
                } else {
                    preference.setEnabled(enabled);
                }
            }
        } else if (secondaryFragment instanceof WatermarkFrameFragment) {
            ((WatermarkFrameFragment) secondaryFragment).setAllEnabled(enabled);
        }
        // Looked up from the fragment manager rather than the watermarkTypeFragment field; it is
        // null when that container holds no such fragment.
        WatermarkTypeFragment watermarkTypeFragment = (WatermarkTypeFragment) getSupportFragmentManager().findFragmentById(R.id.watermark_type_fragment_container);
        if (watermarkTypeFragment != null) {
            watermarkTypeFragment.setWatermarkType(cameraSettings.getEffectiveValue(SettingKey.WATERMARK_TYPE), enabled);
        }
    }

    @Override
    public final void setValue(SettingKey key, int value) {
        // Writes through the store; reads use two paths: getStoredValue uses getValue and
        // getCurrentValue uses getEffectiveValue.
        cameraSettings.setSettingValue(key, value);
    }

    @Override
    public final int getStoredValue(SettingKey key) {
        return cameraSettings.getValue(key);
    }

    @Override
    public final void onRegionChanged(int regionId, int value, SettingKey settingId) {
        ArrayResources.logKeyValue(settingId, new StringBuilder("onCameraSettingChanged : key="), ", value=", value, TAG);
        switch (settingId) {
            // The bundle is read again because showFragment needs it for the fragment tag; without
            // it the screen closes.
            case WATERMARK_TYPE:
                Bundle cameraParcel = getIntent().getBundleExtra("camera-parcel");
                if (cameraParcel == null) {
                    Log.w(TAG, "onCreate finish, Bundle is null.");
                    finish();
                    return;
                }
                showFragment(value, cameraParcel);
                updateFragment();
                break;
            case WATERMARK_MODEL_NAME:
            case WATERMARK_DATE:
            case WATERMARK_DATE_FORMAT:
            case WATERMARK_TIME:
            case WATERMARK_TIME_FORMAT:
            case WATERMARK_FONT:
            case WATERMARK_ALIGNMENT:
                // These keys change only the watermark text, so only the preview is refreshed and
                // the secondary fragment stays.
                onWatermarkSettingChangedToUpdateImageFragment(settingId, value);
                break;
            case WATERMARK_FRAME_STYLE:
                // Frame style is ignored by createImageFragment when the type is 0, so no rebuild
                // is needed in that case.
                if (cameraSettings.getEffectiveValue(SettingKey.WATERMARK_TYPE) != 0) {
                    updateFragment();
                }
                break;
            case WATERMARK_FRAME_COLOR:
                // The value is forwarded only when the frame fragment is the one currently shown.
                if (secondaryFragment != null && secondaryFragment.equals(watermarkFragment)) {
                    watermarkFragment.setSelectedFrameStyle(value);
                }
                if (currentFragment instanceof BaseAlphaFragment) {
                    ((BaseAlphaFragment) currentFragment).onSelectionChanged(value);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final String getDisplayText(SettingKey id) {
        // Returns a preference key rather than display text; onSharedPreferenceChanged watches the
        // same "watermark_subtext" key.
        if (id == SettingKey.WATERMARK_MODEL_NAME) {
            return "watermark_subtext";
        }
        return "";
    }

    @Override
    public final int getCurrentValue(SettingKey key) {
        return cameraSettings.getEffectiveValue(key);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate");
        // Multi-window mode closes the screen before any setup runs.
        if (isInMultiWindowMode()) {
            finish();
            return;
        }
        Intent intent = getIntent();
        Bundle cameraParcel = intent.getBundleExtra("camera-parcel");
        if (cameraParcel == null) {
            Log.w(TAG, "onCreate finish, Bundle is null.");
            finish();
            return;
        }
        // Every later callback dereferences cameraSettings, so a missing one ends the activity
        // here.
        // The main settings list hands its store (setting.repository.CameraSettingsImpl) under
        // "setting"; this screen reads the store through its settings2 view.
        Object setting = cameraParcel.getParcelable("setting");
        cameraSettings = setting instanceof com.sec.android.app.camera.interfaces.CameraSettings
                ? app.camera.settings2.CameraSettings.instance : (CameraSettings) setting;
        // A null "setting" parcelable casts to null and ends here.
        if (cameraSettings == null) {
            Log.w(TAG, "onCreate finish, CameraSettings is null.");
            finish();
            return;
        }
        getOnBackInvokedDispatcher().registerOnBackInvokedCallback(-2, backCallback);
        // Consumed once in onResume, then cleared.
        searchHighlightKey = cameraParcel.getString("preferenceKey_search_highlight");
        // Lets the screen show over the lock screen when the store reports a secure camera
        // session.
        setShowWhenLocked(cameraSettings.isSecureCamera());
        IntentFilter filter = new IntentFilter();
        filter.addAction("camera.action.CAMERA_START");
        filter.addAction("camera.action.SECURE_CAMERA_FINISH");
        // Registered on the application context; onDestroy unregisters with the same context and
        // receiver object.
        ReceiverUtils.registerReceiver(getApplicationContext(), insetsCallback, filter);
        // Must run after cameraSettings is set, because it reads the master and type values.
        refreshSettings();
        setupWindowInsets();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy");
        getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(backCallback);
        ReceiverUtils.unregisterReceiver(getApplicationContext(), insetsCallback);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up button closes the screen.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so preference changes are watched only while
        // the screen is in the foreground.
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
        // Defaults are 1 for model name and 0 for date, time and the master switch. With model 0,
        // date 0, time 0 and master 1, the master is set to 0 through the store and the model-name
        // preference is written back to 1 through DeviceUtils.
        int modelNameDisplayedCount = DeviceUtils.getIntPreference(getApplicationContext(), SettingKey.WATERMARK_MODEL_NAME.getPreferenceKey(), 1);
        int dateDisplayedCount = DeviceUtils.getIntPreference(getApplicationContext(), SettingKey.WATERMARK_DATE.getPreferenceKey(), 0);
        int timeDisplayedCount = DeviceUtils.getIntPreference(getApplicationContext(), SettingKey.WATERMARK_TIME.getPreferenceKey(), 0);
        int showWatermark = DeviceUtils.getIntPreference(getApplicationContext(), SettingKey.WATERMARK.getPreferenceKey(), 0);
        if (modelNameDisplayedCount == 0 && dateDisplayedCount == 0 && timeDisplayedCount == 0) {
            if (showWatermark == 1) {
                cameraSettings.setSettingValue(SettingKey.WATERMARK, 0);
            }
            DeviceUtils.setIntPreference(getApplicationContext(), SettingKey.WATERMARK_MODEL_NAME.getPreferenceKey(), 1);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);
        // Resyncs the switch in case the stored value changed while paused.
        switchBar.setChecked(cameraSettings.getValue(SettingKey.WATERMARK) != 0);
        // Forces a preview refresh on every resume, using the time key as the trigger.
        onWatermarkSettingChangedToUpdateImageFragment(SettingKey.WATERMARK_TIME, cameraSettings.getEffectiveValue(SettingKey.WATERMARK_TIME));
        // secondaryFragment was set by refreshSettings in onCreate. Clearing the key afterwards
        // stops later resumes from scrolling again.
        secondaryFragment.scrollToPreference(searchHighlightKey);
        searchHighlightKey = null;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The model-name subtext is kept in shared preferences rather than the setting store, so
        // its edits arrive here and not through onRegionChanged.
        if ("watermark_subtext".equals(key)) {
            onWatermarkSettingChangedToUpdateImageFragment(SettingKey.WATERMARK_MODEL_NAME, cameraSettings.getEffectiveValue(SettingKey.WATERMARK_MODEL_NAME));
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // onRegionChanged fires only while the activity is started.
        for (SettingKey key : watermarkKeys) {
            cameraSettings.addSettingListener(key, this);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        for (SettingKey key : watermarkKeys) {
            cameraSettings.removeSettingListener(key, this);
        }
    }

    @Override
    public final BaseAlphaFragment createImageFragment() {
        BaseAlphaFragment fragment;
        if (cameraSettings.getEffectiveValue(SettingKey.WATERMARK_TYPE) == 0) {
            // Reuse imageType1Fragment (type 1)
            if (imageType1Fragment == null) {
                imageType1Fragment = new WatermarkImageType1Fragment();
            }
            fragment = imageType1Fragment;
        } else {
            if (cameraSettings.getEffectiveValue(SettingKey.WATERMARK_FRAME_STYLE) == 0) {
                // Reuse frameImageFragment (FrameLeft)
                if (frameImageFragment == null) {
                    frameImageFragment = new WatermarkImageFrameLeftFragment();
                }
                fragment = frameImageFragment;
            } else {
                // Reuse settingsController (FrameCenter)
                if (settingsController == null) {
                    settingsController = new WatermarkFrameCenterFragment();
                }
                fragment = settingsController;
            }
        }
        return fragment;
    }

    @Override
    public final void refreshSettings() {
        // Rebuilds the whole content view, so view references such as switchBar are found again
        // each time.
        Intent intent = getIntent();
        Bundle cameraParcel = intent.getBundleExtra("camera-parcel");
        if (cameraParcel == null) {
            Log.w(TAG, "onCreate finish, Bundle is null.");
            finish();
            return;
        }
        setTitle(getString(R.string.Title_Watermark));
        setContentView(R.layout.watermark_layout);
        initToolbar();
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(androidx.appcompat.R.attr.roundedCornerColor, typedValue, true);
        View mainSwitchLayout = findViewById(R.id.main_switch_layout);
        mainSwitchLayout.setOnClickListener(new ClickDispatcher(this, 12));
        switchBar = mainSwitchLayout.findViewById(R.id.mater_switch_widget);
        // The switch is set from the stored value before the change listener is attached.
        switchBar.setChecked(cameraSettings.getValue(SettingKey.WATERMARK) != 0);
        switchBar.addOnSwitchChangeListener(new SwitchChangeListener(this, 7));
        updateFragmentAlpha(switchBar.isChecked());
        setupRoundedCorners();

        // Watermark Type Fragment
        View watermarkTypeLayout = findViewById(R.id.watermark_type_fragment_container);
        // Without frame support the selector is hidden and the type is forced to 0, before the
        // fragment calls below read it. Only the type-1 image and the settings list are then used.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_FRAME_WATERMARK)) {
            watermarkTypeLayout.setVisibility(View.VISIBLE);
            watermarkTypeFragment = (WatermarkTypeFragment) getSupportFragmentManager().findFragmentById(R.id.watermark_type_fragment_container);
            if (watermarkTypeFragment != null) {
                int type = cameraSettings.getEffectiveValue(SettingKey.WATERMARK_TYPE);
                boolean enabled = cameraSettings.getValue(SettingKey.WATERMARK) != 0;
                watermarkTypeFragment.setWatermarkType(type, enabled);
            }
        } else {
            watermarkTypeLayout.setVisibility(View.GONE);
            cameraSettings.setSettingValue(SettingKey.WATERMARK_TYPE, 0);
        }
        // Preview and secondary fragment are both chosen from the type value that is now stored.
        updateFragment();
        showFragment(cameraSettings.getEffectiveValue(SettingKey.WATERMARK_TYPE), cameraParcel);
        // Tags analytics with the watermark settings screen.
        SaLogUtil.setScreenId(ScreenId.SETTING_WATERMARK);
    }
}
