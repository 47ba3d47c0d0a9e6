/*
 * Holds the panel's icon, stroked texts, close icon and layouts as final fields, each set once in
 * the constructor, for a subclass to bind. It passes zero observed fields to ViewDataBinding, so
 * no observable property change is tracked for these views.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.widget.StrokedTextView;

public abstract class StrokedTextPanelBinding extends ViewDataBinding {
  public static final int LOCAL_FIELD_COUNT;
  public final ImageView iconView;
  public final StrokedTextView primaryText;
  public final StrokedTextView secondaryText;
  public final ImageView closeIcon;
  public final ConstraintLayout contentLayout;
  public final LinearLayout buttonContainer;

  static {
    LOCAL_FIELD_COUNT = 0;
  }

  public StrokedTextPanelBinding(DataBindingComponent bindingComponent, View root,
      ImageView iconView, StrokedTextView primaryText, StrokedTextView secondaryText,
      ImageView closeIcon, ConstraintLayout contentLayout, LinearLayout buttonContainer) {
    // The 0 is the observed-field count, kept equal to LOCAL_FIELD_COUNT.
    super((Object) bindingComponent, root, 0);
    this.iconView = iconView;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.closeIcon = closeIcon;
    this.contentLayout = contentLayout;
    this.buttonContainer = buttonContainer;
  }
}
