/*
 * Builds, links, configures and tears down the node chains of an image processing pipeline, one
 * chain per key. The constructor fills a table with one composer per key. Each create method looks
 * up the composer for a key, has it build a chain, and registers that chain in a shared concurrent
 * map. Post-processing chains are created in the order of a key list that subclasses fill and are
 * linked one after another. The encoder chain is then attached to the last of them, so
 * createPostProcessingNodeChain must run before createEncodingNodeChain. releaseNodeChain empties
 * the chain map and resets the head and tail so the chains can be built again, while the composers
 * stay.
 */
package com.samsung.android.camera.core2.processor.nodeController;

import android.content.Context;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.processor.nodeController.NodeChainKeyContainer;
import com.samsung.android.camera.core2.processor.nodeController.composer.AebHdrNodeChainComposer;
import com.samsung.android.camera.core2.processor.nodeController.composer.AiClearZoomNodeChainComposer;
import com.samsung.android.camera.core2.processor.nodeController.composer.AiHighResNodeChainComposer;
import com.samsung.android.camera.core2.processor.nodeController.composer.AiIspNodeChainComposer;
import com.samsung.android.camera.core2.processor.nodeController.composer.AiIspZoomNodeChainComposer;
import com.samsung.android.camera.core2.processor.nodeController.composer.BeautyNodeChainComposer;
import com.samsung.android.camera.core2.processor.nodeController.composer.ContDetectorNodeChainComposer;
import com.samsung.android.camera.core2.processor.nodeController.composer.DeFlickerHdrNodeChainComposer;
import com.samsung.android.camera.core2.processor.nodeController.composer.DeFlickerNodeChainComposer;
import com.samsung.android.camera.core2.processor.nodeController.composer.DualBokehNodeChainComposer;
import com.samsung.android.camera.core2.processor.nodeController.composer.EncoderNodeChainComposer;
import com.samsung.android.camera.core2.processor.nodeController.composer.FaceRestrorationNodeChainComposer;
import com.samsung.android.camera.core2.processor.nodeController.composer.FilterNodeChainComposerNotSupportingNonD;
import com.samsung.android.camera.core2.processor.nodeController.composer.FilterNodeChainComposerSupportingNonD;
import com.samsung.android.camera.core2.processor.nodeController.composer.FusionHighResNodeChainComposer;
import com.samsung.android.camera.core2.processor.nodeController.composer.HifiLlsNodeChainComposer;
import com.samsung.android.camera.core2.processor.nodeController.composer.HighResNodeChainComposer;
import com.samsung.android.camera.core2.processor.nodeController.composer.HybridHdrNodeChainComposer;
import com.samsung.android.camera.core2.processor.nodeController.composer.LlHdrNodeChainComposer;
import com.samsung.android.camera.core2.processor.nodeController.composer.LocalTmNodeChainComposer;
import com.samsung.android.camera.core2.processor.nodeController.composer.MacroRawSrNodeChainComposer;
import com.samsung.android.camera.core2.processor.nodeController.composer.MfHdrNodeChainComposer;
import com.samsung.android.camera.core2.processor.nodeController.composer.NodeChainComposer;
import com.samsung.android.camera.core2.processor.nodeController.composer.NonDestructionNodeChainComposer;
import com.samsung.android.camera.core2.processor.nodeController.composer.PreprocessorNodeChainComposer;
import com.samsung.android.camera.core2.processor.nodeController.composer.RawSrNodeChainComposer;
import com.samsung.android.camera.core2.processor.nodeController.composer.SelfieCorrectionNodeChainComposer;
import com.samsung.android.camera.core2.processor.nodeController.composer.SingleBokehNodeChainComposer;
import com.samsung.android.camera.core2.processor.nodeController.composer.SrNodeChainComposer;
import com.samsung.android.camera.core2.processor.nodeController.composer.SsHdrNodeChainComposer;
import com.samsung.android.camera.core2.processor.nodeController.composer.StereoPhotoNodeChainComposer;
import com.samsung.android.camera.core2.processor.nodeController.composer.SuperNightNodeChainComposer;
import com.samsung.android.camera.core2.processor.nodeController.composer.TetraSrNodeChainComposer;
import com.samsung.android.camera.core2.processor.nodeController.composer.UwDistortionNodeChainComposer;
import com.samsung.android.camera.core2.processor.nodeController.composer.UwSrNodeChainComposer;
import com.samsung.android.camera.core2.processor.nodeController.composer.WatermarkNodeChainComposer;
import com.samsung.android.camera.core2.processor.nodeController.composer.WideDistortionNodeChainComposer;
import com.samsung.android.camera.core2.processor.request.ProcessRequest;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.PLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

