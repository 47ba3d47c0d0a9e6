/*
 * Base activity for watermark settings that sets up the toolbar, rounded corners and window
 * insets, and hosts a preview image fragment the subclass picks through createImageFragment.
 * updateFragment swaps that preview into its container. updateSwitchAlpha and updateFragmentAlpha
 * fade the preview to 0.4 and 0.5 when the switch is off.
 * onWatermarkSettingChangedToUpdateImageFragment pushes single setting changes into the type-1
 * image fragment while it is shown. A configuration change refreshes settings, reapplies insets
 * and reattaches three fragments, and entering multi-window mode closes the activity.
 */
package app.settings;

import android.content.res.Configuration;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.SeslSwitchBar;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import app.animation.BroadcastDispatcher;
import keyscreen.CallbackDispatcher;
import app.camera.settings.SettingKey;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.setting.WatermarkTypeFragment;

public abstract class WatermarkSettingActivity extends BaseSettingActivity implements SettingValueStore {

    public WatermarkFrameCenterFragment settingsController;
    public CollapsingToolbarLayout collapsingToolbar;
    public Toolbar toolbar;
    public SeslSwitchBar switchBar;
    /**
     * The preview fragment now in watermark_image_fragment_container; updateFragment replaces it,
     * and it is compared by reference there and in the setting-change handler.
     */
    public Fragment currentFragment;
    public CameraPreferenceFragment secondaryFragment;
    public WatermarkTypeFragment watermarkTypeFragment;
    public WatermarkFrameFragment watermarkFragment;
    public WatermarkImageFrameLeftFragment frameImageFragment;
    public WatermarkImageType1Fragment imageType1Fragment;
    public final BroadcastDispatcher insetsCallback = new BroadcastDispatcher(this, 10);

    public abstract void refreshSettings();

    public abstract BaseAlphaFragment createImageFragment();

    /**
     * Uses the toolbar fields set in initToolbar, which must run first or this throws
     * NullPointerException.
     */
    public final void setTitleText(String text) {
        collapsingToolbar.setTitle(text);
        toolbar.setTitle(text);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Compares by reference, so only a different instance from createImageFragment is committed,
     * under the tag "WatermarkImageFragment". commitAllowingStateLoss lets the replace run even
     * after the activity state was saved, at the cost of the change not being kept in that saved
     * state.
     */
    public final void updateFragment() {
        BaseAlphaFragment newFragment = createImageFragment();
        if (currentFragment != newFragment) {
            currentFragment = newFragment;
            getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.watermark_image_fragment_container, currentFragment,
                    "WatermarkImageFragment")
                .commitAllowingStateLoss();
        }
    }

    public final void setupWindowInsets() {
        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen's usual bounds, and inset
        // handling is then attached to the root layout.
        getWindow()
            .setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        ViewCompat.setOnApplyWindowInsetsListener(
            findViewById(R.id.layout), new CallbackDispatcher(this, 19));
    }

