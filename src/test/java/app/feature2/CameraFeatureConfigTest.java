/*
 * Checks that CameraFeatureConfig still builds, with distortion correction reported false, when
 * both the ultra wide and wide correction keys are absent from the floating features. The test
 * edits the floating feature instance's private map in place through reflection and puts the saved
 * entries back in finally, so later tests in the same run see the features as they were.
 */
package app.feature2;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import com.samsung.android.feature.SemFloatingFeature;
import com.sec.android.app.camera.start.device.DeviceFirmware;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CameraFeatureConfigTest {

    /**
     * A phone whose floating features name no lens distortion correction (getString gives "") still
     * gets its feature config, with the correction off.
     */
    @Test
    public void floatingFeaturesWithoutDistortionCorrectionLeaveItOff() throws IOException {
        DeviceFirmware.install(RuntimeEnvironment.getApplication());
        // The map is the live field, so removing keys here changes what the feature lookups read.
        Map<String, String> features = ReflectionHelpers.getField(SemFloatingFeature.getInstance(), "mFeatures");
        // The snapshot is taken before any removal, so putAll in finally restores both removed
        // keys even if the assertion fails.
        Map<String, String> saved = new HashMap<>(features);
        features.remove("SEC_FLOATING_FEATURE_CAMERA_CONFIG_UW_DISTORTION_CORRECTION");
        features.remove("SEC_FLOATING_FEATURE_CAMERA_CONFIG_WIDE_DISTORTION_CORRECTION");
        try {
            CameraFeatureConfig config = new CameraFeatureConfig();
            // assertEquals compares Boolean objects, so a missing entry, which get returns as
            // null, fails as well as a true one.
            assertEquals(false, config.booleanFeatures.get(CameraFeature.SUPPORT_CAMERA_ASSISTANT_DISTORTION_CORRECTION));
        } finally {
            features.putAll(saved);
        }
    }
}
