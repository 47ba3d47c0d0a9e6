/*
 * Runs one of a fixed set of small one-shot actions on the object it is given, with the action
 * chosen by the integer passed at construction. accept casts its argument to the class that action
 * expects and then makes one or a few calls on it, such as stopping an animator, resetting a
 * shutter callback, releasing a processor or tearing down a pro-mode option. Apart from the final
 * type field the class keeps no state, so one instance can be reused for any number of calls.
 */
package app.dispatch;

import app.accessibility.delegate.ValueLabel;
import app.analytics.SaLogUtil;
import app.animation.util.Controller;
import app.animation.util.DefaultController;
import app.animation.util.Trigger;
import app.camera.mapping.ProCustomOptionPresenter;
import app.camera.mapping.ProCustomViewContract;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraSettingValue;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import app.camera.ui.NightShutterCallback;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;


import app.camera.mapping.ProCustomButtonController;

import com.samsung.android.camera.core2.apm.ApmPolicy;
import com.samsung.android.camera.core2.apm.repository.ApmDataRepository;
import com.samsung.android.camera.core2.container.SavingInfoContainer;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.node.filter.processor.FilterProcessor;
import com.samsung.android.camera.core2.processor.postSaving.module.PostSavingState;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.PLog;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;
import com.sec.android.app.camera.scanner.multi.SingleScanImageEditActivity;
import com.sec.android.app.camera.shootingmode.pro.histogram.ExpandedHistogramView;
import com.sec.android.app.camera.widget.FloatingContainerWidget;

import java.util.function.Consumer;

public final class ConsumerDispatcher implements Consumer {

    // Selects the action performed by accept().
    public final int type;

    /**
     * Types 0 to 28 select an explicit case (but 2 and 3, the other version's more-list stop/start,
     * built by nothing, which went with app.listeners.MoreGridListPresenter, 9, and 21, the other
     * version's zoom rocker panel hide, built by nothing). Any other value,
     * negative included, falls to the default branch, which expects a SavingInfo.
     */
    public ConsumerDispatcher(int type) {
        // Because type is final, an instance performs the same action for its whole life, and only
        // accept reads it.
        this.type = type;
    }

