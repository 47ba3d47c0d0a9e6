/*
 * Builds a QuickSettingBinding for the quick setting layout, whose root is a QuickSettingView. The
 * static inflateBindings factory has mapBindings place the root at slot 0 and the 19 id-bearing
 * views at the slots viewIdMap gives them. It then casts the slots to their widget types and hands
 * them to the constructor, which forwards them to QuickSettingBinding unchanged. The binding has
 * no data variables, so dirtyFlags only records whether a rebind is pending, guarded by the
 * instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.keyscreen.quicksetting.QuickSettingIndicatorList;
import com.sec.android.app.camera.layer.keyscreen.quicksetting.QuickSettingMainList;
import androidx.databinding.ViewDataBinding;
import com.sec.android.app.camera.layer.keyscreen.quicksetting.QuickSettingView;

public final class QuickSettingLayoutBindingImpl extends QuickSettingBinding {
    /**
     * Slots 1 to 19 come from this table in the order the ids are listed. The array is sized 20 to
     * leave slot 0 for the root. For example, R.id.quick_setting_main_list goes to 14, which is
     * read back as the QuickSettingMainList.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags;

    static {
        viewIdMap.put(R.id.quick_setting_indicator_list_area, 1);
        viewIdMap.put(R.id.quick_setting_indicator_background, 2);
        viewIdMap.put(R.id.quick_setting_indicator_list, 3);
        viewIdMap.put(R.id.quick_setting_indicator_guideline, 4);
        viewIdMap.put(R.id.quick_setting_indicator_sub_list_area, 5);
        viewIdMap.put(R.id.quick_setting_indicator_sub_list_background, 6);
        viewIdMap.put(R.id.quick_setting_indicator_sub_list, 7);
        viewIdMap.put(R.id.bottom_guideline, 8);
        viewIdMap.put(R.id.shutter_area_guideline, 9);
        viewIdMap.put(R.id.quick_setting_list_area, 10);
        viewIdMap.put(R.id.quick_setting_list_background, 11);
        viewIdMap.put(R.id.quick_setting_list_wrapper, 12);
        viewIdMap.put(R.id.quick_setting_sub_list, 13);
        viewIdMap.put(R.id.quick_setting_main_list, 14);
        viewIdMap.put(R.id.quick_setting_close_button, 15);
        viewIdMap.put(R.id.quick_setting_close_button_image, 16);
        viewIdMap.put(R.id.quick_setting_entry_button, 17);
        viewIdMap.put(R.id.quick_setting_entry_button_image, 18);
        viewIdMap.put(R.id.quick_setting_entry_button_badge, 19);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        return true;
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    /**
     * Views must come in QuickSettingBinding's parameter order, which follows neither slot order
     * nor id order. inflateBindings produces that order.
     */
    public QuickSettingLayoutBindingImpl(DataBindingComponent dataBindingComponent, View view, Guideline guideline, FrameLayout frameLayout, ImageView imageView, ImageView imageView2, FrameLayout frameLayout2, Guideline guideline2, QuickSettingIndicatorList quickSettingIndicatorList, ConstraintLayout constraintLayout, RecyclerView recyclerView, ConstraintLayout constraintLayout2, FrameLayout frameLayout3, ConstraintLayout constraintLayout3, FrameLayout frameLayout4, ConstraintLayout constraintLayout4, QuickSettingMainList quickSettingMainList, RecyclerView recyclerView2, Guideline guideline3) {
        super(dataBindingComponent, view, guideline, frameLayout, imageView, imageView2, frameLayout2, guideline2, quickSettingIndicatorList, constraintLayout, recyclerView, constraintLayout2, frameLayout3, constraintLayout3, frameLayout4, constraintLayout4, quickSettingMainList, recyclerView2, guideline3);
    }

    public static QuickSettingLayoutBindingImpl inflateBindings(DataBindingComponent component, View view) {
                    Object viewsWithIds = QuickSettingLayoutBindingImpl.viewIdMap;
                    // Each id in viewIdMap that is found under view is placed at its slot. An id
                    // that is not found leaves null, which the casts below pass through.
                    Object[] bindings = ViewDataBinding.mapBindings(component, view, 20, null, QuickSettingLayoutBindingImpl.viewIdMap);
                    Guideline guideline = (Guideline) bindings[8];
                    FrameLayout layout = (FrameLayout) bindings[15];
                    ImageView view1 = (ImageView) bindings[16];
                    FrameLayout layout1 = (FrameLayout) bindings[17];
                    ImageView view2 = (ImageView) bindings[19];
                    ImageView view3 = (ImageView) bindings[18];
                    FrameLayout layout2 = (FrameLayout) bindings[2];
                    Guideline guideline1 = (Guideline) bindings[4];
                    QuickSettingIndicatorList list = (QuickSettingIndicatorList) bindings[3];
                    ConstraintLayout layout3 = (ConstraintLayout) bindings[1];
                    RecyclerView view4 = (RecyclerView) bindings[7];
                    ConstraintLayout layout4 = (ConstraintLayout) bindings[5];
                    FrameLayout layout5 = (FrameLayout) bindings[6];
                    ConstraintLayout layout6 = (ConstraintLayout) bindings[10];
                    FrameLayout layout7 = (FrameLayout) bindings[11];
                    ConstraintLayout layout8 = (ConstraintLayout) bindings[12];
                    QuickSettingMainList list1 = (QuickSettingMainList) bindings[14];
                    RecyclerView view5 = (RecyclerView) bindings[13];
                    Guideline guideline2 = (Guideline) bindings[9];
                    // Arguments traced back to their slots are 8, 17, 19, 18, 2, 4, 3, 1, 7, 5, 6,
                    // 10, 11, 12, 14, 13, 9. For example, the first Guideline is bottom_guideline
                    // and the last is shutter_area_guideline.
                    QuickSettingLayoutBindingImpl binding = new QuickSettingLayoutBindingImpl(component, view, guideline, layout1, view2, view3, layout2, guideline1, list,
                            layout3, view4, layout4, layout5, layout6, layout7, layout8, list1, view5, guideline2);
                    // Starts with every bit set while the tags are settled. invalidateAll at the
                    // end narrows it to 1 and schedules the first pass.
                    binding.dirtyFlags = -1L;
                    ((QuickSettingView) bindings[0]).setTag(null);
                    // Stores this binding as the root view's tag so it can be looked up from the
                    // view.
                    binding.setRootTag(view);
                    binding.invalidateAll();
                    return binding;
    }
}
