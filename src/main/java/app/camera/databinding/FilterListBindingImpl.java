/*
 * Looks up the filter list layout's views in one mapBindings pass into 11 slots numbered by
 * viewIdMap, and passes ten of them to the superclass. The Guideline in slot 4 is looked up but
 * only held in a local. Unlike the other bindings here, it takes one variable, the presenter,
 * through setVariable. Rebinding evaluates nothing: invalidateAll sets dirtyFlags to 2 and
 * schedules executeBindings, which clears it.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.layer.menu.effects.abstraction.FilterCenterFocusRecyclerView;
import com.sec.android.app.camera.layer.menu.effects.filter.FilterMenuContract;
import com.sec.android.app.camera.layer.menu.effects.filter.addingfilters.AddingFiltersView;
import com.sec.android.app.camera.widget.RoundedClipRect;
import com.sec.android.app.camera.widget.dialer.Dialer;

public final class FilterListBindingImpl extends FilterListBinding2 {
  public long dirtyFlags;

  public FilterListBindingImpl(View parent, DataBindingComponent component) {
    // 11 slots: the root ConstraintLayout in slot 0 plus the ten ids numbered 1 to 10.
    this(parent, component, ViewDataBinding.mapBindings(component, parent, 11, null, viewIdMap));
  }

  private FilterListBindingImpl(View parent, DataBindingComponent component, Object[] bindings) {
    // Arguments follow the superclass's parameter order, not slot order. For example, rootLayout
    // is slot 0 but the ninth view argument, and menuEffectsFilterListContainer is slot 1 but the
    // eighth.
    super(component, parent, (AddingFiltersView) bindings[10], 
        (Guideline) bindings[3], (RoundedClipRect) bindings[8], (Dialer) bindings[9], 
        (FrameLayout) bindings[5], (TextView) bindings[6], (FilterCenterFocusRecyclerView) bindings[7], 
        (ConstraintLayout) bindings[1], (ConstraintLayout) bindings[0], (Guideline) bindings[2]);
    final AddingFiltersView addingFilters = (AddingFiltersView) bindings[10];
    final Guideline bottomGuideline = (Guideline) bindings[3];
    final RoundedClipRect centerRect = (RoundedClipRect) bindings[8];
    final Dialer filterDialer = (Dialer) bindings[9];
    final FrameLayout filterTextGroup = (FrameLayout) bindings[5];
    final TextView filterTitleText = (TextView) bindings[6];
    final FilterCenterFocusRecyclerView filterList = (FilterCenterFocusRecyclerView) bindings[7];
    final Guideline listVerticalBottomGuideline = (Guideline) bindings[4];
    final ConstraintLayout menuEffectsFilterListContainer = (ConstraintLayout) bindings[1];
    final ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
    final Guideline rootQuickSettingIndicatorGuideline = (Guideline) bindings[2];
    dirtyFlags = -1L;
    // this.rootLayout is the superclass field, the same slot-0 view as the local; its plain tag is
    // cleared before setRootTag stores the binding.
    this.rootLayout.setTag(null);
    setRootTag(parent);
    invalidateAll();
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
      if (dirtyFlags != 0) return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // This uses 2 where the other bindings use 1; any nonzero value keeps hasPendingBindings
      // true until executeBindings resets it.
      dirtyFlags = 2;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Returns true only when the id is recognised. Id 3 is the presenter, and any other id leaves
    // the result false, meaning the variable was not taken.
    boolean variableSet = true;
    switch (variableId) {
      case 3 : {
        // A value of another type throws ClassCastException from this cast.
        presenter = (FilterMenuContract.Presenter) variable;
        break;
      }
      default: {
        variableSet = false;
      }
    }
    return variableSet;
  }

  public final static SparseIntArray viewIdMap = new SparseIntArray() {{
    StaticInitializer.in(this);
  }};

  private static final class StaticInitializer {
    static void in(SparseIntArray sparseIntArray) {
      // Starts at 0 and is pre-incremented, so menu_effects_filter_list_container gets 1 and
      // adding_filters, the tenth put, gets 10.
      int rootIndex = FilterListBinding2.rootIndex;

      sparseIntArray.put(AppResources.id.menu_effects_filter_list_container, rootIndex += 1);
      sparseIntArray.put(AppResources.id.quick_setting_indicator_guideline, rootIndex += 1);
      sparseIntArray.put(AppResources.id.bottom_guideline, rootIndex += 1);
      // Slot 4 is still counted so the later ids keep their numbers, even though the constructor
      // holds this view only in a local.
      sparseIntArray.put(AppResources.id.list_vertical_bottom_guideline, rootIndex += 1);
      sparseIntArray.put(AppResources.id.filter_text_group, rootIndex += 1);
      sparseIntArray.put(AppResources.id.filter_title_text, rootIndex += 1);
      sparseIntArray.put(AppResources.id.list, rootIndex += 1);
      sparseIntArray.put(AppResources.id.center_rect, rootIndex += 1);
      sparseIntArray.put(AppResources.id.filter_dialer, rootIndex += 1);
      sparseIntArray.put(AppResources.id.adding_filters, rootIndex += 1);
    }
  }
}
