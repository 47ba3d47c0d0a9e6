package app.camera.zoom;

import android.util.Range;

import app.accessibility.delegate.ScaleStep;
import app.animation.ValueDispatcher;
import app.databinding.ZoomShortcutBinding;
import app.camera2.CameraUtil;

import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomShortcutButton;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomShortcutListView;

import java.util.ArrayList;
import java.util.Optional;
import java.util.function.Consumer;

/**
 * Consumer whose kind picks one of two actions (1 and 2). target, valueA and valueB mean
 * something different in each case. There is no kind 0 (an OverlayAnimator's shader size):
 * nothing built it, and app.processing.OverlayAnimator is declared nowhere. There is no kind 3
 * (the display-plus indicator retry): only the for-good camera.pro.ProOptionWatcher built it, and
 * the watcher's tryLock/isActive/lock are declared nowhere.
 */
public final class CameraActionConsumer implements Consumer{
    public final Object target;
    public final int valueA;
    public final int valueB;
    public final int kind;

    public CameraActionConsumer(Object registry, int recorder, int rotation, int proceedingJoinPoint) {
        this.kind = proceedingJoinPoint;
        this.target = registry;
        this.valueA = recorder;
        this.valueB = rotation;
    }


    @Override
    public final void accept(Object mapping) {
        switch(this.kind) {
            case 1:
                Object rng = this.target;
                ScaleStep scaleStep = (ScaleStep)mapping;
                Object obj = rng;
                // The bounds are ordered, so valueA and valueB may come in either order.
                // Range.contains includes both ends.
                Range range = new Range(Math.min(this.valueA, this.valueB), Math.max(this.valueA, this.valueB));
                // The scale is compared in thousandths, truncated. For example, 1.9996 becomes
                // 1999.
                if (range.contains(Integer.valueOf((int) (scaleStep.scale * 1000.0f)))) {
                    // Before the first accepted step, a step at valueA/1000 is added unless this
                    // step already equals it. For example, valueA 1000 adds 1.0.
                    if (((ArrayList)obj).isEmpty()) {
                        float zoomRatio = this.valueA / 1000.0f;
                        if (!CameraUtil.isFloatEqual(zoomRatio, scaleStep.scale)) {
                            ((ArrayList)obj).add(new ScaleStep(zoomRatio, 16));
                        }
                    }
                    ((ArrayList)obj).add(scaleStep);
                }
                return;
            case 2:
                Object brush = this.target;
                Object location = mapping;
                Object obj2 = brush;
                ZoomShortcutButton zoomShortcut = ((ZoomShortcutBinding)location).zoomShortcut;
                // Selected only when the shortcut value equals valueA exactly. valueB becomes the
                // index and is also handed to the background.
                zoomShortcut.setSelected(zoomShortcut.getValue() == this.valueA);
                zoomShortcut.index = this.valueB;
                Optional.ofNullable(zoomShortcut.binding.centerView.getBackground()).ifPresent(new ValueDispatcher(this.valueB, 19));
                zoomShortcut.updateBackground(((ZoomShortcutListView)obj2).darkMode);
                return;
        }
    }

    /**
     * Shortcut for kind 1. target is the list that accepted steps are appended to.
     */
    public CameraActionConsumer(ArrayList target, int valueA, int valueB) {
        this.kind = 1;
        this.valueA = valueA;
        this.valueB = valueB;
        this.target = target;
    }


}
