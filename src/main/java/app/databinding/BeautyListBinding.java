/*
 * Wraps an inflated view tree in a binding whose views come from a slot array that
 * ViewDataBinding.mapBindings builds from the root and the eight ids in sViewsWithIds.
 * inflateBindings casts those slots to the widget types the superclass constructor expects and
 * passes them in argument order, which differs from slot order. The binding binds no data: a dirty
 * flag guarded by the object's lock is set by invalidateAll, read by hasPendingBindings and
 * cleared by executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ViewAnimator;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;

import app.camera.databinding.BeautyListBindingBase;
import com.sec.android.app.camera.layer.menu.beauty.maualbeautylist.ManualBeautyListView;
import com.sec.android.app.camera.widget.FloatingContainerWidget;
import android.widget.Button;
import android.widget.ImageView;
import androidx.databinding.ViewDataBinding;

public final class BeautyListBinding extends BeautyListBindingBase {

    /**
     * Nonzero while a rebind is pending; the methods here touch it under the object's lock, apart
     * from the unlocked write during inflation.
     */
    public long mDirtyFlags;

    public BeautyListBinding(DataBindingComponent bindingComponent, View root, FloatingContainerWidget beautySetting,
            ConstraintLayout beautySliderWrapper, ViewAnimator indicatorLayout, Guideline qsIndicatorGuideline,
            ManualBeautyListView manualBeautyList, Guideline bottomGuideline) {
        super(bindingComponent, root, beautySetting, beautySliderWrapper, indicatorLayout, qsIndicatorGuideline,
                manualBeautyList, bottomGuideline);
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

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each id maps to its slot index in the mapBindings result; index 0 is the root, so the
        // indexes here run 1 to 8 and the slot count passed below must be 9.
        sViewsWithIds.put(R.id.quick_setting_indicator_guideline, 1);
        sViewsWithIds.put(R.id.bottom_guideline, 2);
        sViewsWithIds.put(R.id.manual_beauty_list, 3);
        sViewsWithIds.put(R.id.beauty_slider_wrapper, 4);
        sViewsWithIds.put(R.id.beauty_type_button, 5);
        sViewsWithIds.put(R.id.beauty_type_button_bg, 6);
        sViewsWithIds.put(R.id.beauty_type_button_icon, 7);
        sViewsWithIds.put(R.id.beauty_type_button_text, 8);
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Reports every variable id as handled and stores nothing, since executeBindings reads no
        // variable.
        return true;
    }
    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // batch finished
    }

    public static BeautyListBinding inflateBindings(DataBindingComponent component, View view) {
                    Object viewsWithIds = BeautyListBinding.sViewsWithIds;
                    // The root ends up in bindings[0]; for example, the view with
                    // R.id.manual_beauty_list sits at bindings[3] and is cast to
                    // ManualBeautyListView.
                    Object[] bindings = ViewDataBinding.mapBindings(component, view, 9, null, BeautyListBinding.sViewsWithIds);
                    FloatingContainerWidget widget = (FloatingContainerWidget) bindings[4];
                    ConstraintLayout layout = (ConstraintLayout) bindings[5];
                    Button button = (Button) bindings[6];
                    ImageView view1 = (ImageView) bindings[7];
                    ViewAnimator animator = (ViewAnimator) bindings[8];
                    Guideline guideline = (Guideline) bindings[2];
                    ManualBeautyListView view2 = (ManualBeautyListView) bindings[3];
                    Guideline guideline1 = (Guideline) bindings[1];
                    // Arguments follow the superclass parameter order, so a slot's position in
                    // this call is unrelated to its index.
                    BeautyListBinding binding = new BeautyListBinding(component, view, widget, layout, animator, guideline, view2, guideline1);
                    binding.mDirtyFlags = -1L;
                    ((ConstraintLayout) bindings[0]).setTag(null);
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
    }
}
