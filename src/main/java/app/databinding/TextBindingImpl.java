/*
 * Concrete binding for a layout whose only slot is a TextView. The constructor maps that slot,
 * passes it to SingleTextBinding, clears its layout tag, tags the root and requests a first
 * rebind. No variables or fields are observed, so executeBindings only clears mDirtyFlags.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class TextBindingImpl extends SingleTextBinding {
    public long mDirtyFlags;
    
    /**
     * Takes the view before the component, the reverse of the other constructors here.
     */
    public TextBindingImpl(final View view, final DataBindingComponent bindingComponent) {
        // One slot with no tables means only slot 0 exists, and it holds the TextView.
        super(bindingComponent, view, (TextView)ViewDataBinding.mapBindings(bindingComponent, view, 1, null, null)[0]);
        this.mDirtyFlags = -1L;
        this.textView.setTag((Object)null);
        this.setRootTag(view);
        this.invalidateAll();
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
        return true;
    }
}
