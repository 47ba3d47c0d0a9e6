package app.popup;

import android.graphics.Bitmap;
import android.util.Log;
import android.util.Pair;

import builder.Builder;
import app.camera.callback.CallbackDispatcher;
import app.camera.settings.QualityMode;
import app.camera.settings.TipType;
import app.dispatch3.ScanManager;
import app.popup2.AbstractPopupView;
import imageprocess.BaseScanProcessor;
import app.recording3.RecordingConfig;

import com.samsung.android.imagetranslation.inpainting.InpainterHelper;
import com.samsung.android.imagetranslation.inpainting.InpainterParam;
import com.samsung.vcore.sum.core.filter.DecorateFilter;
import com.samsung.vcore.sum.core.filter.ImgpDecorateFilter;
import com.samsung.vcore.sum.core.filter.MediaFilter;
import com.samsung.vcore.sum.core.filter.MediaFilterPlaceHolder;
import com.samsung.vcore.sum.core.filter.MediaFilterRetriever;
import com.samsung.vcore.sum.core.filter.MediaMuxerFilter;
import com.samsung.vcore.sum.core.types.MediaType;
import com.sec.android.app.camera.layer.popup.PopupLayerView;
import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanProcessor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;

/** BiConsumer whose behaviour is chosen by {@code kind}, with two captured values. */
public final class BoundConsumer implements BiConsumer {
    public final int kind;
    public final Object target;
    public final Object bound;

    public BoundConsumer(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.bound = obj2;
    }

    /**
     * target and bound come from construction; obj and obj2 come from the caller. The casts must
     * match the case selected by kind.
     */
    @Override
    public final void accept(Object obj, Object obj2) {
        boolean z;
        int i = this.kind;
        Object obj3 = this.target;
        Object obj4 = this.bound;
        switch (i) {
            case 0:
                PopupLayerView popupLayerView = (PopupLayerView) obj3;
                TipType tipType = (TipType) obj4;
                TipType tipType2 = (TipType) obj;
                AbstractPopupView abstractPopupView = (AbstractPopupView) obj2;
                int i2 = PopupLayerView.MAX_POPUP_COUNT;
                popupLayerView.getClass();
                // The popup whose type is bound is never removed. Only popups that are visible or
                // already asked to show are considered.
                if (tipType != tipType2 && (abstractPopupView.getVisibility() == 0 || abstractPopupView.showRequested)) {
                    // Hide popups of equal top priority (1000) or of lower priority; -1 is never hidden.
                    if (1000 == tipType2.getPriority() && tipType2.getPriority() == tipType.getPriority()) {
                        z = true;
                    } else {
                        // Example with a bound priority of 500: another popup at 200 is removed,
                        // while ones at 800 or -1 stay. Two popups both at 1000 also remove each
                        // other.
                        int priority = tipType2.getPriority();
                        if (-1 != priority && priority < tipType.getPriority()) {
                            z = true;
                        } else {
                            z = false;
                        }
                    }
                    if (z) {
                        Log.i("PopupLayerView", "hideLowPriorityPopups : " + tipType2);
                        popupLayerView.removePopup(tipType2);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                InpainterHelper.a((InpainterHelper) obj3, (InpainterParam) obj4, (Bitmap) obj, (Throwable) obj2);
                return;
            case 2:
                MediaFilterRetriever.e((MediaFilter) obj3, (MediaFilter) obj4, (MediaFilterRetriever.Predictor) obj, (MediaFilterRetriever.PredicateHandler) obj2);
                return;
            case 3:
                MediaFilterRetriever.d((DecorateFilter) obj3, (MediaFilter) obj4, (MediaFilterRetriever.Predictor) obj, (MediaFilterRetriever.PredicateHandler) obj2);
                return;
            case 4:
                MediaFilterRetriever.c((MediaFilterPlaceHolder) obj3, (MediaFilter) obj4, (MediaFilterRetriever.Predictor) obj, (MediaFilterRetriever.PredicateHandler) obj2);
                return;
            case 5:
                MediaFilterRetriever.a((ImgpDecorateFilter) obj3, (MediaFilter) obj4, (MediaFilterRetriever.Predictor) obj, (MediaFilterRetriever.PredicateHandler) obj2);
                return;
            case 6:
                MediaMuxerFilter.p((MediaMuxerFilter) obj3, (ArrayList) obj4, (MediaType) obj, (Pair) obj2);
                return;
            case 7:
                MediaMuxerFilter.m((MediaMuxerFilter) obj3, (Map) obj4, (String) obj, obj2);
                return;
            case 8:
                ScanManager scanManager = (ScanManager) obj3;
                QualityMode qualityMode = (QualityMode) obj4;
                ProcessStep processStep = (ProcessStep) obj;
                ScanProcessor scanProcessor = (ScanProcessor) obj2;
                // A null or uninitialized processor is skipped.
                if (scanProcessor != null) {
                    BaseScanProcessor baseScanProcessor = (BaseScanProcessor) scanProcessor;
                    if (baseScanProcessor.initialized) {
                        // A processor that is still executing is not released now. The reset
                        // callback is cancelled and the pending callback posted again 1000 ms
                        // later.
                        if (baseScanProcessor.executing) {
                            scanManager.cancelResetCallback();
                            scanManager.scanHandler.postDelayed(scanManager.pendingCallback, 1000L);
                            return;
                        } else {
                            Log.i("ScanManager", "deinitializeAllProcessor " + qualityMode + ", " + processStep);
                            baseScanProcessor.release();
                            return;
                        }
                    }
                    return;
                }
                return;
            default:
                Builder builder = (Builder) obj3;
                RecordingConfig recordingConfig = (RecordingConfig) obj4;
                String str = (String) obj;
                Integer num = (Integer) obj2;
                // With no handler under this key nothing is called. A present handler receives the
                // config and the Integer.
                Optional.ofNullable((BiConsumer) ((HashMap) builder.handlers).get(str)).ifPresent(new CallbackDispatcher(18, recordingConfig, num));
                return;
        }
    }
}
