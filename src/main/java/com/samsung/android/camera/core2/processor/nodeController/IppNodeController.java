/*
 * Builds and configures the image-buffer node chains for one processing controller on top of
 * NodeControllerBase. createNodeChain fills the shared mNodeChainMap once, in this order: the
 * preprocessing, post-processing and encoding chains, then a chain from each registered composer,
 * wired into the first post-processing chain. configureNodeChain then configures the chains for
 * each request in pipeline order: preprocessor, the request's multi-frame chain, the fixed
 * post-processing sequence, and finally the encoder. Creation must come first, because
 * configuration works on the chains held in the shared map.
 */
package com.samsung.android.camera.core2.processor.nodeController;

import static com.samsung.android.camera.core2.processor.nodeController.NodeChainKeyContainer.NODE_CHAIN_KEY_BEAUTY;
import static com.samsung.android.camera.core2.processor.nodeController.NodeChainKeyContainer.NODE_CHAIN_KEY_CONT_DETECTOR;
import static com.samsung.android.camera.core2.processor.nodeController.NodeChainKeyContainer.NODE_CHAIN_KEY_DUAL_BOKEH;
import static com.samsung.android.camera.core2.processor.nodeController.NodeChainKeyContainer.NODE_CHAIN_KEY_ENCODER;
import static com.samsung.android.camera.core2.processor.nodeController.NodeChainKeyContainer.NODE_CHAIN_KEY_FACE_RESTORATION;
import static com.samsung.android.camera.core2.processor.nodeController.NodeChainKeyContainer.NODE_CHAIN_KEY_FILTER_NOT_SUPPORTING_NON_D;
import static com.samsung.android.camera.core2.processor.nodeController.NodeChainKeyContainer.NODE_CHAIN_KEY_FILTER_SUPPORTING_NON_D;
import static com.samsung.android.camera.core2.processor.nodeController.NodeChainKeyContainer.NODE_CHAIN_KEY_LOCAL_TM;
import static com.samsung.android.camera.core2.processor.nodeController.NodeChainKeyContainer.NODE_CHAIN_KEY_NON_DESTRUCTION;
import static com.samsung.android.camera.core2.processor.nodeController.NodeChainKeyContainer.NODE_CHAIN_KEY_PREPROCESSOR;
import static com.samsung.android.camera.core2.processor.nodeController.NodeChainKeyContainer.NODE_CHAIN_KEY_SELFIE_CORRECTION;
import static com.samsung.android.camera.core2.processor.nodeController.NodeChainKeyContainer.NODE_CHAIN_KEY_SIE;
import static com.samsung.android.camera.core2.processor.nodeController.NodeChainKeyContainer.NODE_CHAIN_KEY_SINGLE;
import static com.samsung.android.camera.core2.processor.nodeController.NodeChainKeyContainer.NODE_CHAIN_KEY_SINGLE_BOKEH;
import static com.samsung.android.camera.core2.processor.nodeController.NodeChainKeyContainer.NODE_CHAIN_KEY_SINGLE_UDC;
import static com.samsung.android.camera.core2.processor.nodeController.NodeChainKeyContainer.NODE_CHAIN_KEY_STEREO_PHOTO;
import static com.samsung.android.camera.core2.processor.nodeController.NodeChainKeyContainer.NODE_CHAIN_KEY_UW_DISTORTION;
import static com.samsung.android.camera.core2.processor.nodeController.NodeChainKeyContainer.NODE_CHAIN_KEY_WATERMARK;
import static com.samsung.android.camera.core2.processor.nodeController.NodeChainKeyContainer.NODE_CHAIN_KEY_WIDE_DISTORTION;

import android.content.Context;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.container.DynamicShotMode;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.processor.json.container.NodeChainConfiguration;
import com.samsung.android.camera.core2.processor.nodeController.composer.NodeChainComposer;
import com.samsung.android.camera.core2.processor.nodeController.composer.SIENodeChainComposer;
import com.samsung.android.camera.core2.processor.nodeController.composer.SingleUdcNodeChainComposer;
import com.samsung.android.camera.core2.processor.request.ProcessRequest;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.PLog;

import java.util.Arrays;
import java.util.Locale;
import java.util.Objects;

public class IppNodeController extends NodeControllerBase {
    /**
     * Tags log lines and is also the tag passed to each composer.
     */
    public static final String TAG = "IppNodeController";

