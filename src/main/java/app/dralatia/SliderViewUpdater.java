/*
 * Copies the state of a source view onto the container's shared binding views: variant 1 copies an
 * ImageView's drawable and visibility into primaryImage, any other variant copies a TextView's
 * text into strokedText.
 */
package app.dralatia;

import android.widget.ImageView;
import android.widget.TextView;

import com.sec.android.app.camera.shootingmode.pro.proslidercontainer.DralaTiaContainerView;

import java.util.function.Consumer;

public final class SliderViewUpdater implements Consumer {
    public final int variant;
    public final DralaTiaContainerView view;

    public SliderViewUpdater(DralaTiaContainerView dralaTiaContainerView, int n) {
        this.variant = n;
        this.view = dralaTiaContainerView;
    }

    @Override
    public final void accept(Object object) {
        switch (this.variant) {
            case 1: {
                ImageView imageView = (ImageView)object;
                this.view.binding.primaryImage.setImageDrawable(imageView.getDrawable());
                // Visibility is copied too, so the primary image is hidden whenever the source
                // image is.
                this.view.binding.primaryImage.setVisibility(imageView.getVisibility());
                return;
            }
        }
        TextView textView = (TextView)object;
        this.view.binding.strokedText.setText(textView.getText());
    }
}
