/*
 * Builds a TargetCompositionBinding for a composition guide with no variables or expressions.
 * inflateBindings maps the view tree to slots through sViewsWithIds, casts each slot, passes them
 * to the constructor in parameter order, clears the root's binding tag and schedules a pass. That
 * pass only zeroes mDirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;

import com.airbnb.lottie.LottieAnimationView;
import com.sec.android.app.camera.R;
import androidx.databinding.ViewDataBinding;
public final class TargetCompositionBindingImpl extends TargetCompositionBinding {

    /**
     * Slot 0 is missing because it is the root RelativeLayout, which mapBindings places by its
     * binding tag.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.target_composition, 1);
        sViewsWithIds.put(R.id.rotation_reached_line, 2);
        sViewsWithIds.put(R.id.target_composition_line, 3);
        sViewsWithIds.put(R.id.target_composition_center, 4);
        sViewsWithIds.put(R.id.target_composition_center_fit, 5);
        sViewsWithIds.put(R.id.current_composition, 6);
        sViewsWithIds.put(R.id.current_composition_image, 7);
        sViewsWithIds.put(R.id.current_composition_lottie, 8);
    }

    public TargetCompositionBindingImpl(DataBindingComponent bindingComponent, View root,
            RelativeLayout currentComposition, FrameLayout currentCompositionFrame, ImageView currentCompositionImage,
            LottieAnimationView currentCompositionLottie, ImageView rotationReachedLine, ImageView targetComposition,
            ImageView targetCompositionCenter, ImageView targetCompositionCenterFit, ImageView targetCompositionLine) {
        super(bindingComponent, root, currentComposition, currentCompositionFrame, currentCompositionImage,
                currentCompositionLottie, rotationReachedLine, targetComposition, targetCompositionCenter,
                targetCompositionCenterFit, targetCompositionLine);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // No variable is stored, so the value is ignored and true is returned for any id.
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags;

    public static TargetCompositionBindingImpl inflateBindings(DataBindingComponent bindingComponent, View root) {
          Object viewsWithIds = TargetCompositionBindingImpl.sViewsWithIds;
          // The array length of 9 covers slots 0 to 8.
          Object[] objects = ViewDataBinding.mapBindings(bindingComponent, root, 9, null, TargetCompositionBindingImpl.sViewsWithIds);
          // The root in slot 0 must be a RelativeLayout or the cast throws; it becomes
          // currentComposition, the first view argument.
          RelativeLayout layout = (RelativeLayout) objects[0];
          // Slot 6 (current_composition) is cast to FrameLayout and passed as
          // currentCompositionFrame.
          FrameLayout layout1 = (FrameLayout) objects[6];
          ImageView view1 = (ImageView) objects[7];
          LottieAnimationView view2 = (LottieAnimationView) objects[8];
          // Slots are reordered to match parameters: rotation_reached_line (slot 2) precedes
          // target_composition (slot 1), and center (4) and center_fit (5) precede line (3).
          ImageView view3 = (ImageView) objects[2];
          ImageView view4 = (ImageView) objects[1];
          ImageView view5 = (ImageView) objects[4];
          ImageView view6 = (ImageView) objects[5];
          ImageView view7 = (ImageView) objects[3];
          TargetCompositionBindingImpl binding = new TargetCompositionBindingImpl(bindingComponent, root, layout, layout1, view1, view2, view3, view4, view5, view6, view7);
          // Overwritten by invalidateAll three lines later.
          binding.mDirtyFlags = -1L;
          // Clears the root's binding tag through the local reference before setRootTag links the
          // binding to it.
          layout.setTag(null);
          binding.setRootTag(root);
          // Schedules the first pass; hasPendingBindings stays true until it runs.
          binding.invalidateAll();
          return binding;
    }
}
