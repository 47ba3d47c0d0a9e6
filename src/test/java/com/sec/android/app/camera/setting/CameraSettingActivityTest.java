package com.sec.android.app.camera.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import java.lang.reflect.Field;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceFragmentCompat;

import app.camera.settings2.CameraSettings;
import app.camera2.DeviceUtils;
import app.feature2.FeatureLoader;

import com.google.android.material.textfield.TextInputLayout;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.setting.aboutpage.AboutCameraActivity;
import com.sec.android.app.camera.setting.repository.CameraSettingsImpl;
import com.sec.android.app.camera.shootingmode.feature.ShootingModeFeatureProviderImpl;
import com.sec.android.app.camera.start.device.DeviceFirmware;

import launcher.CommandReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CameraSettingActivityTest {

    @Before
    public void firmware() throws Exception {
        DeviceFirmware.install();
        Application app = RuntimeEnvironment.getApplication();
        FeatureLoader.appContext = app;
        FeatureLoader.contextReady.countDown();
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    /**
     * The camera's settings command hands its settings store to the settings screen, which opens
     * with the main list of preferences.
     */
    @Test
    public void theSettingsScreenOpensWithTheCamerasSettings() throws Exception {
        CameraSettingActivity settings = openSettings();

        assertFalse(settings.isFinishing());
        Fragment list = settings.getSupportFragmentManager().findFragmentById(R.id.listContainer);
        assertNotNull(list);
        PreferenceFragmentCompat preferences = (PreferenceFragmentCompat) list;
        assertTrue(preferences.getPreferenceScreen().getPreferenceCount() > 0);

        // Each page row the list keeps under the test firmware opens its page on
        // SubCameraSettingActivity, which shows that page's preferences.
        for (String name : new String[]{"settings_to_keep", "shooting_method"}) {
            preferences.findPreference(name).performClick();
            Intent sub = shadowOf(settings).getNextStartedActivity();
            assertEquals(name, SubCameraSettingActivity.class.getName(), sub.getComponent().getClassName());
            SubCameraSettingActivity page = Robolectric.buildActivity(SubCameraSettingActivity.class, sub).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(name, page.isFinishing());
            PreferenceFragmentCompat pageList = (PreferenceFragmentCompat) page.getSupportFragmentManager().findFragmentByTag(name);
            assertTrue(name, pageList.getPreferenceScreen().getPreferenceCount() > 0);
        }

        // The about row opens the about page, which shows the app's version.
        preferences.findPreference("about_camera").performClick();
        Intent aboutIntent = shadowOf(settings).getNextStartedActivity();
        AboutCameraActivity about = Robolectric.buildActivity(AboutCameraActivity.class, aboutIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView version = about.findViewById(R.id.about_page_version);
        assertEquals(about.getString(R.string.version_name, "1.0"), version.getText().toString());
    }

    /**
     * The list's watermark row opens the watermark screen, whose text dialog saves the watermark
     * text.
     */
    @Test
    public void theWatermarkTextIsEditedFromTheSettings() throws Exception {
        CameraSettingActivity settings = openSettings();
        PreferenceFragmentCompat list = (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.listContainer);
        list.findPreference("watermark").performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(WatermarkActivity.class.getName(), intent.getComponent().getClassName());

        WatermarkActivity watermark = Robolectric.buildActivity(WatermarkActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(watermark.isFinishing());
        // The model name row's text button opens the text dialog; Save keeps the typed text.
        watermark.detailFragment.getListView().findViewById(R.id.custom_text_input).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextInputLayout input = dialog.findViewById(R.id.input_layout);
        input.getEditText().setText("Shot on\tmy phone");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Shot on my phone", DeviceUtils.getPreferenceString(watermark, "watermark_subtext", null));
        TextView row = watermark.detailFragment.getListView().findViewById(R.id.title);
        assertEquals(watermark.getString(R.string.watermark_custom_text), row.getText().toString());
    }

    /**
     * The guide lines row's screen, a radio list page opened by the settings list with its store:
     * it shows the guide line types and stores the one tapped.
     */
    @Test
    public void theGuideLinesScreenStoresTheTappedType() throws Exception {
        CameraSettingActivity settings = openSettings();
        settings.showSecondDepthFragment(com.sec.android.app.camera.interfaces.CameraSettings.Key.GUIDE_LINE);
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(CompositionGuideLinesActivity.class.getName(), intent.getComponent().getClassName());

        CompositionGuideLinesActivity page = Robolectric.buildActivity(CompositionGuideLinesActivity.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isFinishing());
        String[] types = page.getResources().getStringArray(R.array.guide_lines_entries);
        assertEquals(types.length, page.listView.getAdapter().getItemCount());

        page.listView.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(2, CameraSettings.instance.store.getValue(
                com.sec.android.app.camera.interfaces.CameraSettings.Key.GUIDE_LINE_TYPE));
    }

    /** The camera's settings command (launcher.CommandReceiver) and the settings screen it starts. */
    private static CameraSettingActivity openSettings() throws Exception {
        Camera camera = Robolectric.buildActivity(Camera.class).get();
        // The store and its settings2 view, as Camera.onCreate makes and keeps them.
        CameraSettingsImpl store = new CameraSettingsImpl(camera);
        CameraSettings view = new CameraSettings(camera, store);
        Field kept = Camera.class.getDeclaredField("cameraSettingsStore");
        kept.setAccessible(true);
        kept.set(camera, store);
        camera.cameraSettings2 = view;
        camera.cameraSettings = view;
        ShootingModeFeatureProviderImpl capability = new ShootingModeFeatureProviderImpl();
        capability.setShootingMode(0);
        assertTrue(CommandReceiver.startCameraSettingActivity(camera, view, capability, false));
        Intent intent = shadowOf(camera).getNextStartedActivity();
        CameraSettingActivity settings = Robolectric.buildActivity(CameraSettingActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return settings;
    }
}
