/*
 * Maps a dialer-level layout with one or more root views onto the AbstractDialerBinding fields. No
 * variables or observables are bound, so invalidateAll only sets the dirty flag and requests a
 * rebind, executeBindings clears it, and hasPendingBindings reports whether it is still set.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.widget.dialer.DialerScrollView;

public final class DialerLevelBinding extends AbstractDialerBinding {

    /**
     * The level image and level text are looked up by id into slots 4 and 5; the other slots come
     * from binding tags.
     */
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    /**
     * Every bit is set, so the binding counts as pending from construction until executeBindings
     * first runs.
     */
    public long dirtyFlags = -1L;

    static {
        VIEWS_WITH_IDS.put(AppResources.id.dialer_level_image, 4);
        VIEWS_WITH_IDS.put(AppResources.id.dialer_level, 5);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    public DialerLevelBinding(DataBindingComponent dataBindingComponent, View[] views) {
        this(dataBindingComponent, views, ViewDataBinding.mapBindings(dataBindingComponent, views, 6, null, VIEWS_WITH_IDS));
    }

    private DialerLevelBinding(DataBindingComponent dataBindingComponent, View[] views, Object[] bindings) {
        // Slot 0 is the scroll view, 1 the root, 2 the label and 3 the icon; a view of the wrong
        // type throws ClassCastException here.
        super(dataBindingComponent, views[0], (ImageView) bindings[3], (TextView) bindings[5], (ImageView) bindings[4], (ConstraintLayout) bindings[1], (DialerScrollView) bindings[0], (TextView) bindings[2]);
        this.iconImage.setTag(null);
        this.dialerRoot.setTag(null);
        this.scrollView.setTag(null);
        this.dialerLabel.setTag(null);
        setRootTag(views);
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