    public final void onWatermarkSettingChangedToUpdateImageFragment(SettingKey key, int value) {
        Fragment fragment = imageType1Fragment;
        // Changes are ignored unless the type-1 image fragment is the one shown and its views
        // exist.
        if (fragment != null && fragment.equals(currentFragment)) {
            WatermarkImageType1Fragment watermarkImageType1Fragment = imageType1Fragment;
            if (watermarkImageType1Fragment.viewHolder != null) {
                Log.i(
                    "WatermarkImageType1Fragment",
                    "updateFragmentBySetting key: " + key + ", value: " + value);
                // Date and time keys refresh both visibility and text, and font and alignment pass
                // the new value on. Any key not listed is ignored, and a null key throws in the
                // enum switch.
                switch (key) {
                    case WATERMARK_DATE,
                        WATERMARK_DATE_FORMAT,
                        WATERMARK_TIME,
                        WATERMARK_TIME_FORMAT -> {
                        watermarkImageType1Fragment.updateTimeTextVisibility();
                        watermarkImageType1Fragment.updateTimeText();
                    }
                    case WATERMARK_FONT -> watermarkImageType1Fragment.updateTextTypeface(value);
                    case WATERMARK_ALIGNMENT -> watermarkImageType1Fragment.updateTextAlignment(
                        value);
                    // Value 1 shows the presenter view and any other value hides it with GONE; the
                    // text is then reloaded if a setting provider is attached.
                    case WATERMARK_MODEL_NAME -> {
                        ((TextView) watermarkImageType1Fragment
                            .viewHolder
                            .presenter)
                            .setVisibility(value == 1 ? View.VISIBLE : View.GONE);
                        SettingValueStore provider = watermarkImageType1Fragment.settingProvider;
                        if (provider != null) {
                            watermarkImageType1Fragment.updateModelNameText(
                                provider.getDisplayText(SettingKey.WATERMARK_MODEL_NAME));
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        refreshSettings();
        setupWindowInsets();
        // Each of the three hosted fragments goes through reattachFragment after settings and
        // insets are refreshed.
        reattachFragment(watermarkTypeFragment);
        reattachFragment(secondaryFragment);
        reattachFragment(currentFragment);
    }

    @Override
    public final void onMultiWindowModeChanged(boolean z) {
        super.onMultiWindowModeChanged(z);
        // Only entering multi-window mode finishes the activity; leaving it changes nothing.
        if (z) {
            finish();
        }
    }

    /**
     * Replaces the preview if needed, then sets its alphas from the switch: on gives 1.0 and 1.0,
     * off gives 0.4 for the first value and 0.5 for the second.
     */
    public final void updateSwitchAlpha() {
        updateFragment();
        boolean isChecked = switchBar.isChecked();
        float primaryAlpha = isChecked ? 1.0f : 0.4f;
        float secondaryAlpha = switchBar.isChecked() ? 1.0f : 0.5f;
        Fragment fragment = currentFragment;
        if (fragment instanceof BaseAlphaFragment) {
            BaseAlphaFragment baseAlphaFragment = (BaseAlphaFragment) fragment;
            baseAlphaFragment.setAlphas(primaryAlpha, secondaryAlpha);
        }
    }

    public final void setupRoundedCorners() {
        // The same offset serves as both values of the corner pair, and the coordinator and the
        // scroll view get the same mask 15 and theme background color.
        int cornerOffset = getResources().getDimensionPixelSize(R.dimen.setting_list_rounded_corner_offset);
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) findViewById(R.id.layout);
        coordinatorLayout.semSetRoundedCorners(15, new Pair<>(cornerOffset, cornerOffset));
        coordinatorLayout.semSetRoundedCornerColor(15, getColor(R.color.theme_bg_color));
        NestedScrollView nestedScrollView = (NestedScrollView) findViewById(R.id.nestedScrollView);
        nestedScrollView.semSetRoundedCorners(15, new Pair<>(cornerOffset, cornerOffset));
        nestedScrollView.semSetRoundedCornerColor(15, getColor(R.color.theme_bg_color));
    }

    public final void initToolbar() {
        setTitle(getString(R.string.Title_Watermark));
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        Toolbar toolbarView = (Toolbar) findViewById(R.id.toolbar);
        toolbar = toolbarView;
        collapsingToolbar.setTitle(getString(R.string.Title_Watermark));
        toolbar.setTitle(R.string.Title_Watermark);
        setSupportActionBar(toolbar);
        NestedScrollView view = (NestedScrollView) findViewById(R.id.nestedScrollView);
        // Fading edge, floating toolbar link and scrolling are set up only when the layout has the
        // nested scroll view.
        if (view != null) {
            view.seslSetFadingEdgeEnabled(true);
            view.seslSetFadingEdgeColor(getColor(R.color.status_bar_color));
            FloatingToolbarLayout floatingToolbarLayout = (FloatingToolbarLayout) findViewById(R.id.sesl_floating_toolbar_layout);
            if (floatingToolbarLayout != null) {
                floatingToolbarLayout.setNestedScrollView(view);
            }
            setScrollable(view);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Sets the same alphas as updateSwitchAlpha, but from the argument instead of the switch and
     * without replacing the preview; width and height hold the two alpha values.
     */
    public final void updateFragmentAlpha(boolean checked) {
        float width = checked ? 1f : 0.4f;
        float height = checked ? 1f : 0.5f;

        Fragment fragment = currentFragment;
        if (fragment instanceof BaseAlphaFragment watermarkFragment) {
            watermarkFragment.setAlphas(width, height);
        }
    }
}
