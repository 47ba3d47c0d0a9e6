/*
 * Binds a selection layout built from an image view, a select view and a progress bar under a
 * ConstraintLayout root. The public constructor maps the views once; the private one passes them
 * on and registers the root. The overrides only keep a pending flag, since there are no
 * expressions.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.SeslProgressBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.AppResources;

public final class SelectViewBinding extends ProgressBarBinding {
    public long dirtyFlags;
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(AppResources.id.imageView, 1);
        VIEW_IDS.put(AppResources.id.selectView, 2);
        VIEW_IDS.put(AppResources.id.loading_view, 3);
    }

    public SelectViewBinding(final View view, final DataBindingComponent bindingComponent) {
        // Four slots: 0 for the root and 1 to 3 from VIEW_IDS.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, null, SelectViewBinding.VIEW_IDS));
    }

    // Receives the views mapped once by the public constructor.
    private SelectViewBinding(final DataBindingComponent bindingComponent, final View view, final Object[] bindings) {
        // The slot order is reshuffled for the base: the image view comes from slot 1, the
        // progress bar from slot 3 and the select view from slot 2.
        super(bindingComponent, view, (ImageView) bindings[1], (SeslProgressBar) bindings[3], (ImageView) bindings[2]);
        // Replaced by 1 when invalidateAll runs at the end of construction.
        this.dirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Tags the root so the binding can be looked up from it.
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }
    
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }
    
    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }
    
    @Override
    public final boolean setVariable(final int variableId, final Object variable) {
        return true;
    }
}
