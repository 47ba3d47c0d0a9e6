/*
 * Wraps an inflated layout: inflateBindings asks mapBindings for ten slots, the root at 0 plus
 * nine ids from sViewsWithIds. It casts them to guides, a center button, guidelines and layouts
 * and passes them to the superclass in its parameter order. It then clears the tag on the
 * superclass's rootLayout view, registers the binding on the root and requests a first rebind. No
 * data is bound; the dirty flag under the object's lock only tells whether a rebind is still
 * pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.panorama.DualPanoramaGuide;
import com.sec.android.app.camera.shootingmode.panorama.PanoramaCenterButton;
import com.sec.android.app.camera.shootingmode.panorama.PanoramaGuide;
import androidx.databinding.ViewDataBinding;

public final class PanoramaBinding extends PanoramaBindingBase  {

    /**
     * Nonzero while a rebind is pending.
     */
    public long mDirtyFlags;

    public PanoramaBinding(DataBindingComponent bindingComponent, View root, Guideline shutterAreaGuideline, DualPanoramaGuide dualPanoramaGuide, TextView gripTypeButton, PanoramaCenterButton panoramaCenterButton, PanoramaGuide panoramaGuide, ConstraintLayout shutterArea, RelativeLayout quickSettingIndicatorGuideline, Guideline topGuideline, Guideline bottomGuideline) {
        super(bindingComponent, root, shutterAreaGuideline, dualPanoramaGuide, gripTypeButton, panoramaCenterButton, panoramaGuide, shutterArea, quickSettingIndicatorGuideline, topGuideline, bottomGuideline);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Keys are view ids and values are their slots; the highest value, 9, sets the slot count
        // of 10 used below.
        sViewsWithIds.put(R.id.shutter_area_guideline, 1);
        sViewsWithIds.put(R.id.panorama_guide, 2);
        sViewsWithIds.put(R.id.dual_panorama_guide, 3);
        sViewsWithIds.put(R.id.grip_type_button, 4);
        sViewsWithIds.put(R.id.shutter_area, 5);
        sViewsWithIds.put(R.id.panorama_center_button, 6);
        sViewsWithIds.put(R.id.top_guideline, 7);
        sViewsWithIds.put(R.id.bottom_guideline, 8);
        sViewsWithIds.put(R.id.navigation_bar_guideline, 9);
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        return true;
    }
    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // batch finished
    }

    public static PanoramaBinding inflateBindings(DataBindingComponent bindingComponent, View root) {
          Object viewsWithIds = PanoramaBinding.sViewsWithIds;
          // For example, R.id.panorama_center_button maps to 6, so objects[6] is cast to
          // PanoramaCenterButton and passed as the panoramaCenterButton argument.
          Object[] objects = ViewDataBinding.mapBindings(bindingComponent, root, 10, null, PanoramaBinding.sViewsWithIds);
          Guideline guideline = (Guideline) objects[8];
          DualPanoramaGuide guide = (DualPanoramaGuide) objects[3];
          TextView view1 = (TextView) objects[4];
          Guideline guideline1 = (Guideline) objects[9];
          PanoramaCenterButton button = (PanoramaCenterButton) objects[6];
          PanoramaGuide guide1 = (PanoramaGuide) objects[2];
          // Slot 0 is the root view, so the root is also passed to the superclass as the
          // shutterArea argument.
          ConstraintLayout layout = (ConstraintLayout) objects[0];
          RelativeLayout layout1 = (RelativeLayout) objects[5];
          Guideline guideline2 = (Guideline) objects[1];
          Guideline guideline3 = (Guideline) objects[7];
          // Argument order follows the superclass constructor, not slot order: the first view
          // argument is objects[8].
          PanoramaBinding binding = new PanoramaBinding(bindingComponent, root, guideline, guide, view1, button, guide1, layout, layout1, guideline2, guideline3);
          binding.mDirtyFlags = -1L;
          binding.rootLayout.setTag(null);
          binding.setRootTag(root);
          // Replaces the -1 set above with 0x1 and schedules executeBindings.
          binding.invalidateAll();
          return binding;
    }
}
