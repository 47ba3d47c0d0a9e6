/*
 * Concrete binding with no variables for a layer whose root is a LanroRiaLayerView:
 * inflateBindings maps the inflated tree into 23 slots, casts each slot to its view type and
 * passes the views, in the base constructor's order, to LanroRiaBaseBinding. The binding then
 * clears the root's tag, tags the root with itself, and requests a first rebind through
 * invalidateAll. pendingFlags is the only mutable state; executeBindings, hasPendingBindings and
 * invalidateAll read and write it under the instance monitor.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.airbnb.lottie.LottieAnimationView;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.lanroria.LanroRiaLayerView;
import com.sec.android.app.camera.layer.lanroria.floatingshutterbutton.FloatingShutterButtonView;
import com.sec.android.app.camera.layer.lanroria.timer.TimerView;
import androidx.databinding.ViewDataBinding;

public final class LanroRiaBinding extends LanroRiaBaseBinding {
    public static final SparseIntArray viewIdIndex;
    /**
     * Nonzero means a rebind is due: invalidateAll sets it to 1 and executeBindings resets it to
     * 0.
     */
    public long pendingFlags;

    public LanroRiaBinding(DataBindingComponent bindingComponent, View root, Guideline guideline, ConstraintLayout constraintLayout, TextView textView, TextView textView2, View view, LottieAnimationView lottieAnimationView, FloatingShutterButtonView floatingShutterButtonView, ConstraintLayout constraintLayout2, LanroRiaLayerView lanroRiaLayerView, ConstraintLayout constraintLayout3, LinearLayout linearLayout, View view2, TextView textView3, RelativeLayout relativeLayout, ImageView imageView, Guideline guideline2, TimerView timerView, Guideline guideline3, LottieAnimationView lottieAnimationView2, View view3) {
        super(bindingComponent, root, guideline, constraintLayout, textView, textView2, view, lottieAnimationView, floatingShutterButtonView, constraintLayout2, lanroRiaLayerView, constraintLayout3, linearLayout, view2, textView3, relativeLayout, imageView, guideline2, timerView, guideline3, lottieAnimationView2, view3);
    }

    @Override  // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        synchronized(this) {
            // There are no variables or expressions to apply, so running the bindings only marks
            // them as done.
            this.pendingFlags = 0;
        }
    }

    @Override  // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // True from inflation until the first executeBindings, since inflateBindings ends with
            // invalidateAll.
            return this.pendingFlags == 0 ? false : true;
        }
    }

    @Override  // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized(this) {
            this.pendingFlags = 1;
        }

        // Called outside the lock; by this point the flag already reads 1, so an executeBindings
        // triggered by the rebind finds work pending and clears it.
        this.requestRebind();
    }

    @Override  // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: no observed field change leads to a rebind.
        return false;
    }

    @Override  // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int variableId, Object value) {
        // Accepts any variableId and value without storing them.
        return true;
    }

    static {
        // Slots 1 to 22 get one id each; slot 0 is not in this map and is read as the root
        // LanroRiaLayerView.
        SparseIntArray ids = new SparseIntArray();
        viewIdIndex = ids;
        ids.put(R.id.quick_setting_indicator_guideline, 1);
        ids.put(R.id.top_guideline, 2);
        ids.put(R.id.bottom_guideline, 3);
        ids.put(R.id.shutter_area_guideline, 4);
        ids.put(R.id.timer, 5);
        ids.put(R.id.screen_flash, 6);
        ids.put(R.id.white_overlay, 7);
        ids.put(R.id.screen_flash_icon, 8);
        ids.put(R.id.floating_shutter_container, 9);
        ids.put(R.id.floating_shutter_button_group, 10);
        ids.put(R.id.voice_recognition, 11);
        ids.put(R.id.rotate_guide, 12);
        ids.put(R.id.rotate_guide_dim, 13);
        ids.put(R.id.rotate_guide_content, 14);
        ids.put(R.id.rotate_guide_image, 15);
        ids.put(R.id.rotate_guide_text, 16);
        ids.put(R.id.dual_panorama_tips, 17);
        ids.put(R.id.dual_panorama_tips_dim, 18);
        ids.put(R.id.dual_panorama_tips_image, 19);
        ids.put(R.id.dual_panorama_tips_title, 20);
        ids.put(R.id.dual_panorama_tips_description, 21);
        ids.put(R.id.dual_panorama_tips_confirm_button, 22);
    }

    public static LanroRiaBinding inflateBindings(DataBindingComponent component, View view) {
                    Object viewsWithIds = LanroRiaBinding.viewIdIndex;
                    // Twenty-three slots, indices 0 to 22. The root LanroRiaLayerView
                    // is at 0, Guidelines at 1 to 4, the TimerView at 5, and LottieAnimationViews
                    // at 11 and 19.
                    Object[] bindings = ViewDataBinding.mapBindings(component, view, 23, null, LanroRiaBinding.viewIdIndex);
                    // Each cast must match the view type at that id in the layout, or
                    // ClassCastException is thrown, and a slot whose view was not found casts to
                    // null; for example slot 3, bottom_guideline, becomes the first constructor
                    // argument.
                    Guideline guideline = (Guideline) bindings[3];
                    ConstraintLayout layout = (ConstraintLayout) bindings[17];
                    TextView view1 = (TextView) bindings[22];
                    TextView view2 = (TextView) bindings[21];
                    View view3 = (View) bindings[18];
                    LottieAnimationView view4 = (LottieAnimationView) bindings[19];
                    TextView view5 = (TextView) bindings[20];
                    FloatingShutterButtonView view6 = (FloatingShutterButtonView) bindings[10];
                    ConstraintLayout layout1 = (ConstraintLayout) bindings[9];
                    LanroRiaLayerView view7 = (LanroRiaLayerView) bindings[0];
                    Guideline guideline1 = (Guideline) bindings[1];
                    ConstraintLayout layout2 = (ConstraintLayout) bindings[12];
                    LinearLayout layout3 = (LinearLayout) bindings[14];
                    View view8 = (View) bindings[13];
                    ImageView view9 = (ImageView) bindings[15];
                    TextView view10 = (TextView) bindings[16];
                    RelativeLayout layout4 = (RelativeLayout) bindings[6];
                    ImageView view11 = (ImageView) bindings[8];
                    Guideline guideline2 = (Guideline) bindings[4];
                    TimerView view12 = (TimerView) bindings[5];
                    Guideline guideline3 = (Guideline) bindings[2];
                    LottieAnimationView view13 = (LottieAnimationView) bindings[11];
                    View view14 = (View) bindings[7];
                    // Arguments follow the base constructor's parameter order, not slot order; for
                    // instance slot 17 (dual_panorama_tips) is second and slot 0 (the root) is
                    // ninth.
                    LanroRiaBinding binding = new LanroRiaBinding(component, view, guideline, layout, view1, view2, view3, view4, view6, layout1,
                            view7, layout2, layout3, view8, view10, layout4, view11, guideline2, view12, guideline3,
                            view13, view14);
                    // Placeholder; invalidateAll below replaces it with 1.
                    binding.pendingFlags = -1L;
                    // lanroRiaLayerView is the root from slot 0.
                    binding.lanroRiaLayerView.setTag(null);
                    // Tags the root view with this binding so that the binding can be found from
                    // the view later.
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
    }
}
