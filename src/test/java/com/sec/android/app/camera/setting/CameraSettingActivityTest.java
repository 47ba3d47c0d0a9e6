package com.sec.android.app.camera.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import android.app.Activity;
import android.os.Bundle;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.SwitchPreference;

import app.camera.settings2.CameraSettings;
import app.camera2.CameraSettingsManager;
import app.camera2.DeviceUtils;
import app.feature2.FeatureLoader;

import com.google.android.material.textfield.TextInputLayout;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.setting.aboutpage.AboutCameraActivity;
import com.sec.android.app.camera.setting.aboutpage.PermissionsActivity;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CameraSettingActivityTest {

    @Before
    public void firmware() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DeviceFirmware.install(app);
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
        // SubCameraSettingActivity, which shows that page's preferences. The video format row
        // (SUPPORT_VIDEO_FORMAT) stands in place of the HEVC switch and opens the page holding it.
        assertNull(preferences.findPreference("hevc"));
        for (String name : new String[]{"settings_to_keep", "shooting_method", "scan", "video_format"}) {
            preferences.findPreference(name).performClick();
            Intent sub = shadowOf(settings).getNextStartedActivity();
            assertEquals(name, SubCameraSettingActivity.class.getName(), sub.getComponent().getClassName());
            SubCameraSettingActivity page = Robolectric.buildActivity(SubCameraSettingActivity.class, sub).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(name, page.isFinishing());
            String tag = sub.getBundleExtra("camera-parcel").getString(SubCameraSettingActivity.FRAGMENT_NAME);
            PreferenceFragmentCompat pageList = (PreferenceFragmentCompat) page.getSupportFragmentManager().findFragmentByTag(tag);
            assertTrue(name, pageList.getPreferenceScreen().getPreferenceCount() > 0);
            // The scan page holds the QR detection row on a phone over 3 GB (full detection, not the lite one).
            assertEquals(name, name.equals("scan"), pageList.findPreference("qr_code_detection") != null);
            assertEquals(name, name.equals("video_format"), pageList.findPreference("hevc") != null);
        }

        // The external storage row (a switch without APV) stores what its switch hands on.
        assertTrue(preferences.findPreference("save_videos_to_external_storage_switch").callChangeListener(true));
        assertEquals(1, settings.getCameraSettings().get(com.sec.android.app.camera.interfaces.CameraSettings.Key.SAVE_VIDEOS_TO_EXTERNAL_STORAGE));

        // The camera assistant row, the assistant app missing, opens the store's install popup for it.
        preferences.findPreference("camera_assistant").performClick();
        assertEquals("samsungapps://ProductDetail/com.samsung.android.app.cameraassistant",
                shadowOf(settings).getNextStartedActivity().getDataString());

        // The about row opens the about page, which shows the app's version.
        preferences.findPreference("about_camera").performClick();
        Intent aboutIntent = shadowOf(settings).getNextStartedActivity();
        AboutCameraActivity about = Robolectric.buildActivity(AboutCameraActivity.class, aboutIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView version = about.findViewById(R.id.about_page_version);
        assertEquals(about.getString(R.string.version_name, "1.0"), version.getText().toString());
    }

    /**
     * Opened from the scan mode (MULTI_SCAN_MODE 1, as Camera.onCreate sets it for a multi scan request; the mode's
     * quick settings start with the settings button), the list is the scan settings: the resolution row, whose pick
     * is stored, and the apps screen switch titled by the scan branch.
     */
    @Test
    public void theScanModeSettingsShowTheScanRows() throws Exception {
        CameraSettingActivity settings = openSettings(true);
        PreferenceFragmentCompat list = (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.listContainer);
        assertEquals(settings.getString(R.string.title_add_scan_documents_to_apps_screen, settings.getString(R.string.Title_document_scan)),
                list.findPreference("scan_add_scan_documents_to_apps_screen").getTitle().toString());
        assertTrue(list.findPreference("scan_resolution").callChangeListener("2"));
        assertEquals(2, settings.getCameraSettings().get(com.sec.android.app.camera.interfaces.CameraSettings.Key.SCAN_RESOLUTION));
        // The switch puts the scanner's entry on the apps screen (a launch of the scan activity) and takes it off.
        Intent apps = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(settings.getPackageName());
        for (boolean on : new boolean[]{true, false}) {
            assertTrue(list.findPreference("scan_add_scan_documents_to_apps_screen").callChangeListener(on));
            assertEquals(on ? "[com.sec.android.app.camera.DocumentScanner > com.sec.android.app.camera.ElreLiaActivity]" : "[]",
                    settings.getPackageManager().queryIntentActivities(apps, 0).stream().filter(r -> r.activityInfo.targetActivity != null)
                            .map(r -> r.activityInfo.name + " > " + r.activityInfo.targetActivity).collect(Collectors.toList()).toString());
        }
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

    /**
     * The features screen: a switch the user flipped keeps the flipped state when the screen is
     * stopped and started again (the feature's own value is only its default).
     */
    @Test
    public void aFlippedFeatureSwitchStaysFlippedWhenTheScreenStartsAgain() throws Exception {
        ActivityController<FeaturesSettingActivity> features = Robolectric.buildActivity(FeaturesSettingActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        PreferenceFragmentCompat list = (PreferenceFragmentCompat) features.get().getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container_layout);
        SwitchPreference flipped = list.findPreference("default_save_as_flipped");
        boolean chosen = !flipped.isChecked();
        flipped.performClick();
        features.stop().start();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(chosen, flipped.isChecked());
    }

    /**
     * The video auto FPS row and the save options page's picture format row (the test firmware's
     * auto FPS option and pro RGB conversion) open their radio list screens; the tapped choice is
     * stored in the camera's setting (RecordingManagerImpl's fps range, CaptureManagerImpl's format).
     */
    @Test
    public void theAutoFpsAndPictureFormatScreensStoreTheTappedChoice() throws Exception {
        CameraSettingActivity settings = openSettings();
        PreferenceFragmentCompat list = (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.listContainer);
        list.findPreference("video_auto_fps").performClick();
        VideoAutoFpsActivity fps = Robolectric.buildActivity(VideoAutoFpsActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        // With the option, recordings lower their rate in 30 fps videos only, until chosen otherwise.
        assertEquals(java.util.Arrays.asList(fps.entryValues).indexOf("2"), fps.adapter.selectedPosition);
        fps.listView.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(com.sec.android.app.camera.interfaces.CameraSettings.VIDEO_AUTO_FPS_30_AND_60,
                settings.getCameraSettings().get(com.sec.android.app.camera.interfaces.CameraSettings.Key.VIDEO_AUTO_FPS));

        list.findPreference("save_options").performClick();
        SubCameraSettingActivity page = Robolectric.buildActivity(SubCameraSettingActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        PreferenceFragmentCompat options = (PreferenceFragmentCompat) page.getSupportFragmentManager().findFragmentByTag("save_options");
        options.findPreference("picture_format").performClick();
        ProPictureFormatActivity format = Robolectric.buildActivity(ProPictureFormatActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        format.listView.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Stored for pro mode, whose pictures read it (other modes read the default).
        assertEquals(2, CameraSettings.instance.store.getValue(com.sec.android.app.camera.interfaces.CameraSettings.Key.PICTURE_FORMAT));
    }

    /**
     * Every screen the settings list reaches (each row tapped, each setting key's second-depth screen, each page
     * row, and the screens those pages' rows open) and every other settings screen with its own
     * toolbar starts with its settings and makes that toolbar the action bar.
     */
    @Test
    public void eachSettingsSubScreenOpens() throws Exception {
        // Made by CameraApplication.onCreate in the app; the screens' texts are read through it.
        CameraSettingsManager.instance = new CameraSettingsManager(RuntimeEnvironment.getApplication());
        CameraSettingActivity settings = openSettings();
        Map<String, Intent> screens = new LinkedHashMap<>();
        // Each row of the list, tapped; back from the screen it opens, the list resumes (it opens
        // one linked screen per resume: CameraPreferenceFragment's deep-link guard). The camera
        // assistant row's screen is the assistant app's (outside; its store popup is asserted above).
        List<Preference> listRows = new ArrayList<>();
        rowsOf(((PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.listContainer)).getPreferenceScreen(), listRows);
        for (Preference row : listRows) {
            if (row.getOnPreferenceClickListener() != null && !"camera_assistant".equals(row.getKey())) {
                row.getOnPreferenceClickListener().onPreferenceClick(row);
            }
            takeStarted(settings, screens);
            shown.pause().resume();
        }
        // The quality optimization row (photo enhancer) and the video format row open their pages.
        assertTrue(screens.keySet().toString(), screens.keySet().containsAll(java.util.Arrays.asList(
                ".setting.SubCameraSettingActivity/" + CameraSettingActivity.r, ".setting.SubCameraSettingActivity/" + CameraSettingActivity.v)));
        for (com.sec.android.app.camera.interfaces.CameraSettings.Key key
                : com.sec.android.app.camera.interfaces.CameraSettings.Key.values()) {
            settings.showSecondDepthFragment(key);
            takeStarted(settings, screens);
        }
        for (String page : new String[]{"advanced_recording_options", "advanced_intelligent_options", "settings_to_keep",
                "shooting_method", "how_to_use", "scan", "save_options", "audio", "motion_photos", "permissions", "about_camera"}) {
            settings.showSecondDepthFragment(page);
            takeStarted(settings, screens);
        }
        // The other screens that make their own toolbar the action bar, started as a row starts
        // its screen (the settings in the "camera-parcel" bundle): Log and APV are the advanced
        // recording page's rows on devices with those features (the test firmware hides them);
        // the built list has no route to the rest.
        settings.getCameraSettings().updateParcel();
        for (Class<?> screen : new Class<?>[]{LogActivity.class, ApvActivity.class, OpenGateActivity.class,
                HdrOptionActivity.class, SceneOptimizerActivity.class, ShotSuggestionsActivity.class, CustomFilterActivity.class,
                FeaturesSettingActivity.class, LogVideoActivity.class,
                WidgetWatermarkActivity.class, com.sec.android.app.camera.setting.aboutpage.OpenSourceLicenseActivity.class}) {
            Bundle parcel = new Bundle();
            parcel.putParcelable("setting", settings.getCameraSettings().getParcelable());
            screens.put(screen.getSimpleName(), new Intent(Intent.ACTION_MAIN).setClass(settings, screen).putExtra("camera-parcel", parcel));
        }
        List<String> failures = new ArrayList<>();
        Set<String> opened = new LinkedHashSet<>();
        for (Map.Entry<String, Intent> screen : new ArrayList<>(screens.entrySet())) {
            Activity page = open(screen.getKey(), screen.getValue(), failures, opened);
            String name = screen.getValue().getBundleExtra("camera-parcel").getString(SubCameraSettingActivity.FRAGMENT_NAME);
            if (!(page instanceof SubCameraSettingActivity) || name == null) {
                continue;
            }
            // The page's rows that open a screen of their own.
            PreferenceFragmentCompat list = (PreferenceFragmentCompat) ((SubCameraSettingActivity) page)
                    .getSupportFragmentManager().findFragmentByTag(name);
            List<Preference> rows = new ArrayList<>();
            rowsOf(list.getPreferenceScreen(), rows);
            for (Preference row : rows) {
                if (row.getOnPreferenceClickListener() != null) {
                    row.getOnPreferenceClickListener().onPreferenceClick(row);
                }
                Map<String, Intent> started = new LinkedHashMap<>();
                takeStarted(page, started);
                for (Map.Entry<String, Intent> sub : started.entrySet()) {
                    open(name + "/" + row.getKey() + " -> " + sub.getKey(), sub.getValue(), failures, opened);
                }
            }
        }
        assertEquals(String.join("\n", failures), 0, failures.size());
        // The scan page's documents row opens the document scan screen; the high efficiency video page's row its screen.
        assertTrue(opened.toString(), opened.containsAll(java.util.Arrays.asList("scan/scan_documents -> .setting.DocumentActivity",
                CameraSettingActivity.v + "/hevc -> .setting.HighEfficiencyVideoActivity")));
        // The list's own routes reach these under the test firmware.
        for (Class<?> screen : new Class<?>[]{SceneDocumentScanActivity.class, DocumentActivity.class,
                SaveToExternalStorageActivity.class, HighEfficiencyVideoActivity.class, PermissionsActivity.class,
                AboutCameraActivity.class, WatermarkActivity.class, SwipeShutterButtonToActivity.class,
                ProPictureFormatActivity.class, VideoAutoFpsActivity.class, CompositionGuideLinesActivity.class}) {
            assertTrue(screen.getSimpleName() + " in " + opened, opened.contains(screen.getSimpleName()));
        }
    }

    private static void takeStarted(Activity from, Map<String, Intent> screens) {
        Intent intent;
        while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
            Bundle parcel = intent.getBundleExtra("camera-parcel");
            String page = parcel == null ? null : parcel.getString(SubCameraSettingActivity.FRAGMENT_NAME);
            screens.putIfAbsent(intent.getComponent().getShortClassName() + (page == null ? "" : "/" + page), intent);
        }
    }

    private static void rowsOf(PreferenceGroup group, List<Preference> rows) {
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference row = group.getPreference(i);
            if (row instanceof PreferenceGroup) {
                rowsOf((PreferenceGroup) row, rows);
            } else {
                rows.add(row);
            }
        }
    }

    /** Starts one screen by its intent; a screen that throws or finishes is a failure. */
    @SuppressWarnings("unchecked")
    private static Activity open(String name, Intent intent, List<String> failures, Set<String> opened) {
        try {
            Class<? extends Activity> kind = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity screen = Robolectric.buildActivity(kind, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            if (screen.isFinishing()) {
                failures.add(name + ": finished");
            } else if (((AppCompatActivity) screen).getSupportActionBar() == null) {
                failures.add(name + ": no action bar");
            } else {
                opened.add(kind.getSimpleName());
                opened.add(name);
            }
            return screen;
        } catch (Throwable t) {
            StringWriter trace = new StringWriter();
            t.printStackTrace(new PrintWriter(trace));
            failures.add(name + ": " + trace.toString().lines().limit(6).collect(Collectors.joining(" | ")));
            return null;
        }
    }

    private static ActivityController<CameraSettingActivity> shown;

    /** The camera's settings command (launcher.CommandReceiver) and the settings screen it starts. */
    private static CameraSettingActivity openSettings() throws Exception {
        return openSettings(false);
    }

    private static CameraSettingActivity openSettings(boolean scanMode) throws Exception {
        Camera camera = Robolectric.buildActivity(Camera.class).get();
        // The store and its settings2 view, as Camera.onCreate makes and keeps them.
        CameraSettingsImpl store = new CameraSettingsImpl(camera);
        CameraSettings view = new CameraSettings(camera, store);
        Field kept = Camera.class.getDeclaredField("cameraSettingsStore");
        kept.setAccessible(true);
        kept.set(camera, store);
        camera.cameraSettings2 = view;
        camera.cameraSettings = view;
        if (scanMode) {
            store.set(com.sec.android.app.camera.interfaces.CameraSettings.Key.MULTI_SCAN_MODE, 1);
        }
        ShootingModeFeatureProviderImpl capability = new ShootingModeFeatureProviderImpl();
        capability.setShootingMode(0);
        assertTrue(CommandReceiver.startCameraSettingActivity(camera, view, capability, false));
        Intent intent = shadowOf(camera).getNextStartedActivity();
        shown = Robolectric.buildActivity(CameraSettingActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return shown.get();
    }
}
