/*
 * Mirrors one pro slider item's state onto the container view, choosing the action by a variant
 * fixed at construction: either wiring a floating widget's left button, or copying value text to
 * the stroked label.
 */
package app.dralatia;

import android.widget.TextView;

import com.sec.android.app.camera.shootingmode.pro.proslidercontainer.DralaTiaContainerView;
import com.sec.android.app.camera.widget.FloatingContainerWidget;

import java.util.function.Consumer;

public final class FloatingWidgetConsumer implements Consumer {
    public final int variant;
    public final DralaTiaContainerView view;
    public final int itemId;

    public FloatingWidgetConsumer(DralaTiaContainerView dralaTiaContainerView, int n, int n2) {
        this.variant = n2;
        this.view = dralaTiaContainerView;
        this.itemId = n;
    }

    @Override
    public final void accept(Object object) {
        // Variant 0 expects a FloatingContainerWidget and every other variant a TextView, so the
        // argument's type must match the variant or the cast fails.
        switch (this.variant) {
            case 0: {
                this.setUpWidget((FloatingContainerWidget)object);
                return;
            }
        }
        this.updateValueText((TextView)object);
    }

    private void setUpWidget(FloatingContainerWidget floatingContainerWidget) {
        // The left button's condition is evaluated on demand and is true while the item is off its
        // default value; visibility is then refreshed at once.
        floatingContainerWidget.setShowLeftButtonCondition(new ConditionSupplier(this.view, this.itemId, 0));
        floatingContainerWidget.updateButtonVisibility(true);
    }

    private void updateValueText(TextView textView) {
        CharSequence charSequence = textView.getText();
        // Text from any other item is dropped, so the label only ever shows the selected item's
        // value.
        if (this.itemId == this.view.selectedId) {
            this.view.binding.strokedText.setText(charSequence);
        }
    }
}
