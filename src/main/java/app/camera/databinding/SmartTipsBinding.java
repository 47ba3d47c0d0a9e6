/*
 * Abstract holder for a smart tips popup. It has two choice buttons in a group, a close button, a
 * confirm text, a title, a description, a suggestion text and two images, all inside a root
 * layout. Subclasses supply setPresenter. The presenter is kept in mPresenter, the only mutable
 * field; every view field is final and set once in the constructor.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.layer.popup.smarttips.SmartTipsContract;

public abstract class SmartTipsBinding extends ViewDataBinding {
    public static final int LOCAL_FIELD_COUNT;
    /**
     * Not final: it is replaced through setPresenter and read at click time by the subclass, so it
     * may be null until a presenter is set.
     */
    public SmartTipsContract.Presenter mPresenter;
    public final Button choiceButton1;
    public final Button choiceButton2;
    public final ConstraintLayout choiceButtonGroup;
    public final ImageButton closeButton;
    public final TextView confirmButton;
    public final TextView description;
    public final ImageView mainImage;
    public final ConstraintLayout rootLayout;
    public final TextView suggestionText;
    public final TextView title;
    public final ImageView tryUseImage;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    public SmartTipsBinding(DataBindingComponent component, View view
        , Button choiceButton1
        , Button choiceButton2
        , ConstraintLayout choiceButtonGroup
        , ImageButton closeButton
        , TextView confirmButton
        , TextView description
        , ImageView mainImage
        , ConstraintLayout rootLayout
        , TextView suggestionText
        , TextView title
        , ImageView tryUseImage
    ) {
        // Passes 0 observed local fields, matching LOCAL_FIELD_COUNT.
        super((Object) component, view, 0);
        this.choiceButton1 = choiceButton1;
        this.choiceButton2 = choiceButton2;
        this.choiceButtonGroup = choiceButtonGroup;
        this.closeButton = closeButton;
        this.confirmButton = confirmButton;
        this.description = description;
        this.mainImage = mainImage;
        this.rootLayout = rootLayout;
        this.suggestionText = suggestionText;
        this.title = title;
        this.tryUseImage = tryUseImage;
    }

    /**
     * Implementations decide how a new presenter is stored and whether a rebind follows.
     */
    public abstract void setPresenter(SmartTipsContract.Presenter presenter);
}
