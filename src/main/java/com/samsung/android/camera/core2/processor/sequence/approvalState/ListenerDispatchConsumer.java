/*
 * Routes a single Consumer.accept call to one of 30 fixed actions, chosen by an int id given at
 * construction. Each id fixes both the type the argument is cast to and the call made with it:
 * either a method on the argument itself or a static handler that takes it. The id never changes
 * after construction, so a given instance always performs the same action.
 */
package com.samsung.android.camera.core2.processor.sequence.approvalState;

import android.os.Handler;

import com.samsung.android.camera.core2.processor.json.data.PostProcessRecoveryJsonData;
import com.samsung.android.camera.core2.processor.request.PostProcessRequest;
import com.samsung.android.camera.core2.processor.util.RecoveryJsonDataWriter;
import com.samsung.android.sum.core.buffer.MediaBuffer;
import com.samsung.android.sum.core.filter.DecoratePluginInOutStreamFilter;
import com.samsung.android.sum.core.filter.EncoderFilter;
import com.samsung.android.sum.core.filter.MediaFilter;
import com.samsung.android.sum.core.filter.MediaMuxerFilter;
import com.samsung.android.sum.core.message.ResponseHolder;
import com.samsung.android.sum.core.service.LocalServiceProxy;
import com.samsung.android.sum.core.service.RemoteServiceProxy;
import com.sec.android.app.camera.engine.FunManagerImpl;
import com.sec.android.app.camera.engine.ElreVioManager;
import com.sec.android.app.camera.engine.capture.SingleCaptureController;
import com.sec.android.app.camera.engine.interfaces.AeAfManager;
import com.sec.android.app.camera.engine.interfaces.CaptureManager;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.RecordingManager;

import java.util.function.Consumer;

// Shared consumer that dispatches to one of several callbacks selected by its id.
public final class ListenerDispatchConsumer implements Consumer {
    /**
     * Selects the branch in accept. Ids 0 to 28 have their own case, and every other value,
     * negative ones included, takes the default branch.
     */
    public final int dispatchId;

    public ListenerDispatchConsumer(int dispatchId) {
        this.dispatchId = dispatchId;
    }

    @Override
    public final void accept(Object obj) {
        // The Consumer is raw, so obj arrives as Object and is cast per case. An argument of
        // another type than the id expects throws ClassCastException at the cast, and a null
        // argument throws NullPointerException in the cases that call a method on obj.
        switch (this.dispatchId) {
            case 0:
                ((PostProcessRequest) obj).forceReleaseData();
                break;
            case 1:
                RecoveryJsonDataWriter.acceptBuilder((PostProcessRecoveryJsonData.Builder) obj);
                break;
            case 2:
                DecoratePluginInOutStreamFilter.onInStreamException((Exception) obj);
                break;
            case 3:
                DecoratePluginInOutStreamFilter.onOutStreamException((Exception) obj);
                break;
            case 4:
                EncoderFilter.onEncodeException((Exception) obj);
                break;
            // Ids 5 and 6 share the MediaFilter cast and differ only in the call: 5 releases the
            // filter, 6 prepares it.
            case 5:
                ((MediaFilter) obj).release();
                break;
            case 6:
                ((MediaFilter) obj).prepare();
                break;
            case 7:
                MediaMuxerFilter.onMuxException((Exception) obj);
                break;
            case 8:
                ((MediaBuffer) obj).release();
                break;
            case 9:
                // Ids 9 and 10 pass the same ResponseHolder type, to the local and to the remote
                // proxy's handler respectively.
                LocalServiceProxy.handleResponse((ResponseHolder) obj);
                break;
            case 10:
                RemoteServiceProxy.handleResponse((ResponseHolder) obj);
                break;
            case 11:
                ((AeAfManager.ContinuousAfListener) obj).onContinuousAfFocused();
                break;
            case 12:
                ((AeAfManager.TouchAeAfEventListener) obj).onTouchAfFocused();
                break;
            case 13:
                ((Engine.RequestQueueEmptyListener) obj).onEmpty();
                break;
            case 14:
                FunManagerImpl.logTakePictureError((String) obj);
                break;
            case 15:
                ((Engine.PreviewEventListener) obj).onStartPreviewRequested();
                break;
            // Ids 16 and 17 use the same listener type: 16 signals completion and 17 signals
            // start.
            case 16:
                ((Engine.ElreVioEventListener) obj).onElreVioCompleted();
                break;
            case 17:
                ((Engine.ElreVioEventListener) obj).onElreVioStarted();
                break;
            case 18:
                // Ids 18 and 19 pass the Handler to a static ElreVioManager method rather than
                // calling anything on it.
                ElreVioManager.clearHandlerCallbacks((Handler) obj);
                break;
            case 19:
                ElreVioManager.removeHandlerCallbacksOnCancel((Handler) obj);
                break;
            // Ids 20 to 23 cover the start and stop events of screen flash: 20 and 22 use
            // ScreenFlashEventListener, while 21 and 23 use WelneLinEventListener.
            case 20:
                ((CaptureManager.ScreenFlashEventListener) obj).onScreenFlashStarted();
                break;
            case 21:
                ((CaptureManager.WelneLinEventListener) obj).onWelneLinStopped();
                break;
            case 22:
                ((CaptureManager.ScreenFlashEventListener) obj).onScreenFlashStopped();
                break;
            case 23:
                ((CaptureManager.WelneLinEventListener) obj).onWelneLinStarted();
                break;
            case 24:
                // Unlike 27 and 28, id 24 does not call the CaptureEventListener itself but hands
                // it to a static method on SingleCaptureController.
                SingleCaptureController.forwardPostPictureProcessingCompleted((CaptureManager.CaptureEventListener) obj);
                break;
            case 25:
                ((CaptureManager.PostProcessingEventListener) obj).onNextCaptureAvailable();
                break;
            case 26:
                ((CaptureManager.PostProcessingEventListener) obj).onNextCaptureLimited();
                break;
            case 27:
                ((CaptureManager.CaptureEventListener) obj).onShutter();
                break;
            case 28:
                ((CaptureManager.CaptureEventListener) obj).onCaptureRequested();
                break;
            // Any id not matched above, for example 29 or -1, lands here and is cast as a
            // RecordingManagerEventListener, so an out-of-range id is not rejected.
            default:
                ((RecordingManager.RecordingManagerEventListener) obj).onRecordingMaxDurationReached();
                break;
        }
    }
}
