/*
 * Abstract base for a layout with a RotatableConstraintLayout container, a LinearLayout, four
 * buttons, two divider views, a constraint Group and back- and front-facing image views, with an
 * AttachViewModel field. Subclasses map the views and implement bindViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.attach.AttachViewModel;

import com.sec.android.app.camera.widget.RotatableConstraintLayout;

public abstract class RotatableButtonsBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;
    public final com.sec.android.app.camera.widget.RotatableConstraintLayout buttonContainer;
    public final android.widget.LinearLayout linearLayout;
    public final android.widget.Button primaryButton;
    public final android.widget.Button secondButton;
    /**
     * A constraint Group applies its visibility to every view it references, so changing it shows
     * or hides those views together.
     */
    public final androidx.constraintlayout.widget.Group button2Group;
    public final android.widget.Button button3;
    public final android.view.View lineView1;
    public final android.widget.Button button4;
    public final android.view.View lineView2;
    public final android.widget.ImageView backFacingButton;
    public final android.widget.ImageView frontFacingButton;
    /**
     * Starts null; the constructor does not set it.
     */
    public AttachViewModel mViewModel;

    static {
        DEFAULT_VALUE = 0;
    }

    public RotatableButtonsBinding(DataBindingComponent bindingComponent, View root
        , RotatableConstraintLayout buttonContainer
        , LinearLayout linearLayout
        , Button primaryButton
        , Button secondButton
        , Group button2Group
        , Button button3
        , View lineView1
        , Button button4
        , View lineView2
        , ImageView backFacingButton
        , ImageView frontFacingButton
    ) {
        // The 1 reserves one observable local field slot in ViewDataBinding, which a subclass can
        // register for change callbacks. The other abstract bindings here pass 0.
        super((Object) bindingComponent, root, 1);
        this.buttonContainer = buttonContainer;
        this.linearLayout = linearLayout;
        this.primaryButton = primaryButton;
        this.secondButton = secondButton;
        this.button2Group = button2Group;
        this.button3 = button3;
        this.lineView1 = lineView1;
        this.button4 = button4;
        this.lineView2 = lineView2;
        this.backFacingButton = backFacingButton;
        this.frontFacingButton = frontFacingButton;
    }
    /**
     * The subclass implements how an AttachViewModel is taken in; nothing in this class reads
     * mViewModel.
     */
    public abstract void bindViewModel(AttachViewModel viewModel);

}
