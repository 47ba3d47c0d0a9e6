package com.samsung.android.camera.core2.processor;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.location.Location;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.Size;

import com.samsung.android.camera.core2.container.FilterInfo;
import com.samsung.android.camera.core2.container.FrameWatermark;
import com.samsung.android.camera.core2.container.Watermark;
import com.samsung.android.camera.core2.container.WatermarkIngredients;
import com.samsung.android.camera.core2.processor.util.RecoveryJsonDataWriter;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.DumpUtils;
import com.samsung.android.camera.core2.util.FileUtils;
import com.samsung.android.camera.core2.util.PLog;
import com.samsung.android.camera.core2.util.WatermarkInfoGenerator;
import com.samsung.android.motionphoto.MPComposeInfo;
import com.samsung.android.motionphoto.MPStoreInfo;
import com.samsung.android.motionphoto.MotionPhotoDirector;
import com.samsung.android.motionphoto.MotionPhotoMaker;
import com.samsung.android.sum.core.message.Response;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Process-wide coordinator for motion photo store and compose. mLock guards the maker.
 * mMotionPhotoStoreStateLock makes each read-then-write of the store state map atomic. No path
 * holds both locks at once.
 */
public class MotionPhotoManager {
    private static final String TAG = "MotionPhotoManagerCore2";
    /**
     * A failed store keeps -1 in the info map, and -2 is returned when no entry exists. Only ids
     * above 0 count as enabled or get cancelled.
     */
    public static final long MOTION_PHOTO_FAILED = -1;
    public static final long MOTION_PHOTO_NOT_EXIST = -2;
    private static final String MOTION_PHOTO_REF_TAG =
            "CameraMotionPhotoReferenceTag";
    /**
     * Bounds the wait for the store response only; compose waits with no limit.
     */
    private static final long MOTION_PHOTO_RESPONSE_TIMEOUT_S = 3;
    /**
     * An absent entry counts as NONE. CANCEL_REQUESTED marks a cancel that arrived before the
     * store finished, and STORED is required before compose.
     */
    public static final int MOTION_PHOTO_STORE_STATE_NONE = 0;
    public static final int MOTION_PHOTO_STORE_STATE_CANCEL_REQUESTED = 1;
    public static final int MOTION_PHOTO_STORE_STATE_STORED = 2;

    private final Map<Integer, Long> mMotionPhotoInfoMap = new ConcurrentHashMap<>();
    private final ReentrantLock mLock = new ReentrantLock();
    private MotionPhotoMaker mMotionPhotoMakerHolder = null;
    private final Map<Integer, Integer> mMotionPhotoStoreStateMap = new ConcurrentHashMap<>();
    private final ReentrantLock mMotionPhotoStoreStateLock = new ReentrantLock();

    /**
     * The instance is built when LazyHolder is first initialised, which the JVM does once and
     * thread-safely.
     */
    public static class LazyHolder {
        private static final MotionPhotoManager INSTANCE = new MotionPhotoManager();

        private LazyHolder() {
        }

        public static MotionPhotoManager getInstance() {
            return INSTANCE;
        }
    }

    public static MotionPhotoManager getInstance() {
        return LazyHolder.getInstance();
    }

    /**
     * What storeMotionPhotoPPP needs to store the video of one post-processed sequence.
     */
    public static class MotionPhotoStoreInfo {
        public final int ppSequenceId;
        public final long captureTimestampUs;
        public final int orientation;
        public final String recoveryFilePath;
        public final Location location;
        public final FilterInfo filterInfo;
        public final WatermarkInfoGenerator infoGenerator;

        public MotionPhotoStoreInfo(int ppSequenceId, long captureTimestampUs, int orientation,
                String recoveryFilePath, Location location, FilterInfo filterInfo,
                WatermarkInfoGenerator infoGenerator) {
            this.ppSequenceId = ppSequenceId;
            this.captureTimestampUs = captureTimestampUs;
            this.orientation = orientation;
            this.recoveryFilePath = recoveryFilePath;
            this.location = location;
            this.filterInfo = filterInfo;
            this.infoGenerator = infoGenerator;
        }
    }

