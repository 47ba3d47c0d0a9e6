/*
 * Keeps the camera's bokeh effect, effect level and relighting level in step with the user's
 * camera settings. The constructor fills an enum map from setting keys to BokehValueConsumer
 * objects, choosing the keys by the dual and single bokeh feature flags. start and stop use that
 * same key set to add and remove this object as a listener on each key. Values reach the engine on
 * two paths. onStartPreviewPrepared writes them into the preview request settings.
 * onCameraSettingChanged works only in the previewing state and hands the new value to the key's
 * consumer, while the refresh methods push current values with no request settings.
 */
package com.sec.android.app.camera.engine;

import static com.sec.android.app.camera.interfaces.CameraSettings.Key.BACK_BOKEH_EFFECT_TYPE;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.BACK_BOKEH_LENS_EFFECT_LEVEL;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.BACK_SINGLE_BOKEH_EFFECT_TYPE;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.BACK_SINGLE_BOKEH_LENS_EFFECT_LEVEL;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.BACK_VIDEO_BOKEH_EFFECT_TYPE;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.FRONT_SINGLE_BOKEH_EFFECT_TYPE;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.FRONT_VIDEO_BOKEH_EFFECT_TYPE;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.SINGLE_BOKEH_EFFECT_TYPE;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.SINGLE_BOKEH_LENS_EFFECT_LEVEL;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.VIDEO_BOKEH_EFFECT_TYPE;

import android.util.Log;
import android.util.Pair;

import app.feature.CameraFeatures;
import app.feature2.CameraFeature;

import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.sec.android.app.camera.engine.interfaces.Capability;
import com.sec.android.app.camera.engine.interfaces.ConnectionInfo;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.ShootingModeFeature;
import com.sec.android.app.camera.util.BokehUtil;

import java.util.EnumMap;
import java.util.Optional;
import java.util.function.Consumer;

