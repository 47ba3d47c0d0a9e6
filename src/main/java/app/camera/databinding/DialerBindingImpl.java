/*
 * Creates a DialerBinding from one or more root views and tracks rebinds with a single dirty flag.
 * The public constructor maps the roots into a two-slot array and hands it to the private one.
 * That constructor assigns the views, clears their tags, tags the roots and calls invalidateAll.
 * The flag starts at -1 and invalidateAll sets it to 1 until executeBindings clears it.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.widget.dialer.DialerScrollView;

public final class DialerBindingImpl extends DialerBinding {
    public long dirtyFlags = -1L;

    public DialerBindingImpl(DataBindingComponent component, View[] viewRoot) {
        // No viewIds map is passed, so only tagged views fill the two slots.
        this(component, viewRoot, ViewDataBinding.mapBindings(component, viewRoot, 2, null, null));
    }

    private DialerBindingImpl(
            DataBindingComponent component, View[] viewRoot, Object[] bindings) {
        // Slot 1 becomes imageView and slot 0 becomes dialerScrollView; swapping these indexes
        // would fail the casts.
        super(component, viewRoot[0],
                (ImageView) bindings[1], (DialerScrollView) bindings[0]);
        // Clears the tags mapBindings read, so the views no longer carry layout tags.
        imageView.setTag(null);
        dialerScrollView.setTag(null);
        // Tags each root view with this binding so the root can be looked up later to find it.
        setRootTag(viewRoot);
        invalidateAll();
    }

    @Override
    public final boolean onFieldChange(
            int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0L;
        }
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0L;
        }
    }
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }
}
