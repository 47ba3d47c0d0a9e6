/*
 * Builds a binding for a ScrollView that holds a message text and a "more" text. inflateBindings
 * maps the tree into a three-slot array, passes the two text views to the constructor, sets
 * dirtyFlags to -1, clears the root's tag, records the binding on the root and schedules a rebind.
 * invalidateAll, hasPendingBindings and executeBindings share dirtyFlags under the binding's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;
import android.widget.ScrollView;
import androidx.databinding.ViewDataBinding;

public final class MessageMoreBindingImpl extends TwoTextBaseBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The message id maps to slot 1 and the more id to slot 2; slot 0 is the root.
        sViewsWithIds.put(R.id.message, 1);
        sViewsWithIds.put(R.id.more, 2);
    }
    // dirty flag
    public long dirtyFlags;
    public MessageMoreBindingImpl(DataBindingComponent bindingComponent, View root,
            TextView message,
            TextView more) {
        super(bindingComponent, root, message, more);
    }
    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means a rebind is pending; after inflation the value is 1 until
            // executeBindings resets it.
            if (dirtyFlags != 0) {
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
    public final void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static MessageMoreBindingImpl inflateBindings(DataBindingComponent component, View view) {
                    Object viewsWithIds = MessageMoreBindingImpl.sViewsWithIds;
                    // Three slots for the root and the two texts.
                    Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, null, MessageMoreBindingImpl.sViewsWithIds);
                    TextView view1 = (TextView) bindings[1];
                    TextView view2 = (TextView) bindings[2];
                    // Slots 1 and 2 go to the message and more arguments, in that order, matching
                    // the id map.
                    MessageMoreBindingImpl binding = new MessageMoreBindingImpl(component, view, view1, view2);
                    binding.dirtyFlags = -1L;
                    ((ScrollView) bindings[0]).setTag(null);
                    binding.setRootTag(view);
                    // Replaces the -1 with 1 and requests a rebind.
                    binding.invalidateAll();
                    return binding;
    }
}
