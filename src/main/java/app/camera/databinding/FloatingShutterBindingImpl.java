/*
 * Binds a layout with a floating shutter button and a hide button to the two ImageButtons passed
 * in, with no data bound into them. Its dirty flags only record whether a rebind has been
 * requested since the last executeBindings.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;

import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.AppResources;

public final class FloatingShutterBindingImpl extends ToolbarButtonsBinding {

    /**
     * Slot 1 goes to floating_shutter_button and slot 2 to hide_button. Code filling the
     * constructor from a mapBindings array reads those two indices.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppResources.id.floating_shutter_button, 1);
        sViewsWithIds.put(AppResources.id.hide_button, 2);
    }

    public long mDirtyFlags;

    public FloatingShutterBindingImpl(DataBindingComponent component, View view, ImageButton button,
            ImageButton button1) {
        super(component, view, button, button1);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only resets the flags, so hasPendingBindings turns false; no view is touched.
     */
    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
