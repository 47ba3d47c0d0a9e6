package app.feature2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeatureLoaderTest {

    /**
     * Without the phone's feature file (the host has no /system/cameradata) the loader still
     * opens, with an empty table, and every reader gets its default.
     */
    @Test
    public void readersGetTheirDefaultsWithoutTheFeatureFile() {
        assertNull(FeatureLoader.getFeatureValue("SHOOTING_MODE_PHOTO"));
        assertTrue(FeatureLoader.getBooleanFeature("SUPPORT_MOTION_PHOTO", true));
        assertEquals(20, FeatureLoader.getIntFeature(20, "MAX_POST_PROCESSING_COUNT_FOR_CAPTURE"));
    }
}
