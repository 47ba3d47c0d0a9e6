/*
 * Walks the inflated view tree once with mapBindings, using viewIdMap to place each view with an
 * id into a numbered slot of an 11-entry array. The constructor hands slots to the superclass,
 * clears the root's plain tag, stores itself on the root and requests a first rebind. The binding
 * has no variables and no observed fields. So executeBindings only resets dirtyFlags, and
 * hasPendingBindings reports whether that reset is still due.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;
import com.sec.android.app.camera.AppResources;

public final class AwesomeIntelligenceBindingImpl extends AwesomeIntelligenceBinding {
  /**
   * Nonzero while a rebind is pending; every read and write happens under this object's lock.
   */
  public long dirtyFlags;

  public AwesomeIntelligenceBindingImpl(View parent, DataBindingComponent component) {
    // 11 is the slot count: the root in slot 0 plus the ten ids numbered 1 to 10 in viewIdMap.
    this(parent, component, ViewDataBinding.mapBindings(component, parent, 11, null, viewIdMap));
  }

  private AwesomeIntelligenceBindingImpl(View parent, DataBindingComponent component, Object[] bindings) {    // Eight of the looked-up views go to the superclass, in its parameter order; the others are
    // not kept.
    super(component, parent, (AppBarLayout) bindings[1], 
        (CollapsingToolbarLayout) bindings[2], (CoordinatorLayout) bindings[0], (Button) bindings[8], 
        (NestedScrollView) bindings[4], (FloatingToolbarLayout) bindings[9], (TextView) bindings[7], (Toolbar) bindings[10]);
    final AppBarLayout appBar = (AppBarLayout) bindings[1];
    final ImageView awesomeIntelligenceImage = (ImageView) bindings[5];
    final CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) bindings[2];
    final CoordinatorLayout coordinatorLayout = (CoordinatorLayout) bindings[0];
    final RelativeLayout listView = (RelativeLayout) bindings[3];
    final Button moreIntelligenceButton = (Button) bindings[8];
    final NestedScrollView nestedScrollView = (NestedScrollView) bindings[4];
    final FloatingToolbarLayout floatingToolbar = (FloatingToolbarLayout) bindings[9];
    final TextView textCustomFilterDescription = (TextView) bindings[6];
    final TextView textTermsCondition = (TextView) bindings[7];
    final Toolbar toolbar = (Toolbar) bindings[10];
    // All bits are set first, and invalidateAll below then narrows the value to 1.
    dirtyFlags = -1L;
    // Clears the root's plain tag; setRootTag below stores the binding under a separate keyed tag.
    this.coordinatorLayout.setTag(null);
    setRootTag(parent);
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      // There are no expressions to evaluate, so a rebind only clears the pending state.
      dirtyFlags = 0;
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
      dirtyFlags = 1;
    }
    // Schedules executeBindings; the flag set above keeps hasPendingBindings true until it runs.
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return true;
  }

  public final static SparseIntArray viewIdMap = new SparseIntArray() {{
    StaticInitializer.in(this);
  }};

  private static final class StaticInitializer {
    static void in(SparseIntArray sparseIntArray) {
      // The counter starts at the root slot 0 and is pre-incremented, so app_bar gets 1,
      // collapsing_toolbar gets 2, and so on up to toolbar at 10.
      int rootIndex = AwesomeIntelligenceBinding.rootIndex;

      // The order of these puts fixes the slots the private constructor casts. For example,
      // listview is 3 and awesome_intelligence_img is 5, matching the RelativeLayout and ImageView
      // casts.
      sparseIntArray.put(AppResources.id.app_bar, rootIndex += 1);
      sparseIntArray.put(AppResources.id.collapsing_toolbar, rootIndex += 1);
      sparseIntArray.put(AppResources.id.listview, rootIndex += 1);
      sparseIntArray.put(AppResources.id.nestedScrollView, rootIndex += 1);
      sparseIntArray.put(AppResources.id.awesome_intelligence_img, rootIndex += 1);
      sparseIntArray.put(AppResources.id.text_custom_filter_description, rootIndex += 1);
      sparseIntArray.put(AppResources.id.text_terms_condition, rootIndex += 1);
      sparseIntArray.put(AppResources.id.more_intelligence_features, rootIndex += 1);

      // This is the ninth put, so this layout lands in slot 9 and toolbar follows it in slot 10.
      sparseIntArray.put(AppResources.id.sesl_floating_toolbar_layout, rootIndex += 1);


      sparseIntArray.put(AppResources.id.toolbar, rootIndex += 1);
    }
  }
}
