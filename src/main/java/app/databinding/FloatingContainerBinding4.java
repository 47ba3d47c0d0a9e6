/*
 * Binds a layout that has several root views: mapBindings walks the whole roots array and fills
 * six slots with no id table, so every slot comes from the library's own view tagging. The private
 * constructor passes the first root and the six slot views to the superclass, then clears the tag
 * on each view the superclass holds. It registers the binding on every root and requests a rebind
 * that binds no data.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.widget.FloatingContainerWidget;

public final class FloatingContainerBinding4 extends FloatingButtonBinding  {

    /**
     * Set to -1 by the initializer, then to 0x1 by invalidateAll at the end of the constructor.
     */
    public long mDirtyFlags = -1;

    public FloatingContainerBinding4(DataBindingComponent bindingComponent, View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 6, null, null));
    }

    private FloatingContainerBinding4(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0], ((TextView) bindings[3]), ((Guideline) bindings[1]), ((FloatingContainerWidget) bindings[5]), ((ImageButton) bindings[4]), ((Guideline) bindings[2]), ((Guideline) bindings[0]));
        this.titleText.setTag(null);
        this.startGuideline.setTag(null);
        this.floatingContainer.setTag(null);
        this.closeButton.setTag(null);
        this.topGuideline.setTag(null);
        this.bottomGuideline.setTag(null);
        // Passing the array lets the library attach this binding to each root view, not just the
        // first.
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // batch finished
    }
}
