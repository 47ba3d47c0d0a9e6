/*
 * Builds and configures the post-processing pipelines that an ImageBuffer passes through after
 * capture. The constructor registers factories that turn an argument, usually a CamCapability,
 * into node chains. createNodeChain then links a mode-specific chain in front of a shared
 * post-processing sequence: the content-detector chain first, then the keys of
 * mConnectPostNodeChainList, ending in the JPEG/HEIF encoder chain. configureNodeChain runs per
 * capture. It prepares the mode node and turns each shared chain on or off from capture-result
 * metadata and the maker-private-key map in the ExtraBundle. A separate draft-JPEG chain runs a
 * JPEG through a JPEG node, a filter and a second JPEG node.
 */
package com.samsung.android.camera.core2.processor.nodeContoller;

import com.samsung.android.camera.core2.container.CompressConfiguration;
import com.samsung.android.camera.core2.node.NodeCallback;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.Face;
import android.util.Pair;
import android.util.Size;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.PublicMetadata;
import com.samsung.android.camera.core2.container.RelightTransformData;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.node.ConverterNode;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.node.NodeFactory;
import com.samsung.android.camera.core2.node.NodeFeature;
import com.samsung.android.camera.core2.node.SecEffectProcessorNode;
import com.samsung.android.camera.core2.node.SecHeifNode;
import com.samsung.android.camera.core2.node.SecSelfieCorrectionNode;
import com.samsung.android.camera.core2.node.SefNode;
import com.samsung.android.camera.core2.node.UwDistortionCorrectionNode;
import com.samsung.android.camera.core2.node.WaterMarkNode;
import com.samsung.android.camera.core2.node.allInFocus.arcsoft.AllInFocusNodeBase;
import com.samsung.android.camera.core2.node.beauty.BeautyNodeBase;
import com.samsung.android.camera.core2.node.contentsDetector.ContDetectorNodeBase;
import com.samsung.android.camera.core2.node.dualBokeh.DualBokehNodeBase;
import com.samsung.android.camera.core2.node.faceRestoration.FaceRestorationNodeBase;
import com.samsung.android.camera.core2.node.hifills.HifiLlsNodeBase;
import com.samsung.android.camera.core2.node.highRes.HighResNodeBase;
import com.samsung.android.camera.core2.node.jpeg.JpegNodeBase;
import com.samsung.android.camera.core2.node.llhdr.LlHdrNodeBase;
import com.samsung.android.camera.core2.node.localtm.LocaltmNodeBase;
import com.samsung.android.camera.core2.node.mfhdr.MfHdrNodeBase;
import com.samsung.android.camera.core2.node.singleBokeh.SingleBokehNodeBase;
import com.samsung.android.camera.core2.node.srDeblur.SrDeblurNodeBase;
import com.samsung.android.camera.core2.node.sshdr.SsHdrNodeBase;
import com.samsung.android.camera.core2.node.superNight.SuperNightNodeBase;
import com.samsung.android.camera.core2.node.superResolution.SuperResolutionNodeBase;
import com.samsung.android.camera.core2.node.swIsp.SwIspNodeBase;
import com.samsung.android.camera.core2.node.ultraLensDistortion.UltraLensDistortionNodeBase;
import com.samsung.android.camera.core2.util.PLog;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.FileUtils;
import com.samsung.android.camera.core2.util.FloatingFeatureUtils;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageFile;
import com.samsung.android.camera.core2.util.ImageInfo;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Extends NodeController. Its mCreateNodeChainMap holds one-argument chain factories keyed by
 * NodeChain.Key, and its mNodeChainMap receives the chains built so far through registerNodeChain.
 * Every factory added here returns a NodeChain from ImageBuffer to ImageBuffer.
 */
public class PppNodeController extends NodeController {
    /**
     * Log tag shared by every PLog and CLog call in this class.
     */
    public static final CLog.Tag TAG = new CLog.Tag(PppNodeController.class.getSimpleName());

    /** dynamic shot's post processing node chain */
    private NodeChain<ImageBuffer, ImageBuffer> mFirstPostProcessingNodeChain;
    /**
     * Head and tail of the shared post-processing sequence built by createPostProcessingNodeChain.
     * The head is the content-detector chain, which mode chains connect into. The tail is the last
     * chain appended from mConnectPostNodeChainList, and the encoder chain connects after it. Both
     * stay null until the first createNodeChain call and are set back to null by release. A
     * non-null head is what marks the sequence as already built.
     */
    private NodeChain<ImageBuffer, ImageBuffer> mLastPostProcessingNodeChain;

    /**
     * Order in which post-processing chains are appended behind the content-detector chain;
     * createPostProcessingNodeChain walks this list front to back and connects each new chain to
     * the previous one, so reordering entries reorders the stages. NODE_CHAIN_KEY_CONT_DETECTOR is
     * listed too, but it is registered as the head before the loop and is then passed over by the
     * containNodeChain check. Each key needs a factory in mCreateNodeChainMap, or requireNonNull
     * throws during creation.
     */
    private final List<NodeChain.Key<ImageBuffer, ImageBuffer>> mConnectPostNodeChainList = Arrays.asList(
            NODE_CHAIN_KEY_SINGLE_IN_FOCUS,
            NODE_CHAIN_KEY_CONT_DETECTOR,
            NODE_CHAIN_KEY_LOCAL_TM,
            NODE_CHAIN_KEY_SR_DEBLUR,
            NODE_CHAIN_KEY_FACE_RESTORATION,
            NODE_CHAIN_KEY_BEAUTY,
            NODE_CHAIN_KEY_ULTRA_LENS_DISTORTION,
            NODE_CHAIN_KEY_SINGLE_BOKEH,
            NODE_CHAIN_KEY_DUAL_BOKEH,
            NODE_CHAIN_KEY_CORRECTION_EFFECT_PROCESSOR,
            NODE_CHAIN_KEY_WATER_MARK,
            NODE_CHAIN_KEY_FILTER_EFFECT_PROCESSOR
    );

    /** callback for All Node in PPP NodeChain */
    private final BeautyNodeBase.NodeCallback mBeautyNodeCallback = new BeautyNodeBase.NodeCallback() {
        // Shared by every beauty chain this controller builds. Only onError does anything: it
        // throws InvalidOperationException on whatever thread the node reports the error from.
        // Preview results, relight data and face detections are accepted and dropped.
        @Override
        public void onError() {
            throw new InvalidOperationException("BeautyNodeBase.NodeCallback mBeautyNodeCallback throws Error");
        }

        @Override
        public void onPreviewProcessResult(int frameCount, Object previewInputFramePipe) {

        }

        @Override
        public void onRelightData(RelightTransformData[] relightTransformData) {

        }

        @Override
        public void onSwFaceDetection(Face[] faces) {

        }
    };
    /**
     * Passed to the face-restoration node built by its factory; an error report becomes an
     * InvalidOperationException, while progress updates are dropped.
     */
    private final FaceRestorationNodeBase.NodeCallback mFaceRestorationNodeCallback = new FaceRestorationNodeBase.NodeCallback() {
        @Override
        public void onError(ExtraBundle extraBundle) {
            throw new InvalidOperationException("FaceRestorationNodeBase.NodeCallback mFaceRestorationNodeCallback " +
                    "throws Error");
        }

        @Override
        public void onProgress(ExtraBundle extraBundle, int progressValue) {

        }
    };
    /**
     * One instance serves all four converter nodes in the single-bokeh and dual-bokeh chains. Any
     * converter error therefore surfaces as the same InvalidOperationException message, whichever
     * chain or direction failed.
     */
    private final ConverterNode.NodeCallback mConverterNodeCallback = new ConverterNode.NodeCallback() {
        @Override
        public void onError() {
            throw new InvalidOperationException("ConverterNode.NodeCallback throws Error");
        }
    };
    /**
     * Used by the single-bokeh factory. Preview colour, landmark, SEF data, info-change and
     * face-detection reports are accepted and dropped. An error of any code becomes an
     * InvalidOperationException, and the code is not included in the message.
     */
    private final SingleBokehNodeBase.NodeCallback mSingleBokehNodeCallback = new SingleBokehNodeBase.NodeCallback() {
        @Override
        public void onPreviewColor(byte[] result, int num_face) {
        }

        @Override
        public void onSefData(List<byte[]> sefList) {

        }

        @Override
        public void onError(int errorCode) {
            throw new InvalidOperationException("SingleBokehNodeBase.NodeCallback throws Error");
        }

        @Override
        public void onPreviewLandmark(int[][] residualFaceLandmark,int[][] positionFaceLandmark) {

        }

        @Override
        public void onSingleBokehInfoChanged(int errorCode, Rect[] posRectList) {
        }
        @Override
        public void onSwFaceDetection(Face[] faces) {
        }
    };