    public void storeMotionPhotoPPP(MotionPhotoStoreInfo storeInfo) {
        storeMotionPhotoPPP(storeInfo.ppSequenceId, storeInfo.captureTimestampUs, storeInfo.orientation,
                storeInfo.recoveryFilePath, storeInfo.location, storeInfo.filterInfo, storeInfo.infoGenerator);
    }

    /**
     * Creates the maker only once; repeated calls keep the existing one until onDestroy.
     */
    public void onCreate() {
        CLog.i(TAG, "onCreate");
        mLock.lock();
        try {
            if (mMotionPhotoMakerHolder == null) {
                mMotionPhotoMakerHolder =
                        MotionPhotoDirector.of().newMotionPhotoMaker(MOTION_PHOTO_REF_TAG);
            }
        } finally {
            mLock.unlock();
        }
    }

    /**
     * Maps are cleared before the maker is released, and later calls find the maker null and
     * return early.
     */
    public void onDestroy() {
        CLog.i(TAG, "onDestroy");
        mMotionPhotoInfoMap.clear();
        mMotionPhotoStoreStateLock.lock();
        try {
            mMotionPhotoStoreStateMap.clear();
        } finally {
            mMotionPhotoStoreStateLock.unlock();
        }
        mLock.lock();
        try {
            if (mMotionPhotoMakerHolder != null) {
                mMotionPhotoMakerHolder.release();
                mMotionPhotoMakerHolder = null;
            }
        } finally {
            mLock.unlock();
        }
    }

    /**
     * Resolves the file as recoveryFilePath plus ".json" under SECURE_PPP_DIRECTORY_PATH, e.g.
     * "seq1" becomes seq1.json there, and sets motionPhotoRequestId. A null path only logs.
     */
    private void appendRequestIdToRecoveryJsonData(
            int ppSequenceId, long requestId, String recoveryFilePath) {
        if (recoveryFilePath == null) {
            CLog.w(TAG,
                    "appendRequestIdToRecoveryJsonData is failed(ppSequenceId:%d, requestId:%d) - recoveryFilePath is null",
                    ppSequenceId, requestId);
            return;
        }
        RecoveryJsonDataWriter.append(ppSequenceId,
                FileUtils.SECURE_PPP_DIRECTORY_PATH
                        .resolve(recoveryFilePath.concat(".json")),
                b -> b.motionPhotoRequestId = requestId);
    }

