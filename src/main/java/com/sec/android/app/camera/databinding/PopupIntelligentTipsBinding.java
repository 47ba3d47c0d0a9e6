/*
 * Declares the typed view fields and the static factories for the intelligent-tips popup layout,
 * which has a text label, a root constraint group and a button. Each factory without a component
 * argument fetches the default component from DataBindingUtil and forwards to the overload that
 * takes one. Those overloads inflate or bind the popup_intelligent_tips resource through
 * ViewDataBinding, which creates the concrete subclass. The protected constructor only stores the
 * views it is given, so a subclass must resolve them from the inflated hierarchy first.
 */
package com.sec.android.app.camera.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class PopupIntelligentTipsBinding extends ViewDataBinding {

  // views
  @NonNull
  public final android.widget.TextView description;
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout intelligentTipsViewGroup;
  @NonNull
  public final android.widget.Button textButton;

    /**
     * Inflates and binds the layout for a type-safe generated view.
     */


  @NonNull
  public static PopupIntelligentTipsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static PopupIntelligentTipsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the parent only supplies layout parameters; with true the inflated
    // root is also added to it.
    return ViewDataBinding.<PopupIntelligentTipsBinding>inflateInternal(inflater, com.sec.android.app.camera.R.layout.popup_intelligent_tips, root, attachToRoot, component);
  }

    /**
     * Inflates and binds the layout for a type-safe generated view.
     */


  @NonNull
  public static PopupIntelligentTipsBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static PopupIntelligentTipsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so parent layout parameters are not applied and the returned root is not
    // attached anywhere.
    return ViewDataBinding.<PopupIntelligentTipsBinding>inflateInternal(inflater, com.sec.android.app.camera.R.layout.popup_intelligent_tips, null, false, component);
  }

    /**
     * Binds the given root view for a type-safe generated view.
     */


  @NonNull
  public static PopupIntelligentTipsBinding bind(@NonNull View root) {
    return bind(root, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static PopupIntelligentTipsBinding bind(@NonNull View root, @Nullable Object component) {
    // Binds a root view that was already inflated from popup_intelligent_tips; the result is cast
    // to this abstract type.
    return (PopupIntelligentTipsBinding)bind(component, root, com.sec.android.app.camera.R.layout.popup_intelligent_tips);
  }


  /**
   * The local field count is handed to ViewDataBinding, which sizes its tracking of observed
   * fields with it.
   */
  protected PopupIntelligentTipsBinding(Object _bindingComponent, View _root, int _localFieldCount
      , android.widget.TextView description
        , androidx.constraintlayout.widget.ConstraintLayout intelligentTipsViewGroup
        , android.widget.Button textButton
    ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.description = description;
    this.intelligentTipsViewGroup = intelligentTipsViewGroup;
    this.textButton = textButton;
  }
}
