/*
 * Builds the document scan settings screen from the intent's camera-parcel bundle. The stored
 * CameraSettings drive a main switch and one switch row per feature, and the main switch writes
 * ADDITIONAL_SCENE_DOCUMENT_SCAN and enables or disables the rows. The screen closes itself in
 * unembedded multi-window mode, when the bundle or settings are missing, and on camera start
 * broadcasts. Listeners are paired across the lifecycle: the back callback and receiver are added
 * in onCreate and removed in onDestroy, and the dim listener is added in onResume and removed in
 * onPause.
 */
package com.sec.android.app.camera.setting;

import app.feature2.CameraFeature;

import feature.FeatureChecker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.util.SeslRoundedCorner;
import androidx.appcompat.widget.SeslSwitchBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;
import app.analytics.SaLogUtil;
import app.camera.device.ReceiverUtils;
import app.camera.settings.ScreenId;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.util.FoldUtil;
import com.sec.android.app.camera.util.Util;


import java.util.Iterator;








/**
 * Settings screen for the document scan scene (ADDITIONAL_SCENE_DOCUMENT_SCAN): a main switch over
 * the auto scan and object removal rows. The rows, their adapter, dim record and search highlight
 * are SceneListActivity's, as on the scene optimizer screen (the list order decides the row index
 * the search highlight flashes).
 */
