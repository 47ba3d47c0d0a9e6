/*
 * Binds a layout with a title, an EditText, an error text and two text buttons separated by a
 * divider view. The public constructor maps 12 slots with mapBindings. The private constructor
 * passes eight of them to the base binding and only casts the other four. After tagging the root,
 * the binding starts dirty; the bind cycle only toggles mDirtyFlags under its lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.menu.effects.rennelio.RenameMyFilterScrollView;

public final class RenneLioBindingImpl extends TextInputBinding {
    /**
     * The ids take slots 1 to 11, and slot 0 is cast to ConstraintLayout. For example,
     * R.id.text_input_error maps to 7.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.rename_filter_container, 1);
        sViewsWithIds.put(R.id.rename_filter_scroll_content, 2);
        sViewsWithIds.put(R.id.rename_filter_scroll_container, 3);
        sViewsWithIds.put(R.id.rename_filter_title, 4);
        sViewsWithIds.put(R.id.rename_filter_input_container, 5);
        sViewsWithIds.put(R.id.edit_name, 6);
        sViewsWithIds.put(R.id.text_input_error, 7);
        sViewsWithIds.put(R.id.rename_filter_button_container, 8);
        sViewsWithIds.put(R.id.cancel_button, 9);
        sViewsWithIds.put(R.id.button_divider, 10);
        sViewsWithIds.put(R.id.rename_button, 11);
    }

    /**
     * Nonzero while a rebind is pending; accessed only under synchronized (this).
     */
    public long mDirtyFlags;

    public RenneLioBindingImpl(View view, DataBindingComponent dataBindingComponent) {
        // Size 12 covers slots 0 to 11. The array goes through this(...) because no local can come
        // before the super call.
        this(view, dataBindingComponent, ViewDataBinding.mapBindings(dataBindingComponent, view, 12, (ViewDataBinding.IncludedLayouts) null, sViewsWithIds));
    }

    // Receives the views mapped by id, looked up once.
    private RenneLioBindingImpl(View view, DataBindingComponent dataBindingComponent, Object[] bindings) {
        // Slot 6 (R.id.edit_name) is passed as the EditText, and slot 10 (R.id.button_divider) as
        // a plain View.
        super(dataBindingComponent, view, (View) bindings[10], (TextView) bindings[9], (EditText) bindings[6], (TextView) bindings[11], (LinearLayout) bindings[1], (LinearLayout) bindings[5], (ConstraintLayout) bindings[0], (TextView) bindings[7]);
        // All bits set; invalidateAll below replaces this with 1.
        this.mDirtyFlags = -1;
        // Views the base binding does not keep are still checked for their expected types.
        LinearLayout buttonContainer = (LinearLayout) bindings[8];
        // A view of another type in any of these slots throws ClassCastException during
        // construction.
        LinearLayout scrollContainer = (LinearLayout) bindings[3];
        RenameMyFilterScrollView scrollContent = (RenameMyFilterScrollView) bindings[2];
        TextView title = (TextView) bindings[4];
        // Clears the plain tag on the root container before the binding is attached to the root.
        this.rootContainer.setTag((Object) null);
        setRootTag(view);
        // Leaves the binding with a pending rebind after construction.
        invalidateAll();
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        // Reports every variable id as handled without storing a value.
        return true;
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        // No observable fields are registered, so no change is ever handled.
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Sets the flag under the lock, then requests the rebind outside it.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True between invalidateAll and the next executeBindings.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Nothing is written to views, so executing only clears the flag.
            this.mDirtyFlags = 0;
        }
    }
}