    /**
     * Registers this controller's chain factories in the inherited map; nothing is built here.
     * Each lambda runs only when a create method looks up its key and calls apply. Seven of the
     * nine lambdas cast their argument to CamCapability, so any other type fails with
     * ClassCastException. The beauty and face-restoration lambdas instead forward the argument
     * unchanged to NodeFactory.
     */
    public PppNodeController(Context context) {
        super(context);

        // Super-night chain: the super-night node followed by a software ISP node, both on the
        // picture port, so the super-night output goes through the ISP node before leaving the
        // chain.
        mCreateNodeChainMap.put(
                NODE_CHAIN_KEY_SUPER_NIGHT,
                arg -> {
                    NodeChain<ImageBuffer, ImageBuffer> superNightNodeChain = new NodeChain<>(NODE_CHAIN_KEY_SUPER_NIGHT);

                    // Right after this node is created, DynamicShotMode entries that point at this
                    // chain and currently claim incomplete-merge support get that flag replaced by
                    // the node's own answer. The filter only touches entries whose flag is already
                    // true, so the sync can clear the flag but cannot set it. An entry with true
                    // and a node answering false ends up false. An entry with false stays false
                    // whatever the node says.
                    SuperNightNodeBase superNightNode = NodeFactory.create(
                            SuperNightNodeBase.class,
                            new SuperNightNodeBase.SuperNightInitParam((CamCapability) arg),
                            new SuperNightNodeBase.NodeCallback() {
                                @Override
                                public void onError(ExtraBundle extraBundle) {
                                    // A super-night failure propagates as an
                                    // InvalidOperationException; progress reports are ignored.
                                    throw new InvalidOperationException("error occurred in SuperNightNode");
                                }

                                @Override
                                public void onProgress(ExtraBundle extraBundle, int progressValue) {

                                }
                            }
                    );
                    // synchronize incomplete state flag(DynamicShotMode)
                    DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.values().stream()
                            .filter(info -> info.isSupportInCompleteMerge &&
                                    info.nodeChainKey == NODE_CHAIN_KEY_SUPER_NIGHT)
                            .forEach(info -> info.isSupportInCompleteMerge = superNightNode.isSupportIncompleteMerge());

                    superNightNodeChain.addNode(superNightNode, SuperNightNodeBase.class, Node.PORT_TYPE_PICTURE);

                    // The software ISP node is added to every super-night chain.
                    // configureNodeChain initializes and reconfigures it only when
                    // NodeFeature.ENABLE_SW_ISP is set. Its error callback has an empty body.
                    SwIspNodeBase swIspNode = NodeFactory.create(SwIspNodeBase.class,
                            new SwIspNodeBase.SwIspInitParam((CamCapability) arg),
                            new SwIspNodeBase.NodeCallback() {
                                @Override
                                public void onError() {

                                }
                            }
                    );
                    superNightNodeChain.addNode(swIspNode, SwIspNodeBase.class, Node.PORT_TYPE_PICTURE);
                    return superNightNodeChain;
                }
        );

        // Beauty chain holding one beauty node. The factory argument goes to NodeFactory
        // unchanged, so callers pass a BeautyNodeBase.BeautyInitParam here rather than the
        // capability. createPostProcessingNodeChain handles this key specially and builds that
        // param from the image size.
        mCreateNodeChainMap.put(
                NODE_CHAIN_KEY_BEAUTY,
                arg -> {
                    NodeChain<ImageBuffer, ImageBuffer> beautyNodeChain = new NodeChain<>(NODE_CHAIN_KEY_BEAUTY);

                    BeautyNodeBase beautyNode = NodeFactory.create(
                            BeautyNodeBase.class,
                            arg,
                            mBeautyNodeCallback);

                    beautyNodeChain.addNode(beautyNode, BeautyNodeBase.class, Node.PORT_TYPE_PICTURE);
                    return beautyNodeChain;
                }
        );
        // Face-restoration chain holding one node. Like the beauty factory, it hands its argument
        // straight to NodeFactory; createPostProcessingNodeChain passes the CamCapability for this
        // key.
        mCreateNodeChainMap.put(
                NODE_CHAIN_KEY_FACE_RESTORATION,
                arg -> {
                    NodeChain<ImageBuffer, ImageBuffer> faceRestorationNodeChain =
                            new NodeChain<>(NODE_CHAIN_KEY_FACE_RESTORATION);

                    FaceRestorationNodeBase faceRestorationNode = NodeFactory.create(
                            FaceRestorationNodeBase.class,
                            arg,
                            mFaceRestorationNodeCallback);

                    faceRestorationNodeChain.addNode(faceRestorationNode, FaceRestorationNodeBase.class, Node.PORT_TYPE_PICTURE);
                    return faceRestorationNodeChain;
                }
        );

        // Single-bokeh chain. The buffer passes through a first JPEG node, the bokeh node and a
        // second JPEG node. It is then written to a temporary file, handled there by the SefNode,
        // and read back into a buffer for the next chain in the sequence.
        mCreateNodeChainMap.put(
                NODE_CHAIN_KEY_SINGLE_BOKEH,
                arg -> {
                    NodeChain<ImageBuffer, ImageBuffer> singleBokehNodeChain = new NodeChain<>(NODE_CHAIN_KEY_SINGLE_BOKEH);

                    // Init parameters: an empty size, a null second argument, the integer 4, the
                    // capability and two flags. configureSingleBokehNodeChain reconfigures the
                    // node with identical values, so a change here has to be mirrored there.
                    SingleBokehNodeBase singleBokehNode = NodeFactory.create(
                            SingleBokehNodeBase.class,
                            new SingleBokehNodeBase.SingleBokehInitParam(new Size(0,0), null,
                                    4,(CamCapability)arg,false,true),
                            mSingleBokehNodeCallback);

                    JpegNodeBase preJpegNodeBase = NodeFactory.create(
                            JpegNodeBase.class,
                            mJpegNodeCallback);
                    JpegNodeBase nextJpegNodeBase = NodeFactory.create(
                            JpegNodeBase.class,
                            mJpegNodeCallback);

                    // Fixed file name in the app's internal files directory, obtained through
                    // FileUtils.createFile when the factory runs. Every capture through this chain
                    // reuses it. The dual-bokeh chain uses a different name, so the two chains do
                    // not share a file.
                    ImageFile imageFile = ImageFile.wrap(
                            FileUtils.createFile(new File(mContext.getFilesDir(), "single_bokeh_ppp_temp.jpg")),
                            null);

                    // Converts from the picture (buffer) port to the picture-file port and writes
                    // into the temporary file. The reverse converter below has no output object
                    // set; it goes from the file port back to the picture port.
                    ConverterNode bufferToFileConverterNode = new ConverterNode(mConverterNodeCallback);
                    bufferToFileConverterNode.setPortType(Node.PORT_TYPE_PICTURE, Node.PORT_TYPE_PICTURE_FILE);
                    bufferToFileConverterNode.setOutputObj(Node.PORT_TYPE_PICTURE_FILE, imageFile);

                    ConverterNode fileToBufferConverterNode = new ConverterNode(mConverterNodeCallback);
                    fileToBufferConverterNode.setPortType(Node.PORT_TYPE_PICTURE_FILE, Node.PORT_TYPE_PICTURE);

                    SefNode sefNode = new SefNode(mSefNodeCallback);

                    // The port given with each node is the port it attaches on; the SefNode and
                    // the file-to-buffer converter sit on the file port. The string names given to
                    // the two JPEG nodes and the two converters are how
                    // configureSingleBokehNodeChain finds them again, so both places must use the
                    // same names.
                    singleBokehNodeChain.addNode(preJpegNodeBase, JpegNodeBase.class, "preJpegNodeBase", Node.PORT_TYPE_PICTURE);
                    singleBokehNodeChain.addNode(singleBokehNode, SingleBokehNodeBase.class, Node.PORT_TYPE_PICTURE);
                    singleBokehNodeChain.addNode(nextJpegNodeBase, JpegNodeBase.class, "nextJpegNodeBase", Node.PORT_TYPE_PICTURE);
                    singleBokehNodeChain.addNode(bufferToFileConverterNode, ConverterNode.class, "bufferToFileConverterNode", Node.PORT_TYPE_PICTURE);
                    singleBokehNodeChain.addNode(sefNode, SefNode.class, Node.PORT_TYPE_PICTURE_FILE);
                    singleBokehNodeChain.addNode(fileToBufferConverterNode, ConverterNode.class, "fileToBufferConverterNode", Node.PORT_TYPE_PICTURE_FILE);
                    return singleBokehNodeChain;
                }
        );

        // Dual-bokeh chain. It holds the bokeh node and one JPEG node, then a SefNode and a
        // buffer-to-file converter writing dual_bokeh_ppp_temp.jpg. The same SefNode follows again
        // on the file port, and a file-to-buffer converter ends the chain.
        mCreateNodeChainMap.put(
                NODE_CHAIN_KEY_DUAL_BOKEH,
                arg -> {
                    NodeChain<ImageBuffer, ImageBuffer> dualBokehNodeChain = new NodeChain<>(NODE_CHAIN_KEY_DUAL_BOKEH);

                    SefNode sefNode = new SefNode(mSefNodeCallback);

                    DualBokehNodeBase dualBokehNode = NodeFactory.create(
                            DualBokehNodeBase.class,
                            new DualBokehNodeBase.DualBokehInitParam(
                                    5,
                                    (CamCapability) arg
                            ),
                            new DualBokehNodeBase.NodeCallback() {
                                // The bokeh node hands its SEF data to this callback. The callback
                                // stores it as the SEF process of the sefNode created above in the
                                // same factory call, so each dual-bokeh chain feeds its own
                                // SefNode. The 5 passed here is the same value given to
                                // DualBokehInitParam.
                                @Override
                                public void onSefData(Map<Integer, byte[]> sefMap) {
                                    sefNode.setSefProcess(SefNode.createDualBokehSefProcess(5,
                                            sefMap));
                                }

                                // Errors and progress from the dual-bokeh node are dropped, unlike
                                // the single-bokeh callback, which throws on error.
                                @Override
                                public void onError(int errorCode) {

                                }

                                @Override
                                public void onProgress(ExtraBundle extraBundle, int progressValue) {

                                }
                            });

                    JpegNodeBase jpegNodeBase = NodeFactory.create(
                            JpegNodeBase.class,
                            mJpegNodeCallback);

                    ImageFile imageFile = ImageFile.wrap(
                            FileUtils.createFile(new File(mContext.getFilesDir(), "dual_bokeh_ppp_temp.jpg")),
                            null);

                    ConverterNode bufferToFileConverterNode = new ConverterNode(mConverterNodeCallback);
                    bufferToFileConverterNode.setPortType(Node.PORT_TYPE_PICTURE, Node.PORT_TYPE_PICTURE_FILE);
                    bufferToFileConverterNode.setOutputObj(Node.PORT_TYPE_PICTURE_FILE, imageFile);

                    ConverterNode fileToBufferConverterNode = new ConverterNode(mConverterNodeCallback);
                    fileToBufferConverterNode.setPortType(Node.PORT_TYPE_PICTURE_FILE, Node.PORT_TYPE_PICTURE);

                    // The one SefNode instance is added twice: on the picture port right after the
                    // JPEG node, and on the file port after the buffer-to-file converter. Later
                    // code looks up only the bokeh node and the JPEG node in this chain, both by
                    // class.
                    dualBokehNodeChain.addNode(dualBokehNode, DualBokehNodeBase.class, Node.PORT_TYPE_PICTURE);
                    dualBokehNodeChain.addNode(jpegNodeBase, JpegNodeBase.class, Node.PORT_TYPE_PICTURE);
                    dualBokehNodeChain.addNode(sefNode, SefNode.class, Node.PORT_TYPE_PICTURE);
                    dualBokehNodeChain.addNode(bufferToFileConverterNode, ConverterNode.class, "bufferToFileConverterNode", Node.PORT_TYPE_PICTURE);
                    dualBokehNodeChain.addNode(sefNode, SefNode.class, Node.PORT_TYPE_PICTURE_FILE);
                    dualBokehNodeChain.addNode(fileToBufferConverterNode, ConverterNode.class, "fileToBufferConverterNode", Node.PORT_TYPE_PICTURE_FILE);
                    return dualBokehNodeChain;
                }
        );

        // Correction chain holding exactly one node, whose class depends on
        // NodeFeature.ENABLE_SELFIE_CORRECTION. configureSelfieCorrectionNodeChain branches on the
        // same flag, so it fetches the class that was actually added. Either node's error callback
        // throws InvalidOperationException.
        mCreateNodeChainMap.put(
                NODE_CHAIN_KEY_CORRECTION_EFFECT_PROCESSOR, arg -> {
                    NodeChain<ImageBuffer, ImageBuffer> captureCorrectionEffectProcessorNodeChain =
                            new NodeChain<>(NODE_CHAIN_KEY_CORRECTION_EFFECT_PROCESSOR);

                    if (NodeFeature.ENABLE_SELFIE_CORRECTION) {
                        // Node Init
                        SecSelfieCorrectionNode selfieCorrectionNode =
                                new SecSelfieCorrectionNode((CamCapability) arg,
                                        new SecSelfieCorrectionNode.NodeCallback() {
                                            @Override
                                            public void onError(int errorCode) {
                                                throw new InvalidOperationException("SecSelfieCorrectionNode.NodeCallback mSelfieCorrectionNodeCallback " +
                                                        "throws Error");
                                            }
                                        },
                                        mContext);
                        captureCorrectionEffectProcessorNodeChain.addNode(selfieCorrectionNode,
                                SecSelfieCorrectionNode.class, Node.PORT_TYPE_PICTURE);
                    } else {
                        // Node Init
                        SecEffectProcessorNode effectProcessorNode =
                                new SecEffectProcessorNode((CamCapability) arg,
                                        new SecEffectProcessorNode.NodeCallback() {
                                            @Override
                                            public void onError(int errorCode) {
                                                throw new InvalidOperationException("SecEffectProcessorNode.NodeCallback mEffectProcessorNodeCallback " +
                                                        "throws Error");
                                            }
                                        },
                                        mContext);
                        captureCorrectionEffectProcessorNodeChain.addNode(effectProcessorNode,
                                SecEffectProcessorNode.class, Node.PORT_TYPE_PICTURE);
                    }
                    return captureCorrectionEffectProcessorNodeChain;
                }
        );

        // Watermark chain with a single node. configureWatermarkNodeChain rebuilds its init
        // parameter from the capability and reconfigures it for every capture that enables the
        // watermark.
        mCreateNodeChainMap.put(
                NODE_CHAIN_KEY_WATER_MARK, arg -> {
                    NodeChain<ImageBuffer, ImageBuffer> watermarkNodeChain =
                            new NodeChain<>(NODE_CHAIN_KEY_WATER_MARK);

                    // Node Init
                    WaterMarkNode waterMarkNode = new WaterMarkNode(new WaterMarkNode.WaterMarkInitParam((CamCapability) arg),
                            new WaterMarkNode.NodeCallback() {
                                @Override
                                public void onError() {
                                    throw new InvalidOperationException("WaterMarkNode.NodeCallback mWaterMarkCallback throws Error");
                                }
                            });
                    watermarkNodeChain.addNode(waterMarkNode,
                            WaterMarkNode.class, Node.PORT_TYPE_PICTURE);
                    return watermarkNodeChain;
                }
        );

        // Encoder chain holding both a JPEG node and a HEIF node on the picture port.
        // configureEncodingNodeChain activates one and deactivates the other for each capture,
        // based on the result format.
        mCreateNodeChainMap.put(NODE_CHAIN_KEY_ENCODER, arg -> {
            NodeChain<ImageBuffer, ImageBuffer> encoderNodeChain =
                    new NodeChain<>(NODE_CHAIN_KEY_ENCODER);

            JpegNodeBase encodeJpegNode = NodeFactory.create(JpegNodeBase.class,
                    mJpegNodeCallback);
            SecHeifNode encodeHeifNode = new SecHeifNode((CamCapability) arg,
                    mHeifNodeCallback);
            encoderNodeChain.addNode(encodeJpegNode, JpegNodeBase.class,
                    Node.PORT_TYPE_PICTURE);
            encoderNodeChain.addNode(encodeHeifNode, SecHeifNode.class,
                    Node.PORT_TYPE_PICTURE);

            // Unlike most factories, this one registers its own chain. createEncodingNodeChain can
            // therefore discard the return value and look the chain up by key afterwards.
            registerNodeChain(mNodeChainMap, NODE_CHAIN_KEY_ENCODER, encoderNodeChain);
            return encoderNodeChain;
        });

        // Draft-JPEG chain: a JPEG node, an effect-processor node and a second JPEG node. It is
        // not connected to the post-processing sequence. configureDraftJpegProcessingNodeChain
        // gives the first JPEG node a changed compressType and applies the selected filter in the
        // middle node.
        mCreateNodeChainMap.put(
                NODE_CHAIN_KEY_DRAFT_JPEG, arg -> {
                    NodeChain<ImageBuffer, ImageBuffer> draftJpegNodeChain =
                            new NodeChain<>(NODE_CHAIN_KEY_DRAFT_JPEG);

                    JpegNodeBase decodeJpegNode = NodeFactory.create(JpegNodeBase.class,
                            mJpegNodeCallback);

                    // Node Init
                    SecEffectProcessorNode effectProcessorNode = new SecEffectProcessorNode((CamCapability) arg,
                            new SecEffectProcessorNode.NodeCallback() {
                                @Override
                                public void onError(int errorCode) {
                                    throw new InvalidOperationException("SecEffectProcessorNode.NodeCallback mEffectProcessorNodeCallback " +
                                            "throws Error");
                                }
                            },
                            mContext);

                    JpegNodeBase encodeJpegNode = NodeFactory.create(
                            JpegNodeBase.class,
                            mJpegNodeCallback);
                    // The names decodeJpegNodeBase and encodeJpegNodeBase tell apart two nodes of
                    // the same class. They must match the lookups in
                    // configureDraftJpegProcessingNodeChain.
                    draftJpegNodeChain.addNode(decodeJpegNode, JpegNodeBase.class, "decodeJpegNodeBase", Node.PORT_TYPE_PICTURE);
                    draftJpegNodeChain.addNode(effectProcessorNode, SecEffectProcessorNode.class, Node.PORT_TYPE_PICTURE);
                    draftJpegNodeChain.addNode(encodeJpegNode, JpegNodeBase.class, "encodeJpegNodeBase", Node.PORT_TYPE_PICTURE);

                    // Self-registers, so createDraftJpegProcessingNodeChain only needs to call
                    // apply.
                    registerNodeChain(mNodeChainMap, NODE_CHAIN_KEY_DRAFT_JPEG, draftJpegNodeChain);
                    return draftJpegNodeChain;
                });
    }

