/*
 * Defines the shared base for human-segmentation nodes in the camera node pipeline. Subclasses
 * supply device-orientation handling, while this class makes the still-picture hooks pass-throughs
 * and declares the value types passed in. HumanSegmentationInitParam bundles the quality mode and
 * the values read from a CamCapability at setup. HumanSegmentationProcessParam bundles one frame's
 * buffer, geometry and detected faces. HumanSegmentationNodeCallback reports completion or
 * failure, and both parameter records compare, hash and print by their field values.
 */
package com.samsung.android.camera.core2.node.humanSegmentation;

import android.graphics.Rect;
import android.hardware.camera2.params.Face;
import android.util.Size;

import co.miveza.mgcsc.e.i_2;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeCallback;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.StrideInfo;
import com.sec.android.app.camera.engine.core.request.RecordBase;

import java.util.Arrays;
import java.util.Locale;
import java.util.Objects;

public abstract class HumanSegmentationNodeBase extends Node {

    public HumanSegmentationNodeBase(int index, CLog.Tag tag, boolean needTimeStamp) {
        super(index, tag, needTimeStamp);
    }

    /**
     * This is an abstract pair, so each concrete node decides how the orientation is stored and
     * read back.
     */
    public abstract void setDeviceOrientation(int deviceOrientation);

    public abstract int getDeviceOrientation();

    /**
     * Each mode carries a numeric ID, and AUTO uses 10 rather than 3, so code that maps IDs back
     * to modes must not assume they are contiguous.
     */
    public enum QualityMode {
        LOW(0),
        MID(1),
        HIGH(2),
        AUTO(10);

        public final int ID;
        QualityMode(int id) { ID = id; }
    }

    /**
     * Holds immutable setup values. The one-argument constructor derives every field from a
     * CamCapability, while the five-argument one sets each value directly and does not check that
     * qualityModeInt matches qualityMode.ID.
     */
    public static final class HumanSegmentationInitParam extends RecordBase {
        private final QualityMode qualityMode;
        private final CamCapability camCapability;
        private final int qualityModeInt;
        private final int lensFacing;
        private final int sensorOrientation;

        public HumanSegmentationInitParam(final QualityMode qualityMode, CamCapability camCapability, final int qualityModeInt,
                                          final int lensFacing, final int sensorOrientation) {
            this.qualityMode = qualityMode;
            this.camCapability = camCapability;
            this.qualityModeInt = qualityModeInt;
            this.lensFacing = lensFacing;
            this.sensorOrientation = sensorOrientation;
        }

        /**
         * Defaults to QualityMode.AUTO, so qualityModeInt becomes 10 through the private
         * constructor below.
         */
        public HumanSegmentationInitParam(CamCapability camCapability) {
            this(QualityMode.AUTO, camCapability);
        }

        /**
         * lensFacing is computed from camCapability by a helper, and the sensor orientation is
         * unboxed. If getSensorOrientation returns null, requireNonNull throws
         * NullPointerException and no object is built.
         */
        private HumanSegmentationInitParam(QualityMode qualityMode, CamCapability camCapability) {
            this(qualityMode, camCapability, qualityMode.ID,
                    i_2.c(camCapability), Objects.requireNonNull(camCapability.getSensorOrientation()).intValue());
        }

        /**
         * This array is the single source of field order for equals, hashCode and toString.
         * toString pairs it by index with its own name list, so adding a field means updating
         * both.
         */
        public final Object[] fieldValues() { return new Object[]{qualityMode, camCapability, qualityModeInt, lensFacing, sensorOrientation}; }

        public QualityMode qualityMode() {
            return qualityMode;
        }

        public CamCapability camCapability() {
            return camCapability;
        }

        public int qualityModeInt() {
            return qualityModeInt;
        }

        public int lensFacing() {
            return lensFacing;
        }

        public int sensorOrientation() {
            return sensorOrientation;
        }

        @Override
        public final boolean equals(Object o) {
            // The check uses a getClass match rather than instanceof, so only exact
            // HumanSegmentationInitParam instances can be equal.
            if (o == null || HumanSegmentationInitParam.class != o.getClass()) {
                return false;
            }
            return Arrays.equals(fieldValues(), ((HumanSegmentationInitParam) o).fieldValues());
        }

        @Override
        public final int hashCode() {
            // Adds the class hash to 31 times the array hash, so records of another type holding
            // identical values still get a different sum.
            return HumanSegmentationInitParam.class.hashCode() + Arrays.hashCode(fieldValues()) * 31;
        }

