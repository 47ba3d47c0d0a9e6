package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.menu.dualrecordinglensselect.LensView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

public final class DualLensSelectBinding extends BraraTixLensBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Values are mapBindings slots 1 to 7, with each id in its own slot.
        sparseIntArray.put(R.id.title, 1);
        sparseIntArray.put(R.id.lens_layout, 2);
        sparseIntArray.put(R.id.selfie_lens_view, 3);
        sparseIntArray.put(R.id.ultra_wide_lens_view, 4);
        sparseIntArray.put(R.id.wide_lens_view, 5);
        sparseIntArray.put(R.id.tele_wide_lens_view, 6);
        sparseIntArray.put(R.id.ok_button, 7);
    }

    /**
     * Stays 0 until invalidateAll runs, because the constructor does not call it.
     */
    public long mDirtyFlags;

    /**
     * Four LensView arguments come in the order selfie, teleWide, ultraWide, wide, which differs
     * from the slot order. A swap still compiles, so match the base constructor.
     */
    public DualLensSelectBinding(DataBindingComponent bindingComponent, View root, ConstraintLayout lensLayout,
            ConstraintLayout rootLayout, Button okButton, LensView selfieLensView, LensView teleWideLensView,
            LensView ultraWideLensView, LensView wideLensView) {
        // Two ConstraintLayouts also share a type: lensLayout comes before rootLayout.
        super(bindingComponent, root, lensLayout, rootLayout, okButton, selfieLensView, teleWideLensView,
                ultraWideLensView, wideLensView);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports every variable id as set without storing anything.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static DualLensSelectBinding inflateBindings(DataBindingComponent component, View view) {
                    Object viewsWithIds = DualLensSelectBinding.sViewsWithIds;
                    Object[] bindings = ViewDataBinding.mapBindings(component, view, 8, null, DualLensSelectBinding.sViewsWithIds);
                    ConstraintLayout layout = (ConstraintLayout) bindings[0];
                    ConstraintLayout layout1 = (ConstraintLayout) bindings[2];
                    Button button = (Button) bindings[7];
                    LensView view1 = (LensView) bindings[3];
                    LensView view2 = (LensView) bindings[6];
                    TextView view3 = (TextView) bindings[1];
                    LensView view4 = (LensView) bindings[4];
                    LensView view5 = (LensView) bindings[5];
                    DualLensSelectBinding binding = new DualLensSelectBinding(component, view, layout1, layout, button, view1, view2, view4, view5);
                    binding.mDirtyFlags = -1L;
                    layout.setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
    }
}
