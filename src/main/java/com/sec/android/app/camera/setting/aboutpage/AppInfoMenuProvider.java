/*
 * Adds the app-info item to the about page menu. Choosing that item records an analytics event and
 * opens the system app-details screen for this activity's component, for the current user, through
 * LauncherApps.
 */
package com.sec.android.app.camera.setting.aboutpage;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.LauncherApps;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Process;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.core.view.MenuProvider;

import com.sec.android.app.camera.interfaces.SaLogEventId;

import com.sec.android.app.camera.R;

import app.analytics.SaLogUtil;

// Provides the app info entry of the about page menu.
public final class AppInfoMenuProvider implements MenuProvider {
    public final AboutCameraActivity activity;
    public AppInfoMenuProvider(AboutCameraActivity aboutCameraActivity) {
        this.activity = aboutCameraActivity;
    }

    @Override
    public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
        // Clearing first keeps repeated onCreateMenu calls from stacking duplicate items.
        menu.clear();
        menuInflater.inflate(R.menu.app_info_menu, menu);
    }

    @Override
    public boolean onMenuItemSelected(@NonNull MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.about_page_app_info) {
            SaLogUtil.sendEvent(SaLogEventId.SETTING_ABOUT_CAMERA_SCREEN_APP_INFO);
            // LauncherApps is fetched through the activity held by the fragment in aboutFragment,
            // so that field must be set before the item can be chosen.
            AboutCameraActivity.AboutCameraFragment aboutCameraFragment = activity.aboutFragment;
            String packageName = activity.getPackageName();
            String localClassName = activity.getLocalClassName();
            // Null bounds and options mean no source rectangle and default launch options.
            Rect rect = null;
            Bundle bundle = null;
            // Pairs this package name with the activity's local class name.
            ComponentName componentName = new ComponentName(packageName, localClassName);
            ((LauncherApps) aboutCameraFragment.activity.getSystemService(Context.LAUNCHER_APPS_SERVICE))
                    .startAppDetailsActivity(componentName, Process.myUserHandle(), rect, bundle);
        }
        // True is returned for every item, so any selection reaching this provider counts as
        // handled, even if it is not the app-info item.
        return true;
    }
}
