/*
 * Concrete binding for a floating shutter layout: a LinearLayout root with two ImageButtons, the
 * shutter button and the hide button. inflateBindings maps them by id into three slots, constructs
 * the binding and requests the first rebind. Nothing is bound from variables, so a rebind only
 * resets dirtyFlags to 0.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;

import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;
import android.widget.LinearLayout;
import androidx.databinding.ViewDataBinding;

public final class FloatingShutterBinding extends DualImageButtonBinding {

    public static final SparseIntArray indexByViewId;
    public long dirtyFlags;

    static {
        // Slot 1 is the floating shutter button and slot 2 the hide button. Slot 0 is left for the
        // root.
        indexByViewId = new SparseIntArray();
        indexByViewId.put(R.id.floating_shutter_button, 1);
        indexByViewId.put(R.id.hide_button, 2);
    }

    public FloatingShutterBinding(DataBindingComponent component, View view, ImageButton floatingShutterButton, ImageButton hideButton) {
        super(component, view, floatingShutterButton, hideButton);
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts every variable id as set without storing anything.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static FloatingShutterBinding inflateBindings(DataBindingComponent component, View view) {
                    Object viewsWithIds = FloatingShutterBinding.indexByViewId;
                    // Three slots: 0 is the root LinearLayout, and 1 and 2 are the buttons listed
                    // in indexByViewId. Both button slots must hold ImageButtons for the casts to
                    // succeed.
                    Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, null, FloatingShutterBinding.indexByViewId);
                    ImageButton button = (ImageButton) bindings[1];
                    ImageButton button1 = (ImageButton) bindings[2];
                    FloatingShutterBinding binding = new FloatingShutterBinding(component, view, button, button1);
                    binding.dirtyFlags = -1L;
                    ((LinearLayout) bindings[0]).setTag(null);
                    binding.setRootTag(view);
                    // invalidateAll replaces the -1 set above with 0x1 and schedules the first
                    // executeBindings.
                    binding.invalidateAll();
                    return binding;
    }
}
