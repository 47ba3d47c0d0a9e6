package accessibility;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaCodec;
import android.util.Range;

import androidx.activity.ComponentActivity$activityResultRegistry$1;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.profileinstaller.DeviceProfileWriter;
import androidx.work.ListenableWorker;
import androidx.work.multiprocess.IWorkManagerImplCallback;
import androidx.work.multiprocess.ListenableWorkerImpl;

import app.feature.CameraFeatures;
import app.feature2.CameraFeature;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.QRCodeDetectionEventCallback;
import com.samsung.android.camera.core2.callback.SingleBokehEventCallback;
import com.samsung.android.camera.core2.callback.forwarder.CallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.CamDeviceStateCallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.QRCodeDetectionEventCallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.SingleBokehEventCallbackForwarder;
import com.samsung.android.camera.core2.processor.PostProcessorLoggingService;
import com.samsung.android.sum.core.buffer.BufferDispatchConsumer;
import com.samsung.vcore.sum.core.filter.EncoderFilter;
import com.sec.android.app.camera.engine.ThumbnailProcessor;
import com.sec.android.app.camera.layer.keyscreen.sidebutton.LeftButtonView;
import com.sec.android.app.camera.layer.popup.smarttips.SmartTipsView;
import com.sec.android.app.camera.shootingmode.pro.widget.Histogram;
import com.sec.android.app.camera.shootingmode.scan.quickview.ScanQuickViewButtonView;
import com.sec.android.app.camera.util.BroadcastUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.widget.FloatingContainerWidget;
import com.sec.android.app.camera.widget.dialer.DialerScrollView;

import java.util.Optional;

/**
 * Carries two objects and an int and makes one deferred call with them, chosen by mode, so a
 * single class can be posted for many unrelated tasks.
 */
public final class MultiTaskRunnable implements Runnable {
    public final int mode;
    public final int intArg;
    public final Object first;
    public final Object second;

    /**
     * This form always uses mode 15, the broadcast send.
     */
    public MultiTaskRunnable(int intArg, Context context, Intent intent) {
        this.mode = 15;
        this.intArg = intArg;
        this.first = context;
        this.second = intent;
    }

    /**
     * The general constructors differ only in argument order. first and second must match the
     * types the chosen mode casts them to, or run throws ClassCastException.
     */
    public MultiTaskRunnable(Object first, Object second, int intArg, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.intArg = intArg;
    }

    public MultiTaskRunnable(Object first, int intArg, Object second, int mode) {
        this.mode = mode;
        this.first = first;
        this.intArg = intArg;
        this.second = second;
    }

    @Override
    public final void run() {
        Object first = this.first;
        Object second = this.second;
        int intArg = this.intArg;

        // The mode chosen at construction decides which deferred call runs
        switch (this.mode) {
            case 0:
                FloatingContainerWidget widget = (FloatingContainerWidget) first;
                Rect rect = (Rect) second;
                int y = Util.getViewAbsolutePositionY(widget, widget.orientation, intArg);

                // Range includes both ends, so with a rect from 100 to 300, a y of 300 is inside
                // and dark mode turns off, while 301 turns it on. Range throws
                // IllegalArgumentException if top is greater than bottom.
                widget.darkMode = !new Range(rect.top, rect.bottom).contains(Integer.valueOf(y));

                widget.refreshIcons();
                break;

            case 1:
                ComponentActivity$activityResultRegistry$1.c((ComponentActivity$activityResultRegistry$1) first, intArg, (ActivityResultContract.SynchronousResult) second);
                break;

            case 2:
                ComponentActivity$activityResultRegistry$1.b((ComponentActivity$activityResultRegistry$1) first, intArg, (IntentSender.SendIntentException) second);
                break;

            case 3:
                DeviceProfileWriter.a((DeviceProfileWriter) first, intArg, second);
                break;

            case 4:
                ListenableWorkerImpl.a((ListenableWorker) first, intArg, (IWorkManagerImplCallback) second);
                break;

            case 5:
                // Modes 5 to 7 deliver intArg as the error code to the forwarder's callback, cast
                // to the interface each mode expects.
                CallbackForwarder forwarder = (CamDeviceStateCallbackForwarder) first;
                CamDevice device = (CamDevice) second;
                ((CamDevice.StateCallback) forwarder.callback).onCameraDeviceError(device, intArg);
                break;

            case 6:
                ((QRCodeDetectionEventCallback) ((QRCodeDetectionEventCallbackForwarder) first).callback).onError(intArg, (CamDevice) second);
                break;

            case 7:
                ((SingleBokehEventCallback) ((SingleBokehEventCallbackForwarder) first).callback).onError(intArg, (CamDevice) second);
                break;

            case 8:
                // Modes 8 to 14 pass first as the target, with second and intArg in the order each
                // static helper takes.
                PostProcessorLoggingService.runSunDetectionInfoUpdate((PostProcessorLoggingService) first, (String) second, intArg);
                break;

            case 9:
                EncoderFilter.processOutputBuffer((EncoderFilter) first, intArg, (MediaCodec.BufferInfo) second);
                break;

            case 10:
                ThumbnailProcessor.notifyBitmapThumbnail((ThumbnailProcessor) first, (Bitmap) second, intArg);
                break;

            case 11:
                LeftButtonView.updateThumbnail((LeftButtonView) first, (Bitmap) second, intArg);
                break;

            case 12:
                SmartTipsView.updateTipLayout((SmartTipsView) first, intArg, (Rect) second);
                break;

            case 13:
                Histogram.updateHistogram((Histogram) first, (int[]) second, intArg);
                break;

            case 14:
                ScanQuickViewButtonView.updateThumbnail((ScanQuickViewButtonView) first, (Bitmap) second, intArg);
                break;

            case 15:
                BroadcastUtil.sendBroadcast(intArg, (Context) first, (Intent) second);
                break;

            default:
                DialerScrollView dialerScrollView = (DialerScrollView) first;
                Runnable runnable = (Runnable) second;
                int defaultFlag = DialerScrollView.DEFAULT_FLAG;
                // A null runnable is skipped.
                Optional.ofNullable(runnable).ifPresent(new BufferDispatchConsumer(3));

                int index = dialerScrollView.binding.dialerItems.findTick(intArg);

                if (CameraFeatures.isEnabled(CameraFeature.DEVICE_TABLET)) {
                    // On tablets a tick that is found clears pendingTick to 0. A missing tick
                    // stores intArg and returns without scrolling, unless intArg is 0, in which
                    // case it still scrolls to the negative index.
                    dialerScrollView.pendingTick = index < 0 ? intArg : 0;

                    if (dialerScrollView.pendingTick == intArg && intArg != 0) {
                        return;
                    }
                }
                // Tablets always jump. Other devices jump unless a scroll is in progress, in which
                // case they animate to the index.
                if (CameraFeatures.isEnabled(CameraFeature.DEVICE_TABLET) || !dialerScrollView.scrolling) {
                    dialerScrollView.scrollTo(index, 0);
                    break;
                } else {
                    dialerScrollView.smoothScrollTo(index, 0);
                    break;
                }
        }
    }
}
