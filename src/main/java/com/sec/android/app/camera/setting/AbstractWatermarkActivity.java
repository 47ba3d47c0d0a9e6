/*
 * Base activity for the watermark settings screen. It sets up the toolbar, rounded corners and
 * edge-to-edge insets, and swaps the preview fragment in the watermark image container for
 * whichever one the subclass returns from createWatermarkImageFragment. The watermark switch state
 * sets the alpha on the current preview fragment: full opacity when on, 0.4 for the image and 0.5
 * for the text when off. Setting changes reach the preview only while the overlay fragment is the
 * one shown. On a configuration change it rebuilds the screen and detaches and reattaches its
 * fragments so their views inflate again with the new resources.
 */
package com.sec.android.app.camera.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SeslSwitchBar;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceFragmentCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;
import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.util.Util;
import app.feature.ConfigHolder;
import app.feature2.CameraFeature;

public abstract class AbstractWatermarkActivity extends BaseSystemUiActivity implements WatermarkSettingProvider {
    /**
     * Alpha for the preview image while the watermark switch is off; the image is drawn at 1.0
     * while it is on.
     */
    protected static final float IMAGE_DISABLED_ALPHA = 0.4f;
    protected static final float TEXT_DISABLED_ALPHA = 0.5f;
    protected CollapsingToolbarLayout mCollapsingToolbarLayout;
    protected PreferenceFragmentCompat mCurrentTypeFragment;
    protected Fragment mCurrentWatermarkImageFragment;
    protected WatermarkFrameTypeFragment mFrameTypeFragment;
    protected Toolbar mToolbar;
    protected WatermarkTypeFragment mTypeFragment;
    protected WatermarkImageFrameCenterFragment mWatermarkImageFrameCenterFragment;
    protected WatermarkImageFrameLeftFragment mWatermarkImageFrameLeftFragment;
    protected WatermarkImageOverlayFragment mWatermarkImageOverlayFragment;
    protected SeslSwitchBar mWatermarkSwitch;
    /**
     * The action constant is compared with equals on the literal, so an intent with a null action
     * is ignored rather than throwing.
     */
    protected final BroadcastReceiver mGlobalBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("android.intent.action.SCREEN_OFF".equals(intent.getAction())) {
                AbstractWatermarkActivity.this.finish();
            }
        }
    };
    /**
     * Finishes the settings screen once a camera-start broadcast arrives, so the camera and this
     * screen are not in the foreground together.
     */
    protected final BroadcastReceiver mLocalBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("camera.action.CAMERA_START".equals(intent.getAction())) {
                AbstractWatermarkActivity.this.finish();
            }
        }
    };

    // Entry point for the window insets listener installed in updateLayout()
    public static WindowInsetsCompat applyWindowInsets(AbstractWatermarkActivity abstractWatermarkActivity, View view, WindowInsetsCompat windowInsetsCompat) {
        return abstractWatermarkActivity.applyInsets(view, windowInsetsCompat);
    }

    /**
     * Horizontal margins take the system bar and cutout insets so content clears side cutouts. Top
     * and bottom margins are zeroed because the top inset goes to the app bar instead. Its
     * collapsed height grows by the inset (toolbar 56px plus inset 24px gives 80px), and the
     * floating toolbar is padded down by the same amount. The insets are returned unconsumed, so
     * child views still receive them.
     */
    private WindowInsetsCompat applyInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        Insets insets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.leftMargin = insets.left;
        layoutParams.bottomMargin = 0;
        layoutParams.rightMargin = insets.right;
        layoutParams.topMargin = 0;
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(AppResources.id.app_bar);
        appBarLayout.seslSetCustomCollapsedHeight(appBarLayout.seslGetToolbarHeight() + insets.top, true);
        // Orientation 2 is landscape; there the app bar gets an expanded proportion of 0, so it
        // does not expand.
        appBarLayout.seslSetExpandedHeightProportion(getResources().getConfiguration().orientation == 2 ? 0.0f : getResources().getFloat(R.dimen.floating_app_bar_expand_proportion));
        appBarLayout.seslSetStatusBarInset(insets.top);
        View findViewById = findViewById(R.id.sesl_floating_toolbar_layout);
        if (findViewById != null) {
            findViewById.setPadding(0, insets.top, 0, 0);
        }
        return windowInsetsCompat;
    }

    /**
     * Both views are optional; without the scroll view, neither the fading edge nor the floating
     * toolbar link is set up.
     */
    private void setupFloatingToolbar() {
        NestedScrollView nestedScrollView = (NestedScrollView) findViewById(R.id.nestedScrollView);
        if (nestedScrollView != null) {
            nestedScrollView.seslSetFadingEdgeEnabled(true);
            nestedScrollView.seslSetFadingEdgeColor(getColor(AppResources.color.status_bar_color));
            FloatingToolbarLayout floatingToolbarLayout = (FloatingToolbarLayout) findViewById(R.id.sesl_floating_toolbar_layout);
            if (floatingToolbarLayout != null) {
                floatingToolbarLayout.setNestedScrollView(nestedScrollView);
            }
        }
    }

    /**
     * The fragment is swapped first because the alpha is applied to
     * mCurrentWatermarkImageFragment, which the swap may have just replaced.
     */
    public void changeWatermarkImageType() {
        showWatermarkImageFragment();
        setWatermarkImageFragmentAlpha(this.mWatermarkSwitch.isChecked() ? 1.0f : IMAGE_DISABLED_ALPHA, !this.mWatermarkSwitch.isChecked() ? TEXT_DISABLED_ALPHA : 1.0f);
    }

    /**
     * On tablets the corners go on the scroll view and on a new full-size CoordinatorLayout added
     * over the root layout. On other devices the root layout itself gets the corners. Both paths
     * use the same pixel offset for each corner radius pair.
     */
    public void initRoundedCorners(boolean useTabletWidth) {
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) findViewById(R.id.layout);
        int dimensionPixelSize = getResources().getDimensionPixelSize(AppResources.dimen.setting_list_rounded_corner_offset);
        if (ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET)) {
            NestedScrollView nestedScrollView = (NestedScrollView) findViewById(R.id.nestedScrollView);
            nestedScrollView.semSetRoundedCorners(15, new Pair<>(Integer.valueOf(dimensionPixelSize), Integer.valueOf(dimensionPixelSize)));
            nestedScrollView.semSetRoundedCornerColor(15, getResources().getColor(AppResources.color.theme_bg_color, null));
            CoordinatorLayout coordinatorLayout2 = new CoordinatorLayout(this);
            coordinatorLayout.addView(coordinatorLayout2, new CoordinatorLayout.LayoutParams(-1, -1));
            coordinatorLayout2.semSetRoundedCorners(15, new Pair<>(Integer.valueOf(dimensionPixelSize), Integer.valueOf(dimensionPixelSize)));
            coordinatorLayout2.semSetRoundedCornerColor(15, getResources().getColor(AppResources.color.theme_bg_color, null));
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) coordinatorLayout2.getLayoutParams();
            // Narrows the overlay only in non-landscape orientation on screens at least 960dp
            // wide, and only when the caller asks for tablet width.
            if (useTabletWidth && getResources().getConfiguration().orientation != 2 && getResources().getConfiguration().screenWidthDp > 959) {
                layoutParams.width = (int) getResources().getDimension(AppResources.dimen.setting_list_width_tablet_portrait);
            }
            // Gravity 1 is CENTER_HORIZONTAL, so a narrowed overlay stays centred.
            layoutParams.gravity = 1;
            coordinatorLayout2.setLayoutParams(layoutParams);
            return;
        }
        coordinatorLayout.semSetRoundedCorners(15, new Pair<>(Integer.valueOf(dimensionPixelSize), Integer.valueOf(dimensionPixelSize)));
        coordinatorLayout.semSetRoundedCornerColor(15, getResources().getColor(AppResources.color.theme_bg_color, null));
    }

    /**
     * Caches mCollapsingToolbarLayout and mToolbar, which setSubCameraSettingTitle dereferences,
     * so this must run first. It also needs a content view that contains the toolbar ids.
     */
    public void initToolbar() {
        setTitle(getString(AppResources.string.Title_Watermark));
        this.mCollapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(AppResources.id.collapsing_toolbar);
        this.mToolbar = (Toolbar) findViewById(R.id.toolbar);
        this.mCollapsingToolbarLayout.setTitle(getString(AppResources.string.Title_Watermark));
        this.mToolbar.setTitle(AppResources.string.Title_Watermark);
        setSupportActionBar(this.mToolbar);
        setupFloatingToolbar();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Order matters: initScreen rebuilds the subclass views, updateLayout reinstalls the insets
     * listener on the new root, and the reattach calls then recreate each fragment's view. Null or
     * detached fragments are skipped.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        initScreen();
        updateLayout();
        reattachFragment(this.mTypeFragment);
        reattachFragment(this.mCurrentTypeFragment);
        reattachFragment(this.mCurrentWatermarkImageFragment);
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        if (isInMultiWindowMode && !Util.isActivityEmbedded(this)) {
            finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * The detach is committed immediately so the view is destroyed before the separate attach
     * transaction runs. Combining both steps in one transaction would not recreate the view.
     */
    public void reattachFragment(Fragment fragment) {
        if (fragment != null && fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().detach(fragment).commitNowAllowingStateLoss();
            getSupportFragmentManager().beginTransaction().attach(fragment).commitAllowingStateLoss();
        }
    }

    public void setImageLayoutAlpha(boolean enabled) {
        setWatermarkImageFragmentAlpha(enabled ? 1.0f : IMAGE_DISABLED_ALPHA, !enabled ? TEXT_DISABLED_ALPHA : 1.0f);
    }

    /**
     * Re-sets the support action bar so the new title and up button take effect on the shared
     * toolbar.
     */
    public void setSubCameraSettingTitle(String str) {
        this.mCollapsingToolbarLayout.setTitle(str);
        this.mToolbar.setTitle(str);
        setSupportActionBar(this.mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Does nothing when no preview is shown or the preview is not a
     * WatermarkImageAbstractFragment, since instanceof is false for null.
     */
    public void setWatermarkImageColor(int color) {
        Fragment fragment = this.mCurrentWatermarkImageFragment;
        if (fragment instanceof WatermarkImageAbstractFragment) {
            ((WatermarkImageAbstractFragment) fragment).setColor(color);
        }
    }

    public void setWatermarkImageFragmentAlpha(float imageAlpha, float textAlpha) {
        Fragment fragment = this.mCurrentWatermarkImageFragment;
        if (fragment instanceof WatermarkImageAbstractFragment) {
            ((WatermarkImageAbstractFragment) fragment).setImageLayoutAlpha(imageAlpha, textAlpha);
        }
    }

    /**
     * Replaces whatever is in the settings container; transition 0 is TRANSIT_NONE, so there is no
     * animation. The tag lets the fragment be found again by name.
     */
    public void showFragment(PreferenceFragmentCompat preferenceFragmentCompat, String str) {
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        beginTransaction.replace(R.id.fragment_container_layout, preferenceFragmentCompat, str);
        beginTransaction.setTransition(0);
        beginTransaction.commitAllowingStateLoss();
    }

    /**
     * Compares by identity. If the subclass returns the instance already shown, no transaction is
     * committed and the existing view stays. A different instance replaces it under the fixed tag.
     */
    public void showWatermarkImageFragment() {
        Fragment createWatermarkImageFragment = createWatermarkImageFragment();
        if (this.mCurrentWatermarkImageFragment != createWatermarkImageFragment) {
            this.mCurrentWatermarkImageFragment = createWatermarkImageFragment;
            getSupportFragmentManager().beginTransaction().replace(R.id.watermark_image_fragment_container, this.mCurrentWatermarkImageFragment, "WatermarkImageFragment").commitAllowingStateLoss();
        }
    }

    public void updateLayout() {
        // 512 = FLAG_LAYOUT_NO_LIMITS
        getWindow().setFlags(512, 512);
        // The lambda routes through the static helper to applyInsets, which reads the activity's
        // app bar and floating toolbar views.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.layout), (view, insets) -> applyWindowInsets(this, view, insets));
    }

    /**
     * Settings updates go only to the overlay preview, and only while it is the fragment currently
     * shown; other preview types ignore them.
     */
    public void updateWatermarkImageFragment(CameraSettings.Key key, int value) {
        WatermarkImageOverlayFragment watermarkImageOverlayFragment = this.mWatermarkImageOverlayFragment;
        if (watermarkImageOverlayFragment != null && watermarkImageOverlayFragment.equals(this.mCurrentWatermarkImageFragment)) {
            this.mWatermarkImageOverlayFragment.updateFragmentBySetting(key, value);
        }
    }

    /**
     * Called on every image type change. Returning a cached instance avoids replacing the fragment
     * when the type has not changed.
     */
    public abstract Fragment createWatermarkImageFragment();

    /**
     * Also called on each configuration change, before the layout and fragments are refreshed.
     */
    public abstract void initScreen();
}
