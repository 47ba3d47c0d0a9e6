/*
 * Turns a shooting mode and a scene value into a series of DimSetter.setDim calls over
 * CameraSettings keys, chosen by the mode, by whether scene is 0 or 1, and by FeatureChecker
 * device flags. The constructor fills a SparseArray that maps each shooting-mode id to a
 * ShootingModeDimUpdaterSwitch built with this object and a dispatch index. Callers fetch an entry
 * with get(), and the public static apply methods are the only way in from outside to the private
 * per-mode updaters. updateDimByShootingModeFeature adds calls driven by the mode's
 * ShootingModeFeature capabilities and tags each one with MODE_CUSTOM_SETTING. Every setDim call
 * receives the same ArrayList field, and whatever DimSetter leaves there stays until clear() runs.
 * A few branches also write CameraSettings values directly instead of going through DimSetter.
 */
package com.sec.android.app.camera.setting.repository;

import app.feature2.CameraFeature;
import app.feature2.CameraFeature2;
import feature.FeatureChecker;


import android.util.SparseArray;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.ShootingModeFeature;
import com.sec.android.app.camera.interfaces.ZoomType;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.CameraShootingMode;

import java.util.ArrayList;

/**
 * Holds three collaborators fixed at construction and one list that every update shares. Apart
 * from get(), clear() and the getter, each public entry point ends in a run of setDim calls. Which
 * keys go into that run depends on the mode, on the scene value and on the device feature flags
 * read at call time.
 */
public class ShootingModeDimUpdaterMap {
    /**
     * One list shared by every setDim call in this class, both from the per-mode updaters and from
     * updateDimByShootingModeFeature. Because the field is final, the reference handed out by the
     * getter stays the same object for the life of this instance. Its contents change only through
     * DimSetter and clear().
     */
    private final ArrayList<CameraSettings.Key> mShootingModeDimArrayList = new ArrayList<>();
    /**
     * Read to pick branches (watermark type, quick take state, attach and resizable modes, current
     * resolutions) and to supply default values. The video and photo updaters also write to it
     * directly, setting CAMERA_LENS_TYPE and ZOOM_VALUE.
     */
    private final CameraSettings mCameraSettings;
    /**
     * Supplies the ShootingModeFeature capability queries, the live HDR check used by the portrait
     * updaters and the attach mode manager used by the video updater.
     */
    private final CameraContext mCameraContext;
    /**
     * Receives every setDim call this class issues. setDim is called with either an int or a
     * boolean as its third argument, so two overloads are in use.
     */
    private final DimSetter mDimSetter;
    /**
     * Keyed by shooting-mode id, not by dispatch index. Several ids share an index, so two keys
     * can hold separate switch objects that carry the same index.
     */
    private final SparseArray<ShootingModeDimUpdater> mShootingModeDimUpdaterMap = new SparseArray<>();

    /**
     * All three fields are assigned before initializeShootingModeDimUpdaterMap runs. Any switch
     * that is handed this during the fill therefore finds them already set. Moving the call above
     * the assignments would expose null fields to those constructors.
     */
    public ShootingModeDimUpdaterMap(DimSetter dimSetter, CameraContext cameraContext, CameraSettings cameraSettings) {
        mDimSetter = dimSetter;
        mCameraContext = cameraContext;
        mCameraSettings = cameraSettings;
        initializeShootingModeDimUpdaterMap();
    }

    // Maps each shooting mode id to the updater selected by its dispatch index
    private void initializeShootingModeDimUpdaterMap() {
        // Ids 0 and 1 keep the same number as their dispatch index. From id 3 on, the id and the
        // index differ, so an id cannot be used as an index or the other way round.
        mShootingModeDimUpdaterMap.put(0, new ShootingModeDimUpdaterSwitch(this, 0));
        mShootingModeDimUpdaterMap.put(1, new ShootingModeDimUpdaterSwitch(this, 1));
        // Ids 3 and 4 both get index 6, so the two modes take the same dispatch path. Each id
        // still receives its own switch instance.
        mShootingModeDimUpdaterMap.put(3, new ShootingModeDimUpdaterSwitch(this, 6));
        mShootingModeDimUpdaterMap.put(4, new ShootingModeDimUpdaterSwitch(this, 6));
        mShootingModeDimUpdaterMap.put(5, new ShootingModeDimUpdaterSwitch(this, 7));
        // Ids 6 to 10, 14 to 17, 19 to 27 and the other gaps have no entry. For those ids get()
        // returns null, because SparseArray.get returns null for an absent key.
        mShootingModeDimUpdaterMap.put(11, new ShootingModeDimUpdaterSwitch(this, 8));
        mShootingModeDimUpdaterMap.put(12, new ShootingModeDimUpdaterSwitch(this, 9));
        mShootingModeDimUpdaterMap.put(13, new ShootingModeDimUpdaterSwitch(this, 10));
        mShootingModeDimUpdaterMap.put(18, new ShootingModeDimUpdaterSwitch(this, 12));
        mShootingModeDimUpdaterMap.put(42, new ShootingModeDimUpdaterSwitch(this, 13));
        // Id 28 is put after 42 and 39 comes before 29. The order of puts has no effect on
        // lookups, since SparseArray keeps its keys sorted internally.
        mShootingModeDimUpdaterMap.put(28, new ShootingModeDimUpdaterSwitch(this, 11));
        mShootingModeDimUpdaterMap.put(39, new ShootingModeDimUpdaterSwitch(this, 14));
        mShootingModeDimUpdaterMap.put(29, new ShootingModeDimUpdaterSwitch(this, 15));
        mShootingModeDimUpdaterMap.put(41, new ShootingModeDimUpdaterSwitch(this, 16));
        mShootingModeDimUpdaterMap.put(32, new ShootingModeDimUpdaterSwitch(this, 17));
        mShootingModeDimUpdaterMap.put(33, new ShootingModeDimUpdaterSwitch(this, 18));
        // Ids 47 and 37 share index 19, the second pair of ids in this table mapped to one path.
        mShootingModeDimUpdaterMap.put(47, new ShootingModeDimUpdaterSwitch(this, 19));
        mShootingModeDimUpdaterMap.put(37, new ShootingModeDimUpdaterSwitch(this, 19));
        mShootingModeDimUpdaterMap.put(35, new ShootingModeDimUpdaterSwitch(this, 20));
        // Ids 36 and 40 share index 21, the third shared pair. Index 21 is also the highest index
        // used in the table.
        mShootingModeDimUpdaterMap.put(36, new ShootingModeDimUpdaterSwitch(this, 21));
        mShootingModeDimUpdaterMap.put(40, new ShootingModeDimUpdaterSwitch(this, 21));
        // Indexes 2 to 5 go to the late ids 43, 44, 46 and 49. With these four puts the table uses
        // every index from 0 through 21.
        mShootingModeDimUpdaterMap.put(43, new ShootingModeDimUpdaterSwitch(this, 2));
        mShootingModeDimUpdaterMap.put(44, new ShootingModeDimUpdaterSwitch(this, 3));
        mShootingModeDimUpdaterMap.put(46, new ShootingModeDimUpdaterSwitch(this, 4));
        mShootingModeDimUpdaterMap.put(49, new ShootingModeDimUpdaterSwitch(this, 5));
    }

    /**
     * Empties only the shared key list. The updater map is left as it is, so the instance can be
     * reused for the next pass.
     */
    public void clear() {
        mShootingModeDimArrayList.clear();
    }

    /**
     * Direct SparseArray lookup by shooting-mode id. Unmapped ids such as 2 or 50 return null, so
     * callers must check the result before using it.
     */
    public ShootingModeDimUpdater get(int value) {
        return mShootingModeDimUpdaterMap.get(value);
    }

    /**
     * Returns the live field, not a copy. Anything the caller does to the returned list, including
     * clearing it, changes the list that later setDim calls receive.
     */
    public ArrayList<CameraSettings.Key> getShootingModeDimArrayList() {
        return mShootingModeDimArrayList;
    }

    /**
     * Each static apply method takes the target instance as its first argument and forwards scene
     * and key unchanged to one private updater. These bridges are public and the updaters are
     * private, so they are the only route in from outside the class.
     */
    public static void applyShootingModeQrDim(ShootingModeDimUpdaterMap setter, int scene, CameraSettings.Key key) {
        setter.updateShootingModeQrDim(scene, key);
    }

    /**
     * Like the other bridges, this one passes setter straight through without a null check. A null
     * setter therefore fails with a NullPointerException at the call.
     */
    public static void applyShootingModeMacroDim(ShootingModeDimUpdaterMap setter, int scene, CameraSettings.Key key) {
        setter.updateShootingModeMacroDim(scene, key);
    }

    public static void applyShootingModePortraitVideoDim(ShootingModeDimUpdaterMap setter, int scene, CameraSettings.Key key) {
        setter.updateShootingModePortraitVideoDim(scene, key);
    }

    public static void applyShootingModePanoramaDim(ShootingModeDimUpdaterMap setter, int scene, CameraSettings.Key key) {
        setter.updateShootingModePanoramaDim(scene, key);
    }

    /**
     * Forwards to the updater that picks its HDR key through an if / else-if chain. That updater
     * is the only one that can issue neither HDR call.
     */
    public static void applyShootingModeElreVioVideoDim(ShootingModeDimUpdaterMap setter, int scene, CameraSettings.Key key) {
        setter.updateShootingModeElreVioVideoDim(scene, key);
    }

    public static void applyShootingModeProVideoDim(ShootingModeDimUpdaterMap setter, int scene, CameraSettings.Key key) {
        setter.updateShootingModeProVideoDim(scene, key);
    }

    public static void applyShootingModeSlowMotionDim(ShootingModeDimUpdaterMap setter, int scene, CameraSettings.Key key) {
        setter.updateShootingModeSlowMotionDim(scene, key);
    }

    public static void applyShootingModeMoreDim(ShootingModeDimUpdaterMap setter, int scene, CameraSettings.Key key) {
        setter.updateShootingModeMoreDim(scene, key);
    }

    public static void applyShootingModeDualViewRecordingDim(ShootingModeDimUpdaterMap setter, int scene, CameraSettings.Key key) {
        setter.updateShootingModeDualViewRecordingDim(scene, key);
    }

    public static void applyShootingModeSingleBokehPortraitDim(ShootingModeDimUpdaterMap setter, int scene, CameraSettings.Key key) {
        setter.updateShootingModeSingleBokehPortraitDim(scene, key);
    }

    public static void applyShootingModeFoodDim(ShootingModeDimUpdaterMap setter, int scene, CameraSettings.Key key) {
        setter.updateShootingModeFoodDim(scene, key);
    }

    public static void applyShootingModeProDim(ShootingModeDimUpdaterMap setter, int scene, CameraSettings.Key key) {
        setter.updateShootingModeProDim(scene, key);
    }

    public static void applyShootingModeNightDim(ShootingModeDimUpdaterMap setter, int scene, CameraSettings.Key key) {
        setter.updateShootingModeNightDim(scene, key);
    }

    public static void applyShootingModeFunDim(ShootingModeDimUpdaterMap setter, int scene, CameraSettings.Key key) {
        setter.updateShootingModeFunDim(scene, key);
    }

    public static void applyShootingModePhotoDim(ShootingModeDimUpdaterMap setter, int scene, CameraSettings.Key key) {
        setter.updateShootingModePhotoDim(scene, key);
    }

    public static void applyShootingModePortraitDim(ShootingModeDimUpdaterMap setter, int scene, CameraSettings.Key key) {
        setter.updateShootingModePortraitDim(scene, key);
    }

    public static void applyShootingModeCalneLiaDim(ShootingModeDimUpdaterMap setter, int scene, CameraSettings.Key key) {
        setter.updateShootingModeCalneLiaDim(scene, key);
    }

    public static void applyShootingModeSuperSlowMotionDim(ShootingModeDimUpdaterMap setter, int scene, CameraSettings.Key key) {
        setter.updateShootingModeSuperSlowMotionDim(scene, key);
    }

    /**
     * Reaches the updater whose body matches the dual view and multi recording updaters for its
     * first calls, but which takes no resolution from a shooting-mode capture size.
     */
    public static void applyShootingModeBraraTixV2Dim(ShootingModeDimUpdaterMap setter, int scene, CameraSettings.Key key) {
        setter.updateShootingModeBraraTixV2Dim(scene, key);
    }

    public static void applyShootingModeScanDim(ShootingModeDimUpdaterMap setter, int scene, CameraSettings.Key key) {
        setter.updateShootingModeScanDim(scene, key);
    }

    public static void applyShootingModeVideoDim(ShootingModeDimUpdaterMap setter, int scene, CameraSettings.Key key) {
        setter.updateShootingModeVideoDim(scene, key);
    }

    public static void applyShootingModeMultiRecordingDim(ShootingModeDimUpdaterMap setter, int scene, CameraSettings.Key key) {
        setter.updateShootingModeMultiRecordingDim(scene, key);
    }

