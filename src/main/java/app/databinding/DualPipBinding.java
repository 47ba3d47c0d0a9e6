/*
 * Exposes the views of a DualPip layout as final fields set once by the constructor. These are a
 * DualPipRect and a RecordingTimeIndicator inside a ConstraintLayout with three guidelines. No
 * variables are declared.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.widget.DualPipRect;
import com.sec.android.app.camera.widget.RecordingTimeIndicator;

public abstract class DualPipBinding extends ViewDataBinding {
    /**
     * Always 0; the static-block assignment keeps it from being a compile-time constant.
     */
    public static final int NO_ID;
    public final Guideline topGuideline;
    public final DualPipRect pipRect;
    public final RelativeLayout root;
    public final RecordingTimeIndicator timeIndicator;
    public final ConstraintLayout layout;
    public final Guideline bottomGuideline;
    public final Guideline endGuideline;

    static {
        NO_ID = 0;
    }

    public DualPipBinding(DataBindingComponent _bindingComponent, View _root
        , Guideline topGuideline
        , DualPipRect pipRect
        , RelativeLayout root
        , RecordingTimeIndicator timeIndicator
        , ConstraintLayout layout
        , Guideline bottomGuideline
        , Guideline endGuideline
        ) {
        // Zero observed fields, so ViewDataBinding keeps no field listeners for this layout.
        super((Object) _bindingComponent, _root, 0);
        this.topGuideline = topGuideline;
        this.pipRect = pipRect;
        this.root = root;
        this.timeIndicator = timeIndicator;
        this.layout = layout;
        this.bottomGuideline = bottomGuideline;
        this.endGuideline = endGuideline;
    }
}
