package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.AppResources;

public final class DescriptionBindingImpl extends DescriptionBinding {
    public static final SparseIntArray viewIds;
    public long dirtyFlags;

    /**
     * Keeps the parent's argument order: root first, component last.
     */
    public DescriptionBindingImpl(
            View viewRoot,
            TextView descriptionView, ConstraintLayout view,
            DataBindingComponent component) {
        super(viewRoot,
                descriptionView, view,
                component);
    }

    static {
        // One entry, mapping the description view id to slot 1.
        viewIds = new SparseIntArray();
        viewIds.put(AppResources.id.description,1);
    }

    @Override
    public final boolean onFieldChange(
            int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    /**
     * The lock covers only the reset. An invalidateAll after it sets the flag to 1 again and
     * schedules one more pass.
     */
    @Override
    public final void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0L;
        }
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0L;
        }
    }
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }
}
