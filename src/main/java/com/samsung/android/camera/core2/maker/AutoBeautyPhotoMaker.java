/*
 * Adds beauty processing and several preview analysis nodes to the auto photo flow.
 * initializeMaker builds a beauty node into a one-node preview chain, and builds QR code, scene
 * detection, composition guide, smart scan and palm nodes into a background chain driven by a
 * BgNodeChainExecutor. Each main preview frame goes through handleBackgroundPreviewFrame: the
 * background chain analyses it, the beauty chain produces the displayed frame, and then listeners
 * are notified. Node results come back through the callback fields and are forwarded to whichever
 * listener mMakerCallbackManager holds for that event type. Private and repeating keys map to
 * apply methods that forward settings to the nodes. Those methods use the node fields directly, so
 * they rely on initializeMaker having run and releaseMaker not yet having cleared the fields.
 */
package com.samsung.android.camera.core2.maker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.params.Face;
import android.media.Image;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.PrivateMetadata;
import com.samsung.android.camera.core2.callback.PalmDetectionEventCallback;
import com.samsung.android.camera.core2.callback.QRCodeDetectionEventCallback;
import com.samsung.android.camera.core2.callback.SceneDetectionEventCallback;
import com.samsung.android.camera.core2.callback.SmartScanEventCallback;
import com.samsung.android.camera.core2.callback.SwFaceDetectionEventCallback;
import com.samsung.android.camera.core2.callback.CompositionGuideEventCallback;
import com.samsung.android.camera.core2.callback.helper.PictureCallbackHelper;
import com.samsung.android.camera.core2.callback.helper.PreviewCallbackHelper;
import com.samsung.android.camera.core2.container.CompositionGuideInfo;
import com.samsung.android.camera.core2.container.DeviceConfiguration;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.local.capability.AvailableFeature;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.node.NodeFactory;
import com.samsung.android.camera.core2.node.MivezaCompositionGuideNode;
import com.samsung.android.camera.core2.node.beauty.BeautyNodeBase;
import com.samsung.android.camera.core2.node.palm.ArcPalmNode;
import com.samsung.android.camera.core2.node.qrCode.SaivQRCodeNode;
import com.samsung.android.camera.core2.node.sceneDetection.SceneDetectionNodeBase;
import com.samsung.android.camera.core2.node.smartScan.SmartScanNodeBase;
import com.samsung.android.camera.core2.processor.request.ProcessRequest;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.StreamConfigUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Optional;

/**
 * getMakerShootingMode reports 1 for this maker. getMakerTag returns the same literal as
 * AUTO_BEAUTY_PHOTO_TAG, so log tags and callback-helper tags match.
 */
class AutoBeautyPhotoMaker extends AutoPhotoMaker {
    private static final String AUTO_BEAUTY_PHOTO_TAG = "AutoBeautyPhotoMaker";
    /**
     * Created in initializeMaker and added as the only node of mPreviewNodeChain, then released
     * and set to null in releaseMaker. handleBackgroundPreviewFrame re-initializes it whenever it
     * reports being de-initialized.
     */
    private BeautyNodeBase mBeautyNode;
    /**
     * Receives results from the beauty node. Errors become a picture error. Result type 1 updates
     * the preview brighten value. Software face detections are forwarded to the registered face
     * detection listener.
     */
    private final BeautyNodeBase.BeautyNodeCallback mBeautyNodeCallback = new BeautyNodeBase.BeautyNodeCallback() {
        @Override
        public void onError() {
            // Every beauty node error is reported with error code 0 through the current picture
            // callback.
            PictureCallbackHelper.notifyError(AUTO_BEAUTY_PHOTO_TAG, mPictureCallback, 0, mCamDevice);
        }

        @Override
        public void onPreviewProcessResult(int i, Object obj) {
            // Only result type 1 is handled; any other type is ignored. A null payload becomes 0,
            // so obj null gives mBeautyPreviewBrighten 0, and obj 3 gives 3. initializeSequence
            // later copies this value into each new capture sequence.
            if (1 == i) {
                mBeautyPreviewBrighten = Optional.ofNullable((Integer) obj)
                        .orElse(0);
            }
        }

        @Override
        public void onSwFaceDetection(@NonNull Face[] faces) {
            // mCamDevice is read once into a local, so the null check and the dispatched device
            // are the same reference even if the field is reassigned meanwhile.
            CamDevice camDevice = mCamDevice;
            if (camDevice != null) {
                // When getCallback gives null the Optional is empty and the detection is dropped.
                // Otherwise the listener is cast to the face detection type and called with the
                // faces and device.
                Optional.ofNullable(
                                mMakerCallbackManager.getCallback(MakerCallbackType.SW_FACE_DETECTION_EVENT_CALLBACK))
                        .map(SwFaceDetectionEventCallback.class::cast)
                        .ifPresent(callback -> callback.onSwFacesDetected(faces, camDevice));
            }
        }
    };
    /**
     * Background-chain node whose results arrive through mCompositionGuideCallback. Its mode and
     * commands come from setCompositionGuideMode and setCompositionGuideCommand.
     */
    private MivezaCompositionGuideNode mCompositionGuideNode;
    private final MivezaCompositionGuideNode.MivezaCompositionGuideNodeCallback
            mCompositionGuideCallback = (x, y, z, orientation) -> {
                CamDevice camDevice = mCamDevice;
                if (camDevice != null) {
                    Optional.ofNullable(mMakerCallbackManager.getCallback(
                                    MakerCallbackType.COMPOSITION_GUIDE_EVENT_CALLBACK))
                            .map(CompositionGuideEventCallback.class::cast)
                            .ifPresent(callback -> {
                                Float localX = x;
                                Float localY = y;
                                Float localZ = z;
                                Integer localOrientation = orientation;
                                // A new info object is built for every event, so a listener that
                                // keeps an earlier one never sees its fields change.
                                CompositionGuideInfo info = new CompositionGuideInfo();
                                info.moveX = localX;
                                info.moveY = localY;
                                info.angle = localZ;
                                info.status = localOrientation;
                                callback.onCompositionGuideEvent(info, camDevice);
                            });
                }
            };
    /**
     * Runs the background analysis chain on each preview frame. It is created in initializeMaker
     * and switched on or off by onPreviewResult according to the transientAction result value.
     */
    private MakerUtils.BgNodeChainExecutor mAutoBeautyBgNodeChainExecutor;
    private ArcPalmNode mArcPalmNode;
    /**
     * Forwards each palm detection, as a timestamp plus region, to the registered palm listener
     * along with the device, once mCamDevice is checked for null.
     */
    private final ArcPalmNode.ArcPalmNodeCallback mPalmNodeCallback =
            (timestamp, region) -> {
                CamDevice camDevice = mCamDevice;
                if (camDevice != null) {
                    Optional.ofNullable(mMakerCallbackManager.getCallback(
                                    MakerCallbackType.PALM_DETECTION_EVENT_CALLBACK))
                            .map(PalmDetectionEventCallback.class::cast)
                            .ifPresent(callback -> callback.onPalmDetectionEvent(timestamp, region, camDevice));
                }
            };
    /**
     * Preview chain holding just mBeautyNode. Its process output is what producePreviewFrame
     * receives for every frame.
     */
    private NodeChain<Image, Image> mPreviewNodeChain;
    /**
     * Last preview brighten value. It starts at 0 and is written by the beauty callback and by the
     * static setBeautyPreviewBrighten; initializeSequence reads it.
     */
    private int mBeautyPreviewBrighten;
    /**
     * Both QR node events go to the same QR code detection listener: onError is reported as
     * onDetectionStatus with the same code, and detections carry the decoded text, corner points
     * and optional bitmap.
     */
    private final SaivQRCodeNode.SaivQRCodeNodeCallback mQRCodeCallback = new SaivQRCodeNode.SaivQRCodeNodeCallback() {
        @Override
        public void onError(int i) {
            CamDevice camDevice = mCamDevice;
            if (camDevice != null) {
                Optional.ofNullable(
                                mMakerCallbackManager.getCallback(MakerCallbackType.QR_CODE_DETECTION_EVENT_CALLBACK))
                        .map(QRCodeDetectionEventCallback.class::cast)
                        .ifPresent(callback -> callback.onDetectionStatus(i, camDevice));
            }
        }

        @Override
        public void onQRCodeDetected(@NonNull String qrCode, @NonNull int[] points, @Nullable Bitmap data) {
            CamDevice camDevice = mCamDevice;
            if (camDevice != null) {
                Optional.ofNullable(
                                mMakerCallbackManager.getCallback(MakerCallbackType.QR_CODE_DETECTION_EVENT_CALLBACK))
                        .map(QRCodeDetectionEventCallback.class::cast)
                        .ifPresent(callback -> callback.onQrCodeDetected(qrCode, points, data, camDevice));
            }
        }
    };
    private SaivQRCodeNode mSaivQRCodeNode;
    /**
     * Forwards scene results to the scene detection listener. Unlike the other callbacks it passes
     * mCamDevice as read at dispatch time, with no local copy or null check.
     */
    private final SceneDetectionNodeBase.SceneDetectionNodeCallback
            mSceneDetectionCallback = (scene, sceneIds) ->
            Optional.ofNullable(mMakerCallbackManager.getCallback(MakerCallbackType.SCENE_DETECTION_EVENT_CALLBACK))
                    .map(SceneDetectionEventCallback.class::cast)
                    .ifPresent(callback -> callback.onSceneDetected(scene, sceneIds, mCamDevice));
    private SceneDetectionNodeBase mSceneDetectionNode;
    /**
     * Forwards the smart scan detected flag and corner array to the smart scan listener after the
     * mCamDevice null check.
     */
    private final SmartScanNodeBase.SmartScanNodeCallback mSmartScanCallback =
            (detected, corners) -> {
                CamDevice camDevice = mCamDevice;
                if (camDevice != null) {
                    Optional.ofNullable(
                                    mMakerCallbackManager.getCallback(MakerCallbackType.SMART_SCAN_EVENT_CALLBACK))
                            .map(SmartScanEventCallback.class::cast)
                            .ifPresent(callback -> callback.onSmartScanResult(detected, corners, camDevice));
                }
            };
    private SmartScanNodeBase mSmartScanNode;
    /**
     * Delay in milliseconds passed to the beauty node when handleBackgroundPreviewFrame
     * re-initializes it.
     */
    private final long BEAUTY_INIT_DELAY_TIME_MILLIS = 200L;
    /**
     * Last labs capture mode that setLabsCaptureMode accepted. It starts at 0, and the method
     * stores only 0 or 2.
     */
    private int mLabsCaptureMode = 0;

