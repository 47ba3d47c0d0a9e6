package com.samsung.android.camera.core2.node.srDeblur;

import android.graphics.Rect;
import android.hardware.camera2.params.Face;
import android.util.Size;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.util.CLog;

import java.util.Arrays;

/**
 * This class define the Super Resolution Deblurring node and related features.
 * And also define helper class, callback class for important task related to SrDeblurNode.
 */
public abstract class SrDeblurNodeBase extends Node {

    /**
     * The constructor of {@link Node}<br>
     * Derived class should define the tag which been used for logging.
     *
     * @param type the node type
     * @param tag  the tag which been used for logging
     * @param isEnabled set false if disabled
     */
    protected SrDeblurNodeBase(int type, CLog.Tag tag, boolean isEnabled) {
        super(type, tag, isEnabled);
    }

    /**
     * Reconfigure node using given capability.
     * @param capability Updated capability
     */
    public void reconfigure(CamCapability capability) {
    }

    /**
     * Parameter class passed to the SrDeblurNode processing functions.
     * Parameters included in this class unnecessarily initialized.
     * Each node defines necessary parameters according to capabilities.
     */
    public static class SrDeblurInitParam {
        /**
         * Only pictureSize and faces are set here explicitly. Every other field keeps the Java
         * default (0, 0.0f or null) until a node assigns it, and each node fills only the fields
         * it hands to its native call.
         */
        public Size          pictureSize                      = null;
        public Face[]        faces                            = null;
        public Rect          focusRegion;
        public int           runType;
        public int           dsExtraInfo;
        public String        cameraType;
        public int[]         specialSceneAe;
        public int           personalPresetIndex;
        public int[]         personalizeParams;
        public int           iso;
        public float         zoomRatio;
        public int           lensFacing;
        public float         drcRatio;
        public float         bv;
        public int           sceneInfo;
        public int           colorTemperature;
        public float         ev;
        public Rect          zoomRegion;
        public int           sensorGyroState;

        public SrDeblurInitParam() {
        }

        /**
         * Takes every field except iso. iso stays 0 unless it is assigned after construction.
         */
        public SrDeblurInitParam(Size pictureSize, Face[] faces, float zoomRatio, int runType, int dsExtraInfo,
                          String cameraType, int[] specialSceneAe, int personalPresetIndex,
                          int[] personalizeParams, Rect focusRegion, int lensFacing, float drcRatio,
                          float bv, int sceneInfo, int colorTemperature, float ev, Rect zoomRegion, int sensorGyroState) {
            this.pictureSize = pictureSize;
            this.faces = faces;
            this.focusRegion = focusRegion;
            this.runType = runType;
            this.dsExtraInfo = dsExtraInfo;
            this.cameraType = cameraType;
            this.specialSceneAe = specialSceneAe;
            this.personalPresetIndex = personalPresetIndex;
            this.personalizeParams = personalizeParams;
            this.zoomRatio = zoomRatio;
            this.lensFacing = lensFacing;
            this.drcRatio = drcRatio;
            this.bv = bv;
            this.sceneInfo = sceneInfo;
            this.colorTemperature = colorTemperature;
            this.ev = ev;
            this.zoomRegion = zoomRegion;
            this.sensorGyroState = sensorGyroState;
        }

        /**
         * Arrays.toString prints "null" for null arrays, so a partly filled param can be logged
         * without throwing.
         */
        @Override
        public String toString() {
            return "SrDeblurInitParam{" +
                    "pictureSize=" + pictureSize +
                    ", faces=" + Arrays.toString(faces) +
                    ", zoomRatio=" + zoomRatio +
                    ", runType=" + runType +
                    ", dsExtraInfo=" + dsExtraInfo +
                    ", cameraType='" + cameraType + '\'' +
                    ", specialSceneAe=" + Arrays.toString(specialSceneAe) +
                    ", personalPresetIndex=" + personalPresetIndex +
                    ", personalizeParams=" + Arrays.toString(personalizeParams) +
                    ", iso=" + iso +
                    ", focusRegion=" + focusRegion +
                    ", lensFacing=" + lensFacing +
                    ", drcRatio=" + drcRatio +
                    ", bv=" + bv +
                    ", sceneInfo=" + sceneInfo +
                    ", colorTemperature=" + colorTemperature +
                    ", ev=" + ev +
                    ", zoomRegion=" + zoomRegion +
                    ", sensorGyroState=" + sensorGyroState +
                    '}';
        }
    }

    /**
     * Callback from <code>{@link SrDeblurNodeBase}</code> to notify error condition.
     */
    public interface NodeCallback {
        void onError(int errorCode);
    }
}
