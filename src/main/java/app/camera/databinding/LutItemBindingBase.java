/*
 * Holds the two views of the row binding, the root layout and its text, under the names itemLayout
 * and itemText, and tells ViewDataBinding that zero fields are observed.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class LutItemBindingBase extends ViewDataBinding {
  public static final int LOCAL_FIELD_COUNT;
  public final ConstraintLayout itemLayout;
  public final TextView itemText;

  static {
    LOCAL_FIELD_COUNT = 0;
  }

  public LutItemBindingBase(View root, TextView lutName, ConstraintLayout rootLayout,
      DataBindingComponent bindingComponent) {
    super((Object) bindingComponent, root, 0);
    this.itemLayout = rootLayout;
    this.itemText = lutName;
  }
}
