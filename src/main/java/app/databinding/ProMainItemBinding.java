/*
 * Concrete binding for a pro-mode main item layout. Its root FrameLayout holds a button, a title,
 * text views, a text wrapper and a reset-rotation animation. inflateBindings maps the root and six
 * id-listed views into seven slots and builds the binding with the root as its only
 * SingleViewBinding view. No variables or observables are bound, so the rebind cycle only resets
 * dirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;
import android.widget.Button;
import android.widget.FrameLayout;
import androidx.databinding.ViewDataBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.sec.android.app.camera.widget.StrokedTextView;

public final class ProMainItemBinding extends SingleViewBinding {

    public static final SparseIntArray indexByViewId;
    public long dirtyFlags;

    static {
        // Slot numbers 1 to 6 match these ids, and the root fills slot 0. Every number must stay
        // below 7, the slot count passed to mapBindings.
        indexByViewId = new SparseIntArray();
        indexByViewId.put(R.id.pro_main_item_button, 1);
        indexByViewId.put(R.id.pro_main_item_title, 2);
        indexByViewId.put(R.id.pro_main_item_text_wrapper, 3);
        indexByViewId.put(R.id.pro_main_item_text, 4);
        indexByViewId.put(R.id.pro_main_item_text_background, 5);
        indexByViewId.put(R.id.reset_rotation_animation, 6);
    }

    /**
     * The background parameter gets whatever view inflateBindings passes; there, that is the root
     * FrameLayout from slot 0.
     */
    public ProMainItemBinding(DataBindingComponent component, View view, View background) {
        super(component, view, background);
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Nonzero keeps hasPendingBindings true until executeBindings resets it.
            this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Reports every variable id as set without storing anything.
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static ProMainItemBinding inflateBindings(DataBindingComponent bindingComponent, View root) {
          Object viewsWithIds = ProMainItemBinding.indexByViewId;
          // Seven slots. The casts require the title, the text and the text background to be
          // StrokedTextViews, the wrapper a FrameLayout, and the reset-rotation view a
          // LottieAnimationView.
          Object[] objects = ViewDataBinding.mapBindings(bindingComponent, root, 7, null, ProMainItemBinding.indexByViewId);
          FrameLayout layout = (FrameLayout) objects[0];
          Button button = (Button) objects[1];
          StrokedTextView view1 = (StrokedTextView) objects[4];
          StrokedTextView view2 = (StrokedTextView) objects[5];
          FrameLayout layout1 = (FrameLayout) objects[3];
          StrokedTextView view3 = (StrokedTextView) objects[2];
          LottieAnimationView view4 = (LottieAnimationView) objects[6];
          ProMainItemBinding binding = new ProMainItemBinding(bindingComponent, root, layout);
          // -1 is replaced by 0x1 when invalidateAll runs two steps later.
          binding.dirtyFlags = -1L;
          ((FrameLayout) layout).setTag(null);
          binding.setRootTag(root);
          // Requests the first rebind after the root view has been linked to this binding.
          binding.invalidateAll();
          return binding;
    }
}
