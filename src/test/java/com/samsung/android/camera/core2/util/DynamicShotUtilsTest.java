package com.samsung.android.camera.core2.util;

import static org.junit.Assert.assertEquals;

import android.hardware.camera2.CaptureResult;

import com.samsung.android.camera.core2.local.repository.CaptureResultRepository;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.local.vendorkey.metadata.RequiredCaptureMetadataProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DynamicShotUtilsTest {

    /**
     * A node sees only the capture metadata its class declares (CONTROL_REF_FRAME_INDEX for the
     * reference frame); on a debug build reading a key outside that set throws, so the declared
     * constant must stand for the reference frame key itself.
     */
    @Test
    public void refFrameIndexIsReadThroughTheDeclaredMetadataKeys() {
        ShadowBuild.setType("eng");
        Map<CaptureResult.Key<?>, Object> values = new HashMap<>();
        values.put(SemCaptureResult.refFrameIndex, 2);
        // dynamic shot mode 1 with four main pictures
        values.put(SemCaptureResult.dynamicShotHint, (1 << 16) | 4);
        CaptureResultRepository repository = new CaptureResultRepository() {
            @Override
            public Object getValue(CaptureResult.Key key) {
                return values.get(key);
            }

            @Override
            public CaptureResult getCaptureResult() {
                return null;
            }

            @Override
            public int getSequenceId() {
                return 1;
            }
        };
        CaptureMetadata metadata = new CaptureMetadata(repository,
                RequiredCaptureMetadataProvider.getRequiredKeys(DynamicShotUtils.class));

        ExtraBundle bundle = ExtraBundle.create();
        bundle.put(ExtraBundle.REF_FRAME_MODE, ExtraBundle.REF_FRAME_MODE_DEFAULT);
        assertEquals(Integer.valueOf(2), DynamicShotUtils.getRefFrameIndex(metadata, bundle));
    }
}