    /**
     * handleBackgroundPreviewFrame becomes the main preview callback here, so every main preview
     * frame goes through the beauty and background chains. The brighten value starts at 0 until
     * the beauty node reports one.
     */
    public AutoBeautyPhotoMaker(@NonNull Class<?> cls, @NonNull Context context, @Nullable Handler handler) {
        super(cls, context, handler);
        mPreviewUpdateByHal = Boolean.FALSE;
        mBeautyPreviewBrighten = 0;
        mCamDeviceMainPreviewCallback = this::handleBackgroundPreviewFrame;
    }

    // Static entry points used by the preview, key executor and callback dispatch classes.
    public static Integer callApplyLabsCaptureModeRepeating(AutoBeautyPhotoMaker autoBeautyPhotoMaker, PrivateMetadata.LabsCaptureMode labsCaptureMode) {
        return autoBeautyPhotoMaker.applyLabsCaptureModeRepeating(labsCaptureMode);
    }

    public static void callSetCompositionGuideCommand(AutoBeautyPhotoMaker autoBeautyPhotoMaker, PrivateMetadata.CompositionGuideCommand compositionGuideCommand) {
        autoBeautyPhotoMaker.setCompositionGuideCommand(compositionGuideCommand);
    }

    public static void callApplyArcPalmMode(AutoBeautyPhotoMaker autoBeautyPhotoMaker, Boolean bool) {
        autoBeautyPhotoMaker.applyArcPalmMode(bool);
    }

    public static void callApplyQRCodePreviewEnable(AutoBeautyPhotoMaker autoBeautyPhotoMaker, SaivQRCodeNode saivQRCodeNode) {
        autoBeautyPhotoMaker.applyQRCodePreviewEnable(saivQRCodeNode);
    }

    public static void callApplySmartScanPreviewEnable(AutoBeautyPhotoMaker autoBeautyPhotoMaker, SmartScanNodeBase smartScanNodeBase) {
        autoBeautyPhotoMaker.applySmartScanPreviewEnable(smartScanNodeBase);
    }

    public static Integer callApplyQRCodeDetectionRepeating(AutoBeautyPhotoMaker autoBeautyPhotoMaker, Boolean bool) {
        return autoBeautyPhotoMaker.applyQRCodeDetectionRepeating(bool);
    }

    public static void callSetLabsCaptureMode(AutoBeautyPhotoMaker autoBeautyPhotoMaker, PrivateMetadata.LabsCaptureMode labsCaptureMode) {
        autoBeautyPhotoMaker.setLabsCaptureMode(labsCaptureMode);
    }

    public static void callApplyFaceColorLevel(AutoBeautyPhotoMaker autoBeautyPhotoMaker, Integer num) {
        autoBeautyPhotoMaker.applyFaceColorLevel(num);
    }

    public static Integer callApplyPalmDetectionRepeating(AutoBeautyPhotoMaker autoBeautyPhotoMaker, Boolean bool) {
        return autoBeautyPhotoMaker.applyPalmDetectionRepeating(bool);
    }

    public static void callApplyRelightLevel(AutoBeautyPhotoMaker autoBeautyPhotoMaker, Integer num) {
        autoBeautyPhotoMaker.applyRelightLevel(num);
    }

    public static void callApplyBeautyFaceRetouchLevel(AutoBeautyPhotoMaker autoBeautyPhotoMaker, Integer num) {
        autoBeautyPhotoMaker.applyBeautyFaceRetouchLevel(num);
    }

