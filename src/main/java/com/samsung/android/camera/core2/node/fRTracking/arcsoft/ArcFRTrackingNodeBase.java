/*
 * Runs face-recognition tracking on preview frames through a native library. Callers queue face
 * indices with registerFace. Each processPreview call takes at most one queued index, reads human
 * info and normalized face and body rectangles from the frame's extra bundle, and copies two
 * slices of the human info into a direct buffer. It then sends that buffer, the index and the
 * frame to native code. The native result callback reports tracking IDs together with the arrays
 * cached by the latest processPreview, so those fields are shared between the frame path and the
 * callback.
 */
package com.samsung.android.camera.core2.node.fRTracking.arcsoft;

import android.graphics.Rect;
import android.media.Image;
import android.util.Size;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.fRTracking.FRTrackingNodeBase;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.NativeUtils;
import com.samsung.android.camera.core2.util.StrideInfo;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ArcFRTrackingNodeBase extends FRTrackingNodeBase {
    // Native callback ID
    private static final int NATIVE_CALLBACK_FR_TRACKING_RESULT = 1;

    // Native command ID
    private static final NativeNode.Command<Boolean> NATIVE_COMMAND_INIT =
        new NativeNode.Command<Boolean>(100, Size.class) {};
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_FACE_INFO =
        new NativeNode.Command<Void>(101, DirectBuffer.class, Integer.class) {};
    private static final NativeNode.Command<Boolean> NATIVE_COMMAND_PROCESS_FR_TRACKING =
        new NativeNode.Command<Boolean>(102, Long.class, StrideInfo.class) {};

    // Value
    private static final int ARC_HT_FACE_INFO_PART1_START = 20;
    /**
     * With a start of 41504 and a length of 8040, the second slice ends at byte 49544, which
     * equals HT_FACE_INFO_MIN_LENGTH, so the length check in processPreview covers both copies.
     */
    private static final int ARC_HT_FACE_INFO_PART2_START = 41504;
    private static final int ARC_HT_FACE_INFO_PART1_LENGTH = 15924;
    private static final int ARC_HT_FACE_INFO_PART2_LENGTH = 8040;
    private static final int ARC_HT_FACE_INFO_FACE_3D_INFO_LENGTH = 25560;
    private static final int HT_FACE_INFO_MIN_LENGTH = 49544;

    /**
     * Face index sent to native code on any frame where the registration queue is empty.
     */
    private static final int ARC_FRTE_PROCESS_REGISTER_ALL_MODE = -2;

    // Member instance
    private final ConcurrentLinkedQueue<Integer> mRegisterFaceQueue = new ConcurrentLinkedQueue<>();

    private final Size mPreviewSize;
    private final NodeCallback mNodeCallback;

    private final ByteBuffer mFaceInfo;
    /**
     * These three arrays are cached from the latest frame and read by the native result callback.
     * They are null until the first processPreview call and non-null afterwards, because missing
     * bundle entries become empty arrays.
     */
    private byte[] mHumanInfo = null;
    private Rect[] mNormalizedFaces = null;
    private Rect[] mNormalizedBodies = null;


    public ArcFRTrackingNodeBase(int nodeId, CLog.Tag nodeTag, FRTrackingInitParam param, NodeCallback callback) {
        super(nodeId, nodeTag, true);
        // Callback 1 pairs the native tracking IDs with the human info and rectangles cached by
        // processPreview, so it reports whatever the most recent frame stored.
        mNativeCallbacks.put(NATIVE_CALLBACK_FR_TRACKING_RESULT, new NativeNode.NativeCallback<int[], Void, Void>() {
            @Override
            public void onPostEventFromNative(int[] trackingID, Void dummy0, Void dummy1) {
                mNodeCallback.onTrackingResult(trackingID, mHumanInfo, mNormalizedFaces, mNormalizedBodies);
            }
        });
        ConditionChecker.checkNotNull(nodeTag, "nodeTag");
        ConditionChecker.checkNotNull(param,  "faceRecogInitParam");
        ConditionChecker.checkNotNull(callback, "callback");
        mPreviewSize = param.size;
        mNodeCallback = callback;
        // The two slices copied per frame total 15924 + 8040 = 23964 bytes, which fits in this
        // 23965-byte direct buffer.
        mFaceInfo = ByteBuffer.allocateDirect(23965);
    }

    @Override
    public void registerFace(int faceIndex) {
        CLog.i(getNodeTag(), "registerFace: faceId " + faceIndex);
        // Only enqueues the index; it reaches native code on a later processPreview call, one
        // index per frame, in the order registered.
        mRegisterFaceQueue.add(faceIndex);
    }

    @Override
    public synchronized void onInitialized(Map<NativeNode.Command<?>, Object[]> pendingNativeCommands) {
        // Native init receives the preview size from the init param; on failure the exception is
        // thrown before base initialization runs.
        if (!nativeCall(NATIVE_COMMAND_INIT, mPreviewSize)) {
            throw new InvalidOperationException("onInitialized fail - init lib fail");
        }
        super.onInitialized(pendingNativeCommands);
    }

    @Override
    public Image processPreview(Image image, ExtraBundle inOutExtraData) {
        try {
            mHumanInfo = Optional.ofNullable((byte[]) inOutExtraData.get(ExtraBundle.HUMAN_INFO)).orElse(new byte[0]);
            mNormalizedFaces = Optional.ofNullable((Rect[]) inOutExtraData.get(ExtraBundle.NORMALIZED_FACES)).orElse(new Rect[0]);
            mNormalizedBodies = Optional.ofNullable((Rect[]) inOutExtraData.get(ExtraBundle.NORMALIZED_BODIES)).orElse(new Rect[0]);

            // With no human info, the frame is returned unchanged, no queued index is consumed and
            // no native call is made.
            if (mHumanInfo.length == 0) {
                CLog.i(getNodeTag(), "processPreview is skipped - humanTrackingNode is not initialized.");
                return image;
            }

            // Takes one queued index per frame. For example, after registerFace(3) and
            // registerFace(5), the next two frames send 3 and 5, and later frames send -2 until
            // more indices are queued.
            int faceIndex = Optional.ofNullable(mRegisterFaceQueue.poll()).orElse(ARC_FRTE_PROCESS_REGISTER_ALL_MODE);

            // clear() only resets position and limit. If the human info is shorter than 49544
            // bytes, the buffer is zeroed so no bytes from an earlier frame are sent.
            mFaceInfo.clear();
            // Copies bytes 20 to 15943 and then bytes 41504 to 49543 of the human info back to
            // back into the buffer.
            if (mHumanInfo.length >= HT_FACE_INFO_MIN_LENGTH) {
                mFaceInfo.put(mHumanInfo, ARC_HT_FACE_INFO_PART1_START, ARC_HT_FACE_INFO_PART1_LENGTH);
                mFaceInfo.put(mHumanInfo, ARC_HT_FACE_INFO_PART2_START, ARC_HT_FACE_INFO_PART2_LENGTH);
            } else {
                // A capacity-sized zero array overwrites every byte of the buffer.
                mFaceInfo.put(new byte[mFaceInfo.capacity()]);
            }

            DirectBuffer humanInfoBuffer = DirectBuffer.wrap(mFaceInfo);
            nativeCall(NATIVE_COMMAND_SET_FACE_INFO, humanInfoBuffer, Integer.valueOf(faceIndex));

            // Tracking runs on the image's native context with its stride info; a false result
            // drops the frame by returning null.
            boolean success = nativeCall(NATIVE_COMMAND_PROCESS_FR_TRACKING, NativeUtils.getNativeContext(image), new StrideInfo(image));
            if (!success) {
                CLog.e(getNodeTag(), "processPreview fail - process fail");
                return null;
            }
            return image;
        } catch (InvalidOperationException e) {
            CLog.e(getNodeTag(), "processPreview fail - " + e);
            return null;
        }
    }
}
