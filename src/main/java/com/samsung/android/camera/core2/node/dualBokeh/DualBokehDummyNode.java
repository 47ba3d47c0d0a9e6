/*
 * Placeholder dual bokeh node that accepts the bokeh settings and picture calls but does no
 * processing. Each setter and each main or sub YUV input only reports its own method name through
 * printDummyMethodCallingMessage, so calls can be traced, while each processPicture method returns
 * the source buffer unchanged. Because nothing is stored, the order of calls does not matter and
 * no state is shared between them.
 */
package com.samsung.android.camera.core2.node.dualBokeh;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.util.ImageBuffer;

public class DualBokehDummyNode extends DualBokehNodeBase {
    private static final String DUAL_BOKEH_DUMMY_TAG = "DualBokehDummyNode";

    /**
     * Constructor
     */
    @SuppressLint("WrongConstant")
    public DualBokehDummyNode() {
        // Registers under the dummy node id with useInput false and no callback, so the node needs
        // no init parameters.
        super(NodeId.NODE_DUMMY, DUAL_BOKEH_DUMMY_TAG, false, null);
    }

    @Override
    public void setBokehState(int bokehSetting) {
        // The string passed is the exact method name, which keeps the message matched to the call;
        // follow the same pattern when adding an override.
        printDummyMethodCallingMessage("setBokehState");
    }

    @Override
    public void setFlipMode(int flipMode) {
        printDummyMethodCallingMessage("setFlipMode");
    }

    @Override
    public void setBokehEffectType(int bokehEffectType) {
        printDummyMethodCallingMessage("setBokehEffectType");
    }

    @Override
    public void setBokehEffectLevel(int bokehEffectLevel) {
        printDummyMethodCallingMessage("setBokehEffectLevel");
    }

    @Override
    public void setBokehBlurLevel(int bokehBlurLevel) {
        printDummyMethodCallingMessage("setBokehBlurLevel");
    }

    @Override
    public void setBokehRelightLevel(int bokehRelightLevel) {
        printDummyMethodCallingMessage("setBokehRelightLevel");
    }

    @Override
    public void setFaceColorLevel(int faceColorLevel) {
        printDummyMethodCallingMessage("setFaceColorLevel");
    }

    @Override
    public void setSkinSoftenLevel(int skinSoftenLevel) {
        printDummyMethodCallingMessage("setSkinSoftenLevel");
    }

    @Override
    public void setShotInfo(CaptureMetadata metadata) {
        printDummyMethodCallingMessage("setShotInfo");
    }

    @Override
    public void setDeviceOrientation(int deviceOrientation) {
        printDummyMethodCallingMessage("setDeviceOrientation");
    }

    @Override
    public void setCameraId(int id) {
        printDummyMethodCallingMessage("setCameraId");
    }

    @Override
    public void setDualCalibration() {
        printDummyMethodCallingMessage("setDualCalibration");
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer src, @NonNull ExtraBundle extra) {
        // Returns src itself rather than a copy, so the caller's buffer passes through with its
        // contents and extra data untouched.
        return src;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer src, @NonNull ExtraBundle extra) {
        return src;
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer src, @NonNull ExtraBundle extra) {
        return src;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer src, @NonNull ExtraBundle extra) {
        return src;
    }

    @Override
    public void setSubPictureYuv(@NonNull ImageBuffer imageBuffer, @NonNull CaptureMetadata captureMetadata) {
        // The sub picture and its metadata are dropped, so a later processPictureYuv call never
        // sees them.
        printDummyMethodCallingMessage("setSubPictureYuv");
    }

    @Override
    public void setMainPictureYuv(@NonNull ImageBuffer mainImageBuffer, @NonNull ExtraBundle extraBundle, Integer burstId, @NonNull CaptureMetadata captureMetadata) {
        // Like the sub picture, the main buffer, burst id and metadata are not kept.
        printDummyMethodCallingMessage("setMainPictureYuv");
    }
}
