/*
 * Encodes NV21 pictures to JPEG in Java and builds an EXIF thumbnail, then hands both, with
 * capture metadata, to a native command that writes EXIF and returns the final JPEG. A compress
 * configuration must be set before processPicture, which runs under the same lock as the setter.
 * Progress goes to the node callback at 0, 50 and 100, plus native progress messages through a
 * callback registered at initialization. Failures report an error code to the callback and return
 * null, releasing any packed copy.
 */
package com.samsung.android.camera.core2.node.jpeg;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.container.CompressConfiguration;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.camera2.CaptureResult;
import android.util.Size;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.ImageUtils;
import com.samsung.android.camera.core2.util.JpegUtils;

import java.io.ByteArrayOutputStream;
import java.util.Map;

public class BasicJpegNode extends JpegNodeBase {
    private static final int JPEG_NODE_APP1_EXIF_SIZE = 1000;
    private static final int JPEG_NODE_JPEG_MAX_SEGMENT_SIZE = 65535;
    private static final int JPEG_NODE_RESERVED_EXIF_SIZE = 200;
    /**
     * 65535 minus 1000 minus 200 gives 64335 bytes, the largest thumbnail the quality loop
     * accepts.
     */
    private static final int JPEG_NODE_MAX_THUMBNAIL_SIZE = JPEG_NODE_JPEG_MAX_SEGMENT_SIZE - JPEG_NODE_APP1_EXIF_SIZE - JPEG_NODE_RESERVED_EXIF_SIZE;

    private static final CLog.Tag BASIC_JPEG_TAG = new CLog.Tag(BasicJpegNode.class.getSimpleName());

    /**
     * Takes the JPEG, an optional thumbnail (null when none is embedded) and the metadata, and
     * returns the EXIF-written buffer; processPicture treats a null result as an encoding failure.
     */
    private static final NativeNode.Command<DirectBuffer> NATIVE_COMMAND_WRITE_EXIF =
            new NativeNode.Command<DirectBuffer>(0, DirectBuffer.class, DirectBuffer.class, JpegUtils.JpegMetadata.class) {};


    private final JpegNodeBase.NodeCallback mNodeCallback;
    /**
     * Null until setCompressConfiguration runs; while it is null, processPicture reports error 1
     * and returns null.
     */
    private JpegNodeBase.CompressConfiguration mCompressConfiguration;

    public BasicJpegNode(@NonNull JpegNodeBase.NodeCallback callback) {
        super(1000100, BASIC_JPEG_TAG, true);
        ConditionChecker.checkNotNull(callback, "callback");
        mNodeCallback = callback;
    }

    /**
     * Native progress messages go straight to onProgress, alongside the 0, 50 and 100 calls that
     * processPicture makes itself.
     */
    private final NativeNode.NativeCallback mEncodingProcessCallback =
            new NativeNode.NativeCallback<Integer, Void, Void>(1) { // 1: encoding progress
                @Override
                public void onPostEventFromNative(@NonNull Integer msgType, @Nullable Void arg2, @Nullable Void arg3) {
                    mNodeCallback.onProgress(msgType);
                }
            };

