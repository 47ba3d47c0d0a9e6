/*
 * Base binding for a layout with two frame layouts, two image views and a text view, exposed as
 * final fields that a subclass fills through this constructor; it adds no binding logic of its
 * own.
 */
package app.databinding;

public abstract class FocusBinding extends androidx.databinding.ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public final android.widget.FrameLayout topFrame;
    public final android.widget.FrameLayout bottomFrame;
    public final android.widget.ImageView previewIcon;
    public final android.widget.ImageView badgeIcon;
    public final android.widget.TextView titleText;

    static {
        DEFAULT_VALUE = 0;
    }

    public FocusBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root
        , android.widget.FrameLayout topFrame
        , android.widget.FrameLayout bottomFrame
        , android.widget.ImageView previewIcon
        , android.widget.ImageView badgeIcon
        , android.widget.TextView titleText
        ) {
        // The 0 is the number of observable fields this binding tracks, so no observer slots are
        // allocated.
        super((Object) bindingComponent, root, 0);
        this.topFrame = topFrame;
        this.bottomFrame = bottomFrame;
        this.previewIcon = previewIcon;
        this.badgeIcon = badgeIcon;
        this.titleText = titleText;
    }
}
