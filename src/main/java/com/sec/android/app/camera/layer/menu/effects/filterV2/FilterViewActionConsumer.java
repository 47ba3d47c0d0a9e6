/*
 * Adapts three FilterMenuV2View actions to one Consumer. The constructor stores the view and an
 * action id, and accept() casts its argument and passes both to the matching static
 * FilterMenuV2View method.
 */
package com.sec.android.app.camera.layer.menu.effects.filterV2;

import android.view.View;
import android.widget.Button;

import java.util.function.Consumer;

public final class FilterViewActionConsumer implements Consumer {
    // Selects which FilterMenuV2View action accept() performs
    public final int actionId;
    public final FilterMenuV2View view;

    public FilterViewActionConsumer(FilterMenuV2View filterMenuV2View, int i) {
        this.actionId = i;
        this.view = filterMenuV2View;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int i = this.actionId;
        FilterMenuV2View filterMenuV2View = this.view;
        // Id 0 needs a Button and id 1 scrolls forward with a View. Every other id scrolls
        // backward, not just 2, and an argument of the wrong type throws ClassCastException.
        switch (i) {
            case 0:
                FilterMenuV2View.invokeSetMyFilterButtonBackground(filterMenuV2View, (Button) obj);
                return;
            case 1:
                FilterMenuV2View.invokeScrollForward(filterMenuV2View, (View) obj);
                return;
            default:
                FilterMenuV2View.invokeScrollBackward(filterMenuV2View, (View) obj);
                return;
        }
    }
}
