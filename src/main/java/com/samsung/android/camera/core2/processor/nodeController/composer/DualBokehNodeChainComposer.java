/*
 * Builds and configures a chain that runs a dual bokeh node and then an encode codec node on
 * picture buffers. create wires the two nodes and gives the bokeh node a callback that
 * deinitializes the chain's encode node on completion and turns an abort or an error into an
 * exception. configure enables the chain only when the node chain configuration supports the dual
 * bokeh key. It then re-initializes the chain, prepares the bokeh node with this capture's counts
 * and orientation, and sets up the encoder from the image info and a redirection value. The
 * failures it catches switch the chain off instead of propagating.
 */
package com.samsung.android.camera.core2.processor.nodeController.composer;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.container.CodecConfiguration;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.exception.AbortProcessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.node.NodeFactory;
import com.samsung.android.camera.core2.node.NodeTag;
import com.samsung.android.camera.core2.node.NodeTagComposer;
import com.samsung.android.camera.core2.node.dualBokeh.DualBokehNodeBase;
import com.samsung.android.camera.core2.node.imageCodec.ImageCodecNodeBase;
import com.samsung.android.camera.core2.processor.json.container.NodeChainConfiguration;
import com.samsung.android.camera.core2.processor.nodeController.NodeChainKeyContainer;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.PLog;

import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

public class DualBokehNodeChainComposer implements NodeChainComposer {
    private final String tag;
    private final Context context;

    public DualBokehNodeChainComposer(@NonNull String tag, @NonNull Context context) {
        this.tag = tag;
        this.context = context;
    }

    public static NodeTag createDualBokehTag(String buildGid) {
        return new NodeTag(buildGid, NodeTag.Prefix.UNDEFINED, NodeTag.Postfix.DUAL_BOKEH);
    }

    @Override
    public void configure(@NonNull NodeChainCompositionBundle nodeChainCompositionBundle) {
        NodeChain<ImageBuffer, ImageBuffer> dualBokehNodeChain = nodeChainCompositionBundle.getNodeChain();
        CamCapability camCapability = nodeChainCompositionBundle.getCamCapability();
        ExtraBundle extraBundle = nodeChainCompositionBundle.getExtraBundle();
        ImageInfo imageInfo = nodeChainCompositionBundle.getImageInfo();
        NodeChainConfiguration nodeChainConfiguration = nodeChainCompositionBundle.getNodeChainConfiguration();

        // A null configuration is treated the same as one that lacks the dual bokeh key: the chain
        // is disabled.
        if (nodeChainConfiguration != null && nodeChainConfiguration.isSupportNodeChainKey(NodeChainKeyContainer.NODE_CHAIN_KEY_DUAL_BOKEH)) {
            try {
                // The inputs are checked before the chain is re-initialized, and the looked-up
                // bokeh node is checked before it is used.
                ConditionChecker.checkNotNull(imageInfo, "imageInfo");
                ConditionChecker.checkNotNull(camCapability, "camCapability");
                ConditionChecker.checkNotNull(extraBundle, "extraBundle");
                ConditionChecker.checkNotNull(dualBokehNodeChain, "dualBokehNodeChain");

                dualBokehNodeChain.initialize(true);
                DualBokehNodeBase dualBokehNode = dualBokehNodeChain.getNode(DualBokehNodeBase.class);
                ConditionChecker.checkNotNull(dualBokehNode, "dualBokehNode");

                // A fresh init parameter is built on each configure, with the same arguments
                // create used.
                DualBokehNodeBase.DualBokehInitParam dualBokehInitParam = new DualBokehNodeBase.DualBokehInitParam(camCapability, context, 0);
                dualBokehNode.reconfigure(dualBokehInitParam);
                // Passes the node this capture's DS condition and its main and sub process counts
                // from the composition bundle.
                dualBokehNode.prepareProcessCapture(nodeChainCompositionBundle.getDsCondition(), nodeChainCompositionBundle.getMainProcessCount(), nodeChainCompositionBundle.getSubProcessCount());

                // Orientation is optional: with no maker keys, or no DEVICE_ORIENTATION entry,
                // setDeviceOrientation is simply not called.
                ConcurrentHashMap<MakerPrivateKey, Object> makerPrivateKeys = (ConcurrentHashMap<MakerPrivateKey, Object>) extraBundle.get(ExtraBundle.MAKER_PRIVATE_KEYS);
                if (makerPrivateKeys != null) {
                    Optional.ofNullable((Integer) makerPrivateKeys.get(MakerPrivateKey.DEVICE_ORIENTATION)).
                            ifPresent(dualBokehNode::setDeviceOrientation);
                }

                // When the bundle has no IMAGE_REDIRECTION entry, 256 is passed to the encode
                // builder.
                int redirection = Optional.ofNullable((Integer) extraBundle.get(ExtraBundle.IMAGE_REDIRECTION)).orElse(256);

                // encoding
                ImageCodecNodeBase encode = dualBokehNodeChain.getNode(ImageCodecNodeBase.class);
                encode.initialize(true, false);

                CodecConfiguration.EncodeBuilder encodeBuilder = new CodecConfiguration.EncodeBuilder(redirection, camCapability, imageInfo);
                encode.setCodecConfiguration(new CodecConfiguration(encodeBuilder));

                // The chain is enabled only after every step above has succeeded; any caught
                // exception leaves it disabled instead.
                dualBokehNodeChain.enableNodeChain(true);
                PLog.i(tag, "configureDualBokehNodeChain: dualBokeh node chain is enabled.");
            } catch (IllegalArgumentException e) {
                dualBokehNodeChain.enableNodeChain(false);
            } catch (IllegalStateException | InvalidOperationException e) {
                PLog.e(tag, "configureDualBokehNodeChain: got exception " + e);
                dualBokehNodeChain.enableNodeChain(false);
            }
        } else {
            dualBokehNodeChain.enableNodeChain(false);
        }
    }