public abstract class NodeControllerBase implements NodeController {

    /**
     * Every chain made by the create methods, keyed by its chain key. It is a ConcurrentHashMap,
     * so it rejects null keys or chains with an exception, and iterating it while it changes does
     * not throw ConcurrentModificationException.
     */
    protected final Map<NodeChain.Key, NodeChain> mNodeChainMap = new ConcurrentHashMap<>();
    /**
     * Ordered keys of the post-processing chains. Index 0 becomes the head and each later key is
     * linked after the previous one. This class only reads the list, so it must hold at least one
     * key before createPostProcessingNodeChain runs.
     */
    protected final List<NodeChain.Key<ImageBuffer, ImageBuffer>> mConnectPostNodeChainList = new ArrayList<>();
    /**
     * Composer for each chain key, filled once in the constructor and never cleared, so it
     * outlives releaseNodeChain.
     */
    protected final Map<NodeChain.Key<ImageBuffer, ImageBuffer>, NodeChainComposer> mNodeChainComposerMap = new ConcurrentHashMap<>();

    /**
     * Head and tail of the linked post-processing chains. Both are null until
     * createPostProcessingNodeChain runs and again after releaseNodeChain.
     */
    protected NodeChain<ImageBuffer, ImageBuffer> mFirstPostProcessingNodeChain;
    protected NodeChain<ImageBuffer, ImageBuffer> mLastPostProcessingNodeChain;

    protected final Context mContext;