    /**
     * Builds the shared sequence that every capture chain feeds into, once until the next release.
     * The content-detector chain becomes the head; each key of mConnectPostNodeChainList not yet
     * registered is then created, registered and connected behind the previous chain. With nothing
     * registered beforehand, the result runs content detector, single in focus, local tone map, SR
     * deblur, face restoration, beauty and the rest of the list. The filter-effect chain ends up
     * as mLastPostProcessingNodeChain.
     */
    private void createPostProcessingNodeChain(ImageInfo imageInfo, CamCapability arg) {
        PLog.i(TAG, "createPostProcessingNodeChain E");

        // A non-null head means the sequence already exists. Returning here keeps later
        // createNodeChain calls for other modes from building a second copy of every
        // post-processing chain.
        if (mFirstPostProcessingNodeChain != null) {
            PLog.i(TAG, "already created - createPostProcessingNodeChain X");
            return;
        }

        // requireNonNull turns a missing factory into an immediate NullPointerException.
        // Registering the content-detector chain before the loop makes the loop's containNodeChain
        // check pass over its key in the list.
        NodeChain<ImageBuffer, ImageBuffer> contDetectorNodeChain =
                Objects.requireNonNull(mCreateNodeChainMap.get(NODE_CHAIN_KEY_CONT_DETECTOR)).apply(arg);
        registerNodeChain(mNodeChainMap, NODE_CHAIN_KEY_CONT_DETECTOR, contDetectorNodeChain);

        NodeChain<ImageBuffer, ImageBuffer> frontNodeChain = contDetectorNodeChain;
        mFirstPostProcessingNodeChain = contDetectorNodeChain;

        // frontNodeChain always holds the most recently connected chain, so each new chain
        // attaches to the end of the sequence, not to the head.
        for (NodeChain.Key<ImageBuffer, ImageBuffer> connectedPostNodeChainKey : mConnectPostNodeChainList) {
            // Keys already present in mNodeChainMap are neither rebuilt nor connected again.
            if (containNodeChain(mNodeChainMap, connectedPostNodeChainKey)) {
                continue;
            }
            NodeChain<ImageBuffer, ImageBuffer> backNodeChain;
            // The beauty factory forwards its argument to NodeFactory, so it receives a
            // BeautyInitParam built from the image size and capability. Every other factory
            // receives the capability directly.
            if (Objects.equals(connectedPostNodeChainKey, NODE_CHAIN_KEY_BEAUTY)) {
                BeautyNodeBase.BeautyInitParam param = new BeautyNodeBase.BeautyInitParam(imageInfo.getSize(), arg);
                backNodeChain = Objects.requireNonNull(mCreateNodeChainMap.get(connectedPostNodeChainKey)).apply(param);
            } else {
                backNodeChain = Objects.requireNonNull(mCreateNodeChainMap.get(connectedPostNodeChainKey)).apply(arg);
            }
            registerNodeChain(mNodeChainMap, connectedPostNodeChainKey, backNodeChain);
            // Connect first, then advance: the new chain becomes the front for the next key, and
            // after the last key it is the tail.
            frontNodeChain.connectNodeChain(backNodeChain);
            frontNodeChain = backNodeChain;
        }
        // If every listed key was passed over, the tail is the content-detector chain itself, so
        // the encoder still has a chain to connect behind.
        mLastPostProcessingNodeChain = frontNodeChain;
        PLog.i(TAG, "createPostProcessingNodeChain X");
    }

    /**
     * Per-capture configuration in three steps. First the mode-specific node of nodeChainKey is
     * initialized and reconfigured. Then every shared post-processing chain is enabled or disabled
     * for this capture. Finally the bokeh and filter results override the beauty, encoder and
     * local-tone-map chains. It expects createNodeChain to have already built the chain for
     * nodeChainKey and the shared sequence, since each step fetches its chain from mNodeChainMap.
     */
    @Override
    public void configureNodeChain(NodeChain.Key<ImageBuffer, ImageBuffer> nodeChainKey, int resultFormat,
                                   ImageInfo bufferInfo, CamCapability arg, ExtraBundle extraBundle) {
        PLog.i(TAG, "configureNodeChain E");

        // Keys are compared by reference with ==, so the same constant instance has to be passed
        // in. Each branch calls initialize(true) on the mode's node before reconfigure, with a
        // fresh init param built from arg. Keys without a branch, such as NODE_CHAIN_KEY_SINGLE,
        // go straight to the shared configuration.
        if (nodeChainKey == NODE_CHAIN_KEY_MF_HDR) {
            MfHdrNodeBase mfHdrNodeBase =
                    getNodeChain(mNodeChainMap, nodeChainKey).getNode(MfHdrNodeBase.class);
            mfHdrNodeBase.initialize(true);
            mfHdrNodeBase.reconfigure(new MfHdrNodeBase.MfHdrInitParam(arg));
        } else if (nodeChainKey == NODE_CHAIN_KEY_LL_HDR) {
            LlHdrNodeBase llHdrNode =
                    getNodeChain(mNodeChainMap, nodeChainKey).getNode(LlHdrNodeBase.class);
            llHdrNode.initialize(true);
            llHdrNode.reconfigure(new LlHdrNodeBase.LlHdrInitParam(arg));
        } else if (nodeChainKey == NODE_CHAIN_KEY_HIFI_LLS) {
            HifiLlsNodeBase hifiLlsNodeBase = getNodeChain(mNodeChainMap, nodeChainKey).getNode(HifiLlsNodeBase.class);
            hifiLlsNodeBase.initialize(true);
            hifiLlsNodeBase.reconfigure(new HifiLlsNodeBase.HifiLlsInitParam(arg));
        } else if (nodeChainKey == NODE_CHAIN_KEY_SUPER_NIGHT) {
            SuperNightNodeBase superNightNodeBase =
                    getNodeChain(mNodeChainMap, nodeChainKey).getNode(SuperNightNodeBase.class);
            superNightNodeBase.initialize(true);
            superNightNodeBase.reconfigure(new SuperNightNodeBase.SuperNightInitParam(arg));

            // Front-camera super-night captures write a smoothing level into the maker-private-key
            // map, overwriting any value already there. configureBeautyNodeChain reads
            // BEAUTY_SMOOTHNESS_LEVEL from the same map later in this call. A positive level here
            // therefore keeps the beauty chain from counting as all-disabled, unless a bokeh chain
            // takes over.
            if (Objects.equals(arg.getLensFacing(), CameraMetadata.LENS_FACING_FRONT)) {
                ConcurrentHashMap<MakerPrivateKey<?>, Object> map =
                        extraBundle.get(ExtraBundle.MAKER_PRIVATE_KEYS);
                if (map != null) {
                    int beautyLevel = FloatingFeatureUtils.getInt("SEC_FLOATING_FEATURE_CAMERA_CONFIG_NIGHT_FRONT_BEAUTY_LEVEL");
                    // A floating-feature value of 0 or below falls back to 4: a configured 0
                    // yields 4, while a configured 6 is used as is.
                    if (beautyLevel <= 0)
                        beautyLevel = 4;
                    CLog.i(TAG, "SUPER_NIGHT_BEAUTY_LEVEL " + beautyLevel);
                    map.put(MakerPrivateKey.BEAUTY_SMOOTHNESS_LEVEL,
                            beautyLevel);
                }
            }
            // The ISP node is in every super-night chain but is only prepared when this feature
            // flag is on.
            if (NodeFeature.ENABLE_SW_ISP) {
                SwIspNodeBase swIspNodeBase = getNodeChain(mNodeChainMap, nodeChainKey).getNode(SwIspNodeBase.class);
                swIspNodeBase.initialize(true);
                swIspNodeBase.reconfigure(new SwIspNodeBase.SwIspInitParam(arg));
            }
        } else if (nodeChainKey == NODE_CHAIN_KEY_SR) {
            SuperResolutionNodeBase superResolutionNodeBase = getNodeChain(mNodeChainMap, nodeChainKey).getNode(SuperResolutionNodeBase.class);
            superResolutionNodeBase.initialize(true);
            superResolutionNodeBase.reconfigure(new SuperResolutionNodeBase.SuperResolutionInitParam(arg));
        } else if (nodeChainKey == NODE_CHAIN_KEY_HIGH_RES) {
            HighResNodeBase highResNodeBase = getNodeChain(mNodeChainMap, nodeChainKey).getNode(HighResNodeBase.class);
            highResNodeBase.initialize(true);
            highResNodeBase.reconfigure(new HighResNodeBase.HighResInitParam(arg));
        } else if (nodeChainKey == NODE_CHAIN_KEY_ALL_IN_FOCUS) {
            AllInFocusNodeBase allInFocusNodeBase =
                    getNodeChain(mNodeChainMap, nodeChainKey).getNode(AllInFocusNodeBase.class);

            // An IllegalStateException from the all-in-focus node is swallowed so the shared
            // chains below are still configured. configureSingleInFocusNodeChain decides
            // separately whether the single-in-focus chain runs.
            try {
                allInFocusNodeBase.initialize(true);
                allInFocusNodeBase.reconfigure(new AllInFocusNodeBase.AllInFocusInitParam(arg));
            } catch (IllegalStateException e) {
                // ignore
            }
        } else if (nodeChainKey == NODE_CHAIN_KEY_SS_HDR) {
            SsHdrNodeBase ssHdrNodeBase = getNodeChain(mNodeChainMap, nodeChainKey).getNode(SsHdrNodeBase.class);
            ssHdrNodeBase.initialize(true);
            ssHdrNodeBase.reconfigure(new SsHdrNodeBase.SsHdrInitParam(arg));
        }

        // These shared chains are configured in this fixed order on every call, whatever the mode.
        // The order matters through the overrides below: configureEncodingNodeChain enables the
        // encoder, and the later bokeh or filter checks may disable it again. None of these nine
        // calls' results are used.
        configureWatermarkNodeChain(arg, extraBundle);
        configureEncodingNodeChain(resultFormat, bufferInfo, arg);
        configureSelfieCorrectionNodeChain(arg, extraBundle);
        configureContDetectorNodeChain(bufferInfo, arg);
        configureLocalTmNodeChain(bufferInfo, arg);
        configureFaceRestorationNodeChain(bufferInfo, arg, extraBundle);
        configureSingleInFocusNodeChain(bufferInfo, arg, nodeChainKey);
        configureSrDeblurNodeChain(bufferInfo, arg);
        configureUltraLensDistortionNodeChain(bufferInfo, arg);
        // These three results drive the overrides. A true from the filter-effect chain disables
        // the encoder, and the bokeh flags decide whether beauty is configured at all.
        boolean isCorrectionEffectProcessing =
                configureFilterEffectNodeChain(resultFormat, bufferInfo, arg, extraBundle);
        boolean isSingleBokehActivated = configureSingleBokehNodeChain(bufferInfo, arg, extraBundle);
        boolean isDualBokehActivated = configureDualBokehNodeChain(bufferInfo, arg, extraBundle);

        // Single bokeh wins when both bokeh checks report active. Each bokeh chain contains its
        // own JPEG node, and here the encoder chain is disabled together with the beauty chain.
        // Dual bokeh also disables local tone mapping, which configureLocalTmNodeChain may just
        // have enabled.
        if (isSingleBokehActivated) {
            PLog.i(TAG, "configureNodeChain - SingleBokehNode activate true");
            getNodeChain(mNodeChainMap, NODE_CHAIN_KEY_BEAUTY).enableNodeChain(false);
            getNodeChain(mNodeChainMap, NODE_CHAIN_KEY_ENCODER).enableNodeChain(false);
        } else if (isDualBokehActivated) {
            PLog.i(TAG, "configureNodeChain - DualBokehNode activate true");
            getNodeChain(mNodeChainMap, NODE_CHAIN_KEY_BEAUTY).enableNodeChain(false);
            getNodeChain(mNodeChainMap, NODE_CHAIN_KEY_ENCODER).enableNodeChain(false);
            getNodeChain(mNodeChainMap, NODE_CHAIN_KEY_LOCAL_TM).enableNodeChain(false);
        } else {
            // Only reached when neither bokeh chain is active. In the bokeh branches beauty is
            // disabled without reading any beauty keys.
            configureBeautyNodeChain(bufferInfo, arg, extraBundle);
        }

        // The filter-effect chain has its own JPEG and HEIF nodes. The shared encoder is switched
        // off whenever that chain was enabled, regardless of the bokeh branches above.
        if (isCorrectionEffectProcessing) {
            getNodeChain(mNodeChainMap, NODE_CHAIN_KEY_ENCODER).enableNodeChain(false);
        }

        PLog.i(TAG, "configureNodeChain X");
    }