public class SceneDocumentScanActivity extends SceneListActivity {
    /**
     * A stored value equal to this counts as off for the main switch; any other value counts as
     * on.
     */
    public static final int DEFAULT_FLAG = 0;
    private static final String TAG = "SceneDocumentScanActivity";
    public View mainSwitchLayout;
    public SeslSwitchBar mainSwitch;
    public String searchHighlight;
    public TypedValue themeValue;
    /** Closes the screen when the camera starts again or the secure camera finishes. */
    public final BroadcastReceiver settingsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.v(TAG, "onReceive [" + action + "]");
            // Only these two actions close the screen; any other action the filter admits is only
            // logged.
            if ("camera.action.CAMERA_START".equals(action) || "camera.action.SECURE_CAMERA_FINISH".equals(action)) {
                finish();
            }
        }
    };
    public final ActivityBackCallback backCallback = new ActivityBackCallback(this, 7);

    public SceneDocumentScanActivity() {
        super(TAG, CameraSettings.Key.ADDITIONAL_SCENE_DOCUMENT_SCAN);
    }

    /**
     * Back from the settings search closes the whole task; otherwise only this screen closes (as
     * the other settings screens do).
     */
    static void handleBackPress(SceneDocumentScanActivity activity) {
        Bundle bundle = activity.getIntent().getBundleExtra("camera-parcel");
        // A non-null highlight key in the bundle marks a launch from settings search.
        if (bundle != null && bundle.getString("preferenceKey_search_highlight") != null) {
            activity.finishAffinity();
        } else {
            activity.finish();
        }
    }

    /** The root layout keeps clear of the system bars and the display cutout at its sides. */
    static WindowInsetsCompat applyInsetsPadding(View view, WindowInsetsCompat windowInsets) {
        // Only the side insets become margins, and the top and bottom margins are reset to 0. The
        // insets are returned unchanged so they keep propagating.
        Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.leftMargin = insets.left;
        params.rightMargin = insets.right;
        params.topMargin = 0;
        params.bottomMargin = 0;
        return windowInsets;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.v("SceneDocumentScanActivity", "onCreate");

        // This check comes before anything is registered, so a screen closed here leaves no
        // callback or receiver behind.
        if (isInMultiWindowMode() && !Util.isActivityEmbedded(this)) {
            finish();
            return;
        }

        final Bundle args = getIntent().getBundleExtra("camera-parcel");

        if (args == null) {
            Log.w("SceneDocumentScanActivity", "Finish. Bundle is null.");
            finish();
            return;
        }

        // Every later step reads mCameraSettings, so a missing one ends the screen here.
        mCameraSettings = args.getParcelable("setting");
        if (mCameraSettings == null) {
            Log.w("SceneDocumentScanActivity", "Finish. CameraSettings is null.");
            finish();
            return;
        }

        getOnBackInvokedDispatcher().registerOnBackInvokedCallback(-2, backCallback);
        // Kept until onResume, which uses it once and then clears it.
        searchHighlight = args.getString("preferenceKey_search_highlight");
        // The screen can show over the lock screen only when it was launched from the secure
        // camera.
        setShowWhenLocked(mCameraSettings.isSecureCamera());

        IntentFilter filter = new IntentFilter();
        filter.addAction("camera.action.CAMERA_START");
        filter.addAction("camera.action.SECURE_CAMERA_FINISH");
        filter.addAction("camera.action.ADJUST_SETTING_POP_OVER_OPTIONS");
        ReceiverUtils.registerReceiver(getApplicationContext(), settingsReceiver, filter);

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
        // The whole row toggles the switch. The lambda reads mainSwitch at click time, so
        // assigning it on the next line is enough.
        mainSwitchLayout.setOnClickListener(v -> setAllEnabled(!mainSwitch.isChecked()));

        mainSwitch = mainSwitchLayout.findViewById(R.id.mater_switch_widget);
        // The initial state is set before the change listener is added, so opening the screen does
        // not write the setting back.
        mainSwitch.setChecked(mCameraSettings.get(CameraSettings.Key.ADDITIONAL_SCENE_DOCUMENT_SCAN) != DEFAULT_FLAG);
        mainSwitch.addOnSwitchChangeListener((switchCompat, isChecked) -> setAllEnabled(isChecked));
        themeValue = new TypedValue();
        getTheme().resolveAttribute(androidx.appcompat.R.attr.roundedCornerColor, themeValue, true);
        String menuItemTitle = getResources().getString(R.string.Title_auto_scan);
        String menuItemSummary = getResources().getString(R.string.auto_scan_summary);
        // Row order matters: auto scan is always index 0, and object removal is index 1 when the
        // feature exists. onResume maps a search key to this index.
        SceneItem autoScan = new SceneItem(CameraSettings.Key.DOCUMENT_AUTO_SCAN, menuItemTitle, menuItemSummary,
                SaLogEventId.SETTING_SCENE_SCREEN_DOCUMENT_AUTO_SCAN);
        mList.add(autoScan);
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_DOCUMENT_SCAN_OBJECT_REMOVAL)) {
            SceneItem objectRemoval = new SceneItem(CameraSettings.Key.DOCUMENT_OBJECT_REMOVAL,
                    getResources().getString(R.string.Title_object_removal),
                    getResources().getString(R.string.object_removal_summary), SaLogEventId.SETTING_SCENE_SCREEN_DOCUMENT_OBJECT_REMOVAL);
            mList.add(objectRemoval);
        }

        mListAdapter = new ListAdapter(this, R.layout.camera_switch_layout);
        // Stable IDs let the list keep its row views across the notifyDataSetChanged calls made by
        // setAllEnabled.
        mListAdapter.setHasStableIds(true);

        DividerItemDecoration dividerHeaderDecoration = new ListDivider(this, DividerItemDecoration.VERTICAL, 0, 0);
        dividerHeaderDecoration.seslSetAllowItemOffsets(false);

        mSeslListRoundedCorner = new SeslRoundedCorner(this);
        mSeslListRoundedCorner.setRoundedCorners(SeslRoundedCorner.ROUNDED_CORNER_ALL);

        RecyclerView mRecyclerView = findViewById(R.id.dragList);
        // Scrolling is left to the enclosing NestedScrollView.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        int paddingSide = getResources().getDimensionPixelSize(R.dimen.recycler_view_padding_horizontal);
        // On the fold main screen, updateLayoutPadding moves the side space to the container; it
        // reads mainSwitch, which is already assigned above. Elsewhere the list itself gets the
        // side padding.
        if (FeatureChecker.isSupported(CameraFeature.DEVICE_TYPE_FOLD)) {
            if (FoldUtil.isMainScreen()) {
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
        mRecyclerView.addItemDecoration(mRoundedDecoration);
        mRecyclerView.setAdapter(mListAdapter);

        NestedScrollView scrollView = findViewById(R.id.nestedScrollView);
        if (scrollView != null) {
            scrollView.seslSetFadingEdgeEnabled(true);
            scrollView.seslSetFadingEdgeColor(getColor(R.color.status_bar_color));

            FloatingToolbarLayout floatingToolbarLayout = findViewById(R.id.sesl_floating_toolbar_layout);
            if (floatingToolbarLayout != null) {
                floatingToolbarLayout.setNestedScrollView(scrollView);
            }
        }

        SaLogUtil.setScreenId(ScreenId.SETTING_SCENE_DOCUMENT_SCAN);

        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen decorations.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.layout), new SettingListenerDispatcher(6));
    }

    @Override
    public void onStart() {
        super.onStart();
        // The fullscreen flag depends on orientation, so it is reapplied on every start as well as
        // on configuration changes.
        updateWindowFlags(getResources().getConfiguration().orientation);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(backCallback);
        ReceiverUtils.unregisterReceiver(getApplicationContext(), settingsReceiver);
    }

    @Override
    public void onMultiWindowModeChanged(boolean inMultiWindowMode) {
        super.onMultiWindowModeChanged(inMultiWindowMode);
        // Applies the same rule as onCreate when the mode changes while the screen is open.
        if (inMultiWindowMode && !Util.isActivityEmbedded(this)) {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.v("SceneDocumentScanActivity", "onResume");

        // Paired with the unregister in onPause, so dim changes are handled only while the screen
        // is in front.
        mCameraSettings.registerDimChangedListener(CameraSettings.Key.ADDITIONAL_SCENE_DOCUMENT_SCAN, mDimChangedListener);

        // scroll to search highlight item.
        if (!TextUtils.isEmpty(searchHighlight)) {
            RecyclerView mRecyclerView = findViewById(R.id.dragList);
            if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
                int searchIndex;
                // Linear search by key enum name, ignoring case; running off the end means no
                // match. Example: a highlight of document_object_removal with both rows present
                // gives index 1.
                for (searchIndex = 0; searchIndex < mList.size(); ++searchIndex) {
                    if (mList.get(searchIndex).mKey.name().equalsIgnoreCase(searchHighlight)) {
                        break;
                    }
                }
                if (searchIndex == mList.size()) {
                    searchIndex = -1;
                }
                if (searchIndex != -1) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    final int position = searchIndex;
                    Runnable runnable = () -> highlightItem(mRecyclerView, position);
                    handler.postDelayed(runnable, 1500);
                }
            }
        }
        // Cleared whether or not a row matched, so the highlight fires on the first resume only.
        searchHighlight = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.v("SceneDocumentScanActivity", "onPause");

        mCameraSettings.unregisterDimChangedListener(CameraSettings.Key.ADDITIONAL_SCENE_DOCUMENT_SCAN, mDimChangedListener);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateWindowFlags(newConfig.orientation);

        if (FeatureChecker.isSupported(CameraFeature.DEVICE_TYPE_FOLD) && FoldUtil.isMainScreen()) {
            updateLayoutPadding();
        }
    }

    /**
     * Fullscreen is set only in landscape, and never on the main screen of a fold device; portrait
     * and the fold main screen both clear it.
     */
    public void updateWindowFlags(int orientation) {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        if (FeatureChecker.isSupported(CameraFeature.DEVICE_TYPE_FOLD) && FoldUtil.isMainScreen()) {
            layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Gives the container a bottom margin and side padding. On the fold main screen the switch and
     * list get no side space of their own; otherwise they get the same side value again inside the
     * container.
     */
    public void updateLayoutPadding() {
        int marginSide = getResources().getDimensionPixelSize(R.dimen.recycler_view_padding_horizontal);
        View containerLayout = findViewById(R.id.container_layout);
        RecyclerView mRecyclerView = findViewById(R.id.dragList);

        FrameLayout.LayoutParams containerLayoutParams = (FrameLayout.LayoutParams) containerLayout.getLayoutParams();
        containerLayoutParams.setMargins(0, 0, 0,
                (int) getResources().getDimension(R.dimen.sub_setting_activity_bottom_padding));
        containerLayout.setPadding(marginSide, 0, marginSide, 0);
        LinearLayout.LayoutParams mainSwitchParams = (LinearLayout.LayoutParams) mainSwitch.getLayoutParams();
        if (FoldUtil.isMainScreen()) {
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
                // Up closes only this screen, even when it was opened from search, unlike
                // handleBackPress.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Writes 1 or 0 to ADDITIONAL_SCENE_DOCUMENT_SCAN, sets the enabled state of every holder in
     * the adapter's mViewList, then rebinds the list.
     */
    public void setAllEnabled(boolean enable) {
        mainSwitch.setChecked(enable);
        int newValue = enable ? 1 : 0;
        mCameraSettings.set(CameraSettings.Key.ADDITIONAL_SCENE_DOCUMENT_SCAN, newValue);
        // Without an adapter, only the switch and the setting change.
        if (mListAdapter != null) {
            Iterator<ListAdapter.ItemViewHolder> iterator = mListAdapter.mViewList.iterator();
            while (iterator.hasNext()) {
                ListAdapter.ItemViewHolder item = iterator.next();
                // A row is left as it is only when enabling while DETAIL_ENHANCER_MODE is 1 and
                // its tag is the ADDITIONAL_SCENE_DOCUMENT_SCAN key, compared by reference.
                // Disabling always reaches every row. Example: enable = true, detail enhancer 1,
                // matching tag, so the row is skipped; with enable = false the same row is
                // disabled.
                if (!enable || mCameraSettings.get(CameraSettings.Key.DETAIL_ENHANCER_MODE) != 1 ||
                        item.itemView.getTag() != CameraSettings.Key.ADDITIONAL_SCENE_DOCUMENT_SCAN) {
                    item.itemView.setEnabled(enable);
                    item.title.setEnabled(enable);
                    item.summary.setEnabled(enable);
                    item.switchWidget.setEnabled(enable);
                }
            }
            mListAdapter.notifyDataSetChanged();
        }
    }
}