    /**
     * Starts the video store for a sequence and records its request id. The maker call runs under
     * mLock, but the response wait runs outside it so cancel and compose are not blocked for the
     * full timeout.
     */
    public void storeMotionPhotoPPP(int ppSequenceId, long captureTimestampUs,
            int orientation, String recoveryFilePath, Location location,
            FilterInfo filterInfo, WatermarkInfoGenerator infoGenerator) {
        // Check for a cancel request before store starts
        final boolean isCancelRequested;
        mMotionPhotoStoreStateLock.lock();
        try {
            isCancelRequested = Optional.ofNullable(
                    mMotionPhotoStoreStateMap.get(ppSequenceId))
                    .orElse(MOTION_PHOTO_STORE_STATE_NONE)
                    == MOTION_PHOTO_STORE_STATE_CANCEL_REQUESTED;
        } finally {
            mMotionPhotoStoreStateLock.unlock();
        }
        // A cancel scheduled before the store began consumes the state and skips the store. No id
        // is recorded, so getRequestId returns MOTION_PHOTO_NOT_EXIST.
        if (isCancelRequested) {
            CLog.i(TAG,
                    "storeMotionPhotoPPP - cancel requested before store, do nothing (ppSequenceId : "
                            + ppSequenceId + ")");
            clearMotionPhotoState(ppSequenceId);
            return;
        }
        mLock.lock();
        long startTime;
        long requestId;
        final Future<Response> responseFuture;
        Watermark watermark = null;
        try {
            // Nothing is recorded in either map when the maker is already released.
            if (mMotionPhotoMakerHolder == null) {
                CLog.e(TAG,
                        "storeMotionPhotoPPP - returned, because mMotionPhotoMakerHolder is already released (ppSequenceId : "
                                + ppSequenceId + ")");
                return;
            }
            startTime = System.currentTimeMillis();
            PLog.i(TAG, "storeMotionPhotoPPP E - (ppSequenceId : " + ppSequenceId + ")");

            // Grain level comes from the shot mode ordinal in the filter's custom parameters, or 0
            // when filterInfo or those parameters are null.
            MPStoreInfo.Builder builder = MPStoreInfo.newBuilder()
                    .setOrientation(orientation)
                    .setCaptureTimestampUs(captureTimestampUs)
                    .setLocation(location)
                    .setFilterGrainLevel(
                            Optional.ofNullable(filterInfo)
                                    .map(FilterInfo::getCustomParameters)
                                    .map(customParameters -> customParameters.
                                            getInt(FilterInfo.CUSTOM_PARAM_SHOT_MODE_ORDINAL))
                                    .orElse(0));

            // A watermark is built only when a generator is given and the maker reports both
            // encoding dimensions; it is sized to that encoding size.
            if (infoGenerator != null) {
                Integer encodingWidth = (Integer) mMotionPhotoMakerHolder.getParameter("encoding-width");
                Integer encodingHeight = (Integer) mMotionPhotoMakerHolder.getParameter("encoding-height");

                PLog.d(TAG, "storeMotionPhotoPPP: encoding-width = " + encodingWidth + ", encoding-height = " + encodingHeight);

                if (encodingWidth != null && encodingHeight != null) {
                    PLog.d(TAG, "storeMotionPhotoPPP: createWatermarkInfo E");
                    watermark = infoGenerator.createWatermarkInfo(
                            new WatermarkIngredients.Builder(WatermarkIngredients.Usage.MOTION_PHOTO, new Size(encodingWidth, encodingHeight))
                                    .build());
                    PLog.d(TAG, "storeMotionPhotoPPP: createWatermarkInfo X");
                    PLog.d(TAG, "storeMotionPhotoPPP: watermark = " + watermark);

                    // Only FRAME watermarks are attached to the store; other types are still
                    // recycled in the finally below.
                    if (watermark.type == Watermark.WatermarkType.FRAME) {
                        Bitmap bitmap = ((FrameWatermark) watermark).bitmap;
                        Rect rect = ((FrameWatermark) watermark).rect;
                        DumpUtils.dumpCaptureIfEnabled(bitmap, "motion_photo_frame_watermark");

                        builder.setWatermark(rect, bitmap);
                    }
                }
            }

            responseFuture = mMotionPhotoMakerHolder.storeVideo(builder.build());
        } finally {
            mLock.unlock();
        }
        try {
            final Response response = responseFuture.get(MOTION_PHOTO_RESPONSE_TIMEOUT_S, TimeUnit.SECONDS);
            // A response without "store-id", a timeout or any exception all end as
            // MOTION_PHOTO_FAILED.
            requestId = response.get("store-id", MOTION_PHOTO_FAILED);
            // Stored even when it is MOTION_PHOTO_FAILED, so getRequestId then returns -1 rather
            // than -2.
            mMotionPhotoInfoMap.put(ppSequenceId, requestId);
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (requestId == MOTION_PHOTO_FAILED) {
                PLog.e(TAG, "storeMotionPhotoPPP - (ppSequenceId : " + ppSequenceId + ", requestId : " + requestId + ") failed time taken : " + elapsedTime + "ms");
            } else {
                PLog.i(TAG, "storeMotionPhotoPPP - (ppSequenceId : " + ppSequenceId + ", requestId : " + requestId + ") success time taken : " + elapsedTime + "ms");
                mMotionPhotoStoreStateLock.lock();
                final int motionPhotoStoreState;
                try {
                    motionPhotoStoreState = Optional.ofNullable(
                            mMotionPhotoStoreStateMap.get(ppSequenceId))
                            .orElse(MOTION_PHOTO_STORE_STATE_NONE);
                    // Marking STORED and the cancel check share one lock hold. A concurrent cancel
                    // therefore either sees STORED and cancels directly, or its CANCEL_REQUESTED
                    // is seen here and no id is appended to the recovery file.
                    if (motionPhotoStoreState
                            != MOTION_PHOTO_STORE_STATE_CANCEL_REQUESTED) {
                        mMotionPhotoStoreStateMap.put(ppSequenceId,
                                MOTION_PHOTO_STORE_STATE_STORED);
                        appendRequestIdToRecoveryJsonData(ppSequenceId, requestId, recoveryFilePath);
                    }
                } finally {
                    mMotionPhotoStoreStateLock.unlock();
                }
                // Cancel requested during store is sent outside the state lock
                if (motionPhotoStoreState
                        == MOTION_PHOTO_STORE_STATE_CANCEL_REQUESTED) {
                    CLog.i(TAG, "storeMotionPhotoPPP - cancel requested");
                    // This takes mLock, so calling it after the state lock is released keeps the
                    // two locks from nesting.
                    cancelStoreMotionPhotoPPPInternal(ppSequenceId);
                    clearMotionPhotoState(ppSequenceId);
                }
            }
        } catch (Exception e) {
            long elapsedTime = System.currentTimeMillis() - startTime;
            PLog.e(TAG, "storeMotionPhotoPPP - (ppSequenceId : " + ppSequenceId + ", " + e + ") failed time taken : " + elapsedTime + "ms");
            // Overwrites an id recorded above if a later step throws.
            mMotionPhotoInfoMap.put(ppSequenceId, MOTION_PHOTO_FAILED);
        } finally {
            // Recycled on every outcome after the response wait, including a watermark that was
            // created but not attached.
            if (watermark != null) {
                PLog.i(TAG, "storeMotionPhotoPPP: recycleBitmapImage");
                watermark.recycle();
            }

            PLog.i(TAG, "storeMotionPhotoPPP X");
        }
    }