    /**
     * Enables the single-in-focus chain only for all-in-focus captures that carry a capture
     * result. Every path returns false, so the result carries no information. An
     * IllegalStateException from initialize falls through to the disabling line below.
     */
    private boolean configureSingleInFocusNodeChain(ImageInfo bufferInfo, CamCapability arg,
                                                    NodeChain.Key<ImageBuffer, ImageBuffer> nodeChainKey) {
        NodeChain<ImageBuffer, ImageBuffer> controller =
                getNodeChain(mNodeChainMap, NODE_CHAIN_KEY_SINGLE_IN_FOCUS);

        if ((bufferInfo.getCaptureResult() != null) && (nodeChainKey == NODE_CHAIN_KEY_ALL_IN_FOCUS)) {
            try {
                PLog.i(TAG, "configureNodeChain - SingleInFocusNode activate true");
                controller.initialize(true);
                controller.enableNodeChain(true);
                return false;
            } catch (IllegalStateException e) {
                // ignore
            }
        }

        controller.enableNodeChain(false);
        return false;
    }

    /**
     * Re-enables the encoder chain on each call, then picks one encoder. For JPEG, the JPEG node
     * is initialized and given a compress configuration built from capability and image info. For
     * the HEIF case (-1), the HEIF node is initialized and reconfigured with the capability, and
     * the JPEG node is deactivated. configureNodeChain may still disable the whole chain
     * afterwards.
     */
    private boolean configureEncodingNodeChain(int format, ImageInfo imageInfo, CamCapability arg) {
        NodeChain<ImageBuffer, ImageBuffer> controller =
                getNodeChain(mNodeChainMap, NODE_CHAIN_KEY_ENCODER);

        controller.enableNodeChain(true);

        JpegNodeBase jpegNodeBase = controller.getNode(JpegNodeBase.class);
        SecHeifNode heifNodeBase = controller.getNode(SecHeifNode.class);

        switch (format) {
            case ImageFormat.JPEG:
                PLog.i(TAG, "configureEncodingNodeChain - JpegNode activate true, HeifNode activate false");
                heifNodeBase.setActivate(false);
                jpegNodeBase.initialize(true);
                jpegNodeBase.setCompressConfiguration(new JpegNodeBase.CompressConfiguration(arg,
                        imageInfo));
                break;
            case -1: // HEIF
                PLog.i(TAG, "configureEncodingNodeChain - JpegNode activate false, HeifNode activate true");
                heifNodeBase.initialize(true);
                heifNodeBase.reconfigure(arg);
                jpegNodeBase.setActivate(false);
                break;
            // ImageFormat.UNKNOWN and any unlisted value throw InvalidOperationException with the
            // format in the message; UNKNOWN (0) gives "unknown resultFormat(0)". By then only the
            // watermark chain has been configured for this capture.
            case ImageFormat.UNKNOWN:
                //fall down
            default:
                throw new InvalidOperationException(
                        String.format(Locale.UK, "configureNodeChain fail - unknown resultFormat(%d)", format));
        }
        return true;
    }

    /**
     * Enables the correction chain only when the maker-private-key map holds
     * ENABLE_FACE_SHAPE_CORRECTION as true. A missing map disables the chain, and a missing flag
     * counts as false.
     */
    private boolean configureSelfieCorrectionNodeChain(CamCapability arg, ExtraBundle extraBundle) {
        NodeChain<ImageBuffer, ImageBuffer> controller =
                getNodeChain(mNodeChainMap, NODE_CHAIN_KEY_CORRECTION_EFFECT_PROCESSOR);

        ConcurrentHashMap<MakerPrivateKey<?>, Object> map =
                extraBundle.get(ExtraBundle.MAKER_PRIVATE_KEYS);

        boolean isSelfieCorrectionActivated;
        if (map != null) {
            isSelfieCorrectionActivated = Optional.ofNullable((Boolean)
                    map.get(MakerPrivateKey.ENABLE_FACE_SHAPE_CORRECTION))
                    .orElse(Boolean.FALSE);
        } else {
            controller.enableNodeChain(false);
            return false;
        }

        if (isSelfieCorrectionActivated) {
            try {
                // Node Initialize
                controller.initialize(true);

                // Must agree with the flag the factory checked, because only one of the two node
                // classes is in the chain. In the effect-processor branch an effect mode is also
                // set after reconfigure.
                if (NodeFeature.ENABLE_SELFIE_CORRECTION) {
                    PLog.i(TAG, "configureSelfieCorrectionNodeChain - SecSelfieCorrectionNode activate true");
                    SecSelfieCorrectionNode selfieCorrectionNode = controller.getNode(SecSelfieCorrectionNode.class);
                    selfieCorrectionNode.reconfigure(arg);
                } else {
                    PLog.i(TAG, "configureSelfieCorrectionNodeChain - SecEffectProcessorNode" +
                            "(EFFECT_MODE_FACE_SHAPE_CORRECTION) activate true");
                    SecEffectProcessorNode effectProcessorNode = controller.getNode(SecEffectProcessorNode.class);
                    effectProcessorNode.reconfigure(arg);
                    effectProcessorNode.setEffectMode(447);
                }

                controller.enableNodeChain(true);
                return true;
            } catch (IllegalStateException e) {
                // ignore
            }
        }

        controller.enableNodeChain(false);
        return false;
    }

    /**
     * Enables the content-detector head chain when the dynamic-shot extra-info value of the
     * capture result asks for it. A missing extra-info entry is replaced by 0 before the
     * PublicMetadata check. An IllegalStateException during setup falls through to disabling the
     * chain.
     */
    private boolean configureContDetectorNodeChain(ImageInfo bufferInfo, CamCapability arg) {
        NodeChain<ImageBuffer, ImageBuffer> controller =
                getNodeChain(mNodeChainMap, NODE_CHAIN_KEY_CONT_DETECTOR);

        if ((bufferInfo.getCaptureResult() != null)) {
            boolean dsExtraInfo = PublicMetadata.getDsExtraInfoNeedContDet(
                    Optional.ofNullable(SemCaptureResult.get(bufferInfo
                            .getCaptureResult(), SemCaptureResult.dynamicShotExtraInfo)).orElse(0));
            if (dsExtraInfo) {
                try {
                    PLog.i(TAG, "configureContDetectorNodeChain - ContDetectorNode activate true");
                    controller.initialize(true);
                    ContDetectorNodeBase contDetectorNode =
                            controller.getNode(ContDetectorNodeBase.class);
                    contDetectorNode.reconfigure(arg);
                    controller.enableNodeChain(true);
                    return true;
                } catch (IllegalStateException e) {
                    // ignore
                }
            }
        }

        controller.enableNodeChain(false);
        return false;
    }

    /**
     * Same pattern as the content-detector method, keyed on the SR-deblur check of the same
     * extra-info value, with 0 used when it is missing.
     */
    private boolean configureSrDeblurNodeChain(ImageInfo bufferInfo, CamCapability arg) {
        NodeChain<ImageBuffer, ImageBuffer> controller =
                getNodeChain(mNodeChainMap, NODE_CHAIN_KEY_SR_DEBLUR);

        if ((bufferInfo.getCaptureResult() != null)) {
            boolean dsExtraInfo = PublicMetadata.getDsExtraInfoNeedSrDeblur(
                    Optional.ofNullable(SemCaptureResult.get(bufferInfo
                            .getCaptureResult(), SemCaptureResult.dynamicShotExtraInfo)).orElse(0));
            // if dsExtraInfo contains DEBLUR, then activate SrDeblurNode
            if (dsExtraInfo) {
                try {
                    PLog.i(TAG, "configureSrDeblurNodeChain - DeblurNode activate true");
                    controller.initialize(true);
                    SrDeblurNodeBase srDeblurNode = controller.getNode(SrDeblurNodeBase.class);
                    srDeblurNode.reconfigure(arg);
                    controller.enableNodeChain(true);
                    return true;
                } catch (IllegalStateException e) {
                    // nothing
                }
            }
        }

        controller.enableNodeChain(false);
        return false;
    }


