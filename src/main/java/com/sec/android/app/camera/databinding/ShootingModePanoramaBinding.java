/*
 * Gives typed access to the views of the shooting_mode_panorama layout, and offers static ways to
 * get that access either by inflating the layout or by attaching to a view that already holds it.
 * The overloads without a component argument pass DataBindingUtil.getDefaultComponent() on to the
 * deprecated overloads, and those hand the fixed layout id to ViewDataBinding. The constructor
 * fills the five view fields once, and they cannot be reassigned, so an instance keeps pointing at
 * the same views.
 */
package com.sec.android.app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.panorama.PanoramaGuide;

public abstract class ShootingModePanoramaBinding extends ViewDataBinding {
  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final ImageButton panoramaCenterButton;

  @NonNull
  public final PanoramaGuide panoramaGuide;

  @NonNull
  public final ConstraintLayout shootingModePanoramaMain;

  @NonNull
  public final Guideline topGuideline;

  /**
   * A subclass passes the views it found in the alphabetical order of the field names, not their
   * order in the layout. Swapping two arguments of the same type, such as the two guidelines,
   * would still compile but would bind the wrong view.
   */
  protected ShootingModePanoramaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline bottomGuideline, ImageButton panoramaCenterButton, PanoramaGuide panoramaGuide,
      ConstraintLayout shootingModePanoramaMain, Guideline topGuideline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomGuideline = bottomGuideline;
    this.panoramaCenterButton = panoramaCenterButton;
    this.panoramaGuide = panoramaGuide;
    this.shootingModePanoramaMain = shootingModePanoramaMain;
    this.topGuideline = topGuideline;
  }

  @NonNull
  public static ShootingModePanoramaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters for the inflated view; with
    // true, the view is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ShootingModePanoramaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ShootingModePanoramaBinding>inflateInternal(inflater, R.layout.shooting_mode_panorama, root, attachToRoot, component);
  }

  @NonNull
  public static ShootingModePanoramaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout's root gets no parent-derived layout parameters until
    // the caller adds it to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ShootingModePanoramaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ShootingModePanoramaBinding>inflateInternal(inflater, R.layout.shooting_mode_panorama, null, false, component);
  }

  @NonNull
  public static ShootingModePanoramaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ShootingModePanoramaBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding class to build for this view; the cast assumes
    // that class is a subtype of this one.
    return (ShootingModePanoramaBinding)bind(component, view, R.layout.shooting_mode_panorama);
  }
}
