/*
 * Declares the shared base for a stereo photo multi-frame node that takes one main and one sub
 * camera input. The init record holds capability, context, a stereo mode type and a model-load
 * flag, all compared by value. An enum maps each mode type to a fixed int. Overrides pin the input
 * count and supported camera types regardless of their arguments, the picture hooks pass buffers
 * through, and subclasses supply setters for state, orientation, flip and skin-soften level.
 */
package com.samsung.android.camera.core2.node.stereoPhoto;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Context;
import android.util.Pair;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeCallback;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.sec.android.app.camera.engine.core.request.RecordBase;

import java.util.Arrays;

public abstract class StereoPhotoNodeBase extends MultiFrameNodeBase {

    public static final class StereoPhotoInitParam extends RecordBase {
        public final CamCapability camCapability;
        public final Context context;
        public final StereoModeType stereoModeType;
        public final boolean loadModel;

        public StereoPhotoInitParam(CamCapability camCapability, Context context,
                                             StereoModeType stereoModeType, boolean loadModel) {
            this.camCapability = camCapability;
            this.context = context;
            this.stereoModeType = stereoModeType;
            this.loadModel = loadModel;
        }

        @Override
        public final boolean equals(Object o) {
            if (o == null || StereoPhotoInitParam.class != o.getClass()) {
                return false;
            }
            StereoPhotoInitParam other = (StereoPhotoInitParam) o;
            // loadModel is autoboxed into the array, so it is compared by value like the other
            // three fields.
            return Arrays.equals(new Object[]{camCapability, context, stereoModeType, loadModel},
                    new Object[]{other.camCapability, other.context, other.stereoModeType, other.loadModel});
        }

        @Override
        public final int hashCode() {
            return StereoPhotoInitParam.class.hashCode()
                    + Arrays.hashCode(new Object[]{camCapability, context, stereoModeType, loadModel}) * 31;
        }

        @Override
        public String toString() {
            // Unlike the other fields, capability and context are printed as hex identity hashes,
            // so equal but distinct objects print differently; this method is also not final.
            return "StereoPhotoInitParam{" +
                    "camCapability=" + Integer.toHexString(System.identityHashCode(camCapability)) +
                    ", context=" + Integer.toHexString(System.identityHashCode(context)) +
                    ", stereoModeType=" + stereoModeType +
                    ", loadModel=" + loadModel +
                    '}';
        }
    }

    public interface StereoPhotoNodeCallback extends NodeCallback {
        /**
         * A no-op by default, so an implementer only has to provide onError.
         */
        default void onCompleted() {}

        /**
         * Receives one of the ERROR_ codes below, or any other int the subclass chooses to send.
         */
        void onError(int errorCode);
    }

    public enum StereoModeType {

        /**
         * Fixed ints 0 to 3 returned by getMode; the ordinals happen to match but callers should
         * use getMode.
         */
        MOBILE_CAPTURE(0), MOBILE_PREVIEW(1), VST_CAPTURE(2), VST_VIDEO(3);

        private final int mode;

        StereoModeType(int mode) {
            this.mode = mode;
        }

        public int getMode() {
            return this.mode;
        }
    }

    public static final int ERROR_UNKNOWN = 1;

    public static final int ERROR_CAPTURE = 2;

    public StereoPhotoNodeBase(int type, CLog.Tag tag, boolean permanent) {
        super(type, tag, permanent);
    }

    public StereoPhotoNodeBase(@NonNull NodeId nodeId, @NonNull String nodeTag, boolean hasNativeNode,
            @Nullable MultiFrameNodeCallback nodeCallback) {
        super(nodeId, nodeTag, hasNativeNode, nodeCallback);
    }

    /**
     * Pass-through for each picture format.
     */
    @Override
    public ImageBuffer processPictureRaw(ImageBuffer buffer, ExtraBundle bundle) {
        return buffer;
    }

    @Override
    public ImageBuffer processPictureYuv(ImageBuffer buffer, ExtraBundle bundle) {
        return buffer;
    }

    @Override
    public ImageBuffer processPictureHeic(ImageBuffer buffer, ExtraBundle bundle) {
        return buffer;
    }

    @Override
    public ImageBuffer processPictureJpeg(ImageBuffer buffer, ExtraBundle bundle) {
        return buffer;
    }

    /**
     * The argument is ignored: both limits are always 1, one main frame and one sub frame.
     */
    @Override
    public void setMaxInputCount(int count) {
        mMaxMainInputCount = 1;
        mMaxSubInputCount = 1;
    }

    @Override
    public void setSupportedCamType(int type) {
        // Clearing first drops earlier entries, so afterwards the set holds exactly MAIN_CAM and
        // SUB_CAM whatever type was passed.
        mSupportedCamType.clear();
        mSupportedCamType.add(ImageInfo.CameraUsage.MAIN_CAM);
        mSupportedCamType.add(ImageInfo.CameraUsage.SUB_CAM);
    }

    /**
     * Subclass setters for capture state and rendering options; the base keeps none of these
     * values itself.
     */
    abstract public void setStereoPhotoState(int state);

    abstract public void setDeviceOrientation(int orientation);

    /**
     * Takes the previous and current orientation together as a pair, so a subclass can react to
     * the change between them.
     */
    abstract public void setDeviceOrientationPreviousCurrent(Pair<Integer, Integer> orientation);

    abstract public void setFlipMode(int flipMode);

    abstract public void setSkinSoftenLevel(int level);
}