    /**
     * Same pattern again, keyed on the local-tone-map check. configureNodeChain may still disable
     * this chain afterwards when dual bokeh is active.
     */
    private boolean configureLocalTmNodeChain(ImageInfo bufferInfo, CamCapability arg) {
        NodeChain<ImageBuffer, ImageBuffer> controller =
                getNodeChain(mNodeChainMap, NODE_CHAIN_KEY_LOCAL_TM);

        if ((bufferInfo.getCaptureResult() != null)) {
            boolean dsExtraInfo = PublicMetadata.getDsExtraInfoNeedLTM(
                    Optional.ofNullable(SemCaptureResult.get(bufferInfo
                            .getCaptureResult(), SemCaptureResult.dynamicShotExtraInfo)).orElse(0));
            // if dsExtraInfo contains LOCAL TONE MAP, then activate LocaltmNode
            if (dsExtraInfo) {
                try {
                    PLog.i(TAG, "configureLocalTmNodeChain - LocaltmNode activate true");
                    controller.initialize(true);
                    LocaltmNodeBase localtmNode = controller.getNode(LocaltmNodeBase.class);
                    localtmNode.reconfigure(arg);
                    controller.enableNodeChain(true);
                    return true;
                } catch (IllegalStateException e) {
                    // nothing
                }
            }
        }

        controller.enableNodeChain(false);
        return false;
    }

    /**
     * Adds one step to the extra-info pattern. After reconfigure, the device orientation from the
     * maker-private-key map is passed to the node when both the map and the value are present.
     * Otherwise this call sets no orientation.
     */
    private boolean configureFaceRestorationNodeChain(ImageInfo bufferInfo, CamCapability arg,
                                                      ExtraBundle extraBundle) {
        NodeChain<ImageBuffer, ImageBuffer> controller =
                getNodeChain(mNodeChainMap, NODE_CHAIN_KEY_FACE_RESTORATION);
        CLog.i(TAG, "configureFaceRestorationNodeChain");

        if ((bufferInfo.getCaptureResult() != null)) {
            boolean dsExtraInfo = PublicMetadata.getDsExtraInfoNeedFaceRestoration(
                    Optional.ofNullable(SemCaptureResult.get(bufferInfo
                            .getCaptureResult(), SemCaptureResult.dynamicShotExtraInfo)).orElse(0));
            // if dsExtraInfo contains FACE RESTORATION, then activate FaceRestorationNode
            if (dsExtraInfo) {
                try {
                    controller.initialize(true);
                    FaceRestorationNodeBase faceRestorationNode = controller.getNode(FaceRestorationNodeBase.class);
                    faceRestorationNode.reconfigure(arg);

                    ConcurrentHashMap<MakerPrivateKey<?>, Object> reprocessMap = extraBundle.get(
                            ExtraBundle.MAKER_PRIVATE_KEYS);
                    if (reprocessMap != null) {
                        Integer deviceOrientation = (Integer) reprocessMap
                                .get(MakerPrivateKey.DEVICE_ORIENTATION);
                        if (deviceOrientation != null) {
                            faceRestorationNode.setDeviceOrientation(deviceOrientation);
                        }
                    }

                    controller.enableNodeChain(true);
                    CLog.i(TAG, "configureFaceRestorationNodeChain enableNodeChain");
                    return true;
                } catch (IllegalStateException e) {
                    // nothing
                }
            }
        }

        controller.enableNodeChain(false);
        return false;
    }

    /**
     * Runs the lens-distortion chain only when the capture result's distortion-correction mode
     * equals the Integer 1; a null capture result or a missing key fails the check. Unlike the
     * other chains, it calls initialize(false) and then marks the chain active with
     * setActivate(true). The path at the bottom clears that activation as well as disabling the
     * chain.
     */
    private boolean configureUltraLensDistortionNodeChain(ImageInfo bufferInfo, CamCapability arg) {
        NodeChain<ImageBuffer, ImageBuffer> controller =
                getNodeChain(mNodeChainMap, NODE_CHAIN_KEY_ULTRA_LENS_DISTORTION);

        if ((bufferInfo.getCaptureResult() != null) &&
                Objects.equals(1,
                        SemCaptureResult.get(bufferInfo.getCaptureResult(),
                                SemCaptureResult.CONTROL_LENS_DISTORTION_CORRECTION_MODE))) {
            try {
                controller.initialize(false);

                // The node class looked up depends on NodeFeature.ENABLE_UWDC_ARC; each branch
                // reconfigures its node with the capability.
                if (NodeFeature.ENABLE_UWDC_ARC) {
                    PLog.i(TAG, "configureUltraLensDistortionNodeChain - UwDistortionCorrectionNode activate true");
                    UwDistortionCorrectionNode uwDistortionCorrectionNode = controller.getNode(UwDistortionCorrectionNode.class);
                    uwDistortionCorrectionNode.reconfigure(arg);
                } else {
                    PLog.i(TAG, "configureUltraLensDistortionNodeChain - UltraLensDistortionNode activate true");
                    UltraLensDistortionNodeBase ultraLensDistortionNodeBase = controller.getNode(UltraLensDistortionNodeBase.class);
                    ultraLensDistortionNodeBase.reconfigure(arg);
                }

                controller.setActivate(true);

                controller.enableNodeChain(true);

                return true;
            } catch (IllegalStateException e) {
                controller.enableNodeChain(false);
                return false;
            }
        }

        controller.setActivate(false);
        controller.enableNodeChain(false);
        return false;
    }

	/**
	 * Enables the filter-effect chain when a filter is selected and reports whether it did;
	 * configureNodeChain turns the shared encoder off on true. It needs info, capability,
	 * extraBundle and the bundle's maker-private-key map. If any of them is missing, the chain is
	 * disabled when it exists and false is returned.
	 */
	private boolean configureFilterEffectNodeChain(int resultFormat, ImageInfo info, CamCapability capability,
                                                   ExtraBundle extraBundle) {
        NodeChain<ImageBuffer, ImageBuffer> controller =
                getNodeChain(mNodeChainMap, NODE_CHAIN_KEY_FILTER_EFFECT_PROCESSOR);

        if ((info == null) || (capability == null) || (extraBundle == null) ||
                (extraBundle.get(ExtraBundle.MAKER_PRIVATE_KEYS) == null)) {
            PLog.e(TAG, "configureFilterEffectNodeChain: parameter is null, so return.");
            if (controller != null) {
                controller.enableNodeChain(false);
            }
            return false;
        }

        if (controller == null) {
            PLog.e(TAG, "configureFilterEffectNodeChain: filterEffectProcessorNodeChain " +
                    "is null, so return.");
            return false;
        }

        ConcurrentHashMap<MakerPrivateKey<?>, Object> reprocessMap = extraBundle.get(
                ExtraBundle.MAKER_PRIVATE_KEYS);

        // FILTER_ID is a pair of strings whose first element is required; the second is passed
        // along as is. Intensity defaults to 10 and mode to 0 when absent. A mode of 0, a missing
        // pair or a null first element disables the chain. For example, a map with only FILTER_ID
        // set gets mode 0, so no filter is applied.
        Pair<String, String> filterId = (Pair<String, String>) reprocessMap
                .get(MakerPrivateKey.FILTER_ID);
        int intensity = Optional.ofNullable((Integer) reprocessMap
                .get(MakerPrivateKey.FILTER_INTENSITY)).orElse(10);
        int mode = Optional.ofNullable((Integer) reprocessMap
                .get(MakerPrivateKey.FILTER_MODE)).orElse(0);

        if ((filterId == null) || (filterId.first == null) || (mode == 0)) {
            controller.enableNodeChain(false);
            return false;
        }
        PLog.d(TAG, "configureFilterEffectNodeChain - EffectProcessorNode FilterID : " + filterId +
                ", Intensity : " + intensity + ", Mode " + mode);

        try {
            // Node Initialize
            PLog.i(TAG, "configureFilterEffectNodeChain - EffectProcessorNode activate true");
            controller.initialize(true);

            SecEffectProcessorNode effectProcessorNode = controller.getNode(SecEffectProcessorNode.class);
            effectProcessorNode.reconfigure(capability);
            effectProcessorNode.setEffectMode(mode);
            effectProcessorNode.setEffect(filterId.first, filterId.second, intensity);

            // The chain contains two JPEG and two HEIF nodes, told apart by these names. The
            // single CompressConfiguration object created below is given to both JPEG nodes.
            JpegNodeBase originJpegNodeBase = controller.getNode(
                    JpegNodeBase.class, "originJpeg");
            JpegNodeBase jpegNodeBase = controller.getNode(
                    JpegNodeBase.class, "processedJpeg");
            SecHeifNode originHeifNodeBase = controller.getNode(
                    SecHeifNode.class, "originHeif");
            SecHeifNode heifNodeBase = controller.getNode(
                    SecHeifNode.class, "processedHeif");

            JpegNodeBase.CompressConfiguration compressConfiguration = new JpegNodeBase.CompressConfiguration(capability,
                    info);

            originJpegNodeBase.setCompressConfiguration(compressConfiguration);
            jpegNodeBase.setCompressConfiguration(compressConfiguration);
            // The chain is enabled before the format is checked, after the effect node has already
            // been configured.
            controller.enableNodeChain(true);

            // JPEG keeps both JPEG nodes and deactivates both HEIF nodes. The HEIF case (-1) does
            // the opposite and reconfigures each HEIF node with the capability. Any other format
            // throws InvalidOperationException, which the IllegalStateException catch below does
            // not handle, so it reaches configureNodeChain's caller.
            switch (resultFormat) {
                case ImageFormat.JPEG:
                    PLog.i(TAG, "configureFilterEffectNodeChain - JpegNode activate true, HeifNode activate false");
                    originHeifNodeBase.setActivate(false);
                    heifNodeBase.setActivate(false);
                    originJpegNodeBase.initialize(true);
                    jpegNodeBase.initialize(true);
                    break;
                case -1: // HEIF
                    PLog.i(TAG, "configureFilterEffectNodeChain - JpegNode activate false, HeifNode activate true");
                    originHeifNodeBase.initialize(true);
                    originHeifNodeBase.reconfigure(capability);
                    heifNodeBase.initialize(true);
                    heifNodeBase.reconfigure(capability);
                    originJpegNodeBase.setActivate(false);
                    jpegNodeBase.setActivate(false);
                    break;
                case ImageFormat.UNKNOWN:
                    // fall down
                default:
                    throw new InvalidOperationException(
                            String.format(Locale.UK, "configureFilterEffectNodeChain fail - unknown resultFormat" +
                                    "(%d)", resultFormat));
            }

            return true;
        } catch (IllegalStateException e) {
            controller.enableNodeChain(false);
        }
        return false;
    }
    /**
     * Activation comes from the dual-bokeh check of the dynamic-shot extra-info value. Unlike the
     * earlier extra-info methods, a missing value disables the chain directly instead of being
     * replaced by 0. An IllegalStateException or InvalidOperationException from initialize
     * disables the chain and returns false. A true result makes configureNodeChain disable the
     * beauty, encoder and local-tone-map chains.
     */
    private boolean configureDualBokehNodeChain(ImageInfo info, CamCapability capability, ExtraBundle extraBundle) {
        NodeChain<ImageBuffer, ImageBuffer> controller =
                getNodeChain(mNodeChainMap, NODE_CHAIN_KEY_DUAL_BOKEH);

        if ((info == null) || (capability == null) || (extraBundle == null)) {
            PLog.e(TAG, "configureDualBokehNodeChain: parameter is null, so return.");
            if (controller != null) {
                controller.enableNodeChain(false);
            }
            return false;
        }

        if (controller == null) {
            PLog.e(TAG, "configureDualBokehNodeChain: dualBokehNodeChain is null, so return.");
            return false;
        }

        TotalCaptureResult totalCaptureResult = info.getCaptureResult();
        if (totalCaptureResult == null) {
            controller.enableNodeChain(false);
            return false;
        }

        Integer dsExtraInfo = SemCaptureResult.get(totalCaptureResult,
                SemCaptureResult.dynamicShotExtraInfo);
        if ((dsExtraInfo == null) || !PublicMetadata.getDsExtraInfoNeedDualBokeh(dsExtraInfo)) {
            controller.enableNodeChain(false);
            return false;
        }

        try {
            controller.initialize(true);
        } catch (IllegalStateException | InvalidOperationException exception) {
            controller.enableNodeChain(false);
            return false;
        }

        DualBokehNodeBase dualBokehNode = controller.getNode(DualBokehNodeBase.class);
        if (dualBokehNode == null) {
            PLog.e(TAG, "configureDualBokehNodeChain: dualBokehNode is null, so return.");
            controller.enableNodeChain(false);
            return false;
        }

        // Rebuilt with the same arguments the factory used, so both places need to change
        // together.
        DualBokehNodeBase.DualBokehInitParam dualBokehInitParam = new
                DualBokehNodeBase.DualBokehInitParam(
                5,
                capability);
        dualBokehNode.reconfigure(dualBokehInitParam);

        ConcurrentHashMap<MakerPrivateKey<?>, Object> reprocessMap = extraBundle.get(
                ExtraBundle.MAKER_PRIVATE_KEYS);
        if (reprocessMap != null) {
            Integer deviceOrientation = (Integer) reprocessMap
                    .get(MakerPrivateKey.DEVICE_ORIENTATION);
            if (deviceOrientation != null) {
                dualBokehNode.setDeviceOrientation(deviceOrientation);
            }
        }

        // The chain holds one JPEG node, so a lookup by class alone finds it. It gets the
        // three-argument CompressConfiguration with false, like the single-bokeh and draft-JPEG
        // nodes.
        JpegNodeBase jpegNodeBase = controller.getNode(JpegNodeBase.class);
        jpegNodeBase.setCompressConfiguration(new JpegNodeBase.CompressConfiguration(
                capability, info, false));

        controller.enableNodeChain(true);

        return true;
    }

