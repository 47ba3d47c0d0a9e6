/*
 * Builds stereo-photo capture requests for a dual-camera portrait path, reusing the portrait zoom
 * maker's capture plumbing. During stream setup it pairs up to two aspect-matched stereo YUV
 * configs with the first and second uncompressed picture types and keys them by physical camera
 * id. Each capture then builds one or more device requests in a loop sized by the dynamic-shot
 * picture counts and submits them together with a processing sequence. The stereo node exists only
 * between initializeMaker and releaseMaker.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.maker.MakerBase.PrivateKeyExecutor;

import android.content.Context;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureResult;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamDeviceRequestOptions;
import com.samsung.android.camera.core2.CamDeviceRequestOptions.PictureRequestType;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.container.DeviceConfiguration;
import com.samsung.android.camera.core2.container.DynamicShotInfo;
import com.samsung.android.camera.core2.container.DynamicShotMode;
import com.samsung.android.camera.core2.container.PictureDataInfo.PicFormat;
import com.samsung.android.camera.core2.container.PictureStreamInfo;
import com.samsung.android.camera.core2.container.ProcessType;
import com.samsung.android.camera.core2.CamCapabilityContainer.SecStreamConfig;
import com.samsung.android.camera.core2.local.capability.StreamConfigType;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureRequest;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.NodeFactory;
import com.samsung.android.camera.core2.node.stereoPhoto.StereoPhotoNodeBase;
import com.samsung.android.camera.core2.processor.request.ProcessRequest;
import com.samsung.android.camera.core2.processor.request.ProcessRequestImpl;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.CalculationUtils;
import com.samsung.android.camera.core2.util.DynamicShotUtils;
import com.samsung.android.camera.core2.util.SizeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Inherits capture-id, target-size and dual-capture helpers from the portrait zoom maker and
 * overrides stream setup, the extra-info bits, the shooting mode and the capture request building.
 */
class StereoPhotoMaker extends PortraitZoomPhotoMaker {

    private static final String STEREO_PHOTO_TAG = "StereoPhotoMaker";
    private static final int NO_SUB_RAW_PICTURE_COUNT = 0;
    /**
     * Set in initializeMaker and cleared in releaseMaker, so it is non-null only between those two
     * calls.
     */
    private StereoPhotoNodeBase mStereoPhotoNode;

    /**
     * StereoPhotoMaker constructor.
     * @param cls [class] maker type
     * @param context [Context]
     * @param handler [Handler]
     */
    public StereoPhotoMaker(@NonNull Class<?> cls, @NonNull Context context, @Nullable Handler handler) {
        super(cls, context, handler);
    }

    // Accepts only YUV configs whose aspect ratio matches the result picture size.
    private boolean checkYuvRatio(SecStreamConfig config) {
        float yuvRatio = SizeUtils.getRatio(config.size);
        float resultRatio = SizeUtils.getRatio(mResultPictureSize);
        // Compares ratios with a 0.02 tolerance rather than exact equality, so rounding in sizes
        // still matches. For example, 1.3333 against 1.3330 passes, while 1.7778 against 1.3333
        // fails. mResultPictureSize must already be set when prepareYuvPicStreamConfig runs.
        return Math.abs(yuvRatio-resultRatio) < 0.02f;
    }

    /** @return PrivateKeyExecutorMap */
    @Override
    @NonNull
    public HashMap<MakerPrivateKey<?>, PrivateKeyExecutor<Object>> getSupportedPrivateKeyExecutorMap() {
        // Builds the map lazily, once. It starts from the parent's map, adds two no-op keys, and
        // later calls return the cached instance.
        if (mSupportedPrivateKeyExecutorMap == null) {
            mSupportedPrivateKeyExecutorMap = super.getSupportedPrivateKeyExecutorMap();

            // These keys are accepted but need no action in this maker.
            putPrivateKeyExecutor(MakerPrivateKey.DEVICE_ORIENTATION, value -> {});
            putPrivateKeyExecutor(MakerPrivateKey.DEVICE_ORIENTATION_PREVIOUS_CURRENT, pair -> {});
        }
        return mSupportedPrivateKeyExecutorMap;
    }