    /**
     * mContext is assigned before the table is filled because several composers below take it.
     * getTag is called here during construction, before any subclass constructor body has run, so
     * a subclass must return its tag without relying on its own fields.
     */
    public NodeControllerBase(@NonNull Context context) {
        super();
        mContext = context;
        mNodeChainComposerMap.put(NodeChainKeyContainer.NODE_CHAIN_KEY_PREPROCESSOR,
                new PreprocessorNodeChainComposer(getTag()));
        mNodeChainComposerMap.put(NodeChainKeyContainer.NODE_CHAIN_KEY_MF_HDR,
                new MfHdrNodeChainComposer(getTag()));
        mNodeChainComposerMap.put(NodeChainKeyContainer.NODE_CHAIN_KEY_LL_HDR,
                new LlHdrNodeChainComposer(getTag()));
        mNodeChainComposerMap.put(NodeChainKeyContainer.NODE_CHAIN_KEY_HIFI_LLS,
                new HifiLlsNodeChainComposer(getTag()));
        mNodeChainComposerMap.put(NodeChainKeyContainer.NODE_CHAIN_KEY_SR,
                new SrNodeChainComposer(getTag()));
        mNodeChainComposerMap.put(NodeChainKeyContainer.NODE_CHAIN_KEY_UW_SR,
                new UwSrNodeChainComposer(getTag()));
        mNodeChainComposerMap.put(NodeChainKeyContainer.NODE_CHAIN_KEY_RAW_SR,
                new RawSrNodeChainComposer(getTag()));
        mNodeChainComposerMap.put(NodeChainKeyContainer.NODE_CHAIN_KEY_TETRA_SR,
                new TetraSrNodeChainComposer(getTag()));
        mNodeChainComposerMap.put(NodeChainKeyContainer.NODE_CHAIN_KEY_AI_ISP,
                new AiIspNodeChainComposer(getTag()));
        mNodeChainComposerMap.put(NodeChainKeyContainer.NODE_CHAIN_KEY_MACRO_RAW_SR,
                new MacroRawSrNodeChainComposer(getTag()));
        mNodeChainComposerMap.put(NodeChainKeyContainer.NODE_CHAIN_KEY_AI_CLEAR_ZOOM,
                new AiClearZoomNodeChainComposer(getTag()));
        mNodeChainComposerMap.put(NodeChainKeyContainer.NODE_CHAIN_KEY_HIGH_RES,
                new HighResNodeChainComposer(getTag()));
        mNodeChainComposerMap.put(NodeChainKeyContainer.NODE_CHAIN_KEY_FUSION_HIGH_RES,
                new FusionHighResNodeChainComposer(getTag()));
        mNodeChainComposerMap.put(NodeChainKeyContainer.NODE_CHAIN_KEY_AI_HIGH_RES,
                new AiHighResNodeChainComposer(getTag()));
        mNodeChainComposerMap.put(NodeChainKeyContainer.NODE_CHAIN_KEY_SS_HDR,
                new SsHdrNodeChainComposer(getTag()));
        mNodeChainComposerMap.put(NodeChainKeyContainer.NODE_CHAIN_KEY_SUPER_NIGHT,
                new SuperNightNodeChainComposer(getTag()));
        mNodeChainComposerMap.put(NodeChainKeyContainer.NODE_CHAIN_KEY_HYBRID_HDR,
                new HybridHdrNodeChainComposer(getTag()));
        mNodeChainComposerMap.put(NodeChainKeyContainer.NODE_CHAIN_KEY_AEB_HDR,
                new AebHdrNodeChainComposer(getTag()));
        mNodeChainComposerMap.put(NodeChainKeyContainer.NODE_CHAIN_KEY_DE_FLICKER,
                new DeFlickerNodeChainComposer(getTag()));
        mNodeChainComposerMap.put(NodeChainKeyContainer.NODE_CHAIN_KEY_AI_ISP_ZOOM,
                new AiIspZoomNodeChainComposer(getTag()));
        mNodeChainComposerMap.put(NodeChainKeyContainer.NODE_CHAIN_KEY_DE_FLICKER_HDR,
                new DeFlickerHdrNodeChainComposer(getTag()));
        mNodeChainComposerMap.put(NodeChainKeyContainer.NODE_CHAIN_KEY_LOCAL_TM,
                new LocalTmNodeChainComposer(getTag()));
        mNodeChainComposerMap.put(NodeChainKeyContainer.NODE_CHAIN_KEY_CONT_DETECTOR,
                new ContDetectorNodeChainComposer(getTag()));
        mNodeChainComposerMap.put(NodeChainKeyContainer.NODE_CHAIN_KEY_FACE_RESTORATION,
                new FaceRestrorationNodeChainComposer(getTag()));
        mNodeChainComposerMap.put(NodeChainKeyContainer.NODE_CHAIN_KEY_BEAUTY,
                new BeautyNodeChainComposer(getTag()));
        mNodeChainComposerMap.put(NodeChainKeyContainer.NODE_CHAIN_KEY_UW_DISTORTION,
                new UwDistortionNodeChainComposer(getTag(), mContext));
        mNodeChainComposerMap.put(NodeChainKeyContainer.NODE_CHAIN_KEY_WIDE_DISTORTION,
                new WideDistortionNodeChainComposer(getTag(), mContext));
        mNodeChainComposerMap.put(NodeChainKeyContainer.NODE_CHAIN_KEY_SINGLE_BOKEH,
                new SingleBokehNodeChainComposer(getTag(), mContext));
        mNodeChainComposerMap.put(NodeChainKeyContainer.NODE_CHAIN_KEY_DUAL_BOKEH,
                new DualBokehNodeChainComposer(getTag(), mContext));
        mNodeChainComposerMap.put(NodeChainKeyContainer.NODE_CHAIN_KEY_STEREO_PHOTO,
                new StereoPhotoNodeChainComposer(getTag(), mContext));
        mNodeChainComposerMap.put(NodeChainKeyContainer.NODE_CHAIN_KEY_SELFIE_CORRECTION,
                new SelfieCorrectionNodeChainComposer(getTag(), mContext));
        mNodeChainComposerMap.put(NodeChainKeyContainer.NODE_CHAIN_KEY_FILTER_NOT_SUPPORTING_NON_D,
                new FilterNodeChainComposerNotSupportingNonD(getTag(), mContext));
        mNodeChainComposerMap.put(NodeChainKeyContainer.NODE_CHAIN_KEY_NON_DESTRUCTION,
                new NonDestructionNodeChainComposer(getTag(), mContext));
        mNodeChainComposerMap.put(NodeChainKeyContainer.NODE_CHAIN_KEY_FILTER_SUPPORTING_NON_D,
                new FilterNodeChainComposerSupportingNonD(getTag(), mContext));
        mNodeChainComposerMap.put(NodeChainKeyContainer.NODE_CHAIN_KEY_WATERMARK,
                new WatermarkNodeChainComposer(getTag(), mContext));
        mNodeChainComposerMap.put(NodeChainKeyContainer.NODE_CHAIN_KEY_ENCODER,
                new EncoderNodeChainComposer(getTag()));
    }

