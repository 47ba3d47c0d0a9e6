/*
 * Gives typed access to the fourteen views of the shooting_mode_panorama_guide layout. These are
 * the guide background, guideRect, the live thumbnail, two text views, four arrow images, and a
 * ...Warning image for each arrow and for guideRect. As in the other bindings, the overloads
 * without a component fill in DataBindingUtil's default and forward to the deprecated overloads
 * that name the fixed layout id. The layout's root is not among the fields; callers reach it
 * through getRoot().
 */
package com.sec.android.app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;

/**
 * The fields are public and final, so callers read the views directly; nothing in this class sets
 * any of their properties.
 */
public abstract class ShootingModePanoramaGuideBinding extends ViewDataBinding {
  @NonNull
  public final ImageView downArrow;

  @NonNull
  public final ImageView downArrowWarning;

  @NonNull
  public final ImageView guideBackground;

  @NonNull
  public final ImageView guideRect;

  @NonNull
  public final ImageView guideRectWarning;

  @NonNull
  public final TextView guideText;

  @NonNull
  public final TextView helpGuideText;

  @NonNull
  public final ImageView leftArrow;

  @NonNull
  public final ImageView leftArrowWarning;

  @NonNull
  public final ImageView liveThumbnail;

  @NonNull
  public final ImageView rightArrow;

  @NonNull
  public final ImageView rightArrowWarning;

  @NonNull
  public final ImageView upArrow;

  @NonNull
  public final ImageView upArrowWarning;

  /**
   * Arguments follow the alphabetical order of the field names. Twelve of them are ImageView, so a
   * swapped pair would still compile and bind the wrong image.
   */
  protected ShootingModePanoramaGuideBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView downArrow, ImageView downArrowWarning, ImageView guideBackground,
      ImageView guideRect, ImageView guideRectWarning, TextView guideText, TextView helpGuideText,
      ImageView leftArrow, ImageView leftArrowWarning, ImageView liveThumbnail, ImageView rightArrow,
      ImageView rightArrowWarning, ImageView upArrow, ImageView upArrowWarning) {
    super(_bindingComponent, _root, _localFieldCount);
    this.downArrow = downArrow;
    this.downArrowWarning = downArrowWarning;
    this.guideBackground = guideBackground;
    this.guideRect = guideRect;
    this.guideRectWarning = guideRectWarning;
    this.guideText = guideText;
    this.helpGuideText = helpGuideText;
    this.leftArrow = leftArrow;
    this.leftArrowWarning = leftArrowWarning;
    this.liveThumbnail = liveThumbnail;
    this.rightArrow = rightArrow;
    this.rightArrowWarning = rightArrowWarning;
    this.upArrow = upArrow;
    this.upArrowWarning = upArrowWarning;
  }

  @NonNull
  public static ShootingModePanoramaGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ShootingModePanoramaGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null, and then attachToRoot has nothing to attach to.
    return ViewDataBinding.<ShootingModePanoramaGuideBinding>inflateInternal(inflater, R.layout.shooting_mode_panorama_guide, root, attachToRoot, component);
  }

  @NonNull
  public static ShootingModePanoramaGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ShootingModePanoramaGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload above, but with no parent and no attaching.
    return ViewDataBinding.<ShootingModePanoramaGuideBinding>inflateInternal(inflater, R.layout.shooting_mode_panorama_guide, null, false, component);
  }

  @NonNull
  public static ShootingModePanoramaGuideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ShootingModePanoramaGuideBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Attaches to a view that already holds this layout instead of inflating; the cast assumes the
    // library maps this layout id to a subclass of this type.
    return (ShootingModePanoramaGuideBinding)bind(component, view, R.layout.shooting_mode_panorama_guide);
  }
}
