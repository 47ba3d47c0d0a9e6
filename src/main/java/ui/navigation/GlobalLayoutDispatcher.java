/*
 * Global-layout listener that handles two view types by kind. With kind 0 it posts a
 * TouchDelegateSetup for the BottomNavigationView on every layout pass. With any other kind it
 * treats the view group as a SnackbarContentLayout, unregisters itself, and posts a ViewRunnable
 * holding this listener to that layout's f, but only when f is set and b_2 is visible.
 */
package ui.navigation;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.SnackbarContentLayout;

import layout.ViewRunnable;

public final class GlobalLayoutDispatcher implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;
    public final ViewGroup viewGroup;

    public GlobalLayoutDispatcher(ViewGroup viewGroup, int kind) {
        this.kind = kind;
        this.viewGroup = viewGroup;
    }

    @Override
    public final void onGlobalLayout() {
        switch (this.kind) {
            case 0:
                ((BottomNavigationView) this.viewGroup).post(new TouchDelegateSetup((BottomNavigationView) this.viewGroup));
                break;
            default:
                SnackbarContentLayout snackbarContentLayout = (SnackbarContentLayout) this.viewGroup;
                // The listener removes itself before the checks, so this branch runs at most once
                // whatever the checks decide.
                snackbarContentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (snackbarContentLayout.f != null) {
                    View view = snackbarContentLayout.b_2;
                    // 0 is View.VISIBLE, so a missing, invisible or gone view posts nothing.
                    if (view != null && view.getVisibility() == 0) {
                        snackbarContentLayout.f.post(new ViewRunnable(this));
                        break;
                    }
                }
                break;
        }
    }
}
