/*
 * Packs many small callbacks into one Consumer: the constructor stores a `kind` code and two
 * captured objects, and accept casts `first`, `second` and the accepted value to whatever types
 * the matching branch needs. Most branches hand the three values to a static method elsewhere in
 * the program. The others do their work inline: counting finished scan files, pruning queued image
 * tasks, merging visible item bounds into a Region, or removing a camera event listener. Nothing
 * is kept between calls beyond what the captured objects hold, and a `kind` paired with the wrong
 * objects shows up only as a ClassCastException inside accept.
 */
package com.samsung.vcore.sum.core.channel;

import android.graphics.Rect;
import android.graphics.Region;
import android.os.Bundle;
import android.os.ConditionVariable;
import android.util.Log;
import android.util.Pair;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.camera.control.TouchEventListener;
import app.camera.events.CameraGenericEventHandler;
import app.camera.feature.ScanEventHandler;
import imageprocess.ImageProcessQueue;
import imageprocess.ImageProcessTask;
import app.imageutil.FileUtil;
import scan.processing.ProcessorInfo;
import app.dralatia.SliderEventListener;
import app.scan.save.ScanPageData;
import app.scanfile.ProcessorRemover;
import app.scanfile.ScanFileInfo;
import app.dispatch3.ScanManager;
import app.camera.settings.CameraEvent;
import app.camera.settings.CameraEventListener;
import logging.DebugLogger;

import com.samsung.android.app.sdk.deepsky.textextraction.translate.TextTranslator;
import com.samsung.android.sdk.scs.ai.translation.NeuralTranslationResult;
import com.samsung.android.sum.core.plugin.NativeUniImgpPlugin;
import com.samsung.vcore.sum.core.buffer.MediaBuffer;
import com.samsung.vcore.sum.core.buffer.MutableMediaBuffer;
import com.samsung.vcore.sum.core.controller.MediaFilterController;
import com.samsung.vcore.sum.core.filter.ImgpFilter;
import com.samsung.vcore.sum.core.filter.MediaFilter;
import com.samsung.vcore.sum.core.filter.MediaFilterGroup;
import com.samsung.vcore.sum.core.filter.MediaFilterRetriever;
import com.samsung.vcore.sum.core.filter.MediaFilterTracer;
import com.samsung.vcore.sum.core.format.MutableMediaFormat;
import com.samsung.vcore.sum.core.graph.GraphBase;
import com.samsung.vcore.sum.core.graph.GraphNodeBase;
import com.samsung.vcore.sum.core.graph.MFDescriptorGraph;
import com.samsung.vcore.sum.core.graph.MFGraph;
import com.samsung.vcore.sum.core.message.Event;
import com.samsung.vcore.sum.core.message.Message;
import com.samsung.vcore.sum.core.message.Request;
import com.samsung.vcore.sum.solution.uniimgp.UniImgpBuilder;
import com.sec.android.app.camera.layer.previewoverlay.PreviewOverlayLayerView;
import com.sec.android.app.camera.receiver.DispatchingRunnable;
import com.sec.android.app.camera.scanner.multi.interfaces.BitmapCallback;
import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanImageType;
import com.sec.android.app.camera.shootingmode.pro.proslidercontainer.DralaTiaContainerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

public final class ChannelConsumer implements Consumer {
    /**
     * Selects the branch in accept and is fixed at construction.
     */
    public final /* synthetic */ int kind;
    /**
     * The first captured object, whose type depends on `kind`: for example, a ScanFileInfo for 12
     * or a scratch Rect for 18.
     */
    public final /* synthetic */ Object first;
    /**
     * The second captured object, cast per branch like `first`: for example, the AtomicInteger
     * counter for 13 or the growing Region for 18.
     */
    public final /* synthetic */ Object second;

