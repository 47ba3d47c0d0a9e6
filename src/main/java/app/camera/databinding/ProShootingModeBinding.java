/*
 * Binds the pro shooting mode layout, either from views the caller already has or by mapping them
 * from the root. The mapping constructor fills a 30-slot array through sViewsWithIds, casts the
 * slots into ProViewBinding's constructor order, wraps the two ViewStubs in proxies linked back to
 * this binding, then tags the root and invalidates. A single dirty bit is all the class tracks:
 * executeBindings clears it and runs the pending bindings of any layout a stub has already
 * inflated.
 */
package app.camera.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.shootingmode.pro.histogram.HistogramView;
import com.sec.android.app.camera.shootingmode.pro.manualsetting.quatavik.QuataVikView;
import com.sec.android.app.camera.shootingmode.pro.manualsetting.whitebalancetintpanel.WhiteBalanceTintPanelView;
import com.sec.android.app.camera.shootingmode.pro.tips.ProTipsButton;
import com.sec.android.app.camera.shootingmode.pro.widget.DisplayOffButton;
import com.sec.android.app.camera.widget.NightCaptureCountDownTimer;
import com.sec.android.app.camera.widget.ShutterProgressWheel;
import com.sec.android.app.camera.widget.StabilityIndicator;

public final class ProShootingModeBinding extends ProViewBinding {

  /**
   * The private constructor hard-codes these slot numbers, so renumbering an entry here means
   * changing the matching objects index there, or the cast fails or picks another view.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(AppResources.id.photo_item_guide_line, 1);
    sViewsWithIds.put(AppResources.id.top_guideline, 2);
    sViewsWithIds.put(AppResources.id.bottom_guideline, 3);
    sViewsWithIds.put(AppResources.id.shutter_area_guideline, 4);
    sViewsWithIds.put(AppResources.id.navigation_bar_guideline, 5);
    sViewsWithIds.put(AppResources.id.long_exposure_help_text, 6);
    sViewsWithIds.put(AppResources.id.stability_indicator, 7);
    sViewsWithIds.put(AppResources.id.count_down_timer, 8);
    sViewsWithIds.put(AppResources.id.shutter_area, 9);
    sViewsWithIds.put(AppResources.id.shutter_progress_wheel_background, 10);
    sViewsWithIds.put(AppResources.id.shutter_progress_wheel, 11);
    sViewsWithIds.put(AppResources.id.collapsed_panel, 12);
    sViewsWithIds.put(AppResources.id.white_balance_tint_panel, 13);
    sViewsWithIds.put(AppResources.id.false_color_bar, 14);
    sViewsWithIds.put(AppResources.id.bottom_area, 15);
    sViewsWithIds.put(AppResources.id.pro_focus_control_panel_stub, 16);
    sViewsWithIds.put(AppResources.id.pro_slider_container_stub, 17);
    sViewsWithIds.put(AppResources.id.histogram, 18);
    sViewsWithIds.put(AppResources.id.tips_button, 19);
    sViewsWithIds.put(AppResources.id.preset_button, 20);
    sViewsWithIds.put(AppResources.id.display_off_button, 21);
    sViewsWithIds.put(AppResources.id.preset_menu_container, 22);
    sViewsWithIds.put(AppResources.id.preset_title, 23);
    sViewsWithIds.put(AppResources.id.preset_no_item, 24);
    sViewsWithIds.put(AppResources.id.close_button, 25);
    sViewsWithIds.put(AppResources.id.preset_recycler_view, 26);
    sViewsWithIds.put(AppResources.id.preset_recycler_view_top_divider, 27);
    sViewsWithIds.put(AppResources.id.preset_recycler_view_bottom_divider, 28);
    sViewsWithIds.put(AppResources.id.preset_settings_button, 29);
  }

  /**
   * Zero when built through the view-taking constructor alone; the mapping path sets it to -1 and
   * then invalidateAll to 0x1.
   */
  public long mDirtyFlags;