    public IppNodeController(Context context) {
        super(context);
        // These keys and their order match the sequence in configurePostProcessorNodeChain, so
        // adding a post-processing key means updating both places.
        mConnectPostNodeChainList.addAll(Arrays.asList(
                NODE_CHAIN_KEY_CONT_DETECTOR,
                NODE_CHAIN_KEY_SINGLE_UDC,
                NODE_CHAIN_KEY_LOCAL_TM,
                NODE_CHAIN_KEY_FACE_RESTORATION,
                NODE_CHAIN_KEY_BEAUTY,
                NODE_CHAIN_KEY_UW_DISTORTION,
                NODE_CHAIN_KEY_WIDE_DISTORTION,
                NODE_CHAIN_KEY_SELFIE_CORRECTION,
                NODE_CHAIN_KEY_SINGLE_BOKEH,
                NODE_CHAIN_KEY_DUAL_BOKEH,
                NODE_CHAIN_KEY_STEREO_PHOTO,
                NODE_CHAIN_KEY_FILTER_NOT_SUPPORTING_NON_D,
                NODE_CHAIN_KEY_NON_DESTRUCTION,
                NODE_CHAIN_KEY_FILTER_SUPPORTING_NON_D,
                NODE_CHAIN_KEY_WATERMARK
        ));

        // Only these two keys have composers here, so only they can take the composer path in
        // createNodeChain.
        mNodeChainComposerMap.put(NODE_CHAIN_KEY_SIE, new SIENodeChainComposer(TAG));
        mNodeChainComposerMap.put(NODE_CHAIN_KEY_SINGLE_UDC, new SingleUdcNodeChainComposer(TAG));
    }

    private void configureEncoderNodeChain(@NonNull ProcessRequest<ImageBuffer> processRequest) {
        // The encoder key is fixed, unlike the multi-frame key, which each request supplies.
        NodeChain.Key<ImageBuffer, ImageBuffer> encoderNodeChainKey = NODE_CHAIN_KEY_ENCODER;
        configureNodeChain(encoderNodeChainKey, processRequest);
    }

    /**
     * Configures the multi-frame chain named by the request itself, so different shot modes can
     * pick different chains or none.
     */
    private void configureMultiFrameNodeChain(@NonNull ProcessRequest<ImageBuffer> processRequest) {
        NodeChainConfiguration nodeChainConfiguration = processRequest.getNodeChainConfiguration();
        // With no configuration at all there is no key to look up, so the step is skipped instead
        // of failing.
        if (nodeChainConfiguration == null) {
            PLog.i(TAG, "configureMultiFrameNodeChain - skip : nodeChainConfiguration is null");
            return;
        }
        NodeChain.Key<ImageBuffer, ImageBuffer> mfNodeChainKey = nodeChainConfiguration.getMultiFrameNodeChainKey();
        // A configuration without a multi-frame key means this shot mode has no multi-frame stage,
        // and the log names the mode.
        if (mfNodeChainKey == null) {
            PLog.i(TAG, "configureMultiFrameNodeChain - skip about " + DynamicShotMode.getName(processRequest.getDsMode()));
            return;
        }

        configureNodeChain(mfNodeChainKey, processRequest);
    }

    /**
     * The calls run in the same order as mConnectPostNodeChainList, so the configuration order
     * matches the post-processing list built in the constructor.
     */
    private void configurePostProcessorNodeChain(@NonNull ProcessRequest<ImageBuffer> processRequest) {
        configureNodeChain(NODE_CHAIN_KEY_CONT_DETECTOR, processRequest);
        configureNodeChain(NODE_CHAIN_KEY_SINGLE_UDC, processRequest);
        configureNodeChain(NODE_CHAIN_KEY_LOCAL_TM, processRequest);
        configureNodeChain(NODE_CHAIN_KEY_FACE_RESTORATION, processRequest);
        configureNodeChain(NODE_CHAIN_KEY_BEAUTY, processRequest);
        configureNodeChain(NODE_CHAIN_KEY_UW_DISTORTION, processRequest);
        configureNodeChain(NODE_CHAIN_KEY_WIDE_DISTORTION, processRequest);
        configureNodeChain(NODE_CHAIN_KEY_SELFIE_CORRECTION, processRequest);
        configureNodeChain(NODE_CHAIN_KEY_SINGLE_BOKEH, processRequest);
        configureNodeChain(NODE_CHAIN_KEY_DUAL_BOKEH, processRequest);
        configureNodeChain(NODE_CHAIN_KEY_STEREO_PHOTO, processRequest);
        configureNodeChain(NODE_CHAIN_KEY_FILTER_NOT_SUPPORTING_NON_D, processRequest);
        configureNodeChain(NODE_CHAIN_KEY_NON_DESTRUCTION, processRequest);
        configureNodeChain(NODE_CHAIN_KEY_FILTER_SUPPORTING_NON_D, processRequest);
        configureNodeChain(NODE_CHAIN_KEY_WATERMARK, processRequest);
    }

