/*
 * Abstract binding that holds an overlay's three icons, its frame and its label in final public
 * fields, all set from the constructor's arguments. It tracks no observable fields.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

public abstract class OverlayLayoutBinding extends androidx.databinding.ViewDataBinding {
  public static final int LOCAL_FIELD_COUNT;

  static {
    LOCAL_FIELD_COUNT = 0;
  }

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ImageView centerIcon;

  @NonNull
  public final TextView label;

  public OverlayLayoutBinding(DataBindingComponent _bindingComponent, View _root,
      ImageView leftIcon, ImageView rightIcon, FrameLayout frame, ImageView centerIcon,
      TextView label) {
    // The 0 is the local field count and matches LOCAL_FIELD_COUNT. The component is cast to
    // Object to select the superclass constructor that takes an Object.
    super((Object) _bindingComponent, _root, 0);
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.frame = frame;
    this.centerIcon = centerIcon;
    this.label = label;
  }
}
