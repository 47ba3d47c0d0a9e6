/*
 * Defines the out-focus node contract on top of MultiFrameNodeBase, passing 2 as the last base
 * constructor argument. Error code constants, NodeCallback and DepthOutFocusInitParam are shared
 * by every implementation. OutFocusParameter turns a CaptureResult into the per-capture values
 * that an implementation hands to its native library. Subclasses supply the abstract orientation,
 * picture size, SEF data, capture preparation and lens movement operations.
 */
package com.samsung.android.camera.core2.node.outfocus;

import android.graphics.Point;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.params.Face;
import android.hardware.camera2.params.MeteringRectangle;
import android.util.Size;

import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.StringUtils;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Base definition for OutFocusNode.
 */

@SuppressWarnings("unused")
public abstract class OutFocusNodeBase extends MultiFrameNodeBase {

    private static final CLog.Tag TAG = new CLog.Tag(OutFocusNodeBase.class.getSimpleName());

    /**
     * Result codes: 0 means success and each negative value is a distinct failure;
     * SribOutFocusNode maps native error codes onto this set before reporting them.
     */
    public static final int OUTFOCUS_ERR_NONE = 0;
    public static final int OUTFOCUS_ERR_AF = -1;
    public static final int OUTFOCUS_ERR_INF = -2;
    public static final int OUTFOCUS_ERR_SEGMENTATION = -3;
    public static final int OUTFOCUS_ERR_SAVE_DATA = -4;


    public OutFocusNodeBase(int nodeId, CLog.Tag nodeTag, boolean needFakeInput) {
        super(nodeId, nodeTag, needFakeInput, 2);
    }


    /**
     * Inner, non-static class, so an instance needs an enclosing node; SribOutFocusNode passes it
     * whole as a native command argument.
     */
    public class OutFocusParameter {
        private int cameraId;
        private Point focusPoint;
        private Face[] faces;
        private int numFaces;
        private int pafHeight;
        private int pafWidth;
        private int[] pafMultiData;
        private long expTime;
        private int afResult;
        private int lensPositionCurrent;
        private int lensPositionMax;
        private int lensPositionMin;
        private int driverResolution;

        /**
         * Stores the values as given; faceNum is kept separately and is not checked against
         * faces.length.
         */
        public OutFocusParameter(int cameraId, Point focusPoint, Face[] faces, int faceNum, int pafHeight,
                                 int pafWidth, int[] pafMultiData, long expTime, int afResult,
                                 int lensPositionCurrent, int lensPositionMax, int lensPositionMin,
                                 int driverResolution) {
            this.cameraId = cameraId;
            this.focusPoint = focusPoint;
            this.faces = faces;
            this.numFaces = faceNum;
            this.pafHeight = pafHeight;
            this.pafWidth = pafWidth;
            this.pafMultiData = pafMultiData;
            this.expTime = expTime;
            this.afResult = afResult;
            this.lensPositionCurrent = lensPositionCurrent;
            this.lensPositionMax = lensPositionMax;
            this.lensPositionMin = lensPositionMin;
            this.driverResolution = driverResolution;
        }

        /**
         * Fields whose capture result keys are missing or too short keep their Java defaults of 0
         * or null; the exception is focusPoint, which is always non-null.
         */
        public OutFocusParameter(int cameraId, CaptureResult result) {
            this.cameraId = cameraId;
            //focus point
            MeteringRectangle[] afAreas = result.get(CaptureResult.CONTROL_AF_REGIONS);
            // Uses the top-left corner of the first AF region, not its center; a region at x=100,
            // y=200 with width 50 gives (100, 200).
            focusPoint = new Point(0, 0);
            if (afAreas != null && afAreas.length > 0) {
                focusPoint.set(afAreas[0].getX(), afAreas[0].getY());
            }

            //faces
            faces = result.get(CaptureResult.STATISTICS_FACES);
            // When the faces key is absent, faces stays null and numFaces stays 0.
            if (faces != null) {
                numFaces = faces.length;
            }

            //paf data
            Integer afState = SemCaptureResult.get(result, CaptureResult.CONTROL_AF_STATE);
            int[] multiInfo = SemCaptureResult.get(result, SemCaptureResult.dofMultiInfo);
            pafMultiData = SemCaptureResult.get(result, SemCaptureResult.dofMultiData);
            int[] lensInfo = SemCaptureResult.get(result, SemCaptureResult.lensCurrentInfo);

            CLog.v(TAG, "DepthOutFocusParameter afState " + afState);
            CLog.v(TAG, "DepthOutFocusParameter multiInfo " + StringUtils.deepToString(multiInfo));
            CLog.v(TAG, "DepthOutFocusParameter multiData " + StringUtils.deepToString(pafMultiData));
            CLog.v(TAG, "DepthOutFocusParameter lensInfo " + StringUtils.deepToString(lensInfo));

            // multiInfo holds width at index 0 and height at index 1; with fewer than two entries
            // both stay 0.
            if (multiInfo != null && multiInfo.length >= 2) {
                pafWidth = multiInfo[0];
                pafHeight = multiInfo[1];
            }

            //exposure time
            Long expTimeTemp = result.get(CaptureResult.SENSOR_EXPOSURE_TIME);
            // A missing exposure time becomes 0 rather than failing on unboxing.
            expTime = expTimeTemp != null ? expTimeTemp : 0;

            //af result: 1 when af has finished focusing, otherwise 0
            afResult = Objects.equals(afState, CaptureResult.CONTROL_AF_STATE_PASSIVE_FOCUSED)
                    || Objects.equals(afState, CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED)
                    ? 1 : 0;

            //lens info
            if (lensInfo != null && lensInfo.length >= 4) {
                driverResolution = lensInfo[0];
                lensPositionMax = lensInfo[1];
                lensPositionMin = lensInfo[2];
                lensPositionCurrent = lensInfo[3];
            }
        }
    }

    /**
     * Receives results from an implementation: mapped error codes, native progress, capture
     * progress as frame count over maximum, and the collected SEF chunks.
     */
    public interface NodeCallback {
        void onError(int errorCode);

        void onProgress(int progress);

        void onCaptureProgress(int progress, int maxCount);

        void onSefData(List<byte[]> sefList);
    }

    /**
     * Public mutable fields; the no-argument constructor leaves the size null, the ints 0 and
     * supportDepth false.
     */
    public static class DepthOutFocusInitParam {
        public Size pictureSize;
        public int lensFacing;
        public int sensorOrientation;
        public boolean supportDepth;

        public DepthOutFocusInitParam() {
        }

        public DepthOutFocusInitParam(Size pictureSize, int lensFacing, int sensorOrientation, boolean supportDepth) {
            this.pictureSize = pictureSize;
            this.lensFacing = lensFacing;
            this.sensorOrientation = sensorOrientation;
            this.supportDepth = supportDepth;
        }

        @Override
        public String toString() {
            // Locale.UK keeps number formatting independent of the device locale; supportDepth is
            // not printed.
            return String.format(Locale.UK,
                    "%s - pictureSize %s, lensFacing %d, sensorOrientation %d",
                    getClass().getSimpleName(),
                    pictureSize,
                    lensFacing,
                    sensorOrientation);
        }
    }

    public abstract int getDeviceOrientation();

    public abstract void setDeviceOrientation(int deviceOrientation);

    public abstract Size getPictureSize();

    public abstract byte[] getSefData(int mode);

    public abstract void setSefData(byte[] writeFunc, int mode);

    public abstract int prepareTakePicture(int cameraId, CaptureResult captureResult, boolean useSuperEis);

    public abstract void setLensMoving(boolean lensMoving);
}
