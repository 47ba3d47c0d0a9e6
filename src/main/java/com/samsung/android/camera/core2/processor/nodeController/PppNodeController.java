/*
 * Builds and configures the node chains that post-process a capture request, plus two side paths
 * for draft output. createNodeChain builds the preprocessing, post-processing and encoding chains
 * once for each multi-frame key. When the request names a multi-frame chain, a composer builds it
 * and places it in front of them. configureNodeChain then configures each stage in pipeline order.
 * Two inner accessors handle drafts: the JPEG accessor links six draft chains head to tail in a
 * map of its own, and the recovery accessor keeps one chain in the main map. releaseNodeChain
 * frees both the base chains and the draft chains.
 */
package com.samsung.android.camera.core2.processor.nodeController;

import static com.samsung.android.camera.core2.processor.nodeController.NodeChainKeyContainer.*;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.container.DynamicShotMode;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.node.NodeChain.Key;
import com.samsung.android.camera.core2.processor.json.container.NodeChainConfiguration;
import com.samsung.android.camera.core2.processor.nodeController.composer.DraftDualBokehNodeChainComposer;
import com.samsung.android.camera.core2.processor.nodeController.composer.DraftEncoderNodeChainComposer;
import com.samsung.android.camera.core2.processor.nodeController.composer.DraftFilterNodeChainComposer;
import com.samsung.android.camera.core2.processor.nodeController.composer.DraftRecoveryNodeChainComposer;
import com.samsung.android.camera.core2.processor.nodeController.composer.DraftSingleBokehNodeChainComposer;
import com.samsung.android.camera.core2.processor.nodeController.composer.DraftWatermarkNodeChainComposer;
import com.samsung.android.camera.core2.processor.nodeController.composer.HighResUdcNodeChainComposer;
import com.samsung.android.camera.core2.processor.nodeController.composer.MultiUdcNodeChainComposer;
import com.samsung.android.camera.core2.processor.nodeController.composer.NodeChainComposer;
import com.samsung.android.camera.core2.processor.nodeController.composer.OriginalDraftNodeChainComposer;
import com.samsung.android.camera.core2.processor.nodeController.composer.ProRgbConversionNodeChainComposer;
import com.samsung.android.camera.core2.processor.request.PostProcessRequest;
import com.samsung.android.camera.core2.processor.request.ProcessRequest;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.PLog;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

public class PppNodeController extends NodeControllerBase {
    public static final String TAG = "PppNodeController";
    /**
     * Holds the draft JPEG chains, kept apart from mNodeChainMap. Only DraftJpegNodeChainAccessor
     * fills it, and releaseNodeChain empties it, so a later draft createNodeChain builds
     * everything again.
     */
    private final Map<NodeChain.Key, NodeChain> mDraftNodeChainMap = new ConcurrentHashMap<>();
    /**
     * Both accessors are created on first request by their getters and then reused; they read and
     * write this controller's maps through the inner-class link.
     */
    private DraftNodeChainAccessor draftJpegNodeChainAccessor;
    private DraftNodeChainAccessor draftRecoveryNodeChainAccessor;

