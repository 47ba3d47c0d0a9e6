/*
 * Rename-dialog binding placed against a navigation-bar guideline; it binds no variables, so its
 * only state is a dirty flag read by hasPendingBindings, and a static table maps the dialog's
 * layout ids to indices 1 to 5.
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

public final class NavigationRenameDialogBinding extends InputDialogBinding {
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Starts at 0, so a fresh instance reports no pending bindings until invalidateAll sets it to
     * 1.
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
        // Requested outside the lock after the flag is set, so hasPendingBindings already returns
        // true while the rebind is queued.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        // No observable fields are watched, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        return true;
    }

    public NavigationRenameDialogBinding(DataBindingComponent dataBindingComponent, View view, Button button, ConstraintLayout constraintLayout, EditText editText, Button button2, TextView textView) {
        super(dataBindingComponent, view, button, constraintLayout, editText, button2, textView);
    }

    static {
        int i = AppResources.id.navigation_bar_guideline;
        int i2 = AppResources.id.edit_name;
        viewIdMap.put(i, 1);
        viewIdMap.put(i2, 2);
        viewIdMap.put(AppResources.id.text_input_error, 3);
        viewIdMap.put(AppResources.id.cancel_button, 4);
        viewIdMap.put(AppResources.id.rename_button, 5);
    }
}