    public static void callApplyReshapeCheekLevel(AutoBeautyPhotoMaker autoBeautyPhotoMaker, Integer num) {
        autoBeautyPhotoMaker.applyReshapeCheekLevel(num);
    }

    public static void callApplyReshapeEyeLevel(AutoBeautyPhotoMaker autoBeautyPhotoMaker, Integer num) {
        autoBeautyPhotoMaker.applyReshapeEyeLevel(num);
    }

    /**
     * Calls the listener directly with the given device. Callers must supply a non-null listener,
     * because there is no Optional or null check here.
     */
    public static void dispatchPalmDetectionEvent(Long l, Rect rect, CamDevice camDevice, PalmDetectionEventCallback palmDetectionEventCallback) {
        palmDetectionEventCallback.onPalmDetectionEvent(l, rect, camDevice);
    }

    public static void callApplySceneDetectionPreviewResult(AutoBeautyPhotoMaker autoBeautyPhotoMaker, CaptureResult captureResult, SceneDetectionNodeBase sceneDetectionNodeBase) {
        autoBeautyPhotoMaker.applySceneDetectionPreviewResult(captureResult, sceneDetectionNodeBase);
    }

    public static void callSetDeviceOrientation(AutoBeautyPhotoMaker autoBeautyPhotoMaker, int i) {
        autoBeautyPhotoMaker.setDeviceOrientation(i);
    }

    public static void callApplyQRDetectionMode(AutoBeautyPhotoMaker autoBeautyPhotoMaker, Integer num) {
        autoBeautyPhotoMaker.applyQRDetectionMode(num);
    }

    public static void callApplyReshapeLipLevel(AutoBeautyPhotoMaker autoBeautyPhotoMaker, Integer num) {
        autoBeautyPhotoMaker.applyReshapeLipLevel(num);
    }

    public static void callSetCompositionGuideMode(AutoBeautyPhotoMaker autoBeautyPhotoMaker, PrivateMetadata.CompositionGuideMode compositionGuideMode) {
        autoBeautyPhotoMaker.setCompositionGuideMode(compositionGuideMode);
    }

    public static void callApplyReshapeNoseLevel(AutoBeautyPhotoMaker autoBeautyPhotoMaker, Integer num) {
        autoBeautyPhotoMaker.applyReshapeNoseLevel(num);
    }

    public static void callApplyBeautyBypass(AutoBeautyPhotoMaker autoBeautyPhotoMaker, Boolean bool) {
        autoBeautyPhotoMaker.applyBeautyBypass(bool);
    }

    public static void callApplySceneDetectMode(AutoBeautyPhotoMaker autoBeautyPhotoMaker, Integer num) {
        autoBeautyPhotoMaker.applySceneDetectMode(num);
    }

    public static void callApplySelfieToneMode(AutoBeautyPhotoMaker autoBeautyPhotoMaker, Integer num) {
        autoBeautyPhotoMaker.applySelfieToneMode(num);
    }

    public static Integer callApplySwFaceDetectionRepeating(AutoBeautyPhotoMaker autoBeautyPhotoMaker, Boolean bool) {
        return autoBeautyPhotoMaker.applySwFaceDetectionRepeating(bool);
    }

    /**
     * Passes the smart scan result straight to the given listener, with the same arguments
     * mSmartScanCallback forwards.
     */
    public static void dispatchSmartScanEvent(boolean detected, float[] corners, CamDevice camDevice, SmartScanEventCallback smartScanEventCallback) {
        smartScanEventCallback.onSmartScanResult(detected, corners, camDevice);
    }

    public static void dispatchSwFaceDetectionEvent(Face[] faces, CamDevice camDevice, SwFaceDetectionEventCallback swFaceDetectionEventCallback) {
        swFaceDetectionEventCallback.onSwFacesDetected(faces, camDevice);
    }

    /**
     * A QR error code reaches the listener as a detection status, the same mapping
     * mQRCodeCallback.onError uses.
     */
    public static void dispatchQRCodeError(int error, CamDevice camDevice, QRCodeDetectionEventCallback qrCodeDetectionEventCallback) {
        qrCodeDetectionEventCallback.onDetectionStatus(error, camDevice);
    }

    public static void dispatchQRCodeDetected(String qrCode, int[] points, Bitmap data, CamDevice camDevice,
                                              QRCodeDetectionEventCallback qrCodeDetectionEventCallback) {
        qrCodeDetectionEventCallback.onQrCodeDetected(qrCode, points, data, camDevice);
    }

    public static void callApplyBeautySmoothnessLevel(AutoBeautyPhotoMaker autoBeautyPhotoMaker, Integer num) {
        autoBeautyPhotoMaker.applyBeautySmoothnessLevel(num);
    }

    public static void callApplySaivQRCodeInterval(AutoBeautyPhotoMaker autoBeautyPhotoMaker, Long l) {
        autoBeautyPhotoMaker.applySaivQRCodeInterval(l);
    }

    public static void callApplyReshapeChinLevel(AutoBeautyPhotoMaker autoBeautyPhotoMaker, Integer num) {
        autoBeautyPhotoMaker.applyReshapeChinLevel(num);
    }

    /**
     * Writes the brighten value directly, bypassing the beauty callback. It takes effect for
     * sequences initialized after this call.
     */
    public static void setBeautyPreviewBrighten(AutoBeautyPhotoMaker autoBeautyPhotoMaker, int i) {
        autoBeautyPhotoMaker.mBeautyPreviewBrighten = i;
    }

    public static void callApplyBeautyEffectIgnore(AutoBeautyPhotoMaker autoBeautyPhotoMaker, Boolean bool) {
        autoBeautyPhotoMaker.applyBeautyEffectIgnore(bool);
    }

    public static void callApplySkinBrightLevel(AutoBeautyPhotoMaker autoBeautyPhotoMaker, Integer num) {
        autoBeautyPhotoMaker.applySkinBrightLevel(num);
    }

    public static void callApplyRelightDirection(AutoBeautyPhotoMaker autoBeautyPhotoMaker, Point point) {
        autoBeautyPhotoMaker.applyRelightDirection(point);
    }

    public static Integer callApplyArcPalmModeRepeating(AutoBeautyPhotoMaker autoBeautyPhotoMaker, Integer num) {
        return autoBeautyPhotoMaker.applyArcPalmModeRepeating(num);
    }

    public static void callApplySmartBeautyLevel(AutoBeautyPhotoMaker autoBeautyPhotoMaker, Integer num) {
        autoBeautyPhotoMaker.applySmartBeautyLevel(num);
    }

    /**
     * The node is passed in by the caller, so this works with any composition guide node, not only
     * mCompositionGuideNode.
     */
    public static void callApplyCompositionGuidePreviewResult(AutoBeautyPhotoMaker autoBeautyPhotoMaker, CaptureResult captureResult, MivezaCompositionGuideNode mivezaCompositionGuideNode) {
        autoBeautyPhotoMaker.applyCompositionGuidePreviewResult(captureResult, mivezaCompositionGuideNode);
    }

