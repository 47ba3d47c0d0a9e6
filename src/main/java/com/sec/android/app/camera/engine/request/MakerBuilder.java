/*
 * Resolves a shooting-mode ID to a maker class, then creates that maker for a camera. Two static
 * tables keyed by mode ID hold selector lambdas. getMakerClass looks the mode up in the
 * multi-camera table first, passing the camera ID, and falls back to the single table only on a
 * miss. build takes such a class and creates the maker through MakerFactory, with a configuration
 * made of the application context, a handler and the engine's capability for the camera ID. Both
 * tables are filled once, when the class loads, and are only read after that.
 */
package com.sec.android.app.camera.engine.request;

import android.content.Context;
import android.os.Handler;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.device.CamDeviceManager;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.maker.MakerFactory;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.CameraResolution;

import java.util.HashMap;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

class MakerBuilder {
    @FunctionalInterface
    public interface Builder {
        Class<?> build(InternalEngine engine);
    }

    @FunctionalInterface
    public interface MultiMakerBuilder {
        Class<?> build(int cameraId, InternalEngine engine);
    }

    /**
     * Maps each mode to its selector for the single-camera table. It is consulted only when
     * mMultiMakerMap has no entry for the mode.
     */
    private static final HashMap<Integer, Builder> mMakerMap = new HashMap<>();

    static {
        initializeMakerMap();
    }

    /**
     * Static initializers run in source order, so each table's declaration must stay above the
     * static block that fills it. If this line moved below the block, initializeMultiMakerMap
     * would put into a null map and class loading would fail.
     */
    private static final HashMap<Integer, MultiMakerBuilder> mMultiMakerMap = new HashMap<>();

    static {
        initializeMultiMakerMap();
    }

    private MakerBuilder() {
    }

    /**
     * The capability is looked up for the same cameraId the maker is built for. A null result from
     * MakerFactory becomes an IllegalArgumentException, so callers never get null back.
     */
    public static MakerInterface build(Class<?> makerClass, InternalEngine engine, Handler handler, int cameraId) {
        MakerFactory.Configuration configuration =
                new MakerFactory.Configuration(engine.getCameraContext().getApplicationContext(), handler, engine.getCamCapability(cameraId));
        MakerInterface maker = MakerFactory.createMaker(makerClass, configuration);

        if (maker == null) {
            throw new IllegalArgumentException("Invalid shootingMode ID : ");
        }

        return maker;
    }

    private static CamCapability getCamCapability(Context context, int cameraId) {
        int type = CameraId.getDeviceId(cameraId);
        CamCapability capability;

        try {
            capability = CamDeviceManager.getInstance(context).getCamCapability(Integer.toString(type));
            return capability;
        } catch (IllegalArgumentException | InvalidOperationException e) {
            throw new IllegalStateException("There is no capability for : " + type);
        }
    }

    /**
     * Example: mode 33 is in both tables, so the multi-camera entry answers and mMakerMap is never
     * consulted. Mode 13 misses the multi table and yields SCENE_OPTIMIZER. An unknown mode such
     * as -1 misses both tables and throws IllegalArgumentException naming the ID.
     */
    public static Class<?> getMakerClass(int shootingMode, int cameraId, InternalEngine engine) {
        MultiMakerBuilder mulitiMakerBuilder = mMultiMakerMap.get(shootingMode);
        if (mulitiMakerBuilder != null) {
            return mulitiMakerBuilder.build(cameraId, engine);
        }
        Builder builder = mMakerMap.get(shootingMode);
        if (builder != null) {
            return builder.build(engine);
        } else {
            throw new IllegalArgumentException("Invalid shootingMode ID : " + shootingMode);
        }

    }

