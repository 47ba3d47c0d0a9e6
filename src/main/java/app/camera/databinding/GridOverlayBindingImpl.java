/*
 * Binds a grid overlay to the views given to its constructor: a line group, a guideline view, an
 * inclinometer, a level meter, four line views and two guidelines. Nothing is bound into them. The
 * class only tracks a pending-rebind flag through invalidateAll, hasPendingBindings and
 * executeBindings.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.layer.previewoverlay.guideline.GuideLineView;
import com.sec.android.app.camera.layer.previewoverlay.guideline.Inclinometer;
import com.sec.android.app.camera.layer.previewoverlay.guideline.LevelMeter;

public final class GridOverlayBindingImpl extends GridOverlayBinding {

    /**
     * Nine ids are mapped to slots 1 to 9 in declaration order. The four grid lines take slots 3
     * to 6, and grid_line_group is last at 9.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppResources.id.top_guideline, 1);
        sViewsWithIds.put(AppResources.id.shutter_area_guideline, 2);
        sViewsWithIds.put(AppResources.id.line_y1, 3);
        sViewsWithIds.put(AppResources.id.line_y2, 4);
        sViewsWithIds.put(AppResources.id.line_x1, 5);
        sViewsWithIds.put(AppResources.id.line_x2, 6);
        sViewsWithIds.put(AppResources.id.inclinometer, 7);
        sViewsWithIds.put(AppResources.id.level_meter, 8);
        sViewsWithIds.put(AppResources.id.grid_line_group, 9);
    }

    /**
     * Read and written only inside synchronized blocks, because invalidateAll and executeBindings
     * may run on different threads.
     */
    public long mDirtyFlags;

    public GridOverlayBindingImpl(DataBindingComponent component, View view, Group group, GuideLineView view1,
            Inclinometer inclinometer, LevelMeter meter, View view2, View view3, View view4, View view5,
            Guideline guideline, Guideline guideline1) {
        super(component, view, group, view1, inclinometer, meter, view2, view3, view4, view5, guideline, guideline1);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true from invalidateAll until the next executeBindings. The answer rests on this
     * flag alone.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
