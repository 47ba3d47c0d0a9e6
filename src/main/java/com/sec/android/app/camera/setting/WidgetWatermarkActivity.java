/*
 * Edits the watermark settings of a camera widget in a WidgetInfo store. onCreate fills the store
 * from the launching intent's extras, and the home button writes it back into that intent as the
 * result. Each change arrives through setValue, which updates the store first and then lets
 * updateView route the key to the affected view. Text items refresh the preview image, and a type
 * change swaps the settings fragment shown below. The master switch stores WATERMARK and enables
 * or disables every control of the visible fragment. A launch in multi-window mode finishes at
 * once.
 */
package com.sec.android.app.camera.setting;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.appcompat.widget.SeslSwitchBar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import animators.BackNavigationCallback;

import app.camera.settings.SettingKey;

import com.sec.android.app.camera.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.settings.BaseAlphaFragment;
import app.settings.CameraPreferenceFragment;
import app.settings.ClickDispatcher;
import app.settings.CountDownDatePickerFragment;
import app.settings.SwitchChangeListener;
import app.settings.WatermarkFrameCenterFragment;
import app.settings.WatermarkFrameFragment;
import app.settings.WatermarkImageFrameLeftFragment;
import app.settings.WatermarkImageType1Fragment;
import app.settings.WatermarkSettingActivity;
import app.settings.WidgetWatermarkFragment;

import camera.widget.WidgetUtil;

import app.camera2.CameraUtil;
import app.camera2.WidgetInfo;

import app.camera.device.ReceiverUtils;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

import app.util.ArrayResources;

import listeners.CountdownDateSetListener;

public class WidgetWatermarkActivity extends WatermarkSettingActivity {
    /**
     * Holds the values this screen edits: onCreate fills it from the intent, the switch, fragments
     * and preview choice read it, and the home button copies it back into the intent.
     */
    public final WidgetInfo settingsStore = new WidgetInfo();
    public final BackNavigationCallback backCallback = new BackNavigationCallback(this, 18);

    static void handleBackInvoked(WidgetWatermarkActivity activity) {
        activity.backCallback.onBackInvoked();
    }
    /**
     * Created on first use and reused after that; onPause dismisses it and clears the field, so
     * the next request builds a fresh one.
     */
    public CountDownDatePickerFragment datePickerFragment;
    /**
     * Cached so that switching the type back and forth reuses one text-settings instance.
     */
    public WidgetWatermarkFragment textFragment;

