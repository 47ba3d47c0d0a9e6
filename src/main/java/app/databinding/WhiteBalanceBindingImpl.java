/*
 * Builds and drives the white balance binding. inflateBindings maps seven slots, six by id through
 * sViewsWithIds plus slot 0, and passes six of them positionally to WhiteBalanceBinding. It then
 * clears slot 0's layout tag, tags the root and requests a first rebind. The binding observes
 * nothing and accepts any variable without storing it, so a rebind only resets mDirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.menu.whitebalance.WhiteBalanceCategoryView;
import com.sec.android.app.camera.widget.FloatingContainerWidget;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public final class WhiteBalanceBindingImpl extends WhiteBalanceBinding {
    /**
     * Ids go to slots 1 through 6; slot 0 is left for the tagged ConstraintLayout.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;
    
    static {
        (sViewsWithIds = new SparseIntArray()).put(R.id.quick_setting_indicator_guideline, 1);
        WhiteBalanceBindingImpl.sViewsWithIds.put(R.id.top_guideline, 2);
        WhiteBalanceBindingImpl.sViewsWithIds.put(R.id.preview_top_guideline, 3);
        WhiteBalanceBindingImpl.sViewsWithIds.put(R.id.bottom_guideline, 4);
        WhiteBalanceBindingImpl.sViewsWithIds.put(R.id.white_balance_list, 5);
        WhiteBalanceBindingImpl.sViewsWithIds.put(R.id.white_balance_slider_wrapper, 6);
    }
    
    public WhiteBalanceBindingImpl(final DataBindingComponent dataBindingComponent, final View view, final Guideline topGuideline, final Guideline bottomGuideline, final Guideline previewGuideline, final Guideline quickSettingGuideline, final WhiteBalanceCategoryView categoryView, final FloatingContainerWidget panel) {
        super(dataBindingComponent, view, topGuideline, bottomGuideline, previewGuideline, quickSettingGuideline, categoryView, panel);
    }
    
    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }
    
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }
    
    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }
    
    @Override
    public final boolean setVariable(int variableId, final Object value) {
        // Returns true for every id and drops the value.
        return true;
    }

    public static WhiteBalanceBindingImpl inflateBindings(DataBindingComponent component, View view) {
          // 7 slots: slot 0 plus the six ids.
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 7, (ViewDataBinding.IncludedLayouts) null, WhiteBalanceBindingImpl.sViewsWithIds);
          // Trace of the arguments: topGuideline gets slot 4 (id bottom_guideline),
          // bottomGuideline slot 3 (preview_top_guideline), previewGuideline slot 1
          // (quick_setting_indicator_guideline), quickSettingGuideline slot 2 (top_guideline),
          // categoryView slot 5 and panel slot 6.
          WhiteBalanceBindingImpl binding = new WhiteBalanceBindingImpl(component, view, // 7
                (Guideline) bindings[4],
                (Guideline) bindings[3],
                (Guideline) bindings[1],
                (Guideline) bindings[2],
                (WhiteBalanceCategoryView) bindings[5],
                (FloatingContainerWidget) bindings[6]);
          // Starts fully dirty. Slot 0 goes to no field but still has its layout tag cleared, and
          // invalidateAll then sets 1 and requests the rebind that clears the flag.
          binding.mDirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          binding.setRootTag(view);
          binding.invalidateAll();
          return binding;
    }
}
