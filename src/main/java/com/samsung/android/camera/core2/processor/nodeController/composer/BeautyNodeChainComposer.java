/*
 * Builds a picture-path processing chain holding one beauty node, then decides for each
 * configuration whether that chain runs and with what settings. create wires the node to the
 * picture port with a callback that turns any node error into an InvalidOperationException.
 * configure disables the chain when the beauty key is unsupported. Otherwise it resets the node
 * and its device orientation, and enables the chain at once when the capability reports beauty
 * preview in the HAL and private-key control is off. In any other case it derives an effect mode
 * from the maker private keys and pushes either the auto or the manual levels, then the common
 * reshape settings, before enabling the chain. Any IllegalArgumentException, IllegalStateException
 * or InvalidOperationException raised during configure turns the chain off instead of reaching the
 * caller.
 */
package com.samsung.android.camera.core2.processor.nodeController.composer;

import android.hardware.camera2.params.Face;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.node.NodeFactory;
import com.samsung.android.camera.core2.node.beauty.BeautyNodeBase;
import com.samsung.android.camera.core2.node.beauty.BeautyNodeBase.BeautyEffectMode;
import com.samsung.android.camera.core2.node.beauty.BeautyNodeBase.BeautyInitParam;
import com.samsung.android.camera.core2.node.beauty.BeautyNodeBase.BeautyNodeCallback;
import com.samsung.android.camera.core2.processor.json.container.NodeChainConfiguration;
import com.samsung.android.camera.core2.processor.nodeController.NodeChainKeyContainer;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.PLog;

import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

public class BeautyNodeChainComposer implements NodeChainComposer {
    /**
     * Caller-supplied log tag, used only for PLog output.
     */
    private final String tag;

    public BeautyNodeChainComposer(@NonNull String tag) {
        this.tag = tag;
    }