    public abstract String getTag();

    /**
     * Builds the preprocessing chain once; a later call returns early while the chain is still
     * registered. If no composer is mapped to the key, Objects.requireNonNull throws and nothing
     * is registered.
     */
    public void createPreprocessingNodeChain(@NonNull final CamCapability camCapability) {
        PLog.i(getTag(), "createPreprocessingNodeChain E");
        final NodeChain.Key<ImageBuffer, ImageBuffer> nodeChainKey = NodeChainKeyContainer.NODE_CHAIN_KEY_PREPROCESSOR;
        if (null != getNodeChain(nodeChainKey)) {
            PLog.i(getTag(), "already created - createPreprocessingNodeChain X");
            return;
        }

        final NodeChainComposer nodeChainComposer = getNodeChainComposerMap().get(nodeChainKey);
        NodeChain<ImageBuffer, ImageBuffer> nodeChain =
                Objects.requireNonNull(nodeChainComposer).create(camCapability);
        registerNodeChain(mNodeChainMap, nodeChainKey, nodeChain);
        PLog.i(getTag(), "createPreprocessingNodeChain X");
    }

    /**
     * The guard checks only the head field, not the map. After releaseNodeChain resets that field,
     * the whole key list is built again.
     */
    public void createPostProcessingNodeChain(@NonNull final CamCapability camCapability) {
        PLog.i(getTag(), "createPostProcessingNodeChain E");
        if (null != mFirstPostProcessingNodeChain) {
            PLog.i(getTag(), "already created - createPostProcessingNodeChain X");
            return;
        }

        // get(0) throws IndexOutOfBoundsException on an empty list. The head chain is created and
        // registered without checking the map, so any chain already stored under that key is
        // replaced.
        final NodeChainComposer firsNodeChainComposer =
                getNodeChainComposerMap().get(mConnectPostNodeChainList.get(0));
        mFirstPostProcessingNodeChain =
                Objects.requireNonNull(firsNodeChainComposer).create(camCapability);
        registerNodeChain(mNodeChainMap, mConnectPostNodeChainList.get(0), mFirstPostProcessingNodeChain);

        // index only serves to skip the head key handled above. nodeChain always holds the current
        // tail of the linked sequence.
        int index = 0;
        NodeChain<ImageBuffer, ImageBuffer> nodeChain = mFirstPostProcessingNodeChain;
        for (NodeChain.Key<ImageBuffer, ImageBuffer> nodeChainKey : mConnectPostNodeChainList) {
            if (index == 0) {
                ++index;
                continue;
            }

            // Chains that already exist are neither recreated nor linked again
            if (!containNodeChain(mNodeChainMap, nodeChainKey)) {
                // A key with no composer makes requireNonNull throw partway through. The earlier
                // chains stay registered and linked and the tail field stays unset, while the head
                // field is already set, so a later call returns early.
                final NodeChainComposer nodeChainComposer = getNodeChainComposerMap().get(nodeChainKey);
                NodeChain<ImageBuffer, ImageBuffer> childNodeChain =
                        Objects.requireNonNull(nodeChainComposer).create(camCapability);
                registerNodeChain(mNodeChainMap, nodeChainKey, childNodeChain);

                nodeChain.connectNodeChain(childNodeChain);
                nodeChain = childNodeChain;
            }
            ++index;
        }

        // For keys [A, B, C] with B already registered, A is created as the head, B is skipped, C
        // is created and linked after A, and the tail ends as C. With a one-key list the loop adds
        // nothing and the tail equals the head.
        mLastPostProcessingNodeChain = nodeChain;
        PLog.i(getTag(), "createPostProcessingNodeChain X");
    }

