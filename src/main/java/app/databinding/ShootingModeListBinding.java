/*
 * Binds the shooting mode list area, which includes a separately bound shutter layout as a nested
 * ElreVioShutterBinding. Through includedLayouts, mapBindings puts that nested binding in slot 2;
 * slot 0 holds the root ConstraintLayout and slot 1 the RelativeLayout that contains the include.
 * The parent forwards its work to the nested panel: executeBindings runs the panel's bindings,
 * hasPendingBindings also asks the panel, invalidateAll invalidates the panel before requesting
 * its own rebind, and setLifecycleOwner passes the owner down. onFieldChange marks the parent
 * dirty when field 0 reports a change with flag 0.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.sec.android.app.camera.R;
import android.widget.FrameLayout;

public final class ShootingModeListBinding extends ContentPanelBinding {

    /**
     * Holds one include entry. The view in slot 1 contains
     * shooting_mode_single_take_shutter_layout, whose binding lands in slot 2.
     */
    public static final IncludedLayouts includedLayouts;
    public static final SparseIntArray viewIds;
    /**
     * invalidateAll sets this to 2, and onFieldChange ORs in 1 when the panel reports a change, so
     * 3 means both have happened.
     */
    public long dirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }

        // Runs the nested panel's bindings every time this binding executes, after this binding's
        // own flag is reset.
        ViewDataBinding.executeBindingsOn(panel);
    }

    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }

        // A pending change in the nested panel is enough, on its own, to report pending here.
        if (panel.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }

        // The panel is invalidated first, so both bindings are dirty before this rebind is
        // requested.
        panel.invalidateAll();
        requestRebind();
    }

    public final boolean onFieldChange(int variableId, Object object, int bindingFlags) {
        boolean result = false;
        switch (variableId) {
            case 0:
                ElreVioShutterBinding panelBinding = (ElreVioShutterBinding)object;
                // Only flag 0 counts. Any other flag for field 0, and any other field id, leaves
                // dirtyFlags unchanged and returns false.
                if (bindingFlags == 0) {
                    // the included panel changed, so this binding is dirty too
                    synchronized (this) {
                        this.dirtyFlags |= 1L;
                    }
                    result = true;
                }
        }

        return result;
    }

    public final void setLifecycleOwner(LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // Passes the same owner to the nested panel; the super call covers only this binding.
        panel.setLifecycleOwner(owner);
    }

    public final boolean setVariable(int variableId, Object variable) {
        // Every id reports true and the value is ignored, because no variable is stored here.
        return true;
    }


    static {
        // There are 9 slots: the root at 0, the include's parent at 1, the included binding at 2
        // and the ids at 3 to 8.
        includedLayouts = new IncludedLayouts(9);
        String[] singleTimerID = {"shooting_mode_single_take_shutter_layout"};
        int[] singleTimer = {R.layout.shooting_mode_single_take_shutter_layout};
        // Index 1 is the parent view, {2} is the slot that receives the included binding, and the
        // name and layout arrays pair up by position.
        includedLayouts.setIncludes(1, singleTimerID, new int[]{2}, singleTimer);
        viewIds = new SparseIntArray();
        viewIds.put(R.id.shooting_mode_list_area, 3);
        viewIds.put(R.id.single_take_timer, 4);
        viewIds.put(R.id.top_guideline, 5);
        viewIds.put(R.id.bottom_guideline,6);
        viewIds.put(R.id.navigation_bar_guideline, 7);
        viewIds.put(R.id.shutter_area_guideline, 8);

    }

    public ShootingModeListBinding(DataBindingComponent component, View view, RelativeLayout listLayout, Guideline topGuide, ConstraintLayout shutterLayout,
                                   Guideline shutterAreaGuide, ElreVioShutterBinding panel, TextView timerRemainTxt, Guideline bottomGuide) {
        super(component, view, listLayout, topGuide, shutterLayout, shutterAreaGuide, panel,timerRemainTxt, bottomGuide);
    }

    public static ShootingModeListBinding inflateBindings(DataBindingComponent dataBindingComponent, View view) {
                            Object includes = ShootingModeListBinding.includedLayouts;
                            Object[] bindings = ViewDataBinding.mapBindings(dataBindingComponent, view, 9, ShootingModeListBinding.includedLayouts, ShootingModeListBinding.viewIds);
                            RelativeLayout layout = (RelativeLayout) bindings[1];
                            Guideline guideline = (Guideline) bindings[6];
                            Guideline guideline1 = (Guideline) bindings[7];
                            FrameLayout layout1 = (FrameLayout) bindings[3];
                            ConstraintLayout layout2 = (ConstraintLayout) bindings[0];
                            Guideline guideline2 = (Guideline) bindings[8];
                            // Slot 2 holds a binding object, not a view, because includedLayouts
                            // routes that include there.
                            ElreVioShutterBinding shutterBinding = (ElreVioShutterBinding) bindings[2];
                            TextView view1 = (TextView) bindings[4];
                            Guideline guideline3 = (Guideline) bindings[5];
                            ShootingModeListBinding binding = new ShootingModeListBinding(dataBindingComponent, view, layout, guideline, layout2, guideline2, shutterBinding, view1,
                                    guideline3);
                            binding.dirtyFlags = -1L;
                            // Both tagged views have their tags cleared: the include's parent in
                            // slot 1 and the root in slot 0.
                            layout.setTag(null);
                            layout2.setTag(null);
                            // Registers the panel as contained, so its rebind requests go through
                            // this binding.
                            binding.setContainedBinding(binding.panel);
                            binding.setRootTag(view);
                            binding.invalidateAll();
                            return binding;
    }
}
