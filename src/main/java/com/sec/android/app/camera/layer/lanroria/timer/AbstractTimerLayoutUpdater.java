/*
 * Base for timer overlay updaters. It registers the interval progress dot and timer number updates
 * under their keys, and exposes the layer binding's views and the current aspect ratio to
 * subclasses. The subclasses decide placement for each layout state.
 */
package com.sec.android.app.camera.layer.lanroria.timer;

import android.content.Context;
import android.view.View;
import android.widget.ImageSwitcher;

import androidx.constraintlayout.widget.Guideline;

import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.layoutupdater.base.BaseLayoutUpdater;
import com.sec.android.app.camera.layoutupdater.base.LayoutUpdaterKey;

import binding.LayerViewBinding;

import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Supplier;

public abstract class AbstractTimerLayoutUpdater extends BaseLayoutUpdater {

    private final LayerViewBinding mViewBinding;
    /**
     * Queried on each getCurrentAspectRatio call, so each call reflects what the supplier returns
     * at that moment rather than a value captured at construction.
     */
    private final Supplier<Resolution> mResolutionSupplier;

    public AbstractTimerLayoutUpdater(Context context, LayerViewBinding layerViewBinding, Supplier<Resolution> resolutionSupplier) {
        super(context);
        mViewBinding = layerViewBinding;
        mResolutionSupplier = resolutionSupplier;
    }

    public AspectRatio getCurrentAspectRatio() {
        return mResolutionSupplier.get().getAspectRatio();
    }

    public Guideline getPreviewGuidelineEnd() {
        return mViewBinding.previewGuidelineEnd;
    }

    public Guideline getPreviewGuidelineStart() {
        return mViewBinding.previewGuidelineStart;
    }

    public View getProgressWheelGuideline() {
        return mViewBinding.progressWheelGuideline;
    }

    public TimerIntervalProgressDot getTimerIntervalProgressDot() {
        return mViewBinding.timerIntervalProgressDot;
    }

    public ImageSwitcher getTimerNumber() {
        return mViewBinding.timerNumber;
    }

    public LayerViewBinding getViewBinding() {
        return mViewBinding;
    }

    @Override
    public final void onInitializeUpdaterMap(Map<LayoutUpdaterKey, Consumer<LayoutState>> updaters) {
        updaters.put(LayoutUpdaterKey.SHOOTING_MODE_OVERLAY_TIMER_INTERVAL_PROGRESS_DOT, state -> updateTimerIntervalProgressDot(state));
        updaters.put(LayoutUpdaterKey.SHOOTING_MODE_OVERLAY_TIMER_NUMBER, state -> updateTimerNumber(state));
    }

    public abstract void updateTimerIntervalProgressDot(LayoutState layoutState);

    public abstract void updateTimerNumber(LayoutState layoutState);

}
