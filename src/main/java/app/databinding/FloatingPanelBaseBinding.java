/*
 * Abstract holder that stores six views passed by a subclass in final fields and tells
 * ViewDataBinding it has no observable fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.widget.FloatingContainerWidget;

public abstract class FloatingPanelBaseBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    @NonNull
    public final Guideline bottomGuideline;
    @NonNull
    public final FloatingContainerWidget container;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final Guideline shutterGuideline;
    @NonNull
    public final Guideline topGuideline;

    /**
     * Parameters land in differently named fields: qsGuideline in topGuideline, abStream in icon,
     * guidelineShutterArea in bottomGuideline, guidelineShutterTop in shutterGuideline and arrow
     * in imageView.
     */
    public FloatingPanelBaseBinding(DataBindingComponent bindingComponent, View root, Guideline qsGuideline, ImageView abStream, FloatingContainerWidget container, Guideline guidelineShutterArea, Guideline guidelineShutterTop, ImageView arrow) {
        // The 0 is the number of local observable fields this binding tracks.
        super((Object) bindingComponent, root, 0);
        this.topGuideline = qsGuideline;
        this.icon = abStream;
        this.container = container;
        this.bottomGuideline = guidelineShutterArea;
        this.shutterGuideline = guidelineShutterTop;
        this.imageView = arrow;
    }
}
