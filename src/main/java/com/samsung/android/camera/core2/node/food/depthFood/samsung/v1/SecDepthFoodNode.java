/*
 * Pairs preview frames with depth maps and sends each pair to a native food-region engine. Each
 * process method copies its image into a node-owned direct buffer and then checks whether the
 * other stream's buffer holds data, meaning its position is above zero. If so, it issues the
 * process command with both buffers and their strides and rewinds both. For example, preview then
 * depth triggers one call, while a second preview arrives to an empty depth buffer and waits. The
 * native callback validates the returned region against the seed point before forwarding it. The
 * buffers are released on deinit.
 */
package com.samsung.android.camera.core2.node.food.depthFood.samsung.v1;

import com.samsung.android.camera.core2.node.NativeNode.NativeCallback;
import com.samsung.android.camera.core2.node.NodeCallback;
import com.samsung.android.camera.core2.util.StrideInfo;

import android.graphics.Point;
import android.graphics.Rect;
import android.media.Image;
import android.util.Size;

import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.food.FoodNodeBase;
import com.samsung.android.camera.core2.node.food.depthFood.DepthFoodNodeBase;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.ImageUtils;

import java.util.Map;

public class SecDepthFoodNode extends DepthFoodNodeBase {
    private static final CLog.Tag SEC_DEPTHFOOD_V1_TAG = new CLog.Tag("V1/" + SecDepthFoodNode.class.getSimpleName());

    private final Size mDepthSize;
    /**
     * This field is assigned only in the constructor and is used by the native callback to deliver
     * accepted regions.
     */
    private NodeCallback mNodeCallback;

    private StrideInfo mDepthStrideInfo;
    private StrideInfo mPreviewStrideInfo;

    private DirectBuffer mDepthBuffer;
    private DirectBuffer mPreviewBuffer;

    /**
     * Command 101 carries the preview buffer, the depth buffer and their DepthFoodParam strides,
     * in that order.
     */
    private static final NativeNode.Command<Void> NATIVE_COMMAND_PROCESS = new NativeNode.Command<Void>(
            101, DirectBuffer.class, DirectBuffer.class, DepthFoodParam.class) {};

    public SecDepthFoodNode(Size previewSize, Size depthSize, NodeCallback callback) {
        super(2000100, SEC_DEPTHFOOD_V1_TAG, true);
        ConditionChecker.checkNotNull(previewSize, "previewSize");
        ConditionChecker.checkNotNull(depthSize, "depthSize");
        ConditionChecker.checkNotNull(callback, "callback");

        mNodeCallback = callback;
        mPreviewSize = previewSize;
        mDepthSize = depthSize;
        // The base's region factors are set up from the preview size before any native result can
        // arrive.
        initFoodResultRegionFactors(previewSize);
    }

    private final NativeCallback mDepthFoodDataNativeCallback =
            new NativeCallback<int[], Point, Void>(1) {
                @Override
                public void onPostEventFromNative(int[] result_region, Point seedPoint, Void userParams) {
                    // checkFoodResultRegion returns null to reject a result. In that case nothing
                    // is forwarded.
                    int checked_region[] = checkFoodResultRegion(result_region, seedPoint);
                    if (checked_region != null) mNodeCallback.onFoodResultRegion(checked_region);
                }
            };

    @Override
    public synchronized ImageBuffer processDepthMap(final ImageBuffer imageBuffer, final com.samsung.android.camera.core2.ExtraBundle extrabundle) {
        try{
            mDepthStrideInfo = imageBuffer.getImageInfo().getStrideInfo();

            if(mDepthBuffer == null) {
                // The buffer is allocated once, on the first depth map, at the NV21 size for the
                // depth size and that map's stride, and is reused until deinit.
                mDepthBuffer = DirectBuffer.allocate(ImageUtils.getNV21BufferSize(mDepthSize, mDepthStrideInfo));
            }
            // Rewinding first makes the copy start at zero even if an earlier unpaired depth map
            // left the position advanced.
            mDepthBuffer.rewind();
            imageBuffer.get(mDepthBuffer);

            // A preview position above zero means a frame was copied since the last native call.
            // Rewinding both buffers afterwards marks the pair as used.
            if (mPreviewBuffer != null && mPreviewBuffer.position() > 0) {
                DepthFoodParam param = new DepthFoodParam(mPreviewStrideInfo, mDepthStrideInfo);
                nativeCall(NATIVE_COMMAND_PROCESS, mPreviewBuffer, mDepthBuffer, param);
                mPreviewBuffer.rewind();
                mDepthBuffer.rewind();
            }
        }catch(Exception e){
            CLog.e(SEC_DEPTHFOOD_V1_TAG, "processDepthMap fail - " + e);
            // Any exception, including from allocation or copying, is logged and turns the result
            // into null instead of the input buffer.
            return null;
        }

        return imageBuffer;
    }

    @Override
    public synchronized Image processPreview(final Image image, final com.samsung.android.camera.core2.ExtraBundle extraBundle) {
        try{
            mPreviewStrideInfo = new StrideInfo(image);

            if(mPreviewBuffer == null) {
                // The buffer is sized as NV21 from the preview size and the first frame's stride,
                // and is kept until deinit.
                mPreviewBuffer = DirectBuffer.allocate(ImageUtils.getNV21BufferSize(mPreviewSize, mPreviewStrideInfo));
            }
            // Rewinding before put overwrites any unpaired earlier preview, so only the latest
            // frame waits for a depth map.
            mPreviewBuffer.rewind();
            mPreviewBuffer.put(image);

            if (mDepthBuffer != null && mDepthBuffer.position() > 0) {
                DepthFoodParam depthFoodParam = new DepthFoodParam(mPreviewStrideInfo, mDepthStrideInfo);
                nativeCall(NATIVE_COMMAND_PROCESS, mPreviewBuffer,  mDepthBuffer, depthFoodParam);
                mPreviewBuffer.rewind();
                mDepthBuffer.rewind();
            }
        }catch(Exception e){
            CLog.e(SEC_DEPTHFOOD_V1_TAG, "processPreview fail - " + e);
            return null;
        }

        return image;
    }

    @Override
    protected int getRegionShape(int[] result_region) {
        // Element 0 of the native result holds the region shape. Elements 1 to 4 hold the box read
        // by createFoodRegion.
        int shape = result_region[0];
        return shape;
    }

    @Override
    protected Rect createFoodRegion(int[] result_region) {
        // The result stores top, left, bottom, right at indices 1 to 4. So {s, 10, 20, 110, 220}
        // becomes Rect(20, 10, 220, 110).
        int left = result_region[2];
        int top = result_region[1];
        int right = result_region[4];
        int bottom = result_region[3];
        return new Rect(left, top, right, bottom);
    }

    @Override
    protected synchronized void onInitialized(Map<NativeNode.Command<?>, Object[]> cachedParams) {
        // The result callback is registered before the inherited init command is sent with the
        // preview and depth sizes.
        setNativeCallback(mDepthFoodDataNativeCallback);
        nativeCall(NATIVE_COMMAND_INIT, mPreviewSize, mDepthSize);
        super.onInitialized(cachedParams);
    }

    @Override
    protected synchronized void onDeinitialized() {
        // Releasing and nulling both buffers makes the next frames after re-initialization
        // allocate new ones sized from their current strides.
        if (mPreviewBuffer != null) {
            mPreviewBuffer.release();
            mPreviewBuffer = null;
        }
        if (mDepthBuffer != null) {
            mDepthBuffer.release();
            mDepthBuffer = null;
        }
    }
}
