/*
 * Checks that MenuKeyMap.getCommandId turns a camcorder resolution index into the command for two
 * settings keys. The index comes from CameraResolution for the 1920x1080 resolution's id, and the
 * same index must give the FHD 30 command under both the plain and the super steady key.
 */
package app.camera.settings;

import static org.junit.Assert.assertEquals;

import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.start.device.DeviceFirmware;
import com.sec.android.app.camera.util.CameraResolution;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The camcorder resolution commands are found as the quick setting finds them
 * (QuickSettingPresenter.getCamcorderResolutionSubItemList): by the stored resolution's camcorder index.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuKeyMapTest {

    @Test
    public void aStoredResolutionFindsItsCommandByItsCamcorderIndex() throws Exception {
        // The firmware is installed before the features are loaded, the same order the other tests
        // keep for their setup.
        DeviceFirmware.install(RuntimeEnvironment.getApplication());
        com.samsung.android.camera.feature.FeatureLoader.loadFeature(RuntimeEnvironment.getApplication());
        // One index serves both assertions: it comes from the resolution id alone, and the
        // settings key picks which command family it maps into.
        int level = CameraResolution.findCamcorderResolutionIndex(Resolution.RESOLUTION_1920X1080.getId());
        assertEquals(CommandId.BACK_CAMCORDER_RESOLUTION_FHD_30,
                MenuKeyMap.getCommandId(level, CameraSettings.Key.BACK_CAMCORDER_RESOLUTION));
        assertEquals(CommandId.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION_FHD_30,
                MenuKeyMap.getCommandId(level, CameraSettings.Key.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION));
    }
}