    /**
     * Converts the raw integer with BeautyEffectMode.fromValue before handing it to the node. This
     * and the following beauty apply methods call mBeautyNode without a null check, so they are
     * valid only between initializeMaker and releaseMaker.
     */
    private void applyBeautyEffectMode(Integer num) {
        mBeautyNode.setBeautyEffectMode(BeautyNodeBase.BeautyEffectMode.fromValue(num));
    }

    private void applySkinBrightLevel(Integer num) {
        mBeautyNode.setSkinBrightLevel(num);
    }

    /**
     * Plain forwarding setters follow; each passes its value unchanged to the matching beauty node
     * setter.
     */
    private void applyBeautyEffectIgnore(Boolean bool) {
        mBeautyNode.setBeautyEffectIgnore(bool);
    }

    private void applyEyeEnlargementLevel(Integer num) {
        mBeautyNode.setEyeEnlargementLevel(num);
    }

    private void applyFaceColorLevel(Integer num) {
        mBeautyNode.setFaceColorLevel(num);
    }

    private void applyBeautyFaceRetouchLevel(Integer num) {
        mBeautyNode.setBeautyFaceRetouchLevel(num);
    }

    private void applyRelightDirection(Point point) {
        mBeautyNode.setRelightDirection(point);
    }

    private void applyRelightLevel(Integer num) {
        mBeautyNode.setRelightLevel(num);
    }

    private void applyReshapeAutoSupport(Integer num) {
        mBeautyNode.setReshapeAutoSupport(num);
    }

    private void applyReshapeCheekLevel(Integer num) {
        mBeautyNode.setReshapeCheekLevel(num);
    }

    private void applyReshapeChinLevel(Integer num) {
        mBeautyNode.setReshapeChinLevel(num);
    }

    private void applyReshapeEyeLevel(Integer num) {
        mBeautyNode.setReshapeEyeLevel(num);
    }

    private void applyReshapeLipLevel(Integer num) {
        mBeautyNode.setReshapeLipLevel(num);
    }

    private void applyReshapeNoseLevel(Integer num) {
        mBeautyNode.setReshapeNoseLevel(num);
    }

    private void applySelfieToneMode(Integer num) {
        mBeautyNode.setSelfieToneMode(num);
    }

    private void applySlimFaceLevel(Integer num) {
        mBeautyNode.setSlimFaceLevel(num);
    }

    private void applyBeautySmoothnessLevel(Integer num) {
        mBeautyNode.setBeautySmoothnessLevel(num);
    }

    private void applyBeautyBypass(Boolean bool) {
        mBeautyNode.setBeautyBypass(bool);
    }

    private void applyBeautyStrEnable(Boolean bool) {
        mBeautyNode.setBeautyStrEnable(bool);
    }

    /**
     * Goes to the QR node, not the beauty node. It needs mSaivQRCodeNode, which exists only after
     * initializeMaker.
     */
    private void applyCroppedQRImgCbEnable(Boolean bool) {
        mSaivQRCodeNode.setCroppedQRImgCbEnable(bool);
    }

    /**
     * Maps true to palm mode 2 and false to mode 0. A null Boolean throws NullPointerException
     * when unboxed for the conditional.
     */
    private void applyArcPalmMode(Boolean bool) {
        mArcPalmNode.setMode(bool ? 2 : 0);
    }

    private void applySmartBeautyEnable(Boolean bool) {
        mBeautyNode.setSmartBeautyEnable(bool);
    }

    private void applyFaceDetectionEnable(Boolean bool) {
        mBeautyNode.setFaceDetectionEnable(bool);
    }

    /**
     * Initializes the QR node with the given flag. The second argument is always false on this
     * path.
     */
    private void applySaivQRCodeInitialize(Boolean bool) {
        mSaivQRCodeNode.initialize(bool, false);
    }

    private void applySaivQRCodeInterval(Long l) {
        mSaivQRCodeNode.setInterval(l);
    }

    private void applyQRDetectionMode(Integer num) {
        mSaivQRCodeNode.setQRDetectionMode(num);
    }

    /**
     * Sets the scene node's detect mode. Whether scene analysis is part of the repeating request
     * is handled separately, through applySceneDetectionRepeating.
     */
    private void applySceneDetectMode(Integer num) {
        mSceneDetectionNode.setSceneDetectMode(num);
    }

    private void applySmartBeautyLevel(Integer num) {
        mBeautyNode.setSmartBeautyLevel(num);
    }

    private void applySmartScanCorners(float[] corners) {
        mSmartScanNode.setCorners(corners);
    }

    /**
     * The repeating apply methods below turn a setting into an on/off flag for one repeating key
     * and return the Integer that applyRepeatingKey produces.
     */
    private Integer applyQRCodeDetectionRepeating(Boolean bool) {
        return applyRepeatingKey(PhotoMakerBase.PhotoMakerRepeatingModeManager.REPEATING_KEY_QR_CODE_DETECTION, bool);
    }

    /**
     * Uses the same repeating key as applyArcPalmModeRepeating, so ENABLE_PALM_DETECTION and
     * PALM_DETECTION_MODE both drive one palm detection entry.
     */
    private Integer applyPalmDetectionRepeating(Boolean bool) {
        return applyRepeatingKey(PhotoMakerBase.PhotoMakerRepeatingModeManager.REPEATING_KEY_PALM_DETECTION, bool);
    }

    private Integer applySwFaceDetectionRepeating(Boolean bool) {
        return applyRepeatingKey(PhotoMakerBase.PhotoMakerRepeatingModeManager.REPEATING_KEY_SW_FACE_DETECTION, bool);
    }

    /**
     * Any mode value above -1 counts as enabled: -1 gives false, while 0 or 2 give true. This
     * matches setCompositionGuideMode, which initializes the node for the same values.
     */
    private Integer applyCompositionGuideModeRepeating(PrivateMetadata.CompositionGuideMode compositionGuideMode) {
        return applyRepeatingKey(PhotoMakerBase.PhotoMakerRepeatingModeManager.REPEATING_KEY_COMPOSITION_GUIDE, compositionGuideMode.getValue() > -1);
    }

    private Integer applyLabsCaptureModeRepeating(PrivateMetadata.LabsCaptureMode labsCaptureMode) {
        // Only positive labs modes enable the key: 0 gives FALSE and 2 gives TRUE.
        return applyRepeatingKey(PhotoMakerBase.PhotoMakerRepeatingModeManager.REPEATING_KEY_LABS_CAPTURE_MODE, labsCaptureMode.getValue() > 0 ? Boolean.TRUE : Boolean.FALSE);
    }

    private Integer applyArcPalmModeRepeating(Integer num) {
        // setMode runs first as a side effect, and its return value is passed on as the flag for
        // the palm repeating key.
        return applyRepeatingKey(PhotoMakerBase.PhotoMakerRepeatingModeManager.REPEATING_KEY_PALM_DETECTION, mArcPalmNode.setMode(num));
    }

