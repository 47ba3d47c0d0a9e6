/*
 * Binds a layout whose single mapped slot is a VerticalSeekBar. The constructor maps one slot and
 * gives it to VerticalSeekBarBaseBinding. It then clears the seek bar's binding tag, tags the root
 * and invalidates. Rebinding only resets the dirty flag.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.widget.VerticalSeekBar;

public final class VerticalSeekBarBindingImpl extends VerticalSeekBarBaseBinding  {

    /**
     * The constructor's invalidateAll call replaces this with 1.
     */
    public long dirtyFlags = -1L;

    public VerticalSeekBarBindingImpl(View rootView, DataBindingComponent bindingComponent) {
        // mapBindings runs inside the super call because a Java constructor cannot run statements
        // before super().
        super(
            bindingComponent,
            rootView,
            ((VerticalSeekBar) ViewDataBinding.mapBindings(bindingComponent, rootView, 1, null, null)[0])
        );
        // seekBar is set by the super call, so its tag can be cleared only after it.
        this.seekBar.setTag(null);
        setRootTag(rootView);
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the only dirty bit.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any id is accepted and the value is ignored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so only the flag is reset.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