    /**
     * Runs almost all of its calls unconditionally. The only feature gate is the VIDEO_AUTO_FPS
     * call. The scene value is accepted but never read here.
     */
    private void updateShootingModeMacroDim(int scene, CameraSettings.Key key) {
        // BACK_TIMER goes through the boolean overload here, while most other keys in this method
        // go through the int overload with 0.
        mDimSetter.setDim(CameraSettings.Key.BACK_TIMER, true, true, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.QR_CODE_DETECTION, true, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.SCENE_OPTIMIZER, true, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.HEIF, true, true, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.BACK_CAMERA_LENS_TYPE, false, true, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.FRONT_CAMERA_LENS_TYPE, false, true, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.WIDE_LENS_CORRECTION, true, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.COMPOSITION_GUIDE, true, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.SMART_SELFIE_ANGLE, true, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.SUPER_VIDEO_STABILIZATION, true, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.HYPER_LAPSE_NIGHT, true, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.ADDITIONAL_SCENE_DOCUMENT_SCAN, true, 0, mShootingModeDimArrayList, key);
        // VIDEO_AUTO_FPS is the one key in this method passed false as its second argument.
        // Without SUPPORT_VIDEO_AUTO_FPS the key gets no call at all.
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_VIDEO_AUTO_FPS)) {
            mDimSetter.setDim(CameraSettings.Key.VIDEO_AUTO_FPS, false, 0, mShootingModeDimArrayList, key);
        }

        mDimSetter.setDim(CameraSettings.Key.RECORDING_360_BT_MIC, true, 0, mShootingModeDimArrayList, key);
    }

    /**
     * Branches on scene to choose between a front HDR10 check and a back log-video call, then
     * issues a shared set of calls. Before any of that, it chooses one of two HDR keys from
     * SUPPORT_AUTO_HDR_MENU.
     */
    private void updateShootingModeProVideoDim(int scene, CameraSettings.Key key) {
        // Exactly one of HDR_ENABLED or AUTO_HDR is passed, never both. For example, with the menu
        // feature present only HDR_ENABLED gets a call.
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_AUTO_HDR_MENU)) {
            mDimSetter.setDim(CameraSettings.Key.HDR_ENABLED, true, 0, mShootingModeDimArrayList,
                    key);
        } else {
            mDimSetter.setDim(CameraSettings.Key.AUTO_HDR, true, 0, mShootingModeDimArrayList, key);
        }

        // PALM_DETECTION is passed only on devices without the video palm detection feature.
        if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_VIDEO_PALM_DETECTION)) {
            mDimSetter.setDim(CameraSettings.Key.PALM_DETECTION, true, 0, mShootingModeDimArrayList, key);
        }

        // Only scene 1 takes the front branch. Any other value, not only 0, takes the back branch.
        if (scene == 1) {
            if (!CameraResolution.isFrontCamcorderProHdr10PlusSupported()) {
                // The key is chosen inside the argument: HDR10_PLUS when SUPPORT_HDR_VIDEOS_MENU
                // is present, otherwise HDR10_RECORDING. The call happens only when the front pro
                // HDR10+ check returns false.
                mDimSetter.setDim((FeatureChecker.isSupported(CameraFeature.SUPPORT_HDR_VIDEOS_MENU) ?
                                CameraSettings.Key.HDR10_PLUS : CameraSettings.Key.HDR10_RECORDING),
                        false, 0, mShootingModeDimArrayList, key);
            }
            mDimSetter.setDim(CameraSettings.Key.FRONT_TIMER, true, 0, mShootingModeDimArrayList, key);
        } else {
            if (FeatureChecker.isSupported(CameraFeature.SUPPORT_LOG_VIDEO)) {
                // This call is tagged with MODE_CUSTOM_SETTING rather than the incoming key, like
                // the stereo calls at the end of the method.
                mDimSetter.setDim(CameraSettings.Key.LOG_VIDEO_INDICATOR, false, 0, mShootingModeDimArrayList, CameraSettings.Key.MODE_CUSTOM_SETTING);
            }
        }

        // The QR_CODE_DETECTION call is gated on the absence of SUPPORT_MULTI_SCAN here, as in
        // most updaters. The macro, fun and scan updaters handle this key differently.
        if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_MULTI_SCAN)) {
            mDimSetter.setDim(CameraSettings.Key.QR_CODE_DETECTION, true, 0, mShootingModeDimArrayList, key);
        }
        mDimSetter.setDim(CameraSettings.Key.WIDE_LENS_CORRECTION, true, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.SCENE_OPTIMIZER, true, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.ADDITIONAL_SCENE_DOCUMENT_SCAN, true, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.HEIF, true, true, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.BACK_CAMERA_LENS_TYPE, false, true, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.COMPOSITION_GUIDE, true, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.SUPER_VIDEO_STABILIZATION, true, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.BACK_TIMER, true, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.WATCH_TIMER, true, 0, mShootingModeDimArrayList, key);

        mDimSetter.setDim(CameraSettings.Key.ZOOM_IN_MIC_V2, true, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.HYPER_LAPSE_NIGHT, true, 0, mShootingModeDimArrayList, key);

        // Gated on the same flag as in every other updater that passes VIDEO_AUTO_FPS. Each such
        // call passes false and 0.
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_VIDEO_AUTO_FPS)) {
            mDimSetter.setDim(CameraSettings.Key.VIDEO_AUTO_FPS, false, 0, mShootingModeDimArrayList, key);
        }

        // The two stereo keys are always passed together and tagged with MODE_CUSTOM_SETTING, and
        // only when SUPPORT_STEREO_CAPTURE is present.
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_STEREO_CAPTURE)) {
            mDimSetter.setDim(CameraSettings.Key.STEREO_PHOTO, false, 0, mShootingModeDimArrayList, CameraSettings.Key.MODE_CUSTOM_SETTING);
            mDimSetter.setDim(CameraSettings.Key.STEREO_VIDEO, false, 0, mShootingModeDimArrayList, CameraSettings.Key.MODE_CUSTOM_SETTING);
        }
    }

    /**
     * Passes all three timer keys regardless of scene. It mixes plain calls with calls gated on
     * single take, HEVC, VDIS, auto FPS, stereo and focus speed features. The scene value is not
     * read.
     */
    private void updateShootingModeElreVioVideoDim(int scene, CameraSettings.Key key) {
        mDimSetter.setDim(CameraSettings.Key.BACK_TIMER, true, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.FRONT_TIMER, true, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.WATCH_TIMER, true, 0, mShootingModeDimArrayList, key);

        // An if / else-if with no final else. With neither SUPPORT_AUTO_HDR_MENU nor
        // SUPPORT_SINGLE_TAKE_VIDEO_SNAPSHOT, no HDR key is passed at all.
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_AUTO_HDR_MENU)) {
            mDimSetter.setDim(CameraSettings.Key.HDR_ENABLED, true, 0, mShootingModeDimArrayList,
                    key);
        } else if (FeatureChecker.isSupported(CameraFeature.SUPPORT_SINGLE_TAKE_VIDEO_SNAPSHOT)) {
            mDimSetter.setDim(CameraSettings.Key.AUTO_HDR, true, 0, mShootingModeDimArrayList, key);
        }
        if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_MULTI_SCAN)) {
            mDimSetter.setDim(CameraSettings.Key.QR_CODE_DETECTION, true, 0, mShootingModeDimArrayList, key);
        }
        mDimSetter.setDim(CameraSettings.Key.HEIF, true, true, mShootingModeDimArrayList, key);

        // HEVC is passed only on devices without SUPPORT_DEFAULT_HEVC.
        if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_DEFAULT_HEVC)) {
            mDimSetter.setDim(CameraSettings.Key.HEVC, true, 0, mShootingModeDimArrayList, key);
        }

        mDimSetter.setDim(CameraSettings.Key.ZOOM_IN_MIC_V2, true, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.BACK_CAMERA_LENS_TYPE, false, true, mShootingModeDimArrayList,
                key);
        mDimSetter.setDim(CameraSettings.Key.COMPOSITION_GUIDE, true, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.WIDE_LENS_CORRECTION, true, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.FLOATING_CAMERA_BUTTON, true, 0, mShootingModeDimArrayList, key);
        // VIDEO_STABILISATION is passed only when single take lacks VDIS support.
        // SUPER_VIDEO_STABILIZATION on the next line is passed unconditionally.
        if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_VDIS_IN_SINGLE_TAKE)) {
            mDimSetter.setDim(CameraSettings.Key.VIDEO_STABILISATION, true, 0, mShootingModeDimArrayList, key);
        }
        mDimSetter.setDim(CameraSettings.Key.SUPER_VIDEO_STABILIZATION, true, 0, mShootingModeDimArrayList, key);
        // SCENE_OPTIMIZER goes in with value 1 here, where the other updaters pass 0 for this key.
        mDimSetter.setDim(CameraSettings.Key.SCENE_OPTIMIZER, true, 1, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.ADDITIONAL_SCENE_DOCUMENT_SCAN, true, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.HYPER_LAPSE_NIGHT, true, 0, mShootingModeDimArrayList, key);
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_VIDEO_AUTO_FPS)) {
            mDimSetter.setDim(CameraSettings.Key.VIDEO_AUTO_FPS, false, 0, mShootingModeDimArrayList, key);
        }

        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_STEREO_CAPTURE)) {
            mDimSetter.setDim(CameraSettings.Key.STEREO_PHOTO, false, 0, mShootingModeDimArrayList, CameraSettings.Key.MODE_CUSTOM_SETTING);
            mDimSetter.setDim(CameraSettings.Key.STEREO_VIDEO, false, 0, mShootingModeDimArrayList, CameraSettings.Key.MODE_CUSTOM_SETTING);
        }

        // The video variants of the two AF keys are passed with the boolean overload. The
        // photo-style updaters use the _PHOTO variants instead.
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_CAMERA_ASSISTANT_FOCUS_SPEED_SETTINGS)) {
            mDimSetter.setDim(CameraSettings.Key.AF_TRANSITION_SPEED_VIDEO, true, true, mShootingModeDimArrayList, key);
            mDimSetter.setDim(CameraSettings.Key.AF_SHIFT_SENSITIVITY_VIDEO, true, true, mShootingModeDimArrayList, key);
        }
    }

    /**
     * Never reads scene. It ties the back resolution to the panorama capture size and adds a
     * watermark indicator call that depends on the current watermark type.
     */
    private void updateShootingModePanoramaDim(int scene, CameraSettings.Key key) {
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_AUTO_HDR_MENU)) {
            mDimSetter.setDim(CameraSettings.Key.HDR_ENABLED, true, 0, mShootingModeDimArrayList,
                    key);
        } else {
            mDimSetter.setDim(CameraSettings.Key.AUTO_HDR, true, 0, mShootingModeDimArrayList, key);
        }

        // The value is derived in three steps. FeatureChecker.getShootingModeId turns the panorama
        // feature constant into a mode id, CameraShootingMode.getCaptureSize returns that mode's
        // size, and Resolution.getId converts the size to a resolution id.
        mDimSetter.setDim(CameraSettings.Key.BACK_CAMERA_RESOLUTION, true, Resolution.getId(
                CameraShootingMode.getCaptureSize(FeatureChecker.getShootingModeId(CameraFeature2.SHOOTING_MODE_PANORAMA))),
                mShootingModeDimArrayList, key);

        mDimSetter.setDim(CameraSettings.Key.BACK_TIMER, true, true, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.WATCH_TIMER, true, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.HEIF, true, true, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.VIEW_MODE, true, true, mShootingModeDimArrayList, key);
        if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_MULTI_SCAN)) {
            mDimSetter.setDim(CameraSettings.Key.QR_CODE_DETECTION, true, 0, mShootingModeDimArrayList, key);
        }
        mDimSetter.setDim(CameraSettings.Key.SCENE_OPTIMIZER, true, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.ADDITIONAL_SCENE_DOCUMENT_SCAN, true, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.FRONT_CAMERA_LENS_TYPE, false, true, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.COMPOSITION_GUIDE, true, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.SUPER_VIDEO_STABILIZATION, true, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.HYPER_LAPSE_NIGHT, true, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.WIDE_LENS_CORRECTION, true, 0, mShootingModeDimArrayList, key);

        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_VIDEO_AUTO_FPS)) {
            mDimSetter.setDim(CameraSettings.Key.VIDEO_AUTO_FPS, false, 0, mShootingModeDimArrayList, key);
        }
        // The indicator gets false and the mic key gets true as the second argument. The pair
        // appears in this order in every updater that passes both.
        mDimSetter.setDim(CameraSettings.Key.RECORDING_360_BT_MIC_INDICATOR, false, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.RECORDING_360_BT_MIC, true, 0, mShootingModeDimArrayList, key);

        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_STEREO_CAPTURE)) {
            mDimSetter.setDim(CameraSettings.Key.STEREO_PHOTO, false, 0, mShootingModeDimArrayList, CameraSettings.Key.MODE_CUSTOM_SETTING);
            mDimSetter.setDim(CameraSettings.Key.STEREO_VIDEO, false, 0, mShootingModeDimArrayList, CameraSettings.Key.MODE_CUSTOM_SETTING);
        }

        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_CAMERA_ASSISTANT_FOCUS_SPEED_SETTINGS)) {
            mDimSetter.setDim(CameraSettings.Key.AF_TRANSITION_SPEED_PHOTO, true, true, mShootingModeDimArrayList, key);
            mDimSetter.setDim(CameraSettings.Key.AF_SHIFT_SENSITIVITY_PHOTO, true, true, mShootingModeDimArrayList, key);
        }

        // Reads the current WATERMARK_TYPE at call time. If the setting holds any value other than
        // 1, no WATERMARK_INDICATOR call is made.
        if (mCameraSettings.get(CameraSettings.Key.WATERMARK_TYPE) == 1) {
            mDimSetter.setDim(CameraSettings.Key.WATERMARK_INDICATOR, true, 0, mShootingModeDimArrayList, key);
        }
    }

    /**
     * Picks front or back resolution, ratio, timer and lens keys by scene. Each resolution value
     * is derived from the portrait video mode's own preview or capture size.
     */
    private void updateShootingModePortraitVideoDim(int scene, CameraSettings.Key key) {
        if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_AUTO_HDR_MENU)) {
            // The value passed is the default of the incoming key, not of HDR_ENABLED. With
            // neither HDR menu nor video HDR supported, HDR_ENABLED gets two calls: this one
            // first, then the call with 0 below.
            mDimSetter.setDim(CameraSettings.Key.HDR_ENABLED, true,
                    mCameraSettings.getDefaultValue(key), mShootingModeDimArrayList, key);
        }
        if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_VIDEO_HDR)) {
            mDimSetter.setDim(CameraSettings.Key.HDR_ENABLED, true, 0, mShootingModeDimArrayList, key);
        }

        if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_VIDEO_PALM_DETECTION)) {
            mDimSetter.setDim(CameraSettings.Key.PALM_DETECTION, true, 0, mShootingModeDimArrayList, key);
        }

        if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_MULTI_SCAN)) {
            mDimSetter.setDim(CameraSettings.Key.QR_CODE_DETECTION, true, 0, mShootingModeDimArrayList, key);
        }

        mDimSetter.setDim(CameraSettings.Key.SCENE_OPTIMIZER, true, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.ADDITIONAL_SCENE_DOCUMENT_SCAN, true, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.HEIF, true, true, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.COMPOSITION_GUIDE, true, 0, mShootingModeDimArrayList, key);
        // VIDEO_STABILISATION is passed only without SUPPORT_VIDEO_BOKEH_VDIS. The super
        // stabilization call that follows does not depend on it.
        if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_VIDEO_BOKEH_VDIS)) {
            mDimSetter.setDim(CameraSettings.Key.VIDEO_STABILISATION, true, 0, mShootingModeDimArrayList, key);
        }
        mDimSetter.setDim(CameraSettings.Key.SUPER_VIDEO_STABILIZATION, true, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.WIDE_LENS_CORRECTION, true, 0, mShootingModeDimArrayList, key);

        mDimSetter.setDim(CameraSettings.Key.ZOOM_IN_MIC_V2, true, 0, mShootingModeDimArrayList, key);
        // Scene 1 takes the front keys; every other value takes the back keys. Each branch makes
        // six calls.
        if (scene == 1) {
            mDimSetter.setDim(CameraSettings.Key.FRONT_TIMER, true, true, mShootingModeDimArrayList, key);
            mDimSetter.setDim(CameraSettings.Key.FRONT_CAMCORDER_RATIO, true, true, mShootingModeDimArrayList, key);
            mDimSetter.setDim(CameraSettings.Key.FRONT_CAMCORDER_WIDE_RESOLUTION, true, true, mShootingModeDimArrayList, key);
            // The camera resolution comes from the preview size, while the camcorder resolution on
            // the next call comes from the capture size. Both sizes are those of the portrait
            // video mode.
            mDimSetter.setDim(CameraSettings.Key.FRONT_CAMERA_RESOLUTION, true, Resolution.getId(
                    CameraShootingMode.getPreviewSize(FeatureChecker.getShootingModeId(CameraFeature2.SHOOTING_MODE_PORTRAIT_VIDEO))),
                    mShootingModeDimArrayList, key);
            mDimSetter.setDim(CameraSettings.Key.FRONT_CAMCORDER_RESOLUTION, true, Resolution.getId(
                    CameraShootingMode.getCaptureSize(FeatureChecker.getShootingModeId(CameraFeature2.SHOOTING_MODE_PORTRAIT_VIDEO))),
                    mShootingModeDimArrayList, key);
            mDimSetter.setDim(CameraSettings.Key.FRONT_CAMERA_LENS_TYPE, false, true, mShootingModeDimArrayList, key);
        } else {
            // Mirrors the front branch key for key, with BACK_ in place of FRONT_. The resolution
            // ids come from the same portrait video sizes.
            mDimSetter.setDim(CameraSettings.Key.BACK_TIMER, true, true, mShootingModeDimArrayList, key);
            mDimSetter.setDim(CameraSettings.Key.BACK_CAMCORDER_RATIO, true, true, mShootingModeDimArrayList, key);
            mDimSetter.setDim(CameraSettings.Key.BACK_CAMCORDER_WIDE_RESOLUTION, true, true, mShootingModeDimArrayList, key);
            mDimSetter.setDim(CameraSettings.Key.BACK_CAMERA_RESOLUTION, true, Resolution.getId(
                    CameraShootingMode.getPreviewSize(FeatureChecker.getShootingModeId(CameraFeature2.SHOOTING_MODE_PORTRAIT_VIDEO))),
                    mShootingModeDimArrayList, key);
            mDimSetter.setDim(CameraSettings.Key.BACK_CAMCORDER_RESOLUTION, true, Resolution.getId(
                    CameraShootingMode.getCaptureSize(FeatureChecker.getShootingModeId(CameraFeature2.SHOOTING_MODE_PORTRAIT_VIDEO))),
                    mShootingModeDimArrayList, key);
            mDimSetter.setDim(CameraSettings.Key.BACK_CAMERA_LENS_TYPE, false, true, mShootingModeDimArrayList, key);
        }

        mDimSetter.setDim(CameraSettings.Key.WATCH_TIMER, true, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.HYPER_LAPSE_NIGHT, true, 0, mShootingModeDimArrayList, key);

        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_VIDEO_AUTO_FPS)) {
            mDimSetter.setDim(CameraSettings.Key.VIDEO_AUTO_FPS, false, 0, mShootingModeDimArrayList, key);
        }

        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_STEREO_CAPTURE)) {
            mDimSetter.setDim(CameraSettings.Key.STEREO_PHOTO, false, 0, mShootingModeDimArrayList, CameraSettings.Key.MODE_CUSTOM_SETTING);
            mDimSetter.setDim(CameraSettings.Key.STEREO_VIDEO, false, 0, mShootingModeDimArrayList, CameraSettings.Key.MODE_CUSTOM_SETTING);
        }
    }

    /**
     * The shortest updater. It makes three unconditional calls and reads neither scene nor any
     * feature flag.
     */
    private void updateShootingModeQrDim(int scene, CameraSettings.Key key) {
        mDimSetter.setDim(CameraSettings.Key.GUIDE_LINE, true, 0, mShootingModeDimArrayList, key);

        mDimSetter.setDim(CameraSettings.Key.RECORDING_360_BT_MIC_INDICATOR, false, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.RECORDING_360_BT_MIC, true, 0, mShootingModeDimArrayList, key);
    }

    /**
     * Never reads scene. PALM_DETECTION is passed unconditionally here, unlike the video updaters
     * that gate it on SUPPORT_VIDEO_PALM_DETECTION.
     */
    private void updateShootingModeScanDim(int scene, CameraSettings.Key key) {
        mDimSetter.setDim(CameraSettings.Key.PALM_DETECTION, true, 0, mShootingModeDimArrayList, key);
        if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_MULTI_SCAN)) {
            mDimSetter.setDim(CameraSettings.Key.QR_CODE_DETECTION, true, 0, mShootingModeDimArrayList, key);
        }
        mDimSetter.setDim(CameraSettings.Key.SCENE_OPTIMIZER, true, 0, mShootingModeDimArrayList, key);
        // Value 1 here. Every other updater passes 0 for this key, apart from one photo-mode case
        // that uses the boolean overload.
        mDimSetter.setDim(CameraSettings.Key.ADDITIONAL_SCENE_DOCUMENT_SCAN, true, 1, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.TRACKING_AF, true, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.HYPER_LAPSE_NIGHT, true, 0, mShootingModeDimArrayList, key);

        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_STEREO_CAPTURE)) {
            mDimSetter.setDim(CameraSettings.Key.STEREO_PHOTO, false, 0, mShootingModeDimArrayList, CameraSettings.Key.MODE_CUSTOM_SETTING);
            mDimSetter.setDim(CameraSettings.Key.STEREO_VIDEO, false, 0, mShootingModeDimArrayList, CameraSettings.Key.MODE_CUSTOM_SETTING);
        }

        // SCAN_TEXT and SCAN_DOCUMENTS both go in with value 1, DOCUMENT_AUTO_SCAN with 0.
        mDimSetter.setDim(CameraSettings.Key.SCAN_TEXT, true, 1, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.SCAN_DOCUMENTS, true, 1, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.DOCUMENT_AUTO_SCAN, true, 0, mShootingModeDimArrayList, key);
        // BACK_CAMERA_RESOLUTION uses the boolean overload here, and BACK_CAMERA_PICTURE_RATIO and
        // BACK_PHOTO_FILTER follow with 0. No front-keyed counterparts are passed.
        mDimSetter.setDim(CameraSettings.Key.BACK_CAMERA_RESOLUTION, true, true, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.BACK_CAMERA_PICTURE_RATIO, true, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.BACK_PHOTO_FILTER, true, 0, mShootingModeDimArrayList, key);
    }

    /**
     * Tags every call with MODE_CUSTOM_SETTING. Each condition asks the context's
     * ShootingModeFeature whether the mode supports a capability, and most unsupported
     * capabilities lead to one or two setDim calls. This method is not in the updater map, so it
     * runs only when called directly.
     */
    public void updateDimByShootingModeFeature(int shootingMode) {
        // The feature object is fetched once and reused for every query here. isZoomValueNeedToDim
        // fetches its own copy from the context.
        ShootingModeFeature shootingModeFeature = mCameraContext.getShootingModeFeature();

        // The shootingMode value is passed to a helper whose parameter is named facing. The helper
        // uses it as the argument to getSupportedZoomType.
        if (isZoomValueNeedToDim(shootingMode)) {
            mDimSetter.setDim(CameraSettings.Key.ZOOM_VALUE, false, true, mShootingModeDimArrayList, CameraSettings.Key.MODE_CUSTOM_SETTING);
        }
        if (!shootingModeFeature.isPriveZaSupported(shootingMode)) {
            mDimSetter.setDim(CameraSettings.Key.TRACKING_AF, true, 0, mShootingModeDimArrayList, CameraSettings.Key.MODE_CUSTOM_SETTING);
        }

        // The flash type is read once and then drives two separate decisions: which flash key to
        // pass, and what to do with the torch keys.
        ShootingModeFeature.SupportedFlashType supportedFlashType = shootingModeFeature.getSupportedFlashType(shootingMode);
        if (supportedFlashType == ShootingModeFeature.SupportedFlashType.NOT_SUPPORTED) {
            // With no flash support, mode value 0 selects BACK_FLASH and every other value selects
            // FRONT_FLASH.
            if (shootingMode == 0) {
                mDimSetter.setDim(CameraSettings.Key.BACK_FLASH, true, 0, mShootingModeDimArrayList, CameraSettings.Key.MODE_CUSTOM_SETTING);
            } else {
                mDimSetter.setDim(CameraSettings.Key.FRONT_FLASH, true, 0, mShootingModeDimArrayList, CameraSettings.Key.MODE_CUSTOM_SETTING);
            }
        }

        // For any flash type except VIDEO_TORCH, both torch keys get false and 0. For VIDEO_TORCH,
        // a call is made only while quick take recording runs; otherwise neither torch key is
        // touched.
        if (supportedFlashType != ShootingModeFeature.SupportedFlashType.VIDEO_TORCH) {
            mDimSetter.setDim(CameraSettings.Key.BACK_TORCH, false, 0, mShootingModeDimArrayList, CameraSettings.Key.MODE_CUSTOM_SETTING);
            mDimSetter.setDim(CameraSettings.Key.QUICK_TAKE_RECORDING_TORCH, false, 0, mShootingModeDimArrayList, CameraSettings.Key.MODE_CUSTOM_SETTING);
        } else if (mCameraSettings.isQuickTakeRecordingRunning()) {
            // The value passed is the current BACK_FLASH setting read at call time. BACK_TORCH
            // thus takes whatever BACK_FLASH holds while quick take recording runs.
            mDimSetter.setDim(CameraSettings.Key.BACK_TORCH, true, mCameraSettings.get(CameraSettings.Key.BACK_FLASH), mShootingModeDimArrayList, CameraSettings.Key.MODE_CUSTOM_SETTING);
        }

        // Unlike most checks here, isMotionPhotoSupported takes no mode argument.
        if (!shootingModeFeature.isMotionPhotoSupported()) {
            mDimSetter.setDim(CameraSettings.Key.MOTION_PHOTO, true, true, mShootingModeDimArrayList,
                    CameraSettings.Key.MODE_CUSTOM_SETTING);
        }

        // && binds tighter than ||, so the test reads: mode is not 1, or (angle change is
        // unsupported and quick take is not running). For example, mode 1 with angle change
        // unsupported but quick take running gives false, and no SENSOR_CROP call is made.
        if (shootingMode != 1 || !shootingModeFeature.isAngleChangeSupported(shootingMode)
                && !mCameraSettings.isQuickTakeRecordingRunning()) {
            mDimSetter.setDim(CameraSettings.Key.SENSOR_CROP, false, 0, mShootingModeDimArrayList, CameraSettings.Key.MODE_CUSTOM_SETTING);
        }

        // isBraraTixSupported takes no mode argument. When it returns false,
        // DUAL_RECORDING_IN_VIDEO_MODE gets false and 0.
        if (!shootingModeFeature.isBraraTixSupported()) {
            mDimSetter.setDim(CameraSettings.Key.DUAL_RECORDING_IN_VIDEO_MODE, false, 0, mShootingModeDimArrayList, CameraSettings.Key.MODE_CUSTOM_SETTING);
        }

        if (!shootingModeFeature.isVideoAutoFramingSupported(shootingMode)) {
            mDimSetter.setDim(CameraSettings.Key.VIDEO_AUTO_FRAMING, true, 0, mShootingModeDimArrayList, CameraSettings.Key.MODE_CUSTOM_SETTING);
        }

        if (!shootingModeFeature.isAnamorphicLensSupported(shootingMode)) {
            mDimSetter.setDim(CameraSettings.Key.ANAMORPHIC_LENS_TYPE, true, 0, mShootingModeDimArrayList, CameraSettings.Key.MODE_CUSTOM_SETTING);
        }

        if (!shootingModeFeature.isDofAdapterSupported(shootingMode)) {
            mDimSetter.setDim(CameraSettings.Key.DOF_ADAPTER, true, 0, mShootingModeDimArrayList, CameraSettings.Key.MODE_CUSTOM_SETTING);
        }

        // The two log indicators are handled as a pair. Both get false and 0 when the mode lacks
        // log video.
        if (!shootingModeFeature.isLogVideoSupported(shootingMode)) {
            mDimSetter.setDim(CameraSettings.Key.LOG_VIDEO_INDICATOR, false, 0, mShootingModeDimArrayList, CameraSettings.Key.MODE_CUSTOM_SETTING);
            mDimSetter.setDim(CameraSettings.Key.LOG_PRO_VIDEO_INDICATOR, false, 0, mShootingModeDimArrayList, CameraSettings.Key.MODE_CUSTOM_SETTING);
        }

        if (!shootingModeFeature.isNightVideoSupported(shootingMode)) {
            mDimSetter.setDim(CameraSettings.Key.NIGHT_VIDEO, true, 0, mShootingModeDimArrayList, CameraSettings.Key.MODE_CUSTOM_SETTING);
        }

        // The APV HDR and log indicators are passed together, with true and 0, when APV is
        // unsupported.
        if (!shootingModeFeature.isApvSupported()) {
            mDimSetter.setDim(CameraSettings.Key.APV_HDR_INDICATOR, true, 0, mShootingModeDimArrayList, CameraSettings.Key.MODE_CUSTOM_SETTING);
            mDimSetter.setDim(CameraSettings.Key.APV_LOG_INDICATOR, true, 0, mShootingModeDimArrayList, CameraSettings.Key.MODE_CUSTOM_SETTING);
        }

        if (!shootingModeFeature.isAfOnlyWhileRecordingSupported()) {
            mDimSetter.setDim(CameraSettings.Key.TOUCH_AF_AE_IN_PRO_VIDEO_MODE, true, 0, mShootingModeDimArrayList, CameraSettings.Key.MODE_CUSTOM_SETTING);
        }
    }

    /**
     * Returns true only when quick take is not both running and at status 0, and the supported
     * zoom type is NOT_SUPPORTED. Every other combination returns false.
     */
    private boolean isZoomValueNeedToDim(int facing) {
        // Both parts must hold for the early exit: quick take running with status 0 returns false
        // before the zoom type is read. Running with status 1, for example, goes on to the zoom
        // check.
        if (mCameraSettings.isQuickTakeRecordingRunning() &&
                mCameraSettings.get(CameraSettings.Key.QUICK_TAKE_RECORDING_STATUS) == 0) {
            return false;
        }

        ShootingModeFeature shootingModeFeature = mCameraContext.getShootingModeFeature();
        // MULTI_RECORDING returns false here. Since that value also differs from NOT_SUPPORTED,
        // the final line would give false as well, so this check does not change the result.
        if (shootingModeFeature.getSupportedZoomType(facing) == ZoomType.MULTI_RECORDING) {
            return false;
        }

        // getSupportedZoomType is called a second time with the same argument rather than reusing
        // the first result.
        return shootingModeFeature.getSupportedZoomType(facing) == ZoomType.NOT_SUPPORTED;
    }

    /**
     * Shares most of its calls, in the same order, with the dual view and multi recording
     * updaters. It sets no resolution, and it includes SAVE_AS_FLIPPED with value 1.
     */
    private void updateShootingModeBraraTixV2Dim(int scene, CameraSettings.Key key) {
        // HDR_ENABLED takes the default of the incoming key as its value, and only when the auto
        // HDR menu is absent.
        if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_AUTO_HDR_MENU)) {
            mDimSetter.setDim(CameraSettings.Key.HDR_ENABLED, true,
                    mCameraSettings.getDefaultValue(key), mShootingModeDimArrayList, key);
        }
        mDimSetter.setDim(CameraSettings.Key.SUPER_VIDEO_STABILIZATION, true, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.PALM_DETECTION, true, 0, mShootingModeDimArrayList, key);
        if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_MULTI_SCAN)) {
            mDimSetter.setDim(CameraSettings.Key.QR_CODE_DETECTION, true, 0, mShootingModeDimArrayList, key);
        }
        mDimSetter.setDim(CameraSettings.Key.SCENE_OPTIMIZER, true, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.ADDITIONAL_SCENE_DOCUMENT_SCAN, true, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.HEIF, true, true, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.COMPOSITION_GUIDE, true, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.BACK_CAMERA_LENS_TYPE, false, true, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.BACK_VIDEO_FILTER, true, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.ZOOM_IN_MIC_V2, true, 0, mShootingModeDimArrayList, key);
        // Only scene 0 passes BACK_TORCH. Scene 1 and any other value skip it.
        if (scene == 0) {
            mDimSetter.setDim(CameraSettings.Key.BACK_TORCH, true, 0, mShootingModeDimArrayList, key);
        }
        mDimSetter.setDim(CameraSettings.Key.BACK_TIMER, true, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.FRONT_TIMER, true, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.WATCH_TIMER, true, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.TRACKING_AF, true, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.HYPER_LAPSE_NIGHT, true, 0, mShootingModeDimArrayList, key);
        // VIDEO_STABILISATION depends on the directors view VDIS flag here, as in the dual view
        // and multi recording updaters.
        if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_DIRECTORS_VIEW_VDIS)) {
            mDimSetter.setDim(CameraSettings.Key.VIDEO_STABILISATION, true, 0, mShootingModeDimArrayList, key);
        }
        // Value 1, where the fun updater passes 0 for the same key.
        mDimSetter.setDim(CameraSettings.Key.SAVE_AS_FLIPPED, true, 1, mShootingModeDimArrayList, key);

        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_VIDEO_AUTO_FPS)) {
            mDimSetter.setDim(CameraSettings.Key.VIDEO_AUTO_FPS, false, 0, mShootingModeDimArrayList, key);
        }

        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_STEREO_CAPTURE)) {
            mDimSetter.setDim(CameraSettings.Key.STEREO_PHOTO, false, 0, mShootingModeDimArrayList, CameraSettings.Key.MODE_CUSTOM_SETTING);
            mDimSetter.setDim(CameraSettings.Key.STEREO_VIDEO, false, 0, mShootingModeDimArrayList, CameraSettings.Key.MODE_CUSTOM_SETTING);
        }

        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_CAMERA_ASSISTANT_FOCUS_SPEED_SETTINGS)) {
            mDimSetter.setDim(CameraSettings.Key.AF_TRANSITION_SPEED_VIDEO, true, true, mShootingModeDimArrayList, key);
            mDimSetter.setDim(CameraSettings.Key.AF_SHIFT_SENSITIVITY_VIDEO, true, true, mShootingModeDimArrayList, key);
        }
    }

    /**
     * Derives one resolution id from the dual recording capture size and applies it to both back
     * and front camcorder resolutions. The matching camcorder ratio is derived from that id.
     */
    private void updateShootingModeDualViewRecordingDim(int scene, CameraSettings.Key key) {
        if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_AUTO_HDR_MENU)) {
            mDimSetter.setDim(CameraSettings.Key.HDR_ENABLED, true,
                    mCameraSettings.getDefaultValue(key), mShootingModeDimArrayList, key);
        }

        // Computed once and reused four times, so the front and back resolution and ratio calls
        // all receive values from the same size.
        int resolutionId = Resolution.getId(CameraShootingMode.getCaptureSize(
                FeatureChecker.getShootingModeId(CameraFeature2.SHOOTING_MODE_DUAL_RECORDING)));
        mDimSetter.setDim(CameraSettings.Key.BACK_CAMCORDER_RESOLUTION, true, resolutionId,
                mShootingModeDimArrayList, key);
        // The ratio is looked up from the resolution id through
        // CameraResolution.getCamcorderRatio. If that lookup changes, the ratio can no longer
        // match the resolution passed on the previous call.
        mDimSetter.setDim(CameraSettings.Key.BACK_CAMCORDER_RATIO, true,
                CameraResolution.getCamcorderRatio(resolutionId), mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.FRONT_CAMCORDER_RESOLUTION, true, resolutionId,
                mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.FRONT_CAMCORDER_RATIO, true,
                CameraResolution.getCamcorderRatio(resolutionId), mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.SUPER_VIDEO_STABILIZATION, true, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.PALM_DETECTION, true, 0, mShootingModeDimArrayList, key);
        if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_MULTI_SCAN)) {
            mDimSetter.setDim(CameraSettings.Key.QR_CODE_DETECTION, true, 0, mShootingModeDimArrayList, key);
        }
        mDimSetter.setDim(CameraSettings.Key.SCENE_OPTIMIZER, true, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.ADDITIONAL_SCENE_DOCUMENT_SCAN, true, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.HEIF, true, true, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.COMPOSITION_GUIDE, true, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.BACK_CAMERA_LENS_TYPE, false, true, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.BACK_VIDEO_FILTER, true, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.ZOOM_IN_MIC_V2, true, 0, mShootingModeDimArrayList, key);
        // Only scene 0 passes BACK_TORCH, the same rule as in the BraraTixV2 updater.
        if (scene == 0) {
            mDimSetter.setDim(CameraSettings.Key.BACK_TORCH, true, 0, mShootingModeDimArrayList, key);
        }
        mDimSetter.setDim(CameraSettings.Key.BACK_TIMER, true, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.FRONT_TIMER, true, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.WATCH_TIMER, true, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.TRACKING_AF, true, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.HYPER_LAPSE_NIGHT, true, 0, mShootingModeDimArrayList, key);
        if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_DIRECTORS_VIEW_VDIS)) {
            mDimSetter.setDim(CameraSettings.Key.VIDEO_STABILISATION, true, 0, mShootingModeDimArrayList, key);
        }
        mDimSetter.setDim(CameraSettings.Key.SAVE_AS_FLIPPED, true, 1, mShootingModeDimArrayList, key);

        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_VIDEO_AUTO_FPS)) {
            mDimSetter.setDim(CameraSettings.Key.VIDEO_AUTO_FPS, false, 0, mShootingModeDimArrayList, key);
        }

        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_STEREO_CAPTURE)) {
            mDimSetter.setDim(CameraSettings.Key.STEREO_PHOTO, false, 0, mShootingModeDimArrayList, CameraSettings.Key.MODE_CUSTOM_SETTING);
            mDimSetter.setDim(CameraSettings.Key.STEREO_VIDEO, false, 0, mShootingModeDimArrayList, CameraSettings.Key.MODE_CUSTOM_SETTING);
        }

        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_CAMERA_ASSISTANT_FOCUS_SPEED_SETTINGS)) {
            mDimSetter.setDim(CameraSettings.Key.AF_TRANSITION_SPEED_VIDEO, true, true, mShootingModeDimArrayList, key);
            mDimSetter.setDim(CameraSettings.Key.AF_SHIFT_SENSITIVITY_VIDEO, true, true, mShootingModeDimArrayList, key);
        }
    }

    /**
     * Same shape as the dual view updater, with the id taken from the multi recording mode's
     * capture size. It has no SAVE_AS_FLIPPED call.
     */
    private void updateShootingModeMultiRecordingDim(int scene, CameraSettings.Key key) {
        if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_AUTO_HDR_MENU)) {
            mDimSetter.setDim(CameraSettings.Key.HDR_ENABLED, true,
                    mCameraSettings.getDefaultValue(key), mShootingModeDimArrayList, key);
        }

        // One id derived from the multi recording capture size feeds both resolutions and, through
        // getCamcorderRatio, both ratios.
        int resolutionId = Resolution.getId(CameraShootingMode.getCaptureSize(
                FeatureChecker.getShootingModeId(CameraFeature2.SHOOTING_MODE_MULTI_RECORDING)));
        mDimSetter.setDim(CameraSettings.Key.BACK_CAMCORDER_RESOLUTION, true, resolutionId,
                mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.BACK_CAMCORDER_RATIO, true,
                CameraResolution.getCamcorderRatio(resolutionId), mShootingModeDimArrayList,
                key);
        mDimSetter.setDim(CameraSettings.Key.FRONT_CAMCORDER_RESOLUTION, true, resolutionId,
                mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.FRONT_CAMCORDER_RATIO, true,
                CameraResolution.getCamcorderRatio(resolutionId), mShootingModeDimArrayList,
                key);
        mDimSetter.setDim(CameraSettings.Key.SUPER_VIDEO_STABILIZATION, true,
                0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.PALM_DETECTION, true, 0, mShootingModeDimArrayList,
                key);
        if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_MULTI_SCAN)) {
            mDimSetter.setDim(CameraSettings.Key.QR_CODE_DETECTION, true, 0, mShootingModeDimArrayList,
                    key);
        }
        mDimSetter.setDim(CameraSettings.Key.SCENE_OPTIMIZER, true,
                0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.ADDITIONAL_SCENE_DOCUMENT_SCAN, true,
                0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.HEIF, true,
                true, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.COMPOSITION_GUIDE, true,
                0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.BACK_CAMERA_LENS_TYPE, false,
                true, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.BACK_VIDEO_FILTER, true, 0,
                mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.ZOOM_IN_MIC_V2, true, 0,
                mShootingModeDimArrayList, key);
        // Scene 0 alone passes BACK_TORCH. The timer, tracking and night keys after it are
        // unconditional.
        if (scene == 0) {
            mDimSetter.setDim(CameraSettings.Key.BACK_TORCH, true, 0,
                    mShootingModeDimArrayList, key);
        }
        mDimSetter.setDim(CameraSettings.Key.BACK_TIMER, true, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.FRONT_TIMER, true, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.WATCH_TIMER, true, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.TRACKING_AF, true, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.HYPER_LAPSE_NIGHT, true, 0, mShootingModeDimArrayList, key);
        if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_DIRECTORS_VIEW_VDIS)) {
            mDimSetter.setDim(CameraSettings.Key.VIDEO_STABILISATION, true, 0, mShootingModeDimArrayList, key);
        }

        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_VIDEO_AUTO_FPS)) {
            mDimSetter.setDim(CameraSettings.Key.VIDEO_AUTO_FPS, false, 0, mShootingModeDimArrayList, key);
        }

        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_STEREO_CAPTURE)) {
            mDimSetter.setDim(CameraSettings.Key.STEREO_PHOTO, false, 0, mShootingModeDimArrayList, CameraSettings.Key.MODE_CUSTOM_SETTING);
            mDimSetter.setDim(CameraSettings.Key.STEREO_VIDEO, false, 0, mShootingModeDimArrayList, CameraSettings.Key.MODE_CUSTOM_SETTING);
        }

        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_CAMERA_ASSISTANT_FOCUS_SPEED_SETTINGS)) {
            mDimSetter.setDim(CameraSettings.Key.AF_TRANSITION_SPEED_VIDEO, true, true, mShootingModeDimArrayList, key);
            mDimSetter.setDim(CameraSettings.Key.AF_SHIFT_SENSITIVITY_VIDEO, true, true, mShootingModeDimArrayList, key);
        }
    }

    /**
     * Picks one HDR key from SUPPORT_AUTO_HDR_MENU. Scene decides only which camera resolution key
     * is passed. The rest of the calls are fixed apart from the feature gates.
     */
    private void updateShootingModeMoreDim(int scene, CameraSettings.Key key) {
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_AUTO_HDR_MENU)) {
            mDimSetter.setDim(CameraSettings.Key.HDR_ENABLED, true, 0, mShootingModeDimArrayList,
                    key);
        } else {
            mDimSetter.setDim(CameraSettings.Key.AUTO_HDR, true, 0, mShootingModeDimArrayList, key);
        }

        if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_MULTI_SCAN)) {
            mDimSetter.setDim(CameraSettings.Key.QR_CODE_DETECTION, true, 0, mShootingModeDimArrayList,
                    key);
        }
        mDimSetter.setDim(CameraSettings.Key.SCENE_OPTIMIZER, true, 0,
                mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.ADDITIONAL_SCENE_DOCUMENT_SCAN, true, 0,
                mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.HEIF, true,
                true, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.BACK_CAMERA_LENS_TYPE, false,
                true, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.COMPOSITION_GUIDE, true, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.SUPER_VIDEO_STABILIZATION, true, 0,
                mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.SMART_SELFIE_ANGLE, true, 0, mShootingModeDimArrayList, key);
        // Scene 1 passes FRONT_CAMERA_RESOLUTION and any other value passes
        // BACK_CAMERA_RESOLUTION, both with the boolean overload.
        if (scene == 1) {
            mDimSetter.setDim(CameraSettings.Key.FRONT_CAMERA_RESOLUTION, true, true, mShootingModeDimArrayList, key);
        } else {
            mDimSetter.setDim(CameraSettings.Key.BACK_CAMERA_RESOLUTION, true, true, mShootingModeDimArrayList, key);
        }
        mDimSetter.setDim(CameraSettings.Key.GUIDE_LINE, true, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.HYPER_LAPSE_NIGHT, true, 0, mShootingModeDimArrayList, key);
        // VOICE_CONTROL appears only in this updater.
        mDimSetter.setDim(CameraSettings.Key.VOICE_CONTROL, true, 0, mShootingModeDimArrayList, key);

        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_VIDEO_AUTO_FPS)) {
            mDimSetter.setDim(CameraSettings.Key.VIDEO_AUTO_FPS, false, 0, mShootingModeDimArrayList, key);
        }

        mDimSetter.setDim(CameraSettings.Key.RECORDING_360_BT_MIC_INDICATOR, false, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.RECORDING_360_BT_MIC, true, 0, mShootingModeDimArrayList, key);

        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_STEREO_CAPTURE)) {
            mDimSetter.setDim(CameraSettings.Key.STEREO_PHOTO, false, 0, mShootingModeDimArrayList, CameraSettings.Key.MODE_CUSTOM_SETTING);
            mDimSetter.setDim(CameraSettings.Key.STEREO_VIDEO, false, 0, mShootingModeDimArrayList, CameraSettings.Key.MODE_CUSTOM_SETTING);
        }

        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_CAMERA_ASSISTANT_FOCUS_SPEED_SETTINGS)) {
            mDimSetter.setDim(CameraSettings.Key.AF_TRANSITION_SPEED_PHOTO, true, true, mShootingModeDimArrayList, key);
            mDimSetter.setDim(CameraSettings.Key.AF_SHIFT_SENSITIVITY_PHOTO, true, true, mShootingModeDimArrayList, key);
        }
    }

    /**
     * Passes QR_CODE_DETECTION without a multi scan check. HDR_ENABLED is passed only in the lite
     * variant of the mode. Scene swaps between a lens key and the selfie angle key.
     */
    private void updateShootingModeFunDim(int scene, CameraSettings.Key key) {
        // HDR_ENABLED is passed only when SUPPORT_FUN_MODE_LITE is present. Without it, this
        // updater makes no HDR call at all.
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_FUN_MODE_LITE)) {
            mDimSetter.setDim(CameraSettings.Key.HDR_ENABLED, true, 0, mShootingModeDimArrayList, key);
        }
        // Unconditional here, while most updaters make this call only when SUPPORT_MULTI_SCAN is
        // absent.
        mDimSetter.setDim(CameraSettings.Key.QR_CODE_DETECTION, true, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.SCENE_OPTIMIZER, true, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.HEIF, true, true, mShootingModeDimArrayList, key);
        // Scene 1 passes BACK_CAMERA_LENS_TYPE; any other value passes SMART_SELFIE_ANGLE instead.
        // No value passes both.
        if (scene == 1) {
            mDimSetter.setDim(CameraSettings.Key.BACK_CAMERA_LENS_TYPE, false, true, mShootingModeDimArrayList, key);
        } else {
            mDimSetter.setDim(CameraSettings.Key.SMART_SELFIE_ANGLE, true, 0, mShootingModeDimArrayList, key);
        }
        mDimSetter.setDim(CameraSettings.Key.COMPOSITION_GUIDE, true, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.SUPER_VIDEO_STABILIZATION, true, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.HYPER_LAPSE_NIGHT, true, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.WATERMARK, true, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.FLOATING_CAMERA_BUTTON, true, true, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.PALM_DETECTION, true, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.SAVE_AS_FLIPPED, true, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.VIDEO_STABILISATION, true, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.ADDITIONAL_SCENE_DOCUMENT_SCAN, true, 0, mShootingModeDimArrayList, key);
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_VIDEO_AUTO_FPS)) {
            mDimSetter.setDim(CameraSettings.Key.VIDEO_AUTO_FPS, false, 0, mShootingModeDimArrayList, key);
        }
    }

    /**
     * Passes both back and front lens type keys whatever the scene. The HDR key is chosen from
     * SUPPORT_AUTO_HDR_MENU.
     */
    private void updateShootingModeFoodDim(int scene, CameraSettings.Key key) {
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_AUTO_HDR_MENU)) {
            mDimSetter.setDim(CameraSettings.Key.HDR_ENABLED, true, 0, mShootingModeDimArrayList, key);
        } else {
            mDimSetter.setDim(CameraSettings.Key.AUTO_HDR, true, 0, mShootingModeDimArrayList, key);
        }
        mDimSetter.setDim(CameraSettings.Key.BACK_TIMER, true, true, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.WATCH_TIMER, true, 0, mShootingModeDimArrayList, key);
        if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_MULTI_SCAN)) {
            mDimSetter.setDim(CameraSettings.Key.QR_CODE_DETECTION, true, 0, mShootingModeDimArrayList, key);
        }
        mDimSetter.setDim(CameraSettings.Key.SCENE_OPTIMIZER, true, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.ADDITIONAL_SCENE_DOCUMENT_SCAN, true, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.HEIF, true, true, mShootingModeDimArrayList, key);

        // Both lens type keys use false and the boolean overload, unlike most keys in this method.
        mDimSetter.setDim(CameraSettings.Key.BACK_CAMERA_LENS_TYPE, false, true, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.FRONT_CAMERA_LENS_TYPE, false, true, mShootingModeDimArrayList, key);

        mDimSetter.setDim(CameraSettings.Key.COMPOSITION_GUIDE, true, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.SUPER_VIDEO_STABILIZATION, true, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.WIDE_LENS_CORRECTION, true, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.HYPER_LAPSE_NIGHT, true, 0, mShootingModeDimArrayList, key);

        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_VIDEO_AUTO_FPS)) {
            mDimSetter.setDim(CameraSettings.Key.VIDEO_AUTO_FPS, false, 0, mShootingModeDimArrayList, key);
        }

        mDimSetter.setDim(CameraSettings.Key.RECORDING_360_BT_MIC_INDICATOR, false, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.RECORDING_360_BT_MIC, true, 0, mShootingModeDimArrayList, key);

        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_STEREO_CAPTURE)) {
            mDimSetter.setDim(CameraSettings.Key.STEREO_PHOTO, false, 0, mShootingModeDimArrayList, CameraSettings.Key.MODE_CUSTOM_SETTING);
            mDimSetter.setDim(CameraSettings.Key.STEREO_VIDEO, false, 0, mShootingModeDimArrayList, CameraSettings.Key.MODE_CUSTOM_SETTING);
        }

        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_CAMERA_ASSISTANT_FOCUS_SPEED_SETTINGS)) {
            mDimSetter.setDim(CameraSettings.Key.AF_TRANSITION_SPEED_PHOTO, true, true, mShootingModeDimArrayList, key);
            mDimSetter.setDim(CameraSettings.Key.AF_SHIFT_SENSITIVITY_PHOTO, true, true, mShootingModeDimArrayList, key);
        }
    }

    /**
     * Uses scene in two places: a front/back filter branch, and a smart selfie angle test that
     * also asks ShootingModeFeature about angle change for the scene.
     */
    private void updateShootingModeNightDim(int scene, CameraSettings.Key key) {
        if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_MULTI_SCAN)) {
            mDimSetter.setDim(CameraSettings.Key.QR_CODE_DETECTION, true, 0, mShootingModeDimArrayList, key);
        }
        // Fetched before the branch but used only in the SMART_SELFIE_ANGLE condition further
        // down.
        ShootingModeFeature shootingModeFeature = mCameraContext.getShootingModeFeature();
        // Scene 1 passes the back lens and both front filters. Any other value passes the back
        // video filter and SUPER_VIDEO_STABILIZATION.
        if (scene == 1) {
            mDimSetter.setDim(CameraSettings.Key.BACK_CAMERA_LENS_TYPE, false, true, mShootingModeDimArrayList, key);
            mDimSetter.setDim(CameraSettings.Key.FRONT_PHOTO_FILTER, false, true, mShootingModeDimArrayList, key);
            mDimSetter.setDim(CameraSettings.Key.FRONT_VIDEO_FILTER, true, true, mShootingModeDimArrayList, key);
        } else {
            mDimSetter.setDim(CameraSettings.Key.BACK_VIDEO_FILTER, true, true, mShootingModeDimArrayList, key);
            mDimSetter.setDim(CameraSettings.Key.SUPER_VIDEO_STABILIZATION, true, 0, mShootingModeDimArrayList, key);
        }

        mDimSetter.setDim(CameraSettings.Key.SCENE_OPTIMIZER, true, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.ADDITIONAL_SCENE_DOCUMENT_SCAN, true, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.HEIF, true, true, mShootingModeDimArrayList, key);
        // WIDE_LENS_CORRECTION is passed only when both the night rear lens and the seamless zoom
        // features are absent. Either one being present skips the call.
        if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_NIGHT_MODE_REAR_LENS) && !FeatureChecker.isSupported(CameraFeature.SUPPORT_SEAMLESS_ZOOM)) {
            mDimSetter.setDim(CameraSettings.Key.WIDE_LENS_CORRECTION, true, 0, mShootingModeDimArrayList, key);
        }
        mDimSetter.setDim(CameraSettings.Key.COMPOSITION_GUIDE, true, 0, mShootingModeDimArrayList, key);
        // HDR_ENABLED is passed unconditionally here, with no auto HDR menu branch.
        mDimSetter.setDim(CameraSettings.Key.HDR_ENABLED, true, 0, mShootingModeDimArrayList, key);
        // True when the front dynamic FOV feature is absent, or when scene is 1 and angle change
        // is unsupported. For example, with the feature present and scene 0 the call is skipped,
        // whatever angle change reports.
        if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_FRONT_CAMERA_DYNAMIC_FOV)
                || (scene == 1 && !shootingModeFeature.isAngleChangeSupported(scene))) {
            mDimSetter.setDim(CameraSettings.Key.SMART_SELFIE_ANGLE, true, 0, mShootingModeDimArrayList, key);
        }
        mDimSetter.setDim(CameraSettings.Key.HYPER_LAPSE_NIGHT, true, 0, mShootingModeDimArrayList, key);
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_VIDEO_AUTO_FPS)) {
            mDimSetter.setDim(CameraSettings.Key.VIDEO_AUTO_FPS, false, 0, mShootingModeDimArrayList, key);
        }

        mDimSetter.setDim(CameraSettings.Key.RECORDING_360_BT_MIC_INDICATOR, false, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.RECORDING_360_BT_MIC, true, 0, mShootingModeDimArrayList, key);

        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_STEREO_CAPTURE)) {
            mDimSetter.setDim(CameraSettings.Key.STEREO_PHOTO, false, 0, mShootingModeDimArrayList, CameraSettings.Key.MODE_CUSTOM_SETTING);
            mDimSetter.setDim(CameraSettings.Key.STEREO_VIDEO, false, 0, mShootingModeDimArrayList, CameraSettings.Key.MODE_CUSTOM_SETTING);
        }

        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_CAMERA_ASSISTANT_FOCUS_SPEED_SETTINGS)) {
            mDimSetter.setDim(CameraSettings.Key.AF_TRANSITION_SPEED_PHOTO, true, true, mShootingModeDimArrayList, key);
            mDimSetter.setDim(CameraSettings.Key.AF_SHIFT_SENSITIVITY_PHOTO, true, true, mShootingModeDimArrayList, key);
        }
    }

    /**
     * Same pattern as the food and macro groups without the timer keys. Scene is not read, and it
     * has no AF speed block.
     */
    private void updateShootingModeProDim(int scene, CameraSettings.Key key) {
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_AUTO_HDR_MENU)) {
            mDimSetter.setDim(CameraSettings.Key.HDR_ENABLED, true, 0, mShootingModeDimArrayList, key);
        } else {
            mDimSetter.setDim(CameraSettings.Key.AUTO_HDR, true, 0, mShootingModeDimArrayList, key);
        }
        if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_MULTI_SCAN)) {
            mDimSetter.setDim(CameraSettings.Key.QR_CODE_DETECTION, true, 0, mShootingModeDimArrayList, key);
        }
        mDimSetter.setDim(CameraSettings.Key.WIDE_LENS_CORRECTION, true, 0,
                mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.SCENE_OPTIMIZER, true, 0,
                mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.ADDITIONAL_SCENE_DOCUMENT_SCAN, true, 0,
                mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.HEIF, true,
                true, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.BACK_CAMERA_LENS_TYPE, false,
                true, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.COMPOSITION_GUIDE, true, 0,
                mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.SUPER_VIDEO_STABILIZATION, true, 0,
                mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.HYPER_LAPSE_NIGHT, true, 0,
                mShootingModeDimArrayList, key);

        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_VIDEO_AUTO_FPS)) {
            mDimSetter.setDim(CameraSettings.Key.VIDEO_AUTO_FPS, false, 0, mShootingModeDimArrayList, key);
        }

        mDimSetter.setDim(CameraSettings.Key.RECORDING_360_BT_MIC_INDICATOR, false, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.RECORDING_360_BT_MIC, true, 0, mShootingModeDimArrayList, key);

        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_STEREO_CAPTURE)) {
            mDimSetter.setDim(CameraSettings.Key.STEREO_PHOTO, false, 0, mShootingModeDimArrayList, CameraSettings.Key.MODE_CUSTOM_SETTING);
            mDimSetter.setDim(CameraSettings.Key.STEREO_VIDEO, false, 0, mShootingModeDimArrayList, CameraSettings.Key.MODE_CUSTOM_SETTING);
        }
    }

    /**
     * Scene chooses front or back camcorder resolution and timer. The super steady feature decides
     * both stabilization and the back lens and correction keys.
     */
    private void updateShootingModeCalneLiaDim(int scene, CameraSettings.Key key) {
        // True for scene 1 regardless of the flag, or for any scene when super steady is absent.
        // For example, scene 0 with SUPPORT_HYPER_LAPSE_SUPER_STEADY present skips the call.
        if (scene == 1 || !FeatureChecker.isSupported(CameraFeature.SUPPORT_HYPER_LAPSE_SUPER_STEADY)) {
            mDimSetter.setDim(CameraSettings.Key.SUPER_VIDEO_STABILIZATION, true, 0, mShootingModeDimArrayList, key);
        }
        // Only the front branch passes HYPER_LAPSE_NIGHT. Both branches take their resolution id
        // from the hyper lapse mode's capture size.
        if (scene == 1) {
            mDimSetter.setDim(CameraSettings.Key.HYPER_LAPSE_NIGHT, true, 0, mShootingModeDimArrayList, key);
            mDimSetter.setDim(CameraSettings.Key.FRONT_CAMCORDER_RESOLUTION, true,
                    Resolution.getId(CameraShootingMode.getCaptureSize(FeatureChecker.getShootingModeId(CameraFeature2.SHOOTING_MODE_HYPER_LAPSE))),
                    mShootingModeDimArrayList, key);
            mDimSetter.setDim(CameraSettings.Key.FRONT_TIMER, true, 0, mShootingModeDimArrayList, key);
        } else {
            mDimSetter.setDim(CameraSettings.Key.BACK_CAMCORDER_RESOLUTION, true,
                    Resolution.getId(CameraShootingMode.getCaptureSize(FeatureChecker.getShootingModeId(CameraFeature2.SHOOTING_MODE_HYPER_LAPSE))),
                    mShootingModeDimArrayList, key);
            mDimSetter.setDim(CameraSettings.Key.BACK_TIMER, true, 0, mShootingModeDimArrayList, key);
        }
        mDimSetter.setDim(CameraSettings.Key.WATCH_TIMER, true, 0,
                mShootingModeDimArrayList, key);
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_AUTO_HDR_MENU)) {
            mDimSetter.setDim(CameraSettings.Key.HDR_ENABLED, true, 0, mShootingModeDimArrayList,
                    key);
        } else {
            mDimSetter.setDim(CameraSettings.Key.AUTO_HDR, true, 0, mShootingModeDimArrayList, key);
        }
        if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_HYPER_LAPSE_VDIS)) {
            mDimSetter.setDim(CameraSettings.Key.VIDEO_STABILISATION, true, 0, mShootingModeDimArrayList, key);
        }
        if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_MULTI_SCAN)) {
            mDimSetter.setDim(CameraSettings.Key.QR_CODE_DETECTION, true, 0, mShootingModeDimArrayList, key);
        }
        mDimSetter.setDim(CameraSettings.Key.SCENE_OPTIMIZER, true, 0,
                mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.ADDITIONAL_SCENE_DOCUMENT_SCAN, true, 0,
                mShootingModeDimArrayList, key);
        if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_VIDEO_PALM_DETECTION)) {
            mDimSetter.setDim(CameraSettings.Key.PALM_DETECTION, true, 0, mShootingModeDimArrayList, key);
        }
        mDimSetter.setDim(CameraSettings.Key.HEIF, true,
                true, mShootingModeDimArrayList, key);

        // Without super steady, both BACK_CAMERA_LENS_TYPE and WIDE_LENS_CORRECTION are passed.
        // With it, neither is.
        if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_HYPER_LAPSE_SUPER_STEADY)) {
            mDimSetter.setDim(CameraSettings.Key.BACK_CAMERA_LENS_TYPE, false,
                    true, mShootingModeDimArrayList, key);
            mDimSetter.setDim(CameraSettings.Key.WIDE_LENS_CORRECTION, true, 0,
                    mShootingModeDimArrayList, key);
        }

        // HEVC is passed only when HEVC is not the default format.
        if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_DEFAULT_HEVC)) {
            mDimSetter.setDim(CameraSettings.Key.HEVC, true, 0, mShootingModeDimArrayList, key);
        }
        mDimSetter.setDim(CameraSettings.Key.FRONT_CAMERA_LENS_TYPE, false,
                true, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.ZOOM_IN_MIC_V2, true, 0,
                mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.COMPOSITION_GUIDE, true, 0,
                mShootingModeDimArrayList, key);

        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_VIDEO_AUTO_FPS)) {
            mDimSetter.setDim(CameraSettings.Key.VIDEO_AUTO_FPS, false, 0, mShootingModeDimArrayList, key);
        }

        mDimSetter.setDim(CameraSettings.Key.RECORDING_360_BT_MIC_INDICATOR, false, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.RECORDING_360_BT_MIC, true, 0, mShootingModeDimArrayList, key);

        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_STEREO_CAPTURE)) {
            mDimSetter.setDim(CameraSettings.Key.STEREO_PHOTO, false, 0, mShootingModeDimArrayList, CameraSettings.Key.MODE_CUSTOM_SETTING);
            mDimSetter.setDim(CameraSettings.Key.STEREO_VIDEO, false, 0, mShootingModeDimArrayList, CameraSettings.Key.MODE_CUSTOM_SETTING);
        }

        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_CAMERA_ASSISTANT_FOCUS_SPEED_SETTINGS)) {
            mDimSetter.setDim(CameraSettings.Key.AF_TRANSITION_SPEED_VIDEO, true, true, mShootingModeDimArrayList, key);
            mDimSetter.setDim(CameraSettings.Key.AF_SHIFT_SENSITIVITY_VIDEO, true, true, mShootingModeDimArrayList, key);
        }
    }

    /**
     * Never reads scene. It picks the video format key and the back lens value from device flags,
     * and passes BACK_TORCH only under a wide lens and flash setting combination.
     */
    private void updateShootingModeSuperSlowMotionDim(int scene, CameraSettings.Key key) {
        mDimSetter.setDim(CameraSettings.Key.SUPER_VIDEO_STABILIZATION, true,
                0, mShootingModeDimArrayList, key);
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_AUTO_HDR_MENU)) {
            mDimSetter.setDim(CameraSettings.Key.HDR_ENABLED, true, 0, mShootingModeDimArrayList, key);
        } else {
            mDimSetter.setDim(CameraSettings.Key.AUTO_HDR, true,
                    0, mShootingModeDimArrayList, key);
        }
        mDimSetter.setDim(CameraSettings.Key.VIDEO_STABILISATION, true, 0,
                mShootingModeDimArrayList, key);
        if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_MULTI_SCAN)) {
            mDimSetter.setDim(CameraSettings.Key.QR_CODE_DETECTION, true, 0, mShootingModeDimArrayList, key);
        }
        mDimSetter.setDim(CameraSettings.Key.SCENE_OPTIMIZER, true,
                0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.ADDITIONAL_SCENE_DOCUMENT_SCAN, true, 0,
                mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.PALM_DETECTION, true, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.HEIF, true,
                true, mShootingModeDimArrayList, key);
        // With default HEVC, VIDEO_FORMAT is passed with value 1 and HEVC gets no call. Otherwise
        // HEVC is passed with 0 and VIDEO_FORMAT gets no call.
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_DEFAULT_HEVC)) {
            mDimSetter.setDim(CameraSettings.Key.VIDEO_FORMAT, true, 1, mShootingModeDimArrayList, key);
        } else {
            mDimSetter.setDim(CameraSettings.Key.HEVC, true, 0, mShootingModeDimArrayList, key);
        }
        // The value is an int chosen inline: 1 when SUPPORT_BACK_WIDE_SUPER_SLOW_MOTION is
        // present, 0 when not.
        mDimSetter.setDim(CameraSettings.Key.BACK_CAMERA_LENS_TYPE, false,
                FeatureChecker.isSupported(CameraFeature.SUPPORT_BACK_WIDE_SUPER_SLOW_MOTION) ? 1 : 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.FRONT_CAMERA_LENS_TYPE, false,
                true, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.BACK_TIMER, true,
                true, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.WATCH_TIMER, true,
                0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.ZOOM_IN_MIC_V2, true, 0,
                mShootingModeDimArrayList, key);
        // The back camcorder resolution id comes from the super slow motion mode's capture size.
        // No front resolution is passed.
        mDimSetter.setDim(CameraSettings.Key.BACK_CAMCORDER_RESOLUTION, true,
                Resolution.getId(CameraShootingMode.getCaptureSize(FeatureChecker.getShootingModeId(CameraFeature2.SHOOTING_MODE_SUPER_SLOW_MOTION))),
                mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.COMPOSITION_GUIDE, true, 0,
                mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.WIDE_LENS_CORRECTION, true, 0,
                mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.HYPER_LAPSE_NIGHT, true, 0,
                mShootingModeDimArrayList, key);
        // Needs the wide super slow motion feature and a FLASH_IN_WIDE_LENS value other than 1.
        // For example, the feature present with the setting at 0 passes BACK_TORCH, while the
        // setting at 1 skips it.
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_BACK_WIDE_SUPER_SLOW_MOTION)
                && mCameraSettings.get(CameraSettings.Key.FLASH_IN_WIDE_LENS) != 1) {
            mDimSetter.setDim(CameraSettings.Key.BACK_TORCH, true, 0, mShootingModeDimArrayList, key);
        }

        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_VIDEO_AUTO_FPS)) {
            mDimSetter.setDim(CameraSettings.Key.VIDEO_AUTO_FPS, false, 0, mShootingModeDimArrayList, key);
        }

        mDimSetter.setDim(CameraSettings.Key.RECORDING_360_BT_MIC_INDICATOR, false, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.RECORDING_360_BT_MIC, true, 0, mShootingModeDimArrayList, key);

        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_STEREO_CAPTURE)) {
            mDimSetter.setDim(CameraSettings.Key.STEREO_PHOTO, false, 0, mShootingModeDimArrayList, CameraSettings.Key.MODE_CUSTOM_SETTING);
            mDimSetter.setDim(CameraSettings.Key.STEREO_VIDEO, false, 0, mShootingModeDimArrayList, CameraSettings.Key.MODE_CUSTOM_SETTING);
        }

        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_CAMERA_ASSISTANT_FOCUS_SPEED_SETTINGS)) {
            mDimSetter.setDim(CameraSettings.Key.AF_TRANSITION_SPEED_VIDEO, true, true, mShootingModeDimArrayList, key);
            mDimSetter.setDim(CameraSettings.Key.AF_SHIFT_SENSITIVITY_VIDEO, true, true, mShootingModeDimArrayList, key);
        }
    }

    /**
     * Scene selects front or back camera resolution, camcorder resolution and timer. After that it
     * passes the same shared keys as the other video updaters.
     */
    private void updateShootingModeSlowMotionDim(int scene, CameraSettings.Key key) {
        // Scene 1 takes the front keys; every other value takes the back keys.
        if (scene == 1) {
            mDimSetter.setDim(CameraSettings.Key.FRONT_CAMERA_RESOLUTION, true, true,
                    mShootingModeDimArrayList, key);
            // The front branch takes its size from getFrontCaptureSize, while the back branch uses
            // getCaptureSize, both for the slow motion mode id.
            mDimSetter.setDim(CameraSettings.Key.FRONT_CAMCORDER_RESOLUTION, true,
                    Resolution.getId(CameraShootingMode.getFrontCaptureSize(FeatureChecker.getShootingModeId(CameraFeature2.SHOOTING_MODE_SLOW_MOTION))),
                    mShootingModeDimArrayList, key);
            mDimSetter.setDim(CameraSettings.Key.FRONT_TIMER, true, 0, mShootingModeDimArrayList, key);
        } else {
            mDimSetter.setDim(CameraSettings.Key.BACK_CAMERA_RESOLUTION, true, true,
                    mShootingModeDimArrayList, key);
            // The back id comes from the slow motion capture size, as in the back branches of the
            // other video updaters.
            mDimSetter.setDim(CameraSettings.Key.BACK_CAMCORDER_RESOLUTION, true,
                    Resolution.getId(CameraShootingMode.getCaptureSize(FeatureChecker.getShootingModeId(CameraFeature2.SHOOTING_MODE_SLOW_MOTION))),
                    mShootingModeDimArrayList, key);
            mDimSetter.setDim(CameraSettings.Key.BACK_TIMER, true, 0, mShootingModeDimArrayList, key);
        }
        mDimSetter.setDim(CameraSettings.Key.WATCH_TIMER, true, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.SUPER_VIDEO_STABILIZATION, true, 0,
                mShootingModeDimArrayList, key);
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_AUTO_HDR_MENU)) {
            mDimSetter.setDim(CameraSettings.Key.HDR_ENABLED, true, 0, mShootingModeDimArrayList,
                    key);
        } else {
            mDimSetter.setDim(CameraSettings.Key.AUTO_HDR, true, 0, mShootingModeDimArrayList, key);
        }
        if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_MULTI_SCAN)) {
            mDimSetter.setDim(CameraSettings.Key.QR_CODE_DETECTION, true, 0, mShootingModeDimArrayList, key);
        }
        mDimSetter.setDim(CameraSettings.Key.SCENE_OPTIMIZER, true,
                0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.ADDITIONAL_SCENE_DOCUMENT_SCAN, true,
                0, mShootingModeDimArrayList, key);
        if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_VIDEO_PALM_DETECTION)) {
            mDimSetter.setDim(CameraSettings.Key.PALM_DETECTION, true, 0, mShootingModeDimArrayList, key);
        }
        mDimSetter.setDim(CameraSettings.Key.HEIF, true, true, mShootingModeDimArrayList, key);
        if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_DEFAULT_HEVC)) {
            mDimSetter.setDim(CameraSettings.Key.HEVC, true, 0, mShootingModeDimArrayList, key);
        }
        mDimSetter.setDim(CameraSettings.Key.BACK_CAMERA_LENS_TYPE, false,
                true, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.FRONT_CAMERA_LENS_TYPE, false,
                true, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.ZOOM_IN_MIC_V2, true, 0,
                mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.COMPOSITION_GUIDE, true, 0,
                mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.WIDE_LENS_CORRECTION, true, 0,
                mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.HYPER_LAPSE_NIGHT, true, 0,
                mShootingModeDimArrayList, key);
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_VIDEO_AUTO_FPS)) {
            mDimSetter.setDim(CameraSettings.Key.VIDEO_AUTO_FPS, false, 0, mShootingModeDimArrayList, key);
        }

        mDimSetter.setDim(CameraSettings.Key.RECORDING_360_BT_MIC_INDICATOR, false, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.RECORDING_360_BT_MIC, true, 0, mShootingModeDimArrayList, key);

        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_STEREO_CAPTURE)) {
            mDimSetter.setDim(CameraSettings.Key.STEREO_PHOTO, false, 0, mShootingModeDimArrayList, CameraSettings.Key.MODE_CUSTOM_SETTING);
            mDimSetter.setDim(CameraSettings.Key.STEREO_VIDEO, false, 0, mShootingModeDimArrayList, CameraSettings.Key.MODE_CUSTOM_SETTING);
        }

        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_CAMERA_ASSISTANT_FOCUS_SPEED_SETTINGS)) {
            mDimSetter.setDim(CameraSettings.Key.AF_TRANSITION_SPEED_VIDEO, true, true, mShootingModeDimArrayList, key);
            mDimSetter.setDim(CameraSettings.Key.AF_SHIFT_SENSITIVITY_VIDEO, true, true, mShootingModeDimArrayList, key);
        }
    }

    /**
     * Combines an HDR default when the auto HDR menu is absent with a second HDR call when live
     * HDR is unsupported for the scene. Scene 0 adds SUPER_VIDEO_STABILIZATION.
     */
    private void updateShootingModePortraitDim(int scene, CameraSettings.Key key) {
        if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_AUTO_HDR_MENU)) {
            mDimSetter.setDim(CameraSettings.Key.HDR_ENABLED, true,
                    mCameraSettings.getDefaultValue(key), mShootingModeDimArrayList, key);
        }
        if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_MULTI_SCAN)) {
            mDimSetter.setDim(CameraSettings.Key.QR_CODE_DETECTION, true, 0, mShootingModeDimArrayList, key);
        }
        // Only scene 0 passes SUPER_VIDEO_STABILIZATION. Scene 1 and other values skip it.
        if (scene == 0) {
            mDimSetter.setDim(CameraSettings.Key.SUPER_VIDEO_STABILIZATION, true, 0, mShootingModeDimArrayList, key);
        }
        // Can follow the default-value call above, so HDR_ENABLED may get two calls in one pass:
        // first with the key's default, then with 0.
        if (!mCameraContext.isLiveHdrSupported(scene)) {
            mDimSetter.setDim(CameraSettings.Key.HDR_ENABLED, true, 0, mShootingModeDimArrayList, key);
        }
        mDimSetter.setDim(CameraSettings.Key.ADDITIONAL_SCENE_DOCUMENT_SCAN, true, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.HEIF, true, true, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.COMPOSITION_GUIDE, true, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.FRONT_CAMERA_LENS_TYPE, false, true, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.HYPER_LAPSE_NIGHT, true, 0, mShootingModeDimArrayList, key);

        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_VIDEO_AUTO_FPS)) {
            mDimSetter.setDim(CameraSettings.Key.VIDEO_AUTO_FPS, false, 0, mShootingModeDimArrayList, key);
        }

        mDimSetter.setDim(CameraSettings.Key.RECORDING_360_BT_MIC_INDICATOR, false, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.RECORDING_360_BT_MIC, true, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.WIDE_LENS_CORRECTION, true, 0, mShootingModeDimArrayList, key);

        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_STEREO_CAPTURE)) {
            mDimSetter.setDim(CameraSettings.Key.STEREO_PHOTO, false, 0, mShootingModeDimArrayList, CameraSettings.Key.MODE_CUSTOM_SETTING);
            mDimSetter.setDim(CameraSettings.Key.STEREO_VIDEO, false, 0, mShootingModeDimArrayList, CameraSettings.Key.MODE_CUSTOM_SETTING);
        }
    }

    /**
     * Scene 1 checks the front wide angle feature; other scenes pass SMART_SELFIE_ANGLE and
     * SUPER_VIDEO_STABILIZATION directly. The rest of the calls are shared, with live HDR and
     * bitrate gates.
     */
    private void updateShootingModeSingleBokehPortraitDim(int scene, CameraSettings.Key key) {
        if (scene == 1) {
            if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_LIVE_FOCUS_FRONT_WIDE_ANGLE)) {
                // Passes SENSOR_CROP with 1 and SMART_SELFIE_ANGLE with 0, only for scene 1
                // without the front wide angle feature. With that feature, scene 1 passes neither
                // key.
                mDimSetter.setDim(CameraSettings.Key.SENSOR_CROP, true, 1, mShootingModeDimArrayList, key);
                mDimSetter.setDim(CameraSettings.Key.SMART_SELFIE_ANGLE, true, 0, mShootingModeDimArrayList, key);
            }
        } else {
            mDimSetter.setDim(CameraSettings.Key.SMART_SELFIE_ANGLE, true, 0, mShootingModeDimArrayList, key);
            mDimSetter.setDim(CameraSettings.Key.SUPER_VIDEO_STABILIZATION, true, 0, mShootingModeDimArrayList, key);
        }
        if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_MULTI_SCAN)) {
            mDimSetter.setDim(CameraSettings.Key.QR_CODE_DETECTION, true, 0, mShootingModeDimArrayList, key);
        }
        mDimSetter.setDim(CameraSettings.Key.COMPOSITION_GUIDE, true, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.SCENE_OPTIMIZER, true, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.ADDITIONAL_SCENE_DOCUMENT_SCAN, true, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.HEIF, true, true, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.BACK_CAMERA_LENS_TYPE, false, true, mShootingModeDimArrayList, key);
        // FRONT_CAMERA_LENS_TYPE is passed here with true and 0, while every other updater passes
        // it false with the boolean overload.
        mDimSetter.setDim(CameraSettings.Key.FRONT_CAMERA_LENS_TYPE, true, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.WIDE_LENS_CORRECTION, true, 0, mShootingModeDimArrayList, key);
        if (!mCameraContext.isLiveHdrSupported(scene)) {
            mDimSetter.setDim(CameraSettings.Key.HDR_ENABLED, true, 0, mShootingModeDimArrayList, key);
        }
        mDimSetter.setDim(CameraSettings.Key.HYPER_LAPSE_NIGHT, true, 0, mShootingModeDimArrayList, key);
        // MULTI_RECORDING_TYPE appears only here, with value 2.
        mDimSetter.setDim(CameraSettings.Key.MULTI_RECORDING_TYPE, true, 2, mShootingModeDimArrayList, key);

        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_VIDEO_AUTO_FPS)) {
            mDimSetter.setDim(CameraSettings.Key.VIDEO_AUTO_FPS, false, 0, mShootingModeDimArrayList, key);
        }

        mDimSetter.setDim(CameraSettings.Key.RECORDING_360_BT_MIC_INDICATOR, false, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.RECORDING_360_BT_MIC, true, 0, mShootingModeDimArrayList, key);

        // HIGH_BITRATE_VIDEO is passed with false and 0, only on devices that support high bitrate
        // video.
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_VIDEO_HIGH_BITRATE)) {
            mDimSetter.setDim(CameraSettings.Key.HIGH_BITRATE_VIDEO, false, 0, mShootingModeDimArrayList, key);
        }

        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_STEREO_CAPTURE)) {
            mDimSetter.setDim(CameraSettings.Key.STEREO_PHOTO, false, 0, mShootingModeDimArrayList, CameraSettings.Key.MODE_CUSTOM_SETTING);
            mDimSetter.setDim(CameraSettings.Key.STEREO_VIDEO, false, 0, mShootingModeDimArrayList, CameraSettings.Key.MODE_CUSTOM_SETTING);
        }
    }

    /**
     * Covers attach and resizable mode resolutions, front versus back keys, and a direct write of
     * CAMERA_LENS_TYPE. It is one of two updaters that change settings outside DimSetter.
     */
    private void updateShootingModeVideoDim(int scene, CameraSettings.Key key) {
        if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_AUTO_HDR_MENU)) {
            mDimSetter.setDim(CameraSettings.Key.HDR_ENABLED, true,
                    mCameraSettings.getDefaultValue(key), mShootingModeDimArrayList, key);
        }
        if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_VIDEO_PALM_DETECTION)) {
            mDimSetter.setDim(CameraSettings.Key.PALM_DETECTION, true, 0, mShootingModeDimArrayList, key);
        }
        if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_MULTI_SCAN)) {
            mDimSetter.setDim(CameraSettings.Key.QR_CODE_DETECTION, true, 0, mShootingModeDimArrayList, key);
        }
        mDimSetter.setDim(CameraSettings.Key.SCENE_OPTIMIZER, true, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.ADDITIONAL_SCENE_DOCUMENT_SCAN, true, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.HEIF, true, true, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.COMPOSITION_GUIDE, true, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.WIDE_LENS_CORRECTION, true, 0, mShootingModeDimArrayList, key);

        // Attach mode with a requested video resolution takes priority over resizable mode because
        // of the else-if. A device in both states passes the attach fixed resolutions, not
        // 1920x1080.
        if (mCameraSettings.isAttachMode() && mCameraContext.getAttachModeManager().isVideoResolutionRequested()) {
            mDimSetter.setDim(CameraSettings.Key.BACK_CAMCORDER_RESOLUTION, true,
                    mCameraSettings.get(CameraSettings.Key.ATTACH_BACK_VIDEO_FIXED_RESOLUTION),
                    mShootingModeDimArrayList, key);
            mDimSetter.setDim(CameraSettings.Key.FRONT_CAMCORDER_RESOLUTION, true,
                    mCameraSettings.get(CameraSettings.Key.ATTACH_FRONT_VIDEO_FIXED_RESOLUTION),
                    mShootingModeDimArrayList, key);
        } else if (mCameraSettings.isResizableMode()) {
            // Resizable mode pins both camcorder resolutions to the id of RESOLUTION_1920X1080.
            Resolution resolution = Resolution.RESOLUTION_1920X1080;
            mDimSetter.setDim(CameraSettings.Key.BACK_CAMCORDER_RESOLUTION, true, resolution.getId(),
                    mShootingModeDimArrayList, key);
            mDimSetter.setDim(CameraSettings.Key.FRONT_CAMCORDER_RESOLUTION, true, resolution.getId(),
                    mShootingModeDimArrayList, key);
        }

        // Scene 1 passes front timer, back lens and stabilization keys, plus a conditional HDR10
        // key. Other scenes take the back branch, which may write CAMERA_LENS_TYPE directly.
        if (scene == 1) {
            mDimSetter.setDim(CameraSettings.Key.FRONT_TIMER, true, true, mShootingModeDimArrayList, key);
            mDimSetter.setDim(CameraSettings.Key.BACK_CAMERA_LENS_TYPE, false, true, mShootingModeDimArrayList, key);
            mDimSetter.setDim(CameraSettings.Key.SUPER_VIDEO_STABILIZATION, true, 0, mShootingModeDimArrayList, key);
            if (!CameraResolution.isFrontCamcorderHdr10PlusSupported()) {
                // Same inline key choice as in the pro video updater, driven here by the non-pro
                // front HDR10+ check.
                mDimSetter.setDim((FeatureChecker.isSupported(CameraFeature.SUPPORT_HDR_VIDEOS_MENU) ?
                                CameraSettings.Key.HDR10_PLUS : CameraSettings.Key.HDR10_RECORDING),
                        false, 0, mShootingModeDimArrayList, key);
            }
            // The front video filter is passed only in resizable mode. The back filter is handled
            // by the shared resizable check below.
            if (mCameraSettings.isResizableMode()) {
                mDimSetter.setDim(CameraSettings.Key.FRONT_VIDEO_FILTER, true, 0, mShootingModeDimArrayList, key);
            }
        } else {
            mDimSetter.setDim(CameraSettings.Key.BACK_TIMER, true, true, mShootingModeDimArrayList, key);
            mDimSetter.setDim(CameraSettings.Key.FRONT_CAMERA_LENS_TYPE, false, true, mShootingModeDimArrayList, key);
            // Reads the current BACK_CAMCORDER_RESOLUTION and converts it to a Resolution, for the
            // ultra wide availability check that follows.
            Resolution resolution = Resolution.getResolution(
                    mCameraSettings.get(CameraSettings.Key.BACK_CAMCORDER_RESOLUTION));
            if (!CameraResolution.getCamcorderUltraWideRecordingAvailableFeature(mCameraSettings.getCameraFacing(),
                    resolution)) {
                // This writes the setting itself rather than calling setDim. When the facing and
                // resolution do not allow ultra wide recording, CAMERA_LENS_TYPE becomes 0, and
                // nothing is added through DimSetter for that change.
                mCameraSettings.set(CameraSettings.Key.CAMERA_LENS_TYPE, 0);
            }
            if (FeatureChecker.isSupported(CameraFeature.SUPPORT_LOG_VIDEO)) {
                // Only the back branch passes LOG_PRO_VIDEO_INDICATOR, tagged with
                // MODE_CUSTOM_SETTING, when log video is supported.
                mDimSetter.setDim(CameraSettings.Key.LOG_PRO_VIDEO_INDICATOR, false, 0, mShootingModeDimArrayList, CameraSettings.Key.MODE_CUSTOM_SETTING);
            }
        }

        // Runs for any scene. With scene 1 in resizable mode, SUPER_VIDEO_STABILIZATION is passed
        // twice: once in the front branch and once here.
        if (mCameraSettings.isResizableMode()) {
            mDimSetter.setDim(CameraSettings.Key.SUPER_VIDEO_STABILIZATION, true, 0, mShootingModeDimArrayList, key);
            mDimSetter.setDim(CameraSettings.Key.BACK_VIDEO_FILTER, true, 0, mShootingModeDimArrayList, key);
        }
        // Can follow the default-value HDR call at the top, giving HDR_ENABLED two calls when
        // neither the auto HDR menu nor video HDR is supported.
        if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_VIDEO_HDR)) {
            mDimSetter.setDim(CameraSettings.Key.HDR_ENABLED, true, 0, mShootingModeDimArrayList, key);
        }
        mDimSetter.setDim(CameraSettings.Key.WATCH_TIMER, true, 0, mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.HYPER_LAPSE_NIGHT, true, 0, mShootingModeDimArrayList, key);

        // Repeats the attach test from above. Both video filters are passed in that state,
        // whatever the scene.
        if (mCameraSettings.isAttachMode() && mCameraContext.getAttachModeManager().isVideoResolutionRequested()) {
            mDimSetter.setDim(CameraSettings.Key.FRONT_VIDEO_FILTER, true, 0, mShootingModeDimArrayList, key);
            mDimSetter.setDim(CameraSettings.Key.BACK_VIDEO_FILTER, true, 0, mShootingModeDimArrayList, key);
        }

        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_STEREO_CAPTURE)) {
            // STEREO_PHOTO is passed for every scene when stereo capture is supported.
            // STEREO_VIDEO is added only for scene 1.
            mDimSetter.setDim(CameraSettings.Key.STEREO_PHOTO, false, 0, mShootingModeDimArrayList, CameraSettings.Key.MODE_CUSTOM_SETTING);
            if (scene == 1) {
                mDimSetter.setDim(CameraSettings.Key.STEREO_VIDEO, false, 0, mShootingModeDimArrayList, CameraSettings.Key.MODE_CUSTOM_SETTING);
            }
        }
    }

    /**
     * Scene 1 may reset ZOOM_VALUE directly and then passes several front-side keys. Other scenes
     * pass the front lens key and may pass the document scan key from the QR scanner setting.
     * Multi scan type and stereo calls follow for all scenes.
     */
    private void updateShootingModePhotoDim(int scene, CameraSettings.Key key) {
        if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_AUTO_HDR_MENU)) {
            mDimSetter.setDim(CameraSettings.Key.HDR_ENABLED, true,
                    mCameraSettings.getDefaultValue(key), mShootingModeDimArrayList, key);
        }
        if (scene == 1) {
            // On devices with front high resolution, a CAMERA_RESOLUTION value that
            // CameraResolution calls high resolution makes the code write ZOOM_VALUE as 1000
            // directly, without going through setDim.
            if (FeatureChecker.isSupported(CameraFeature.SUPPORT_FRONT_HIGH_RESOLUTION) &&
                    CameraResolution.isHighResolution(mCameraSettings.get(CameraSettings.Key.CAMERA_RESOLUTION))) {
                mCameraSettings.set(CameraSettings.Key.ZOOM_VALUE, 1000);
            }
            // The front photo filter is passed only in resizable mode and scene 1. The back branch
            // does the same for the back photo filter.
            if (mCameraSettings.isResizableMode()) {
                mDimSetter.setDim(CameraSettings.Key.FRONT_PHOTO_FILTER, true, 0, mShootingModeDimArrayList, key);
            }
            if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_MULTI_SCAN)) {
                mDimSetter.setDim(CameraSettings.Key.QR_CODE_DETECTION, true, 0, mShootingModeDimArrayList, key);
            }
            mDimSetter.setDim(CameraSettings.Key.BACK_CAMERA_LENS_TYPE, false,
                    true, mShootingModeDimArrayList, key);
            mDimSetter.setDim(CameraSettings.Key.SCENE_OPTIMIZER, true,
                    0, mShootingModeDimArrayList, key);
            mDimSetter.setDim(CameraSettings.Key.ADDITIONAL_SCENE_DOCUMENT_SCAN, true,
                    0, mShootingModeDimArrayList, key);
            mDimSetter.setDim(CameraSettings.Key.COMPOSITION_GUIDE, true, 0,
                    mShootingModeDimArrayList, key);
        } else {
            mDimSetter.setDim(CameraSettings.Key.FRONT_CAMERA_LENS_TYPE, false,
                    true, mShootingModeDimArrayList, key);
            if (mCameraSettings.isResizableMode()) {
                mDimSetter.setDim(CameraSettings.Key.BACK_PHOTO_FILTER, true, 0, mShootingModeDimArrayList, key);
            }
            // Reads QR_SCANNER_MODE through the context's CameraSettings rather than the field.
            // When it equals 1, ADDITIONAL_SCENE_DOCUMENT_SCAN is passed with the boolean
            // overload.
            if (mCameraContext.getCameraSettings().get(CameraSettings.Key.QR_SCANNER_MODE) == 1) {
                mDimSetter.setDim(CameraSettings.Key.ADDITIONAL_SCENE_DOCUMENT_SCAN, true, true, mShootingModeDimArrayList, key);
            }
        }

        // BACK_MULTI_SCAN_TYPE is passed with 1 for every scene, including the front scene 1.
        mDimSetter.setDim(CameraSettings.Key.BACK_MULTI_SCAN_TYPE, true, 1, mShootingModeDimArrayList, key);

        mDimSetter.setDim(CameraSettings.Key.SUPER_VIDEO_STABILIZATION, true, 0,
                mShootingModeDimArrayList, key);
        mDimSetter.setDim(CameraSettings.Key.HYPER_LAPSE_NIGHT, true, 0,
                mShootingModeDimArrayList, key);
        // The reverse of the video updater: STEREO_VIDEO is passed for every scene and
        // STEREO_PHOTO only for scene 1.
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_STEREO_CAPTURE)) {
            mDimSetter.setDim(CameraSettings.Key.STEREO_VIDEO, false, 0, mShootingModeDimArrayList, CameraSettings.Key.MODE_CUSTOM_SETTING);
            if (scene == 1) {
                mDimSetter.setDim(CameraSettings.Key.STEREO_PHOTO, false, 0, mShootingModeDimArrayList, CameraSettings.Key.MODE_CUSTOM_SETTING);
            }
        }
    }
}
