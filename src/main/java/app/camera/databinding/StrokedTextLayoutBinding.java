/*
 * Abstract binding holding a ConstraintLayout and two StrokedTextViews, one for a label and one
 * for a value, in final fields set once by the constructor.
 */
package app.camera.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.widget.StrokedTextView;

public abstract class StrokedTextLayoutBinding extends androidx.databinding.ViewDataBinding {
  public static final int LOCAL_FIELD_COUNT;

  static {
    LOCAL_FIELD_COUNT = 0;
  }

  /**
   * This field is separate from the superclass's root view. The constructor receives the two as
   * separate arguments, _root and root.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final StrokedTextView labelText;

  @NonNull
  public final StrokedTextView valueText;

  public StrokedTextLayoutBinding(DataBindingComponent _bindingComponent, View _root,
      ConstraintLayout root, StrokedTextView labelText, StrokedTextView valueText) {
    super((Object) _bindingComponent, _root, 0);
    this.root = root;
    this.labelText = labelText;
    this.valueText = valueText;
  }
}
