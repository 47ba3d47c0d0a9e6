/*
 * Acts as one callback object for several UI listener interfaces, holding a target object and an
 * integer kind given at construction. Each callback casts target to the class it expects and works
 * on it. onSave builds save-menu parameters from an ElreLiaImageSavePresenter and sends an
 * analytics event. onActionModeTransition logs and forwards its flag to a FloatingToolbarLayout,
 * and onApplyWindowInsets fits a settings activity's views around system bars and display cutouts.
 * Only onApplyWindowInsets reads kind, so the caller must pair kind and target so that the cast in
 * the chosen branch matches, and a mismatch throws ClassCastException when the callback fires.
 * Both fields are final, so no state changes between calls.
 */
package keyscreen;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.ActionBarContextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.graphics.Insets;
import androidx.core.oneui.common.internal.log.LogTagHelperKt;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import app.analytics.SaLogUtil;
import animators.SaveAsPdfListener;
import elrelia.save.ElreLiaImageSavePresenter;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.SettingKey;
import app.camera.ui.InAppNudgeButtonEventListener;
import app.settings.WatermarkSettingActivity;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.setting.ApvActivity;
import com.sec.android.app.camera.setting.CameraSettingActivity;
import com.sec.android.app.camera.setting.CustomFilterActivity;
import com.sec.android.app.camera.setting.DocumentActivity;
import com.sec.android.app.camera.setting.FeaturesSettingActivity;
import com.sec.android.app.camera.setting.LogActivity;
import com.sec.android.app.camera.setting.OpenGateActivity;
import com.sec.android.app.camera.setting.SaveToExternalStorageActivity;
import com.sec.android.app.camera.setting.ShotSuggestionsActivity;
import com.sec.android.app.camera.setting.SubCameraSettingActivity;

import java.util.HashMap;

/**
 * Shared callback object; {@code kind} selects the behaviour and the type
 * that {@code target} is cast to.
 */
