/*
 * Abstract binding for a smart scan layout. It keeps two guidelines and the scan rectangle view in
 * final fields set by its constructor, and tracks no observable fields.
 */
package app.camera.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.shootingmode.common.evnefen.SmartScanRect;

public abstract class SmartScanLayoutBinding extends androidx.databinding.ViewDataBinding {
  public static final int LOCAL_FIELD_COUNT;

  static {
    LOCAL_FIELD_COUNT = 0;
  }

  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final SmartScanRect scanRect;

  @NonNull
  public final Guideline bottomGuideline;

  public SmartScanLayoutBinding(DataBindingComponent _bindingComponent, View _root,
      Guideline topGuideline, SmartScanRect scanRect, Guideline bottomGuideline) {
    // The third argument, 0, is the local field count and matches LOCAL_FIELD_COUNT.
    super((Object) _bindingComponent, _root, 0);
    this.topGuideline = topGuideline;
    this.scanRect = scanRect;
    this.bottomGuideline = bottomGuideline;
  }
}
