/*
 * Builds and configures the post-processing node chains for captured images, using the node-chain
 * maps inherited from NodeController. createNodeChain must run before configureNodeChain. It first
 * builds a linear post-processing pipeline headed by the content-detector chain. It then creates
 * every other chain from the factory map and connects each one's output to that head.
 * configureNodeChain initializes the requested chain and sets up individual nodes for each
 * capture, using the capture result's dynamic-shot extra info, its lens distortion correction mode
 * and the maker private keys in the burst info.
 */
package com.samsung.android.camera.core2.processor.nodeContoller;

import android.content.Context;
import android.util.Pair;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.PublicMetadata;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.node.NodeFactory;
import com.samsung.android.camera.core2.node.NodeFeature;
import com.samsung.android.camera.core2.node.SecEffectProcessorNode;
import com.samsung.android.camera.core2.node.UwDistortionCorrectionNode;
import com.samsung.android.camera.core2.node.contentsDetector.ContDetectorNodeBase;
import com.samsung.android.camera.core2.node.localtm.LocaltmNodeBase;
import com.samsung.android.camera.core2.node.singleInFocus.samsung.SingleInFocusNodeBase;
import com.samsung.android.camera.core2.node.socialImgEnhance.SocialImgEnhanceNodeBase;
import com.samsung.android.camera.core2.node.srDeblur.SrDeblurNodeBase;
import com.samsung.android.camera.core2.node.ultraLensDistortion.UltraLensDistortionNodeBase;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.MemoryUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public class IppNodeController extends NodeController {
    /**
     * Head of the post-processing pipeline, which is the content-detector chain. Every other
     * created chain connects its output here, and the same chain is also registered under
     * NODE_CHAIN_KEY_SINGLE. It is null until createNodeChain runs and again after release.
     */
    private NodeChain<ImageBuffer, ImageBuffer> mFirstPostProcessingNodeChain;
    /**
     * Order in which the post-processing chains are linked behind the head. CONT_DETECTOR is
     * already registered as the head when the loop runs, so it is skipped. The pipeline becomes
     * CONT_DETECTOR, SINGLE_IN_FOCUS, LOCAL_TM, SR_DEBLUR, ULTRA_LENS_DISTORTION, then
     * FILTER_EFFECT_PROCESSOR.
     */
    private final List<NodeChain.Key<ImageBuffer, ImageBuffer>> mConnectPostNodeChainList = Arrays.asList(
            NODE_CHAIN_KEY_SINGLE_IN_FOCUS,
            NODE_CHAIN_KEY_CONT_DETECTOR,
            NODE_CHAIN_KEY_LOCAL_TM,
            NODE_CHAIN_KEY_SR_DEBLUR,
            NODE_CHAIN_KEY_ULTRA_LENS_DISTORTION,
            NODE_CHAIN_KEY_FILTER_EFFECT_PROCESSOR
    );

    public IppNodeController(Context context) {
        super(context);
        // Adds the social-image-enhance chain to the inherited factory map, so createNodeChain
        // builds it along with the other chains. The factory's argument is the CamCapability
        // passed to apply.
        mCreateNodeChainMap.put(NODE_CHAIN_KEY_SIE, value -> {
            NodeChain<ImageBuffer, ImageBuffer> nodeChain = new NodeChain<>(NODE_CHAIN_KEY_SIE);
            nodeChain.addNode(NodeFactory.create(SocialImgEnhanceNodeBase.class,
                    new SocialImgEnhanceNodeBase.SocialImgEnhanceParam((CamCapability) value),
                    new SocialImgEnhanceNodeBase.NodeCallback() {
                        @Override
                        public void onProgress(ExtraBundle extraBundle, int progress) {
                        }

                        // A node error is turned into an unchecked exception, tagged with the
                        // chain key id and the sequence id read from the extra bundle, so it
                        // propagates to whoever drives the node.
                        @Override
                        public void onError(ExtraBundle extraBundle) {
                            throw new InvalidOperationException(String.format(Locale.UK,
                                    "error occurred in socialImgEnhanceNode which is in " +
                                            "nodeChain(key id: %d) with sequence(id %d)",
                                    IppNodeController.NODE_CHAIN_KEY_SIE.getId(),
                                    getProcessSequenceId(extraBundle)));
                        }
                    }
            ), SocialImgEnhanceNodeBase.class, Node.PORT_TYPE_PICTURE);
            return nodeChain;
        });
    }

    @Override
    public void createNodeChain(NodeChain.Key<ImageBuffer, ImageBuffer> key,
                                int camId,
                                ImageInfo imageInfo,
                                CamCapability camCapability) {
        CLog.i(CLog.PERFORMANCE_TAG, "IppNodeController - createNodeChain E");
        // The post-processing chains are registered here first, so the loop below finds them
        // already present, skips them, and connects only the remaining chains to their head.
        createPostProcessingNodeChain(camCapability);
        for (Map.Entry<NodeChain.Key<ImageBuffer, ImageBuffer>,
                Function<Object, NodeChain<ImageBuffer, ImageBuffer>>> entry : mCreateNodeChainMap.entrySet()) {
            NodeChain.Key<ImageBuffer, ImageBuffer> nodeKey = entry.getKey();
            // NODE_CHAIN_KEY_SINGLE is skipped because it gets no chain of its own; it is pointed
            // at the pipeline head after the loop.
            if (nodeKey != NODE_CHAIN_KEY_SINGLE && !containNodeChain(mNodeChainMap, nodeKey)) {
                NodeChain<ImageBuffer, ImageBuffer> createdNodeChain =
                        Objects.requireNonNull(entry.getValue()).apply(camCapability);
                registerNodeChain(mNodeChainMap, nodeKey, createdNodeChain);
                // Output of every non-post chain flows into the content-detector head, so all of
                // them share the same post-processing pipeline.
                createdNodeChain.connectNodeChain(mFirstPostProcessingNodeChain);
                try {
                    // Eager initialization happens only when the memory level is 3 or higher, and
                    // only for keys that needCreateInitialize allows. A failed initialize is
                    // swallowed; the chain stays uninitialized and configureNodeChain retries it.
                    if (MemoryUtils.getDeviceMemoryLevel() >= 3 && needCreateInitialize(nodeKey)) {
                        createdNodeChain.initialize(true, true);
                    }
                } catch (IllegalStateException ignore) {
                }
            }
        }
        // Registered last, so the single-capture key resolves to the whole post-processing
        // pipeline through its head chain.
        registerNodeChain(mNodeChainMap, NODE_CHAIN_KEY_SINGLE, mFirstPostProcessingNodeChain);
        CLog.i(CLog.PERFORMANCE_TAG, "IppNodeController - createNodeChain X");
    }

    /**
     * Keys excluded from eager initialization at creation time. These chains are initialized
     * later, when configureNodeChain is called for their key.
     */
    private boolean needCreateInitialize(NodeChain.Key<ImageBuffer, ImageBuffer> nodeKey) {
        return nodeKey != IppNodeController.NODE_CHAIN_KEY_SR &&
                nodeKey != IppNodeController.NODE_CHAIN_KEY_HIGH_RES &&
                nodeKey != IppNodeController.NODE_CHAIN_KEY_SIE &&
                nodeKey != IppNodeController.NODE_CHAIN_KEY_SS_HDR;
    }

    private void createPostProcessingNodeChain(CamCapability camCapability) {
        // Rebuilds the head chain on every call and re-registers it under the same key, replacing
        // any earlier entry.
        NodeChain<ImageBuffer, ImageBuffer> firstNodeChain
                = Objects.requireNonNull(mCreateNodeChainMap.get(NODE_CHAIN_KEY_CONT_DETECTOR))
                .apply(camCapability);
        registerNodeChain(mNodeChainMap, NODE_CHAIN_KEY_CONT_DETECTOR, firstNodeChain);
        mFirstPostProcessingNodeChain = firstNodeChain;

        NodeChain<ImageBuffer, ImageBuffer> previousNodeChain = firstNodeChain;
        // Each key that is not yet registered is created and appended after the last chain linked.
        // A key already in the map is not relinked, so the next new chain attaches to the previous
        // linked one.
        for (NodeChain.Key<ImageBuffer, ImageBuffer> nodeKey : mConnectPostNodeChainList) {
            if (containNodeChain(mNodeChainMap, nodeKey)) {
                continue;
            }
            NodeChain<ImageBuffer, ImageBuffer> nextNodeChain
                    = Objects.requireNonNull(mCreateNodeChainMap.get(nodeKey)).apply(camCapability);
            registerNodeChain(mNodeChainMap, nodeKey, nextNodeChain);
            previousNodeChain.connectNodeChain(nextNodeChain);
            previousNodeChain = nextNodeChain;
        }
    }

    @Override
    public void configureNodeChain(NodeChain.Key<ImageBuffer, ImageBuffer> key, int camId, ImageInfo imageInfo,
                                   CamCapability camCapability, ExtraBundle burstInfo) {
        CLog.i(CLog.PERFORMANCE_TAG, "IppNodeController - configureNodeChain E : " + key.getId());
        // Lazy initialization of the requested chain. The SINGLE key is excluded because its chain
        // is the pipeline head, whose nodes are set up one by one below.
        NodeChain<ImageBuffer, ImageBuffer> nodeChain = getNodeChain(mNodeChainMap, key);
        if (nodeChain != null &&
                NODE_CHAIN_KEY_SINGLE != key &&
                !nodeChain.isInitialized()) {
            try {
                nodeChain.initialize(true, true);
            } catch (IllegalStateException ignore) {
            }
        }

        // These lookups dereference the chains directly, so createNodeChain must already have
        // registered the post-processing keys.
        ContDetectorNodeBase contDetectorNode = getNodeChain(mNodeChainMap, NODE_CHAIN_KEY_CONT_DETECTOR)
                .getNode(ContDetectorNodeBase.class);
        if (contDetectorNode != null) {
            try {
                // When the capture result lacks dynamicShotExtraInfo, 0 is used. Each node's
                // enable flag is then derived from that value by PublicMetadata.
                int dynamicShotExtraInfo = Optional.ofNullable(
                        SemCaptureResult.get(imageInfo.getCaptureResult(), SemCaptureResult.dynamicShotExtraInfo))
                        .orElse(0);
                contDetectorNode.initialize(PublicMetadata.getDsExtraInfoNeedContDet(dynamicShotExtraInfo));
            } catch (IllegalStateException ignore) {
            }
        }

        LocaltmNodeBase ltmNode = getNodeChain(mNodeChainMap, NODE_CHAIN_KEY_LOCAL_TM).getNode(LocaltmNodeBase.class);
        if (ltmNode != null) {
            try {
                int dynamicShotExtraInfo = Optional.ofNullable(
                        SemCaptureResult.get(imageInfo.getCaptureResult(), SemCaptureResult.dynamicShotExtraInfo))
                        .orElse(0);
                ltmNode.initialize(PublicMetadata.getDsExtraInfoNeedLTM(dynamicShotExtraInfo));
            } catch (IllegalStateException ignore) {
            }
        }

        SrDeblurNodeBase srDeblurNode = getNodeChain(mNodeChainMap, NODE_CHAIN_KEY_SR_DEBLUR).getNode(SrDeblurNodeBase.class);
        if (srDeblurNode != null) {
            try {
                int dynamicShotExtraInfo = Optional.ofNullable(
                        SemCaptureResult.get(imageInfo.getCaptureResult(), SemCaptureResult.dynamicShotExtraInfo))
                        .orElse(0);
                srDeblurNode.initialize(PublicMetadata.getDsExtraInfoNeedSrDeblur(dynamicShotExtraInfo));
            } catch (IllegalStateException ignore) {
            }
        }

        // The distortion node is initialized as active only when the capture's lens distortion
        // correction mode equals 1. A missing value compares unequal, so it yields false. Which
        // node class is looked up depends on NodeFeature.ENABLE_UWDC_ARC.
        try {
            if (NodeFeature.ENABLE_UWDC_ARC) {
                UwDistortionCorrectionNode node = getNodeChain(mNodeChainMap, NODE_CHAIN_KEY_ULTRA_LENS_DISTORTION)
                        .getNode(UwDistortionCorrectionNode.class);
                if (node != null) {
                    node.initialize(Objects.equals(SemCaptureResult.get(imageInfo.getCaptureResult(), SemCaptureResult.CONTROL_LENS_DISTORTION_CORRECTION_MODE), 1));
                }
            } else {
                UltraLensDistortionNodeBase node = getNodeChain(mNodeChainMap, NODE_CHAIN_KEY_ULTRA_LENS_DISTORTION)
                        .getNode(UltraLensDistortionNodeBase.class);
                if (node != null) {
                    node.initialize(Objects.equals(SemCaptureResult.get(imageInfo.getCaptureResult(), SemCaptureResult.CONTROL_LENS_DISTORTION_CORRECTION_MODE), 1));
                }
            }
        } catch (IllegalStateException ignore) {
        }

        // burstInfo must be non-null. When it has no maker private keys, the filter chain's
        // enabled state is left as it was.
        @SuppressWarnings("unchecked")
        ConcurrentHashMap<MakerPrivateKey, Object> makerPrivateKeys = burstInfo.get(ExtraBundle.MAKER_PRIVATE_KEYS);
        if (makerPrivateKeys != null) {
            Pair<String, String> id =
                    (Pair<String, String>) makerPrivateKeys.get(MakerPrivateKey.FILTER_ID);
            // Defaults: intensity 10 and mode 0 when a key is absent. Mode 0 disables the filter
            // below.
            Integer intensity = (Integer) Optional.ofNullable(makerPrivateKeys.get(MakerPrivateKey.FILTER_INTENSITY)).orElse(10);
            Integer mode = (Integer) Optional.ofNullable(makerPrivateKeys.get(MakerPrivateKey.FILTER_MODE)).orElse(0);

            NodeChain<ImageBuffer, ImageBuffer> filterEffectNodeChain =
                    getNodeChain(mNodeChainMap, NODE_CHAIN_KEY_FILTER_EFFECT_PROCESSOR);
            // The filter chain is enabled only with a filter id whose first element is non-null
            // and a non-zero mode. For example, id present with mode 0 takes the else branch and
            // disables the chain.
            if (id != null && id.first != null && mode != 0) {
                CLog.i(TAG, "IppNodeController - configureNodeChain EffectProcessorNode FilterID : " + id + ", Intensity : " + intensity + ", Mode " + mode);
                try {
                    filterEffectNodeChain.initialize(false);

                    SecEffectProcessorNode effectNode = filterEffectNodeChain.getNode(SecEffectProcessorNode.class);
                    effectNode.setEffectMode(mode);
                    effectNode.setEffect(id.first, id.second, intensity);
                    effectNode.setActivate(true);
                    filterEffectNodeChain.enableNodeChain(true);
                } catch (IllegalStateException e) {
                    filterEffectNodeChain.enableNodeChain(false);
                }
            } else {
                filterEffectNodeChain.enableNodeChain(false);
            }
        }

        // The single-in-focus node is initialized once. Later calls find it initialized and skip
        // it.
        SingleInFocusNodeBase singleInFocusNode =
                getNodeChain(mNodeChainMap, NODE_CHAIN_KEY_SINGLE_IN_FOCUS).getNode(SingleInFocusNodeBase.class);
        if (singleInFocusNode != null) {
            if (!singleInFocusNode.isInitialized()) {
                try {
                    singleInFocusNode.initialize(true, true);
                } catch (IllegalStateException ignore) {
                }
            }
        }
        CLog.i(CLog.PERFORMANCE_TAG, "IppNodeController - configureNodeChain X");
    }

    @Override
    public void release() {
        super.release();
        // Drops the head reference after the base class releases the chains, so a later configure
        // must be preceded by a new createNodeChain.
        mFirstPostProcessingNodeChain = null;
    }
}