    /**
     * Reads every beauty and relight setting from the maker-private-key map, turning missing
     * numbers into 0 and missing flags into false. The chain is enabled only if at least one
     * effect is on. configureNodeChain calls this only when neither bokeh chain is active.
     */
    private void configureBeautyNodeChain(ImageInfo info, CamCapability capability, ExtraBundle extraBundle) {
        NodeChain<ImageBuffer, ImageBuffer> controller =
                getNodeChain(mNodeChainMap, NODE_CHAIN_KEY_BEAUTY);

        if ((info == null) || (capability == null) || (extraBundle == null)) {
            PLog.e(TAG, "configureBeautyNodeChain: parameter is null, so return.");
            Optional.ofNullable(controller).ifPresent(beautyNodeChain -> beautyNodeChain.enableNodeChain(false));
            return;
        }

        if (controller == null) {
            PLog.e(TAG, "configureBeautyNodeChain: beautyNodeChain is null, so return.");
            return;
        }

        ConcurrentHashMap<MakerPrivateKey<?>, Object> reprocessMap = extraBundle.get(
                ExtraBundle.MAKER_PRIVATE_KEYS);

        if (reprocessMap == null) {
            controller.enableNodeChain(false);
            return;
        }

        // Each setting is read as its boxed object and logged before the default is applied, so
        // the log shows null for absent keys. The boxed values are kept because some setters below
        // run only when their key was present.
        Integer beautyFaceRetouchLevelObj = (Integer) reprocessMap
                .get(MakerPrivateKey.BEAUTY_FACE_RETOUCH_LEVEL);
        PLog.i(TAG, "configureBeautyNodeChain: BEAUTY_FACE_RETOUCH_LEVEL value=" + beautyFaceRetouchLevelObj);
        int beautyFaceRetouchLevel = Optional.ofNullable(beautyFaceRetouchLevelObj)
                .orElse(0);

        Integer beautySlimFaceLevelObj = (Integer) reprocessMap
                .get(MakerPrivateKey.BEAUTY_SLIM_FACE_LEVEL);
        PLog.i(TAG, "configureBeautyNodeChain: BEAUTY_SLIM_FACE_LEVEL value=" + beautySlimFaceLevelObj);
        int beautySlimFaceLevel = Optional.ofNullable(beautySlimFaceLevelObj)
                .orElse(0);

        Integer beautyEyeEnlargeLevelObj = (Integer) reprocessMap
                .get(MakerPrivateKey.BEAUTY_EYE_ENLARGE_LEVEL);
        PLog.i(TAG, "configureBeautyNodeChain: BEAUTY_EYE_ENLARGE_LEVEL value=" + beautyEyeEnlargeLevelObj);
        int beautyEyeEnlargeLevel = Optional.ofNullable(beautyEyeEnlargeLevelObj)
                .orElse(0);

        Integer beautyFaceColorLevelObj = (Integer) reprocessMap
                .get(MakerPrivateKey.BEAUTY_FACE_COLOR_LEVEL);
        PLog.i(TAG, "configureBeautyNodeChain: BEAUTY_FACE_COLOR_LEVEL value=" + beautyFaceColorLevelObj);
        int beautyFaceColorLevel = Optional.ofNullable(beautyFaceColorLevelObj)
                .orElse(0);

        Integer smartBeautyLevelObj =
                (Integer) reprocessMap.get(MakerPrivateKey.SMART_BEAUTY_LEVEL);
        PLog.i(TAG, "configureBeautyNodeChain: SMART_BEAUTY_LEVEL value=" + smartBeautyLevelObj);
        int smartBeautyLevel = Optional.ofNullable(smartBeautyLevelObj)
                .orElse(0);

        Boolean faceBeautyEnabledObj =
                (Boolean) reprocessMap.get(MakerPrivateKey.ENABLE_SMART_BEAUTY);
        PLog.i(TAG, "configureBeautyNodeChain: ENABLE_SMART_BEAUTY value=" + faceBeautyEnabledObj);
        boolean faceBeautyEnabled = Optional.ofNullable(faceBeautyEnabledObj)
                .orElse(false);

        Boolean beautyBypassObj =
                (Boolean) reprocessMap.get(MakerPrivateKey.ENABLE_BEAUTY_BYPASS);
        PLog.i(TAG, "configureBeautyNodeChain: ENABLE_BEAUTY_BYPASS value=" + beautyBypassObj);
        boolean beautyBypass = Optional.ofNullable(beautyBypassObj)
                .orElse(false);

        Boolean beautyEffectIgnoreObj =
                (Boolean) reprocessMap.get(MakerPrivateKey.BEAUTY_EFFECT_IGNORE);
        PLog.i(TAG, "configureBeautyNodeChain: ENABLE_BEAUTY_EFFECT OFF value=" + beautyEffectIgnoreObj);
        boolean beautyEffectIgnore = Optional.ofNullable(beautyEffectIgnoreObj)
                .orElse(false);

        Integer reshapeEyeLevelObj =
                (Integer) reprocessMap.get(MakerPrivateKey.BEAUTY_RESHAPE_EYE_LEVEL);
        PLog.i(TAG, "configureBeautyNodeChain: BEAUTY_RESHAPE_EYE_LEVEL value=" + reshapeEyeLevelObj);
        int reshapeEyeLevel = Optional.ofNullable(reshapeEyeLevelObj)
                .orElse(0);

        Integer reshapeCheekLevelObj =
                (Integer) reprocessMap.get(MakerPrivateKey.BEAUTY_RESHAPE_CHEEK_LEVEL);
        PLog.i(TAG, "configureBeautyNodeChain: BEAUTY_RESHAPE_CHEEK_LEVEL value=" + reshapeCheekLevelObj);
        int reshapeCheekLevel = Optional.ofNullable(reshapeCheekLevelObj)
                .orElse(0);

        Integer reshapeNoseLevelObj =
                (Integer) reprocessMap.get(MakerPrivateKey.BEAUTY_RESHAPE_NOSE_LEVEL);
        PLog.i(TAG, "configureBeautyNodeChain: BEAUTY_RESHAPE_NOSE_LEVEL value=" + reshapeNoseLevelObj);
        int reshapeNoseLevel = Optional.ofNullable(reshapeNoseLevelObj)
                .orElse(0);

        Integer reshapeLipLevelObj =
                (Integer) reprocessMap.get(MakerPrivateKey.BEAUTY_RESHAPE_LIP_LEVEL);
        PLog.i(TAG, "configureBeautyNodeChain: BEAUTY_RESHAPE_LIP_LEVEL value=" + reshapeLipLevelObj);
        int reshapeLipLevel = Optional.ofNullable(reshapeLipLevelObj)
                .orElse(0);

        Integer reshapeChinLevelObj =
                (Integer) reprocessMap.get(MakerPrivateKey.BEAUTY_RESHAPE_CHIN_LEVEL);
        PLog.i(TAG, "configureBeautyNodeChain: BEAUTY_RESHAPE_CHIN_LEVEL value=" + reshapeChinLevelObj);
        int reshapeChinLevel = Optional.ofNullable(reshapeChinLevelObj)
                .orElse(0);

        Boolean beautyStrEnabledObj = (Boolean) reprocessMap.get(MakerPrivateKey.ENABLE_BEAUTY_STR);
        PLog.i(TAG, "configureBeautyNodeChain: ENABLE_BEAUTY_STR value=" + beautyStrEnabledObj);
        boolean beautyStrEnabled = Optional.ofNullable(beautyStrEnabledObj)
                .orElse(false);

        Integer skinBeautyLevelObj =
                (Integer) reprocessMap.get(MakerPrivateKey.BEAUTY_SMOOTHNESS_LEVEL);
        PLog.i(TAG, "configureBeautyNodeChain: BEAUTY_SMOOTHNESS_LEVEL value=" + skinBeautyLevelObj);
        int skinBeautyLevel = Optional.ofNullable(skinBeautyLevelObj)
                .orElse(0);

        Integer skinBrightLevelObj =
                (Integer) reprocessMap.get(MakerPrivateKey.BEAUTY_BRIGHTEN_LEVEL);
        PLog.i(TAG, "configureBeautyNodeChain: BEAUTY_BRIGHTEN_LEVEL value=" + skinBrightLevelObj);
        int skinBrightenLevel = Optional.ofNullable(skinBrightLevelObj)
                .orElse(0);

        Integer selfieToneModeObj = (Integer) reprocessMap
                .get(MakerPrivateKey.BEAUTY_SELFIE_TONE_MODE);
        PLog.i(TAG, "configureBeautyNodeChain: BEAUTY_SELFIE_TONE_MODE value=" + selfieToneModeObj);
        int selfieToneMode = Optional.ofNullable(selfieToneModeObj)
                .orElse(0);

        // The chain counts as off when no effect has a level. Most levels count as off at 0 or
        // below. Nose, lip and chin reshaping and skin brightening count as off only at exactly 0,
        // and beauty STR must be false. For example, all values 0 except a brighten level of -1
        // still enables the chain, whereas a retouch level of -1 with everything else 0 disables
        // it. Bypass, smart-beauty enable, effect-ignore and selfie-tone mode play no part here.
        boolean allEffectDisabled = ((beautyFaceRetouchLevel <= 0) && (beautySlimFaceLevel <= 0) &&
                (beautyEyeEnlargeLevel <= 0) && (beautyFaceColorLevel <= 0) && (smartBeautyLevel <= 0)) &&
                ((reshapeEyeLevel <= 0) && (reshapeCheekLevel <= 0) &&
                        (reshapeNoseLevel == 0) && (reshapeLipLevel == 0) && (reshapeChinLevel == 0)) &&
                (skinBeautyLevel <= 0) && (skinBrightenLevel == 0) && !beautyStrEnabled;

        if (allEffectDisabled) {
            // If no beauty mode is applied, disable
            controller.enableNodeChain(false);
            return;
        }

        // An IllegalStateException from initialize disables the chain before any node setting is
        // touched.
        try {
            PLog.i(TAG, "configureBeautyNodeChain - BeautyNode activate true");
            controller.initialize(true);
        } catch (IllegalStateException e) {
            controller.enableNodeChain(false);
            return;
        }

        BeautyNodeBase beautyNode = controller.getNode(BeautyNodeBase.class);
        if (beautyNode == null) {
            PLog.e(TAG, "configureBeautyNodeChain: beautyNode is null, so return.");
            controller.enableNodeChain(false);
            return;
        }

        // Reconfigures with the current image size, the same kind of param
        // createPostProcessingNodeChain used to build the chain. An image size that changes
        // between captures therefore reaches the node here.
        BeautyNodeBase.BeautyInitParam namiParam =
                new BeautyNodeBase.BeautyInitParam(info.getSize(), capability);
        beautyNode.reconfigure(namiParam);
        // Face retouch, beauty STR, smoothness and brighten levels are pushed only when their key
        // was present. The other levels and flags are always pushed, with absent keys sent as 0 or
        // false.
        Optional.ofNullable(beautyFaceRetouchLevelObj)
                .ifPresent(o -> beautyNode.setBeautyFaceRetouchLevel(beautyFaceRetouchLevel));
        beautyNode.setSlimFaceLevel(beautySlimFaceLevel);
        beautyNode.setEyeEnlargementLevel(beautyEyeEnlargeLevel);
        beautyNode.setFaceColorLevel(beautyFaceColorLevel);
        beautyNode.setSmartBeautyLevel(smartBeautyLevel);
        beautyNode.setReshapeEyeLevel(reshapeEyeLevel);
        beautyNode.setReshapeCheekLevel(reshapeCheekLevel);
        beautyNode.setReshapeNoseLevel(reshapeNoseLevel);
        beautyNode.setReshapeLipLevel(reshapeLipLevel);
        beautyNode.setReshapeChinLevel(reshapeChinLevel);
        beautyNode.setBeautyBypass(beautyBypass);
        beautyNode.setBeautyEffectIgnore(beautyEffectIgnore);
        beautyNode.setSmartBeautyEnable(faceBeautyEnabled);
        Optional.ofNullable(beautyStrEnabledObj).ifPresent(o -> beautyNode.setBeautyStrEnable(beautyStrEnabled));
        Optional.ofNullable(skinBeautyLevelObj).ifPresent(o -> beautyNode.setBeautySmoothnessLevel(skinBeautyLevel));
        Optional.ofNullable(skinBrightLevelObj).ifPresent(o -> beautyNode.setSkinBrightLevel(skinBrightenLevel));
        beautyNode.setSelfieToneMode(selfieToneMode);

        // Relight
        Integer jpegOrientation = (Integer) reprocessMap.get(MakerPrivateKey.DEVICE_ORIENTATION);
        PLog.i(TAG, "configureBeautyNodeChain: DEVICE_ORIENTATION value=" + jpegOrientation);
        // The relight inputs (orientation, enable flag, level and direction) are all optional;
        // each setter runs only for a non-null value.
        Optional.ofNullable(jpegOrientation).ifPresent(beautyNode::setDeviceOrientation);

        Boolean isRelightBeautyEnabled = (Boolean) reprocessMap.get(MakerPrivateKey.ENABLE_RELIGHT_BEAUTY);
        PLog.i(TAG, "configureBeautyNodeChain: ENABLE_RELIGHT_BEAUTY value=" + isRelightBeautyEnabled);
        Optional.ofNullable(isRelightBeautyEnabled).ifPresent(beautyNode::setRelightEnabled);

        Integer relightLevel = (Integer) reprocessMap.get(MakerPrivateKey.BEAUTY_RELIGHT_LEVEL);
        PLog.i(TAG, "configureBeautyNodeChain: BEAUTY_RELIGHT_LEVEL value=" + relightLevel);
        Optional.ofNullable(relightLevel).ifPresent(beautyNode::setRelightLevel);

        Point relightDirection = (Point) reprocessMap.get(MakerPrivateKey.BEAUTY_RELIGHT_DIRECTION);
        PLog.i(TAG, "configureBeautyNodeChain: BEAUTY_RELIGHT_DIRECTION value=" + relightDirection);
        Optional.ofNullable(relightDirection).ifPresent(beautyNode::setRelightDirection);

        controller.enableNodeChain(true);
    }