public final class CallbackDispatcher
        implements ActionBarContextView.SeslOnActionModeTransitionListener, OnApplyWindowInsetsListener,
                   InAppNudgeButtonEventListener,
                   SaveAsPdfListener {

    /**
     * Fixed at construction and picks the branch in onApplyWindowInsets;
     * the other callbacks ignore it.
     */
    public final int kind;
    /**
     * Cast on every callback to the type that callback needs. Nothing checks it at construction,
     * and a null target fails with NullPointerException on first use rather than here.
     */
    public final Object target;

    /**
     * Stores both values as given. Nothing compares kind with target's class, so an inconsistent
     * pair only shows up when onApplyWindowInsets casts target.
     */
    public CallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
    /**
     * flag is not read. fileName goes to the presenter with the fixed arguments true and false,
     * and whatever map comes back becomes the custom dimensions of the save-as-PDF analytics
     * event.
     */
    @Override public void onSave(int flag, String fileName) {
        HashMap params =
                ((ElreLiaImageSavePresenter) target).buildSaveMenuParams(fileName, true, false);
        // A null map from the presenter means no event is sent at all, rather than an event
        // without dimensions.
        if (params != null) {
            SaLogUtil.sendCustomDimen(SaLogEventId.MULTI_SCAN_SAVE_SAVE_AS_PDF, params);
        }
    }
    /**
     * Behaves the same for every kind: target must be a FloatingToolbarLayout, and the entering
     * flag is passed on unchanged after being logged.
     */
    @Override public void onActionModeTransition(boolean entering) {
        FloatingToolbarLayout layout = (FloatingToolbarLayout) target;
        int i = FloatingToolbarLayout.N0;
        // Logged before the call below, so the line records the layout's field as it stood before
        // the flag is handed on.
        LogTagHelperKt.info(layout, "onActionModeTransition received entering:" + entering
                + " currentIsActionMode:" + layout.E0);
        layout.D(entering);
    }
    /**
     * Kind 24 has its own layout. The default and kinds 19 to 28
     * apply the same steps to each settings activity. Any kind not listed is treated as
     * SubCameraSettingActivity.
     */
    @Override public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat windowInsets) {
        // The switch matches on kind only and target's real class is never inspected, so a kind 21
        // dispatcher built with any target other than a CameraSettingActivity throws
        // ClassCastException on its first insets pass.
        switch (kind) {
            default: {
                // Fallback for every kind not matched below, including negative values; target
                // must be a SubCameraSettingActivity.
                SubCameraSettingActivity activity = (SubCameraSettingActivity) target;
                int i = SubCameraSettingActivity.REQUEST_CODE_NONE;
                // Masks system bars and display cutout together, so each side reflects whichever
                // of the two intrudes there, for example a cutout on the left in landscape.
                Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
                // The cast assumes v's parent gives it MarginLayoutParams; the fields are changed
                // in place on the object v already holds.
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                // Worked example: insets left 0, top 80, right 120, bottom 48 give margins left 0,
                // top 0, right 120, bottom 0. v clears the side insets, the top inset is handled
                // by the app bar below, and nothing in this branch uses the bottom inset.
                params.leftMargin = insets.left;
                params.bottomMargin = 0;
                params.rightMargin = insets.right;
                params.topMargin = 0;
                AppBarLayout appBarLayout = (AppBarLayout) activity.findViewById(R.id.app_bar);
                // The collapsed height grows by the top inset so the bar still shows a whole
                // toolbar below the status bar: a toolbar height of 168 and a top inset of 80 give
                // 248.
                appBarLayout.seslSetCustomCollapsedHeight(appBarLayout.seslGetToolbarHeight() + insets.top, true);
                // The same top inset becomes the app bar's status bar inset, keeping it in step
                // with the collapsed height set just above.
                appBarLayout.seslSetStatusBarInset(insets.top);
                // Each insets pass also has the activity refresh its scrollbar padding.
                activity.updateScrollbarPadding();
                View toolbarView = activity.findViewById(R.id.sesl_floating_toolbar_layout);
                // The floating toolbar layout may be absent. When present it gets top padding
                // equal to the top inset, 80 in the example, and its other sides stay 0.
                if (toolbarView != null) {
                    toolbarView.setPadding(0, insets.top, 0, 0);
                }
                // Returned unchanged rather than consumed, so the same insets still reach v's
                // children.
                return windowInsets;
            }
            // Same steps as the default branch, with target cast to WatermarkSettingActivity.
            case 19: {
                WatermarkSettingActivity activity = (WatermarkSettingActivity) target;
                Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                params.leftMargin = insets.left;
                params.bottomMargin = 0;
                params.rightMargin = insets.right;
                params.topMargin = 0;
                AppBarLayout appBarLayout = (AppBarLayout) activity.findViewById(R.id.app_bar);
                appBarLayout.seslSetCustomCollapsedHeight(appBarLayout.seslGetToolbarHeight() + insets.top, true);
                appBarLayout.seslSetStatusBarInset(insets.top);
                activity.updateScrollbarPadding();
                View toolbarView = activity.findViewById(R.id.sesl_floating_toolbar_layout);
                if (toolbarView != null) {
                    toolbarView.setPadding(0, insets.top, 0, 0);
                }
                return windowInsets;
            }
            // Same steps, with target cast to ApvActivity.
            case 20: {
                ApvActivity activity = (ApvActivity) target;
                int i = ApvActivity.DEFAULT_VALUE;
                Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                params.leftMargin = insets.left;
                params.bottomMargin = 0;
                params.rightMargin = insets.right;
                params.topMargin = 0;
                AppBarLayout appBarLayout = (AppBarLayout) activity.findViewById(R.id.app_bar);
                appBarLayout.seslSetCustomCollapsedHeight(appBarLayout.seslGetToolbarHeight() + insets.top, true);
                appBarLayout.seslSetStatusBarInset(insets.top);
                activity.updateScrollbarPadding();
                View toolbarView = activity.findViewById(R.id.sesl_floating_toolbar_layout);
                if (toolbarView != null) {
                    toolbarView.setPadding(0, insets.top, 0, 0);
                }
                return windowInsets;
            }
            // Same steps for CameraSettingActivity. A change to the shared steps has to be
            // repeated in every one of these branches to keep them alike.
            case 21: {
                CameraSettingActivity activity = (CameraSettingActivity) target;
                String str = CameraSettingActivity.TAG;
                Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                params.leftMargin = insets.left;
                params.bottomMargin = 0;
                params.rightMargin = insets.right;
                params.topMargin = 0;
                AppBarLayout appBarLayout = (AppBarLayout) activity.findViewById(R.id.app_bar);
                appBarLayout.seslSetCustomCollapsedHeight(appBarLayout.seslGetToolbarHeight() + insets.top, true);
                appBarLayout.seslSetStatusBarInset(insets.top);
                activity.updateScrollbarPadding();
                View toolbarView = activity.findViewById(R.id.sesl_floating_toolbar_layout);
                if (toolbarView != null) {
                    toolbarView.setPadding(0, insets.top, 0, 0);
                }
                return windowInsets;
            }
            // Same steps, with target cast to CustomFilterActivity.
            case 22: {
                CustomFilterActivity activity = (CustomFilterActivity) target;
                Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                params.leftMargin = insets.left;
                params.bottomMargin = 0;
                params.rightMargin = insets.right;
                params.topMargin = 0;
                AppBarLayout appBarLayout = (AppBarLayout) activity.findViewById(R.id.app_bar);
                appBarLayout.seslSetCustomCollapsedHeight(appBarLayout.seslGetToolbarHeight() + insets.top, true);
                appBarLayout.seslSetStatusBarInset(insets.top);
                activity.updateScrollbarPadding();
                View toolbarView = activity.findViewById(R.id.sesl_floating_toolbar_layout);
                if (toolbarView != null) {
                    toolbarView.setPadding(0, insets.top, 0, 0);
                }
                return windowInsets;
            }
            // Same steps, with target cast to DocumentActivity.
            case 23: {
                DocumentActivity activity = (DocumentActivity) target;
                Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                params.leftMargin = insets.left;
                params.bottomMargin = 0;
                params.rightMargin = insets.right;
                params.topMargin = 0;
                AppBarLayout appBarLayout = (AppBarLayout) activity.findViewById(R.id.app_bar);
                appBarLayout.seslSetCustomCollapsedHeight(appBarLayout.seslGetToolbarHeight() + insets.top, true);
                appBarLayout.seslSetStatusBarInset(insets.top);
                activity.updateScrollbarPadding();
                View toolbarView = activity.findViewById(R.id.sesl_floating_toolbar_layout);
                if (toolbarView != null) {
                    toolbarView.setPadding(0, insets.top, 0, 0);
                }
                return windowInsets;
            }
            // Unlike the other branches, this one moves the app bar down by a margin and fills the
            // gap with a separate status bar view, instead of growing the app bar's collapsed
            // height.
            case 24: {
                FeaturesSettingActivity activity = (FeaturesSettingActivity) target;
                activity.getClass();
                Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                // app_bar and status_bar must both exist and have CoordinatorLayout parents,
                // otherwise the lookup or the cast throws; neither result is null-checked.
                CoordinatorLayout.LayoutParams appBarParams = (CoordinatorLayout.LayoutParams) activity.findViewById(R.id.app_bar).getLayoutParams();
                CoordinatorLayout.LayoutParams statusBarParams = (CoordinatorLayout.LayoutParams) activity.findViewById(R.id.status_bar).getLayoutParams();
                // With a top inset of 80, the app bar gets top margin 80 and the status bar view
                // gets height 80, so the status bar view fills the space above the app bar.
                appBarParams.setMargins(0, insets.top, 0, 0);
                // setLayoutParams is called after editing so the view requests a new layout with
                // the changed margins.
                activity.findViewById(R.id.app_bar).setLayoutParams(appBarParams);
                statusBarParams.height = insets.top;
                activity.findViewById(R.id.status_bar).setLayoutParams(statusBarParams);
                // Each insets pass gives the status bar view the status_bar_color resource as its
                // background.
                activity.findViewById(R.id.status_bar).setBackgroundColor(activity.getColor(R.color.status_bar_color));
                // Here v keeps the bottom inset: with left 0, right 120 and bottom 48, its margins
                // become 0, 0, 120, 48, while the other branches set bottom to 0.
                params.setMargins(insets.left, 0, insets.right, insets.bottom);
                // Applied back to v so the new margins take effect.
                v.setLayoutParams(params);
                activity.findViewById(R.id.fragment_container_layout).setPadding(0, 0, 0, insets.top);
                return windowInsets;
            }
            // Same steps, with target cast to LogActivity.
            case 25: {
                LogActivity activity = (LogActivity) target;
                Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                params.leftMargin = insets.left;
                params.bottomMargin = 0;
                params.rightMargin = insets.right;
                params.topMargin = 0;
                AppBarLayout appBarLayout = (AppBarLayout) activity.findViewById(R.id.app_bar);
                appBarLayout.seslSetCustomCollapsedHeight(appBarLayout.seslGetToolbarHeight() + insets.top, true);
                appBarLayout.seslSetStatusBarInset(insets.top);
                activity.updateScrollbarPadding();
                View toolbarView = activity.findViewById(R.id.sesl_floating_toolbar_layout);
                if (toolbarView != null) {
                    toolbarView.setPadding(0, insets.top, 0, 0);
                }
                return windowInsets;
            }
            // Same steps, with target cast to OpenGateActivity.
            case 26: {
                OpenGateActivity activity = (OpenGateActivity) target;
                Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                params.leftMargin = insets.left;
                params.bottomMargin = 0;
                params.rightMargin = insets.right;
                params.topMargin = 0;
                AppBarLayout appBarLayout = (AppBarLayout) activity.findViewById(R.id.app_bar);
                appBarLayout.seslSetCustomCollapsedHeight(appBarLayout.seslGetToolbarHeight() + insets.top, true);
                appBarLayout.seslSetStatusBarInset(insets.top);
                activity.updateScrollbarPadding();
                View toolbarView = activity.findViewById(R.id.sesl_floating_toolbar_layout);
                if (toolbarView != null) {
                    toolbarView.setPadding(0, insets.top, 0, 0);
                }
                return windowInsets;
            }
            // Same steps, with target cast to SaveToExternalStorageActivity.
            case 27: {
                SaveToExternalStorageActivity activity = (SaveToExternalStorageActivity) target;
                int i = SaveToExternalStorageActivity.NO_VALUE;
                Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                params.leftMargin = insets.left;
                params.bottomMargin = 0;
                params.rightMargin = insets.right;
                params.topMargin = 0;
                AppBarLayout appBarLayout = (AppBarLayout) activity.findViewById(R.id.app_bar);
                appBarLayout.seslSetCustomCollapsedHeight(appBarLayout.seslGetToolbarHeight() + insets.top, true);
                appBarLayout.seslSetStatusBarInset(insets.top);
                activity.updateScrollbarPadding();
                View toolbarView = activity.findViewById(R.id.sesl_floating_toolbar_layout);
                if (toolbarView != null) {
                    toolbarView.setPadding(0, insets.top, 0, 0);
                }
                return windowInsets;
            }
            // Same steps for ShotSuggestionsActivity, the highest listed kind; any value above 28
            // falls to the default branch.
            case 28: {
                ShotSuggestionsActivity activity = (ShotSuggestionsActivity) target;
                int i = ShotSuggestionsActivity.NO_VALUE;
                Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                params.leftMargin = insets.left;
                params.bottomMargin = 0;
                params.rightMargin = insets.right;
                params.topMargin = 0;
                AppBarLayout appBarLayout = (AppBarLayout) activity.findViewById(R.id.app_bar);
                appBarLayout.seslSetCustomCollapsedHeight(appBarLayout.seslGetToolbarHeight() + insets.top, true);
                appBarLayout.seslSetStatusBarInset(insets.top);
                activity.updateScrollbarPadding();
                View toolbarView = activity.findViewById(R.id.sesl_floating_toolbar_layout);
                if (toolbarView != null) {
                    toolbarView.setPadding(0, insets.top, 0, 0);
                }
                return windowInsets;
            }
        }
    }
}
