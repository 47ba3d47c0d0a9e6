/*
 * Collects the zoom control layout's views as public final fields that a subclass fills through a
 * single constructor call. The class has no methods and no state beyond these references, so any
 * zoom behaviour comes from code that reads them.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.layer.keyscreen.zoom.lenslist.ZoomLensListView;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomExpandedShortcutListView;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomShortcutListView;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomTextView;
import com.sec.android.app.camera.widget.FloatingContainerWidget;

/**
 * Parent of ZoomControlBinding (layout key_screen_zoom): the views that ZoomView reads, each set
 * once in the constructor, in the order that DataBinderMapperImpl hands them in.
 */
public abstract class ZoomControlBindingBase extends ViewDataBinding {
    public final Guideline bottomGuideline;
    /**
     * zoomOverlay and previewArea are plain Views, so only View methods are available on them
     * without a cast.
     */
    public final View zoomOverlay;
    public final ZoomExpandedShortcutListView expandedShortcutList;
    public final View previewArea;
    public final ZoomShortcutListView shortcutList;
    public final Guideline shutterAreaGuideline;
    public final ImageView sliderCenterBar;
    public final ConstraintLayout sliderLayout;
    public final FloatingContainerWidget sliderContainer;
    public final ZoomLensListView lensList;
    public final ConstraintLayout lensButtonLayout;
    public final ZoomTextView zoomText;

    /**
     * Twelve views follow root in a fixed order. bottomGuideline and shutterAreaGuideline share
     * the Guideline type, and sliderLayout and lensButtonLayout share ConstraintLayout, so
     * swapping either pair compiles yet binds the wrong view.
     */
    public ZoomControlBindingBase(final DataBindingComponent bindingComponent, final View root,
            final Guideline bottomGuideline, final View zoomOverlay,
            final ZoomExpandedShortcutListView expandedShortcutList, final View previewArea,
            final ZoomShortcutListView shortcutList, final Guideline shutterAreaGuideline,
            final ImageView sliderCenterBar, final ConstraintLayout sliderLayout,
            final FloatingContainerWidget sliderContainer, final ZoomLensListView lensList,
            final ConstraintLayout lensButtonLayout, final ZoomTextView zoomText) {
        // No observable local fields.
        super((Object) bindingComponent, root, 0);
        // Each argument is stored under the field of the same name with no null check, so a
        // missing view stays null.
        this.bottomGuideline = bottomGuideline;
        this.zoomOverlay = zoomOverlay;
        this.expandedShortcutList = expandedShortcutList;
        this.previewArea = previewArea;
        this.shortcutList = shortcutList;
        this.shutterAreaGuideline = shutterAreaGuideline;
        this.sliderCenterBar = sliderCenterBar;
        this.sliderLayout = sliderLayout;
        this.sliderContainer = sliderContainer;
        this.lensList = lensList;
        this.lensButtonLayout = lensButtonLayout;
        this.zoomText = zoomText;
    }
}
