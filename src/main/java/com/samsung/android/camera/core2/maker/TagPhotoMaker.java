/*
 * Takes JPEG captures from the camera device, sends their thumbnail, then either delivers the
 * picture straight to the client picture callback or routes it through an EXIF node that writes
 * city and weather metadata first. The private settings for location city and weather fill a
 * shared ExternalJpegMetadata. The capture callback checks that metadata to choose the route for
 * each picture. The EXIF node is created in initializeMaker and released in releaseMaker under the
 * picture-process lock, the same lock the capture callback holds, so node setup and teardown do
 * not overlap picture processing. Pictures coming out of the node reach the client through
 * mExifCallback.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.node.NodeCallback;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.camera2.CaptureFailure;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.CamDeviceRequestOptions;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.PublicMetadata;
import com.samsung.android.camera.core2.callbackutil.CallbackHelper.PictureCallbackHelper;
import com.samsung.android.camera.core2.container.DynamicShotInfo;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.CamDeviceException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureRequest;
import com.samsung.android.camera.core2.node.ExifManageNode;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.OutputPort;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.JpegUtils;
import com.samsung.android.camera.core2.util.ExternalJpegMetadata;

import java.util.Locale;

class TagPhotoMaker extends PhotoMakerBase {
    private static final CLog.Tag TAG = new CLog.Tag(TagPhotoMaker.class.getSimpleName());

    /**
     * Holds the city and weather set through private settings; its hasValidJpegMeta result
     * decides, per picture, whether the JPEG goes through the EXIF node.
     */
    private final ExternalJpegMetadata mExternalJpegMeta = new ExternalJpegMetadata();

    /**
     * Created by initializeMaker and set to null by releaseMaker; the capture path uses it
     * directly, so it must be initialized before a picture with valid external metadata arrives.
     */
    private ExifManageNode mExifManageNode;

    /**
     * Receives the EXIF node's output picture and forwards it with the node's bundle to the client
     * picture callback, completing the EXIF route.
     */
    private final OutputPort.PortDataCallback<ImageBuffer> mExifCallback = (data, bundle) -> {
        CLog.v(TAG, "onDataReceived : mExifCallback " + data);
        PictureCallbackHelper.onPictureTaken(TAG, mPictureCallback, data, bundle);
    };

    /**
     * The node's onError carries no reason, so the client receives a picture error with reason 0.
     */
    private final ExifManageNode.NodeCallback mExifManageNodeCallback = new ExifManageNode.NodeCallback() {
        @Override
        public void onError() {
            PictureCallbackHelper.onError(TAG, mPictureCallback, 0);
        }
    };

    public TagPhotoMaker(@Nullable Handler sessionHandler, @NonNull Context context) {
        super(sessionHandler, context);

        mFirstCompPicCbImageFormat = ImageFormat.JPEG;
        mCamDevicePictureCallback = new CamDevice.PictureCallback() {
            @Override
            public void onError(@NonNull CaptureFailure captureFailure) {
                PictureCallbackHelper.onError(TAG, mPictureCallback, captureFailure.getReason());
            }

            @Override
            public void onPictureTaken(@NonNull ImageBuffer pictureData, @NonNull ExtraBundle captureResultExtraBundle
                    , @NonNull CamCapability configuration, boolean hasThumbnailImage) {
                CLog.d(TAG, "PictureCallback onPictureTaken - pictureData %s, hasThumbnailImage %b", pictureData, hasThumbnailImage);
                // When picture processing is disabled, lockIfFlagEnabled fails, the client gets
                // error 0 and the picture is dropped; returning before the try keeps the finally
                // block from unlocking a lock that was never taken.
                if (!mPictureProcessLock.lockIfFlagEnabled()) {
                    CLog.e(TAG, "PictureCallback onPictureTaken fail - pictureProcess is not enabled");
                    PictureCallbackHelper.onError(TAG, mPictureCallback, 0);
                    return;
                }

                try {
                    ImageInfo pictureDataImageInfo = pictureData.getImageInfo();
                    switch (pictureDataImageInfo.getFormat()) {
                        case ImageFormat.JPEG:
                            // send thumbnail first
                            sendJpegThumbnail(pictureData);

                            // With valid external metadata the picture goes to the EXIF node and
                            // reaches the client later through mExifCallback; otherwise it is
                            // delivered here, together with the capture result bundle.
                            if (mExternalJpegMeta.hasValidJpegMeta()) {
                                ExifManageNode.ExifConfiguration exifConfiguration = new ExifManageNode.ExifConfiguration();
                                exifConfiguration.writeType = 101;
                                // Builds the JPEG metadata from the image info, the camera's AE
                                // compensation step and available apertures, merged with the
                                // stored city and weather.
                                exifConfiguration.jpegMetadata = JpegUtils.loadJpegMetadata(pictureDataImageInfo
                                        , new JpegUtils.CamCapability(configuration.getControlAeCompensationStep(), configuration.getLensInfoAvailableApertures())
                                        , mExternalJpegMeta);
                                // The configuration must be set before the picture is pushed into
                                // the input port, because Node.set hands the picture to the node.
                                mExifManageNode.setExifConfiguration(exifConfiguration);
                                Node.set(mExifManageNode.INPUTPORT_PICTURE, pictureData);
                            } else {
                                PictureCallbackHelper.onPictureTaken(TAG, mPictureCallback, pictureData, captureResultExtraBundle);
                            }


                            break;
                        // Non-JPEG pictures are only logged, and the client receives neither a
                        // picture nor an error for them.
                        default:
                            CLog.e(TAG, "PictureCallback onPictureTaken fail - unsupported pictureFormat" + pictureDataImageInfo.getFormat());
                            break;
                    }
                } finally {
                    // Releases the lock even when metadata loading or the node call throws.
                    mPictureProcessLock.unlock();
                }
            }

            @Override
            public void onShutter(@Nullable Long capTimeStamp) {
                PictureCallbackHelper.onShutter(TAG, mPictureCallback, capTimeStamp);
            }
        };
    }

    @Override
    public synchronized void takePicture(@NonNull DynamicShotInfo dynamicShotInfo) throws CamAccessException {
        CLog.d(TAG, "takePicture - dynamicShotInfo %s runningPhysicalId %s", dynamicShotInfo, mRunningPhysicalId);
        // Throws if the session is not CONNECTED, before any request is built.
        getCamDeviceSessionState().checkState(MakerBase.CamDeviceSessionState.CONNECTED);

        CamDeviceRequestOptions.Builder requestOptionsBuilder = CamDeviceRequestOptions.createRequestOptions();
        // The dynamic-shot hint and preview target are added only when the device capability
        // reports dynamic-shot info; otherwise the request carries only the first-complete-picture
        // and thumbnail flags.
        if (mCamDevice.getCapability().getSamsungFeatureDynamicShotInfoAvailable()) {
            requestOptionsBuilder.put(SemCaptureRequest.dynamicShotHint, dynamicShotInfo.getDynamicShotCondition());
            requestOptionsBuilder.setPreview(PublicMetadata.getDynamicShotExtraInfoNeedPreviewTarget(dynamicShotInfo.getDynamicShotExtraInfo()));
        }
        requestOptionsBuilder.setFirstCompPic(true);
        // A thumbnail is requested only when a thumbnail callback size has been configured.
        requestOptionsBuilder.setThumbnail(mThumbnailCbImageSize != null ? true : false);

        try {
            mCamDevice.takePicture(requestOptionsBuilder.build());
        } catch (CamDeviceException e) {
            // Device failures are rethrown as InvalidOperationException, keeping the original as
            // the cause.
            throw new InvalidOperationException("takePicture fail", e);
        }
    }

    @Override
    protected int getMakerIndex() {
        return 1;
    }

    @Override
    protected CLog.Tag getMakerTag() {
        return TAG;
    }

    @Override
    protected <T> T getPrivateSettingInternal(@NonNull MakerPrivateKey<T> privateKey) {
        Object privateValue;
        switch (privateKey.getID()) {
            case LOCATION_CITY:
                privateValue = mExternalJpegMeta.cityID;
                break;
            case LOCATION_WEATHER:
                privateValue = mExternalJpegMeta.weather;
                break;
            default:
                throw new UnsupportedOperationException(String.format(Locale.UK, "privateKey: %s is not supported in %s", privateKey.toString(), getClass().getSimpleName()));
        }
        return (T) privateValue;
    }


    @Override
    protected MakerPrivateKey[] getAvailableMakerPrivateKeysInternal() {
        // Lists exactly the two keys that the getter and setter handle; any other key throws
        // UnsupportedOperationException there.
        return new MakerPrivateKey[]{MakerPrivateKey.LOCATION_CITY, MakerPrivateKey.LOCATION_WEATHER};
    }

    @Override
    protected <T> int setPrivateSettingInternal(@NonNull MakerPrivateKey<T> privateKey, @NonNull T value) {
        switch (privateKey.getID()) {
            case LOCATION_CITY:
                mExternalJpegMeta.cityID = (Long) value;
                break;
            case LOCATION_WEATHER:
                mExternalJpegMeta.weather = (Integer) value;
                break;
            default:
                throw new UnsupportedOperationException(String.format(Locale.UK, "privateKey: %s is not supported in %s", privateKey.toString(), getClass().getSimpleName()));
        }
        return -1;
    }

    @Override
    protected void initializeMaker() {
        CLog.d(TAG, "initializeMaker");
        // Uses a plain lock rather than lockIfFlagEnabled, so setup waits for any picture already
        // being processed.
        mPictureProcessLock.lock();
        try {
            mExifManageNode = new ExifManageNode(mExifManageNodeCallback);
            mExifManageNode.initialize(true);
            Node.setOutputPortDataCallback(mExifManageNode.OUTPUTPORT_PICTURE, mExifCallback);
        } finally {
            mPictureProcessLock.unlock();
        }
    }

    @Override
    protected void releaseMaker() {
        CLog.d(TAG, "releaseMaker");
        mPictureProcessLock.lock();
        try {
            // The null check lets release run before initialization or more than once without
            // failing.
            if (mExifManageNode != null) {
                mExifManageNode.release();
                mExifManageNode = null;
            }
        } finally {
            mPictureProcessLock.unlock();
        }
    }
}
