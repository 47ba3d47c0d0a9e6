package com.samsung.android.camera.core2.node;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.samsung.android.camera.core2.node.mfrp.MfrpDummyNode;
import com.samsung.android.camera.core2.node.mfrp.MfrpNodeBase;
import com.samsung.android.camera.core2.node.sceneDetection.SceneDetectionDummyNode;
import com.samsung.android.camera.core2.node.sceneDetection.SceneDetectionNodeBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NodeFactoryTest {

    /**
     * Without a vendor node for a feature, the factory builds the feature's dummy node, which the
     * node life cycle treats as a dummy (NODE_DUMMY): it initializes without a native node.
     */
    @Test
    public void aFeatureWithoutAVendorNodeGetsItsDummyNode() {
        SceneDetectionNodeBase sceneNode = NodeFactory.create(SceneDetectionNodeBase.class);
        MfrpNodeBase mfrpNode = NodeFactory.create(MfrpNodeBase.class);

        assertTrue(sceneNode instanceof SceneDetectionDummyNode);
        assertTrue(mfrpNode instanceof MfrpDummyNode);
        assertEquals(NodeId.NODE_DUMMY, sceneNode.getNodeId());
        sceneNode.initialize(true);
        assertTrue(sceneNode.isInitialized());
    }
}