    @Override
    public final void accept(Object obj) {
        // Each case casts obj straight to its expected class, so a caller passing the wrong kind
        // of object gets a ClassCastException from that cast.
        switch (this.type) {
            case 0:
                Bundle bundle = (Bundle) obj;
                // Bundle.getLong returns 0 when the key is missing, so a bundle without
                // recording_start_time still logs, with a value of 0.
                Log.i("STPServiceClient", "Recording started time : " + bundle.getLong("recording_start_time"));
                return;
            case 4:
                ((ValueLabel) obj).resolved = true;
                return;
            case 5:
                ((ProCustomButtonController.AeLockHelper) obj).unlockAe();
                return;
            case 6:
                ((ProCustomOptionPresenter) obj).stop();
                return;
            case 7:
                ProCustomOptionPresenter proCustomOptionPresenter = (ProCustomOptionPresenter) obj;
                proCustomOptionPresenter.getClass();
                return;
            case 8:
                // The argument has to be a ProCustomViewContract whose runtime class is
                // ProCustomOptionPresenter, and its host has to be a Camera.
                ProCustomOptionPresenter proCustomOptionPresenter2 = (ProCustomOptionPresenter) ((ProCustomViewContract) obj);
                Camera camera = (Camera) proCustomOptionPresenter2.host;
                // The steps run in this order: clamp the preview blur, remove the presenter as a
                // rect listener, report the pro custom option view as hidden, and finally clear
                // the selected option.
                camera.getLayerManagerView().getPreviewOverlayLayerManager().setBlurClamp(true);
                ((PreviewAnimationLayerView) camera.getLayerManagerView().getPreviewAnimationLayerManager()).removeRectListener(proCustomOptionPresenter2);
                camera.getLayerManagerView().getViewVisibilityEventManager().sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.SHOOTING_MODE_PRO_CUSTOM_OPTION, false);
                proCustomOptionPresenter2.selectedOption = null;
                return;
            case 10:
                ((ValueAnimator) obj).cancel();
                return;
            case 11:
                ((ObjectAnimator) obj).cancel();
                return;
            case 12:
                SingleScanImageEditActivity.disableView((View) obj);
                return;
            case 13:
                ((AnimatorSet) obj).end();
                return;
            case 14:
                ((Camera) ((DefaultController) ((Controller) obj)).context).getLayerManagerView().getViewVisibilityEventManager().sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.EXPANDED_HISTOGRAM_INDICATOR, true);
                return;
            case 15:
                DefaultController defaultController = (DefaultController) ((Controller) obj);
                defaultController.getClass();
                // The close-button analytics event is sent before the indicator is hidden, and the
                // controller's source has to be an ExpandedHistogramView.
                SaLogUtil.sendDetail(SaLogEventId.PRO_EXPANDED_HISTOGRAM_CLOSE_BUTTON, CameraSettingValue.CLOSED_BY_CLOSE_BUTTON);
                ((ExpandedHistogramView) defaultController.source).hideIndicator();
                return;
            case 16:
                ((Trigger) obj).onTrigger();
                return;
            case 17:
                Drawable drawable = (Drawable) obj;
                int i = FloatingContainerWidget.DEFAULT_FLAGS;
                // Drawable alpha runs from 0 to 255, so 255 makes the drawable fully opaque.
                drawable.setAlpha(255);
                return;
            case 18:
                Drawable drawable2 = (Drawable) obj;
                int i2 = FloatingContainerWidget.DEFAULT_FLAGS;
                drawable2.setAlpha(255);
                return;
            case 19:
                ((NightShutterCallback) obj).onReset();
                return;
            case 20:
                ((NightShutterCallback) obj).onFillComplete();
                return;
            case 22:
                ((NightShutterCallback) obj).onReset();
                return;
            case 23:
                ((NightShutterCallback) obj).onFillComplete();
                return;
            case 24:
                ApmDataRepository apmDataRepository = (ApmDataRepository) obj;
                try {
                    // A failed reset is logged with the repository's class name and then
                    // swallowed, so the caller goes on normally.
                    apmDataRepository.reset();
                    return;
                } catch (Exception e) {
                    PLog.w("ApmDataRepositoryStore", "Failed to reset repository(" + apmDataRepository.getClass().getSimpleName() + "), " + e);
                    return;
                }
            case 25:
                ApmPolicy apmPolicy = (ApmPolicy) obj;
                // The write lock is taken before notInitialized is read, so other holders of the
                // same lock cannot see the check and the reset apart. The finally block releases
                // the lock on every path, including when reset throws.
                apmPolicy.lock.writeLock().lock();
                try {
                    // A policy that is already marked not initialized is left alone, so a second
                    // call on the same policy does not reset it again.
                    if (!apmPolicy.notInitialized) {
                        CLog.d(apmPolicy.getName(), "deinitialize policy");
                        apmPolicy.reset();
                        apmPolicy.notInitialized = true;
                        return;
                    }
                    return;
                } finally {
                    apmPolicy.lock.writeLock().unlock();
                }
            case 26:
                ((FilterProcessor) obj).release();
                return;
            case 27:
                ((NodeChain) obj).abort();
                return;
            case 28:
                ((PostSavingState) obj).recovery();
                return;
            default:
                ((SavingInfoContainer.SavingInfo) obj).invalidateImage2();
                return;
        }
    }

    /**
     * The activity argument is not kept. This always yields type 12, which passes the accepted
     * View to SingleScanImageEditActivity.disableView.
     */
    public ConsumerDispatcher(SingleScanImageEditActivity activity) {
        this.type = 12;
    }
}
