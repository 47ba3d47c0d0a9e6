/*
 * Collects, once per process, the resolution ids that the back and front cameras offer for
 * pictures and video, filtered by device feature settings. getInstance creates the single loader
 * lazily, and its constructor runs init, which fills six int arrays: back and front picture ids,
 * back and front video ids, and shorter dual back and dual front video lists. Picture lists keep
 * each size whose feature string is not empty, mapped through CameraResolution.getResolutionID;
 * video lists keep each fixed id that CameraResolution reports as supported. The getters only hand
 * back these arrays and never rebuild them.
 */
package com.sec.android.app.camera.setting;

import com.sec.android.app.camera.feature.Feature;
import com.sec.android.app.camera.util.CameraResolution;

import java.util.ArrayList;

public class CameraResolutionListLoader {

    /**
     * Created on the first getInstance call and then kept; nothing here resets it, so the lists
     * reflect the feature values seen at that first call.
     */
    private static CameraResolutionListLoader mInstance = null;

    /**
     * Each array stays null until init runs in the constructor, so any loader returned by
     * getInstance has all six filled, possibly with length 0.
     */
    private int[] mBackVideoIds = null;
    private int[] mFrontVideoIds = null;

    private int[] mDualBackVideoIds = null;
    private int[] mDualFrontVideoIds = null;

    private int[] mBackPictureIds = null;
    private int[] mFrontPictureIds = null;

    /**
     * Private so that getInstance is the only way to obtain a loader.
     */
    private CameraResolutionListLoader() {
        init();
    }

    /**
     * Synchronized so two threads calling at once cannot each create a loader; later calls return
     * the same object without rebuilding the lists.
     */
    public static synchronized CameraResolutionListLoader getInstance() {
        if (mInstance == null) {
            mInstance = new CameraResolutionListLoader();
        }
        return mInstance;
    }

