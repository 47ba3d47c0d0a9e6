/*
 * Binds a floating panel that holds a slider, cool and warm icons and three guidelines. The views
 * are found through an id-to-slot table and passed to FloatingPanelBaseBinding in that base's
 * argument order. The binding then tags the root and invalidates itself. There are no variables,
 * so executeBindings only clears the dirty flag that invalidateAll sets.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.widget.FloatingContainerWidget;

public final class FoodColorTuneBindingImpl extends FloatingPanelBaseBinding  {

    /**
     * Ids fill slots 1 to 6; slot 0 holds the root ConstraintLayout.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.sec.android.app.camera.R.id.bottom_guideline, 1);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.top_guideline, 2);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.preview_top_guideline, 3);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.food_color_tune_slider, 4);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.cool_icon, 5);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.warm_icon, 6);
    }

    public long dirtyFlags = -1L;

    public FoodColorTuneBindingImpl(View rootView, DataBindingComponent bindingComponent) {
        // Seven slots: the root plus the six ids above.
        this(bindingComponent, rootView, ViewDataBinding.mapBindings(bindingComponent, rootView, 7, null, sViewsWithIds));
    }

    // The views are mapped once and then handed to the base binding
    private FoodColorTuneBindingImpl(DataBindingComponent bindingComponent, View rootView, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order; for example, slot 5 (cool
        // icon) comes before slot 4 (slider).
        super(
            bindingComponent,
            rootView,
            (Guideline) bindings[1],
            (ImageView) bindings[5],
            (FloatingContainerWidget) bindings[4],
            (Guideline) bindings[3],
            (Guideline) bindings[2],
            (ImageView) bindings[6]
        );
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Ties this binding to the root view so it can be retrieved from it.
        setRootTag(rootView);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the only dirty bit and means a full refresh.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero, including the initial -1, means a rebind is pending.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any variable id is accepted and the value is dropped.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No expressions are bound, so a rebind just clears the flag.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
