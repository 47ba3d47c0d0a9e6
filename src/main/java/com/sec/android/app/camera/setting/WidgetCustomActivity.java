/*
 * Hosts the settings screen for one camera widget, showing a preview of the widget above a
 * WidgetCustomFragment that edits its options. onCreate reads the widget id, size and lock-screen
 * flag from the intent. It then loads a WidgetInfo, either from WidgetInfoUpdater or from the
 * static LiveData that carries edits across a dark-mode recreate, and builds the views in
 * initScreen. update(key) redraws the title, the shaped preview image or the whole preview layout
 * from the shared mWidgetInfo. Saving (from the divider buttons, the landscape menu or the back
 * dialog) persists mWidgetInfo and asks CameraWidget to update, while cancel or discard finishes
 * without saving. Two window-inset listeners size the panes for orientation, cutouts, system bars
 * and tablets; in lock-screen mode the preview is hidden and the screen closes when the display
 * turns off.
 */
package com.sec.android.app.camera.setting;

import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.util.Size;
import android.util.TypedValue;
import android.view.DisplayCutout;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.oneui.dividerbuttonlayout.DividerButtonLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.SaLogEventKey;
import com.sec.android.app.camera.interfaces.SaLogScreenId;
import com.sec.android.app.camera.logging.SaLogDetailConverter;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.setting.launcherwidget.CameraWidget;
import com.sec.android.app.camera.setting.launcherwidget.WidgetModeList;
import com.sec.android.app.camera.setting.launcherwidget.WidgetUtil;
import com.sec.android.app.camera.util.CameraResources;
import com.sec.android.app.camera.util.ImageUtils;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.StorageProvider;
import com.sec.android.app.camera.util.SystemSettingsUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.WidgetInfoUpdater;

import feature.FeatureChecker;
import app.feature2.CameraFeature;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

public class WidgetCustomActivity extends BaseSystemUiActivity implements View.OnApplyWindowInsetsListener {
    private static final String TAG = "WidgetCustomActivity";
    /**
     * Settings stored under plain string keys; isSettingValueChanged compares each of these with
     * equals against the saved values.
     */
    private static final List<String> WIDGET_PREF_KEY_LIST = List.of(
            "widget_camera_title",
            "widget_shape",
            "widget_watermark_custom_text",
            "widget_watermark_countdown_selected_day",
            "widget_background_selected_image_uri",
            "widget_save_to");

    /**
     * Preview scale for LARGE widgets, while SMALL and MEDIUM use 1.0, so initWidgetImage draws a
     * large widget preview at 80% in both axes.
     */
    private static final float LARGE_PREVIEW_IMAGE_LAYOUT_SCALE = 0.8f;
    private static final float DEFAULT_PREVIEW_IMAGE_LAYOUT_SCALE = 1.0f;
    /**
     * Static so it outlives the activity instance: onConfigurationChanged stores the edited
     * mWidgetInfo here before recreate(), and initializeWidgetInfo in the new instance takes it
     * and resets it to null, so a later launch loads from storage instead.
     */
    private static final MutableLiveData<WidgetInfoUpdater.WidgetInfo> mWidgetInfoData
            = new MutableLiveData<>();
    /**
     * Pixel dimensions read once in initializeResource, which onCreate calls before any inset or
     * scroll callback can read them.
     */
    private float mActionButtonBottomPadding;
    private float mScrollViewBottomEmptySpace;
    private float mScrollViewTopMargin;
    private float mImageLayerMaxScrollTopMargin;
    private ImageView mImageView;
    private ViewGroup mImageLayout;
    /**
     * Width and height come from WidgetUtil.getWidgetMinSize in onCreate; they size both the image
     * group and the chosen preview layout, and are passed to bitmap shaping.
     */
    private int mWidgetHeight;
    /**
     * Set from the is_brief_widget extra; when true every preview update method returns early, the
     * window shows when locked, and a screen-off receiver closes the screen.
     */
    private boolean mIsLockscreenConfiguration;
    /**
     * Dark-mode state captured in onResume; onConfigurationChanged compares it with the new
     * configuration to choose between recreate and an in-place rebuild.
     */
    private boolean mIsDarkMode;
    private int mWidgetId;
    private WidgetUtil.WidgetSize mWidgetSize;
    private int mWidgetWidth;
    /**
     * Sum of the left and right safe cutout insets, updated only in landscape when a cutout is
     * present; updateLayout subtracts it from the screen width.
     */
    private int mLandscapeMargin;
    private WidgetCustomFragment mFragment;
    private WidgetUtil.ThumbnailData mThumbnailData;
    private WidgetInfoUpdater.WidgetInfo mWidgetInfo =
            new WidgetInfoUpdater.WidgetInfo();

    /* Listener which is called when the app bar scrolls. */
    private AppBarLayout.OnOffsetChangedListener mAppBarOffsetChangedListener;

