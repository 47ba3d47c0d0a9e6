/*
 * Captures photos with haze removal applied to both live preview and still pictures. Each preview
 * frame runs through a one-node chain wrapping SrcnjHazeNode, and the result becomes the preview
 * output; the unprocessed frame goes to the extra preview output and the app preview callback. For
 * stills, takePicture requests an uncompressed YUV frame when the haze strength is above zero.
 * That frame flows SrcnjHazeNode, then JpegNodeBase, then mEncodeJpeg, then the picture callback.
 * At strength zero the camera's own JPEG is passed straight to the picture callback. Progress is
 * split so haze processing fills 0 to 90 and encoding fills 90 to 100.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.container.CompressConfiguration;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.camera2.CaptureFailure;
import android.media.Image;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.Size;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.CamDeviceRequestOptions;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.PublicMetadata;
import com.samsung.android.camera.core2.callbackutil.CallbackHelper.PictureCallbackHelper;
import com.samsung.android.camera.core2.callbackutil.CallbackHelper.PreviewCallbackHelper;
import com.samsung.android.camera.core2.callbackutil.CallbackHelper.ThumbnailCallbackHelper;
import com.samsung.android.camera.core2.container.DynamicShotInfo;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.CamDeviceException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureRequest;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.OutputPort;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.node.NodeFactory;
import com.samsung.android.camera.core2.node.SrcnjHazeNode;
import com.samsung.android.camera.core2.node.jpeg.JpegNodeBase;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;

import java.util.Locale;

class AntiFogPhotoMaker extends PhotoMakerBase {
    private static final CLog.Tag TAG = new CLog.Tag(AntiFogPhotoMaker.class.getSimpleName());

    private SrcnjHazeNode mSrcnjHazeNode;
    private JpegNodeBase mJpegNode;
    private NodeChain<Image, Image> mPreviewNodeChain;

    public AntiFogPhotoMaker(@Nullable Handler handler, @NonNull Context context) {
        super(handler, context);

        mFirstCompPicCbImageFormat = ImageFormat.JPEG;
        mFirstUnCompPicCbImageFormat = ImageFormat.YUV_420_888;
        mExtraSurfaceUseSharing = false;

        mCamDevicePreviewCallback = (previewData, previewCamCapability) -> {
            // If preview processing is not enabled, the frame is dropped without any callback.
            if (mPreviewProcessLock.lockIfFlagEnabled()) {
                try {
                    // The extra preview output and the app preview callback receive the
                    // unprocessed previewData, while the preview surface gets the haze chain's
                    // output.
                    produceExtraPreviewFrame(previewData);

                    Image previewOutput = mPreviewNodeChain.process(previewData);
                    producePreviewFrame(previewOutput);

                    PreviewCallbackHelper.onPreviewFrame(TAG, mPreviewCallback, previewData);
                } finally {
                    mPreviewProcessLock.unlock();
                }
            }
        };

        mCamDevicePictureCallback = new CamDevice.PictureCallback() {
            @Override
            public void onError(@NonNull CaptureFailure failure) {
                PictureCallbackHelper.onError(TAG, mPictureCallback, failure.getReason());
            }

            @Override
            public void onPictureTaken(@NonNull ImageBuffer pictureData, @NonNull ExtraBundle extraBundle,
                                       @NonNull CamCapability pictureCamCapability, boolean hasThumbnailImage) {
                CLog.d(TAG, "PictureCallback onPictureTaken - pictureData %s, hasThumbnailImage %b", pictureData, hasThumbnailImage);
                if (!mPictureProcessLock.lockIfFlagEnabled()) {
                    CLog.e(TAG, "PictureCallback onPictureTaken fail - pictureProcess is not enabled");
                    // Unlike the preview path, a disabled picture process is reported to the app
                    // as error code 0 instead of being dropped silently.
                    PictureCallbackHelper.onError(TAG, mPictureCallback, 0);
                } else {
                    try {
                        ImageInfo imageInfo = pictureData.getImageInfo();
                        switch (imageInfo.getFormat()) {
                            case ImageFormat.YUV_420_888:
                                // The encoder is configured before the frame enters the haze node.
                                // The haze node's picture output is wired to the JPEG node's input
                                // in initializeMaker, so the processed image is encoded with this
                                // capture's capability, and addThumbnail also produces the
                                // thumbnail.
                                JpegNodeBase.CompressConfiguration compressConfiguration = new JpegNodeBase.CompressConfiguration();
                                compressConfiguration.compressType = 0;
                                compressConfiguration.camCapability = pictureCamCapability;
                                compressConfiguration.addThumbnail = true;
                                mJpegNode.setCompressConfiguration(compressConfiguration);
                                Node.set(mSrcnjHazeNode.INPUTPORT_PICTURE, pictureData);
                                break;
                            case ImageFormat.JPEG:
                                // This is the camera-encoded path used at haze strength zero. When
                                // the device supplied no thumbnail, one is sent from the JPEG
                                // before the picture is delivered.
                                if (!hasThumbnailImage) {
                                    sendJpegThumbnail(pictureData);
                                }
                                PictureCallbackHelper.onPictureTaken(TAG, mPictureCallback, pictureData, extraBundle);
                                break;
                            default:
                                // An unsupported format is only logged, so the app gets neither a
                                // picture nor an error for this capture.
                                CLog.e(TAG, "PictureCallback onPictureTaken fail - unsupported pictureFormat" + imageInfo.getFormat());
                                break;
                        }
                    } finally {
                        mPictureProcessLock.unlock();
                    }
                }
            }

            @Override
            public void onShutter(@Nullable Long timeStamp) {
                PictureCallbackHelper.onShutter(TAG, mPictureCallback, timeStamp);
            }
        };
    }

    @Override
    public synchronized void takePicture(@NonNull DynamicShotInfo dynamicShotInfo) throws CamAccessException {
        CLog.d(TAG, "takePicture -  dynamicShotInfo %s runningPhysicalId %s", dynamicShotInfo, mRunningPhysicalId);
        getCamDeviceSessionState().checkState(CamDeviceSessionState.CONNECTED);

        CamDeviceRequestOptions.Builder requestOptions = CamDeviceRequestOptions.createRequestOptions();
        // The dynamic shot hint and preview target are applied only when the device reports the
        // capability; otherwise dynamicShotInfo only appears in the log.
        if (mCamDevice.getCapability().getSamsungFeatureDynamicShotInfoAvailable()) {
            requestOptions.put(SemCaptureRequest.dynamicShotHint, dynamicShotInfo.getDynamicShotCondition());
            requestOptions.setPreview(PublicMetadata.getDynamicShotExtraInfoNeedPreviewTarget(dynamicShotInfo.getDynamicShotExtraInfo()));
        }
        // The haze strength picks the capture path. At strength 0 the camera encodes the JPEG, and
        // a separate thumbnail is requested only if mThumbnailCbImageSize is set. At any positive
        // strength, for example 3, a YUV frame is requested and goes through the haze and JPEG
        // nodes.
        if (mSrcnjHazeNode.getHazeStrength() > 0) {
            requestOptions.setFirstUnCompPic(true);
        } else {
            requestOptions.setFirstCompPic(true);
            requestOptions.setThumbnail(mThumbnailCbImageSize != null);
        }
        try {
            mCamDevice.takePicture(requestOptions.build());
        } catch (CamDeviceException e) {
            throw new InvalidOperationException("takePicture fail", e);
        }
    }

    @Override
    protected int getMakerIndex() {
        return 11;
    }

    @Override
    protected CLog.Tag getMakerTag() {
        return TAG;
    }

    @Override
    protected <T> T getPrivateSettingInternal(@NonNull MakerPrivateKey<T> privateKey) {
        switch (privateKey.getID()) {
            case ANTI_FOG_STRENGTH:
                // The int strength is boxed and cast to T, so callers must use the key with
                // Integer.
                return ((T) ((Integer) mSrcnjHazeNode.getHazeStrength()));
            default:
                throw new UnsupportedOperationException(String.format(Locale.UK, "privateKey: %s is not supported in %s", privateKey.toString(), this.getClass().getSimpleName()));
        }
    }

    @Override
    protected MakerPrivateKey[] getAvailableMakerPrivateKeysInternal() {
        return new MakerPrivateKey[]{MakerPrivateKey.ANTI_FOG_STRENGTH};
    }

    @Override
    protected <T> int setPrivateSettingInternal(@NonNull MakerPrivateKey<T> privateKey, @NonNull T value) {
        switch (privateKey.getID()) {
            case ANTI_FOG_STRENGTH:
                // A non-Integer value fails with ClassCastException here. The new strength decides
                // the YUV-or-JPEG path of the next takePicture.
                mSrcnjHazeNode.setHazeStrength((Integer) value);
                return -1;
            default:
                throw new UnsupportedOperationException(String.format(Locale.UK, "privateKey: %s is not supported in %s", privateKey.toString(), this.getClass().getSimpleName()));
        }
    }

    @Override
    protected void initializeMaker() {
        CLog.d(TAG, "initializeMaker");
        // Both locks are taken in the same order as releaseMaker, preview then picture, and
        // released in reverse, so the two methods cannot deadlock on each other.
        mPreviewProcessLock.lock();
        mPictureProcessLock.lock();
        try {
            // One haze node serves both paths: it is sized with the preview surface size for the
            // preview chain and with the first element of mFirstPicCbImageSize for stills.
            mSrcnjHazeNode = new SrcnjHazeNode(mPreviewSurfaceSize, mFirstPicCbImageSize.first, mNodeCallback);
            mSrcnjHazeNode.initialize(true);
            mRepeatingModeManager.enableRepeatingKey(RepeatingModeManager.REPEATING_KEY_LIVE_HAZE_REMOVAL, true);

            enableProducePreviewFrame(true);
            // The chain holds only the haze node, on its preview port, so
            // mPreviewNodeChain.process returns the haze node's preview output.
            mPreviewNodeChain = new NodeChain<Image, Image>(new NodeChain.Key<Image, Image>(1, Node.PORT_TYPE_PREVIEW) {});
            mPreviewNodeChain.addNode(mSrcnjHazeNode, SrcnjHazeNode.class, Node.PORT_TYPE_PREVIEW);

            mJpegNode = NodeFactory.create(JpegNodeBase.class, mJpegNodeCallback);
            mJpegNode.initialize(true);
            // Wires processed stills from the haze node straight into the JPEG encoder, whose
            // output is delivered by mEncodeJpeg.
            Node.connectPort(mSrcnjHazeNode.OUTPUTPORT_PICTURE, mJpegNode.INPUTPORT_PICTURE);
            Node.setOutputPortDataCallback(mJpegNode.OUTPUTPORT_PICTURE, mEncodeJpeg);
        } finally {
            mPictureProcessLock.unlock();
            mPreviewProcessLock.unlock();
        }
    }

    @Override
    protected void releaseMaker() {
        CLog.d(TAG, "releaseMaker");
        mPreviewProcessLock.lock();
        mPictureProcessLock.lock();
        try {
            // The chain is released before the haze node it contains, and every field is nulled so
            // a repeated release does nothing.
            if (mPreviewNodeChain != null) {
                mPreviewNodeChain.release();
                mPreviewNodeChain = null;
            }
            if (mSrcnjHazeNode != null) {
                mSrcnjHazeNode.release();
                mSrcnjHazeNode = null;
            }
            if (mJpegNode != null) {
                mJpegNode.release();
                mJpegNode = null;
            }
        } finally {
            mPictureProcessLock.unlock();
            mPreviewProcessLock.unlock();
        }
    }

    /**
     * Receives the encoded JPEG from the JPEG node's output port and delivers it, with its extra
     * bundle, as the final picture.
     */
    private final OutputPort.PortDataCallback<ImageBuffer> mEncodeJpeg = (output, extraBundle) -> {
        CLog.v(TAG, "onDataReceived : mEncodeJpeg " + output);
        PictureCallbackHelper.onPictureTaken(TAG, mPictureCallback, output, extraBundle);
    };

    private final SrcnjHazeNode.NodeCallback mNodeCallback = new SrcnjHazeNode.NodeCallback() {
        @Override
        public void onError() {
            PictureCallbackHelper.onError(TAG, mPictureCallback, 0);
        }

        // Haze progress is scaled to 0 to 90 with truncation: 50 becomes 45 and 100 becomes 90.
        @Override
        public void onProgress(int progress) {
            //Reserve 10% for JPEG, before that is SRCNJ
            PictureCallbackHelper.onProgress(TAG, mPictureCallback, (int) (progress * 0.9));
        }
    };

    private final JpegNodeBase.NodeCallback mJpegNodeCallback = new JpegNodeBase.NodeCallback() {
        @Override
        public void onError(int errorCode) {
            PictureCallbackHelper.onError(TAG, mPictureCallback, 0);
        }

        // Encoder progress is mapped to 90 to 100 with integer division: 0 becomes 90, 55 becomes
        // 95 and 100 becomes 100.
        @Override
        public void onProgress(int progress) {
            //Reserve 10% for JPEG, after that is JPEG Encoding
            PictureCallbackHelper.onProgress(TAG, mPictureCallback, progress / 10 + 90);
        }

        @Override
        public void onThumbnail(@NonNull DirectBuffer thumbnailData, int format, @NonNull Size size) {
            // The raw thumbnail buffer is wrapped in an ImageBuffer whose ImageInfo carries the
            // node-reported size and format, with a 0 timestamp.
            ThumbnailCallbackHelper.onThumbnailTaken(TAG, mThumbnailCallback,
                    ImageBuffer.wrap(thumbnailData, new ImageInfo(size, format, 0L, null)));
        }
    };
}
