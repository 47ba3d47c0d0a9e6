/*
 * Wraps a motion photo composer service for the camera. A stored preference decides whether the
 * composer is created, and start configures it from the camera preview parameters. Each capture
 * gets an id that is queued until a store call consumes it. Storing hands the composer the id,
 * file path and content values, then blocks until setLatestUri supplies that id's Uri or ten
 * seconds pass. Calls are expected in the order create, start, request id, store, stop, release.
 */
package com.sec.android.app.camera.util;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.util.LongSparseArray;
import android.view.Surface;

import com.samsung.android.apex.motionphoto.composer.SemMotionPhotoComposer;
import com.samsung.android.camera.core.SemCamera;
import com.sec.android.app.camera.feature.Feature;

import java.util.LinkedList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class MotionPhotoManager {
    private static final String TAG = "MotionPhotoManager";
    /**
     * When this key is missing, it is seeded from the older motion photo key on first read.
     */
    private static final String KEY_MOTION_PHOTO_SERVICE_ENABLED = "pref_global_motion_photo_service_enabled";
    /**
     * Null until createMotionPhotoComposer runs with the preference on, and null again after
     * release; methods that use it check for null first.
     */
    private SemMotionPhotoComposer mMotionPhotoComposer;
    private boolean mIsEffectRecording;
    /**
     * Holds pending store calls keyed by motion photo id, and serves as the lock for both maps.
     * Each latch is counted down by setLatestUri or by release.
     */
    private LongSparseArray<CountDownLatch> mLatchDepot = new LongSparseArray<>();
    private LongSparseArray<Uri> mUriDepot = new LongSparseArray<>();
    private boolean mIsMotionPhotoStarted = false;
    /**
     * A FIFO of ids from requestMotionPhotoId. setMotionPhotoStoreData takes ids in the same
     * order, so store calls must match captures one to one.
     */
    private LinkedList<Long> mMotionPhotoIds = new LinkedList<>();

    /**
     * Writes only when the requested value differs from the stored one, which defaults to false.
     */
    public static void setMotionPhotoComposerEnable(Context context, boolean enable) {
        boolean isEnabled = SharedPreferencesHelper.loadPreferences(context,
                KEY_MOTION_PHOTO_SERVICE_ENABLED, false);

        if (isEnabled != enable) {
            Log.v(TAG, "setMotionPhotoComposerEnable " + enable);
            SharedPreferencesHelper.savePreferences(context, KEY_MOTION_PHOTO_SERVICE_ENABLED, enable);
        }
    }

    /**
     * When the new key is absent, copies pref_global_motion_photo_key (default false) into it, so
     * later reads use only the new key.
     */
    private static boolean isMotionPhotoComposerEnable(Context context) {
        boolean isEnabled = false;

        if (!SharedPreferencesHelper.contains(context, KEY_MOTION_PHOTO_SERVICE_ENABLED)) {
            isEnabled = SharedPreferencesHelper.loadPreferences(context, "pref_global_motion_photo_key", false);
            SharedPreferencesHelper.savePreferences(context, KEY_MOTION_PHOTO_SERVICE_ENABLED, isEnabled);
        } else {
            isEnabled = SharedPreferencesHelper.loadPreferences(context,
                    KEY_MOTION_PHOTO_SERVICE_ENABLED, false);
        }
        return isEnabled;
    }

    public void createMotionPhotoComposer(Context context) {
        if (isMotionPhotoComposerEnable(context)) {
            Log.v(TAG, "createMotionPhotoComposer");
            mMotionPhotoComposer = SemMotionPhotoComposer.Factory.create(context);
        }
    }

    public Surface getMotionPhotoSurface() {
        Surface surface = null;
        Log.v(TAG, "getMotionPhotoSurface");
        if (mMotionPhotoComposer != null) {
            try {
                surface = mMotionPhotoComposer.getSurface();
            } catch (RemoteException e) {
                Log.v(TAG, "getMotionPhotoSurface failed : " + e.toString());
            }
        } else {
            Log.v(TAG, "getMotionPhotoSurface mMotionPhotoComposer is null");
        }
        return surface;
    }

    /* get motion photo token */
    public int getMotionPhotoToken() {
        // -1 means no composer exists.
        return (mMotionPhotoComposer != null) ? mMotionPhotoComposer.getToken() : -1;
    }

    public boolean isMotionPhotoEffectRecording() {
        return mIsEffectRecording;
    }

    public void releaseMotionPhotoComposer() {
        if (mMotionPhotoComposer != null) {
            Log.v(TAG, "releaseMotionPhotoComposer");
            mMotionPhotoComposer.release();
            mMotionPhotoComposer = null;

            // Counting down every pending latch wakes store calls blocked in await. They then read
            // a null Uri, because the maps are cleared under the same lock.
            synchronized (mLatchDepot) {
                for (int i = 0; i < mLatchDepot.size(); i++) {
                    mLatchDepot.valueAt(i).countDown();
                }
                mUriDepot.clear();
                mLatchDepot.clear();
            }
        }
    }

    /**
     * Works only while the composer reports started. Returns -1 otherwise or on RemoteException,
     * and only successfully obtained ids are queued.
     */
    public long requestMotionPhotoId(int orientation) {
        long id = -1;
        if (mMotionPhotoComposer != null && mMotionPhotoComposer.isStarted()) {
            try {
                id = mMotionPhotoComposer.store(orientation);
                Log.v(TAG, "requestMotionPhotoId returns " + id);
                mMotionPhotoIds.addLast(id);
            } catch (RemoteException e) {
                Log.v(TAG, "requestMotionPhotoId failed : " + e.toString());
            }
        } else {
            Log.v(TAG, "requestMotionPhotoId mMotionPhotoComposer is null");
        }
        return id;
    }

    /**
     * A Uri for an id with no waiting latch is dropped, so late results never enter the map. This
     * covers ids that timed out, were released or were never stored.
     */
    public void setLatestUri(long id, Uri uri) {
        synchronized (mLatchDepot) {
            CountDownLatch latch = mLatchDepot.get(id);

            if (latch != null) {
                mUriDepot.put(id, uri);
                latch.countDown();
            }
        }
        Log.v(TAG, "setLatestUri uri " + uri);
    }

    public void setMotionPhotoInfoListener(SemMotionPhotoComposer.OnInfoListener listener) {
        if (mMotionPhotoComposer != null) {
            mMotionPhotoComposer.setOnInfoListener(listener);
        }
    }

    /**
     * Blocks the caller for up to 10 seconds. Returns null on timeout, interruption,
     * RemoteException, release or a missing composer. The id queue must be non-empty, because
     * getFirst throws NoSuchElementException otherwise.
     */
    public Uri setMotionPhotoStoreData(String resultPath, ContentValues values) {
        CountDownLatch latch;
        long id;
        Uri uri = null;

        if (mMotionPhotoComposer != null) {
            latch = new CountDownLatch(1);

            id = mMotionPhotoIds.getFirst();
            mMotionPhotoIds.removeFirst();

            Log.v(TAG, "setMotionPhotoStoreData : " + id);
            try {
                // The latch is registered before setStoreData, so a Uri reported back quickly
                // still finds it in setLatestUri.
                synchronized (mLatchDepot) {
                    mLatchDepot.put(id, latch);
                }

                Bundle data = new Bundle();
                data.putLong("id", id);
                data.putString("path", resultPath);
                data.putParcelable("key-value", values);

                mMotionPhotoComposer.setStoreData(data);

                // A timeout is not treated as failure: the Uri map is still read and yields null
                // if nothing arrived.
                boolean result = latch.await(10, TimeUnit.SECONDS);
                if (!result) {
                    Log.w(TAG, "setMotionPhotoStoreData : wait timeout");
                }
                synchronized (mLatchDepot) {
                    uri = mUriDepot.get(id);
                }
            } catch (RemoteException e) {
                Log.v(TAG, "setMotionPhotoStoreData : " + e.toString());
            } catch (InterruptedException e) {
                Log.v(TAG, "setMotionPhotoStoreData : " + e.toString());
                // Restores the interrupt flag so callers further up can still see the
                // interruption.
                Thread.currentThread().interrupt();
            } finally {
                // Removing both entries keeps the maps from growing, and any Uri arriving later is
                // discarded by setLatestUri.
                synchronized (mLatchDepot) {
                    mLatchDepot.remove(id);
                    mUriDepot.remove(id);
                }
            }
        } else {
            Log.v(TAG, "setMotionPhotoStoreData mMotionPhotoComposer is null");
        }
        return uri;
    }

    public void setUseProxyStoretime(boolean control) {
        if (mMotionPhotoComposer != null) {
            try {
                mMotionPhotoComposer.setParameters(new SemMotionPhotoComposer.Parameters.Builder()
                        .setUseProxyStoretime(control).build());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Preview size and fps range come from the camera parameters. Any nonzero effectProcessorMode
     * turns on effect recording, which swaps in an effect surface size and disables intrinsic
     * timestamps; mode 6 also disables proxy store time. For example, mode 0 on the front camera
     * gives effect recording false, intrinsic timestamp true, proxy store time true and cam-id
     * "front".
     */
    public void startMotionPhotoComposer(SemCamera.Parameters parameters, int effectProcessorMode,
                                         boolean isFrontCamera) {
        if (mMotionPhotoComposer != null) {
            Log.v(TAG, "startMotionPhotoComposer : effectProcessorMode " + effectProcessorMode);
            // The flag is set before the start call, so stop still runs even when start throws
            // RemoteException.
            mIsMotionPhotoStarted = true;
            String cameraId;
            boolean useProxyStoretime = true;
            boolean useIntrinsicTimestamp = true;

            if (effectProcessorMode == 6) {
                useProxyStoretime = false;
            }

            if (isFrontCamera) {
                cameraId = "front";
            } else {
                cameraId = "rear";
            }

            mIsEffectRecording = effectProcessorMode != 0;

            // getPreviewFpsRange fills this two-element array in place.
            int fpsRange[] = new int[2];
            parameters.getPreviewFpsRange(fpsRange);

            SemCamera.Size size = parameters.getPreviewSize();
            if (mIsEffectRecording == true) {
                getEffectProcessorSurfaceSize(size);
            }

            try {
                mMotionPhotoComposer.start(new SemMotionPhotoComposer.Parameters.Builder()
                        .setPreviewSize(size.width, size.height)
                        .setPreviewFpsRange(fpsRange)
                        .setFpsFactor(2)
                        /* Specify whether effect recording is needed or not. */
                        .setEffectRecording(mIsEffectRecording)
                        .setUseIntrinsicTimestamp((mIsEffectRecording) ? false : useIntrinsicTimestamp)
                        .setUseProxyStoretime(useProxyStoretime)
                        .set("cam-id", cameraId)
                        .build());
            } catch (RemoteException e) {
                Log.v(TAG, "startMotionPhotoComposer : " + e.toString());
            }
        }
    }

    public void stopMotionPhotoComposer() {
        if (mMotionPhotoComposer != null && mIsMotionPhotoStarted == true) {
            mIsMotionPhotoStarted = false;
            Log.v(TAG, "stopMotionPhotoComposer");
            try {
                mMotionPhotoComposer.stop();
            } catch (RemoteException e) {
                Log.v(TAG, "stopMotionPhotoComposer : " + e.toString());
            }
        }
    }

    /**
     * Overwrites the given size in place with the configured real preview resolution for its
     * aspect ratio type. Type 2 takes the 1:1 size, type 1 the 4:3 size and type 4 the 18.5:9
     * size, and any other type except 3 falls back to the 16:9 size.
     */
    private void getEffectProcessorSurfaceSize(SemCamera.Size size) {
        double ratio = Util.getAspectRatio(size.width, size.height);
        int ratioType = Util.getAspectRatioType(ratio);
        if (ratioType == 2) {
            size.width = CameraResolution.getIntWidth(CameraResolution.getResolutionID(Feature.REAL_PREVIEW_SIZE_1_1));
            size.height = CameraResolution.getIntHeight(CameraResolution.getResolutionID(Feature.REAL_PREVIEW_SIZE_1_1));
        } else if (ratioType == 1) {
            size.width = CameraResolution.getIntWidth(CameraResolution.getResolutionID(Feature.REAL_PREVIEW_SIZE_4_3));
            size.height = CameraResolution.getIntHeight(CameraResolution.getResolutionID(Feature.REAL_PREVIEW_SIZE_4_3));
        } else if (ratioType != 3) {
            // Aspect ratio type 3 keeps the preview size unchanged.
            if (ratioType == 4) {
                size.width = CameraResolution.getIntWidth(CameraResolution.getResolutionID(Feature.REAL_PREVIEW_SIZE_18DOT5_9));
                size.height = CameraResolution.getIntHeight(CameraResolution.getResolutionID(Feature.REAL_PREVIEW_SIZE_18DOT5_9));
            } else {
                size.width = CameraResolution.getIntWidth(CameraResolution.getResolutionID(Feature.REAL_PREVIEW_SIZE_16_9));
                size.height = CameraResolution.getIntHeight(CameraResolution.getResolutionID(Feature.REAL_PREVIEW_SIZE_16_9));
            }
        }
    }
}