    /**
     * Enables the single-bokeh chain when the dynamic-shot extra-info asks for it and the
     * maker-private-key map is present. It then copies beauty-style levels, flip state,
     * orientation and special effect into the node. A true result makes configureNodeChain disable
     * the beauty and encoder chains and skip configureBeautyNodeChain.
     */
    private boolean configureSingleBokehNodeChain(ImageInfo info, CamCapability capability, ExtraBundle extraBundle) {
        NodeChain<ImageBuffer, ImageBuffer> controller =
                getNodeChain(mNodeChainMap, NODE_CHAIN_KEY_SINGLE_BOKEH);

        if ((info == null) || (capability == null) || (extraBundle == null)) {
            PLog.e(TAG, "configureSingleBokehNodeChain: parameter is null, so return.");
            if (controller != null) {
                controller.enableNodeChain(false);
            }
            return false;
        }
        if (controller == null) {
            PLog.e(TAG, "configureSingleBokehNodeChain: singleBokehNodeChain is null, so return.");
            return false;
        }

        TotalCaptureResult totalCaptureResult = info.getCaptureResult();
        if (totalCaptureResult == null) {
            controller.enableNodeChain(false);
            return false;
        }

        Integer dsExtraInfo = SemCaptureResult.get(totalCaptureResult,
                SemCaptureResult.dynamicShotExtraInfo);
        // A missing extra-info value disables the chain directly, as in the dual-bokeh method.
        if ((dsExtraInfo == null) || !PublicMetadata.getDsExtraInfoNeedSingleBokeh(dsExtraInfo)) {
            controller.enableNodeChain(false);
            return false;
        }

        ConcurrentHashMap<MakerPrivateKey<?>, Object> reprocessMap = extraBundle.get(
                ExtraBundle.MAKER_PRIVATE_KEYS);

        if (reprocessMap == null) {
            controller.enableNodeChain(false);
            return false;
        }

        // These five levels and the single-bokeh relight level are read as in
        // configureBeautyNodeChain, defaulting to 0. Unlike there, all of them are applied to the
        // node after initialization, even when absent.
        Integer beautyFaceRetouchObj = (Integer) reprocessMap
                .get(MakerPrivateKey.BEAUTY_FACE_RETOUCH_LEVEL);
        PLog.i(TAG, "configureSingleBokehNodeChain: BEAUTY_FACE_RETOUCH_LEVEL value=" + beautyFaceRetouchObj);
        int beautyFaceRetouchLevel = Optional.ofNullable(beautyFaceRetouchObj)
                .orElse(0);

        Integer beautySlimFaceLevelObj = (Integer) reprocessMap
                .get(MakerPrivateKey.BEAUTY_SLIM_FACE_LEVEL);
        PLog.i(TAG, "configureSingleBokehNodeChain: BEAUTY_SLIM_FACE_LEVEL value=" + beautySlimFaceLevelObj);
        int beautySlimFaceLevel = Optional.ofNullable(beautySlimFaceLevelObj)
                .orElse(0);

        Integer beautyEyeEnlargeLevelObj = (Integer) reprocessMap
                .get(MakerPrivateKey.BEAUTY_EYE_ENLARGE_LEVEL);
        PLog.i(TAG, "configureSingleBokehNodeChain: BEAUTY_EYE_ENLARGE_LEVEL value=" + beautyEyeEnlargeLevelObj);
        int beautyEyeEnlargeLevel = Optional.ofNullable(beautyEyeEnlargeLevelObj)
                .orElse(0);

        Integer beautyFaceColorLevelObj = (Integer) reprocessMap
                .get(MakerPrivateKey.BEAUTY_FACE_COLOR_LEVEL);
        PLog.i(TAG, "configureSingleBokehNodeChain: BEAUTY_FACE_COLOR_LEVEL value=" + beautyFaceColorLevelObj);
        int beautyFaceColorLevel = Optional.ofNullable(beautyFaceColorLevelObj)
                .orElse(0);

        Integer selfieToneModeObj = (Integer) reprocessMap
                .get(MakerPrivateKey.BEAUTY_SELFIE_TONE_MODE);
        PLog.i(TAG, "configureSingleBokehNodeChain: BEAUTY_SELFIE_TONE_MODE value=" + selfieToneModeObj);
        int selfieToneMode = Optional.ofNullable(selfieToneModeObj)
                .orElse(0);
        Integer relightLevelObj = (Integer) reprocessMap
                .get(MakerPrivateKey.SINGLE_BOKEH_RELIGHT_LEVEL);
        PLog.i(TAG, "configureSingleBokehNodeChain: SINGLE_BOKEH_RELIGHT_LEVEL value=" + relightLevelObj);
        int relightLevel = Optional.ofNullable(relightLevelObj)
                .orElse(0);

        // special effect
        Pair<Integer, Integer> specialEffectInfo =
                (Pair<Integer, Integer>) reprocessMap.get(MakerPrivateKey.SINGLE_BOKEH_SPECIAL_EFFECT_INFO);
        // SINGLE_BOKEH_SPECIAL_EFFECT_INFO is an optional pair of integers, passed on as two
        // separate arguments when present.
        PLog.i(TAG, "configureSingleBokehNodeChain: SINGLE_BOKEH_SPECIAL_EFFECT_INFO value=" + specialEffectInfo);

        SingleBokehNodeBase singleBokehNode = controller.getNode(SingleBokehNodeBase.class);

        if (singleBokehNode == null) {
            PLog.e(TAG, "configureSingleBokehNodeChain: singleBokehNode is null, so return.");
            controller.enableNodeChain(false);
            return false;
        }

        // Reconfigured before any initialize call, with the same arguments the factory used.
        SingleBokehNodeBase.SingleBokehInitParam singleBokehInitParam =
                new SingleBokehNodeBase.SingleBokehInitParam(
                        new Size(0, 0), null, 4, capability,
                        false, true);
        singleBokehNode.reconfigure(singleBokehInitParam);

        // SINGLE_BOKEH_PREVIEW_STATUS selects how the chain is initialized. A null status compares
        // unequal to 0 and takes the per-node branch.
        Integer previewStatus = extraBundle.get(ExtraBundle.SINGLE_BOKEH_PREVIEW_STATUS);

        // preview jpeg -> not activate(bytebuffer), next jpeg -> activate(file)
        try {
            // Status 0 initializes the whole chain with true. Any other status, including null,
            // initializes the bokeh node and the second JPEG node with true. The first JPEG node,
            // both converters and the SefNode get false. The names looked up here must match the
            // factory's addNode names.
            if (Objects.equals(previewStatus, 0)) {
                controller.initialize(true);
            } else {
                JpegNodeBase preJpegNodeBase = controller.getNode(JpegNodeBase.class, "preJpegNodeBase");
                preJpegNodeBase.initialize(false);

                SingleBokehNodeBase singleBokehNodeBase =
                        controller.getNode(SingleBokehNodeBase.class);
                singleBokehNodeBase.initialize(true);

                JpegNodeBase nextJpegNodeBase = controller.getNode(JpegNodeBase.class, "nextJpegNodeBase");
                nextJpegNodeBase.initialize(true);

                ConverterNode bufferToFileConverterNode =
                        controller.getNode(ConverterNode.class, "bufferToFileConverterNode");
                bufferToFileConverterNode.initialize(false);

                SefNode sefNode = controller.getNode(SefNode.class);
                sefNode.initialize(false);

                ConverterNode fileToBufferConverterNode =
                        controller.getNode(ConverterNode.class, "fileToBufferConverterNode");
                fileToBufferConverterNode.initialize(false);
            }
        } catch (IllegalStateException e) {
            // Any IllegalStateException in either branch disables the chain and returns before the
            // levels below are applied.
            controller.enableNodeChain(false);
            return false;
        }

        singleBokehNode.setBokehFaceRetouchLevel(beautyFaceRetouchLevel);
        singleBokehNode.setSlimFaceLevel(beautySlimFaceLevel);
        singleBokehNode.setEyeEnlargementLevel(beautyEyeEnlargeLevel);
        singleBokehNode.setFaceColorLevel(beautyFaceColorLevel);
        singleBokehNode.setSelfieToneMode(selfieToneMode);
        singleBokehNode.setRelightLevel(relightLevel);
        // The flip state is true when either of the two low bits of flipMode is set; a missing
        // value counts as 0. For example, flipMode 2 gives 2 & 3 = 2, so flipped, while 4 gives 4
        // & 3 = 0, so not flipped.
        boolean isFlipped = (Optional.ofNullable(
                SemCaptureResult.get(totalCaptureResult,
                        SemCaptureResult.flipMode))
                .orElse(0) & 3) != 0;
        singleBokehNode.setSaveAsFlipProperty(isFlipped);

        Integer deviceOrientation =
                (Integer) reprocessMap.get(MakerPrivateKey.DEVICE_ORIENTATION);

        PLog.i(TAG, "configureSingleBokehNodeChain: DEVICE_ORIENTATION value=" + deviceOrientation);

        if (deviceOrientation != null) {
            singleBokehNode.setDeviceOrientation(deviceOrientation);
        }

        if (specialEffectInfo != null) {
            singleBokehNode.setSpecialEffectInfo(specialEffectInfo.first, specialEffectInfo.second);
        }

        // Receives the result capture size from the bundle and the raw preview status, which may
        // be null.
        singleBokehNode.prepareTakePicture(extraBundle.get(ExtraBundle.RESULT_CAPTURE_SIZE), previewStatus);

        // Each JPEG node gets its own new CompressConfiguration, built from the same capability
        // and info.
        JpegNodeBase preJpegNodeBase = controller.getNode(JpegNodeBase.class, "preJpegNodeBase");
        preJpegNodeBase.setCompressConfiguration(new JpegNodeBase.CompressConfiguration(
                capability, info, false));
        JpegNodeBase nextJpegNodeBase = controller.getNode(JpegNodeBase.class, "nextJpegNodeBase");
        nextJpegNodeBase.setCompressConfiguration(new JpegNodeBase.CompressConfiguration(
                capability, info, false));

        controller.enableNodeChain(true);

        return true;
    }

