/*
 * Concrete ExposureBase binding for an exposure tips layout. It passes the root and thirteen views
 * to the base, keeps one dirty-flag word, and fills a static id-to-slot table when the class
 * loads. invalidateAll sets the flag and requests a rebind, hasPendingBindings reads the flag, and
 * executeBindings resets it to 0 without updating any view.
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

public final class ExposureTipsBinding extends ExposureBase {
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    /**
     * Views arrive already resolved. No tag clearing and no initial invalidateAll happen here, so
     * mDirtyFlags stays 0 until invalidateAll is called.
     */
    public ExposureTipsBinding(DataBindingComponent bindingComponent, View root,
        Guideline topGuideline, View manualOptionArea, View ralvoDorArea, View shutterAreaCenterGuideline, ConstraintLayout tipsBody,
        Guideline bottomGuideline, Guideline shutterAreaGuideline, ConstraintLayout tipsBodyWrapper, ConstraintLayout tipsContainer,
        ImageButton tipsCloseButton, TextView tipsTitle, TextView tipsDescription, Guideline tipsItemRtlGuideline) {
        // Many Views, Guidelines and ConstraintLayouts share types, so an argument swap compiles
        // silently. View arguments three and four here are ralvoDorArea and
        // shutterAreaCenterGuideline.
        super(bindingComponent, root, topGuideline, manualOptionArea,
                ralvoDorArea, shutterAreaCenterGuideline, tipsBody, bottomGuideline, shutterAreaGuideline,
                tipsBodyWrapper, tipsContainer, tipsCloseButton, tipsTitle, tipsDescription, tipsItemRtlGuideline);
    }

    @Override
    public void invalidateAll() {
        // Setting the flag here and reading it in hasPendingBindings both lock this object, so a
        // rebind request made on one thread is visible to a check on another.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Any nonzero value counts, though 0x1 is the only value this class writes.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Every variableId is reported as set, and the passed object is dropped.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered, a field change is always declined.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing is written to views; resetting to 0 only marks the pending rebind as done.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags;

    static {
        // Values 1 to 11 are slot numbers keyed by layout id. shutter_area_guideline is slot 3
        // here but slot 2 in CropLayoutBinding, so a slot number only has meaning inside the class
        // that owns the table.
        viewIdMap.put(AppResources.id.top_guideline, 1);
        viewIdMap.put(AppResources.id.bottom_guideline, 2);
        viewIdMap.put(AppResources.id.shutter_area_guideline, 3);
        viewIdMap.put(AppResources.id.shutter_area_center_guideline, 4);
        viewIdMap.put(AppResources.id.manual_option_area, 5);
        viewIdMap.put(AppResources.id.exposure_monitor_area, 6);
        viewIdMap.put(AppResources.id.tips_body, 7);
        viewIdMap.put(AppResources.id.tips_body_wrapper, 8);
        viewIdMap.put(AppResources.id.tips_close_button, 9);
        viewIdMap.put(AppResources.id.tips_title, 10);
        viewIdMap.put(AppResources.id.tips_description, 11);
    }

}
