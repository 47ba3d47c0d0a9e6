/*
 * Hides the status bar while the screen is landscape and shows it otherwise, checking both when
 * the activity starts and on every configuration change. It also gives settings screens two ways
 * to update a hosted fragment: reload its values in place, or detach and reattach it. A scroll
 * view registered with setScrollable gets its vertical scrollbar padded so it clears the app bar
 * at the top and the system bars at the bottom. updateScrollbarPadding can be called again
 * whenever insets change.
 */
package app.settings;

import android.content.res.Configuration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.core.widget.SeslScrollable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.sec.android.app.camera.R;

public abstract class BaseSettingActivity extends AppCompatActivity {
    public ViewGroup scrollTarget;

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE, so portrait and undefined
        // orientations both show the bar.
        if (configuration.orientation == 2) {
            setStatusBarVisible(false);
        } else {
            setStatusBarVisible(true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The same check runs here so the bar matches the orientation the activity starts in, not
        // only the orientation after a later change.
        if (getResources().getConfiguration().orientation == 2) {
            setStatusBarVisible(false);
        } else {
            setStatusBarVisible(true);
        }
    }

    /**
     * Null or unattached fragments are ignored. The detach commits synchronously, so it has fully
     * taken effect before the attach is queued, and the attach then builds the fragment's view
     * again. Allowing state loss lets this run after the state has been saved.
     */
    public final void reattachFragment(Fragment fragment) {
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        getSupportFragmentManager().beginTransaction().detach(fragment).commitNowAllowingStateLoss();
        getSupportFragmentManager().beginTransaction().attach(fragment).commitAllowingStateLoss();
    }

    public final void refreshFragment(Fragment fragment) {
        // Nothing happens before STARTED. RefreshableSettings fragments reload their values in
        // place, and any other fragment is rebuilt by reattaching it.
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            if ((fragment instanceof RefreshableSettings) && fragment.isAdded()) {
                ((RefreshableSettings) fragment).refreshSettingValues();
            } else {
                reattachFragment(fragment);
            }
        }
    }

    public final void setScrollable(SeslScrollable seslScrollable) {
        // The argument must also be a ViewGroup or this cast throws. Only RecyclerView and
        // NestedScrollView targets later receive padding.
        this.scrollTarget = (ViewGroup) seslScrollable;
        updateScrollbarPadding();
    }

    public final void setStatusBarVisible(boolean z) {
        WindowInsetsController insetsController;
        Window window = getWindow();
        // Without a window or an insets controller the bar is left as it is.
        if (window == null || (insetsController = window.getInsetsController()) == null) {
            return;
        }
        if (z) {
            insetsController.show(WindowInsets.Type.statusBars());
        } else {
            insetsController.hide(WindowInsets.Type.statusBars());
            // Behavior 2 is BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE, so a swipe brings the hidden
            // bar back only temporarily.
            insetsController.setSystemBarsBehavior(2);
        }
    }

    public final void updateScrollbarPadding() {
        WindowInsets rootWindowInsets;
        AppBarLayout appBarLayout;
        if (this.scrollTarget == null || (appBarLayout = (AppBarLayout) findViewById(R.id.app_bar)) == null) {
            return;
        }
        // Top padding is the app bar's toolbar height. Bottom padding is the bottom system bar and cutout
        // inset, or 0 before the view is attached.
        int h = (int) appBarLayout.seslGetToolbarHeight();
        int i = 0;
        if ((rootWindowInsets = appBarLayout.getRootWindowInsets()) != null) {
            i = rootWindowInsets.getInsets(WindowInsets.Type.systemBars() | WindowInsets.Type.displayCutout()).bottom;
        }
        ViewGroup viewGroup = this.scrollTarget;
        // Scroll targets of any other type are left unpadded.
        if (viewGroup instanceof RecyclerView) {
            ((RecyclerView) viewGroup).seslSetScrollbarVerticalPadding(h, i);
        } else if (viewGroup instanceof NestedScrollView) {
            ((NestedScrollView) viewGroup).seslSetScrollbarVerticalPadding(h, i);
        }
    }
}
