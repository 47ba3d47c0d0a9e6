package com.samsung.android.camera.core2.node;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Size;

import com.samsung.android.camera.core2.device.PictureNativeUtilsShadow;
import com.samsung.android.camera.core2.node.imageCodec.ImageCodecNodeBase;
import com.samsung.android.camera.core2.node.smartScan.SmartScanNodeBase;
import com.samsung.android.camera.core2.node.mfrp.MfrpDummyNode;
import com.samsung.android.camera.core2.node.mfrp.MfrpNodeBase;
import com.samsung.android.camera.core2.node.sceneDetection.SceneDetectionDummyNode;
import com.samsung.android.camera.core2.node.sceneDetection.SceneDetectionNodeBase;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ReflectionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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

    /**
     * A vendor node that the device's lib info names is built by the factory with its native
     * callbacks typed: each callback resolves its three argument classes, whose converters the
     * native node gets when the callback is registered (a raw callback resolves none).
     */
    @Test
    @Config(shadows = PictureNativeUtilsShadow.LibraryLoaderShadow.class,
            instrumentedPackages = "com.samsung.android.camera.core2.util.DynamicLibraryLoader")
    public void aVendorNodeGetsItsNativeCallbacksTyped() {
        NodeFeatureUtil.getTargetNodeClass(ImageCodecNodeBase.class);
        NodeFeatureLoader.NodeFeatureSnapshot previous = NodeFeatureUtil.LOADER.snapshot;
        NodeFeatureUtil.LOADER.snapshot = NodeFeatureLoader.parseSnapshot("image_codec.samsung.v2,smart_scan.samsung.v2");
        try {
            Node codec = (Node) NodeFactory.create(ImageCodecNodeBase.class,
                    ImageCodecNodeBase.ImageCodecNodeCallback.createNoOpCallback());
            Node scan = (Node) NodeFactory.create(SmartScanNodeBase.class, new Size(640, 480),
                    (SmartScanNodeBase.SmartScanNodeCallback) (isOccur, corners) -> { });

            assertTrue(callbackTypes(codec).contains(Arrays.asList(DirectBuffer.class, Size.class, Integer.class)));
            assertEquals(List.of(Arrays.asList(Boolean.class, float[].class, Void.class)), callbackTypes(scan));
        } finally {
            NodeFeatureUtil.LOADER.snapshot = previous;
        }
    }

    private static List<List<Class<?>>> callbackTypes(Node node) {
        List<List<Class<?>>> types = new ArrayList<>();
        node.mNativeCallbacks.values().stream().filter(NativeNode.NativeCallback.class::isInstance).forEach(listener -> {
            NativeNode.NativeCallback<?, ?, ?> callback = (NativeNode.NativeCallback<?, ?, ?>) listener;
            assertEquals(3, NativeNode.NativeCallback.getNewTypeConverters(callback).length);
            types.add(Arrays.asList(ReflectionUtils.getGenericSuperAllParameterClasses(callback.getClass())));
        });
        return types;
    }
}
