/*
 * Positions the Pro mode overlay views for a given layout. onInitializeUpdaterMap registers three
 * handlers under layout keys, so the base updater can call each one with a LayoutState. Here each
 * handler does nothing until a subclass overrides it. Subclasses share the view binding, a
 * resolution supplier that is read at update time, and a supplier that reports whether interval
 * capture is on.
 */
package com.sec.android.app.camera.shootingmode.pro.layoutupdater.pro;

import android.content.Context;

import androidx.annotation.NonNull;

import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.layoutupdater.base.BaseLayoutUpdater;
import com.sec.android.app.camera.layoutupdater.base.LayoutUpdaterKey;

import binding.ProViewBinding;

import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Supplier;

public abstract class AbstractProViewLayoutUpdater extends BaseLayoutUpdater {
    protected final ProViewBinding mViewBinding;
    protected final BooleanSupplier mIsInterval;
    protected final Supplier<Resolution> mResolutionSupplier;

    public AbstractProViewLayoutUpdater(@NonNull Context context, @NonNull ProViewBinding viewBinding, @NonNull Supplier<Resolution> resolutionSupplier,
                                        @NonNull BooleanSupplier isInterval) {
        super(context);
        mViewBinding = viewBinding;
        mResolutionSupplier = resolutionSupplier;
        mIsInterval = isInterval;
    }

    /**
     * Asks the supplier on every call, so the result reflects the value at update time, not at
     * construction.
     */
    public boolean isIntervalCapture() {
        return mIsInterval.getAsBoolean();
    }

    /**
     * Final, so subclasses cannot change which key maps to which handler. They change behavior
     * only by overriding the three update methods below.
     */
    @Override
    public final void onInitializeUpdaterMap(@NonNull Map<LayoutUpdaterKey, Consumer<LayoutState>> updaterMap) {
        updaterMap.put(LayoutUpdaterKey.SHOOTING_MODE_PRO_VIEW_LONG_EXPOSURE_HELP_TEXT, this::updateLongExposureHelpText);
        updaterMap.put(LayoutUpdaterKey.SHOOTING_MODE_PRO_VIEW_SHUTTER_PROGRESS_WHEEL, this::updateShutterProgressWheel);
        updaterMap.put(LayoutUpdaterKey.SHOOTING_MODE_COMMON_LONG_TAKE_COUNT_DOWN_TIMER, this::updateCountDownTimer);
    }

    public void updateLongExposureHelpText(@NonNull LayoutState layoutState) {
    }

    public void updateShutterProgressWheel(@NonNull LayoutState layoutState) {
    }

    public void updateCountDownTimer(@NonNull LayoutState layoutState) {
    }
}
