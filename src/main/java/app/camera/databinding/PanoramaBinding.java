/*
 * Holds the panorama layout's guidelines, center button, guide, shutter area and duration
 * indicator through BasePanoramaBinding, and publishes a table from view id to binding slot. The
 * constructor forwards the eight views without tagging the root or invalidating, so dirtyFlags
 * starts at 0. invalidateAll sets it and asks for a rebind; executeBindings clears it without
 * changing any view.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.shootingmode.panorama.PanoramaCenterButton;
import com.sec.android.app.camera.shootingmode.panorama.PanoramaGuide;

public final class PanoramaBinding extends BasePanoramaBinding {

    // constructor
    public PanoramaBinding(DataBindingComponent bindingComponent, View root,
                           Guideline topGuideline, PanoramaCenterButton panoramaCenterButton,
                           PanoramaGuide panoramaGuide, ConstraintLayout shutterArea,
                           RelativeLayout durationIndicator, Guideline shutterAreaGuideline,
                           Guideline shutterAreaCenterGuideline, Guideline bottomGuideline) {
        super(bindingComponent, root, topGuideline, panoramaCenterButton,
                panoramaGuide, shutterArea, durationIndicator, shutterAreaGuideline,
                shutterAreaCenterGuideline, bottomGuideline);
    }

    // Map: view Id, index
    public final static SparseIntArray viewIdToIndex;

    static {
        // Though written after the constructor, this block runs at class initialisation, before
        // any instance exists. Slots 1 to 8 are used, so a mapping array needs at least 9.
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(AppResources.id.shutter_area_guideline, 1);
        viewIdToIndex.put(AppResources.id.panorama_guide, 2);
        viewIdToIndex.put(AppResources.id.shutter_area, 3);
        viewIdToIndex.put(AppResources.id.panorama_center_button, 4);
        viewIdToIndex.put(AppResources.id.top_guideline, 5);
        viewIdToIndex.put(AppResources.id.bottom_guideline, 6);
        viewIdToIndex.put(AppResources.id.shutter_area_center_guideline, 7);
        viewIdToIndex.put(AppResources.id.navigation_bar_guideline, 8);
    }

    // variables
    public long dirtyFlags;

    // methods
    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    /**
     * True while dirtyFlags is nonzero; the lock makes the read see the latest write.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if(this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The int literal 1 widens to the long 1L.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Returning false means observed field changes do not request a rebind.
     */
    @Override
    public boolean onFieldChange(int i, Object o, int i1) {
        return false;
    }

    @Override
    public boolean setVariable(int id, Object value) {
        return true;
    }

}
