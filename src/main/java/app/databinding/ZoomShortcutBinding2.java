/*
 * Builds the binding for a layout whose root is a single ZoomShortcutButton and which has no bound
 * expressions. inflateBindings asks mapBindings for one slot with no id table and gets the root
 * back in slot 0. It passes the root to the base constructor, clears its layout tag, attaches the
 * binding and schedules a first rebind.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomShortcutButton;
import androidx.databinding.ViewDataBinding;

public final class ZoomShortcutBinding2 extends ZoomShortcutBinding {

    /**
     * Bit 1 means a pass is pending. After inflation it is read and written only under
     * synchronized(this).
     */
    public long mDirtyFlags; // batch bindings

    /* oooooooooooooooooooooooooooooooooooooooooo */
    /*  Constructor                             */
    /* oooooooooooooooooooooooooooooooooooooooooo */
    public ZoomShortcutBinding2(DataBindingComponent dataBindingComponent, View root, ZoomShortcutButton zoomShortcutBtn) {
        super(dataBindingComponent, root, (ZoomShortcutButton) zoomShortcutBtn);

    }


    /* oooooooooooooooooooooooooooooooooooooooooo */
    /*  Override                                 */
    /* oooooooooooooooooooooooooooooooooooooooooo */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = (long)1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != (long)0;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        default:
            return false;
        }
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }

    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Reports any variable id as set, though nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    public static ZoomShortcutBinding2 inflateBindings(DataBindingComponent component, View view) {
                    // With no id table, only tagged views are mapped, so the array holds just the
                    // root. The cast throws ClassCastException if the root is a different view
                    // type.
                    ZoomShortcutButton button = (ZoomShortcutButton) ViewDataBinding.mapBindings(component, view, 1,
                            null, null)[0];
                    ZoomShortcutBinding2 binding = new ZoomShortcutBinding2(component, view, button);
                    binding.mDirtyFlags = -1L;
                    button.setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
    }
}