    /**
     * Registered only for lock-screen configuration; finishing on ACTION_SCREEN_OFF means the
     * settings screen does not stay open after the display turns off.
     */
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.v(TAG, "onReceive [" + action + "]");

            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                finish();
            }
        }
    };

    /**
     * Registered in onCreate and unregistered in onDestroy; routes system back events to the
     * save-or-discard check.
     */
    private final OnBackInvokedCallback mOnBackInvokedCallback = () -> onBackInvoked();

    /**
     * This callback function is called when the app bar scrolls.
     * The top margin and height of the image layer change according to the scroll.
     * @param appBarLayout Instance of app bar layout
     * @param verticalOffset Scroll offset value
     */
    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        View imageLayer = findViewById(R.id.setting_image_layer);
        // Height of the app bar that stays visible when fully collapsed. Until that visible part
        // falls to the max margin, the layer keeps zero top margin and grows by the scroll
        // distance; after that, the margin takes over and the height stays fixed. Example: height
        // 300, total range 200, max margin 40, layer height 500. Offset -30 gives 70 > 40, so
        // margin 0 and height 530. Offset -80 gives 20 <= 40, so margin 20 and height 560. At
        // offset -60 both branches give 560, so the change is continuous.
        int appBarScrollRange = appBarLayout.getHeight() - appBarLayout.getTotalScrollRange();
        float imageLayerHeight = getResources().getDimension(
                R.dimen.widget_setting_preview_layout_height);

        LinearLayout.LayoutParams layoutParams =
                (LinearLayout.LayoutParams) imageLayer.getLayoutParams();
        if (appBarScrollRange + verticalOffset <= mImageLayerMaxScrollTopMargin) {
            layoutParams.topMargin = (int) (mImageLayerMaxScrollTopMargin
                    - (appBarScrollRange + verticalOffset));
            layoutParams.height = (int) (appBarScrollRange - mImageLayerMaxScrollTopMargin
                    + imageLayerHeight);
        } else {
            layoutParams.topMargin = 0;
            layoutParams.height = (int) imageLayerHeight - verticalOffset;
        }
        imageLayer.setLayoutParams(layoutParams);
    }

    /**
     * This callback function is called when changing system bar inset.
     * @param view Content view of the activity
     * @param insets The window insets of display cutout, status bar, and navigation bar
     * @return insets
     */
    private WindowInsetsCompat onSystemBarInsetsApplied(View view, WindowInsetsCompat insets) {
        int orientation = getResources().getConfiguration().orientation;
        boolean isPortrait = orientation == Configuration.ORIENTATION_PORTRAIT;

        // Cutout insets are combined with the system bar insets so the content view keeps clear of
        // both.
        Insets systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars()
                | WindowInsetsCompat.Type.displayCutout());

        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();

        // Apply the insets as margins to the view.
        mlp.leftMargin = systemBarInsets.left;
        mlp.bottomMargin = 0;
        mlp.rightMargin = systemBarInsets.right;
        // Only portrait reserves the top inset. The bottom margin stays zero because the bottom
        // inset is applied as padding on the floating bottom layout instead.
        mlp.topMargin = isPortrait ? systemBarInsets.top: 0;

        view.setLayoutParams(mlp);

        NestedScrollView nestedScrollView = findViewById(R.id.nestedScrollView);
        nestedScrollView.seslSetFadingEdgeEnabled(true);
        nestedScrollView.seslSetFadingEdgeColor(
                getColor(R.color.status_bar_color));

        // In landscape the app bar gets no expanded height, and the image layer follows its
        // scrolling through onAppBarOffsetChanged.
        if (!isPortrait) {
            AppBarLayout appbar = findViewById(R.id.app_bar);
            appbar.seslSetExpandedHeightProportion(0);
            mAppBarOffsetChangedListener = (layout, verticalOffset)
                    -> onAppBarOffsetChanged(layout, verticalOffset);
            appbar.addOnOffsetChangedListener(mAppBarOffsetChangedListener);
            FloatingToolbarLayout fab =
                    findViewById(R.id.sesl_floating_toolbar_layout);
            fab.setNestedScrollView(nestedScrollView);
        }

        FloatingBottomLayout bottomLayout = findViewById(R.id.floating_bottom_container);
        if (bottomLayout != null) {
            // Padding is the fixed action-button padding plus the bottom system inset, e.g. 24 px
            // plus a 48 px navigation bar gives 72 px, which lifts the buttons above the bar.
            bottomLayout.setPadding(0, 0, 0, (int) mActionButtonBottomPadding
                    + systemBarInsets.bottom);
            bottomLayout.setWindowBottomInset(systemBarInsets.bottom);
            bottomLayout.setNestedScrollView(nestedScrollView);
        }
        return insets;
    }

    /**
     * Asks before leaving only when isSettingValueChanged finds a difference from the saved
     * values; otherwise it finishes without setting a result.
     */
    private void onBackInvoked() {
        Log.v(TAG, "onBackInvoked");
        if (isSettingValueChanged()) {
            showSaveOrDiscardDialog();
        } else {
            finish();
        }
    }

    /**
     * Package-level static entry point that lets other classes in this package run the same back
     * handling on a given activity instance.
     */
    static void onBackInvoked(WidgetCustomActivity activity) {
        activity.onBackInvoked();
    }

    /**
     * Discard leaves the stored settings untouched and returns RESULT_CANCELED with the launching
     * intent.
     */
    private void onDiscardDialogClick(DialogInterface dialog, int id) {
        setResult(RESULT_CANCELED, getIntent());
        finish();
    }

    /**
     * Settings are written before RESULT_OK is set and the activity finishes.
     */
    private void onSaveDialogClick(DialogInterface dialog, int id) {
        saveWidgetSettings();
        setResult(RESULT_OK, getIntent());
        finish();
    }

    /**
     * Delegates to the fragment with the URI captured when updateImageCropButton attached this
     * listener.
     */
    private void onCropButtonClick(Uri uri, View view) {
        mFragment.startCropActivity(uri, false);
    }

    /**
     * Tablet landscape only: posting to the background image view defers requestLayout and
     * invalidate until the view's queue runs, after the layout rebuilt by initScreen.
     */
    private void postOrientationChangeRefresh() {
        if (FeatureChecker.isEnabled(CameraFeature.DEVICE_TABLET) && getResources().getConfiguration()
                .orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ImageView imageBackground = findViewById(R.id.image_background);
            if (imageBackground != null) {
                imageBackground.post(() -> refreshImageView(imageBackground));
            }
        }
    }

    /**
     * Reads the camera's storage preference, defaulting to 0 when it is unset; this seeds the
     * storage of a new widget.
     */
    private int getCurrentCameraStorage() {
        return SharedPreferencesHelper.loadPreferences(this,
                CameraSettings.Key.STORAGE.getPreferenceKey(),
                0);
    }

    /**
     * Any size other than the three listed throws IllegalArgumentException, which would abort
     * initWidgetImage.
     */
    private float getImageLayoutScale(WidgetUtil.WidgetSize widgetSize) {
        switch (widgetSize) {
            case SMALL:
            case MEDIUM:
                return DEFAULT_PREVIEW_IMAGE_LAYOUT_SCALE;
            case LARGE:
                return LARGE_PREVIEW_IMAGE_LAYOUT_SCALE;
            default:
                throw new IllegalArgumentException("Not supported widget size : " + widgetSize);
        }
    }

    /**
     * Colour depends only on whether a thumbnail bitmap exists; before updateImageViewGroup first
     * fills mThumbnailData it is null and counts as no bitmap.
     */
    private int getTextColor() {
        boolean hasWidgetBitmap =
                (mThumbnailData != null && mThumbnailData.getBitmap() != null);
        return WidgetUtil.getTextColor(getApplicationContext(), hasWidgetBitmap);
    }

    /**
     * Shared by the portrait divider buttons and the landscape options menu. Cancel skips the
     * changed-settings dialog. Save logs the current values before storing them. Any other item
     * returns false, so onOptionsItemSelected falls back to the superclass.
     */
    private boolean handleActionButton(MenuItem item) {
        if (item.getItemId() == R.id.menu_cancel) {
            Log.i(TAG, "cancelButton - onClick");
            SaLogUtil.sendSaLog(SaLogEventId.WIDGET_CUSTOM_CAMERA_CANCEL);
            setResult(RESULT_CANCELED, getIntent());
            finish();
            return true;
        } else if (item.getItemId() == R.id.action_save) {
            Log.i(TAG, "saveButton - onClick");
            sendSaLogForSaving();
            saveWidgetSettings();
            setResult(RESULT_OK, getIntent());
            finish();
            return true;
        }

        return false;
    }

    private int getLayoutResourceId(WidgetUtil.WidgetSize widgetSize,
            WidgetUtil.WidgetShape widgetShape) {
        // Chooses the preview layout to show. SMALL and LARGE ignore the shape. For MEDIUM,
        // IRREGULAR_1 and IRREGULAR_2 map to the type 1 layout, IRREGULAR_3 and IRREGULAR_4 map to
        // type 2, and SIMPLE or any other shape maps to the plain medium layout.
        switch (widgetSize) {
            case SMALL:
                return R.id.widget_small_image_layout;
            case MEDIUM:
                switch (widgetShape) {
                    case IRREGULAR_1:
                    case IRREGULAR_2:
                        return R.id.widget_medium_image_irregular_type_1_layout;
                    case IRREGULAR_3:
                    case IRREGULAR_4:
                        return R.id.widget_medium_image_irregular_type_2_layout;
                    case SIMPLE:
                    default:
                        return R.id.widget_medium_image_layout;
                }
            case LARGE:
                return R.id.widget_large_image_layout;
            default:
                throw new IllegalArgumentException("Not supported widget size : "
                        + mWidgetSize.name());
        }
    }

    private boolean isSettingValueChanged() {
        // Check if the value specified in mWidgetInfo is different from the saved value.
        WidgetInfoUpdater.WidgetInfo prevWidgetInfo =
                WidgetInfoUpdater.getInstance(this).getWidgetInfo(mWidgetId);

        // Integer settings are checked first, then string settings, then the selected background
        // bitmap; the first difference found returns true.
        for (CameraSettings.Key key : WidgetInfoUpdater.WIDGET_SETTING_KEY_LIST) {
            if (prevWidgetInfo.get(key) != mWidgetInfo.get(key)) {
                return true;
            }
        }

        for (String key : WIDGET_PREF_KEY_LIST) {
            if (!prevWidgetInfo.get(key).equals(mWidgetInfo.get(key))) {
                return true;
            }
        }

        // Bitmaps are compared by pixel content with sameAs. When nothing was saved, the edit
        // counts as a change only if a bitmap is now selected, so null against null is unchanged.
        if (prevWidgetInfo.getSelectedBitmap() != null) {
            return !prevWidgetInfo.getSelectedBitmap().sameAs(mWidgetInfo.getSelectedBitmap());
        }

        return mWidgetInfo.getSelectedBitmap() != null;
    }

    /**
     * The toolbar becomes the support action bar and shows a title without an up button; the title
     * is the one set in initScreen.
     */
    private void initActionBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionbar = getSupportActionBar();
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(false);
            actionbar.setDisplayShowTitleEnabled(true);
        }
    }

    /**
     * Rounds both the settings container and the scroll view with the same radius, painting the
     * corner area in the theme background colour.
     */
    private void initRoundedCorners() {
        View linearLayout = findViewById(R.id.layout);
        int radius = (int) getResources()
                .getDimensionPixelSize(R.dimen.widget_setting_list_rounded_corner_offset);
        // 15 selects all four corners.
        linearLayout.semSetRoundedCorners(15,
                new Pair<>(radius, radius));
        linearLayout.semSetRoundedCornerColor(15,
                getResources().getColor(R.color.theme_bg_color, null));

        NestedScrollView nestedScrollView = findViewById(R.id.nestedScrollView);
        nestedScrollView.semSetRoundedCorners(15,
                new Pair<>(radius, radius));
        nestedScrollView.semSetRoundedCornerColor(15,
                getResources().getColor(R.color.theme_bg_color, null));
    }

    /**
     * Portrait only: the divider button layout receives the same menu resource that
     * onCreateOptionsMenu inflates in landscape, and its clicks go to handleActionButton.
     */
    private void initSaveButton() {
        if (getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT) {
            DividerButtonLayout dividerButtonLayout
                    = findViewById(R.id.divider_button_layout);
            dividerButtonLayout.b(R.menu.widget_setting_menu_edit);
            dividerButtonLayout.setOnMenuItemClickListener(
                    item -> handleActionButton(item));
        }
    }

    /**
     * Rebuilds the whole view tree, so it runs in onCreate and again on each configuration change
     * that is not a theme switch. The wallpaper and preview steps must follow setContentView
     * because they look up its views. The fragment instance is kept across calls and re-added by
     * replace under a fixed tag, and commitAllowingStateLoss lets this run even after the state
     * has been saved.
     */
    private void initScreen() {
        setTitle(getString(R.string.widget_setting_title));
        setContentView(R.layout.widget_settings_custom_layout);
        initWallpaperImage();
        initWidgetImage();
        initActionBar();
        initSaveButton();
        initRoundedCorners();

        if (mFragment == null) {
            mFragment = new WidgetCustomFragment();
        }

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_container_layout,
                mFragment, "widget_settings_custom_camera");
        ft.setTransition(FragmentTransaction.TRANSIT_NONE);
        ft.commitAllowingStateLoss();
    }

    /**
     * Set the wallpaper to the background image
     * except when the setting screen is displayed on the lock screen.
     */
    private void initWallpaperImage() {
        if (mIsLockscreenConfiguration) {
            return;
        }

        ImageView imageBackground = findViewById(R.id.image_background);
        // FLAG_DISPLAY_DEX is read by reflection and ORed with FLAG_SYSTEM only in Dex desktop
        // mode. Any failure, including a missing field, is caught and logged, and the background
        // view keeps whatever the layout gave it.
        try {
            WallpaperManager wm = WallpaperManager.getInstance(this);
            Field filedFlagDisplayDex = WallpaperManager.class.getDeclaredField("FLAG_DISPLAY_DEX");
            filedFlagDisplayDex.setAccessible(true);
            int flagDisplayDex = filedFlagDisplayDex.getInt(null);

            imageBackground.setImageDrawable(wm.getDrawable(
                    Util.isDexDesktopMode(getApplicationContext())
                            ? WallpaperManager.FLAG_SYSTEM | flagDisplayDex
                            : WallpaperManager.FLAG_SYSTEM));
        } catch (Exception e) {
            Log.d(TAG, " Could not get required wallpaper");
        }
    }

    private void initWidgetImage() {
        if (mIsLockscreenConfiguration) {
            return;
        }
        // Sizes the image group to the widget's minimum size, then scales it. updateImageLayout
        // must run first because it sets mImageLayout and mImageView, and mImageView is read as
        // the argument only after that call returns.
        ViewGroup imageGroup = findViewById(R.id.image_group);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageGroup
                .getLayoutParams();
        layoutParams.width = mWidgetWidth;
        layoutParams.height = mWidgetHeight;

        imageGroup.setLayoutParams(layoutParams);

        float scaleRatio = getImageLayoutScale(mWidgetSize);
        imageGroup.setScaleX(scaleRatio);
        imageGroup.setScaleY(scaleRatio);

        updateImageLayout();
        updateImageViewGroup(getApplicationContext(), mImageView);
    }

    private void initializeResource() {
        mActionButtonBottomPadding = getResources().getDimension(
                R.dimen.widget_setting_action_button_bottom_padding);
        mImageLayerMaxScrollTopMargin = getResources().getDimension(
                R.dimen.widget_setting_image_layer_max_scroll_top_margin);
        mScrollViewTopMargin = getResources().getDimension(
                R.dimen.widget_setting_scroll_view_top_margin);
        mScrollViewBottomEmptySpace = getResources().getDimension(
                R.dimen.widget_setting_scroll_view_bottom_empty_space);
    }

    private void initializeWidgetInfo() {
        // Takes the instance stashed before a dark-mode recreate, which keeps unsaved edits.
        // Otherwise it loads the saved settings for mWidgetId and seeds the storage value for a
        // new widget.
        if (mWidgetInfoData.getValue() != null) {
            mWidgetInfo = mWidgetInfoData.getValue();
            mWidgetInfoData.setValue(null);
        } else {
            WidgetInfoUpdater.getInstance(this).loadWidgetSettings(mWidgetInfo, mWidgetId);
            updateStorageInfoForNewWidget();
        }
    }

    private static void refreshImageView(ImageView view) {
        view.requestLayout();
        view.invalidate();
    }

    /**
     * Copies the current thumbnail into mWidgetInfo only if nothing is stored yet for the active
     * background choice: a nonzero change-background value fills the selected bitmap, and zero
     * fills the recent bitmap. It does nothing on the lock screen or when no thumbnail bitmap was
     * loaded.
     */
    private void saveImage() {
        if (mIsLockscreenConfiguration) {
            return;
        }

        if (mThumbnailData == null || mThumbnailData.getBitmap() == null) {
            return;
        }

        if (mWidgetInfo.getChangeBackgroundImage() != 0) {
            if (mWidgetInfo.getSelectedBitmap() == null) {
                mWidgetInfo.saveSelectedBitmap(mThumbnailData.getBitmap(), mThumbnailData.getUri());
            }
        } else {
            if (mWidgetInfo.getRecentBitmap() == null) {
                mWidgetInfo.saveRecentBitmap(mThumbnailData.getBitmap(), mThumbnailData.getUri());
            }
        }
    }

    /**
     * saveImage must run first so that WidgetInfoUpdater persists the preview bitmap along with
     * the settings; only after that is CameraWidget asked to update this widget id.
     */
    private void saveWidgetSettings() {
        saveImage();
        WidgetInfoUpdater.getInstance(this).saveWidgetSettings(
                getApplicationContext(), mWidgetInfo, mWidgetId);
        CameraWidget.Companion.updateGlanceAppWidget(getApplicationContext(), mWidgetId,
                "saveWidgetSettings");
    }

    /**
     * Gathers one detail per setting from mWidgetInfo and sends them all with the save event.
     */
    private void sendSaLogForSaving() {
        HashMap<SaLogEventKey, String> saLogDetails = new HashMap<>();

        int facingType = mWidgetInfo.get(CameraSettings.Key.WIDGET_CAMERA_FACING);
        String title = mWidgetInfo.getCameraTitle();
        saLogDetails.put(SaLogEventKey.WIDGET_TITLE,
                SaLogDetailConverter.getDetailByWidgetTitle(getApplicationContext(), title).getId());
        // Facing is logged one higher than stored, e.g. a stored 0 is sent as "1". The background
        // type below is shifted the same way.
        saLogDetails.put(SaLogEventKey.WIDGET_STARTING_FACING, String.valueOf(facingType + 1));

        // The save-to detail depends on StorageProvider.isMounted(1) together with WIDGET_STORAGE
        // equal to 1; both must hold for the flag to be true.
        boolean isSdCardAvailable = StorageProvider.isMounted(1)
                && mWidgetInfo.get(CameraSettings.Key.WIDGET_STORAGE) == 1;
        String saveTo = mWidgetInfo.getSaveTo();
        saLogDetails.put(SaLogEventKey.WIDGET_SAVE_TO,
                SaLogDetailConverter.getDetailByWidgetSaveTo(saveTo, isSdCardAvailable).getId());

        int backgroundType = mWidgetInfo.get(CameraSettings.Key.WIDGET_CHANGE_BACKGROUND_IMAGE);
        saLogDetails.put(SaLogEventKey.WIDGET_BACKGROUND, String.valueOf(backgroundType + 1));

        // Looks up the entry for the stored starting mode in the mode list for the stored facing;
        // when the lookup yields null, no starting-mode detail is sent.
        WidgetModeList.ModeListInfo selectedModeInfo =
                (WidgetModeList.ModeListInfo) WidgetModeList.getModeList(getApplicationContext(),
                        facingType).get(mWidgetInfo.get(CameraSettings.Key.WIDGET_STARTING_MODE));
        if (selectedModeInfo != null) {
            saLogDetails.put(SaLogEventKey.WIDGET_STARTING_MODE,
                    SaLogDetailConverter.getModeNameDetailIdByCommandIdMap(
                        selectedModeInfo.getCommandId()).getId());
        }

        saLogDetails.put(SaLogEventKey.WIDGET_WATERMARK,
                String.valueOf(mWidgetInfo.get(CameraSettings.Key.WATERMARK)));
        saLogDetails.put(SaLogEventKey.WIDGET_WATERMARK_CUSTOM_TEXT,
                String.valueOf(mWidgetInfo.get(CameraSettings.Key.WATERMARK_MODEL_NAME)));
        saLogDetails.put(SaLogEventKey.WIDGET_WATERMARK_DATE,
                String.valueOf(mWidgetInfo.get(CameraSettings.Key.WATERMARK_DATE)));
        saLogDetails.put(SaLogEventKey.WIDGET_WATERMARK_DATE_FORMAT,
                String.valueOf(mWidgetInfo.get(CameraSettings.Key.WATERMARK_DATE_FORMAT)));
        saLogDetails.put(SaLogEventKey.WIDGET_WATERMARK_TIME,
                String.valueOf(mWidgetInfo.get(CameraSettings.Key.WATERMARK_TIME)));
        saLogDetails.put(SaLogEventKey.WIDGET_WATERMARK_TIME_FORMAT,
                String.valueOf(mWidgetInfo.get(CameraSettings.Key.WATERMARK_TIME_FORMAT)));
        saLogDetails.put(SaLogEventKey.WIDGET_WATERMARK_FONT,
                String.valueOf(mWidgetInfo.get(CameraSettings.Key.WATERMARK_FONT)));
        saLogDetails.put(SaLogEventKey.WIDGET_WATERMARK_ALIGN,
                String.valueOf(mWidgetInfo.get(CameraSettings.Key.WATERMARK_ALIGNMENT)));

        SaLogUtil.sendSaLog(SaLogEventId.WIDGET_CUSTOM_CAMERA_SAVE, saLogDetails);
    }

    /**
     * FLAG_LAYOUT_NO_LIMITS lets the window extend under the system bars, which is why
     * onSystemBarInsetsApplied then converts bar and cutout insets into margins and padding.
     */
    private void setSystemBarInset() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content),
                (view, insets) -> onSystemBarInsetsApplied(view, insets));
    }

    /**
     * Cancel only closes the dialog and keeps the screen open. Discard finishes with
     * RESULT_CANCELED. Save persists the settings and finishes with RESULT_OK.
     */
    private void showSaveOrDiscardDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.save_or_discard_dialog_message);
        builder.setNeutralButton(R.string.cancel, null);
        builder.setNegativeButton(R.string.discard,
                (dialog, which) -> onDiscardDialogClick(dialog, which));
        builder.setPositiveButton(R.string.save,
                (dialog, which) -> onSaveDialogClick(dialog, which));

        builder.create().show();
    }

    /**
     * Picks the crop icon from the reduce-transparency setting, then syncs the recent and selected
     * URIs with the background choice. It reads mThumbnailData, which updateImageViewGroup sets
     * just before calling it.
     */
    private void updateImageCropButton() {
        boolean isHighContrastTheme = SystemSettingsUtil.isReduceTransparencyOn(
                getApplicationContext());
        ImageView cropButton = findViewById(R.id.crop_image_button);
        cropButton.setImageResource(isHighContrastTheme
                ? R.drawable.widget_btn_crop_high_contrast : R.drawable.widget_btn_crop);

        // With change-background 0, the thumbnail URI becomes the recent URI and cropping is
        // hidden and disabled. Otherwise the recent URI is cleared and cropping targets the
        // selected URI; the button is shown only when the content resolver reports a MIME type for
        // it.
        if (mWidgetInfo.getChangeBackgroundImage() == 0) {
            mWidgetInfo.update("widget_background_recent_image_uri",
                    mThumbnailData.getUri());
            cropButton.setVisibility(View.INVISIBLE);
            cropButton.setOnClickListener(null);
        } else {
            mWidgetInfo.update("widget_background_recent_image_uri", "");
            Uri imageUri = Uri.parse(mWidgetInfo.get(
                    "widget_background_selected_image_uri"));

            String mimeType = getContentResolver().getType(imageUri);
            if (mimeType != null) {
                cropButton.setVisibility(View.VISIBLE);
                cropButton.setOnClickListener(view -> onCropButtonClick(imageUri, view));
            }
        }
    }

    /**
     * Hides the previously shown preview layout, then shows and sizes the one for the current size
     * and shape, and points mImageView at that layout's widget_image view.
     */
    private void updateImageLayout() {
        if (mIsLockscreenConfiguration) {
            return;
        }

        WidgetUtil.WidgetShape widgetShape = WidgetUtil.getWidgetShape(getApplicationContext(),
                    mWidgetId, mWidgetInfo);
        Log.i(TAG, "updateImageLayout : widgetShape=" + widgetShape);

        if (mImageLayout != null) {
            mImageLayout.setVisibility(View.INVISIBLE);
        }
        mImageLayout = findViewById(
                getLayoutResourceId(mWidgetSize, widgetShape));
        FrameLayout.LayoutParams layoutParams =
                (FrameLayout.LayoutParams) mImageLayout.getLayoutParams();
        layoutParams.width = mWidgetWidth;
        layoutParams.height = mWidgetHeight;

        mImageLayout.setLayoutParams(layoutParams);
        mImageLayout.setVisibility(View.VISIBLE);
        mImageView = mImageLayout.findViewById(R.id.widget_image);
    }

    /**
     * Chooses the bitmap, background and dim overlay. SIMPLE with a thumbnail gets a border
     * background and a dim overlay. Other shapes with a thumbnail are darkened by a colour filter
     * and get no background. With no thumbnail, non-simple shapes get a solid bitmap cut to the
     * shape, and SIMPLE shows a null bitmap on the empty-image background.
     */
    private void updateImageView(Context context, ImageView imageView,
            WidgetUtil.ThumbnailData thumbnailData) {
        Bitmap bitmap = null;
        int imageViewBackgroundResourceId = WidgetUtil.getEmptyImageResId(mWidgetSize);
        int dimmedImageViewBackgroundResourceId = 0;
        WidgetUtil.WidgetShape widgetShape = WidgetUtil.getWidgetShape(context,
                mWidgetId, mWidgetInfo);

        if (thumbnailData.getBitmap() != null) {
            bitmap = WidgetUtil.getImageBitmapWithShape(context,
                    thumbnailData.getBitmap(), widgetShape, mWidgetWidth, mWidgetHeight);

            if (widgetShape == WidgetUtil.WidgetShape.SIMPLE) {
                imageViewBackgroundResourceId = WidgetUtil.getBackgroundImageBorderResourceId(
                        mWidgetSize);
                dimmedImageViewBackgroundResourceId = WidgetUtil.getDimmedImageResourceId(
                        mWidgetSize);
            } else {
                WidgetUtil.setBitmapColorFilter(context, bitmap,
                        R.color.widget_black_dimmed_image);
                imageViewBackgroundResourceId = 0;
            }
        } else if (widgetShape != WidgetUtil.WidgetShape.SIMPLE) {
            // The fill colour depends on total RAM: more than 4 GB uses the regular colour, and 4
            // GB or less uses the _for_4gb colour.
            int colorId = (Util.getTotalRamInGb(getApplicationContext()) > 4)
                    ? R.color.widget_empty_image_background_color
                    : R.color.widget_empty_image_background_color_for_4gb;

            bitmap = ImageUtils.createEmptyBitmapWithColor(context,
                    mWidgetWidth, mWidgetHeight, colorId);
            bitmap = WidgetUtil.getImageBitmapWithShape(context, bitmap, widgetShape,
                    mWidgetWidth, mWidgetHeight);
            imageViewBackgroundResourceId = 0;
        }

        imageView.setBackgroundResource(imageViewBackgroundResourceId);
        imageView.setImageBitmap(bitmap);

        // The dim overlay is cleared with resource 0 in every case except SIMPLE with a thumbnail.
        ImageView dimmedImageView = mImageLayout.findViewById(R.id.widget_dim_image);
        dimmedImageView.setBackgroundResource(dimmedImageViewBackgroundResourceId);
    }

    /**
     * Reloads the thumbnail from mWidgetInfo, then redraws the image, title, mode name and crop
     * button in that order.
     */
    private void updateImageViewGroup(Context context, ImageView imageView) {
        if (mIsLockscreenConfiguration) {
            return;
        }
        mThumbnailData = WidgetUtil.getThumbnailData(context, mWidgetInfo, true);
        updateImageView(context, imageView, mThumbnailData);

        updateTitleText();
        updateModeNameText();
        updateImageCropButton();
    }

    /**
     * Runs from onApplyWindowInsets, so it repeats on every inset change. In landscape, the image
     * and settings panes split the width left after the cutout margin and navigation bar using two
     * resource fractions: width 2400, margin 100 and bar 120 leave 2180, and a fraction of 0.5
     * would give 1090 px. Portrait makes both panes full width and sizes the bottom spacer to the
     * navigation bar height plus the fixed empty space.
     */
    private void updateLayout() {
        View imageLayer = findViewById(R.id.setting_image_layer);
        View nestedScrollView = findViewById(R.id.nestedScrollView);

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            float totalWidth = Util.getScreenPixels(getApplicationContext()).getWidth() -
                    mLandscapeMargin - Util.getNavigationBarHeight(getApplicationContext());
            imageLayer.getLayoutParams().width = (int) (totalWidth
                    * getResources().getFraction(R.fraction
                            .widget_land_image_layer_width, 1, 1));
            nestedScrollView.getLayoutParams().width = (int) (totalWidth
                    * getResources().getFraction(R.fraction
                            .widget_land_scroll_layer_width, 1, 1));
        } else {
            imageLayer.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            nestedScrollView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            View bottomEmptySpace = findViewById(R.id.scroll_view_bottom_empty_space);
            if (bottomEmptySpace != null) {
                ViewGroup.LayoutParams scrollViewBottomEmptySpaceParams =
                        bottomEmptySpace.getLayoutParams();
                scrollViewBottomEmptySpaceParams.height =
                        (int) (Util.getNavigationBarHeight(getApplicationContext())
                                + mScrollViewBottomEmptySpace);
            }
        }

        imageLayer.requestLayout();
        nestedScrollView.requestLayout();

        // On the lock screen the preview pane is removed, and a negative top margin pulls the
        // settings list up by mScrollViewTopMargin.
        if (mIsLockscreenConfiguration) {
            imageLayer.setVisibility(View.GONE);

            LinearLayout.LayoutParams layoutParams =
                    (LinearLayout.LayoutParams) nestedScrollView.getLayoutParams();
            layoutParams.setMargins(0, (int) -mScrollViewTopMargin, 0, 0);
            nestedScrollView.setLayoutParams(layoutParams);
        }

        // The title gets a higher Z than the scroll view so that scrolled content passes beneath
        // it.
        LinearLayout titleText = findViewById(R.id.setting_title);
        if (titleText != null) {
            titleText.setZ(1.0f);
            nestedScrollView.setZ(0.0f);
        }
    }

    private void updateModeNameText() {
        if (mIsLockscreenConfiguration) {
            return;
        }
        // Every listed size takes the same path; the switch only rejects unknown sizes. Mode text
        // needs mImageLayout from updateImageLayout.
        switch (mWidgetSize) {
            case SMALL:
            case MEDIUM:
            case LARGE:
                int commandId = mWidgetInfo.get(CameraSettings.Key.WIDGET_STARTING_MODE);
                int facingType = mWidgetInfo.get(CameraSettings.Key.WIDGET_CAMERA_FACING);
                String modeName = WidgetUtil.getModeNameWithFacing(getApplicationContext(),
                        commandId, facingType);

                TextView modeNameText = mImageLayout.findViewById(R.id.widget_mode_text);
                modeNameText.setText(modeName);
                modeNameText.setTextColor(getTextColor());
                break;
            default:
                throw new IllegalArgumentException("Not supported widget size : "
                        + mWidgetSize.name());
        }
    }

    /**
     * Refreshes only the two texts, not the image; onResume and onConfigurationChanged call it.
     */
    private void updateSampleWidgetScreen() {
        if (mIsLockscreenConfiguration) {
            return;
        }
        updateModeNameText();
        updateTitleText();
    }

    private void updateStorageInfoForNewWidget() {
        // Applies only when WidgetInfoUpdater does not list this widget id yet and the save-to
        // value is empty or null.
        if (!WidgetInfoUpdater.getInstance(this).isWidgetIdListContains(mWidgetId)
                && TextUtils.isEmpty(mWidgetInfo.getSaveTo())) {
            // Refresh the external volume state before checking it.
            StorageProvider.updateExternalVolumes(this);

            if (StorageProvider.isMounted(1)) {
                // If the widget is newly created and a removable SD card exist,
                // set the widget storage to the camera's current storage setting.
                mWidgetInfo.update(CameraSettings.Key.WIDGET_STORAGE, getCurrentCameraStorage());
            }
        }
    }

    private void updateTabletLayout() {
        // Lock screen: in landscape the content width is the screen width times a float read
        // through TypedValue (e.g. 2560 px and 0.6 give 1536 px); portrait uses full width. The
        // list then gets a top margin from the dimension resource.
        if (mIsLockscreenConfiguration) {
            View widgetContentLayout = findViewById(R.id.widget_content_layout);
            if (getResources().getConfiguration()
                    .orientation == Configuration.ORIENTATION_LANDSCAPE) {
                float totalWidth = Util.getScreenPixels(getApplicationContext()).getWidth();
                TypedValue typedValue = new TypedValue();
                getResources().getValue(R.integer.widget_land_content_width_in_lock_screen,
                        typedValue, true);
                float contentWidthInFloat = typedValue.getFloat();

                widgetContentLayout.getLayoutParams().width =
                        (int) (totalWidth * contentWidthInFloat);
            } else {
                widgetContentLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            }

            View nestedScrollView = findViewById(R.id.nestedScrollView);
            int topMargin = (int) getResources().getDimension(
                    R.dimen.widget_quick_view_title_text_size);

            LinearLayout.LayoutParams layoutParams =
                    (LinearLayout.LayoutParams) nestedScrollView.getLayoutParams();
            layoutParams.setMargins(0, topMargin, 0, 0);
            nestedScrollView.setLayoutParams(layoutParams);
        } else {
            // Needs the fragment's view, so it returns early until the fragment has created one.
            if (mFragment == null || mFragment.getView() == null) {
                return;
            }
            // When isShapeListAvailable is false, i.e. the span is not 2 by 2, the fragment's
            // tablet layout update runs.
            if (!isShapeListAvailable()) {
                mFragment.updateLayoutForTablet();
            }
            // In portrait the recycler view gets equal side padding, and its top and bottom
            // padding are kept.
            if (getResources().getConfiguration()
                    .orientation == Configuration.ORIENTATION_PORTRAIT) {
                int sidePadding = (int) getResources().getDimension(
                        R.dimen.widget_setting_preview_layout_side_padding);
                RecyclerView recyclerView = mFragment.getView().findViewById(R.id.recycler_view);
                recyclerView.setPadding(sidePadding,
                        recyclerView.getPaddingTop(),
                        sidePadding,
                        recyclerView.getPaddingBottom());
            }
        }
    }

    /**
     * Shows the title from mWidgetInfo, or the default custom camera string when the title is
     * empty or null.
     */
    private void updateTitleText() {
        if (mIsLockscreenConfiguration) {
            return;
        }
        switch (mWidgetSize) {
            case SMALL:
            case MEDIUM:
            case LARGE:
                String title = mWidgetInfo.getCameraTitle();
                TextView titleText = mImageLayout.findViewById(R.id.widget_title);

                titleText.setText(TextUtils.isEmpty(title) ? getResources().getString(
                        R.string.widget_setting_custom_camera) : title);
                titleText.setTextColor(getTextColor());
                break;
            default:
                throw new IllegalArgumentException("Not supported widget size : "
                        + mWidgetSize.name());
        }
    }

    public int getWidgetId() {
        return mWidgetId;
    }

    /**
     * Returns the live object rather than a copy, so changes made through it are what
     * isSettingValueChanged compares and saveWidgetSettings stores.
     */
    public WidgetInfoUpdater.WidgetInfo getWidgetInfo() {
        return mWidgetInfo;
    }

    public WidgetUtil.WidgetSize getWidgetSize() {
        return mWidgetSize;
    }

    public boolean isLockscreenConfiguration() {
        return mIsLockscreenConfiguration;
    }

    /**
     * Reads the row and column spans from the widget's options bundle. A missing key reads as 0,
     * so only an explicit 2 by 2 span returns true.
     */
    public boolean isShapeListAvailable() {
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(getApplicationContext());
        int minRowSpan = widgetManager.getAppWidgetOptions(mWidgetId)
                .getInt("semAppWidgetRowSpan");
        int minColumnSpan = widgetManager.getAppWidgetOptions(mWidgetId)
                .getInt("semAppWidgetColumnSpan");

        return minRowSpan == 2 && minColumnSpan == 2;
    }

    /**
     * Listener on the decor view. The cutout margin is refreshed before updateLayout so landscape
     * widths use it, tablets also run updateTabletLayout, and the insets then go to the view's own
     * handling.
     */
    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        DisplayCutout cutout = insets.getDisplayCutout();
        if (cutout != null
                && getResources().getConfiguration().orientation
                        == Configuration.ORIENTATION_LANDSCAPE) {
            mLandscapeMargin = cutout.getSafeInsetLeft() + cutout.getSafeInsetRight();
        }

        updateLayout();

        if (FeatureChecker.isEnabled(CameraFeature.DEVICE_TABLET)) {
            updateTabletLayout();
        }

        return view.onApplyWindowInsets(insets);
    }

    /**
     * A dark-mode switch stashes the edited settings in the static LiveData and recreates the
     * activity. Any other change rebuilds the views in place; the fragment is detached
     * synchronously and then reattached, so its view is recreated for the new configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (mIsDarkMode != Util.isDarkMode(newConfig)) {
            mWidgetInfoData.setValue(mWidgetInfo);
            recreate();
        } else {
            initScreen();
            updateSampleWidgetScreen();

            if (mFragment.isAdded()) {
                getSupportFragmentManager().beginTransaction().detach(
                        mFragment).commitNowAllowingStateLoss();
                getSupportFragmentManager().beginTransaction().attach(
                        mFragment).commitAllowingStateLoss();
            }

            postOrientationChangeRefresh();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.v(TAG, "onCreate");
        // In new Dex mode, multi-window is exited before super.onCreate; outside it, multi-window
        // is not supported, so the activity shows a toast and finishes.
        if (Util.isNewDexMode(getResources().getConfiguration())) {
            if (isInMultiWindowMode()) {
                semExitMultiWindowMode();
            }
        }

        super.onCreate(savedInstanceState);

        if (isInMultiWindowMode() && !Util.isNewDexMode(getResources().getConfiguration())) {
            Toast.makeText(this, CameraResources.getString(
                    R.string.not_support_shootingmode_in_multiwindow,
                    getResources().getString(R.string.settings)), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Without extras there is no widget id to edit, so the activity closes at once.
        if (getIntent().getExtras() == null) {
            finish();
            return;
        }
        initializeResource();

        getOnBackInvokedDispatcher().registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                mOnBackInvokedCallback);

        if (Util.isShopDemo(this)) {
            WidgetUtil.updateDefaultWidgetInfoForShopDemo(this);
        }

        // A missing id yields INVALID_APPWIDGET_ID, which is still passed to the size lookups
        // below.
        mWidgetId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID);
        mWidgetSize = WidgetUtil.getWidgetSize(getApplicationContext(), mWidgetId);
        Size widgetMinSize = WidgetUtil.getWidgetMinSize(getApplicationContext(), mWidgetId);
        mWidgetWidth = widgetMinSize.getWidth();
        mWidgetHeight = widgetMinSize.getHeight();

        mIsLockscreenConfiguration = getIntent().getBooleanExtra("is_brief_widget",
                false);
        // Only the lock-screen configuration registers the screen-off receiver, at priority 999,
        // and lets the window show over the lock screen.
        if (mIsLockscreenConfiguration) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.setPriority(999);
            registerReceiver(mBroadcastReceiver, filter);
        }
        setShowWhenLocked(mIsLockscreenConfiguration);

        // Widget info must be loaded before initScreen because the preview reads mWidgetInfo.
        initializeWidgetInfo();

        initScreen();

        // The decor-view listener handles pane widths, and setSystemBarInset adds the content-view
        // listener for margins; onDestroy clears both.
        getWindow().getDecorView().setOnApplyWindowInsetsListener(
                WidgetCustomActivity.this);

        SaLogUtil.setSaScreenId(SaLogScreenId.WIDGET_SETTING_CUSTOM_CAMERA);

        setSystemBarInset();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu exists only in landscape; in portrait, returning false shows no menu and the
        // divider buttons take its place.
        if (getResources().getConfiguration()
                .orientation == Configuration.ORIENTATION_LANDSCAPE) {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.widget_setting_menu_edit, menu);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy");

        getWindow().getDecorView().setOnApplyWindowInsetsListener(null);
        getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(
                mOnBackInvokedCallback);

        // unregisterReceiver throws IllegalArgumentException when the receiver was never
        // registered, which happens outside the lock-screen configuration; the catch turns that
        // into a log line.
        try {
            unregisterReceiver(mBroadcastReceiver);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "onDestroy BroadcastReceiver isn't registered : " + e);
        }

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content),
                null);

        AppBarLayout appBarLayout = findViewById(R.id.app_bar);
        if (appBarLayout != null && mAppBarOffsetChangedListener != null) {
            appBarLayout.removeOnOffsetChangedListener(mAppBarOffsetChangedListener);
            mAppBarOffsetChangedListener = null;
        }

        mFragment = null;
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        // Mirrors onCreate: in new Dex mode multi-window is exited; otherwise a toast is shown and
        // the screen closes.
        if (isInMultiWindowMode) {
            if (Util.isNewDexMode(getResources().getConfiguration())) {
                semExitMultiWindowMode();
            } else {
                Toast.makeText(this, getResources().getString(
                        R.string.not_support_shootingmode_in_multiwindow, getResources()
                        .getString(R.string.settings)), Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return handleActionButton(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        if (Util.isNewDexMode(getResources().getConfiguration())) {
            if (isInMultiWindowMode()) {
                semExitMultiWindowMode();
            }
        }

        super.onResume();
        Log.v(TAG, "onResume");

        updateSampleWidgetScreen();
        // Captured after each resume, so this is the baseline that the next onConfigurationChanged
        // compares against.
        mIsDarkMode = Util.isDarkMode(getResources().getConfiguration());
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Dispatches on the changed key. The title redraws text only. Save-to or the change-background
     * key reload the thumbnail and redraw. Shape first switches the preview layout so the redraw
     * reaches the new image view. Any other key does nothing.
     */
    public void update(String key) {
        if ("widget_camera_title".equals(key)) {
            updateTitleText();
        } else if ("widget_save_to".equals(key)
                || CameraSettings.Key.WIDGET_CHANGE_BACKGROUND_IMAGE.getPreferenceKey().equals(
                key)) {
            updateImageViewGroup(getApplicationContext(), mImageView);
        } else if ("widget_shape".equals(key)) {
            updateImageLayout();
            updateImageViewGroup(getApplicationContext(), mImageView);
        }
    }
}
