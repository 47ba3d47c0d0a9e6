package com.samsung.android.camera.core2.node.faceLandmark;

import android.hardware.camera2.CaptureResult;
import android.util.Size;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.node.BackgroundPreviewNodeBase;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.PortType;
import com.samsung.android.camera.core2.node.OutputPort;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ImageBuffer;

import java.util.Locale;

/**
 * Base for nodes that process preview frames for FA/FR and output the results on the custom FA/FR ports.
 */
public abstract class FaceLandmarkNodeBase extends BackgroundPreviewNodeBase<DirectBuffer> {

    /**
     * Each instance builds its own anonymous port type. In the ArcSoft node, the FA port receives
     * the preview buffer together with face points and face rects.
     */
    private final PortType<ImageBuffer> PORT_TYPE_CUSTOM_FA = new PortType<ImageBuffer>("CUSTOM_FA") {};
    public final OutputPort<ImageBuffer> OUTPUTPORT_CUSTOM_FA = new OutputPort<>(PORT_TYPE_CUSTOM_FA);

    /**
     * In the ArcSoft node, the FR port receives the preview buffer together with face ids and face
     * points.
     */
    private final PortType<ImageBuffer> PORT_TYPE_CUSTOM_FR = new PortType<ImageBuffer>("CUSTOM_FR") {};
    public final OutputPort<ImageBuffer> OUTPUTPORT_CUSTOM_FR = new OutputPort<>(PORT_TYPE_CUSTOM_FR);

    /**
     * Get device orientation
     *
     * @return Returns device orientation
     */
    public abstract int getDeviceOrientation();

    /**
     * Get FaceLandmark mode
     *
     * @return Returns FaceLandmark mode
     */
    public abstract int getFaceLandmarkMode();

    /**
     * Gets the type of currently enabled Face Landmark
     *
     * @return Returns FaceLandmark type
     */
    public abstract int getFaceLandmarkType();

    /**
     * Set device orientation
     *
     * @param rotation Orientation of the device
     */
    public abstract void setDeviceOrientation(int rotation);

    /**
     * Sets the mode of FaceLandmark
     *
     * @param mode The operation mode of FaceLandmark
     */
    public abstract void setFaceLandmarkMode(int mode);

    /**
     * Sets the type of FaceLandmark
     *
     * @param type Refers to the type of FaceLandmark to enable.
     */
    public abstract void setFaceLandmarkType(int type);

    /**
     * Sets the latest capture result of the repeating request
     *
     * @param result the latest repeating capture result
     */
    public abstract void setLatestRepeatingCaptureResult(CaptureResult result);

    /**
     * Fixes the frame type to DirectBuffer and passes 0L to the background preview base, so
     * subclasses receive DirectBuffer frames in processBackgroundPreviewInternal.
     */
    public FaceLandmarkNodeBase(int tagId, CLog.Tag tag, boolean debug, Size previewSize) {
        super(tagId, tag, debug, previewSize, 0L, DirectBuffer.class);
    }

    /**
     * Receives raw byte payloads. The ArcSoft node forwards its landmark data callback through
     * this.
     */
    public interface NodeCallback {

        void onByteData(byte[] bytes);
    }

    public static class FaceLandmarkInitParam {
        public Size previewSize;
        public CamCapability camCapability;

        public FaceLandmarkInitParam(Size previewSize, CamCapability camCapability) {
            this.previewSize = previewSize;
            this.camCapability = camCapability;
        }

        /**
         * The capability is printed only as its identity hash in hex, which tells instances apart
         * without dumping their content. Locale.UK keeps the output independent of the device
         * locale.
         */
        @Override
        public String toString() {
            return String.format(Locale.UK,
                    "FaceLandmarkInitParam - previewSize %s, camCapability(%s)",
                    previewSize,
                    Integer.toHexString(System.identityHashCode(camCapability)));
        }
    }

}
