/*
 * Completes the shutter binding that holds an ElreVioShutter view. It has no variables or observed
 * fields, so its only state is a dirty flag: invalidateAll sets it, hasPendingBindings reads it,
 * and executeBindings clears it. A parent binding such as ElreVioLayoutBinding can drive it
 * through those same calls and executeBindingsOn.
 */
package app.camera.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.shootingmode.elrevio.ElreVioShutter;

public final class ElreVioShutterBinding2 extends ElreVioShutterBinding {

    public long dirtyFlags;
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {

        return true;
    }


    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object,
            final int fieldId) {
        // Nothing is observed, so this binding is never marked dirty from outside.
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public ElreVioShutterBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root, ElreVioShutter shutterButton) {
        super(bindingComponent, root, shutterButton);
    }
    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole rebind, because there are no expressions to evaluate.
            this.dirtyFlags = 0;
        }
    }
}