    @Override
    public ImageBuffer processPicture(@NonNull ImageBuffer imageBuffer, ExtraBundle extraBundle) {
        // Locking on this matches the synchronized setter, so the configuration cannot be swapped
        // in the middle of an encode.
        synchronized (this) {
            CLog.i(BASIC_JPEG_TAG, "processPicture E");
            DirectBuffer encodedBuffer = null;
            // dataBuffer starts as the input and is replaced by a packed copy if needed. Every
            // exit that releases it first checks dataBuffer != imageBuffer, so only that copy is
            // released there, and an input that was not converted is never released by this
            // method.
            ImageBuffer dataBuffer = imageBuffer;
            if (mCompressConfiguration != null) {
                try {
                    int compressType = mCompressConfiguration.compressType;
                    // Type 0 encodes, and type 1 returns null without an error callback. Any other
                    // type skips both branches, leaves encodedBuffer null and ends in error 2
                    // below.
                    if (compressType == 0) {
                        ImageInfo imageInfo = dataBuffer.getImageInfo();
                        Size normalPictureSize = imageInfo.getSize();
                        // This early exit reports error 0 and does not release the input buffer.
                        if (normalPictureSize == null) {
                            CLog.e(BASIC_JPEG_TAG, "pictureSize is null");
                            mNodeCallback.onError(0);
                            return null;
                        }

                        // A strided frame is copied into a tightly packed NV21 buffer, because
                        // YuvImage is later built from the whole array with no strides; the input
                        // is released at once and all later code uses the copy.
                        if (!imageBuffer.getImageInfo().getStrideInfo().isPackedFormat()) {
                            ImageBuffer packedBuffer = ImageBuffer.allocate(ImageUtils.getNV21BufferSize(normalPictureSize), imageInfo);
                            ImageUtils.convertNV21ToPackedNV21(imageBuffer, packedBuffer);
                            imageBuffer.release();
                            imageInfo = packedBuffer.getImageInfo();
                            dataBuffer = packedBuffer;
                            dataBuffer.rewind();
                        }
                        // rawSize records the packed buffer's capacity, which is the byte count
                        // handed to the encoder.
                        mCompressConfiguration.rawSize = dataBuffer.capacity();
                        String physicalCameraId = SemCaptureResult.get(imageInfo.getCaptureResult(),
                                SemCaptureResult.runningPhysicalId);
                        CLog.i(BASIC_JPEG_TAG, "physicalCameraId : " + physicalCameraId);
                        // The exposure step and apertures are looked up for the physical camera
                        // named in the capture result; with no camCapability in the configuration,
                        // null is passed instead.
                        JpegUtils.JpegMetadata jpegMetadata = JpegUtils.loadJpegMetadata(
                                imageInfo,
                                mCompressConfiguration.camCapability == null ?
                                        null : new JpegUtils.CamCapability(
                                        mCompressConfiguration.camCapability.getControlAeCompensationStep(physicalCameraId),
                                        mCompressConfiguration.camCapability.getLensInfoAvailableApertures(physicalCameraId)),
                                mCompressConfiguration.extJpegMetadata,
                                mCompressConfiguration.addThumbnail);

                        mNodeCallback.onProgress(0);

                        /* YuvImage */
                        byte[] byteArr = new byte[dataBuffer.capacity()];
                        dataBuffer.get(byteArr);
                        dataBuffer.rewind();

                        int width = normalPictureSize.getWidth();
                        int height = normalPictureSize.getHeight();
                        YuvImage yuvImage = new YuvImage(byteArr, ImageFormat.NV21, width, height, null);

                        ByteArrayOutputStream jpegStream = new ByteArrayOutputStream();
                        yuvImage.compressToJpeg(new Rect(0, 0, width, height), mCompressConfiguration.quality, jpegStream);
                        /* Thumbnail for EXIF */
                        Size thumbnailSize = imageInfo.getCaptureResult().get(CaptureResult.JPEG_THUMBNAIL_SIZE);
                        // The thumbnail size comes from JPEG_THUMBNAIL_SIZE in the capture result;
                        // a missing or non-positive size fails with error 2 after the full JPEG
                        // has already been encoded.
                        if (thumbnailSize == null || thumbnailSize.getWidth() <= 0 || thumbnailSize.getHeight() <= 0) {
                            CLog.e(BASIC_JPEG_TAG, "processPicture fail - invalid thumbnail size");
                            if (dataBuffer != imageBuffer) {
                                dataBuffer.release();
                            }
                            mNodeCallback.onError(2);
                            return null;
                        }
                        int thumbnailWidth = thumbnailSize.getWidth();
                        int thumbnailHeight = thumbnailSize.getHeight();
                        ByteArrayOutputStream thumbStream = new ByteArrayOutputStream();
                        // The thumbnail is made by decoding the finished full JPEG and scaling it
                        // to the requested size with filtering.
                        Bitmap bitmap = ImageUtils.makeBitmap(jpegStream.toByteArray());
                        bitmap = Bitmap.createScaledBitmap(bitmap, thumbnailWidth, thumbnailHeight, true);
                        // Tries quality 50, 40, 30, 20 and 10, resetting the stream each time, and
                        // stops at the first result of at most 64335 bytes; for example, 70000
                        // bytes at 50 and 60000 at 40 stops at 40. If none fits, the stream keeps
                        // whatever the last attempt wrote and that is still used.
                        for (int compressQuality = 50; compressQuality >= 10; compressQuality -= 10) {
                            thumbStream.reset();
                            if (bitmap.compress(Bitmap.CompressFormat.JPEG, compressQuality, thumbStream)) {
                                if (thumbStream.size() <= JPEG_NODE_MAX_THUMBNAIL_SIZE) {
                                    CLog.i(BASIC_JPEG_TAG, "making thumbnail for exif is success.(" + compressQuality + ")");
                                    break;
                                }
                            }
                        }

                        byte[] byteThumbnail = thumbStream.toByteArray();
                        mNodeCallback.onProgress(50);
                        DirectBuffer dbThumbnail = DirectBuffer.allocate(byteThumbnail.length);
                        dbThumbnail.put(byteThumbnail);
                        dbThumbnail.rewind();
                        // The thumbnail is always sent to the callback, but the native command
                        // embeds it only when addThumbnail is set.
                        mNodeCallback.onThumbnail(dbThumbnail, ImageFormat.JPEG,
                                new Size(thumbnailWidth, thumbnailHeight));

                        byte[] jpegArr = jpegStream.toByteArray();
                        DirectBuffer dbJpeg = DirectBuffer.allocate(jpegArr.length);
                        dbJpeg.put(jpegArr);
                        dbJpeg.rewind();
                        encodedBuffer = nativeCall(
                                NATIVE_COMMAND_WRITE_EXIF, dbJpeg,
                                mCompressConfiguration.addThumbnail ? dbThumbnail : null,
                                jpegMetadata);
                        mNodeCallback.onProgress(100);
                    } else if (compressType == 1) {
                        CLog.e(BASIC_JPEG_TAG, "Decode is not supported.");
                        return null;
                    }
                } catch (InvalidOperationException | NumberFormatException e) {
                    // Only these two exception types are caught; they release the packed copy and
                    // report error 2, while any other exception propagates out of processPicture.
                    CLog.e(BASIC_JPEG_TAG, "processPicture fail - " + e);
                    if (dataBuffer != imageBuffer) {
                        dataBuffer.release();
                    }
                    mNodeCallback.onError(2);
                    return null;
                }
                if (encodedBuffer != null) {
                    // The result reuses dataBuffer's ImageInfo, marked as JPEG, and is built
                    // before the packed copy is released.
                    ImageBuffer jpegBuffer = ImageBuffer.wrap(encodedBuffer, dataBuffer.getImageInfo());
                    jpegBuffer.getImageInfo().setFormat(ImageFormat.JPEG);
                    if (dataBuffer != imageBuffer) {
                        dataBuffer.release();
                    }
                    CLog.i(BASIC_JPEG_TAG, "processPicture X");
                    return jpegBuffer;
                } else {
                    CLog.e(BASIC_JPEG_TAG, "processPicture fail - encoding or decoding fail");
                    if (dataBuffer != imageBuffer) {
                        dataBuffer.release();
                    }
                    mNodeCallback.onError(2);
                    return null;
                }

            } else {
                CLog.e(BASIC_JPEG_TAG, "processPicture fail - compressConfiguration is null");
                mNodeCallback.onError(1);
                return null;
            }
        }
    }

    @Override
    public synchronized void setCompressConfiguration(@NonNull JpegNodeBase.CompressConfiguration compressConfiguration) {
        ConditionChecker.checkNotNull(compressConfiguration, "compressConfiguration");

        mCompressConfiguration = compressConfiguration;
    }

    @Override
    @CallSuper
    protected synchronized void onInitialized(@NonNull Map<NativeNode.Command<?>, Object[]> commandParamMap) {
        // Registered before super.onInitialized so native progress messages already have a
        // receiver.
        setNativeCallback(mEncodingProcessCallback);
        super.onInitialized(commandParamMap);
    }
}