    public PppNodeController(Context context) {
        super(context);
        // These are the same fourteen keys, in the same order, that
        // configurePostProcessorNodeChain configures, so the two lists must be edited together.
        mConnectPostNodeChainList.addAll(
                Arrays.asList(NODE_CHAIN_KEY_LOCAL_TM, NODE_CHAIN_KEY_FACE_RESTORATION, NODE_CHAIN_KEY_BEAUTY,
                        NODE_CHAIN_KEY_UW_DISTORTION, NODE_CHAIN_KEY_WIDE_DISTORTION,
                        NODE_CHAIN_KEY_SELFIE_CORRECTION, NODE_CHAIN_KEY_SINGLE_BOKEH, NODE_CHAIN_KEY_DUAL_BOKEH,
                        NODE_CHAIN_KEY_STEREO_PHOTO, NODE_CHAIN_KEY_FILTER_NOT_SUPPORTING_NON_D,
                        NODE_CHAIN_KEY_NON_DESTRUCTION, NODE_CHAIN_KEY_FILTER_SUPPORTING_NON_D,
                        NODE_CHAIN_KEY_WATERMARK, NODE_CHAIN_KEY_CONT_DETECTOR));
        // Registers the composers that build and configure chains on demand. The six
        // draft-processing keys are looked up by DraftJpegNodeChainAccessor and the recovery key
        // by DraftRecoveryNodeChainAccessor. Any key here can also be returned as a multi-frame
        // key and resolved in createNodeChain.
        mNodeChainComposerMap.put(NODE_CHAIN_KEY_DRAFT_PROCESSING_FILTER,
                new DraftFilterNodeChainComposer(TAG, context));
        mNodeChainComposerMap.put(NODE_CHAIN_KEY_DRAFT_PROCESSING_DUAL_BOKEH,
                new DraftDualBokehNodeChainComposer(TAG, context));
        mNodeChainComposerMap.put(NODE_CHAIN_KEY_DRAFT_PROCESSING_SINGLE_BOKEH,
                new DraftSingleBokehNodeChainComposer(TAG, context));
        mNodeChainComposerMap.put(NODE_CHAIN_KEY_DRAFT_PROCESSING_ORIGINAL_DRAFT,
                new OriginalDraftNodeChainComposer(TAG, context));
        mNodeChainComposerMap.put(NODE_CHAIN_KEY_DRAFT_PROCESSING_WATERMARK,
                new DraftWatermarkNodeChainComposer(TAG, context));
        mNodeChainComposerMap.put(NODE_CHAIN_KEY_DRAFT_PROCESSING_ENCODER,
                new DraftEncoderNodeChainComposer(TAG));
        mNodeChainComposerMap.put(NODE_CHAIN_KEY_DRAFT_RECOVERY,
                new DraftRecoveryNodeChainComposer(TAG, context));
        mNodeChainComposerMap.put(NODE_CHAIN_KEY_MULTI_UDC,
                new MultiUdcNodeChainComposer(TAG));
        mNodeChainComposerMap.put(NODE_CHAIN_KEY_PRO_RGB_CONVERSION,
                new ProRgbConversionNodeChainComposer(TAG, context));
        mNodeChainComposerMap.put(NODE_CHAIN_KEY_HIGHRES_UDC,
                new HighResUdcNodeChainComposer(TAG));
    }

    private void configureEncoderNodeChain(@NonNull ProcessRequest<ImageBuffer> request) {
        configureNodeChain(NODE_CHAIN_KEY_ENCODER, request);
    }

        /**
         * A multi-frame chain is configured only when the request carries a configuration that
         * names one. Otherwise this logs and returns, which matches createNodeChain using the
         * single-frame path for such requests.
         */
        private void configureMultiFrameNodeChain(@NonNull ProcessRequest<ImageBuffer> request) {
        NodeChainConfiguration configuration = request.getNodeChainConfiguration();
        if (configuration == null) {
            PLog.i(TAG, "configureMultiFrameNodeChain - skip because - nodeChainConfiguration is null");
            return;
        }

        NodeChain.Key nodeChainKey = configuration.getMultiFrameNodeChainKey();
        if (nodeChainKey == null) {
            PLog.i(TAG, "configureMultiFrameNodeChain - skip about " + DynamicShotMode.getName(request.getDsMode()));
            return;
        }

        PLog.i(TAG, "configureMultiFrameNodeChain: key = " + nodeChainKey.getName());
        configureNodeChain(nodeChainKey, request);
    }

