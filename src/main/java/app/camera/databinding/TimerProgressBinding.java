/*
 * Abstract holder for a timer progress layout: a progress-dot view, a guideline and an image
 * switcher, kept as final fields that are set once in the constructor.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.ImageSwitcher;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.layer.lanroria.timer.TimerIntervalProgressDot;

public abstract class TimerProgressBinding extends ViewDataBinding {
    public static final int LOCAL_FIELD_COUNT;
    public final TimerIntervalProgressDot progressDot;
    public final Guideline guideline;
    public final ImageSwitcher imageSwitcher;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    public TimerProgressBinding(DataBindingComponent component, View view
        , TimerIntervalProgressDot progressDot
        , Guideline guideline
        , ImageSwitcher imageSwitcher
    ) {
        // Passes 0 observed local fields, matching LOCAL_FIELD_COUNT. The views are stored in the
        // order the constructor receives them.
        super((Object) component, view, 0);
        this.progressDot = progressDot;
        this.guideline = guideline;
        this.imageSwitcher = imageSwitcher;
    }
}