public class BokehEffectController implements CameraSettings.CameraSettingChangedListener,
        InternalEngine.InternalMakerEventListener {

    private static final String TAG = "BokehEffectController";

    private final CommonEngine mEngine;
    private final CameraSettings mCameraSettings;
    /**
     * One entry per watched setting key, filled only by initializeSettingConsumerMap from the
     * constructor, so start and stop always see the same keys. An EnumMap holds one consumer per
     * key, so a key that appears in two BokehUtil lists keeps the last consumer put for it.
     */
    private final EnumMap<CameraSettings.Key, Consumer<Integer>> mSettingConsumerMap;

    public BokehEffectController(CommonEngine engine) {
        mSettingConsumerMap = new EnumMap<>(CameraSettings.Key.class);
        mEngine = engine;
        // Settings are fetched once here; every later read and listener registration goes through
        // this cached object.
        mCameraSettings = mEngine.getCameraContext().getCameraSettings();

        initializeSettingConsumerMap();
    }

    /**
     * The watched keys depend on device features. With dual bokeh support the map gets the back
     * effect type plus the dual level and lighting key lists; without it, only the back lens
     * effect level. The single bokeh flag likewise picks between the single type keys with their
     * level and lighting lists, and the two lens effect level keys.
     */
    private void initializeSettingConsumerMap() {
        if (CameraFeatures.isSupported(CameraFeature.SUPPORT_DUAL_BOKEH_EFFECT)) {
            mSettingConsumerMap.put(BACK_BOKEH_EFFECT_TYPE, new BokehValueConsumer(this, 5));

            for (CameraSettings.Key key
                    : BokehUtil.getDualBokehEffectLevelSettingKeyList()) mSettingConsumerMap.put(key, new BokehValueConsumer(this, 10));

            for (CameraSettings.Key key
                    : BokehUtil.getDualBokehLightingLevelSettingKeyList()) mSettingConsumerMap.put(key, new BokehValueConsumer(this, 11));

        } else {
            mSettingConsumerMap.put(BACK_BOKEH_LENS_EFFECT_LEVEL, new BokehValueConsumer(this, 12));
        }

        if (CameraFeatures.isSupported(CameraFeature.SUPPORT_SINGLE_BOKEH_EFFECT)) {
            mSettingConsumerMap.put(SINGLE_BOKEH_EFFECT_TYPE, new BokehValueConsumer(this, 13));
            mSettingConsumerMap.put(BACK_SINGLE_BOKEH_EFFECT_TYPE, new BokehValueConsumer(this, 0));
            mSettingConsumerMap.put(FRONT_SINGLE_BOKEH_EFFECT_TYPE, new BokehValueConsumer(this, 1));

            for (CameraSettings.Key key
                    : BokehUtil.getSingleBokehEffectLevelSettingKeyList()) mSettingConsumerMap.put(key, new BokehValueConsumer(this, 2));

            for (CameraSettings.Key key
                    : BokehUtil.getSingleBokehLightingLevelSettingKeyList()) mSettingConsumerMap.put(key, new BokehValueConsumer(this, 3));

        } else {
            mSettingConsumerMap.put(SINGLE_BOKEH_LENS_EFFECT_LEVEL, new BokehValueConsumer(this, 4));
            mSettingConsumerMap.put(BACK_SINGLE_BOKEH_LENS_EFFECT_LEVEL, new BokehValueConsumer(this, 6));
        }

        // Video type and level keys are added on every device, regardless of the two bokeh feature
        // flags.
        mSettingConsumerMap.put(BACK_VIDEO_BOKEH_EFFECT_TYPE, new BokehValueConsumer(this, 7));
        mSettingConsumerMap.put(FRONT_VIDEO_BOKEH_EFFECT_TYPE, new BokehValueConsumer(this, 8));

        for (CameraSettings.Key key
                : BokehUtil.getVideoBokehEffectLevelSettingKeyList()) mSettingConsumerMap.put(key, new BokehValueConsumer(this, 9));
    }

    /**
     * Registers for maker events and then for setting changes on every key in the map; stop
     * removes both registrations over the same key set.
     */
    public void start() {
        mEngine.registerInternalMakerEventListener(this);
        registerCameraSettingChangedListener();
    }

    public void stop() {
        mEngine.unregisterInternalMakerEventListener(this);
        unregisterCameraSettingChangedListener();
    }

    /**
     * Passes the raw new setting value to the consumer. In this class consumers are invoked only
     * here, reached from onCameraSettingChanged and forwardCameraSettingConsumer.
     */
    private static void acceptCameraSetting(int value, Consumer<Integer> onEffectChanged) {
        onEffectChanged.accept(value);
    }

    /**
     * Runs before preview starts with the request preferences, so values on the public-key paths
     * are written into that request through updateSettings rather than applied separately. The
     * shooting mode's supported bokeh type is read on each call and picks the path; any other type
     * leaves the request untouched.
     */
    @Override
    public void onStartPreviewPrepared(CameraId cameraId, Capability capability, Engine.MakerSettings preferences) {
        Log.v(TAG, "onStartPreviewPrepared");
        switch (mEngine.getCameraContext().getShootingModeFeature().getSupportedBokehEffectType()) {
            case DUAL_BOKEH:
                updateBokehEffect(capability, preferences);
                break;
            case SINGLE_BOKEH:
                updateSingleBokehEffect(capability, preferences);
                break;
            case VIDEO_BOKEH:
                updateVideoBokehEffectLevel(capability, preferences);
                break;
            default:
                break;
        }
    }

    /**
     * Each refresh method ignores its argument and re-reads the current values from settings.
     * Passing null request settings sends them to the engine at once. Several differ only in name;
     * for example, refreshSingleBokehEffect5, 6 and 7 all run updateSingleBokehEffect.
     */
    private void refreshBokehEffect1(Integer i) {
        updateBokehEffect(mEngine.getCapability(), null);
    }

    private void refreshBokehEffectLevel2(Integer i) {
        updateBokehEffectLevel(mEngine.getCapability(), null);
    }

    private void refreshBokehLightingLevel3(Integer i) {
        updateBokehLightingLevel(mEngine.getCapability(), null);
    }

    private void refreshBokehEffectLevel4(Integer i) {
        updateBokehEffectLevel(mEngine.getCapability(), null);
    }

    private void refreshSingleBokehEffect5(Integer i) {
        updateSingleBokehEffect(mEngine.getCapability(), null);
    }

    private void refreshSingleBokehEffect6(Integer i) {
        updateSingleBokehEffect(mEngine.getCapability(), null);
    }

    private void refreshSingleBokehEffect7(Integer i) {
        updateSingleBokehEffect(mEngine.getCapability(), null);
    }

    private void refreshSingleBokehEffectLevel8(Integer i) {
        updateSingleBokehEffectLevel(mEngine.getCapability(), null);
    }

    private void refreshSingleBokehLightingLevel9(Integer i) {
        updateSingleBokehLightingLevel(mEngine.getCapability(), null);
    }

    private void refreshSingleBokehEffectLevel10(Integer i) {
        updateSingleBokehEffectLevel(mEngine.getCapability(), null);
    }

    private void refreshSingleBokehEffectLevel11(Integer i) {
        updateSingleBokehEffectLevel(mEngine.getCapability(), null);
    }

    private void refreshVideoBokehEffectLevel12(Integer i) {
        updateVideoBokehEffectLevel(mEngine.getCapability(), null);
    }

    private void refreshVideoBokehEffectLevel13(Integer i) {
        updateVideoBokehEffectLevel(mEngine.getCapability(), null);
    }

    private void refreshVideoBokehEffectLevel14(Integer i) {
        updateVideoBokehEffectLevel(mEngine.getCapability(), null);
    }

    /**
     * The consumer argument is not used: only this controller is registered for the key, and
     * onCameraSettingChanged later looks the consumer up in the map.
     */
    private void registerSettingListener(CameraSettings.Key key, Consumer<Integer> consumer) {
        mCameraSettings.registerCameraSettingChangedListener(key, this);
    }

    private void unregisterSettingListener(CameraSettings.Key key, Consumer<Integer> consumer) {
        mCameraSettings.unregisterCameraSettingChangedListener(key, this);
    }

    private void registerCameraSettingChangedListener() {
        Log.v(TAG, "registerCameraSettingChangedListener");
        mSettingConsumerMap.forEach((key, consumer) -> registerSettingListener(key,consumer));
    }

    private void unregisterCameraSettingChangedListener() {
        Log.v(TAG, "unregisterCameraSettingChangedListener");
        mSettingConsumerMap.forEach((key, consumer) -> unregisterSettingListener(key,consumer));
    }

    /**
     * Level is sent before lighting. Lighting is skipped when the device lacks the bokeh lighting
     * feature, even if the capability would report lighting support.
     */
    private void updateBokehEffect(Capability capability, Engine.MakerSettings requestSettings) {
        updateBokehEffectLevel(capability, requestSettings);

        if (CameraFeatures.isSupported(CameraFeature.SUPPORT_BOKEH_LIGHTING)) {
            updateBokehLightingLevel(capability, requestSettings);
        }
    }

    /**
     * Reads the effect type first, then derives both the metadata value and the level key from it,
     * so the level sent always belongs to the selected type. Single bokeh mode uses the single
     * type key and a level key chosen by type and camera facing; every other mode uses the back
     * dual keys. Both numbers go out together as a two-element array under one public key.
     */
    private void updateBokehEffectLevel(Capability capability, Engine.MakerSettings requestSettings) {
        if (!capability.isBokehSpecialEffectSupported()) {
            Log.w(TAG, "updateBokehEffectLevel : Returned because it is not supported current device.");
            return;
        }

        boolean isSingleBokehEffect =
                mEngine.getCameraContext().getShootingModeFeature().getSupportedBokehEffectType() ==
                        ShootingModeFeature.SupportedBokehEffectType.SINGLE_BOKEH;

        CameraSettings.Key typeKey = isSingleBokehEffect ?
                SINGLE_BOKEH_EFFECT_TYPE : BACK_BOKEH_EFFECT_TYPE;
        int bokehType = mCameraSettings.get(typeKey);

        CameraSettings.Key settingKey = isSingleBokehEffect ?
                BokehUtil.getSingleBokehEffectLevelSettingKey(bokehType, mCameraSettings.getCameraFacing()) :
                BokehUtil.getDualBokehEffectLevelSettingKey(bokehType);

        int metaData = BokehUtil.getBokehEffectMetadata(bokehType);
        int bokehLevel = mCameraSettings.get(settingKey);
        Log.v(TAG, "updateBokehEffectLevel - type = " + bokehType + ", level = " + bokehLevel);

        // With no request, as in every refresh call, the pair goes through applySettings; during
        // onStartPreviewPrepared it is written into the given request through updateSettings
        // instead.
        if (requestSettings == null) {
            mEngine.applySettings(MakerPublicKey.BOKEH_SPECIAL_EFFECT_INFO, new int[]{metaData, bokehLevel});

        } else {
            mEngine.updateSettings(requestSettings, MakerPublicKey.BOKEH_SPECIAL_EFFECT_INFO, new int[]{metaData, bokehLevel});
        }
    }

    private void updateBokehLightingLevel(Capability capability, Engine.MakerSettings requestSettings) {
        if (!capability.isBokehLightingSupported()) {
            Log.w(TAG, "updateBokehLightingLevel : Returned because it is not supported current device.");
            return;
        }

        // The lighting level key is derived from the current effect type: the back dual type in
        // dual mode, and the single type in any other mode.
        int lightingMode;
        if (mEngine.getCameraContext().getShootingModeFeature().getSupportedBokehEffectType() ==
                ShootingModeFeature.SupportedBokehEffectType.DUAL_BOKEH) {
            lightingMode = mCameraSettings.get(
                    BokehUtil.getDualBokehLightingLevelSettingKey(mCameraSettings.get(BACK_BOKEH_EFFECT_TYPE)));

        } else {
            lightingMode = mCameraSettings.get(
                    BokehUtil.getSingleBokehLightingLevelSettingKey(mCameraSettings.get(SINGLE_BOKEH_EFFECT_TYPE)));
        }
        Log.v(TAG, "updateBokehLightingLevel - level : " + lightingMode);

        if (requestSettings == null) {
            mEngine.applySettings(MakerPublicKey.BOKEH_RELIGHT_LEVEL, lightingMode);

        } else {
            mEngine.updateSettings(requestSettings, MakerPublicKey.BOKEH_RELIGHT_LEVEL, lightingMode);
        }
    }

    /**
     * When the capability reports single bokeh in the HAL, the shared public-key path is used,
     * where updateBokehEffectLevel picks the single keys in single bokeh mode. Otherwise lighting
     * is sent before level, the reverse of updateBokehEffect, through private settings.
     */
    private void updateSingleBokehEffect(Capability capability, Engine.MakerSettings requestSettings) {
        if (capability.isSingleBokehInHalSupported()) {
            updateBokehEffect(capability, requestSettings);
            return;
        }

        if (CameraFeatures.isSupported(CameraFeature.SUPPORT_BOKEH_LIGHTING)) {
            updateSingleBokehLightingLevel(capability, requestSettings);
        }
        updateSingleBokehEffectLevel(capability, requestSettings);
    }

    /**
     * Without HAL support the request settings are not used. The type, its metadata and the
     * facing-specific level go out through setPrivateSetting, also when called from
     * onStartPreviewPrepared.
     */
    private void updateSingleBokehEffectLevel(Capability capability, Engine.MakerSettings requestSettings) {
        if (capability.isSingleBokehInHalSupported()) {
            updateBokehEffectLevel(capability, requestSettings);
            return;
        }

        int singleBokehType = mCameraSettings.get(SINGLE_BOKEH_EFFECT_TYPE);
        int metaData = BokehUtil.getSingleBokehEffectMetadata(singleBokehType);
        int singleBokehLevel = mCameraSettings.get(
                BokehUtil.getSingleBokehEffectLevelSettingKey(singleBokehType, mCameraSettings.getCameraFacing()));

        // The private key takes a Pair of metadata and level rather than the int array used with
        // the public key.
        mEngine.setPrivateSetting(MakerPrivateKey.SINGLE_BOKEH_SPECIAL_EFFECT_INFO, Pair.create(metaData, singleBokehLevel));
    }

    private void updateSingleBokehLightingLevel(Capability capability, Engine.MakerSettings requestSettings) {
        if (capability.isSingleBokehInHalSupported()) {
            updateBokehLightingLevel(capability, requestSettings);
            return;
        }

        // The single effect type only selects which lighting level key to read; the level read
        // from that key is what gets sent.
        int lightingMode = mCameraSettings.get(SINGLE_BOKEH_EFFECT_TYPE);
        int singleBokehLightingLevel =
                mCameraSettings.get(BokehUtil.getSingleBokehLightingLevelSettingKey(lightingMode));

        mEngine.setPrivateSetting(MakerPrivateKey.SINGLE_BOKEH_RELIGHT_LEVEL, singleBokehLightingLevel);
    }

    /**
     * Same shape as updateBokehEffectLevel, but driven by the video type key, with the level key
     * chosen by type and camera facing. It returns early with a warning when the capability lacks
     * video bokeh.
     */
    private void updateVideoBokehEffectLevel(Capability capability, Engine.MakerSettings requestSettings) {
        if (!capability.isVideoBokehEffectSupported()) {
            Log.w(TAG, "updateVideoBokehEffectLevel : Returned because it is not supported current device.");
            return;
        }

        int bokehType = mCameraSettings.get(VIDEO_BOKEH_EFFECT_TYPE);
        int metaData = BokehUtil.getVideoBokehEffectMetadata(bokehType);
        int bokehLevel = mCameraSettings.get(BokehUtil.getVideoBokehEffectLevelSettingKey(bokehType, mCameraSettings.getCameraFacing()));
        Log.v(TAG, "updateVideoBokehEffectLevel - type = " + bokehType + ", level = " + bokehLevel);

        if (requestSettings == null) {
            mEngine.applySettings(MakerPublicKey.BOKEH_SPECIAL_EFFECT_INFO, new int[]{metaData, bokehLevel});

        } else {
            mEngine.updateSettings(requestSettings, MakerPublicKey.BOKEH_SPECIAL_EFFECT_INFO, new int[]{metaData, bokehLevel});
        }
    }

    /**
     * Nothing is done at connect time; values are pushed only from onStartPreviewPrepared and from
     * setting changes.
     */
    @Override
    public void onConnectMakerPrepared(CameraId cameraId, Capability capability, ConnectionInfo connectionInfo) {
    }

    /**
     * Changes outside the previewing state are dropped; onStartPreviewPrepared reads every value
     * fresh from settings anyway. A key with no map entry yields an empty Optional and does
     * nothing.
     */
    @Override
    public void onCameraSettingChanged(CameraSettings.Key key, int oldValue, int newValue) {
        if (!mEngine.isCurrentState(Engine.State.PREVIEWING)) {
            return;
        }

        Log.d(TAG, " onCameraSettingChanged : " + "key=" + key.name() + ", value=" + newValue);
        Optional.ofNullable(mSettingConsumerMap.get(key)).ifPresent(consumer -> acceptCameraSetting(newValue, consumer));
    }

    /**
     * From here to the end, static entry points let code holding a controller reach its private
     * methods; each only forwards its arguments.
     */
    public static void forwardCameraSettingConsumer(int value, Consumer<Integer> onEffectChanged) {
        acceptCameraSetting(value, onEffectChanged);
    }

    /**
     * As in registerSettingListener, the consumer has no effect; only the controller and the key
     * matter.
     */
    public static void forwardRegisterListenerLambda15(BokehEffectController controller, CameraSettings.Key key,
                                                       Consumer<Integer> consumer) {
        controller.registerSettingListener(key,consumer);
    }

    public static void forwardUnregisterListenerLambda16(BokehEffectController controller, CameraSettings.Key key,
                                                         Consumer<Integer> consumer) {
        controller.unregisterSettingListener(key,consumer);
    }

    /**
     * The Integer is passed through but ignored by every refresh method, so any value, including
     * null, leads to the same refresh.
     */
    public static void forwardBokehEffectLambda1(BokehEffectController controller, Integer n) {
        controller.refreshBokehEffect1(n);
    }

    public static void forwardBokehEffectLevelLambda2(BokehEffectController controller, Integer n) {
        controller.refreshBokehEffectLevel2(n);
    }

    public static void forwardBokehLightingLevelLambda3(BokehEffectController controller, Integer n) {
        controller.refreshBokehLightingLevel3(n);
    }

    public static void forwardBokehEffectLevelLambda4(BokehEffectController controller, Integer n) {
        controller.refreshBokehEffectLevel4(n);
    }

    public static void forwardSingleBokehEffectLambda5(BokehEffectController controller, Integer n) {
        controller.refreshSingleBokehEffect5(n);
    }

    public static void forwardSingleBokehEffectLambda6(BokehEffectController controller, Integer n) {
        controller.refreshSingleBokehEffect6(n);
    }

    public static void forwardSingleBokehEffectLambda7(BokehEffectController controller, Integer n) {
        controller.refreshSingleBokehEffect7(n);
    }

    public static void forwardSingleBokehEffectLevelLambda8(BokehEffectController controller, Integer n) {
        controller.refreshSingleBokehEffectLevel8(n);
    }

    public static void forwardSingleBokehLightingLevelLambda9(BokehEffectController controller, Integer n) {
        controller.refreshSingleBokehLightingLevel9(n);
    }

    public static void forwardSingleBokehEffectLevelLambda10(BokehEffectController controller, Integer n) {
        controller.refreshSingleBokehEffectLevel10(n);
    }

    public static void forwardSingleBokehEffectLevelLambda11(BokehEffectController controller, Integer n) {
        controller.refreshSingleBokehEffectLevel11(n);
    }

    /**
     * All three video forwards end in updateVideoBokehEffectLevel, which re-reads the video type
     * and level from settings.
     */
    public static void forwardVideoBokehEffectLevelLambda12(BokehEffectController controller, Integer n) {
        controller.refreshVideoBokehEffectLevel12(n);
    }

    public static void forwardVideoBokehEffectLevelLambda13(BokehEffectController controller, Integer n) {
        controller.refreshVideoBokehEffectLevel13(n);
    }

    public static void forwardVideoBokehEffectLevelLambda14(BokehEffectController controller, Integer n) {
        controller.refreshVideoBokehEffectLevel14(n);
    }
}
