/*
 * Binds an option icon layout: a background image and an icon image, a Lottie animation and a name
 * TextView, all inside a ConstraintLayout root. inflateBindings maps the views by id into a
 * five-slot array, hands them to IndicatorLayoutBinding, clears the root tag, tags the root with
 * the binding and schedules the first bind. No variables or observable fields exist, so
 * executeBindings only zeroes mDirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.airbnb.lottie.LottieAnimationView;
import com.sec.android.app.camera.R;
import androidx.databinding.ViewDataBinding;

public final class OptionIconBinding extends IndicatorLayoutBinding  {

    /**
     * Ids for slots 1 to 4: icon_background, icon, off_to_on_lottie and option_name. Slot 0 is the
     * root.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.icon_background, 1);
        sViewsWithIds.put(R.id.icon, 2);
        sViewsWithIds.put(R.id.off_to_on_lottie, 3);
        sViewsWithIds.put(R.id.option_name, 4);
    }

    /**
     * Nonzero while a bind is pending. It is accessed under this object's lock in the overridden
     * methods.
     */
    public long mDirtyFlags;

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Passes the views to IndicatorLayoutBinding in the order given.
     */
    public OptionIconBinding(DataBindingComponent bindingComponent, View root, ImageView imageView,
            ImageView imageView2, ConstraintLayout layout, LottieAnimationView lottieView, TextView textView) {
        super(bindingComponent, root, imageView, imageView2, layout, lottieView, textView);
    }

    public static OptionIconBinding inflateBindings(DataBindingComponent dataBindingComponent, View view) {
                            Object viewsWithIds = OptionIconBinding.sViewsWithIds;
                            // Five slots: the root ConstraintLayout in 0 and the four mapped ids
                            // in 1 to 4.
                            Object[] bindings = ViewDataBinding.mapBindings(dataBindingComponent, view, 5, null, OptionIconBinding.sViewsWithIds);
                            ImageView view1 = (ImageView) bindings[2];
                            ImageView view2 = (ImageView) bindings[1];
                            ConstraintLayout layout = (ConstraintLayout) bindings[0];
                            LottieAnimationView view3 = (LottieAnimationView) bindings[3];
                            TextView view4 = (TextView) bindings[4];
                            // The icon (slot 2) is passed before icon_background (slot 1), then
                            // the root, the Lottie view (slot 3) and option_name (slot 4).
                            OptionIconBinding binding = new OptionIconBinding(dataBindingComponent, view, view1, view2, layout, view3, view4);
                            // Marks every bit dirty during setup. invalidateAll then sets the
                            // flags to 1 and schedules the bind.
                            binding.mDirtyFlags = -1L;
                            // Clears the tag mapBindings used to find the root, before setRootTag
                            // stores the binding.
                            layout.setTag(null);
                            binding.setRootTag(view);
                            binding.invalidateAll();
                            return binding;
    }
}
