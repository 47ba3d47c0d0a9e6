/*
 * Turns a burst of YUV frames into an animated GIF by resizing each frame to packed NV21 and
 * encoding it with QuramAGIFEncoder on one background thread. prepareTakePicture must first move
 * the node out of IDLE. The first processPictureYuv afterwards configures and starts the encoder
 * from that frame's metadata, and each frame up to the maximum is stored in mJpegDataHashMap and
 * submitted as an encode task. stopPicture waits for the last task, then makeAgif finishes the
 * file, sends a thumbnail built from frame 0 and reports completion. When C2PA is supported, the
 * encoder writes to an unsigned temporary file that is signed and then moved onto the result file.
 * cancelPicture, or a stop before any frame was queued, discards the encoder output.
 */
package com.samsung.android.camera.core2.node;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.camera2.CaptureResult;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obrovio.agifEncoder.QuramAGIFEncoder;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.processor.util.C2paUtil;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ExecutorServiceEx;
import com.samsung.android.camera.core2.util.FileUtils;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.ImageUtils;
import com.samsung.android.camera.core2.util.QuramResizer;
import com.samsung.android.camera.core2.util.SemImageFormat;
import com.samsung.android.camera.core2.util.StrideInfo;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

public class AgifNode extends Node {
    private static final String AGIF_TAG = "AgifNode";
    private final Context mContext;
    /**
     * Number of frames queued since prepareTakePicture; it is also the key of the next
     * mJpegDataHashMap entry and is guarded by this.
     */
    private int mCaptureCount;
    private final AgifNodeCallback mNodeCallback;
    /**
     * Written only by the encode task for frame 0 and read by makeAgif on the caller's thread,
     * which is why both fields are volatile.
     */
    private volatile Bitmap mLatestAgifBitmap;
    private volatile CaptureMetadata mLatestCaptureMetadata;
    private final int mMaxCaptureCount;
    private int mLastOrientation;
    QuramAGIFEncoder mEncoder;

    /**
     * Keys are capture indices and values are packed NV21 bytes, despite the map's name. The
     * producer thread puts entries and the encode thread removes them, so a concurrent map is
     * used.
     */
    private final Map<Integer, byte[]> mJpegDataHashMap = new ConcurrentHashMap<>();
    /**
     * A single thread keeps frames entering the encoder in capture order, so completion of the
     * most recent future implies every earlier frame is done.
     */
    private final ExecutorServiceEx mAgifThreadPool =
            new ExecutorServiceEx(Executors.newSingleThreadExecutor());

    private AgifNode.State mState;
    private File mResultFile;
    /**
     * Non-null only when C2PA is supported and its directory could be created. In that case the
     * encoder writes here and makeAgif later moves the signed file onto mResultFile.
     */
    @Nullable private File mUnsignedResultFile;

    private volatile Future<Boolean> mLastFuture;
    private volatile Size mThumbnailSize;
    private volatile Size mResultSize;

    private int mResultWidth;
    private int mResultHeight;
    private int mPlaySpeed;
    /**
     * Marks that start() was called on the current encoder, so finish() runs at most once per
     * capture through either discardAgif or stopPicture.
     */
    private boolean mEncoderStarted;

    /**
     * Removes every entry left in the unsigned-result directory before a new capture; a failure to
     * list the directory is only logged.
     */
    private static void deleteDanglingUnsignedResultFiles() {
        try (Stream<Path> filePaths = Files.list(FileUtils.SECURE_PPP_UNSIGNED_AGIF_RESULT_DIRECTORY_PATH)) {
            filePaths.forEach(AgifNode::logAndDeleteDanglingFile);
        } catch (IOException e) {
            CLog.w(AGIF_TAG, "deleteDanglingUnsignedResultFiles failed - " + e);
        }
    }

    private static void logAndDeleteDanglingFile(Path filePath) {
        CLog.i(AGIF_TAG, "deleteDanglingUnsignedResultFiles - " + filePath);
        FileUtils.deleteFiles(filePath);
    }

    @Nullable
    private static File getUnsignedResultFile(@NonNull File resultFile) {
        if (!C2paUtil.C2PA_SUPPORTED) {
            return null;
        }
        File unsignedResultFile =
                FileUtils.SECURE_PPP_UNSIGNED_AGIF_RESULT_DIRECTORY_PATH.resolve(resultFile.getName()).toFile();
        if (!FileUtils.makeDirectory(unsignedResultFile.getParent())) {
            CLog.e(AGIF_TAG, "getUnsignedResultFile : failed to make the un-signed result directory." +
                    " so, it encodes to the result file without the C2PA.");
            return null;
        }
        deleteDanglingUnsignedResultFiles();
        return unsignedResultFile;
    }

