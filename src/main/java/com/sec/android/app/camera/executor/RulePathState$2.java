/*
 * Holds the table that links shooting-mode ids to feature-list makers, along with static
 * forwarding methods. The constructor fills the map with eighteen ModeFeaturesMakerIndex entries,
 * one per mode key, and gives each a different index from 0 to 17. RulePathState stores one
 * instance as its mode table. For a supported mode it calls the stored maker's update with the
 * current CameraSettings. Each public make method calls a private lambda method, which calls the
 * matching RulePathState feature getter, so every path ends in a RulePathState method that builds
 * a new name list.
 */
package com.sec.android.app.camera.executor;

import com.sec.android.app.camera.interfaces.CameraSettings;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Keys are the shooting-mode ids that RulePathState.getSupportedFeatureListInShootingMode looks
 * up; a mode with no key here, such as 2 or 4, makes that lookup return null.
 */
class RulePathState$2 extends HashMap<Integer, RulePathState.ModeFeaturesMaker> {
    /**
     * Each put uses a distinct key, so no entry overwrites another; putting a key that is already
     * present would replace the earlier maker, since HashMap.put keeps only the last value per
     * key.
     */
    public RulePathState$2() {
        put(0, new ModeFeaturesMakerIndex(0));
        // Key 3 takes index 17, the one index outside the running order; the other entries climb
        // from 0 to 16 in put order.
        put(3, new ModeFeaturesMakerIndex(17));
        put(30, new ModeFeaturesMakerIndex(1));
        put(5, new ModeFeaturesMakerIndex(2));
        put(13, new ModeFeaturesMakerIndex(3));
        put(18, new ModeFeaturesMakerIndex(4));
        put(11, new ModeFeaturesMakerIndex(5));
        put(29, new ModeFeaturesMakerIndex(6));
        put(32, new ModeFeaturesMakerIndex(7));
        put(33, new ModeFeaturesMakerIndex(8));
        put(39, new ModeFeaturesMakerIndex(9));
        put(42, new ModeFeaturesMakerIndex(10));
        put(36, new ModeFeaturesMakerIndex(11));
        put(1, new ModeFeaturesMakerIndex(12));
        put(12, new ModeFeaturesMakerIndex(13));
        put(28, new ModeFeaturesMakerIndex(14));
        put(37, new ModeFeaturesMakerIndex(15));
        put(43, new ModeFeaturesMakerIndex(16));
    }

    private static ArrayList foodLambda(CameraSettings cameraSettings) {
        return RulePathState.getFoodFeatures(cameraSettings);
    }

    private static ArrayList photoLambda(CameraSettings cameraSettings) {
        return RulePathState.getPhotoFeatures(cameraSettings);
    }

    private static ArrayList videoLambda(CameraSettings cameraSettings) {
        return RulePathState.getVideoFeatures(cameraSettings);
    }

    /**
     * Each make method returns whatever its private lambda returns without changing it, so the
     * list comes straight from the RulePathState getter that lambda reaches.
     */
    public static ArrayList makeNight(CameraSettings cameraSettings) {
        return nightLambda(cameraSettings);
    }

    public static ArrayList makeSlowmotion(CameraSettings cameraSettings) {
        return slowmotionLambda(cameraSettings);
    }

    public static ArrayList makeVideo(CameraSettings cameraSettings) {
        return videoLambda(cameraSettings);
    }

    public static ArrayList makeBraratixV2(CameraSettings cameraSettings) {
        return braratixV2Lambda(cameraSettings);
    }

    public static ArrayList makeSuperslowmotion(CameraSettings cameraSettings) {
        return superslowmotionLambda(cameraSettings);
    }

    public static ArrayList makeMultirecording(CameraSettings cameraSettings) {
        return multirecordingLambda(cameraSettings);
    }

    public static ArrayList makePortrait(CameraSettings cameraSettings) {
        return portraitLambda(cameraSettings);
    }

    public static ArrayList makeSingletakevideo(CameraSettings cameraSettings) {
        return singletakevideoLambda(cameraSettings);
    }

