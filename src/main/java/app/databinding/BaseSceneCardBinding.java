/*
 * Holds the nine views of a scene card layout as public final fields, so callers reach them
 * without looking them up by id. The constructor only stores the views it is handed and passes the
 * root and binding component on to ViewDataBinding. Nothing here reads or changes a view, and the
 * class declares no layout variables or abstract setters.
 */
package app.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The abstract binding that SceneCardBinding extends: the views it maps, held as fields in the
 * order its constructor hands them in.
 */
public abstract class BaseSceneCardBinding extends ViewDataBinding {
    /**
     * Each field is final and set once in the constructor, so a binding never switches to a
     * different view; inflating the layout again means a new binding.
     */
    public final ImageView freezeImage;
    public final LinearLayout nudgeContainer;
    public final HorizontalScrollView nudgeScrollView;
    public final ImageView nudgeTextExtractButton;
    public final LinearLayout sceneCard;
    public final ImageView sceneCardCloseButton;
    public final LinearLayout sceneCardKeywordContainer;
    public final HorizontalScrollView sceneCardKeywordScrollView;
    public final TextView sceneCardSummaryText;

    public BaseSceneCardBinding(DataBindingComponent bindingComponent, View root,
            ImageView freezeImage,
            LinearLayout nudgeContainer,
            HorizontalScrollView nudgeScrollView,
            ImageView nudgeTextExtractButton,
            LinearLayout sceneCard,
            ImageView sceneCardCloseButton,
            LinearLayout sceneCardKeywordContainer,
            HorizontalScrollView sceneCardKeywordScrollView,
            TextView sceneCardSummaryText) {
        // The 0 is ViewDataBinding's local field count: this binding observes no observable
        // fields, so it registers no change listeners for them.
        super((Object) bindingComponent, root, 0);
        this.freezeImage = freezeImage;
        this.nudgeContainer = nudgeContainer;
        this.nudgeScrollView = nudgeScrollView;
        this.nudgeTextExtractButton = nudgeTextExtractButton;
        this.sceneCard = sceneCard;
        this.sceneCardCloseButton = sceneCardCloseButton;
        this.sceneCardKeywordContainer = sceneCardKeywordContainer;
        this.sceneCardKeywordScrollView = sceneCardKeywordScrollView;
        this.sceneCardSummaryText = sceneCardSummaryText;
    }
}