    @Override
    public NodeChain<ImageBuffer, ImageBuffer> create(@NonNull CamCapability camCapability) {
        NodeChain<ImageBuffer, ImageBuffer> dualBokehNodeChain = new NodeChain<>(NodeChainKeyContainer.NODE_CHAIN_KEY_DUAL_BOKEH);

        // DualBokephNode
        DualBokehNodeBase.DualBokehInitParam dualBokehInitParam = new DualBokehNodeBase.DualBokehInitParam(camCapability, context, 0);

        // The callback reaches the encode node through the chain at call time, so it finds that
        // node even though the node is created after this callback.
        MultiFrameNodeBase.MultiFrameNodeCallback multiFrameNodeCallback = new MultiFrameNodeBase.MultiFrameNodeCallback() {
            @Override
            public void onCompleted() {
                dualBokehNodeChain.getNode(ImageCodecNodeBase.class).deinitialize();
            }

            // Aborts and errors are not handled here; they are thrown as AbortProcessException and
            // InvalidOperationException to whatever invokes the callback.
            @Override
            public void onAborted(@Nullable ExtraBundle nodeOutputBundle) {
                throw new AbortProcessException("abort in DualBokehNode");
            }

            @Override
            public void onError(int errorCode, @Nullable ExtraBundle nodeOutputBundle) {
                throw new InvalidOperationException("error occurred in DualBokehNode");
            }
        };
        DualBokehNodeBase dualBokehNode = NodeFactory.createNode(DualBokehNodeBase.class, dualBokehInitParam, multiFrameNodeCallback);

        //Encode Node
        ImageCodecNodeBase encodeNode = NodeFactory.createNode(ImageCodecNodeBase.class,
                (NodeTagComposer) DualBokehNodeChainComposer::createDualBokehTag, ImageCodecNodeBase.ImageCodecNodeCallback.createThrowingCallback());
        // The bokeh node is added first, then the encode node, both on the picture port.
        dualBokehNodeChain.addNode(dualBokehNode, DualBokehNodeBase.class, Node.PORT_TYPE_PICTURE);
        dualBokehNodeChain.addNode(encodeNode, ImageCodecNodeBase.class, Node.PORT_TYPE_PICTURE);

        return dualBokehNodeChain;
    }
}
