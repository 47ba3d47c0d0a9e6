/*
 * Binds a layout whose root view is an ElreVioShutter. inflateBindings maps that root, wraps it in
 * this binding, clears its layout tag, tags the root with the binding and requests a first rebind.
 * With no variables or observed fields, mDirtyFlags only records whether a requested rebind has
 * run yet.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.shootingmode.elrevio.ElreVioShutter;
import androidx.databinding.ViewDataBinding;

public final class ElreVioShutterBinding2 extends ElreVioShutterBinding {
    /**
     * Set to -1 during inflation and to 1 by invalidateAll. executeBindings resets it to 0, and
     * only 0 makes hasPendingBindings return false.
     */
    public long mDirtyFlags;
    
    public ElreVioShutterBinding2(final DataBindingComponent dataBindingComponent, final View view, final ElreVioShutter elreVioShutter) {
        super(dataBindingComponent, view, elreVioShutter);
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
        // requestRebind schedules executePendingBindings, which calls executeBindings and clears
        // the flag.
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

    public static ElreVioShutterBinding2 inflateBindings(DataBindingComponent dataBindingComponent, View view) {
                            // A count of 1 with no tables yields just the root in slot 0. That
                            // root is the ElreVioShutter itself.
                            ElreVioShutter shutter = (ElreVioShutter) ViewDataBinding.mapBindings(dataBindingComponent, view,
                                    1, null, null)[0];
                            ElreVioShutterBinding2 binding = new ElreVioShutterBinding2(dataBindingComponent, view, shutter);
                            // This -1 lasts only until invalidateAll, three lines below, sets it
                            // to 1.
                            binding.mDirtyFlags = -1L;
                            shutter.setTag(null);
                            binding.setRootTag(view);
                            binding.invalidateAll();
                            return binding;
    }
}
