/*
 * Concrete ExposureBase binding for an exposure tips layout variant that also carries a lens
 * button area view. The constructor forwards the root and thirteen views to the base. One
 * dirty-flag word drives the invalidateAll, hasPendingBindings and executeBindings cycle, and
 * executeBindings only clears that word. A static table, filled when the class loads, maps twelve
 * layout ids to slot numbers.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.AppResources;

public final class ExposureTipsLensBinding extends ExposureBase {
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    /**
     * Four Guidelines, three Views, three ConstraintLayouts and two TextViews share types, so
     * reordering any of them within a type still compiles. The base receives them by position
     * only.
     */
    public ExposureTipsLensBinding(DataBindingComponent bindingComponent, View root,
        Guideline topGuideline, View manualOptionArea, View lensButtonArea, View ralvoDorArea, ConstraintLayout tipsBody,
        Guideline bottomGuideline, Guideline shutterAreaGuideline, ConstraintLayout tipsBodyWrapper, ConstraintLayout tipsContainer,
        ImageButton tipsCloseButton, TextView tipsTitle, TextView tipsDescription, Guideline tipsItemRtlGuideline) {
        // View arguments three and four here are lensButtonArea and ralvoDorArea.
        // ExposureTipsBinding passes ralvoDorArea and shutterAreaCenterGuideline in those
        // same positions.
        super(bindingComponent, root, topGuideline, manualOptionArea, lensButtonArea,
                ralvoDorArea, tipsBody, bottomGuideline, shutterAreaGuideline, tipsBodyWrapper, tipsContainer,
                tipsCloseButton, tipsTitle, tipsDescription, tipsItemRtlGuideline);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L marks work as pending; requestRebind runs only after the lock is released.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Accepts any variable id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this never asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // The rebind's only effect is resetting the flag to 0.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags;

    static {
        // Twelve slot numbers, 1 to 12. lens_button_area takes slot 6, which moves
        // exposure_monitor_area and every id after it one slot higher than in ExposureTipsBinding;
        // for example, tips_body is 8 here and 7 there.
        viewIdMap.put(AppResources.id.top_guideline, 1);
        viewIdMap.put(AppResources.id.bottom_guideline, 2);
        viewIdMap.put(AppResources.id.shutter_area_guideline, 3);
        viewIdMap.put(AppResources.id.shutter_area_center_guideline, 4);
        viewIdMap.put(AppResources.id.manual_option_area, 5);
        viewIdMap.put(AppResources.id.lens_button_area, 6);
        viewIdMap.put(AppResources.id.exposure_monitor_area, 7);
        viewIdMap.put(AppResources.id.tips_body, 8);
        viewIdMap.put(AppResources.id.tips_body_wrapper, 9);
        viewIdMap.put(AppResources.id.tips_close_button, 10);
        viewIdMap.put(AppResources.id.tips_title, 11);
        viewIdMap.put(AppResources.id.tips_description, 12);
    }

}