    /**
     * Configures every post-processing stage in the same order as mConnectPostNodeChainList, one
     * configureNodeChain call per key.
     */
    private void configurePostProcessorNodeChain(@NonNull ProcessRequest<ImageBuffer> request) {
        configureNodeChain(NODE_CHAIN_KEY_LOCAL_TM, request);
        configureNodeChain(NODE_CHAIN_KEY_FACE_RESTORATION, request);
        configureNodeChain(NODE_CHAIN_KEY_BEAUTY, request);
        configureNodeChain(NODE_CHAIN_KEY_UW_DISTORTION, request);
        configureNodeChain(NODE_CHAIN_KEY_WIDE_DISTORTION, request);
        configureNodeChain(NODE_CHAIN_KEY_SELFIE_CORRECTION, request);
        configureNodeChain(NODE_CHAIN_KEY_SINGLE_BOKEH, request);
        configureNodeChain(NODE_CHAIN_KEY_DUAL_BOKEH, request);
        configureNodeChain(NODE_CHAIN_KEY_STEREO_PHOTO, request);
        configureNodeChain(NODE_CHAIN_KEY_FILTER_NOT_SUPPORTING_NON_D, request);
        configureNodeChain(NODE_CHAIN_KEY_NON_DESTRUCTION, request);
        configureNodeChain(NODE_CHAIN_KEY_FILTER_SUPPORTING_NON_D, request);
        configureNodeChain(NODE_CHAIN_KEY_WATERMARK, request);
        configureNodeChain(NODE_CHAIN_KEY_CONT_DETECTOR, request);
    }

    private void configurePreprocessorNodeChain(@NonNull ProcessRequest<ImageBuffer> request) {
        configureNodeChain(NODE_CHAIN_KEY_PREPROCESSOR, request);
    }

    /**
     * Configures in pipeline order: preprocessor, then the optional multi-frame chain, then the
     * post-processing stages, then the encoder. The configuration may be null; it is then logged
     * as an empty key list and the multi-frame step is skipped.
     */
    @Override
    public void configureNodeChain(@NonNull ProcessRequest<ImageBuffer> request) {
        PLog.i(TAG, "configureNodeChain E: " + DynamicShotMode.getName(request.getDsMode()));
        NodeChainConfiguration configuration = request.getNodeChainConfiguration();
        PLog.i(TAG, "configureNodeChain: [%s] nodeChain will be configured",
                configuration != null ? configuration.printNodeChainKeys() : "");
        configurePreprocessorNodeChain(request);
        configureMultiFrameNodeChain(request);
        configurePostProcessorNodeChain(request);
        configureEncoderNodeChain(request);
        PLog.i(TAG, "configureNodeChain X");
    }

    @Override
    public void createNodeChain(@NonNull ProcessRequest<ImageBuffer> request) {
        PLog.i(TAG, "createNodeChain E");
        // The cast assumes every request reaching this controller is a PostProcessRequest; any
        // other ProcessRequest type throws ClassCastException here.
        PostProcessRequest requestWrapper = (PostProcessRequest) request;
        // A null configuration and a null multi-frame key both fall back to NODE_CHAIN_KEY_SINGLE.
        // For example, a request with no configuration resolves to SINGLE and takes the
        // single-frame path below.
        Key<ImageBuffer, ImageBuffer> multiFrameNodeChainKey = Optional.ofNullable(
                        requestWrapper.getNodeChainConfiguration())
                .map(NodeChainConfiguration::getMultiFrameNodeChainKey)
                .orElse(NODE_CHAIN_KEY_SINGLE);
        // Creation is keyed by the multi-frame key, so a repeat request with the same key returns
        // early and the existing chains are reused. A request with a different key goes on and
        // calls the create methods again.
        if (getNodeChain(mNodeChainMap, multiFrameNodeChainKey) != null) {
            PLog.i(TAG, "createNodeChain X - already created");
            return;
        }
        CamCapability camCapability = request.getCamCapability();

        // These three must run before the multi-frame chain is built, because that chain is
        // connected to mFirstPostProcessingNodeChain, which they are expected to set.
        createPreprocessingNodeChain(camCapability);
        createPostProcessingNodeChain(camCapability);
        createEncodingNodeChain(camCapability);

        // With the SINGLE key no extra chain is built. The first post-processing chain itself is
        // registered under SINGLE, and that is what the early-return check finds on the next call.
        NodeChain multiFrameNodeChain = mFirstPostProcessingNodeChain;
        // Compared by reference, which works because the fallback above returns the
        // NODE_CHAIN_KEY_SINGLE constant itself.
        if (multiFrameNodeChainKey != NODE_CHAIN_KEY_SINGLE) {
            NodeChainComposer composer = getNodeChainComposerMap().get(multiFrameNodeChainKey);
            // Throws when no composer is registered for the requested multi-frame key, rather than
            // failing later on a null composer.
            ConditionChecker.checkNotNull(composer,
                    "NodeChainComposerMap.get(" + multiFrameNodeChainKey.getName() + ")");
            multiFrameNodeChain = composer.create(camCapability);
            // Places the multi-frame chain in front of the post-processing chains, so its output
            // flows into them.
            multiFrameNodeChain.connectNodeChain(mFirstPostProcessingNodeChain);
        }
        CLog.i(TAG, "createNodeChain - " + multiFrameNodeChainKey.getName());
        registerNodeChain(mNodeChainMap, multiFrameNodeChainKey, multiFrameNodeChain);
        PLog.i(TAG, "createNodeChain X");
    }