    /**
     * Builds the encoder chain once and links it after the post-processing tail.
     * mLastPostProcessingNodeChain must already be set. Otherwise the encoder chain is registered
     * first and the call on the null tail then throws a NullPointerException.
     */
    public void createEncodingNodeChain(@NonNull final CamCapability camCapability) {
        PLog.i(getTag(), "createEncodingNodeChain E");
        final NodeChain.Key<ImageBuffer, ImageBuffer> nodeChainKey = NodeChainKeyContainer.NODE_CHAIN_KEY_ENCODER;
        if (null != getNodeChain(nodeChainKey)) {
            PLog.i(getTag(), "already created - createEncodingNodeChain X");
            return;
        }

        final NodeChainComposer encoderComposer = getNodeChainComposerMap().get(nodeChainKey);

        NodeChain<ImageBuffer, ImageBuffer> nodeChain =
                Objects.requireNonNull(encoderComposer).create(camCapability);
        registerNodeChain(mNodeChainMap, nodeChainKey, nodeChain);
        // Linking happens only when the chain is first created; the early return above keeps the
        // encoder from being linked twice.
        mLastPostProcessingNodeChain.connectNodeChain(getNodeChain(nodeChainKey));

        PLog.i(getTag(), "createEncodingNodeChain X");
    }

    /**
     * Hands the registered chain for a key to its composer, together with a bundle built from the
     * request: capability, extra bundle, image info, chain configuration, DsCondition, and main
     * and sub process counts. A missing chain or composer raises a NullPointerException naming the
     * key, which is caught and logged, so the call returns without configuring. Any other
     * NullPointerException thrown while reading the request or inside configure is swallowed the
     * same way.
     */
    public void configureNodeChain(@NonNull NodeChain.Key<ImageBuffer, ImageBuffer> nodeChainKey, @NonNull ProcessRequest<ImageBuffer> processRequest) {
        try {
            NodeChain<ImageBuffer, ImageBuffer> nodeChain = getNodeChain(mNodeChainMap, nodeChainKey);
            Objects.requireNonNull(nodeChain, "nodeChain is null - nodeChainKey : " + nodeChainKey);
            NodeChainComposer nodeChainComposer = getNodeChainComposerMap().get(nodeChainKey);
            Objects.requireNonNull(nodeChainComposer, "nodeChainComposer is null - nodeChainKey : " + nodeChainKey);
            nodeChainComposer.configure(new NodeChainComposer.NodeChainCompositionBundle.Builder(nodeChain, processRequest.getCamCapability())
                    .setExtraBundle(processRequest.getExtraBundle())
                    .setImageInfo(processRequest.getData().getImageInfo())
                    .setNodeChainConfiguration(processRequest.getNodeChainConfiguration())
                    .setDsCondition(processRequest.getDsCondition())
                    .setProcessCount(processRequest.getTotalMainProcessCount(), processRequest.getTotalSubProcessCount())
                    .build());
        } catch (NullPointerException e) {
            PLog.e(getTag(),"configureNodeChain fail - " + e);
        }
    }

