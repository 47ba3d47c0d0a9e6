/*
 * Binds three image views from a layout with several root views and holds no variables. The public
 * constructor maps the roots once into three slots, found only by their binding tags because no id
 * map is passed. The private one hands the slots to the base, clears each image's tag, records the
 * binding on every root and schedules a pass.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class ImageTripleBinding extends ImageTriadBinding {
    public long dirtyFlags;

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public ImageTripleBinding(DataBindingComponent dataBindingComponent, View[] viewArr) {
        this(dataBindingComponent, viewArr, ViewDataBinding.mapBindings(dataBindingComponent, viewArr, 3, null, null));
    }

    // Takes the views resolved once by mapBindings
    private ImageTripleBinding(DataBindingComponent dataBindingComponent, View[] viewArr, Object[] bindings) {
        // Slots reach the base in reverse, slot 2 first and slot 0 last. viewArr[0] serves as the
        // single root the base constructor takes.
        super(dataBindingComponent, viewArr[0], (ImageView) bindings[2], (ImageView) bindings[1], (ImageView) bindings[0]);
        this.dirtyFlags = -1L;
        this.firstImage.setTag(null);
        this.secondImage.setTag(null);
        this.thirdImage.setTag(null);
        setRootTag(viewArr);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        return true;
    }
}
