package com.samsung.android.camera.core2.node;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.samsung.android.camera.core2.node.selfieFocus.SelfieFocusDummyNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NodeIdTest {

    /**
     * The face, gesture and tracking nodes name their node by number; Node turns the number into
     * a NodeId, so each number must be listed there or the node throws when it is made.
     */
    @Test
    public void theIdsNodesGiveByNumberAreListed() {
        assertEquals(NodeId.NODE_ARC_V1_FACE_ALIGNMENT, Node.toNodeId(200100));
        assertEquals(NodeId.NODE_ARC_V1_FACE_LANDMARK, Node.toNodeId(210100));
        assertEquals(NodeId.NODE_SEC_V1_GESTURE_ATTRIBUTE, Node.toNodeId(300100));
        assertEquals(NodeId.NODE_SEC_V1_HAND_GESTURE, Node.toNodeId(310100));
        assertEquals(NodeId.NODE_SEC_V1_FACIAL_ATTRIBUTE, Node.toNodeId(400100));
        assertEquals(NodeId.NODE_ARC_V4_HUMAN_TRACKING, Node.toNodeId(700400));
        assertEquals(NodeId.NODE_SEC_V1_SELFIE_FOCUS, Node.toNodeId(1400100));
        assertEquals(NodeId.NODE_DUMMY, Node.toNodeId(-1));
    }

    /**
     * The selfie focus dummy, made by number (-1) without a native node, is a NODE_DUMMY node.
     */
    @Test
    public void theSelfieFocusDummyIsADummyNode() {
        SelfieFocusDummyNode node = new SelfieFocusDummyNode();

        assertEquals(NodeId.NODE_DUMMY, node.getNodeId());
        node.initialize(true);
        assertEquals(true, node.isInitialized());
    }

    @Test
    public void anUnlistedIdThrows() {
        assertThrows(IllegalArgumentException.class, () -> Node.toNodeId(123));
    }

    @Test
    public void idsAreUnique() {
        assertEquals(NodeId.values().length,
                java.util.Arrays.stream(NodeId.values()).mapToInt(NodeId::getId).distinct().count());
    }
}