    /**
     * Mode 1 shows the frame-settings fragment; every other value, including 0, shows the
     * text-settings fragment. Each fragment is created once and kept, and the chosen one becomes
     * secondaryFragment, which setWatermarkEnabled and updateView inspect.
     */
    public final void replaceWatermarkFragment(int mode) {
        if (mode == 1) {
            if (watermarkFragment == null) {
                watermarkFragment = new WatermarkFrameFragment();
            }
            secondaryFragment = watermarkFragment;
        } else {
            if (textFragment == null) {
                textFragment = new WidgetWatermarkFragment();
            }
            secondaryFragment = textFragment;
        }
        CameraPreferenceFragment fragment = secondaryFragment;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container_layout, fragment, null);
        transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        // Allowing state loss means a type change that arrives after the state was saved still
        // swaps the fragment instead of throwing.
        transaction.commitAllowingStateLoss();
    }

    public final void showCountdownDatePicker(Preference preference) {
        Log.i("WidgetWatermarkActivity", "handleCountdownSettingSelected : preference=" + preference + ", preference.getKey()=" + preference.getKey());
        if (datePickerFragment == null) {
            datePickerFragment = new CountDownDatePickerFragment();
        } else {
            // A second tap while the dialog is still attached is ignored, so only one picker shows
            // at a time.
            if (datePickerFragment.isAdded()) {
                Log.w("WidgetWatermarkActivity", "handleCountdownSettingSelected : Date picker dialog is already handling");
                return;
            }
        }
        String storedDate = settingsStore.getString("widget_watermark_countdown_selected_day");
        long timestamp;
        // With no stored day, Long.MIN_VALUE goes to the picker as the selected date.
        if (storedDate.isEmpty()) {
            timestamp = Long.MIN_VALUE;
        } else {
            // The stored day must match yyyy:MM:dd; a value that does not parse is rethrown
            // unchecked and ends this call before the picker shows.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy:MM:dd");
            Date date;
            try {
                date = dateFormat.parse(storedDate);
            } catch (ParseException e) {
                throw new RuntimeException(e);
            }
            timestamp = date.getTime();
        }
        datePickerFragment.selectedDate = timestamp;
        datePickerFragment.activityRef = new CountdownDateSetListener(this, preference);
        datePickerFragment.show(getSupportFragmentManager(), "watermarkDatePicker");
    }

    /**
     * Applies the master switch: it mirrors the value on the switch bar, stores 1 or 0 under
     * WATERMARK and dims the fragments. It then toggles the controls of whichever settings
     * fragment is showing and refreshes the type picker.
     */
    public final void setWatermarkEnabled(boolean isEnabled) {
        switchBar.setChecked(isEnabled);
        SettingKey key = SettingKey.WATERMARK;
        settingsStore.updateValue(key, isEnabled ? 1 : 0);
        updateFragmentAlpha(isEnabled);
        CameraPreferenceFragment fragment = secondaryFragment;
        if (fragment instanceof WidgetWatermarkFragment) {
            WidgetWatermarkFragment widgetFragment = (WidgetWatermarkFragment) secondaryFragment;
            boolean isDateEnabled = false;
            // Top-level items are toggled directly, and each category's direct children are
            // toggled one by one.
            for (int i = 0; i < widgetFragment.getPreferenceScreen().getPreferenceCount(); i++) {
                Preference preference = widgetFragment.getPreferenceScreen().getPreference(i);
                if (preference instanceof PreferenceCategory) {
                    PreferenceCategory category = (PreferenceCategory) preference;
                    for (int j = 0; j < category.getPreferenceCount(); j++) {
                        Preference innerPreference = category.getPreference(j);
                        innerPreference.setEnabled(isEnabled);
                    }
                } else {
                    preference.setEnabled(isEnabled);
                }
            }
            // The time state is true only when the date item is 1 and the date format equals the
            // countdown option index. For example, date 1 with the countdown format gives true,
            // while date 0 or any other format gives false.
            int dateValue = widgetFragment.settings.getValue(SettingKey.WATERMARK_DATE);
            boolean isDateEnabledState = dateValue == 1;
            boolean isFormatMatched = widgetFragment.settings.getValue(SettingKey.WATERMARK_DATE_FORMAT) == CameraUtil.indexOfCountdownOption(widgetFragment.getActivity().getApplicationContext());
            widgetFragment.updateTimeState(isDateEnabledState && isFormatMatched ? true:isDateEnabled);
        } else if (fragment instanceof WatermarkFrameFragment) {
            ((WatermarkFrameFragment) fragment).setAllEnabled(isEnabled);
        }
        // The type picker may be absent from the layout, so a missing fragment is skipped.
        WatermarkTypeFragment typeFragment = (WatermarkTypeFragment) getSupportFragmentManager().findFragmentById(R.id.watermark_type_fragment_container);
        if (typeFragment != null) {
            typeFragment.setWatermarkType(settingsStore.getValue(SettingKey.WATERMARK_TYPE), isEnabled);
        }
    }

    /**
     * The store is filled from the intent before refreshSettings builds the screen from it. The
     * lock-screen flag follows the is_brief_widget extra, which defaults to false. insetsCallback
     * is registered for the camera-start and secure-finish broadcasts.
     */
    @Override
    public final void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        Log.i("WidgetWatermarkActivity", "onCreate");
        if (isInMultiWindowMode()) {
            finish();
            return;
        }
        getOnBackInvokedDispatcher().registerOnBackInvokedCallback(-2, backCallback);
        setShowWhenLocked(getIntent().getBooleanExtra("is_brief_widget", false));
        Intent intent = getIntent();
        WidgetInfo storeInfo = settingsStore;
        WidgetUtil.readWatermarkExtras(intent, storeInfo);
        IntentFilter filter = new IntentFilter();
        filter.addAction("camera.action.CAMERA_START");
        filter.addAction("camera.action.SECURE_CAMERA_FINISH");
        ReceiverUtils.registerReceiver(getApplicationContext(), insetsCallback, filter);
        refreshSettings();
        setupWindowInsets();
    }

    /**
     * Undoes the back-callback and receiver registrations made in onCreate.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        Log.i("WidgetWatermarkActivity", "onDestroy");
        OnBackInvokedDispatcher dispatcher = getOnBackInvokedDispatcher();
        OnBackInvokedCallback callback = backCallback;
        dispatcher.unregisterOnBackInvokedCallback(callback);
        ReceiverUtils.unregisterReceiver(getApplicationContext(), insetsCallback);
    }

    /**
     * Home first normalizes the item set, then writes the store into the launching intent and
     * returns that intent with RESULT_OK. Every other item goes to the base class.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == android.R.id.home) {
            ensureDefaultModelName();
            WidgetUtil.putWatermarkExtras(getIntent(), settingsStore);
            setResult(RESULT_OK, getIntent());
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Normalizes the item set and tears down any open date picker, so no picker stays attached
     * while the screen is paused.
     */
    @Override
    public final void onPause() {
        super.onPause();
        ensureDefaultModelName();
        DialogFragment activeDialog = datePickerFragment;
        if (activeDialog != null) {
            activeDialog.dismiss();
            datePickerFragment = null;
        }
    }

    /**
     * Re-syncs the switch with the stored value and re-pushes the stored time setting to the
     * preview on every return to the foreground.
     */
    @Override
    public final void onResume() {
        super.onResume();
        SeslSwitchBar switchBarInstance = switchBar;
        SettingKey key = SettingKey.WATERMARK;
        WidgetInfo store = settingsStore;
        int currentValue = store.getValue(key);
        switchBarInstance.setChecked(currentValue != 0);
        SettingKey timeKey = SettingKey.WATERMARK_TIME;
        onWatermarkSettingChangedToUpdateImageFragment(timeKey, store.getValue(timeKey));
    }

    /**
     * The store is updated before updateView, so any handler that reads the store already sees the
     * new value.
     */
    @Override
    public final void setValue(SettingKey key, int value) {
        settingsStore.updateValue(key, value);
        updateView(key, value);
    }

    @Override
    public final int getStoredValue(SettingKey key) {
        return settingsStore.getValue(key);
    }

    /**
     * Only the model name has a custom-text key; every other key yields an empty string.
     */
    @Override
    public final String getDisplayText(SettingKey key) {
        return key == SettingKey.WATERMARK_MODEL_NAME
                ? "widget_watermark_custom_text"
                : "";
    }

    @Override
    public final int getCurrentValue(SettingKey key) {
        return settingsStore.getValue(key);
    }

    /**
     * Picks the preview fragment from two stored values. Type 0 gives WatermarkImageType1Fragment;
     * otherwise frame style 0 gives WatermarkImageFrameLeftFragment and any other style the center
     * frame fragment kept in settingsController. Each one is created once and then reused.
     */
    @Override
    public final BaseAlphaFragment createImageFragment() {
        SettingKey typeKey = SettingKey.WATERMARK_TYPE;
        WidgetInfo store = settingsStore;
        if (store.getValue(typeKey) == 0) {
            if (imageType1Fragment == null) {
                imageType1Fragment = new WatermarkImageType1Fragment();
            }
            return imageType1Fragment;
        }
        SettingKey frameKey = SettingKey.WATERMARK_FRAME_STYLE;
        WidgetInfo storeInner = settingsStore;
        if (storeInner.getValue(frameKey) == 0) {
            if (frameImageFragment == null) {
                frameImageFragment = new WatermarkImageFrameLeftFragment();
            }
            return frameImageFragment;
        }
        if (settingsController == null) {
            settingsController = new WatermarkFrameCenterFragment();
        }
        return settingsController;
    }

    /**
     * Rebuilds the whole screen from the store; onCreate calls it only after the store has been
     * filled.
     */
    @Override
    public final void refreshSettings() {
        setContentView(R.layout.watermark_layout);
        initToolbar();
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = getTheme();
        int roundedCornerColor = androidx.appcompat.R.attr.roundedCornerColor;
        theme.resolveAttribute(roundedCornerColor, typedValue, true);
        View switchLayout = findViewById(R.id.main_switch_layout);
        switchLayout.setOnClickListener(new ClickDispatcher(this, 15));
        switchBar = switchLayout.findViewById(R.id.mater_switch_widget);
        SettingKey switchKey = SettingKey.WATERMARK;
        WidgetInfo store = settingsStore;
        int currentValue = store.getValue(switchKey);
        switchBar.setChecked(currentValue != 0);
        switchBar.addOnSwitchChangeListener(new SwitchChangeListener(this, 8));

        boolean isChecked = switchBar.isChecked();
        updateFragmentAlpha(isChecked);
        setupRoundedCorners();
        View container = findViewById(R.id.watermark_type_fragment_container);
        // Without frame-watermark support, the type picker is hidden and the type is forced to 0,
        // so replaceWatermarkFragment below shows the text fragment.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_FRAME_WATERMARK)) {
            container.setVisibility(View.VISIBLE);
            FragmentManager fm = getSupportFragmentManager();
            // The type fragment comes from the layout and is synced with the stored type and
            // switch only if it is present.
            WatermarkTypeFragment typeFragment = (WatermarkTypeFragment) fm.findFragmentById(R.id.watermark_type_fragment_container);
            watermarkTypeFragment = typeFragment;

            if (watermarkTypeFragment != null) {
                int type = store.getValue(SettingKey.WATERMARK_TYPE);
                SettingKey switchKey2 = SettingKey.WATERMARK;
                WidgetInfo store2 = settingsStore;
                int currentValue2 = store2.getValue(switchKey2);
                boolean isEnabled = currentValue2 != 0;
                watermarkTypeFragment.setWatermarkType(type, isEnabled);
            }
        } else {
            container.setVisibility(View.GONE);
            settingsStore.updateValue(SettingKey.WATERMARK_TYPE, 0);
        }
        updateSwitchAlpha();
        int watermarkType = settingsStore.getValue(SettingKey.WATERMARK_TYPE);
        replaceWatermarkFragment(watermarkType);
    }

    /**
     * Routes a changed key to the view that displays it; keys not listed here change nothing.
     */
    public final void updateView(SettingKey key, int value) {
        ArrayResources.logKeyValue(key, new StringBuilder("updateView : key="), ", value=", value, "WidgetWatermarkActivity");
        switch (key) {
            // These text items only affect the preview image.
            case WATERMARK_MODEL_NAME:
            case WATERMARK_DATE:
            case WATERMARK_DATE_FORMAT:
            case WATERMARK_TIME:
            case WATERMARK_TIME_FORMAT:
            case WATERMARK_FONT:
            case WATERMARK_ALIGNMENT:
                onWatermarkSettingChangedToUpdateImageFragment(key, value);
                return;
            // A type change swaps the settings fragment below; for example, value 1 shows the
            // frame settings.
            case WATERMARK_TYPE:
                replaceWatermarkFragment(value);
                updateSwitchAlpha();
                return;
            case WATERMARK_FRAME_STYLE:
                // With type 0, the frame style has no visible effect, so nothing is refreshed.
                if (settingsStore.getValue(SettingKey.WATERMARK_TYPE) == 0) {
                    return;
                }
                updateSwitchAlpha();
                return;
            case WATERMARK_FRAME_COLOR:
                // The frame fragment gets the value only while it is the one showing. The current
                // alpha fragment, if there is one, is told that the selection changed.
                if (secondaryFragment != null && secondaryFragment.equals(watermarkFragment)) {
                    watermarkFragment.setSelectedFrameStyle(value);
                }
                Fragment fragment = currentFragment;
                if (fragment instanceof BaseAlphaFragment) {
                    BaseAlphaFragment alphaFragment = (BaseAlphaFragment) fragment;
                    alphaFragment.onSelectionChanged(value);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Called on pause and before the result is returned. For example, model 0, date 0, time 0 and
     * watermark 1 become watermark 0 and model 1. If any item is 1, nothing changes.
     */
    public final void ensureDefaultModelName() {
        SettingKey modelNameKey = SettingKey.WATERMARK_MODEL_NAME;
        WidgetInfo store = settingsStore;
        int modelNameValue = store.getValue(modelNameKey);
        int dateValue = store.getValue(SettingKey.WATERMARK_DATE);
        int timeValue = store.getValue(SettingKey.WATERMARK_TIME);
        SettingKey watermarkKey = SettingKey.WATERMARK;
        int watermarkValue = store.getValue(watermarkKey);
        // With every item switched off, turn the watermark off and bring the model name back on
        if (modelNameValue == 0 && dateValue == 0 && timeValue == 0) {
            if (watermarkValue == 1) {
                store.updateValue(watermarkKey, 0);
            }
            store.updateValue(modelNameKey, 1);
        }
    }
}
