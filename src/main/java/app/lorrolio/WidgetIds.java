/*
 * Provides a shared AppWidgetId constant that holds the id -1.
 */
package app.lorrolio;

import androidx.glance.appwidget.AppWidgetId;

public abstract class WidgetIds {
   public static final AppWidgetId NO_WIDGET = new AppWidgetId(-1);
}
