/*
 * Sends the broadcasts the manifest registers receivers for and checks each effect: activities
 * started, reply broadcasts, cleared or restored preferences, system settings written, shortcuts
 * relabeled and log lines. send delivers a broadcast and runs the main looper, so the receiver has
 * finished before anything is asserted. sent returns the first recorded outgoing broadcast with a
 * given action, and prefs is the default preference file. Each test sets its state, sends, then
 * asserts.
 */
package com.sec.android.app.camera.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.preference.PreferenceManager;

import java.io.File;
import java.util.EnumMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import com.sec.android.app.camera.setting.CameraSettingProvider;
import com.sec.android.app.camera.start.device.DeviceFirmware;

import app.camera.settings.CameraId;
import app.camera.settings.SettingKey;
import app.camera2.BroadcastUtil;
import app.camera2.CameraSettingsManager;
import app.camera2.PackageUtil;
import app.feature.ConfigHolder;
import app.feature2.CameraFeature;

/** The receivers get the broadcasts that the manifest registers them for, as Android sends them. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // the device's firmware and the feature store's context, as the application gives them
        DeviceFirmware.install(app);
    }

    /**
     * sendBroadcast only queues delivery; idling the main looper runs the receiver before the
     * caller continues.
     */
    private void send(Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only the first match is returned, so a test that expects the same action twice must clear
     * the recorded broadcasts in between.
     */
    private Intent sent(String action) {
        List<Intent> intents = shadowOf(app).getBroadcastIntents();
        for (Intent intent : intents) {
            if (action.equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    @Test
    public void theCameraKeyStartsTheCameraAndOtherKeysDoNot() {
        send(new Intent(Intent.ACTION_CAMERA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        // VOLUME_UP is not the camera key, so no activity is started.
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        send(new Intent(Intent.ACTION_CAMERA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CAMERA)));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.sec.android.app.camera.Camera", started.getComponent().getClassName());
        assertEquals(Intent.ACTION_MAIN, started.getAction());
    }

    /**
     * The request is handled partly on BroadcastUtil's looper, which is idled before the main
     * looper runs again. Only then is the info broadcast looked up. Integer.MIN_VALUE as the
     * default tells a missing extra apart from a real -1.
     */
    private int prewarmedCameraId() {
        send(new Intent("com.samsung.android.camera.action.PREWARM_REQUEST_INFO"));
        shadowOf(BroadcastUtil.getInstance().getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        Intent info = sent("com.samsung.android.camera.action.PREWARM_CAMERA_INFO");
        assertNotNull(info);
        return info.getIntExtra("cameraId", Integer.MIN_VALUE);
    }

    @Test
    public void prewarmRequestAnswersTheLastFacingUnlessTheModeIsKept() {
        prefs().edit().putInt(SettingKey.FACING.getKey(), 1).commit();
        // Facing stored as 1 is answered with the front camera's id.
        assertEquals(CameraId.FRONT.getId(), prewarmedCameraId());

        // Clearing the record keeps sent from returning the first answer again.
        shadowOf(app).clearBroadcastIntents();
        prefs().edit().putInt(SettingKey.KEEP_CAMERA_MODE.getKey(), 1).commit();
        // With keep camera mode set to 1, the answer is -1 whatever facing is stored.
        assertEquals(-1, prewarmedCameraId());
    }

    @Test
    public void softResetClearsThePreferences() {
        prefs().edit().putInt(SettingKey.FACING.getKey(), 1).commit();
        // A second preference file, checked below, so the reset has to clear more than the default
        // file.
        app.getSharedPreferences("pref_debug_features", 0).edit().putBoolean("x", true).commit();

        send(new Intent("com.samsung.intent.action.SETTINGS_SOFT_RESET"));

        assertTrue(prefs().getAll().isEmpty());
        assertTrue(app.getSharedPreferences("pref_debug_features", 0).getAll().isEmpty());
    }

    @Test
    public void demoResetClearsPreferencesAndPresetsOnlyOnAShopDemo() throws Exception {
        prefs().edit().putInt(SettingKey.FACING.getKey(), 1).commit();
        app.getSharedPreferences("preset_1", 0).edit().putInt("iso", 100).commit();
        File filter = new File(app.getFilesDir(), "filter_1500160.json");
        assertTrue(filter.createNewFile());

        send(new Intent("com.samsung.sea.rm.DEMO_RESET_STARTED"));
        // Without the shopdemo secure setting, the demo reset leaves the preferences alone.
        assertFalse(prefs().getAll().isEmpty());

        Settings.Secure.putInt(app.getContentResolver(), "shopdemo", 1);
        send(new Intent("com.samsung.sea.rm.DEMO_RESET_STARTED"));

        assertTrue(prefs().getAll().isEmpty());
        // The preset's backing XML file under shared_prefs must be deleted, not just emptied.
        assertFalse(new File(app.getDataDir(), "shared_prefs/preset_1.xml").exists());
        assertFalse(filter.exists());
    }

    @Test
    public void ringGestureIsHandedOnAsTheCameraGestureWithItsExtras() {
        send(new Intent("com.samsung.android.ring.GESTURE_ACTION").putExtra("gesture", 2));

        Intent handedOn = sent("camera.action.GESTURE_ACTION");
        // The forwarded intent is limited to the camera's own package and carries the gesture
        // extra over unchanged.
        assertEquals(app.getPackageName(), handedOn.getPackage());
        assertEquals(2, handedOn.getIntExtra("gesture", 0));
    }

    @Test
    public void smartSwitchBacksTheSettingsAndPresetsUpAndRestoresThem() {
        // Makes AsyncTask work run inline on the calling thread, so the backup and restore replies
        // are sent before send returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        File folder = new File(app.getCacheDir(), "smartswitch");
        prefs().edit().putString("guide_line", "1").commit();
        app.getSharedPreferences("preset_1", 0).edit().putString("preset_name", "Night").putInt("lens_type", 2).commit();

        send(new Intent("com.samsung.android.intent.action.REQUEST_BACKUP_CAMERA")
                .putExtra("SAVE_PATH", folder.getPath()).putExtra("SOURCE", "smartswitch"));
        Intent backedUp = sent("com.samsung.android.intent.action.RESPONSE_BACKUP_CAMERA");
        // RESULT 0 marks success; -1 is the default, used when the extra is missing.
        assertEquals(0, backedUp.getIntExtra("RESULT", -1));
        assertEquals("smartswitch", backedUp.getStringExtra("SOURCE"));

        // Both files are cleared so only the restore can bring the values back.
        prefs().edit().clear().commit();
        app.getSharedPreferences("preset_1", 0).edit().clear().commit();
        send(new Intent("com.samsung.android.intent.action.REQUEST_RESTORE_CAMERA").putExtra("SAVE_PATH", folder.getPath()));

        assertEquals(0, sent("com.samsung.android.intent.action.RESPONSE_RESTORE_CAMERA").getIntExtra("RESULT", -1));
        assertEquals("1", prefs().getString("guide_line", null));
        assertEquals("Night", app.getSharedPreferences("preset_1", 0).getString("preset_name", null));
        assertEquals(2, app.getSharedPreferences("preset_1", 0).getInt("lens_type", 0));
    }

    @Test
    public void aLocaleChangeRelabelsTheScanShortcutInTheNewLanguage() {
        // as CameraApplication.onCreate makes it; a firmware with multi scan
        if (CameraSettingsManager.instance == null) {
            // Created only if no earlier code made it, so an existing instance is kept.
            CameraSettingsManager.instance = new CameraSettingsManager(app);
        }
        EnumMap<CameraFeature, Boolean> features = ConfigHolder.getInstance().booleanFeatures;
        // put returns the previous value, which the finally block puts back so other tests see the
        // feature map unchanged.
        Boolean had = features.put(CameraFeature.SUPPORT_MULTI_SCAN, true);
        try {
            ShortcutManagerCompat.pushDynamicShortcut(app, new ShortcutInfoCompat.Builder(app, "scan")
                    .setShortLabel("Scan (old language)").setIntent(new Intent(Intent.ACTION_MAIN)).build());

            send(new Intent(Intent.ACTION_LOCALE_CHANGED));

            List<ShortcutInfoCompat> shortcuts = ShortcutManagerCompat.getShortcuts(app, ShortcutManagerCompat.FLAG_MATCH_DYNAMIC);
            // Still exactly one shortcut, so the scan shortcut is relabeled in place and not added
            // again.
            assertEquals(1, shortcuts.size());
            assertEquals(app.getString(PackageUtil.getScannerTitleResId()), shortcuts.get(0).getShortLabel().toString());
        } finally {
            features.put(CameraFeature.SUPPORT_MULTI_SCAN, had);
        }
    }

    @Test
    public void lazyBootSetsUpQuickLaunchOnceAndKeepsTheUsersChoice() throws Exception {
        // the auto beauty maker is preloaded through MakerFactory; the firmware's power key quick launch
        // gets its default (3) and the camera as the double press's component
        send(new Intent("com.samsung.intent.action.LAZY_BOOT_COMPLETE"));
        // The first lazy boot writes the quick launch default, 3, and the camera as the
        // double-press component.
        assertEquals(3, Settings.System.getInt(app.getContentResolver(), "double_tab_launch"));
        assertEquals("com.sec.android.app.camera/com.sec.android.app.camera.Camera",
                Settings.System.getString(app.getContentResolver(), "double_tab_launch_component"));

        // A user's choice of 0 survives the second lazy boot, so the default is written only once.
        Settings.System.putInt(app.getContentResolver(), "double_tab_launch", 0);
        send(new Intent("com.samsung.intent.action.LAZY_BOOT_COMPLETE"));
        assertEquals(0, Settings.System.getInt(app.getContentResolver(), "double_tab_launch"));
    }

    @Test
    public void clearingTheAssistantsDataAsksTheSettingsProviderForAReset() {
        // Registers the settings provider under its authority so the receiver's request reaches
        // it.
        Robolectric.setupContentProvider(CameraSettingProvider.class,
                "com.sec.android.app.camera.setting.CameraSettingProvider");
        // Maps two uids to package names so the receiver can tell the assistant apart from another
        // app.
        shadowOf(app.getPackageManager()).setNameForUid(12345, "com.example.other");
        shadowOf(app.getPackageManager()).setNameForUid(12346, "com.samsung.android.app.cameraassistant");

        // The flag the provider's reset removes, used as its observable effect.
        prefs().edit().putBoolean("pref_customizable_setting_modified", true).commit();

        // no package: data, as Robolectric registers the manifest's filters by their actions alone;
        // another package's data clear never reaches the provider
        send(new Intent(Intent.ACTION_PACKAGE_DATA_CLEARED).putExtra(Intent.EXTRA_UID, 12345));
        assertTrue(prefs().contains("pref_customizable_setting_modified"));

        // the assistant's own: the provider resets the settings it customized
        send(new Intent(Intent.ACTION_PACKAGE_DATA_CLEARED).putExtra(Intent.EXTRA_UID, 12346));
        assertFalse(prefs().contains("pref_customizable_setting_modified"));
    }

    @Test
    public void theCameraGateLogsTheIntentItIsSent() {
        // the manifest's gate receiver takes no filter: the gate names it
        send(new Intent("gate.action.TEST").setClassName(app, "com.sec.android.app.camera.receiver.CameraGateReceiver"));

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("GATE");
        // Exactly one line is logged under GATE for the one intent sent, and it names the action.
        assertEquals(1, logs.size());
        assertEquals("CameraGateReceiver. received GATE intent. action = gate.action.TEST", logs.get(0).msg);
    }
}
