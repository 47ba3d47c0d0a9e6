package com.sec.android.app.camera.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Declares the typed view fields, the presenter variable and the static factories for the overlay
 * help popup layout. The factories resolve the default component where none is passed and let
 * ViewDataBinding inflate or bind popup_overlay_help, producing a concrete subclass. The protected
 * constructor stores the views that subclass resolved. The presenter is held in a protected field
 * read by the getter, while its setter is abstract so each subclass can mark its dirty state and
 * request a rebind when it changes.
 */
public abstract class PopupOverlayHelpBinding extends ViewDataBinding {

  // variables
    @Bindable
    protected com.sec.android.app.camera.layer.popup.overlayhelp.OverlayHelpContract.Presenter mOverlayHelpPresenter;


  // views
  @NonNull
  public final androidx.constraintlayout.widget.Guideline bottomGuideline;
  @NonNull
  public final android.widget.Button button;
  @NonNull
  public final android.widget.TextView description;
  @NonNull
  public final android.widget.ImageView drawable;
  @NonNull
  public final com.airbnb.lottie.LottieAnimationView moreEditHelpAnimation;
  /**
   * The root of the layout; a second constraint group, two guidelines, an image, an animation
   * view, a button and two text views make up the rest.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout overlayHelpViewGroup;
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout overlayHelpViewSubGroup;
  @NonNull
  public final android.widget.TextView title;
  @NonNull
  public final androidx.constraintlayout.widget.Guideline topGuideline;

    /**
     * Inflates and binds the layout for a type-safe generated view.
     */


  @NonNull
  public static PopupOverlayHelpBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static PopupOverlayHelpBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // ViewDataBinding picks the concrete binding class for this layout resource; with attachToRoot
    // true the inflated root is added to root, otherwise root only supplies layout parameters.
    return ViewDataBinding.<PopupOverlayHelpBinding>inflateInternal(inflater, com.sec.android.app.camera.R.layout.popup_overlay_help, root, attachToRoot, component);
  }

    /**
     * Inflates and binds the layout for a type-safe generated view.
     */


  @NonNull
  public static PopupOverlayHelpBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static PopupOverlayHelpBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
    // A null parent with false means the root gets no parent layout parameters and stays detached
    // until the caller adds it.
    return ViewDataBinding.<PopupOverlayHelpBinding>inflateInternal(inflater, com.sec.android.app.camera.R.layout.popup_overlay_help, null, false, component);
  }

    /**
     * Binds the given root view for a type-safe generated view.
     */


  @NonNull
  public static PopupOverlayHelpBinding bind(@NonNull View root) {
    return bind(root, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static PopupOverlayHelpBinding bind(@NonNull View root, @Nullable Object component) {
    // Binds an already inflated popup_overlay_help root; the returned object is cast to this
    // abstract type.
    return (PopupOverlayHelpBinding)bind(component, root, com.sec.android.app.camera.R.layout.popup_overlay_help);
  }


  protected PopupOverlayHelpBinding(Object _bindingComponent, View _root, int _localFieldCount
      , androidx.constraintlayout.widget.Guideline bottomGuideline
        , android.widget.Button button
        , android.widget.TextView description
        , android.widget.ImageView drawable
        , com.airbnb.lottie.LottieAnimationView moreEditHelpAnimation
        , androidx.constraintlayout.widget.ConstraintLayout overlayHelpViewGroup
        , androidx.constraintlayout.widget.ConstraintLayout overlayHelpViewSubGroup
        , android.widget.TextView title
        , androidx.constraintlayout.widget.Guideline topGuideline
    ) {
    // The view references are final and assigned once here, after the subclass has mapped the
    // hierarchy into typed views.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomGuideline = bottomGuideline;
    this.button = button;
    this.description = description;
    this.drawable = drawable;
    this.moreEditHelpAnimation = moreEditHelpAnimation;
    this.overlayHelpViewGroup = overlayHelpViewGroup;
    this.overlayHelpViewSubGroup = overlayHelpViewSubGroup;
    this.title = title;
    this.topGuideline = topGuideline;
  }


/**
 * Getter for the variable {@code overlayHelpPresenter}.
 * @return The variable value.
 */

@Nullable
public com.sec.android.app.camera.layer.popup.overlayhelp.OverlayHelpContract.Presenter getOverlayHelpPresenter() {
    // Null until a subclass setter stores a presenter.
    return this.mOverlayHelpPresenter;
}


/**
 * Setter for the binding variable {@code overlayHelpPresenter}.
 * @param overlayHelpPresenter The variable value.
 */

public abstract void setOverlayHelpPresenter(@Nullable com.sec.android.app.camera.layer.popup.overlayhelp.OverlayHelpContract.Presenter overlayHelpPresenter);

}