    /**
     * Signs first and then moves with REPLACE_EXISTING. If the move fails, the temporary file is
     * deleted and false is returned, so makeAgif skips onComplete.
     */
    private boolean embedC2paAndMoveToResultFile(@NonNull File unsignedResultFile) {
        C2paUtil.embedC2pa(mContext, unsignedResultFile.toPath());
        try {
            FileUtils.moveFile(unsignedResultFile.toPath(), mResultFile.toPath(), true,
                    StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (Exception e) {
            CLog.e(AGIF_TAG, "embedC2paAndMoveToResultFile : moveFile is failed - " + e);
            FileUtils.deleteFiles(unsignedResultFile.toPath());
            return false;
        }
    }

    public interface AgifNodeCallback extends NodeCallback {
        void onProgress(int progress);

        void onThumbnail(ByteBuffer thumbnailBuffer, Size thumbnailSize, CaptureMetadata metadata);

        void onComplete(File file, Size size);
    }

    public enum State {
        IDLE,
        CAPTURE_PREPARED,
        CAPTURING,
    }

    public AgifNode(@NonNull Context context, int maxCapture, @NonNull AgifNodeCallback callback) {
        super(NodeId.NODE_AGIF, AGIF_TAG, false);
        mState = AgifNode.State.IDLE;
        mNodeCallback = callback;
        mContext = context;
        mMaxCaptureCount = maxCapture;
        mThumbnailSize = null;
    }

    public static void deleteDanglingFile(Path filePath) {
        logAndDeleteDanglingFile(filePath);
    }

    public synchronized void cancelPicture() {
        CLog.v(AGIF_TAG, "cancelPicture");
        mState = AgifNode.State.IDLE;
        discardAgif();
    }

    /**
     * Waits for the last encode task so the encoder is not finished while a frame is still being
     * added; errors from the task are only logged. The encoder is finished and the temporary file
     * deleted only if the encoder had been started.
     */
    private void discardAgif() {
        Future<Boolean> lastFuture = mLastFuture;
        if (lastFuture != null) {
            try {
                lastFuture.get();
            } catch (Exception e) {
                CLog.e(AGIF_TAG, "discardAgif : agif task future error - " + e);
            }
        }
        if (mEncoderStarted) {
            mEncoderStarted = false;
            if (!mEncoder.finish()) {
                CLog.e(AGIF_TAG, "discardAgif: finish error");
            }
            if (mUnsignedResultFile != null) {
                FileUtils.deleteFiles(mUnsignedResultFile.toPath());
            }
        }
        mJpegDataHashMap.clear();
    }

    public synchronized int getCurrentCaptureCount() {
        return mCaptureCount;
    }

    public synchronized boolean isCapturing() {
        CLog.v(AGIF_TAG, "isCapturing");
        // just check state
        return mState == AgifNode.State.CAPTURING;
    }

    /**
     * Runs on the pool thread. requireNonNull throws if the entry is missing, which reaches the
     * caller as an exception from the future. A failed addFrameTP is only logged and true is still
     * returned, so stopPicture still builds the GIF.
     */
    private Boolean encodeFrame(int captureCount, CaptureMetadata metadata, int orientation){
        CLog.i(AGIF_TAG,"processAgif E: count " +  captureCount);
        byte[] jpegData = mJpegDataHashMap.get(captureCount);
        Objects.requireNonNull(jpegData);
        Bitmap bmp = ImageUtils.convertYuvToRGB(jpegData, mResultSize.getWidth(), mResultSize.getHeight());
        //this needs to be loaded from the first capture. (matching metadata with thumbnail)
        if (captureCount == 0){
            mLatestAgifBitmap = bmp;
            mLatestCaptureMetadata = metadata;
        }
        Bitmap resultBmp = ImageUtils.rotateBitmap(bmp, mResultWidth, mResultHeight, orientation);
        if (!mEncoder.addFrameTP(resultBmp)){
            CLog.e(AGIF_TAG, "processAgif : addFrame error");
        }
        mJpegDataHashMap.remove(captureCount);
        CLog.i(AGIF_TAG,"processAgif X: count " +  captureCount);
        return true;
    }
    /**
     * Only the newest future is kept; the single-thread ordering makes it sufficient for waiting.
     */
    private void processAgif(int captureCount, int orientation, @Nullable CaptureMetadata metadata){
        mLastFuture = mAgifThreadPool.submit(() -> encodeFrame(captureCount, metadata, orientation));
    }

    /**
     * A missing orientation counts as 0. For a 90 or 270 rotation the output dimensions are
     * swapped; for example, a 640x480 result at 90 gives a 480x640 GIF. The thumbnail size comes
     * from the same metadata and may be null.
     */
    private void prepareAgifEncoder(@Nullable CaptureMetadata metadata){
        mLastOrientation = Optional.ofNullable((Integer) SemCaptureResult.getMetadataValue(metadata, CaptureResult.JPEG_ORIENTATION)).orElse(0);
        if (mLastOrientation == 0 || mLastOrientation == 180) {
            mResultWidth = mResultSize.getWidth();
            mResultHeight = mResultSize.getHeight();
        } else {
            mResultWidth = mResultSize.getHeight();
            mResultHeight = mResultSize.getWidth();
        }
        mThumbnailSize = (Size) SemCaptureResult.getMetadataValue(metadata, CaptureResult.JPEG_THUMBNAIL_SIZE);
        mEncoder.setMaxTaskTP(3);
        mEncoder.setDelay(mPlaySpeed);
        mEncoder.setDispose(0);
        mEncoder.setPosition(0, 0);
        mEncoder.setRepeat(0);
        mEncoder.setGlobalSize(mResultWidth, mResultHeight);
        mEncoder.setSize(mResultWidth, mResultHeight);
        mEncoder.setTransparent(-1);
        mEncoder.setWriteFunc(2);
        mEncoder.setDither(1);
        // If the result file is to be signed by C2PA, the file receives the Agif images.
        // Otherwise, the result file gets images.
        File agifResultFile = (mUnsignedResultFile != null) ? mUnsignedResultFile : mResultFile;
        // A failed start is only logged; mEncoderStarted is still set, so later frames are still
        // submitted.
        if (!mEncoder.start(agifResultFile.getAbsolutePath())){
            CLog.e(AGIF_TAG,"QURAM : start error");
        }
        mEncoderStarted = true;
        CLog.i(AGIF_TAG, "prepareAgifEncoder: ResultSize %s, ThumbnailSize %s, MaxCaptureCount %d, Orientation %d, File %s",
                mResultSize, mThumbnailSize, mMaxCaptureCount, mLastOrientation, agifResultFile);
    }

    /**
     * Succeeds only from IDLE. Otherwise it returns false and leaves the running capture
     * untouched. Each accepted call creates a fresh encoder and resets the count and the frame
     * map.
     */
    public boolean prepareTakePicture(@NonNull Size resultSize,
                                      @NonNull File resultFile,
                                      int playspeed) {
        synchronized (this){
            CLog.i(AGIF_TAG, "prepareTakePicture");
            if (mState == AgifNode.State.IDLE){
                mEncoder = new QuramAGIFEncoder();
                mResultSize = resultSize;
                mResultFile = resultFile;
                mUnsignedResultFile = getUnsignedResultFile(resultFile);
                mEncoderStarted = false;
                mJpegDataHashMap.clear();
                mState = AgifNode.State.CAPTURE_PREPARED;
                mCaptureCount = 0;
                mPlaySpeed = playspeed;
                return true;
            }
        }
        return false;
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer buffer, @NonNull ExtraBundle extra) {
        //AGIF not support heic
        return buffer;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer buffer, @NonNull ExtraBundle extra) {
        //AGIF not support jpeg
        return buffer;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer buffer, @NonNull ExtraBundle extra) {
        //AGIF not support raw
        return buffer;
    }

    @Override
    public synchronized ImageBuffer processPictureYuv(@NonNull ImageBuffer buffer, @NonNull ExtraBundle extra) {
        CLog.i(AGIF_TAG, "processPictureYuv E");
        // In IDLE, frames pass through unchanged without touching the encoder.
        if (mState == AgifNode.State.IDLE) {
            CLog.e(AGIF_TAG, "processPictureYuv X: skip - invalid state = " + mState.name());
            return buffer;
        }

        ImageInfo qSrcImageInfo = buffer.getImageInfo();
        CaptureMetadata metadata = qSrcImageInfo.getCaptureMetadata();

        Size size = qSrcImageInfo.getSize();
        CLog.i(AGIF_TAG, "processPictureYuv: Picture Size = %s, StrideInfo = %s",
                Objects.requireNonNull(size), qSrcImageInfo.getStrideInfo());

        // Because prepareTakePicture clears mEncoderStarted, the encoder is configured from the
        // first frame that arrives after preparation.
        if (!mEncoderStarted){
            prepareAgifEncoder(metadata);
        }
        // Frames past the limit pass through without encoding; with a maximum of 3, indices 0, 1
        // and 2 are encoded and the fourth frame is returned untouched.
        if (mCaptureCount >= mMaxCaptureCount){
            // skip AGIF and dispatch the buffer to the following node.
            CLog.i(AGIF_TAG, "processPictureYuv X");
            return buffer;
        }
        // The rented source buffer is returned on every exit path below, including the resize
        // failure and the unsupported-format branch.
        ByteBuffer srcBuf = buffer.rentByteBuffer();
        if (qSrcImageInfo.getFormat() == SemImageFormat.YUV_420_888) {
            StrideInfo strideInfo = qSrcImageInfo.getStrideInfo();
            ByteBuffer destBuf = ByteBuffer.allocate(ImageUtils.getNV21BufferSize(mResultSize));
            if (!QuramResizer.resizeNV21ToPackedNV21(srcBuf, destBuf,
                    size.getWidth(), size.getHeight(),
                    Objects.requireNonNull(strideInfo).getRowStride(), strideInfo.getHeightSlice(),
                    mResultSize.getWidth(), mResultSize.getHeight())) {
                CLog.e(AGIF_TAG,"processPictureYuv X: failed to process quramResizeNV21");
                buffer.returnByteBuffer(srcBuf);
                return buffer;
            }
            buffer.returnByteBuffer(srcBuf);
            // The bytes are stored before the task is submitted so that encodeFrame finds its
            // entry.
            mJpegDataHashMap.put(mCaptureCount, destBuf.array());
            processAgif(mCaptureCount, mLastOrientation, qSrcImageInfo.getCaptureMetadata());
        } else {
            CLog.e(AGIF_TAG, "processPictureYuv X: format(%s) is not supported", qSrcImageInfo.getFormat());
            buffer.returnByteBuffer(srcBuf);
            return buffer;
        }

        // CAPTURING is reached only after the first frame has been queued. A stop before that
        // finishes the encoder without a result.
        mState = AgifNode.State.CAPTURING;
        // Progress is reported as a 1-based count, so the first queued frame reports 1.
        int capturedImageCount = ++mCaptureCount;
        mNodeCallback.onProgress(capturedImageCount);
        CLog.i(AGIF_TAG, "processPictureYuv X");
        return buffer;
    }

    /**
     * Called only from stopPicture after the last encode task has returned true. The thumbnail is
     * scaled from the frame-0 bitmap.
     */
    private void makeAgif() {
        CLog.i(AGIF_TAG,"makeAgif E");
        if (!mEncoder.finish()){
            CLog.e(AGIF_TAG,"makeAgif: finish error");
        }
        Size thumbnailSize = mThumbnailSize;
        Bitmap agifBitmap = mLatestAgifBitmap;
        if (thumbnailSize != null) {
            Bitmap bitmapResult =
                    Bitmap.createScaledBitmap(agifBitmap,
                    thumbnailSize.getWidth(),
                    thumbnailSize.getHeight(),
                    true);

            // Allocates 4 bytes per pixel, so a 320x240 thumbnail takes 307200 bytes. The rewind
            // lets the callback read from the start.
            ByteBuffer thumb = ByteBuffer.allocate((thumbnailSize.getWidth() * thumbnailSize.getHeight()) * 4);
            bitmapResult.copyPixelsToBuffer(thumb);
            thumb.rewind();

            mNodeCallback.onThumbnail(thumb, thumbnailSize, mLatestCaptureMetadata);
        } else {
            CLog.e(AGIF_TAG, "makeAgif: thumbnailSize is null.");
        }
        if (mResultFile != null) {
            // Without an unsigned file, the encoder already wrote mResultFile, so completion is
            // reported directly; otherwise it is reported only after signing and the move succeed.
            if (mUnsignedResultFile == null || embedC2paAndMoveToResultFile(mUnsignedResultFile)) {
                mNodeCallback.onComplete(mResultFile, new Size(mResultWidth, mResultHeight));
            } else {
                CLog.e(AGIF_TAG, "makeAgif : failed to publish the result file");
            }
        }
        mJpegDataHashMap.clear();
        CLog.i(AGIF_TAG,"makeAgif X");
    }

    @Override
    public void release() {
        CLog.v(AGIF_TAG, "release");
        // Stops the encode thread before the base release runs.
        mAgifThreadPool.shutdownSafely(AGIF_TAG, 3L);
        super.release();
    }

    /**
     * Any state other than CAPTURING, including CAPTURE_PREPARED with a started encoder, discards
     * the output. Otherwise mEncoderStarted is cleared first so a later discard does not finish
     * the encoder again. The method waits up to 3 seconds for the last task; on a timeout or
     * failure only an error is logged and makeAgif does not run.
     */
    public synchronized void stopPicture() {
        if (mState != AgifNode.State.CAPTURING) {
            CLog.e(AGIF_TAG, "agif is not capturing : " + mState.name());
            mState = AgifNode.State.IDLE;
            discardAgif();
            return;
        }

        mState = AgifNode.State.IDLE;
        mEncoderStarted = false;
        // waiting
        try {
            if (mLastFuture.get(3L, TimeUnit.SECONDS)){
                makeAgif();
            }
        } catch (Exception e) {
            CLog.e(AGIF_TAG, "agif task future error");
        }
    }
}