    private Integer applySceneDetectionRepeating(Integer num) {
        // Positive scene modes enable the key and 0 or negative disable it. A null num throws
        // NullPointerException when unboxed for the comparison.
        return applyRepeatingKey(PhotoMakerBase.PhotoMakerRepeatingModeManager.REPEATING_KEY_SCENE_DETECTION, num > 0 ? Boolean.TRUE : Boolean.FALSE);
    }

    /**
     * Handles each main preview frame. The background chain analyses the frame first, with a fresh
     * ExtraBundle per frame. The beauty chain output then becomes the preview frame, the extra
     * preview frame and listener notification use the incoming image, and finally a de-initialized
     * beauty node is restarted.
     */
    private void handleBackgroundPreviewFrame(Image image, CamCapability camCapability) {
        // A frame is processed only when lockIfFlagEnabled returns true; otherwise it is skipped
        // entirely, with no preview output and no notification. initializeMaker and releaseMaker
        // hold the same lock while they create or clear the nodes used here.
        if (mPreviewProcessLock.lockIfFlagEnabled()) {
            try {
                mAutoBeautyBgNodeChainExecutor.execute(image, new ExtraBundle());
                producePreviewFrame(mPreviewNodeChain.process(image));
                produceExtraPreviewFrame(image);
                PreviewCallbackHelper.notifyPreviewFrame(AUTO_BEAUTY_PHOTO_TAG, mMainPreviewCallbackForwarder, image, mCamDevice);
                // The beauty node may have de-initialized itself. Checking on every frame restarts
                // it with the 200 ms delay; the null check covers frames that arrive when no
                // beauty node exists.
                if (mBeautyNode != null && mBeautyNode.isDeInitialized()) {
                    mBeautyNode.initialize(true, true, BEAUTY_INIT_DELAY_TIME_MILLIS);
                }
            } finally {
                // Unlocking in finally keeps the lock from staying held if a node or the executor
                // throws while handling the frame.
                mPreviewProcessLock.unlock();
            }
        }
    }

    /**
     * The four preview-result appliers pass !mIsIPPCapturing, so each node gets false while that
     * capture flag is set and true otherwise.
     */
    private void applyCompositionGuidePreviewResult(CaptureResult captureResult,
                                                    MivezaCompositionGuideNode compositionGuideNode) {
        compositionGuideNode.onPreviewCaptureResult(captureResult, !mIsIPPCapturing);
    }

    private void applySmartScanPreviewEnable(SmartScanNodeBase smartScanNodeBase) {
        smartScanNodeBase.enablePreviewScan(!mIsIPPCapturing);
    }

    private void applyQRCodePreviewEnable(SaivQRCodeNode saivQRCodeNode) {
        saivQRCodeNode.enablePreviewDetection(!mIsIPPCapturing);
    }

    private void applySceneDetectionPreviewResult(CaptureResult captureResult,
                                                  SceneDetectionNodeBase sceneDetectionNodeBase) {
        sceneDetectionNodeBase.onRepeatingCaptureResult(captureResult, !mIsIPPCapturing);
    }

    public static void callHandleBackgroundPreviewFrame(final AutoBeautyPhotoMaker autoBeautyPhotoMaker, final Image image, final CamCapability camCapability) {
        autoBeautyPhotoMaker.handleBackgroundPreviewFrame(image, camCapability);
    }

    public static void callApplyReshapeAutoSupport(final AutoBeautyPhotoMaker autoBeautyPhotoMaker, final Integer num) {
        autoBeautyPhotoMaker.applyReshapeAutoSupport(num);
    }

    public static void callApplyEyeEnlargementLevel(final AutoBeautyPhotoMaker autoBeautyPhotoMaker, final Integer num) {
        autoBeautyPhotoMaker.applyEyeEnlargementLevel(num);
    }

    public static Integer callApplyCompositionGuideModeRepeating(final AutoBeautyPhotoMaker autoBeautyPhotoMaker, final PrivateMetadata.CompositionGuideMode compositionGuideMode) {
        return autoBeautyPhotoMaker.applyCompositionGuideModeRepeating(compositionGuideMode);
    }

    public static void callApplySmartBeautyEnable(final AutoBeautyPhotoMaker autoBeautyPhotoMaker, final Boolean enable) {
        autoBeautyPhotoMaker.applySmartBeautyEnable(enable);
    }

    public static void callApplyCroppedQRImgCbEnable(final AutoBeautyPhotoMaker autoBeautyPhotoMaker, final Boolean enable) {
        autoBeautyPhotoMaker.applyCroppedQRImgCbEnable(enable);
    }

    public static void callApplySaivQRCodeInitialize(final AutoBeautyPhotoMaker autoBeautyPhotoMaker, final Boolean enable) {
        autoBeautyPhotoMaker.applySaivQRCodeInitialize(enable);
    }

    /**
     * Acts only while the composition guide node is activated. Command value 1 resets the engine,
     * value 2 asks it to check stability before resetting, and any other value is ignored.
     */
    private void setCompositionGuideCommand(@NonNull PrivateMetadata.CompositionGuideCommand compositionGuideCommand) {
        if (mCompositionGuideNode.isActivated()) {
            switch (compositionGuideCommand.getValue()) {
                case 1:
                    mCompositionGuideNode.resetEngine();
                    break;
                case 2:
                    mCompositionGuideNode.checkStableToReset();
                    break;
            }
        }
    }

    /**
     * The engine mode is stored before initialize runs, so the node holds the new mode when it
     * starts. For example, -1 sets mode -1 and de-initializes, while 0 sets mode 0 and initializes
     * with true.
     */
    private void setCompositionGuideMode(@NonNull PrivateMetadata.CompositionGuideMode compositionGuideMode) {
        final int engineMode = compositionGuideMode.getValue();
        final boolean isInitialized = engineMode > -1;
        mCompositionGuideNode.setEngineMode(engineMode);
        if (isInitialized) {
            mCompositionGuideNode.initialize(true);
        } else {
            mCompositionGuideNode.deinitialize();
        }
    }

    /**
     * The orientation goes to four nodes: beauty, scene detection, composition guide and palm. The
     * QR code and smart scan nodes are not told.
     */
    private void setDeviceOrientation(int deviceOrientation) {
        mBeautyNode.setDeviceOrientation(deviceOrientation);
        mSceneDetectionNode.setDeviceOrientation(deviceOrientation);
        mCompositionGuideNode.setDeviceOrientation(deviceOrientation);
        mArcPalmNode.setDeviceOrientation(deviceOrientation);
    }

