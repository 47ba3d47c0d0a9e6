/*
 * Holds the views of a preset panel: a header layout, a content layout, title text, an action
 * button, a RecyclerView of presets, and top and bottom guidelines. The constructor stores each
 * reference passed in and registers no observed fields with ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class PresetPanelBinding extends ViewDataBinding {
    /**
     * Zero, the same observed field count passed to the superclass.
     */
    public static final int LOCAL_FIELD_COUNT;
    public final Guideline topGuideline;
    public final Button actionButton;
    public final RelativeLayout contentLayout;
    public final RecyclerView presetList;
    public final Guideline bottomGuideline;
    public final RelativeLayout headerLayout;
    public final TextView titleText;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    public PresetPanelBinding(DataBindingComponent dataBindingComponent, View view,
                              Guideline topGuideline, RelativeLayout headerLayout,
                              RelativeLayout contentLayout,
                              Button actionButton,
                              RecyclerView presetList, TextView titleText,
                              Guideline bottomGuideline) {
        super((Object) dataBindingComponent, view, 0);
        this.topGuideline = topGuideline;
        this.headerLayout = headerLayout;
        this.contentLayout = contentLayout;
        this.actionButton = actionButton;
        this.presetList = presetList;
        this.titleText = titleText;
        this.bottomGuideline = bottomGuideline;
    }
}
