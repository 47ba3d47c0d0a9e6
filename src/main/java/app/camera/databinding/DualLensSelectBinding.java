/*
 * Binds a lens selection layout. The public constructor maps the views under one root into an
 * eight-slot array. The private one hands seven slots to DualLensSelectBindingBase: two
 * ConstraintLayouts, an OK button and four LensView objects. It then clears the slot-0 view's tag,
 * stores the binding on the root and invalidates, so a first rebind is pending straight after
 * construction. mDirtyFlags is the only state kept, and it is read and written under the binding's
 * monitor.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.layer.menu.dualrecordinglensselect.LensView;

public final class DualLensSelectBinding extends DualLensSelectBindingBase {

    /**
     * Maps seven layout ids to slots 1 to 7; slot 0 is filled from a binding tag.
     */
    public static final SparseIntArray sViewsWithIds;

    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppResources.id.title, 1);
        sViewsWithIds.put(AppResources.id.lens_layout, 2);
        sViewsWithIds.put(AppResources.id.selfie_lens_view, 3);
        sViewsWithIds.put(AppResources.id.ultra_wide_lens_view, 4);
        sViewsWithIds.put(AppResources.id.wide_lens_view, 5);
        sViewsWithIds.put(AppResources.id.tele_wide_lens_view, 6);
        sViewsWithIds.put(AppResources.id.ok_button, 7);
    }

    /**
     * Takes the root before the component, the reverse of the private constructor's order.
     */
    public DualLensSelectBinding(
            @NonNull View root,
            DataBindingComponent bindingComponent
    ) {
        // Size 8 gives slots 0 to 7.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    // The views are mapped once and shared by all constructor arguments.
    private DualLensSelectBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go to the base in its parameter order, not slot order: slot 0 becomes titleLayout,
        // slot 7 the OK button, and the lens views take 3, 6, 4, 5.
        super(bindingComponent, root
                , (ConstraintLayout) bindings[0]
                , (ConstraintLayout) bindings[2]
                , (Button) bindings[7]
                , (LensView) bindings[3]
                , (LensView) bindings[6]
                , (LensView) bindings[4]
                , (LensView) bindings[5]
        );
        // Sets all bits briefly; invalidateAll below replaces them with 0x1.
        this.mDirtyFlags = -1;
        this.titleLayout.setTag(null);
        // Stores this binding on the root view so the library can find it from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field, because the base observes none.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
