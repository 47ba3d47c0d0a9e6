/*
 * Rename-dialog binding laid out against a right boundary view and sharing the input-dialog base.
 * It binds no variables, so it keeps just a dirty flag and a static table mapping five layout ids
 * to indices 1 to 5.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.AppResources;

public final class RightBoundaryRenameDialogBinding extends InputDialogBinding {
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Stays 0 after construction, since the constructor never calls invalidateAll.
     */
    public long mDirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero means invalidateAll has run since the last executeBindings.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        // Any variable id is reported as set, though the value is dropped.
        return true;
    }

    public RightBoundaryRenameDialogBinding(DataBindingComponent dataBindingComponent, View view, Button button, ConstraintLayout constraintLayout, EditText editText, Button button2, TextView textView) {
        super(dataBindingComponent, view, button, constraintLayout, editText, button2, textView);
    }

    static {
        // right_boundary takes index 1, where the navigation-bar variant of this dialog puts its
        // guideline; the other four ids have the same indices in both tables.
        int i = AppResources.id.right_boundary;
        int i2 = AppResources.id.edit_name;
        viewIdMap.put(i, 1);
        viewIdMap.put(i2, 2);
        viewIdMap.put(AppResources.id.text_input_error, 3);
        viewIdMap.put(AppResources.id.cancel_button, 4);
        viewIdMap.put(AppResources.id.rename_button, 5);
    }
}
