/*
 * Holds the preset menu's guidelines, containers, list, title and close button as final fields,
 * each set once in the constructor, for a subclass to bind. It tells ViewDataBinding that zero
 * fields are observed, so no observable change is tracked for these views.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class PresetMenuBinding extends ViewDataBinding {
  public static final int LOCAL_FIELD_COUNT;
  public final Guideline topGuideline;
  public final RelativeLayout presetContainer;
  public final RelativeLayout emptyContainer;
  public final Button closeButton;
  public final RecyclerView presetRecyclerView;
  public final TextView presetTitle;
  public final Guideline bottomGuideline;

  static {
    LOCAL_FIELD_COUNT = 0;
  }

  public PresetMenuBinding(DataBindingComponent bindingComponent, View root,
      Guideline topGuideline, RelativeLayout presetContainer, RelativeLayout emptyContainer,
      Button closeButton, RecyclerView presetRecyclerView, TextView presetTitle,
      Guideline bottomGuideline) {
    // The 0 is the observed-field count, kept equal to LOCAL_FIELD_COUNT.
    super((Object) bindingComponent, root, 0);
    this.topGuideline = topGuideline;
    this.presetContainer = presetContainer;
    this.emptyContainer = emptyContainer;
    this.closeButton = closeButton;
    this.presetRecyclerView = presetRecyclerView;
    this.presetTitle = presetTitle;
    this.bottomGuideline = bottomGuideline;
  }
}