    private void configurePreprocessorNodeChain(@NonNull ProcessRequest<ImageBuffer> processRequest) {
        configureNodeChain(NODE_CHAIN_KEY_PREPROCESSOR, processRequest);
    }

    @Override
    public void configureNodeChain(@NonNull ProcessRequest<ImageBuffer> processRequest) {
        CLog.i("CameraPerformance", TAG + " - configureNodeChain E");

        NodeChainConfiguration nodeChainConfiguration = processRequest.getNodeChainConfiguration();
        // The log falls back to an empty key list when the request carries no configuration.
        PLog.i(TAG, TAG + " - configureNodeChain : [%s] nodeChain will be configured",
                (nodeChainConfiguration != null) ? nodeChainConfiguration.printNodeChainKeys() : "");

        configurePreprocessorNodeChain(processRequest);
        configureMultiFrameNodeChain(processRequest);
        configurePostProcessorNodeChain(processRequest);
        configureEncoderNodeChain(processRequest);

        CLog.i("CameraPerformance", TAG + " - configureNodeChain X");
    }

    @Override
    public void createNodeChain(@NonNull ProcessRequest<ImageBuffer> processRequest) {
        CLog.i("CameraPerformance", TAG + " - createNodeChain E");

        // Any registered chain means creation already ran, so repeat calls return here even if the
        // capability differs. Chains are built at most once until the map is emptied.
        if (!mNodeChainMap.isEmpty()) {
            CLog.i("CameraPerformance", TAG + " - createNodeChain X - already created");
            return;
        }

        // All chains are built from the capability of the first request that reaches this point.
        CamCapability camCapability = processRequest.getCamCapability();
        createPreprocessingNodeChain(camCapability);
        createPostProcessingNodeChain(camCapability);
        createEncodingNodeChain(camCapability);

        // Create the composer-built node chains and connect them to the first post-processing node chain
        getNodeChainComposerMap().keySet().forEach(nodeChainKey -> {
            // Keys are compared by reference. A key that the three create steps already registered
            // is skipped, so its composer does not build a second chain. For example, if
            // NODE_CHAIN_KEY_SINGLE_UDC is already in the map, only the SIE composer builds a
            // chain.
            if (nodeChainKey != NODE_CHAIN_KEY_SINGLE && !containNodeChain(mNodeChainMap, nodeChainKey)) {
                NodeChainComposer composer = getNodeChainComposerMap().get(nodeChainKey);
                // The key comes from the map's own key set, so this fails only when a null
                // composer was stored. The resulting NullPointerException names the key.
                Objects.requireNonNull(composer,
                        String.format(Locale.UK, "NodeChainComposerMap.get(%s) is null.", nodeChainKey.getName()));
                NodeChain<ImageBuffer, ImageBuffer> nodeChain = composer.create(camCapability);
                registerNodeChain(mNodeChainMap, nodeChainKey, nodeChain);

                // Each composer-built chain feeds the first post-processing chain, so its output
                // continues through the shared post-processing sequence.
                nodeChain.connectNodeChain(mFirstPostProcessingNodeChain);
            }
        });

        // This runs after the loop, so the first post-processing chain can also be found under
        // NODE_CHAIN_KEY_SINGLE. The loop never takes that key, so it cannot register a composer
        // chain under it.
        registerNodeChain(mNodeChainMap, NODE_CHAIN_KEY_SINGLE, mFirstPostProcessingNodeChain);

        CLog.i("CameraPerformance", TAG + " - createNodeChain X");
    }

    @Override
    public String getTag() {
        return TAG;
    }
}
