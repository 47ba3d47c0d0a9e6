/*
 * Lists the permissions the camera uses, labelled with the system's permission-group names.
 * onCreate sets up the toolbar and may retitle it for a setup-wizard launch. It shows an extra row
 * when the China feature flag is on. It then fills six rows through bindPermissionLabel, each
 * pairing a view id with one representative permission.
 */
package com.sec.android.app.camera.setting.aboutpage;

import android.Manifest;
import android.os.Bundle;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import com.sec.android.app.camera.R;

import app.settings.BaseSettingActivity;

import app.camera2.PermissionUtils;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

import com.sec.android.app.camera.setting.SettingListenerDispatcher;

public class PermissionsActivity extends BaseSettingActivity {

    public static final int DEFAULT_FLAG = 0;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.app_permissions_activity);
        setTitle(getString(R.string.Title_Permissions));
        View mainLayout = findViewById(R.id.layout);
        ViewCompat.setOnApplyWindowInsetsListener(mainLayout, new SettingListenerDispatcher(6));

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getColor(R.color.permissions_page_background_color));

        setSupportActionBar(toolbar);
        // The up arrow and title change apply only if the toolbar became the action bar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            String action = getIntent().getAction();
            // Only for this setup-wizard action does the bar show the camera label instead of the
            // page title.
            if ("com.sec.android.app.secsetupwizard.APP_PERMISSIONS_FOR_CHINA".equals(action)) {
                getSupportActionBar().setTitle(getResources().getString(R.string.camera_label));
            }
        }

        // The appear-on-top row is made visible only under this feature flag; otherwise it keeps
        // its layout visibility.
        if (FeatureChecker.getBoolean(CameraFeature.IS_COUNTRY_CHINA)) {
            findViewById(R.id.appear_on_top_layout).setVisibility(View.VISIBLE);
        }

        bindPermissionLabel(R.id.camera, Manifest.permission.CAMERA);
        bindPermissionLabel(R.id.microphone, Manifest.permission.RECORD_AUDIO);
        // The storage row is labelled from the group of READ_MEDIA_VIDEO.
        bindPermissionLabel(R.id.storage, Manifest.permission.READ_MEDIA_VIDEO);
        bindPermissionLabel(R.id.nearby_devices, Manifest.permission.BLUETOOTH_CONNECT);
        bindPermissionLabel(R.id.location, Manifest.permission.ACCESS_FINE_LOCATION);
        bindPermissionLabel(R.id.notification, Manifest.permission.POST_NOTIFICATIONS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The up arrow closes the page; the item is still passed to the superclass.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Takes the first element of the label pair from PermissionUtils as the row text. A missing
     * view or a null pair leaves the layout's own text in place.
     */
    public final void bindPermissionLabel(int viewResId, String permission) {
        TextView viewById = findViewById(viewResId);
        if (viewById != null) {
            Pair permissionGroupLabel =
                    PermissionUtils.getPermissionGroupLabel(getApplicationContext(), permission);
            if (permissionGroupLabel != null) {
                viewById.setText((CharSequence) permissionGroupLabel.first);
            }
        }
    }
}
