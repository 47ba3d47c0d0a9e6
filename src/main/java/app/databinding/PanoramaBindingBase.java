package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.panorama.DualPanoramaGuide;
import com.sec.android.app.camera.shootingmode.panorama.PanoramaCenterButton;
import com.sec.android.app.camera.shootingmode.panorama.PanoramaGuide;

/**
 * Views of the panorama mode's layout (shooting_mode_panorama). The mapper hands the bound views to
 * the constructor in the order of their ids' names (bottom_guideline ... top_guideline); the fields
 * carry the names the panorama view reads them under: it sets the top guide-line percent on what it
 * calls bottomGuideline and adjusts what it calls topGuideline as the bottom guide line, so those two
 * hold top_guideline and bottom_guideline in turn; endGuideline is the shutter-area guideline, and the
 * tablet's shutter-button center guideline (startGuideline) is looked up in the layout by id, as the
 * mapper does not bind it.
 */
public abstract class PanoramaBindingBase extends ViewDataBinding {
    public final Guideline bottomGuideline;
    public final PanoramaCenterButton centerButton;
    public final DualPanoramaGuide dualPanoramaGuide;
    public final Guideline endGuideline;
    public final TextView gripTypeButton;
    public final RelativeLayout indicatorLayout;
    public final PanoramaGuide panoramaGuide;
    public final ConstraintLayout rootLayout;
    public final Guideline startGuideline;
    public final Guideline topGuideline;

    public PanoramaBindingBase(DataBindingComponent bindingComponent, View root, Guideline bottomGuideline,
            DualPanoramaGuide dualPanoramaGuide, TextView gripTypeButton,
            PanoramaCenterButton panoramaCenterButton, PanoramaGuide panoramaGuide, ConstraintLayout rootLayout,
            RelativeLayout shutterArea, Guideline shutterAreaGuideline, Guideline topGuideline) {
        super((Object) bindingComponent, root, 0);
        this.topGuideline = bottomGuideline;
        this.dualPanoramaGuide = dualPanoramaGuide;
        this.gripTypeButton = gripTypeButton;
        this.centerButton = panoramaCenterButton;
        this.panoramaGuide = panoramaGuide;
        this.rootLayout = rootLayout;
        this.indicatorLayout = shutterArea;
        this.endGuideline = shutterAreaGuideline;
        this.bottomGuideline = topGuideline;
        this.startGuideline = root.findViewById(R.id.shutter_area_center_guideline);
    }
}
