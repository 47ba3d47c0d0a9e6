package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.portrait.quadatro.QuadaTroRectView;

public final class QuadaTroBindingImpl extends QuadaTroBinding  {

    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.rect_view, 1);
    }

    public long dirtyFlags;

    /**
     * Takes the view directly and never calls invalidateAll(). dirtyFlags starts at 0, so
     * hasPendingBindings() stays false until invalidateAll() is called.
     */
    public QuadaTroBindingImpl(DataBindingComponent bindingComponent, View root, QuadaTroRectView rectView) {
        super(bindingComponent, root, rectView);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Returns true for any id and stores nothing.
        return true;
    }
}
