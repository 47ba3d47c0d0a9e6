/*
 * Holds one post-processing request's metadata and a private copy of its image, kept either in a
 * buffer rented from PostProcessorBufferPool or in a temp file under the cache directory. The
 * constructor copies request fields and marks unusable input as an error task (UNKNOWN). Otherwise
 * it stores the pixels, falling back from MEMORY to FILE when the pool has no buffer to give. The
 * pool can reclaim the buffer through releaseBuffer, which spills it to a file first, and
 * consumers read the image with the getter matching getImageType. mSyncToken guards the type,
 * released flag and temp file, and releaseImageData frees the storage only once.
 */
package com.samsung.android.camera.core2.processor;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.ImageUtils;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public class PostProcessTaskData extends SequenceStack.SequenceElement implements PostProcessorBufferPool
                .BufferClient {
    private static final CLog.Tag TAG = new CLog.Tag(PostProcessTaskData.class.getSimpleName());
    private static final String mTempDirectoryName = "post_process_temp";
    private static final String mTempFileName = "task_temp_data_%d.tmp";

    /**
     * Shared across all instances, so concurrent tasks get distinct temp file names.
     */
    private static final AtomicInteger mTempFileIndex = new AtomicInteger();

    public enum ImageType {
        UNKNOWN,
        MEMORY,
        FILE
    }

    private final PostProcessorBufferPool mBufferPool;
    private final File mTempDir;
    private final File mResultFile;
    private final ExtraBundle mExtraBundle;
    /**
     * Lock for mImageType, mIsReleased, mRentBuffer and mTempFile, which the pool thread and the
     * processing thread both touch.
     */
    private final Object mSyncToken = new Object();
    private final int mSequenceId;
    private final int mCurrentProcessCount;
    private final int mTotalProcessCount;
    private final int mMode;
    private final int mResultFormat;
    private final NodeChain.Key<ImageBuffer, ImageBuffer> mNodeChainKey;
    private final ImageInfo mImageInfo;
    private final CamCapability mCamCapability;
    /**
     * Not final because it can move from MEMORY to FILE, either at construction or when the pool
     * reclaims the buffer.
     */
    private ImageType mImageType;
    private boolean mIsReleased;
    /**
     * Volatile rather than locked; the pool reads it through isProcessing.
     */
    private volatile boolean mIsProcessing;

    private DirectBuffer mRentBuffer;
    private File mTempFile;

    /**
     * ImageInfo and ExtraBundle are copied so the task does not depend on the request's objects
     * after construction.
     */
    public PostProcessTaskData(@NonNull NodeChain.Key<ImageBuffer, ImageBuffer> key,
                               @NonNull ProcessRequest<ImageBuffer> processRequest, @NonNull ImageType imageType,
                               PostProcessorBufferPool bufferPool, File postProcessCacheDir) {
        ImageBuffer image = processRequest.getData();
        mImageType = imageType;
        mSequenceId = processRequest.getSequenceId();
        mCurrentProcessCount = processRequest.getCurrentProcessCount();
        mTotalProcessCount = processRequest.getTotalProcessCount();
        mMode = processRequest.getMode();
        mNodeChainKey = key;
        mImageInfo = image != null ? new ImageInfo(image.getImageInfo()) : new ImageInfo();
        mResultFormat = processRequest.getResultFormat();
        mCamCapability = processRequest.getCamCapability();
        mExtraBundle = processRequest.getExtraBundle() != null ? ExtraBundle.obtain(processRequest.getExtraBundle()) :
                ExtraBundle.obtain();
        mBufferPool = bufferPool;

        mTempDir = postProcessCacheDir != null ? new File(postProcessCacheDir, mTempDirectoryName) : null;
        mResultFile = mExtraBundle.get(ExtraBundle.MULTI_PICTURE_RESULT_FILE);

        // Checked in order, so only the first problem is logged. Any of them leaves the type
        // UNKNOWN and no image data is stored.
        if (ImageType.UNKNOWN == imageType) {
            CLog.e(TAG, "PostProcessTaskData - create error taskData : unknown imageType");
        } else if (ProcessRequest.USAGE.ERROR == processRequest.getUsage()) {
            CLog.e(TAG, "PostProcessTaskData - create error taskData : error usage");
            mImageType = ImageType.UNKNOWN;
        } else if (image == null) {
            CLog.e(TAG, "PostProcessTaskData - create error taskData : data is null");
            mImageType = ImageType.UNKNOWN;
        } else if (mResultFile == null) {
            CLog.e(TAG, "PostProcessTaskData - create error taskData : resultFile is null");
            mImageType = ImageType.UNKNOWN;
        }

        // For MEMORY the image is copied into a rented pool buffer and rewound so reads start at
        // position 0. Without a pool or a free buffer, the task switches to FILE. If the temp file
        // cannot be created, the type still becomes FILE but no file is set, and a later
        // getImageWhenUsingFile throws.
        switch (mImageType) {
            case MEMORY:
                if (bufferPool != null) {
                    mRentBuffer = mBufferPool.addClient(this);
                    if (mRentBuffer != null) {
                        mRentBuffer.put(image);
                        mRentBuffer.rewind();
                    } else {
                        // mRentBuffer null means that there is no more memory in mBufferPool
                        mImageType = ImageType.FILE;
                        if (createTempFile()){
                            saveToTempFile(image);
                        }
                    }
                } else {
                    // there is no valid bufferPool
                    mImageType = ImageType.FILE;
                    if (createTempFile()){
                        saveToTempFile(image);
                    }
                }
                break;
            case FILE:
                if (createTempFile()){
                    saveToTempFile(image);
                }
                break;
        }
    }

    /**
     * Frees the buffer or temp file if the owner never called releaseImageData; the released flag
     * makes a second call harmless.
     */
    @Override
    protected void finalize() {
        releaseImageData();
    }

    public Object getSyncToken() {
        return mSyncToken;
    }

    @Override
    public int getSequenceId() {
        return mSequenceId;
    }

    public int getCurrentProcessCount() {
        return mCurrentProcessCount;
    }

    @Override
    public int getTotalProcessCount() {
        return mTotalProcessCount;
    }

    public int getMode() {
        return mMode;
    }

    public NodeChain.Key<ImageBuffer, ImageBuffer> getNodeChainKey() {
        return mNodeChainKey;
    }

    public int getResultFormat() {
        return mResultFormat;
    }

    public ImageInfo getImageInfo() {
        return mImageInfo;
    }

    public CamCapability getCamCapability() {
        return mCamCapability;
    }

    public ExtraBundle getExtraBundle() {
        return mExtraBundle;
    }

    public ImageType getImageType() {
        synchronized (mSyncToken) {
            return mImageType;
        }
    }

    /**
     * The pool can check this flag through isProcessing before asking for the buffer back.
     */
    public void setProcessing(boolean processing) {
        mIsProcessing = processing;
    }

    public boolean isReleased() {
        synchronized (mSyncToken) {
            return mIsReleased;
        }
    }

    /**
     * Reads the type without the lock.
     */
    public boolean isErrorTaskData() {
        return mImageType == ImageType.UNKNOWN;
    }

    public File getResultFile() {
        return mResultFile;
    }

    /**
     * Called by the pool to take back the rented buffer. With isNeedBackupToInternalMemory set, a
     * live MEMORY task first saves its pixels to a temp file and becomes FILE, so its image can
     * still be loaded later. A released task returns null at once.
     */
    @Override
    public DirectBuffer releaseBuffer(boolean isNeedBackupToInternalMemory) {
        DirectBuffer directBuffer = null;
        synchronized (mSyncToken) {
            // swap only when task is not released state
            if (isNeedBackupToInternalMemory) {
                if (mIsReleased) {
                    return directBuffer;
                }

                switch (mImageType) {
                    case MEMORY:
                        mImageType = ImageType.FILE;
                        if (mRentBuffer != null){
                            if (createTempFile()){
                                saveToTempFile(mRentBuffer);
                            }
                        }
                        break;
                }
            }
            // The buffer is handed back in every non-early case and the task drops its reference,
            // so the task and the pool never both hold it.
            directBuffer = mRentBuffer;
            mRentBuffer = null;
        }
        return directBuffer;
    }

    @Override
    public boolean isProcessing() {
        return mIsProcessing;
    }

    @Override
    public int getBufferSize() {
        return ImageUtils.getBufferSize(mImageInfo.getSize(), mImageInfo.getFormat());
    }

    /**
     * The flag is set under the lock, so only the first caller frees storage. The actual freeing
     * runs outside the lock with the type captured at that moment. UNKNOWN tasks have nothing to
     * free.
     */
    public void releaseImageData() {
        ImageType typeTemp;
        synchronized (mSyncToken) {
            if (mIsReleased) {
                return;
            }

            typeTemp = mImageType;
            mIsReleased = true;
        }

        switch (typeTemp) {
            case MEMORY:
                if (mBufferPool != null) {
                    mBufferPool.releaseClient(this);
                }
                break;
            case FILE:
                deleteTempFile();
                break;
        }
    }

    /**
     * The caller supplies the destination buffer. The temp file's contents are loaded into it and
     * wrapped with this task's ImageInfo; on release, a non-FILE type or a failed load, an
     * exception is thrown.
     */
    public ImageBuffer getImageWhenUsingFile(@NonNull DirectBuffer directBuffer) {
        synchronized (mSyncToken) {
            if (mIsReleased) {
                throw new InvalidOperationException("getImageWhenUsingFile - task released");
            }

            switch (mImageType) {
                case FILE:
                    if (loadFromTempFile(directBuffer)) {
                        return ImageBuffer.wrap(directBuffer, mImageInfo);
                    } else {
                        throw new InvalidOperationException("getImageWhenUsingMemory - loadFromTempFile is failed");
                    }
                default:
                    throw new InvalidOperationException("getImageWhenUsingMemory - imageType is not FILE");
            }
        }
    }

    /**
     * Wraps the rented buffer directly, so the caller reads the pool's memory rather than a copy.
     */
    public ImageBuffer getImageWhenUsingMemory() {
        synchronized (mSyncToken) {
            if (mIsReleased) {
                throw new InvalidOperationException("getImageWhenUsingMemory - task released");
            }

            switch (mImageType) {
                case MEMORY:
                    return ImageBuffer.wrap(mRentBuffer, mImageInfo);
                default:
                    throw new InvalidOperationException("getImageWhenUsingMemory - imageType is not MEMORY");
            }
        }
    }

    /**
     * Only picks a new file name and makes the directory; the file itself is written by
     * saveToTempFile.
     */
    private boolean createTempFile() {
        synchronized (mSyncToken) {
            if (mTempDir == null) {
                CLog.e(TAG, "createTempFile - temp directory is null");
                return false;
            } else {
                // make temp directory
                if (!mTempDir.exists()) {
                    if (!mTempDir.mkdirs()) {
                        CLog.e(TAG, "createTempFile - can't make temp directory(%s)", mTempDir.getAbsolutePath());
                        return false;
                    }
                }
                // The counter wraps the name at 1,000,000; for example, index 1000005 gives
                // task_temp_data_5.tmp.
                mTempFile = new File(mTempDir, String.format(Locale.UK, mTempFileName, mTempFileIndex
                        .getAndIncrement() % 1000000));
            }
            return true;
        }
    }

    private void deleteTempFile() {
        synchronized (mSyncToken) {
            if (mTempFile != null) {
                if (!mTempFile.delete()) {
                    CLog.e(TAG, "deleteTempFile is failed - can't delete tempFile(%s)", mTempFile.getAbsolutePath());
                }
                mTempFile = null;
            }
        }
    }

    /**
     * Writes the buffer's contents from position 0 into mTempFile.
     */
    private boolean saveToTempFile(@NonNull DirectBuffer directBuffer) {
        synchronized (mSyncToken) {
            if (mTempFile == null) {
                CLog.e(TAG, "saveToTempFile is failed - tempFile is null");
                return false;
            }

            try {
                directBuffer.rewind();
                directBuffer.get(mTempFile);
            } catch (Exception e) {
                CLog.e(TAG, "saveToTempFile is failed : " + e);
                // On a write failure the partial file is deleted and mTempFile is cleared, so a
                // later load reports no temp file.
                deleteTempFile();
                return false;
            }
            CLog.d(TAG, "saveToTempFile - save to tempFile(%s), task(hashcode %d)", mTempFile.getName(), hashCode());
            return true;
        }
    }

    /**
     * Fills the given buffer from mTempFile starting at position 0; the file is kept for later
     * loads.
     */
    private boolean loadFromTempFile(DirectBuffer directBuffer) {
        synchronized (mSyncToken) {
            if (mTempFile == null) {
                CLog.e(TAG, "loadFromFile is failed - tempFile is null");
                return false;
            }

            try {
                directBuffer.rewind();
                directBuffer.put(mTempFile);
            } catch (Exception e) {
                CLog.e(TAG, "loadFromFile is failed : " + e);
                return false;
            }

            CLog.d(TAG, "loadFromTempFile - load buffer(hashcode %d) from tempFile(%s), task(hashcode %d)",
                    directBuffer.hashCode(), mTempFile.getName(), hashCode());
            return true;
        }
    }

    /**
     * Static cleanup of leftover files in the temp directory, not tied to any task. It does
     * nothing if the directory does not exist, because listFiles then returns null.
     */
    public static void deleteTempDirectoryFiles(File postProcessCacheDir) {
        if (postProcessCacheDir == null) {
            CLog.e(TAG, "deleteTempDirectoryFiles is failed - cacheDir is null");
            return;
        }

        File tempDir = new File(postProcessCacheDir, mTempDirectoryName);
        File[] files = tempDir.listFiles();

        if (files != null) {
            for (File file : files) {
                if (file != null) {
                    CLog.w(TAG, "deleteTempDirectoryFiles - delete old tempFile(%s)", file.getAbsolutePath());
                    file.delete();
                }
            }
        }
    }
}
