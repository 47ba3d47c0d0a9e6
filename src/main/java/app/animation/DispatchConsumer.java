/*
 * Stores a kind and two operands at construction and, on each accept, casts the operands and the
 * accepted argument to the types the chosen branch needs before calling into camera or layout
 * code. Kind 1 finishes a layout rotation, kind 2 removes a capture target from a request builder,
 * and kinds 3 and 12 forward to static node helpers. Any other kind leaves accept without effect.
 */
package app.animation;

import android.content.Intent;
import android.hardware.camera2.CaptureRequest;

import com.samsung.android.camera.core2.CamDeviceRequestOptions;
import com.samsung.android.camera.core2.TargetRemover;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.DngManageNode;
import com.samsung.android.camera.core2.node.imageCodec.samsung.v2.SecImageCodecNode;
import com.samsung.android.camera.core2.util.BlockingImageReader;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.sec.android.app.camera.widget.RotatableConstraintLayout;
import app.camera.ui.CameraBroadcastReceiver;

import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;

/**
 * Consumer that dispatches on {@code kind} to the action bound with the captured {@code target} and {@code extra}.
 */
public final class DispatchConsumer implements Consumer<Object> {
    /**
     * Chooses which branch accept runs; a kind without a branch does nothing.
     */
    public final int kind;
    /**
     * Receiver for kind 1, reader map for kind 2, DngManageNode for kind 3 and SecImageCodecNode
     * for kind 12.
     */
    public final Object target;
    /**
     * Intent for kind 1, CaptureRequest.Builder for kind 2 and ExtraBundle for kinds 3 and 12.
     */
    public final Object extra;

    /**
     * Nothing is checked here; operands of the wrong type only fail with ClassCastException when
     * accept runs.
     */
    public DispatchConsumer(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void accept(Object p0) {
        switch (kind) {
            case 1: { // finishes a pending rotation once the broadcast reports the awaited orientation
                CameraBroadcastReceiver r = (CameraBroadcastReceiver) target;
                Intent intent = (Intent) extra;
                RotatableConstraintLayout g = (RotatableConstraintLayout) r.getTarget();
                // An intent without the orientation extra yields -1, so it can only match a
                // pending orientation of -1. Both the rotate action and the pending value must be
                // set before anything happens.
                if (g.rotateAction != null && g.pendingOrientation != null && intent.getIntExtra("orientation", -1) == g.pendingOrientation.intValue()) {
                    g.rotateAction.refreshLayout(g.getRotation() == -90f);
                    // Clearing the pending value makes later broadcasts with the same orientation
                    // do nothing until a new pending value is set.
                    g.pendingOrientation = null;
                }
                break;
            }
            case 2: {
                Map map = (Map) target;
                CaptureRequest.Builder builder = (CaptureRequest.Builder) extra;
                // The argument must be a PictureRequestType; when the map has no reader for it,
                // the Optional stays empty and the builder is left unchanged.
                Optional.ofNullable((BlockingImageReader) map.get((CamDeviceRequestOptions.PictureRequestType) p0)).ifPresent(new TargetRemover(builder, 1));
                break;
            }
            case 3: {
                // Here the argument is the image buffer; for kind 12 it is an Integer passed to
                // the codec node instead.
                DngManageNode.applyCaptureDateTime((DngManageNode) target, (ExtraBundle) extra, (ImageBuffer) p0);
                break;
            }
            case 12: {
                SecImageCodecNode.applyFrameWatermark((SecImageCodecNode) target, (ExtraBundle) extra, (Integer) p0);
                break;
            }
        }
    }
}
