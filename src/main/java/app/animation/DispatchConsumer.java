package app.animation;

import android.content.Intent;
import android.graphics.Rect;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.media.Image;
import android.os.Bundle;
import android.util.Size;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamDeviceRequestOptions;
import com.samsung.android.camera.core2.TargetRemover;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.local.vendorkey.CaptureMetadata;
import com.samsung.android.camera.core2.local.vendorkey.metadata.RequiredCaptureMetadataProvider;
import com.samsung.android.camera.core2.node.DngManageNode;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.node.PortType;
import com.samsung.android.camera.core2.node.aebHdr.arcsoft.ArcAebHdrNodeBase;
import com.samsung.android.camera.core2.node.deFlicker.arcsoft.v1.ArcDeFlickerNode;
import com.samsung.android.camera.core2.node.deFlickerHdr.arcsoft.ArcDeFlickerHdrNodeBase;
import com.samsung.android.camera.core2.node.hifills.mpi.v1.MpiHifiLlsNode;
import com.samsung.android.camera.core2.node.highRes.arcsoft.ArcHighResNodeBase;
import com.samsung.android.camera.core2.node.imageCodec.samsung.SecImageCodecNodeBase;
import com.samsung.android.camera.core2.node.imageCodec.samsung.v2.SecImageCodecNode;
import com.samsung.android.camera.core2.node.llhdr.arcsoft.ArcLlHdrNodeBase;
import com.samsung.android.camera.core2.node.macroRawSr.arcsoft.v1.ArcMacroRawSrNode;
import com.samsung.android.camera.core2.node.mfhdr.arcsoft.ArcMfHdrNodeBase;
import com.samsung.android.camera.core2.node.sshdr.arcsoft.ArcSsHdrNodeBase;
import com.samsung.android.camera.core2.node.stereoPhoto.samsung.SecStereoPhotoNodeBase;
import com.samsung.android.camera.core2.node.stereoPhoto.samsung.v1.SecStereoPhotoNode;
import com.samsung.android.camera.core2.node.superResolutionRaw.arcsoft.v1.ArcSRRawNode;
import com.samsung.android.camera.core2.node.tetraSr.samsung.v1.SecTetraSrNode;
import com.samsung.android.camera.core2.node.uwSuperResolution.arcsoft.v1.ArcUwSRNode;
import com.samsung.android.camera.core2.processor.json.data.PostProcessTempImageJsonData;
import com.samsung.android.camera.core2.processor.json.data.component.CaptureResultMetaData;
import com.samsung.android.camera.core2.processor.nodeController.IppNodeController;
import com.samsung.android.camera.core2.processor.postSaving.draftSaving.SavingDraftImageTask;
import com.samsung.android.camera.core2.util.BlockingImageReader;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.Sequencer;
import com.samsung.android.camera.core2.util.StrideInfo;
import com.samsung.android.sdk.quickshare.QuickShareImpl;
import com.samsung.android.sdk.quickshare.QuickShareImpl$registerTapToShare$1;
import com.samsung.android.sdk.scs.ai.visual.MultiModalParam;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.widget.RotatableConstraintLayout;
import app.camera.ui.CameraBroadcastReceiver;
import app.camera2.DeviceUtils;

import java.util.ArrayList;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

/**
 * Consumer that dispatches on {@code kind} to the action bound with the captured {@code target} and {@code extra}.
 */
public final class DispatchConsumer implements Consumer<Object> {
    /**
     * Chooses which branch accept runs: 0 to 28 each have their own branch, and any other value,
     * negative ones included, falls to the default branch.
     */
    public final int kind;
    public final Object target;
    public final Object extra;