    /**
     * [initializeMaker]
     *
     * @param camCap [CamCapability]
     */
    @Override
    public void initializeMaker(@NonNull CamCapability camCap) {
        super.initializeMaker(camCap);

        CLog.i(getMakerTag(), "initializeMaker E");

        // Runs after super.initializeMaker, so the parent's state is set up first. The factory
        // receives the init param, set for mobile capture, and an empty multi-frame callback. It
        // is then initialized with false.
        mStereoPhotoNode = (StereoPhotoNodeBase) NodeFactory.createNode(StereoPhotoNodeBase.class, new Object[] {
                new StereoPhotoNodeBase.StereoPhotoInitParam(
                        camCap, mContext, StereoPhotoNodeBase.StereoModeType.MOBILE_CAPTURE, true),
                MultiFrameNodeBase.MultiFrameNodeCallback.empty()
        });
        mStereoPhotoNode.initialize(false);

        CLog.i(getMakerTag(), "initializeMaker X");
    }

    /**
     * [releaseMaker]
     *
     * @param camCap [CamCapability]
     */
    @Override
    public void releaseMaker(@NonNull CamCapability camCap) {
        CLog.i(getMakerTag(), "releaseMaker");

        // Releases the node before the parent is released, the reverse of initialization order.
        mStereoPhotoNode = MakerUtils.releaseAndNull(mStereoPhotoNode, StereoPhotoNodeBase::release);

        super.releaseMaker(camCap);
    }

    /** @return STEREO_PHOTO_TAG */
    @Override
    public String getMakerTag() {
        return STEREO_PHOTO_TAG;
    }

    /**
     * prepareYuvPicStreamConfig
     *
     * @param camCap [CamCapability]
     */
    @Override
    public void prepareYuvPicStreamConfig(@NonNull CamCapability camCap) {
        // Clears the map first so that ids mapped by an earlier configuration don't survive a
        // reconfiguration.
        mYuvStreamPicTypeMap.clear();
        ArrayList<PictureRequestType> yuvTypeList = new ArrayList<>(Arrays.asList(
                PictureRequestType.FIRST_UN_COMP,
                PictureRequestType.SECOND_UN_COMP
        ));

        List<SecStreamConfig> yuvConfigList = camCap.scalerCapability.getStreamConfigs(
                StreamConfigType.STEREO_PHOTO_YUV_STREAM_CONFIGS, SecStreamConfig::parse).stream()
                .filter(config -> checkYuvRatio(config))
                .toList();

        CLog.i(getMakerTag(), "prepareYuvPicStreamConfig" + yuvConfigList);

        // Pairs configs and types in list order. If only one config passes the ratio filter, only
        // FIRST_UN_COMP is mapped, and if none pass, no YUV picture stream is added.
        int yuvSize = Math.min(yuvTypeList.size(), yuvConfigList.size());

        for(int i = 0; i < yuvSize; i++) {
            SecStreamConfig streamConfig = yuvConfigList.get(i);
            int physCamId = streamConfig.streamId;
            PictureRequestType type = yuvTypeList.get(i);
            mYuvStreamPicTypeMap.put(physCamId, type);
            // The shift binds tighter than the OR, so the physical id sits above bit 16 with the
            // template in the low bits. For example, id 2 gives 2<<16 | TEMPLATE_STILL_CAPTURE (2)
            // = 131074.
            int targetTemplate = physCamId << 16 | CameraDevice.TEMPLATE_STILL_CAPTURE;
            mMakerPicStreamConfig.putStreamInfo(type, new PictureStreamInfo(streamConfig, targetTemplate, false));
        }
    }

