/*
 * Holds the zoom shortcut's root, background, texts, image and button as final fields that a
 * subclass binds. Each is set once in the constructor, and the 0 passed to ViewDataBinding matches
 * LOCAL_FIELD_COUNT, so no observable field is tracked.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomLensShortcutButton;

public abstract class ZoomLensShortcutBindingBase extends ViewDataBinding {
  public static final int LOCAL_FIELD_COUNT;
  public final RelativeLayout zoomRoot;
  public final ImageView zoomBackground;
  public final TextView zoomFocusText;
  public final ImageView zoomX;
  public final LinearLayout zoomTextLayout;
  public final ZoomLensShortcutButton zoomButton;
  public final TextView zoomNormalText;

  static {
    LOCAL_FIELD_COUNT = 0;
  }

  public ZoomLensShortcutBindingBase(DataBindingComponent bindingComponent, View root,
      RelativeLayout zoomRoot, ImageView zoomBackground, TextView zoomFocusText,
      ImageView zoomX, LinearLayout zoomTextLayout, ZoomLensShortcutButton zoomButton,
      TextView zoomNormalText) {
    // Parameter order decides which view lands in which field; zoomFocusText and zoomNormalText
    // are both TextView, so passing them swapped compiles without error.
    super((Object) bindingComponent, root, 0);
    this.zoomRoot = zoomRoot;
    this.zoomBackground = zoomBackground;
    this.zoomFocusText = zoomFocusText;
    this.zoomX = zoomX;
    this.zoomTextLayout = zoomTextLayout;
    this.zoomButton = zoomButton;
    this.zoomNormalText = zoomNormalText;
  }
}