    /**
     * Composes into the given image file and returns false when it is missing or cannot be
     * opened.
     */
    public boolean composeMotionPhotoPpp(int ppSequenceId, File imageFile, ContentValues contentValues) {
        boolean retVal = false;
        if (imageFile == null) {
            PLog.e(TAG, "composeMotionPhotoPPP - failed : imageFile is null");
            return retVal;
        }
        try (ParcelFileDescriptor imagePfd =
                     ParcelFileDescriptor.open(imageFile, ParcelFileDescriptor.MODE_READ_WRITE)) {
            Bundle args = new Bundle();
            args.putParcelable("pfd", imagePfd);
            retVal = compose(ppSequenceId, contentValues, args);
            // The size is read after compose and written back whenever the file opened, even if
            // compose returned false. The descriptor closes when this block ends.
            long fileSize = imagePfd.getStatSize();
            contentValues.put("_size", fileSize);
            PLog.i(TAG, "composeMotionPhotoPPP - file size : " + fileSize);
        } catch (IOException e) {
            PLog.e(TAG, "composeMotionPhotoPPP - failed : " + e);
        }
        return retVal;
    }

    /**
     * A cancel for a sequence with no state also records CANCEL_REQUESTED, so a store started
     * later for that id is skipped.
     */
    public void cancelStoreMotionPhotoPPP(int ppSequenceId) {
        /*
         * If the store is already completed, the request is cancelled immediately.
         * Otherwise a cancel request is scheduled and handled when store finishes.
         */
        final int motionPhotoStoreState;
        mMotionPhotoStoreStateLock.lock();
        try {
            CLog.i(TAG, "cancelStoreMotionPhotoPPP E - (ppSequenceId : " + ppSequenceId + ")");
            motionPhotoStoreState = Optional.ofNullable(
                    mMotionPhotoStoreStateMap.get(ppSequenceId))
                    .orElse(MOTION_PHOTO_STORE_STATE_NONE);
            if (motionPhotoStoreState != MOTION_PHOTO_STORE_STATE_STORED) {
                CLog.i(TAG, "cancelStoreMotionPhotoPPP - schedule cancel request");
                mMotionPhotoStoreStateMap.put(ppSequenceId,
                        MOTION_PHOTO_STORE_STATE_CANCEL_REQUESTED);
            }
        } finally {
            mMotionPhotoStoreStateLock.unlock();
        }
        // Cancel is executed outside mMotionPhotoStoreStateLock
        if (motionPhotoStoreState == MOTION_PHOTO_STORE_STATE_STORED) {
            cancelStoreMotionPhotoPPPInternal(ppSequenceId);
            clearMotionPhotoState(ppSequenceId);
            RecoveryJsonDataWriter.removeAppendedConsumer(ppSequenceId);
        }
        CLog.i(TAG, "cancelStoreMotionPhotoPPP X");
    }

