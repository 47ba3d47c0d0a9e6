/*
 * Shows a settings screen whose main switch stores SAVE_VIDEOS_TO_EXTERNAL_STORAGE as 1 or 0 in
 * the CameraSettings parcel from the launching intent, with a RecyclerView of sub-settings below
 * it. onCreate closes the screen in multi-window mode or when the parcel is missing. Otherwise it
 * registers the back callback and a broadcast receiver, builds the toolbar, switch and list, and
 * records the analytics screen id. onResume registers a dim listener that writes into settingFlags
 * through handleDimChanged, and onPause removes it. setMainSwitchChecked persists the switch state
 * and enables or disables every row the adapter has bound.
 */
package com.sec.android.app.camera.setting;

import app.animation.BroadcastDispatcher;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.util.SeslRoundedCorner;
import androidx.appcompat.widget.SeslSwitchBar;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.SaLogUtil;
import app.camera.device.ReceiverUtils;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.ScreenId;
import app.camera.settings.SettingKey;
import app.settings.BaseSettingActivity;
import app.settings.ClickDispatcher;
import app.settings.RoundedCornerDecoration;
import app.settings.SaveToExternalStorageAdapter;
import app.settings.SettingItem;
import app.settings.SettingItemViewHolder;
import app.settings.SwitchChangeListener;
import animators.BackNavigationCallback;
import keyscreen.CallbackDispatcher;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraSettings;

import java.util.ArrayList;

public class SaveToExternalStorageActivity extends BaseSettingActivity {
    private static final String TAG = "SaveToExternalStorageActivity";
    public static final int NO_VALUE = 0;
    /**
     * Rows handed to the adapter. onCreate adds at most one entry, SAFE_SAVE, and only when APV is
     * supported. onResume searches this list for the row to highlight.
     */
    public final ArrayList<SettingItem> items = new ArrayList<>();
    public CameraSettings cameraSettings;
    public SaveToExternalStorageAdapter adapter;
    public final RoundedCornerDecoration itemDecoration = new RoundedCornerDecoration(this);
    public SeslSwitchBar mainSwitch;
    public View mainSwitchLayout;
    public SeslRoundedCorner roundedCorner;
    public final BroadcastDispatcher settingsReceiver = new BroadcastDispatcher(this, 16);
    /**
     * One dim flag per SettingKey, indexed by ordinal. Sizing the array by values().length keeps
     * every ordinal in range.
     */
    public final boolean[] settingFlags = new boolean[SettingKey.values().length];
    /**
     * Key from the search screen naming a row to highlight. Only the first onResume reads it, and
     * then it is cleared.
     */
    public String searchHighlightKey;
    /**
     * A single lambda instance created with the activity; it forwards each dim change to
     * handleDimChanged.
     */
    public final CameraSettings.DimChangedListener settingChangeListener = (key, isDim) -> handleDimChanged(this, key, isDim);
    public final BackNavigationCallback backCallback = new BackNavigationCallback(this, 11);

