/*
 * Extends the hexadeca SR node by registering two native event handlers in mNativeCallbacks. One
 * handler stores a private copy of the debug info bytes, and the other stores the light map buffer
 * together with its description. These handlers fill protected fields that stay on the node for
 * later reads. All four picture-processing overrides return their input unchanged, so at this
 * level a picture passes through with no processing, whatever its format.
 */
package com.samsung.android.camera.core2.node.hexadecaSr.samsung;

import com.samsung.android.camera.core2.maker.MakerUtils2;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.ExtraCaptureInfo;
import com.samsung.android.camera.core2.container.LightMapInfo;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.node.hexadecaSr.HexadecaSrNodeBase;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;

public class SecHexadecaSrNodeBase extends HexadecaSrNodeBase {
    /**
     * These keys pick which handler in mNativeCallbacks gets a native event; each one must match
     * the event code that the native side posts.
     */
    private static final int NATIVE_CALLBACK_DEBUG_INFO = 1;
    private static final int NATIVE_CALLBACK_LIGHT_MAP_INFO = 2;

    protected CamCapability mCamCapability;
    /**
     * Replaced on every debug info event, and reset to null when an event arrives with no data.
     */
    protected byte[] mDebugInfo = null;
    protected ImageInfo mLastPictureImageInfo = null;
    protected LightMapInfo mLightMapInfo = null;
    /**
     * Holds the buffer reference as it was delivered; unlike the debug info, it is not copied.
     */
    protected DirectBuffer mLightMapBuffer = null;
    protected ExtraCaptureInfo mHexadecaSrExtraCaptureInfo;
    protected CaptureMetadata mRepresentingCaptureMetadata;

    public SecHexadecaSrNodeBase(
            NodeId nodeId,
            String tag,
            MultiFrameNodeBase.MultiFrameInitParam param,
            MultiFrameNodeBase.MultiFrameNodeCallback callback
    ) {
        super(nodeId, tag, true, callback);
        mNativeCallbacks.put(NATIVE_CALLBACK_DEBUG_INFO,
                new NativeNode.NativeCallback<byte[], Void, Void>() {
                    @Override
                    public void onPostEventFromNative(byte[] debugInfo, Void object2, Void object3) {
                        // The second and third arguments are unused for this event.
                        if (debugInfo != null) {
                            MakerUtils2.appendAndLog(new StringBuilder("HexadecaSrDebugInfoNativeCallback: debugInfo size="),
                                    debugInfo.length, getNodeTag());
                            // Copying gives the node its own array, so later changes to the array
                            // the native side passed in do not change the stored debug info.
                            mDebugInfo = new byte[debugInfo.length];
                            System.arraycopy(debugInfo,
                                    0,
                                    mDebugInfo,
                                    0,
                                    debugInfo.length
                            );
                        } else {
                            CLog.i(getNodeTag(),
                                    "HexadecaSrDebugInfoNativeCallback: debugInfo is null."
                            );
                            // Clearing the field means debug info from an earlier event does not
                            // outlive an event that reported none.
                            mDebugInfo = null;
                        }
                    }
                }
        );

        mNativeCallbacks.put(
                NATIVE_CALLBACK_LIGHT_MAP_INFO,
                new NativeNode.NativeCallback<DirectBuffer, LightMapInfo, Void>() {
                    @Override
                    public void onPostEventFromNative(DirectBuffer lightMapBuffer, LightMapInfo lightMapInfo, Void object3) {
                        // Both values must be present; if either one is null, the event is ignored
                        // and the previously stored buffer and info are kept together.
                        if (lightMapBuffer != null && lightMapInfo != null) {
                            CLog.i(getNodeTag(),
                                    "HexadecaSrDebugInfoNativeCallback: " + lightMapInfo
                            );
                            mLightMapBuffer = lightMapBuffer;
                            mLightMapInfo = lightMapInfo;
                        }
                    }
                }
        );
        // This is read after both handlers are registered; a null param throws
        // NullPointerException here.
        this.mCamCapability = param.camCapability;
    }

    /**
     * This returns the same buffer object, so the caller keeps ownership of the input and gets no
     * new image.
     */
    @Override
    public ImageBuffer processPictureHeic(ImageBuffer input, ExtraBundle extra) {
        return input;
    }

    @Override
    public ImageBuffer processPictureJpeg(ImageBuffer input, ExtraBundle extra) {
        return input;
    }

    @Override
    public ImageBuffer processPictureRaw(ImageBuffer input, ExtraBundle extra) {
        return input;
    }

    @Override
    public ImageBuffer processPictureYuv(ImageBuffer input, ExtraBundle extra) {
        return input;
    }
}
