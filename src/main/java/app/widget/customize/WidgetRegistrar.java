/*
 * Each construction registers AppWidgetCustomizeWrapper.INSTANCE with SeslAppWidgetCustomize, so
 * every new instance registers it again.
 */
package app.widget.customize;

import androidx.glance.appwidget.sesl.SeslAppWidgetCustomize;

public final class WidgetRegistrar {

    public WidgetRegistrar() {
        SeslAppWidgetCustomize.Companion.register(AppWidgetCustomizeWrapper.INSTANCE);
    }
}
