package com.sec.android.app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.SearchIndexablesContract.RawData;

import app.camera2.CameraSettingsManager;

import com.sec.android.app.camera.setting.CameraSettingProvider;
import com.sec.android.app.camera.start.device.DeviceFirmware;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomIndexablesSearchProviderTest {

    private static final String AUTHORITY = "com.sec.android.app.camera.CustomIndexablesSearchProvider";

    private final Application application = RuntimeEnvironment.getApplication();
    private final CameraSettingsManager started = CameraSettingsManager.instance;

    @After
    public void restoreTheSettingsManager() {
        CameraSettingsManager.instance = started;
    }

    /**
     * The process installs the providers by the manifest's initOrder: the setting provider, which
     * hands the features their context, comes before the search provider, whose fingerprint reads a
     * feature. The search asks once the application has started, so the app-wide settings manager
     * that CameraApplication.onCreate makes is there.
     */
    private Cursor searchIndex() throws Exception {
        DeviceFirmware.install();
        Robolectric.setupContentProvider(CameraSettingProvider.class);
        Robolectric.setupContentProvider(CustomIndexablesSearchProvider.class);
        CameraSettingsManager.instance = new CameraSettingsManager(application);
        return application.getContentResolver().query(Uri.parse("content://" + AUTHORITY + "/settings/indexables_raw"),
                null, null, null, null);
    }

    /**
     * The settings search reads the camera's rows, in the locale they were built in. Settings opens a
     * search hit as its row names it (action, package, class, the hit's key as the fragment argument):
     * the receiver starts the camera from the application settings and finishes.
     */
    @Test
    public void aSearchHitStartsTheCameraFromTheApplicationSettings() throws Exception {
        Intent hit;
        try (Cursor cursor = searchIndex()) {
            assertTrue(cursor.getExtras().containsKey("locale"));
            assertTrue(cursor.moveToFirst());
            hit = new Intent(cursor.getString(cursor.getColumnIndexOrThrow(RawData.COLUMN_INTENT_ACTION)))
                    .setClassName(cursor.getString(cursor.getColumnIndexOrThrow(RawData.COLUMN_INTENT_TARGET_PACKAGE)),
                            cursor.getString(cursor.getColumnIndexOrThrow(RawData.COLUMN_INTENT_TARGET_CLASS)))
                    .putExtra(":settings:fragment_args_key", cursor.getString(cursor.getColumnIndexOrThrow(RawData.COLUMN_KEY)));
        }
        Activity receiver = Robolectric.buildActivity(
                Class.forName(hit.getComponent().getClassName()).asSubclass(Activity.class), hit).create().get();

        Intent camera = shadowOf(application).getNextStartedActivity();
        assertEquals(Camera.class.getName(), camera.getComponent().getClassName());
        assertTrue(camera.getBooleanExtra("fromApplicationSettings", false));
        assertEquals(hit.getStringExtra(":settings:fragment_args_key"), camera.getStringExtra(":settings:fragment_args_key"));
        assertTrue(receiver.isFinishing());
    }
}
