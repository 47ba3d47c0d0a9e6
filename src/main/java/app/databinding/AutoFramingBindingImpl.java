package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.video.autoframingui.AutoFramingRectView;

public final class AutoFramingBindingImpl extends AutoFramingBinding {

    /**
     * Slots 1 to 4 are the rect view and three guidelines; the layout view has no entry.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.auto_framing_rect_view, 1);
        sViewsWithIds.put(R.id.top_guideline, 2);
        sViewsWithIds.put(R.id.shutter_area_guideline, 3);
        sViewsWithIds.put(R.id.bottom_guideline, 4);
    }
    // dirty flag
    public long dirtyFlags;
    /**
     * Takes views already found. There is no root tag and no invalidateAll here, so dirtyFlags
     * begins at 0 and hasPendingBindings is false until invalidateAll.
     */
    public AutoFramingBindingImpl(DataBindingComponent bindingComponent, View root,
            ConstraintLayout layout,
            AutoFramingRectView autoFramingRectView,
            Guideline topGuideline,
            Guideline shutterAreaGuideline,
            Guideline bottomGuideline) {
        super(bindingComponent, root, layout, autoFramingRectView, topGuideline, shutterAreaGuideline, bottomGuideline);
    }
    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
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

    /**
     * Writes the flag under the lock before requestRebind. A rebind that runs then sees work
     * pending until executeBindings clears it.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
