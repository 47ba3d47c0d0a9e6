package app.popup;

import android.graphics.Rect;

import androidx.core.oneui.common.internal.debug.SeslLogCategory;
import androidx.core.oneui.common.internal.debug.SeslPropLog;
import androidx.core.oneui.common.internal.log.LogTagHelperKt;
import androidx.work.impl.Processor;
import androidx.work.impl.model.WorkGenerationalId;

import app.camera.settings.FocusAreaListener;
import app.camera.settings.TipType;
import app.floating.BaseVisibilityConfig;
import floating.BlurForeground;
import app.floating.ControlSetter;
import floating.FloatingSlotAction;
import app.floating.TransitionController;
import animation.ViewSpringAnimator;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.PanoramaEventCallback;
import com.samsung.android.camera.core2.callback.forwarder.CallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.PanoramaEventCallbackForwarder;
import com.samsung.android.sdk.scs.ai.core.ScsCoreUtils;
import com.sec.android.app.camera.layer.keyscreen.quicksetting.QuickSettingView;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;

import java.util.ArrayList;

/**
 * Runnable that performs one of several actions on its target, chosen by the kind field.
 */
public final class FlagDispatchTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;
    public final boolean flag;

    /**
     * Always kind 5. The third argument is discarded and only the fourth boolean is stored.
     */
    public FlagDispatchTask(PreviewAnimationLayerView target, Rect value, boolean ignoredFlag, boolean flag) {
        this.kind = 5;
        this.target = target;
        this.value = value;
        this.flag = flag;
    }

    public FlagDispatchTask(Object target, Object value, boolean flag, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
        this.flag = flag;
    }

    /**
     * Sets the same fields as the previous constructor, with the boolean and object parameters in
     * swapped order.
     */
    public FlagDispatchTask(Object target, boolean flag, Object next, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
        this.value = next;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                DeliveryTask deliveryTask = (DeliveryTask) target;
                TipType tipType = (TipType) value;
                boolean skip = flag;
                deliveryTask.delegate.dispatchFlag(tipType, skip);
                return;
            case 1:
                Processor processor = (Processor) target;
                WorkGenerationalId id = (WorkGenerationalId) value;
                boolean b = flag;
                Processor.b(processor, id, b);
                return;
            case 2:
                CallbackForwarder forwarder = (PanoramaEventCallbackForwarder) target;
                boolean panoramaAvailabilityChanged = flag;
                CamDevice camDevice = (CamDevice) value;
                ((PanoramaEventCallback) forwarder.cb).onPanoramaAvailabilityChanged(panoramaAvailabilityChanged, camDevice);
                return;
            case 4:
                ControlSetter controlSetter = (ControlSetter) target;
                TransitionController controller = (TransitionController) value;
                BlurForeground info = controller.hostView;
                boolean imm = flag;
                SeslLogCategory category = SeslLogCategory.FLOATING_SLOT;
                // The debug message is built only when the floating-slot log category is enabled.
                if (SeslPropLog.isEnabled(category)) {
                    StringBuilder sb = new StringBuilder("[");
                    LogTagHelperKt.debug(controlSetter,
                            sb.append(ScsCoreUtils.startLogMessage(category, sb, "] ", "firstReveal run id=")
                                    .append(controller.slotId)
                                    .append(" immediate=").append(imm)
                                    .append(" alpha=").append(info.getAlpha())
                                    .append(" joinedContainerScaleSpring=").append(controller.updatePending)
                                    .toString())
                                    .toString());
                }
                controller.dragHelper = null;
                ViewSpringAnimator spring = controller.attachChecker;
                controller.suspended = true;
                // In the immediate path, alpha is set straight to 1 and the frame and content are
                // made visible without animation.
                if (imm) {
                    info.setAlpha(1.0f);
                    controlSetter.refreshState(controller);
                    // Scale is left untouched while an update is pending, in both paths.
                    if (!controller.updatePending) {
                        info.setScaleX(1.0f);
                        info.setScaleY(1.0f);
                    }
                    ControlSetter.setFrameVisible(controller, true);
                    ControlSetter.setContentVisible(controller, true);
                } else {
                    if (!controller.updatePending) {
                        spring.setSpringParams(0.65f, 650.0f);
                        spring.animateTo(1.0f, 1.0f);
                    }
                    // Already fully opaque: only the state is refreshed, and this branch does not
                    // touch frame or content visibility.
                    if (info.getAlpha() == 1.0f) {
                        controlSetter.refreshState(controller);
                    } else {
                        ControlSetter.setFrameVisible(controller, true);
                        // With an update pending, the running alpha animation is cancelled and the
                        // slot jumps to full opacity. Otherwise it fades in over cfg.duration and
                        // the finish is scheduled.
                        if (controller.updatePending) {
                            info.cancelAnimation();
                            info.setAlpha(1.0f);
                            controlSetter.refreshState(controller);
                            ControlSetter.setContentVisible(controller, true);
                        } else {
                            BaseVisibilityConfig cfg = controlSetter.visibilityConfig;
                            info.animateAlpha(1.0f, 0L, cfg.duration, cfg.interpolator, 
                                new FloatingSlotAction(controlSetter, controller, 1));
                            controlSetter.scheduleFinish(controller);
                        }
                    }
                }
                return;
            case 5:
                PreviewAnimationLayerView layerView = (PreviewAnimationLayerView) target;
                Rect rect = (Rect) value;
                boolean active = flag;
                // Listeners are notified while the list's monitor is held, so a slow listener
                // delays every other user of that lock.
                synchronized (layerView.rectListeners) {
                    for (FocusAreaListener listener : (ArrayList<FocusAreaListener>) layerView.rectListeners) {
                        listener.onAreaChanged(rect, active);
                    }
                }
                return;
            default:
                QuickSettingView quickSettingView = (QuickSettingView) target;
                Rect rect2 = (Rect) value;
                boolean fake = flag;
                quickSettingView.updateLayoutForRect(rect2, fake);
        }
    }
}
