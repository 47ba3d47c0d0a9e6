/*
 * Gives typed access to the views of the shooting_mode_photo layout and carries one bindable
 * value, the photo presenter, which the button click handling uses. Callers get an instance
 * through the inflate or bind overloads, which fill in DataBindingUtil's default component when
 * none is given and name the fixed layout id. They then hand it a presenter through setPresenter.
 * getPresenter returns whatever was last set, or null before any call.
 */
package com.sec.android.app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.photo.PhotoContract;
import com.sec.android.app.camera.shootingmode.photo.evnefen.IntelligentView;
import com.sec.android.app.camera.shootingmode.photo.zoommapui.ZoomMapView;

public abstract class ShootingModePhotoBinding extends ViewDataBinding {
  @NonNull
  public final Button adaptiveLensButton;

  @NonNull
  public final ImageView beautyOffView;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final Button closeUpButton;

  @NonNull
  public final IntelligentView intelligentView;

  @NonNull
  public final TextView qrGuideText;

  @NonNull
  public final ConstraintLayout shootingModePhotoMain;

  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final ZoomMapView zoomMap;

  @Bindable
  protected PhotoContract.Presenter mPresenter;

  /**
   * Views arrive in the alphabetical order of the field names. The two Button arguments and the
   * two Guideline arguments can be swapped without a compile error, so the order matters.
   */
  protected ShootingModePhotoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button adaptiveLensButton, ImageView beautyOffView, Guideline bottomGuideline,
      Button closeUpButton, IntelligentView intelligentView, TextView qrGuideText,
      ConstraintLayout shootingModePhotoMain, Guideline topGuideline, ZoomMapView zoomMap) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adaptiveLensButton = adaptiveLensButton;
    this.beautyOffView = beautyOffView;
    this.bottomGuideline = bottomGuideline;
    this.closeUpButton = closeUpButton;
    this.intelligentView = intelligentView;
    this.qrGuideText = qrGuideText;
    this.shootingModePhotoMain = shootingModePhotoMain;
    this.topGuideline = topGuideline;
    this.zoomMap = zoomMap;
  }

  /**
   * The subclass stores the value, marks it dirty and requests a binding pass; passing null makes
   * later button clicks do nothing.
   */
  public abstract void setPresenter(@Nullable PhotoContract.Presenter presenter);

  @Nullable
  public PhotoContract.Presenter getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static ShootingModePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ShootingModePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated layout is added to root; otherwise root only lends
    // layout parameters.
    return ViewDataBinding.<ShootingModePhotoBinding>inflateInternal(inflater, R.layout.shooting_mode_photo, root, attachToRoot, component);
  }

  @NonNull
  public static ShootingModePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ShootingModePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ShootingModePhotoBinding>inflateInternal(inflater, R.layout.shooting_mode_photo, null, false, component);
  }

  @NonNull
  public static ShootingModePhotoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ShootingModePhotoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the library maps this layout id to a subclass of this type.
    return (ShootingModePhotoBinding)bind(component, view, R.layout.shooting_mode_photo);
  }
}
