/*
 * Collects the main and sub YUV frames of a stereo capture, hands each frame's buffer and metadata
 * to native code, and, once the input count reaches its maximum, has native code build the stereo
 * photo into two rectified buffers. processPictureYuv is the entry point, and every frame runs
 * through the same path. Main frames keep a copy of the frame and record mMainRectifiedSize. Sub
 * frames record mSubRectifiedSize. makeStereoPhotoCapture reads both sizes, so it runs only after
 * both kinds of frame have been set. It then packs the rectified images, depth map and meta info
 * into the encode bundle and picks the image to return. JPEG, HEIC and raw inputs pass through
 * unchanged.
 */
package com.samsung.android.camera.core2.node.stereoPhoto.samsung.v1;

import android.graphics.Rect;
import android.hardware.camera2.CaptureResult;
import android.util.Pair;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.local.capability.ControlCapability;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.local.vendorkey.SemCameraCharacteristics;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.node.SefNode;
import com.samsung.android.camera.core2.node.stereoPhoto.samsung.SecStereoPhotoNodeBase;
import com.samsung.android.camera.core2.util.BufferBase;
import com.samsung.android.camera.core2.util.BufferInfo;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.SemImageFormat;
import com.samsung.android.camera.core2.util.StrideInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

public class SecStereoPhotoNode extends SecStereoPhotoNodeBase
{
    private static final String SEC_STEREO_PHOTO_V1_TAG = "V1/SecStereoPhotoNode";

    public SecStereoPhotoNode(@NonNull StereoPhotoInitParam initParam, @NonNull MultiFrameNodeCallback nodeCallback)
    {
        super(NodeId.NODE_SEC_V1_STEREO_PHOTO, SEC_STEREO_PHOTO_V1_TAG, initParam, nodeCallback);
    }

    /**
     * Searches mRelativeLensInfo for the lens pair whose ids match the capture's physical and sub
     * physical ids. The ids are fetched only when the list is non-empty, and a missing id then
     * throws NullPointerException. Mount layout 1 or 3 maps to horizontal and any other value to
     * vertical. An empty list or no match gives CAMERA_LAYOUT_UNKNOWN.
     */
    private int getCameraLayout(@NonNull CaptureMetadata captureMetadata)
    {
        if (!mRelativeLensInfo.isEmpty())
        {
            int physicalId = Objects.requireNonNull(
                    SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.capturePhysicalId));
            int subPhysicalId = Objects.requireNonNull(
                    SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.captureSubPhysicalId));