    /**
     * Each block runs only while its array is still null, so calling init again would leave built
     * lists untouched. Within a block, candidates are tested in a fixed order and only passing
     * ones are appended, so the array order is the candidate order minus the skipped ones.
     */
    private void init() {
        if (mBackPictureIds == null) {
            ArrayList<Integer> pictureids = new ArrayList<Integer>();
            // A size is offered only when its feature string is set; for example, if the 4:3 large
            // and small strings are set but the medium one is empty, the back list starts with the
            // 4:3 large id followed directly by the 4:3 small id.
            if (!"".equals(Feature.BACK_CAMERA_RESOLUTION_4BY3_LARGE)) {
                pictureids.add(CameraResolution.getResolutionID(Feature.BACK_CAMERA_RESOLUTION_4BY3_LARGE));
            }
            if (!"".equals(Feature.BACK_CAMERA_RESOLUTION_4BY3_MEDIUM)) {
                pictureids.add(CameraResolution.getResolutionID(Feature.BACK_CAMERA_RESOLUTION_4BY3_MEDIUM));
            }
            if (!"".equals(Feature.BACK_CAMERA_RESOLUTION_4BY3_SMALL)) {
                pictureids.add(CameraResolution.getResolutionID(Feature.BACK_CAMERA_RESOLUTION_4BY3_SMALL));
            }
            if (!"".equals(Feature.BACK_CAMERA_RESOLUTION_16BY9_LARGE)) {
                pictureids.add(CameraResolution.getResolutionID(Feature.BACK_CAMERA_RESOLUTION_16BY9_LARGE));
            }
            if (!"".equals(Feature.BACK_CAMERA_RESOLUTION_16BY9_MEDIUM)) {
                pictureids.add(CameraResolution.getResolutionID(Feature.BACK_CAMERA_RESOLUTION_16BY9_MEDIUM));
            }
            if (!"".equals(Feature.BACK_CAMERA_RESOLUTION_16BY9_SMALL)) {
                pictureids.add(CameraResolution.getResolutionID(Feature.BACK_CAMERA_RESOLUTION_16BY9_SMALL));
            }
            // The 18.5:9 size is checked for the back camera only, so the back list has ten
            // candidates and the front list nine.
            if (!"".equals(Feature.BACK_CAMERA_RESOLUTION_18DOT5BY9)) {
                pictureids.add(CameraResolution.getResolutionID(Feature.BACK_CAMERA_RESOLUTION_18DOT5BY9));
            }
            if (!"".equals(Feature.BACK_CAMERA_RESOLUTION_1BY1_LARGE)) {
                pictureids.add(CameraResolution.getResolutionID(Feature.BACK_CAMERA_RESOLUTION_1BY1_LARGE));
            }
            if (!"".equals(Feature.BACK_CAMERA_RESOLUTION_1BY1_MEDIUM)) {
                pictureids.add(CameraResolution.getResolutionID(Feature.BACK_CAMERA_RESOLUTION_1BY1_MEDIUM));
            }
            if (!"".equals(Feature.BACK_CAMERA_RESOLUTION_1BY1_SMALL)) {
                pictureids.add(CameraResolution.getResolutionID(Feature.BACK_CAMERA_RESOLUTION_1BY1_SMALL));
            }
            // Copying into an int array unboxes each id; with no sizes set the result is an empty
            // array, not null.
            mBackPictureIds = new int[pictureids.size()];
            for(int index = 0; index < pictureids.size(); index++) {
                mBackPictureIds[index] = pictureids.get(index);
            }
        }

        if (mFrontPictureIds == null) {
            ArrayList<Integer> pictureids = new ArrayList<Integer>();
            // Same order as the back list: 4:3, then 16:9, then 1:1, each from large to small.
            if (!"".equals(Feature.FRONT_CAMERA_RESOLUTION_4BY3_LARGE)) {
                pictureids.add(CameraResolution.getResolutionID(Feature.FRONT_CAMERA_RESOLUTION_4BY3_LARGE));
            }
            if (!"".equals(Feature.FRONT_CAMERA_RESOLUTION_4BY3_MEDIUM)) {
                pictureids.add(CameraResolution.getResolutionID(Feature.FRONT_CAMERA_RESOLUTION_4BY3_MEDIUM));
            }
            if (!"".equals(Feature.FRONT_CAMERA_RESOLUTION_4BY3_SMALL)) {
                pictureids.add(CameraResolution.getResolutionID(Feature.FRONT_CAMERA_RESOLUTION_4BY3_SMALL));
            }
            if (!"".equals(Feature.FRONT_CAMERA_RESOLUTION_16BY9_LARGE)) {
                pictureids.add(CameraResolution.getResolutionID(Feature.FRONT_CAMERA_RESOLUTION_16BY9_LARGE));
            }
            if (!"".equals(Feature.FRONT_CAMERA_RESOLUTION_16BY9_MEDIUM)) {
                pictureids.add(CameraResolution.getResolutionID(Feature.FRONT_CAMERA_RESOLUTION_16BY9_MEDIUM));
            }
            if (!"".equals(Feature.FRONT_CAMERA_RESOLUTION_16BY9_SMALL)) {
                pictureids.add(CameraResolution.getResolutionID(Feature.FRONT_CAMERA_RESOLUTION_16BY9_SMALL));
            }
            if (!"".equals(Feature.FRONT_CAMERA_RESOLUTION_1BY1_LARGE)) {
                pictureids.add(CameraResolution.getResolutionID(Feature.FRONT_CAMERA_RESOLUTION_1BY1_LARGE));
            }
            if (!"".equals(Feature.FRONT_CAMERA_RESOLUTION_1BY1_MEDIUM)) {
                pictureids.add(CameraResolution.getResolutionID(Feature.FRONT_CAMERA_RESOLUTION_1BY1_MEDIUM));
            }
            if (!"".equals(Feature.FRONT_CAMERA_RESOLUTION_1BY1_SMALL)) {
                pictureids.add(CameraResolution.getResolutionID(Feature.FRONT_CAMERA_RESOLUTION_1BY1_SMALL));
            }
            mFrontPictureIds = new int[pictureids.size()];
            for(int index = 0; index < pictureids.size(); index++) {
                mFrontPictureIds[index] = pictureids.get(index);
            }
        }

        // Video ids are fixed numbers rather than feature strings, and each is kept only when
        // CameraResolution says the back camcorder supports it.
        if (mBackVideoIds == null) {
            ArrayList<Integer> videoids = new ArrayList<Integer>();
            // Eleven candidates are tried here, and the order they are listed in is the order
            // callers receive.
            if (CameraResolution.isSupportedBackCamcorderResolutionFeature(40)) {
                videoids.add(40);
            }
            if (CameraResolution.isSupportedBackCamcorderResolutionFeature(21)) {
                videoids.add(21);
            }
            if (CameraResolution.isSupportedBackCamcorderResolutionFeature(42)) {
                videoids.add(42);
            }
            if (CameraResolution.isSupportedBackCamcorderResolutionFeature(13)) {
                videoids.add(13);
            }
            if (CameraResolution.isSupportedBackCamcorderResolutionFeature(31)) {
                videoids.add(31);
            }
            if (CameraResolution.isSupportedBackCamcorderResolutionFeature(52)) {
                videoids.add(52);
            }
            if (CameraResolution.isSupportedBackCamcorderResolutionFeature(47)) {
                videoids.add(47);
            }
            if (CameraResolution.isSupportedBackCamcorderResolutionFeature(14)) {
                videoids.add(14);
            }
            if (CameraResolution.isSupportedBackCamcorderResolutionFeature(15)) {
                videoids.add(15);
            }
            if (CameraResolution.isSupportedBackCamcorderResolutionFeature(11)) {
                videoids.add(11);
            }
            if (CameraResolution.isSupportedBackCamcorderResolutionFeature(18)) {
                videoids.add(18);
            }
            mBackVideoIds = new int[videoids.size()];
            for(int index = 0; index < videoids.size(); index++) {
                mBackVideoIds[index] = videoids.get(index);
            }
        }

        // The front list tries eight of the back ids, leaving out 40, 42 and 31, and checks them
        // against front camcorder support instead.
        if (mFrontVideoIds == null) {
            ArrayList<Integer> videoids = new ArrayList<Integer>();
            if (CameraResolution.isSupportedFrontCamcorderResolutionFeature(21)) {
                videoids.add(21);
            }
            if (CameraResolution.isSupportedFrontCamcorderResolutionFeature(13)) {
                videoids.add(13);
            }
            if (CameraResolution.isSupportedFrontCamcorderResolutionFeature(52)) {
                videoids.add(52);
            }
            if (CameraResolution.isSupportedFrontCamcorderResolutionFeature(47)) {
                videoids.add(47);
            }
            if (CameraResolution.isSupportedFrontCamcorderResolutionFeature(14)) {
                videoids.add(14);
            }
            if (CameraResolution.isSupportedFrontCamcorderResolutionFeature(15)) {
                videoids.add(15);
            }
            if (CameraResolution.isSupportedFrontCamcorderResolutionFeature(11)) {
                videoids.add(11);
            }
            if (CameraResolution.isSupportedFrontCamcorderResolutionFeature(18)) {
                videoids.add(18);
            }
            mFrontVideoIds = new int[videoids.size()];
            for(int index = 0; index < videoids.size(); index++) {
                mFrontVideoIds[index] = videoids.get(index);
            }
        }

        // The dual lists draw from just the three ids 13, 14 and 11 with the same support checks,
        // so each is a subset of the matching single-camera list in the same relative order.
        if (mDualBackVideoIds == null) {
            ArrayList<Integer> videoids = new ArrayList<Integer>();
            if (CameraResolution.isSupportedBackCamcorderResolutionFeature(13)) {
                videoids.add(13);
            }
            if (CameraResolution.isSupportedBackCamcorderResolutionFeature(14)) {
                videoids.add(14);
            }
            if (CameraResolution.isSupportedBackCamcorderResolutionFeature(11)) {
                videoids.add(11);
            }
            mDualBackVideoIds = new int[videoids.size()];
            for(int index = 0; index < videoids.size(); index++) {
                mDualBackVideoIds[index] = videoids.get(index);
            }
        }

        // Checked against front camcorder support, so a device may end up with a filled dual back
        // list and an empty dual front list, or the reverse.
        if (mDualFrontVideoIds == null) {
            ArrayList<Integer> videoids = new ArrayList<Integer>();
            if (CameraResolution.isSupportedFrontCamcorderResolutionFeature(13)) {
                videoids.add(13);
            }
            if (CameraResolution.isSupportedFrontCamcorderResolutionFeature(14)) {
                videoids.add(14);
            }
            if (CameraResolution.isSupportedFrontCamcorderResolutionFeature(11)) {
                videoids.add(11);
            }
            mDualFrontVideoIds = new int[videoids.size()];
            for(int index = 0; index < videoids.size(); index++) {
                mDualFrontVideoIds[index] = videoids.get(index);
            }
        }
    }

    /**
     * Returns the array the loader holds, not a copy, so any change a caller makes is seen by
     * every later caller.
     */
    public int[] getBackPictureIdList() {
        return mBackPictureIds;
    }

    public int[] getBackVideoIdList() {
        return mBackVideoIds;
    }

    /**
     * Holds at most three ids, drawn from 13, 14 and 11.
     */
    public int[] getDualBackVideoIdList() {
        return mDualBackVideoIds;
    }

    public int[] getDualFrontVideoIdList() {
        return mDualFrontVideoIds;
    }

    /**
     * Returns the front picture ids built in init; like the other getters it never rebuilds them.
     */
    public int[] getFrontPictureSizeIdList() {
        return mFrontPictureIds;
    }

    public int[] getFrontVideoSizeIdList() {
        return mFrontVideoIds;
    }
}
