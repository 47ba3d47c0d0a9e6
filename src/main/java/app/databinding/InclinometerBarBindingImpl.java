/*
 * Binds a multi-root layout that holds an InclinometerBar and three ImageViews. Four slots are
 * mapped from the roots' view tags, with no id table, and passed to InclinometerBaseBinding. The
 * base's four view fields then have their tags cleared before the roots are tagged and a rebind is
 * scheduled. There are no variables, so rebinding only resets the dirty flag.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.layer.previewoverlay.guideline.InclinometerBar;

public final class InclinometerBarBindingImpl extends InclinometerBaseBinding  {

    public long dirtyFlags = -1L;

    public InclinometerBarBindingImpl(
        DataBindingComponent bindingComponent,
        View[] roots
    ) {
        // No id table is passed, so every slot comes from view tags.
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 4, null, null));
    }

    // The views are mapped once and then handed to the base binding
    private InclinometerBarBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // roots[0] is the single root view given to the base binding.
        super(
            bindingComponent,
            roots[0],
            (InclinometerBar) bindings[2],
            (ImageView) bindings[0],
            (ImageView) bindings[3],
            (ImageView) bindings[1]
        );
        // These fields are set by the super call, so their binding tags can be cleared only after
        // it.
        this.inclinometer.setTag(null);
        this.levelIndicator.setTag(null);
        this.arrowImage.setTag(null);
        this.iconImage.setTag(null);
        // Tags each root in the array.
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the only dirty bit.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any variable id is accepted and the value is ignored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so the rebind only resets the flag.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