    /**
     * Only the smart scan node follows the labs mode. For example, with a stored 0, a request for
     * 2 initializes it and stores 2. Asking for 2 again returns early without logging. A request
     * for 1 logs an error and leaves 2 stored, and a later 0 de-initializes the node if it is
     * initialized.
     */
    private void setLabsCaptureMode(@NonNull PrivateMetadata.LabsCaptureMode labsCaptureMode) {
        int labsMode = labsCaptureMode.getValue();
        if (labsMode == mLabsCaptureMode) {
            return;
        }
        CLog.w(getMakerTag(), "LABS_CAPTURE_MODE : " + labsMode);
        switch (labsMode) {
            case 0:
                if (mSmartScanNode.isInitialized()) {
                    mSmartScanNode.deinitialize();
                }
                break;
            case 2:
                mSmartScanNode.initialize(true);
                break;
            default:
                // Returning here skips the store below, so an unsupported mode never becomes
                // mLabsCaptureMode.
                CLog.e(getMakerTag(), "setLabsCaptureMode - unsupported labsCaptureMode %d", labsMode);
                return;
        }
        mLabsCaptureMode = labsMode;
    }

    public static void callApplySlimFaceLevel(final AutoBeautyPhotoMaker autoBeautyPhotoMaker, final Integer num) {
        autoBeautyPhotoMaker.applySlimFaceLevel(num);
    }

    public static void callApplyBeautyEffectMode(final AutoBeautyPhotoMaker autoBeautyPhotoMaker, final Integer num) {
        autoBeautyPhotoMaker.applyBeautyEffectMode(num);
    }

    public static void callApplySmartScanCorners(final AutoBeautyPhotoMaker autoBeautyPhotoMaker, final float[] corners) {
        autoBeautyPhotoMaker.applySmartScanCorners(corners);
    }

    public static void callApplyFaceDetectionEnable(final AutoBeautyPhotoMaker autoBeautyPhotoMaker, final Boolean enable) {
        autoBeautyPhotoMaker.applyFaceDetectionEnable(enable);
    }

    public static void dispatchSceneDetectionEvent(final AutoBeautyPhotoMaker autoBeautyPhotoMaker, final int scene, final long[] sceneIds, final SceneDetectionEventCallback sceneDetectionEventCallback) {
        sceneDetectionEventCallback.onSceneDetected(scene, sceneIds, autoBeautyPhotoMaker.mCamDevice);
    }

    public static void callApplyBeautyStrEnable(final AutoBeautyPhotoMaker autoBeautyPhotoMaker, final Boolean enable) {
        autoBeautyPhotoMaker.applyBeautyStrEnable(enable);
    }

    public static Integer callApplySceneDetectionRepeating(final AutoBeautyPhotoMaker autoBeautyPhotoMaker, final Integer mode) {
        return autoBeautyPhotoMaker.applySceneDetectionRepeating(mode);
    }

    @Override
    public int getMakerShootingMode() {
        return 1;
    }

    @Override
    public String getMakerTag() {
        return "AutoBeautyPhotoMaker";
    }

    @NonNull
    @Override
    public HashMap<MakerPrivateKey<?>, MakerBase.PrivateKeyExecutor<Object>> getSupportedPrivateKeyExecutorMap() {
        // The map is built once, on first call. Base entries are copied in first, so a key put
        // here replaces the base executor for that key. Each key runs its apply method.
        if (this.mSupportedPrivateKeyExecutorMap == null) {
            this.mSupportedPrivateKeyExecutorMap = super.getSupportedPrivateKeyExecutorMap();
            // Each lambda casts the stored Object to the apply method's parameter type; a value of
            // any other type throws ClassCastException when the key runs.
            this.putPrivateKeyExecutor(MakerPrivateKey.BEAUTY_EFFECT_MODE, value -> applyBeautyEffectMode((Integer) value));
            this.putPrivateKeyExecutor(MakerPrivateKey.BEAUTY_BRIGHTEN_LEVEL, value -> applySkinBrightLevel((Integer) value));
            this.putPrivateKeyExecutor(MakerPrivateKey.BEAUTY_EFFECT_IGNORE, value -> applyBeautyEffectIgnore((Boolean) value));
            this.putPrivateKeyExecutor(MakerPrivateKey.BEAUTY_EYE_ENLARGE_LEVEL, value -> applyEyeEnlargementLevel((Integer) value));
            this.putPrivateKeyExecutor(MakerPrivateKey.BEAUTY_FACE_COLOR_LEVEL, value -> applyFaceColorLevel((Integer) value));
            this.putPrivateKeyExecutor(MakerPrivateKey.BEAUTY_FACE_RETOUCH_LEVEL, value -> applyBeautyFaceRetouchLevel((Integer) value));
            this.putPrivateKeyExecutor(MakerPrivateKey.BEAUTY_RELIGHT_DIRECTION, value -> applyRelightDirection((Point) value));
            this.putPrivateKeyExecutor(MakerPrivateKey.BEAUTY_RELIGHT_LEVEL, value -> applyRelightLevel((Integer) value));
            // Converted from Boolean to an int flag: only Boolean.TRUE gives 1, and FALSE or null
            // give 0.
            this.putPrivateKeyExecutor(MakerPrivateKey.BEAUTY_RESHAPE_AUTO_SUPPORT,
                    value -> applyReshapeAutoSupport(Boolean.TRUE.equals(value) ? 1 : 0));
            this.putPrivateKeyExecutor(MakerPrivateKey.BEAUTY_RESHAPE_CHEEK_LEVEL, value -> applyReshapeCheekLevel((Integer) value));
            this.putPrivateKeyExecutor(MakerPrivateKey.BEAUTY_RESHAPE_CHIN_LEVEL, value -> applyReshapeChinLevel((Integer) value));
            this.putPrivateKeyExecutor(MakerPrivateKey.BEAUTY_RESHAPE_EYE_LEVEL, value -> applyReshapeEyeLevel((Integer) value));
            this.putPrivateKeyExecutor(MakerPrivateKey.BEAUTY_RESHAPE_LIP_LEVEL, value -> applyReshapeLipLevel((Integer) value));
            this.putPrivateKeyExecutor(MakerPrivateKey.BEAUTY_RESHAPE_NOSE_LEVEL, value -> applyReshapeNoseLevel((Integer) value));
            this.putPrivateKeyExecutor(MakerPrivateKey.BEAUTY_SELFIE_TONE_MODE, value -> applySelfieToneMode((Integer) value));
            this.putPrivateKeyExecutor(MakerPrivateKey.BEAUTY_SLIM_FACE_LEVEL, value -> applySlimFaceLevel((Integer) value));
            this.putPrivateKeyExecutor(MakerPrivateKey.BEAUTY_SMOOTHNESS_LEVEL, value -> applyBeautySmoothnessLevel((Integer) value));
            this.putPrivateKeyExecutor(MakerPrivateKey.COMPOSITION_GUIDE_COMMAND, value -> setCompositionGuideCommand((PrivateMetadata.CompositionGuideCommand) value));
            this.putPrivateKeyExecutor(MakerPrivateKey.COMPOSITION_GUIDE_MODE, value -> setCompositionGuideMode((PrivateMetadata.CompositionGuideMode) value));
            // The Integer is unboxed into setDeviceOrientation's int parameter, so a null value
            // throws NullPointerException.
            this.putPrivateKeyExecutor(MakerPrivateKey.DEVICE_ORIENTATION, value -> setDeviceOrientation((Integer) value));
            this.putPrivateKeyExecutor(MakerPrivateKey.ENABLE_BEAUTY_BYPASS, value -> applyBeautyBypass((Boolean) value));
            this.putPrivateKeyExecutor(MakerPrivateKey.ENABLE_BEAUTY_STR, value -> applyBeautyStrEnable((Boolean) value));
            this.putPrivateKeyExecutor(MakerPrivateKey.ENABLE_CROPPED_QR_IMG_CB, value -> applyCroppedQRImgCbEnable((Boolean) value));
            // Here the key sets palm mode 2 or 0 on the node; in the repeating map the same key
            // instead toggles the palm repeating entry.
            this.putPrivateKeyExecutor(MakerPrivateKey.ENABLE_PALM_DETECTION, value -> applyArcPalmMode((Boolean) value));
            this.putPrivateKeyExecutor(MakerPrivateKey.ENABLE_SMART_BEAUTY, value -> applySmartBeautyEnable((Boolean) value));
            this.putPrivateKeyExecutor(MakerPrivateKey.ENABLE_SW_FACE_DETECTION, value -> applyFaceDetectionEnable((Boolean) value));
            // Enabling QR detection here initializes the QR node; its repeating-request side is
            // applyQRCodeDetectionRepeating.
            this.putPrivateKeyExecutor(MakerPrivateKey.ENABLE_QR_CODE_DETECTION, value -> applySaivQRCodeInitialize((Boolean) value));
            this.putPrivateKeyExecutor(MakerPrivateKey.LABS_CAPTURE_MODE, value -> setLabsCaptureMode((PrivateMetadata.LabsCaptureMode) value));
            this.putPrivateKeyExecutor(MakerPrivateKey.QR_CODE_DETECTION_INTERVAL, value -> applySaivQRCodeInterval((Long) value));
            this.putPrivateKeyExecutor(MakerPrivateKey.QR_CODE_DETECTION_MODE, value -> applyQRDetectionMode((Integer) value));
            this.putPrivateKeyExecutor(MakerPrivateKey.SCENE_DETECTION_MODE, value -> applySceneDetectMode((Integer) value));
            this.putPrivateKeyExecutor(MakerPrivateKey.SMART_BEAUTY_LEVEL, value -> applySmartBeautyLevel((Integer) value));
            this.putPrivateKeyExecutor(MakerPrivateKey.SMART_SCAN_CORNER, value -> applySmartScanCorners((float[]) value));
        }

        return this.mSupportedPrivateKeyExecutorMap;
    }