    public DraftNodeChainAccessor getDraftJpegNodeChainAccessor() {
        if (draftJpegNodeChainAccessor == null) {
            draftJpegNodeChainAccessor = new DraftJpegNodeChainAccessor();
        }
        return draftJpegNodeChainAccessor;
    }

    public DraftNodeChainAccessor getDraftRecoveryNodeChainAccessor() {
        if (draftRecoveryNodeChainAccessor == null) {
            draftRecoveryNodeChainAccessor = new DraftRecoveryNodeChainAccessor();
        }
        return draftRecoveryNodeChainAccessor;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public void releaseNodeChain() {
        super.releaseNodeChain();
        for (NodeChain nodeChain : mDraftNodeChainMap.values()) {
            nodeChain.release();
        }
        mDraftNodeChainMap.clear();
    }

    /**
     * Builds, configures and describes the draft JPEG chains stored in mDraftNodeChainMap. Its
     * methods are meant to be called as createNodeChain, then configureNodeChain, then
     * getNodeChain, because the configure steps skip any chain that was not created.
     */
    public class DraftJpegNodeChainAccessor implements DraftNodeChainAccessor {
        /**
         * Index 0 is the root that getNodeChain returns and that createNodeChain checks. Each
         * later key is connected after the one before it, so this list is also the data-flow
         * order.
         */
        private static final List<NodeChain.Key<ImageBuffer, ImageBuffer>> DRAFT_NODE_CHAIN_CONNECTION_ORDER = List.of(
                NODE_CHAIN_KEY_DRAFT_PROCESSING_DUAL_BOKEH,
                NODE_CHAIN_KEY_DRAFT_PROCESSING_SINGLE_BOKEH,
                NODE_CHAIN_KEY_DRAFT_PROCESSING_ORIGINAL_DRAFT,
                NODE_CHAIN_KEY_DRAFT_PROCESSING_FILTER,
                NODE_CHAIN_KEY_DRAFT_PROCESSING_WATERMARK,
                NODE_CHAIN_KEY_DRAFT_PROCESSING_ENCODER
        );
        /**
         * Shadows the outer TAG, so the PLog calls in this class log under the accessor's own
         * name.
         */
        private final String TAG = "DraftJpegNodeChainAccessor";

        /**
         * A chain counts as ready only when it exists, is enabled and is activated.
         */
        private static boolean isChainReady(NodeChain chain) {
            return (chain != null && chain.isEnabled() && chain.isActivated());
        }

        @Override
        public void createNodeChain(@NonNull CamCapability camCapability) {
            PLog.d(TAG, "createNodeChain E");
            Key<ImageBuffer, ImageBuffer> rootKey = DRAFT_NODE_CHAIN_CONNECTION_ORDER.get(0);
            // Only the root is checked. Once it exists, the whole sequence is treated as built and
            // nothing is re-linked.
            if (containNodeChain(mDraftNodeChainMap, rootKey)) {
                PLog.i(TAG, "already created - createNodeChain X");
                return;
            }

            // Every draft key in the order list has a composer registered in the constructor, so
            // get() finds one here.
            NodeChain prevChain = getNodeChainComposerMap().get(rootKey).create(camCapability);
            registerNodeChain(mDraftNodeChainMap, rootKey, prevChain);

            for (int i = 1; i < DRAFT_NODE_CHAIN_CONNECTION_ORDER.size(); i++) {
                Key<ImageBuffer, ImageBuffer> nodeChainKey = DRAFT_NODE_CHAIN_CONNECTION_ORDER.get(i);
                // A chain already in the map is neither recreated nor connected, and prevChain
                // stays on the last chain built. For example, if FILTER were present,
                // ORIGINAL_DRAFT would be connected straight to WATERMARK.
                if (containNodeChain(mDraftNodeChainMap, nodeChainKey)) {
                    continue;
                }
                NodeChain currChain = getNodeChainComposerMap().get(nodeChainKey).create(camCapability);
                registerNodeChain(mDraftNodeChainMap, nodeChainKey, currChain);
                prevChain.connectNodeChain(currChain);
                prevChain = currChain;
            }
            PLog.d(TAG, "createNodeChain X");
        }

        private void configureDraftDualBokehNodeChain(@NonNull ImageInfo imageInfo, @NonNull CamCapability camCapability,
                                                        @NonNull ExtraBundle extraBundle, @Nullable NodeChainConfiguration nodeChainConfiguration) {
            NodeChain draftDualBokehNodeChain = mDraftNodeChainMap.get(NODE_CHAIN_KEY_DRAFT_PROCESSING_DUAL_BOKEH);
            // Both the chain and the configuration are required; the bokeh composer is given the
            // configuration, so a null configuration skips this stage.
            if (draftDualBokehNodeChain == null || nodeChainConfiguration == null) {
                PLog.d(TAG, "configureDraftDualBokehNodeChain: dualBokehNodeChain is null, so return.");
                return;
            }
            getNodeChainComposerMap().get(NODE_CHAIN_KEY_DRAFT_PROCESSING_DUAL_BOKEH).configure(
                    new NodeChainComposer.NodeChainCompositionBundle.Builder(draftDualBokehNodeChain,
                            camCapability)
                            .setImageInfo(imageInfo)
                            .setExtraBundle(extraBundle)
                            .setNodeChainConfiguration(nodeChainConfiguration)
                            .build()
            );
        }

        private void configureDraftEncoderNodeChain(@NonNull ImageInfo imageInfo, @NonNull CamCapability camCapability,
                                                        @NonNull ExtraBundle extraBundle) {
            NodeChain draftEncoderNodeChain = mDraftNodeChainMap.get(NODE_CHAIN_KEY_DRAFT_PROCESSING_ENCODER);
            if (draftEncoderNodeChain == null) {
                PLog.d(TAG, "configureDraftEncoderNodeChain: draftEncoderNodeChain is null, so return.");
                return;
            }
            // Only the dual bokeh, single bokeh, filter and watermark chains decide this;
            // ORIGINAL_DRAFT is not counted. If all four are absent, disabled or inactive, the
            // encoder is switched off and left unconfigured. For example, with only ORIGINAL_DRAFT
            // ready, noneMatch is true and the encoder is disabled.
            boolean isSkipDraftEncodeNodeChain = List.of(
                            NODE_CHAIN_KEY_DRAFT_PROCESSING_DUAL_BOKEH,
                            NODE_CHAIN_KEY_DRAFT_PROCESSING_SINGLE_BOKEH,
                            NODE_CHAIN_KEY_DRAFT_PROCESSING_FILTER,
                            NODE_CHAIN_KEY_DRAFT_PROCESSING_WATERMARK)
                    .stream()
                    .map(mDraftNodeChainMap::get)
                    .noneMatch(DraftJpegNodeChainAccessor::isChainReady);
            if (isSkipDraftEncodeNodeChain) {
                draftEncoderNodeChain.enableNodeChain(false);
                PLog.d(TAG, "configureDraftEncoderNodeChain: skip draft encode node chain.");
                return;
            }
            // Reached when at least one of the four upstream chains is ready. The encoder composer
            // gets no NodeChainConfiguration, unlike the bokeh composers.
            getNodeChainComposerMap().get(NODE_CHAIN_KEY_DRAFT_PROCESSING_ENCODER).configure(
                    new NodeChainComposer.NodeChainCompositionBundle.Builder(draftEncoderNodeChain,
                            camCapability)
                            .setImageInfo(imageInfo)
                            .setExtraBundle(extraBundle)
                            .build()
            );
        }

        private void configureDraftFilterNodeChain(@NonNull ImageInfo imageInfo, @NonNull CamCapability camCapability,
                                                   @NonNull ExtraBundle extraBundle) {
            NodeChain draftFilterNodeChain = mDraftNodeChainMap.get(NODE_CHAIN_KEY_DRAFT_PROCESSING_FILTER);
            if (draftFilterNodeChain == null) {
                PLog.d(TAG, "configureDraftFilterNodeChain: draftFilterNodeChain is null, so return.");
                return;
            }
            getNodeChainComposerMap().get(NODE_CHAIN_KEY_DRAFT_PROCESSING_FILTER).configure(
                    new NodeChainComposer.NodeChainCompositionBundle.Builder(draftFilterNodeChain,
                            camCapability)
                            .setImageInfo(imageInfo)
                            .setExtraBundle(extraBundle)
                            .build()
            );
        }

        private void configureDraftSingleBokehNodeChain(@NonNull ImageInfo imageInfo, @NonNull CamCapability camCapability,
                                                        @NonNull ExtraBundle extraBundle, @Nullable NodeChainConfiguration nodeChainConfiguration) {
            NodeChain draftSingleBokehNodeChain = mDraftNodeChainMap.get(NODE_CHAIN_KEY_DRAFT_PROCESSING_SINGLE_BOKEH);
            // As with dual bokeh, a null configuration skips this chain even when it exists.
            if (draftSingleBokehNodeChain == null || nodeChainConfiguration == null) {
                PLog.d(TAG, "configureDraftSingleBokehNodeChain: draftSingleBokehNodeChain is null, so return.");
                return;
            }
            getNodeChainComposerMap().get(NODE_CHAIN_KEY_DRAFT_PROCESSING_SINGLE_BOKEH).configure(
                    new NodeChainComposer.NodeChainCompositionBundle.Builder(draftSingleBokehNodeChain,
                            camCapability)
                            .setImageInfo(imageInfo)
                            .setExtraBundle(extraBundle)
                            .setNodeChainConfiguration(nodeChainConfiguration)
                            .build()
            );
        }

        private void configureDraftWatermarkNodeChain(@NonNull ImageInfo imageInfo, @NonNull CamCapability camCapability,
                                                        @NonNull ExtraBundle extraBundle) {
            NodeChain draftWatermarkNodeChain = mDraftNodeChainMap.get(NODE_CHAIN_KEY_DRAFT_PROCESSING_WATERMARK);
            if (draftWatermarkNodeChain == null) {
                PLog.d(TAG, "configureDraftWatermarkNodeChain: draftWatermarkNodeChain is null, so return.");
                return;
            }
            getNodeChainComposerMap().get(NODE_CHAIN_KEY_DRAFT_PROCESSING_WATERMARK).configure(
                    new NodeChainComposer.NodeChainCompositionBundle.Builder(draftWatermarkNodeChain,
                            camCapability)
                            .setImageInfo(imageInfo)
                            .setExtraBundle(extraBundle)
                            .build()
            );
        }


        private void configureOriginalDraftNodeChain(@NonNull ImageInfo imageInfo, @NonNull CamCapability camCapability,
                                                     @NonNull ExtraBundle extraBundle) {
            NodeChain originalDraftNodeChain = mDraftNodeChainMap.get(NODE_CHAIN_KEY_DRAFT_PROCESSING_ORIGINAL_DRAFT);
            if (originalDraftNodeChain == null) {
                PLog.d(TAG, "configureOriginalDraftNodeChain: originalDraftNodeChain is null, so return.");
                return;
            }
            getNodeChainComposerMap().get(NODE_CHAIN_KEY_DRAFT_PROCESSING_ORIGINAL_DRAFT).configure(
                    new NodeChainComposer.NodeChainCompositionBundle.Builder(originalDraftNodeChain,
                            camCapability)
                            .setImageInfo(imageInfo)
                            .setExtraBundle(extraBundle)
                            .build()
            );
        }

        /**
         * Returns null for an absent, disabled or inactive chain so that printDraftNodeChainKeys
         * drops it. Otherwise it gives "KEY(a, b)", where a and b are the names of its nodes.
         */
        private String describeDraftNodeChain(NodeChain.Key nodeChainKey) {
            NodeChain chain = mDraftNodeChainMap.get(nodeChainKey);
            if (chain == null || !chain.isEnabled() || !chain.isActivated()) {
                return null;
            }

            // getNodes() is cast raw to List<Node>. Null entries are dropped, so the list shows
            // only nodes that are present, named without their version suffix.
            List<String> nodeNames = ((List<Node>) chain.getNodes()).stream()
                    .filter(Objects::nonNull) // Filter out null nodes
                    .map(Node::getNodeTagNameWithoutVersion) // Get the name of each node
                    .collect(Collectors.toList());
            return nodeChainKey.getName() + "(" + String.join(", ", nodeNames) + ")";
        }

        /**
         * Configures the chains in connection order, with the encoder last. Any state the earlier
         * configure calls set on the upstream chains is then visible to the encoder's readiness
         * check. Each step returns quietly when its chain was never created.
         */
        @Override
        public void configureNodeChain(@NonNull ImageInfo imageInfo, @NonNull CamCapability camCapability,
                                       @NonNull ExtraBundle extraBundle, @Nullable NodeChainConfiguration nodeChainConfiguration) {
            PLog.d(TAG, "configureNodeChain E");
            configureDraftDualBokehNodeChain(imageInfo, camCapability, extraBundle, nodeChainConfiguration);
            configureDraftSingleBokehNodeChain(imageInfo, camCapability, extraBundle, nodeChainConfiguration);
            configureOriginalDraftNodeChain(imageInfo, camCapability, extraBundle);
            configureDraftFilterNodeChain(imageInfo, camCapability, extraBundle);
            configureDraftWatermarkNodeChain(imageInfo, camCapability, extraBundle);
            configureDraftEncoderNodeChain(imageInfo, camCapability, extraBundle);
            // Logged after configuring, so the listed chains reflect the enabled and activated
            // state after this pass.
            PLog.d(TAG, "configureNodeChain: [%s] nodeChain will be configured", printDraftNodeChainKeys());
            PLog.d(TAG, "configureNodeChain X");
        }

        @Override
        public void deinitializeNodeChain() {
            // Each draft chain is deinitialized but stays in the map; only the outer
            // releaseNodeChain releases the chains and clears the map. The log uses the outer
            // controller's tag, not this class's TAG.
            for (NodeChain nodeChain : mDraftNodeChainMap.values()) {
                CLog.i(PppNodeController.this.getTag(), "deinitializeNodeChain: nodeChain(key: " + nodeChain.getKey().getName() + ") : E");
                nodeChain.deinitialize();
                CLog.i(PppNodeController.this.getTag(), "deinitializeNodeChain: nodeChain(key: " + nodeChain.getKey().getName() + ") : X");
            }
        }

        /**
         * [프레임워크 목적별 구현함수]
         * 종속관계에서 가장 윗단의 노드 체인을 반환한다. (root of the node chain)
         *
         * @return NodeChain<ImageBuffer, ImageBuffer>
         */
        @SuppressWarnings("unchecked")
        @Override
        public <InputData_T, OutputData_T> NodeChain<InputData_T, OutputData_T> getNodeChain() {
            // Returns null until createNodeChain has registered the dual bokeh root. The cast is
            // unchecked, so the type arguments chosen by the caller are not verified.
            return (NodeChain<InputData_T, OutputData_T>) mDraftNodeChainMap.get(DRAFT_NODE_CHAIN_CONNECTION_ORDER.get(0));
        }

        @NonNull
        public String printDraftNodeChainKeys() {
            // Joins the descriptions of ready chains in connection order with " - ". For example,
            // with the filter chain holding nodes a and b and the encoder holding c, the result is
            // "FILTER(a, b) - ENCODER(c)", using each key's name. With no ready chain it is an
            // empty string.
            return DRAFT_NODE_CHAIN_CONNECTION_ORDER.stream()
                    .map(this::describeDraftNodeChain)
                    .filter(Objects::nonNull)
                    .collect(Collectors.joining(" - "));
        }
    }

    /**
     * Manages the single draft recovery chain. Unlike the JPEG accessor, it stores that chain in
     * the outer mNodeChainMap, so the draft-map loop in releaseNodeChain does not handle it.
     */
    public class DraftRecoveryNodeChainAccessor implements DraftNodeChainAccessor {
        private final String TAG = "DraftRecoveryNodeChainAccessor";

        @Override
        public void createNodeChain(@NonNull CamCapability camCapability) {
            PLog.d(TAG, "createNodeChain E");
            Key<ImageBuffer, ImageBuffer> draftRecoveryNodeChainKey = NODE_CHAIN_KEY_DRAFT_RECOVERY;
            // Uses the outer controller's one-argument getNodeChain to detect an existing recovery
            // chain, so repeated calls build it only once.
            if (PppNodeController.this.getNodeChain(draftRecoveryNodeChainKey) != null) {
                PLog.i(TAG, "createNodeChain X - draftRecoveryNodeChain is already created.");
                return;
            }
            NodeChain draftRecoveryNodeChain = getNodeChainComposerMap().get(draftRecoveryNodeChainKey).create(camCapability);
            // Registered in mNodeChainMap, the same map getNodeChain and configureNodeChain in
            // this class read from.
            registerNodeChain(mNodeChainMap, draftRecoveryNodeChainKey, draftRecoveryNodeChain);
            PLog.d(TAG, "createNodeChain X");
        }

        @Override
        public void configureNodeChain(@NonNull ImageInfo imageInfo, @NonNull CamCapability camCapability,
                                       @NonNull ExtraBundle extraBundle, @Nullable NodeChainConfiguration nodeChainConfiguration) {
            PLog.d(TAG, "configureNodeChain E");
            NodeChain draftRecoveryNodeChain = PppNodeController.this.getNodeChain(mNodeChainMap, NODE_CHAIN_KEY_DRAFT_RECOVERY);
            getNodeChainComposerMap().get(NODE_CHAIN_KEY_DRAFT_RECOVERY).configure(
                    new NodeChainComposer.NodeChainCompositionBundle.Builder(draftRecoveryNodeChain,
                            camCapability)
                            .setImageInfo(imageInfo)
                            .setExtraBundle(extraBundle)
                            .build()
            );
            PLog.d(TAG, "configureNodeChain X");
        }

        @Override
        public void deinitializeNodeChain() {
        }

        /**
         * [프레임워크 목적별 구현함수]
         * 종속관계에서 가장 윗단의 노드 체인을 반환한다. (root of the node chain)
         *
         * @return NodeChain<ImageBuffer, ImageBuffer>
         */
        @SuppressWarnings("unchecked")
        @Override
        public <InputData_T, OutputData_T> NodeChain<InputData_T, OutputData_T> getNodeChain() {
            // Returns null until createNodeChain has registered the recovery chain.
            return (NodeChain<InputData_T, OutputData_T>)mNodeChainMap.get(NODE_CHAIN_KEY_DRAFT_RECOVERY);
        }
    }
}
