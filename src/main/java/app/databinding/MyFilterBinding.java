/*
 * Binds a filter panel layout to ButtonPanelBinding fields. inflateBindings maps seven slots
 * through sViewsWithIds and casts each to its widget type. It passes the root, the left padding
 * view, the open button and the plus background to the constructor, then registers and invalidates
 * the binding. No variables or observed fields exist, so executeBindings, hasPendingBindings and
 * invalidateAll only manage one dirty bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.databinding.ViewDataBinding;
import com.airbnb.lottie.LottieAnimationView;

public final class MyFilterBinding extends ButtonPanelBinding {

    /**
     * Maps six ids into slots 1 to 6. For example, R.id.open_my_filter goes to slot 4, which
     * inflateBindings casts to Button.
     */
    public static final SparseIntArray sViewsWithIds;

    /**
     * 0x1 while a rebind is pending, 0 once executeBindings has run.
     */
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.left_padding, 1);
        sViewsWithIds.put(R.id.filter_dot, 2);
        sViewsWithIds.put(R.id.my_filter_layout, 3);
        sViewsWithIds.put(R.id.open_my_filter, 4);
        sViewsWithIds.put(R.id.my_filter_plus_lottie, 5);
        sViewsWithIds.put(R.id.plus_background, 6);
    }

    public MyFilterBinding(final DataBindingComponent bindingComponent,
            final View root,
            final ConstraintLayout filterDot,
            final View leftPadding,
            final Button myFilterLayout,
            final View plusBackground) {
        super(bindingComponent, root, filterDot,
                leftPadding,
                myFilterLayout,
                plusBackground);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0x0L;
        }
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
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(final int variableId, final Object variable) {
        // Every variable id is reported as set, though none is kept.
        return true;
    }

    public static MyFilterBinding inflateBindings(DataBindingComponent component, View view) {
                    Object viewsWithIds = MyFilterBinding.sViewsWithIds;
                    // Requests seven slots: the six mapped ids plus the root at slot 0.
                    Object[] bindings = ViewDataBinding.mapBindings(component, view, 7, null, MyFilterBinding.sViewsWithIds);
                    ImageView view1 = (ImageView) bindings[2];
                    ConstraintLayout layout = (ConstraintLayout) bindings[0];
                    View view2 = (View) bindings[1];
                    RelativeLayout layout1 = (RelativeLayout) bindings[3];
                    LottieAnimationView view3 = (LottieAnimationView) bindings[5];
                    Button button = (Button) bindings[4];
                    View view4 = (View) bindings[6];
                    MyFilterBinding binding = new MyFilterBinding(component, view, layout, view2, button, view4);
                    binding.mDirtyFlags = -1L;
                    // The root is the ConstraintLayout from slot 0. Its plain tag is cleared
                    // before setRootTag stores the binding on the view passed in.
                    layout.setTag(null);
                    binding.setRootTag(view);
                    // Flags go from the all-dirty -1 to 0x1 and a rebind is scheduled.
                    binding.invalidateAll();
                    return binding;
    }
}