    /**
     * Stores the references as given, not copies. `kind` must match the branch whose casts fit
     * `first` and `second`.
     */
    public /* synthetic */ ChannelConsumer(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // Set and read only in the kind 17 branch, where it records whether a queued task passes
        // the step filter.
        boolean stepMatches;
        // Any `kind` outside 0 to 24 falls through to the default touch-points branch.
        switch (this.kind) {
            // Kinds 0 to 5, 9, 10, 15 and 23 pass first, second and the accepted value, in that
            // order, to a single static method. Kinds 11 and 19 have no case, so they reach the
            // default branch.
            case 0:
                SendChannelRouter.sendToChannel((MediaBuffer) this.first, (MediaBuffer) this.second, (BufferChannel) obj);
                return;
            case 1:
                SurfaceChannelImpl.deliverBuffer((SurfaceChannelImpl) this.first, (BufferChannel) this.second, (MediaBuffer) obj);
                return;
            case 2:
                MediaFilterController.onRequestMessage((Request) this.first, (ConditionVariable) this.second, (Message) obj);
                return;
            case 3:
                ImgpFilter.applyFormat((MutableMediaFormat) this.first, (MutableMediaBuffer) this.second, (String) obj);
                return;
            case 4:
                MediaFilterRetriever.linkFilter((MediaFilterRetriever) this.first, (MediaFilterGroup) this.second, (MediaFilter) obj);
                return;
            case 5:
                MediaFilterTracer.traceMessage((MediaFilterTracer) this.first, (Message) this.second, (Message) obj);
                return;
            case 6:
                // Here the order is reversed: the Event in `second` goes before the buffer in
                // `first`. The two-argument constructor at the end of the class stores them that
                // way round.
                GraphBase.checkSender((Event) this.second, (MediaBuffer) this.first, (String) obj);
                return;
            case 7:
                // The accepted value is passed on uncast, so this branch accepts any type.
                GraphNodeBase.lambda$retry$5((GraphNodeBase) this.first, (MediaFilterRetriever) this.second, obj);
                return;
            case 8:
                // This branch expects an android.util.Pair, while kind 10 expects the androidx
                // Pair.
                MFDescriptorGraph.lambda$eventPropagation$8((MFGraph.Builder) this.first, (List) this.second, (Pair) obj);
                return;
            case 9:
                Message.addParameter((Message) this.first, (Bundle) this.second, (String) obj);
                return;
            case 10:
                UniImgpBuilder.addParam((UniImgpBuilder) this.first, (ArrayList) this.second, (androidx.core.util.Pair) obj);
                return;
            case 12:
                ScanFileInfo scanFileInfo = (ScanFileInfo) this.first;
                ProcessStep processStep = (ProcessStep) this.second;
                // For an image type with no processors, getFileProcessors may give null.
                // Optional.ofNullable turns that case into a no-op, so the ProcessorRemover built
                // with the captured step never receives null.
                Optional.ofNullable(scanFileInfo.getFileProcessors((ScanImageType) obj))
                        .ifPresent(new ProcessorRemover(0, processStep));
                return;
            case 13:
                ScanImageType scanImageType = (ScanImageType) this.first;
                AtomicInteger atomicInteger = (AtomicInteger) this.second;
                ScanFileInfo file = (ScanFileInfo) obj;
                // A file counts only if it has processors for the type and reports that type as
                // done. For three files where one lacks processors and one is unfinished, the
                // counter rises by one.
                if (file.getFileProcessors(scanImageType) != null && file.isProcessDone(scanImageType)) {
                    atomicInteger.getAndIncrement();
                    return;
                }
                return;
            case 14:
                SliderEventListener sliderEventListener = (SliderEventListener) this.first;
                Integer boxedSliderId = (Integer) this.second;
                TextView textView = (TextView) obj;
                DralaTiaContainerView dralaTiaContainerView = sliderEventListener.view;
                int sliderId = boxedSliderId.intValue();
                CharSequence text = textView.getText();
                // Only the slider selected in the container gets its text mirrored: with sliderId
                // 3 and selectedId 5, nothing changes.
                if (sliderId == dralaTiaContainerView.selectedId) {
                    dralaTiaContainerView.binding.strokedText.setText(text);
                    return;
                }
                return;
            case 15:
                TextTranslator.appendTranslation((StringBuilder) this.first, (CountDownLatch) this.second, (NeuralTranslationResult) obj);
                return;
            case 16:
                // The multi-AF grid update of the overlay layer: the program's own
                // PreviewOverlayLayerView.updateMultiAfView does it on the layer's multiAfView
                // (the presenter calls it only while the AE/AF UI is idle).
                ((PreviewOverlayLayerView) this.first).updateMultiAfView((byte[]) this.second);
                return;
            case 17:
                ImageProcessQueue imageProcessQueue = (ImageProcessQueue) this.first;
                ProcessStep stepToRemove = (ProcessStep) this.second;
                String pipelineName = (String) obj;
                int removed = 0;
                // Each queued Runnable is cast to ImageProcessTask, so the executor queue must
                // hold only such tasks.
                Iterator<Runnable> it = imageProcessQueue.executor.getQueue().iterator();
                while (it.hasNext()) {
                    Runnable next = it.next();
                    ImageProcessTask imageProcessTask = (ImageProcessTask) next;
                    String taskPipeline = imageProcessTask.pipelineName;
                    // A null step acts as a wildcard that matches every task of the named
                    // pipeline. For example, with step null and a queue holding tasks for p, p and
                    // q, a call with pipeline "p" removes two tasks.
                    if (stepToRemove != null) {
                        stepMatches = stepToRemove.equals(imageProcessTask.filterType);
                    } else {
                        stepMatches = true;
                    }
                    // Objects.equals lets a null pipeline name match tasks whose pipelineName is
                    // also null.
                    if (Objects.equals(taskPipeline, pipelineName) && stepMatches) {
                        // Each removed task leaves both the executor and pendingIds, keyed by its
                        // taskName, so the two stay in step.
                        imageProcessQueue.executor.remove(next);
                        imageProcessQueue.pendingIds.remove(imageProcessTask.taskName);
                        removed++;
                    }
                }
                Log.i(imageProcessQueue.tag, DebugLogger.buildMessage(removed, "removeScanTask removed ", ", current id=").append(FileUtil.getFileName(pipelineName)).toString());
                return;
            case 18:
                ((RecyclerView.ViewHolder) obj).itemView.getGlobalVisibleRect((Rect) this.first);
                ((Region) this.second).union((Rect) this.first);
                return;
            case 20:
                ScanManager scanManager = (ScanManager) this.first;
                ArrayList paths = (ArrayList) this.second;
                Integer id = (Integer) obj;
                // Ids with no stored scan file are skipped, so `paths` can end up shorter than the
                // list of ids fed in.
                ScanFileInfo out = scanManager.repository.repository.getScanFile(id.intValue());
                if (out != null) {
                    paths.add(out.getOriginalPath());
                    return;
                }
                return;
            case 21:
                ((Map) obj).put((ProcessStep) this.first, (ProcessorInfo) this.second);
                return;
            case 22:
                ScanEventHandler scanEventHandler = (ScanEventHandler) this.first;
                ScanPageData scanPageData = (ScanPageData) this.second;
                BitmapCallback bitmapCallback = (BitmapCallback) obj;
                ((ScanManager) scanEventHandler.target).mainHandler.post(new DispatchingRunnable(22, bitmapCallback, scanPageData));
                return;
            case 23:
                NativeUniImgpPlugin.putBuffer((NativeUniImgpPlugin) this.first, (HashMap) this.second, (MediaBuffer) obj);
                return;
            case 24:
                {
                    CameraGenericEventHandler cameraEventManager = (CameraGenericEventHandler) this.first;
                    CameraEventListener cameraEventListener = (CameraEventListener) this.second;
                    CameraEvent cameraEvent = (CameraEvent) obj;
                    ((CopyOnWriteArrayList) cameraEventManager.listenersByEvent.get(cameraEvent)).remove(cameraEventListener);
                    return;
                }
            default:
                {
                    float[] points = (float[]) this.first;
                    Integer value = (Integer) this.second;
                    TouchEventListener touchEventListener = (TouchEventListener) obj;
                    // The listener is skipped only when both the points and the value are null. If
                    // just one of them is null, the call still happens and passes that null along.
                    if (points != null || value != null) {
                        touchEventListener.onPointsUpdated(points, value);
                    }
                    return;
                }
        }
    }

    /**
     * Fixes `kind` at 6 and stores the Event in `second` and the buffer in `first`, which is the
     * placement the kind 6 branch relies on.
     */
    public /* synthetic */ ChannelConsumer(Event event, MediaBuffer mediaBuffer) {
        this.kind = 6;
        this.second = event;
        this.first = mediaBuffer;
    }
}
