package app.camera.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.hardware.camera2.CameraManager;

import app.camera.control.VideoRecordMode;
import app.camera.settings.ShootingMode2;

import com.samsung.android.camera.core2.CamCapability;
import com.sec.android.app.camera.start.device.DeviceCameraManagerShadow;
import com.sec.android.app.camera.start.device.DeviceMetadataShadow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The capability lookups of the two cameras of the device stand-in (back "0", front "1"). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceCameraManagerShadow.class, DeviceMetadataShadow.class})
public class CameraCapabilitiesTest {

    private static CameraCapabilities capabilities(String cameraId) {
        CameraCapabilities capabilities = new CameraCapabilities();
        capabilities.capability = new CamCapability(
                RuntimeEnvironment.getApplication().getSystemService(CameraManager.class), cameraId);
        return capabilities;
    }

    @Test
    public void readsOrientationDepthAndTheZoomAndTableFallbacksFromTheCamera() {
        CameraCapabilities back = capabilities("0");
        CameraCapabilities front = capabilities("1");
        // The sensor orientation, which the callers rotate preview frames by.
        assertEquals(90, back.getMaxStreamCount());
        assertEquals(270, front.getMaxStreamCount());
        // Only the back camera lists format 32 (RAW16) outputs.
        assertTrue(back.isDepthSupported());
        assertFalse(front.isDepthSupported());
        // Neither a default zoom ratio nor a per-mode list is reported: both lookups give 1.0.
        assertEquals(1.0f, back.getMinDigitalZoom(ShootingMode2.NOT_SUPPORTED, null), 0f);
        assertEquals(1.0f, back.getMinDigitalZoom(ShootingMode2.NORMAL, null), 0f);
        // No remosaic crop table, no external lens types.
        assertNull(back.getStreamSizes(VideoRecordMode.NORMAL));
        assertFalse(back.isHdrSupported());
    }
}
