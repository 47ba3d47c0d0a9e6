package com.sec.android.app.camera.setting;

import app.feature2.CameraFeature;
import a8.BackCallbackHandler;

import feature.FeatureChecker;

import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.util.SeslRoundedCorner;
import androidx.appcompat.widget.SeslSwitchBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;
import com.samsung.context.sdk.samsunganalytics.internal.sender.c;
import com.sec.android.app.camera.R;


import java.util.ArrayList;
import java.util.Iterator;

import je.QuickShotLogger;

import l9.OrientationSink;

import nh.OnClickCallback;

import oi.DisplayUtil;

import sf.SceneActionListener;
import sf.SettingsBroadcastReceiver;
import sf.SceneItemViewHolder;
import sf.SceneItemAdapter;
import sf.SceneDividerDecoration;
import sf.SceneItemDecoration;
import sf.SceneItem;
import sf.SceneSwitchChangeListener;
import sf.ScrollToItemRunnable;

import t9.LogEventType;
import t9.SceneSettingItem;
import t9.SettingScreen;

import vf.CameraSettings;

public class SceneDocumentScanActivity extends AppCompatActivity {
    public static final int DEFAULT_FLAG = 0;
    public View mainSwitchLayout;
    public SeslSwitchBar mainSwitch;
    public CameraSettings cameraSettings;
    public SceneItemAdapter listAdapter;
    /**
     * List order decides the row index used by the search-highlight scroll in onResume.
     */
    public final ArrayList<SceneItem> items = new ArrayList<>();
    public String searchHighlight;
    public TypedValue themeValue;
    public SeslRoundedCorner roundedCorner;
    public final SceneItemDecoration dividerDecoration = new SceneItemDecoration(this, this);
    public final SettingsBroadcastReceiver settingsReceiver = new SettingsBroadcastReceiver(this);
    public final boolean[] enabledStates = new boolean[SceneSettingItem.values().length];
    public final SceneActionListener settingChangeListener = new SceneActionListener(this, 10);
    public final BackCallbackHandler backCallback = new BackCallbackHandler(this, 10);

    static void handleBackPress(SceneDocumentScanActivity activity) {
        activity.backCallback.onBackInvoked();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.v("SceneDocumentScanActivity", "onCreate");

        // The screen refuses to run in multi-window where that is unsupported. The same check
        // repeats in onMultiWindowModeChanged.
        if (isInMultiWindowMode() && !DisplayUtil.isMultiWindowSupported(this)) {
            finish();
            return;
        }

        // Without the parcel bundle and its CameraSettings, nothing can be shown, so the activity
        // closes.
        final Bundle args = getIntent().getBundleExtra("camera-parcel");

        if (args == null) {
            Log.w("SceneDocumentScanActivity", "Finish. Bundle is null.");
            finish();
            return;
        }

        cameraSettings = args.getParcelable("setting");
        if (cameraSettings == null) {
            Log.w("SceneDocumentScanActivity", "Finish. CameraSettings is null.");
            finish();
            return;
        }

        getOnBackInvokedDispatcher().registerOnBackInvokedCallback(-2, backCallback);
        searchHighlight = args.getString("preferenceKey_search_highlight");
        // Lets the screen show over the lock screen when opened from a secure camera.
        setShowWhenLocked(cameraSettings.isSecureCamera());

        IntentFilter filter = new IntentFilter();
        filter.addAction("camera.action.CAMERA_START");
        filter.addAction("camera.action.SECURE_CAMERA_FINISH");
        filter.addAction("camera.action.ADJUST_SETTING_POP_OVER_OPTIONS");
        // Registered with the application context. onDestroy unregisters using the same context
        // and receiver.
        c.L(getApplicationContext(), settingsReceiver, filter);

        setTitle(getString(R.string.Title_document_scan_and_text));

        setContentView(R.layout.scene_document_scan_layout);

        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);
        Toolbar toolbar = findViewById(R.id.toolbar);

        collapsingToolbarLayout.setTitle(getString(R.string.Title_document_scan_and_text));
        toolbar.setTitle(R.string.Title_document_scan_and_text);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(androidx.appcompat.R.attr.roundedCornerColor, typedValue, true);

        mainSwitchLayout = findViewById(R.id.main_switch_layout);
        mainSwitchLayout.setOnClickListener(new OnClickCallback(this, 20));

