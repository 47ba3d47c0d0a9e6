/*
 * Shows the status bar in portrait or undefined orientation and hides it in landscape. The rule is
 * applied when the activity starts and again on each configuration change delivered to it.
 */
package com.sec.android.app.camera.setting;

import android.content.res.Configuration;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseSystemUiActivity extends AppCompatActivity {
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        applyStatusBarVisibilityForOrientation(configuration.orientation);
    }

    @Override
    public void onStart() {
        super.onStart();
        applyStatusBarVisibilityForOrientation(getResources().getConfiguration().orientation);
    }

    public void applyStatusBarVisibilityForOrientation(int orientation) {
        // Portrait and undefined orientations both show the bar.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setStatusBarVisibility(false);
        } else {
            setStatusBarVisibility(true);
        }
    }

    /**
     * Does nothing when there is no window or insets controller. The system bars behavior is set
     * only on the hide path, because the show path returns first.
     */
    public void setStatusBarVisibility(boolean z) {
        Window window = getWindow();
        if (window != null) {
            WindowInsetsController insetsController = window.getInsetsController();
            if (insetsController != null) {
                if (z) {
                    insetsController.show(WindowInsets.Type.statusBars());
                    return;
                }
                insetsController.hide(WindowInsets.Type.statusBars());
                insetsController.setSystemBarsBehavior(2);
            }
        }
    }
}
