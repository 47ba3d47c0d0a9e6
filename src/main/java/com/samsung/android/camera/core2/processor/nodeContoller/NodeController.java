/*
 * Builds and holds the image-processing node chains used for still pictures. A static table maps
 * each dynamic shot mode number to a chain key and an incomplete-merge flag. getNodeChainKey and
 * isSupportIncompleteMerge read that table and fall back to NODE_CHAIN_KEY_SINGLE and false for
 * modes it lacks. The constructor fills mCreateNodeChainMap with one factory per supported key,
 * and each factory builds a fresh NodeChain whose node callbacks mostly turn errors into
 * InvalidOperationException. Subclasses implement createNodeChain and configureNodeChain, and can
 * use the protected map helpers on mNodeChainMap, which getNodeChain reads and release empties.
 * The SR factory writes back into the static table, so that state is shared by every instance.
 */
package com.samsung.android.camera.core2.processor.nodeContoller;

import com.samsung.android.camera.core2.node.NodeCallback;

import android.content.Context;
import android.util.Size;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.node.NodeFactory;
import com.samsung.android.camera.core2.node.NodeFeature;
import com.samsung.android.camera.core2.node.SecEffectProcessorNode;
import com.samsung.android.camera.core2.node.SecHeifNode;
import com.samsung.android.camera.core2.node.SefNode;
import com.samsung.android.camera.core2.node.UwDistortionCorrectionNode;
import com.samsung.android.camera.core2.node.allInFocus.arcsoft.AllInFocusNodeBase;
import com.samsung.android.camera.core2.node.contentsDetector.ContDetectorNodeBase;
import com.samsung.android.camera.core2.node.hifills.HifiLlsNodeBase;
import com.samsung.android.camera.core2.node.highRes.HighResNodeBase;
import com.samsung.android.camera.core2.node.jpeg.JpegNodeBase;
import com.samsung.android.camera.core2.node.llhdr.LlHdrNodeBase;
import com.samsung.android.camera.core2.node.localtm.LocaltmNodeBase;
import com.samsung.android.camera.core2.node.mfhdr.MfHdrNodeBase;
import com.samsung.android.camera.core2.node.singleInFocus.samsung.SingleInFocusNodeBase;
import com.samsung.android.camera.core2.node.srDeblur.SrDeblurNodeBase;
import com.samsung.android.camera.core2.node.sshdr.SsHdrNodeBase;
import com.samsung.android.camera.core2.node.superResolution.SuperResolutionNodeBase;
import com.samsung.android.camera.core2.node.ultraLensDistortion.UltraLensDistortionNodeBase;
import com.samsung.android.camera.core2.util.PLog;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.FileUtils;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

/**
 * This class manages NodeChain and provides NodeChain instances.
 */