    @Override
    public void deinitializeNodeChain() {
        // Deinitializes every registered chain but leaves each one in the map, so getNodeChain
        // still returns it. Only releaseNodeChain removes the chains.
        for (NodeChain nodeChain : mNodeChainMap.values()) {
            CLog.i(getTag(), "deinitialize: nodeChain(key: "
                    + nodeChain.getKey().getName() + ") : E");
            nodeChain.deinitialize();
            CLog.i(getTag(), "deinitialize: nodeChain(key: "
                    + nodeChain.getKey().getName() + ") : X");
        }
    }

    @Override
    public void deinitializeNodeChain(@NonNull final NodeChain.Key<ImageBuffer, ImageBuffer> nodeChainKey) {
        // A key with no registered chain is ignored instead of failing.
        Optional.ofNullable(mNodeChainMap.get(nodeChainKey))
                .ifPresent(NodeChain::deinitialize);
    }

    @Override
    public boolean hasInitializedNodeChain() {
        // Returns true as soon as any registered chain reports that it is initialized. An empty
        // map gives false.
        for (NodeChain node : mNodeChainMap.values()) {
            if (node.isInitialized()) {
                return true;
            }
        }
        return false;
    }

    @Override
    @CallSuper
    public void releaseNodeChain() {
        for (NodeChain nodeChain : mNodeChainMap.values()) {
            nodeChain.release();
        }
        mNodeChainMap.clear();
        mFirstPostProcessingNodeChain = null;
        mLastPostProcessingNodeChain = null;
    }

    /**
     * Read-only view: callers cannot change it, but it reflects the live map.
     */
    @NonNull
    public Map<NodeChain.Key<ImageBuffer, ImageBuffer>, NodeChainComposer> getNodeChainComposerMap() {
        return Collections.unmodifiableMap(mNodeChainComposerMap);
    }

    /**
     * Read-only view of the live chain map. Its raw key and value types leave the casts to
     * callers, such as the generic getNodeChain below.
     */
    public Map<NodeChain.Key, NodeChain> getNodeChainMap() {
        return Collections.unmodifiableMap(mNodeChainMap);
    }

    @Override
    public NodeChain<ImageBuffer, ImageBuffer> getNodeChain(
            @NonNull NodeChain.Key<ImageBuffer, ImageBuffer> nodeChainKey) {
        // Null when no chain is registered under the key.
        return mNodeChainMap.get(nodeChainKey);
    }

    public List<NodeChain.Key<ImageBuffer, ImageBuffer>> getConnectPostNodeChainList() {
        return Collections.unmodifiableList(mConnectPostNodeChainList);
    }

    /**
     * Works on whatever map is passed, not only mNodeChainMap. The typed return relies on each key
     * having been registered with a chain of matching input and output types, which
     * registerNodeChain enforces through its signature.
     */
    public <InputData_T, OutputData_T> NodeChain<InputData_T, OutputData_T> getNodeChain(
            @NonNull Map<NodeChain.Key, NodeChain> nodeChainMap, @NonNull NodeChain.Key<InputData_T, OutputData_T> nodeChainKey) {
        return nodeChainMap.get(nodeChainKey);
    }

    /**
     * Replaces any chain already stored under the key without releasing it.
     */
    public <InputData_T, OutputData_T> void registerNodeChain(
            @NonNull Map<NodeChain.Key, NodeChain> nodeChainMap,
            @NonNull NodeChain.Key<InputData_T, OutputData_T> nodeChainKey,
            @NonNull NodeChain<InputData_T, OutputData_T> nodeChain) {
        nodeChainMap.put(nodeChainKey, nodeChain);
    }

    /**
     * Only drops the map entry; the chain is neither deinitialized nor released.
     */
    public <InputData_T, OutputData_T> void removeNodeChain(
            @NonNull Map<NodeChain.Key, NodeChain> nodeChainMap, @NonNull NodeChain.Key<InputData_T, OutputData_T> nodeChainKey) {
        nodeChainMap.remove(nodeChainKey);
    }

    public <InputData_T, OutputData_T> boolean containNodeChain(
            @NonNull Map<NodeChain.Key, NodeChain> nodeChainMap, @NonNull NodeChain.Key<InputData_T, OutputData_T> nodeChainKey) {
        return nodeChainMap.containsKey(nodeChainKey);
    }

}
