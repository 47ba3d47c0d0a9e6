/*
 * Binds four views spread over several root views, an AeAfGroup, two DivideAeAfGroups and a
 * PriveZaView, into BaseAeAfBinding. The public constructor maps the roots once and hands the
 * array to a private constructor. That constructor passes the slots up, clears the views' tags,
 * tags the roots and schedules the first rebind. dirtyFlags is the only state: invalidateAll sets
 * it, hasPendingBindings reads it and executeBindings clears it, each under the object's lock.
 */
package app.camera.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.layer.previewoverlay.aeaf.AeAfGroup;
import com.sec.android.app.camera.layer.previewoverlay.aeaf.DivideAeAfGroup;
import com.sec.android.app.camera.layer.previewoverlay.aeaf.priveza.PriveZaView;

public final class AeAfBinding extends BaseAeAfBinding {

    // constructor
    public AeAfBinding(DataBindingComponent bindingComponent, View[] root) {
        // No included layouts or id map are passed, so the four slots are filled from the views'
        // binding tags only. The private constructor takes the array as a third argument, so
        // mapping runs once.
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent, root, 4, null, null));
    }

    // views are mapped once and handed on to the super constructor
    private AeAfBinding(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        // Slots go up in the order 3, 2, 1, 0.
        super(bindingComponent,
                root[0],
                (AeAfGroup) bindings[3],
                (DivideAeAfGroup) bindings[2],
                (DivideAeAfGroup) bindings[1],
                (PriveZaView) bindings[0]);

        // These run after super has stored the views; a slot that mapping left null makes these
        // calls throw NullPointerException.
        this.aeAfGroup.setTag(null);
        this.leftDivideGroup.setTag(null);
        this.rightDivideGroup.setTag(null);
        this.priveZaView.setTag(null);

        setRootTag(root);
        // The field initializer set dirtyFlags to -1 when super returned; this replaces it with 1
        // and requests a rebind.
        invalidateAll();
    }

    // variables
    public long dirtyFlags = -1L;

    // methods
    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if(this.dirtyFlags != 0L) {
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
    public boolean onFieldChange(int i, Object o, int i1) {
        return false;
    }

    @Override
    public boolean setVariable(int id, Object value) {
        return true;
    }

}