public abstract class NodeController {
    /**
     * Tag passed to both CLog and PLog calls in this class.
     */
    public static final CLog.Tag TAG = new CLog.Tag(NodeController.class.getSimpleName());
    /**
     * Each key pairs a numeric id with the picture port type, and the trailing {} makes every key
     * an instance of its own anonymous subclass. The SR factory compares keys with ==, so only
     * these exact constant instances match there.
     */
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_SINGLE =
            new NodeChain.Key<ImageBuffer, ImageBuffer>(0, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_MF_HDR =
            new NodeChain.Key<ImageBuffer, ImageBuffer>(1, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_LL_HDR =
            new NodeChain.Key<ImageBuffer, ImageBuffer>(2, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_HIFI_LLS =
            new NodeChain.Key<ImageBuffer, ImageBuffer>(3, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_SUPER_NIGHT =
            new NodeChain.Key<ImageBuffer, ImageBuffer>(4, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_SR =
            new NodeChain.Key<ImageBuffer, ImageBuffer>(5, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_HIGH_RES =
            new NodeChain.Key<ImageBuffer, ImageBuffer>(6, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_ALL_IN_FOCUS =
            new NodeChain.Key<ImageBuffer, ImageBuffer>(7, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_SIE =
            new NodeChain.Key<ImageBuffer, ImageBuffer>(8, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_SS_HDR =
            new NodeChain.Key<ImageBuffer, ImageBuffer>(9, Node.PORT_TYPE_PICTURE) {};
    /**
     * Ids 0 to 9 are exactly the keys the dynamic-shot table can select. None of the keys numbered
     * 101 and up appear in that table, so they are reached only by passing the key directly.
     */
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_BEAUTY =
            new NodeChain.Key<ImageBuffer, ImageBuffer>(101, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_CORRECTION_EFFECT_PROCESSOR =
            new NodeChain.Key<ImageBuffer, ImageBuffer>(102, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_SINGLE_BOKEH =
            new NodeChain.Key<ImageBuffer, ImageBuffer>(103, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_DUAL_BOKEH =
            new NodeChain.Key<ImageBuffer, ImageBuffer>(104, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_LOCAL_TM =
            new NodeChain.Key<ImageBuffer, ImageBuffer>(105, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_WATER_MARK =
            new NodeChain.Key<ImageBuffer, ImageBuffer>(106, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_ULTRA_LENS_DISTORTION =
            new NodeChain.Key<ImageBuffer, ImageBuffer>(107, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_SR_DEBLUR =
            new NodeChain.Key<ImageBuffer, ImageBuffer>(108, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_CONT_DETECTOR =
            new NodeChain.Key<ImageBuffer, ImageBuffer>(109, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_FILTER_EFFECT_PROCESSOR =
            new NodeChain.Key<ImageBuffer, ImageBuffer>(110, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_SINGLE_IN_FOCUS =
            new NodeChain.Key<ImageBuffer, ImageBuffer>(111, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_FACE_RESTORATION =
            new NodeChain.Key<ImageBuffer, ImageBuffer>(112, Node.PORT_TYPE_PICTURE) {};

    /**
     * The 200-series keys appear neither in the dynamic-shot table nor among the factories the
     * constructor registers.
     */
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_ENCODER =
            new NodeChain.Key<ImageBuffer, ImageBuffer>(200, Node.PORT_TYPE_PICTURE) {};
    public static final NodeChain.Key<ImageBuffer, ImageBuffer> NODE_CHAIN_KEY_DRAFT_JPEG =
            new NodeChain.Key<ImageBuffer, ImageBuffer>(201, Node.PORT_TYPE_PICTURE) {};

    /**
     * Value type of the dynamic-shot table: a chain key plus an incomplete-merge flag. Both fields
     * are public and non-final. The SR factory overwrites the flag on the shared static instances,
     * so a value read here can change after construction.
     */
    public static class DynamicShotNodeChainInfo {
        public NodeChain.Key<ImageBuffer, ImageBuffer> nodeChainKey;

        /**
         * Indicate whether the Merged Node support incomplete merging or not in case of early ordering.
         * It could be overwritten when the SR NodeChain is created, according to the created node's support.
         */
        public boolean isSupportInCompleteMerge = false;

        /**
         * Defaults the flag to false, which is what most table entries use.
         */
        public DynamicShotNodeChainInfo(NodeChain.Key<ImageBuffer, ImageBuffer> nodeChainKey) {
            this(nodeChainKey, false);
        }

        /**
         * Used for the SR and SUPER_NIGHT entries, which start with the flag set to true.
         */
        public DynamicShotNodeChainInfo(NodeChain.Key<ImageBuffer, ImageBuffer> nodeChainKey, boolean isSupportInCompleteMerge) {
            this.nodeChainKey = nodeChainKey;
            this.isSupportInCompleteMerge = isSupportInCompleteMerge;
        }

        @Override
        public String toString() {
            // Prints only the key's numeric id. For mode 70 before any SR chain is built, this
            // gives DynamicShotNodeChainInfo{nodeChainKey Id=5, isSupportInCompleteMerge=true}.
            return "DynamicShotNodeChainInfo{" +
                    "nodeChainKey Id=" + nodeChainKey.getId() +
                    ", isSupportInCompleteMerge=" + isSupportInCompleteMerge +
                    '}';
        }
    }

    /**
     * Double-brace initialisation: an anonymous HashMap subclass is filled in its instance
     * initializer when the class loads. Each put creates its own info object, so modes sharing a
     * key still hold separate flags. Numbers not listed resolve to the defaults in the lookups
     * below. Examples are 27, 36, 40 to 59 and 61 to 69. Insertion order is irrelevant because
     * HashMap keeps none. After loading, the shown code changes only the flags inside the entries,
     * never the set of entries.
     */
    protected static final Map<Integer, DynamicShotNodeChainInfo> DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP = new HashMap<Integer, DynamicShotNodeChainInfo>() {
        {
            put(0, new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_SINGLE));
            put(10, new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_HIFI_LLS));
            put(11, new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_HIFI_LLS));
            put(12, new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_HIFI_LLS));
            put(13, new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_HIFI_LLS));
            put(14, new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_HIFI_LLS));
            put(15, new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_HIFI_LLS));
            put(20, new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_MF_HDR));
            put(21, new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_MF_HDR));
            put(22, new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_MF_HDR));
            put(23, new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_MF_HDR));
            put(24, new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_MF_HDR));
            put(25, new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_MF_HDR));
            put(26, new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_MF_HDR));
            put(28, new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_MF_HDR));
            put(29, new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_MF_HDR));
            put(30, new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_LL_HDR));
            put(31, new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_LL_HDR));
            put(32, new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_LL_HDR));
            put(33, new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_LL_HDR));
            put(34, new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_LL_HDR));
            put(35, new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_LL_HDR));
            put(37, new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_LL_HDR));
            put(38, new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_LL_HDR));
            put(39, new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_LL_HDR));
            put(60, new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_LL_HDR));
            // Only modes 70, 71 and 75 (SR) and 80 to 86 (SUPER_NIGHT) start with true. The SR
            // ones can later be lowered by the SR factory.
            put(70, /* support incomplete merging */new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_SR, true));
            put(71, new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_SR, true));
            put(75, new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_SR, true));
            put(90, new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_HIGH_RES));
            put(91, new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_HIGH_RES));
            put(110, new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_ALL_IN_FOCUS));
            put(150, new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_SS_HDR));
            put(80, new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_SUPER_NIGHT, true));
            put(81, new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_SUPER_NIGHT, true));
            put(82, new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_SUPER_NIGHT, true));
            put(83, new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_SUPER_NIGHT, true));
            put(84, new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_SUPER_NIGHT, true));
            put(85, new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_SUPER_NIGHT, true));
            put(86, new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_SUPER_NIGHT, true));
            put(100, new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_HIGH_RES));
            put(101, new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_HIGH_RES));
            put(120, new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_SIE));
            put(121, new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_SIE));
            put(122, new DynamicShotNodeChainInfo(NODE_CHAIN_KEY_SIE));
        }
    };

    /**
     * Unknown modes return false without logging, while known modes are logged at info level
     * before their flag is returned. Because SR entries are rewritten when an SR chain is built,
     * the answer for mode 70 can differ before and after that happens.
     */
    public static boolean isSupportIncompleteMerge(int dynamicShotMode) {
        DynamicShotNodeChainInfo dynamicShotNodeChainInfo = DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.get(dynamicShotMode);
        if (dynamicShotNodeChainInfo == null) {
            return false;
        }

        PLog.i(TAG, "isSupportIncompleteMerge: " + dynamicShotNodeChainInfo.toString());

        return dynamicShotNodeChainInfo.isSupportInCompleteMerge;
    }

    /**
     * Chains in use, keyed by chain key. ConcurrentHashMap keeps lookups and updates from
     * different threads consistent. In the shown code, entries enter only through
     * registerNodeChain when this map is passed in, and leave through removeNodeChain or release.
     */
    protected final Map<NodeChain.Key, NodeChain> mNodeChainMap = new ConcurrentHashMap<>();

    protected final Context mContext;

    /**
     * Only registers factories and builds no chain. Instance field initialisers run before this
     * body, even those declared later in the file such as mCreateNodeChainMap and the shared
     * callbacks, so the map is already non-null here.
     */
    public NodeController(Context context) {
        mContext = context;

        // Each factory gets the capability as a plain Object and casts it to CamCapability, so any
        // other type throws ClassCastException only when the factory runs. onProgress is ignored.
        // onError throws, so a node failure becomes an exception on whichever thread delivers the
        // callback.
        mCreateNodeChainMap.put(NODE_CHAIN_KEY_MF_HDR, nodeControl -> {
            NodeChain<ImageBuffer, ImageBuffer> nodeChain = new NodeChain<>(NODE_CHAIN_KEY_MF_HDR);
            MfHdrNodeBase mfHdrNode = NodeFactory.create(MfHdrNodeBase.class, new MfHdrNodeBase.MfHdrInitParam(((CamCapability) nodeControl)), new MfHdrNodeBase.NodeCallback() {
                @Override
                public void onProgress(ExtraBundle extraBundle, int progress) {
                }

                @Override
                public void onError(ExtraBundle extraBundle) {
                    throw new InvalidOperationException("error occurred in MfHdrNode");
                }
            });
            nodeChain.addNode(mfHdrNode, MfHdrNodeBase.class, Node.PORT_TYPE_PICTURE);
            return nodeChain;
        });

        // Same single-node pattern as MF HDR, with the low-light HDR node and its own error
        // message.
        mCreateNodeChainMap.put(NODE_CHAIN_KEY_LL_HDR, nodeControl -> {
            NodeChain<ImageBuffer, ImageBuffer> nodeChain = new NodeChain<>(NODE_CHAIN_KEY_LL_HDR);
            LlHdrNodeBase llHdrNode = NodeFactory.create(LlHdrNodeBase.class, new LlHdrNodeBase.LlHdrInitParam(((CamCapability) nodeControl)), new LlHdrNodeBase.NodeCallback() {
                @Override
                public void onProgress(ExtraBundle extraBundle, int progress) {
                }

                @Override
                public void onError(ExtraBundle extraBundle) {
                    throw new InvalidOperationException("error occurred in LlHdrNode");
                }
            });
            nodeChain.addNode(llHdrNode, LlHdrNodeBase.class, Node.PORT_TYPE_PICTURE);
            return nodeChain;
        });

        // Same single-node pattern again for the HiFi LLS node.
        mCreateNodeChainMap.put(NODE_CHAIN_KEY_HIFI_LLS, nodeControl -> {
            NodeChain<ImageBuffer, ImageBuffer> nodeChain = new NodeChain<>(NODE_CHAIN_KEY_HIFI_LLS);
            HifiLlsNodeBase hifiLlsNode = NodeFactory.create(HifiLlsNodeBase.class, new HifiLlsNodeBase.HifiLlsInitParam(((CamCapability) nodeControl)), new HifiLlsNodeBase.NodeCallback() {
                @Override
                public void onProgress(ExtraBundle extraBundle, int progress) {
                }

                @Override
                public void onError(ExtraBundle extraBundle) {
                    throw new InvalidOperationException("error occurred in HifiLlsNode");
                }
            });
            nodeChain.addNode(hifiLlsNode, HifiLlsNodeBase.class, Node.PORT_TYPE_PICTURE);
            return nodeChain;
        });

        // Shared by modes 70, 71 and 75. Besides building the chain, it updates those modes'
        // incomplete-merge flags from the created node.
        mCreateNodeChainMap.put(NODE_CHAIN_KEY_SR, nodeControl -> {
            NodeChain<ImageBuffer, ImageBuffer> nodeChain = new NodeChain<>(NODE_CHAIN_KEY_SR);
            SuperResolutionNodeBase superResolutionNode = NodeFactory.create(SuperResolutionNodeBase.class, new SuperResolutionNodeBase.SuperResolutionInitParam(((CamCapability) nodeControl)), new SuperResolutionNodeBase.NodeCallback() {
                @Override
                public void onProgress(ExtraBundle extraBundle, int progress) {
                }

                @Override
                public void onError(ExtraBundle extraBundle) {
                    throw new InvalidOperationException("error occurred in SuperResolution");
                }
            });

            // The filter picks entries whose flag is still true and whose key is
            // NODE_CHAIN_KEY_SR, so modes 70, 71 and 75 are updated and the SUPER_NIGHT entries
            // are left alone. Entries already false are skipped, so once a node reports false, a
            // later node reporting true does not switch them back. Because the table is static,
            // the change reaches every NodeController and later isSupportIncompleteMerge calls.
            DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP
                    .values()
                    .stream()
                    .filter(dynamicShotNodeChainInfo -> {
                        if (dynamicShotNodeChainInfo.isSupportInCompleteMerge
                                && dynamicShotNodeChainInfo.nodeChainKey == NODE_CHAIN_KEY_SR) {
                            return true;
                        }
                        return false;
                    })
                    .forEach(dynamicShotNodeChainInfo -> {
                        // Copies the created node's answer into each selected entry. The flag is
                        // set before the node is added to the chain.
                        dynamicShotNodeChainInfo.isSupportInCompleteMerge = superResolutionNode.isSupportIncompleteMerge();
                    });

            nodeChain.addNode(superResolutionNode, SuperResolutionNodeBase.class, Node.PORT_TYPE_PICTURE);
            return nodeChain;
        });

        mCreateNodeChainMap.put(NODE_CHAIN_KEY_HIGH_RES, nodeControl -> {
            NodeChain<ImageBuffer, ImageBuffer> nodeChain = new NodeChain<>(NODE_CHAIN_KEY_HIGH_RES);
            HighResNodeBase highResNode = NodeFactory.create(HighResNodeBase.class, new HighResNodeBase.HighResInitParam(((CamCapability) nodeControl)), new HighResNodeBase.NodeCallback() {
                @Override
                public void onProgress(ExtraBundle extraBundle, int progress) {
                }

                @Override
                public void onError(ExtraBundle extraBundle) {
                    // Locale.UK fixes how %d is formatted regardless of the device locale. With no
                    // sequence id in the bundle, the message ends in (key id: 6) with sequence(id
                    // -1).
                    throw new InvalidOperationException(String.format(Locale.UK, "error occurred in HighResNodeBase which is in nodeChain(key id: %d) with sequence(id %d)",
                            NODE_CHAIN_KEY_HIGH_RES.getId(), getProcessSequenceId(extraBundle)));
                }
            });

            nodeChain.addNode(highResNode, HighResNodeBase.class, Node.PORT_TYPE_PICTURE);
            return nodeChain;
        });

        mCreateNodeChainMap.put(NODE_CHAIN_KEY_ALL_IN_FOCUS, nodeControl -> {
            NodeChain<ImageBuffer, ImageBuffer> nodeChain = new NodeChain<>(NODE_CHAIN_KEY_ALL_IN_FOCUS);
            // Created without a callback, so this node has no error path wired up here.
            nodeChain.addNode(NodeFactory.create(AllInFocusNodeBase.class, new AllInFocusNodeBase.AllInFocusInitParam((CamCapability) nodeControl)), AllInFocusNodeBase.class, Node.PORT_TYPE_PICTURE);
            return nodeChain;
        });

        mCreateNodeChainMap.put( NODE_CHAIN_KEY_SINGLE_IN_FOCUS, nodeControl -> {
            NodeChain<ImageBuffer, ImageBuffer> nodeChain = new NodeChain<>(NODE_CHAIN_KEY_SINGLE_IN_FOCUS);
            // Created from its class alone; the capability argument is not used by this factory.
            nodeChain.addNode(NodeFactory.create(SingleInFocusNodeBase.class), SingleInFocusNodeBase.class,  Node.PORT_TYPE_PICTURE);
            return nodeChain;
        });

        mCreateNodeChainMap.put(NODE_CHAIN_KEY_LOCAL_TM, nodeControl -> {
            NodeChain<ImageBuffer, ImageBuffer> nodeChain = new NodeChain<>(NODE_CHAIN_KEY_LOCAL_TM);
            // The capability is passed to NodeFactory uncast. The error callback is empty, so
            // error codes from this node are dropped.
            nodeChain.addNode(NodeFactory.create(LocaltmNodeBase.class, nodeControl, new LocaltmNodeBase.NodeCallback() {
                @Override
                public void onError(int errorCode) {
                }
            }), LocaltmNodeBase.class, Node.PORT_TYPE_PICTURE);
            return nodeChain;
        });

        mCreateNodeChainMap.put(NODE_CHAIN_KEY_ULTRA_LENS_DISTORTION, nodeControl -> {
            NodeChain<ImageBuffer, ImageBuffer> nodeChain = new NodeChain<>(NODE_CHAIN_KEY_ULTRA_LENS_DISTORTION);
            // The flag is read each time the chain is built and selects one of two node types.
            // Both register on the picture port, each under its own class. The first branch builds
            // the node directly with mContext. Both branches throw on any error code.
            if (NodeFeature.ENABLE_UWDC_ARC) {
                nodeChain.addNode(new UwDistortionCorrectionNode((CamCapability) nodeControl,
                                this.mContext,
                                errorCode -> {
                            throw new InvalidOperationException("UwDistortionCorrectionNode.NodeCallback mUltraLensDistortionCallback throws Error");
                        }),
                        UwDistortionCorrectionNode.class, Node.PORT_TYPE_PICTURE);
            } else {
                nodeChain.addNode(
                        NodeFactory.create(UltraLensDistortionNodeBase.class, nodeControl, new UltraLensDistortionNodeBase.NodeCallback() {
                            @Override
                            public void onError(int errorCode) {
                                throw new InvalidOperationException("UltraLensDistortionNodeBase.NodeCallback mUltraLensDistortionCallback throws Error");
                            }
                        }),
                        UltraLensDistortionNodeBase.class, Node.PORT_TYPE_PICTURE);
            }
            return nodeChain;
        });

        mCreateNodeChainMap.put(NODE_CHAIN_KEY_SR_DEBLUR, nodeControl -> {
            NodeChain<ImageBuffer, ImageBuffer> nodeChain = new NodeChain<>(NODE_CHAIN_KEY_SR_DEBLUR);
            // Error codes from the SR deblur node are dropped by the empty callback.
            nodeChain.addNode(
                    NodeFactory.create(SrDeblurNodeBase.class, nodeControl, new SrDeblurNodeBase.NodeCallback() {
                        @Override
                        public void onError(int errorCode) {
                        }
                    }),
                    SrDeblurNodeBase.class, Node.PORT_TYPE_PICTURE);
            return nodeChain;
        });

        mCreateNodeChainMap.put(NODE_CHAIN_KEY_CONT_DETECTOR, nodeControl -> {
            NodeChain<ImageBuffer, ImageBuffer> nodeChain = new NodeChain<>(NODE_CHAIN_KEY_CONT_DETECTOR);
            // Same as SR deblur: the capability is passed uncast and error codes are ignored.
            nodeChain.addNode(
                    NodeFactory.create(ContDetectorNodeBase.class, nodeControl, new ContDetectorNodeBase.NodeCallback() {
                        @Override
                        public void onError(int errorCode) {
                        }
                    }),
                    ContDetectorNodeBase.class, Node.PORT_TYPE_PICTURE);
            return nodeChain;
        });

        // Builds a six-node chain. The two JPEG encoders share mJpegNodeCallback and the two HEIF
        // encoders share mHeifNodeCallback, so a callback cannot tell which instance reported.
        mCreateNodeChainMap.put(NODE_CHAIN_KEY_FILTER_EFFECT_PROCESSOR, nodeControl -> {
            NodeChain<ImageBuffer, ImageBuffer> nodeChain = new NodeChain<>(NODE_CHAIN_KEY_FILTER_EFFECT_PROCESSOR);
            JpegNodeBase originJpeg = NodeFactory.create(JpegNodeBase.class, this.mJpegNodeCallback);
            JpegNodeBase processedJpeg = NodeFactory.create(JpegNodeBase.class, this.mJpegNodeCallback);
            SecHeifNode originHeif = new SecHeifNode((CamCapability) nodeControl, this.mHeifNodeCallback);
            SecHeifNode processedHeif = new SecHeifNode((CamCapability) nodeControl, this.mHeifNodeCallback);
            // Gives the SEF node a file in the app's private files directory. FileUtils.createFile
            // runs on every build of this chain, always with the same fixed file name.
            SefNode sef = new SefNode(this.mSefNodeCallback
                    , FileUtils.createFile(new File(mContext.getFilesDir(), "filter_effect_ppp_temp.jpg")));
            // Unlike the encoders, the effect processor gets its own callback, which throws on any
            // error code.
            SecEffectProcessorNode filterProcessor =
                    new SecEffectProcessorNode((CamCapability) nodeControl,
                            new SecEffectProcessorNode.NodeCallback() {
                                @Override
                                public void onError(int i) {
                                    throw new InvalidOperationException("SecEffectProcessorNode.NodeCallback mEffectProcessorNodeCallback throws Error");
                                }
                            }, this.mContext);

            // Nodes are added in this order: original JPEG and HEIF encoders, then the effect
            // processor, then the processed JPEG and HEIF encoders, and finally the SEF node. Two
            // nodes share each encoder class, so the name argument (originJpeg, processedJpeg and
            // so on) distinguishes them. The processor and SEF node use the overload without a
            // name.
            nodeChain.addNode(originJpeg, JpegNodeBase.class, "originJpeg", Node.PORT_TYPE_PICTURE);
            nodeChain.addNode(originHeif, SecHeifNode.class, "originHeif", Node.PORT_TYPE_PICTURE);
            nodeChain.addNode(filterProcessor, SecEffectProcessorNode.class, Node.PORT_TYPE_PICTURE);
            nodeChain.addNode(processedJpeg, JpegNodeBase.class, "processedJpeg", Node.PORT_TYPE_PICTURE);
            nodeChain.addNode(processedHeif, SecHeifNode.class, "processedHeif", Node.PORT_TYPE_PICTURE);
            nodeChain.addNode(sef, SefNode.class, Node.PORT_TYPE_PICTURE);
            return nodeChain;
        });

        // Same single-node pattern as MF HDR, here for SS HDR (mode 150).
        mCreateNodeChainMap.put(NODE_CHAIN_KEY_SS_HDR, nodeControl -> {
            NodeChain<ImageBuffer, ImageBuffer> nodeChain = new NodeChain<>(NODE_CHAIN_KEY_SS_HDR);
            SsHdrNodeBase sshdrNode = NodeFactory.create(SsHdrNodeBase.class, new SsHdrNodeBase.SsHdrInitParam(((CamCapability) nodeControl)), new SsHdrNodeBase.NodeCallback() {
                @Override
                public void onProgress(ExtraBundle extraBundle, int progress) {
                }

                @Override
                public void onError(ExtraBundle extraBundle) {
                    throw new InvalidOperationException("error occurred in SsHdrNode");
                }
            });
            nodeChain.addNode(sshdrNode, SsHdrNodeBase.class, Node.PORT_TYPE_PICTURE);
            return nodeChain;
        });
    }

    /**
     * Returns the NodeChain key mapped to the given dynamic shot mode,
     * or the single NodeChain key if the mode is unknown.
     *
     * @param mode dynamic shot mode info
     * @return nodeChain key
     */
    public NodeChain.Key<ImageBuffer, ImageBuffer> getNodeChainKey(int mode) {

        // Example: mode 80 returns NODE_CHAIN_KEY_SUPER_NIGHT. Mode 27 is not in the table, so a
        // warning is logged and NODE_CHAIN_KEY_SINGLE is returned instead of null.
        DynamicShotNodeChainInfo dynamicShotNodeChainInfo = DYNAMIC_SHOT_MODE_NODE_CHAIN_KEY_MAP.get(mode);
        if (dynamicShotNodeChainInfo == null) {
            CLog.w(TAG, "getNodeChainKey - invalid key : " + mode);
            return NODE_CHAIN_KEY_SINGLE;
        }
        return dynamicShotNodeChainInfo.nodeChainKey;
    }

    /**
     * Takes the map explicitly so the same helper works on any map, not just mNodeChainMap. The
     * cast is unchecked, so the chain's type parameters come from the key and are not verified at
     * runtime.
     */
    protected <InputData_T, OutputData_T> NodeChain<InputData_T, OutputData_T> getNodeChain(Map<NodeChain.Key, NodeChain> nodeChainMap, NodeChain.Key<InputData_T, OutputData_T> key) {
        return (NodeChain<InputData_T, OutputData_T>) nodeChainMap.get(key);
    }

    protected <InputData_T, OutputData_T> void registerNodeChain(Map<NodeChain.Key, NodeChain> nodeChainMap, NodeChain.Key<InputData_T, OutputData_T> key, NodeChain<InputData_T, OutputData_T> nodeChain) {
        // Replaces any chain already stored under the key. This method does not release the
        // replaced chain.
        nodeChainMap.put(key, nodeChain);
    }

    /**
     * Checks presence only. A chain may be present without having been configured.
     */
    protected <InputData_T, OutputData_T> boolean containNodeChain(Map<NodeChain.Key, NodeChain> nodeChainMap, NodeChain.Key<InputData_T, OutputData_T> key) {
        return nodeChainMap.containsKey(key);
    }

    protected <InputData_T, OutputData_T> void removeNodeChain(Map<NodeChain.Key, NodeChain> nodeChainMap, NodeChain.Key<InputData_T, OutputData_T> key) {
        // Drops the entry without calling release on the chain; releasing it is left to the
        // caller.
        nodeChainMap.remove(key);
    }

    /**
     * Reads the multi-picture sequence id used in error messages. It returns -1 when the bundle is
     * null, when the id is absent, or when the lookup throws IllegalArgumentException. A bundle
     * holding id 3 returns 3.
     */
    protected static int getProcessSequenceId(ExtraBundle extraBundle) {
        if (extraBundle == null) {
            return -1;
        }

        int processSequenceId = -1;
        try {
            Integer seqId = extraBundle.get(ExtraBundle.MULTI_PICTURE_SEQUENCE_ID);
            if (seqId != null) {
                processSequenceId = seqId;
            }
        } catch (IllegalArgumentException e) {
            // no sequence id available; keep the default
        }
        return processSequenceId;
    }

    /**
     * Public lookup that always reads mNodeChainMap. It returns null when no chain is registered
     * for the key.
     */
    public <InputData_T, OutputData_T> NodeChain<InputData_T, OutputData_T> getNodeChain(NodeChain.Key<InputData_T, OutputData_T> key) {
        return (NodeChain<InputData_T, OutputData_T>) mNodeChainMap.get(key);
    }

    public void release() {
        // Each chain is released before the map is cleared, so no chain loses its last reference
        // here unreleased. The iterator is weakly consistent, so a chain registered while this
        // loop runs may or may not be visited.
        for (NodeChain nodeChain : mNodeChainMap.values()) {
            nodeChain.release();
        }
        mNodeChainMap.clear();
    }

    /**
     * Create necessary NodeChain and register it to nodeController.
     *
     * @param key NodeChain key
     */
    public abstract void createNodeChain(NodeChain.Key<ImageBuffer, ImageBuffer> key, int dynamicShotMode, ImageInfo imageInfo, CamCapability sensorInfo);

    /**
     * NodeChain should be configured based on live-inputdata
     * Some values(port count, buffer size) could be changed by real scene
     *
     * @param key       NodeChain key
     */
    public abstract void configureNodeChain(NodeChain.Key<ImageBuffer, ImageBuffer> key, int dynamicShotMode, ImageInfo imageInfo, CamCapability sensorInfo, ExtraBundle bundle);

    /**
     * Do not create draft jpeg node chain by default.
     *
     * Override the function if you want to add the draft jpeg node on specific camera case
     */
    public void createDraftJpegProcessingNodeChain(CamCapability jpegInfo) {
    }

    /**
     * Do not configure draft jpeg node chain by default
     *
     * Override the function if you want to configure the draft jpeg node on specific camera case
     */
    public boolean configureDraftJpegProcessingNodeChain(ImageInfo jpegInfo, CamCapability outputInfo, ExtraBundle bundle) {
        // Default returns false without touching any chain.
        return false;
    }

    /**
     * Key-to-factory table. Each function builds new nodes and a new chain on every call, taking
     * the capability as Object. Functions do not register their result in mNodeChainMap. In this
     * class it is filled only by the constructor.
     */
    protected final Map<NodeChain.Key<ImageBuffer,ImageBuffer>,
            Function<Object, NodeChain<ImageBuffer, ImageBuffer>>> mCreateNodeChainMap = new ConcurrentHashMap<>();

    /**
     * HEIF callback shared by both HEIF nodes of the filter-effect chain. Thumbnail and progress
     * events are ignored, and any error throws.
     */
    protected final SecHeifNode.NodeCallback mHeifNodeCallback = new SecHeifNode.NodeCallback() {

        @Override
        public void onThumbnail(DirectBuffer thumbnail, int size, Size thumbSize) {

        }

        @Override
        public void onProgress(int progress) {

        }

        @Override
        public void onError(int result) {
            throw new InvalidOperationException("SecHeifNode.NodeCallback throws Error");
        }
    };

    /**
     * JPEG callback shared by both JPEG nodes of the filter-effect chain, with the same pattern:
     * thumbnail and progress are ignored, and errors throw.
     */
    protected final JpegNodeBase.NodeCallback mJpegNodeCallback = new JpegNodeBase.NodeCallback() {

        @Override
        public void onThumbnail(DirectBuffer thumbnail, int size, Size thumbSize) {

        }

        @Override
        public void onProgress(int progress) {

        }

        @Override
        public void onError(int result) {
            throw new InvalidOperationException("JpegNodeBase.NodeCallback mJpegNodeCallback throws Error");
        }
    };

    /**
     * SEF callback used by the filter-effect chain; its only event is an error, which always
     * throws.
     */
    protected final SefNode.NodeCallback mSefNodeCallback = new SefNode.NodeCallback() {
        @Override
        public void onError() {
            throw new InvalidOperationException("SecHeifNode.NodeCallback throws Error");
        }
    };
}