        @Override
        public final String toString() {
            Object[] values = fieldValues();
            String names = "qualityMode;camCapability;qualityModeInt;lensFacing;sensorOrientation";
            // The name list is a fixed non-empty literal, so the split always yields five labels,
            // giving output such as HumanSegmentationInitParam[qualityMode=AUTO,
            // camCapability=..., qualityModeInt=10, ...].
            String[] fieldNames = names.length() == 0 ? new String[0] : names.split(";");
            StringBuilder builder = new StringBuilder();
            builder.append(HumanSegmentationInitParam.class.getSimpleName()).append("[");
            for (int i = 0; i < fieldNames.length; i++) {
                builder.append(fieldNames[i]);
                builder.append("=");
                builder.append(values[i]);
                // The separator goes only between entries, so no trailing ", " appears before the
                // closing bracket.
                if (i != fieldNames.length - 1) {
                    builder.append(", ");
                }
            }
            return builder.append("]").toString();
        }
    }

    /**
     * Holds per-frame input: the image in a DirectBuffer with its Size and StrideInfo, the
     * detected Face array, and the sensor active-array rectangle that camera2 face bounds are
     * expressed in.
     */
    public static final class HumanSegmentationProcessParam extends RecordBase{

        private final DirectBuffer buffer;
        private final Size size;
        private final StrideInfo strideInfo;
        private final Face[] faceArray;
        private final Rect activeArraySize;

        public HumanSegmentationProcessParam(final DirectBuffer buffer, final Size size, final StrideInfo strideInfo, final Face[] faceArray, final Rect activeArraySize) {
            this.buffer = buffer;
            this.size = size;
            this.strideInfo = strideInfo;
            this.faceArray = faceArray;
            this.activeArraySize = activeArraySize;
        }

        public DirectBuffer buffer() {
            return buffer;
        }

        public Size size() { return size; }

        public StrideInfo strideInfo() { return strideInfo; }
        public Face[] faceArray() { return faceArray; }
        public Rect activeArraySize() { return activeArraySize; }

        @Override
        public final boolean equals(Object o) {
            if (o == null || HumanSegmentationProcessParam.class != o.getClass()) {
                return false;
            }
            HumanSegmentationProcessParam other = (HumanSegmentationProcessParam) o;
            // Arrays.equals compares each slot with equals, and a Face[] slot uses array identity.
            // Two params are therefore equal only when they share the same face array instance,
            // not merely arrays of equal faces.
            return Arrays.equals(new Object[]{buffer, size, strideInfo, faceArray, activeArraySize},
                    new Object[]{other.buffer, other.size, other.strideInfo, other.faceArray, other.activeArraySize});
        }

        @Override
        public final int hashCode() {
            return HumanSegmentationProcessParam.class.hashCode()
                    + Arrays.hashCode(new Object[]{buffer, size, strideInfo, faceArray, activeArraySize}) * 31;
        }

        @Override
        public String toString() {
            // Locale.UK pins the formatting, and deepToString prints each Face instead of the
            // array's identity string.
            return String.format(Locale.UK,
                    "HumanSegmentationProcessParam - buffer %s, size %s, strideInfo %s, faceArray %s, activeArraySize %s",
                    buffer, size, strideInfo, Arrays.deepToString(faceArray), activeArraySize);
        }
    }

    /**
     * onComplete and onError take no arguments, so a listener learns only that processing finished
     * or failed.
     */
    public interface HumanSegmentationNodeCallback extends NodeCallback {
        void onComplete();

        void onError();
    }

    /**
     * The still-capture hooks return the input buffer unchanged, so YUV, JPEG, HEIC and RAW
     * pictures pass through this node untouched unless a subclass overrides them.
     */
    @Override
    public ImageBuffer processPictureYuv(ImageBuffer buffer, ExtraBundle pictureInfo) {
        return buffer;
    }

    @Override
    public ImageBuffer processPictureJpeg(ImageBuffer buffer, ExtraBundle pictureInfo) {
        return buffer;
    }

    @Override
    public ImageBuffer processPictureHeic(ImageBuffer buffer, ExtraBundle pictureInfo) {
        return buffer;
    }

    @Override
    public ImageBuffer processPictureRaw(ImageBuffer buffer, ExtraBundle pictureInfo) {
        return buffer;
    }
}