    private void cancelStoreMotionPhotoPPPInternal(int ppSequenceId) {
        mLock.lock();
        try {
            CLog.i(TAG, "cancelStoreMotionPhotoPPPInternal E - (ppSequenceId : " + ppSequenceId + ")");
            long requestId = getRequestId(ppSequenceId);
            // Ids of 0 or below, such as failed or absent ones, send no cancel and leave the info
            // entry unchanged.
            if (requestId <= 0) return;
            if (mMotionPhotoMakerHolder != null) {
                CLog.i(TAG, "cancelStoreMotionPhotoPPPInternal - cancel (ppSequenceId : " + ppSequenceId + ", requestId : " + requestId + ")");
                mMotionPhotoMakerHolder.cancelVideo(requestId);
                // The entry is removed only after cancelVideo; with the maker released it stays.
                mMotionPhotoInfoMap.remove(ppSequenceId);
            } else {
                CLog.e(TAG, "cancelStoreMotionPhotoPPPInternal - returned, because mMotionPhotoMakerHolder is already released (ppSequenceId : " + ppSequenceId + ", requestId : " + requestId + ")");
            }
        } finally {
            mLock.unlock();
            CLog.i(TAG, "cancelStoreMotionPhotoPPPInternal X");
        }
    }

    /**
     * Removes the store state of the given sequence.
     *
     * @param ppSequenceId the sequence id to remove the state from
     */
    private void clearMotionPhotoState(int ppSequenceId) {
        mMotionPhotoStoreStateLock.lock();
        CLog.i(TAG, "clearMotionPhotoState - (ppSequenceId : " + ppSequenceId + ")");
        try {
            mMotionPhotoStoreStateMap.remove(ppSequenceId);
        } finally {
            mMotionPhotoStoreStateLock.unlock();
        }
    }