    /**
     * target and extra are cast only inside accept, to the types the chosen kind expects. A
     * mismatched pair builds without error and fails with ClassCastException on the first accept.
     */
    public DispatchConsumer(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void accept(Object p0) {
        switch (kind) {
            case 0: {
                ShootingModeChooserMenuView menu = (ShootingModeChooserMenuView) target;
                ArrayList list = (ArrayList) extra;
                // Adds one animator per view to the caller's list, from 1 to 0 over the more-menu
                // hide duration resource with linear timing. Nothing is started here.
                list.add(DeviceUtils.createAnimator((View) p0, 1f, 0f, menu.getResources().getInteger(R.integer.animation_duration_more_menu_hide), new LinearInterpolator()));
                break;
            }
            case 1: { // finishes a pending rotation once the broadcast reports the awaited orientation
                CameraBroadcastReceiver r = (CameraBroadcastReceiver) target;
                Intent intent = (Intent) extra;
                RotatableConstraintLayout g = (RotatableConstraintLayout) r.target;
                // All three checks must pass. A missing "orientation" extra reads as -1, so it
                // only matches a pending value of -1.
                if (g.rotateAction != null && g.pendingOrientation != null && intent.getIntExtra("orientation", -1) == g.pendingOrientation.intValue()) {
                    // Passes true only when the view's rotation is exactly -90 degrees.
                    g.rotateAction.onRotationChanged(g.getRotation() == -90f);
                    // Clearing the pending value makes a repeated broadcast do nothing until a new
                    // pending orientation is set.
                    g.pendingOrientation = null;
                }
                break;
            }
            case 2: {
                Map map = (Map) target;
                CaptureRequest.Builder builder = (CaptureRequest.Builder) extra;
                // Works only when the map has a reader for the request type in p0. A missing
                // reader, or a null value, leaves the builder unchanged.
                Optional.ofNullable((BlockingImageReader) map.get((CamDeviceRequestOptions.PictureRequestType) p0)).ifPresent(new TargetRemover(builder, 1));
                break;
            }
            case 3: {
                DngManageNode.applyCaptureDateTime((DngManageNode) target, (ExtraBundle) extra, (ImageBuffer) p0);
                break;
            }
            case 4: {
                // Here target is the ImageBuffer and p0 is a BiConsumer, unlike the node-first
                // order of the other branches.
                MultiFrameNodeBase.deliverImageBuffer((ImageBuffer) target, (ExtraBundle) extra, (BiConsumer) p0);
                break;
            }
            case 5: { // keeps only the metadata keys the node class requires
                Node p = (Node) target;
                ImageInfo imageInfo = (ImageInfo) extra;
                CaptureMetadata metadata = (CaptureMetadata) p0;
                PortType<Image> portTypePreview = Node.PORT_TYPE_PREVIEW;
                // The keys are looked up by the node's runtime class, so each subclass gets its
                // own key set, not the one for Node.
                Set requestedKeys = RequiredCaptureMetadataProvider.getRequiredKeys(p.getClass());
                CaptureMetadata filtered = new CaptureMetadata(metadata.rawMetadata, requestedKeys);
                // imageInfo gets the filtered instance built from the raw metadata, not the
                // metadata passed in as p0.
                imageInfo.setCaptureMetadata(filtered);
                break;
            }
            case 6: {
                ArcAebHdrNodeBase.applyCaptureMetadata((ArcAebHdrNodeBase) target, (CaptureMetadata) extra, (ImageInfo) p0);
                break;
            }
            case 7: {
                ArcDeFlickerNode.applyCaptureMetadata((ArcDeFlickerNode) target, (CaptureMetadata) extra, (ImageInfo) p0);
                break;
            }
            case 8: {
                ArcDeFlickerHdrNodeBase.applyCaptureMetadata((ArcDeFlickerHdrNodeBase) target, (CaptureMetadata) extra, (ImageInfo) p0);
                break;
            }
            case 9: {
                MpiHifiLlsNode.applyCaptureMetadata((MpiHifiLlsNode) target, (CaptureMetadata) extra, (ImageInfo) p0);
                break;
            }
            case 10: {
                ArcHighResNodeBase.applyCaptureMetadata((ArcHighResNodeBase) target, (CaptureMetadata) extra, (ImageInfo) p0);
                break;
            }
            case 11: {
                // target is a Size here, not a node.
                SecImageCodecNodeBase.applySizeAndCrop((Size) target, (Rect) extra, (ImageInfo) p0);
                break;
            }
            case 12: {
                SecImageCodecNode.applyExtraValue((SecImageCodecNode) target, (ExtraBundle) extra, (Integer) p0);
                break;
            }
            case 13: {
                ArcLlHdrNodeBase.applyCaptureMetadata((ArcLlHdrNodeBase) target, (CaptureMetadata) extra, (ImageInfo) p0);
                break;
            }
            case 14: {
                ArcMacroRawSrNode.applyCaptureMetadata((ArcMacroRawSrNode) target, (CaptureMetadata) extra, (ImageInfo) p0);
                break;
            }
            case 15: {
                ArcMfHdrNodeBase.applyCaptureMetadata((ArcMfHdrNodeBase) target, (CaptureMetadata) extra, (ImageInfo) p0);
                break;
            }
            case 16: {
                ArcSsHdrNodeBase.applyCaptureMetadata((ArcSsHdrNodeBase) target, (CaptureMetadata) extra, (ImageInfo) p0);
                break;
            }
            case 17: {
                // extra is an Integer and p0 a long array in this branch.
                SecStereoPhotoNodeBase.applyLongValues((SecStereoPhotoNodeBase) target, (Integer) extra, (long[]) p0);
                break;
            }
            case 18: {
                SecStereoPhotoNode.applySizeAndStride((Size) target, (StrideInfo) extra, (ImageInfo) p0);
                break;
            }
            case 19: { // SR raw v1
                ArcSRRawNode.applyCaptureMetadata((ArcSRRawNode) target, (CaptureMetadata) extra, (ImageInfo) p0);
                break;
            }
            case 20: { // SR raw v2
                // The v2 class is written out in full because the v1 class of the same simple name
                // is imported.
                com.samsung.android.camera.core2.node.superResolutionRaw.arcsoft.v2.ArcSRRawNode.applyCaptureMetadata((com.samsung.android.camera.core2.node.superResolutionRaw.arcsoft.v2.ArcSRRawNode) target, (CaptureMetadata) extra, (ImageInfo) p0);
                break;
            }
            case 21: {
                SecTetraSrNode.applyCaptureMetadata((SecTetraSrNode) target, (CaptureMetadata) extra, (ImageInfo) p0);
                break;
            }
            case 22: {
                ArcUwSRNode.applyCaptureMetadata((ArcUwSRNode) target, (CaptureMetadata) extra, (ImageInfo) p0);
                break;
            }
            case 23: {
                PostProcessTempImageJsonData.setMetaData((CaptureResultMetaData) target, (CaptureResult.Key) extra, p0);
                break;
            }
            case 24: {
                IppNodeController.createChainForKey((IppNodeController) target, (CamCapability) extra, (NodeChain.Key) p0);
                break;
            }
            case 25: {
                SavingDraftImageTask.applyImageInfo((SavingDraftImageTask) target, (ImageInfo) extra, (PostProcessTempImageJsonData.Builder) p0);
                break;
            }
            case 26: {
                Sequencer.acceptItem((Sequencer) target, (String) extra, p0);
                break;
            }
            case 27: {
                // target is a StringBuilder here, not a Sequencer, and p0 must be a String.
                Sequencer.appendEntry((StringBuilder) target, (String) extra, (String) p0);
                break;
            }
            case 28: {
                QuickShareImpl$registerTapToShare$1.a((QuickShareImpl) target, (Consumer) extra, (Intent) p0);
                break;
            }
            default: {
                // Reached by every kind not listed above, so an out-of-range kind lands here and
                // fails on the Bundle cast.
                MultiModalParam.PromptParamBuilder.a((Bundle) target, (Map) extra, (String) p0);
                break;
            }
        }
    }
}