    // Keys are shooting mode IDs.
    private static void initializeMakerMap() {
        // Order matters here. A facing value of 1 returns FRONT even when DETAIL_ENHANCER_MODE is
        // 1. Only for other facings does the detail enhancer setting choose between
        // DETAIL_ENHANCER and SINGLE.
        mMakerMap.put(0, engine -> {
            CameraSettings cameraSettings = engine.getCameraContext().getCameraSettings();
            if (cameraSettings.getCameraFacing() == 1) {
                return MakerFactory.FRONT;
            } else if (cameraSettings.get(CameraSettings.Key.DETAIL_ENHANCER_MODE) == 1) {
                return MakerFactory.DETAIL_ENHANCER;
            } else {
                return MakerFactory.SINGLE;
            }
        });
        mMakerMap.put(3, engine -> {
            // With SUPPORT_PICTURE_FORMAT this mode gets SWING_PANORAMA. Otherwise it gets
            // PANORAMA, the class that mode 4 always gets.
            if (FeatureChecker.isSupported(CameraFeature.SUPPORT_PICTURE_FORMAT)) {
                return MakerFactory.SWING_PANORAMA;
            } else {
                return MakerFactory.PANORAMA;
            }
        });
        mMakerMap.put(4, engine -> MakerFactory.PANORAMA);
        mMakerMap.put(5, engine -> MakerFactory.RANGE_BLUR);
        mMakerMap.put(39, engine -> MakerFactory.SINGLE);
        mMakerMap.put(13, engine -> MakerFactory.SCENE_OPTIMIZER);
        mMakerMap.put(42, engine -> MakerFactory.DUAL_CAPTURE);
        mMakerMap.put(28, engine -> MakerFactory.AUTO_FPS);
        mMakerMap.put(41, engine -> MakerFactory.VIDEO_COLLAGE);
        mMakerMap.put(18, engine -> MakerFactory.MESH_FOCUS);
        mMakerMap.put(37, engine -> MakerFactory.IMAGE_CLIPPER);
        mMakerMap.put(35, engine -> MakerFactory.STANDARD_MACRO);
        mMakerMap.put(44, engine -> MakerFactory.DUAL_CAPTURE);
        mMakerMap.put(1, engine -> {
            // Checked at lookup time, so a request made while quick-take recording runs gets
            // VIDEO_QUICK_TAKE. Once the setting reports that it has stopped, later requests get
            // VIDEO.
            if (engine.getCameraContext().getCameraSettings().isQuickTakeRecordingRunning()) {
                return MakerFactory.VIDEO_QUICK_TAKE;
            } else {
                return MakerFactory.VIDEO;
            }
        });
        mMakerMap.put(11, engine -> MakerFactory.PRO);
        mMakerMap.put(12, engine -> MakerFactory.PRO_VIDEO);
        mMakerMap.put(29, engine -> MakerFactory.SELFIE_ALIGN);
        mMakerMap.put(32, engine -> MakerFactory.RAW);
        mMakerMap.put(40, engine -> MakerFactory.LIVE_FOCUS);
        mMakerMap.put(33, engine -> MakerFactory.CALNELIA);
        mMakerMap.put(36, engine -> {
            // Only a 120 fps camcorder resolution selects D2D_CALNELIA. Every other resolution
            // falls back to LIVE_FOCUS.
            if (CameraResolution.is120FpsCamcorderResolution(Resolution.getResolution(engine.getCameraContext().getCameraSettings()
                    .get(CameraSettings.Key.CAMCORDER_RESOLUTION)))) {
                return MakerFactory.D2D_CALNELIA;
            } else {
                return MakerFactory.LIVE_FOCUS;
            }
        });
        mMakerMap.put(46, engine -> MakerFactory.TWO_SHOT);
    }


    /**
     * Modes in this table take priority over mMakerMap. All three entries ignore the camera ID and
     * return fixed classes. Modes 33 and 46 resolve to the same class as their mMakerMap entries.
     */
    private static void initializeMultiMakerMap() {
        mMultiMakerMap.put(33, (i, engine) -> MakerFactory.CALNELIA);
        mMultiMakerMap.put(43, (i, engine) -> MakerFactory.CALNELIA);
        mMultiMakerMap.put(46, (i, engine) -> MakerFactory.TWO_SHOT);
    }
}
