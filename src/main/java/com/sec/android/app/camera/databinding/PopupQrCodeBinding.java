/*
 * Declares the typed view fields, the QR presenter variable and the static factories for the
 * popup_qr_code layout. The factories fill in the default component when none is given and defer
 * to ViewDataBinding, which inflates or binds the layout and creates the concrete subclass. That
 * subclass resolves the views and passes them to the protected constructor, which only stores
 * them. The presenter lives in a protected field that the getter returns, and the abstract setter
 * leaves it to the subclass to store the value and schedule any rebind.
 */
package com.sec.android.app.camera.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class PopupQrCodeBinding extends ViewDataBinding {

  // variables
    @Bindable
    protected com.sec.android.app.camera.layer.popup.qrcode.QrCodeContract.Presenter mQrPresenter;


  // views
  @NonNull
  public final androidx.constraintlayout.widget.Guideline bottomGuideline;
  @NonNull
  public final android.widget.TextView linktext;
  /**
   * A coordinator layout sits alongside a constraint group, two images, title and link text and
   * two guidelines in this layout.
   */
  @NonNull
  public final androidx.coordinatorlayout.widget.CoordinatorLayout qrCodeLayout;
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout qrCodePopup;
  @NonNull
  public final android.widget.ImageView qrImage1;
  @NonNull
  public final android.widget.ImageView qrImage2;
  @NonNull
  public final android.widget.TextView title;
  @NonNull
  public final androidx.constraintlayout.widget.Guideline topGuideline;

    /**
     * Inflates and binds the layout for a type-safe generated view.
     */


  @NonNull
  public static PopupQrCodeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, using DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static PopupQrCodeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated root is added to root; with false it stays detached and
    // root only supplies layout parameters.
    return ViewDataBinding.<PopupQrCodeBinding>inflateInternal(inflater, com.sec.android.app.camera.R.layout.popup_qr_code, root, attachToRoot, component);
  }

    /**
     * Inflates and binds the layout for a type-safe generated view.
     */


  @NonNull
  public static PopupQrCodeBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static PopupQrCodeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the layout parameters a parent would supply are not applied.
    return ViewDataBinding.<PopupQrCodeBinding>inflateInternal(inflater, com.sec.android.app.camera.R.layout.popup_qr_code, null, false, component);
  }

    /**
     * Binds the given root view for a type-safe generated view.
     */


  @NonNull
  public static PopupQrCodeBinding bind(@NonNull View root) {
    return bind(root, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static PopupQrCodeBinding bind(@NonNull View root, @Nullable Object component) {
    // For a root view already inflated from popup_qr_code; the result is cast to this abstract
    // type.
    return (PopupQrCodeBinding)bind(component, root, com.sec.android.app.camera.R.layout.popup_qr_code);
  }


  protected PopupQrCodeBinding(Object _bindingComponent, View _root, int _localFieldCount
      , androidx.constraintlayout.widget.Guideline bottomGuideline
        , android.widget.TextView linktext
        , androidx.coordinatorlayout.widget.CoordinatorLayout qrCodeLayout
        , androidx.constraintlayout.widget.ConstraintLayout qrCodePopup
        , android.widget.ImageView qrImage1
        , android.widget.ImageView qrImage2
        , android.widget.TextView title
        , androidx.constraintlayout.widget.Guideline topGuideline
    ) {
    // _localFieldCount goes to ViewDataBinding, which uses it to size its tracking of observed
    // fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomGuideline = bottomGuideline;
    this.linktext = linktext;
    this.qrCodeLayout = qrCodeLayout;
    this.qrCodePopup = qrCodePopup;
    this.qrImage1 = qrImage1;
    this.qrImage2 = qrImage2;
    this.title = title;
    this.topGuideline = topGuideline;
  }


/**
 * Getter for the variable {@code qrPresenter}.
 * @return The variable value.
 */

@Nullable
public com.sec.android.app.camera.layer.popup.qrcode.QrCodeContract.Presenter getQrPresenter() {
    // Null until the subclass setter stores a presenter.
    return this.mQrPresenter;
}


/**
 * Setter for the binding variable {@code qrPresenter}.
 * @param qrPresenter The variable value.
 */

public abstract void setQrPresenter(@Nullable com.sec.android.app.camera.layer.popup.qrcode.QrCodeContract.Presenter qrPresenter);

}
