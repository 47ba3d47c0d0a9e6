/*
 * Lets the user pick a camera facing and a starting mode for a widget. The widget_facing and
 * widget_starting_mode extras, each 0 when absent, seed widgetSettings. onCreate builds two
 * RadioListAdapters: the facing list goes into dragList and the mode list into sub_drag_list. The
 * mode titles and values come from WidgetModeRegistry for facing 0 when the stored facing is 0,
 * and for facing 1 otherwise. Each selected row is found by matching the stored int, as a string,
 * in a value array. The Up button calls saveAndFinish, which writes both values into the launching
 * intent and returns RESULT_OK. The activity finishes whenever it is in multi-window mode and
 * recreates itself when dark mode flips.
 */
package com.sec.android.app.camera.setting;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;

import animators.BackNavigationCallback;

import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.ScreenId;
import app.camera.settings.SettingKey;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.sec.android.app.camera.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Optional;

import app.settings.BaseSettingActivity;
import app.settings.ListenerResetConsumer;
import app.settings.RadioListAdapter;
import app.settings.WidgetStartingModeListener;
import app.settings.StartingModeReceiver;

import camera.widget.ModeEntry;
import camera.widget.WidgetModeRegistry;

import app.camera2.WidgetInfo;
import app.camera2.CameraUtil;

import app.camera.device.ReceiverUtils;

import app.analytics.SaLogUtil;

/**
 * Widget Starting Mode View
 */
public class WidgetStartingModeActivity extends BaseSettingActivity {

    /** Detaches the mode list's adapter (SettingActionConsumer's default kind). */
    static void clearListAdapter(SettingListView listView) {
        listView.setAdapter(null);
    }

    /**
     * Taken in onResume and compared in onConfigurationChanged to decide whether to recreate.
     */
    public boolean darkMode = false;
    public RadioListAdapter facingAdapter;
    public SettingListView modeListView;
    public String[] currentTitles;
    public String[] currentValues;
    public String[] secondFacingValues;
    public String[] firstFacingValues;
    /**
     * Static, so every instance shares these arrays, and each onCreate overwrites them.
     */
    public static String[] secondFacingTitles;
    public static String[] firstFacingTitles;
    public String[] facingValues;
    public String[] facingLabels;
    public String modeDescription;
    public String modeTitle;
    public SettingKey facingKey;
    public SettingKey startingModeKey;
    public SaLogEventId facingLogKey;
    public RadioListAdapter modeAdapter;
    public final WidgetInfo widgetSettings = new WidgetInfo();
    /**
     * startReceiver is registered on the application context for CAMERA_START in onCreate;
     * screenOffReceiver is registered only for brief widgets.
     */
    public final StartingModeReceiver screenOffReceiver = new StartingModeReceiver(this, 0);
    public final StartingModeReceiver startReceiver = new StartingModeReceiver(this, 1);
    public final BackNavigationCallback backCallback = new BackNavigationCallback(this, 17);

    static void onBackInvoked(WidgetStartingModeActivity activity) {
        activity.backCallback.onBackInvoked();
    }
    public ScreenId loggingScreen;

