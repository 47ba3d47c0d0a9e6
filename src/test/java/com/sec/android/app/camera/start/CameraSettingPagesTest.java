/*
 * Walks the settings of a started camera down two levels and records every screen a tap opens.
 * Each top-level row that is not a switch or spinner is clicked, and every intent it starts for an
 * activity in the app's own package is built into that activity. When the built screen hosts a
 * preference fragment, its rows are checked for content and clicked in turn under a "key/" path
 * prefix. tap returns the screens it built and adds one "path -> short class[/fragment]" line per
 * screen to a sorted set. A screen that fails to build is caught and recorded with a short trace,
 * so the final text comparison shows every outcome at once instead of stopping at the first error.
 */
package com.sec.android.app.camera.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.setting.CameraSettingActivity;
import com.sec.android.app.camera.setting.CameraSwitchPreference;
import com.sec.android.app.camera.setting.SettingsToKeepFragment;
import com.sec.android.app.camera.setting.SpinnerPreference;
import com.sec.android.app.camera.setting.SubCameraSettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

/**
 * The settings' pages after the camera ran (its settings kept in the same preferences): the settings list opened from
 * the started camera, each row that opens a page tapped, and each row of those pages that opens a screen: every one
 * shows its rows. Own sandbox (the settings' sub-page host).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = CameraStart.PHONE, application = com.sec.android.app.camera.CameraApplication.class,
        instrumentedPackages = "com.sec.android.app.camera.setting.SubCameraSettingActivity")
@LazyApplication(LazyLoad.ON)
public class CameraSettingPagesTest {

    @After
    public void switchTheCameraOff() {
        CameraStart.switchOff();
        // Clears the property set at the start of the test, so other tests in the same JVM get
        // Robolectric's default spinner behaviour.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void eachSettingsPageOpensAfterTheCameraRan() throws Exception {
        // A spinner selects as Android's does (Robolectric's default hands its listener the position asked for, even -1).
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        CameraStart.Started started = CameraStart.start(new File("target/start-setting-pages"));
        CameraStart.Settings settings = CameraStart.openSettings(started);
        ActivityController<CameraSettingActivity> list = settings.controller();
        // Sorted and free of duplicates, so the joined text is in alphabetical order, as the
        // expected block is, and a screen reached twice counts once.
        Set<String> shown = new TreeSet<>();
        for (Preference row : rows(settings.list())) {
            // The list opens one linked screen per resume: back from each, it resumes.
            for (Activity page : tap(row, list.get(), "", shown)) {
                // A screen whose container holds no preference fragment is still named in the set,
                // but its rows are not walked.
                Fragment rows = ((FragmentActivity) page).getSupportFragmentManager().findFragmentById(R.id.fragment_container_layout);
                if (rows instanceof PreferenceFragmentCompat) {
                    assertTrue(row.getKey() + "'s page shows no rows", !rows((PreferenceFragmentCompat) rows).isEmpty());
                    // Only the settings-to-keep page gets the summary check; on every other page
                    // this loop runs over an empty list.
                    for (Preference keep : rows instanceof SettingsToKeepFragment ? rows((PreferenceFragmentCompat) rows) : List.<Preference>of()) {
                        // The page binds each of its switch rows to its setting: the row shows the setting's state.
                        assertTrue(keep.getKey() + " shows no state", !(keep instanceof CameraSwitchPreference) || keep.getSummary() != null);
                    }
                    for (Preference pageRow : rows((PreferenceFragmentCompat) rows)) {
                        // Second level only: the screens these taps open are recorded, but the
                        // list tap returns is dropped, so nothing deeper is walked.
                        tap(pageRow, page, row.getKey() + "/", shown);
                    }
                }
            }
            // Runs after every top-level row, even one that opened nothing, so the next row's tap
            // finds the list resumed.
            list.pause().resume();
        }
        // The pages a user reaches from the test firmware's list.
        assertEquals(String.join("\n", "about_camera -> .setting.aboutpage.AboutCameraActivity",
                "guide_line -> .setting.CompositionGuideLinesActivity",
                "motion_photos -> .setting.SubCameraSettingActivity/motion_photos",
                "permissions -> .setting.aboutpage.PermissionsActivity",
                "quality_optimization -> .setting.SubCameraSettingActivity/advanced_intelligent_options",
                "save_options -> .setting.SubCameraSettingActivity/save_options",
                "save_options/picture_format -> .setting.ProPictureFormatActivity",
                "scan -> .setting.SubCameraSettingActivity/scan",
                "scan/scan_documents -> .setting.DocumentActivity",
                "settings_to_keep -> .setting.SubCameraSettingActivity/settings_to_keep",
                "shooting_method -> .setting.SubCameraSettingActivity/shooting_method",
                "video_auto_fps -> .setting.VideoAutoFpsActivity",
                "video_format -> .setting.SubCameraSettingActivity/advanced_recording_options",
                "video_format/hevc -> .setting.HighEfficiencyVideoActivity",
                "watermark -> .setting.WatermarkActivity"), String.join("\n", shown));
    }

    /** Taps a row that opens a screen (switches and spinners change their setting instead) and opens what it starts. */
    private static List<Activity> tap(Preference row, Activity from, String path, Set<String> shown) {
        List<Activity> pages = new ArrayList<>();
        // These rows change a setting in place, so they are never clicked and add nothing to the
        // set.
        if (row instanceof CameraSwitchPreference || row instanceof SpinnerPreference) {
            return pages;
        }
        row.performClick();
        Intent intent;
        // Drains every intent the click started. This keeps any leftovers from reaching the next
        // row's tap, and handles a click that starts more than one screen.
        while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
            // Implicit intents and intents for other packages are skipped without being built, so
            // they never show in the expected text.
            if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(from.getPackageName())) {
                continue;
            }
            Bundle parcel = intent.getBundleExtra("camera-parcel");
            // For example, path "save_options/", key "picture_format" and no fragment name give
            // "save_options/picture_format -> .setting.ProPictureFormatActivity", while the key
            // "scan" with fragment "scan" gives "scan -> .setting.SubCameraSettingActivity/scan".
            String name = path + row.getKey() + " -> " + intent.getComponent().getShortClassName()
                    + (parcel == null || parcel.getString(SubCameraSettingActivity.FRAGMENT_NAME) == null ? ""
                    : "/" + parcel.getString(SubCameraSettingActivity.FRAGMENT_NAME));
            try {
                // Loads the component's class by name; a class that is not an Activity fails in
                // asSubclass and lands in the catch below like any build error.
                Activity page = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
                        intent).setup().get();
                // Runs posted work, so a screen that closes itself during setup is already
                // finishing when it is checked on the next line.
                shadowOf(Looper.getMainLooper()).idle();
                // A screen that finished itself gets a ": closed" suffix, which makes the
                // comparison with the expected text fail.
                shown.add(name + (page.isFinishing() ? ": closed" : ""));
                pages.add(page);
            } catch (Throwable e) {
                StringWriter trace = new StringWriter();
                e.printStackTrace(new PrintWriter(trace));
                // Keeps the first four lines of the trace (the exception and its top frames)
                // joined by " | ", so the failure fits on the screen's single line.
                shown.add(name + ": " + trace.toString().lines().limit(4).collect(Collectors.joining(" | ")));
            }
        }
        return pages;
    }

    private static List<Preference> rows(PreferenceFragmentCompat page) {
        List<Preference> rows = new ArrayList<>();
        // Starts from the fragment's root screen; groups are flattened by rowsOf, so the caller
        // only sees leaf rows.
        rowsOf(page.getPreferenceScreen(), rows);
        return rows;
    }

    private static void rowsOf(PreferenceGroup group, List<Preference> rows) {
        // Depth first and in display order: a category adds its children in place of itself, and a
        // nested group inside it is expanded the same way.
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference row = group.getPreference(i);
            if (row instanceof PreferenceGroup) {
                rowsOf((PreferenceGroup) row, rows);
            } else {
                rows.add(row);
            }
        }
    }
}
