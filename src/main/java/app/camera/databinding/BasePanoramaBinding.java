/*
 * Stores the views of a panorama shooting layout as final fields assigned once in the constructor:
 * four guidelines, a PanoramaCenterButton, a PanoramaGuide, a ConstraintLayout and a
 * RelativeLayout. A subclass builds the instance and supplies the rebinding behaviour, while this
 * class tracks no observable fields.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.shootingmode.panorama.PanoramaCenterButton;
import com.sec.android.app.camera.shootingmode.panorama.PanoramaGuide;

@SuppressWarnings("unchecked")
public abstract class BasePanoramaBinding extends ViewDataBinding {
    public static final int LOCAL_FIELD_COUNT = 0;
    /**
     * The four Guideline fields are ConstraintLayout guides that position other views and draw
     * nothing themselves.
     */
    @NonNull
    public final Guideline batteryGuideline;
    @NonNull
    public final PanoramaCenterButton centerButton;
    @NonNull
    public final PanoramaGuide controlPanel;
    @NonNull
    public final ConstraintLayout layoutImageClipboard;
    @NonNull
    public final RelativeLayout panoramaGuideIndicatorLayout;
    @NonNull
    public final Guideline rightGuideline;
    @NonNull
    public final Guideline rightGuideline2;
    @NonNull
    public final Guideline shutterAreaGuideline;
    /**
     * Subclasses must pass the ten views in exactly this sequence. Three Guideline parameters sit
     * next to each other with the same type, so swapping two of them would still compile and
     * silently misplace guides.
     */
    public BasePanoramaBinding(DataBindingComponent component, View view, Guideline batteryGuideline, PanoramaCenterButton centerButton, PanoramaGuide controlPanel, ConstraintLayout layoutImageClipboard, RelativeLayout panoramaGuideIndicatorLayout, Guideline rightGuideline, Guideline rightGuideline2, Guideline shutterAreaGuideline) {
        super((Object) component, view, 0);
        this.batteryGuideline = batteryGuideline;
        this.centerButton = centerButton;
        this.controlPanel = controlPanel;
        this.layoutImageClipboard = layoutImageClipboard;
        this.panoramaGuideIndicatorLayout = panoramaGuideIndicatorLayout;
        this.rightGuideline = rightGuideline;
        this.rightGuideline2 = rightGuideline2;
        this.shutterAreaGuideline = shutterAreaGuideline;
    }
}
