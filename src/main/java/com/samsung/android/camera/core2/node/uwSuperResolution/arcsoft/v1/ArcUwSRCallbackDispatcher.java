package com.samsung.android.camera.core2.node.uwSuperResolution.arcsoft.v1;

import android.graphics.Rect;
import android.graphics.Region;
import android.hardware.camera2.CaptureResult;
import android.os.Bundle;
import android.os.ConditionVariable;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.processor.json.data.PostProcessTempImageJsonData;
import com.samsung.android.camera.core2.processor.json.data.component.CaptureResultMetaData;
import com.samsung.android.camera.core2.processor.nodeController.IppNodeController;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.Sequencer;
import com.samsung.android.sum.core.buffer.MediaBuffer;
import com.samsung.android.sum.core.buffer.MutableMediaBuffer;
import com.samsung.android.sum.core.channel.BufferChannel;
import com.samsung.android.sum.core.channel.SendChannelRouter;
import com.samsung.android.sum.core.channel.SurfaceChannelImpl;
import com.samsung.android.sum.core.controller.MediaFilterController;
import com.samsung.android.sum.core.filter.ImgpFilter;
import com.samsung.android.sum.core.filter.MediaFilter;
import com.samsung.android.sum.core.filter.MediaFilterGroup;
import com.samsung.android.sum.core.filter.MediaFilterRetriever;
import com.samsung.android.sum.core.filter.MediaFilterTracer;
import com.samsung.android.sum.core.format.MutableMediaFormat;
import com.samsung.android.sum.core.graph.GraphBase;
import com.samsung.android.sum.core.graph.GraphNodeBase;
import com.samsung.android.sum.core.graph.MFDescriptorGraph;
import com.samsung.android.sum.core.graph.MFGraph;
import com.samsung.android.sum.core.message.Event;
import com.samsung.android.sum.core.message.Message;
import com.samsung.android.sum.core.message.Request;
import com.samsung.android.sum.core.plugin.NativeUniImgpPlugin;
import com.sec.android.app.camera.engine.BeautyController;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.RecordingManager;
import com.sec.android.app.camera.engine.recording.RecordingManagerImpl;
import com.sec.android.app.camera.executor.AssistantActionActivity;
import com.sec.android.app.camera.executor.WelnetixAgentCallback;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.layer.keyscreen.quicksetting.QuickSettingView;
import com.sec.android.app.camera.layer.keyscreen.quicksetting.QuickSettingViewAdapter;
import com.sec.android.app.camera.layer.keyscreen.shootingmodelist.ShootingModeListAdapter;
import com.sec.android.app.camera.layer.keyscreen.shootingmodelist.ShootingModeListView;
import com.sec.android.app.camera.layer.keyscreen.sidebutton.RightButtonPresenter;
import com.sec.android.app.camera.layer.keyscreen.zoom.ZoomView;
import com.sec.android.app.camera.layer.menu.chooser.ShootingModeChooserMenuView;
import com.sec.android.app.camera.layer.menu.effects.manager.LiveThumbnailPreviewManager;
import com.sec.android.app.camera.layer.previewoverlay.MultiAfView;
import com.sec.android.app.camera.layer.previewoverlay.PreviewOverlayLayerView;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.shootingmode.more.gridlist.MoreGridListAdapter;
import com.sec.android.app.camera.shootingmode.more.gridlist.MoreGridListView;
import com.sec.android.app.camera.shootingmode.more.linearlist.MoreLinearListAdapter;
import com.sec.android.app.camera.shootingmode.more.linearlist.MoreLinearListView;

import app.camera.databinding.ShootingModeListItemBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

/* Shared consumer; the selector picks which static callback receives target, argument and the accepted value. */
public final class ArcUwSRCallbackDispatcher implements Consumer {
    /**
     * Fixed at construction, so an instance always routes to the same callback.
     */
    public final int selector;
    /**
     * Becomes the callback's first parameter. It is cast only when accept runs.
     */
    public final Object target;
    /**
     * Becomes the second parameter, and its type depends entirely on the selector. For example, it
     * is capture metadata for case 0 and a capture result key for case 1.
     */
    public final Object argument;

    /**
     * Nothing is checked here. A target or argument of the wrong type for the selector is stored
     * as given and fails with ClassCastException later, inside accept.
     */
    public ArcUwSRCallbackDispatcher(int selector, Object target, Object argument) {
        this.selector = selector;
        this.target = target;
        this.argument = argument;
    }

