/*
 * Concrete pro control panel binding that forwards the root and five views to
 * ProControlPanelBaseBinding and runs a flag-only cycle. invalidateAll sets one bit and requests a
 * rebind, hasPendingBindings checks the word, and executeBindings clears it without writing to any
 * view. A static table maps five layout ids to slots 1 to 5.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.widget.FloatingContainerWidget;

public final class ProControlPanelBinding extends ProControlPanelBaseBinding {
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    /**
     * Views arrive already resolved. This constructor neither calls invalidateAll nor clears tags,
     * so mDirtyFlags stays 0 and no rebind is pending until invalidateAll is called.
     */
    public ProControlPanelBinding(DataBindingComponent bindingComponent,
                                  View root,
                                  Guideline bottomGuideline,
                                  RecyclerView proControlList,
                                  FloatingContainerWidget colorTunePanel,
                                  ConstraintLayout proControlPanel,
                                  ImageButton resetButton) {
        super(bindingComponent, root, bottomGuideline, proControlList, colorTunePanel, proControlPanel, resetButton);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is the only bit written; any nonzero value makes hasPendingBindings return
                // true.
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
        // Every id is accepted and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this never triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // This is the whole body of a rebind; clearing to 0 ends the pending state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags;

    static {
        // bottom_guideline gets slot 1 here, while ExposureTipsBinding gives it slot 2; each table
        // applies only to its own class.
        viewIdMap.put(AppResources.id.bottom_guideline, 1);
        viewIdMap.put(AppResources.id.pro_control_panel_guideline, 2);
        viewIdMap.put(AppResources.id.color_tune_panel, 3);
        viewIdMap.put(AppResources.id.color_tune_slider, 4);
        viewIdMap.put(AppResources.id.reset_button, 5);
    }

}
