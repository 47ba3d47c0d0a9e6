/*
 * Builds and drives the pro control panel binding. inflateBindings maps nine view slots, eight by
 * id through sViewsWithIds plus the tagged ConstraintLayout in slot 0. It casts them into the
 * constructor's positional arguments, clears slot 0's layout tag, tags the root and requests a
 * first rebind. The binding observes nothing and accepts any variable without storing it, so a
 * rebind only clears mDirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.widget.FloatingContainerWidget;
import androidx.databinding.ViewDataBinding;

public final class ProControlPanelBindingImpl extends ProControlPanelBinding {
    /**
     * Ids map to slots 1 through 8, and mapBindings stores each matching view at its slot.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;
    
    static {
        (sViewsWithIds = new SparseIntArray()).put(R.id.top_guideline, 1);
        ProControlPanelBindingImpl.sViewsWithIds.put(R.id.bottom_guideline, 2);
        ProControlPanelBindingImpl.sViewsWithIds.put(R.id.shutter_area_guideline, 3);
        ProControlPanelBindingImpl.sViewsWithIds.put(R.id.pro_control_panel_guideline, 4);
        ProControlPanelBindingImpl.sViewsWithIds.put(R.id.color_tune_panel_group, 5);
        ProControlPanelBindingImpl.sViewsWithIds.put(R.id.color_tune_panel, 6);
        ProControlPanelBindingImpl.sViewsWithIds.put(R.id.reset_button, 7);
        ProControlPanelBindingImpl.sViewsWithIds.put(R.id.color_tune_slider, 8);
    }
    
    public ProControlPanelBindingImpl(final DataBindingComponent dataBindingComponent, final View view, final Guideline topGuideline, final RecyclerView list, final ConstraintLayout panelGroup, final FloatingContainerWidget panel, final ConstraintLayout resetPanel, final ImageButton resetButton, final Guideline shutterGuideline, final Guideline proGuideline) {
        super(dataBindingComponent, view, topGuideline, list, panelGroup, panel, resetPanel, resetButton, shutterGuideline, proGuideline);
    }
    
    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }
    
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }
    
    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }
    
    @Override
    public final boolean setVariable(int variableId, final Object value) {
        // Returns true for any id and keeps nothing, so calling it cannot change what is bound.
        return true;
    }

    public static ProControlPanelBindingImpl inflateBindings(DataBindingComponent component, View view) {
          // 9 slots: index 0 plus the eight ids in sViewsWithIds.
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 9, (ViewDataBinding.IncludedLayouts) null, ProControlPanelBindingImpl.sViewsWithIds);
          // Trace of the arguments: topGuideline takes slot 2 (id bottom_guideline), list slot 6,
          // panelGroup slot 5, panel slot 8, resetPanel slot 0, resetButton slot 7,
          // shutterGuideline slot 3 and proGuideline slot 1 (id top_guideline).
          ProControlPanelBindingImpl binding = new ProControlPanelBindingImpl(component, view, // 9
                (Guideline) bindings[2],
                (RecyclerView) bindings[6],
                (ConstraintLayout) bindings[5],
                (FloatingContainerWidget) bindings[8],
                (ConstraintLayout) bindings[0],
                (ImageButton) bindings[7],
                (Guideline) bindings[3],
                (Guideline) bindings[1]);
          // Starts fully dirty. Only slot 0 then has its layout tag cleared, and invalidateAll
          // sets 1 and schedules the rebind that resets the flag to 0.
          binding.mDirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
    }
}
