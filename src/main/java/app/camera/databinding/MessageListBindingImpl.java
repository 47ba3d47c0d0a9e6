/*
 * Concrete binding for the message list views: it takes the ListView and TextView ready-made and
 * hands them to the base class. setVariable accepts and ignores any value, and executeBindings
 * only clears dirtyFlags.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

public final class MessageListBindingImpl extends MessageListBinding  {

    /**
     * Maps the message id to slot 1 and the listView id to slot 2 of a mapBindings result.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.sec.android.app.camera.R.id.message, 1);
        sViewsWithIds.put(com.sec.android.app.camera.R.id.listView, 2);
    }

    public long dirtyFlags;

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        // This lock pairs with the ones in hasPendingBindings and executeBindings. requestRebind
        // runs only after the lock is released.
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public MessageListBindingImpl(DataBindingComponent bindingComponent, View root, ListView listview
            , TextView messagetext) {
        super(bindingComponent, root, listview, messagetext);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
