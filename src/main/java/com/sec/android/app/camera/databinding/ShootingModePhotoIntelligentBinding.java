/*
 * Gives typed access to the nine views of the shooting_mode_photo_intelligent layout, including
 * guidelines, a shutter area and several custom views. It holds no bindable value, so an instance
 * only exposes views. Instances come from inflate or bind overloads, which supply
 * DataBindingUtil's default component when none is passed and forward to the deprecated overloads
 * naming the fixed layout id.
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
import com.sec.android.app.camera.shootingmode.photo.evnefen.CompositionGuide;
import com.sec.android.app.camera.shootingmode.photo.evnefen.SceneDetectButton;
import com.sec.android.app.camera.shootingmode.photo.evnefen.SmartScan;
import com.sec.android.app.camera.widget.NightShutter;

/**
 * The fields are public and final, so callers reach the views directly and cannot swap one out
 * after construction.
 */
public abstract class ShootingModePhotoIntelligentBinding extends ViewDataBinding {
  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final CompositionGuide compositionGuide;

  @NonNull
  public final ConstraintLayout evneFen;

  @NonNull
  public final NightShutter nightShutter;

  @NonNull
  public final SceneDetectButton sceneDetectButton;

  @NonNull
  public final TextView sceneOptimiserToast;

  @NonNull
  public final RelativeLayout shutterArea;

  @NonNull
  public final SmartScan smartScan;

  @NonNull
  public final Guideline topGuideline;

  /**
   * A subclass passes the views in the alphabetical order of the field names. The two Guideline
   * arguments share a type, so swapping them compiles but binds the wrong guideline.
   */
  protected ShootingModePhotoIntelligentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Guideline bottomGuideline, CompositionGuide compositionGuide,
      ConstraintLayout evneFen, NightShutter nightShutter, SceneDetectButton sceneDetectButton,
      TextView sceneOptimiserToast, RelativeLayout shutterArea, SmartScan smartScan,
      Guideline topGuideline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomGuideline = bottomGuideline;
    this.compositionGuide = compositionGuide;
    this.evneFen = evneFen;
    this.nightShutter = nightShutter;
    this.sceneDetectButton = sceneDetectButton;
    this.sceneOptimiserToast = sceneOptimiserToast;
    this.shutterArea = shutterArea;
    this.smartScan = smartScan;
    this.topGuideline = topGuideline;
  }

  @NonNull
  public static ShootingModePhotoIntelligentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated view is also added to root, or root only lends
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ShootingModePhotoIntelligentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ShootingModePhotoIntelligentBinding>inflateInternal(inflater, R.layout.shooting_mode_photo_intelligent, root, attachToRoot, component);
  }

  @NonNull
  public static ShootingModePhotoIntelligentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller adds getRoot() to a container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ShootingModePhotoIntelligentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, matching the parentless overload above.
    return ViewDataBinding.<ShootingModePhotoIntelligentBinding>inflateInternal(inflater, R.layout.shooting_mode_photo_intelligent, null, false, component);
  }

  @NonNull
  public static ShootingModePhotoIntelligentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ShootingModePhotoIntelligentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Attaches to a view that already holds this layout; the cast assumes the library maps this
    // layout id to a subclass of this type.
    return (ShootingModePhotoIntelligentBinding)bind(component, view, R.layout.shooting_mode_photo_intelligent);
  }
}
