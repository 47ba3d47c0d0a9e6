/*
 * Binding for a coordinator layout that includes a QR code popup binding as bottomSheet.
 * inflateBindings maps three slots, with slot 2 built from the included popup_qr_code_layout,
 * records this binding as the popup binding's container and requests a first rebind.
 * executeBindings, hasPendingBindings, invalidateAll and setLifecycleOwner each pass the call on
 * to bottomSheet, so parent and child stay in step.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.sec.android.app.camera.R;
import android.util.SparseIntArray;

public final class QrCodeBinding extends MainCoordinatorBinding {
    /**
     * Three slots: the view in slot 1 includes popup_qr_code_layout, and the binding for that
     * include goes into slot 2.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public long mDirtyFlags;
    
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        QrCodeBinding.sIncludes.setIncludes(1, new String[] { "popup_qr_code_layout" }, new int[] { 2 }, new int[] { R.layout.popup_qr_code_layout });
    }
    
    public QrCodeBinding(final DataBindingComponent dataBindingComponent, final View view, final ConstraintLayout constraintLayout, final CoordinatorLayout coordinatorLayout, final BaseQrCodePopupBinding bottomSheet) {
        super(dataBindingComponent, view, constraintLayout, coordinatorLayout, bottomSheet);
    }
    
    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        // Runs the child's pending bindings after the parent's own flag is cleared.
        ViewDataBinding.executeBindingsOn(this.bottomSheet);
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Checked outside the lock: the parent counts as pending if either its own flags or the
        // child's bindings are pending.
        if (this.bottomSheet.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Worked example: after invalidateAll the flags are 2. A later change with
            // localFieldId 0 and fieldId 0 ORs in 1, giving 3, which stays until executeBindings
            // clears it.
            this.mDirtyFlags = 2L;
        }
        this.bottomSheet.invalidateAll();
        this.requestRebind();
    }
    
    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Only local field 0 is handled. Within it, only fieldId 0 sets bit 1 and reports the
        // change as consumed.
        if (localFieldId != 0) {
            return false;
        }
        final BaseQrCodePopupBinding popupBinding = (BaseQrCodePopupBinding) object;
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }
    
    @Override
    public final void setLifecycleOwner(final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to the included binding so that it observes with the parent's
        // lifecycle.
        this.bottomSheet.setLifecycleOwner(lifecycleOwner);
    }
    
    @Override
    public final boolean setVariable(int variableId, final Object value) {
        return true;
    }

    public static QrCodeBinding inflateBindings(DataBindingComponent component, View view) {
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, QrCodeBinding.sIncludes, (android.util.SparseIntArray) null);
          QrCodeBinding binding = new QrCodeBinding(component, view, // 3
                (ConstraintLayout) bindings[1],
                (CoordinatorLayout) bindings[0],
                (BaseQrCodePopupBinding) bindings[2]);
          binding.mDirtyFlags = -1L;
          // rootLayout is index 1 and coordinatorLayout is index 0. Both had tags from the layout
          // that are cleared here.
          binding.rootLayout.setTag(null);
          binding.coordinatorLayout.setTag(null);
          // Records this binding as the container of bottomSheet before the root is tagged and the
          // first rebind is requested.
          binding.setContainedBinding(binding.bottomSheet);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
    }
}
