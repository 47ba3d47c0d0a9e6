/*
 * Concrete quick-setting panel binding whose views are handed in already resolved, not looked up
 * here. It binds no variables and watches no fields, so its behaviour reduces to a dirty flag:
 * invalidateAll raises it and requests a rebind, executeBindings drops it, and hasPendingBindings
 * reports it. A static table pairs 24 panel view ids with indices 1 to 24.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.layer.keyscreen.quicksetting.QuickSettingIndicatorList;
import com.sec.android.app.camera.layer.keyscreen.quicksetting.QuickSettingMainList;
import com.sec.android.app.camera.layer.keyscreen.quicksetting.QuickSettingView;

public final class QuickSettingLayoutBinding extends QuickSettingLayoutBase {
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * 0 means no pending work; the only other value written is 1, by invalidateAll.
     */
    public long mDirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // No expressions exist, so clearing the flag is the whole rebind.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                // Any nonzero flag counts as pending, so this returns true from invalidateAll
                // until the next executeBindings.
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Called after leaving the lock, so the rebind is requested without holding this binding's
        // monitor.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        // Returning false tells the runtime that no field change needs a rebind.
        return false;
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        // Every variable id is accepted and ignored; nothing in this binding reads a variable.
        return true;
    }

    public QuickSettingLayoutBinding(DataBindingComponent dataBindingComponent, View view, Guideline guideline, QuickSettingView quickSettingView, FrameLayout frameLayout, ImageView imageView, FrameLayout frameLayout2, ImageView imageView2, ImageView imageView3, FrameLayout frameLayout3, Guideline guideline2, QuickSettingIndicatorList quickSettingIndicatorList, ConstraintLayout constraintLayout, RecyclerView recyclerView, ConstraintLayout constraintLayout2, FrameLayout frameLayout4, ConstraintLayout constraintLayout3, FrameLayout frameLayout5, QuickSettingMainList quickSettingMainList, RecyclerView recyclerView2, TextView textView, ImageView imageView4, Guideline guideline3, Guideline guideline4, Guideline guideline5) {
        // All 23 views plus the root pass straight to the base class in the same order, so the
        // argument order here must match the QuickSettingLayoutBase constructor's parameters.
        super(dataBindingComponent, view, guideline, quickSettingView, frameLayout, imageView, frameLayout2, imageView2, imageView3, frameLayout3, guideline2, quickSettingIndicatorList, constraintLayout, recyclerView, constraintLayout2, frameLayout4, constraintLayout3, frameLayout5, quickSettingMainList, recyclerView2, textView, imageView4, guideline3, guideline4, guideline5);
    }

    static {
        int i = AppResources.id.shutter_area_center_guideline;
        int i2 = AppResources.id.quick_setting_indicator_list_area;
        // The first two ids are read into locals before the remaining entries are added; every key
        // is distinct, so each put adds a new entry instead of overwriting one.
        viewIdMap.put(i, 1);
        viewIdMap.put(i2, 2);
        viewIdMap.put(AppResources.id.quick_setting_indicator_background, 3);
        viewIdMap.put(AppResources.id.quick_setting_indicator_list, 4);
        viewIdMap.put(AppResources.id.quick_setting_indicator_guideline, 5);
        viewIdMap.put(AppResources.id.resizable_quick_setting_indicator_guideline, 6);
        viewIdMap.put(AppResources.id.quick_setting_indicator_sub_list_area, 7);
        viewIdMap.put(AppResources.id.quick_setting_indicator_sub_list_background, 8);
        viewIdMap.put(AppResources.id.quick_setting_indicator_sub_list, 9);
        viewIdMap.put(AppResources.id.quick_setting_tips_background, 10);
        viewIdMap.put(AppResources.id.quick_setting_tips, 11);
        viewIdMap.put(AppResources.id.bottom_guideline, 12);
        viewIdMap.put(AppResources.id.shutter_area_guideline, 13);
        viewIdMap.put(AppResources.id.quick_setting_list_area, 14);
        viewIdMap.put(AppResources.id.shutter_area_center_guideline_child, 15);
        viewIdMap.put(AppResources.id.quick_setting_list_background, 16);
        viewIdMap.put(AppResources.id.quick_setting_list_wrapper, 17);
        viewIdMap.put(AppResources.id.quick_setting_sub_list, 18);
        viewIdMap.put(AppResources.id.quick_setting_main_list, 19);
        viewIdMap.put(AppResources.id.quick_setting_close_button, 20);
        viewIdMap.put(AppResources.id.quick_setting_close_button_image, 21);
        viewIdMap.put(AppResources.id.quick_setting_entry_button, 22);
        viewIdMap.put(AppResources.id.quick_setting_entry_button_image, 23);
        viewIdMap.put(AppResources.id.quick_setting_entry_button_badge, 24);
    }
}