    /**
     * Enables the watermark chain only when ENABLE_WATERMARK in the maker-private-key map is true.
     * A missing map or a missing flag disables it. It is the first shared chain configured in
     * configureNodeChain and does not look at the capture result.
     */
    private void configureWatermarkNodeChain(CamCapability arg, ExtraBundle extraBundle) {
        NodeChain<ImageBuffer, ImageBuffer> controller =
                getNodeChain(mNodeChainMap, NODE_CHAIN_KEY_WATER_MARK);

        if ((arg == null) || (extraBundle == null)) {
            PLog.e(TAG, "configureWatermarkNodeChain: parameter is null, so return.");
            if (controller != null) {
                controller.enableNodeChain(false);
            }
            return;
        }

        if (controller == null) {
            PLog.e(TAG, "configureWatermarkNodeChain: watermarkNodeChain is null, so return.");
            return;
        }

        ConcurrentHashMap<MakerPrivateKey<?>, Object> reprocessMap = extraBundle.get(
                ExtraBundle.MAKER_PRIVATE_KEYS
        );

        if (reprocessMap == null) {
            controller.enableNodeChain(false);
            return;
        }

        Boolean ebEnableWatermark = (Boolean) reprocessMap
                .get(MakerPrivateKey.ENABLE_WATERMARK);
        PLog.v(TAG, "configureWatermarkNodeChain: ENABLE_WATERMARK value=" + ebEnableWatermark);

        boolean enableWatermark;

        if (ebEnableWatermark != null) {
            enableWatermark = ebEnableWatermark;
        } else {
            controller.enableNodeChain(false);
            return;
        }

        if (enableWatermark) {
            try {
                controller.initialize(true);
            } catch (IllegalStateException e) {
                controller.enableNodeChain(false);
                return;
            }

            WaterMarkNode waterMarkNode = controller.getNode(WaterMarkNode.class);

            if (waterMarkNode == null) {
                PLog.e(TAG, "configureWatermarkNodeChain: watermarkNode is null, so return.");
                controller.enableNodeChain(false);
                return;
            }

            //Watermark Node Reconfigure
            //WaterMark image
            WaterMarkNode.WaterMarkInitParam waterMarkInitParam = new WaterMarkNode.WaterMarkInitParam(arg);
            // After reconfigure, the bitmap from the bundle and the padding position from the map
            // are each applied only when non-null. An absent one leaves the node with whatever
            // reconfigure gave it.
            waterMarkNode.reconfigure(waterMarkInitParam);

            Bitmap bitmap = extraBundle.get(ExtraBundle.WATERMARK_BITMAP);
            if (bitmap != null) {
                waterMarkNode.setWaterMarkImage(bitmap);
            }

            //WaterMark position
            Point pos = (Point) reprocessMap.get(MakerPrivateKey.WATERMARK_PADDING_POSITION);
            PLog.i(TAG, "configureWatermarkNodeChain: WATERMARK_PADDING_POSITION value=" + pos);
            if (pos != null) {
                waterMarkNode.setPaddingPosition(pos);
            }
            controller.enableNodeChain(true);
        } else {
            controller.enableNodeChain(false);
        }
    }

    /**
     * Builds the encoder chain once and attaches it after the tail of the shared sequence. It
     * reads mLastPostProcessingNodeChain, so createPostProcessingNodeChain must run first, as
     * createNodeChain does.
     */
    private void createEncodingNodeChain(CamCapability arg) {
        PLog.i(TAG, "createEncodingNodeChain E");

        NodeChain<ImageBuffer, ImageBuffer> encodingNodeChain = getNodeChain(NODE_CHAIN_KEY_ENCODER);
        if (encodingNodeChain != null) {
            PLog.i(TAG, "already created - createEncodingNodeChain X");
            return;
        }

        // The encoder factory registers its chain itself, so the return value is not needed; the
        // chain is fetched again by key for the connection.
        Objects.requireNonNull(mCreateNodeChainMap.get(NODE_CHAIN_KEY_ENCODER)).apply(arg);
        mLastPostProcessingNodeChain.connectNodeChain(getNodeChain(NODE_CHAIN_KEY_ENCODER));

        PLog.i(TAG, "createEncodingNodeChain X");
    }

    /**
     * Builds the chain for nodeChainKey and everything it feeds into, unless a chain is already
     * registered under that key. The shared sequence and the encoder are created on the first call
     * and reused by later calls for other modes. For NODE_CHAIN_KEY_SINGLE no mode chain is built;
     * the content-detector head itself is registered under that key. Every other key gets a new
     * chain from its factory, connected in front of the head.
     */
    @Override
    public void createNodeChain(NodeChain.Key<ImageBuffer, ImageBuffer> nodeChainKey, int resultFormat,
                                ImageInfo bufferInfo, CamCapability arg) {
        PLog.i(TAG, "createNodeChain E");

        NodeChain<ImageBuffer, ImageBuffer> controller = getNodeChain(mNodeChainMap, nodeChainKey);
        if (controller != null) {
            PLog.i(TAG, "already created - createNodeChain X");
            return;
        }

        // Order matters here. The post-processing sequence has to exist before the encoder can
        // connect to its tail and before a mode chain can connect to its head.
        createPostProcessingNodeChain(bufferInfo, arg);
        createEncodingNodeChain(arg);

        if (nodeChainKey == NODE_CHAIN_KEY_SINGLE) {
            controller = mFirstPostProcessingNodeChain;
        } else {
            // Mode factories here receive the capability as their argument; a key without a
            // factory throws NullPointerException.
            controller = Objects.requireNonNull(mCreateNodeChainMap.get(nodeChainKey)).apply(arg);
            controller.connectNodeChain(mFirstPostProcessingNodeChain);
        }

        // Registering under nodeChainKey makes the early return at the top fire on the next call
        // for the same key. For NODE_CHAIN_KEY_SINGLE, the head chain ends up registered under two
        // keys.
        registerNodeChain(mNodeChainMap, nodeChainKey, controller);
        PLog.i(TAG, "createNodeChain X");
    }

    /**
     * Builds the stand-alone draft JPEG chain once. The factory registers it, so nothing else is
     * done with the returned chain.
     */
    @Override
    public void createDraftJpegProcessingNodeChain(CamCapability arg) {
        PLog.d(TAG, "createDraftJpegProcessingNodeChain E");

        NodeChain<ImageBuffer, ImageBuffer> controller = getNodeChain(NODE_CHAIN_KEY_DRAFT_JPEG);
        if (controller != null) {
            PLog.i(TAG, "already created - createDraftJpegProcessingNodeChain X");
            return;
        }

        Objects.requireNonNull(mCreateNodeChainMap.get(NODE_CHAIN_KEY_DRAFT_JPEG)).apply(arg);
    }

    /**
     * Enables the draft chain when a filter is selected. It uses the same FILTER_ID,
     * FILTER_INTENSITY and FILTER_MODE keys and defaults as configureFilterEffectNodeChain:
     * intensity 10, mode 0. Any missing input, a mode of 0 or a missing filter name disables the
     * chain and returns false.
     */
    @Override
    public boolean configureDraftJpegProcessingNodeChain(ImageInfo info, CamCapability capability, ExtraBundle extraBundle) {
        NodeChain<ImageBuffer, ImageBuffer> controller = getNodeChain(NODE_CHAIN_KEY_DRAFT_JPEG);

        if ((info == null) || (capability == null) || (extraBundle == null)) {
            PLog.d(TAG, "configureDraftJpegProcessingNodeChain: parameter is null, so return.");
            if (controller != null) {
                controller.enableNodeChain(false);
            }
            return false;
        }

        if (controller == null) {
            PLog.d(TAG, "configureDraftJpegProcessingNodeChain: draftJpegProcessingNodeChain is null, so return.");
            return false;
        }

        ConcurrentHashMap<MakerPrivateKey<?>, Object> reprocessMap = extraBundle.get(ExtraBundle.MAKER_PRIVATE_KEYS);

        if (reprocessMap == null) {
            controller.enableNodeChain(false);
            PLog.d(TAG, "configureDraftJpegProcessingNodeChain: draftJpegProcessingNodeChain false");
            return false;
        }

        Pair<String, String> filterId = (Pair<String, String>) reprocessMap
                .get(MakerPrivateKey.FILTER_ID);
        int intensity = Optional.ofNullable((Integer) reprocessMap
                .get(MakerPrivateKey.FILTER_INTENSITY)).orElse(10);
        int mode = Optional.ofNullable((Integer) reprocessMap
                .get(MakerPrivateKey.FILTER_MODE)).orElse(0);

        PLog.d(TAG, "configureDraftJpegProcessingNodeChain: FilterID : " + filterId +
                ", Intensity : " + intensity + ", Mode : " + mode);

        if ((mode == 0) || (filterId == null) || (filterId.first == null)) {
            controller.enableNodeChain(false);
            PLog.d(TAG, "configureDraftJpegProcessingNodeChain: draftJpegProcessingNodeChain false");
            return false;
        }

        // The three nodes are fetched before initialize, using the names and class the factory
        // gave them.
        JpegNodeBase decodeJpegNodeBase = controller.getNode(JpegNodeBase.class, "decodeJpegNodeBase");
        SecEffectProcessorNode secEffectProcessorNode = controller.getNode(SecEffectProcessorNode.class);
        JpegNodeBase encodeJpegNodeBase = controller.getNode(JpegNodeBase.class, "encodeJpegNodeBase");

        try {
            controller.initialize(true);
        } catch (IllegalStateException e) {
            controller.enableNodeChain(false);
            PLog.d(TAG, "configureDraftJpegProcessingNodeChain: draftJpegProcessingNodeChain false");
            return false;
        }

        // The decode-side configuration has compressType set to 1 before it is handed over. The
        // encode side gets its own new configuration without that change, so the two JPEG nodes do
        // not share one object.
        JpegNodeBase.CompressConfiguration configuration = new JpegNodeBase.CompressConfiguration(capability, info, false);
        configuration.compressType = 1;
        decodeJpegNodeBase.setCompressConfiguration(configuration);

        secEffectProcessorNode.reconfigure(capability);
        secEffectProcessorNode.setEffectMode(mode);
        secEffectProcessorNode.setEffect(filterId.first, filterId.second, intensity);

        encodeJpegNodeBase.setCompressConfiguration(new JpegNodeBase.CompressConfiguration(capability, info, false));
        controller.enableNodeChain(true);
        PLog.d(TAG, "configureDraftJpegProcessingNodeChain: draftJpegProcessingNodeChain true");
        return true;
    }

    /**
     * Calls the base release first, then clears the head and tail. The next createNodeChain then
     * passes the guard in createPostProcessingNodeChain and builds the shared sequence again.
     */
    @Override
    public void release() {
        super.release();
        mFirstPostProcessingNodeChain = null;
        mLastPostProcessingNodeChain = null;
    }
}