    /**
     * Static entry point that forwards to the activity's own back callback, the same object
     * registered with the back dispatcher in onCreate.
     */
    static void handleBackInvoked(SaveToExternalStorageActivity activity) {
        activity.backCallback.onBackInvoked();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.v(TAG, "onCreate");
        // In multi-window mode the activity finishes at once and sets up nothing.
        // onMultiWindowModeChanged applies the same rule while it is running.
        if (isInMultiWindowMode()) {
            finish();
        } else {
            Intent intent = getIntent();
            Bundle extras = intent.getBundleExtra("camera-parcel");
            // Both the bundle and its "setting" parcelable are required, so the screen closes
            // before any view or receiver is set up.
            if (extras == null) {
                Log.w(TAG, "Finish. Bundle is null.");
                finish();
                return;
            }
            cameraSettings = extras.getParcelable("setting");
            if (cameraSettings == null) {
                Log.w(TAG, "Finish. CameraSettings is null.");
                finish();
                return;
            }
            // Registered only after both null checks pass; onDestroy unregisters this same
            // backCallback instance.
            getOnBackInvokedDispatcher().registerOnBackInvokedCallback(-2, backCallback);
            searchHighlightKey = extras.getString("preferenceKey_search_highlight");
            // The screen may show over the lock screen only when the camera that launched it is
            // secure.
            setShowWhenLocked(cameraSettings.isSecureCamera());
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("camera.action.CAMERA_START");
            intentFilter.addAction("camera.action.SECURE_CAMERA_FINISH");
            // Registered on the application context; onDestroy unregisters the same receiver from
            // that context.
            ReceiverUtils.registerReceiver(getApplicationContext(), settingsReceiver, intentFilter);

            setTitle(getString(R.string.Title_Save_to_external_storage));
            setContentView(R.layout.save_to_external_storage_layout);

            CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);
            Toolbar toolbar = findViewById(R.id.toolbar);
            collapsingToolbarLayout.setTitle(getString(R.string.Title_Save_to_external_storage));
            toolbar.setTitle(R.string.Title_Save_to_external_storage);
            setSupportActionBar(toolbar);
            // The up arrow arrives as android.R.id.home and onOptionsItemSelected handles it by
            // finishing.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            NestedScrollView nestedScrollView = findViewById(R.id.nestedScrollView);
            // The scroll view is optional in this layout. Without it, the fading edge, the
            // floating toolbar link and setScrollable are all skipped.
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
            mainSwitchLayout = findViewById(R.id.main_switch_layout);
            mainSwitchLayout.setOnClickListener(new ClickDispatcher(this, 7));
            mainSwitch = mainSwitchLayout.findViewById(R.id.mater_switch_widget);
            // The stored value is an int: any non-zero value shows the switch on, and 0 shows it
            // off.
            mainSwitch.setChecked(cameraSettings.get(CameraSettings.Key.SAVE_VIDEOS_TO_EXTERNAL_STORAGE) != 0);
            mainSwitch.addOnSwitchChangeListener(new SwitchChangeListener(this, 5));
            roundedCorner = new SeslRoundedCorner(this);
            roundedCorner.setRoundedCorners(3 | 12);

            // Example: with APV supported the list gets one row, SAFE_SAVE, titled with
            // title_safe_save. Without APV the activity adds no rows.
            if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_APV)) {
                SettingKey settingKey = SettingKey.SAFE_SAVE;
                String safe_save_title = getResources().getString(R.string.title_safe_save);
                SettingItem settingItem = new SettingItem();
                settingItem.key = settingKey;
                // prefKey holds the localized title, but onResume matches search keys against
                // key.name(), not against prefKey.
                settingItem.prefKey = safe_save_title;
                settingItem.option = SaLogEventId.SETTING_SAFE_SAVE;
                items.add(settingItem);
            }

            adapter = new SaveToExternalStorageAdapter(this, this);
            // Stable ids let the list keep row views matched to items across the
            // notifyDataSetChanged call in setMainSwitchChecked.
            adapter.setHasStableIds(true);
            final RecyclerView list = findViewById(R.id.dragList);
            list.setNestedScrollingEnabled(false);
            list.setHasFixedSize(true);
            int paddingHorizontal = getResources().getDimensionPixelSize(R.dimen.recycler_view_padding_horizontal);
            list.setPadding(paddingHorizontal, 0, paddingHorizontal, 0);
            list.setScrollBarStyle(0x02000000);
            list.seslSetFillHorizontalPaddingEnabled(true);
            list.seslSetFillBottomEnabled(true);
            list.setLayoutManager(new LinearLayoutManager(this));
            list.addItemDecoration(itemDecoration);
            list.setAdapter(adapter);
            SaLogUtil.setScreenId(ScreenId.SETTING_SAVE_TO_EXTERNAL_STORAGE);
            // The sem rounded-corner methods may be absent on the running platform. Catching
            // NoSuchMethodError leaves any corner settings not yet applied at their defaults and
            // lets onCreate continue to the window setup below.
            try {
                CoordinatorLayout coordinatorlayout = findViewById(R.id.layout);
                int radius = getResources().getDimensionPixelSize(R.dimen.setting_list_rounded_corner_offset);
                coordinatorlayout.semSetRoundedCorners(3 | 12, new Pair<>(radius, radius));
                int colorBackground = getResources().getColor(R.color.theme_bg_color, null);
                coordinatorlayout.semSetRoundedCornerColor(3 | 12, colorBackground);
                NestedScrollView nestedScrollViewOneUI = findViewById(R.id.nestedScrollView);
                nestedScrollViewOneUI.semSetRoundedCorners(3 | 12, new Pair<>(radius, radius));
                nestedScrollViewOneUI.semSetRoundedCornerColor(3 | 12, colorBackground);
            } catch (NoSuchMethodError e) {
                // do nothing
            }
            // FLAG_LAYOUT_NO_LIMITS lets the window lay out beyond the screen bounds; the listener
            // set next receives the window insets for the root layout.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.layout), new CallbackDispatcher(this, 27));
        }
    }

    /**
     * Records the dim state of a key of the one store (SettingKey names the same keys).
     */
    public static void handleDimChanged(SaveToExternalStorageActivity activity, CameraSettings.Key key, boolean isDim) {
        // valueOf throws IllegalArgumentException when the CameraSettings key has no SettingKey of
        // the same name. Example: SAVE_VIDEOS_TO_EXTERNAL_STORAGE with isDim true sets the flag at
        // that SettingKey's ordinal to true.
        Log.v(TAG, "onDimChanged : " + key.name() + ", isDim=" + isDim);
        activity.settingFlags[SettingKey.valueOf(key.name()).ordinal()] = isDim;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Unregisters the same callback and receiver objects that onCreate registered.
        getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(backCallback);
        ReceiverUtils.unregisterReceiver(getApplicationContext(), settingsReceiver);
    }

    @Override
    public final void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        // Leaving multi-window mode does nothing; entering it closes the screen.
        if (isInMultiWindowMode) {
            finish();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar up arrow closes the screen; every other item goes to the base class.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();
        Log.v(TAG, "onPause");
        cameraSettings.unregisterDimChangedListener(CameraSettings.Key.SAVE_VIDEOS_TO_EXTERNAL_STORAGE, settingChangeListener);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Paired with unregisterDimChangedListener in onPause; the same key and listener instance must be
        // used in both.
        Log.v(TAG, "onResume");
        cameraSettings.registerDimChangedListener(CameraSettings.Key.SAVE_VIDEOS_TO_EXTERNAL_STORAGE, settingChangeListener, true);

        final String prefKey = searchHighlightKey;
        final RecyclerView list = findViewById(R.id.dragList);
        // Highlighting needs the list, its adapter and a non-empty key. Otherwise nothing is
        // highlighted and the key is still cleared below.
        if (list != null && list.getAdapter() != null && !TextUtils.isEmpty(prefKey)) {
            int position = -1;
            for (int i = 0; i < items.size(); i++) {
                // The match on the enum name ignores case, so a search key of "safe_save" finds
                // SAFE_SAVE at position 0; the first match wins.
                if (items.get(i).key.name().equalsIgnoreCase(prefKey)) {
                    position = i;
                    break;
                }
            }
            if (position != -1) {
                final int row = position;
                // The highlight runs 1500 ms later on the main thread, through
                // SceneListActivity.highlightItem with the captured list and row.
                new Handler(Looper.getMainLooper()).postDelayed(() -> SceneListActivity.highlightItem(list, row), 1500L);
            }
        }
        // Cleared on every resume, so coming back to the screen later does not highlight the row
        // again.
        searchHighlightKey = null;
    }

    public final void setMainSwitchChecked(boolean checked) {
        // Order: first the switch, then the stored value (1 for on, 0 for off), then the rows.
        mainSwitch.setChecked(checked);
        cameraSettings.set(CameraSettings.Key.SAVE_VIDEOS_TO_EXTERNAL_STORAGE, checked ? 1 : 0);
        SaveToExternalStorageAdapter settingItemAdapter = adapter;
        if (settingItemAdapter != null) {
            // Each bound row holder gets its item view, title, subtitle and switch enabled to
            // match the main switch, so the rows are disabled while it is off.
            for (SettingItemViewHolder holder : (ArrayList<SettingItemViewHolder>) settingItemAdapter.holders) {
                holder.itemView.setEnabled(checked);
                holder.titleText.setEnabled(checked);
                holder.subtitleText.setEnabled(checked);
                holder.switchView.setEnabled(checked);
            }
            // Rebinds all rows. Before the adapter exists, only the switch and the stored value
            // change.
            settingItemAdapter.notifyDataSetChanged();
        }
    }
}