    /**
     * Built once, like the private key map: base entries come first, and entries put here replace
     * them for the same key. Each entry returns the Integer from applyRepeatingKey.
     */
    @NonNull
    @Override
    public HashMap<MakerPrivateKey<?>, MakerBase.ApplyRepeatingKeyExecutor<Object, Integer>> getSupportedRepeatingKeyExecutorMap() {
        if (this.mSupportedRepeatingKeyExecutorMap == null) {
            this.mSupportedRepeatingKeyExecutorMap = super.getSupportedRepeatingKeyExecutorMap();
            this.putRepeatingKeyExecutor(MakerPrivateKey.ENABLE_PALM_DETECTION, value -> applyPalmDetectionRepeating((Boolean) value));
            this.putRepeatingKeyExecutor(MakerPrivateKey.ENABLE_QR_CODE_DETECTION, value -> applyQRCodeDetectionRepeating((Boolean) value));
            this.putRepeatingKeyExecutor(MakerPrivateKey.ENABLE_SW_FACE_DETECTION, value -> applySwFaceDetectionRepeating((Boolean) value));
            this.putRepeatingKeyExecutor(MakerPrivateKey.COMPOSITION_GUIDE_MODE, value -> applyCompositionGuideModeRepeating((PrivateMetadata.CompositionGuideMode) value));
            this.putRepeatingKeyExecutor(MakerPrivateKey.LABS_CAPTURE_MODE, value -> applyLabsCaptureModeRepeating((PrivateMetadata.LabsCaptureMode) value));
            // PALM_DETECTION_MODE appears only in this map; it changes the palm node mode and the
            // palm repeating entry together.
            this.putRepeatingKeyExecutor(MakerPrivateKey.PALM_DETECTION_MODE, value -> applyArcPalmModeRepeating((Integer) value));
            this.putRepeatingKeyExecutor(MakerPrivateKey.SCENE_DETECTION_MODE, value -> applySceneDetectionRepeating((Integer) value));
        }

        return this.mSupportedRepeatingKeyExecutorMap;
    }

    /**
     * super.initializeMaker runs before the lock is taken, and every node is sized from
     * mMainPreviewCbStreamInfo.size, which must already be set at that point. Holding
     * mPreviewProcessLock keeps handleBackgroundPreviewFrame from seeing a partly built set of
     * nodes and chains.
     */
    @Override
    public void initializeMaker(@NonNull CamCapability camCapability) {
        super.initializeMaker(camCapability);
        CLog.i(this.getMakerTag(), "initializeMaker E");
        this.mPreviewProcessLock.lock();
        try {
            // The beauty node gets mBeautyNodeCallback, so its errors, brighten results and face
            // detections flow back into this maker.
            mBeautyNode = (BeautyNodeBase) NodeFactory.createNode(BeautyNodeBase.class, new Object[]{new BeautyNodeBase.BeautyInitParam(mMainPreviewCbStreamInfo.size, camCapability), this.mBeautyNodeCallback});
            // Turns on preview beauty and node-side property control. onPreviewResult then feeds
            // capture results to the node once it is initialized.
            mBeautyNode.setPreviewBeautyEnable(true);
            mBeautyNode.setBeautyPropertyControlEnabled(true);
            mPreviewNodeChain = new NodeChain<>(new NodeChain.Key<Image, Image>("PREVIEW", Node.PORT_TYPE_PREVIEW) { });
            mPreviewNodeChain.addNode(mBeautyNode, BeautyNodeBase.class, Node.PORT_TYPE_PREVIEW);
            mSaivQRCodeNode = new SaivQRCodeNode(this.mMainPreviewCbStreamInfo.size, this.mQRCodeCallback);
            mSceneDetectionNode = (SceneDetectionNodeBase) NodeFactory.createNode(SceneDetectionNodeBase.class, new Object[]{new SceneDetectionNodeBase.SceneDetectionInitParam(this.mContext, this.mMainPreviewCbStreamInfo.size, camCapability), this.mSceneDetectionCallback});
            mCompositionGuideNode = new MivezaCompositionGuideNode(this.mMainPreviewCbStreamInfo.size, camCapability, this.mCompositionGuideCallback, this.mContext);
            mSmartScanNode = (SmartScanNodeBase) NodeFactory.createNode(SmartScanNodeBase.class, new Object[]{this.mMainPreviewCbStreamInfo.size, this.mSmartScanCallback});
            mArcPalmNode = new ArcPalmNode(this.mMainPreviewCbStreamInfo.size, camCapability, this.mPalmNodeCallback);
            // The background chain runs these nodes in the order they are added: QR code, scene
            // detection, composition guide, smart scan, then palm.
            NodeChain<ImageBuffer, Void> backgroundNodeChain = new NodeChain<>(new NodeChain.Key<ImageBuffer, Void>("BACKGROUND_PREVIEW", Node.PORT_TYPE_BACKGROUND_PREVIEW) { });
            backgroundNodeChain.addNode(mSaivQRCodeNode, SaivQRCodeNode.class, Node.PORT_TYPE_BACKGROUND_PREVIEW);
            backgroundNodeChain.addNode(mSceneDetectionNode, SceneDetectionNodeBase.class, Node.PORT_TYPE_BACKGROUND_PREVIEW);
            backgroundNodeChain.addNode(mCompositionGuideNode, MivezaCompositionGuideNode.class, Node.PORT_TYPE_BACKGROUND_PREVIEW);
            backgroundNodeChain.addNode(mSmartScanNode, SmartScanNodeBase.class, Node.PORT_TYPE_BACKGROUND_PREVIEW);
            backgroundNodeChain.addNode(mArcPalmNode, ArcPalmNode.class, Node.PORT_TYPE_BACKGROUND_PREVIEW);
            // The executor wraps the background chain with the preview size;
            // handleBackgroundPreviewFrame feeds it each frame.
            mAutoBeautyBgNodeChainExecutor = new MakerUtils.BgNodeChainExecutor(backgroundNodeChain, this.mMainPreviewCbStreamInfo.size);
        } finally {
            mPreviewProcessLock.unlock();
        }

        CLog.i(this.getMakerTag(), "initializeMaker X");
    }

