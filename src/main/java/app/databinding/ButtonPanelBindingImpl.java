/*
 * Concrete binding for the button panel layout. It maps five view slots from the inflated views,
 * hands them to ButtonPanelBinding2, clears the layout tags on three of them, tags the roots and
 * marks itself dirty. It has no variables or observed fields, so a rebind only resets mDirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;

public final class ButtonPanelBindingImpl extends ButtonPanelBinding2 {
    /**
     * Fills slots 3 and 4 of the array that mapBindings returns by looking up these ids instead of
     * binding tags.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;
    
    static {
        (sViewsWithIds = new SparseIntArray()).put(R.id.button, 3);
        ButtonPanelBindingImpl.sViewsWithIds.put(R.id.default_focal_length_indicator, 4);
    }
    
    public ButtonPanelBindingImpl(final DataBindingComponent dataBindingComponent, final View[] views) {
        this(dataBindingComponent, views, ViewDataBinding.mapBindings(dataBindingComponent, views, 5, null, ButtonPanelBindingImpl.sViewsWithIds));
    }

    private ButtonPanelBindingImpl(final DataBindingComponent dataBindingComponent, final View[] views, final Object[] bindings) {
        // Slots 0 to 2 come from tagged views and slots 3 and 4 from sViewsWithIds. For example,
        // the id default_focal_length_indicator lands in slot 4 and becomes leftView.
        super(dataBindingComponent, views[0], (Button) bindings[3], (View) bindings[4], (View) bindings[1], (View) bindings[0], (RelativeLayout) bindings[2]);
        this.mDirtyFlags = -1L;
        // Clears the layout tags only on the tag-mapped views; the button and leftView, which are
        // found by id, are left alone.
        this.rightView.setTag((Object)null);
        this.centerView.setTag((Object)null);
        this.container.setTag((Object)null);
        this.setRootTag(views);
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