        // mainSwitch must be found before updateLayoutPadding can run below, because that method
        // reads its layout params.
        mainSwitch = mainSwitchLayout.findViewById(R.id.mater_switch_widget);
        // Any non-zero stored value counts as on. setAllEnabled writes 1 or 0.
        mainSwitch.setChecked(cameraSettings.getValue(SceneSettingItem.ADDITIONAL_SCENE_DOCUMENT_SCAN) != DEFAULT_FLAG);
        mainSwitch.addOnSwitchChangeListener(new SceneSwitchChangeListener(this, 5));
        themeValue = new TypedValue();
        getTheme().resolveAttribute(androidx.appcompat.R.attr.roundedCornerColor, themeValue, true);
        String menuItemTitle = getResources().getString(R.string.Title_auto_scan);
        String menuItemSummary = getResources().getString(R.string.auto_scan_summary);
        SceneItem autoScan = new SceneItem(SceneSettingItem.DOCUMENT_AUTO_SCAN, menuItemTitle, menuItemSummary,
                LogEventType.SETTING_SCENE_SCREEN_DOCUMENT_AUTO_SCAN);
        items.add(autoScan);
        // Object removal is listed only on devices with that feature, so row indices differ
        // between devices.
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_DOCUMENT_SCAN_OBJECT_REMOVAL)) {
            SceneItem objectRemoval = new SceneItem(SceneSettingItem.DOCUMENT_OBJECT_REMOVAL,
                    getResources().getString(R.string.Title_object_removal),
                    getResources().getString(R.string.object_removal_summary), LogEventType.SETTING_SCENE_SCREEN_DOCUMENT_OBJECT_REMOVAL);
            items.add(objectRemoval);
        }

        listAdapter = new SceneItemAdapter(this, this);
        // Stable ids are turned on before the adapter is attached to the RecyclerView.
        listAdapter.setHasStableIds(true);

        DividerItemDecoration dividerHeaderDecoration = new SceneDividerDecoration(this);
        dividerHeaderDecoration.seslSetAllowItemOffsets(false);

        roundedCorner = new SeslRoundedCorner(this);
        roundedCorner.setRoundedCorners(SeslRoundedCorner.ROUNDED_CORNER_ALL);

        RecyclerView mRecyclerView = findViewById(R.id.dragList);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        int paddingSide = getResources().getDimensionPixelSize(R.dimen.recycler_view_padding_horizontal);
        // Foldables in wide layout get margin-based padding. All other cases use the fixed
        // horizontal padding.
        if (FeatureChecker.isSupported(CameraFeature.DEVICE_TYPE_FOLD)) {
            if (DisplayUtil.isWideLayout(this)) {
                updateLayoutPadding();
            } else {
                mRecyclerView.setPadding(paddingSide, 0, paddingSide, 0);
            }
        } else {
            mRecyclerView.setPadding(paddingSide, 0, paddingSide, 0);
        }
        mRecyclerView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mRecyclerView.seslSetFillHorizontalPaddingEnabled(true);
        mRecyclerView.seslSetFillBottomEnabled(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(dividerHeaderDecoration);
        mRecyclerView.addItemDecoration(dividerDecoration);
        mRecyclerView.setAdapter(listAdapter);

        NestedScrollView scrollView = findViewById(R.id.nestedScrollView);
        if (scrollView != null) {
            scrollView.seslSetFadingEdgeEnabled(true);
            scrollView.seslSetFadingEdgeColor(getColor(R.color.status_bar_color));

            FloatingToolbarLayout floatingToolbarLayout = findViewById(R.id.sesl_floating_toolbar_layout);
            if (floatingToolbarLayout != null) {
                floatingToolbarLayout.setNestedScrollView(scrollView);
            }
        }

        QuickShotLogger.logScreen(SettingScreen.SETTING_SCENE_DOCUMENT_SCAN);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.layout), new OrientationSink(this, 24));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applies the fullscreen rule for the orientation current at start. onConfigurationChanged
        // reapplies it on later changes.
        updateWindowFlags(getResources().getConfiguration().orientation);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(backCallback);
        c.Q(getApplicationContext(), settingsReceiver);
    }

    @Override
    public void onMultiWindowModeChanged(boolean inMultiWindowMode) {
        super.onMultiWindowModeChanged(inMultiWindowMode);
        if (inMultiWindowMode && !DisplayUtil.isMultiWindowSupported(this)) {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.v("SceneDocumentScanActivity", "onResume");

        // Registered here and unregistered in onPause, so setting changes are only received while
        // the screen is in the foreground.
        cameraSettings.registerListener(SceneSettingItem.ADDITIONAL_SCENE_DOCUMENT_SCAN, settingChangeListener);

        // scroll to search highlight item.
        if (!TextUtils.isEmpty(searchHighlight)) {
            RecyclerView mRecyclerView = findViewById(R.id.dragList);
            if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
                int searchIndex;
                // Matches each row's setting enum name to the highlight key, ignoring case. For
                // example, "document_auto_scan" matches DOCUMENT_AUTO_SCAN.
                for (searchIndex = 0; searchIndex < items.size(); ++searchIndex) {
                    if (items.get(searchIndex).settingItem.name().equalsIgnoreCase(searchHighlight)) {
                        break;
                    }
                }
                if (searchIndex == items.size()) {
                    searchIndex = -1;
                }
                if (searchIndex != -1) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    Runnable runnable = new ScrollToItemRunnable(mRecyclerView, searchIndex, 1);
                    // The scroll is posted to the main thread and runs 1.5 s later.
                    handler.postDelayed(runnable, 1500);
                }
            }
        }
        // Cleared so the highlight scroll happens on the first resume only.
        searchHighlight = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.v("SceneDocumentScanActivity", "onPause");

        cameraSettings.unregisterListener(SceneSettingItem.ADDITIONAL_SCENE_DOCUMENT_SCAN, settingChangeListener);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateWindowFlags(newConfig.orientation);

        // Padding is recomputed only while a foldable is unfolded.
        if (FeatureChecker.isSupported(CameraFeature.DEVICE_TYPE_FOLD) && DisplayUtil.isUnfolded()) {
            updateLayoutPadding();
        }
    }

    public void updateWindowFlags(int orientation) {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        if (FeatureChecker.isSupported(CameraFeature.DEVICE_TYPE_FOLD) && DisplayUtil.isUnfolded()) {
            // An unfolded foldable never runs fullscreen. Otherwise only landscape does.
            layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
        getWindow().setAttributes(layoutParams);
    }

    public void updateLayoutPadding() {
        int marginSide = DisplayUtil.getSideMargin(this);
        View containerLayout = findViewById(R.id.container_layout);
        RecyclerView mRecyclerView = findViewById(R.id.dragList);

        FrameLayout.LayoutParams containerLayoutParams = (FrameLayout.LayoutParams) containerLayout.getLayoutParams();
        containerLayoutParams.setMargins(0, 0, 0,
                (int) getResources().getDimension(R.dimen.sub_setting_activity_bottom_padding));
        // The container always gets the side margin. The switch and list get it as well only
        // outside wide layout.
        containerLayout.setPadding(marginSide, 0, marginSide, 0);
        LinearLayout.LayoutParams mainSwitchParams = (LinearLayout.LayoutParams) mainSwitch.getLayoutParams();
        if (DisplayUtil.isWideLayout(this)) {
            mainSwitchParams.setMargins(0, 0, 0, 0);
            mRecyclerView.setPadding(0, 0, 0, 0);
        } else {
            mainSwitchParams.setMargins(marginSide, 0, marginSide, 0);
            mRecyclerView.setPadding(marginSide, 0, marginSide, 0);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void setAllEnabled(boolean enable) {
        mainSwitch.setChecked(enable);
        // Stored as 1 for on and 0 for off.
        int newValue = enable ? 1 : 0;
        cameraSettings.setValue(newValue, SceneSettingItem.ADDITIONAL_SCENE_DOCUMENT_SCAN);
        if (listAdapter != null) {
            Iterator<SceneItemViewHolder> iterator = listAdapter.viewHolders.iterator();
            while (iterator.hasNext()) {
                SceneItemViewHolder item = iterator.next();
                // Disabling always applies to every row. When enabling while DETAIL_ENHANCER_MODE
                // is 1, the row tagged ADDITIONAL_SCENE_DOCUMENT_SCAN keeps its current enabled
                // state.
                if (!enable || listAdapter.activity.cameraSettings.getValue(SceneSettingItem.DETAIL_ENHANCER_MODE) != 1 ||
                        item.itemView.getTag() != SceneSettingItem.ADDITIONAL_SCENE_DOCUMENT_SCAN) {
                    item.itemView.setEnabled(enable);
                    item.titleView.setEnabled(enable);
                    item.summaryView.setEnabled(enable);
                    item.switchView.setEnabled(enable);
                }
            }
            // Rebinds all rows so they reflect the new switch state.
            listAdapter.notifyDataSetChanged();
        }
    }
}
