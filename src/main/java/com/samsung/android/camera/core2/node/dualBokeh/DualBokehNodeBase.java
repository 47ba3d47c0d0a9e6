/*
 * Declares the contract a dual bokeh node fulfils on top of MultiFrameNodeBase: a reconfigure
 * parameter type, plus abstract setters through which callers hand over effect levels,
 * orientation, camera id, calibration, shot metadata and the two YUV pictures. The class declares
 * no fields of its own, so each implementation keeps whatever state these setters write.
 */
package com.samsung.android.camera.core2.node.dualBokeh;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.util.ImageBuffer;

import java.util.Locale;

/**
 * Base for dual bokeh nodes: the node merges the main and sub camera pictures of one capture into
 * a bokeh picture. Implementations take the bokeh settings through the setters below.
 */
public abstract class DualBokehNodeBase extends MultiFrameNodeBase {

    /**
     * Settings handed to reconfigure: the capability of the camera, the context, and the kind of
     * processing (0 for a capture, 1 for a draft).
     */
    public static class DualBokehInitParam extends MultiFrameInitParam {
        public final Context context;
        public final int processType;

        public DualBokehInitParam(@NonNull CamCapability camCapability, @NonNull Context context, int processType) {
            // The capability is stored by MultiFrameInitParam, which is where toString below reads
            // camCapability from.
            super(camCapability);
            this.context = context;
            this.processType = processType;
        }

        @NonNull
        @Override
        public String toString() {
            // A fixed locale keeps the text the same whatever the device locale is. The context is
            // left out of the string.
            return String.format(Locale.UK, "DualBokehInitParam - camCapability %s, processType %d", camCapability, processType);
        }
    }

    public DualBokehNodeBase(@NonNull NodeId nodeId, @NonNull String nodeTag, boolean hasNativeNode,
                             @Nullable MultiFrameNodeCallback callback) {
        // All four arguments go to MultiFrameNodeBase unchanged.
        super(nodeId, nodeTag, hasNativeNode, callback);
    }

    public abstract void setBokehState(int bokehSetting);

    public abstract void setFlipMode(int flipMode);

    public abstract void setBokehEffectType(int bokehEffectType);

    public abstract void setBokehEffectLevel(int bokehEffectLevel);

    public abstract void setBokehBlurLevel(int bokehBlurLevel);

    public abstract void setBokehRelightLevel(int bokehRelightLevel);

    public abstract void setFaceColorLevel(int faceColorLevel);

    public abstract void setSkinSoftenLevel(int skinSoftenLevel);

    public abstract void setShotInfo(CaptureMetadata metadata);

    public abstract void setDeviceOrientation(int deviceOrientation);

    public abstract void setCameraId(int id);

    public abstract void setDualCalibration();

    /**
     * The sub picture comes only with its capture metadata, unlike the main picture below.
     */
    public abstract void setSubPictureYuv(@NonNull ImageBuffer imageBuffer, @NonNull CaptureMetadata captureMetadata);

    /**
     * The main picture also brings the extra bundle and a stream type, which may be null.
     */
    public abstract void setMainPictureYuv(@NonNull ImageBuffer mainImageBuffer, @NonNull ExtraBundle extraBundle,
                                           @Nullable Integer streamType, @NonNull CaptureMetadata captureMetadata);
}