  /**
   * Takes views already resolved by the caller and only forwards them; it neither links the stub
   * proxies, tags the root nor calls invalidateAll, so hasPendingBindings stays false until
   * something invalidates.
   */
  public ProShootingModeBinding(DataBindingComponent bindingComponent, View root, Guideline bottomGuideline,
      ImageView closeButton, QuataVikView quataVik, NightCaptureCountDownTimer countDownTimer,
      DisplayOffButton displayOffButton, ImageView falseColorBar, HistogramView histogram,
      TextView longExposureHelpText, Guideline navigationBarGuideline, ImageView presetButton,
      ConstraintLayout presetMenuContainer, TextView presetNoItem, RecyclerView presetRecyclerView,
      View presetRecyclerViewBottomDivider, View presetRecyclerViewTopDivider, Button presetSettingsButton,
      TextView presetTitle, ViewStubProxy proFocusControlPanelStub, ViewStubProxy dralaTiaContainerStub,
      ConstraintLayout shutterArea, Guideline shutterAreaGuideline, ShutterProgressWheel shutterProgressWheel,
      View shutterProgressWheelBackground, StabilityIndicator stabilityIndicator, ProTipsButton tipsButton,
      Guideline topGuideline, WhiteBalanceTintPanelView whiteBalanceTintPanel) {
    super(bindingComponent, root, bottomGuideline, closeButton, quataVik, countDownTimer, displayOffButton,
        falseColorBar, histogram, longExposureHelpText, navigationBarGuideline, presetButton, presetMenuContainer,
        presetNoItem, presetRecyclerView, presetRecyclerViewBottomDivider, presetRecyclerViewTopDivider,
        presetSettingsButton, presetTitle, proFocusControlPanelStub, dralaTiaContainerStub, shutterArea,
        shutterAreaGuideline, shutterProgressWheel, shutterProgressWheelBackground, stabilityIndicator, tipsButton,
        topGuideline, whiteBalanceTintPanel);
  }

  /**
   * The binding the mapper builds for layout/shooting_mode_pro_0: maps the 30 slots (the root in
   * slot 0) and hands the views on in the constructor's order.
   */
  public ProShootingModeBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 30, null, sViewsWithIds));
  }

  /**
   * Slot 12, the collapsed_panel entry, is cast to QuataVikView and slot 25, close_button, to
   * ImageView; each cast relies on the layout element at that id being of that type, or it throws
   * ClassCastException.
   */
  private ProShootingModeBinding(DataBindingComponent bindingComponent, View root, Object[] objects) {
    // The two stubs are wrapped rather than passed directly: a ViewStub is replaced in the
    // hierarchy by whatever it inflates, and the proxy keeps one handle across that swap.
    this(bindingComponent, root, (Guideline) objects[3], (ImageView) objects[25], (QuataVikView) objects[12],
        (NightCaptureCountDownTimer) objects[8], (DisplayOffButton) objects[21], (ImageView) objects[14],
        (HistogramView) objects[18], (TextView) objects[6], (Guideline) objects[5], (ImageView) objects[20],
        (ConstraintLayout) objects[22], (TextView) objects[24], (RecyclerView) objects[26], (View) objects[28],
        (View) objects[27], (Button) objects[29], (TextView) objects[23],
        new ViewStubProxy((ViewStub) objects[16]), new ViewStubProxy((ViewStub) objects[17]),
        (ConstraintLayout) objects[9], (Guideline) objects[4], (ShutterProgressWheel) objects[11],
        (View) objects[10], (StabilityIndicator) objects[7], (ProTipsButton) objects[19], (Guideline) objects[2],
        (WhiteBalanceTintPanelView) objects[13]);
    // All bits set, so a hasPendingBindings call made before invalidateAll already reports pending
    // work.
    mDirtyFlags = -1L;
    // A layout inflated from a stub later is bound through this binding's component; linked
    // before invalidateAll so the link exists before any binding pass can run.
    this.proFocusControlPanelStub.setContainingBinding(this);
    this.dralaTiaContainerStub.setContainingBinding(this);
    ((View) objects[0]).setTag(null);
    // setRootTag ties this binding to the root view, after the slot-0 view's tag has been cleared,
    // so a lookup from the root finds the binding.
    setRootTag(root);
    // Sets the flag to 0x1 and schedules the first binding pass, which reaches executeBindings.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      // Assigned rather than OR-ed, because one bit is the whole state.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  /**
   * Checks only this binding's flag; pending work in a stub-inflated layout's own binding is not
   * counted here.
   */
  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Accepts any id and reports it as set without storing anything; this class holds no variables.
   */
  @Override
  public final boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  /**
   * Ignores every field change; no observed field feeds these views.
   */
  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void executeBindings() {
    // The flag is cleared before the stubs are visited, so an invalidateAll arriving during their
    // passes leaves the flag set for the next pass.
    synchronized(this) {
      mDirtyFlags = 0;
    }
    // bindings of the inflated stubs run together with this one
    if (this.proFocusControlPanelStub.getBinding() != null) {
      ViewDataBinding.executeBindingsOn(this.proFocusControlPanelStub.getBinding());
    }
    if (this.dralaTiaContainerStub.getBinding() != null) {
      ViewDataBinding.executeBindingsOn(this.dralaTiaContainerStub.getBinding());
    }
  }
}