    /**
     * The accepted value becomes the callback's third parameter. Every case returns right after
     * its call, so exactly one callback runs per accept. A null value passes every cast and
     * reaches the callback as null.
     */
    @Override
    public final void accept(Object value) {
        // The numbers mean nothing outside this table. Renumbering a case means changing every
        // construction that uses that selector.
        switch (selector) {
            // ArcUwSRNode builds this case with itself and the first frame's capture metadata, and
            // the value is the output picture's ImageInfo.
            case 0:
                ArcUwSRNode.attachMetadataAndDebugInfo((ArcUwSRNode) this.target, (CaptureMetadata) this.argument, (ImageInfo) value);
                return;
            case 1:
                // The value is forwarded without a cast, as in cases 3 and 12, so any type reaches
                // the callee.
                PostProcessTempImageJsonData.putResultEntry((CaptureResultMetaData) this.target, (CaptureResult.Key) this.argument, value);
                return;
            case 2:
                IppNodeController.handleNodeChainKey((IppNodeController) this.target, (CamCapability) this.argument, (NodeChain.Key) value);
                return;
            case 3:
                Sequencer.executeAfterWaitAction((Sequencer) this.target, (String) this.argument, value);
                return;
            case 4:
                // Unlike case 3, the target here is a StringBuilder, not a Sequencer.
                Sequencer.appendPendingMessage((StringBuilder) this.target, (String) this.argument, (String) value);
                return;
            case 5:
                SendChannelRouter.prepareChannel((MediaBuffer) this.target, (MediaBuffer) this.argument, (BufferChannel) value);
                return;
            case 6:
                SurfaceChannelImpl.prepareBuffer((SurfaceChannelImpl) this.target, (BufferChannel) this.argument, (MediaBuffer) value);
                return;
            case 7:
                MediaFilterController.addEventCallback((Request) this.target, (ConditionVariable) this.argument, (Message) value);
                return;
            case 8:
                ImgpFilter.initImgpEntry((MutableMediaFormat) this.target, (MutableMediaBuffer) this.argument, (String) value);
                return;
            case 9:
                MediaFilterRetriever.loadFilter((MediaFilterRetriever) this.target, (MediaFilterGroup) this.argument, (MediaFilter) value);
                return;
            case 10:
                MediaFilterTracer.startFilterEventTrace((MediaFilterTracer) this.target, (Message) this.argument, (Message) value);
                return;
            case 11:
                GraphBase.processBufferEntry((Event) this.target, (MediaBuffer) this.argument, (String) value);
                return;
            case 12:
                GraphNodeBase.retrieveFilter((GraphNodeBase) this.target, (MediaFilterRetriever) this.argument, value);
                return;
            case 13:
                MFDescriptorGraph.addDescriptorPair((MFGraph.Builder) this.target, (List) this.argument, (Pair) value);
                return;
            case 14:
                Message.appendArgument((Message) this.target, (Bundle) this.argument, (String) value);
                return;
            case 15:
                NativeUniImgpPlugin.prepareMediaBuffer((NativeUniImgpPlugin) this.target, (HashMap) this.argument, (MediaBuffer) value);
                return;
            case 16:
                BeautyController.updateBeautySettingForKey((BeautyController) this.target, (Engine.MakerSettings) this.argument, (CameraSettings.Key) value);
                return;
            case 17:
                RecordingManagerImpl.dispatchSefUpdatePrepared((CameraId) this.target, (Engine.SefDataHolder) this.argument, (RecordingManager.RecordingManagerEventListener) value);
                return;
            case 18:
                AssistantActionActivity.handleActionBundle((AssistantActionActivity) this.target, (HashMap) this.argument, (Bundle) value);
                return;
            case 19:
                WelnetixAgentCallback.onPreCommandExecutionAction((WelnetixAgentCallback) this.target, (JsonObject) this.argument, (CameraContext) value);
                return;
            case 20:
                QuickSettingView.addItemRegion((Rect) this.target, (Region) this.argument, (QuickSettingViewAdapter.ViewHolder) value);
                return;
            case 21:
                ShootingModeListView.onBindItem((ShootingModeListView) this.target, (ShootingModeListAdapter) this.argument, (ShootingModeListItemBinding) value);
                return;
            case 22:
                RightButtonPresenter.updateSettingState((RightButtonPresenter) this.target, (AtomicBoolean) this.argument, (CameraSettings) value);
                return;
            case 23:
                ZoomView.touchLensListLastButtonAction((ZoomView) this.target, (MotionEvent) this.argument, (RecyclerView.Adapter) value);
                return;
            case 24:
                ShootingModeChooserMenuView.addVisibleItem((ShootingModeChooserMenuView) this.target, (ArrayList) this.argument, (View) value);
                return;
            case 25:
                LiveThumbnailPreviewManager.updateThumbnailData((LiveThumbnailPreviewManager) this.target, (byte[]) this.argument, (int[]) value);
                return;
            case 26:
                PreviewOverlayLayerView.updateMultiAfFrame((PreviewOverlayLayerView) this.target, (byte[]) this.argument, (MultiAfView) value);
                return;
            case 27:
                SaLogUtil.findMaxValue((CameraContext) this.target, (AtomicInteger) this.argument, (String[]) value);
                return;
            case 28:
                MoreGridListView.removeItemForDragging((MoreGridListView) this.target, (CommandId) this.argument, (MoreGridListAdapter) value);
                return;
            // Any selector not listed above lands here, including negatives and anything above 28.
            // It is not rejected; its target, argument and value are cast to the
            // MoreLinearListView types.
            default:
                MoreLinearListView.removeItemForDragging((MoreLinearListView) this.target, (CommandId) this.argument, (MoreLinearListAdapter) value);
                return;
        }
    }
}