    @Override
    public NodeChain<ImageBuffer, ImageBuffer> create(@NonNull CamCapability camCapability) {
        // The chain key must be the same one configure checks with isSupportNodeChainKey, or
        // configure will always disable this chain.
        NodeChain<ImageBuffer, ImageBuffer> nodeChain = new NodeChain<>(NodeChainKeyContainer.NODE_CHAIN_KEY_BEAUTY);

        // The first argument is null and only the capability is given; initializeBeautyNode
        // rebuilds a parameter of the same form for reconfigure.
        BeautyInitParam initParam = new BeautyInitParam(null, camCapability);
        BeautyNodeCallback beautyNodeCallback = new BeautyNodeCallback() {
            @Override
            public void onError() {
                // Node errors surface as an unchecked InvalidOperationException rather than a
                // return value.
                throw new InvalidOperationException("BeautyNodeBase.NodeCallback mBeautyNodeCallback throws Error");
            }

            @Override
            public void onPreviewProcessResult(int requestKey, Object resultObj) {
            }

            @Override
            public void onSwFaceDetection(@NonNull Face[] faceList) {
            }
        };

        BeautyNodeBase beautyNode = NodeFactory.createNode(BeautyNodeBase.class, initParam, beautyNodeCallback);

        // Registered under BeautyNodeBase.class; configure looks the node up by that same class,
        // so both must agree.
        nodeChain.addNode(beautyNode, BeautyNodeBase.class, Node.PORT_TYPE_PICTURE);

        return nodeChain;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void configure(@NonNull NodeChainCompositionBundle nodeChainCompositionBundle) {
        NodeChain<ImageBuffer, ImageBuffer> nodeChain = nodeChainCompositionBundle.getNodeChain();
        NodeChainConfiguration nodeChainConfiguration = nodeChainCompositionBundle.getNodeChainConfiguration();
        // A null configuration or an unsupported key disables the chain before the extra bundle is
        // read, so this path cannot reach the catch block.
        if (nodeChainConfiguration == null
                || !nodeChainConfiguration.isSupportNodeChainKey(NodeChainKeyContainer.NODE_CHAIN_KEY_BEAUTY)) {
            nodeChain.enableNodeChain(false);
            return;
        }

        try {
            CamCapability camCapability = nodeChainCompositionBundle.getCamCapability();
            // A missing extra bundle or maker-key map fails here, and the chain is disabled by the
            // catch below only if checkNotNull throws one of the three caught types.
            ExtraBundle extra = ConditionChecker.checkNotNull(nodeChainCompositionBundle.getExtraBundle(),
                    "extraBundle");
            BeautyNodeBase beautyNode = nodeChainCompositionBundle.getNodeChain().getNode(BeautyNodeBase.class);
            // This unchecked cast is the reason for @SuppressWarnings. A stored value of another
            // type would raise ClassCastException, which the catch below does not list.
            ConcurrentHashMap<MakerPrivateKey<?>, Object> makerPrivateKeys = ConditionChecker.checkNotNull(
                    (ConcurrentHashMap<MakerPrivateKey<?>, Object>) extra.get(ExtraBundle.MAKER_PRIVATE_KEYS),
                    "makerPrivateKeys");

            // Initialization runs before the HAL check, so even the HAL path gets a reset node
            // with the current orientation and property-control flag.
            initializeBeautyNode(beautyNode, camCapability, nodeChainConfiguration, makerPrivateKeys);

            // On the HAL path no effect-mode or level keys are read at all, so any beauty levels
            // in the maker keys are not pushed to the node.
            if (isUnihalBeautyEnabled(camCapability, nodeChainConfiguration)) {
                PLog.i(tag, "configureBeautyNodeChain: beauty node chain is enabled.");
                nodeChain.enableNodeChain(true);
                return;
            }

            // This call sets the mode or the fallback flags on the node as a side effect, and also
            // returns the resolved mode.
            BeautyEffectMode beautyEffectMode = configureBeautyNodeForEffectMode(beautyNode, makerPrivateKeys);
            // With OFF or BYPASS the node keeps its mode or flags but the chain is disabled, and
            // no auto, manual or common levels are applied.
            if (beautyEffectMode == BeautyEffectMode.OFF || beautyEffectMode == BeautyEffectMode.BYPASS) {
                PLog.w(tag, "configureBeautyNodeChain: beauty node chain is disabled by mode " + beautyEffectMode);
                nodeChain.enableNodeChain(false);
                return;
            }

            // Any mode other than OFF, BYPASS and AUTO, including MANUAL, takes the manual branch.
            if (beautyEffectMode == BeautyEffectMode.AUTO) {
                configureBeautyNodeForAuto(beautyNode, makerPrivateKeys);
            } else {
                configureBeautyNodeForManual(beautyNode, makerPrivateKeys);
            }

            // The reshape, tone and STR settings apply in both the auto and the manual case, after
            // the mode-specific levels.
            configureBeautyNodeForCommon(beautyNode, makerPrivateKeys);

            PLog.i(tag, "configureBeautyNodeChain: beauty node chain is enabled.");
            nodeChain.enableNodeChain(true);
        } catch (IllegalArgumentException| IllegalStateException | InvalidOperationException e) {
            // Only the three caught types end up here. Any other runtime exception leaves
            // configure without the chain being disabled here.
            PLog.e(tag, "configureBeautyNodeChain: " + e);
            nodeChain.enableNodeChain(false);
        }
    }

    /**
     * Returns true only when both conditions hold. For example, HAL preview true with private-key
     * control true gives false, and configure then continues on the software path.
     */
    private boolean isUnihalBeautyEnabled(@NonNull CamCapability camCapability,
                                          @NonNull NodeChainConfiguration nodeChainConfiguration) {
        boolean unihalBeautyEnabled = camCapability.isBeautyPreviewInHal() &&
                !nodeChainConfiguration.isBeautyPrivateKeyControlEnabled();
        PLog.i(tag, "isUnihalBeautyEnabled: " + unihalBeautyEnabled);

        return unihalBeautyEnabled;
    }

    /**
     * Resets the node for a new configuration: initialize(true), then reconfigure with a fresh
     * parameter built from the bundle's capability, then the property-control flag, then
     * orientation.
     */
    private void initializeBeautyNode(@NonNull BeautyNodeBase beautyNode,
                                      @NonNull CamCapability camCapability,
                                      @NonNull NodeChainConfiguration nodeChainConfiguration,
                                      @NonNull  ConcurrentHashMap<MakerPrivateKey<?>, Object> makerPrivateKeys) {
        beautyNode.initialize(true);

        BeautyInitParam recfgParam = new BeautyInitParam(null, camCapability);
        beautyNode.reconfigure(recfgParam);
        beautyNode.setBeautyPropertyControlEnabled(nodeChainConfiguration.isBeautyPrivateKeyControlEnabled());

        MakerPrivateKey<Integer> key = MakerPrivateKey.DEVICE_ORIENTATION;
        Integer deviceOrientation = (Integer) makerPrivateKeys.get(key);
        PLog.i(tag, "initializeBeautyNode: DEVICE_ORIENTATION value=" + deviceOrientation);
        // A missing DEVICE_ORIENTATION key becomes 0.
        beautyNode.setDeviceOrientation(Optional.ofNullable(deviceOrientation)
                .orElse(0));
    }

    /**
     * Resolves the effect mode. An explicit BEAUTY_EFFECT_MODE key wins. Without it, the mode is
     * derived from three boolean keys, each treated as false when absent.
     */
    private BeautyEffectMode configureBeautyNodeForEffectMode(@NonNull BeautyNodeBase beautyNode,
                                                              @NonNull ConcurrentHashMap<MakerPrivateKey<?>, Object> makerPrivateKeys) {
        BeautyEffectMode beautyEffectMode;

        MakerPrivateKey<Integer> key = MakerPrivateKey.BEAUTY_EFFECT_MODE;
        Integer mode = (Integer) makerPrivateKeys.get(key);
        // If fromValue returns null for an unrecognised number, map yields an empty Optional and
        // the boolean fallback below is used instead.
        beautyEffectMode = Optional.ofNullable(mode).map((item) -> {
            BeautyEffectMode beautyMode = BeautyEffectMode.fromValue(item.intValue());
            return beautyMode;
        }).orElse(null);

        if (beautyEffectMode != null) {
            PLog.i(tag, "configureBeautyNodeForEffectMode: BEAUTY_EFFECT_MODE value=" + beautyEffectMode);
            // In the explicit case only the mode is sent to the node; the ignore, bypass and smart
            // flags are not touched.
            beautyNode.setBeautyEffectMode(beautyEffectMode);
        } else {
            MakerPrivateKey<Boolean> key1 = MakerPrivateKey.BEAUTY_EFFECT_IGNORE;
            Boolean beautyEffectIgnoreVal = (Boolean) makerPrivateKeys.get(key1);
            PLog.i(tag, "configureBeautyNodeForEffectMode: BEAUTY_EFFECT_IGNORE value=" + beautyEffectIgnoreVal);
            boolean beautyEffectIgnore = Optional.ofNullable(beautyEffectIgnoreVal)
                    .orElse(Boolean.FALSE);

            MakerPrivateKey<Boolean> key2 = MakerPrivateKey.ENABLE_BEAUTY_BYPASS;
            Boolean beautyBypassVal = (Boolean) makerPrivateKeys.get(key2);
            PLog.i(tag, "configureBeautyNodeForEffectMode: ENABLE_BEAUTY_BYPASS value=" + beautyBypassVal);
            boolean beautyBypass = Optional.ofNullable(beautyBypassVal)
                    .orElse(Boolean.FALSE);

            MakerPrivateKey<Boolean> key3 = MakerPrivateKey.ENABLE_SMART_BEAUTY;
            Boolean smartBeautyVal = (Boolean) makerPrivateKeys.get(key3);
            PLog.i(tag, "configureBeautyNodeForEffectMode: ENABLE_SMART_BEAUTY value=" + smartBeautyVal);
            boolean smartBeautyEnable = Optional.ofNullable(smartBeautyVal)
                    .orElse(Boolean.FALSE);

            // In the fallback case the three flags are sent to the node individually, and
            // setBeautyEffectMode is not called.
            beautyNode.setBeautyEffectIgnore(beautyEffectIgnore);
            beautyNode.setBeautyBypass(beautyBypass);
            beautyNode.setSmartBeautyEnable(smartBeautyEnable);

            // Priority is ignore, then bypass, then smart, then manual. For example, ignore=false,
            // bypass=true, smart=true gives BYPASS, so configure disables the chain.
            if (beautyEffectIgnore) {
                beautyEffectMode = BeautyEffectMode.OFF;
            } else if (beautyBypass) {
                beautyEffectMode = BeautyEffectMode.BYPASS;
            } else if (smartBeautyEnable) {
                beautyEffectMode = BeautyEffectMode.AUTO;
            } else {
                beautyEffectMode = BeautyEffectMode.MANUAL;
            }
        }

        PLog.i(tag, "configureBeautyNodeForEffectMode: beautyEffectMode = " + beautyEffectMode);
        return beautyEffectMode;
    }

    /**
     * AUTO path: only the smart beauty level is set, with 0 when SMART_BEAUTY_LEVEL is missing.
     */
    private void configureBeautyNodeForAuto(@NonNull BeautyNodeBase beautyNode,
                                            @NonNull ConcurrentHashMap<MakerPrivateKey<?>, Object> makerPrivateKeys) {
        MakerPrivateKey<Integer> key = MakerPrivateKey.SMART_BEAUTY_LEVEL;
        Integer smartBeautyLevelVal = (Integer) makerPrivateKeys.get(key);
        PLog.i(tag, "configureBeautyNodeForAuto: SMART_BEAUTY_LEVEL value=" + smartBeautyLevelVal);
        int smartBeautyLevel = Optional.ofNullable(smartBeautyLevelVal)
                .orElse(0);

        beautyNode.setSmartBeautyLevel(smartBeautyLevel);
    }

    /**
     * MANUAL path: each missing level key becomes 0, so every setter below is called and replaces
     * earlier values on the node.
     */
    private void configureBeautyNodeForManual(@NonNull BeautyNodeBase beautyNode,
                                              @NonNull ConcurrentHashMap<MakerPrivateKey<?>, Object> makerPrivateKeys) {
        MakerPrivateKey<Integer> key1 = MakerPrivateKey.BEAUTY_SMOOTHNESS_LEVEL;
        Integer smoothnessLevelVal = (Integer) makerPrivateKeys.get(key1);
        PLog.i(tag, "configureBeautyNodeForManual: BEAUTY_SMOOTHNESS_LEVEL value=" + smoothnessLevelVal);
        int beautySmoothnessLevel = Optional.ofNullable(smoothnessLevelVal)
                .orElse(0);

        MakerPrivateKey<Integer> key2 = MakerPrivateKey.BEAUTY_BRIGHTEN_LEVEL;
        Integer brightenLevelVal = (Integer) makerPrivateKeys.get(key2);
        PLog.i(tag, "configureBeautyNodeForManual: BEAUTY_BRIGHTEN_LEVEL value=" + brightenLevelVal);
        int skinBrightLevel = Optional.ofNullable(brightenLevelVal)
                .orElse(0);

        MakerPrivateKey<Integer> key3 = MakerPrivateKey.BEAUTY_FACE_RETOUCH_LEVEL;
        Integer faceRetouchLevelVal = (Integer) makerPrivateKeys.get(key3);
        // Face retouch keeps its null, because whether the key is present decides which setters
        // run below.
        PLog.i(tag, "configureBeautyNodeForManual: BEAUTY_FACE_RETOUCH_LEVEL value=" + faceRetouchLevelVal);

        MakerPrivateKey<Integer> key4 = MakerPrivateKey.BEAUTY_SLIM_FACE_LEVEL;
        Integer slimFaceLevelVal = (Integer) makerPrivateKeys.get(key4);
        PLog.i(tag, "configureBeautyNodeForManual: BEAUTY_SLIM_FACE_LEVEL value=" + slimFaceLevelVal);
        int slimFaceLevel = Optional.ofNullable(slimFaceLevelVal)
                .orElse(0);

        MakerPrivateKey<Integer> key5 = MakerPrivateKey.BEAUTY_EYE_ENLARGE_LEVEL;
        Integer eyeEnlargeLevelVal = (Integer) makerPrivateKeys.get(key5);
        PLog.i(tag, "configureBeautyNodeForManual: BEAUTY_EYE_ENLARGE_LEVEL value=" + eyeEnlargeLevelVal);
        int eyeEnlargementLevel = Optional.ofNullable(eyeEnlargeLevelVal)
                .orElse(0);

        MakerPrivateKey<Integer> key6 = MakerPrivateKey.BEAUTY_FACE_COLOR_LEVEL;
        Integer faceColorLevelVal = (Integer) makerPrivateKeys.get(key6);
        PLog.i(tag, "configureBeautyNodeForManual: BEAUTY_FACE_COLOR_LEVEL value=" + faceColorLevelVal);
        int faceColorLevel = Optional.ofNullable(faceColorLevelVal)
                .orElse(0);

        // A present face-retouch level replaces smoothness and brightness. For example, retouch 3
        // with smoothness 5 sets only retouch 3. Slim face, eye enlargement and face colour are
        // set in either case.
        if (faceRetouchLevelVal != null) {
            beautyNode.setBeautyFaceRetouchLevel(faceRetouchLevelVal);
        } else {
            beautyNode.setBeautySmoothnessLevel(beautySmoothnessLevel);
            beautyNode.setSkinBrightLevel(skinBrightLevel);
        }
        beautyNode.setSlimFaceLevel(slimFaceLevel);
        beautyNode.setEyeEnlargementLevel(eyeEnlargementLevel);
        beautyNode.setFaceColorLevel(faceColorLevel);
    }

    /**
     * Reads the five reshape levels, the selfie tone mode and the STR flag. A missing integer key
     * becomes 0 and a missing flag becomes false.
     */
    private void configureBeautyNodeForCommon(@NonNull BeautyNodeBase beautyNode,
                                              @NonNull ConcurrentHashMap<MakerPrivateKey<?>, Object> makerPrivateKeys) {
        MakerPrivateKey<Integer> key1 = MakerPrivateKey.BEAUTY_RESHAPE_EYE_LEVEL;
        Integer reshapeEyeLevelVal = (Integer) makerPrivateKeys.get(key1);
        PLog.i(tag, "configureBeautyNodeForCommon: BEAUTY_RESHAPE_EYE_LEVEL value=" + reshapeEyeLevelVal);
        int reshapeEyeLevel = Optional.ofNullable(reshapeEyeLevelVal)
                .orElse(0);

        MakerPrivateKey<Integer> key2 = MakerPrivateKey.BEAUTY_RESHAPE_CHEEK_LEVEL;
        Integer reshapeCheekLevelVal = (Integer) makerPrivateKeys.get(key2);
        PLog.i(tag, "configureBeautyNodeForCommon: BEAUTY_RESHAPE_CHEEK_LEVEL value=" + reshapeCheekLevelVal);
        int reshapeCheekLevel = Optional.ofNullable(reshapeCheekLevelVal)
                .orElse(0);

        MakerPrivateKey<Integer> key3 = MakerPrivateKey.BEAUTY_RESHAPE_NOSE_LEVEL;
        Integer reshapeNoseLevelVal = (Integer) makerPrivateKeys.get(key3);
        PLog.i(tag, "configureBeautyNodeForCommon: BEAUTY_RESHAPE_NOSE_LEVEL value=" + reshapeNoseLevelVal);
        int reshapeNoseLevel = Optional.ofNullable(reshapeNoseLevelVal)
                .orElse(0);

        MakerPrivateKey<Integer> key4 = MakerPrivateKey.BEAUTY_RESHAPE_LIP_LEVEL;
        Integer reshapeLipLevelVal = (Integer) makerPrivateKeys.get(key4);
        PLog.i(tag, "configureBeautyNodeForCommon: BEAUTY_RESHAPE_LIP_LEVEL value=" + reshapeLipLevelVal);
        int reshapeLipLevel = Optional.ofNullable(reshapeLipLevelVal)
                .orElse(0);

        MakerPrivateKey<Integer> key5 = MakerPrivateKey.BEAUTY_RESHAPE_CHIN_LEVEL;
        Integer reshapeChinLevelVal = (Integer) makerPrivateKeys.get(key5);
        PLog.i(tag, "configureBeautyNodeForCommon: BEAUTY_RESHAPE_CHIN_LEVEL value=" + reshapeChinLevelVal);
        int reshapeChinLevel = Optional.ofNullable(reshapeChinLevelVal)
                .orElse(0);

        MakerPrivateKey<Integer> key6 = MakerPrivateKey.BEAUTY_SELFIE_TONE_MODE;
        Integer selfieToneModeVal = (Integer) makerPrivateKeys.get(key6);
        PLog.i(tag, "configureBeautyNodeForCommon: BEAUTY_SELFIE_TONE_MODE value=" + selfieToneModeVal);
        int selfieToneMode = Optional.ofNullable(selfieToneModeVal)
                .orElse(0);

        MakerPrivateKey<Boolean> key7 = MakerPrivateKey.ENABLE_BEAUTY_STR;
        Boolean beautyStrEnableVal = (Boolean) makerPrivateKeys.get(key7);
        PLog.i(tag, "configureBeautyNodeForCommon: ENABLE_BEAUTY_STR value=" + beautyStrEnableVal);
        boolean beautyStrEnable = Optional.ofNullable(beautyStrEnableVal)
                .orElse(Boolean.FALSE);

        // All seven setters run on every configure, so a key dropped from the map resets that
        // setting to 0 or false instead of keeping its previous value.
        beautyNode.setReshapeEyeLevel(reshapeEyeLevel);
        beautyNode.setReshapeCheekLevel(reshapeCheekLevel);
        beautyNode.setReshapeNoseLevel(reshapeNoseLevel);
        beautyNode.setReshapeLipLevel(reshapeLipLevel);
        beautyNode.setReshapeChinLevel(reshapeChinLevel);
        beautyNode.setSelfieToneMode(selfieToneMode);
        beautyNode.setBeautyStrEnable(beautyStrEnable);
    }
}
