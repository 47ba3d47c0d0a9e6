/*
 * Abstract holder for a dialer layout's two views, a FrameLayout root and a DialerTickView, kept
 * in final fields set once by the constructor. It tracks no observable fields.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.widget.dialer.DialerTickView;

public abstract class DialerLayoutBinding extends androidx.databinding.ViewDataBinding {
  public static final int LOCAL_FIELD_COUNT;

  static {
    // Zero matches the 0 passed to the superclass constructor, so no observable fields are
    // tracked.
    LOCAL_FIELD_COUNT = 0;
  }

  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final DialerTickView tickView;

  public DialerLayoutBinding(DataBindingComponent _bindingComponent, View _root,
      FrameLayout rootLayout, DialerTickView tickView) {
    super((Object) _bindingComponent, _root, 0);
    this.rootLayout = rootLayout;
    this.tickView = tickView;
  }
}
