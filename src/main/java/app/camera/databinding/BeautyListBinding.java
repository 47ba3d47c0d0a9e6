/*
 * Holds the views of the beauty list layout through BeautyListBindingBase and publishes a table
 * from view id to binding slot. The constructor only forwards the views: it neither tags the root
 * nor calls invalidateAll. So dirtyFlags starts at 0, and hasPendingBindings stays false until
 * invalidateAll runs. After that, executeBindings clears the flag without touching any view.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ViewAnimator;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.layer.menu.effects.beauty.maualbeautylist.ManualBeautyListView;
import com.sec.android.app.camera.widget.FloatingContainerWidget;

public final class BeautyListBinding extends BeautyListBindingBase {

    // Map: view id, index
    public final static SparseIntArray viewIdToIndex;

    static {
        // Filled once at class initialisation with slots 1 to 8, leaving slot 0 unassigned; an
        // array given to mapBindings with this table needs at least 9 slots to reach index 8.
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(AppResources.id.quick_setting_indicator_guideline, 1);
        viewIdToIndex.put(AppResources.id.bottom_guideline, 2);
        viewIdToIndex.put(AppResources.id.manual_beauty_list, 3);
        viewIdToIndex.put(AppResources.id.beauty_slider_wrapper, 4);
        viewIdToIndex.put(AppResources.id.beauty_type_button, 5);
        viewIdToIndex.put(AppResources.id.beauty_type_button_bg, 6);
        viewIdToIndex.put(AppResources.id.beauty_type_button_icon, 7);
        viewIdToIndex.put(AppResources.id.beauty_type_button_text, 8);
    }

    // variables
    public long dirtyFlags;

    // constructor
    public BeautyListBinding(DataBindingComponent bindingComponent, View root,
                             FloatingContainerWidget floatingContainer, ConstraintLayout beautyListLayout,
                             ViewAnimator beautyTypeAnimator, Guideline beautyTopGuideline,
                             ManualBeautyListView manualBeautyList, Guideline beautyBottomGuideline) {
        super(bindingComponent, root, floatingContainer, beautyListLayout, beautyTypeAnimator,
                beautyTopGuideline, manualBeautyList, beautyBottomGuideline);
    }


    // methods
    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if(this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    /**
     * Marks one pending change and asks the framework to rebind; requestRebind is called outside
     * the lock, so scheduling does not hold the monitor.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * Returning false tells the superclass that an observed field change needs no rebind.
     */
    @Override
    public boolean onFieldChange(int i, Object o, int i1) {
        return false;
    }

    @Override
    public boolean setVariable(int id, Object value) {
        return true;
    }

}