    // No RAW picture stream is configured for this maker.
    @Override
    public void prepareRawPicStreamConfig(@NonNull CamCapability camCap,
                                                      @NonNull DeviceConfiguration configuration) {
    }

    /**
     * getDsExtraInfo
     *
     * @param result [CaptureResult]
     * @param camCap [CamCapability]
     *
     * @return dsExtraInfo [int]
     */
    @Override
    public int getDsExtraInfo(@NonNull CaptureResult result, @NonNull CamCapability camCap) {
        int dsExtraInfo = super.getDsExtraInfo(result, camCap);
        // Keeps every bit the parent computed and additionally sets 0x1000000.
        dsExtraInfo |= 0x1000000;
        return dsExtraInfo;
    }

    @Override
    public int getMakerShootingMode() {
        return 48;
    }

    /**
     * takeProcessingPictureInternal common function for take picture
     *
     * @param ds [DynamicShotInfo]
     * @param captureIdList [File[]]
     * @param captureHint [int]
     * @param incompleteCount [int]
     * @return result [int]
     */
    @Override
    public int takeProcessingPictureInternal(@NonNull DynamicShotInfo ds, @Nullable File[] captureIdList, int captureHint, int incompleteCount) {
        CLog.i(getMakerTag(), "takeProcessingPictureInternal E");

        ArrayList<CamDeviceRequestOptions> requestList = new ArrayList<>();
        int dsCondition = ds.dsCondition;
        int dsExtraInfo = ds.dsExtraInfo;
        long dsDeviceInfo =  ds.dsDeviceInfo;
        int dsMode = DynamicShotUtils.getDsMode(dsCondition);
        int dsMainYuvPicCount = DynamicShotUtils.getDsMainPicCount(dsCondition);
        int dsSubYuvPicCount = DynamicShotUtils.getDsSubYuvPicCount(dsCondition);
        dsSubYuvPicCount = CalculationUtils.ifPositive(dsSubYuvPicCount, 1);
        boolean isSeparatedCompCaptureDsMode = DynamicShotUtils.isSeparatedCompCaptureDsMode(dsMode);
        boolean isOldCaptureForPreview = DynamicShotUtils.getDsExtraInfoNeedPreviewTarget(dsExtraInfo);

        // The same capability object drives the physical-id selection, the option gating and the
        // target size below.
        CamCapability camCap = mCamDevice.getCapability();

        // set camera target info
        setCapturePhysicalId(ds, camCap);
        // The sub physical id is refreshed only for smooth-zoom portrait. Otherwise
        // mCaptureSubPhysicalId keeps whatever value it already held.
        if (camCap.isSmoothZoomPortrait()) {
            setCaptureSubPhysicalId(ds);
        }

        ProcessRequest.Sequence sequence = new ProcessRequestImpl.Sequence<>(
                mPictureEncodeFormat,
                mResultPictureSize,
                (captureIdList != null) ? ProcessType.POST_PROCESS : ProcessType.IMMEDIATE_PROCESS,
                captureIdList,
                ds,
                mMakerPrivateKeys,
                mMakerPicStreamConfig,
                mCamDevice.getCapability(),
                false);
        initializeSequence(sequence);
        CLog.i(getMakerTag(), "takeProcessingPictureInternal - sequence=" + sequence);

        // In post-process with a separated compressed capture, the hint is raised by one. This
        // accounts for the standalone compressed request that the loop adds on its first pass.
        if ((sequence.getProcessType() == ProcessType.POST_PROCESS) && isSeparatedCompCaptureDsMode) {
            dsCondition++;
            CLog.i(getMakerTag(), "takeProcessingPictureInternal - add pic count of dsCondition to 0x%X", dsCondition);
        }

        CamDeviceRequestOptions.Builder builder = new CamDeviceRequestOptions.Builder();

        // Vendor dynamic-shot options are attached only when the capability reports dynamic-shot
        // info. The device-info and incomplete-sequence options are each gated further.
        if (camCap.isDynamicShotInfo()) {
            builder.setOption(SemCaptureRequest.capturePhysicalId, mCapturePhysicalId);
            builder.setOption(SemCaptureRequest.dynamicShotHint, dsCondition);
            builder.setOption(SemCaptureRequest.dynamicShotExtraInfo, dsExtraInfo);
            if (camCap.isDynamicShotDeviceInfo()) {
                builder.setOption(SemCaptureRequest.dynamicShotDeviceInfo, dsDeviceInfo);
            }
            if (camCap.isAdaptableParallelCapture()) {
                builder.setOption(SemCaptureRequest.incompleteFccSequenceCount, incompleteCount);
            }
            builder.setOption(SemCaptureRequest.captureHint, captureHint);
            builder.setOption(SemCaptureRequest.captureSubPhysicalId, mCaptureSubPhysicalId);
        }

        // The target size is chosen from the compressed picture type for this shot and the dynamic
        // FOV stream type.
        setTargetPictureSize(camCap, builder, getPicType(PicFormat.COMP, ds, mDynamicFovStreamType));

        CLog.i(getMakerTag(), "takeProcessingPictureInternal - Main {physicalId %d, %s}, Sub {physicalId %d, %s}",
                mCapturePhysicalId, mYuvStreamPicTypeMap.get(mCapturePhysicalId),
                mCaptureSubPhysicalId, mYuvStreamPicTypeMap.get(mCaptureSubPhysicalId));

        DynamicShotMode dsModeFromOldOne = DynamicShotMode.fromValue(dsMode);
        // Each iteration yields one YUV request, so the larger of the two counts decides the
        // total. For example, main 3 and sub 1 give three iterations. Post-process separated mode
        // adds one more request on the first pass, making four.
        int maxBuilderCount = Math.max(dsMainYuvPicCount, dsSubYuvPicCount);
        for(int iCount = 0; iCount < maxBuilderCount; iCount++) {
            if (sequence.getProcessType() == ProcessType.POST_PROCESS) {
                // The first post-process pass sets preview, thumbnail and FIRST_COMP. In separated
                // mode that compressed request is built and sent on its own. Otherwise the builder
                // is not reset, so FIRST_COMP rides along with the first YUV request built below.
                if (iCount == 0) {
                    builder.previewEnabled = isOldCaptureForPreview;
                    builder.thumbnailEnabled = mThumbnailStreamInfo != null;
                    builder.setPictureRequestType(PictureRequestType.FIRST_COMP, true);
                    if (isSeparatedCompCaptureDsMode) {
                        requestList.add(builder.build());
                        builder.reset();
                    }
                }
            }

            builder.previewEnabled = isOldCaptureForPreview;
            // The RAW and hybrid fillers apply only to post-process sequences. Immediate captures
            // always take the normal dual-capture filler.
            if (DynamicShotUtils.isRawCaptureDsMode(dsMode) && sequence.getProcessType() == ProcessType.POST_PROCESS) {
                setPictureForRawDualCapture(builder, ds, dsMainYuvPicCount, dsSubYuvPicCount, iCount, maxBuilderCount);
            } else if (DynamicShotUtils.isHybridCaptureDsMode(dsMode) && sequence.getProcessType() == ProcessType.POST_PROCESS) {
                setPictureForHybridDualCapture(builder, ds, dsModeFromOldOne, dsSubYuvPicCount, 0, iCount, maxBuilderCount);
            } else {
                setPictureForNormalDualCapture(builder, dsMainYuvPicCount, dsSubYuvPicCount, iCount);
            }

            // One request is added per pass, and resetting the builder keeps one pass's picture
            // types out of the next.
            requestList.add(builder.build());
            builder.reset();
        }

        // The sequence and every collected request are handed over together, so the device and the
        // processor see the same frame set.
        return submitProcessingPictureRequest(sequence, requestList, "takeProcessingPictureInternal");
    }
}