    /**
     * Requires STORED and consumes that state before composing. A second compose for the same
     * sequence then fails, and a cancel arriving during compose only records CANCEL_REQUESTED
     * instead of cancelling the video.
     */
    private boolean compose(int ppSequenceId, ContentValues contentValues, Bundle bundle) {
        boolean ret = false;
        final int motionPhotoStoreState;
        mMotionPhotoStoreStateLock.lock();
        try {
            motionPhotoStoreState = Optional.ofNullable(
                            mMotionPhotoStoreStateMap.get(ppSequenceId))
                    .orElse(MOTION_PHOTO_STORE_STATE_NONE);
            // If store is not finished, do not allow compose to proceed
            if (motionPhotoStoreState != MOTION_PHOTO_STORE_STATE_STORED) {
                PLog.e(TAG,
                        "composeMotionPhotoPPP - compose cannot proceed without being stored (ppSequenceId : "
                                + ppSequenceId + ")");
                return false;
            }
            // Clear state before compose
            clearMotionPhotoState(ppSequenceId);
        } finally {
            mMotionPhotoStoreStateLock.unlock();
        }
        mLock.lock();
        final Future<Response> responseFuture;
        long requestId;
        long startTime;
        try {
            requestId = getRequestId(ppSequenceId);
            // Rejects MOTION_PHOTO_FAILED and MOTION_PHOTO_NOT_EXIST; the store state is already
            // cleared at this point.
            if (requestId < 0) {
                PLog.e(TAG,
                        "composeMotionPhotoPPP - cannot be performed (ppSequenceId : " + ppSequenceId + ", requestId : " + requestId + ")");
                return ret;
            }
            if (mMotionPhotoMakerHolder != null) {
                startTime = System.currentTimeMillis();
                PLog.i(TAG, "composeMotionPhotoPPP E - (ppSequenceId : " + ppSequenceId + ", requestId : " + requestId + ")");
                MPComposeInfo info = MPComposeInfo.newBuilder()
                        .setStoreId(requestId)
                        .setContentValues(contentValues)
                        .setImageFileDescriptor(bundle.getParcelable("pfd", ParcelFileDescriptor.class))
                        .build();
                responseFuture = mMotionPhotoMakerHolder.composeImage(info);
            } else {
                PLog.e(TAG, "composeMotionPhotoPPP - returned, because mMotionPhotoMakerHolder is already released (ppSequenceId : " + ppSequenceId + ", requestId : " + requestId + ")");
                return ret;
            }
        } finally {
            mLock.unlock();
        }
        try {
            CLog.i(TAG, "composeMotionPhotoPPP - wait ...");
            // Blocks with no timeout, outside mLock.
            if (responseFuture.get().isOk()) {
                // sef_file_type is written only when the maker reports ok.
                contentValues.put("sef_file_type", 2608);
                ret = true;
                PLog.i(TAG, "composeMotionPhotoPPP X - (ppSequenceId : " + ppSequenceId + ") success time taken : " + (System.currentTimeMillis() - startTime) + "ms");
            } else {
                PLog.e(TAG, "composeMotionPhotoPPP X - (ppSequenceId : " + ppSequenceId + ") failed time taken : " + (System.currentTimeMillis() - startTime) + "ms");
                // A failed compose leaves the id at MOTION_PHOTO_FAILED, so isMotionPhotoEnabled
                // returns false afterwards.
                mMotionPhotoInfoMap.put(ppSequenceId, MOTION_PHOTO_FAILED);
            }
        } catch (Exception e) {
            long elapsedTime = System.currentTimeMillis() - startTime;
            PLog.e(TAG, "composeMotionPhotoPPP X - (ppSequenceId : " + ppSequenceId + ", " + e + ") failed time taken : " + elapsedTime + "ms");
            mMotionPhotoInfoMap.put(ppSequenceId, MOTION_PHOTO_FAILED);
        }
        return ret;
    }

    public boolean isMotionPhotoEnabled(int ppSequenceId) {
        return getRequestId(ppSequenceId) > 0;
    }

    /**
     * Returns MOTION_PHOTO_NOT_EXIST when the sequence has no entry.
     */
    public long getRequestId(int ppSequenceId) {
        return Optional.ofNullable(mMotionPhotoInfoMap.get(ppSequenceId))
                .orElse(MOTION_PHOTO_NOT_EXIST);
    }

    public void removeMotionPhotoInfoIfExist(int ppSequenceId) {
        if (getRequestId(ppSequenceId) != MOTION_PHOTO_NOT_EXIST) {
            // The removal happens inside the log argument, so dropping this log call would also
            // drop the removal. FAILED entries are removed too, and the store state map is left as
            // is.
            CLog.i(TAG, "removeMotionPhotoInfoIfExist - removeMotionPhotoInfo (ppSequenceId :"
                    + ppSequenceId
                    + ", requestId :" + mMotionPhotoInfoMap.remove(ppSequenceId)
                    + ", motionPhotoInfoMapSize :" + mMotionPhotoInfoMap.size()
                    + ", motionPhotoStoreStateMapSize :" + mMotionPhotoStoreStateMap.size()
                    + ")");
        }
    }

    /**
     * putIfAbsent keeps any live state or id. Marking STORED lets a later compose proceed with the
     * restored id.
     */
    public void restoreMotionPhotoPpp(int ppSequenceId, long requestId) {
        mMotionPhotoStoreStateLock.lock();
        CLog.i(TAG, "restoreMotionPhotoPPP - ppSequenceId:" + ppSequenceId + ", requestId:" + requestId);
        try {
            mMotionPhotoStoreStateMap.putIfAbsent(ppSequenceId, MOTION_PHOTO_STORE_STATE_STORED);
        } finally {
            mMotionPhotoStoreStateLock.unlock();
        }
        mMotionPhotoInfoMap.putIfAbsent(ppSequenceId, requestId);
    }
}
