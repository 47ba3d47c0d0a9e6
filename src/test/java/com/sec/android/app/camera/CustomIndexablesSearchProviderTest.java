package com.sec.android.app.camera;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import app.camera2.CameraSettingsManager;

import com.sec.android.app.camera.setting.CameraSettingProvider;
import com.sec.android.app.camera.start.device.DeviceFirmware;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomIndexablesSearchProviderTest {

    private static final String AUTHORITY = "com.sec.android.app.camera.CustomIndexablesSearchProvider";

    /**
     * The settings search reads the camera's rows, in the locale they were built in. The process
     * installs the providers by the manifest's initOrder: the setting provider, which hands the
     * features their context, comes before the search provider, whose fingerprint reads a feature.
     * The search asks once the application has started, so the app-wide settings manager that
     * CameraApplication.onCreate makes is there.
     */
    @Test
    public void theSearchIndexReadsTheCamerasRows() throws Exception {
        DeviceFirmware.install();
        Robolectric.setupContentProvider(CameraSettingProvider.class);
        Robolectric.setupContentProvider(CustomIndexablesSearchProvider.class);
        Application application = RuntimeEnvironment.getApplication();
        CameraSettingsManager started = CameraSettingsManager.instance;
        CameraSettingsManager.instance = new CameraSettingsManager(application);
        ContentResolver resolver = application.getContentResolver();

        try (Cursor cursor = resolver.query(Uri.parse("content://" + AUTHORITY + "/settings/indexables_raw"),
                null, null, null, null)) {
            assertTrue(cursor.getCount() > 0);
            assertTrue(cursor.getExtras().containsKey("locale"));
        } finally {
            CameraSettingsManager.instance = started;
        }
    }
}