            for (int i = 0; i < mRelativeLensInfo.size(); i++)
            {
                int masterPhysicalId = mRelativeLensInfo.get(i).masterPhysicalId;
                int slavePhysicalId = mRelativeLensInfo.get(i).slavePhysicalId;

                // Both id orders are accepted, so metadata from either the main or the sub frame
                // yields the same layout.
                if ((physicalId == masterPhysicalId && subPhysicalId == slavePhysicalId)
                        || (physicalId == slavePhysicalId && subPhysicalId == masterPhysicalId))
                {
                    int mountLayout = mRelativeLensInfo.get(i).mountLayout;
                    return (mountLayout == 3 || mountLayout == 1) ? CAMERA_LAYOUT_HORIZONTAL : CAMERA_LAYOUT_VERTICAL;
                }
            }
        }
        return CAMERA_LAYOUT_UNKNOWN;
    }

    /**
     * For a horizontal layout the rotation is the sensor orientation, turned a further 180 when
     * either the previous or the current device orientation is 180. For example, sensor 270 with
     * previous 0 and current 180 gives (270+180)%360 = 90. Any other layout gives 180 when either
     * orientation is 90, and 0 otherwise.
     */
    private int getResultOrientation(int cameraLayout, @NonNull Pair<Integer, Integer> orientationPreviousCurrent)
    {
        if (cameraLayout == CAMERA_LAYOUT_HORIZONTAL)
        {
            int expectedRotate = mSensorOrientation % 360;
            return (orientationPreviousCurrent.first == 180 || orientationPreviousCurrent.second == 180)
                    ? (expectedRotate + 180) % 360
                    : expectedRotate;
        }
        return (orientationPreviousCurrent.first == 90 || orientationPreviousCurrent.second == 90) ? 180 : 0;
    }

    /**
     * The info and metadata passed in come from whichever frame completed the input set, which may
     * be the sub frame. Its format becomes the output format.
     */
    @Nullable
    private ImageBuffer makeStereoPhotoCapture(@NonNull ExtraBundle encodeParam, @NonNull ImageInfo mainImageInfo,
            @NonNull CaptureMetadata captureMetadata)
    {
        CLog.i(getNodeTag(), "makeStereoPhotoCapture E");

        SemImageFormat stereoFormat = mainImageInfo.getFormat();
        Size outputPictureSize;

        if (mStereoModeType == StereoModeType.VST_CAPTURE)
        {
            // The crop region is stored on the shared ControlCapability, so later captures and
            // other users of that object see the cached value. If the characteristic is absent,
            // the output falls back to the input image size.
            ControlCapability controlCapability = mCamCapability.controlCapability;
            // the crop region is read from the camera characteristics once and cached
            if (controlCapability.xrCaptureCropRegion == null)
            {
                controlCapability.xrCaptureCropRegion = (Rect) SemCameraCharacteristics.get(
                        controlCapability.characteristicsSupplier.getCameraCharacteristics(),
                        SemCameraCharacteristics.xrCaptureCropRegion);
            }
            Rect xrCaptureCropRegion = controlCapability.xrCaptureCropRegion;
            CLog.i(getNodeTag(), "makeStereoPhotoCapture: xrCaptureCropRegion = %s", xrCaptureCropRegion);
            outputPictureSize = Optional.ofNullable(xrCaptureCropRegion).map(
                    rect -> new Size(rect.width(), rect.height())).orElse(
                    Objects.requireNonNull(mainImageInfo.getSize()));
        }
        else
        {
            // The rotation goes to native code here, before NATIVE_COMMAND_MAKE_STEREO_PHOTO runs.
            // An unknown layout sends no rotation.
            int cameraLayout = getCameraLayout(captureMetadata);
            setOrientationToRotate(cameraLayout, mOrientationPreviousCurrent);

            // The narrower of the two rectified sizes is used, with ties going to main. For
            // example, main 4000x3000 and sub 3840x2880 give 3840x2880, which a horizontal layout
            // swaps to 2880x3840.
            outputPictureSize = (mMainRectifiedSize.getWidth() <= mSubRectifiedSize.getWidth())
                    ? mMainRectifiedSize
                    : mSubRectifiedSize;
            if (cameraLayout == CAMERA_LAYOUT_HORIZONTAL)
            {
                CLog.i(getNodeTag(), "outputPictureSize before = %s", outputPictureSize);
                outputPictureSize = new Size(outputPictureSize.getHeight(), outputPictureSize.getWidth());
                CLog.i(getNodeTag(), "outputPictureSize after = %s", outputPictureSize);
            }
        }
        CLog.i(getNodeTag(), "makeStereoPhotoCapture: outputPictureSize = %s", outputPictureSize);

        StrideInfo outputStrideInfo = new StrideInfo(outputPictureSize);
        // The rectified buffers persist across captures and are reallocated only when the byte
        // size for this format, size and stride changes. Both buffers get the same size because
        // native code fills both using mResultImageInfo.
        int outputBufferSize = stereoFormat.getBufferSize(outputPictureSize, outputStrideInfo);
        if (mMainRectifiedBuffer == null || mMainRectifiedBuffer.capacity() != outputBufferSize)
        {
            Optional.ofNullable(mMainRectifiedBuffer).ifPresent(DirectBuffer::release);
            mMainRectifiedBuffer = DirectBuffer.allocate(outputBufferSize);
        }
        if (mSubRectifiedBuffer == null || mSubRectifiedBuffer.capacity() != outputBufferSize)
        {
            Optional.ofNullable(mSubRectifiedBuffer).ifPresent(DirectBuffer::release);
            mSubRectifiedBuffer = DirectBuffer.allocate(outputBufferSize);
        }

        final Size resultPictureSize = outputPictureSize;
        // The result info is a copy of the input info with only its size and stride replaced. It
        // describes both rectified buffers and the copies made in saveDataToEncodeParam.
        mResultImageInfo = ImageInfo.createAfterCopy(mainImageInfo, imageInfo -> {
            imageInfo.setSize(resultPictureSize);
            imageInfo.setStrideInfo(outputStrideInfo);
        });
        boolean isEffectApplied = nativeCall(NATIVE_COMMAND_MAKE_STEREO_PHOTO,
                new BufferInfo(mMainRectifiedBuffer, mResultImageInfo),
                new BufferInfo(mSubRectifiedBuffer, mResultImageInfo));
        CLog.i(getNodeTag(), "makeStereoPhotoCapture: Capture stereo photo was %s",
                isEffectApplied ? "applied." : "not applied.");
        // The debug info is attached to both the result info and the original main frame, then
        // cleared so a later capture cannot attach it again.
        mResultImageInfo.setExtraDebugInfoApp4(mStereoPhotoDebugInfo);
        mMainOriginalBuffer.getImageInfo().setExtraDebugInfoApp4(mStereoPhotoDebugInfo);
        mStereoPhotoDebugInfo = null;

        ImageBuffer resultImage = null;
        // On success the encode bundle is filled before the result is chosen. Mobile capture
        // returns the original main frame, with the rectified images travelling in the bundle. VST
        // capture returns the main rectified buffer wrapped with the result info. Any other mode
        // reports an error and returns null without calling onCompleted. When native code fails,
        // the original main frame is returned.
        if (isEffectApplied)
        {
            saveDataToEncodeParam(encodeParam);
            updateSEFInfo(encodeParam);
            if (mStereoModeType == StereoModeType.MOBILE_CAPTURE)
            {
                resultImage = mMainOriginalBuffer;
            }
            else if (mStereoModeType == StereoModeType.VST_CAPTURE)
            {
                resultImage = ImageBuffer.wrap(mMainRectifiedBuffer, mResultImageInfo);
            }
            else
            {
                CLog.e(getNodeTag(), "makeStereoPhotoCapture X: fail - StereoModeType(%s) is abnormal.",
                        mStereoModeType);
                handleErrorCallback(Integer.MIN_VALUE, encodeParam);
                return null;
            }
        }
        else
        {
            resultImage = mMainOriginalBuffer;
        }
        mNodeCallback.onCompleted();
        CLog.i(getNodeTag(), "makeStereoPhotoCapture X");
        return resultImage;
    }

    /**
     * The main camera view is stored only when it is set and not UNKNOWN. The device type is
     * stored only for mobile and VST modes.
     */
    private void saveDataToEncodeParam(@NonNull ExtraBundle encodeParam)
    {
        CLog.i(getNodeTag(), "saveDataToEncodeParam");

        Optional.ofNullable(mMainCameraView)
                .filter(cameraView -> cameraView != ExtraBundle.StereoMainCameraView.UNKNOWN)
                .ifPresent(cameraView -> encodeParam.put(ExtraBundle.STEREO_MAIN_CAMERA_VIEW, cameraView));
        switch (mStereoModeType)
        {
            case MOBILE_CAPTURE:
                encodeParam.put(ExtraBundle.STEREO_DEVICE_TYPE, ExtraBundle.StereoDeviceType.DEVICE_TYPE_MOBILE);
                break;
            case VST_CAPTURE:
                encodeParam.put(ExtraBundle.STEREO_DEVICE_TYPE, ExtraBundle.StereoDeviceType.DEVICE_TYPE_VST);
                break;
        }
        // The main rectified image is copied only for mobile capture, since VST returns that
        // buffer itself as the picture.
        if (mStereoModeType == StereoModeType.MOBILE_CAPTURE && mMainRectifiedBuffer != null)
        {
            // Rewinding the source first copies the whole buffer. Afterwards both the copy and the
            // reused source are rewound to position 0 so the next reader starts at the beginning.
            mMainRectifiedBuffer.rewind();
            final BufferBase mainRectifiedData = ImageBuffer.allocate(mMainRectifiedBuffer.capacity(), mResultImageInfo);
            mainRectifiedData.put(mMainRectifiedBuffer);
            mainRectifiedData.rewind();
            mMainRectifiedBuffer.rewind();
            encodeParam.put(ExtraBundle.STEREO_MAIN_RECTIFIED_IMAGE, mainRectifiedData);
        }
        if (mSubRectifiedBuffer != null)
        {
            mSubRectifiedBuffer.rewind();
            final BufferBase subRectifiedData = ImageBuffer.allocate(mSubRectifiedBuffer.capacity(), mResultImageInfo);
            subRectifiedData.put(mSubRectifiedBuffer);
            subRectifiedData.rewind();
            mSubRectifiedBuffer.rewind();
            encodeParam.put(ExtraBundle.STEREO_SUB_RECTIFIED_IMAGE, subRectifiedData);
        }
        // The depth map and meta info are handed over once and then cleared, so a capture without
        // fresh native output does not resend stale data.
        if (mStereoPhotoDepthMap != null)
        {
            final BufferBase depthMapData = ImageBuffer.allocate(mStereoPhotoDepthMap.length,
                    ImageInfo.create(info -> info.setSize(mDepthMapSize)));
            depthMapData.put(mStereoPhotoDepthMap);
            depthMapData.rewind();
            encodeParam.put(ExtraBundle.STEREO_DEPTH_MAP, depthMapData);
            mStereoPhotoDepthMap = null;
        }
        if (mStereoPhotoMetaInfo != null)
        {
            encodeParam.put(ExtraBundle.STEREO_META_INFO, mStereoPhotoMetaInfo);
            mStereoPhotoMetaInfo = null;
        }
    }

    /**
     * When the bundle holds a reference main YUV image, native code receives that image instead of
     * the frame, described by the frame's image info. The reference is then released and removed
     * from the bundle. The true flag marks the main buffer, and setSubBufferInfo passes false for
     * the sub buffer.
     */
    private boolean setMainBufferInfo(@NonNull ImageBuffer mainImageBuffer, @NonNull ImageInfo mainImageInfo,
            @NonNull ExtraBundle encodeParam)
    {
        ImageBuffer referenceMainYuvImage = encodeParam.get(ExtraBundle.REFERENCE_MAIN_YUV_IMAGE);
        Boolean isSetSuccess = nativeCall(NATIVE_COMMAND_SET_BUFFER_INFO,
                new BufferInfo(Objects.requireNonNullElse(referenceMainYuvImage, mainImageBuffer), mainImageInfo), true);
        if (referenceMainYuvImage != null)
        {
            CLog.i(getNodeTag(), "setBufferInfo referenceMainYuvImage is released");
            referenceMainYuvImage.release();
            encodeParam.remove(ExtraBundle.REFERENCE_MAIN_YUV_IMAGE);
        }
        return isSetSuccess;
    }

    /**
     * The main frame's size becomes mMainRectifiedSize, which later determines the output size.
     * The sensor size is the active array for the result's stream type. Flip mode and skin soften
     * level default to 0 when absent from the metadata. Device state is sent only for mobile
     * capture.
     */
    private void setMainMetadata(@NonNull ImageBuffer mainImageBuffer, @NonNull ExtraBundle bundle,
            @NonNull CaptureMetadata mainCaptureMetaData)
    {
        Size mainImageInfoSize = Objects.requireNonNull(mainImageBuffer.getImageInfo().getSize());
        Integer streamType = getStreamType(mainCaptureMetaData);
        Rect sensorSize = Objects.requireNonNull(mCamCapability.getActiveArraySize(streamType));
        mMainRectifiedSize = mainImageInfoSize;
        setOverHeatLevel(mainCaptureMetaData, bundle);
        setMemoryInfo();
        setPreviewInfo(mainCaptureMetaData);
        setFaceInfo(mainCaptureMetaData, sensorSize, mainImageInfoSize);
        setFocusInfo(mainImageInfoSize, sensorSize, mainCaptureMetaData, true);
        if (mAvailableFlipMode)
        {
            Integer flipMode = Optional.ofNullable((Integer) SemCaptureResult.getMetadataValue(mainCaptureMetaData,
                    SemCaptureResult.flipMode)).orElse(0);
            setFlipMode(flipMode);
        }
        Integer skinSoftenLevel = Optional.ofNullable((Integer) SemCaptureResult.getMetadataValue(mainCaptureMetaData,
                SemCaptureResult.beautyFaceRetouchLevel)).orElse(0);
        setSkinSoftenLevel(skinSoftenLevel);
        if (mPetDetectionInfoAvailable)
        {
            setPetDetectionInfo(mainCaptureMetaData, sensorSize, mainImageInfoSize);
        }
        if (mStereoModeType == StereoModeType.MOBILE_CAPTURE)
        {
            setDeviceState(mainCaptureMetaData);
        }
        // The base sends the OIS hall info with the result's stream type (null without sensor crop).
        setOisHallInfo(mainCaptureMetaData, streamType);
        setGyroHistoryInfo(mainCaptureMetaData);
        setHdrCropRegion(bundle);
    }

    /**
     * Returns without sending anything to native code when the layout is unknown or no orientation
     * pair is available.
     */
    private void setOrientationToRotate(int cameraLayout, @Nullable Pair<Integer, Integer> orientationPreviousCurrent)
    {
        if (cameraLayout == CAMERA_LAYOUT_UNKNOWN)
        {
            CLog.w(getNodeTag(), "setOrientationToRotate: skip - cameraLayout is unknown.");
            return;
        }

        if (orientationPreviousCurrent == null)
        {
            CLog.w(getNodeTag(), "setOrientationToRotate: skip - orientationPreviousCurrent is null.");
            return;
        }

        int finalTargetRotate = getResultOrientation(cameraLayout, orientationPreviousCurrent);

        CLog.i(getNodeTag(),
                "setOrientationToRotate: %d, cameraLayout: %s, Previous: %d, Current: %d RotateInfo: %d",
                mSensorOrientation, cameraLayout == CAMERA_LAYOUT_HORIZONTAL ? "HORIZONTAL" : "VERTICAL",
                orientationPreviousCurrent.first, orientationPreviousCurrent.second, finalTargetRotate);

        CLog.i(getNodeTag(), "setOrientationToRotate: finalTargetRotate = %d", finalTargetRotate);
        nativeCall(NATIVE_COMMAND_SET_ROTATE_INFO, finalTargetRotate);
    }

    private boolean setSubBufferInfo(@NonNull ImageBuffer subImageBuffer, @NonNull ImageInfo subImageInfo)
    {
        return nativeCall(NATIVE_COMMAND_SET_BUFFER_INFO, new BufferInfo(subImageBuffer, subImageInfo), false);
    }

    /**
     * The stereo state defaults to 0. The crop region comes from the vendor key when present and
     * otherwise from the standard SCALER_CROP_REGION. If neither is present, ConditionChecker is
     * called with the null value. The sub frame's size becomes mSubRectifiedSize, and sub info is
     * sent only for mobile capture.
     */
    private void setSubMetadata(@NonNull ImageInfo subImageInfo, @NonNull CaptureMetadata subCaptureMetaData)
    {
        int stereoState = Optional.ofNullable(
                (Integer) SemCaptureResult.getMetadataValue(subCaptureMetaData, SemCaptureResult.stereoState)).orElse(
                0);
        Rect sensorInfoActiveArraySize = Optional.ofNullable(
                SemCaptureResult.getMetadataValue(subCaptureMetaData, SemCaptureResult.cropRegion)).orElseGet(
                () -> SemCaptureResult.getMetadataValue(subCaptureMetaData, CaptureResult.SCALER_CROP_REGION));
        ConditionChecker.checkNotNull(sensorInfoActiveArraySize, "sensorInfoActiveArraySize");
        Size subImageInfoSize = Objects.requireNonNull(subImageInfo.getSize());
        mSubRectifiedSize = subImageInfoSize;
        setFocusInfo(subImageInfoSize, sensorInfoActiveArraySize, subCaptureMetaData, false);
        if (mStereoModeType == StereoModeType.MOBILE_CAPTURE)
        {
            setSubInfo(subCaptureMetaData);
        }
        setStereoPhotoState(stereoState);
    }

    /**
     * Only mobile capture adds an entry: STEREO_PHOTO_MOBILE_INFO with a single byte 0, placed in
     * the SEF parameter map, which is created in the bundle if absent. A null mode throws
     * NullPointerException.
     */
    private void updateSEFInfo(@NonNull ExtraBundle encodeParam)
    {
        switch (Objects.requireNonNull(mStereoModeType))
        {
            case MOBILE_CAPTURE:
                Map<SefNode.SefNodeParam, byte[]> mSefNodeParams = encodeParam.getOrCreate(ExtraBundle.SEF_NODE_PARAM_MAP,
                        HashMap::new);
                SefNode.SefNodeParam param = SefNode.SefNodeParam.STEREO_PHOTO_MOBILE_INFO;
                CLog.i(getNodeTag(), String.format("updateSEFInfo : %s", param));
                byte[] values = {0};
                mSefNodeParams.put(param, values);
                break;
        }
    }

    /**
     * The first YUV frame's metadata is used only to set the shot mode.
     */
    @Override
    public void prepareFirstYuvProcessPicture(@NonNull ImageInfo imageInfo, @NonNull ExtraBundle encodeParam)
    {
        CLog.i(getNodeTag(), "prepareFirstYuvProcessPicture E");
        CaptureMetadata captureMetaData = Objects.requireNonNull(imageInfo.getCaptureMetadata());
        setShotMode(captureMetaData);
        CLog.i(getNodeTag(), "prepareFirstYuvProcessPicture X");
    }

    /**
     * Already encoded JPEG input is not processed by this node.
     */
    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer jpegImage, @NonNull ExtraBundle encodeParam)
    {
        return jpegImage;
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer heicImage, @NonNull ExtraBundle encodeParam)
    {
        return heicImage;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer bayerImage, @NonNull ExtraBundle encodeParam)
    {
        return bayerImage;
    }

    /**
     * Returns null until the last expected frame arrives, and also when native code rejects a
     * buffer, after reporting the error. Any frame not marked MAIN_CAM is treated as a sub frame.
     */
    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer yuvImage, @NonNull ExtraBundle encodeParam)
    {
        ImageBuffer newImage = null;
        CLog.i(getNodeTag(), "processPictureYuv E");

        ImageInfo imageInfo = yuvImage.getImageInfo();
        CaptureMetadata captureMetaData = Objects.requireNonNull(imageInfo.getCaptureMetadata());
        StrideInfo strideInfo = Objects.requireNonNull(imageInfo.getStrideInfo());
        boolean isMainBuffer = imageInfo.getImageComesFrom() == ImageInfo.CameraUsage.MAIN_CAM;

        CLog.i(getNodeTag(), "processPictureYuv: [%s] Current Input Count = %d/%d",
                isMainBuffer ? "Main" : "Sub", getCurrentInputCount(), getMaxInputCount());

        if (isMainBuffer)
        {
            // The main frame is kept as a separate ImageBuffer because makeStereoPhotoCapture may
            // run on a later call and return it as the picture.
            mMainOriginalBuffer = ImageBuffer.createFrom(yuvImage);
            setMainMetadata(yuvImage, encodeParam, captureMetaData);
            if (!setMainBufferInfo(yuvImage, imageInfo, encodeParam))
            {
                CLog.e(getNodeTag(), "processPictureYuv X: failed to setMainBufferInfo.");
                handleErrorCallback(Integer.MIN_VALUE, encodeParam);
                return null;
            }
        }
        else
        {
            setSubMetadata(imageInfo, captureMetaData);
            if (!setSubBufferInfo(yuvImage, imageInfo))
            {
                CLog.e(getNodeTag(), "processPictureYuv X: failed to setSubBufferInfo.");
                handleErrorCallback(Integer.MIN_VALUE, encodeParam);
                return null;
            }
        }

        setExtraCaptureInfo(isMainBuffer, strideInfo, captureMetaData);

        // The capture is built on whichever frame completes the input count, using that frame's
        // info and metadata.
        if (isMaxInputCount())
        {
            newImage = makeStereoPhotoCapture(encodeParam, imageInfo, captureMetaData);
        }

        CLog.i(getNodeTag(), "processPictureYuv X");

        return newImage;
    }
}
