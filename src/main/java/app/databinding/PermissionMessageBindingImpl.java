package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;

/**
 * The mapper's binding of NetworkPermissionDialogBinding's layout: the views with ids fill the slots below; the layout
 * binds no variables.
 */
public final class PermissionMessageBindingImpl extends NetworkPermissionDialogBinding {
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.message, 1);
        sViewsWithIds.put(R.id.more, 2);
        sViewsWithIds.put(R.id.permission_message, 3);
    }

    public long dirtyFlags;

    public PermissionMessageBindingImpl(DataBindingComponent bindingComponent, View root, TextView firstText, TextView secondText, TextView thirdText) {
        super(bindingComponent, root, firstText, secondText, thirdText);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
