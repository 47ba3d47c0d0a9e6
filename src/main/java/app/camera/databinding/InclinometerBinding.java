/*
 * Binds an inclinometer bar and three indicator images from several root views. The public
 * constructor maps the roots into four slots once. The private constructor then hands them to
 * InclinometerBindingBase, clears their tags, tags the roots and invalidates. dirtyFlags alone
 * records pending work.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.layer.previewoverlay.guideline.InclinometerBar;

public final class InclinometerBinding extends InclinometerBindingBase {

    // constructor
    public InclinometerBinding(DataBindingComponent bindingComponent, View[] root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent, root, 4, null, null));
    }

    // views are mapped once and handed on to the super constructor
    private InclinometerBinding(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        // Slot 2 becomes inclinometerBar, slot 0 topIndicator, slot 3 centerIndicator and slot 1
        // bottomIndicator.
        super(bindingComponent, root[0],
                (InclinometerBar) bindings[2],
                (ImageView) bindings[0],
                (ImageView) bindings[3],
                (ImageView) bindings[1]);

        // Done after super so the fields are set; any empty slot makes these calls throw
        // NullPointerException.
        this.inclinometerBar.setTag(null);
        this.topIndicator.setTag(null);
        this.centerIndicator.setTag(null);
        this.bottomIndicator.setTag(null);

        setRootTag(root);
        // The field initializer ran when super returned and set -1; this replaces it with 1 and
        // schedules the first rebind.
        this.invalidateAll();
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
