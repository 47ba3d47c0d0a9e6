/*
 * Gives typed, final references to the nine views of the shooting_mode_pro layout. Static
 * factories produce them either by inflating that layout or by attaching to a view tree that was
 * already inflated from it. Every factory path ends in a ViewDataBinding call keyed by
 * R.layout.shooting_mode_pro. The overloads without a component argument fill in DataBindingUtil's
 * default component and forward to the deprecated ones.
 */
package com.sec.android.app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.pro.manualcolortune.ManualColorTuneView;
import com.sec.android.app.camera.shootingmode.pro.procontrolpanel.ProControlPanelView;
import com.sec.android.app.camera.shootingmode.pro.proslidercontainer.DralaTiaContainerView;

public abstract class ShootingModeProBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final TextView longExposureHelpDescription;

  @NonNull
  public final RelativeLayout longExposureHelpText;

  @NonNull
  public final TextView longExposureHelpTitle;

  @NonNull
  public final ManualColorTuneView manualColorTune;

  @NonNull
  public final ProControlPanelView proControlPanel;

  @NonNull
  public final DralaTiaContainerView dralaTiaContainer;

  @NonNull
  public final ConstraintLayout shootingModeProMain;

  @NonNull
  public final Guideline topGuideline;

  /**
   * Only a subclass calls this, after it has located and cast each view. Each argument is stored
   * once in a final field, so a field keeps referring to the same view for the life of the
   * binding.
   */
  protected ShootingModeProBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline bottomGuideline, TextView longExposureHelpDescription,
      RelativeLayout longExposureHelpText, TextView longExposureHelpTitle,
      ManualColorTuneView manualColorTune, ProControlPanelView proControlPanel,
      DralaTiaContainerView dralaTiaContainer, ConstraintLayout shootingModeProMain,
      Guideline topGuideline) {
    // _localFieldCount is the number of observable fields the superclass tracks; the subclass in
    // this package passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomGuideline = bottomGuideline;
    this.longExposureHelpDescription = longExposureHelpDescription;
    this.longExposureHelpText = longExposureHelpText;
    this.longExposureHelpTitle = longExposureHelpTitle;
    this.manualColorTune = manualColorTune;
    this.proControlPanel = proControlPanel;
    this.dralaTiaContainer = dralaTiaContainer;
    this.shootingModeProMain = shootingModeProMain;
    this.topGuideline = topGuideline;
  }

  @NonNull
  public static ShootingModeProBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ShootingModeProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ShootingModeProBinding>inflateInternal(inflater, R.layout.shooting_mode_pro, null, false, component);
  }

  @NonNull
  public static ShootingModeProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root supplies layout params for the inflated root view, as LayoutInflater does.
    // With attachToRoot true, the view is also added to that parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ShootingModeProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ShootingModeProBinding>inflateInternal(inflater, R.layout.shooting_mode_pro, root, attachToRoot, component);
  }

  /**
   * For a view already inflated from shooting_mode_pro; uses the default component.
   */
  public static ShootingModeProBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ShootingModeProBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup is keyed by the layout id, and its result is cast to this type.
    return (ShootingModeProBinding)bind(component, view, R.layout.shooting_mode_pro);
  }
}
