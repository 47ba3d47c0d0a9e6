package com.samsung.android.camera.core2.node;

import static org.junit.Assert.assertEquals;

import com.samsung.android.camera.core2.node.NodeFeature.NodeFeatureGroup;
import com.samsung.android.camera.core2.node.NodeFeature.NodeFeatureVersion;
import com.samsung.android.camera.core2.node.NodeFeatureLoader.NodeFeatureSnapshot;
import com.samsung.android.camera.core2.node.imageCodec.ImageCodecNodeBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NodeFeatureLoaderTest {

    /**
     * The vendor lib info names the node versions of the device: each known entry registers its
     * version under its group (loading every listed node class by name), an unknown version, an
     * excluded lib name and a malformed entry are skipped.
     */
    @Test
    public void vendorLibInfoRegistersEachKnownNodeVersionUnderItsGroup() {
        NodeFeatureSnapshot snapshot = NodeFeatureLoader.parseSnapshot(
                "image_codec.samsung.v2,image_codec.samsung.v9,fr_tracking.samsung.v1,nonsense, ");

        assertEquals(1, snapshot.featureMap.size());
        assertEquals(NodeFeatureVersion.IMAGE_CODEC_SAMSUNG_V2, snapshot.featureMap.get(NodeFeatureGroup.IMAGE_CODEC));
        assertEquals(com.samsung.android.camera.core2.node.imageCodec.samsung.v2.SecImageCodecNode.class,
                snapshot.findVersion(ImageCodecNodeBase.class).getTargetNodeClass());
    }
}
