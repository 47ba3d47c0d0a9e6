package app.feature2;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeatureDirectoryTest {

    private final String saved = System.getProperty("device.root");

    @After
    public void restore() {
        if (saved == null) {
            System.clearProperty("device.root");
        } else {
            System.setProperty("device.root", saved);
        }
    }

    /** The feature folder lies under the device root that the start names (DECISIONS 28). */
    @Test
    public void featureDirectoryLiesUnderTheDeviceRoot() {
        File root = new File(getClass().getResource("/device/system/build.prop").getPath()).getParentFile().getParentFile();
        System.setProperty("device.root", root.getAbsolutePath());
        // no folder for this model under cameradata: the base folder, under the root
        assertEquals(root.getAbsolutePath() + "/system/cameradata", FeatureLoader.getFeatureDirectory());
    }
}
