/*
 * Exposes the views of the shooting_mode_multi_recording layout as public final fields and offers
 * static factories that build the binding. The inflate overloads create a new view tree through
 * ViewDataBinding.inflateInternal, and the bind overloads wrap a tree that is already inflated. In
 * both cases the Android data binding library builds the concrete subclass, finds the views and
 * passes them to the protected constructor. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.sec.android.app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.multirecording.multipreviewlist.MultiPreviewListView;
import com.sec.android.app.camera.widget.DualPipRect;
import com.sec.android.app.camera.widget.RecordingTimeIndicator;

public abstract class ShootingModeMultiRecordingBinding extends ViewDataBinding {
  @NonNull
  public final View bottomBackground;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final MultiPreviewListView multiPreviewList;

  @NonNull
  public final RelativeLayout multiPreviewListDrawerButton;

  @NonNull
  public final View multiPreviewListDrawerButtonTouchArea;

  @NonNull
  public final LottieAnimationView multiPreviewListDrawerImage;

  @NonNull
  public final RelativeLayout multiPreviewSlideLayout;

  @NonNull
  public final DualPipRect multiRecordingDualPipRect;

  @NonNull
  public final RelativeLayout multiRecordingDualViewLayout;

  @NonNull
  public final Guideline quickSettingGuideline;

  @NonNull
  public final RecordingTimeIndicator recordingTimeIndicator;

  /**
   * Root container of the layout, filled from binding slot 0, which holds the root view.
   */
  @NonNull
  public final ConstraintLayout shootingModeMultiRecordingMain;

  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final RelativeLayout wrapperLayout;

  protected ShootingModeMultiRecordingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View bottomBackground, Guideline bottomGuideline,
      MultiPreviewListView multiPreviewList, RelativeLayout multiPreviewListDrawerButton,
      View multiPreviewListDrawerButtonTouchArea, LottieAnimationView multiPreviewListDrawerImage,
      RelativeLayout multiPreviewSlideLayout, DualPipRect multiRecordingDualPipRect,
      RelativeLayout multiRecordingDualViewLayout, Guideline quickSettingGuideline,
      RecordingTimeIndicator recordingTimeIndicator,
      ConstraintLayout shootingModeMultiRecordingMain, Guideline topGuideline,
      RelativeLayout wrapperLayout) {
    // The local field count tells the base class how many observable fields to watch; the subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomBackground = bottomBackground;
    this.bottomGuideline = bottomGuideline;
    this.multiPreviewList = multiPreviewList;
    this.multiPreviewListDrawerButton = multiPreviewListDrawerButton;
    this.multiPreviewListDrawerButtonTouchArea = multiPreviewListDrawerButtonTouchArea;
    this.multiPreviewListDrawerImage = multiPreviewListDrawerImage;
    this.multiPreviewSlideLayout = multiPreviewSlideLayout;
    this.multiRecordingDualPipRect = multiRecordingDualPipRect;
    this.multiRecordingDualViewLayout = multiRecordingDualViewLayout;
    this.quickSettingGuideline = quickSettingGuideline;
    this.recordingTimeIndicator = recordingTimeIndicator;
    this.shootingModeMultiRecordingMain = shootingModeMultiRecordingMain;
    this.topGuideline = topGuideline;
    this.wrapperLayout = wrapperLayout;
  }

  /**
   * root supplies layout parameters and becomes the parent of the inflated tree when attachToRoot
   * is true.
   */
  @NonNull
  public static ShootingModeMultiRecordingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * component is passed on untyped to inflateInternal; the overloads without it supply the default
   * component.
   */
  @Deprecated
  @NonNull
  public static ShootingModeMultiRecordingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ShootingModeMultiRecordingBinding>inflateInternal(inflater, R.layout.shooting_mode_multi_recording, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so layout parameters on the XML root are not applied until the caller
   * adds the view to a container.
   */
  @NonNull
  public static ShootingModeMultiRecordingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ShootingModeMultiRecordingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ShootingModeMultiRecordingBinding>inflateInternal(inflater, R.layout.shooting_mode_multi_recording, null, false, component);
  }

  /**
   * Use this when the multi-recording view tree already exists and only the binding is needed.
   */
  public static ShootingModeMultiRecordingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ShootingModeMultiRecordingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the library choosing the class registered for
    // R.layout.shooting_mode_multi_recording.
    return (ShootingModeMultiRecordingBinding)bind(component, view, R.layout.shooting_mode_multi_recording);
  }
}
