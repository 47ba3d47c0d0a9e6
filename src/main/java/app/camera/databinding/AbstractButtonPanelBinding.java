/*
 * Holds references to the views of a button panel: an image button, two buttons, a group, top and
 * bottom constraint panels and two guidelines. A subclass finds the views and hands them to the
 * constructor, which stores each in a final field so callers can use them without looking views up
 * by id.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractButtonPanelBinding extends ViewDataBinding {

    public static final int LOCAL_FIELD_COUNT;

    public final ImageButton imageButton;

    public final Group group;

    public final ConstraintLayout topPanel;

    public final ConstraintLayout bottomPanel;

    public final Button button;

    public final Guideline topGuideline;

    public final Guideline bottomGuideline;

    public final Button secondButton;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    public AbstractButtonPanelBinding(DataBindingComponent dataBindingComponent, View view, ImageButton imageButton, Group group, ConstraintLayout topPanel, ConstraintLayout bottomPanel, Button button, Guideline topGuideline, Guideline bottomGuideline, Button secondButton) {
        // The zero passed here is the number of observable local fields, the same value
        // LOCAL_FIELD_COUNT holds, so no field listeners are set up.
        super((Object) dataBindingComponent, view, 0);
        this.imageButton = imageButton;
        this.group = group;
        this.topPanel = topPanel;
        this.bottomPanel = bottomPanel;
        this.button = button;
        this.topGuideline = topGuideline;
        this.bottomGuideline = bottomGuideline;
        this.secondButton = secondButton;
    }
}
