/*
 * Holds two image buttons as final fields, set once in the constructor, for a subclass to bind,
 * and tells ViewDataBinding that zero fields are observed.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarButtonsBinding extends ViewDataBinding {
  public static final int LOCAL_FIELD_COUNT;
  public final ImageButton firstButton;
  public final ImageButton secondButton;

  static {
    LOCAL_FIELD_COUNT = 0;
  }

  public ToolbarButtonsBinding(DataBindingComponent bindingComponent, View root,
      ImageButton firstButton, ImageButton secondButton) {
    super((Object) bindingComponent, root, 0);
    this.firstButton = firstButton;
    this.secondButton = secondButton;
  }
}
