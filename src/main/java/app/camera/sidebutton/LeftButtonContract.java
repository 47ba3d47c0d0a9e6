package app.camera.sidebutton;

import android.widget.ImageView;

import app.camera.settings.PresentableView;

/**
 * It defines contact between {@link LeftButtonView} and {@link LeftButtonListener}.
 */
public interface LeftButtonContract extends PresentableView {
    ImageView getImageThumbnailView();

    /**
     * Takes a View visibility constant such as View.VISIBLE.
     */
    void setWidgetViewVisibility(int visibility);

    void setWidgetQuickViewTitle(String text);

    /**
     * stop() passes null here.
     */
    void setToolTipText(String text);
}
