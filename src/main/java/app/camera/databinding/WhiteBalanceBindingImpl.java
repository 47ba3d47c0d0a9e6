/*
 * Implements WhiteBalanceBinding for a layout with two guidelines, a category list view and a
 * floating slider wrapper. The constructor forwards the four views and does no mapping or
 * invalidation. The dirty-flag methods follow the usual cycle, with executeBindings only clearing
 * the flag.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.layer.menu.whitebalance.WhiteBalanceCategoryView;
import com.sec.android.app.camera.widget.FloatingContainerWidget;

public final class WhiteBalanceBindingImpl extends WhiteBalanceBinding  {

    /**
     * Four ids take slots 1 to 4 after the root at 0.
     */
    public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();

    static {
        VIEW_ID_MAP.put(AppResources.id.quick_setting_indicator_guideline, 1);
        VIEW_ID_MAP.put(AppResources.id.bottom_guideline, 2);
        VIEW_ID_MAP.put(AppResources.id.white_balance_list, 3);
        VIEW_ID_MAP.put(AppResources.id.white_balance_slider_wrapper, 4);
    }

    /**
     * Stays 0 from construction until invalidateAll sets it.
     */
    public long mDirtyFlags;

    public WhiteBalanceBindingImpl(DataBindingComponent component, View view, Guideline bottomGuideline,
            Guideline quickSettingIndicatorGuideline, WhiteBalanceCategoryView whiteBalanceList,
            FloatingContainerWidget whiteBalanceSliderWrapper) {
        // The arguments reach super in a different order from this constructor's own: the
        // indicator guideline first, then the bottom one.
        super(component, view, quickSettingIndicatorGuideline, bottomGuideline, whiteBalanceList,
                whiteBalanceSliderWrapper);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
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
    public final boolean setVariable(int variableId, Object value) {
        // Reports every variable id as set although nothing is stored.
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }
}