    public static ArrayList makePanorama(CameraSettings cameraSettings) {
        return panoramaLambda(cameraSettings);
    }

    public static ArrayList makeCalnelia(CameraSettings cameraSettings) {
        return calneliaLambda(cameraSettings);
    }

    public static ArrayList makeSingleBokehPortrait(CameraSettings cameraSettings) {
        return singleBokehPortraitLambda(cameraSettings);
    }

    public static ArrayList makePortraitvideo(CameraSettings cameraSettings) {
        return portraitvideoLambda(cameraSettings);
    }

    public static ArrayList makeFood(CameraSettings cameraSettings) {
        return foodLambda(cameraSettings);
    }

    public static ArrayList makeProvideo(CameraSettings cameraSettings) {
        return provideoLambda(cameraSettings);
    }

    /**
     * Reaches getSingletakevideoFeatures through singletakevideoLambda2, the same getter
     * makeSingletakevideo reaches, so both give equal lists for the same settings.
     */
    public static ArrayList makeSingletakevideo2(CameraSettings cameraSettings) {
        return singletakevideoLambda2(cameraSettings);
    }

    public static ArrayList makePro(CameraSettings cameraSettings) {
        return proLambda(cameraSettings);
    }

    public static ArrayList makePhoto(CameraSettings cameraSettings) {
        return photoLambda(cameraSettings);
    }

    public static ArrayList makeBraratix(CameraSettings cameraSettings) {
        return braraTixLambda(cameraSettings);
    }

    private static ArrayList proLambda(CameraSettings cameraSettings) {
        return RulePathState.getProFeatures(cameraSettings);
    }

    /**
     * The cameraSettings argument is ignored here, as it is in braratixV2Lambda,
     * superslowmotionLambda, panoramaLambda and singleBokehPortraitLambda, because the getters
     * they call take no settings; those lists depend only on feature checks, resolution lists or
     * fixed ids.
     */
    private static ArrayList braraTixLambda(CameraSettings cameraSettings) {
        return RulePathState.getBraraTixFeatures();
    }

    private static ArrayList braratixV2Lambda(CameraSettings cameraSettings) {
        return RulePathState.getBraratixV2Features();
    }

    private static ArrayList provideoLambda(CameraSettings cameraSettings) {
        return RulePathState.getProvideoFeatures(cameraSettings);
    }

    private static ArrayList slowmotionLambda(CameraSettings cameraSettings) {
        return RulePathState.getSlowmotionFeatures(cameraSettings);
    }

    private static ArrayList superslowmotionLambda(CameraSettings cameraSettings) {
        return RulePathState.getSuperslowmotionFeatures();
    }

    private static ArrayList nightLambda(CameraSettings cameraSettings) {
        return RulePathState.getNightFeatures(cameraSettings);
    }

    private static ArrayList panoramaLambda(CameraSettings cameraSettings) {
        return RulePathState.getPanoramaFeatures();
    }

    private static ArrayList calneliaLambda(CameraSettings cameraSettings) {
        return RulePathState.getCalneliaFeatures(cameraSettings);
    }

    private static ArrayList singleBokehPortraitLambda(CameraSettings cameraSettings) {
        return RulePathState.getSingleBokehPortraitFeatures();
    }

    private static ArrayList portraitLambda(CameraSettings cameraSettings) {
        return RulePathState.getPortraitFeatures(cameraSettings);
    }

    private static ArrayList portraitvideoLambda(CameraSettings cameraSettings) {
        return RulePathState.getPortraitvideoFeatures(cameraSettings);
    }

    private static ArrayList multirecordingLambda(CameraSettings cameraSettings) {
        return RulePathState.getMultirecordingFeatures(cameraSettings);
    }

    private static ArrayList singletakevideoLambda(CameraSettings cameraSettings) {
        return RulePathState.getSingletakevideoFeatures(cameraSettings);
    }

    private static ArrayList singletakevideoLambda2(CameraSettings cameraSettings) {
        return RulePathState.getSingletakevideoFeatures(cameraSettings);
    }
}