    /**
     * Records the brighten value current when the sequence is initialized. The int is copied, so
     * later brighten updates do not change sequences already set up.
     */
    @Override
    public void initializeSequence(@NonNull ProcessRequest.Sequence<?> sequence) {
        super.initializeSequence(sequence);
        sequence.set(ExtraBundle.BEAUTY_PREVIEW_BRIGHTEN, this.mBeautyPreviewBrighten);
    }

    /**
     * Asks for extra post-processing whenever the beauty node reports needing picture beauty. With
     * no beauty node, for example after release, or no beauty need, the base class decides.
     */
    @Override
    public boolean isExtraPostProcessCondition(@NonNull CaptureResult captureResult, @NonNull CamCapability camCapability) {
        if (this.mBeautyNode != null && this.mBeautyNode.needPictureBeauty()) {
            return true;
        }

        return super.isExtraPostProcessCondition(captureResult, camCapability);
    }

    /**
     * super runs first. Next, an initialized beauty node receives the preview properties and the
     * background executor's activation is synced. Finally each activated analysis node gets this
     * result along with the capture state; null nodes, before init or after release, are skipped.
     */
    @Override
    public void onPreviewResult(@NonNull CaptureResult captureResult, @NonNull CamCapability camCapability) {
        super.onPreviewResult(captureResult, camCapability);
        if (this.mBeautyNode != null && this.mBeautyNode.isInitialized()) {
            this.mBeautyNode.setPreviewProperties(captureResult);
        }

        if (this.mAutoBeautyBgNodeChainExecutor != null) {
            // Background analysis runs only while transientAction is absent or 0.
            final boolean activate = Optional.ofNullable(
                            SemCaptureResult.getCaptureResultValue(captureResult, SemCaptureResult.transientAction)).orElse(0)
                    == 0;
            // setActivate is called and logged only when the state changes, not on every preview
            // result. For example, transientAction 1 deactivates the executor, and a later 0 or
            // missing value reactivates it.
            if (this.mAutoBeautyBgNodeChainExecutor.isActivated() != activate) {
                CLog.i(getMakerTag(), "autoBeautyBgNodeChainExecutor activate %b ", activate);
                this.mAutoBeautyBgNodeChainExecutor.setActivate(activate);
            }
        }

        Optional.ofNullable(mSceneDetectionNode)
                .filter(Node::isActivated)
                .ifPresent(node -> applySceneDetectionPreviewResult(captureResult, node));
        Optional.ofNullable(mCompositionGuideNode)
                .filter(Node::isActivated)
                .ifPresent(node -> applyCompositionGuidePreviewResult(captureResult, node));
        Optional.ofNullable(mSmartScanNode)
                .filter(Node::isActivated)
                .ifPresent(this::applySmartScanPreviewEnable);
        Optional.ofNullable(mSaivQRCodeNode)
                .filter(Node::isActivated)
                .ifPresent(this::applyQRCodePreviewEnable);
    }

    /**
     * Collects super night raw configs only when the lite night feature is available and
     * isSuperNightPpp holds, then adds super resolution configs when that feature is available.
     * Duplicates are removed before setRawPicStreamConfig; with neither feature the list passed on
     * is empty.
     */
    @Override
    public void prepareRawPicStreamConfig(@NonNull CamCapability camCapability,
                                          @NonNull DeviceConfiguration deviceConfiguration) {
        ArrayList rawConfigs = new ArrayList<>();
        if (camCapability.featureCapability.isAvailable(AvailableFeature.SUPPORT_LITE_NIGHT_IN_AUTO_MODE)
                && camCapability.isSuperNightPpp()) {
            rawConfigs.addAll(camCapability.getSuperNightRawStreamConfigs());
        }
        if (camCapability.featureCapability.isAvailable(AvailableFeature.RAW_SUPER_RESOLUTION)) {
            rawConfigs.addAll(camCapability.getSuperResolutionRawStreamConfigs());
        }
        setRawPicStreamConfig(camCapability, StreamConfigUtils.getDistinctRawStreamConfigs(rawConfigs));
    }

    /**
     * Runs under mPreviewProcessLock so no frame is processed while nodes are released. The
     * private preview surface is disconnected first, then the beauty node, preview chain,
     * background executor and smart scan node are released and cleared. The composition guide,
     * palm, QR and scene fields are only set to null here.
     */
    @Override
    public void releaseMaker(@NonNull CamCapability camCapability) {
        CLog.i(getMakerTag(), "releaseMaker");
        mPreviewProcessLock.lock();
        try {
            disconnectPrivatePreviewSurface();
            mBeautyNode = MakerUtils.releaseAndNull(mBeautyNode, new NodeReleaser(2));
            mPreviewNodeChain = MakerUtils.releaseAndNull(mPreviewNodeChain, new NodeReleaser(3));
            mAutoBeautyBgNodeChainExecutor = MakerUtils.releaseAndNull(mAutoBeautyBgNodeChainExecutor,
                    new NodeReleaser(0));
            mSmartScanNode = MakerUtils.releaseAndNull(mSmartScanNode, new NodeReleaser(4));
            mCompositionGuideNode = null;
            mArcPalmNode = null;
            mSaivQRCodeNode = null;
            mSceneDetectionNode = null;
        } finally {
            mPreviewProcessLock.unlock();
        }
        // The base release runs after the lock is dropped and after this maker's nodes and chains
        // are cleared.
        super.releaseMaker(camCapability);
    }
}
