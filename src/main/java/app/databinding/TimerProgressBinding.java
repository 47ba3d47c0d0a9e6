package app.databinding;

import android.view.View;
import android.widget.ImageSwitcher;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.layer.lanroria.timer.TimerIntervalProgressDot;

/**
 * Base binding for the timer progress views. It tracks no observable fields.
 */
public abstract class TimerProgressBinding extends ViewDataBinding {

    public static final int LOCAL_FIELD_COUNT = 0;

    @NonNull
    public final Guideline guideline;
    @NonNull
    public final ImageSwitcher imageSwitcher;
    @NonNull
    public final TimerIntervalProgressDot progressDot;

    /**
     * Parameter order differs from the field order: progressDot comes first, then guideline, then
     * imageSwitcher.
     */
    public TimerProgressBinding(DataBindingComponent bindingComponent, View root, TimerIntervalProgressDot progressDot, Guideline guideline, ImageSwitcher imageSwitcher) {
        // Zero local fields, matching LOCAL_FIELD_COUNT.
        super((Object) bindingComponent, root, 0);
        this.progressDot = progressDot;
        this.guideline = guideline;
        this.imageSwitcher = imageSwitcher;
    }
}