    /**
     * Builds decimal strings of the mode ids in SparseArray index order, so entry i lines up with
     * entry i of toTitleStrings; a null array gives null. For example, mode ids 0 and 5 give
     * ["0","5"].
     */
    public static ArrayList toValueStrings(SparseArray<ModeEntry> arr) {
        if (arr == null) {
            return null;
        }

        ArrayList<String> arrStr = new ArrayList<>(arr.size());
        for (int i = 0; i < arr.size(); ++i) {
            arrStr.add(Integer.toString(arr.valueAt(i).modeId));
        }

        return arrStr;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        CoordinatorLayout rootlayout = findViewById(R.id.layout);
        // Installs the same insets listener again after the configuration change, as onCreate
        // does.
        ViewCompat.setOnApplyWindowInsetsListener(rootlayout, new WidgetStartingModeListener(this, 2));

        // A light/dark switch since the last onResume recreates the activity so its layout and
        // colours are loaded again.
        if (darkMode != CameraUtil.isDarkMode(newConfig)) {
            Log.i("WidgetStartingModeActivity", "onConfigurationChanged: will be recreated because DarkMode is changed.");
            recreate();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("WidgetStartingModeActivity", "onCreate");

        // Multi-window is not allowed. This early return leaves modeListView null, which is why
        // onDestroy wraps it in Optional.
        if (isInMultiWindowMode()) {
            finish();
            return;
        }

        this.getOnBackInvokedDispatcher().registerOnBackInvokedCallback(-2, backCallback);
        SettingKey facing = SettingKey.WIDGET_CAMERA_FACING;
        // A missing extra defaults to 0, which selects the first facing's mode lists below.
        int facing_val = this.getIntent().getIntExtra("widget_facing", 0);
        widgetSettings.updateValue(facing, facing_val);
        SettingKey startingModeKey = SettingKey.WIDGET_STARTING_MODE;
        int startingMode_val = this.getIntent().getIntExtra("widget_starting_mode", 0);
        widgetSettings.updateValue(startingModeKey, startingMode_val);
        IntentFilter startFilter = new IntentFilter();
        startFilter.addAction("camera.action.CAMERA_START");
        ReceiverUtils.registerReceiver(this.getApplicationContext(), this.startReceiver, startFilter);
        // Only brief widgets register screenOffReceiver, which is why onDestroy catches the
        // unregister failure.
        boolean isBriefWidget = this.getIntent().getBooleanExtra("is_brief_widget", false);
        if (isBriefWidget) {
            IntentFilter offFilter = new IntentFilter();
            offFilter.addAction("android.intent.action.SCREEN_OFF");
            offFilter.setPriority(999);
            this.registerReceiver(this.screenOffReceiver, offFilter);
        }

        // A brief widget's settings may be shown over the lock screen.
        this.setShowWhenLocked(isBriefWidget);
        this.setContentView(R.layout.starting_mode_layout);

        // Must run before the getModes calls below, which read the loaded modes.
        WidgetModeRegistry.loadModes(this.getApplicationContext());

        // Each facing's modes are fetched once for titles and once for values; both keep
        // SparseArray order, so title i and value i describe the same mode.
        secondFacingTitles = (String[]) this.toTitleStrings(WidgetModeRegistry.getModes(1, this.getApplicationContext())).toArray(new String[0]);
        firstFacingTitles = (String[]) this.toTitleStrings(WidgetModeRegistry.getModes(0, this.getApplicationContext())).toArray(new String[0]);
        secondFacingValues = (String[]) toValueStrings(WidgetModeRegistry.getModes(1, this.getApplicationContext())).toArray(new String[0]);
        firstFacingValues = (String[]) toValueStrings(WidgetModeRegistry.getModes(0, this.getApplicationContext())).toArray(new String[0]);
        this.facingKey = facing;
        this.modeTitle = getString(R.string.widget_setting_custom_camera_starting_mode);
        this.modeDescription = this.getResources().getString(R.string.start_mode_description);
        this.facingLabels = this.getResources().getStringArray(R.array.starting_facing);
        this.facingValues = this.getResources().getStringArray(R.array.starting_facing_value);
        this.startingModeKey = startingModeKey;

        // Facing 0 picks the first lists and any other value the second.
        if (widgetSettings.getValue(this.facingKey) == 0) {
            this.currentTitles = firstFacingTitles;
            this.currentValues = firstFacingValues;
        } else {
            this.currentTitles = secondFacingTitles;
            this.currentValues = secondFacingValues;
        }

        this.modeAdapter = new RadioListAdapter(this, this.currentTitles);
        this.modeAdapter.itemClickListener = new WidgetStartingModeListener(this, 3);
        this.modeAdapter.setHasStableIds(true);
        // For example, stored mode 5 with values ["0","5"] selects position 1; a value not in the
        // list gives -1.
        this.modeAdapter.selectedPosition = Arrays.asList(this.currentValues).indexOf(Integer.toString(this.widgetSettings.getValue(this.startingModeKey)));
        this.modeAdapter.notifyDataSetChanged();
        ((SettingListView) this.findViewById(R.id.sub_drag_list)).setAdapter(this.modeAdapter);
        this.facingLogKey = SaLogEventId.WIDGET_STARTING_FACING;
        this.loggingScreen = ScreenId.WIDGET_SETTING_CUSTOM_CAMERA_STARTING_MODE;
        this.setTitle(this.modeTitle);
        CollapsingToolbarLayout collapsingToolbar = this.findViewById(R.id.collapsing_toolbar);
        Toolbar toolbar = this.findViewById(R.id.toolbar);
        collapsingToolbar.setTitle(this.modeTitle);
        toolbar.setTitle(this.modeTitle);
        this.setSupportActionBar(toolbar);
        ActionBar actionBar = this.getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        LinearLayout subDescriptionLayout = this.findViewById(R.id.sub_description_layout);
        subDescriptionLayout.setVisibility(View.VISIBLE);
        TextView subDescriptionView = subDescriptionLayout.findViewById(R.id.description);
        subDescriptionView.setText(this.modeDescription);
        this.facingAdapter = new RadioListAdapter(this, this.facingLabels);
        // This listener applies only until the first onResume, which replaces it.
        this.facingAdapter.itemClickListener = new WidgetStartingModeListener(this, 0);
        this.facingAdapter.setHasStableIds(true);
        RadioListAdapter facingAdapter = this.facingAdapter;
        int selectedCamFacing = widgetSettings.getValue(this.facingKey);
        // Uses the same string matching as the mode list, against the starting_facing_value array.
        facingAdapter.selectedPosition = Arrays.asList(this.facingValues).indexOf(Integer.toString(selectedCamFacing));
        this.facingAdapter.notifyDataSetChanged();
        // modeListView holds dragList, which shows the facing list.
        this.modeListView = this.findViewById(R.id.dragList);
        this.modeListView.setAdapter(this.facingAdapter);
        SaLogUtil.setScreenId(this.loggingScreen);
        CoordinatorLayout layout = this.findViewById(R.id.layout);
        int corner = this.getResources().getDimensionPixelSize(R.dimen.setting_list_rounded_corner_offset);
        layout.semSetRoundedCorners(15, new Pair(corner, corner));
        layout.semSetRoundedCornerColor(15, this.getResources().getColor(R.color.theme_bg_color, null));
        NestedScrollView scrollView = this.findViewById(R.id.nestedScrollView);
        scrollView.semSetRoundedCorners(15, new Pair(corner, corner));
        scrollView.semSetRoundedCornerColor(15, this.getResources().getColor(R.color.theme_bg_color, null));
        CoordinatorLayout rootlayout = this.findViewById(R.id.layout);
        ViewCompat.setOnApplyWindowInsetsListener(rootlayout, new WidgetStartingModeListener(this, 2));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow saves both choices into the result; other items go to the superclass.
        if (item.getItemId() == android.R.id.home) {
            this.saveAndFinish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Log.i("WidgetStartingModeActivity", "onDestroy");
        // modeListView is null when onCreate returned early in multi-window mode.
        Optional.ofNullable(this.modeListView).ifPresent(new ListenerResetConsumer(19));
        this.getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(this.backCallback);
        ReceiverUtils.unregisterReceiver(this.getApplicationContext(), this.startReceiver);

        // screenOffReceiver is registered only for brief widgets, and unregistering a receiver
        // that is not registered throws IllegalArgumentException.
        try {
            this.unregisterReceiver(this.screenOffReceiver);
        } catch (IllegalArgumentException e) {
            Log.w("WidgetStartingModeActivity", "onDestroy BroadcastReceiver isn't registered : " + e);
        }

    }

    @Override
    public final void onResume() {
        super.onResume();
        // Stored for the comparison in onConfigurationChanged.
        this.darkMode = CameraUtil.isDarkMode(this.getResources().getConfiguration());
        // Replaces the facing list's click listener on every resume.
        this.facingAdapter.itemClickListener = new WidgetStartingModeListener(this, 1);
    }

    @Override
    public final void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        // Entering multi-window closes without saveAndFinish, so the caller gets the default
        // RESULT_CANCELED.
        if (isInMultiWindowMode) {
            this.finish();
        }

    }

    /**
     * Resolves each mode's nameResId in SparseArray order, matching toValueStrings position by
     * position; a null array gives null.
     */
    public final ArrayList toTitleStrings(SparseArray<ModeEntry> arr) {
        if (arr == null) {
            return null;
        } else {
            ArrayList<String> arrStr = new ArrayList<>(arr.size());

            for (int i = 0; i < arr.size(); ++i) {
                arrStr.add(this.getString(arr.valueAt(i).nameResId));
            }

            return arrStr;
        }
    }

    /**
     * Writes into the launching intent, so the caller gets its original extras back with both
     * values updated.
     */
    public final void saveAndFinish() {
        Intent intent = this.getIntent();
        SettingKey facingKey = SettingKey.WIDGET_CAMERA_FACING;
        int facingValue = this.widgetSettings.getValue(facingKey);
        intent.putExtra("widget_facing", facingValue);
        Intent intent2 = this.getIntent();
        SettingKey modeKey = SettingKey.WIDGET_STARTING_MODE;
        int modeValue = this.widgetSettings.getValue(modeKey);
        intent2.putExtra("widget_starting_mode", modeValue);
        this.setResult(RESULT_OK, this.getIntent());
        this.finish();
    }
}
