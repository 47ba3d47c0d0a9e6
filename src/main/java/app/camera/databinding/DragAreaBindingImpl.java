/*
 * Completes DragAreaBinding with a one-flag lifecycle. Nothing is bound, so invalidateAll only
 * sets the flag and requests a rebind, and executeBindings only clears it. The constructor
 * receives views that were already found and forwards them in the order given.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.shootingmode.more.dragdrop.MoreDragBoxBackground;

public final class DragAreaBindingImpl extends DragAreaBinding {

    /**
     * Assigns slots 1 to 4 to the background, icon, grid text and normal text. The constructor
     * takes grid text before icon, so slot numbers are not parameter positions.
     */
    public static final SparseIntArray viewIndexes = new SparseIntArray();

    static {
        viewIndexes.put(AppResources.id.drag_area_background, 1);
        viewIndexes.put(AppResources.id.drag_area_icon, 2);
        viewIndexes.put(AppResources.id.drag_area_grid_text, 3);
        viewIndexes.put(AppResources.id.drag_area_normal_text, 4);
    }

    /**
     * Only 0 or 1 is ever written, and a nonzero value means a rebind is pending.
     */
    public long dirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized ( this ) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized ( this ) {
            if ( dirtyFlags != 0 ) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int i, Object o, int localFieldId) {
        // Returns false, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized ( this ) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    public DragAreaBindingImpl(DataBindingComponent component, View dragAreaRoot, MoreDragBoxBackground dragAreaBackground, TextView dragAreaGridText, ImageView dragAreaIcon, RelativeLayout dragAreaNormalText, TextView dragAreaText) {
        super(component, dragAreaRoot, dragAreaBackground, dragAreaGridText, dragAreaIcon, dragAreaNormalText, dragAreaText);
    }
}
