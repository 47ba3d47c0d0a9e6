package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomShortcutButton;

/**
 * Binding without bound expressions around one zoom shortcut button; it has no id table.
 */
public final class ZoomShortcutBinding2 extends ZoomShortcutBinding {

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
            // A nonzero value marks a pending pass until executeBindings clears it.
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
            // Nothing is bound, so clearing the flags is the whole pass.
            mDirtyFlags = 0;
        }

    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Every id is reported as set, although nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

}
