/*
 * Holds eight views of one layout as public final fields, from its coordinator root and app bar to
 * a button and a terms text. A subclass looks the views up and passes them to the constructor. The
 * constructor only stores them, so the fields never change after that.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;

public abstract class AwesomeIntelligenceBinding extends ViewDataBinding {
  public AwesomeIntelligenceBinding(DataBindingComponent component, View view, AppBarLayout appBar, CollapsingToolbarLayout collapsingToolbar, CoordinatorLayout coordinatorLayout, Button moreIntelligenceButton, NestedScrollView nestedScrollView, FloatingToolbarLayout floatingToolbar, TextView textTermsCondition, Toolbar toolbar) {
    // The 0 is the count of local field observers, so this binding tracks no observable fields.
    super((Object) component, view, 0);
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.coordinatorLayout = coordinatorLayout;
    this.moreIntelligenceButton = moreIntelligenceButton;
    this.nestedScrollView = nestedScrollView;
    this.floatingToolbar = floatingToolbar;
    this.textTermsCondition = textTermsCondition;
    this.toolbar = toolbar;
  }

  public final AppBarLayout appBar;
  public final CollapsingToolbarLayout collapsingToolbar;
  public final CoordinatorLayout coordinatorLayout;
  public final Button moreIntelligenceButton;
  public final NestedScrollView nestedScrollView;
  public final FloatingToolbarLayout floatingToolbar;
  public final TextView textTermsCondition;
  public final Toolbar toolbar;

  /**
   * Slot of the root view in the array built by mapBindings; the subclass's id map numbers its
   * views upward from here.
   */
  public static final int rootIndex = 0;
}
