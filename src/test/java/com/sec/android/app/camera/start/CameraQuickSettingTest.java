/*
 * Starts the camera app in a Robolectric sandbox and checks two quick-setting paths. One
 * dispatches the 5-second back timer command to the app's command receivers and checks the stored
 * timer value. The other raises zoom above the session's minimum, then has the quick-setting
 * host's auto framing handler switch auto framing on, and checks that zoom drops back to the
 * minimum.
 */
package com.sec.android.app.camera.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.camera.command.CameraCommandHost;
import app.camera.settings.CameraCommand;
import app.camera.settings.CommandDispatcher;
import app.camera.settings.MenuKeyMap;
import app.camera.settings.SettingKey;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.io.File;

/**
 * A quick-setting option selected in the started camera reaches its handler by its setting key
 * (QuickSettingCommandReceiver.onQuickSettingItemSelect). A start of its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = CameraStart.PHONE, application = com.sec.android.app.camera.CameraApplication.class,
        instrumentedPackages = "app.camera.command")
@LazyApplication(LazyLoad.ON)
public class CameraQuickSettingTest {

    @After
    public void switchTheCameraOff() {
        // Runs after each test, passed or failed, so no started camera is left running.
        CameraStart.switchOff();
    }

    @Test
    public void aQuickSettingSelectionStoresItsKey() throws Exception {
        Camera camera = (Camera) CameraStart.start(new File("target/start-quick")).activity;
        // The timer option, dispatched as the quick-setting presenter dispatches a tapped item.
        assertTrue(CommandDispatcher.dispatch(CommandId.BACK_TIMER_5S, camera.getCommandReceiverManager(), null).execute());
        // The expected value comes from MenuKeyMap for the same command, so the check holds
        // whatever number that map gives the 5s timer.
        assertEquals(MenuKeyMap.getValue(CommandId.BACK_TIMER_5S), camera.getCameraSettings().get(CameraSettings.Key.BACK_TIMER));
    }

    @Test
    public void autoFramingOnTakesTheMinimumZoom() throws Exception {
        Camera camera = (Camera) CameraStart.start(new File("target/start-quick")).activity;
        // The minimum zoom is read from the camera session, so the test waits for the preview
        // before reading it.
        CameraStart.untilPreviewing(camera);
        CameraSettings settings = camera.getCameraSettings();
        int minZoom = camera.cameraSession.getMinZoomLevel();
        // With a minimum of 1000 this sets 2000; the next line proves the raise took, so the later
        // fall to the minimum can only come from auto framing.
        settings.set(CameraSettings.Key.ZOOM_VALUE, minZoom + 1000);
        assertTrue(settings.get(CameraSettings.Key.ZOOM_VALUE) > minZoom);
        // Auto framing turned on by the quick-setting host's handler for its menu.
        CameraCommandHost host = camera.cameraRuntime.quickSettingHost;
        // The handler is looked up by its menu command, and 1 turns auto framing on.
        assertTrue(host.commandHandlers.get(CameraCommand.VIDEO_AUTO_FRAMING_MENU).applyQuickSetting(CameraCommand.VIDEO_AUTO_FRAMING_MENU, SettingKey.VIDEO_AUTO_FRAMING, 1));
        assertEquals(minZoom, (int) settings.get(CameraSettings.Key.ZOOM_VALUE));
    }
}
